/*
 * Appends one entry to a text log file: a header line made of a timestamp, "E/", the tag and the
 * message, followed by the stack trace of the given Throwable. writeLog creates missing
 * directories and the file, then opens the file in append mode and writes through a BufferedWriter
 * and a PrintWriter that both sit on one FileWriter. closeQuietly closes each stream and swallows
 * any IOException. Calls are serialized by the class lock and also by a lock on the File instance.
 */
package com.dratelor.crash;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CrashLogWriter {

    /**
     * Produces text such as "03-07 14:05:09.123". SimpleDateFormat is not thread-safe, so this
     * shared instance is used only inside the static synchronized writeLog.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * 写入日志
     * @param logFile 日志文件
     * @param tag 日志标签
     * @param message 日志
     * @param e 异常
     */
    public synchronized static void writeLog(final File logFile, final String tag, final String message
            , final Throwable e) {

        // The boolean result is ignored, so a directory that already exists is not an error.
        logFile.getParentFile().mkdirs();

        if (!logFile.exists()) {
            try {
                // A failure here is only printed, and execution still goes on to the write attempt
                // below.
                logFile.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        String now = timeFormat.format(Calendar.getInstance().getTime());

        synchronized (logFile) {
            PrintWriter printWriter = null;
            BufferedWriter bufferedWriter = null;
            FileWriter fileWriter = null;
            // Any IOException while opening or writing is ignored, so the entry may be partly
            // written or missing.
            try {
                // Passing true means append, so earlier entries are kept.
                fileWriter = new FileWriter(logFile, true);
                bufferedWriter = new BufferedWriter(fileWriter);
                printWriter = new PrintWriter(fileWriter);
                bufferedWriter.append(now).append(" ")
                        .append('E').append('/').append(tag)
                        .append(" ").append(message).append('\n');
                // The header must be flushed before the trace is printed through the other writer
                // on the same FileWriter, so that the header lands first in the file.
                bufferedWriter.flush();
                // e must be non-null; a NullPointerException here is not caught, but the finally
                // block still closes the streams.
                e.printStackTrace(printWriter);
                printWriter.flush();
                fileWriter.flush();
            } catch (IOException ignored) {
            } finally {
                closeQuietly(fileWriter);
                closeQuietly(bufferedWriter);
                closeQuietly(printWriter);
            }

        }

    }

    // 用于关闭这些流的异常捕获
    public static void closeQuietly(Closeable closeable) {
        // A null check is needed for streams that were never created because an earlier
        // constructor threw.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {

            }
        }
    }
}
