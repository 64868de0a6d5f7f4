/*
 * Lets a logged-in user change the bound phone number or email. The intent's "type" extra picks
 * the mode, and initUi sets the matching hint, length limit and request codes. Two text watchers
 * keep the mAccountOk and mVerityOk flags current. The get-code button sends a code with the
 * stored user_token and, on success, starts a 60-second CountDown kept in a static field, so the
 * cooldown continues after the page closes and is picked up again when it reopens. The bind button
 * sends the new value and code, updates the stored account data, returns RESULT_OK and finishes.
 */
package com.dratelor.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.User;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.UserUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.request.ResponseListener;
import com.dratelor.utils.EditTextUtil;

import org.json.JSONObject;

/** 修改绑定
 *
 */
public class JVUsercenterChangeBindActivity extends BaseActivity implements ResponseListener {
	/**
	 * Values of the "type" extra; bindType is compared against them everywhere, and other values
	 * fall to the default branches.
	 */
	private static final int BIND_PHONE = 0;
	private static final int BIND_EMAIL = 1;
	/**
	 * Cooldown length in seconds; CountDown gets CD_TIME * 1000 = 60000 ms with a 1000 ms tick.
	 */
	private static final int CD_TIME = 60;
	/**
	 * Passed unchanged to sendSecCode after usage and route.
	 */
	private static final int VERITY_TIME = 1800;
	
	private TopBarLayout topBarLayout;
	private EditText mAccount;
	private EditText mVerity;
	private Button mBindNow;
	private TextView mVerityGet;
	private TextView mIllegal;
	private ImageButton mClear;
	
	/**
	 * Read once from the intent in initUi and used to choose the phone or email branch in every
	 * later step.
	 */
	private int bindType;
	/**
	 * Set by the account watcher when the format check passes, and read before sending a code or
	 * binding.
	 */
	private boolean mAccountOk;
	/**
	 * True while the code field is non-empty, and maintained by the code watcher.
	 */
	private boolean mVerityOk;
	private String sBindType;
	private String sInputAccount;
	private String mAccountIllegal;
	/**
	 * Both values are set only in initUi and sent to sendSecCode to select the purpose and
	 * delivery route.
	 */
	private int mUsage;// 6: 更换绑定手机号 7: 更换绑定邮箱
	private int mRoute;// 1: 邮箱 2: 手机
	
	/**
	 * Static, so a running cooldown outlives this activity instance; the countdown's name holds
	 * the account it was sent to, so the field can be refilled.
	 */
	static CountDown cdPhone;
	static CountDown cdEmail;
	// 页面销毁后本页的倒计时结束时只清空计时器，不持有页面引用
	private static final CountDown.OnTimeoutListener IDLE_PHONE_TIMEOUT_LISTENER = new CountDown.OnTimeoutListener() {
		@Override
		public void onTimeout() {
			cdPhone = null;
		}
	};
	private static final CountDown.OnTimeoutListener IDLE_EMAIL_TIMEOUT_LISTENER = new CountDown.OnTimeoutListener() {
		@Override
		public void onTimeout() {
			cdEmail = null;
		}
	};
	/**
	 * Cleared on every countdown tick and set again on timeout; while false, taps on the get-code
	 * text are ignored.
	 */
	private boolean canVeritySend = true;

	@Override
	protected void initSettings() {
		// A missing extra gives 0, so the page opens in phone mode.
		bindType = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_usercenter_bind);

		mAccount = (EditText) findViewById(R.id.usercenter_bind_account);
		mVerity = (EditText) findViewById(R.id.usercenter_bind_verity);
		mBindNow = (Button) findViewById(R.id.usercenter_bind_rightnow);
		mVerityGet = (TextView) findViewById(R.id.usercenter_bind_verity_get);
		mIllegal = (TextView) findViewById(R.id.usercenter_bind_ilegal);
		mClear = (ImageButton) findViewById(R.id.usercenter_bind_eye);

		// Phone mode caps input at 11 characters and uses usage 6 with route 2; email mode has no
		// cap and uses usage 7 with route 1.
		switch (bindType) {
		case BIND_PHONE:
			mAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			sBindType = getString(R.string.enter_new_phone);
			sInputAccount = getString(R.string.please_enter_new_phone);
			mAccountIllegal = getString(R.string.login_register_wrong_phone);
			mUsage = 6;
			mRoute = 2;
			break;
		case BIND_EMAIL:
			sBindType = getString(R.string.enter_new_mail);
			sInputAccount = getString(R.string.please_enter_new_mail);
			mAccountIllegal = getString(R.string.login_register_wrong_email);
			mUsage = 7;
			mRoute = 1;
			break;
		default:
			break;
		}

		// Copying is disabled on both inputs by a project helper.
		EditTextUtil.disableCopy(mAccount);
		EditTextUtil.disableCopy(mVerity);
		listenEditText();

		// Any edit to the code field hides the current warning, so an old error does not stay on
		// screen while the user types.
		mVerity.addTextChangedListener(new TextWatcher() {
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
				mIllegal.setText("");
				mIllegal.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(mVerity.getText().toString())) {
					mVerityOk = true;
				} else {
					mVerityOk = false;
				}
			}
		});
		mBindNow.setText(R.string.finish_change);
		mBindNow.setOnClickListener(this);
		mVerityGet.setOnClickListener(this);
		mAccount.setHint(sInputAccount);
		
		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			// This activity is passed as the top bar's listener, so the back button reaches
			// onClick as left_btn.
			topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, sBindType, this);
		}
		
		// Restores a cooldown left by an earlier visit. startCDPhone finds the timer already set
		// and only rebinds its listeners to this page. setText then fires the account watcher,
		// which may paint the button as enabled until the next tick paints it disabled again. A
		// timer that has stopped running is dropped.
		if (bindType == BIND_PHONE) {
			if (cdPhone != null) {
				if (cdPhone.isRunning) {
					// 启动计时
					startCDPhone();
					mAccount.setText(cdPhone.getName());
				} else {
					cdPhone = null;
				}
			}
		} else {
			if (cdEmail != null) {
				if (cdEmail.isRunning) {
					startCDEmail();
					mAccount.setText(cdEmail.getName());
				} else {
					cdEmail = null;
				}
			}
		}

	}
	

	

	/**
	 * 监听账号输入框
	 */
	private void listenEditText() {

		// Runs after every account edit: it shows the clear button only for non-empty text, checks
		// the format for the current mode, then sets mAccountOk and paints the get-code text as
		// enabled or disabled. The watcher does not touch canVeritySend.
		mAccount.addTextChangedListener(new TextWatcher() {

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
				// 检测输入框
				if (mAccount.getText().length() > 0) {
					mClear.setVisibility(View.VISIBLE);
				} else {
					mClear.setVisibility(View.INVISIBLE);
				}

				boolean isAccountFormatOk = false;
				switch (bindType) {
				case BIND_PHONE:
					isAccountFormatOk = CommonUtil
							.isMobileFormatLegal(mAccount.getText().toString());
					break;
				case BIND_EMAIL:
					isAccountFormatOk = CommonUtil
							.isEmailFormatLegal(mAccount.getText().toString());
					break;
				default:
					break;
				}

				// 输入了合法的邮箱或手机号
				if (isAccountFormatOk) {
					mAccountOk = true;
					mVerityGet.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(
									R.drawable.ic_verity_send_able), null,
									null, null);
					mVerityGet.setTextColor(getResources().getColor(
							R.color.main2));
				} else {
					mVerityGet.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(
									R.drawable.ic_verity_send_disable), null,
									null, null);
					mVerityGet.setTextColor(getResources().getColor(
							R.color.tab_text));
					mAccountOk = false;
				}

			}
		});

		// Emptying the field fires the account watcher, which hides this button and sets
		// mAccountOk to false.
		mClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清空输入框
				mAccount.setText("");
			}
		});
	}

	/** 显示下面提示
	 * @param warn
	 */
	private void showWarn(String warn) {
		// A null or empty message hides the warning line; callers pass null to clear it after a
		// send.
		if (TextUtils.isEmpty(warn)) {
			mIllegal.setText("");
			mIllegal.setVisibility(View.INVISIBLE);
		} else {
			mIllegal.setText(warn);
			mIllegal.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onHandler(int reqCode, int resultCode, int flags, Object obj) {
	}

	@Override
	protected void freeMe() {
		// Only the timer for the current mode is handled. The tick listener is removed and the
		// timeout listener is swapped for the static one, so the still-running timer no longer
		// holds this page's views.
		if (bindType == BIND_PHONE && cdPhone != null) {
			cdPhone.setOnTimeContinueListener(null);
			cdPhone.setOnTimeOutListener(IDLE_PHONE_TIMEOUT_LISTENER);
		} else if (bindType != BIND_PHONE && cdEmail != null) {
			cdEmail.setOnTimeContinueListener(null);
			cdEmail.setOnTimeOutListener(IDLE_EMAIL_TIMEOUT_LISTENER);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.usercenter_bind_verity_get: // 获取验证码
			// While a cooldown runs, the tap does nothing and shows no message. Otherwise an
			// invalid account shows its warning, and a valid one opens the progress dialog before
			// the request.
			if (canVeritySend) {
				if (!mAccountOk) {
					showWarn(mAccountIllegal);
					break;
				}
				createDialog(getString(R.string.login_find_verity_send), true);
				httpCheckUserExist(mAccount.getText().toString());
			}
			break;
		case R.id.usercenter_bind_rightnow: // 确定修改
			// The warning is cleared first. The account check runs before the code check, so an
			// invalid account hides a missing-code warning. The dialog stays up until a response
			// callback dismisses it.
			mIllegal.setVisibility(View.INVISIBLE);
			mIllegal.setText("");

			if (!mAccountOk) {
				showWarn(mAccountIllegal);
				break;
			}
			if (!mVerityOk) {
				showWarn(getString(R.string.login_register_register_verity));
				break;
			}
			createDialog(getString(R.string.usercenter_reset_commit), false);
			switch (bindType) {
			case BIND_PHONE:
				updatePhone();
				break;
			case BIND_EMAIL:
				updateEmail();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/** 发送验证码，不检测账号是否已注册
	 * @param userName
	 */
	private void httpCheckUserExist(String userName) {
		// The userName argument is ignored; passing false goes straight to sending the code.
		sendOrNotSendCode(false);
	}

	
	/** 发送验证码到手机或邮箱
	 * @param usedName
	 */
	private void sendOrNotSendCode(boolean usedName){
		// With true, the "already exists" message is shown, the dialog closes and no request is
		// made.
		if(usedName){
			ToastUtil.show(this, getString(R.string.login_register_wrong_exist));
			dismissDialog();
			return;
		}
		// The first argument is empty. The account is sent as typed, untrimmed, with the mode's
		// usage and route values.
		HttpsApiImpl.getInstance().sendSecCode("", 
				MySharedPreference.getString("user_token"), 
				mAccount.getText().toString(), 
				mUsage, 
				mRoute, 
				VERITY_TIME, 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_ACCOUNT", "sendSecCode-result jsonObject:" + jsonObject);
						dismissDialog();
						// sdkec 0 means the code was sent. startCDPhone or startCDEmail must run
						// before setName, because it creates the timer when the field is null.
						int e = jsonObject.optInt("sdkec");
						if(e == 0) {
							dismissDialog();
							switch (bindType) {
							case BIND_PHONE:
								ToastUtil.show(JVUsercenterChangeBindActivity.this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.phone)));
								startCDPhone();
								cdPhone.setName(mAccount.getText().toString());
								break;
							case BIND_EMAIL:
								ToastUtil.show(JVUsercenterChangeBindActivity.this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.mail)));
								startCDEmail();
								cdEmail.setName(mAccount.getText().toString());
								break;
							default:
								break;
							}

							showWarn(null);
							mVerity.requestFocus();
						} else {
							showWarn(null);
							// Code -10 asks for login. The login dialog appears only if a token is
							// stored and the current activity exists and is not finishing. It
							// returns without the failure toast, but the warning has already been
							// cleared.
							if(e == -10){
								// 如果用户未登录，提示，且不跳转
								boolean isCurPageNeedLogin = !(TextUtils.isEmpty(MySharedPreference
										.getString("user_token")));
								Activity activity = ActivityManager
										.getInstance().currentActivity();
								if (isCurPageNeedLogin && activity != null
										&& !activity.isFinishing()) {
									RootActivity rootActivity = (RootActivity) activity;
									rootActivity.createLoginDialog();
								}
								return ;
							}
							ToastUtil.show(JVUsercenterChangeBindActivity.this, getString(R.string.login_find_verity_sent_fail));
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						// Logs the HTTP status when a network response exists, otherwise an empty
						// string; the user sees the same failure toast as for a non-zero sdkec.
						Log.i("LOOOG_ACCOUNT", "sendSecCode-error:"
								+ (error.networkResponse != null ? error.networkResponse.statusCode : ""));
						dismissDialog();
						showWarn(null);
						ToastUtil.show(JVUsercenterChangeBindActivity.this, getString(R.string.login_find_verity_sent_fail));
					}
				});
	}

	/** 修改手机号
	 * 
	 */
	private void updatePhone() {
		// The new number is trimmed, but the code is sent as typed.
		final String newPhone = mAccount.getText().toString().trim();
		HttpsApiImpl.getInstance().updatePhone(MySharedPreference.getString("user_token"), 
				newPhone, 
				mVerity.getText().toString(), 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_ACCOUNT", "updatePhone-result jsonObject:" + jsonObject);
						int err = jsonObject.optInt("sdkec");
						dismissDialog();
						if(err == 0) {
							ToastUtil.show(JVUsercenterChangeBindActivity.this, getString(R.string.usercenter_bind_success));
							AccountUtils.getInstance().setPhone(newPhone);
							User lastUser = UserUtil.getLastUser();
							String userName = null;
							if (lastUser != null) {
								userName = lastUser.getUserName();
							}
							// 如果用户以手机号登录
					        if (null != userName && 11 == userName.length() && !userName.contains("@")) {
					        	lastUser.setUserName(newPhone);
					        	lastUser.setUserPhone(newPhone);
					        	UserUtil.addUser(lastUser);
					        	// 保存到sp
						        MySharedPreference.putString("UserName", newPhone);
					        }
							
					        // The caller gets back the same type it passed in, so it can tell
					        // which binding changed.
					        Intent intent = new Intent();
					        intent.putExtra("type", bindType);
					        setResult(RESULT_OK, intent);
							finish();
						} else {
							if(err == -10){
								// 如果用户未登录，提示，且不跳转
								boolean isCurPageNeedLogin = !(TextUtils.isEmpty(MySharedPreference
										.getString("user_token")));
								Activity activity = ActivityManager
										.getInstance().currentActivity();
								if (isCurPageNeedLogin && activity != null
										&& !activity.isFinishing()) {
									RootActivity rootActivity = (RootActivity) activity;
									rootActivity.createLoginDialog();
								}
								return ;
							}
							// Other non-zero codes are turned into text by HttpsErrorUtil and
							// shown as a toast; the page stays open for another try.
							ToastUtil.show(JVUsercenterChangeBindActivity.this, HttpsErrorUtil.getInstance().getErrorValue(err));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("LOOOG_ACCOUNT", "updatePhone-error:");
						dismissDialog();
						// Transport failures show one fixed message, whatever the cause.
						ToastUtil.show(JVUsercenterChangeBindActivity.this, getString(R.string.usercenter_nickname_change_fali));
					}
				});
	}

	/** 修改邮箱
	 * 
	 */
	private void updateEmail() {
		// Trimmed like the phone value, and the code again goes untrimmed.
		final String newEmail = mAccount.getText().toString().trim();
		HttpsApiImpl.getInstance().updateMail(MySharedPreference.getString("user_token"), 
				newEmail, 
				mVerity.getText().toString(), 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_ACCOUNT", "updateMail-result jsonObject:" + jsonObject);
						int err = jsonObject.optInt("sdkec");
						dismissDialog();
						if(err == 0) {
							ToastUtil.show(JVUsercenterChangeBindActivity.this, getString(R.string.usercenter_bind_success));
							AccountUtils.getInstance().setMail(newEmail);
							
							User lastUser = UserUtil.getLastUser();
							String userName = null;
							if (lastUser != null) {
								userName = lastUser.getUserName();
							}
							// 如果用户以邮箱登录
					        if (null != userName && userName.contains("@")) {
					        	lastUser.setUserName(newEmail);
					        	lastUser.setUserEmail(newEmail);
					        	UserUtil.addUser(lastUser);
					        	// 保存到sp
						        MySharedPreference.putString("UserName", newEmail);
					        }
					        
					        Intent intent = new Intent();
					        intent.putExtra("type", bindType);
					        setResult(RESULT_OK, intent);
							finish();
						} else {
							if(err == -10){
								// 如果用户未登录，提示，且不跳转
								boolean isCurPageNeedLogin = !(TextUtils.isEmpty(MySharedPreference
										.getString("user_token")));
								Activity activity = ActivityManager
										.getInstance().currentActivity();
								if (isCurPageNeedLogin && activity != null
										&& !activity.isFinishing()) {
									RootActivity rootActivity = (RootActivity) activity;
									rootActivity.createLoginDialog();
								}
								return ;
							}
							ToastUtil.show(JVUsercenterChangeBindActivity.this, HttpsErrorUtil.getInstance().getErrorValue(err));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("LOOOG_ACCOUNT", "updateMail-error:");
						dismissDialog();
						ToastUtil.show(JVUsercenterChangeBindActivity.this, getString(R.string.usercenter_nickname_change_fali));
					}
				});
	}
	
	@Override
	public void onSuccess(String content, boolean shortcutInfo) {
		dismissDialog();
		
		switch (bindType) {
		case BIND_PHONE:
			ToastUtil.show(this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.phone)));
			startCDPhone();
			cdPhone.setName(mAccount.getText().toString());
			break;
		case BIND_EMAIL:
			ToastUtil.show(this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.mail)));
			startCDEmail();
			cdEmail.setName(mAccount.getText().toString());
			break;
		default:
			break;
		}

		showWarn(null);
		mVerity.requestFocus();
	}

	@Override
	public void onError(int errorCode, String msg) {
		dismissDialog();
		showWarn(null);
		ToastUtil.show(JVUsercenterChangeBindActivity.this, getString(R.string.login_find_verity_sent_fail));
	}
	
	
	/** 倒计时
	 */
	private void startCDPhone() {
		// A new timer is created and started only when none exists. The listeners are attached
		// every time, so a reopened page takes over a cooldown that is already running.
		MyLog.e("test", "startCD: " + cdPhone);
		if (cdPhone == null) {
			cdPhone = new CountDown(CD_TIME * 1000, 1000, "bind");
			cdPhone.start();
		}
		cdPhone.setOnTimeContinueListener(new CountDown.onTimeContinueListener() {
			
			@Override
			public void onTime(int time) {
				canVeritySend = false;
				mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
				mVerityGet.setText(getString(R.string.usercenter_bind_verity_get_again)
						+ "(" + time + ")");
				mVerityGet.setTextColor(getResources().getColor(
						R.color.tab_text));
			}
		});
		cdPhone.setOnTimeOutListener(new CountDown.OnTimeoutListener() {
			@Override
			public void onTimeout() {
				canVeritySend = true;
				mVerityGet.setCompoundDrawablesWithIntrinsicBounds(
						getDrawable(R.drawable.ic_verity_send_able), null,
						null, null);
				mVerityGet.setText(getString(R.string.usercenter_bind_verity_get));
				mVerityGet.setTextColor(getResources().getColor(
						R.color.main2));
				cdPhone = null;
			}
		});
	}
	
	

	/** 倒计时
	 */
	private void startCDEmail() {
		// Same flow as startCDPhone, but it uses the email timer, so the phone and email cooldowns
		// run independently.
		MyLog.e("test", "startCD: " + cdEmail);
		if (cdEmail == null) {
			cdEmail = new CountDown(CD_TIME * 1000, 1000, "bind");
			cdEmail.start();
		}
		cdEmail.setOnTimeContinueListener(new CountDown.onTimeContinueListener() {
			
			@Override
			public void onTime(int time) {
				canVeritySend = false;
				mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
				mVerityGet.setText(getString(R.string.usercenter_bind_verity_get_again)
						+ "(" + time + ")");
				mVerityGet.setTextColor(getResources().getColor(
						R.color.tab_text));
			}
		});
		cdEmail.setOnTimeOutListener(new CountDown.OnTimeoutListener() {
			@Override
			public void onTimeout() {
				canVeritySend = true;
				mVerityGet.setCompoundDrawablesWithIntrinsicBounds(
						getDrawable(R.drawable.ic_verity_send_able), null,
						null, null);
				mVerityGet.setText(getString(R.string.usercenter_bind_verity_get));
				mVerityGet.setTextColor(getResources().getColor(
						R.color.main2));
				cdEmail = null;
			}
		});
	}

	@Override
	public void onNotify(int fromId, int paramInt2, int paramInt3, Object paramObject) {

	}

	@Override
	protected void saveSettings() {
		
	}
}
