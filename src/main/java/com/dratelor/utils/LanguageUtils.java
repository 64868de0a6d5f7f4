package com.dratelor.utils;

import android.content.res.Resources;
import android.util.Log;

import java.util.Locale;

public class LanguageUtils {

    /**
     * Reads the device-wide locale from system resources, not the app's own configuration.
     */
    public static boolean isKoreanLanguage() {
        Locale locale = getSystemCurrentLocale();
        String languageCode = locale.getLanguage();
        Log.d("LanguageUtils", "language:" + languageCode);
        return "ko".equalsIgnoreCase(languageCode);
    }

    private static Locale getSystemCurrentLocale() {
        return Resources.getSystem().getConfiguration().locale;
    }

    /**
     * 文本转unicode
     */
    public static String convertTextToUnicode(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            result.append(String.format("\\u%04x", (int) text.charAt(i)));
        }
        return result.toString();
    }

}
