/*
 * Second step of password recovery: it takes the account from the "account" extra, asks the server
 * to send a verification code to it, and then submits a new password together with that code. The
 * code request reads JVFindPWDActivity.mUsage and mRoute, so it depends on the first screen having
 * set them. After a successful send, a 60-second MyCountDownTimer runs; its ticks set
 * canVeritySend to false and its finish sets it back to true, which controls whether another send
 * is allowed. After a successful reset, a toast is shown, and after one second this screen
 * finishes and JVLoginActivity is brought up.
 */
package com.dratelor.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.RegularUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.utils.EditTextUtil;

import org.json.JSONObject;

/**
 * 找回密码第二个界面 
 */
public class JVFindPWDMainActivity extends BaseActivity {

	private TopBarLayout topBarLayout;
	private EditText mPwd;
	private EditText mVerity;// 验证码
	private TextView mWarn;
	private Button mGetVerity;
	private Button mSure;

	/**
	 * 60 000 ms. With the 1000 ms interval, the button counts down from about 59 to 0.
	 */
	private static final int COUNTDOWN_TIME = 1000 * 60;// 倒计时长
	private MyCountDownTimer mCountdownTimer;
	/**
	 * onTick sets this false and onFinish sets it true, so it stays true until the first tick
	 * after a successful send.
	 */
	private boolean canVeritySend = true;// 验证码可发送

	/** 密码长度 */
	private static final int PWD_LENGTH = 6;
	/** 有效期，单位秒，30分钟 */
	private static final int VERITY_TIME = 30 * 60;
	/**
	 * Comes from the intent in initSettings and is null if the extra is missing.
	 */
	private String mAccountStr;

	@Override
	protected void freeMe() {
		// The inputs are cleared first. Cancelling the timer then stops later onTick or onFinish
		// calls from touching the button.
		resetDada();
		if (mCountdownTimer != null) {
			mCountdownTimer.cancel();
			mCountdownTimer = null;
		}
	}

	@Override
	protected void initSettings() {
		mAccountStr = getIntent().getStringExtra("account");
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_find_main);
		mPwd = (EditText) findViewById(R.id.register_find_pwd);
		mVerity = (EditText) findViewById(R.id.register_find_verity);
		mWarn = (TextView) findViewById(R.id.register_find_illegal);
		mGetVerity = (Button) findViewById(R.id.register_find_btn_getverity);
		mSure = (Button) findViewById(R.id.register_find_btn_register);

		// 把TopBarLayout中的视图显示出来
		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
					getString(R.string.login_find_title_new), this);
		}

		mGetVerity.setOnClickListener(this);
		mSure.setOnClickListener(this);

		EditTextUtil.disableCopy(mVerity);
		
		// 监听EditText
		listenEditText();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The password is cleared whenever the screen stops, so it is not shown again on return;
		// the verification code stays.
		mPwd.setText("");
	}

	/** 监听EditText */
	private void listenEditText() {
		// 监听密码输入框
		mPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any change to the password passes null, which takes the empty branch of showWarn
				// and hides the warning.
				showWarn(null);
			}
		});
	}

	/** 开启验证码倒计时 */
	private void startCountdownTime() {
		// The timer is created once and reused; start on the existing one runs again from the full
		// 60 seconds.
		if (mCountdownTimer == null) {
			mCountdownTimer = new MyCountDownTimer(COUNTDOWN_TIME, 1000);
		}
		mCountdownTimer.start();
	}

	/**
	 * 还原初始界面
	 */
	public void resetDada() {
		mPwd.setText("");
		mVerity.setText("");
	}

	/**
	 * 显示提示
	 * 
	 * @param text
	 */
	private void showWarn(String text) {
		// Both null and "" hide the warning and clear its text.
		if (TextUtils.isEmpty(text)) {
			mWarn.setText("");
			mWarn.setVisibility(View.INVISIBLE);
		} else {
			mWarn.setText(text);
			mWarn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.left_btn:
			finish();
			break;
		// 获取验证码
		case R.id.register_find_btn_getverity:
			if (canVeritySend) {
				createDialog(getString(R.string.login_find_verity_send), true);
				// The account is passed twice, along with the saved token, the usage from the
				// first screen (2), the route (1 mail, 2 phone) and a validity of 30*60 = 1800
				// seconds, the same as VERITY_TIME.
				HttpsApiImpl.getInstance().sendSecCode(mAccountStr,
						MySharedPreference.getString("user_token"), mAccountStr,
						JVFindPWDActivity.mUsage, JVFindPWDActivity.mRoute, 30 * 60,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject jsonObject) {
								Log.i("LOOOG_ACCOUNT", "sendSecCode-result jsonObject:" + jsonObject);
								// The dialog is closed before the branch, so every response ends
								// it.
								dismissDialog();
								// optInt returns 0 when "sdkec" is absent, and that case takes the
								// success branch.
								int sdkec = jsonObject.optInt("sdkec");
								if (sdkec == 0) {
									
									// Route 1 names mail in the toast; any other route, including
									// 0, names phone.
									if (JVFindPWDActivity.mRoute == 1) {
									ToastUtil.show(JVFindPWDMainActivity.this,
											String.format(
													getString(R.string.login_find_verity_sent),
													getString(R.string.mail)));
									} else {
										ToastUtil.show(JVFindPWDMainActivity.this,
												String.format(
														getString(R.string.login_find_verity_sent),
														getString(R.string.phone)));
									}
									mVerity.requestFocus();
									// The countdown starts only on success, so a failed send
									// leaves the button usable.
									startCountdownTime();
								} else if (sdkec == -10) {
									// TOKEN存在时，在当前界面弹出登录对话框
						            boolean TOKEN = TextUtils.isEmpty(MySharedPreference
						                    .getString("user_token"));
						            // For code -10, a login dialog is shown only when a token is
						            // stored and the current activity is not finishing.
						            Activity activity = ActivityManager.getInstance().currentActivity();
						            if (!TOKEN && null != activity && !activity.isFinishing()) {
						            	((RootActivity) activity).createLoginDialog();
						            }
								} else {
									// Any other code is turned into a message by HttpsErrorUtil.
									ToastUtil.show(JVFindPWDMainActivity.this, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError jsonObject) {
								Log.i("LOOOG_ACCOUNT", "sendSecCode-error:"
										+ (jsonObject.networkResponse != null ? jsonObject.networkResponse.statusCode : -1));
								ToastUtil.show(JVFindPWDMainActivity.this, getResources().getString(R.string.request_error));
								dismissDialog();
							}
						});
			}
			break;
		// 确定重置密码
		case R.id.register_find_btn_register:
			// The code is checked before the password: an empty code shows its warning and
			// returns, and then RegularUtil.checkUserPwd decides whether the password is
			// acceptable.
			String mVerityStr = mVerity.getText().toString();
			String mPwdStr = mPwd.getText().toString();

			if (TextUtils.isEmpty(mVerityStr)) {
				showWarn(getString(R.string.login_find_find_verity));
				return;
			}

			if (RegularUtil.checkUserPwd(mPwdStr)) {
				createDialog("", true);
				HttpsApiImpl.getInstance().resetPassword(mAccountStr, mPwdStr, mVerityStr,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject jsonObject) {
								Log.i("LOOOG_ACCOUNT", "resetPassword-result jsonObject:" + jsonObject);
								int sdkec = jsonObject.optInt("sdkec");
								dismissDialog();
								if (sdkec == 0) {
									ToastUtil.show(JVFindPWDMainActivity.this,
											getString(R.string.login_find_success));
									// Waiting one second on a separate thread lets the success
									// toast appear before the screen closes. CLEAR_TOP with
									// SINGLE_TOP brings an existing JVLoginActivity in the task to
									// the front instead of stacking a new one.
									new Thread(new Runnable() {
										public void run() {
											SystemClock.sleep(1000);
											// 结束当前界面
											JVFindPWDMainActivity.this.finish();
											// 跳转到登录界面
											Intent intent = new Intent();
											intent.setClass(JVFindPWDMainActivity.this,
													JVLoginActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_SINGLE_TOP);
											startActivity(intent);
										}
									}).start();
								} else if (sdkec == -10) {
									// TOKEN存在时，在当前界面弹出登录对话框
						            boolean TOKEN = TextUtils.isEmpty(MySharedPreference
						                    .getString("user_token"));
						            Activity activity = ActivityManager.getInstance().currentActivity();
						            if (!TOKEN && null != activity && !activity.isFinishing()) {
						            	((RootActivity) activity).createLoginDialog();
						            }
								} else {
									ToastUtil.show(JVFindPWDMainActivity.this, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError jsonObject) {
								Log.i("LOOOG_ACCOUNT", "resetPassword-error:");
								dismissDialog();
								ToastUtil.show(JVFindPWDMainActivity.this, getString(R.string.usercenter_nickname_change_fali));
							}
						});
			} else {
				showWarn(getString(R.string.login_register_register_pwd_1));
				return;
			}

		default:
			break;
		}
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		switch (what) {

		default:
			break;
		}
	}

	@Override
	public void onNotify(int requestType, int what, int type, Object obj) {
		switch (what) {

		default:
			break;
		}
	}

	/**
	 * 倒计时类
	 * 
	 */
	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Allows sending again and puts back the enabled icon, text and colour.
			canVeritySend = true;
			mGetVerity
					.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.ic_verity_send_able), null,
							null, null);
			mGetVerity.setText(getString(R.string.usercenter_bind_verity_get));
			mGetVerity.setTextColor(getResources().getColor(R.color.main2));

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 更新按钮显示
			int sec = (int) (millisUntilFinished / 1000);
			canVeritySend = false;
			mGetVerity.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ic_verity_send_disable), null, null,
					null);
			mGetVerity.setText(getString(R.string.usercenter_bind_verity_get_again)+"("+sec+")");
			mGetVerity.setTextColor(getResources().getColor(R.color.tab_text));
		}
	}

	@Override
	protected void saveSettings() {
	}
}
