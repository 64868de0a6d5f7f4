/*
 * Runs the account deletion screen. It masks and shows the signed-in phone number, or the mail
 * address when there is no phone, and requests a verification code for that account. It also asks
 * the server, without waiting between the two requests, whether QQ and WeChat are bound. A
 * 60-second countdown locks the resend link between code requests. On submit it unbinds QQ, then
 * WeChat, each only if its check reported it bound, and each step runs only after the previous one
 * succeeds; it then cancels the account with the typed code and, on success, posts a
 * UserDeleteEvent, clears stored gesture and fingerprint settings and closes.
 */
package com.dratelor.usercenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.UserDeleteEvent;
import com.dratelor.commons.AccountUtils;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.utils.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The activity registers itself as click listener for the top bar, the resend link and the submit
 * button, so every click lands in onClick below.
 */
public class JVUserDeleteActivity extends BaseActivity {

    private TopBarLayout topBarLayout;
    private Button btn_submit_delete;
    private EditText et_verify_code;
        private TextView tv_account ,tv_send_code_again;
    /**
     * Created and started in initView; restarted by the resend link and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    // 1: mail, 2: phone
    private int mRoute = 2;
    /**
     * Fixed usage value sent with every verification-code request.
     */
    private int mUsage = 5;
    /**
     * Unmasked phone or mail used as the account in every request; it is not assigned when both
     * phone and mail are empty.
     */
    private String mAccountStr;

    /**
     * Each flag is set once its bind check ends, by reply or by error, and whichever check ends
     * second dismisses the progress dialog.
     */
    private boolean checkWXFinish;
    private boolean checkQQFinish;

    /**
     * These stay false unless a check returns sdkec 0 with rt.bound equal to 1, so a failed check
     * sends submit straight to deleteUser.
     */
    private boolean isBindWechat;
    private boolean isBindQQ;

    private static final int WECHAT_INT_PLAT = 1;
    private static final int QQ_INT_PLAT = 2;

    /**
     * Passed to sendSecCode as the code's validity time.
     */
    private static final int VERITY_TIME = 1800;  // 验证码有效时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTopBar and initView look up their views.
        setContentView(R.layout.activity_jv_user_delete);
        initTopBar();
        initView();

    }

    /**
     * Fills in the account line, wires the input and buttons, then starts the countdown, the code
     * request and both bind checks, in that order.
     */
    private void initView() {
        tv_account = (TextView) findViewById(R.id.tv_account);
        String textContentFormat = getResources().getString(R.string.user_delete_send_code_to_phone);

        // The phone is preferred; the mail address is used only when no phone is stored, and
        // mRoute records which one was chosen.
        String accountStr = AccountUtils.getInstance().getPhone();
        String routeStr;
        if (TextUtils.isEmpty(accountStr)){
            mRoute = 1;
            accountStr = AccountUtils.getInstance().getMail();
        }else{
            mRoute = 2;
            mAccountStr = accountStr;
        }

        // For an 11-digit phone such as 13812345678, the characters at indexes 3 to 6 become
        // stars, giving 138****5678.
        StringBuilder contentStr = new StringBuilder(accountStr);
        if (!TextUtils.isEmpty(accountStr)){
            mAccountStr = accountStr;
            contentStr.replace(3, 7 ,"****");
        }

        // The format string receives the mail or phone label, picked by mRoute.
        routeStr = String.format(textContentFormat,
                mRoute == 1 ? getResources().getString(R.string.user_account_way_mail):getResources().getString(R.string.user_account_way_phone));

        String text = routeStr + " " + contentStr.toString();
        tv_account.setText(text);

        btn_submit_delete = (Button) findViewById(R.id.btn_submit_delete);
        // Submit stays disabled until the code field holds text.
        btn_submit_delete.setEnabled(false);
        btn_submit_delete.setOnClickListener(this);

        tv_send_code_again = (TextView) findViewById(R.id.tv_send_code_again);
        // The first timer tick removes this listener again, so the link is only clickable after
        // the countdown ends.
        tv_send_code_again.setOnClickListener(this);

        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button state follows the text after every edit, so clearing the field
                // disables submit again.
                if (!TextUtils.isEmpty(editable.toString())){
                    btn_submit_delete.setEnabled(true);
                }else{
                    btn_submit_delete.setEnabled(false);
                }
            }
        });
        EditTextUtil.disableCopy(et_verify_code);

        // 倒计时
        timer = new CountDownTimer(60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = String.format(getResources().getString(R.string.send_verify_code_again_count), String.valueOf(millisUntilFinished / 1000));
                tv_send_code_again.setText(text);
                tv_send_code_again.setTextColor(Color.parseColor("#A4A4B1"));
                // Removing the listener is what stops the resend link from being clicked during
                // the countdown.
                tv_send_code_again.setOnClickListener(null);
            }

            @Override
            public void onFinish() {
                tv_send_code_again.setText(getResources().getString(R.string.send_verify_code_again));
                tv_send_code_again.setTextColor(Color.parseColor("#50ADFC"));
                // Restoring the activity as listener makes the link clickable again once the
                // countdown ends.
                tv_send_code_again.setOnClickListener(JVUserDeleteActivity.this);
            }
        }.start();

        /**
         * 发送验证码
         */
        getVerifyCode();

        /**
         * 检查是否绑定了第三方（微信，QQ）
         */
        HttpsApiImpl.getInstance().checkPlatformBind(mAccountStr, "", "QQ", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "checkPlatformBind-QQ-result jsonObject:"+jsonObject);
                checkQQFinish = true;
                if (checkWXFinish){
                    // Closes the dialog only when the WeChat check has also ended.
                    dismissDialog();
                }
                int sdkec=jsonObject.optInt("sdkec");
                if (sdkec==0){
                    JSONObject jsonRt=jsonObject.optJSONObject("rt");
                    // A missing rt object counts as not bound.
                    int bound = jsonRt == null ? 0 : jsonRt.optInt("bound");
                    isBindQQ = bound == 1;
                } else if (sdkec == -10) { // token过期
                    boolean hasRegister = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    // The login dialog opens only if a token is stored and the foreground activity
                    // is still alive; that activity must be a RootActivity for the cast to work.
                    if (hasRegister && mActivity != null && !mActivity.isFinishing()) {
                        ((RootActivity) mActivity).createLoginDialog();
                    }
                }else {
                    // Any other code is shown as its mapped error text.
                    ToastUtil.show(JVUserDeleteActivity.this,HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // An error still marks the check as ended, so the dialog can close.
                checkQQFinish = true;
                if (checkWXFinish){
                    dismissDialog();
                }
                Log.i("LOOOG_ACCOUNT", "checkPlatformBind-QQ-error:");

            }
        });

        // Same as the QQ check, for WeChat; it sets isBindWechat.
        HttpsApiImpl.getInstance().checkPlatformBind(mAccountStr, "", "WX", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "checkPlatformBind-WX-result jsonObject:"+jsonObject);
                checkWXFinish = true;
                if (checkQQFinish){
                    dismissDialog();
                }
                int sdkec=jsonObject.optInt("sdkec");
                if (sdkec==0){
                    JSONObject jsonRt=jsonObject.optJSONObject("rt");
                    int bound = jsonRt == null ? 0 : jsonRt.optInt("bound");
                    isBindWechat = bound == 1;
                } else if (sdkec == -10) { // token过期
                    boolean hasRegister = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    if (hasRegister && mActivity != null && !mActivity.isFinishing()) {
                        ((RootActivity) mActivity).createLoginDialog();
                    }
                }else {
                    ToastUtil.show(JVUserDeleteActivity.this,HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkWXFinish = true;
                if (checkQQFinish){
                    dismissDialog();
                }
                Log.i("LOOOG_ACCOUNT", "checkPlatformBind-WX-error:");
            }
        });
    }

    /**
     * Opens the progress dialog and requests a code for mAccountStr by phone or mail, as mRoute
     * says.
     */
    private void getVerifyCode() {
        createDialog(getString(R.string.login_find_verity_send), true);
        // 获取验证码
        HttpsApiImpl.getInstance().sendSecCode(mAccountStr, MySharedPreference.getString("user_token"), mAccountStr, mUsage, mRoute, VERITY_TIME, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "sendSecCode-result jsonObject:"+jsonObject);
                dismissDialog();
                int sdkec=jsonObject.optInt("sdkec");
                if (sdkec==0){//成功
                    // The success toast names phone or mail to match the route used.
                    if (mRoute==2) {
                        ToastUtil.show(JVUserDeleteActivity.this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.phone)));
                    } else {
                        ToastUtil.show(JVUserDeleteActivity.this, String.format(getString(R.string.login_find_verity_sent), getString(R.string.mail)));
                    }
                } else if (sdkec == -10) { // token过期
                    boolean hasRegister = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    if (hasRegister && mActivity != null && !mActivity.isFinishing()) {
                        ((RootActivity) mActivity).createLoginDialog();
                    }
                }else{
                    ToastUtil.show(JVUserDeleteActivity.this,getString(R.string.login_find_verity_sent_fail));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Logs the HTTP status, or -1 when there was no network response.
                Log.i("LOOOG_ACCOUNT", "sendSecCode-error:" + (volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : -1));
                ToastUtil.show(JVUserDeleteActivity.this,getResources().getString(R.string.request_error));
                dismissDialog();
            }
        });
    }

    /**
     * Sets the back icon and the title, then restyles the bar with a white background and a darker
     * title color.
     */
    private void initTopBar() {
        topBarLayout = getTopBarView();
        // Passing this makes the back button report to onClick as left_btn.
        topBarLayout.setTopBar(R.drawable.ic_button_back, -1,
                R.string.user_delete_title, this);
        RelativeLayout topbarLayout = (RelativeLayout) topBarLayout.findViewById(R.id.topbar_content_layout);
        topbarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        TextView centerTitle = (TextView) topbarLayout.findViewById(R.id.center_title);
        centerTitle.setTextColor(getResources().getColor(R.color.text_function_grid));
    }

    @Override
    protected void initSettings() {

    }

    @Override
    protected void initUi() {

    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {

    }

    /**
     * Handles the three clickable views: back, resend and submit.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.tv_send_code_again) {
            // Restarts the countdown before sending the new request, so the link locks right away.
            timer.start();
            getVerifyCode();
        } else if (id == R.id.btn_submit_delete) {
            // Rejects an empty code with a toast, without starting any request.
            if (TextUtils.isEmpty(et_verify_code.getText().toString())){
                ToastUtil.show(JVUserDeleteActivity.this,getResources().getString(R.string.user_delete_verify_code_empty));
                return;
            }
            // 先解绑再注销
            createDialog(getResources().getString(R.string.user_delete_ing), false);
            // The order is QQ, then WeChat, then deletion; each later step starts from the earlier
            // step's success callback.
            if (isBindQQ){
                unbindQQ();
            }else if (isBindWechat){
                unbindWechat();
            }else{  // 注销用户
                deleteUser();
            }
        }
    }

    /**
     * Unbinds WeChat with the stored token and, on success, moves on to deleteUser.
     */
    private void unbindWechat() {
        HttpsApiImpl.getInstance().unbindWX(MySharedPreference.getString("user_token"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "unbindWX-result jsonObject:"+jsonObject);
                // The progress dialog is closed here, before deleteUser is called.
                dismissDialog();
                int sdkec=jsonObject.optInt("sdkec");
                if (sdkec==0){
                    deleteUser();
                } else if (sdkec == -10) { // token过期
                    boolean hasRegister = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    if (hasRegister && mActivity != null && !mActivity.isFinishing()) {
                        ((RootActivity) mActivity).createLoginDialog();
                    }
                }else{
                    // The failure toast appends the mapped error text for sdkec.
                    ToastUtil.show(JVUserDeleteActivity.this,getResources().getString(R.string.third_plat_unbind_failed)+HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
                ToastUtil.show(JVUserDeleteActivity.this,getResources().getString(R.string.third_plat_unbind_failed));
                Log.i("LOOOG_ACCOUNT", "unbindWX-error:");

            }
        });
    }

    /**
     * First unbind step; on success it continues with WeChat if that is bound, otherwise with
     * deletion.
     */
    private void unbindQQ(){
        HttpsApiImpl.getInstance().unbindQQ(MySharedPreference.getString("user_token"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "unbindQQ-result jsonObject:"+jsonObject);
                dismissDialog();
                int sdkec=jsonObject.optInt("sdkec");
                if (sdkec==0){
                    if (isBindWechat){
                        unbindWechat();
                    }else{
                        deleteUser();
                    }
                } else if (sdkec == -10) { // token过期
                    boolean hasRegister = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    if (hasRegister && mActivity != null && !mActivity.isFinishing()) {
                        ((RootActivity) mActivity).createLoginDialog();
                    }
                }else{
                    ToastUtil.show(JVUserDeleteActivity.this,getResources().getString(R.string.third_plat_unbind_failed)+HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
                ToastUtil.show(JVUserDeleteActivity.this,getResources().getString(R.string.third_plat_unbind_failed));
                Log.i("LOOOG_ACCOUNT", "unbindQQ-error:");
            }
        });
    }

    /**
     * Cancels the account, sending mAccountStr and the code as typed at the moment of the call.
     */
    private void deleteUser(){
        HttpsApiImpl.getInstance().cancelAccount(mAccountStr, et_verify_code.getText().toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "cancelAccount-result jsonObject:"+jsonObject);
                int sdkec=jsonObject.optInt("sdkec");
                dismissDialog();
                if (sdkec==0){//成功
                    ToastUtil.show(JVUserDeleteActivity.this,getResources().getString(R.string.user_delete_success));

                    // Other listeners learn of the deletion before local settings are cleared and
                    // the screen closes.
                    EventBus.getDefault().post(new UserDeleteEvent());
                    // 清除手势密码
                    MySharedPreference.putString("user_gesture_pwd","");
                    // 清除指纹数据
                    String userId = MySharedPreference.getString("UserName");
                    // The fingerprint flag is stored per user name; for UserName u1 the key is
                    // isFingerPrintOpen-u1.
                    String key = "isFingerPrintOpen-" + userId;
                    MySharedPreference.putBoolean(key, false);
                    finish();

                } else if (sdkec == -10) { // token过期
                    boolean hasRegister = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    if (hasRegister && mActivity != null && !mActivity.isFinishing()) {
                        ((RootActivity) mActivity).createLoginDialog();
                    }
                }else {
                    ToastUtil.show(JVUserDeleteActivity.this,HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_ACCOUNT", "cancelAccount-error:");
                dismissDialog();
                ToastUtil.show(JVUserDeleteActivity.this,getString(R.string.usercenter_nickname_change_fali));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the views of a destroyed activity.
        if (timer != null){
            timer.cancel();
        }
    }
}
