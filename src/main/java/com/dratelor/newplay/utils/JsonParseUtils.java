/*
 * Turns flat key=value strings, not real JSON, into HashMaps and reads typed values back out of
 * such maps. Three parsers use regex groups with ';' or '&' between pairs and one uses split; each
 * returns null rather than an empty map for a null or empty input.
 */
package com.dratelor.newplay.utils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * json解析
 */
public class JsonParseUtils {
    /**
     * 正则分组解析json类key-value数据
     */
    public static HashMap<String, String> buildMapByJson(String jsonStr) {
        HashMap<String, String> configMap = new HashMap();
        if (jsonStr != null &&
                !"".equalsIgnoreCase(jsonStr)) {
            // Each match is a run of text without '=' or ';', then '=', then another such run, so
            // "a=1;b=2" gives {a=1, b=2}; a repeated key keeps its last value, and an empty-valued
            // pair as in "a=;b=2" is skipped.
            Pattern pRes = Pattern.compile("([^=;]+)=([^=;]+)");
            Matcher mRes = pRes.matcher(jsonStr);
            while (mRes.find()) {
                configMap.put(mRes.group(1), mRes.group(2));
            }
        } else {
            return null;
        }
        return configMap;
    }

    /**
     * 分组解析json类key-value数据，重复的key保留第一个值
     */
    public static HashMap<String, String> genMsgMap1(String jsonStr) {
        HashMap<String, String> configMap = new HashMap();
        if (jsonStr != null &&
                !"".equalsIgnoreCase(jsonStr)) {
            Pattern p = Pattern.compile("([^=;]+)=([^=;]+)");
            Matcher mRes = p.matcher(jsonStr);
            while (mRes.find()) {

                // Only the first value of a repeated key is kept: "a=1;a=2" gives {a=1}.
                if (configMap.get(mRes.group(1)) == null ||
                        "".equalsIgnoreCase(mRes.group(1))) {
                    configMap.put(mRes.group(1), mRes.group(2));
                }
            }
        } else {
            return null;
        }
        return configMap;
    }

    /**
     * 分组解析get/http的key-value类型字符串
     */
    public static HashMap<String, String> genMsgMapFromHttpGet(String jsonStr) {
        HashMap<String, String> configMap = new HashMap();
        if (jsonStr != null &&
                !"".equalsIgnoreCase(jsonStr)) {
            // Same grouping with '&' as the separator, so "x=1&y=2" gives {x=1, y=2}; values are
            // not URL-decoded.
            Pattern p = Pattern.compile("([^=&]+)=([^=&]+)");
            Matcher mRes = p.matcher(jsonStr);
            while (mRes.find()) {
                configMap.put(mRes.group(1), mRes.group(2));
            }
        } else {
            return null;
        }
        return configMap;
    }

    /**
     * 键值对数据解析
     */
    public static HashMap<String, String> genMapFromMsg(String msg) {
        HashMap<String, String> configMap = new HashMap();
        if (msg != null &&
                !"".equalsIgnoreCase(msg)) {
            String[] msgFrags = msg.split(";");

            for (int i = 0; i < msgFrags.length; i++) {
                // Unlike the regex parsers, a fragment without a value is kept: "a;b=2" gives
                // {a="", b=2}; "a=1=2" keeps only "1", and "=1" gives the key "".
                String[] resStringAttr = msgFrags[i].split("=");

                if (resStringAttr.length >= 2) {
                    configMap.put(resStringAttr[0], resStringAttr[1]);
                } else {
                    configMap.put(resStringAttr[0], "");
                }
            }
        } else {
            return null;
        }
        return configMap;
    }

    /**
     * 根据key获取key-vlue键值对中的String类型value值
     */
    public static String genStringValueByKey(HashMap<String, String> params, String key) {
        if (params == null ||
                "".equalsIgnoreCase(key)) {
            return null;
        }
        // A missing key and an empty value both give "", while null comes back only for a null map
        // or an empty key.
        if (params.get(key) == null ||
                "".equalsIgnoreCase(params.get(key))) {
            return "";
        }
        return params.get(key);
    }

    /**
     * 根据key获取key-vlue键值对中的Int类型value值
     */
    public static int genIntValueByKey(HashMap<String, String> params, String key) {
        if (params == null ||
                "".equalsIgnoreCase(key)) {
            return -1;
        }
        // -1 stands for a null map, an empty key, an absent key or an empty value, so it can't be
        // told apart from a stored "-1"; a non-numeric value makes parseInt throw.
        if (!params.containsKey(key)) {
            return -1;
        }
        if (params.get(key) == null ||
                "".equalsIgnoreCase(params.get(key))) {
            return -1;
        }
        return Integer.parseInt(params.get(key));
    }
}
