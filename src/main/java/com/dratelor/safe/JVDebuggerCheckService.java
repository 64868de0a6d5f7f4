package com.dratelor.safe;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每1000ms检测一次是否被动态调试
 */
public class JVDebuggerCheckService extends Service {

	private Timer mTimer;
	private Context mContext;

	public JVDebuggerCheckService() {
		mTimer = new Timer();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mContext = this;
		// The check runs at once and then every 1000 ms. Each tick creates a new task because an
		// AsyncTask instance can execute only once. A further start command replaces the running
		// repeating task with a new one on a fresh timer.
		mTimer.cancel();
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				new DebuggerCheckTask().execute(mContext);
			}
		}, 0, 1000);

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
