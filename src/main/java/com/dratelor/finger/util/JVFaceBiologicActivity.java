/*
 * Full-screen gate that asks the user to pass an androidx BiometricPrompt check, with a password
 * dialog as fallback. initUi sets up the window, binds views, and configures the buttons from
 * intent extras and saved preferences; then it starts the biometric flow at once. Tapping the
 * fingerprint image starts the flow again. A biometric success sets "biologic_unlock_on" to true,
 * and a password success stores a fresh "user_token"; both finish with RESULT_OK. Skip finishes
 * with RESULT_CANCELED, cancel finishes without setting a result, and back is swallowed.
 */
package com.dratelor.finger.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.person.view.CircleImageView;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public class JVFaceBiologicActivity extends BaseActivity {
    private static final String TAG = "JVFaceBiologicActivity";

    private Activity mActivity;
    /**
     * Set in initUi before the first check; checkSupport treats null as unsupported.
     */
    private BiometricManager biometricManager;
    @BindView(R.id.image_finger)
    ImageView imageFinger;
    @BindView(R.id.user_img_head)
    CircleImageView userCenterHeadImg;
    @BindView(R.id.set_hint)
    TextView tvHint;
    @BindView(R.id.txt_login)
    TextView tvPwdLogin;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    private int APIVersion;
    private Boolean isUnlockOn;
    private boolean isVisitor = false;
    private boolean isLogin;
    /**
     * username and password are read from preferences each time the dialog opens; editPwd holds
     * the latest trimmed input.
     */
    private String username, password, editPwd;
    private Button cancelTxt, sureTxt;
    private EditText inputEditPwd;
    private TextView account_hint;
    /**
     * Created on the main thread with the activity; the executor posts every BiometricPrompt
     * callback to it, so the callbacks can show toasts and finish the activity.
     */
    private Handler handler = new Handler();
    private Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    /**
     * Placeholder avatars; randomInt picks one of them once per initView.
     */
    private int[] mImgIDs = {R.drawable.ic_pet_1, R.drawable.ic_pet_2, R.drawable.ic_pet_3};
    private int randomInt = 0;
    
    @Override
    protected int getTitleLayout() {
        return -1;
    }
    @Override
    protected void initUi() {
        // Lets the layout extend into the screen edges, while FLAG_FULLSCREEN is cleared below so
        // the status bar is not hidden.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // 清除全屏标志
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.flags = wmlp.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(wmlp);

        setContentView(R.layout.activity_jvface_biologic);
        // Binding must come before initView, which uses the @BindView fields.
        ButterKnife.bind(this);
        initView();
        mActivity = JVFaceBiologicActivity.this;

        biometricManager = BiometricManager.from(this);
        // The prompt opens as soon as the screen is built, without waiting for a tap.
        BiologicVerify();
    }

    @Override
    protected void initSettings() {
        // Refreshes the shared language setting from ConfigUtil.
        AppConsts.CURRENT_LAN = ConfigUtil.getLanguage();
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user must pick one of the on-screen actions to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 生物识别验证包含人脸的解锁和指纹解锁
     */
    private void BiologicVerify() {

        // For the three known failure codes, checkSupport shows its own toast, so the user sees
        // two messages.
        if (checkSupport()) {
            showBiometricPrompt();
        }else {
            Toast.makeText(this, getString(R.string.not_support_finger_new), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 检查设备是否能够使用生物识别，以及每一步都给了错误说明
     *
     */
    private boolean checkSupport() {

        // Returns false for no hardware, hardware unavailable and nothing enrolled. Each of these
        // also turns off "biologic_unlock_on", so a saved "on" setting cannot outlive the device's
        // ability to verify. Success and any unlisted status return true.
        if (biometricManager == null) {

            return false;
        }
        switch (biometricManager.canAuthenticate()){

            case BiometricManager.BIOMETRIC_SUCCESS:

                Log.d(TAG , "应用可以进行生物识别技术进行身份验证");
                return true;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e(TAG , "该设备上没有搭载可用的生物特征功能");
                if (MySharedPreference.getBoolean("biologic_unlock_on", false)) {
                    MySharedPreference.putBoolean("biologic_unlock_on", false);
                }
                Toast.makeText(this, getString(R.string.not_support_finger), Toast.LENGTH_SHORT).show();
                return false;

            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e(TAG , "生物识别功能当前不可用。");
                if (MySharedPreference.getBoolean("biologic_unlock_on", false)) {
                    MySharedPreference.putBoolean("biologic_unlock_on", false);
                }
                Toast.makeText(this, getString(R.string.not_support_finger), Toast.LENGTH_SHORT).show();

                return false;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.e(TAG , "用户没有录入生物识别数据。");

                Toast.makeText(this, getString(R.string.not_set_finger), Toast.LENGTH_SHORT).show();

                if (MySharedPreference.getBoolean("biologic_unlock_on", false)) {
                    MySharedPreference.putBoolean("biologic_unlock_on", false);
                }
                return false;
            // Statuses not listed above fall through to true, and the prompt is attempted anyway.
            default:
                break;

        }
        return true;
    }

    /**
     * 提示指纹解锁，密码解锁
     */
    private void showBiometricPrompt() {

        // PromptInfo requires a negative button when device credentials are not allowed. Pressing
        // it reports onAuthenticationError, which only shows a toast.
        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_verify))
                .setSubtitle(getString(R.string.biometric_login))
                .setNegativeButtonText(getString(R.string.cancel))

                .build();

        final BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Toast.makeText(getApplicationContext(), errString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                BiometricPrompt.CryptoObject object = result.getCryptoObject();

                // The CryptoObject is fetched but not used; success depends only on the callback
                // firing.
                Toast.makeText(JVFaceBiologicActivity.this, getString(R.string.finger_verify_succeed), Toast.LENGTH_SHORT).show();
                // Records that biometric unlock is now enabled, which initView reads to choose the
                // close-or-set hint.
                if (!MySharedPreference.getBoolean("biologic_unlock_on", false)) {
                    MySharedPreference.putBoolean( "biologic_unlock_on", true);
                }

                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(getApplicationContext(), getString(R.string.finger_verify_fail), Toast.LENGTH_SHORT).show();
            }
        });
        biometricPrompt.authenticate(promptInfo);

    }

    private void initView() {

        // All four views report to onClick; skip starts hidden and is shown only for SKIP_ACTION.
        imageFinger.setOnClickListener(this);
        tvPwdLogin.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        tvSkip.setVisibility(View.GONE);
        //默认关闭
        isUnlockOn = MySharedPreference.getBoolean( "biologic_unlock_on", false);

        boolean setPswLogin = getIntent().getBooleanExtra("SET_PASSWORD_LOGIN_FLAG", false);
        isVisitor = MySharedPreference.getBoolean( "is_visitor", false);
        boolean skipAction = getIntent().getBooleanExtra("SKIP_ACTION", false);

        // With SET_PASSWORD_LOGIN_FLAG the screen is an unlock gate. A logged-in user gets the
        // password-login option and no cancel. A user who is not logged in gets neither, unless
        // biometrics cannot authenticate; then cancel is shown so the screen can still be left.
        if (setPswLogin) {
            tvHint.setText(getString(R.string.click_begin_unlock));
            tvCancel.setVisibility(View.GONE);
            // Logged in means a non-empty stored user_token.
            isLogin = !TextUtils.isEmpty(MySharedPreference.getString( "user_token"));
            if (isLogin) {  //已登录，显示密码登录
                tvPwdLogin.setVisibility(View.VISIBLE);
            } else { //未登录
                tvPwdLogin.setVisibility(View.GONE);
                if (BiometricManager.from(this).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                    tvCancel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvPwdLogin.setVisibility(View.GONE);
            // In settings mode, SKIP_ACTION swaps cancel for skip, and the hint reflects whether
            // unlock is currently on.
            if (skipAction) { //是否显示跳过页面
                tvCancel.setVisibility(View.GONE);
                tvSkip.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                tvSkip.setVisibility(View.GONE);
            }
            if (isUnlockOn) {
                tvHint.setText(getString(R.string.click_close_unlock));
            } else {
                tvHint.setText(getString(R.string.click_set_unlock));
            }
        }

        // Math.random is in [0,1), so the product truncates to 0, 1 or 2; for example 0.7 * 3 =
        // 2.1 gives 2. The range check keeps the index within mImgIDs.
        randomInt = (int) (Math.random() * (mImgIDs.length));
        if (randomInt > 2 || randomInt < 0) {
            randomInt = 0;
        }

        // Visitors get a placeholder here; other users' avatars are loaded in onResume.
        if (isVisitor) {
            userCenterHeadImg.setImageResource(mImgIDs[randomInt]);
        }
    }

    /**
     * Loads the avatar from AppConsts.USERCENTER_IMAGE_HEAD + user_name + ".png". decodeFile
     * returns null for a missing or undecodable file, which falls back to the placeholder, as does
     * an empty user name.
     */
    private void initHeadImage() {
        String phoneHeadIconNameSystem = MySharedPreference.getString( "user_name");
        if (TextUtils.isEmpty(phoneHeadIconNameSystem)) {
            userCenterHeadImg.setImageResource(mImgIDs[randomInt]);
        } else {
            Bitmap photo = BitmapFactory.decodeFile(AppConsts.USERCENTER_IMAGE_HEAD + phoneHeadIconNameSystem + ".png");
            if (photo != null) {
                userCenterHeadImg.setImageBitmap(photo);
            } else {
                userCenterHeadImg.setImageResource(mImgIDs[randomInt]);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets an avatar changed elsewhere appear when the user returns.
        if (!isVisitor){
            initHeadImage();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_finger) {
            BiologicVerify();

        } else if (viewId == R.id.txt_login) {
            doLogin();

        } else if (viewId == R.id.tv_cancel) {
            // Cancel sets no result, so the caller receives the platform default RESULT_CANCELED,
            // the same code skip sets explicitly.
            finish();

        }  else if (viewId == R.id.tv_skip){
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        }
    }



    private void doLogin() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialog loginDialog = new AlertDialog.Builder(this).create();
        loginDialog.setView(new EditText(this));
        if (loginDialog.getWindow() == null) {
            return;
        }
        // The dialog must be shown before its window content is replaced; the custom layout's
        // views are looked up only after setContentView.
        loginDialog.show();

        //设置背景透明
        loginDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loginDialog.getWindow().setContentView(R.layout.layout_custom_dialog);
        //登录界面
        cancelTxt = loginDialog.findViewById(R.id.dialog_cancel);
        sureTxt = loginDialog.findViewById(R.id.dialog_sure);
        inputEditPwd = loginDialog.findViewById(R.id.dialog_input_pwd);
        if (inputEditPwd != null ) {
            inputEditPwd.setFocusable(true);
            inputEditPwd.setFocusableInTouchMode(true);
            inputEditPwd.requestFocus();
           ((InputMethodManager) inputEditPwd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEditPwd, 0);

        }
        account_hint = loginDialog.findViewById(R.id.account_hint);
        // The typed password is compared locally against this stored value before any network call
        // is made.
        username = MySharedPreference.getString( "login_user_name");
        password = MySharedPreference.getString( "user_password");
        account_hint.setText(getString(R.string.login_account_hint) + "(" + username + ")");
        //监听输入变化
        inputEditPwd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                editPwd = inputEditPwd.getText().toString().trim();
                return false;
            }
        });

        cancelTxt.setOnClickListener(e -> loginDialog.dismiss());

        // Checks run in order: empty, then shorter than 6, then different from the stored
        // password. For example, "abc12" is rejected for length before any comparison. Only input
        // that passes all three reaches the server.
        sureTxt.setOnClickListener(view -> {
            editPwd = inputEditPwd.getText().toString().trim();
            String pwd = editPwd.trim();
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(JVFaceBiologicActivity.this, getString(R.string.login_hint_password), Toast.LENGTH_SHORT).show();
            } else if (pwd.length() < 6) {
                Toast.makeText(JVFaceBiologicActivity.this, getString(R.string.login_find_find_pwd), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(JVFaceBiologicActivity.this, getString(R.string.login_error_pwd_illegal), Toast.LENGTH_SHORT).show();
            } else if (!pwd.equals(password)) {
                Toast.makeText(JVFaceBiologicActivity.this, getString(R.string.login_pwd_error), Toast.LENGTH_SHORT).show();

            } else {
                // An sdkec of 0 means success. The token under rt is stored as user_token, which
                // initView later treats as the logged-in state.
                HttpsApiImpl.getInstance().doLogin(username, pwd, "", true, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ACCOUNT", "doLogin-result sdkec:" + jsonObject.optInt("sdkec"));
                        int result = jsonObject.optInt("sdkec");
                        if (result == 0) {
                            JSONObject rt = jsonObject.optJSONObject("rt");
                            String token = rt.optString("token");
                            MySharedPreference.putString("user_token", token);
                            loginDialog.dismiss();
                            Toast.makeText(JVFaceBiologicActivity.this, getString(R.string.finger_verify_succeed), Toast.LENGTH_SHORT).show();
                            Intent resultIntent = new Intent();
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        } else {
                            // A non-zero sdkec and a network error both end in dismissDialog and
                            // leave this activity open with no result set.
                            dismissDialog();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ACCOUNT", "doLogin-error:");
                        dismissDialog();
                    }
                });
            }

        });
        loginDialog.show();
    }

}
