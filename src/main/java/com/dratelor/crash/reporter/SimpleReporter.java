/*
 * Crash reporter whose sendFile dumps the current logcat buffer and appends it to "Crash.log"
 * under AppConsts.LOG_PATH, using CrashLogWriter.writeLog with the tag "NativeCrash". exitApp has
 * an empty body.
 */
package com.dratelor.crash.reporter;

import android.content.Context;

import com.dratelor.consts.AppConsts;
import com.dratelor.crash.CrashLogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * 将logcat写入崩溃日志的Reporter
 */
public class SimpleReporter extends AbstractCrashHandler {

    public SimpleReporter(final Context context) {
        super(context);
    }

    @Override
    public void sendFile(File traceFile) {
        printLogcat();
    }

    @Override
    public void exitApp() {
    }

    /**
     * 将logcat打印到文件夹
     */
    private void printLogcat() {

        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // The -d option makes logcat print its existing buffer and exit instead of streaming,
            // so the read loop below reaches the end of the stream.
            String[] command = {"logcat", "-d", "DEBUG:V *:S"};
            process = Runtime.getRuntime().exec(command);
            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String line;
            StringBuffer stringBuffer = new StringBuffer();
            while (null != (line = bufferedReader.readLine())) {
                // readLine strips line terminators and none are added back, so every line ends up
                // joined into a single message string.
                stringBuffer.append(line);
            }
            // A fresh Throwable is passed because writeLog prints a stack trace and needs a
            // non-null one; its trace points at this call site.
            CrashLogWriter.writeLog(new File(AppConsts.LOG_PATH, "Crash.log"), "NativeCrash", stringBuffer.toString(), new Throwable());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
            if (process != null) {
                // Ends the logcat process even when reading or writing failed.
                process.destroy();
            }
        }
    }


}
