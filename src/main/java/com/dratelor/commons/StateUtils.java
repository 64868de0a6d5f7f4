/*
 * Holds two flags that the push callbacks set and other code reads through the single shared
 * instance. Volatile makes a write from one thread visible to reads on other threads.
 */
package com.dratelor.commons;

/**
 * Whether the push service is online, as its callbacks report.
 */
public class StateUtils {
    private static final StateUtils INSTANCE = new StateUtils();
    private volatile boolean online;
    private volatile boolean pushOnlineSdkState;

    private StateUtils() {
    }

    public static StateUtils getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isPushOnlineSdkState() {
        return pushOnlineSdkState;
    }

    public void setPushOnlineSdkState(boolean state) {
        this.pushOnlineSdkState = state;
    }
}
