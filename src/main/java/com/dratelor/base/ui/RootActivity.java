/*
 * Abstract base activity that wraps each subclass layout in a shared frame with an optional top
 * bar and registers itself in ActivityManager from onCreate to onDestroy. It also owns the
 * loading, login and push-message dialogs. handlePushMsg routes alarm pushes to handleCommonAlarm,
 * bringing the task forward first when the app is in the background, and text pushes to
 * showPushMsg. Subclasses supply the alarm dialog, web page, kick-out and permission handlers.
 * Permission results go through EasyPermissions, and setContentView needs the frame built in
 * onCreate.
 */
package com.dratelor.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.common.R;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.modularization.PlayBridgeUtil;
import com.dratelor.base.push.JVPushDialog;
import com.dratelor.base.push.MsgSoundUtil;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.ComponentUtil;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class RootActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * 当前需要显示的View
     */
    public View mBaseLayoutView;

    /**
     * 内容展示区
     */
    private LinearLayout mContentLayoutView;

    /**
     * 头部View
     */
    private View mTopBarView;

    private LayoutInflater mLayoutInflater;

    /**
     * Built once on the first createLoginDialog and reused afterwards; dismissed in onDestroy if
     * it is showing.
     */
    private CustomDialog mLoginDialog;

    /**
     * Shared by both createDialog overloads and createLoadingDialog; dismissDialog clears it so
     * the next request builds a dialog with the new message.
     */
    protected Dialog mProDialog;// 加载等待框

    /**
     * The same reference object is pushed in onCreate and popped in onDestroy, so it must not be
     * replaced in between.
     */
    private WeakReference<Activity> mWeakReference;

    private Vibrator mVibrator;//手机震动

    private MsgSoundUtil mSoundUtil;//声音池

    /**
     * At most one push dialog is kept; showPushMsg replaces it, updates it or ignores the incoming
     * message.
     */
    private JVPushDialog mPushDialog; //推送消息弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeakReference = new WeakReference<Activity>(this);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mSoundUtil = new MsgSoundUtil(this);
        ActivityManager.getInstance().push(mWeakReference);
        // The inflater must exist before initSuperView, which inflates the frame with it.
        mLayoutInflater = LayoutInflater.from(this);
        initSuperView();//界面初始化
    }
    @Override
    protected void onDestroy() {
        // Stops vibration and sound and dismisses any showing dialog before the activity is popped
        // from ActivityManager.
        mVibrator.cancel();//取消震动
        mSoundUtil.release();//释放掉声音池
        dismissDialog();
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
        if (mPushDialog != null && mPushDialog.isShowing()) {
            mPushDialog.dismiss();
        }
        ActivityManager.getInstance().pop(mWeakReference);
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to Configuration defaults before returning, so values
        // such as font scale come back at their default of 1 instead of the system setting.
        Resources res =super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    /**
     * Typed findViewById shortcut; T is inferred from the assignment target, so a mismatched
     * target type fails with ClassCastException at the call site.
     */
    protected <T extends View> T $(int resId) {
        return super.findViewById(resId);
    }

    private void initSuperView() {
        // The frame is inflated without a parent. root_view receives the top bar first and the
        // page content later, so the bar comes before the content.
        mBaseLayoutView = mLayoutInflater.inflate(R.layout.activity_fragment_base_view, null);
        mContentLayoutView = (LinearLayout) mBaseLayoutView.findViewById(R.id.root_view);
        /**
         * 初始化头部的View
         */
        if (getTitleLayout() != -1) {
            mTopBarView = mLayoutInflater.inflate(getTitleLayout(), null);
            mContentLayoutView.addView(mTopBarView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 头部View 需要布局的文件，注意，必须是xml布局或者 不填，不填为默认
     * @return resourceId
     */
    protected int getTitleLayout() {
        return R.layout.common_titlebar;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The page is inflated without a parent, given MATCH_PARENT in both directions and placed
        // into the frame, which then becomes the real content view. Calling this before onCreate
        // has built the frame fails, because mContentLayoutView is still null.
        View view = mLayoutInflater.inflate(layoutResID, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mContentLayoutView.addView(view);
        super.setContentView(mBaseLayoutView);
        // Only this overload wires the one-key calling button, and it hides the button right away;
        // setContentView(View) leaves it untouched.
        mBaseLayoutView.findViewById(R.id.one_key_calling_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpCallingActivity();
            }
        });
        mBaseLayoutView.findViewById(R.id.one_key_calling_pop).setVisibility(View.GONE);
    }

    private void jumpCallingActivity() {
        PlayBridgeUtil.jumpOneKeyCalling(this,0,"");
    }

    /**
     * 设置布局文件主方法
     * @param view
     */
    @Override
    public void setContentView(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mContentLayoutView.addView(view);
        super.setContentView(mBaseLayoutView);
    }

    /**
     * 获取头部View 一用户用户自己更新，比如头部的一些文件
     * @return TopBarLayout
     */
    public TopBarLayout getTopBarView() {
        // Returns null when no top bar was inflated or when the bar layout's root is not a
        // TopBarLayout.
        if (mTopBarView instanceof TopBarLayout) {
            return (TopBarLayout) mTopBarView;
        }
        return null;
    }

    public synchronized void createDialog(int id, boolean cancelable) {
        // A dialog that is already showing makes this a no-op. A hidden existing dialog is shown
        // again with its old message, because the resource id is only read when a new dialog is
        // built.
        if (mProDialog != null && mProDialog.isShowing()) {
            return;
        }
        if (!this.isFinishing()) {
            String msg = "";
            if (mProDialog == null) {
                msg = getString(id);
                mProDialog = createLoadingDialog(this, msg, cancelable);
            }
            mProDialog.setCancelable(cancelable);
            mProDialog.show();
        }
    }

    public synchronized void createDialog(String msg, boolean cancelable) {
        if (mProDialog != null && mProDialog.isShowing()) {
            return;
        }
        // Null or empty text falls back to the dialog_loading string.
        if (TextUtils.isEmpty(msg)) {
            String loading = getResources().getString(R.string.dialog_loading);
            msg = loading;
        }
        if (!this.isFinishing()) {
            if (mProDialog == null) {
                // The dialog is built non-cancelable, and the next line then applies the requested
                // value; that line also covers a reused dialog.
                mProDialog = createLoadingDialog(this, msg, false);
            }
            mProDialog.setCancelable(cancelable);
            mProDialog.show();
        }
    }

    /**
     * Returns null on a finishing activity. Otherwise the new dialog is also stored in mProDialog,
     * so calling this directly replaces the reference that createDialog and dismissDialog use.
     */
    public Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        if (this.isFinishing()) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);//解析加载的动画
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);

        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);
        mProDialog = new Dialog(context, R.style.my_loading_dialog);
        mProDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

        return mProDialog;

    }

    /**
     * 取消对话框显示
     */
    public synchronized void dismissDialog() {
        if (mProDialog != null) {
            if (mProDialog.isShowing()) {
                mProDialog.dismiss();
            }
            // Clearing the reference makes the next createDialog build a new dialog carrying its
            // own message.
            mProDialog = null;
        }
    }

    /***
     * 弹出登录框
     */
    public void createLoginDialog() {
        if (this.isFinishing()) {
            return;
        }
        // The dialog cannot be cancelled, so the only way out is the login button, which dismisses
        // it and calls handleCombatKick.
        if (mLoginDialog == null) {
            mLoginDialog = new CustomDialog.Builder(this).
                    setMessage(R.string.not_logged_in_message).
                    setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            handleCombatKick();
                        }
                    }).create();
            mLoginDialog.setCanceledOnTouchOutside(false);
            mLoginDialog.setCancelable(false);
        }
        if (!mLoginDialog.isShowing()) {
            mLoginDialog.show();
        }
    }

    /**
     * 处理被踢掉之后的逻辑
     */
    public abstract void handleCombatKick();

    /**
     * 处理推送消息，按消息方法分发
     */
    public void handlePushMsg(int msgType, String msgJsonStr, int msgID) {
        MyLog.e("jPushCli app","type = "+msgType+"; msg = "+msgJsonStr+"; badge = "+msgID);
        // Only type 0 is acted on. Its meth field picks the route: Push.PushAlarm goes to the
        // alarm path and AdPush.PushText to the push dialog, while AdPush.PushPic and unknown
        // methods are only logged.
        switch (msgType) {
            case 0:
                JSONObject jsonObj = JSONObject.parseObject(msgJsonStr);
                String jsonMeth = jsonObj.getString("meth");
                if (jsonMeth.equals("Push.PushAlarm")) {
                    Log.i("YBLLLDATA", "toForeGround 入口："+ComponentUtil.isAppOnForeground(this));
                    // In the foreground the alarm is handled at once; otherwise toForeGround
                    // brings the task forward and then runs the same alarm handling.
                    if (ComponentUtil.isAppOnForeground(this)){
                        handleCommonAlarm(msgJsonStr);
                    }else {
                        toForeGround(msgJsonStr);
                    }
                } else if(jsonMeth.equals("AdPush.PushText")){
                    MyLog.e("jPushCli","文字推送消息："+msgJsonStr);
                    showPushMsg(msgJsonStr);
                }else if(jsonMeth.equals("AdPush.PushPic")){
                    MyLog.e("jPushCli","图片推送消息："+msgJsonStr);
                }else {
                    MyLog.e("jPushCli","未定义的推送消息："+msgJsonStr);
                }
                break;
        }
    }

    private void showPushMsg(String msg) {
        // Any alarm dialog is hidden first, so only the push dialog stays on screen.
        toggleAlarmDialog(false, null);
        try {
            JSONObject jsonObj = JSONObject.parseObject(msg);
            final JSONObject jsonMsg = jsonObj.getJSONObject("parm");
            // Against a showing dialog, an identical parm object is ignored and a parm with the
            // same type updates the dialog in place. A different type closes the dialog so that a
            // new one is built below.
            if (mPushDialog != null && mPushDialog.isShowing()) {
                if (jsonMsg.toString().equals(mPushDialog.getContent().toString())) { //重复推送消息不予理睬
                    return;
                }
                if (jsonMsg.getInteger("type").equals(mPushDialog.getContent().getInteger("type"))) { //相同的类型直接刷新
                    mPushDialog.update(jsonMsg);
                    return;
                } else { //不同类型需要重新弹出
                    mPushDialog.dismiss();
                    mPushDialog = null;
                }
            }
            mPushDialog = new JVPushDialog(this, jsonMsg, new JVPushDialog.OnNextClickListener() {
                @Override
                public void onNextClicked(View view) {
                    String url = jsonMsg.getString("url");
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("url", url); //显示URL的信息
                    params.put("title", jsonMsg.getString("title")); //显示TITLE的信息
                    jumpWebPage(params);
                }
            });
            mPushDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app前后台切换逻辑
     * @param body 推送消息内容
     */
    private void toForeGround(String body) {
        Log.i("YBLLLDATA","toForeGround");
        try {
            android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            Log.i("YBLLLDATA","toForeGround01 taskid："+this.getTaskId());
            // The task is moved to the front above the home screen. This activity's own class is
            // then started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
            // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
            activityManager.moveTaskToFront(this.getTaskId(), android.app.ActivityManager.MOVE_TASK_WITH_HOME);
           Log.i("YBLLLDATA","toForeGround02");
            Class className = this.getClass();
            Intent intent =new Intent(RootActivity.this,className);
            Log.i("YBLLLDATA","前台页面："+String.valueOf(className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getApplicationContext().startActivity(intent);
            Log.i("YBLLLDATA","toForeGround03");
            // The alarm is handled on this instance right after the start request, without waiting
            // for the activity to resume.
            handleCommonAlarm(body);
            Log.i("YBLLLDATA","toForeGround04");
            ComponentUtil.isAppOnForeground(this);
        }catch (Exception e){
            Log.i("YBLLLDATA","toForeGround Exception："+e.toString());
        }

    }

    private void handleCommonAlarm(String msgJsonStr) {
        String fullName = getClass().getName();
        String activityName = getClass().getSimpleName();
        String[] array = getResources().getStringArray(R.array.array_no_alarm_filter);
        boolean isNotShowDialog = false;
        Log.i("YBLLLDATA","fullName :"+fullName);
        Log.i("YBLLLDATA","activityName :"+activityName);
        // The dialog is suppressed when the full class name contains any entry of
        // array_no_alarm_filter or the simple name equals one. It is also suppressed when the
        // finger_login_layout_visible preference is true or a push dialog is showing.
        for (String filter : array) {
            if (fullName.contains(filter) || activityName.equals(filter)) {
                isNotShowDialog=true;
                break;
            }
        }
        if(MySharedPreference.getBoolean("finger_login_layout_visible", false)){
            isNotShowDialog=true;
        }
        Log.i("YBLLLDATA","isNotShowDialog01 :"+isNotShowDialog);
        if (mPushDialog != null && mPushDialog.isShowing()) {// 推送消息弹窗显示时不弹出警号提示弹窗
            isNotShowDialog=true;
        }
        Log.i("YBLLLDATA","isNotShowDialog02 :"+isNotShowDialog);
        if (isNotShowDialog) {
            // Suppressed alarms still play the configured sound and vibration. They are then
            // posted through EventBus as a MsgEvent of type 0 carrying the parm dguid and the
            // whole parm text.
            handleAlarmTipsByConfig(1, 0);
            String dguid = JSON.parseObject(msgJsonStr).getJSONObject("parm").getString("dguid");
            MsgEvent event = new MsgEvent(0);
            event.setGuid(dguid);
            event.setContent(JSON.parseObject(msgJsonStr).getString("parm"));
            EventBus.getDefault().post(event);
        } else {
            // On a locked screen, the window is set to show over the lock screen, dismiss the
            // keyguard and turn the screen on and keep it on before the alarm dialog appears.
            if (SuperCommonUtils.isScreenLocked(this)) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            Log.i("YBLLLDATA","isNotShowDialog03 :"+isNotShowDialog);
            toggleAlarmDialog(true, msgJsonStr);
        }
    }

    private void handleAlarmTipsByConfig(int soundId, int ringId){
        boolean openSound;
        boolean openVibrator;
        // Both preferences default to on.
        if(MySharedPreference.getBoolean("alarm_set_sound", true)) {
            openSound = true;
        } else {
            openSound=false;
        }
        if(MySharedPreference.getBoolean("alarm_set_vibrate",true)) {
            openVibrator = true;
        }else {
            openVibrator = false;
        }
        if(openSound){
            String songurl = MySharedPreference.getString("songurl");
            // An empty songurl uses the sound pool with the given ids; a non-empty one plays that
            // song instead.
            if(TextUtils.isEmpty(songurl)){
                mSoundUtil.play(soundId, ringId);
            }else{
                BellMusicUtils.songplay(songurl);
            }
        }
        if(openVibrator){
            // Pattern in milliseconds: wait 500, vibrate 2000, wait 500, vibrate 2000. The -1
            // means it plays once without repeating.
            mVibrator.vibrate(new long[]{500, 2000, 500, 2000}, -1);
        }
        // With both preferences off it still vibrates, so vibration is skipped only when sound is
        // on and vibration is off.
        if(!MySharedPreference.getBoolean("alarm_set_sound", true) &&
                !MySharedPreference.getBoolean("alarm_set_vibrate",true)) {
            mVibrator.vibrate(new long[]{500, 2000, 500, 2000}, -1);
        }
    }

    /**
     * @param isShow       是否显示
     * @param msgJsonStr   是报警的消息内容，json的格式
     */
    protected abstract void toggleAlarmDialog(boolean isShow, String msgJsonStr);

    protected abstract void jumpWebPage(HashMap<String, String> params);

    /**
     * 动态权限被永久拒绝之后的操作
     */
    public abstract void onWorksWhenPermissionsDenied(String permissionName, List<String> permissionSet);

    public abstract void onPermissionsSingleDenied(String permissionName, List<String> permissionSet);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions receives the result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        MyLog.d("checkPermissions","// ----onPermissionsGranted Start----");
        for (String perm : perms) {
            MyLog.d("checkPermissions",perm);
        }
        MyLog.d("checkPermissions","// ----onPermissionsGranted End----");

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        MyLog.d("checkPermissions","// ----onPermissionsDenied Start----");
        for (String perm : perms) {
            MyLog.d("checkPermissions",perm);
        }
        MyLog.d("checkPermissions","// ----onPermissionsDenied End----");

        // If any denied permission is permanently denied, the display names of all denied
        // permissions are joined with 、, for example name1、name2 for two, and passed on. Otherwise
        // the single-denial handler gets an empty name with the list.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<perms.size();i++) {
                if (i > 0) {
                    sb.append("、");
                }
                sb.append(CommonPermissionUtils.getInstance().getNameByPermissionTag(this, perms.get(i)));
            }
            onWorksWhenPermissionsDenied(sb.toString(),perms);
        }else{
            onPermissionsSingleDenied("",perms);
        }
    }
}
