package com.dratelor.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A task whose doInBackground runs where it is executed (BackgroundHandler.execute, or the main
 * thread through post/postDelay); onFinish then runs on the main thread with whether it was
 * cancelled, and onCancel when cancel is called.
 */
public abstract class SimpleTask implements Runnable {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private volatile boolean done;

    public abstract void doInBackground();

    public void onFinish(boolean canceled) {
    }

    @Override
    public void run() {
        if (!cancelled) {
            try {
                doInBackground();
            } catch (Exception e) {
                SuperCommonUtils.printError("SimpleTask", e);
            }
        }
        done = true;
        final boolean wasCancelled = cancelled;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFinish(wasCancelled);
            }
        });
    }

    public void cancel() {
        cancelled = true;
        HANDLER.removeCallbacks(this);
        onCancel();
    }

    /**
     * Runs when the task is cancelled.
     */
    protected void onCancel() {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Makes a finished or cancelled task ready to run again.
     */
    public void restart() {
        cancelled = false;
        done = false;
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void removeAllTask() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
