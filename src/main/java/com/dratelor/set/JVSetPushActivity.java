/*
 * Shows and edits the alarm push settings: a master switch stored on the server, local sound and
 * vibration switches, and a ringtone choice. initSettings fetches the master flag over HTTP while
 * a progress dialog is shown, and the reply goes through httpGetAlarmSwitchResult to isPushable,
 * which paints all three switch icons. Sound and vibration can only be toggled while the master
 * flag is on. Toggling the master switch sends the inverted flag and flips local state only after
 * the server accepts it. The callbacks check isAlive, set in initSettings and cleared in freeMe,
 * before they dismiss the dialog or change switch state.
 */
package com.dratelor.set;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.bean.Song;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.modularization.PlayBridgeUtil;
import com.dratelor.view.MusicSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 *推送设置主界面
 */
public class JVSetPushActivity extends BaseActivity {

    // 开 关
    private static final int ALARM_SWITCH_ON = 1;
    private static final int ALARM_SWITCH_OFF = 0;

    /**
     * Alpha for the sound and vibrate icons: 1.0 while the master switch is on, 0.6 (dimmed) while
     * it is off. The dimming is visual only; onSoundClick and onVibrateClick check mMainOn
     * themselves.
     */
    private static final float CAN_CLICK = 1.0f;
    private static final float CAN_NOT_CLICK = 0.6f;

    // 顶部标题
    private TopBarLayout topBarLayout;
    /**
     * True from initSettings until freeMe. Replies can arrive after the screen is torn down, so
     * the callbacks test it before touching the dialog or the switches.
     */
    private boolean isAlive = false;

    // 控件
    private RelativeLayout mMain, mSound, mVibrate;
    private ImageView ivMain, ivSound, ivVibrate;
    private TextView tvSound, tvVibrate;
    /**
     * mMainOn mirrors the server's alarm flag and changes only after a server reply. mSoundOn and
     * mVibrateOn come from shared preferences and keep their values while the master switch is
     * off.
     */
    private boolean mMainOn, mSoundOn, mVibrateOn;
    private Drawable mChecked, mUnChecked;
    private RelativeLayout set_push_voice;
    private TextView set_push_voice_name;
    /**
     * Reloaded in every onResume and handed to MusicSelectDialog when the ringtone row is tapped.
     */
    private ArrayList<Song>  songs;

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_set_push);
        mMain = (RelativeLayout) findViewById(R.id.set_push_msg);
        mSound = (RelativeLayout) findViewById(R.id.set_push_sound);
        mVibrate = (RelativeLayout) findViewById(R.id.set_push_vibrate);
        set_push_voice = findViewById(R.id.set_push_voice);
        set_push_voice_name = findViewById(R.id.set_push_voice_name);

        ivMain = (ImageView) findViewById(R.id.set_push_main_flag);
        ivSound = (ImageView) findViewById(R.id.set_push_sound_flag);
        ivVibrate = (ImageView) findViewById(R.id.set_push_vibrate_flag);
        tvSound = (TextView) findViewById(R.id.set_push_sound_switcher);
        tvVibrate = (TextView) findViewById(R.id.set_push_vibrate_switcher);

        // The four rows share onClick below, which tells them apart by view id.
        mMain.setOnClickListener(this);
        mSound.setOnClickListener(this);
        mVibrate.setOnClickListener(this);
        set_push_voice.setOnClickListener(this);


        // 顶部标题
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.usercenter_set_push_title, this);
        }
        topBarLayout.setTitleColor(Color.BLACK);
    }


    @Override
    protected void initSettings() {
        try {
            isAlive = true;

            mChecked = getResources().getDrawable(R.drawable.ic_set_btn_on);
            mUnChecked = getResources().getDrawable(R.drawable.ic_set_btn_off);

            // The dialog stays up until one of the httpGetAlarmSwitch callbacks dismisses it.
            createDialog("", true);
            httpGetAlarmSwitch();
            // These must be read before the alarm-flag reply reaches isPushable, which paints the
            // sound and vibrate icons from them. They use the same keys that onSoundClick and
            // onVibrateClick write, and default to on.
            mSoundOn = MySharedPreference.getBoolean("alarm_set_sound", true);
            mVibrateOn = MySharedPreference.getBoolean("alarm_set_vibrate", true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("推送开关", " e.printStackTrace:" + e.toString());
        }
    }


    /**
     * 请求获取 推送开关 状态
     */
    private void httpGetAlarmSwitch(){
        HttpsApiImpl.getInstance().getAlarmFlag(
                MySharedPreference.getString("user_token"),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "getAlarmFlag-result jsonObject:" + jsonObject);
                        // sdkec -10 closes the dialog and raises a login dialog on the activity
                        // currently on top. The switch state is left as it was.
                        if(jsonObject.optInt("sdkec") == -10){
                            if (isAlive){
                                dismissDialog();
                            }
                            // isLogin is true when the stored token is empty, so the login dialog
                            // appears only while a token is stored and the top activity is not
                            // finishing. The cast requires that activity to be a RootActivity.
                            boolean isLogin = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                            Activity context = ActivityManager.getInstance().currentActivity();
                            if(!isLogin && context != null && !context.isFinishing()){
                                ((RootActivity) context).createLoginDialog();
                            }
                        }else {
                            // Any other reply is read as a flag. {"rt":{"alarm_flag":1}} gives
                            // true; a missing rt, a missing field (optInt returns 0) or any value
                            // other than 1 gives false.
                            boolean isOpenSwitch = false;
                            if(jsonObject != null){
                                JSONObject rt = jsonObject.optJSONObject("rt");
                                if(rt != null){
                                    int type = rt.optInt("alarm_flag");
                                    isOpenSwitch = type == 1;
                                }
                            }
                            httpGetAlarmSwitchResult(isOpenSwitch);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a transport error isPushable is never called, so mMainOn keeps its
                        // default false and the icons keep their layout state.
                        Log.i("LOOOG_DEVICE", "getAlarmFlag-error:");
                        if (isAlive){
                            ToastUtil.show(JVSetPushActivity.this, getResources().getString(R.string.request_error));
                            dismissDialog();
                        }
                    }
                }
        );
    }


    /**
     * 推送开关 请求结果
     */
    private void httpGetAlarmSwitchResult(boolean isOpenSwitch){
        // Skipped after freeMe, so a late reply changes neither the state nor the views.
        if (isAlive){
            mMainOn = isOpenSwitch;
            isPushable(mMainOn);
            dismissDialog();
        }
    }


    /**
     * 顶部设置键为打开状态时 设置 其他设置 的开与关
     * @param isPushable 是否打开推送
     */
    private void isPushable(boolean isPushable) {
        // The master icon reflects the argument. The sound and vibrate rows are re-enabled in
        // colour and alpha, or dimmed.
        Log.i("YBLLLDATA", "   isPushable   " + isPushable);
        if (isPushable) {
            ivMain.setImageResource(R.drawable.ic_set_btn_on);
            tvSound.setTextColor(getResources().getColor(R.color.text));
            ivSound.setAlpha(CAN_CLICK);
            tvVibrate.setTextColor(getResources().getColor(R.color.text));
            ivVibrate.setAlpha(CAN_CLICK);

            // While on, the icons follow the saved preferences, so a choice made before the master
            // switch went off comes back when it goes on again.
            if (mSoundOn) {
                ivSound.setImageResource(R.drawable.ic_set_btn_on);
            } else {
                ivSound.setImageResource(R.drawable.ic_set_btn_off);
            }

            if (mVibrateOn) {
                ivVibrate.setImageResource(R.drawable.ic_set_btn_on);
            } else {
                ivVibrate.setImageResource(R.drawable.ic_set_btn_off);
            }
        } else {
            ivMain.setImageResource(R.drawable.ic_set_btn_off);
            tvSound.setTextColor(getResources().getColor(R.color.hint));
            ivSound.setAlpha(CAN_NOT_CLICK);
            tvVibrate.setTextColor(getResources().getColor(R.color.hint));
            ivVibrate.setAlpha(CAN_NOT_CLICK);

            // Only the icons are forced off; mSoundOn and mVibrateOn keep their values.
            ivSound.setImageResource(R.drawable.ic_set_btn_off);
            ivVibrate.setImageResource(R.drawable.ic_set_btn_off);
        }
    }


    @Override
    protected void freeMe() {
        // From here on, pending network callbacks leave the dialog and switches alone.
        isAlive = false;
    }


    @Override
    protected void saveSettings() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackClick();
                break;

            case R.id.set_push_msg:
                // 总开关
                onMsgClick();
                break;
            case R.id.set_push_sound:
                // 声音开关
                onSoundClick();
                break;
            case R.id.set_push_vibrate:
                // 震动开关
                onVibrateClick();
                break;
            case R.id.set_push_voice:
                // The dialog gets the name label and the list loaded in the last onResume.
                new MusicSelectDialog(this,set_push_voice_name,songs).pop();
                break;
        }
    }

    @Override
    protected void onResume() {
        try {
            // Reloaded on each resume, so songs added or removed while the screen was in the
            // background are seen.
            songs = BellMusicUtils.getAllSongs(getApplicationContext());
            // With no songs at all, the stored choice is cleared and the label falls back to the
            // default text. Otherwise the stored name is shown, or the default text when none is
            // stored.
            if (songs.isEmpty()){
                MySharedPreference.putString("songname","");
                MySharedPreference.putString("songurl","");
                set_push_voice_name.setText(getString(R.string.default_select));
            }else{
                String songName =MySharedPreference.getString("songname");
                if (TextUtils.isEmpty(songName)){
                    set_push_voice_name.setText(getString(R.string.default_select));
                }else{
                    set_push_voice_name.setText(songName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try, so a failure while loading songs never skips super.onResume, which
        // Android requires.
        super.onResume();
    }

    // 返回
    private void onBackClick() {
        finish();
    }

    // 总开关
    private void onMsgClick() {
        // 请求网络 总开关
        createDialog(getString(R.string.login_find_commiting),false);

        //开关 1 是开  ;0 是关闭
        //用来设置报警功能的开关
        int flag = mMainOn ? 0 : 1;
        // The request asks for the opposite of the current state: with mMainOn true it sends 0
        // (off), with false it sends 1 (on). mMainOn itself changes only in the reply.
        HttpsApiImpl.getInstance().setAlarmFlag(
                MySharedPreference.getString("user_token"), flag,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "setAlarmFlag-result jsonObject:" + jsonObject);
                        Log.i("YBLLLDATA", "setAlarmFlag-result jsonObject:" + jsonObject);
                        if (isAlive){
                            dismissDialog();
                            int errorCode = jsonObject.optInt("sdkec");
                            // Only sdkec 0 commits the toggle: the state flips, the icons repaint
                            // and the new value is saved under AlarmSwitch.
                            if(errorCode == 0){
                                mMainOn = !mMainOn;
                                isPushable(mMainOn);
                                MySharedPreference.putBoolean("AlarmSwitch",mMainOn);
                            }else if(errorCode == -10){
                                boolean isLogin = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                                Activity context = ActivityManager.getInstance().currentActivity();
                                if(!isLogin && context != null && !context.isFinishing()){
                                    ((RootActivity) context).createLoginDialog();
                                }
                            }else {
                                // Other codes are shown as the message HttpsErrorUtil maps them
                                // to, and the switch stays as it was.
                                ToastUtil.show(JVSetPushActivity.this, HttpsErrorUtil.getInstance().getErrorValue(errorCode));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_DEVICE", "setAlarmFlag-error:");
                        if (isAlive){
                            // A transport error leaves mMainOn and the icons unchanged.
                            ToastUtil.show(JVSetPushActivity.this, getResources().getString(R.string.request_error));
                            dismissDialog();
                        }
                    }
                }
        );
    }

    // 声音
    private void onSoundClick() {
        // Ignored while the master switch is off, matching the dimmed icon. The change is local
        // only; no server request is made.
        if (!mMainOn) {
            return;
        }

        if (mSoundOn) {
            mSoundOn = false;
            ivSound.setImageResource(R.drawable.ic_set_btn_off);
        } else {
            mSoundOn = true;
            ivSound.setImageResource(R.drawable.ic_set_btn_on);
        }
        // Same key initSettings reads, so the choice survives leaving the screen.
        MySharedPreference.putBoolean("alarm_set_sound", mSoundOn);

        HashMap<String, String> map = new HashMap<String, String>();
        // The value is sent as the string "true" or "false".
        map.put("isAlarmSoundOn", String.valueOf(mSoundOn));
        PlayBridgeUtil.doPlaySettings(this, map);
    }

    // 震动
    private void onVibrateClick() {
        // Same flow as onSoundClick, using the alarm_set_vibrate key and the isAlarmVibrate
        // setting.
        if (!mMainOn) {
            return;
        }

        if (mVibrateOn) {
            mVibrateOn = false;
            ivVibrate.setImageResource(R.drawable.ic_set_btn_off);
        } else {
            mVibrateOn = true;
            ivVibrate.setImageResource(R.drawable.ic_set_btn_on);
        }
        MySharedPreference.putBoolean("alarm_set_vibrate", mVibrateOn);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("isAlarmVibrate", String.valueOf(mVibrateOn));
        PlayBridgeUtil.doPlaySettings(this, map);
    }

    @Override
    public void onHandler(int id, int sessionId, int flag, Object obj) {

    }

    @Override
    public void onNotify(int id, int sessionId, int flag, Object obj) {

    }
}
