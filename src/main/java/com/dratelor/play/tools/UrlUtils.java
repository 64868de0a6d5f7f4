/*
 * Picks a language-specific help page by turning the application's current locale into a numeric
 * language code. getLanguage reads the locale from the application held by the
 * PlayApplicationLogic singleton and returns 1, 3 or 2. getAddThirdDevUrl maps that code to one of
 * three fixed page addresses.
 */
package com.dratelor.play.tools;

import com.dratelor.play.modularization.PlayApplicationLogic;

public class UrlUtils {

    /**
     * 服务电话
     */
    public final static String SERVER_PHONE_NUMBER = "400-000-0000";
    /**
     * 添加第三方设备帮助H5地址
     */
    private static String addThirdDevZH = "http://help.example/device.html?lan=ch";
    private static String addThirdDevTW = "http://help.example/device.html?lan=tw";
    private static String addThirdDevEN = "http://help.example/device.html?lan=en";

    public static String getAddThirdDevUrl() {

        String url = "";
        int language = getLanguage();

        // Code 2 and any unexpected value fall through to the English page.
        if (1 == language) {
            url = addThirdDevZH;
        } else if (3 == language) {
            url = addThirdDevTW;
        } else {
            url = addThirdDevEN;
        }
        return url;
    }

    /**
     * 1: simplified Chinese, 3: traditional Chinese, 2: any other language
     */
    public static int getLanguage(){

        String language = PlayApplicationLogic.getInstance().getApplication().getResources().getConfiguration().locale
                .toString();
        int langType = 2;
        // Works on the locale's string form: "zh_CN" gives 1, "zh_TW" or "zh_HK" gives 3, while
        // "en_US" or a bare "zh" with no underscore stays 2.
        if (language.startsWith("zh_")) {
            //中文环境
            if(language.contains("CN")){
                langType = 1;
            }else {
                langType = 3;
            }
        }

        return langType;
    }

}
