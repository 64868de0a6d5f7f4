package com.dratelor.utils;

import com.dratelor.request.cache.CacheUtil;

/**
 * MD5 digests.
 */
public class MD5Util {

    /**
     * Lower-case MD5 hex of the text.
     */
    public static String encrypt(String text) {
        return CacheUtil.hashKeyForDisk(text);
    }
}
