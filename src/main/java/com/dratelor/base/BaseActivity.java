/*
 * Serves as the common base for the app's screens. Its lifecycle overrides call the subclass hooks
 * in a fixed order: initSettings then initUi in onCreate, saveSettings in onPause, and freeMe in
 * onDestroy after handler and dialog cleanup. The activity registers itself with
 * MainApplicationLogic as the current notifier on create and on resume. Messages posted to its
 * handler reach onHandler through a weak reference. On top of that it offers shared account logout
 * flows, the alarm popup, the mobile-network prompt, a call dialog, web page launching and a
 * half-screen country picker popup.
 */
package com.dratelor.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.core.app.ActivityCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.play.IHandlerNotify;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.CommonUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.login.JVLoginGuideActivity;
import com.dratelor.main.JVMainActivity;
import com.dratelor.modularization.MainApplicationLogic;
import com.dratelor.request.JPushCliApp;
import com.dratelor.set.CountryAdapter;
import com.dratelor.view.AlarmDialog;
import com.dratelor.view.StartAdDialog;
import com.dratelor.web.JVWebViewNativeActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseActivity extends RootActivity implements
		IHandlerNotify, View.OnClickListener, IHandlerLikeNotify {
	/**
	 * Set to this in the constructor, so every message the handler delivers lands in this
	 * activity's onHandler, which subclasses override.
	 */
	private IHandlerNotify handlerNotify;
	/**
	 * Created in the constructor, before onCreate, so subclasses can post to it at any point.
	 * onDestroy clears its queue.
	 */
	protected MyHandler handler;
	public PopupWindow countryPopWindow;
	public ListView countryLV;
	/**
	 * Subclasses must fill this before calling createCountryPopWindow, because the adapter is
	 * built from it at that moment.
	 */
	public String[] countryArray;
	public View contentView;
	/**
	 * Filled in onCreate, and zero until then. They stay zero if onCreate returns early for a
	 * restored JVMainActivity, which would give the country popup a height of 0.
	 */
	public int mScreenWidth;
	public int mScreenHeight;

	/**
	 * Passed to onNotify by the logout flows with arg1 set to 3, so subclasses can react to the
	 * account going offline.
	 */
	public final static int ACCOUNT_OFFLINE_MESSAGE = 666;
	protected CustomDialog mobileNetDialog;
	private StartAdDialog startAdDialog;
	private boolean hasTipAD = false;

	public BaseActivity() {
		this.handler = new MyHandler(this);
		this.handlerNotify = this;
	}

	/**
	 * Holding the activity only weakly means queued messages do not keep a finished activity
	 * alive. Once it has been collected, messages are silently dropped.
	 */
	public static class MyHandler extends Handler {
		private final WeakReference<BaseActivity> mWeakReference;

		public MyHandler(BaseActivity activity) {
			super();
			mWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseActivity activity = mWeakReference.get();
			if (activity != null) {
				activity.handlerNotify.onHandler(msg.what, msg.arg1, msg.arg2,
						msg.obj);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering again on resume makes the foreground activity the receiver of app-level
		// notifications, since another activity may have registered while this one was paused.
		MainApplicationLogic.getInstance().setCurrentNotifyer(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveSettings();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored JVMainActivity returns straight after super, skipping the no-title flag,
		// registration, screen metrics, initSettings and initUi.
		if (null != savedInstanceState && this instanceof JVMainActivity) {
			return;
		}
		// A window feature must be requested before any content view is set, so this runs before
		// initUi.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainApplicationLogic.getInstance().setCurrentNotifyer(this);

		// 获取屏幕宽高
		DisplayMetrics dm_base = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm_base);
		this.mScreenWidth = dm_base.widthPixels;
		this.mScreenHeight = dm_base.heightPixels;

		initSettings();
		initUi();
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending message and runnable, so nothing reaches onHandler
		// after teardown. Dialogs close before freeMe and super.onDestroy.
		handler.removeCallbacksAndMessages(null);
		dismissDialog();
		destroyAlertDialog();
		freeMe();
		super.onDestroy();
	}

	/**
	 * 初始化各种东西
	 */
	protected abstract void initSettings();

	/**
	 * 界面初始化
	 */
	protected abstract void initUi();

	/**
	 * 释放各种东西
	 */
	protected abstract void freeMe();

	protected abstract void saveSettings();

	/**
	 * 报警弹窗
	 */
	private AlarmDialog mAlarmDialog;

	private void createAlertDialog(final String alertContent) {
		Log.i("报警推送", "createAlertDialog isFinishing :" + this.isFinishing());
		// Showing a dialog over a finishing or destroyed activity would fail to attach to its
		// window, so both states abort silently.
		if (this.isFinishing()) {
			return;
		}
		Log.i("报警推送", "createAlertDialog isDestroyed :" + this.isDestroyed());
		if (this.isDestroyed()) {
			return;
		}
		mAlarmDialog = new AlarmDialog(this);
		mAlarmDialog.pop(alertContent);
	}

	private void destroyAlertDialog() {
		try {
			// Clears the dialog only while an app-level current notifier exists. Exceptions are
			// printed and swallowed so onDestroy can carry on.
			if (null != mAlarmDialog
					&& null != MainApplicationLogic.getInstance()
					.getCurrentNotifyer()) {
				if (mAlarmDialog.isShowing()) {
					mAlarmDialog.dismiss();
				}
				mAlarmDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fire-and-forget: both the response and any error are ignored.
	 */
	public void delPushToken() {
		HttpsApiImpl.getInstance().delToken(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}

	/**
	 * JVC用户退出逻辑
	 */
	public void doLogout() {
		// Order is push offline, token delete, progress dialog, then the server logout with the
		// stored token. Only success goes through doNormalLogout. A failure code or a network
		// error clears the token and opens the login guide without calling onNotify.
		JPushCliApp jPushCliApp = new JPushCliApp(this);
		jPushCliApp.doOffline();

		delPushToken();

		createDialog(R.string.dialog_logouting, false);

		HttpsApiImpl
				.getInstance()
				.logout(MySharedPreference
								.getString("user_token"),
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								Log.i("LOOOG_ACCOUNT", "logout-result jsonObject:"
										+ response);
								// optInt returns 0 when the key is absent, so a response with no
								// sdkec counts as a successful logout.
								int sdkec = response.optInt("sdkec");
								dismissDialog();
								if (sdkec == 0) {// 注销成功
									doNormalLogout();
								} else {// 注销失败
									MySharedPreference.putString(
											"user_token", "");
									ActivityManager.getInstance()
											.popAllActivityExceptMain();
									Intent intent = new Intent();
									intent.setClass(BaseActivity.this,
											JVLoginGuideActivity.class);
									intent.putExtra("currentTabIndex", 3);
									startActivity(intent);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.i("LOOOG_ACCOUNT", "logout-error:");
								dismissDialog();

								MySharedPreference.putString(
										"user_token", "");
								ActivityManager.getInstance()
										.popAllActivityExceptMain();
								Intent intent = new Intent();
								intent.setClass(BaseActivity.this,
										JVLoginGuideActivity.class);
								intent.putExtra("currentTabIndex", 3);
								startActivity(intent);
							}
						});
	}

	/**
	 * 静默退出登录，不显示界面加载提示
	 */
	public void doSilenceLogout() {
		// Unlike doLogout, this shows no progress dialog, pops no activities and opens no screen.
		// Both outcomes clear the token and notify this activity with ACCOUNT_OFFLINE_MESSAGE.
		JPushCliApp jPushCliApp = new JPushCliApp(this);
		jPushCliApp.doOffline();

		HttpsApiImpl
				.getInstance()
				.logout(MySharedPreference
								.getString("user_token"),
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								Log.i("LOOOG_ACCOUNT", "logout-result jsonObject:"
										+ response);
								dismissDialog();

								MySharedPreference.putString(
										"user_token", "");
								onNotify(ACCOUNT_OFFLINE_MESSAGE, 3, 0, null);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.i("LOOOG_ACCOUNT", "logout-error:");
								dismissDialog();

								MySharedPreference.putString(
										"user_token", "");
								onNotify(ACCOUNT_OFFLINE_MESSAGE, 3, 0, null);
							}
						});
	}

	/**
	 * 清除本地token后请求退出登录
	 */
	public void logout() {
		// The token is read before it is cleared so the request still carries it. The local
		// session ends at once, and the server result is only logged.
		String token = MySharedPreference.getString("user_token");
		MySharedPreference.putString("user_token", "");
		HttpsApiImpl.getInstance().logout(
				token,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("LOOOG_ACCOUNT", "logout-result jsonObject:" + response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("LOOOG_ACCOUNT", "logout-error:");
					}
				});
	}

	/**
	 * 通用的退出逻辑
	 */
	private void doNormalLogout() {
		MySharedPreference.putString("user_token", "");
		ActivityManager.getInstance().popAllActivityExceptMain();
		// The notification reaches this activity before the login guide starts, so a subclass can
		// react while it is still current.
		onNotify(ACCOUNT_OFFLINE_MESSAGE, 3, 0, null);
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, JVLoginGuideActivity.class);
		intent.putExtra("currentTabIndex", 3);
		startActivity(intent);
	}

	/**
	 * Called only after the user confirms the mobile network prompt, once the choice has been
	 * saved and the dialog closed.
	 */
	public interface MobileNetDialogCallback {
		public void onPositive();
	}

	public void showMobileNetDialog(final MobileNetDialogCallback callback) {
		// A dialog dismissed by back or an outside touch keeps its reference and is shown again
		// here; one still on screen is left as it is. Only the buttons set it to null, which forces
		// a rebuild.
		if (mobileNetDialog != null) {
			if (!mobileNetDialog.isShowing()) {
				mobileNetDialog.show();
			}
		} else {
			View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.dialog_net_tip, null);
			final RadioButton noAlertBtn = (RadioButton) view
					.findViewById(R.id.no_alert);
			noAlertBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					noAlertBtn.setChecked(isChecked);
				}
			});

			mobileNetDialog = new CustomDialog.Builder(BaseActivity.this)
					.setTitle(R.string.tips).setContentView(view)
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									mobileNetDialog = null;
								}
							})
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Stores whether the radio button is checked under net_alert_tip
							// before running the callback.
							MySharedPreference.putBoolean("net_alert_tip",
									noAlertBtn.isChecked());
							dialog.dismiss();
							mobileNetDialog = null;
							if (callback != null) {
								callback.onPositive();
							}

						}
					}).create();
			mobileNetDialog.setCanceledOnTouchOutside(true);
			mobileNetDialog.setCancelable(true);
			mobileNetDialog.show();
		}
	}

	/**
	 * 打电话
	 */
	public void makeCall() {
		// Builds a fresh dialog on each call, and no reference to it is kept.
		CustomDialog.Builder normalDialog = new CustomDialog.Builder(
				this);
		normalDialog.setTitle(getString(R.string.about_base_call));
		normalDialog.setMessage("4000000000");
		normalDialog.setPositiveButton(getString(R.string.sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 仅在已获得拨号权限时拨打
						if (ActivityCompat.checkSelfPermission(BaseActivity.this,
								"android.permission.CALL_PHONE") == 0) {
							Intent intent = new Intent("android.intent.action.CALL",
									Uri.parse("tel:" + "4000000000"));
							startActivity(intent);
						}
						dialog.dismiss();
					}
				});
		normalDialog.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		normalDialog.create().show();
	}

	/**
	 * Default no-op. The logout flows send ACCOUNT_OFFLINE_MESSAGE here, so subclasses that care
	 * must override it.
	 */
	@Override
	public void onNotify(int cmd, int arg1, int arg2, Object obj) {

	}

	/**
	 * Default no-op that MyHandler calls for every message, using what, arg1, arg2 and obj as cmd
	 * and the args.
	 */
	@Override
	public void onHandler(int cmd, int arg1, int arg2, Object obj) {

	}

	@Override
	protected void jumpWebPage(HashMap<String, String> values) {
		Intent webIntent = new Intent();
		webIntent.setClass(this, JVWebViewNativeActivity.class);
		webIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		webIntent.putExtra("url", values.get("url"));
		webIntent.putExtra("titleResId", values.get("title"));
		webIntent.putExtra("userId", AccountUtils.getInstance().getNewUserId());
		webIntent.putExtra("lastLoginUser", MySharedPreference
				.getString("UserName"));
		webIntent.putExtra("userPhone", AccountUtils.getInstance().getPhone());
		startActivity(webIntent);
	}

	@Override
	protected void toggleAlarmDialog(boolean showOrDismiss, String alertContent) {
		Log.i("报警推送", " toggleAlarmDialog status:" + showOrDismiss
				+ " msg:" + alertContent);
		if (showOrDismiss) {
			if (null != mAlarmDialog && mAlarmDialog.isShowing()) {
				mAlarmDialog.updateMsg(alertContent);

			} else {
				createAlertDialog(alertContent);
			}

		} else {
			destroyAlertDialog();
		}
	}

	@Override
	public void handleCombatKick() {
		Log.i("YBLLL", "   doLogout  111111111111  ");
		doLogout();
	}

	public void changeStatusBarTextColor() {
		CommonUtil.setStatusBarColor(this, R.color.white);
	}

	/**
	 * Builds a new popup on every call but does not show it, so the caller must show it. The
	 * height is half the screen, for example 1920 / 2 = 960 pixels.
	 */
	public void createCountryPopWindow() {
		contentView = LayoutInflater.from(this).inflate(R.layout.country_pop, null);
		countryLV = (ListView) contentView.findViewById(R.id.country_listview);
		Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);

		// 设置国家列表
		CountryAdapter adapter = new CountryAdapter(this, countryArray);
		countryLV.setAdapter(adapter);
		// 创建PopupWindow对象
		countryPopWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, mScreenHeight / 2);
		// 设置此参数获得焦点，否则无法点击
		countryPopWindow.setFocusable(true);
		// 设置背景，点击外边窗口才能消失
		countryPopWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		countryPopWindow.setOutsideTouchable(true);
		countryPopWindow.setTouchable(true);
		// 设置popupWindow的动画
		countryPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

		// The back key closes a visible popup and returns true to consume the event. Otherwise it
		// returns false so the key keeps its normal handling.
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
					if (null != countryPopWindow
							&& countryPopWindow.isShowing()) {
						countryPopWindow.dismiss();
						return true;
					}
				}
				return false;
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != countryPopWindow && countryPopWindow.isShowing()) {
					countryPopWindow.dismiss();
				}
			}
		});
	}

	@Override
	public void onWorksWhenPermissionsDenied(String permission, List<String> deniedPermissions) {

	}

	@Override
	public void onPermissionsSingleDenied(String permission, List<String> deniedPermissions) {

	}
}
