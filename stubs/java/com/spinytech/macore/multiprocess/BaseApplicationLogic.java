// Stand-in for com.spinytech.macore.multiprocess.BaseApplicationLogic (ModularizationArchitecture
// router library, not served here): a piece of application start-up that MaApplication creates and
// runs. Only the members the app uses.
package com.spinytech.macore.multiprocess;

import android.content.res.Configuration;

import com.spinytech.macore.MaApplication;

public class BaseApplicationLogic {
    protected MaApplication mApplication;

    public BaseApplicationLogic() {
    }

    public void setApplication(MaApplication application) {
        mApplication = application;
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
