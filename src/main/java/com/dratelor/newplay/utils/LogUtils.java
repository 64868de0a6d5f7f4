/*
 * Switchable wrapper over android.util.Log: every logging method first checks the shared static
 * isOpen flag and returns silently when it is off, otherwise logging at verbose level, or error
 * level in printErrorLog, mostly under the fixed tag, with numeric prefixes built into some
 * messages.
 */
package com.dratelor.newplay.utils;

import android.util.Log;

/**
 * 日志工具类，提供开启／关闭日志及写日志功能，所有 public 方法均为 static 静态方法，
 * 可以在程序任意地方直接调用。
 */
public class LogUtils {

    private static final String TAG = "multi";
    // 默认开启 Log 日志
    private static boolean isOpen = true;

    public static void pringLog(String content) {
        if (!LogUtils.isOpen) {
            return;
        }
        Log.v(TAG, content);
    }

    public static boolean isIsOpen() {
        return isOpen;
    }

    public static void setIsOpen(boolean isOpen) {
        LogUtils.isOpen = isOpen;
    }

    /**
     * The TAG parameter shadows the class constant, so this overload logs under the caller's tag.
     */
    public static void pringLog(String TAG, String content) {
        if (!LogUtils.isOpen) {
            return;
        }
        Log.v(TAG, content);
    }


    public static void printLog(int uIdx, String content) {
        if (!LogUtils.isOpen) {
            return;
        }
        StringBuffer buff = new StringBuffer();
        buff.append("[玻璃号:").append(uIdx).append("] ").append(content);

        Log.v(TAG, buff.toString());
    }

    public static void printErrorLog(int uIdx, String content) {
        if (!LogUtils.isOpen) {
            return;
        }
        StringBuffer buff = new StringBuffer();
        buff.append("[玻璃号:").append(uIdx).append("] ").append(content);

        Log.e(TAG, buff.toString());
    }

    public static void printLog(int uIdx, int errorId, String content) {
        if (!LogUtils.isOpen) {
            return;
        }
        StringBuffer buff = new StringBuffer();
        // Gives e.g. "[玻璃号:3] [结果:-1] msg" for uIdx 3 and errorId -1.
        buff.append("[玻璃号:").append(uIdx).append("] [结果:").append(errorId)
                .append("] ").append(content);

        Log.v(TAG, buff.toString());
    }


    /**
     * Returns a lazily created shared instance held by the nested class; since all logging is
     * static, it carries no state.
     */
    public static LogUtils getInstance() {
        return SingletonLoader.INSTANCE;
    }

    private static class SingletonLoader {
        private static final LogUtils INSTANCE = new LogUtils();
    }

}
