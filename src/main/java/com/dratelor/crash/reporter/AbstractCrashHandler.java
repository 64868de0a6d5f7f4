package com.dratelor.crash.reporter;

import android.content.Context;

import com.dratelor.consts.AppConsts;
import com.dratelor.crash.CrashLogWriter;

import java.io.File;

/**
 * Handles an uncaught exception: writes its trace to the crash log, hands the log file to
 * sendFile, then exitApp.
 */
public abstract class AbstractCrashHandler {
    protected final Context mContext;

    public AbstractCrashHandler(Context context) {
        mContext = context;
    }

    /**
     * Reports the crash log file.
     */
    public abstract void sendFile(File traceFile);

    /**
     * Ends the app after a crash.
     */
    public abstract void exitApp();

    /**
     * Writes the exception to LOG_PATH/CrashTrace.log and reports it.
     */
    public void handleException(Thread thread, Throwable ex) {
        File dir = new File(AppConsts.LOG_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File traceFile = new File(dir, "CrashTrace.log");
        CrashLogWriter.writeLog(traceFile, "CrashHandler", "Uncaught exception in " + thread.getName(), ex);
        sendFile(traceFile);
    }
}
