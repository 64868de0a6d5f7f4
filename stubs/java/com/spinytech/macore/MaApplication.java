// Stand-in for com.spinytech.macore.MaApplication of the ModularizationArchitecture router library
// (com.spinytech.ma:macore, not served here). Only the members the app calls. It keeps the
// library's start order: the routers are named, the logics are registered, then each registered
// logic gets the application and runs its onCreate. Robolectric has one process, so the logics of
// every process name run here, highest priority first.
package com.spinytech.macore;

import android.app.Application;
import android.content.res.Configuration;

import com.spinytech.macore.multiprocess.BaseApplicationLogic;

import java.util.ArrayList;
import java.util.List;

public abstract class MaApplication extends Application {

    private static MaApplication sInstance;

    private final List<LogicEntry> mLogicEntries = new ArrayList<>();
    private final List<BaseApplicationLogic> mLogics = new ArrayList<>();

    private static class LogicEntry {
        final String process;
        final int priority;
        final Class<? extends BaseApplicationLogic> logicClass;

        LogicEntry(String process, int priority, Class<? extends BaseApplicationLogic> logicClass) {
            this.process = process;
            this.priority = priority;
            this.logicClass = logicClass;
        }
    }

    public static MaApplication getMaApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        initializeAllProcessRouter();
        initializeLogic();
        // A stable sort keeps the registration order among equal priorities.
        mLogicEntries.sort((a, b) -> Integer.compare(b.priority, a.priority));
        for (LogicEntry entry : mLogicEntries) {
            try {
                BaseApplicationLogic logic = entry.logicClass.getDeclaredConstructor().newInstance();
                logic.setApplication(this);
                mLogics.add(logic);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + entry.logicClass.getName(), e);
            }
        }
        for (BaseApplicationLogic logic : mLogics) {
            logic.onCreate();
        }
    }

    public abstract void initializeAllProcessRouter();

    protected abstract void initializeLogic();

    public abstract boolean needMultipleProcess();

    protected boolean registerApplicationLogic(String processName, int priority,
                                               Class<? extends BaseApplicationLogic> logicClass) {
        for (LogicEntry entry : mLogicEntries) {
            if (entry.logicClass == logicClass && entry.process.equals(processName)) {
                return false;
            }
        }
        mLogicEntries.add(new LogicEntry(processName, priority, logicClass));
        return true;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (BaseApplicationLogic logic : mLogics) {
            logic.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (BaseApplicationLogic logic : mLogics) {
            logic.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (BaseApplicationLogic logic : mLogics) {
            logic.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (BaseApplicationLogic logic : mLogics) {
            logic.onConfigurationChanged(newConfig);
        }
    }
}
