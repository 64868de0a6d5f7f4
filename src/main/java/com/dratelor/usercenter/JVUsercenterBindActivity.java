/*
 * Binds a phone number or mail address to the logged-in account. The intent extra "type" selects
 * phone (0) or mail (1); the user requests a verification code for a well-formed account, then
 * submits the account and the code. Code and bind requests go through HttpsApiImpl with the stored
 * "user_token". Each response closes the progress dialog and shows a toast or warning; on bind
 * success it also stores the new contact in AccountUtils and returns RESULT_OK. Resend cooldowns
 * live in static CountDown fields, so a running countdown survives the activity being recreated:
 * initUi reattaches it and freeMe detaches the page's listeners.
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
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.CommonUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.request.ResponseListener;
import com.dratelor.utils.EditTextUtil;

import org.json.JSONObject;

public class JVUsercenterBindActivity extends BaseActivity implements ResponseListener {

    private EditText mAccount, mVerity;
    private Button mBindNow;
    private TextView mVerityGet, mIllegal;
    private ImageButton mClear;
    /**
     * Static, so a running cooldown outlives this activity and a new instance of the same bind
     * type picks it up in initUi. Null means no cooldown is active for that type.
     */
    static CountDown cdPhone, cdEmail;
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
     * Type-specific texts filled in initUi: the top bar title, the account hint and the warning
     * shown for a malformed account.
     */
    private String sBindType, sInputAccount, mAccountIllegal;
    private int bindType;
    /**
     * Recomputed on every account edit from the format check. It gates both the code request and
     * the bind submit.
     */
    private boolean mAccountOk;
    /**
     * True whenever the code field is non-empty; the code's format is not checked here.
     */
    private boolean mVerityOk;
    /**
     * Set per bind type in initUi (phone 3 and 2, mail 4 and 1) and passed unchanged to
     * sendSecCode.
     */
    private int mUsage, mRoute;
    /**
     * Cleared on each cooldown tick and set again on timeout. While it is false, taps on the
     * get-code text are ignored.
     */
    private boolean canVeritySend = true;
    private TopBarLayout topBarLayout;
    /**
     * 30 * 60 = 1800, passed to sendSecCode with each code request.
     */
    private static final int VERITY_TIME = 30 * 60;
    /**
     * Cooldown length. CountDown is created with CD_TIME * 1000 = 60000 and a step of 1000.
     */
    private static final int CD_TIME = 60;

    private static final int BIND_PHONE = 0;
    private static final int BIND_EMAIL = 1;

    @Override
    protected void initSettings() {
        // A missing extra defaults to 0, which is BIND_PHONE.
        bindType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_usercenter_bind);
        mAccount = findViewById(R.id.usercenter_bind_account);
        mVerity = findViewById(R.id.usercenter_bind_verity);
        mBindNow = findViewById(R.id.usercenter_bind_rightnow);
        mVerityGet = findViewById(R.id.usercenter_bind_verity_get);
        mIllegal = findViewById(R.id.usercenter_bind_ilegal);
        mClear = findViewById(R.id.usercenter_bind_eye);
        // Any other type leaves the texts, mUsage and mRoute unset. initUi and freeMe then treat
        // that non-phone type like mail.
        switch (bindType) {
            case BIND_PHONE:
                // Caps the account field at 11 characters, for phone numbers only.
                mAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                sBindType = getString(R.string.usercenter_main_bindphone);
                sInputAccount = getString(R.string.usercenter_bindphone_number);
                mAccountIllegal = getString(R.string.login_register_wrong_phone);
                mUsage = 3;
                mRoute = 2;
                break;
            case BIND_EMAIL:
                sBindType = getString(R.string.usercenter_main_bindemail);
                sInputAccount = getString(R.string.usercenter_bindemail_address);
                mAccountIllegal = getString(R.string.login_register_wrong_email);
                mUsage = 4;
                mRoute = 1;
                break;
            default:
                break;
        }
        //设置edittext不允许复制粘贴
        EditTextUtil.disableCopy(mAccount);
        EditTextUtil.disableCopy(mVerity);
        listenEditText();
        mVerity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the code clears the warning line and marks the code present when the
                // field is non-empty.
                mIllegal.setText("");
                mIllegal.setVisibility(View.INVISIBLE);
                mVerityOk = !TextUtils.isEmpty(mVerity.getText().toString());
            }
        });
        mBindNow.setOnClickListener(this);
        mVerityGet.setOnClickListener(this);

        mAccount.setHint(sInputAccount);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, sBindType, this);
        }

        //倒计时恢复相关

        if (bindType == BIND_PHONE) {
            // A still-running countdown gets this page's listeners reattached and the account it
            // was sent to refilled. A stopped one is dropped so that the next request starts
            // fresh.
            if (cdPhone != null) {
                if (cdPhone.isRunning) {
                    startCDPhone();
                    // Setting the text fires the account watcher added earlier by listenEditText,
                    // so mAccountOk and the clear button reflect the restored account.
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

    private void listenEditText() {
        mAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                if (mAccount.getText().length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.INVISIBLE);
                }
                // The format check depends on the bind type. For an unknown type the flag stays
                // false, so neither the code request nor the bind can proceed.
                boolean canGetVerity = false;
                switch (bindType) {
                    case BIND_PHONE:
                        canGetVerity = CommonUtil.isMobileFormatLegal(mAccount.getText().toString());
                        break;

                    case BIND_EMAIL:
                        canGetVerity = CommonUtil.isEmailFormatLegal(mAccount.getText().toString());
                        break;
                    default:
                        break;
                }
                // Only the look of the get-code text changes here; canVeritySend alone decides
                // whether a tap actually sends.
                if (canGetVerity) {
                    mAccountOk = true;
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_verity_send_able), null, null, null);
                    mVerityGet.setTextColor(getResources().getColor(R.color.main2));
                } else {
                    mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
                    mVerityGet.setTextColor(getResources().getColor(R.color.tab_text));
                    mAccountOk = false;
                }
            }
        });
        // 清除输入框内容
        mClear.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mAccount.setText("");
            }
        });
    }

    /**
     * A null or empty text hides the warning line; any other text shows it.
     */
    private void showWarn(String result) {
        if (TextUtils.isEmpty(result)) {
            mIllegal.setText("");
            mIllegal.setVisibility(View.INVISIBLE);
        } else {
            mIllegal.setText(result);
            mIllegal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //返回键
        if (id == R.id.left_btn) {
            this.finish();
            return;
        }
        if (id == R.id.usercenter_bind_verity_get) {
            // During a cooldown the tap does nothing. Otherwise a malformed account shows the
            // warning instead of sending.
            if (canVeritySend) {
                if (!mAccountOk) {
                    showWarn(mAccountIllegal);
                    return;
                }
                // The progress dialog stays up until the send response or error callback calls
                // dismissDialog.
                createDialog(getString(R.string.login_find_verity_send), true);
                httpCheckUserExist(mAccount.getText().toString());

            } else {
                return;
            }

        } else if (id == R.id.usercenter_bind_rightnow) {
            // Clears the previous warning before validating. The account is checked before the
            // code, so only the first failure is shown.
            mIllegal.setVisibility(View.INVISIBLE);
            mIllegal.setText("");
            if (!mAccountOk) {
                showWarn(mAccountIllegal);
                return;
            } else if (!mVerityOk) {
                showWarn(getString(R.string.login_register_register_verity));
                return;
            } else {
                // This dialog is dismissed in the bind response or error callbacks.
                createDialog(getString(R.string.usercenter_reset_commit), false);
                switch (bindType) {
                    case BIND_PHONE:
                        bindPhone();
                        break;

                    case BIND_EMAIL:
                        bindEmail();
                        break;
                }
            }

        }
    }

    /**
     * 检测用户是否存在：手机号/邮箱
     *
     * @param account 用户输入的手机号/邮箱
     */
    private void httpCheckUserExist(String account) {
        //不论是否存在，均发送验证码
        sendOrNotSendCode(false);
    }


    /**
     * If the account exists, toasts that it is taken and stops; otherwise sends a code to the
     * typed account. The only caller in this class passes false.
     */
    private void sendOrNotSendCode(boolean isAccountExist) {
        if (isAccountExist) {
            ToastUtil.show(JVUsercenterBindActivity.this, getString(R.string.login_register_wrong_exist));
            dismissDialog();
            return;
        }
        // Response handling: sdkec 0 starts the cooldown for the bind type and records the account
        // on it; -10 asks the current screen to show a login dialog; any other value toasts a send
        // failure.
        HttpsApiImpl.getInstance().sendSecCode("", MySharedPreference.getString("user_token"), mAccount.getText().toString(),
                mUsage, mRoute, VERITY_TIME, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ACCOUNT", "sendSecCode-result jsonObject:" + jsonObject);
                        dismissDialog();
                        // optInt yields 0 when "sdkec" is absent, so a response without that key
                        // follows the success branch.
                        int error = jsonObject.optInt("sdkec");
                        if (0 == error) {
                            dismissDialog();
                            switch (bindType) {
                                case BIND_PHONE:
                                    ToastUtil.show(JVUsercenterBindActivity.this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.phone)));
                                    startCDPhone();
                                    // The name recorded on the countdown lets a recreated page
                                    // refill the account field in initUi.
                                    cdPhone.setName(mAccount.getText().toString());
                                    break;

                                case BIND_EMAIL:
                                    ToastUtil.show(JVUsercenterBindActivity.this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.mail)));
                                    startCDEmail();
                                    cdEmail.setName(mAccount.getText().toString());
                                    break;
                            }

                            showWarn(null);
                            mVerity.requestFocus();
                        } else {
                            showWarn(null);
                            // The login dialog is shown only when a token is stored and the
                            // current activity is not finishing. That activity is cast to
                            // RootActivity.
                            if (error == -10) {
                                String userToken = MySharedPreference.getString("user_token");
                                Activity activity = ActivityManager.getInstance().currentActivity();
                                if (!TextUtils.isEmpty(userToken) && (null != activity) && (!activity.isFinishing())) {
                                    ((RootActivity) activity).createLoginDialog();
                                }
                            } else {
                                ToastUtil.show(JVUsercenterBindActivity.this, getString(R.string.login_find_verity_sent_fail));
                            }
                        }
                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Logs the HTTP status code when a network response exists, else null.
                        Log.i("LOOOG_ACCOUNT", "sendSecCode-error:" + (volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : null));
                        dismissDialog();
                        showWarn(null);
                        ToastUtil.show(JVUsercenterBindActivity.this, getString(R.string.login_find_verity_sent_fail));
                    }
                });
    }

    /**
     * Submits the account and code. On sdkec 0 it stores the trimmed phone in AccountUtils, sets
     * RESULT_OK with the bind type under "type" and closes the page. On -10 it triggers the login
     * dialog; other codes toast the text HttpsErrorUtil maps them to.
     */
    private void bindPhone() {
        HttpsApiImpl.getInstance().bindPhone(MySharedPreference.getString("user_token"), mAccount.getText().toString(), mVerity.getText().toString(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "bindPhone-result jsonObject:" + jsonObject);
                int sdkec = jsonObject.optInt("sdkec");
                dismissDialog();
                if (0 == sdkec) {
                    ToastUtil.show(JVUsercenterBindActivity.this, getString(R.string.usercenter_bind_success));
                    AccountUtils.getInstance().setPhone(mAccount.getText().toString().trim());
                    //设置结果给上一个界面
                    Intent intent = new Intent();
                    intent.putExtra("type", bindType);
                    setResult(RESULT_OK, intent);
                    JVUsercenterBindActivity.this.finish();
                } else if (sdkec == -10) {
                    String userToken = MySharedPreference.getString("user_token");
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (!TextUtils.isEmpty(userToken) && (null != activity) && (!activity.isFinishing())) {
                        ((RootActivity) activity).createLoginDialog();
                    }
                } else {
                    ToastUtil.show(JVUsercenterBindActivity.this, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_ACCOUNT", "bindPhone-error:");
                dismissDialog();
                ToastUtil.show(JVUsercenterBindActivity.this, getString(R.string.usercenter_nickname_change_fali));
            }
        });

    }

    /**
     * Same flow as bindPhone, but through bindMail, and on success it stores the trimmed mail in
     * AccountUtils.
     */
    private void bindEmail() {
        HttpsApiImpl.getInstance().bindMail(MySharedPreference.getString("user_token"), mAccount.getText().toString(), mVerity.getText().toString(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "bindMail-result jsonObject:" + jsonObject);
                int sdkec = jsonObject.optInt("sdkec");
                dismissDialog();
                if (0 == sdkec) {
                    ToastUtil.show(JVUsercenterBindActivity.this, getString(R.string.usercenter_bind_success));
                    AccountUtils.getInstance().setMail(mAccount.getText().toString().trim());

                    //设置结果给上一个界面
                    Intent intent = new Intent();
                    intent.putExtra("type", bindType);
                    setResult(RESULT_OK, intent);
                    JVUsercenterBindActivity.this.finish();
                } else if (sdkec == -10) {
                    String userToken = MySharedPreference.getString("user_token");
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (!TextUtils.isEmpty(userToken) && (null != activity) && (!activity.isFinishing())) {
                        ((RootActivity) activity).createLoginDialog();
                    }
                } else {
                    ToastUtil.show(JVUsercenterBindActivity.this, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_ACCOUNT", "bindMail-error:");
                dismissDialog();
                ToastUtil.show(JVUsercenterBindActivity.this, getString(R.string.usercenter_nickname_change_fali));
            }
        });
    }

    /**
     * ResponseListener callback with the same handling as a successful send response: start the
     * cooldown for the bind type, record the account, clear the warning and focus the code field.
     */
    @Override
    public void onSuccess(String result, boolean oldProtocol) {
        dismissDialog();
        switch (bindType) {
            case BIND_PHONE:
                ToastUtil.show(JVUsercenterBindActivity.this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.phone)));
                startCDPhone();
                cdPhone.setName(mAccount.getText().toString());
                break;

            case BIND_EMAIL:
                ToastUtil.show(JVUsercenterBindActivity.this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.mail)));
                startCDEmail();
                cdEmail.setName(mAccount.getText().toString());
                break;
        }

        showWarn(null);
        mVerity.requestFocus();
    }

    /**
     * Failure path matching the network-error handling of sendOrNotSendCode: dismiss, clear the
     * warning, toast a send failure.
     */
    @Override
    public void onError(int errorNo, String result) {
        dismissDialog();
        showWarn(null);
        ToastUtil.show(JVUsercenterBindActivity.this, getString(R.string.login_find_verity_sent_fail));
    }

    @Override
    public void onHandler(int eventType, int param1, int param2, Object obj) {

    }

    @Override
    public void onNotify(int eventType, int param1, int param2, Object obj) {

    }

    /**
     * Creates and starts a countdown only when none exists, so a restored one keeps its remaining
     * time. Listeners are reattached either way, replacing any left by an earlier page.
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
                // Each tick disables sending, shows the disabled icon and appends the value passed
                // to onTime in parentheses to the resend label.
                canVeritySend = false;
                mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
                mVerityGet.setText(getString(R.string.usercenter_bind_verity_get_again) + "(" + time + ")");
                mVerityGet.setTextColor(getResources().getColor(R.color.tab_text));
            }
        });
        cdPhone.setOnTimeOutListener(new CountDown.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                // On timeout, sending is re-enabled, the label and colours reset, and the static
                // field cleared so the next send creates a new countdown.
                canVeritySend = true;
                mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_able), null, null, null);
                mVerityGet.setText(getString(R.string.usercenter_bind_verity_get));
                mVerityGet.setTextColor(getResources().getColor(R.color.main2));
                cdPhone = null;
            }
        });
    }

    /**
     * Mail counterpart of startCDPhone with its own static countdown, so phone and mail cooldowns
     * run independently of each other.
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
                mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
                mVerityGet.setText(getString(R.string.usercenter_bind_verity_get_again) + "(" + time + ")");
                mVerityGet.setTextColor(getResources().getColor(R.color.tab_text));
            }
        });
        cdEmail.setOnTimeOutListener(new CountDown.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                canVeritySend = true;
                mVerityGet.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_able), null, null, null);
                mVerityGet.setText(getString(R.string.usercenter_bind_verity_get));
                mVerityGet.setTextColor(getResources().getColor(R.color.main2));
                cdEmail = null;
            }
        });
    }

    @Override
    protected void freeMe() {
        // Detaches only the countdown matching this page's type, so it keeps running after the
        // page is gone. A later page of that type reattaches its own listeners in initUi; the
        // other type's countdown is left as it is.
        if (bindType == BIND_PHONE && cdPhone != null) {
            cdPhone.setOnTimeContinueListener(null);
            cdPhone.setOnTimeOutListener(IDLE_PHONE_TIMEOUT_LISTENER);
        } else if (bindType != BIND_PHONE && cdEmail != null) {
            cdEmail.setOnTimeContinueListener(null);
            cdEmail.setOnTimeOutListener(IDLE_EMAIL_TIMEOUT_LISTENER);
        }
    }

    @Override
    protected void saveSettings() {

    }
}
