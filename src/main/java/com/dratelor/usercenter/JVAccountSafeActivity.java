/*
 * Shows the account security screen: the masked bound phone and mail, links to password reset,
 * third-party binding and account deletion, a gesture-lock entry and a fingerprint-login switch.
 * onCreate reads the gesture state, builds the views, and then loadData fills in the phone and
 * mail. The bound flags that loadData sets decide whether tapping a row opens the bind screen or a
 * confirmation that leads to account verification. The fingerprint switch is stored per user name
 * in shared preferences and is turned on only after FingerAuthCallback reports a successful scan
 * started by openOrCloseFingerprint. Gesture results come back through onActivityResult, and a
 * UserDeleteEvent on the event bus closes the screen.
 */
package com.dratelor.usercenter;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.UserDeleteEvent;
import com.dratelor.commons.AccountUtils;
import com.dratelor.login.CryptoObjectHelper;
import com.dratelor.person.consts.OEMConsts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号安全
 */
public class JVAccountSafeActivity extends BaseActivity {
	private LinearLayout mResetPwd;// 重设密码
	private LinearLayout mBindPhone;// 绑定手机
	private TextView mBindedPhone;
	private ImageView mPhoneRight;
	private LinearLayout mBindEmail;// 绑定邮箱
	private TextView mBindedEmail;
	private ImageView mMailRight;
	private LinearLayout mBindThirdPlatForm;// 第三方绑定
	private View bindPhoneDivider;

	private OptionItemView opt_delete_user;

	/**
	 * Sent as the "type" extra to the bind and verify screens. showChangeTip also uses it to pick
	 * the wording, where any value other than BIND_EMAIL gets the phone wording.
	 */
	public static final int BIND_PHONE = 0;
	public static final int BIND_EMAIL = 1;

	/**
	 * One request code serves both the bind screen and the verify screen opened from the change
	 * confirmation.
	 */
	public static final int USERCENTER_BIND_SUCCESS = 103;
	private OptionItemView gesture_itemview;
	/**
	 * True when a gesture is stored. It is set in onCreate from GestureUtil and updated from the
	 * gesture screens' results, and it chooses which gesture screen a tap opens.
	 */
	private boolean isGestureOpen = false;//是否开启手势
	public static final int REQUEST_CODE_FOR_SET_GESTURE_PWD = 1001;
	public static final int REQUEST_CODE_FOR_MANAGE_GESTURE_PWD = 1002;
	/**
	 * Written only by setPhone and setMail. onClick reads these flags, so they reflect the values
	 * from the most recent loadData.
	 */
	private boolean mPhoneIsBind;// 手机号是否绑定
	private boolean mEmailIsBind;// 邮箱是否绑定
	private TextView mNickName;
	private TextView mShowName;
	/**
	 * Mirrors the per-user preference. On a confirmed close or a successful scan it is written
	 * together with the switch and the stored value.
	 */
	private boolean isFingerPrintOpen;
	private OptionItemView fingerPrintItemView;

	@Override
	protected void initSettings() {
		// The guard avoids a second registration, which EventBus rejects with an exception, if
		// initSettings runs while this screen is already registered.
		if (!EventBus.getDefault().isRegistered(this)) {//加上判断 
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Delivered on the main thread, so finish runs on the UI thread for any UserDeleteEvent posted
	 * while this screen is registered.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UserDeleteEvent event) {
		finish();
	}

	@Override
	protected void initUi() {
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_jv_account_safe);
		// A null or empty stored gesture counts as no gesture lock.
		if (TextUtils.isEmpty(GestureUtil.getGesture())) {
			isGestureOpen = false;
		} else {
			isGestureOpen = true;
		}
		Log.i("设置手势", "手势是否开启：" + isGestureOpen);
		initTopBar();
		initView();
		// initView must run before loadData, because setPhone and setMail write into the views it
		// looks up.
		loadData();
	}

	private void loadData() {
		setPhone();
		setMail();
	}

	/**
	 * Re-reads the bound phone and mail every time the screen returns, including after the bind
	 * and verify screens, which no onActivityResult branch handles.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	private void initView() {
		mResetPwd = (LinearLayout) findViewById(R.id.usercenter_resetpwd);
		mResetPwd.setOnClickListener(this);

		mBindPhone = (LinearLayout) findViewById(R.id.usercenter_bindphone);
		mBindPhone.setOnClickListener(this);
		mBindedPhone = (TextView) findViewById(R.id.usercenter_main_bindphone);
		mPhoneRight = (ImageView) findViewById(R.id.usercenter_phone_right);
		bindPhoneDivider = findViewById(R.id.bind_phone_divider);
		// When the OEM flag turns phone binding off, both the row and its divider are hidden, so
		// the phone branch of onClick cannot be reached.
		if (!OEMConsts.BOOLEAN_BIND_PHONE) {
			mBindPhone.setVisibility(View.GONE);
			bindPhoneDivider.setVisibility(View.GONE);
		}

		mBindEmail = (LinearLayout) findViewById(R.id.usercenter_bindemail);
		mBindEmail.setOnClickListener(this);
		mBindedEmail = (TextView) findViewById(R.id.usercenter_main_bindemail);
		mMailRight = (ImageView) findViewById(R.id.usercenter_mail_right);
		mBindThirdPlatForm = (LinearLayout) findViewById(R.id.usercenter_unbind);
		mBindThirdPlatForm.setOnClickListener(this);

		//指纹登陆
		fingerPrintItemView = (OptionItemView) findViewById(R.id.fingerprint_itemview);
		// The key ends with the stored user name, so each account keeps its own fingerprint
		// setting, which defaults to off.
		isFingerPrintOpen = MySharedPreference.getBoolean(
				"isFingerPrintOpen-" + MySharedPreference.getString("UserName"),
				false);
		// The row is shown whenever the hardware exists, even with no enrolled finger or no secure
		// lock screen. supportFingerprint catches those cases when the row is tapped.
		if (needShowFingerprint(this)) {
			fingerPrintItemView.setChecked(isFingerPrintOpen);
			fingerPrintItemView.setVisibility(View.VISIBLE);
		} else {
			fingerPrintItemView.setVisibility(View.GONE);
		}
		fingerPrintItemView.setOnClickListener(this);

		gesture_itemview = (OptionItemView) findViewById(R.id.gesture_itemview);
		gesture_itemview.setOnClickListener(this);
		if (isGestureOpen) {
			gesture_itemview.setContent(getResources().getString(R.string.gesture_has_open));
		} else {
			gesture_itemview.setContent(getResources().getString(R.string.gesture_no_open));
		}
		opt_delete_user = (OptionItemView) findViewById(R.id.opt_delete_user);
		opt_delete_user.setOnClickListener(this);
	}

	private void initTopBar() {
		TopBarLayout topBarView = getTopBarView();
		if (topBarView != null) {
			// Passing this as the listener routes the top bar's left button into onClick, where
			// the left_btn branch finishes the screen.
			topBarView.setTopBar(R.drawable.selector_back_icon, -1, getResources().getString(R.string.account_safe), this);
			topBarView.setTitleColor(Color.BLACK);
		}
	}

	@Override
	protected void freeMe() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int viewId = v.getId();
		// Dispatches on the clicked view id. For the phone and mail rows, the bound flags choose
		// between the bind screen for a new binding and a confirmation that first sends the user
		// to verify the account.
		if (viewId == R.id.usercenter_resetpwd) {
			// 重设密码
			intent = new Intent();
			intent.setClass(this, JVResetPwdActivity.class);
			startActivity(intent);
		} else if (viewId == R.id.left_btn) {
			// 左上角返回键
			finish();
		} else if (viewId == R.id.usercenter_bindphone) {
			// 绑定手机
			if (mPhoneIsBind) {
				// The dialog shows the masked number from changePhoneNumber, not the full value.
				showChangeTip(BIND_PHONE, changePhoneNumber(AccountUtils.getInstance().getPhone()));
			} else {
				intent = new Intent();
				intent.putExtra("type", BIND_PHONE);
				intent.setClass(this, JVUsercenterBindActivity.class);
				startActivityForResult(intent, USERCENTER_BIND_SUCCESS);
			}
		} else if (viewId == R.id.usercenter_bindemail) {
			// 绑定邮箱
			if (mEmailIsBind) {
				showChangeTip(BIND_EMAIL, hideEmail(AccountUtils.getInstance().getMail()));
			} else {
				intent = new Intent();
				intent.putExtra("type", BIND_EMAIL);
				intent.setClass(this, JVUsercenterBindActivity.class);
				startActivityForResult(intent, USERCENTER_BIND_SUCCESS);
			}
		} else if (viewId == R.id.usercenter_unbind) {
			// 第三方绑定
			intent = new Intent();
			intent.setClass(this, JVBindThirdPlatFormActivity.class);
			startActivity(intent);
		} else if (viewId == R.id.fingerprint_itemview) {
			openOrCloseFingerprint();
		} else if (viewId == R.id.gesture_itemview) {
			if (isGestureOpen) {//管理手势密码
				intent = new Intent(JVAccountSafeActivity.this, JVGestureManagementActivity.class);
				startActivityForResult(intent, REQUEST_CODE_FOR_MANAGE_GESTURE_PWD);
			} else {
				intent = new Intent(JVAccountSafeActivity.this, JVSetGesturePwdActivity.class);
				startActivityForResult(intent, REQUEST_CODE_FOR_SET_GESTURE_PWD);
			}
		} else if (viewId == R.id.opt_delete_user) {//注销账号
			intent = new Intent(JVAccountSafeActivity.this, JVUserDeleteDesActivity.class);
			startActivity(intent);
		}
	}

	private void openOrCloseFingerprint() {
		// The switch state, not isFingerPrintOpen, decides the direction. A checked switch asks to
		// confirm turning the setting off; an unchecked one starts a scan.
		if (fingerPrintItemView.isChecked()) {
			//关闭
			CustomDialog.Builder builder = new CustomDialog.Builder(JVAccountSafeActivity.this);
			builder.setMessage(R.string.finger_sure_to_close_finger_login)
					.setNegativeButton(
							getString(R.string.cancel),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							})
					.setPositiveButton(
							getString(R.string.sure),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
									// Turning the setting off needs no scan. The field, the switch
									// and the per-user preference are all updated at once.
									isFingerPrintOpen = false;
									fingerPrintItemView.setChecked(isFingerPrintOpen);
									MySharedPreference.putBoolean("isFingerPrintOpen-" + MySharedPreference.getString("UserName"),
											isFingerPrintOpen);
									ToastUtil.show(JVAccountSafeActivity.this, R.string.finger_login_close);
								}
							});
			CustomDialog dialog = builder.create();
			dialog.show();
		} else {
			//开启
			if (supportFingerprint(this, true)) {
				try {
					FingerprintManagerCompat manager = FingerprintManagerCompat.from(this);
					CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
					// A cancelled signal cannot be reused, so after the prompt's cancel button a
					// new one is created before scanning again.
					if (mCancellationSignal.isCanceled()) {
						mCancellationSignal = new CancellationSignal();
					}
					// The scan result arrives asynchronously in FingerAuthCallback. The prompt
					// shown next is later updated or dismissed by those callbacks.
					manager.authenticate(cryptoObjectHelper.buildCryptoObject(),
							0, mCancellationSignal, new FingerAuthCallback(), null);
					showOpenFingerPrintDialog(getResources().getString(R.string.finger_please_verify_has_entered_finger));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 显示更改绑定手机/邮箱的提示
	 * 
	 * @param type
	 *            :更改的类型，手机/邮箱
	 * @param arg
	 *            :旧的手机号或者邮箱。
	 */
	public void showChangeTip(final int type, String arg) {
		// arg, the already masked old value, is substituted into the chosen string with
		// String.format.
		String content = "";
		if (type == BIND_EMAIL) {
			content = String.format(getResources().getString(R.string.sure_to_change_bind_mail), arg);
		} else {
			content = String.format(getResources().getString(R.string.sure_to_change_bind_phone), arg);
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(JVAccountSafeActivity.this);
		builder.setTitle(com.draneto.CloudSee.play.R.string.tips);
		builder.setMessage(content);
		builder.setNegativeButton(com.draneto.CloudSee.play.R.string.cancel,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// Confirming does not change the binding here. It opens the verify screen with the same
		// type under the bind request code.
		builder.setPositiveButton(com.draneto.CloudSee.play.R.string.sure,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.putExtra("type", type);
						intent.setClass(JVAccountSafeActivity.this, JVVerifyAccountActivity.class);
						startActivityForResult(intent, USERCENTER_BIND_SUCCESS);
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	// 设置手机号 显示
	private void setPhone() {
		String phoneText = AccountUtils.getInstance().getPhone();
		// A null or empty phone shows the unbound text and clears the bound flag. The arrow stays
		// visible in both branches.
		if (TextUtils.isEmpty(phoneText)) {
			mBindedPhone.setText(getString(R.string.usercenter_main_unbind_phone));
			mBindedPhone.setAlpha(1);
			mPhoneRight.setVisibility(View.VISIBLE);
			mPhoneIsBind = false;
		} else {
			String phone = changePhoneNumber(phoneText); // 隐藏中间四位
			mBindedPhone.setText(phone);
			mBindedPhone.setTextColor(getResources().getColor(R.color.tab_text));
			mPhoneRight.setVisibility(View.VISIBLE);
			mPhoneIsBind = true;
		}
	}

	// 设置邮箱 显示； 手机/邮箱 :需要中间部分显示 "*"
	private void setMail() {
		String mailText = AccountUtils.getInstance().getMail();
		if (TextUtils.isEmpty(mailText)) {
			mBindedEmail.setText(getString(R.string.usercenter_main_unbind_mail));
			mBindedEmail.setAlpha(1);
			mMailRight.setVisibility(View.VISIBLE);
			mEmailIsBind = false;
		} else {
			String mail = hideEmail(mailText);
			mBindedEmail.setText(mail);
			mBindedEmail.setTextColor(getResources().getColor(R.color.tab_text));
			mMailRight.setVisibility(View.VISIBLE);
			mEmailIsBind = true;
		}

	}

	@Override
	protected void saveSettings() {
	}


	CustomDialog openFingerPrintDialog;
	CancellationSignal mCancellationSignal = new CancellationSignal();

	/**
	 * Checks only the API level and the hardware, unlike supportFingerprint, which also requires a
	 * secure lock screen and an enrolled finger.
	 */
	public static boolean needShowFingerprint(Context context) {
		//Android M以下版本
		if (Build.VERSION.SDK_INT < 23) {
			return false;
		}

		KeyguardManager km = context.getSystemService(KeyguardManager.class);
		FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);

		//检查硬件
		return manager.isHardwareDetected();
	}

	/**
	 * Checks run in order and stop at the first failure: API level, hardware, secure keyguard,
	 * then enrolled fingerprints. Only the last two show the settings dialog when toast is true;
	 * the first two return false silently.
	 */
	public boolean supportFingerprint(Context context, boolean toast) {
		//Android M以下版本
		if (Build.VERSION.SDK_INT < 23) {
			return false;
		}

		KeyguardManager km = context.getSystemService(KeyguardManager.class);
		FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);

		//检查硬件
		if (!manager.isHardwareDetected()) {
			return false;
		}

		//系统是否设置锁屏（锁屏情况下才能使用指纹）
		if (!km.isKeyguardSecure()) {
			if (toast) {
				showNoFingerPrintDialog();
			}
			return false;
		}

		//是否录入过指纹
		if (!manager.hasEnrolledFingerprints()) {
			if (toast) {
				showNoFingerPrintDialog();
			}
			return false;
		}
		return true;
	}

	public void showNoFingerPrintDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(JVAccountSafeActivity.this);
		builder.setTitle(R.string.tips);
		builder.setMessageStyle(2);
		builder.setMessages(R.string.finger_can_not_be_used, R.string.finger_enter_set_add_finger).setNegativeButton(
				getString(R.string.cancel),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(getString(R.string.finger_go_to_open),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_SETTINGS);
						startActivity(intent);
						dialog.dismiss();
					}
				});
		// Stored in the same field as the scan prompt, so showOpenFingerPrintDialog and the auth
		// callbacks see whichever of the two was created last.
		openFingerPrintDialog = builder.create();
		openFingerPrintDialog.setCancelable(true);
		openFingerPrintDialog.show();
	}

	public void showOpenFingerPrintDialog(String msg) {
		// If a dialog in that field is still showing, only its message changes. Repeated help or
		// failure callbacks therefore reuse one dialog instead of stacking new ones.
		if (openFingerPrintDialog != null && openFingerPrintDialog.isShowing()) {
			openFingerPrintDialog.setCustomMessage(msg);
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(JVAccountSafeActivity.this);
			builder.setMessage(msg).setNegativeButton(
					getString(R.string.cancel),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling the signal stops the pending scan. The callback then
							// reports the cancel through onAuthenticationError, which takes no
							// action for it.
							if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
								mCancellationSignal.cancel();
							}
							dialog.dismiss();
						}
					});
			openFingerPrintDialog = builder.create();
			openFingerPrintDialog.setCenterImg(R.drawable.ic_finger_printer_tip);
			// Not cancelable, so the prompt closes only through its cancel button or through the
			// lockout and success callbacks.
			openFingerPrintDialog.setCancelable(false);
			openFingerPrintDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both gesture screens return a boolean "result" extra. A null data intent leaves the row
		// and isGestureOpen unchanged.
		if (requestCode == REQUEST_CODE_FOR_SET_GESTURE_PWD) {
			if (data != null) {
				boolean isHasSet = data.getBooleanExtra("result", false);
				if (isHasSet) {
					gesture_itemview.setContent(getResources().getString(R.string.gesture_has_open));
					isGestureOpen = true;
				} else {
					gesture_itemview.setContent(getResources().getString(R.string.gesture_no_open));
					isGestureOpen = false;
				}
			}
		} else if (requestCode == REQUEST_CODE_FOR_MANAGE_GESTURE_PWD) {
			if (data != null) {
				boolean isClosed = data.getBooleanExtra("result", false);
				if (isClosed) {
					gesture_itemview.setContent(getResources().getString(R.string.gesture_has_open));
					isGestureOpen = true;
				} else {
					gesture_itemview.setContent(getResources().getString(R.string.gesture_no_open));
					isGestureOpen = false;
				}
			}
		}
	}

	/**
	 * 手机中间四位数以 "****"代替
	 */
	public String changePhoneNumber(String phoneNumber) {
		String number = "";
		// Keeps the first three and last four characters, so 12345678901 becomes 123****8901. For
		// five or six characters the kept parts overlap, so 12345 becomes 123****2345. Four
		// characters or fewer are returned unchanged.
		if (phoneNumber.length() > 4) {
			number = phoneNumber.substring(0, 3)
					+ "****"
					+ phoneNumber.substring(phoneNumber.length() - 4,
					phoneNumber.length());
		} else {
			number = phoneNumber;
		}
		return number;
	}

	/**
	 * 邮箱前后缀部分显示，中间*
	 */
	public String hideEmail(String emailText) {
		return emailText.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
	}

	/**
	 * Receives the results of the scan started in openOrCloseFingerprint. Each callback updates or
	 * closes openFingerPrintDialog.
	 */
	class FingerAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
		@Override
		public void onAuthenticationError(int errMsgId,
										  CharSequence errString) {
			super.onAuthenticationError(errMsgId, errString);
			// 5: 已取消；7、9: 尝试次数过多被锁定
			switch (errMsgId) {
				case 5:
					break;
				case 7:
				case 9:
					if (openFingerPrintDialog != null && openFingerPrintDialog.isShowing()) {
						openFingerPrintDialog.dismiss();
					}
					ToastUtil.show(JVAccountSafeActivity.this, R.string.finger_try_times_out);
					break;
			}
		}

		@Override
		public void onAuthenticationHelp(int helpMsgId,
										 CharSequence message) {
			super.onAuthenticationHelp(helpMsgId, message);
			// Empty help text is skipped, so the prompt keeps its previous message.
			if (!"".equalsIgnoreCase(message.toString())) {
				showOpenFingerPrintDialog(message.toString());
			}
		}

		@Override
		public void onAuthenticationSucceeded(
				FingerprintManagerCompat.AuthenticationResult result) {
			super.onAuthenticationSucceeded(result);
			try {
				// Only a successful scan turns the setting on. The field, the switch and the
				// per-user preference are updated before the prompt closes.
				isFingerPrintOpen = true;
				fingerPrintItemView.setChecked(isFingerPrintOpen);
				MySharedPreference.putBoolean("isFingerPrintOpen-" + MySharedPreference.getString("UserName"),
						isFingerPrintOpen);

				if (openFingerPrintDialog != null && openFingerPrintDialog.isShowing()) {
					openFingerPrintDialog.dismiss();
				}
				ToastUtil.show(JVAccountSafeActivity.this, R.string.finger_login_open);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAuthenticationFailed() {
			super.onAuthenticationFailed();
			// A failed match does not end the scan, so the prompt stays open and shows a retry
			// message.
			showOpenFingerPrintDialog(getResources().getString(R.string.finger_verify_failed_try_again));
		}
	}
}
