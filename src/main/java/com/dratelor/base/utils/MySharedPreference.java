/*
 * Wraps one private SharedPreferences store in static getters and setters. init must run first,
 * because every call goes through sp, which stays null until then. init keeps only the application
 * context, so any Context can be passed. Each put and remove saves with commit, which writes
 * synchronously on the calling thread before it returns.
 */
package com.dratelor.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings. init must run before any get or put (the application logic,
 * the push service and the provider call it). A missing string reads as "".
 */
public class MySharedPreference {
    private static final String NAME = "JVCONFIG";
    private static SharedPreferences sp;

    private MySharedPreference() {
    }

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A key that was never written reads as "", so it can't be told apart from a stored empty
        // string.
        return sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key) {
        // A missing int reads as 0; use the two-argument form when 0 is a meaningful stored value.
        return sp.getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public static void remove(String key) {
        sp.edit().remove(key).commit();
    }
}
