/*
 * Registers a new account by phone number, then signs in with it, loads the account data and binds
 * a third-party open id taken from the launching intent before opening the main screen. The
 * get-code tap validates the account and passwords, calls sendSecCode and starts a countdown. The
 * register tap calls register, and a zero result chains doLogin, getUserInfo4Cache and
 * bindPlatform, each step firing the next from its success callback while the progress dialog
 * stays open. The static countdown cd is shared by every instance of the page, so a countdown in
 * progress survives the page being rebuilt. EventBus registration in initSettings pairs with
 * unregistration in onDestroy.
 */
package com.dratelor.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dratelor.base.view.CustomPromptDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.bean.User;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.commons.UserUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.keyboard.JVKeyboard;
import com.dratelor.main.JVMainActivity;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.request.cache.CacheManager;
import com.dratelor.usercenter.CountDown;
import com.dratelor.utils.EditTextUtil;
import com.dratelor.web.JVWebViewNativeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 手机号绑定注册
 *
 */
public class JVBindRegisterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JVBindRegisterActivity";
    // 验证码过期时间
    private static final int VERITY_TIME = 1800;
    /**
     * Resend cooldown in seconds; startCD multiplies it by 1000, giving a 60000 ms countdown with
     * 1000 ms ticks, so the button label counts down roughly once per second.
     */
    private static final int CD_TIME = 60;
    /**
     * Checked in both click branches and in doLogin; a five-character password is rejected with
     * login_find_find_pwd before the pattern check in RegularUtil runs.
     */
    private static final int PWD_LENGTH_MIN = 6;
    private static final int PWD_LENGTH_MAX = 20;


    private TopBarLayout topBarLayout;
    /**
     * Holds the phone number; every read trims it, so leading or trailing spaces never reach the
     * server calls.
     */
    private EditText mAccount;
    private ImageButton mClear;
    private EditText mPwd1;
    private EditText mPwd2;
    private EditText mVerity;
    private Button mGetVerity;
    private CheckBox mEye1;
    private CheckBox mEye2;
    private Button mRegister;
    private TextView mWarn;
    private TextView mDeal;
    private TextView mDealHalf;
    private TextView mDealEnd;
    private TextView mReturnToLogin;
    /**
     * Custom keyboard bound to both password fields in initUi and released in onDestroy.
     */
    private JVKeyboard mKeyboard;
    /**
     * Read from the "platformType" extra with default 0; bindPlatform calls bindWX for 1 and
     * bindQQ for 2, and makes no call for any other value.
     */
    private int mPlatformType;
    /**
     * Read from the "openId" extra and passed unchanged to the bind call after login.
     */
    private String mOpenId;
    // 注册渠道 2手机
    private int mRoute;

    /**
     * Set to 1 in initSettings and sent as the purpose argument of sendSecCode.
     */
    private int mUsage;//用途 1注册

    /**
     * Starts false for each new instance, so registering needs a tap on checkboxAgree every time
     * the page is created.
     */
    private boolean cloudseeClauseAgreed = false;

    // 倒计时
    static CountDown cd;
    // 页面销毁后倒计时结束时只清空 cd，不持有页面引用
    private static final CountDown.OnTimeoutListener IDLE_TIMEOUT_LISTENER = new CountDown.OnTimeoutListener() {
        @Override
        public void onTimeout() {
            // This listener is static and captures no activity, so when a countdown finishes after
            // the page is gone it only clears the shared field, and a later instance starts a
            // fresh countdown instead of resuming a finished one.
            cd = null;
        }
    };
    /**
     * An image used as a checkbox; its background drawable mirrors cloudseeClauseAgreed and is
     * switched only by its own click listener.
     */
    private ImageView checkboxAgree;

    /**
     * Read from the "from" extra; when non-empty, the return-to-login link is hidden and
     * registerSuccess routes to JVGuestDataMoveActivity instead of JVLoginActivity.
     */
    private String mFrom;
    /**
     * Cleared on each countdown tick and set again on timeout; while false, the get-code tap
     * returns with no message.
     */
    private boolean canVeritySend = true;

    @Override
    protected void initSettings() {
        // Reads the launch extras that later steps depend on: mFrom for navigation, and
        // mPlatformType with mOpenId for the bind call.
        this.mFrom = getIntent().getStringExtra("from");
        this.mUsage = 1;
        // Needed so handleEventBus can receive the finish event; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        mPlatformType = getIntent().getIntExtra("platformType", 0);
        mOpenId = getIntent().getStringExtra("openId");
        MyLog.e(TAG, "initSettings: " + mPlatformType + ", " + mOpenId);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_register_regist);
        mAccount = (EditText) findViewById(R.id.register_input_account);
        mClear = (ImageButton) findViewById(R.id.login_regist_clear);
        mPwd1 = (EditText) findViewById(R.id.register_register_pwd_1);
        mPwd2 = (EditText) findViewById(R.id.register_register_pwd_2);
        mVerity = (EditText) findViewById(R.id.register_register_verity);
        mWarn = (TextView) findViewById(R.id.register_warn);
        mEye1 = (CheckBox) findViewById(R.id.register_register_pwd_1_eye);
        mEye2 = (CheckBox) findViewById(R.id.register_register_pwd_2_eye);
        // Called only after every field it touches has been found above, since its watchers and
        // the showWarn calls they make use mAccount, mClear, mPwd1, mPwd2, mEye1, mEye2 and mWarn.
        listenEditText();
        // Copy is disabled on the account and code fields, while the password fields take input
        // through JVKeyboard instead.
        EditTextUtil.disableCopy(mAccount);
        EditTextUtil.disableCopy(mVerity);
        mKeyboard = new JVKeyboard(JVBindRegisterActivity.this);
        mKeyboard.bindEditText(mPwd1);
        mKeyboard.bindEditText(mPwd2);
        mGetVerity = (Button) findViewById(R.id.register_register_btn_getverity);
        mDeal = (TextView) findViewById(R.id.register_register_btn_deal);
        mDealHalf = (TextView) findViewById(R.id.register_register_prehalf);
        mDealEnd = (TextView) findViewById(R.id.privacy_protocol_btn_deal);
        mRegister = (Button) findViewById(R.id.register_register_btn_register);
        // The button shows the login label, but its click still runs the register branch of
        // onClick, which signs in on success.
        mRegister.setText(R.string.login);
        // The agreement link text is underlined by wrapping the string in an HTML u tag.
        mDealEnd.setText(Html.fromHtml("<u>" + this.getResources().getString(R.string.cloudsee_agreement) + "</u>"));
        checkboxAgree = (ImageView) findViewById(R.id.checkbox_agree);
        checkboxAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the agreement flag and swaps the drawable to match, so the two never
                // disagree.
                if (cloudseeClauseAgreed) {
                    cloudseeClauseAgreed = false;
                    checkboxAgree.setBackgroundResource(R.drawable.ic_not_agree_agreement);
                } else {
                    cloudseeClauseAgreed = true;
                    checkboxAgree.setBackgroundResource(R.drawable.ic_agree_agreement);
                }
            }

        });
        mReturnToLogin = (TextView) findViewById(R.id.btn_login);
        mReturnToLogin.setOnClickListener(this);
        // Any non-empty "from" extra hides the return-to-login link.
        if (!TextUtils.isEmpty(mFrom)) {
            mReturnToLogin.setVisibility(View.GONE);
        }
        topBarLayout = this.getTopBarView();
        if (topBarLayout != null) {
            // This activity is handed to the top bar as its click listener, so the bar's button
            // clicks reach onClick.
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.bind_register_account), this);
        }
        // When the build flag is off, the agreement texts are made INVISIBLE rather than GONE, so
        // the row keeps its space.
        if (OEMConsts.BOOLEAN_REGISTER_DEAL) {
            mDeal.setOnClickListener(this);
        } else {
            mDeal.setVisibility(View.INVISIBLE);
            mDealHalf.setVisibility(View.INVISIBLE);
            mDealEnd.setVisibility(View.INVISIBLE);
        }
        if (ConfigUtil.getLanguage() == AppConsts.LANGUAGE_DE) {
            // For German, the leading text gets zero width and weight 1, so it takes the space
            // left in the row after the link texts.
            mDealHalf.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mGetVerity.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mDealEnd.setOnClickListener(this);

        // 如果已经在倒计时，恢复状态
        if (cd != null) {
            // Because cd is static it can outlive the instance that started it; a running
            // countdown is resumed by startCD, which skips creating a new one and only re-attaches
            // listeners to this instance's button, while a stopped one is dropped.
            if (cd.isRunning) {
                startCD();
            } else {
                cd = null;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both password fields are emptied whenever the page stops, so the user retypes them on
        // return; their watchers also clear any warning.
        mPwd1.setText("");
        mPwd2.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKeyboard != null) {
            // The keyboard is released and the EventBus subscription removed together, so a
            // destroyed page receives no more finish events.
            mKeyboard.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 操作eventbus实现页面返回
     *
     * @param componentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent componentEvent) {
        // Only tag 0 events whose name contains "JVLoginGuideActivity" close the page;
        // bindPlatform posts exactly such an event on success, so every live instance of this page
        // finishes.
        if (componentEvent.getEventTag() == 0) {
            if (componentEvent.getName().contains("JVLoginGuideActivity")) {
                this.finish();
            }
        }
    }

    @Override
    protected void freeMe() {
        if (cd != null) {
            cd.setOnTimeContinueListener(null);
            cd.setOnTimeOutListener(IDLE_TIMEOUT_LISTENER);
        }
    }

    /**
     * 预留
     *
     */
    @Override
    protected void saveSettings() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.register_register_btn_getverity:
                // 检查帐号是否合法
                boolean legal = checkAccountLegal(mAccount.getText().toString().trim());
                // During a cooldown canVeritySend is false and the tap is ignored without a
                // warning.
                if (!legal || !canVeritySend) {
                    return;
                }
                String pwd = mPwd1.getText().toString();
                String pwd2 = mPwd2.getText().toString();
                // 检查密码是否合法
                if (pwd.length() < PWD_LENGTH_MIN) {
                    showWarn(getString(R.string.login_find_find_pwd));
                    return;
                }
                if (!RegularUtil.checkUserPwd(pwd)) {
                    showWarn(getString(R.string.login_register_register_pwd_1));
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    showWarn(getString(R.string.login_find_find_pwd_2));
                    return;
                }

                if (!pwd.equals(pwd2)) {
                    showWarn(getString(R.string.login_register_register_error_pwd2));
                    return;
                }

                // 验证码发送中
                createDialog(getString(R.string.login_find_verity_send), true);
                // Sends the trimmed account with two empty strings, usage 1, the current route and
                // an expiry of VERITY_TIME (1800).
                HttpsApiImpl.getInstance().sendSecCode(this.mAccount.getText().toString().trim(), "", "", mUsage,
                        mRoute, VERITY_TIME, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                Log.i("LOOOG_ACCOUNT", "sendSecCode-result jsonObject:" + jsonObject);
                                dismissDialog();
                                // The org.json optInt method returns 0 when "sdkec" is missing, so
                                // a response without the key is handled as success.
                                int sdkec = jsonObject.optInt("sdkec");
                                if (sdkec == 0) {
                                    // The countdown starts only after the server accepts the
                                    // request; a failure leaves the button usable right away.
                                    startCD();
                                    // Routes 1 and 2 both report the code as sent to the phone;
                                    // any other route reports it as sent by mail.
                                    if (mRoute == 2) {
                                        ToastUtil.show(JVBindRegisterActivity.this,
                                                String.format(getString(R.string.login_find_verity_sent),
                                                        getString(R.string.phone)));
                                    } else if (mRoute == 1) {
                                        ToastUtil.show(JVBindRegisterActivity.this,
                                                String.format(getString(R.string.login_find_verity_sent),
                                                        getString(R.string.phone)));
                                    } else {
                                        ToastUtil.show(JVBindRegisterActivity.this, String.format(
                                                getString(R.string.login_find_verity_sent), getString(R.string.mail)));
                                    }

                                } else {
                                    // A non-zero code is mapped to a readable message by
                                    // HttpsErrorUtil.
                                    ToastUtil.show(JVBindRegisterActivity.this,
                                            HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // 无网络或超时时没有响应
                                Log.i("LOOOG_ACCOUNT", "sendSecCode-error:" + (volleyError.networkResponse != null
                                        ? volleyError.networkResponse.statusCode : -1));
                                ToastUtil.show(
                                        JVBindRegisterActivity.this,
                                        JVBindRegisterActivity.this.getResources().getString(R.string.request_error));
                                dismissDialog();
                            }
                        });
                break;
            case R.id.register_register_btn_deal:
                // Chinese gets the bundled asset page, traditional Chinese a remote page, and
                // every other language the English asset page.
                Intent intent = new Intent();
                intent.setClass(this, JVWebViewNativeActivity.class);
                switch (ConfigUtil.getLanguage()) {
                    case AppConsts.LANGUAGE_ZH:
                        intent.putExtra("url", "file:///android_asset/register/UserResign.html");
                        break;
                    case AppConsts.LANGUAGE_ZHTW:
                        intent.putExtra("url", "https://www.vendor.example/privacy_and_cookies.html");
                        break;
                    default:
                        intent.putExtra("url", "file:///android_asset/register/UserResign_en.html");
                        break;
                }
                intent.putExtra("titleResId", R.string.login_register_register_deal);
                startActivity(intent);
                break;
            // Picks the same page as the terms link but uses the agreement title instead.
            case R.id.privacy_protocol_btn_deal:
                Intent intent2 = new Intent();
                intent2.setClass(this, JVWebViewNativeActivity.class);
                switch (ConfigUtil.getLanguage()) {
                    case AppConsts.LANGUAGE_ZH:
                        intent2.putExtra("url", "file:///android_asset/register/UserResign.html");
                        break;
                    case AppConsts.LANGUAGE_ZHTW:
                        intent2.putExtra("url", "https://www.vendor.example/privacy_and_cookies.html");
                        break;
                    default:
                        intent2.putExtra("url", "file:///android_asset/register/UserResign_en.html");
                        break;
                }
                intent2.putExtra("titleResId", R.string.cloudsee_agreement);
                startActivity(intent2);
                break;
            case R.id.register_register_btn_register:
                // 检查云视通服务及隐私政策协议是否勾选
                if (!cloudseeClauseAgreed) {
                    ToastUtil.show(JVBindRegisterActivity.this, R.string.please_agree_cloudsee_agreement);
                    return;
                }
                //检查密码合法性
                String pwd1 = mPwd1.getText().toString();
                String pwd2_ = mPwd2.getText().toString();
                String secCode = mVerity.getText().toString();
                if (pwd1.length() < PWD_LENGTH_MIN) {
                    showWarn(getString(R.string.login_find_find_pwd));
                    return;
                }
                if (!RegularUtil.checkUserPwd(pwd1)) {
                    showWarn(getString(R.string.login_register_register_pwd_1));
                    return;
                }
                if (TextUtils.isEmpty(pwd2_)) {
                    showWarn(getString(R.string.login_find_find_pwd_2));
                    return;
                }
                if (!pwd1.equals(pwd2_)) {
                    showWarn(getString(R.string.login_register_register_error_pwd2));
                    return;
                }
                if (TextUtils.isEmpty(secCode)) {
                    showWarn(getString(R.string.login_register_register_verity));
                    return;
                }
                // A zero result signs in with the same credentials through doLogin(false); -23
                // shows a message formatted with the code; other codes go through HttpsErrorUtil.
                Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ACCOUNT", "register-result jsonObject:" + jsonObject);
                        int sdkec = jsonObject.optInt("sdkec");
                        dismissDialog();
                        if (sdkec == 0) {
                            // 注册成功，登录
                            doLogin(false);
                        } else if (sdkec == -23) {
                            ToastUtil.show(JVBindRegisterActivity.this,
                                    getString(R.string.login_register_wrong_exist_code, sdkec));
                        } else {
                            // 失败提示
                            ToastUtil.show(JVBindRegisterActivity.this,
                                    HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                        }

                    }
                };
                // On a transport failure the dialog is closed and a generic request error is
                // shown.
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ACCOUNT", "register-error:");
                        dismissDialog();
                        ToastUtil.show(
                                JVBindRegisterActivity.this,
                                JVBindRegisterActivity.this.getResources().getString(R.string.request_error));
                    }
                };
                // Route 1 passes the account as the first argument and route 2 as the second; for
                // any other route no request is sent and no dialog is shown.
                if (mRoute == 1) {
                    createDialog(getString(R.string.login_find_commiting), true);
                    HttpsApiImpl.getInstance().register(
                            mAccount.getText().toString().trim(),
                            "",
                            mPwd1.getText().toString(),
                            mVerity.getText().toString(),
                            listener, errorListener);
                } else if (mRoute == 2) {
                    createDialog(getString(R.string.login_find_commiting), true);
                    HttpsApiImpl.getInstance().register(
                            "",
                            mAccount.getText().toString().trim(),
                            mPwd1.getText().toString(),
                            mVerity.getText().toString(),
                            listener, errorListener);
                }
                break;

            case R.id.btn_login:
                // REORDER_TO_FRONT brings an existing login activity forward instead of stacking a
                // new one, and this page then finishes.
                Intent i1 = new Intent();
                i1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i1.setClass(this, JVLoginActivity.class);
                startActivity(i1);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Saves the account locally as the last login and opens the login screen, or the guest data
     * screen when mFrom is set, passing the credentials as extras.
     */
    private void registerSuccess() {
        User model = new User();
        model.setUserName(mAccount.getText().toString().trim());
        model.setUserPwd(mPwd1.getText().toString());

        model.setLastLogin(1);

        // A mobile-format account is stored as type 2 with a phone and an email-format one as type
        // 1 with an email; if neither matches, no type is set.
        if (CommonUtil.isMobileFormatLegal(mAccount.getText().toString().trim())) {
            // 输入手机
            model.setUserType(2);
            model.setUserPhone(mAccount.getText().toString().trim());
        } else if (CommonUtil.isEmailFormatLegal(mAccount.getText().toString().trim())) {
            // 输入邮箱
            model.setUserType(1);
            model.setUserEmail(mAccount.getText().toString().trim());
        }
        UserUtil.addUser(model);
        Intent intent = new Intent();
        if (TextUtils.isEmpty(mFrom)) {
            intent.setClass(JVBindRegisterActivity.this, JVLoginActivity.class);
        } else {
            intent.setClass(JVBindRegisterActivity.this, JVGuestDataMoveActivity.class);
        }
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance of the
        // target and hands it this intent instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("user", mAccount.getText().toString().trim());
        intent.putExtra("pwd", mPwd1.getText().toString().trim());
        startActivity(intent);
        JVBindRegisterActivity.this.finish();
        ToastUtil.show(JVBindRegisterActivity.this, getString(R.string.login_register_register_success));
    }

    /**
     * Description  登录
     */
    private void doLogin(final boolean isReplace) {
        // isReplace is passed straight to the login API; it is true only when the user confirms
        // the dialog shown for code -14.
        showWarn("");
        final String userName = mAccount.getText().toString().trim();
        // The raw password is checked for emptiness and the trimmed one for content and length.
        // For example, "   " passes the first check but fails the second, and " abc12 " trims to
        // five characters and fails the length check.
        final String pwdOrigin = mPwd1.getText().toString();
        final String pwd = pwdOrigin.trim();
        if (TextUtils.isEmpty(userName)) {
            showWarn(getString(R.string.login_error_name_not_empty));
            return;
        }
        if (TextUtils.isEmpty(pwdOrigin)) {
            showWarn(getString(R.string.login_error_pwd_not_empty));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showWarn(getString(R.string.login_error_pwd_illegal));
            return;
        }
        if (pwd.length() < PWD_LENGTH_MIN) {
            showWarn(getString(R.string.login_find_find_pwd));
            return;
        }

        createDialog(R.string.dialog_logining, false);

        HttpsApiImpl.getInstance().doLogin(
                userName,
                pwd,
                "",
                isReplace,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        int sdkec = jsonObject.optInt("sdkec");
                        // 响应中含token，只记录结果码
                        Log.i("LOOOG_ACCOUNT", "doLogin-result sdkec:" + sdkec);
                        // On success the username is saved and the token from the "rt" object is
                        // passed on; the dialog stays open, because the later steps close it.
                        if (sdkec == 0) {
                            MySharedPreference.putString("login_user_name", userName);
                            JSONObject joinObj = jsonObject.optJSONObject("rt");
                            // 用户token
                            final String token = joinObj.optString("token");
                            getUserInfo4Cache(userName, pwd, token);//登录成功去请求账号信息
                        } else {
                            dismissDialog();
                            // -14 offers a retry with replacement through createTipsDialog, and
                            // -17 or -18 show the login_info_error message.
                            if (sdkec == -14) {
                                createTipsDialog();
                            } else if (sdkec == -17
                                    || sdkec == -18) {
                                ToastUtil.show(JVBindRegisterActivity.this, R.string.login_info_error);
                            } else {
                                ToastUtil.show(JVBindRegisterActivity.this, HttpsErrorUtil.getInstance().getErrorValue(sdkec));

                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ACCOUNT", "doLogin-error:");
                        // A transport failure only closes the dialog and shows no message.
                        dismissDialog();
                    }
                });


    }

    /**
     * Fetches the account data with the login token, stores the "rt" JSON under "all_account",
     * then continues to bindPlatform; any failure closes the dialog and calls logout.
     */
    private void getUserInfo4Cache(String userName, String pwd, String token) {
        HttpsApiImpl.getInstance().getUserInfo(
                token,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ACCOUNT", "getUserInfo-result jsonObject:" + jsonObject);
                        int ec = jsonObject.optInt("sdkec");
                        if (ec == 0) {
                            JSONObject rtJsonObject = jsonObject.optJSONObject("rt");
                            MySharedPreference.putString("all_account", rtJsonObject.toString());
                            // AccountUtils is reinitialised after the new "all_account" value is
                            // stored and before bindPlatform runs, and bindPlatform reads
                            // getNewUserId from it.
                            AccountUtils.getInstance().init();
                            bindPlatform(userName, pwd, token);
                        } else {
                            dismissDialog();
                            ToastUtil.show(JVBindRegisterActivity.this, HttpsErrorUtil.getInstance().getErrorValue(ec));
                            logout();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ACCOUNT", "getUserInfo-error:");
                        dismissDialog();
                        logout();
                    }
                }
        );
    }

    /**
     * Binds mOpenId to the newly signed-in account; on success it saves the user locally, updates
     * the stored identity keys, finishes the guide pages through EventBus and opens the main
     * screen.
     */
    private void bindPlatform(final String userName, final String pwd, String token) {
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "bindPlatform-result jsonObject:" + jsonObject);
                int ec = jsonObject.optInt("sdkec");
                if (ec == 0) {
                    User user = new User();
                    user.setUserName(userName);
                    user.setUserPwd(pwd);
                    user.setLastLogin(1);//最后登录
                    // Same phone and email classification as registerSuccess: type 2 for mobile
                    // format, type 1 for email format, and no type otherwise.
                    if (CommonUtil.isMobileFormatLegal(userName)) {
                        //手机号
                        user.setUserType(2);
                        user.setUserPhone(userName);
                    } else if (CommonUtil.isEmailFormatLegal(userName)) {
                        //邮箱
                        user.setUserType(1);
                        user.setUserEmail(userName);
                    }
                    UserUtil.addUser(user);
                    String oldUserName = MySharedPreference
                            .getString("UserName");
                    // "UserName" is written only when it changes, which marks a switch of user.
                    if (!TextUtils.equals(userName, oldUserName)) {// 切换用户
                        MySharedPreference.putString(
                                "UserName", userName);
                    }

                    String fLastAccount = MySharedPreference
                            .getString("LAST_LOGIN_USER_ID");
                    // When the new account id differs from the last stored one, the id is saved
                    // and the memory cache and the account disk cache are reset, so responses from
                    // the previous account are not reused.
                    if (!TextUtils.equals(
                            AccountUtils.getInstance().getNewUserId(),
                            fLastAccount)) {
                        MySharedPreference.putString(
                                "LAST_LOGIN_USER_ID",
                                AccountUtils.getInstance().getNewUserId());

                        // 清除接口请求缓存
                        CacheManager.getInstance().deleteMemoryCache();
                        CacheManager.getInstance().toggleAccountDiskCache();
                    }

                    // Tag 0 with this name is the event handleEventBus reacts to, so this post
                    // closes any page subscribed that way.
                    ComponentEvent mComponentEvent = new ComponentEvent(0);
                    mComponentEvent.setName("JVLoginGuideActivity");
                    EventBus.getDefault().post(mComponentEvent);

                    dismissDialog();
                    // Any JVMainActivity held by ActivityManager is popped before a fresh one is
                    // started with weakPassword set to false, and this page then finishes.
                    ActivityManager.getInstance().pop(JVMainActivity.class);
                    Intent intent = new Intent(JVBindRegisterActivity.this, JVMainActivity.class);
                    intent.putExtra("weakPassword", false);
                    startActivity(intent);
                    JVBindRegisterActivity.this.finish();
                }else {
                    dismissDialog();
                    // For -10, a login dialog is raised on the current activity only when a token
                    // is stored and that activity is not finishing; the cast assumes it is a
                    // RootActivity.
                    if (ec == -10) {
                        String token = MySharedPreference.getString("user_token");
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        if (!TextUtils.isEmpty(token) && activity != null && !activity.isFinishing()) {
                            ((RootActivity) activity).createLoginDialog();
                        }
                    } else {
                        ToastUtil.show(JVBindRegisterActivity.this, HttpsErrorUtil.getInstance().getErrorValue(ec));
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_ACCOUNT", "bindPlatform-error:");
                dismissDialog();
            }
        };
        // The dialog opened in doLogin is closed only by these listeners, so the platform type
        // decides which bind request carries the flow to its end.
        if (mPlatformType == 1) {
            //微信
            HttpsApiImpl.getInstance().bindWX(token, mOpenId, listener, errorListener);
        } else if (mPlatformType == 2) {
            //qq
            HttpsApiImpl.getInstance().bindQQ(token, mOpenId, listener, errorListener);
        }
    }


    /**
     * 老用户弹窗
     */
    private void createTipsDialog() {
        // Cancel only closes the dialog; confirm closes it and repeats the login with isReplace
        // true.
        CustomPromptDialog.Builder customPromptBuilder = new CustomPromptDialog.Builder(this);
        customPromptBuilder.setMessage(R.string.login_tips_old_account).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doLogin(true);
                    }
                }).create().show();
    }

    /**
     * 检查邮箱或手机号是否合法
     *
     * @param account
     * @return
     */
    private boolean checkAccountLegal(String account) {
        // Clears the warning first. An empty account shows one of two hints depending on the
        // phone-registration flag. When that flag is set, the trimmed field text (not the
        // parameter) must be in mobile format, which sets mRoute to 2; when it is off, every
        // non-empty account is rejected with the email message. For example, "abc" with the flag
        // on gives wrong_phone and false.
        showWarn(null);
        if (TextUtils.isEmpty(account)) {
            if (OEMConsts.BOOLEAN_PHONE_REGISTER) {
                showWarn(getString(R.string.login_register_account_hint));
            } else {
                showWarn(getString(R.string.login_register_account_hint_oem));
            }

            return false;
        } else {
            if (OEMConsts.BOOLEAN_PHONE_REGISTER) {
                if (CommonUtil.isMobileFormatLegal(mAccount.getText().toString()
                        .trim())) {
                    showWarn(null);
                    mRoute = 2;
                    return true;
                } else {
                    showWarn(getString(R.string.login_register_wrong_phone));
                    return false;
                }
            } else {
                showWarn(getString(R.string.login_register_wrong_email));
                return false;
            }
        }
    }

    /**
     * // 展示提示 length>0,弹出toast
     *
     * @param warn
     */
    private void showWarn(String warn) {
        // A null or empty text clears the label. Any other text is stored in the label and shown
        // as a toast, and the label stays INVISIBLE in both branches, so the toast is what the
        // user sees.
        if (TextUtils.isEmpty(warn)) {
            mWarn.setText("");
            mWarn.setVisibility(View.INVISIBLE);
        } else {
            mWarn.setText(warn);
            mWarn.setVisibility(View.INVISIBLE);
            ToastUtil.show(JVBindRegisterActivity.this, warn);
        }
    }

    /**
     * Wires the field listeners: edits to the account or either password clear the warning, the
     * clear button empties the account, and the eye checkboxes toggle whether each password is
     * visible.
     */
    private void listenEditText() {
        mAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the account field has text; emptying it
                // through the button hides the button again through this watcher.
                if (mAccount.getText().length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                    showWarn(null);
                } else {
                    mClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAccount.setText("");
            }
        });
        mPwd1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                showWarn(null);
            }
        });
        mPwd2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                showWarn(null);
            }
        });
        mEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPwd1.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mPwd1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the cursor back at the end after the input type changes, so typing
                // continues after the existing text.
                mPwd1.setSelection(mPwd1.getText().length());
            }
        });
        mEye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPwd2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mPwd2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                // Same cursor repositioning for the confirmation field.
                mPwd2.setSelection(mPwd2.getText().length());
            }
        });
    }

    private void startCD() {
        MyLog.e(TAG, "startCD: " + cd);
        // A new countdown is created only when none is shared; otherwise the running one is
        // reused, so rebuilding the page never restarts the 60 seconds.
        if (cd == null) {
            cd = new CountDown(CD_TIME * 1000, 1000, "bind");
            cd.start();
        }
        // Listeners are always attached to this instance, which replaces any left by an earlier
        // instance or by freeMe. For example, a tick with time 42 shows the get-again text
        // followed by "(42)".
        cd.setOnTimeContinueListener(new CountDown.onTimeContinueListener() {
            @Override
            public void onTime(int time) {
                // Each tick keeps the get-code tap disabled and shows the disabled icon and
                // colour.
                canVeritySend = false;
                // 开启倒计时期间
                mGetVerity.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_disable), null, null, null);
                mGetVerity.setText(getString(R.string.usercenter_bind_verity_get_again) + "(" + time + ")");
                mGetVerity.setTextColor(getResources().getColor(R.color.tab_text));
            }
        });
        cd.setOnTimeOutListener(new CountDown.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                // On timeout sending is allowed again and the button is restored, and clearing cd
                // lets the next successful request create a new countdown.
                canVeritySend = true;
                // 倒计时结束
                mGetVerity.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_verity_send_able), null, null, null);
                // 验证码获取
                mGetVerity.setText(getString(R.string.usercenter_bind_verity_get));
                //颜色为主色
                mGetVerity.setTextColor(JVBindRegisterActivity.this.getResources().getColor(R.color.main2));
                cd = null;
            }
        });
    }
}
