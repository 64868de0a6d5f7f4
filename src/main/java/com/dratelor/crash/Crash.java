package com.dratelor.crash;

import android.content.Context;

import com.dratelor.crash.reporter.AbstractCrashHandler;

/**
 * Catches exceptions no one else catches and passes them to the crash reporter, which logs them
 * and ends the app; without a reporter the system handler runs.
 */
public class Crash implements Thread.UncaughtExceptionHandler {
    private static final Crash INSTANCE = new Crash();
    private AbstractCrashHandler mReporter;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Crash() {
    }

    public static Crash getInstance() {
        return INSTANCE;
    }

    public Crash setCrashReporter(AbstractCrashHandler reporter) {
        mReporter = reporter;
        return this;
    }

    /**
     * Becomes the default handler for uncaught exceptions.
     */
    public void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (mReporter == null) {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
            return;
        }
        try {
            mReporter.handleException(thread, ex);
        } finally {
            mReporter.exitApp();
        }
    }
}
