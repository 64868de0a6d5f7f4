/*
 * Sends each log line to logcat and, once both enableFile(true) and init have been called, also
 * appends it to the file at the path given to init. The two switches are separate static flags:
 * logcat starts on and file output starts off. Each level method checks the logcat flag itself and
 * then passes the same message to write, which applies the file checks on its own.
 */
package com.dratelor.base.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App log: to logcat and, when enabled, appended to the day's log file set by init.
 */
public class MyLog {
    private static boolean logcat = true;
    private static boolean file = false;
    private static String logPath;

    private MyLog() {
    }

    /**
     * @param path the log file path (LOG_PATH plus the date)
     */
    public static void init(String path) {
        logPath = path;
    }

    public static void enableLogcat(boolean enable) {
        logcat = enable;
    }

    public static void enableFile(boolean enable) {
        file = enable;
    }

    public static void v(String tag, String msg) {
        if (logcat) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.v(tag, String.valueOf(msg));
        }
        write("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        if (logcat) {
            Log.d(tag, String.valueOf(msg));
        }
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logcat) {
            Log.i(tag, String.valueOf(msg));
        }
        write("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logcat) {
            Log.e(tag, String.valueOf(msg));
        }
        write("E", tag, msg);
    }

    public static void e(String msg) {
        e("MyLog", msg);
    }

    /**
     * Logs String.format(format, args) at verbose level.
     */
    public static void fmt(String tag, String format, Object... args) {
        v(tag, String.format(format, args));
    }

    private static synchronized void write(String level, String tag, String msg) {
        // File output needs both the flag and a path; if either is missing, the line is dropped
        // without notice.
        if (!file || logPath == null) {
            return;
        }
        File f = new File(logPath);
        File parent = f.getParentFile();
        if (parent != null && !parent.exists()) {
            // Creates missing parent folders so the FileWriter below can open the file; if the
            // folders still can't be made, the open throws and the catch logs it.
            parent.mkdirs();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        // The writer opens in append mode and closes after each line; the method is synchronized,
        // so lines written from different threads don't mix within one line.
        try (FileWriter writer = new FileWriter(f, true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            if (logcat) {
                Log.e("MyLog", "write log failed: " + e.getMessage());
            }
        }
    }
}
