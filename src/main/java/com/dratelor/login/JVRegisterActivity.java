/*
 * Collects the account name for a new registration, accepts it as an e-mail address or, when phone
 * registration is enabled, as a mobile number, and forwards it to the details page. The static
 * instance, mUsage and mRoute are set here and read by the next page. mRoute becomes 1 for e-mail
 * and 2 for phone during validation, and freeMe resets both statics to 0. The existence check is a
 * local stub that always takes the not-registered path, so a legal account goes straight on.
 */
package com.dratelor.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.CommonUtil;
import com.dratelor.person.consts.OEMConsts;

import java.util.Properties;

/**
 * 注册页-帐号设置页
 *
 */
public class JVRegisterActivity extends BaseActivity {
	
	/**
	 * Static handle to the live page, set in initSettings and cleared in freeMe; checkAccountLegal
	 * reads the error strings through it, so it is null outside that window.
	 */
	private static JVRegisterActivity instance;
	public static JVRegisterActivity getInstance(){
		return instance;
	}
	
	private TopBarLayout topBarLayout;
	
	private EditText mAccount;
	private Button mNext;
	private ImageButton mClear;
	private TextView mReturnToLogin;
	private TextView mAccountIllegal;
	private View mBack2Login;
	
	/**
	 * Public statics shared with JVRegisterRegistActivity, which passes them to the code and
	 * register requests; mUsage is fixed at 1 here and mRoute is set only by a successful
	 * checkAccountLegal.
	 */
	public static int mUsage;
	public static int mRoute;
	
	public String mWrongEmail;
	public String mAccountIsExist;
	private String mFrom;

	@Override
	protected void initSettings() {
		instance = this;
		// 账号问题提示
		mWrongEmail = getString(R.string.login_register_wrong_email);
		mAccountIsExist = getString(R.string.login_register_wrong_exist);
		mUsage = 1;
		// A non-empty "from" extra hides the back-to-login link and is forwarded to the next page,
		// where it picks the page opened after registration.
		mFrom=getIntent().getStringExtra("from");
		Properties properties=new Properties();
		properties.put("classify", "进入注册界面");
	}

	@Override
	protected void saveSettings() {

	}

	@Override
    protected void freeMe() {
    	mUsage=0;
    	mRoute=0;
    	mAccount=null;
    	instance=null;
    }

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_login_register);
		mAccount = (EditText) findViewById(R.id.register_input_account);
		mNext = (Button) findViewById(R.id.register_next_btn);
		mClear = (ImageButton) findViewById(R.id.login_regist_clear);
		mReturnToLogin = (TextView) findViewById(R.id.register_login_btn);
		mAccountIllegal = (TextView) findViewById(R.id.register_account_wrong);
		mBack2Login = findViewById(R.id.ll_back2login);
		// 有来源时隐藏"返回到登录界面"
		if(!TextUtils.isEmpty(mFrom)){
			mBack2Login.setVisibility(View.GONE);
		}
		if(!OEMConsts.BOOLEAN_PHONE_REGISTER)
			mAccount.setHint(R.string.login_register_account_hint_oem);
		
		
		mNext.setOnClickListener(this);
		mReturnToLogin.setOnClickListener(this);

		listenEditText();

		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
					getString(R.string.login_register_regist),this);
		}
		topBarLayout.setTitleColor(Color.BLACK);
	}

	// 监听输入框的变化
	private void listenEditText() {
		mAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text shows the clear button and hides an earlier error; emptying
				// the field hides the button but leaves a shown error in place.
				if (mAccount.getText().length() > 0) {
					mClear.setVisibility(View.VISIBLE);
					showIllegal(null);
				} else {
					mClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		// 清除按钮
		mClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAccount.setText("");
			}
		});
	}

	// 检查账号是否合法
	private boolean checkAccountLegal(String account) {
		// 输入的是否合法
		boolean isLegal = true;
		showIllegal(null);
		if (TextUtils.isEmpty(account)) {
			if(OEMConsts.BOOLEAN_PHONE_REGISTER)
				showIllegal(getString(R.string.login_register_account_hint));
			else
				showIllegal(getString(R.string.login_register_account_hint_oem));
			return false;
		} else {
			// An @ selects the e-mail check whatever the phone flag says, so "a@b" never reaches
			// the mobile check.
			if (account.contains("@")) {
				isLegal = CommonUtil.isEmailFormatLegal(account);
				if (!isLegal) {
					showIllegal(getInstance().mWrongEmail);
					return false;
				} else {
					mRoute = 1;
				}
			} else {
				// Without an @, the account is accepted only as a mobile number and only when
				// phone registration is on; otherwise the wrong e-mail message is shown.
				if (OEMConsts.BOOLEAN_PHONE_REGISTER) {
					// Reads the field again; the value equals the trimmed account that onNextClick
					// passed in.
					isLegal = CommonUtil.isMobileFormatLegal(mAccount
							.getText().toString().trim());
					if (isLegal) {
						showIllegal(null);
						mRoute = 2;
						return true;
					} else {
						return false;
					}
				} else {
					isLegal = false;
					showIllegal(getInstance().mWrongEmail);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * if message is null or empty,will not show a warn.<br>
	 * else will show a warn tip.
	 */
	public void showIllegal(String message) {
		if (TextUtils.isEmpty(message)) {
			mAccountIllegal.setText("");
			mAccountIllegal.setVisibility(View.INVISIBLE);
		} else {
			mAccountIllegal.setText(message);
			mAccountIllegal.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left_btn) {
			finish();

		} else if (id == R.id.register_next_btn) {// 下一步按钮
			onNextClick();

		} else if (id == R.id.register_login_btn) {// 返回登录
			// REORDER_TO_FRONT brings an existing login page forward instead of stacking a new
			// one, and finish removes this page.
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(this, JVLoginActivity.class);
			startActivity(intent);
			finish();
		}

	}

	private void onNextClick() {
		String account = mAccount.getText().toString().trim();
		boolean isAccountLegal = checkAccountLegal(account);
		if (isAccountLegal) {// 判断账号格式是否正确
			// 显示加载
			createDialog(getString(R.string.login_find_account_check),false);
			httpCheckUserExist(account);
		}
	}

	/**
	 * 帐号是否存在的检查，当前直接按不存在处理
	 */
	private void httpCheckUserExist(String account) {

		boolean isAccountExist = false;
		sendOrNotSendCode(isAccountExist);
	}

	/**
	 * 账号存在提示错误。不存在跳转下一页。
	 */
	private void sendOrNotSendCode(boolean needSynch) {
		if (needSynch) {
			// 账号存在提示已经注册过
			ToastUtil.show(this, getString(R.string.login_register_wrong_exist));
		} else {
			Intent intent = new Intent();
			// The trimmed field text goes out as "account"; the next page shows it and submits it
			// for the code and the registration.
			intent.putExtra("from", mFrom);
			intent.putExtra("account", mAccount.getText().toString().trim());
			intent.setClass(this, JVRegisterRegistActivity.class);
			// 账号不存在跳转下一页面
			startActivity(intent);
		}
		dismissDialog();
	}

	@Override
	public void onNotify(int vid, int sid, int ec, Object payload) {
		
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object payload) {
		
	}

}
