/*
 * Lets a logged-in user change their account password. initUi binds three password fields to a
 * JVKeyboard, clears the warning line on every edit, and lets each eye checkbox switch its field
 * between plain and masked text. On commit, onClick checks the fields locally in a fixed order,
 * shows a progress dialog, and sends the old and new password with the stored user token through
 * HttpsApiImpl.modifyPassword. The sdkec code in the reply decides between a success toast
 * followed by doLogout, a re-login dialog, or a mapped error toast. The ResponseListener callbacks
 * onSuccess and onError follow the same toast-and-logout or toast path.
 */
package com.dratelor.usercenter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.dratelor.commons.RegularUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.keyboard.JVKeyboard;
import com.dratelor.request.ResponseListener;

import org.json.JSONObject;

/**
 * 重设密码
 */
public class JVResetPwdActivity extends BaseActivity implements
        ResponseListener {

    private final static String TAG = "ResetPwd";

    /** 输入框 */
    private EditText mInputOld = null;

    private EditText mInputNew = null;

    private EditText mInputNewAgain = null;
    
    private JVKeyboard mKeyboard = null;

    /** 输入警告 */
    private TextView mWarn = null;

    /** 提交按钮 */
    private Button mCommit = null;

    /** 旧密码可见性 */
    private boolean isEyeOn1 = false;

    /** 新密码可见性 */
    private boolean isEyeOn2 = false;

    /** 再次输入新密码可见性 */
    private boolean isEyeOn3 = false;

    /** 旧密码 可见性按钮 */
    private CheckBox mEye1 = null;

    /** 新密码 可见性按钮 */
    private CheckBox mEye2 = null;

    /** 再次输入新密码 可见性按钮 */
    private CheckBox mEye3 = null;

    private boolean mInputOldOk = false;

    private boolean mInputNewOk = false;

    private boolean mInputNewAgainOk = false;

    /** 密码最小长度 */
    private static final int MIN_INPUT_LENGTH = 6;
    /** 自定义toppar */
    private TopBarLayout topBarLayout;
    /**
     * Left empty; the keyboard is released in onDestroy instead.
     */
    @Override
    protected void freeMe() {

    }

    @Override
    protected void initSettings() {

    }

    @Override
    protected void initUi() {
        // All views are looked up here, so onStop and onDestroy depend on initUi having run first.
        setContentView(R.layout.activity_usercenter_resetpwd);

        mInputOld = (EditText) findViewById(R.id.usercenter_resetpwd_old);
        mInputNew = (EditText) findViewById(R.id.usercenter_resetpwd_new);
        mInputNewAgain = (EditText) findViewById(R.id.usercenter_resetpwd_again);

        mEye1 = (CheckBox) findViewById(R.id.usercenter_resetpwd_btn_1);
        mEye2 = (CheckBox) findViewById(R.id.usercenter_resetpwd_btn_2);
        mEye3 = (CheckBox) findViewById(R.id.usercenter_resetpwd_btn_3);

        // Registered before the commit button exists because the watchers only call showWarn,
        // which reads mWarn later, at edit time.
        editTextSetListener();
        mCommit = (Button) findViewById(R.id.usercenter_resetpwd_commit);
        mWarn = (TextView) findViewById(R.id.usercenter_resetpwd_tip);
        
        mCommit.setOnClickListener(this);
        // The top bar reports clicks to this activity, and onClick finishes the screen for
        // R.id.left_btn.
        topBarLayout=getTopBarView();
        if(topBarLayout!=null){
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
                    R.string.usercenter_main_resetpwd, this);
        }

        // All three fields share one JVKeyboard instance, which onDestroy releases.
        mKeyboard = new JVKeyboard(this);
        mKeyboard.bindEditText(mInputOld);
        mKeyboard.bindEditText(mInputNew);
        mKeyboard.bindEditText(mInputNewAgain);
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the fields whenever the screen leaves the foreground stops typed passwords from
        // staying on screen; each setText also fires its watcher, which hides the warning.
        mInputOld.setText("");
        mInputNew.setText("");
        mInputNewAgain.setText("");
    }

    private void editTextSetListener() {
        mInputOld.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the current warning, so a message from the last commit never
                // stays next to changed input.
                showWarn(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

        });

        mInputNew.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                showWarn(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

        });

        mInputNewAgain.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                    showWarn(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

        });

        mEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {

                // 选中 code = 1
                if (isChecked) {
                    // Plain TYPE_CLASS_TEXT shows the characters, and adding
                    // TYPE_TEXT_VARIATION_PASSWORD in the else branch masks them again.
                    mInputOld.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mInputOld.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                // Changing the input type can move the caret, so it is put back after the last
                // character to let typing continue at the end.
                mInputOld.setSelection(mInputOld.getText().length());
            }
        });

        mEye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {

                // 选中 code = 1
                if (isChecked) {
                    mInputNew.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mInputNew.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                mInputNew.setSelection(mInputNew.getText().length());
            }
        });

        mEye3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {

                // 选中 code = 1
                if (isChecked) {
                    mInputNewAgain.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mInputNewAgain.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                mInputNewAgain.setSelection(mInputNewAgain.getText().length());
            }
        });
    }

    /**
     * Both Handler-style callbacks are left empty; replies for this screen arrive through the
     * Volley listeners and onSuccess or onError.
     */
    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    /**
     * null and "" both count as empty; INVISIBLE rather than GONE keeps the warning's space in the
     * layout, so the fields do not shift.
     */
    private void showWarn(String warn) {
        if (TextUtils.isEmpty(warn)) {
            mWarn.setText("");
            mWarn.setVisibility(View.INVISIBLE);

        } else {
            mWarn.setText(warn);
            mWarn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {

        case R.id.left_btn: {
            finish();
            break;
        }
        // 提交
        case R.id.usercenter_resetpwd_commit: {

            // The warning is cleared first so that only the result of this attempt can be shown.
            mWarn.setVisibility(View.INVISIBLE);
            mWarn.setText("");
            String old = mInputOld.getText().toString();
            String n = mInputNew.getText().toString();
            String again = mInputNewAgain.getText().toString();

            // Checks run in order and stop at the first failure, which gets both the warning and
            // the focus. For example, an old password of "12345" (5 characters, below
            // MIN_INPUT_LENGTH 6) is reported even when the new fields are also wrong.
            if (old.length() < MIN_INPUT_LENGTH) {
                showWarn(getString(R.string.usercenter_reset_pwd_ilegal));
                mInputOld.requestFocus();
                return;
            } else if (n.length() < MIN_INPUT_LENGTH) {
                showWarn(getString(R.string.usercenter_reset_new_ilegal));
                mInputNew.requestFocus();
                return;
            } else if(!RegularUtil.checkUserPwd(n)){
                showWarn(getString(R.string.login_register_register_pwd_1));
                mInputNew.requestFocus();
                return;
            } else if (!n.equals(again)) {
                showWarn(getString(R.string.usercenter_reset_pwd_notmatch));
                mInputNewAgain.requestFocus();
                return;
            }

            // 网络交互
            String dialogMsg = getString(R.string.usercenter_reset_commit);
            // The dialog is not cancelable; every branch of both listeners below calls
            // dismissDialog.
            this.createDialog(dialogMsg, false);

            // Authenticated with the token saved under "user_token"; the fields are read again
            // here rather than using old and n.
            HttpsApiImpl.getInstance().modifyPassword(
                    MySharedPreference.getString("user_token"),
                    mInputOld.getText().toString(), mInputNew.getText().toString(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.i("LOOOG_ACCOUNT", "modifyPassword-result jsonObject:"
                                    + jsonObject);
                            // optInt returns 0 when the key is absent, so a reply without "sdkec"
                            // takes the success branch.
                            int sdkec = jsonObject.optInt("sdkec");
                            dismissDialog();
                            if(sdkec == 0){
                                ToastUtil.show(JVResetPwdActivity.this,
                                        getString(R.string.usercenter_reset_success));

                                // doLogout runs one second later, after the success toast has been
                                // shown.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        doLogout();
                                    }
                                }, 1000);
                            } else {
                                dismissDialog();
                                // -10 is handled apart from the other codes: a login dialog
                                // appears instead of an error toast.
                                if (sdkec == -10) {
                                    // The dialog is raised only while a token is still stored and
                                    // the foreground activity exists and is not finishing.
                                    boolean isLogined = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                                    Activity activity = ActivityManager.getInstance().currentActivity();
                                    // The cast requires the current activity to be a RootActivity.
                                    if (isLogined
                                            && activity != null && !activity.isFinishing()) {
                                         ((RootActivity)  activity).createLoginDialog();
                                    }
                                } else {
                                    // Any other non-zero code becomes a message through
                                    // HttpsErrorUtil and is shown as a toast.
                                    String text = HttpsErrorUtil.getInstance().getErrorValue(sdkec);
                                    ToastUtil.show(JVResetPwdActivity.this,
                                            text);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A transport failure gets one fixed toast, whatever the VolleyError
                            // carries.
                            Log.i("LOOOG_ACCOUNT", "modifyPassword-error:");
                            dismissDialog();
                            ToastUtil.show(
                                    JVResetPwdActivity.this,
                                    getString(R.string.usercenter_nickname_change_fali));
                        }
                    });

            break;
        }
        default:
            break;
        }
    }

    /**
     * ResponseListener success callback; it repeats the sdkec == 0 path, dismissing the dialog and
     * logging out after 1000 ms.
     */
    @Override
    public void onSuccess(String rid, boolean isOpened) {
        // 修改密码成功提示 ，并且退出登录
        this.dismissDialog();
        ToastUtil.show(this, getString(R.string.usercenter_reset_success));

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                doLogout();
            }
        }, 1000);
    }

    /**
     * Shows the message supplied by the caller as it stands, with no lookup by errorCode.
     */
    @Override
    public void onError(int errorCode, String msg) {
        this.dismissDialog();
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initUi never created the keyboard.
        if(mKeyboard!=null){
            mKeyboard.release();
        }
    }

    /**
     * Nothing is persisted by this screen.
     */
    @Override
    protected void saveSettings() {

    }
}
