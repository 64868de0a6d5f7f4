/*
 * Keeps a process-wide list of weakly held activities in push order, with the last one counting as
 * the top. It finishes them by exact class, by simple class name, or all at once. One lazily made
 * instance guards the list with its own lock, and each finishing pass drops the cleared references
 * it meets.
 */
package com.dratelor.base.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the open activities: RootActivity pushes itself in onCreate and pops in onDestroy.
 */
public class ActivityManager {
    private static final String MAIN_ACTIVITY = "JVMainActivity";
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile ActivityManager instance;
    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    public synchronized void push(WeakReference<Activity> ref) {
        stack.add(ref);
    }

    public synchronized void pop(WeakReference<Activity> ref) {
        // WeakReference does not override equals, so only the same reference object that was
        // pushed is removed.
        stack.remove(ref);
    }

    /**
     * Finishes and removes every open activity of the class.
     */
    public synchronized void pop(Class<?> cls) {
        Iterator<WeakReference<Activity>> it = stack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null) {
                it.remove();
            } else if (a.getClass().equals(cls)) {
                // Removed from the list before finish is called.
                it.remove();
                a.finish();
            }
        }
    }

    /**
     * The activity on top of the stack, or null.
     */
    public synchronized Activity currentActivity() {
        // Walks from the top down, skipping references whose activity has been collected.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    public synchronized Activity getActivityByClass(Class<?> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null && a.getClass().equals(cls)) {
                return a;
            }
        }
        return null;
    }

    public synchronized void popAllActivity() {
        finishWhere(null, null);
    }

    /**
     * Finishes every activity but the main screen.
     */
    public synchronized void popAllActivityExceptMain() {
        finishWhere(MAIN_ACTIVITY, null);
    }

    /**
     * Finishes every activity but the current (top) one.
     */
    public synchronized void popAllActivityExceptThis() {
        // With no live activity, keep is null and every activity is finished.
        finishWhere(null, currentActivity());
    }

    /**
     * Only reached from synchronized callers, which already hold this instance's lock.
     */
    private void finishWhere(String keepName, Activity keep) {
        Iterator<WeakReference<Activity>> it = stack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null) {
                it.remove();
                continue;
            }
            // keepName is compared with the simple class name, so a class with that name in any
            // package is kept.
            if ((keepName != null && a.getClass().getSimpleName().equals(keepName))
                    || a == keep) {
                continue;
            }
            it.remove();
            a.finish();
        }
    }
}
