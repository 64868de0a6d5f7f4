/*
 * Broadcast receiver that, for any intent it receives, logs the event and starts WakeLockService
 * through an explicit intent; the intent's action and extras are not read.
 */
package com.dratelor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dratelor.base.utils.MyLog;

public class JVWakeLockServiceReceiver extends BroadcastReceiver {

    private static final String TAG = "OfflineService";
	@Override
	public void onReceive(Context context, Intent intent) {
		MyLog.e(TAG,"收到重新启动服务广播");	
			Intent ser = new Intent(context, WakeLockService.class);
		// Start failures are caught and logged, so they do not propagate out of onReceive.
		try {
			if(Build.VERSION.SDK_INT >= 26){
				context.startService(ser);
			} else {
				context.startService(ser);
			}
		} catch (Throwable e) {
			MyLog.e("service", "start service: " + ser.getComponent() + "error: " + e);
			e.printStackTrace();
		} 	  
	
	}

}
