/*
 * Routes requests from the play screens to whichever provider PlaySettings names as the request
 * module, through the macore LocalRouter, and caches the device list that provider returns.
 * getDeviceList fills the static cache, the guid lookups read it and clearDevices empties it.
 * Requests whose result matters read the RouterResponse inside a BackgroundHandler task and act on
 * its code in onFinish, where code 1 is taken as failure; the other requests are routed and their
 * responses ignored. Every routing call catches and logs its own exceptions, so callers never see
 * a routing failure.
 */
package com.dratelor.newplay.modularization;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dratelor.alarm.ResponseExtendListener;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.newplay.R;
import com.dratelor.newplay.base.BaseActivity;
import com.dratelor.newplay.bean.Device;
import com.dratelor.play.tools.PlaySettings;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.spinytech.macore.router.RouterResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppBridgeUtil {
	private static final String TAG = "AppBridgeUtil";

	/**
	 * Device cache shared by the lookups here; null until getDeviceList parses a non-empty
	 * response, and null again after clearDevices.
	 */
	private static List<Device> sDeviceList;

	/**
	 * Empties the list object before dropping it, so a list a caller got earlier from
	 * getDeviceList becomes empty too. Both lookups then return null or -1 until the next load.
	 */
	public static void clearDevices() {
		if (sDeviceList != null) {
			sDeviceList.clear();
			sDeviceList = null;
		}
	}

	/**
	 * Sends a "devices" request for every device ("VALL") with an empty guid. It returns the cache
	 * as it stands, so an empty response or an exception leaves the previous list, or null if
	 * nothing was ever loaded.
	 */
	public static List<Device> getDeviceList(Context context) {
		try {
			RouterResponse response = LocalRouter
					.getInstance(MaApplication.getMaApplication()).route(
							context,
							RouterRequest
									.obtain(context)
									.provider(
											PlaySettings.getInstance()
													.getRequestModule())
									.action("devices").data("version", "VALL")
									.data("guid", ""));
			if (!TextUtils.isEmpty(response.getData())) {
				sDeviceList = JSON.parseArray(response.getData(), Device.class);
				// A null parse result is replaced with an empty list, so a response that was read
				// is never cached as null.
				if (null == sDeviceList) {
					sDeviceList = new ArrayList<Device>();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			SuperCommonUtils.printError(TAG, e);
		}
		return sDeviceList;
	}

	/**
	 * Matches getGuid exactly and case-sensitively; TextUtils.equals lets a null guid match only a
	 * device whose guid is also null. Returns the first match or null.
	 */
	public static Device getDeviceByGuid(String guid) {
		if (sDeviceList == null || sDeviceList.size() == 0)
			return null;
		Device device;
		int size = sDeviceList.size();
		for (int i = 0; i < size; i++) {
			device = sDeviceList.get(i);
			if (TextUtils.equals(device.getGuid(), guid)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Matches against getFullNo, not getGuid, ignoring case, and returns the position in the
	 * cache; e.g. "ab12" finds a device whose full number is "AB12". guid must be non-null because
	 * equalsIgnoreCase is called on it.
	 */
	public static int getIndexByGuid(String guid) {
		if (sDeviceList == null || sDeviceList.size() == 0)
			return -1;
		for (int i = 0; i < sDeviceList.size(); i++) {
			if (guid.equalsIgnoreCase(sDeviceList.get(i)
					.getFullNo())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * context must be a BaseActivity, since it is cast to one to show the saving dialog. The
	 * device is identified to the provider by its full number, and its user and pwd fields are
	 * updated in memory only when the response code is not 1; code 1 shows the response message
	 * instead. The dialog is dismissed in onFinish or, if routing throws, in the catch.
	 */
	public static void modifyDeviceUserPwd(final Context context, final Device device,
			final String user, final String pwd) {
		final BaseActivity activity = (BaseActivity) context;
		activity.createDialog(R.string.dialog_saveing, false);
		try {
			final RouterResponse response = LocalRouter
					.getInstance(MaApplication.getMaApplication()).route(
							context,
							RouterRequest
									.obtain(context)
									.provider(
											PlaySettings.getInstance()
													.getRequestModule())
									.action("settings")
									.data("operation", "modify")
									.data("guid", device.getFullNo())
									.data("user", user).data("pwd", pwd));
			BackgroundHandler.execute(new SimpleTask() {
				@Override
				public void doInBackground() {
					try {
						// The data is read in the background task before onFinish looks at the
						// code; the value itself is not used.
						response.getData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish(boolean success) {
					try {
						if (response.getCode() == 1) {
							ToastUtil.show(context, response.getMessage());
						} else {
							Log.i("YBLLLDATAPLAY","   setUser  444  ");
							device.setUser(user);
							device.setPwd(pwd);
							Log.i("弱密码","modifyDeviceUserPwd");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					activity.dismissDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissDialog();
			SuperCommonUtils.printError(TAG, e);
		}
	}

	public static void jumpWebPage(Context context,
			HashMap<String, String> paramHashMap) {
		try {
			RouterRequest request = RouterRequest.obtain(context);
			request.provider(PlaySettings.getInstance().getRequestModule())
					.action("settings");
			request.data("operation", "jumpWebPage");
			for (Map.Entry<String, String> entry : paramHashMap.entrySet()) {
				request.data(entry.getKey(), entry.getValue());
			}
			LocalRouter.getInstance(
					MaApplication.getMaApplication()).route(context, request);
		} catch (Exception e) {
			e.printStackTrace();
			SuperCommonUtils.printError(TAG, e);
		}
	}

	public static void updateAlarmMsgState(Context context, String guid,
			final List<String> aguids) {
		// The guid list is sent as one JSON array string under "list"; e.g. a list of a and b
		// becomes ["a","b"].
		final String aguidsJson = JSON.toJSONString(aguids);
		try {
			final RouterResponse response = LocalRouter
					.getInstance(MaApplication.getMaApplication())
					.route(context,
							RouterRequest
									.obtain(context)
									.provider(
											PlaySettings.getInstance()
													.getRequestModule())
									.action("settings")
									.data("operation", "updateAlarmMsgState")
									.data("guid", guid)
									.data("list", aguidsJson));
			BackgroundHandler.execute(new SimpleTask() {
				@Override
				public void doInBackground() {
					try {
						response.getData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish(boolean success) {
					try {
						// Any code other than 1 empties the caller's list in place; on code 1 or
						// an exception the list keeps its entries.
						if (response.getCode() != 1) {
							aguids.clear();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			SuperCommonUtils.printError(TAG, e);
		}
	}

	/**
	 * The response is not read. deviceIndex is sent as a decimal string, e.g. 3 becomes "3".
	 */
	public static void updateDeviceUseRate(Context context, int deviceIndex) {
		try {
			LocalRouter
					.getInstance(MaApplication.getMaApplication())
					.route(context,
							RouterRequest
									.obtain(context)
									.provider(
											PlaySettings.getInstance()
													.getRequestModule())
									.action("settings")
									.data("operation", "updateDeviceUseRate")
									.data("version", "VALL")
									.data("deviceIndex",
											String.valueOf(deviceIndex)));
		} catch (Exception e) {
			e.printStackTrace();
			SuperCommonUtils.printError(TAG, e);
		}
	}

	public static void handleCombatKick(Context context) {
		try {
			LocalRouter
					.getInstance(MaApplication.getMaApplication())
					.route(context,
							RouterRequest
									.obtain(context)
									.provider(
											PlaySettings.getInstance()
													.getRequestModule())
									.action("settings")
									.data("operation", "combatkick"));
		} catch (Exception e) {
			e.printStackTrace();
			SuperCommonUtils.printError(TAG, e);
		}
	}

	/**
	 * 获取设备报警信息
	 * 
	 * @param context
	 * @param guid
	 * @param responseExtendListener
	 */
	public static void getAlarmListInfo(Context context, String guid,
			final ResponseExtendListener responseExtendListener) {
		// Guests get a toast and the listener is never called.
		if (PlaySettings.getInstance().isFromGuestModule()) {
			ToastUtil.show(context, R.string.guest_not_support_func);
			return;
		}
		try {
			final RouterResponse response = LocalRouter
					.getInstance(MaApplication.getMaApplication())
					.route(context,
							RouterRequest
									.obtain(context)
									.provider(
											PlaySettings.getInstance()
													.getRequestModule())
									.action("settings")
									.data("operation", "getAlarmList")
									.data("guid", guid));
			BackgroundHandler.execute(new SimpleTask() {
				@Override
				public void doInBackground() {
					try {
						response.getData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish(boolean success) {
					try {
						int code = response.getCode();
						// Code 1 goes to onError and any other code to onSuccess. If getObject()
						// is null the exception is caught and reported through onError.
						if (code == 1) {
							responseExtendListener.onError(code,
									response.getMessage());
						} else {
							responseExtendListener.onSuccess(response
									.getObject().toString(), false);
						}
					} catch (Exception e) {
						e.printStackTrace();
						responseExtendListener.onError(1, e.getMessage());
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			SuperCommonUtils.printError(TAG, e);
		}
	}

}
