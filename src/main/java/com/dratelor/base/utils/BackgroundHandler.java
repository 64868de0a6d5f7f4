package com.dratelor.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's background thread pool.
 */
public class BackgroundHandler {
    protected static ExecutorService mThreadPool = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        mThreadPool.execute(runnable);
    }

    /**
     * Stops taking tasks and waits a short while for the running ones, then interrupts them.
     */
    public static void shutdownAndAwaitTermination() {
        mThreadPool.shutdown();
        try {
            if (!mThreadPool.awaitTermination(5, TimeUnit.SECONDS)) {
                mThreadPool.shutdownNow();
            }
        } catch (InterruptedException e) {
            mThreadPool.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
