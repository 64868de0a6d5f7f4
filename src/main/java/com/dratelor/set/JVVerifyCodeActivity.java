/*
 * Second step of account removal. It shows the account passed in the "account" extra, sends a
 * security code to it, and then asks the server to cancel the account with the typed code. The
 * route and usage for the code request are read from static fields of JVRemoveAccountActivity, so
 * they must be set before this screen sends a code. A successful send starts a 60-second countdown
 * that blocks further sends through canVeritySend and dims the logout button until onFinish
 * restores both. A successful cancel clears the activity stack and opens the login screen.
 */
package com.dratelor.set;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.login.JVLoginActivity;

import java.util.Properties;

import org.json.JSONObject;

/**
 *注销账号 的验证码界面
 *    后台使用 http.volley 实现网络请求
 */
public class JVVerifyCodeActivity extends BaseActivity {

    // 倒计时器
    private static final int COUNTDOWN_TIME = 1000 * 60;
    // 验证码有效时间
    private static final int VERITY_TIME = 1800;

    /**
     * These are null until ButterKnife.bind in initUi assigns them.
     */
    @BindView(R.id.tv_send_verify) TextView tvSendVerified;
    @BindView(R.id.edit_verity) EditText editVerify;
    @BindView(R.id.account) TextView tvAccount;//当前帐号
    @BindView(R.id.btn_logout) Button btnLogout;
    @BindView(R.id.input_illegal) TextView mWarn;

    // 是否能发送验证码
    private boolean canVeritySend = true;

    // 倒计时控件
    private NewCountDownTimer mCountdownTimer;
    private TopBarLayout topBarLayout;
    /**
     * Read from the intent in initSettings. It is shown in tvAccount and sent with both requests.
     */
    private String mAccountStr;

    @Override
    protected void initSettings() {
        mAccountStr = getIntent().getStringExtra("account");
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_jvverify_code);
        // Must run before any of the bound fields below are used.
        ButterKnife.bind(this);
        //标题提示
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.remove_account), this);
        }
        topBarLayout.setTitleColor(Color.BLACK);
        tvSendVerified.setOnClickListener(this);
        tvSendVerified.setText(R.string.send_verified);
        tvSendVerified.setTextColor(getResources().getColor(R.color.main1));

        btnLogout.setOnClickListener(this);

        tvAccount.setText(mAccountStr);
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected void freeMe() {
        // The timer is cancelled and dropped so its ticks stop updating this screen's views after
        // teardown.
        resetDada();
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }


    public void resetDada() {
        editVerify.setText("");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // 返回
            case R.id.left_btn:
                finish();
                break;

            case R.id.tv_send_verify:
                // canVeritySend goes false on the first tick and back to true in onFinish, so taps
                // are ignored while the countdown runs.
                if (canVeritySend) {
                    Properties prop = new Properties();
                    if (JVRemoveAccountActivity.mRoute == 1) {
                        prop.put("classify", "邮箱_" + R.string.send_verified);
                    } else {
                        prop.put("classify", "手机_" + R.string.send_verified);
                    }

                    // 请求网络
                    createDialog(getString(R.string.login_find_verity_send), true);

                    // Arguments: the trimmed account, two empty strings, usage and route from
                    // JVRemoveAccountActivity, and VERITY_TIME.
                    HttpsApiImpl.getInstance().sendSecCode(
                            mAccountStr.trim(), "",
                            "", JVRemoveAccountActivity.mUsage, JVRemoveAccountActivity.mRoute, VERITY_TIME,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    Log.i("LOOOG_ACCOUNT",
                                            "sendSecCode-result jsonObject:"
                                                    + jsonObject);
                                    dismissDialog();

                                    int errorCode = jsonObject.optInt("sdkec");
                                    // Only sdkec 0 shows the sent message and starts the
                                    // countdown. Any other code only closes the dialog, so sending
                                    // stays possible at once.
                                    if (errorCode == 0) {
                                        dismissDialog();
                                        // Route 1 words the message for mail; any other route
                                        // words it for phone.
                                        if (JVRemoveAccountActivity.mRoute == 1) {
                                            ToastUtil.show(JVVerifyCodeActivity.this,
                                                    String.format(
                                                            getString(R.string.login_find_verity_sent),
                                                            getString(R.string.mail)));
                                        } else {
                                            ToastUtil.show(JVVerifyCodeActivity.this,
                                                    String.format(
                                                            getString(R.string.login_find_verity_sent),
                                                            getString(R.string.phone)));
                                        }
                                        // Moves the cursor to the code field so the user can type
                                        // the code right away.
                                        editVerify.requestFocus();
                                        startCountdownTime();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.i("LOOOG_ACCOUNT", "sendSecCode-error:"
                                            + (volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : ""));
                                    ToastUtil.show(JVVerifyCodeActivity.this, getResources().getString(R.string.request_error));
                                    dismissDialog();
                                }
                            });
                }
                break;

            // 注销账号
            case R.id.btn_logout:
                Properties prop = new Properties();
                if (JVRemoveAccountActivity.mRoute == 1) {
                    prop.put("classify", "邮箱_点击找回按钮");
                } else {
                    prop.put("classify", "手机_点击找回按钮");
                }

                String verifyCode = editVerify.getText().toString();
                // At least six characters are required: "12345" shows the warning, while "123456"
                // or longer goes to the server. No upper bound or digit check is made here.
                if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() >= 6) {
                    Properties secondProp = new Properties();
                    if (JVRemoveAccountActivity.mRoute == 1) {
                        secondProp.put("classify", "邮箱_执行找回方法");
                    } else {
                        secondProp.put("classify", "手机_执行找回方法");
                    }

                    createDialog("", true);
                    HttpsApiImpl.getInstance().cancelAccount(
                            mAccountStr, editVerify.getText().toString(),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    Log.i("LOOOG_ACCOUNT",
                                            "sendSecCode-result jsonObject:"
                                                    + jsonObject);
                                    dismissDialog();

                                    // Only sdkec 0 counts as a deleted account. Any other code
                                    // closes the dialog and shows an error message.
                                    if (jsonObject.optInt("sdkec") == 0) {
                                        dismissDialog();
                                        ToastUtil.show(JVVerifyCodeActivity.this, R.string.delete_user_success);
                                        jumpLogin();
                                    } else {
                                        ToastUtil.show(JVVerifyCodeActivity.this, getResources().getString(R.string.request_error));
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.i("LOOOG_ACCOUNT", "sendSecCode-error:"
                                            + (volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : ""));
                                    ToastUtil.show(JVVerifyCodeActivity.this, getResources().getString(R.string.request_error));
                                    dismissDialog();
                                }
                            });
                } else {
                    // The warning stays visible; this method clears it only when given an empty
                    // message.
                    showWarn(getString(R.string.login_find_find_verity));
                }
                break;
        }
    }

    //跳转到登陆
    private void jumpLogin() {
        // The other activities are popped first, so the login screen starts on a cleared stack.
        ActivityManager.getInstance().popAllActivityExceptThis();
        Intent intent = new Intent();
        intent.setClass(this, JVLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishes whichever activity ActivityManager reports as current after the pop.
        ActivityManager.getInstance().currentActivity().finish();
    }

    //提示警告
    private void showWarn(String warnMsg) {
        // Empty text hides the label with INVISIBLE, which keeps its layout space.
        if (TextUtils.isEmpty(warnMsg)) {
            mWarn.setText("");
            mWarn.setVisibility(View.INVISIBLE);
        } else {
            mWarn.setText(warnMsg);
            mWarn.setVisibility(View.VISIBLE);
        }
    }

    // 开始倒计时
    private void startCountdownTime() {
        // Created once and reused; each start runs the full 60 seconds with one tick per second.
        if (mCountdownTimer == null) {
            mCountdownTimer = new NewCountDownTimer(COUNTDOWN_TIME, 1000);
        }
        mCountdownTimer.start();
    }

    private class NewCountDownTimer extends CountDownTimer {

        // 构造函数:参数(参加1：单位毫秒，参数2：间隔时间，单位毫秒)
        public NewCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 倒计时结束时调用该方法
        @Override
        public void onFinish() {
            // Re-enables sending, relabels the link for a resend, and restores the logout button's
            // colour at full alpha (255).
            canVeritySend = true;
            tvSendVerified.setText(R.string.repeat_send_code);
            tvSendVerified.setTextColor(getResources().getColor(R.color.main2));
            //设置按钮状态
            btnLogout.setBackgroundColor(getResources().getColor(R.color.main1));
            btnLogout.getBackground().setAlpha(255);
        }

        // 倒计时间隔时调用该方法
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates: with 59870 ms left this gives 59, shown as "(59)s"
            // followed by the resend text.
            int timeFlag = (int) (millisUntilFinished / 1000);

            canVeritySend = false;
            tvSendVerified.setText("(" + timeFlag + ")s" + getString(R.string.resend_string));
            tvSendVerified.setTextColor(getResources().getColor(R.color.tab_text));
            // Dims the logout button to alpha 100 of 255 during the countdown; clicks are still
            // delivered.
            btnLogout.getBackground().setAlpha(100);
        }

    }
}
