/*
 * First step of password recovery: the user types an account, and a non-empty trimmed value is
 * given a route, mail when it contains '@' or phone when phone registration is enabled, then
 * passed to JVFindPWDMainActivity in the "account" intent extra. The route, the code usage (2) and
 * the account are kept in public static fields, which the next screen reads when it asks for a
 * code. initSettings sets the usage and the instance, and freeMe puts all of them back to 0 and
 * null.
 */
package com.dratelor.login;

import android.content.Intent;
import android.text.Editable;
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
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.request.ResponseListener;
import com.dratelor.utils.EditTextUtil;

/**
 * 找回密码的第一个界面
 *
 */
public class JVFindPWDActivity extends BaseActivity implements ResponseListener{

	private EditText mAccount;
	private TextView mIllegalInfo;
	private Button mNext;
	private ImageButton mClear;
	/** 找回密码的账号 */
	public static String mAccountStr;
	/** 找回密码的途径，0-初始值,1-邮箱，2-手机 */
	public static int mRoute ;
	/** 验证码用途 */
	public static int mUsage;
	
	/**
	 * Set in initSettings and cleared in freeMe, so getInstance returns null outside that span.
	 */
	private static JVFindPWDActivity instance;
	public static JVFindPWDActivity getInstance(){
		return instance;
	}
	@Override
	protected void freeMe() {
		// After freeMe, a reader of these statics sees route 0, the initial value, and usage 0
		// instead of data left over from this flow.
		mRoute = 0;
		mUsage = 0;
		mAccountStr = null;
		instance = null;
	}

	@Override
	protected void initSettings() {
		instance = this;
		// 找回密码
		mUsage = 2;
	}

	private TopBarLayout topBarLayout;
	private TextView mTitle;
	private ImageButton mBack;
	
	@Override
	protected void initUi() {
		setContentView(R.layout.activity_findpwd_entrance);

		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
					R.string.login_find_title, this);
		}

		mAccount = (EditText) findViewById(R.id.find_input_account);
		mIllegalInfo = (TextView) findViewById(R.id.find_account_wrong);
		mNext = (Button) findViewById(R.id.find_next_btn);
		mClear = (ImageButton) findViewById(R.id.login_find_clear);
		// OEM关闭手机注册
		if (!OEMConsts.BOOLEAN_PHONE_REGISTER) {
			// With phone registration off, only accounts containing '@' get a route, so the hint
			// points the user to that kind of account.
			mAccount.setHint(R.string.login_register_account_hint_oem);
		}
		mNext.setOnClickListener(this);
		EditTextUtil.disableCopy(mAccount);
		
		listenEditText();
	}

	/**
	 * 账号不合法
	 * 
	 * @param isShow
	 */
	private void showIllegalInfo(boolean isShow) {
		// INVISIBLE rather than GONE keeps the message's space, so the layout does not shift when
		// it toggles.
		if (isShow) {
			mIllegalInfo.setVisibility(View.VISIBLE);
		} else {
			mIllegalInfo.setVisibility(View.INVISIBLE);
		}
	}
	
	/** 监听输入框 */
	private void listenEditText(){
		mAccount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear button shows only while the field has text; typing hides the format
				// error, but emptying the field leaves the error as it was.
				if(mAccount.getText().length()>0){
					mClear.setVisibility(View.VISIBLE);
					// 隐藏输入格式错误
					showIllegalInfo(false);
				}else{
					mClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		mClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the text fires afterTextChanged above, which hides this clear button
				// again.
				mAccount.setText("");
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.find_next_btn:
			// 隐藏输入格式错误
			showIllegalInfo(false);

			// Trimming makes an input of only spaces count as empty, so it shows the error instead
			// of opening the dialog.
			String account = mAccount.getText().toString().trim();
			if (account.length() > 0) {
				// The dialog opened here is closed by sendOrNotSendCode on each of its paths.
				createDialog(getString(R.string.login_register_check), false);
				httpCheckUserExist(account);
			} else {
				showIllegalInfo(true);
			}
			break;
		}
	}
	
	/** 用户是否存在 */
	private void httpCheckUserExist(String account) {
		// No server lookup is made; true is passed unconditionally, so the not-exist branch of
		// sendOrNotSendCode is not taken from this call.
		sendOrNotSendCode(true);
	}
	
	private void sendOrNotSendCode(boolean mFlag) {
		if (mFlag) {
			// The trimmed field text is stored and forwarded here. An '@'
			// sends it down the mail route (1). Anything else takes the phone route (2), or stops
			// here if phone registration is off.
			mAccountStr = mAccount.getText().toString().trim();
			// 需要发送验证码
			if (mAccountStr.contains("@")) {
				// 邮箱
				mRoute = 1;
			} else {
				// OEM关闭手机注册
				if (OEMConsts.BOOLEAN_PHONE_REGISTER) {
					// 手机
					mRoute = 2;
				} else {
					// 不支持的路线
					dismissDialog();
					// The return skips the dismissDialog at the end of the method, which is why
					// the dialog is closed just before it.
					ToastUtil.show(this, getString(R.string.login_find_account_not_exist));
					return;
				}
			}

			Intent intent = new Intent();
			intent.putExtra("account", mAccountStr);
			intent.setClass(JVFindPWDActivity.this, JVFindPWDMainActivity.class);
			startActivity(intent);
		} else {
			ToastUtil.show(JVFindPWDActivity.this, getString(R.string.login_find_account_not_exist));
		}
		dismissDialog();
	}
	
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public void onNotify(int requestType, int what, int type, Object obj) {

	}

	@Override
	public void onSuccess(String requestType, boolean result) {
		// Only the string "true" leads to the same routing as sendOrNotSendCode; any other value
		// shows the not-exist toast.
		if(requestType.equals("true")){
			mAccountStr = mAccount.getText().toString().trim();
			
			// 需要发送验证码
			if (mAccountStr.contains("@")) {
				// 邮箱
				mRoute = 1;
			} else {
				// OEM关闭手机注册
				if (OEMConsts.BOOLEAN_PHONE_REGISTER) {
					// 手机
					mRoute = 2;
				} else {
					// 不支持的路线
					dismissDialog();
					ToastUtil.show(this, getString(R.string.login_find_account_not_exist));
					return;
				}
			}

			Intent intent = new Intent();
			intent.putExtra("account", mAccountStr);
			intent.setClass(JVFindPWDActivity.this, JVFindPWDMainActivity.class);
			startActivity(intent);
		}else{
			ToastUtil.show(JVFindPWDActivity.this, getString(R.string.login_find_account_not_exist));
		}
		dismissDialog();
	}

	@Override
	public void onError(int status, String error) {
		// The error text from the listener is shown as given, and the dialog is closed.
		ToastUtil.show(this, error);
		dismissDialog();
	}

	@Override
	protected void saveSettings() {
		
	}
}
