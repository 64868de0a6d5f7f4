/*
 * Looks for Xposed or Substrate hooking in three ways: installed package names, libraries mapped
 * into this process, and frames on the current call stack. isHook tries them in that order, and
 * the first hit ends the search. The work runs off the main thread, and onPostExecute posts a hook
 * event with the exit flag set when any probe reports true. Each probe catches its own exceptions
 * and reports false, so an unreadable source counts as no hook found.
 */
package com.dratelor.safe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 枚举包名，寻找可疑hook软件
 * 遍历/proc/pid/maps文件
 * 检查调用栈
 */
public class HookCheckTask extends AsyncTask<Context, Void, Boolean> {

	private final static String TAG = "HookCheckTask";

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Context... params) {
		return isHook(params[0]);
	}

	@Override
	protected void onPostExecute(Boolean b) {
		super.onPostExecute(b);
		Log.i(TAG, "hook检测结果：" + b);
		if (b) {
			SafeCheckResultEvent event = new SafeCheckResultEvent();
			event.setSafeEventName(SafeCheckResultEvent.HOOK_EVENT);
			event.setGoToExitApp(true);

			EventBus.getDefault().post(event);
		}
	}

	// isHook() will be used to detect the Substrate and Xposed frameworks
	private boolean isHook(Context context) {
		if (findHookAppName(context)) {
			return true;
		} else if (findHookAppFile()) {
			return true;
		}

		else if (findHookStack())
			return true;
		return false;
	}


	// Detects the Substrate and Xposed frameworks by enumerating packages.
	private boolean findHookAppName(Context context) {
		try {
			boolean found = false;
			PackageManager pm = context.getPackageManager();
			List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo packageInfo : packages) {
				// Both package checks run for every entry and only set the flag, so the loop logs
				// each match before returning.
				if (packageInfo.packageName.equals("de.robv.android.xposed.installer")) {
					Log.i("HookDetection", "Xposed found on the system.");
					found = true;
				}

				if (packageInfo.packageName.equals("com.saurik.substrate")) {
					Log.i("HookDetection", "Substrate found on the system.");
					found = true;
				}
			}

			return found;
		} catch (Exception e) {
			return false;
		}
	}

	// Detects the Substrate and Xposed frameworks by looking for suspicious loaded files.
	private boolean findHookAppFile() {
		try {
			boolean found = false;
			Set<String> libraries = new HashSet<>();
			String mapsFilename = "/proc/" + android.os.Process.myPid() + "/maps";
			BufferedReader reader = new BufferedReader(new FileReader(mapsFilename));
			String line;
			// Each maps line ends with the mapped path after the last space, so a line ending in
			// /system/framework/XposedBridge.jar yields that path. The set drops the repeats from
			// a file mapped in several segments.
			while ((line = reader.readLine()) != null) {
				// Look for every .so or .jar loaded files.
				if (line.endsWith(".so") || line.endsWith(".jar"))
					libraries.add(line.substring(line.lastIndexOf(" ") + 1));
			}
			reader.close();
			// Matching is by substring, so any path containing the package name or the jar name
			// counts.
			for (String library : libraries) {
				if (library.contains("com.saurik.substrate")) {
					Log.i("HookDetection", "Substrate shared object found: " + library);
					found = true;
				}

				if (library.contains("XposedBridge.jar")) {
					Log.i("HookDetection", "Xposed JAR found: " + library);
					found = true;
				}
			}

			return found;
		} catch (Exception e) {
			Log.i("HookDetection", e.toString());
			return false;
		}
	}

	// Detects the Substrate and Xposed frameworks by looking for suspicious entries on the stack trace.
	private boolean findHookStack() {
		// Creating an exception captures the stack of this call, which starts at findHookStack and
		// runs down to the process entry.
		try {
			// Force an exception.
			throw new Exception("findhook");
		}
		catch (Exception e) {

			boolean found = false;
			int zygoteInitCount = 0;

			// Loop through the stack trace.
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				if (stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit")) {
					// Only a count of exactly two sets the flag; a third or later frame adds
					// nothing, since the flag is already true by then.
					zygoteInitCount++;

					// The first time "com.android.internal.os.ZygoteInit" is found on the stack, it is not because Substrate is present.
					if (zygoteInitCount == 2) {
						Log.i("HookDetection", "Substrate is active on the device.");
						found = true;
					}
				}

				// The class and method pairs MS$2.invoked and XposedBridge.handleHookedMethod mark
				// an intercepted method on this call path, while XposedBridge.main marks a process
				// started by that framework.
				if (stackTraceElement.getClassName().equals("com.saurik.substrate.MS$2") &&
						stackTraceElement.getMethodName().equals("invoked")) {
					Log.i("HookDetection", "A method on the stack trace has been hooked using Substrate.");
					found = true;
				}

				if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") &&
						stackTraceElement.getMethodName().equals("main")) {
					Log.i("HookDetection", "Xposed is active on the device.");
					found = true;
				}

				if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") &&
						stackTraceElement.getMethodName().equals("handleHookedMethod")) {
					Log.i("HookDetection", "A method on the stack trace has been hooked using Xposed.");
					found = true;
				}
			}

			return found;
		}
	}

}
