package com.dratelor.guest.commons;

/**
 * The guest module's settings, kept in the app's one preference store
 * ({@link com.dratelor.base.utils.MySharedPreference}).
 */
public class MySharedPreference {

    private MySharedPreference() {
    }

    public static String getString(String key) {
        return com.dratelor.base.utils.MySharedPreference.getString(key);
    }

    public static void putString(String key, String value) {
        com.dratelor.base.utils.MySharedPreference.putString(key, value);
    }

    public static boolean getBoolean(String key) {
        return com.dratelor.base.utils.MySharedPreference.getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return com.dratelor.base.utils.MySharedPreference.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        com.dratelor.base.utils.MySharedPreference.putBoolean(key, value);
    }

    public static int getInt(String key) {
        return com.dratelor.base.utils.MySharedPreference.getInt(key);
    }

    public static int getInt(String key, int defValue) {
        return com.dratelor.base.utils.MySharedPreference.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        com.dratelor.base.utils.MySharedPreference.putInt(key, value);
    }
}
