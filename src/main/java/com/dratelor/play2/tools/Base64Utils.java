package com.dratelor.play2.tools;

import android.util.Base64;

/**
 * Base64 for the face pictures the device sends and receives.
 */
public class Base64Utils {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
