/*
 * Shows whether the signed-in account is linked to QQ and to WeChat, and lets the user unlink
 * either one. During UI setup it sends two independent bind-status checks. Each callback sets its
 * own finish flag, and the shared progress dialog is dismissed only once both flags are true, in
 * whichever order the answers arrive. Tapping a ticked item asks for confirmation, then sends an
 * unbind request with the stored user token. Every server reply is handled the same way by its
 * "sdkec" code: 0 means success, -10 opens a login dialog when a token is stored, and any other
 * code is shown as a toast through HttpsErrorUtil.
 */
package com.dratelor.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;

import org.json.JSONObject;

public class JVBindThirdPlatFormActivity extends BaseActivity {

	private static final String TAG = "JVBindThirdPlatFormActivity";
	private TopBarLayout topBarLayout;
	private OptionItemView wechatItemView;//微信
	private OptionItemView qqItemView;//qq
	private String WECHAT_OPEN_ID = "";
	private String QQ_OPEN_ID = "";
	private String loginUserName = "";
	private String loginPwd = "";
	/**
	 * Platform codes. They map a "bound" result onto the matching item and select the request in
	 * bindPlatform.
	 */
	private static final int WECHAT_INT_PLAT = 1;
	private static final int QQ_INT_PLAT = 2;
	/**
	 * Both flags are set by the success and the error callbacks of the status checks, so a failed
	 * check still counts as finished for closing the dialog.
	 */
	private boolean checkQQFinish;
	private boolean checkWXFinish;

	@Override
	protected void initSettings() {
		// Read from shared preferences and passed as the account name to both bind-status checks.
		loginUserName = MySharedPreference.getString("login_user_name");
		MyLog.e(TAG, "loginUserName=" + loginUserName);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_platform_bind);

		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			// The activity itself is passed as the listener, and onClick finishes the screen for
			// R.id.left_btn.
			topBarLayout.setTopBar(R.drawable.selector_back_icon,
					-1, R.string.unbind_platform, this);
		}
		wechatItemView = (OptionItemView) findViewById(R.id.weichat_itemview);
		qqItemView = (OptionItemView) findViewById(R.id.QQ_itemview);
		wechatItemView.setOnClickListener(this);
		qqItemView.setOnClickListener(this);

		// Progress dialog that covers both status checks. Whichever callback finishes second
		// closes it.
		createDialog("", false);

		Log.i("微信第三方登录","loginUserName:"+loginUserName);
		Log.i("微信第三方登录","loginPwd:"+loginPwd);
		// QQ status check. Its flag is set before the reply is parsed, so the dialog logic runs no
		// matter which branch follows.
		HttpsApiImpl.getInstance().checkPlatformBind(loginUserName, loginPwd, "QQ",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_ACCOUNT", "checkPlatformBind-QQ-result jsonObject:" + jsonObject);
						checkQQFinish = true;
						// If QQ answers first, checkWXFinish is still false and the dialog stays
						// up. The later WeChat reply then sees both flags true and dismisses it.
						if(checkWXFinish) {
							dismissDialog();
						}
						int errorCode = jsonObject.optInt("sdkec");
						if(errorCode==0){
							JSONObject jsonObjectRt = jsonObject.optJSONObject("rt");
							// A missing "rt" object counts as not bound. For example, bound=1
							// gives intPlatResult=2 and ticks the QQ item, while bound=0 or an
							// absent value clears it.
							int boundResult = jsonObjectRt == null ? 0 : jsonObjectRt.optInt("bound");
							int intPlatResult = (boundResult==1)?QQ_INT_PLAT:0;
							if (intPlatResult == QQ_INT_PLAT) {
								qqItemView.setChecked(true);
							} else {
								qqItemView.setChecked(false);
							}
						}else if(errorCode==-10){
							String token = MySharedPreference.getString("user_token");
							boolean isToken = TextUtils.isEmpty(token);
							Activity activity = ActivityManager.getInstance()
									.currentActivity();
							if (!isToken && activity != null && !activity.isFinishing()) {
								((RootActivity) activity).createLoginDialog();
							}
						}else{
							ToastUtil.show(JVBindThirdPlatFormActivity.this,
									HttpsErrorUtil.getInstance().getErrorValue(errorCode));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// On a network error only the flag and the dialog are handled. The item
						// keeps whatever checked state the layout gave it.
						checkQQFinish = true;
						if(checkWXFinish) {
							dismissDialog();
						}
						Log.i("LOOOG_ACCOUNT", "checkPlatformBind-QQ-error:");
					}
				});
		// WeChat status check. It mirrors the QQ one, with the roles of the two flags swapped.
		HttpsApiImpl.getInstance().checkPlatformBind(loginUserName, loginPwd, "WX",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_ACCOUNT", "checkPlatformBind-WX-result jsonObject:" + jsonObject);
						checkWXFinish = true;
						if(checkQQFinish) {
							dismissDialog();
						}
						int errorCode = jsonObject.optInt("sdkec");
						if(errorCode==0){
							JSONObject jsonObjectRt = jsonObject.optJSONObject("rt");
							int boundResult = jsonObjectRt == null ? 0 : jsonObjectRt.optInt("bound");
							// bound=1 maps to WECHAT_INT_PLAT (1), which ticks the WeChat item.
							// Anything else clears it.
							int intPlatResult = (boundResult==1)?WECHAT_INT_PLAT:0;
							if (intPlatResult == WECHAT_INT_PLAT) {
								wechatItemView.setChecked(true);
							} else {
								wechatItemView.setChecked(false);
							}
						}else if(errorCode==-10){
							String token = MySharedPreference.getString("user_token");
							boolean isToken = TextUtils.isEmpty(token);
							Activity activity = ActivityManager.getInstance()
									.currentActivity();
							if (!isToken && activity != null && !activity.isFinishing()) {
								((RootActivity) activity).createLoginDialog();
							}
						}else{
							ToastUtil.show(JVBindThirdPlatFormActivity.this,
									HttpsErrorUtil.getInstance().getErrorValue(errorCode));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						checkWXFinish = true;
						if(checkQQFinish) {
							dismissDialog();
						}
						Log.i("LOOOG_ACCOUNT", "checkPlatformBind-WX-error:");
					}
				});
	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == R.id.left_btn) {
			finish();
		} else if (viewId == R.id.weichat_itemview) {
			// Only a ticked (bound) item leads to the unbind confirmation. An unticked one just
			// shows a toast.
			if (wechatItemView.isChecked()) {
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setMessage(getResources().getString(R.string.sure_to_unbind))
						.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The confirmation dialog closes before the request is sent. The response
						// handlers then call dismissDialog for the progress dialog.
						dialog.dismiss();
						// Unbinding is keyed by the stored user token, not by the login name used
						// for the status checks.
						HttpsApiImpl.getInstance().unbindWX(
								MySharedPreference.getString("user_token"),
								new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(JSONObject jsonObject) {
										Log.i("LOOOG_ACCOUNT", "unbindWX-result jsonObject:" + jsonObject);
										dismissDialog();
										int errorCode = jsonObject.optInt("sdkec");
									if(errorCode==0){
										// The item is unticked only when the code is 0. On any
										// failure it stays ticked, so the user can try again.
										wechatItemView.setChecked(false);
										ToastUtil.show(JVBindThirdPlatFormActivity.this,R.string.third_plat_unbind_success);
									}else if(errorCode==-10){
										String token = MySharedPreference.getString("user_token");
										boolean isToken = TextUtils.isEmpty(token);
										Activity activity = ActivityManager.getInstance()
												.currentActivity();
										if (!isToken && activity != null && !activity.isFinishing()) {
											((RootActivity) activity).createLoginDialog();
										}
									}else{
										// The failure toast is the generic unbind-failed text
										// followed by the mapped error text for the code.
										ToastUtil.show(JVBindThirdPlatFormActivity.this,
												getResources().getString(R.string.third_plat_unbind_failed)+
														HttpsErrorUtil.getInstance().getErrorValue(errorCode));
									}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError volleyError) {
										// On a transport error only the generic failure text is
										// shown, and the item remains ticked.
										dismissDialog();
										ToastUtil.show(JVBindThirdPlatFormActivity.this,
												getResources().getString(R.string.third_plat_unbind_failed));
										Log.i("LOOOG_ACCOUNT", "unbindWX-error:");
									}
								});
					}
				});
				CustomDialog dialog0 = builder.create();
				// The dismiss listener calls dismiss again on the same dialog interface it
				// receives.
				dialog0.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						dialogInterface.dismiss();
					}
				});
				dialog0.show();
			} else {
				ToastUtil.show(JVBindThirdPlatFormActivity.this, R.string.third_plat_install_wechat);
			}
		} else if (viewId == R.id.QQ_itemview) {
			// QQ branch. Same flow as WeChat, but it calls unbindQQ and updates qqItemView.
			if (qqItemView.isChecked()) {
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setMessage(getResources().getString(R.string.sure_to_unbind))
						.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						HttpsApiImpl.getInstance().unbindQQ(
								MySharedPreference.getString("user_token"),
								new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(JSONObject jsonObject) {
										Log.i("LOOOG_ACCOUNT", "unbindQQ-result jsonObject:" + jsonObject);
										dismissDialog();
										int errorCode = jsonObject.optInt("sdkec");
										if(errorCode==0){
											qqItemView.setChecked(false);
											ToastUtil.show(JVBindThirdPlatFormActivity.this,R.string.third_plat_unbind_success);
										}else if(errorCode==-10){
											String token = MySharedPreference.getString("user_token");
											boolean isToken = TextUtils.isEmpty(token);
											Activity activity = ActivityManager.getInstance()
													.currentActivity();
											if (!isToken && activity != null && !activity.isFinishing()) {
												((RootActivity) activity).createLoginDialog();
											}
										}else {
											ToastUtil.show(JVBindThirdPlatFormActivity.this,
													getResources().getString(R.string.third_plat_unbind_failed)+
															HttpsErrorUtil.getInstance().getErrorValue(errorCode));
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError volleyError) {
										dismissDialog();
										ToastUtil.show(JVBindThirdPlatFormActivity.this,
												getResources().getString(R.string.third_plat_unbind_failed));
										Log.i("LOOOG_ACCOUNT", "unbindQQ-error:");
									}
								});
					}
				});
				CustomDialog dialog1 = builder.create();
				dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						dialogInterface.dismiss();
					}
				});
				dialog1.show();
			} else {
				ToastUtil.show(JVBindThirdPlatFormActivity.this, R.string.third_plat_install_QQ);
			}
		}
	}

	/**
	 * Sends a bind request for the given platform code and open ID with the stored token. Both
	 * branches share one pair of listeners, and those listeners use the captured mPlatformType to
	 * decide which item to tick. A code other than 1 or 2 sends nothing.
	 */
	private void bindPlatform(final int mPlatformType,String openID) {
		Response.Listener<JSONObject> succeedListenerInt = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.i("LOOOG_ACCOUNT", "bindPlatform-result jsonObject:" + jsonObject);
				int errorCode = jsonObject.optInt("sdkec");
				if(errorCode==0){
					// The progress dialog is closed on every reply before the outcome is handled.
					dismissDialog();
					if (mPlatformType == WECHAT_INT_PLAT) {
						wechatItemView.setChecked(true);
					} else if (mPlatformType == QQ_INT_PLAT) {
						qqItemView.setChecked(true);
					}
					ToastUtil.show(JVBindThirdPlatFormActivity.this, getResources().getString(R.string.third_plat_bind_success));
				}else{
					dismissDialog();
					if(errorCode==-10){
						String token = MySharedPreference.getString("user_token");
						boolean isToken = TextUtils.isEmpty(token);
						Activity activity = ActivityManager.getInstance()
								.currentActivity();
						if (!isToken && activity != null && !activity.isFinishing()) {
							((RootActivity) activity).createLoginDialog();
						}
					}else {
						ToastUtil.show(JVBindThirdPlatFormActivity.this,HttpsErrorUtil.getInstance().getErrorValue(errorCode));
					}
				}
			}
		};
		// A transport failure only closes the dialog. Neither item is changed.
		Response.ErrorListener errorListenerInt = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.i("LOOOG_ACCOUNT", "bindPlatform-error:");
				dismissDialog();
			}
		};

		if (mPlatformType == WECHAT_INT_PLAT) {
			HttpsApiImpl.getInstance().bindWX(
					MySharedPreference.getString("user_token"),
					openID,
					succeedListenerInt, errorListenerInt);
		} else if (mPlatformType == QQ_INT_PLAT) {
			HttpsApiImpl.getInstance().bindQQ(
					MySharedPreference.getString("user_token"),
					openID,
					succeedListenerInt, errorListenerInt);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes the progress dialog whenever the screen leaves the foreground.
		dismissDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return, closes the dialog only if both status checks have already answered. Otherwise
		// the second callback will close it.
		if (checkQQFinish && checkWXFinish) {
			dismissDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes any progress dialog before passing the result on to the base class.
		dismissDialog();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
