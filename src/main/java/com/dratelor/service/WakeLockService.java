package com.dratelor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.dratelor.base.utils.MyLog;

/**
 * Keeps the CPU awake (a partial wake lock) while it runs, so pushes keep arriving with the
 * screen off. JVWakeLockServiceReceiver starts it again when asked.
 */
public class WakeLockService extends Service {
    private static final String TAG = "OfflineService";
    private PowerManager.WakeLock mWakeLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CloudSee:WakeLockService");
            mWakeLock.setReferenceCounted(false);
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
            MyLog.e(TAG, "wake lock acquired");
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            MyLog.e(TAG, "wake lock released");
        }
        super.onDestroy();
    }
}
