/*
 * Links a third-party account, identified by the platformType and openId extras, to an existing
 * account given by username and password. The bind button validates the form and asks the server
 * whether the account is already bound. If it is not, the chain runs doLogin, then
 * getUserInfo4Cache, then bindPlatform, each started from the previous step's success callback.
 * The progress dialog opened in checkBind stays up across the chain until the callback that ends
 * it dismisses it. On success the user is stored locally, caches are reset when the user changes,
 * the tip screen is told to close and the main screen is started.
 */
package com.dratelor.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseAppUpdateActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomPromptDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.bean.User;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.UserUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.keyboard.JVKeyboard;
import com.dratelor.main.JVMainActivity;
import com.dratelor.person.view.ClearEditText;
import com.dratelor.request.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 绑定登录账号
 */
public class JVBindAccountActivity extends BaseAppUpdateActivity {

    private static final String TAG = "JVBindAccountActivity";

    @BindView(R.id.et_user)
    ClearEditText mEtUser;

    @BindView(R.id.et_pwd)
    EditText mEtPwd;

    @BindView(R.id.et_pwd_confirm)
    EditText mEtPwdConfirm;

    @BindView(R.id.tv_warn)
    TextView mWarn;

    /**
     * Taken from the launching intent: type 1 selects "WX" and bindWX, type 2 selects "QQ" and
     * bindQQ. openId is passed unchanged to the bind call.
     */
    private int mPlatformType;
    private String mOpenId;

    /**
     * Serves both password fields; back presses hide it first, and onDestroy releases it.
     */
    private JVKeyboard mKeyboard;
    private TopBarLayout mTopBarView;

    @Override
    protected void initSettings() {
        // A missing extra gives platform type 1; a missing openId stays null and is passed as it
        // is to bindWX or bindQQ.
        this.mPlatformType = this.getIntent().getIntExtra("platformType", 1);
        this.mOpenId = this.getIntent().getStringExtra("openId");
    }

    @Override
    protected void initUi() {
        this.setContentView(R.layout.activity_bind_account);
        // Must follow setContentView so the @BindView fields find their views; until it runs they
        // are null.
        ButterKnife.bind(this);
        //初始化topBar
        mTopBarView = getTopBarView();
        // Passing this routes the top bar's clicks to onClick below, which is how the left back
        // button works.
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.bind_existing_account, this);
        // Unless the language is LANGUAGE_ZH or LANGUAGE_ZHTW, the right top bar text size is set
        // from the text_size_14 dimension, converted from pixels with px2dip.
        if (ConfigUtil.getLanguage() != AppConsts.LANGUAGE_ZH && ConfigUtil.getLanguage() != AppConsts.LANGUAGE_ZHTW) {
            float textSize = getResources().getDimension(R.dimen.text_size_14);
            mTopBarView.setRightTextSize(ScreenUtil.px2dip((int) textSize));
        }
        this.mKeyboard = new JVKeyboard(this);
        // Only the two password fields use JVKeyboard; the username field keeps the normal input.
        this.mKeyboard.bindEditText(this.mEtPwd);
        this.mKeyboard.bindEditText(this.mEtPwdConfirm);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Password fields are emptied whenever the screen leaves view, so both must be typed again
        // on return; the username is kept.
        this.mEtPwd.setText("");
        this.mEtPwdConfirm.setText("");
        Log.i(TAG, "onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mKeyboard is only set in initUi, so the check covers a destroy before that ran.
        if (this.mKeyboard != null) {
            this.mKeyboard.release();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the keyboard is showing only hides it; the next press leaves the
        // screen.
        if (this.mKeyboard != null && this.mKeyboard.isShowing()) {
            this.mKeyboard.hideKeyboard();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_btn) {
            onBackPressed();
        }
    }

    @OnClick(R.id.btn_bind)
    public void doClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_bind) {
            this.checkBind();
        }
    }

    /**
     * Validates the form, opens the progress dialog and asks the server whether this account
     * already has the chosen platform bound; only a bound value of 0 moves on to doLogin.
     */
    private void checkBind() {
        this.hiddenWarn();
        String username = this.mEtUser.getText().toString().trim();
        String pwd = this.mEtPwd.getText().toString();
        // The trimmed password is what gets compared and sent; the raw one only tells an empty
        // field from one holding nothing but spaces.
        String pwdTrim = pwd.trim();
        // Checks stop at the first failure: empty username, empty password, password of only
        // spaces, trimmed password under 6 characters. Example: "  abc  " passes the first three,
        // trims to "abc" (3 characters) and fails the length check.
        if (TextUtils.isEmpty(username)) {
            this.showWarn(R.string.login_error_name_not_empty);
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            this.showWarn(R.string.login_error_pwd_not_empty);
            return;
        } else if (TextUtils.isEmpty(pwdTrim)) {
            this.showWarn(R.string.login_error_pwd_illegal);
            return;
        } else if (pwdTrim.length() < 6) {
            this.showWarn(R.string.login_find_find_pwd);
            return;
        }
        // The confirmation is trimmed as well, so "secret1 " and "secret1" count as equal.
        String pwd2 = this.mEtPwdConfirm.getText().toString().trim();
        //请再次输入密码
        if (TextUtils.isEmpty(pwd2)) {
            this.showWarn(this.getString(R.string.login_find_find_pwd_2));
            return;
        }
        //两次输入的密码不一致
        if (!pwdTrim.equals(pwd2)) {
            this.showWarn(this.getString(R.string.login_register_register_error_pwd2));
            return;
        }
        this.createDialog(R.string.dialog_logining, false);
        // Platform code: type 1 sends "WX", type 2 sends "QQ", any other type an empty string.
        HttpsApiImpl.getInstance().checkPlatformBind(
                username,
                pwdTrim,
                this.mPlatformType == 1 ? "WX" : (this.mPlatformType == 2 ? "QQ" : ""),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ACCOUNT", "checkPlatformBind-result jsonObject:" + jsonObject);
                        // optInt gives 0 when sdkec is absent, so such a response takes the
                        // success branch.
                        int sdkec = jsonObject.optInt("sdkec");
                        if (sdkec == 0) {
                            JSONObject rtJSONObject = jsonObject.optJSONObject("rt");
                            // A missing rt object counts as bound 0 and continues into doLogin; a
                            // bound value other than 0 or 1 does nothing further.
                            int bound = rtJSONObject == null ? 0 : rtJSONObject.optInt("bound");
                            if (bound == 0) {
                                // doLogin reads and validates the fields again instead of reusing
                                // the values checked here.
                                doLogin(false);
                            } else if (bound == 1) {
                                dismissDialog();
                                // Any type other than 1 is named with the qq string.
                                String platformName = mPlatformType == 1 ? getResources().getString(R.string.wechat) : getResources().getString(R.string.qq);
                                ToastUtil.show(JVBindAccountActivity.this, getResources().getString(R.string.bind_exist_tip, platformName));
                            }
                        } else {
                            JVBindAccountActivity.this.dismissDialog();
                            // -10 opens a login dialog on whichever activity ActivityManager
                            // reports as current, and only when a user token is already stored and
                            // that activity is not finishing. Other codes show the text
                            // HttpsErrorUtil maps them to.
                            if (sdkec == -10) {
                                String tokenIn = MySharedPreference.getString("user_token");
                                Activity act = ActivityManager.getInstance().currentActivity();
                                if (!TextUtils.isEmpty(tokenIn) && (act != null) && (!act.isFinishing())) {
                                    ((RootActivity) act).createLoginDialog();
                                }
                                return;
                            }
                            ToastUtil.show(JVBindAccountActivity.this, HttpsErrorUtil
                                    .getInstance().getErrorValue(sdkec));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure only closes the dialog; no message is shown.
                        JVBindAccountActivity.this.dismissDialog();
                        Log.i("LOOOG_ACCOUNT", "checkPlatformBind-error:");
                    }
                });
    }

    /**
     * Signs in with the form's credentials. replace goes straight to the server call and is true
     * only after the user confirms the createTipsDialog prompt. The validation repeats checkBind's
     * because this method is also reached from that prompt. It opens no progress dialog, so the
     * checkBind path keeps the one opened there, while the replace path runs without one because
     * the -14 branch already dismissed it.
     */
    private void doLogin(final boolean replace) {
        this.hiddenWarn();
        final String username = this.mEtUser.getText().toString().trim();
        String pwd = this.mEtPwd.getText().toString();
        final String pwdTrim = pwd.trim();
        if (TextUtils.isEmpty(username)) {
            this.showWarn(R.string.login_error_name_not_empty);
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            this.showWarn(R.string.login_error_pwd_not_empty);
            return;
        } else if (TextUtils.isEmpty(pwdTrim)) {
            this.showWarn(R.string.login_error_pwd_illegal);
            return;
        } else if (pwdTrim.length() < 6) {
            this.showWarn(R.string.login_find_find_pwd);
            return;
        }
        String pwd2 = this.mEtPwdConfirm.getText().toString().trim();
        //请再次输入密码
        if (TextUtils.isEmpty(pwd2)) {
            this.showWarn(this.getString(R.string.login_find_find_pwd_2));
            return;
        }
        //两次输入的密码不一致
        if (!pwdTrim.equals(pwd2)) {
            this.showWarn(this.getString(R.string.login_register_register_error_pwd2));
            return;
        }
        // The third argument is always sent as an empty string.
        HttpsApiImpl.getInstance().doLogin(
                username,
                pwdTrim,
                "",
                replace,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // the response carries the login token, so only the result code is logged
                        Log.i("LOOOG_ACCOUNT", "doLogin-result sdkec:" + jsonObject.optInt("sdkec"));
                        int sdkec = jsonObject.optInt("sdkec");
                        if (sdkec == 0) {
                            // On success the username and the returned token are saved first; the
                            // token then goes to getUserInfo4Cache, which needs it for its request
                            // and passes it on to bindPlatform.
                            MySharedPreference.putString("login_user_name", username);
                            JSONObject rtJsonObject = jsonObject.optJSONObject("rt");
                            String newToken = rtJsonObject.optString("token");
                            MySharedPreference.putString("user_token", newToken);
                            JVBindAccountActivity.this.getUserInfo4Cache(username, pwdTrim, newToken);
                        } else {
                            JVBindAccountActivity.this.dismissDialog();
                            // -14 offers a retry with replace set; -17 and -18 share the
                            // login_info_error message; other codes use HttpsErrorUtil's text.
                            if (sdkec == -14) {
                                JVBindAccountActivity.this.createTipsDialog();
                            } else if (sdkec == -17 || sdkec == -18) {
                                ToastUtil.show(JVBindAccountActivity.this, R.string.login_info_error);
                            } else {
                                ToastUtil.show(JVBindAccountActivity.this, HttpsErrorUtil
                                        .getInstance().getErrorValue(sdkec));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ACCOUNT", "doLogin-error:");
                        JVBindAccountActivity.this.dismissDialog();
                    }
                });
    }

    /**
     * Fetches the account data with the new token and stores the rt object as JSON text under
     * all_account. It then calls AccountUtils init before bindPlatform, which reads getNewUserId
     * from AccountUtils. An error code or a network failure closes the dialog and calls logout,
     * after doLogin has already saved the token.
     */
    private void getUserInfo4Cache(final String username, final String pwd, final String token) {
        HttpsApiImpl.getInstance().getUserInfo(
                token,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ACCOUNT", "getUserInfo-result jsonObject:" + jsonObject);
                        int sdkec = jsonObject.optInt("sdkec");
                        if (sdkec == 0) {
                            MySharedPreference.putString("all_account", jsonObject.optJSONObject("rt").toString());
                            AccountUtils.getInstance().init();
                            JVBindAccountActivity.this.bindPlatform(username, pwd, token);
                        } else {
                            JVBindAccountActivity.this.dismissDialog();
                            ToastUtil.show(JVBindAccountActivity.this, HttpsErrorUtil
                                    .getInstance().getErrorValue(sdkec));
                            logout();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ACCOUNT", "getUserInfo-error:");
                        JVBindAccountActivity.this.dismissDialog();
                        logout();
                    }
                });
    }

    /**
     * Binds openId to the account just signed in, using the listener pair built below for both
     * platforms. Only types 1 and 2 send a request, through bindWX or bindQQ respectively.
     */
    private void bindPlatform(final String username, final String pwd, final String token) {
        Response.Listener listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "bindPlatform-result jsonObject:" + jsonObject);
                int sdkec = jsonObject.optInt("sdkec");
                if (sdkec == 0) {
                    //绑定成功，添加lastLogin=1
                    User user = new User();
                    user.setUserName(username);
                    user.setUserPwd(pwd);
                    user.setLastLogin(1);
                    // A username that passes the mobile check is stored as type 2 with the phone
                    // set, otherwise one that passes the email check as type 1 with the email set.
                    // A name that passes neither keeps User's default type.
                    if (CommonUtil.isMobileFormatLegal(username)) {
                        user.setUserType(2);
                        user.setUserPhone(username);
                    } else if (CommonUtil.isEmailFormatLegal(username)) {
                        user.setUserType(1);
                        user.setUserEmail(username);
                    }
                    UserUtil.addUser(user);

                    // UserName is written only when it differs from the stored value.
                    String oldUsername = MySharedPreference.getString("UserName");
                    if (!TextUtils.equals(username, oldUsername)) {
                        MySharedPreference.putString("UserName", username);
                    }

                    String lastLoginUserId = MySharedPreference.getString("LAST_LOGIN_USER_ID");
                    // When the account id differs from the last one recorded, the new id is
                    // recorded and the memory cache and account disk cache are reset, so the
                    // previous account's data is not reused. The same user binding again keeps its
                    // caches.
                    if (!TextUtils.equals(AccountUtils.getInstance().getNewUserId(), lastLoginUserId)) {
                        // 记录登录用户
                        MySharedPreference.putString("LAST_LOGIN_USER_ID", AccountUtils.getInstance().getNewUserId());
                        // 清缓存
                        CacheManager.getInstance().deleteMemoryCache();
                        CacheManager.getInstance().toggleAccountDiskCache();
                    }

                    //通知JVLoginGuideActivity关闭自己
                    ComponentEvent event = new ComponentEvent(0);
                    // JVBindTipActivity finishes itself on a tag-0 event whose name contains this
                    // string, which removes the tip screen from under the new main screen.
                    event.setName("JVLoginGuideActivity");
                    EventBus.getDefault().post(event);

                    JVBindAccountActivity.this.dismissDialog();
                    // pop is called for JVMainActivity before a new instance is started, and this
                    // screen then finishes.
                    ActivityManager.getInstance().pop(JVMainActivity.class);
                    Intent intent = new Intent(JVBindAccountActivity.this, JVMainActivity.class);
                    intent.putExtra("weakPassword", false);
                    JVBindAccountActivity.this.startActivity(intent);
                    finish();
                } else {
                    JVBindAccountActivity.this.dismissDialog();
                    // Same -10 handling as in checkBind.
                    if (sdkec == -10) {
                        String tokenIn = MySharedPreference.getString("user_token");
                        Activity act = ActivityManager.getInstance().currentActivity();
                        if (!TextUtils.isEmpty(tokenIn) && (act != null) && (!act.isFinishing())) {
                            ((RootActivity) act).createLoginDialog();
                        }
                        return;
                    }
                    ToastUtil.show(JVBindAccountActivity.this, HttpsErrorUtil
                            .getInstance().getErrorValue(sdkec));
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_ACCOUNT", "bindPlatform-error:");
                JVBindAccountActivity.this.dismissDialog();
            }
        };
        if (this.mPlatformType == 1) {
            HttpsApiImpl.getInstance().bindWX(
                    token,
                    this.mOpenId,
                    listener,
                    errorListener);
        } else if (this.mPlatformType == 2) {
            HttpsApiImpl.getInstance().bindQQ(
                    token,
                    this.mOpenId,
                    listener,
                    errorListener);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the warning's space in the layout, so the form does not
     * shift when a warning appears.
     */
    private void hiddenWarn() {
        this.mWarn.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes a string resource id; the overload below takes ready text.
     */
    private void showWarn(int resId) {
        this.mWarn.setText(resId);
        this.mWarn.setVisibility(View.VISIBLE);
    }

    private void showWarn(String hint) {
        this.mWarn.setText(hint);
        this.mWarn.setVisibility(View.VISIBLE);
    }

    /**
     * Shown for sdkec -14. Cancel only closes it; confirm calls doLogin(true), which validates the
     * form again and retries with replace set.
     */
    private void createTipsDialog() {
        new CustomPromptDialog.Builder(this)
                .setMessage(R.string.login_tips_old_account)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JVBindAccountActivity.this.doLogin(true);
                    }
                })
                .create()
                .show();
    }
}
