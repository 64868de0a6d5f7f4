/*
 * Runs a background check for a debugger or tracer on this process and, when one is found while
 * the release config does not mark the app debuggable, posts a debugger event asking the app to
 * exit. doInBackground reads the config and then tries three probes in order. onPostExecute runs
 * on the main thread and turns a true result into the event.
 */
package com.dratelor.safe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

/**
 * 检测app 可调试模式/ 非可调试模式 但被动态调试
 */
public class DebuggerCheckTask extends AsyncTask<Context, Void, Boolean> {

	private final static String TAG = "DebuggerCheckTask";

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Context... params) {
		Properties properties = AppPropertiesUtil.getProperties(params[0]);
		String isDebuggable = properties != null ? properties.getProperty("isDebuggable") : null;
		// A missing file or key gives null, and parseBoolean(null) is false, so the probes still
		// run.
		boolean isDebug = Boolean.parseBoolean(isDebuggable);
		Log.i(TAG, "配置文件app是否可调试 ：" + isDebug);

		// 这里使用了短路特性
		return !isDebug && (Debug.isDebuggerConnected() ||
			isDebuggable(params[0]) || isUnderTraced());
	}

	@Override
	protected void onPostExecute(Boolean b) {
		super.onPostExecute(b);
		Log.i(TAG, "1000ms 检测一次是否被动态调试 ：" + b);
		if (b) {
			SafeCheckResultEvent event = new SafeCheckResultEvent();
			event.setSafeEventName(SafeCheckResultEvent.DEBUGGER_EVENT);
			event.setGoToExitApp(true);

			EventBus.getDefault().post(event);
		}
	}

	/**
	 * 判断app是否可调试
	 */
	private static boolean isDebuggable(Context context) {
		boolean success = false;
		try {
			success = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
		}

		Log.i("安全检测 动态调试", "app是否处于可调式状态 ：" + success);

		return success;
	}

	/**
	 * 已被其他进程跟踪，说明进程被调试
	 *
	 * @return 该进程已被其他进程调试，true被调试；false未被调试
	 */
	public static boolean isUnderTraced() {
		boolean flag = false;
		try {
			String fileName = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
			File file = new File(fileName);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			boolean traced = false;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.contains("TracerPid")) {
					String[] parts = line.split(":");
					// A status line reads like "TracerPid:\t1234". Splitting on the colon gives
					// two parts, and a nonzero trimmed id means another process is tracing this
					// one. A line with more colons gives more parts and is ignored.
					if (parts.length == 2 && Integer.parseInt(parts[1].trim()) != 0) {
						traced = true;
					}
				}
			}
			reader.close();
			flag = traced;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("安全检测 动态调试", "app是否被其他进程跟踪 ：" + flag);
		return flag;
	}

}
