/*
 * Runs a sign-in screen. The user types an account name and a password, and a locally drawn
 * verification code once the server asks for one. These are checked here and sent through
 * HttpsApiImpl. On success the account profile is fetched and stored in preferences and the
 * saved-user list, and then JVMainActivity is opened. The WeChat and QQ icons authorize through
 * ShareSDK and then follow the same profile path with the token the server returns. A drop-down
 * PopupWindow lists saved accounts and its rows talk back through EventBus, so the activity
 * registers in initSettings and unregisters in freeMe. Each server reply is a JSONObject whose
 * "sdkec" is 0 on success and whose "rt" object carries the payload.
 */
package com.dratelor.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseAppUpdateActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomPromptDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.bean.StandardLoginSuccessEvent;
import com.dratelor.bean.User;
import com.dratelor.bean.UserEvent;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.CodeUtils;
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
import com.dratelor.person.view.ClearEditText;
import com.dratelor.request.cache.CacheManager;
import com.dratelor.utils.EditTextUtil;
import com.dratelor.utils.SkipEdgeToEdge;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登陆页面如果之前登陆过,保存在手机上的账号,则点击该页面的下拉框可以直接选择历史账号进行登陆
 *
 */
public class JVLoginActivity extends BaseAppUpdateActivity implements
        SkipEdgeToEdge {
    private final String TAG = JVLoginActivity.class.getSimpleName();

    @BindView(R.id.et_user)
    ClearEditText mEtUser;
    @BindView(R.id.iv_dropdown)
    ImageView mDropDown;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_warn)
    TextView mWarn;

    /**
     * Counts taps on btn_door while the LITTLE preference is still false; freeMe resets it to 0.
     */
    private int mCount;

    /**
     * Built in initUi only when saved users exist; otherwise it stays null and the drop-down arrow
     * that opens it is hidden.
     */
    private PopupWindow mPopupWindow;
    private List<User> mUserList;
    private UserAdapter mUserAdapter;
    /**
     * Name of the last signed-in account, used only to prefill the name field.
     */
    private String mLastUserName;

    /**
     * Custom keyboard bound to the password field; back press hides it first, and onDestroy
     * releases it.
     */
    private JVKeyboard mKeyboard;

    // 验证码
    @BindView(R.id.verifycode_image)
    ImageView mVerifyCodeIV;
    // 验证码
    @BindView(R.id.verifycode_edittext)
    EditText mVerifyCodeET;

    // 随机码布局
    @BindView(R.id.layout_code)
    RelativeLayout mCodeLayout;

    /**
     * Holds the code generator whose getCode() doLogin compares against the typed code, so
     * getRandomCode must have run before that comparison.
     */
    private CodeUtils codeUtils;

    /**
     * Read from the launching intent with a default of false, then set to true just before the
     * main screen is opened.
     */
    private boolean comeFromFingerPrint;

    private TopBarLayout mTopBarView;

    private int mLoginErrorCount = 0;

    @BindView(R.id.weichatlogin)
    ImageView mWeiChatLoginIV;
    @BindView(R.id.qqlogin)
    ImageView mQQLoginIV;

    /**
     * Loads the saved-user list and last user name that initUi reads when it fills the name field
     * and builds the drop-down.
     */
    @Override
    protected void initSettings() {
        // Registration must come before the drop-down rows post UserEvents, or handleEventBus
        // would miss them.
        EventBus.getDefault().register(this);

        mUserList = UserUtil.getUserList();

        User lastUser = UserUtil.getLastUser();
        mLastUserName = lastUser != null ? lastUser.getUserName() : null;

        // The app update check runs only when the OEM flag is set.
        if(OEMConsts.BOOLEAN_CHECK_UPDATE){
            checkAppUpdate(false);
        }

        comeFromFingerPrint = this.getIntent().getBooleanExtra("comeFromFingerPrint",false);
        // Resets the isNeedLoginDynamic preference to false each time this screen is set up.
        MySharedPreference.putBoolean("isNeedLoginDynamic", false);

    }

    /**
     * The top bar passes this activity as its listener, so the back and register buttons arrive in
     * onClick as left_btn and right_btn.
     */
    @Override
    protected void initUi() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mTopBarView = this.getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1,
                R.string.login, this);
        mTopBarView.setRightTextRes(R.string.register);

        // For any language other than simplified or traditional Chinese, the register text is set
        // from text_size_14, converted from pixels to dip.
        if((ConfigUtil.getLanguage() != AppConsts.LANGUAGE_ZH)
                && (ConfigUtil.getLanguage() != AppConsts.LANGUAGE_ZHTW)){
            float textSize = this.getResources().getDimension(R.dimen.text_size_14);
            mTopBarView.setRightTextSize(ScreenUtil.px2dip((int)textSize));
        }

        // With no saved users the popup is never built and the arrow is hidden, so showPopupWindow
        // cannot be reached with a null window.
        if (mUserList != null && mUserList.size() > 0) {
            mPopupWindow = buildPopupWindow();

            Log.i("YBLLLDATA", "   lastUserName  " + mLastUserName);
            if (!TextUtils.isEmpty(mLastUserName)) {
                mEtUser.setText(mLastUserName);
            }
        } else {
            mDropDown.setVisibility(View.GONE);
        }

        // Copying is disabled on the name and code fields.
        EditTextUtil.disableCopy(mEtUser);
        EditTextUtil.disableCopy(mVerifyCodeET);

        mKeyboard = new JVKeyboard(this);
        mKeyboard.bindEditText(mEtPwd);

        // The code row starts hidden and is shown only after the server answers -33 in doLogin.
        this.findViewById(R.id.line_code).setVisibility(View.GONE);
        mCodeLayout.setVisibility(View.GONE);

        // 获取验证码
        getRandomCode();

        // These two icons go to onClick rather than to the ButterKnife doClick.
        mWeiChatLoginIV.setOnClickListener(this);
        mQQLoginIV.setOnClickListener(this);
    }


    // 获取随机码
    public void getRandomCode() {
        // Each call draws a new code bitmap; the text the user must match is whatever
        // codeUtils.getCode() returns afterwards.
        codeUtils = CodeUtils.getInstance();
        Bitmap bm = codeUtils.createBitmap();
        mVerifyCodeIV.setImageBitmap(bm);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The password is cleared whenever the screen stops, so it must be typed again after
        // coming back.
        mEtPwd.setText("");
        MyLog.e(TAG, "onStop: ");
    }

    @Override
    public void onBackPressed() {
        // With the custom keyboard open, the first back press only closes it, and a second press
        // leaves the screen.
        if (mKeyboard != null && mKeyboard.isShowing()) {
            mKeyboard.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            // 注册
            Intent intent = new Intent();
            // REORDER_TO_FRONT brings a JVRegisterActivity already in the task to the front
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            intent.setClass(this, JVRegisterActivity.class);
            startActivity(intent);
        } else if (id == R.id.weichatlogin || id == R.id.qqlogin) {
            // Authorizes with the platform (its answer comes on another thread), then logs in by it.
            final int platformType = id == R.id.weichatlogin ? 1 : 2;
            // Platform type 1 is WeChat and 2 is QQ; the same numbers choose the login API in
            // doPlatformLogin and are passed on to JVBindTipActivity.
            Platform platform = ShareSDK.getPlatform(this, platformType == 1 ? Wechat.NAME : QQ.NAME);
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Token and user id come from the platform's stored db after
                            // authorization, and doPlatformLogin shows a dialog, so the call is
                            // posted to the UI thread.
                            doPlatformLogin(platformType, platform.getDb().getToken(), platform.getDb().getUserId());
                        }
                    });
                }

                // Error and cancel do nothing, and no dialog is open at that point because the
                // dialog is only created inside doPlatformLogin.
                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                }

                @Override
                public void onCancel(Platform platform, int action) {
                }
            });
            platform.SSOSetting(false);
            platform.authorize();
        }
    }

    /**
     * Login by platform token: sdkec 0 stores the server token under user_token and calls
     * getUserInfo4Cache with an empty name and password, so the stored name later comes from the
     * server's record. Code -35 opens JVBindTipActivity with the platform type and openId. Any
     * other code only closes the dialog, with no message.
     */
    private void doPlatformLogin(final int platformType,String accessToken,final String openId) {

        Response.Listener<JSONObject> okListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "doPlatformLogin-result jsonObject:" + jsonObject);
                int code = jsonObject.optInt("sdkec");
                if (code == 0) {
                    JSONObject js = jsonObject.optJSONObject("rt");
                    String token = js.optString("token");
                    MySharedPreference.putString("user_token",token);
                    getUserInfo4Cache("", "", token);
                } else {
                    dismissDialog();
                    if (-35 == code) {
                        Intent intent = new Intent(JVLoginActivity.this,JVBindTipActivity.class);
                        intent.putExtra("platformType",platformType);
                        intent.putExtra("openId",openId);
                        startActivity(intent);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_ACCOUNT", "doPlatformLogin-error:");
                dismissDialog();
            }
        };

        // The dialog opens before the request; each failure branch closes it, and on success
        // getUserInfo4Cache's listeners close it.
        createDialog(R.string.dialog_logining, false);

        if (platformType == 1) {
            HttpsApiImpl.getInstance().loginByWX(accessToken, openId, "", okListener, errorListener);
        } else if (platformType == 2) {
            HttpsApiImpl.getInstance().loginByQQ(accessToken, openId, "", okListener, errorListener);
        }
    }

    /**
     * Handles the login, drop-down, find-password, door and code-refresh buttons bound by
     * ButterKnife.
     */
    @OnClick({R.id.btn_login, R.id.iv_dropdown, R.id.tv_find_pwd,
            R.id.btn_door,
            R.id.verifycode_refresh, R.id.verifycode_image})
    public void doClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Hiding the keyboard is wrapped so that any exception there still lets doLogin run.
            try{
                if (mKeyboard != null && mKeyboard.isShowing()) {
                    mKeyboard.hideKeyboard();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            doLogin(false);
        } else if (id == R.id.iv_dropdown) {
            showPopupWindow();
        } else if (id == R.id.tv_find_pwd) {
            startActivity(new Intent(this, JVFindPWDActivity.class));
        } else if (id == R.id.btn_door) {
            // Once LITTLE is true, taps only show a toast. Otherwise the count is checked before
            // it is increased, so taps 1 to 5 see 0 to 4, and the sixth tap sees 5 and sets LITTLE
            // to true.
            if (MySharedPreference.getBoolean("LITTLE", false)) {
                ToastUtil.show(JVLoginActivity.this, "debug door has opened.");
            } else {
                if (mCount >= 5) {
                    ToastUtil.show(JVLoginActivity.this, "debug door opened.");
                    MySharedPreference.putBoolean("LITTLE", true);
                }
                mCount++;
            }
        } else if (id == R.id.verifycode_refresh // 换一张验证码
                || id == R.id.verifycode_image) {
            getRandomCode();
        }
    }

    /**
     * A new window is built only when none exists or the current one is not showing; either way
     * the field is returned.
     */
    private PopupWindow buildPopupWindow() {

        if (mPopupWindow == null || !mPopupWindow.isShowing()) {

            View v = LayoutInflater.from(this).inflate(R.layout.listview_widget,
                    null);
            mPopupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            ListView lvUser = (ListView) v.findViewById(R.id.listview);
            // The adapter starts from mUserList; deleting a row later swaps in a new list through
            // setUserList.
            mUserAdapter = new UserAdapter(mUserList);
            lvUser.setAdapter(mUserAdapter);

            // Focusable with outside touch and a background drawable, so a touch outside closes it
            // and onDismiss turns the arrow back.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(
                    getResources()));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    dismissPopupWindow();
                }
            });
        }

        return mPopupWindow;
    }

    /**
     * forceOldAccount is false from the login button and true when the old-account dialog is
     * confirmed. Checks run in this order: empty name, empty raw password, whitespace-only
     * password, then a trimmed length under 6. For example, "  abc  " trims to "abc", whose length
     * is 3, so it shows login_find_find_pwd. The password sent is the trimmed one.
     */
    private void doLogin(final boolean forceOldAccount) {
        hiddenWarn();
        final String name = mEtUser.getText().toString().trim();
        final String pwd = mEtPwd.getText().toString();
        final String passwd = pwd.trim();
        String rC = mVerifyCodeET.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showWarn(R.string.login_error_name_not_empty);

            return;
        } else if (TextUtils.isEmpty(pwd)) {
            showWarn(R.string.login_error_pwd_not_empty);
            return;
        } else if (TextUtils.isEmpty(passwd)) {
            showWarn(R.string.login_error_pwd_illegal);
            return;
        } else if (passwd.length() < 6) {
            showWarn(R.string.login_find_find_pwd);
            return;
        }

        // 判断是否输入验证码
        if (mCodeLayout.getVisibility() == View.VISIBLE) { // 验证码布局显示时
            if (TextUtils.isEmpty(rC)) { // 验证码为空
                showWarn(R.string.login_hint_random_code);
                return;
            } else { // 输入验证码正确与否
                // The match ignores case; a wrong code draws a new image and clears the field, so
                // each attempt must use the newest image.
                if (!rC.equalsIgnoreCase(codeUtils.getCode())) {
                    showWarn(R.string.login_error_random_code);

                    getRandomCode();
                    mVerifyCodeET.setText("");
                    return;
                }
            }
        }
        Log.i("YBLLL", "   login  1111111     ");
        // From here the dialog stays up until a server reply or error; on success it is closed
        // inside getUserInfo4Cache.
        createDialog(R.string.dialog_logining, false);
        HttpsApiImpl.getInstance().doLogin(name, passwd, "", forceOldAccount,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "doLogin-result jsonObject:" + jsonObject);
                int code = jsonObject.optInt("sdkec");

                Log.i("YBLLLDATA", "   jsonObj  login  " + jsonObject.toString() + "   code   " + code + "   userName  " + name);
                // On success the typed name and the token are saved before the profile fetch. The
                // version report is then sent and is not waited on.
                if (code == 0) {
                    MySharedPreference.putString("login_user_name", name);
                    JSONObject js = jsonObject.optJSONObject("rt");
                    String token = js.optString("token");
                    MySharedPreference.putString("user_token",token);
                    getUserInfo4Cache(name, passwd, token);
                    //登录成功之后给首页发送广播
                    StandardLoginSuccessEvent event = new StandardLoginSuccessEvent();
                    EventBus.getDefault().post(event);
                    versionReport(token);
                }else {
                    dismissDialog();
                    // Code -14 opens the old-account dialog, whose confirm calls doLogin(true);
                    // this branch keeps the current code image.
                    if(code == -14){
                        createTipsDialog();
                    }else{
                        // Codes -17 and -18 share one message, and other codes are mapped by
                        // HttpsErrorUtil. After -33 the code row stays visible, so every later
                        // attempt on this screen must also pass the code check.
                        if((code==-17) || (code==-18)){
                            ToastUtil.show(JVLoginActivity.this, R.string.login_info_error);
                        }else{
                            ToastUtil.show(JVLoginActivity.this, HttpsErrorUtil.getInstance().getErrorValue(code));
                            if(code == -33){
                                findViewById(R.id.line_code).setVisibility(View.VISIBLE);
                                mCodeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // 获取验证码
                        getRandomCode();
                        mVerifyCodeET.setText("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure shows the VolleyError text itself as a toast.
                Log.i("LOOOG_ACCOUNT", "doLogin-error:" + volleyError.toString());
                String tips = volleyError.toString();
                Toast.makeText(JVLoginActivity.this, tips, Toast.LENGTH_SHORT).show();
                dismissDialog();
            }

        });
    }

    /**
     * Sends the installed version name and app label with the token; the reply is only logged, and
     * sign-in does not depend on it.
     */
    private void versionReport(String token){
        String currentVersionName;
        String appName;
        try {
            currentVersionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            int labelRes = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.labelRes;
            appName = this.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            currentVersionName = "9.0.22";
            appName = "CloudSEE";
        }
        HttpsApiImpl.getInstance().reportVersion(token, currentVersionName,appName,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("登录 postJsonObject","成功 reportVersion:" + jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // networkResponse is null when no HTTP answer arrived, so the status and body are
                // logged only when it exists.
                if (volleyError.networkResponse != null) {
                    Log.i("登录 postJsonObject","失败 reportVersion:" + volleyError.networkResponse.statusCode);
                    Log.i("登录 postJsonObject","失败 reportVersion:" + volleyError.networkResponse.data);
                }
            }
        });
    }

    /**
     * Fetches the profile for the token. name and pwd are empty for platform logins. On sdkec 0 it
     * stores the "rt" JSON under all_account and re-inits AccountUtils, so getNewUserId reflects
     * this account before the user-id check below.
     */
    private void getUserInfo4Cache(final String name, final String pwd, String token) {
        Log.i("YBLLLDATA", "  getUserInfo4Cache  11111   " + name);
        HttpsApiImpl.getInstance().getUserInfo(token,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ACCOUNT", "getUserInfo-result jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("sdkec");
                        Log.i("YBLLLDATA", "   code   " + code);
                        if (code == 0) {
                            JSONObject js = jsonObject.optJSONObject("rt");
                            MySharedPreference.putString("all_account", js.toString());
                            AccountUtils.getInstance().init();

                            js.optString("phone");
                            String user = js.optString("user");
                            String userName = name;
                            Log.i("YBLLLDATA", "  getUserInfo4Cache  111222   " + userName);
                            // When rt's "user" is empty, the phone and then the mail field are
                            // tried as the identifier, and isAgainLogin is set, which later
                            // suppresses the weakUserName extra. For example, with user "" and a
                            // non-empty phone, the phone becomes the identifier.
                            boolean isAgainLogin = false;
                            if (user.equalsIgnoreCase("")) {
                                isAgainLogin = true;
                                if (user.equalsIgnoreCase("") && !"".equalsIgnoreCase(js.optString("phone"))) {
                                    user = js.optString("phone");
                                }
                                if (user.equalsIgnoreCase("") && !"".equalsIgnoreCase(js.optString("mail"))) {
                                    user = js.optString("mail");
                                }
                                if (user.equalsIgnoreCase("") && !"".equalsIgnoreCase(js.optString("user"))) {
                                    user = js.optString("user");
                                }
                            }
                            // With an empty typed name, as in a platform login, the stored name is
                            // the identifier from the server.
                            if (TextUtils.isEmpty(userName)) {
                                userName = user;
                            }
                            MySharedPreference.putString("login_user_name", userName);
                            // The saved entry is marked as last login; its type is 2 with the
                            // phone set for mobile format, or 1 with the email set for email
                            // format, and otherwise stays as created.
                            User user1 = new User();
                            user1.setUserName(userName);
                            user1.setUserPwd(pwd);
                            user1.setLastLogin(1);
                            if (CommonUtil.isMobileFormatLegal(user)) {
                                user1.setUserType(2);
                                user1.setUserPhone(user);
                            } else if (CommonUtil.isEmailFormatLegal(user)) {
                                user1.setUserType(1);
                                user1.setUserEmail(user);
                            }
                            UserUtil.addUser(user1);
                            String currentUserName = MySharedPreference.getString("UserName");
                            if (!TextUtils.equals(userName, currentUserName)) {
                                MySharedPreference.putString("UserName", userName);
                            }
                            // The memory cache is deleted and the disk cache toggled only when the
                            // user id differs from the one stored last time; the same account
                            // keeps its caches.
                            String lastUserId = MySharedPreference.getString("LAST_LOGIN_USER_ID");
                            if (!TextUtils.equals(AccountUtils.getInstance().getNewUserId(), lastUserId)) {
                                MySharedPreference.putString("LAST_LOGIN_USER_ID", AccountUtils.getInstance().getNewUserId());
                                CacheManager.getInstance().deleteMemoryCache();
                                CacheManager.getInstance().toggleAccountDiskCache();
                            }

                            // This tag-0 event named JVLoginGuideActivity reaches any subscriber,
                            // including this activity's own ComponentEvent handler, which finishes
                            // on it.
                            ComponentEvent event = new ComponentEvent(0);
                            event.setName("JVLoginGuideActivity");
                            EventBus.getDefault().post(event);

                            dismissDialog();
                            // Any JVMainActivity held by ActivityManager is popped before a new
                            // one is started with the "from" extra.
                            ActivityManager.getInstance().pop(JVMainActivity.class);
                            Intent intent = new Intent(JVLoginActivity.this, JVMainActivity.class);
                            intent.putExtra("from", "JVLoginActivity");
                            // weakUserName is set only when a name was typed, the server's user
                            // field was non-empty, and that name is not a mobile number; the
                            // password check here is only logged.
                            if (!TextUtils.isEmpty(name) && !isAgainLogin) {
                                if (!RegularUtil.isMobileNO(name)) {
                                    intent.putExtra("weakUserName", true);
                                }
                                MyLog.e(TAG, "weakPassword:check=" + !RegularUtil.checkUserPwd(pwd));
                            }
                            comeFromFingerPrint = true;
                            intent.putExtra("comeFromFingerPrint",comeFromFingerPrint);
                            startActivity(intent);
                            finish();
                        } else {
                            // A profile error shows the mapped message and calls logout(); the
                            // transport error below also calls logout.
                            dismissDialog();
                            ToastUtil.show(JVLoginActivity.this, HttpsErrorUtil.getInstance().getErrorValue(code));
                            logout();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ACCOUNT",
                                "getUserInfo-error:");
                        dismissDialog();
                        logout();
                    }
                }
        );
    }

    private void hiddenWarn() {
        // INVISIBLE keeps the warning's space in the layout, so showing and hiding it does not
        // shift other views.
        mWarn.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a warning from a string resource.
     */
    private void showWarn(int res) {
        mWarn.setText(res);
        mWarn.setVisibility(View.VISIBLE);
    }

    /**
     * Same as above but with literal text.
     */
    private void showWarn(String res) {
        mWarn.setText(res);
        mWarn.setVisibility(View.VISIBLE);
    }


    // 老账号提示dialog
    private void createTipsDialog() {
        // Cancel only closes the dialog. Sure calls doLogin(true), which reads the fields again,
        // so any edits made while the dialog was up are what get sent.
        new CustomPromptDialog.Builder(this).setMessage(R.string.login_tips_old_account).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doLogin(true);
            }
        }).create().show();
    }

    /**
     * Toggles the drop-down: if it is showing it closes; otherwise the arrow turns 180 degrees and
     * stays there because of fillAfter, the typed name is marked in the adapter, and the list
     * opens below the name field.
     */
    private void showPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                dismissPopupWindow();
            }

            return;
        }

        Animation rotateAnim = AnimationUtils.loadAnimation(this,
                R.anim.rotate_180);
        rotateAnim.setFillAfter(true);
        mDropDown.startAnimation(rotateAnim);

        mUserAdapter.setCurrentName(mEtUser.getText().toString().trim());
        mUserAdapter.notifyDataSetChanged();

        mPopupWindow.showAsDropDown(mEtUser);

    }

    /**
     * Plays the counter-rotation and closes the window; it also runs from the onDismiss listener
     * when a touch outside closes the popup.
     */
    private void dismissPopupWindow() {

        Animation rotateAnim = AnimationUtils.loadAnimation(this,
                R.anim.rotate_ccw_180);
        mDropDown.startAnimation(rotateAnim);
        mPopupWindow.dismiss();
    }

    /**
     * Runs on the main thread. Tag 0 picks an account, filling the name and clearing the password;
     * tag 1 only closes the list; tag 2 deletes by index, using the list UserUtil returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(UserEvent event) {
        int tag = event.getEventTag();

        switch (tag) {
            // 切换账号
            case 0:
                mEtUser.setText(event.getUserName());
                mEtPwd.setText("");

                dismissPopupWindow();
                break;

            // 关闭下拉框
            case 1:
                dismissPopupWindow();
                break;

            // 删除账号
            case 2:
                mUserList = UserUtil.deleteUser(event.getUserIndex());
                mUserAdapter.setUserList(mUserList);
                mUserAdapter.notifyDataSetChanged();

                // When the last account is deleted, the list closes, the arrow is hidden and the
                // name is cleared; a null list leaves all three unchanged.
                if (mUserList != null && mUserList.size() == 0) {
                    dismissPopupWindow();

                    mDropDown.setVisibility(View.GONE);
                    mEtUser.setText("");
                }
                break;
        }

    }

    /**
     * Finishes this screen on any tag-0 event whose name contains JVLoginGuideActivity, such as
     * the one posted after a successful profile fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        int tag = event.getEventTag();

        switch (tag) {
            case 0:
                if (event.getName().contains("JVLoginGuideActivity")) {
                    finish();
                }
                break;
        }

    }


    @Override
    protected void freeMe() {
        // Unregisters from EventBus and resets the door tap count.
        EventBus.getDefault().unregister(this);
        mCount = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The keyboard is hidden and released inside a try block, so an exception there does not
        // stop the rest of destruction.
        try {
            if (mKeyboard != null) {
                if (mKeyboard.isShowing()) {
                    mKeyboard.hideKeyboard();
                }
                mKeyboard.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
