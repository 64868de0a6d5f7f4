package com.dratelor.commons;

import com.dratelor.base.utils.MySharedPreference;

/**
 * Whether the app is opened for the first time, and whether this version's new-feature guide is
 * still to be shown.
 */
public class AppStateUtil {
    private static final String KEY_OPENED = "FIRST_OPEN_APP";
    private static final String KEY_VERSION = "OPENED_APP_VERSION";
    private static volatile AppStateUtil instance;
    private boolean firstOpen;
    private boolean newfuncVersion;

    private AppStateUtil() {
    }

    public static AppStateUtil getInstance() {
        if (instance == null) {
            synchronized (AppStateUtil.class) {
                if (instance == null) {
                    instance = new AppStateUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the state from the settings.
     */
    public void init() {
        firstOpen = !MySharedPreference.getBoolean(KEY_OPENED, false);
        newfuncVersion = MySharedPreference.getInt(KEY_VERSION, 0) != CommonUtil.getAppVersion();
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    /**
     * Whether this version has not been opened past its guide yet.
     */
    public boolean isNewfuncVersion() {
        return newfuncVersion;
    }

    /**
     * Marks the app, and this version, as opened.
     */
    public void setOpened() {
        MySharedPreference.putBoolean(KEY_OPENED, true);
        MySharedPreference.putInt(KEY_VERSION, CommonUtil.getAppVersion());
        firstOpen = false;
        newfuncVersion = false;
    }
}
