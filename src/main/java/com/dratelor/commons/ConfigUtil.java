package com.dratelor.commons;

import android.content.Context;

import com.dratelor.acct.ClientSDK;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.consts.AppConsts;

import java.util.Locale;

/**
 * Language, country and account SDK set-up.
 */
public class ConfigUtil {
    private static final String TAG = "ConfigUtil";
    /** The account SDK version this app is built for. */
    public static final String CLOUD_VERSION = "v2.0.0";
    /** The version the loaded SDK reports (getCloudJniVersion). */
    public static String USING_CLOUD_VERSION = "";
    /** The chosen area's country code. */
    public static String currentCountry = "";

    /**
     * The app language: AppConsts.LANGUAGE_ZH, LANGUAGE_ZHTW, LANGUAGE_DE or LANGUAGE_EN.
     */
    public static int getLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        int result;
        if ("zh".equals(lang)) {
            String country = locale.getCountry();
            result = ("TW".equals(country) || "HK".equals(country) || "MO".equals(country))
                    ? AppConsts.LANGUAGE_ZHTW : AppConsts.LANGUAGE_ZH;
        } else if ("de".equals(lang)) {
            result = AppConsts.LANGUAGE_DE;
        } else {
            result = AppConsts.LANGUAGE_EN;
        }
        AppConsts.CURRENT_LAN = result;
        return result;
    }

    /**
     * Reads the loaded account SDK's version into USING_CLOUD_VERSION.
     */
    public static String getCloudJniVersion() {
        USING_CLOUD_VERSION = ClientSDK.JAC_GetVersion();
        MyLog.v(TAG, "cloud sdk version: " + USING_CLOUD_VERSION);
        return USING_CLOUD_VERSION;
    }

    /**
     * Notes the language and area the account SDK works with; true when the loaded SDK is the
     * version this app is built for.
     */
    public static boolean initCloudSDK(Context context) {
        getLanguage();
        currentCountry = MySharedPreference.getString("area_country");
        boolean ok = CLOUD_VERSION.equals(USING_CLOUD_VERSION);
        MySharedPreference.putBoolean(AppConsts.INIT_CLOUD_SDK, ok);
        return ok;
    }
}
