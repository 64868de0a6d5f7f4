package com.dratelor.base.utils;

/**
 * Short info log, written through MyLog.
 */
public class LogUtil {
    private LogUtil() {
    }

    public static void info(String tag, String msg) {
        MyLog.i(tag, msg);
    }
}
