package com.dratelor.newplay.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the player's background tasks. Tasks given with a glass number run one after another on
 * that glass's own thread, so its connect, pause, resume and disconnect keep their order; other
 * tasks run on a shared pool.
 */
public class SimpleThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Map<Integer, ExecutorService> GLASS_THREADS = new HashMap<>();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void execute(int glassNo, Runnable runnable) {
        ExecutorService executor;
        synchronized (GLASS_THREADS) {
            executor = GLASS_THREADS.get(glassNo);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
                GLASS_THREADS.put(glassNo, executor);
            }
        }
        executor.execute(runnable);
    }
}
