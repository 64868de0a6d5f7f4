/*
 * Second registration step: takes the account from the intent, collects the password twice and a
 * verification code, then requests the code and submits the registration through HttpsApiImpl.
 * Whether the account is sent in the first or second account argument depends on
 * JVRegisterActivity.mRoute (1 or 2), and mUsage goes with the code request. A static CountDown
 * blocks code requests for 60 seconds and outlives the page. freeMe swaps in listeners that hold
 * no page reference, and initUi reattaches to a countdown that is still running. On success the
 * user is saved locally and the login or guest data move page is opened with the credentials.
 */
package com.dratelor.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.User;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.commons.UserUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.usercenter.CountDown;
import com.dratelor.web.JVWebViewNativeActivity;

import org.json.JSONObject;

/**
 * 注册页-填写信息页
 *
 */
public class JVRegisterRegistActivity extends BaseActivity implements
		View.OnClickListener {

	private TopBarLayout topBarLayout;

	private static final float DEFAULT_ALPHA = 0.5f;
	private static final int PWD_LENGTH_MAX = 20;
	/**
	 * Passwords shorter than 6 characters are rejected before either request; further rules come
	 * from RegularUtil.checkUserPwd, which runs only at register time.
	 */
	private static final int PWD_LENGTH_MIN = 6;

	private TextView mAccount;
	private EditText mPwd1;
	private EditText mPwd2;
	private EditText mVerity;
	private TextView mWarn;
	private CheckBox mEye1;
	private CheckBox mEye2;
	private Button mGetVerity;
	private TextView mDeal;
	private TextView mDealHalf;
	private Button mRegister;

	private String mAccountStr;
	private static final int CD_TIME = 60;
	/**
	 * 60 * 30 = 1800, passed to sendSecCode as its time argument; CD_TIME is the separate local
	 * resend wait, in seconds.
	 */
	private static final int VERITY_TIME = 60 * 30;
	/**
	 * Cleared on each countdown tick and set again on timeout; while it is false, the get-code
	 * button does nothing.
	 */
	private boolean canVeritySend = true;
	/**
	 * Static so that a running countdown survives the page being destroyed and recreated; it is
	 * set to null when it finishes or is found not running.
	 */
	static CountDown cd;
	private String mFrom;

	// 页面销毁后倒计时使用的空监听，不持有页面引用
	private static final CountDown.onTimeContinueListener IDLE_TIME_LISTENER = new CountDown.onTimeContinueListener() {
		@Override
		public void onTime(int time) {
		}
	};
	/**
	 * On timeout it still clears cd, so a later page creates a fresh countdown instead of
	 * reattaching to a finished one.
	 */
	private static final CountDown.OnTimeoutListener IDLE_TIMEOUT_LISTENER = new CountDown.OnTimeoutListener() {
		@Override
		public void onTimeout() {
			cd = null;
		}
	};

	@Override
	protected void initSettings() {
		// The trimmed account text from the first page; it is also used as the user name on
		// success.
		mAccountStr = getIntent().getStringExtra("account");
		mFrom=getIntent().getStringExtra("from");
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void initUi() {
		Log.i("YBLLLDATA", "   initUi   ");
		setContentView(R.layout.activity_register_regist);
		mAccount = (TextView) findViewById(R.id.register_register_account);
		mPwd1 = (EditText) findViewById(R.id.register_register_pwd_1);
		mPwd2 = (EditText) findViewById(R.id.register_register_pwd_2);
		mVerity = (EditText) findViewById(R.id.register_register_verity);
		mWarn = (TextView) findViewById(R.id.register_warn);
		mEye1 = (CheckBox) findViewById(R.id.register_register_pwd_1_eye);
		mEye2 = (CheckBox) findViewById(R.id.register_register_pwd_2_eye);
		listenEditText();

		mGetVerity = (Button) findViewById(R.id.register_register_btn_getverity);
		mDeal = (TextView) findViewById(R.id.register_register_btn_deal);
		mDealHalf = (TextView) findViewById(R.id.register_register_prehalf);
		mRegister = (Button) findViewById(R.id.register_register_btn_register);

		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
					getString(R.string.login_register_more),this);
		}
		topBarLayout.setTitleColor(Color.BLACK);

		if (OEMConsts.BOOLEAN_REGISTER_DEAL) {
			mDeal.setOnClickListener(this);
		} else {
			mDeal.setVisibility(View.INVISIBLE);
			mDealHalf.setVisibility(View.INVISIBLE);
		}

		// For German the prefix label gets zero width and weight 1, so it fills the remaining row
		// space instead of sizing to its content.
		if (ConfigUtil.getLanguage() == AppConsts.LANGUAGE_DE) {
			mDealHalf.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		}

		mAccount.setText(mAccountStr);

		mGetVerity.setOnClickListener(this);
		mRegister.setOnClickListener(this);

		// 恢复未结束的倒计时
		if (cd != null) {
			// A running countdown gets this page's listeners so the button shows the remaining
			// seconds; a stopped one is dropped.
			if (cd.isRunning) {
				startCD();
			} else {
				cd = null;
			}
		}

	}
	
	

	@Override
	protected void freeMe() {
		// Only the listeners are replaced; the countdown keeps running, and startCD on a new page
		// picks it up.
		if (cd != null) {
			cd.setOnTimeContinueListener(IDLE_TIME_LISTENER);
			cd.setOnTimeOutListener(IDLE_TIMEOUT_LISTENER);
		}
	}

	private void showWarn(String message) {
		if (TextUtils.isEmpty(message)) {
			mWarn.setText("");
			mWarn.setVisibility(View.INVISIBLE);
		} else {
			mWarn.setText(message);
			mWarn.setVisibility(View.VISIBLE);
		}
	}

	private void listenEditText() {
		mPwd1.addTextChangedListener(new TextWatcher() {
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
				// Editing either password field hides the current warning.
				showWarn(null);
			}
		});

		mPwd2.addTextChangedListener(new TextWatcher() {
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
				showWarn(null);
			}
		});

		mEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					// Android InputType 0x01 is plain text, shown while the eye is checked, and
					// 0x81 adds the password variation that masks it; the selection call puts the
					// cursor back at the end after the switch.
					mPwd1.setInputType(0x01);
				} else {
					mPwd1.setInputType(0x81);
				}
				mPwd1.setSelection(mPwd1.getText().length());
			}
		});

		mEye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					mPwd2.setInputType(0x01);
				} else {
					mPwd2.setInputType(0x81);
				}
				mPwd2.setSelection(mPwd2.getText().length());
			}
		});
	}

	Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jsonObject) {
			Log.i("LOOOG_ACCOUNT", "register-result jsonObject:" + jsonObject);

			// optInt returns 0 when sdkec is missing, and 0 is treated as success.
			int ec = jsonObject.optInt("sdkec");

			dismissDialog();

			if (ec == 0) {
				registerSuccess();

			} else if (ec == -23) {
				ToastUtil
						.show(JVRegisterRegistActivity.this,
								R.string.login_account_registered);
			} else {

				ToastUtil.show(JVRegisterRegistActivity.this,
						HttpsErrorUtil.getInstance().getErrorValue(ec));
			}

		}
	};
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Log.i("LOOOG_ACCOUNT", "register-error:" + error);
			dismissDialog();
			ToastUtil.show(JVRegisterRegistActivity.this,
					getResources().getString(R.string.request_error));
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left_btn) {
			finish();
		} else if (id == R.id.register_register_btn_getverity) {// 获取验证码
			Log.i("YBLLLDATA", "   onClick  register  111   ");

			// Password checks run before a code is sent, so a short or mismatched password never
			// triggers a request; for example "abc12" (5 characters) stops at the length check.
			if (canVeritySend) {
				String pwd1 = mPwd1.getText().toString();
				String pwd2 = mPwd2.getText().toString();

				if (pwd1.length() < PWD_LENGTH_MIN) {
					showWarn(getString(R.string.login_find_find_pwd));
					return;
				}

				if (TextUtils.isEmpty(pwd2)) {
					showWarn(getString(R.string.login_find_find_pwd_2));
					return;
				}

				if (!pwd1.equals(pwd2)) {
					showWarn(getString(R.string.login_register_register_error_pwd2));

				} else {
					// 显示加载框
					createDialog(getString(R.string.login_find_verity_send),
							true);
					// 调取发送验证码方法
					HttpsApiImpl.getInstance().sendSecCode(
							mAccount.getText().toString().trim(),
							"", "",
							JVRegisterActivity.mUsage, JVRegisterActivity.mRoute,
							VERITY_TIME, new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject jsonObject) {

									Log.i("YBLLLDATA",
											"sendSecCode-result jsonObject:"
													+ jsonObject.toString());

									Log.i("LOOOG_ACCOUNT",
											"sendSecCode-result jsonObject:"
													+ jsonObject);
									dismissDialog();

									int ec = jsonObject.optInt("sdkec");

									if (ec == 0) {
										// The resend countdown starts only after the server
										// answers with sdkec 0.
										startCD();
										// Route 2 names the phone in the sent message; any other
										// route names mail.
										if (JVRegisterActivity.mRoute == 2) {
											ToastUtil
													.show(JVRegisterRegistActivity.this,
															String.format(
																	getString(R.string.login_find_verity_sent),
																	getString(R.string.phone)));
										} else {
											ToastUtil
													.show(JVRegisterRegistActivity.this,
															String.format(
																	getString(R.string.login_find_verity_sent),
																	getString(R.string.mail)));
										}
									} else {
										ToastUtil
												.show(JVRegisterRegistActivity.this,
														HttpsErrorUtil
																.getInstance()
																.getErrorValue(
																		ec));
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError e) {
									Log.i("YBLLLDATA",
											"sendSecCode-error:" + e);
									// networkResponse is null when no HTTP response came back, so
									// the status code is logged only when one is present.
									if (e != null&&e.networkResponse!=null)
										Log.i("LOOOG_ACCOUNT",
												"sendSecCode-error:"
														+ e.networkResponse.statusCode);
									ToastUtil
											.show(JVRegisterRegistActivity.this,
													getResources()
															.getString(
																	R.string.request_error));
									dismissDialog();
								}
							});
				}
			}
		} else if (id == R.id.register_register_btn_deal) {// 注册协议
			Intent intent = new Intent();
			intent.setClass(this, JVWebViewNativeActivity.class);
			
			// Simplified Chinese gets a bundled page, Traditional Chinese a remote page, and every
			// other language the bundled English page.
			switch (ConfigUtil.getLanguage()) {
			case AppConsts.LANGUAGE_ZH:
				intent.putExtra("url", "file:///android_asset/register/UserResign.html");
				break;
			case AppConsts.LANGUAGE_ZHTW:
				intent.putExtra("url", "https://www.cam-vendor.example/privacy_and_cookies.html");
				break;

			default:
				intent.putExtra("url", "file:///android_asset/register/UserResign_en.html");
				break;
			}

			
			intent.putExtra("titleResId", R.string.login_register_register_deal);
			startActivity(intent);
		} else if (id == R.id.register_register_btn_register) {// 点击注册
			Log.i("YBLLLDATA", "   register_register_btn_register    ");
			String pwd1 = mPwd1.getText().toString();
			String pwd2 = mPwd2.getText().toString();
			String verity = mVerity.getText().toString();

			// Same checks and order as for the code request, plus a non-empty code and
			// RegularUtil.checkUserPwd on the password; only the first rule that fails is shown.
			if (pwd1.length() < PWD_LENGTH_MIN) {
				showWarn(getString(R.string.login_find_find_pwd));
				return;
			}

			if (TextUtils.isEmpty(pwd2)) {
				showWarn(getString(R.string.login_find_find_pwd_2));
				return;
			}

			if (!pwd1.equals(pwd2)) {
				showWarn(getString(R.string.login_register_register_error_pwd2));
				return;
			}

			if (TextUtils.isEmpty(verity)) {
				showWarn(getString(R.string.login_register_register_verity));
				return;
			}

			if (!RegularUtil.checkUserPwd(pwd2)) {
				showWarn(getString(R.string.login_register_register_pwd_1));
			} else {

				// Route 1 sends the account in the first account argument and route 2 in the
				// second; with any other route, such as 0 after JVRegisterActivity.freeMe, no
				// dialog opens and no request is sent.
				if (JVRegisterActivity.mRoute == 1) {
					createDialog(getString(R.string.login_find_commiting),true);

					HttpsApiImpl.getInstance().register(
							mAccount.getText().toString().trim(), "",
							mPwd1.getText().toString(),
							mVerity.getText().toString(), successListener,
							errorListener);

				} else if (JVRegisterActivity.mRoute == 2) {
					createDialog(getString(R.string.login_find_commiting),true);

					HttpsApiImpl.getInstance().register("",
							mAccount.getText().toString().trim(),
							mPwd1.getText().toString(),
							mVerity.getText().toString(), successListener,
							errorListener);
				}

			}

		}
	}

	private void registerSuccess() {

		// The user type is 2 with the phone set for a mobile-format account and 1 with the e-mail
		// set for an e-mail-format one, the same numbers mRoute uses; an account matching neither
		// keeps the defaults.
		User user = new User();
		user.setUserName(mAccountStr);
		user.setUserPwd(mPwd1.getText().toString());
		user.setLastLogin(1);
		if (CommonUtil.isMobileFormatLegal(mAccountStr)) {
			user.setUserType(2);
			user.setUserPhone(mAccountStr);
		} else if (CommonUtil.isEmailFormatLegal(mAccountStr)) {
			user.setUserType(1);
			user.setUserEmail(mAccountStr);
		}
		// 储存注册成功用户到本地
		UserUtil.addUser(user);
		Intent intent=new Intent();
		if (TextUtils.isEmpty(mFrom)) {
			intent.setClass(this,JVLoginActivity.class);
		} else {
			intent.setClass(this,JVGuestDataMoveActivity.class);
		}
		// CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance of the
		// target and hands that instance the intent instead of recreating it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("user", mAccountStr);
		// The password passed here is trimmed, while the one stored in the User above is not.
		intent.putExtra("pwd", mPwd1.getText().toString().trim());
		startActivity(intent);
		finish();

		ToastUtil.show(this, getString(R.string.login_register_register_success));

	}

	private void startCD() {
		MyLog.e("test", "startCD: "+cd);
		// A countdown is created only when none exists, so reattaching from initUi keeps the
		// remaining time; it runs 60 * 1000 ms and ticks every 1000 ms.
		if (cd == null) {
			cd = new CountDown(CD_TIME * 1000, 1000, "bind");
			cd.start();
		}

		// The listeners are always replaced, which binds the shared countdown to this page's
		// button.
		cd.setOnTimeContinueListener(new CountDown.onTimeContinueListener() {

			@Override
			public void onTime(int time) {
				canVeritySend = false;
				mGetVerity
						.setText(getString(R.string.usercenter_bind_verity_get_again)
								+ "(" + time + ")");
				mGetVerity.setTextColor(getResources().getColor(R.color.tab_text));
			}
		});
		cd.setOnTimeOutListener(new CountDown.OnTimeoutListener() {

			@Override
			public void onTimeout() {
				canVeritySend = true;
				mGetVerity
						.setText(getString(R.string.usercenter_bind_verity_get));
				mGetVerity.setTextColor(getResources().getColor(R.color.white));
				// Clearing cd lets the next successful code request start a new countdown.
				cd = null;
			}
		});
	}

	@Override
	public void onNotify(int vid, int sid, int ec, Object payload) {
		
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object payload) {
		
	}

}
