/*
 * Account cancellation page that proves ownership of a phone number or email with a verification
 * code, then asks the server to cancel the account. The intent extra "type" picks phone or email,
 * which sets the input filter, hint, error text and request routing. Text watchers keep two flags
 * that gate both buttons. Sending a code goes through JacJni with this activity as listener; on
 * success it starts a 60-second resend countdown held in static fields, so the countdown survives
 * leaving and reopening the page. Submitting calls doCancel, and on success a non-cancelable
 * dialog deletes stored device IPs and returns to the login guide.
 */
package com.dratelor.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.DeviceSettingsUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.login.JVLoginGuideActivity;
import com.dratelor.request.JacJni;
import com.dratelor.request.ResponseListener;

public class JVUsercenterDeleteActivity extends BaseActivity implements ResponseListener {

    /**
     * 绑定：手机
     */
    private static final int BIND_PHONE = 0;
    /**
     * 绑定：邮箱
     */
    private static final int BIND_EMAIL = 1;

    /**
     * BIND_PHONE or BIND_EMAIL from the "type" extra, phone by default. Several branches below
     * treat any non-phone value as email.
     */
    private int bindType;

    /**
     * 标题栏
     */
    private TopBarLayout topBarLayout;
    private EditText mAccount, mVerity;
    private ImageButton mClear;
    private Button mBindNow;
    private TextView mVerityGet, mIllegal;

    /**
     * 输入错误时的文案提示
     */
    private String mAccountIllegal;
    /**
     * 输入的是手机还是邮箱
     */
    private String sBindType, sInputAccount;

    /**
     * 是否已输入正确帐号
     */
    private boolean mAccountOk;
    /**
     * 是否已输入验证码
     */
    private boolean mVerityOk;

    /**
     * Shared by every instance of this page, one per account type, so a running countdown and the
     * account it was started for outlive the activity. Each is reset to null when its countdown
     * finishes.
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
     * Resend interval in seconds. It is multiplied by 1000 to give the 60000 ms total passed to
     * CountDown, with a 1000 ms tick.
     */
    private static final int CD_TIME = 60;

    /**
     * 30分钟有效
     */
    private static final int VERITY_TIME = 30 * 60;

    /**
     * 是否可以重发验证码
     */
    private boolean canVeritySend = true;

    /**
     * 提交验证请求时需要
     */
    private int mUsage, mRoute;

    private CustomDialog mDialog;

    @Override
    protected void initSettings() {
        bindType = getIntent().getIntExtra("type", BIND_PHONE);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_usercenter_delete);

        mAccount = (EditText) findViewById(R.id.usercenter_bind_account);
        mVerity = (EditText) findViewById(R.id.usercenter_bind_verity);
        mBindNow = (Button) findViewById(R.id.usercenter_acc_cancel);
        mVerityGet = (TextView) findViewById(R.id.usercenter_bind_verity_get);
        mIllegal = (TextView) findViewById(R.id.usercenter_bind_ilegal);
        mClear = (ImageButton) findViewById(R.id.usercenter_bind_eye);

        switch (bindType) {
            case BIND_PHONE:
                // Phone input is capped at 11 characters; email input has no length filter.
                mAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                sBindType = getString(R.string.usercenter_main_bindphone);
                sInputAccount = getString(R.string.usercenter_bindphone_number);
                mAccountIllegal = getString(R.string.login_register_wrong_phone);
                // Both types use usage 5; the route is 2 for phone and 1 for email. Both values go
                // straight into sendVeriyCode.
                mUsage = 5;
                mRoute = 2;
                break;
            case BIND_EMAIL:
                sBindType = getString(R.string.usercenter_main_bindemail);
                sInputAccount = getString(R.string.usercenter_bindemail_address);
                mAccountIllegal = getString(R.string.login_register_wrong_email);
                mUsage = 5;
                mRoute = 1;
                break;
        }

        listenEditText();
        mVerity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mIllegal.setText("");
                mIllegal.setVisibility(View.INVISIBLE);
                // Any non-empty code counts as entered; its format is not checked here. Editing
                // the code also clears the current warning.
                mVerityOk = !TextUtils.isEmpty(mVerity.getText().toString());
            }
        });
        mBindNow.setOnClickListener(this);
        mVerityGet.setOnClickListener(this);

        mAccount.setHint(sInputAccount);

        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.back_ic, -1, R.string.usercenter_main_account_cancel, this);
        }

        // Reopening while a countdown is still running rebinds it to this page's views and
        // restores the account the code was sent to. A stopped countdown is dropped, so the next
        // send starts a fresh one.
        if (bindType == BIND_PHONE) {
            if (cdPhone != null) {
                if (cdPhone.isRunning) {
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

        // The stored email prefills the field only when a restored countdown has not already
        // filled it, so the countdown's account wins.
        String mail = AccountUtils.getInstance().getMail();
        if (bindType == BIND_EMAIL && TextUtils.isEmpty(mAccount.getText())) {
            mAccount.setText(mail);
        }
    }

    private void listenEditText() {
        mAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text.
                if (mAccount.getText().length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.INVISIBLE);
                }
                // Revalidates the full text on every edit; ok stays false for a bindType that
                // matches neither case.
                boolean ok = false;
                switch (bindType) {
                    case BIND_PHONE:
                        ok = CommonUtil.isMobileFormatLegal(mAccount.getText().toString());
                        break;
                    case BIND_EMAIL:
                        ok = CommonUtil.isEmailFormatLegal(mAccount.getText().toString());
                        break;
                }
                // Only the look of the send-code button changes here. The click itself is gated by
                // mAccountOk and canVeritySend in onClick.
                if (ok) {
                    mAccountOk = true;
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_verity_send_able), null, null,
                            null);
                    mVerityGet.setTextColor(getResources().getColor(R.color.main2));
                } else {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_verity_send_disable), null, null,
                            null);
                    mVerityGet.setTextColor(getResources().getColor(R.color.tab_text));
                    mAccountOk = false;
                }
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAccount.setText("");
            }
        });

    }

    /**
     * 弹出普通的提醒对话框
     *
     */
    private void showCustomDialog(int msg) {
        // The dialog is built once and cached, so it keeps the message passed on the first call;
        // later calls only show it again.
        if (mDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(getString(msg));

            builder.setPositiveButton(com.draneto.CloudSee.play2.R.string.sure, new android.content.DialogInterface.OnClickListener() {
                // Confirming deletes stored device IPs, closes every other activity and opens the
                // login guide. Only after the login guide has been started does it finish the
                // activity that ActivityManager reports as current.
                public void onClick(DialogInterface dialog, int which) {
                    mDialog.dismiss();
                    DeviceSettingsUtil.deleteAllIp(DeviceUtil.getDeviceList());

                    ActivityManager.getInstance().popAllActivityExceptThis();
                    Intent intent = new Intent();
                    intent.setClass(JVUsercenterDeleteActivity.this, JVLoginGuideActivity.class);
                    startActivity(intent);
                    ActivityManager.getInstance().currentActivity().finish();
                }
            });

            //点击空白区域不能取消
            mDialog = builder.create();
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    protected void freeMe() {
        // Unhooks this page from its running countdown. Ticks no longer touch its views, and the
        // timeout only clears the static field through a listener that holds no activity
        // reference. Only the countdown for this page's type is rebound.
        if (bindType == BIND_PHONE && cdPhone != null) {
            cdPhone.setOnTimeContinueListener(null);
            cdPhone.setOnTimeOutListener(IDLE_PHONE_TIMEOUT_LISTENER);
        } else if (bindType != BIND_PHONE && cdEmail != null) {
            cdEmail.setOnTimeContinueListener(null);
            cdEmail.setOnTimeOutListener(IDLE_EMAIL_TIMEOUT_LISTENER);
        }
    }

    /**
     * 错误文案提示
     *
     */
    private void showWarn(String text) {
        // A null or empty text hides the warning line; onSuccess and onError pass null to clear
        // it.
        if (TextUtils.isEmpty(text)) {
            mIllegal.setText("");
            mIllegal.setVisibility(View.INVISIBLE);
        } else {
            mIllegal.setText(text);
            mIllegal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.left_btn) {
            finish();

        } else if (i == R.id.usercenter_bind_verity_get) {
            // While the resend countdown runs, taps are ignored without any message.
            if (!canVeritySend) {
                return;
            }

            if (!mAccountOk) {
                showWarn(mAccountIllegal);
                return;
            }

            // The progress dialog is dismissed in this activity's onSuccess or onError, which
            // receive the sendVeriyCode result.
            createDialog(getString(R.string.login_find_verity_send), true);

            JacJni.getInstance().sendVeriyCode(mAccount.getText().toString(), null, mUsage, mRoute, VERITY_TIME, this);

        } else if (i == R.id.usercenter_acc_cancel) {
            // The old warning is cleared first, so only the first failing check below is shown.
            mIllegal.setVisibility(View.INVISIBLE);
            mIllegal.setText("");

            if (!mAccountOk) {
                showWarn(mAccountIllegal);
                return;
            }

            if (!mVerityOk) {
                showWarn(getString(R.string.login_register_register_verity));
                return;
            }

            createDialog(getString(R.string.usercenter_reset_commit), false);
            // doCancel reports to its own listener, not to this activity's onSuccess/onError,
            // which handle only the send-code result.
            JacJni.getInstance().doCancel(mAccount.getText().toString(), mVerity.getText().toString(), new ResponseListener() {
                @Override
                public void onSuccess(String data, boolean failover) {
                    showCustomDialog(R.string.usercenter_main_account_cancel_success);
                    dismissDialog();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtil.show(JVUsercenterDeleteActivity.this, R.string.usercenter_main_account_cancel_failed);
                    dismissDialog();
                }
            });
        }
    }

    @Override
    public void onSuccess(String data, boolean failover) {
        // Code sent: starts the countdown for the current type and records the account, so
        // reopening the page within 60 seconds refills the field with it.
        dismissDialog();

        switch (bindType) {
            case BIND_PHONE:
                ToastUtil.show(JVUsercenterDeleteActivity.this,
                        String.format(getString(R.string.login_find_verity_sent), getString(R.string.phone)));
                // startCDPhone must run before setName because it creates cdPhone when the field
                // is null. If a countdown already exists, it only rebinds the listeners.
                startCDPhone();
                cdPhone.setName(mAccount.getText().toString());
                break;
            case BIND_EMAIL:
                ToastUtil.show(JVUsercenterDeleteActivity.this,
                        String.format(getString(R.string.login_find_verity_sent), getString(R.string.mail)));
                startCDEmail();
                cdEmail.setName(mAccount.getText().toString());
                break;
        }

        showWarn(null);
        mVerity.requestFocus();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Send failed: no countdown is started, so the user can request a code again at once.
        dismissDialog();

        showWarn(null);
        ToastUtil.show(JVUsercenterDeleteActivity.this, getString(R.string.login_find_verity_sent_fail));
    }

    /**
     * Creates and starts a countdown only when none exists. Either way it attaches this page's
     * tick and timeout listeners, replacing any listeners left by an earlier page or by freeMe.
     */
    private void startCDPhone() {
        MyLog.e("test", "startCD: " + cdPhone);
        if (cdPhone == null) {
            cdPhone = new CountDown(CD_TIME * 1000, 1000, "bind");
            cdPhone.start();
        }
        cdPhone.setOnTimeContinueListener(new CountDown.onTimeContinueListener() {

            @Override
            public void onTime(int time) {
                canVeritySend = false;

                // Context.getDrawable(int) exists from API 21; older versions go through
                // Resources.
                if (Build.VERSION.SDK_INT >= 21) {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
                } else {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
                }
                // Shows the resend label followed by the tick value in parentheses, e.g. "(42)"
                // for a tick that reports 42.
                mVerityGet.setText(getString(R.string.usercenter_bind_verity_get_again) + "(" + time + ")");
                mVerityGet.setTextColor(getResources().getColor(R.color.tab_text));
            }
        });
        cdPhone.setOnTimeOutListener(new CountDown.OnTimeoutListener() {

            @Override
            public void onTimeout() {
                canVeritySend = true;

                if (Build.VERSION.SDK_INT >= 21) {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_able), null, null, null);
                } else {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_verity_send_able), null, null, null);
                }
                mVerityGet.setText(getString(R.string.usercenter_bind_verity_get));
                mVerityGet.setTextColor(getResources().getColor(R.color.main2));
                // Clearing the static field lets the next successful send create a new countdown.
                cdPhone = null;
            }
        });
    }

    /**
     * Email counterpart of startCDPhone, working on cdEmail with the same 60-second interval and
     * the same listener handling.
     */
    private void startCDEmail() {
        MyLog.e("test", "startCD: " + cdEmail);
        if (cdEmail == null) {
            cdEmail = new CountDown(CD_TIME * 1000, 1000, "bind");
            cdEmail.start();
        }
        cdEmail.setOnTimeContinueListener(new CountDown.onTimeContinueListener() {

            @Override
            public void onTime(int time) {
                canVeritySend = false;

                if (Build.VERSION.SDK_INT >= 21) {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
                } else {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
                }
                mVerityGet.setText(getString(R.string.usercenter_bind_verity_get_again) + "(" + time + ")");
                mVerityGet.setTextColor(getResources().getColor(R.color.tab_text));
            }
        });
        cdEmail.setOnTimeOutListener(new CountDown.OnTimeoutListener() {

            @Override
            public void onTimeout() {
                canVeritySend = true;

                if (Build.VERSION.SDK_INT >= 21) {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_able), null, null, null);
                } else {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_verity_send_able), null, null, null);
                }
                mVerityGet.setText(getString(R.string.usercenter_bind_verity_get));
                mVerityGet.setTextColor(getResources().getColor(R.color.main2));
                cdEmail = null;
            }
        });
    }

}
