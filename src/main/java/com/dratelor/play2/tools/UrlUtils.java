/*
 * Picks the localized web page for adding third-party devices from the app's current locale.
 * getAddThirdDevUrl asks getLanguage for a language code, and getLanguage reads the locale string
 * from the application resources held by PlayApplicationLogic.
 */
package com.dratelor.play2.tools;

import com.dratelor.play2.modularization.PlayApplicationLogic;

public class UrlUtils {

    public static final String SERVER_PHONE_NUMBER = "400-000-0000"; // 官网客户电话

    private static String addThirdDevEN = "http://devices.example/device.html?lan=en"; // 添加第三方设备地址（英语）
    private static String addThirdDevZH = "http://devices.example/device.html?lan=ch"; // 添加第三方设备地址（简体）
    private static String addThirdDevTW = "http://devices.example/device.html?lan=tw"; // 添加第三方设备地址（繁体）

    /**
     * Code 1 gives the simplified page and 3 the traditional page. Any other code, including 2,
     * falls back to the English page.
     */
    public static String getAddThirdDevUrl() {
        int language = getLanguage();
        if (language == 1) {
            return addThirdDevZH;
        } else if (language == 3) {
            return addThirdDevTW;
        }
        return addThirdDevEN;
    }

    // 1: simplified Chinese, 3: traditional Chinese, 2: other
    public static int getLanguage() {
        String lang = PlayApplicationLogic.getInstance().getApplication().getResources().getConfiguration().locale.toString();
        // For example, "zh_CN" gives 1, "zh_TW" or "zh_HK" gives 3, and "en_US" or a bare "zh"
        // with no underscore gives 2.
        if (lang.startsWith("zh_")) {
            if (lang.contains("CN")) {
                return 1;
            }
            return 3;
        }
        return 2;
    }
}
