package com.dratelor.base.utils;

/**
 * Base of the app's SharedPreference key lists (consts and utils MySharedPreferenceKey).
 */
public class CommonSharedPreferenceKey {
}
