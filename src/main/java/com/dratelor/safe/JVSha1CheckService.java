/*
 * Runs a new signature check task on each start command. Results go out as events from the task,
 * and binding returns null.
 */
package com.dratelor.safe;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 检测app 的 发布版的sha 签名
 */

public class JVSha1CheckService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Sha1CheckTask().execute(this);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
