/*
 * Hands pushes received by the SDK to the screen in front: OnEvent forwards to parseMsg, which
 * drops empty messages, messages arriving too soon after the last one, and alarms for devices not
 * known locally. parseMsg then posts the raw JSON with event type and badge to a main-thread
 * handler, which calls handlePushMsg on the current RootActivity. mLastTime is the only state
 * shared between callbacks, guarded by parseMsg's synchronization.
 */
package com.dratelor.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.commons.DeviceUtil;

public class JPushCliApp extends JPushCli {
	
	private InternalHandler mHandler = null;

    private final String TAG = "JPushCliApp" ;

	public JPushCliApp(Context mContext) {
		super(mContext);
		setDefaultValue();
	}
	
	/**
	 * Time of the last dispatched message; 0 until the first, so the first message always passes
	 * the throttle.
	 */
	private long mLastTime;
	@Override
	public void OnEvent(int eventType, String msg, int badge) {
		MyLog.e(TAG, "OnEvent:type=" + eventType + ";msg=" + msg
				+ ";badge=" + badge);
		parseMsg(eventType, msg, badge);
	}
	
	private synchronized void parseMsg(int eventType, String msg, int badge) {
		if (!TextUtils.isEmpty(msg)) {
			try {
				JSONObject jsonObject = JSON.parseObject(msg);
				JSONObject parmObject = jsonObject.getJSONObject("parm");
				String dguid = parmObject.getString("dguid");

				long time = System.currentTimeMillis();
				// Whole seconds since the last dispatch: a message 4.9 s later gives 4 and is
				// dropped, one 5.0 s later gives 5 and goes through; the window covers all
				// devices, not each one separately.
				long s = (time - mLastTime) / 1000;
				if (s < 5) {
					MyLog.e(TAG, "ignoring this one.");
					return;
				}

				if (jsonObject.getString("meth").equals("Push.PushAlarm")) {
					if(DeviceUtil.getDeviceByFullNo(dguid) == null){
						MyLog.e(TAG, "Device[" + dguid + "] is not exist, not dispatch msg.");
						return;
					}
				}

				// Updated only after every check passes, so a dropped message does not restart the
				// 5-second window.
				mLastTime = time;

				Message message = mHandler.obtainMessage();
				message.obj = msg;
				message.arg1 = eventType;
				message.arg2 = badge;
				Log.i("报警推送","JPushCliApp 分发消息  "+"toForeGround");
				// Placed at the front so the push is handled before other pending main-thread
				// work.
				mHandler.sendMessageAtFrontOfQueue(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MyLog.e(TAG, "Msg is empty.");
		}
	}

	private void setDefaultValue() {
		mHandler = new InternalHandler(Looper.getMainLooper());
	}

	private class InternalHandler extends Handler {

		InternalHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msgHandle) {
			Activity currentActivity = ActivityManager.getInstance().currentActivity();
			if(currentActivity != null && !currentActivity.isFinishing()){
				((RootActivity)currentActivity).handlePushMsg(msgHandle.arg1, (String) msgHandle.obj, msgHandle.arg2);				
			}else{
				MyLog.e(TAG, "no activity in stack.");
			}
		}
	}
}
