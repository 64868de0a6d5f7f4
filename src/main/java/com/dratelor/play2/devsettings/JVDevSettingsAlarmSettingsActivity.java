/*
 * Drives an Android screen that reads one camera channel's alarm configuration through a chain of
 * asynchronous device queries, works out which single alarm mode is active (motion,
 * trip-line/intrusion, occlusion, face, electric-vehicle detection or off), and writes each change
 * straight back to the device. initUi shows a loading dialog, arms a 10-second timeout and asks
 * for motion detection. The motion reply in onHandler starts getOtherSettings, which staggers the
 * remaining queries 300 to 1000 ms apart. Each reply is stored in a field and followed by
 * checkMode, which derives mModeIndex from all stored data and has switchMode redraw the rows.
 * Picking a mode runs setMode, which sends the chosen mode as enabled and every other mode as
 * disabled, while sub-screens report back through onActivityResult or EventBus and trigger a
 * re-query.
 */
package com.dratelor.play2.devsettings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.OctAlarmUtil;
import com.dratelor.encode.OctSettingsUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.encode.encodebean.OctAoParam;
import com.dratelor.encode.encodebean.OctFaceRcg;
import com.dratelor.encode.encodebean.OctInvade;
import com.dratelor.encode.encodebean.OctMotionDetect;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.bean.DevSettingsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides the base activity's lifecycle hooks: initSettings, initUi, onHandler, freeMe and
 * saveSettings. It relies on the inherited mIndex, handler, createDialog and dismissDialog, and
 * the activity itself is the click listener for every option row.
 */
public class JVDevSettingsAlarmSettingsActivity extends DevSettingsBaseActivity {
    private static final String TAG = "JVDevSettingsAlarm";
    private TopBarLayout topBarLayout;
    private OptionItemView mOivAlarmModeSelect;
    private OptionItemView mOivAlarmModeFace;
    private OptionItemView mOivMoveSensitive;
    private OptionItemView mOivAlarmTime;
    private OptionItemView mOivAlarmSound;
    private OptionItemView mOivAlarmSoundVolume;
    private OptionItemView mOivMoveArea;
    private OptionItemView mOivAlarmSoundSelect;
    private OptionItemView mOivMoveAutoTrace;
    /**
     * Last intrusion/trip-line reply. It stays null until that reply arrives, and both checkMode
     * (which reads bEnable) and setIPV_RL (which edits and resends its result) depend on it.
     */
    private OctInvade invade;

    /**
     * Last motion-detect reply. It is stored only when its error code is 0, and it is the object
     * that setDetect edits and serialises, so UI toggles change it in place before it is sent.
     */
    private OctMotionDetect detectInfo;
    /**
     * Last alarm-volume reply. setAO refuses to send while it or its result is null and re-queries
     * instead.
     */
    private OctAoParam octAoParam;
    /**
     * Last face-recognition reply. switchMode in mode 3 dereferences it, and setOctFaceRcg edits
     * and resends its result.
     */
    private OctFaceRcg octFaceRcg;

    /**
     * Display names indexed by mode number, 0 motion through 5 off. The mode dialog maps a clicked
     * string back to its index by comparing against this array, so its entries must be distinct.
     */
    private String[] mModeData;
    /**
     * Short labels and longer intro texts, both indexed by mode number and used by switchMode for
     * the mode row's content and subtitle.
     */
    private String[] mModeShortData;
    private String[] mModeIntroData;
    /**
     * Current mode: 0 motion, 1 intrusion, 2 occlusion, 3 face, 4 electric vehicle, 5 off. It
     * stays -1 until checkMode first runs, and while it is -1 the mode dialog will not open.
     */
    private int mModeIndex = -1;

    // 光效报警
    private OptionItemView mOivAlarmLight;
    /**
     * Raw occlusion reply kept as a JSONObject. The code edits it with put and sends its whole
     * string form back, so keys such as bEnable, bAlarmSoundEnable and WhiteLight are read and
     * written by name.
     */
    private JSONObject mHideData;
    private LinearLayout moveAlarm;
    private LinearLayout invadeAlarm;
    // 人脸识别报警
    private Dialog mFaceRcgDialog;
    private Dialog mModeDialog;
    /**
     * Capability flags. isbAlarmSoundSupport and isSupportLight come from device info or channel
     * features depending on devType, and isSupportAudioVolume comes from the hardware reply.
     * checkedSupportAlarmSoundAndLight and switchMode read them.
     */
    private boolean isbAlarmSoundSupport = false;
    private boolean isSupportLight = false;
    private boolean isSupportAudioVolume = false;
    /**
     * Motion sensitivity. It starts at 1, parseMoveData replaces it with the device's value, and
     * setDetect writes it into detectInfo on every send.
     */
    private int moveSensitive = 1;
    private int devType = 0;

    public static final int DEFAULT_ALARM_MOVE_SENSITIVE = 100;
    private int channelId;
    /**
     * Sample rate passed to the alarm-sound selection screen. It starts at 16000 and is replaced
     * only by a positive AlarmSoundSampleRate from the device, so a reported 0 keeps 16000.
     */
    private int sampleRate = 16000;
    /**
     * Alarm volume as a percentage (the seek bar max is 100). The row shows it with a "%" suffix,
     * and setAO writes it as AoGain.
     */
    private int alarmVolume = 0;

    private boolean canInvade;// 是否支持绊线/入侵报警
    private boolean canHide;// 是否支持遮挡报警
    private boolean canFaceCapSupport;// 是否支持人脸抓拍
    /**
     * When true it removes face mode from the mode dialog even if face capture is supported. It is
     * read from the support reply only when the key is present and devType is not 5.
     */
    private boolean canTemperatureSupport;
    /**
     * Two parallel lists and two inverse maps of face alarm types, rebuilt on every face reply.
     * Index i of alarmTypeStrList is the device string for display name i of alarmTypeNameList,
     * and the face dialog depends on that alignment.
     */
    private ArrayList<String> alarmTypeStrList = new ArrayList<String>();
    private ArrayList<String> alarmTypeNameList = new ArrayList<String>();
    /**
     * Maps device alarm-type strings to display names (used for the face row content) and back
     * (used by setOctFaceRcg to turn the shown name into the value sent).
     */
    private HashMap<String, String> strFindNameMap = new HashMap<String, String>();
    private HashMap<String, String> nameFindStrMap = new HashMap<String, String>();
    /**
     * Set when a light alarm is switched on. The next success reply for motion, intrusion or
     * occlusion shows the light-specific toast and clears it, so only one toast uses that text.
     */
    private boolean setLightAlarm = false;
    /**
     * Read from device info, it decides whether the auto-trace row appears in motion and face
     * modes.
     */
    private boolean mPtzAutoTraceSupport;
    private boolean mDdcSupport;
    private boolean isDdcAlarmOpen = false; // 电动车报警打开关闭
    /**
     * Becomes true only when the electric-vehicle parameter reply contains an "enable" key. It
     * gates mode 4 in both the dialog and checkMode.
     */
    private boolean isSupportDdcAlarm = false; // 电动车检测报警模式支持      false:不支持，true：支持
    private OptionItemView ddcMoveAutoTrace;
    private LinearLayout ddcAlarmModeLayout;
    private OptionItemView ddcMoveArea;
    private OptionItemView ddcMoveSensitiveness;
    /**
     * Last electric-vehicle parameter reply. setDdcAlarm copies fields out of it into a new
     * request and does nothing while it is null.
     */
    private JSONObject ddcData;
    /**
     * Electric-vehicle sensitivity taken from the reply's "sensitivity" field or from the dialog.
     * setDdcAlarm sends this value rather than the one stored in ddcData.
     */
    private int ddcMoveSensitive = 1;
    /**
     * Connection index taken from the connectIndex extra. Every device query and set call in this
     * screen passes it as the first argument.
     */
    private int lastClickIndex;

    @Override
    protected void initSettings() {
        // Reads the launch extras: devType selects between device-info and channel-feature
        // capability sources (5 versus others), connectIndex feeds both mIndex and lastClickIndex,
        // and channelId picks the channel to configure.
        devType = getIntent().getIntExtra("devType", 0);
        mIndex = lastClickIndex = getIntent().getIntExtra("connectIndex", 0);
        channelId = getIntent().getIntExtra("channelId", 0);
        MyLog.e(TAG, "8888888devType=" + devType + ", mIndex=" + mIndex + ", channelId=" + channelId);
        mModeData = getResources().getStringArray(R.array.array_alarm_mode);
        mModeShortData = getResources().getStringArray(R.array.array_alarm_mode_short);
        mModeIntroData = getResources().getStringArray(R.array.array_alarm_mode_intro);
        // Registration is needed for handleEventBus to receive DevSettingsEvent posts. freeMe
        // performs the matching unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUi() {
        // Binds the option rows and routes their clicks to onClick. It then hides the capability
        // rows, shows the loading dialog, arms the timeout and starts the first query.
        setContentView(R.layout.activity_devsettings_alarm_setting);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.devset_dev_title), this);
        }

        mOivAlarmSoundSelect = (OptionItemView) findViewById(R.id.oiv_alarm_sound_select);
        mOivAlarmModeSelect = (OptionItemView) findViewById(R.id.oiv_alarm_mode_select);
        mOivAlarmModeFace = (OptionItemView) findViewById(R.id.oiv_alarm_mode_face);
        mOivMoveArea = (OptionItemView) findViewById(R.id.oiv_move_area);
        mOivAlarmTime = (OptionItemView) findViewById(R.id.oiv_alarm_time);
        mOivAlarmSound = (OptionItemView) findViewById(R.id.oiv_alarm_sound);
        mOivAlarmSoundVolume = findViewById(R.id.oiv_alarm_sound_volume);
        mOivAlarmLight = (OptionItemView) findViewById(R.id.oiv_alarm_light);
        moveAlarm = (LinearLayout) findViewById(R.id.devset_alarm_mode_move);
        mOivMoveSensitive = (OptionItemView) findViewById(R.id.oiv_move_sensitiveness);
        mOivMoveAutoTrace = (OptionItemView) findViewById(R.id.oiv_move_auto_trace);
        invadeAlarm = (LinearLayout) findViewById(R.id.devset_alarm_mode_invade);


        // All rows share this activity as listener, and onClick tells them apart by view id.
        mOivAlarmSoundSelect.setOnClickListener(this);
        mOivAlarmModeSelect.setOnClickListener(this);
        mOivAlarmModeFace.setOnClickListener(this);
        mOivAlarmTime.setOnClickListener(this);
        mOivAlarmSound.setOnClickListener(this);
        mOivAlarmSoundVolume.setOnClickListener(this);
        mOivAlarmLight.setOnClickListener(this);
        // 移动侦测
        mOivMoveArea.setOnClickListener(this);
        mOivMoveSensitive.setOnClickListener(this);
        mOivMoveAutoTrace.setOnClickListener(this);

        ddcAlarmModeLayout = (LinearLayout) findViewById(R.id.ddc_alarm_mode_layout);

        ddcMoveArea = findViewById(R.id.ddc_move_area);
        ddcMoveArea.setOnClickListener(this);
        ddcMoveSensitiveness = findViewById(R.id.ddc_move_sensitiveness);
        ddcMoveSensitiveness.setOnClickListener(this);
        ddcMoveAutoTrace = findViewById(R.id.ddc_move_auto_trace);


        findViewById(R.id.oiv_invade_line).setOnClickListener(this);
        findViewById(R.id.oiv_invade_area).setOnClickListener(this);


        // Runs while mModeIndex is still -1, so the range check inside fails and the sound-select,
        // sound and light rows start hidden until a mode is known.
        checkedSupportAlarmSoundAndLight();


        // Opens the inherited loading dialog. dismissDialog in the support-reply branch of
        // onHandler closes it.
        createDialog("", false);
        // 加载超时
        handler.sendEmptyMessageDelayed(SelfConsts.ALARM_SETTINGS_DISMISS_DIALOG, 10000);
        // Motion detection is queried first, and the other queries are only sent once its
        // successful reply arrives.
        getDetect();

    }

    //获取其他设置
    public void getOtherSettings() {
        // 入侵
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getIPV_RL();
            }
        }, 300);
        // 遮挡
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getIPV_Hide();
            }
        }, 400);
        // 人脸识别
        if (devType != 5) {
            // Each postDelayed uses a new Handler bound to the calling thread's Looper, so all
            // these runnables run on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFaceRcg();
                }
            }, 500);
        }
        // 设备硬件信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dev_get_hwinfo();
            }
        }, 600);
        // 设备支持的报警模式
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupport();
            }
        }, 700);
        // 设备支持的音频能力
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAudioAbility();
            }
        }, 800);
        // 获取报警音量信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAO();
            }
        }, 900);
        // 获取电动车参数
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDDCParams();
            }
        }, 1000);

    }

    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        MyLog.e(TAG, "报警设置回调：what：" + what + " arg1:" + arg1 + " arg2:" + arg2 + " obj:" + obj);

        try {
            // The base class handles the reply first, then the screen-specific cases below.
            super.onHandler(what, arg1, arg2, obj);
            switch (what) {
                // 通道能力
                case 3912: {
                    if (arg2 == 0) {//success
                        if (obj != null) {
                            JSONObject jsonIpcFeatures = (JSONObject) obj;
                            JSONArray jsonArray = jsonIpcFeatures.getJSONArray("all");
                            for (int i = 0; i < jsonArray.size(); ++i) {
                                if (jsonArray.getJSONObject(i).getInteger("channelid") == channelId) {
                                    if (devType == 5) {
                                        isbAlarmSoundSupport = jsonArray.getJSONObject(i).getBoolean("bAlarmSoundSupport");
                                        isSupportLight = jsonArray.getJSONObject(i).getBoolean("bDualLightSupport");
                                        MyLog.e("channels_features_get---1", "isSupportLight=" + isSupportLight);
                                        if (!isSupportLight) {
                                            // Light support falls back to bAlarmLightSupport only
                                            // when dual light is absent. For example, an entry
                                            // with bDualLightSupport false and bAlarmLightSupport
                                            // true gives isSupportLight true.
                                            if ((jsonArray.getJSONObject(i).containsKey("bAlarmLightSupport")) && (jsonArray.getJSONObject(i).getBoolean("bAlarmLightSupport"))) {
                                                isSupportLight = true;
                                            } else {
                                                isSupportLight = false;
                                            }
                                        }
                                        MyLog.e("channels_features_get---2", "isSupportLight=" + isSupportLight);

                                        if (devType == 5) {
                                            int temp = jsonArray.getJSONObject(i).getInteger("AlarmSoundSampleRate");
                                            MyLog.e(TAG, "sampleTempNVR-AlarmSoundSampleRate=" + temp);
                                            if (temp > 0) {
                                                sampleRate = temp;
                                            }
                                        }

                                        // Re-applies row visibility now that the sound and light
                                        // flags changed.
                                        checkedSupportAlarmSoundAndLight();
                                    }
                                    break;
                                }
                            }
                        }
                    } else if (arg2 == 1) {//failed
                        // A failed feature query is only logged, so the flags keep their defaults
                        // (sound and light unsupported, sample rate 16000).
                        if (obj != null) {
                            JSONObject jsonError = (JSONObject) obj;
                            int errorCode = jsonError.getJSONObject("error").getInteger("errorcode");
                            MyLog.e(TAG, "channels_features_get:errorCode=" + errorCode);
                        }
                    }
                }
                break;
                // 设备信息
                case 3856: {
                    MyLog.e("报警设置 获取设备信息回调");
                    if (obj != null) {
                        DevInfo devInfo = (DevInfo) obj;
                        if (devType != 5) {
                            isbAlarmSoundSupport = devInfo.getResult().isbAlarmSoundSupport();
                            MyLog.e(TAG, "isbAlarmSoundSupport=" + isbAlarmSoundSupport);
                            isSupportLight = devInfo.getResult().isBDualLightSupport();
                            if (!isSupportLight) {
                                isSupportLight = devInfo.getResult().isbAlarmLightSupport();
                            }
                            mPtzAutoTraceSupport = devInfo.getResult().isbPtzAutoTraceSupport();
                            // Auto-trace is shown only when the device supports it and the current
                            // mode is motion. For example, if mModeIndex is 5, the row stays gone
                            // even on a supporting device.
                            if (mPtzAutoTraceSupport && mModeIndex == 0) {
                                mOivMoveAutoTrace.setVisibility(View.VISIBLE);
                            } else {
                                mOivMoveAutoTrace.setVisibility(View.GONE);
                            }
                            checkedSupportAlarmSoundAndLight();
                        } else {
                            mOivMoveAutoTrace.setVisibility(View.GONE);
                            //获取支持的音质
                            OctSettingsUtil.getChannelFeatures(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
                        }

                        if (devType != 5) {
                            int temp = devInfo.getResult().getAlarmSoundSampleRate();
                            MyLog.e(TAG, "sampleTempIPC-AlarmSoundSampleRate=" + temp);
                            if (temp > 0) {
                                sampleRate = temp;
                            }
                        }
                    }
                }
                break;
                // 移动侦测-begin
                case 3857:
                    Log.i("移动侦测报警设置", "arg2:" + arg2);
                    switch (arg2) {
                        case 1:
                            ToastUtil.show(JVDevSettingsAlarmSettingsActivity.this, R.string.delete_failed);
                            Log.i("checkMode001", "入口：JVEncodedConst.WHAT_SET_FAILED");
                            checkMode();
                            break;
                        case 0:
                            // A pending light change takes this success toast and is cleared, so
                            // the next set reply shows the generic text.
                            if (setLightAlarm) {
                                setLightAlarm = false;
                                ToastUtil.show(this, R.string.light_set_sucess);
                            } else {
                                ToastUtil.show(this, R.string.devset_dev_success);
                            }
                            Log.i("checkMode001", "入口：JVEncodedConst.WHAT_SET_SUCCESS");
                            checkMode();
                            break;
                    }
                    break;

                // Motion-get reply and the start of the loading chain. Only error code 0 stores
                // and parses the data, runs checkMode and launches getOtherSettings. With a
                // nonzero code no further query is sent, so the support reply never comes and the
                // 10 s timeout finishes the screen.
                case 3858: {
                    if (obj != null) {
                        detectInfo = (OctMotionDetect) obj;
                        if (detectInfo != null && detectInfo.getError().getErrorcode() == 0) {
                            parseMoveData();
                            Log.i("checkMode001", "入口：JVEncodedConst.WHAT_OCT_MDETECT_GET_PARAM");
                            checkMode();
                            // 移动侦测模式之后是检查其他三种模式的设置
                            Log.i("checkMode001", "移动侦测模式之后是检查其他三种模式的设置");
                            getOtherSettings();
                        } else if (detectInfo != null && detectInfo.getError() != null && PlaySettings.getInstance().isDebugMode()) {
                            ToastUtil.show(JVDevSettingsAlarmSettingsActivity.this, "error:" + detectInfo.getError().getErrorcode());
                        }
                    }
                }
                break;
                // 移动侦测-end

                // 入侵报警
                case 3882: {
                    Log.i("checkMode001", "获取移动绊线的设置回调");
                    if (obj != null) {
                        invade = (OctInvade) obj;
                        parseInvadeData();
                        Log.i("checkMode001", "入口：JVEncodedConst.WHAT_OCT_IVP_RL_GET_PARAM");
                        checkMode();
                    }
                }
                break;
                // Intrusion-set replies are handled only when intrusion is supported, with the
                // same toast and checkMode handling as the motion set.
                case 3883:
                    if (canInvade) {
                        switch (arg2) {
                            case 1:
                                ToastUtil.show(JVDevSettingsAlarmSettingsActivity.this, R.string.delete_failed);
                                Log.i("checkMode001", "入口：JVEncodedConst.WHAT_SET_FAILED");
                                checkMode();
                                break;
                            case 0:
                                if (setLightAlarm) {
                                    setLightAlarm = false;
                                    ToastUtil.show(this, R.string.light_set_sucess);
                                } else {
                                    ToastUtil.show(this, R.string.devset_dev_success);
                                }
                                Log.i("checkMode001", "入口：JVEncodedConst.WHAT_SET_SUCCESS");
                                checkMode();
                                break;
                        }
                    }
                    break;
                // 遮挡报警
                case 3884: {
                    Log.i("checkMode001", "获取遮挡报警的设置回调");
                    if (obj != null) {
                        mHideData = (JSONObject) obj;
                        parseHideData();
                        Log.i("checkMode001", "入口：JVEncodedConst.WHAT_OCT_IVP_HIDE_GET_PARAM");
                        checkMode();
                    }
                }
                break;
                // Occlusion-set replies are ignored unless occlusion is supported.
                case 3885:
                    if (canHide) {
                        switch (arg2) {
                            case 1:
                                ToastUtil.show(JVDevSettingsAlarmSettingsActivity.this, R.string.delete_failed);
                                Log.i("checkMode001", "入口：JVEncodedConst.WHAT_OCT_IVP_HIDE_SET_PARAM  JVEncodedConst.WHAT_SET_FAILED");
                                checkMode();
                                break;
                            case 0:
                                if (setLightAlarm) {
                                    setLightAlarm = false;
                                    ToastUtil.show(this, R.string.light_set_sucess);
                                } else {
                                    ToastUtil.show(this, R.string.devset_dev_success);
                                }
                                Log.i("checkMode001", "入口：JVEncodedConst.WHAT_OCT_IVP_HIDE_SET_PARAM");
                                checkMode();
                                break;
                        }
                    }
                    break;

                // 人脸识别报警
                case 3926: {
                    Log.i("checkMode001 ", "人脸识别参数：" + obj);
                    if (obj != null) {
                        octFaceRcg = (OctFaceRcg) obj;
                        List<String> tempAlarmNameList = octFaceRcg.getResult().getAlarmTypeList();
                        Log.i("checkM ode001 ", "人脸识别参数octFaceRcg：" + octFaceRcg.toString());
                        Log.i("checkMode001 ", "人脸识别参数octFaceRcg.getResult()：" + octFaceRcg.getResult());
                        Log.i("checkMode001 ", "人脸识别参数octFaceRcg.getResult().isBIVPFaceRCGEn()：" + octFaceRcg.getResult().isBIVPFaceRCGEn());
                        //清空
                        alarmTypeStrList.clear();
                        alarmTypeNameList.clear();
                        strFindNameMap.clear();
                        nameFindStrMap.clear();
                        //添加人脸识别报警类型
                        boolean isAlarmTypeExist = false;
                        String alarmName = "";
                        if (tempAlarmNameList != null && tempAlarmNameList.size() > 0) {
                            for (int i = 0; i < tempAlarmNameList.size(); ++i) {
                                String alarmStr = tempAlarmNameList.get(i);
                                alarmName = "";
                                if (alarmStr.equalsIgnoreCase("FaceDet")) {
                                    isAlarmTypeExist = true;
                                    alarmName = JVDevSettingsAlarmSettingsActivity.this.getResources().getString(R.string.alarm_mode_face_rcg_face);
                                }
                                if (alarmStr.equalsIgnoreCase("MaskDet")) {
                                    isAlarmTypeExist = true;
                                    alarmName = JVDevSettingsAlarmSettingsActivity.this.getResources().getString(R.string.alarm_mode_face_rcg_mask);
                                }
                                if (alarmStr.equalsIgnoreCase("NoMaskDet")) {
                                    isAlarmTypeExist = true;
                                    alarmName = JVDevSettingsAlarmSettingsActivity.this.getResources().getString(R.string.alarm_mode_face_rcg_no_mask);
                                }

                                if (isAlarmTypeExist) {
                                    isAlarmTypeExist = false;
                                    alarmTypeStrList.add(alarmStr);
                                    alarmTypeNameList.add(alarmName);
                                    strFindNameMap.put(alarmStr, alarmName);//键：报警类型的字符串；value：显示名称
                                    nameFindStrMap.put(alarmName, alarmStr);
                                }

                                //NONE
                                if (alarmStr.equalsIgnoreCase("NONE")) {
                                    alarmName = JVDevSettingsAlarmSettingsActivity.this.getResources().getString(R.string.alarm_mode_none);
                                    mOivAlarmModeFace.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mOivAlarmModeFace.setVisibility(View.GONE);
                        }

                        String alarmTypeStr = octFaceRcg.getResult().getAlarmType();
                        // 人脸识别报警类型
                        mOivAlarmModeFace.setContent(strFindNameMap.get(alarmTypeStr));
                        Log.i("checkMode001", "入口：JVEncodedConst.WHAT_OCT_FACERCG_GET");
                        checkMode();
                    }
                }
                break;
                // Face-set reply. It only toasts and does not rerun checkMode, so the mode shown
                // stays as set locally.
                case 3927:
                    switch (arg2) {
                        case 1:
                            ToastUtil.show(JVDevSettingsAlarmSettingsActivity.this, R.string.delete_failed);
                            break;
                        case 0:
                            ToastUtil.show(this, R.string.devset_dev_success);
                            break;
                    }
                    break;
                // Support reply, the end of loading: it closes the dialog and cancels the timeout.
                // Face and temperature flags are read only when devType is not 5, so for devType 5
                // canFaceCapSupport stays false, face mode is never offered and setOctFaceRcg
                // sends nothing.
                case 3879: {
                    Log.i("checkMode001", "获取是否支持绊线/入侵报警模式和是否支持遮挡报警模式的回调");
                    dismissDialog();
                    handler.removeMessages(SelfConsts.ALARM_SETTINGS_DISMISS_DIALOG);
                    if (obj != null) {
                        JSONObject bRLSupport = (JSONObject) obj;
                        canInvade = bRLSupport.getBoolean("bRLSupport");
                        Log.i("checkMode001", "是否支持绊线/入侵报警 canInvade：" + canInvade);

                        canHide = bRLSupport.getBoolean("bHideSupport");
                        Log.i("checkMode001", "是否支持遮挡报警 canHide：" + canHide);
                        if (devType != 5) {
                            canFaceCapSupport = bRLSupport.getBoolean("bFaceCapSupport");
                            Log.i("checkMode001", "是否支持人脸 canFaceCapSupport：" + canFaceCapSupport);
                            if (bRLSupport.containsKey("bTemperatureSupport")) {
                                canTemperatureSupport = bRLSupport.getBoolean("bTemperatureSupport");
                            }
                            Log.i("checkMode001", "是否支持测温 canTemperatureSupport：" + canTemperatureSupport);
                        }

                        Log.i("checkMode001", "入口：JVEncodedConst.WHAT_OCT_IVP_SUPPORT_GET");
                        checkMode();
                    }

                }
                break;
                // 硬件信息（报警音量调节能力）
                case 3923: {
                    JSONObject hwObj = (JSONObject) obj;
                    if (obj != null) {
                        if (hwObj != null && hwObj.containsKey("baoadjustSupport")) {
                            isSupportAudioVolume = hwObj.getBoolean("baoadjustSupport");
                            MyLog.e(TAG, "isSupportAudioVolume=" + isSupportAudioVolume);
                        }
                        Log.i("checkMode001", "switchMode入口：mModeIndex  " + mModeIndex);
                        switchMode();
                    }
                }
                break;
                // 报警音量查询
                case 3924: {
                    if (arg2 == 0 && obj != null) {
                        octAoParam = (OctAoParam) obj;
                        if (octAoParam != null && octAoParam.getResult() != null) {
                            alarmVolume = octAoParam.getResult().getAoGain();
                        }
                        mOivAlarmSoundVolume.setContent(alarmVolume + "%");
                    }
                }
                break;
                // 报警音量设置
                case 3925:
                    if (isSupportAudioVolume) {
                        switch (arg2) {
                            case 1:
                                ToastUtil.show(JVDevSettingsAlarmSettingsActivity.this, R.string.delete_failed);
                                break;
                            case 0:
                                ToastUtil.show(this, R.string.devset_dev_success);
                                break;
                        }
                    }
                    break;
                // 电动车检测参数
                case 3936: {
                    Log.i("电动车报警", "参数获取：" + obj);
                    if (arg2 == 0) {
                        ddcData = (JSONObject) obj;
                        if (ddcData != null && ddcData.containsKey("enable")) {
                            isDdcAlarmOpen = ddcData.getBoolean("enable");
                            ddcMoveSensitive = ddcData.getIntValue("sensitivity");
                            ddcMoveSensitiveness.setContent(String.valueOf(ddcMoveSensitive));
                            isSupportDdcAlarm = true;
                            checkMode();
                        } else {
                            isSupportDdcAlarm = false;
                        }
                    }
                }
                break;
                // 加载超时
                case SelfConsts.ALARM_SETTINGS_DISMISS_DIALOG:
                    ToastUtil.show(this, getString(R.string.load_failed));
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("checkmode001", "回调发生异常:" + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Request code 400 comes back through onActivityResult, which re-queries motion or face
        // data only when the result code is 200.
        if (id == R.id.oiv_alarm_sound_select) {
            Intent intent = new Intent();
            intent.setClass(JVDevSettingsAlarmSettingsActivity.this, JVDevSettingsNewMain_AlarmSoundActivity.class);
            intent.putExtra("imgpath", getIntent().getExtras().getString("imgpath"));
            intent.putExtra("connectIndex", lastClickIndex);
            intent.putExtra("channelId", channelId);
            intent.putExtra("user", getIntent().getStringExtra("user"));
            intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
            intent.putExtra("sampleRate", sampleRate);
            intent.putExtra("devType", getIntent().getExtras().getInt("devType"));
            intent.putExtra("devType", getIntent().getExtras().getInt("devType"));
            intent.putStringArrayListExtra("ability", getIntent().getStringArrayListExtra("ability"));
            this.startActivityForResult(intent, 400);
            return;
        } else if (id == R.id.oiv_alarm_mode_select) {
            // The mode dialog needs a known mode; before the first checkMode, the click is
            // ignored.
            if (mModeIndex == -1) {
                return;
            }
            showAlarmModeDialog();
        } else if (id == R.id.oiv_alarm_mode_face) {
            showFaceRcgModeDialog();
        } else if (id == R.id.oiv_move_area) {
            // The area row sits in the moveAlarm group, which switchMode shows only in modes 0 and
            // 3. Mode 0 opens the motion area editor with detectInfo and mode 3 the face area
            // editor with octFaceRcg, and both return with code 400.
            Intent intent = new Intent();
            if (mModeIndex == 0) {
                intent.setClass(this, JVDevSettingsNewMain_AlarmAreaActivity.class);
                intent.putExtra("data", detectInfo);
            } else if (mModeIndex == 3) {
                intent.setClass(this, JVDevSettingsNewMain_FaceAreaActivity.class);
                intent.putExtra("data", octFaceRcg);
            }
            intent.putExtra("imgpath", getIntent().getExtras().getString("imgpath"));
            intent.putExtra("connectIndex", lastClickIndex);
            intent.putExtra("channelId", channelId);
            intent.putExtra("user", getIntent().getStringExtra("user"));
            intent.putExtra("pwd", getIntent().getStringExtra("pwd"));

            startActivityForResult(intent, 400);
        } else if (id == R.id.oiv_move_sensitiveness || id == R.id.ddc_move_sensitiveness) {
            sensitivityOnClick();
        } else if (id == R.id.oiv_move_auto_trace) {//移动侦测自动追踪
            // This goes through setDetect, which also sets bEnable. Motion detection stays
            // enabled only when motion mode is the current mode.
            detectInfo.getResult().setBPtzAutoTraceObject(!detectInfo.getResult().isBPtzAutoTraceObject());
            mOivMoveAutoTrace.setChecked(detectInfo.getResult().isBPtzAutoTraceObject());
            //设置
            setDetect(mModeIndex != 0);

        } else if (id == R.id.oiv_invade_line) {
            // The line and area editors receive the intrusion data as a JSON string. Code 300
            // makes onActivityResult re-query intrusion whatever result code comes back.
            Intent intent = new Intent();
            intent.setClass(JVDevSettingsAlarmSettingsActivity.this, JVDevSettingsAlarmInvadeLineActivity.class);
            intent.putExtra("imgpath", getIntent().getExtras().getString("imgpath"));
            intent.putExtra("connectIndex", lastClickIndex);
            intent.putExtra("channelId", channelId);
            intent.putExtra("user", getIntent().getStringExtra("user"));
            intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
            intent.putExtra("data", JSON.toJSONString(invade));
            startActivityForResult(intent, 300);
        } else if (id == R.id.oiv_invade_area) {
            Intent intent = new Intent();
            intent.setClass(JVDevSettingsAlarmSettingsActivity.this, JVDevSettingsAlarmInvadeAreaActivity.class);
            intent.putExtra("imgpath", getIntent().getExtras().getString("imgpath"));
            intent.putExtra("connectIndex", lastClickIndex);
            intent.putExtra("channelId", channelId);
            intent.putExtra("user", getIntent().getStringExtra("user"));
            intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
            intent.putExtra("data", JSON.toJSONString(invade));
            startActivityForResult(intent, 300);
        } else if (id == R.id.ddc_move_area) {
            // The electric-vehicle area reuses the intrusion area editor but passes ddcData under
            // its own key. Code 500 triggers a re-read of the electric-vehicle parameters.
            Intent intent = new Intent();
            intent.setClass(JVDevSettingsAlarmSettingsActivity.this, JVDevSettingsAlarmInvadeAreaActivity.class);
            intent.putExtra("imgpath", getIntent().getExtras().getString("imgpath"));
            intent.putExtra("connectIndex", lastClickIndex);
            intent.putExtra("channelId", channelId);
            intent.putExtra("user", getIntent().getStringExtra("user"));
            intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
            if (ddcData != null) {
                intent.putExtra("ddcData", ddcData.toJSONString());
            }
            startActivityForResult(intent, 500);
        } else if (id == R.id.oiv_alarm_time) {
            // The schedule screen is started without a result, and it gets alarmMode so it knows
            // which mode's schedule to edit.
            Intent intent = new Intent();
            intent.setClass(JVDevSettingsAlarmSettingsActivity.this, JVDevSettingsAlarmSettingsTimeActivity.class);
            intent.putExtra("name", getResources().getString(R.string.devset_dev_alarm_time));
            intent.putExtra("connectIndex", lastClickIndex);
            intent.putExtra("channelId", channelId);
            intent.putExtra("devFullNo", getIntent().getStringExtra("devFullNo"));
            intent.putExtra("user", getIntent().getStringExtra("user"));
            intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
            intent.putExtra("alarmMode", mModeIndex);
            intent.putExtra("devType", devType);
            startActivity(intent);
        } else if (id == R.id.oiv_alarm_sound) {
            // Flips the sound flag in the current mode's data, mirrors it on the row and resends
            // that mode with shutDown false, which also keeps the mode enabled. Modes 4 and 5 have
            // no branch; a null data object throws, is caught, and nothing is sent.
            try {
                if (mModeIndex == 0) {
                    detectInfo.getResult().setBAlarmSoundEnable(!detectInfo.getResult().isBAlarmSoundEnable());
                    mOivAlarmSound.setChecked(detectInfo.getResult().isBAlarmSoundEnable());
                    setDetect(false);
                } else if (mModeIndex == 1) {
                    invade.getResult().setBAlarmSoundEnable(!invade.getResult().isBAlarmSoundEnable());
                    mOivAlarmSound.setChecked(invade.getResult().isBAlarmSoundEnable());
                    setIPV_RL(false);
                } else if (mModeIndex == 2) {
                    mHideData.put("bAlarmSoundEnable", !mHideData.getBoolean("bAlarmSoundEnable"));
                    mOivAlarmSound.setChecked(mHideData.getBoolean("bAlarmSoundEnable"));
                    setIPV_Hide(false);
                } else if (mModeIndex == 3) {
                    octFaceRcg.getResult().setBAlarmSoundEnable(!octFaceRcg.getResult().isBAlarmSoundEnable());
                    mOivAlarmSound.setChecked(octFaceRcg.getResult().isBAlarmSoundEnable());
                    setOctFaceRcg(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.oiv_alarm_sound_volume) {
            alarmSoundOnClick();
        } else if (id == R.id.oiv_alarm_light) {
            // isOpen is derived from the row text: any content other than the "close" string
            // counts as open, and only then is the current degree passed to the light screen. The
            // result comes back with code 1001.
            Intent intent = new Intent(JVDevSettingsAlarmSettingsActivity.this, JVDevSettingsGuangXiaoModeActivity.class);//这是光效报警
            String degree = mOivAlarmLight.getContent();
            boolean isOpen = !TextUtils.equals(degree, getResources().getString(R.string.devset_dev_alarm_light_close));
            intent.putExtra("isOpen", isOpen);
            if (isOpen) {
                intent.putExtra("degree", degree);
            }
            startActivityForResult(intent, 1001);
        } else if (id == R.id.left_btn) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 400 only a result of 200 counts as a change, and the re-query matches the mode
        // whose editor was opened (0 motion, 3 face).
        if (requestCode == 400 && resultCode == 200) {
            // 报警事件-报警布防区域-灵敏度
            if (mModeIndex == 0) {
                getDetect();
            } else if (mModeIndex == 3) {
                getFaceRcg();
            }
        } else if (requestCode == 300) {// 报警和布防区域,设置了 绊线/入侵报警
            getIPV_RL();
        } else if (requestCode == 1001) {//光效报警
            if (data != null) {
                boolean isOpen = data.getBooleanExtra("isOpen", false);
                int strength = -1;
                if (isOpen) {
                    String degree = data.getStringExtra("degree");
                    mOivAlarmLight.setContent(degree);
                    Log.i("光效报警", "degree:" + degree);
                    if (TextUtils.equals(degree, this.getResources().getString(R.string.devset_dev_alarm_light_low))) {// 低
                        strength = 0;
                    } else if (TextUtils.equals(degree, this.getResources().getString(R.string.devset_dev_alarm_light_mid))) {// 中
                        strength = 50;
                    } else if (TextUtils.equals(degree, this.getResources().getString(R.string.devset_dev_alarm_light_strong))) {// 强
                        strength = 100;
                    }
                } else {
                    mOivAlarmLight.setContent(this.getResources().getString(R.string.devset_dev_alarm_light_close));
                }
                Log.i("光效报警", "是否开启：" + isOpen);
                openOrCloseGuangXiao(isOpen, strength);
            }
        } else if (requestCode == 500) {
            getDDCParams();
        }
    }

    /**
     * 光效报警
     */
    private void openOrCloseGuangXiao(boolean isOpen, int strength) {
        try {
            if (mModeIndex == 0) {
                if (detectInfo.getResult().getWhiteLight() != null) {
                    if (isOpen) {
                        setLightAlarm = true;
                    }
                    detectInfo.getResult().getWhiteLight().setBEnable(isOpen);
                    if (isOpen) {
                        detectInfo.getResult().getWhiteLight().setStrength(strength);
                    }
                    mOivAlarmLight.setChecked(isOpen);
                }
                setDetect(false);
            } else if (mModeIndex == 1) {
                // The row is unchecked first and re-checked only when WhiteLight exists, so a mode
                // without that object ends unchecked.
                mOivAlarmLight.setChecked(false);
                if (invade.getResult().getWhiteLight() != null) {
                    if (isOpen) {
                        setLightAlarm = true;
                    }
                    invade.getResult().getWhiteLight().setBEnable(isOpen);
                    if (isOpen) {
                        invade.getResult().getWhiteLight().setStrength(strength);
                    }
                    mOivAlarmLight.setChecked(isOpen);
                }
                setIPV_RL(false);
            } else if (mModeIndex == 2) {
                mOivAlarmLight.setChecked(false);
                if (mHideData.getJSONObject("WhiteLight") != null) {
                    if (isOpen) {
                        setLightAlarm = true;
                    }
                    mHideData.getJSONObject("WhiteLight").put("bEnable", isOpen);
                    if (isOpen) {
                        mHideData.getJSONObject("WhiteLight").put("Strength", strength);
                    }
                    mOivAlarmLight.setChecked(isOpen);
                }
                setIPV_Hide(false);
            } else if (mModeIndex == 3) {
                mOivAlarmLight.setChecked(false);
                if (octFaceRcg.getResult().getWhiteLight() != null) {
                    if (isOpen) {
                        setLightAlarm = true;
                    }
                    octFaceRcg.getResult().getWhiteLight().setBEnable(isOpen);
                    if (isOpen) {
                        octFaceRcg.getResult().getWhiteLight().setStrength(strength);
                    }
                    mOivAlarmLight.setChecked(isOpen);
                }
                setOctFaceRcg(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(DevSettingsEvent devSettingsEvent) {
        switch (devSettingsEvent.getEventTag()) {
            case 0:// 移动侦测
                getDetect();
                break;
            case 1:// 入侵
                getIPV_RL();
                break;
            case 2:// 遮挡
                getIPV_Hide();
                break;
            case 3:// 人脸识别
                getFaceRcg();
                break;
        }
    }

    /**
     * 报警模式-dialog
     */
    private void showAlarmModeDialog() {
        final ArrayList<String> supportAlarmMode = new ArrayList<String>();
        supportAlarmMode.add(mModeData[0]);
        if (canInvade) {
            supportAlarmMode.add(mModeData[1]);
        }
        if (canHide) {
            supportAlarmMode.add(mModeData[2]);
        }
        if (canFaceCapSupport && !canTemperatureSupport) {
            supportAlarmMode.add(mModeData[3]);
        }
        if (isSupportDdcAlarm) {
            supportAlarmMode.add(mModeData[4]);
        }

        supportAlarmMode.add(mModeData[5]);

        mModeDialog = new Dialog(JVDevSettingsAlarmSettingsActivity.this, com.draneto.CloudSee.common.R.style.customDialog);
        View view = View.inflate(this, R.layout.dialog_alarm_mode_new, null);
        ListView lv = (ListView) view.findViewById(R.id.lv_alarm_mode);
        ArrayAdapter adapter = new ArrayAdapter(JVDevSettingsAlarmSettingsActivity.this, R.layout.item_alarm_mode,
                R.id.tv_alarm_mode, supportAlarmMode);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // For example, with only occlusion supported the list is [motion, occlusion, off].
                // Tapping position 1 matches mModeData[2], which gives mModeIndex 2.
                for (int i = 0; i < mModeData.length; i++) {
                    Log.i("报警设置 当前报警模式", " mModeData[i]：" + mModeData[i]);
                    Log.i("报警设置 当前报警模式", " supportAlarmMode.get(position)：" + supportAlarmMode.get(position));
                    if (TextUtils.equals(supportAlarmMode.get(position), mModeData[i])) {
                        // Choosing the mode that is already active sends nothing and only closes
                        // the dialog.
                        if (i != mModeIndex) {
                            // 最后一项为关闭
                            if (position == (supportAlarmMode.size() - 1)) {
                                mModeIndex = 5; //关闭
                                isDdcAlarmOpen = false;
                            } else {
                                mModeIndex = i;
                                // isDdcAlarmOpen tracks whether mode 4 was chosen, because
                                // checkMode reads it instead of a value coming back from the
                                // device.
                                if (i== 4) {
                                    isDdcAlarmOpen = true;
                                }else{
                                    isDdcAlarmOpen = false;
                                }
                            }
                            Log.i("checkMode001", "switchMode入口：listView点击事件");
                            // switchMode first so the rows reflect the choice at once, then
                            // setMode sends enable and disable requests for every mode.
                            switchMode();
                            setMode();
                        }
                        break;
                    }
                }
                Log.i("报警设置 当前报警模式", "mModeIndex：" + mModeIndex);
                mModeDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModeDialog.dismiss();
            }
        });
        mModeDialog.setContentView(view);
        Window dialogWindow = mModeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Not cancelable, so only an item tap or the negative button closes it.
        mModeDialog.setCancelable(false);
        mModeDialog.show();
    }

    /**
     * 人脸识别报警模式dialog
     */
    private void showFaceRcgModeDialog() {
        mFaceRcgDialog = new Dialog(JVDevSettingsAlarmSettingsActivity.this, com.draneto.CloudSee.common.R.style.customDialog);
        View view = View.inflate(this, R.layout.dialog_alarm_mode_new, null);
        ListView lv = (ListView) view.findViewById(R.id.lv_alarm_mode);
        ArrayAdapter adapter = new ArrayAdapter(JVDevSettingsAlarmSettingsActivity.this, R.layout.item_alarm_mode,
                R.id.tv_alarm_mode, alarmTypeNameList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                String name = alarmTypeStrList.get(position);
                if (name.equalsIgnoreCase("NONE")) {
                    return;
                }
                octFaceRcg.getResult().setAlarmType(alarmTypeStrList.get(position));
                // The row text must be set before setOctFaceRcg runs, because that method reads
                // the row back through nameFindStrMap to choose the type it sends. Sending with
                // shutDown false also enables face mode.
                mOivAlarmModeFace.setContent(alarmTypeNameList.get(position));
                setOctFaceRcg(false);
                mFaceRcgDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFaceRcgDialog.dismiss();
            }
        });
        mFaceRcgDialog.setContentView(view);
        Window dialogWindow = mFaceRcgDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mFaceRcgDialog.setCancelable(false);
        mFaceRcgDialog.show();
    }

    /**
     * 切换具体模式(移动/入侵/遮挡/人脸/电动车)
     */
    private void switchMode() {
        Log.i("checkMode001", "switchMode：mModeIndex  " + mModeIndex);
        // An index outside the arrays, such as the initial -1, is drawn like "off", using the off
        // intro text and empty content.
        if (mModeIndex < 0 || mModeIndex >= mModeData.length) {
            mOivAlarmModeSelect.setSubtitle(mModeIntroData[5]);
            mOivAlarmModeSelect.setContent("");
            mOivAlarmModeSelect.setBottomLineStyle(1);
            findViewById(R.id.layout_common_alarm_settings).setVisibility(View.GONE);
            mOivAlarmSound.setBottomLineStyle(1);

        } else {
            mOivAlarmModeSelect.setSubtitle(mModeIntroData[mModeIndex]);
            mOivAlarmModeSelect.setContent(mModeShortData[mModeIndex]);
            if (mModeIndex == 5) {
                mOivAlarmModeFace.setVisibility(View.GONE);

                mOivAlarmModeSelect.setBottomLineStyle(1);
                findViewById(R.id.layout_common_alarm_settings).setVisibility(View.GONE);
                mOivAlarmSound.setBottomLineStyle(1);
            } else {
                mOivAlarmModeSelect.setBottomLineStyle(0);
                findViewById(R.id.layout_common_alarm_settings).setVisibility(View.VISIBLE);
                mOivAlarmSound.setBottomLineStyle(0);
            }
        }

        MyLog.e("报警设置 切换设置模式：" + mModeIndex);
        MyLog.e("报警设置 切换设置模式0：移动侦测");
        MyLog.e("报警设置 切换设置模式1：绊线入侵");
        MyLog.e("报警设置 切换设置模式2：遮挡");
        MyLog.e("报警设置 切换设置模式3:人脸识别报警模式");
        MyLog.e("报警设置 切换设置模式4:电动车检测报警");
        MyLog.e("报警设置 切换设置模式5:关闭");
        MyLog.e("报警设置 切换设置模式默认:关闭");
        switch (mModeIndex) {
            case 0:
                mOivAlarmModeFace.setVisibility(View.GONE);
                mOivMoveArea.setTitle(R.string.devset_dev_alarm_area_select);
                ddcAlarmModeLayout.setVisibility(View.GONE);
                ddcMoveAutoTrace.setVisibility(View.GONE);

                moveAlarm.setVisibility(View.VISIBLE);
                if (mPtzAutoTraceSupport) {
                    mOivMoveAutoTrace.setVisibility(View.VISIBLE);
                } else {
                    mOivMoveAutoTrace.setVisibility(View.GONE);
                }
                invadeAlarm.setVisibility(View.GONE);
                mOivMoveSensitive.setVisibility(View.VISIBLE);

                // Mode 0 reads detectInfo directly, so it needs the motion reply to have been
                // stored.
                boolean isAlarmSound = detectInfo.getResult().isBAlarmSoundEnable();
                mOivAlarmSound.setChecked(isAlarmSound);

                // 支持 报警音量调节 + 报警声音打开
                if (isSupportAudioVolume && isAlarmSound) {
                    mOivAlarmSoundVolume.setVisibility(View.VISIBLE);
                } else {
                    mOivAlarmSoundVolume.setVisibility(View.GONE);
                }

                if (detectInfo.getResult().getWhiteLight() != null) {
                    if (detectInfo.getResult().getWhiteLight().isBEnable()) {
                        String content = "";
                        int strength = detectInfo.getResult().getWhiteLight().getStrength();
                        // Only the three known strengths get a label. For example, a device
                        // strength of 30 leaves the light row's content as an empty string.
                        if (strength == 0) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_low);
                        } else if (strength == 50) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_mid);
                        } else if (strength == 100) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_strong);
                        }
                        Log.i("光效报警", "强度1180：" + content);
                        mOivAlarmLight.setContent(content);
                    } else {
                        mOivAlarmLight.setContent(getResources().getString(R.string.devset_dev_alarm_light_close));
                    }
                }
                break;
            case 1:
                mOivAlarmModeFace.setVisibility(View.GONE);
                moveAlarm.setVisibility(View.GONE);
                ddcAlarmModeLayout.setVisibility(View.GONE);
                mOivMoveAutoTrace.setVisibility(View.GONE);

                invadeAlarm.setVisibility(View.VISIBLE);
                ddcMoveAutoTrace.setVisibility(View.GONE);
                mOivMoveSensitive.setVisibility(View.VISIBLE);

                isAlarmSound = invade.getResult().isBAlarmSoundEnable();
                mOivAlarmSound.setChecked(isAlarmSound);

                // 支持 报警音量调节 + 报警声音打开
                if (isSupportAudioVolume && isAlarmSound) {
                    mOivAlarmSoundVolume.setVisibility(View.VISIBLE);
                } else {
                    mOivAlarmSoundVolume.setVisibility(View.GONE);
                }

                if (invade.getResult().getWhiteLight() != null) {
                    if (invade.getResult().getWhiteLight().isBEnable()) {
                        String content = "";
                        int strength = invade.getResult().getWhiteLight().getStrength();
                        if (strength == 0) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_low);
                        } else if (strength == 50) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_mid);
                        } else if (strength == 100) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_strong);
                        }
                        Log.i("光效报警", "强度1221：" + content);
                        mOivAlarmLight.setContent(content);
                    } else {
                        mOivAlarmLight.setContent(getResources().getString(R.string.devset_dev_alarm_light_close));
                    }
                }
                break;
            case 2:
                mOivAlarmModeFace.setVisibility(View.GONE);
                moveAlarm.setVisibility(View.GONE);
                mOivMoveAutoTrace.setVisibility(View.GONE);
                invadeAlarm.setVisibility(View.GONE);
                ddcAlarmModeLayout.setVisibility(View.GONE);
                ddcMoveAutoTrace.setVisibility(View.GONE);
                mOivMoveSensitive.setVisibility(View.VISIBLE);

                // With no occlusion data, the sound checkbox keeps its previous state and the
                // volume row stays hidden.
                isAlarmSound = false;
                if (mHideData != null) {
                    isAlarmSound = mHideData.getBoolean("bAlarmSoundEnable");
                    mOivAlarmSound.setChecked(isAlarmSound);
                }

                // 支持 报警音量调节 + 报警声音打开
                if (isSupportAudioVolume && isAlarmSound) {
                    mOivAlarmSoundVolume.setVisibility(View.VISIBLE);
                } else {
                    mOivAlarmSoundVolume.setVisibility(View.GONE);
                }

                if (mHideData != null && mHideData.getJSONObject("WhiteLight") != null) {
                    if (mHideData.getJSONObject("WhiteLight").getBoolean("bEnable")) {
                        String content = "";
                        Log.i("切换到遮挡报警", "mHideData:" + mHideData);
                        Log.i("切换到遮挡报警", "mHideData.getJSONObject(\"WhiteLight\"):" + mHideData.getJSONObject("WhiteLight"));

                        int strength = mHideData.getJSONObject("WhiteLight").getInteger("Strength");
                        if (strength == 0) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_low);
                        } else if (strength == 50) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_mid);

                        } else if (strength == 100) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_strong);
                        }
                        Log.i("光效报警", "强度1269：" + content);
                        mOivAlarmLight.setContent(content);
                    } else {
                        mOivAlarmLight.setContent(getResources().getString(R.string.devset_dev_alarm_light_close));
                    }
                }
                break;
            // Face mode reuses the motion group: the area row is retitled for faces, sensitivity
            // is hidden and the face type row appears only when at least one recognised type
            // exists.
            case 3://人脸检测
                ddcAlarmModeLayout.setVisibility(View.GONE);
                ddcMoveAutoTrace.setVisibility(View.GONE);
                mOivMoveSensitive.setVisibility(View.GONE);
                mOivMoveArea.setTitle(R.string.devset_dev_face_area_select);

                if (alarmTypeNameList != null && alarmTypeNameList.size() > 0) {
                    mOivAlarmModeFace.setVisibility(View.VISIBLE);
                } else {
                    mOivAlarmModeFace.setVisibility(View.GONE);
                }

                moveAlarm.setVisibility(View.VISIBLE);
                if (mPtzAutoTraceSupport) {
                    mOivMoveAutoTrace.setVisibility(View.VISIBLE);
                } else {
                    mOivMoveAutoTrace.setVisibility(View.GONE);
                }
                invadeAlarm.setVisibility(View.GONE);

                isAlarmSound = octFaceRcg.getResult().isBAlarmSoundEnable();
                mOivAlarmSound.setChecked(isAlarmSound);
                MyLog.e("报警设置 人脸识别声音打开状态：" + isAlarmSound);
                // 支持 报警音量调节 + 报警声音打开
                if (isSupportAudioVolume && isAlarmSound) {
                    mOivAlarmSoundVolume.setVisibility(View.VISIBLE);
                } else {
                    mOivAlarmSoundVolume.setVisibility(View.GONE);
                }

                if (octFaceRcg.getResult().getWhiteLight() != null) {
                    if (octFaceRcg.getResult().getWhiteLight().isBEnable()) {
                        String content = "";
                        int strength = octFaceRcg.getResult().getWhiteLight().getStrength();
                        if (strength == 0) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_low);
                        } else if (strength == 50) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_mid);
                        } else if (strength == 100) {
                            content = getResources().getString(R.string.devset_dev_alarm_light_strong);
                        }
                        Log.i("光效报警", "强度1329：" + content);
                        mOivAlarmLight.setContent(content);
                    } else {
                        mOivAlarmLight.setContent(getResources().getString(R.string.devset_dev_alarm_light_close));
                    }
                }
                break;
            // Electric-vehicle mode shows its own layout and hides the common group and the
            // sound-select row. The checkedSupportAlarmSoundAndLight call that follows recomputes
            // the sound and light rows from device support, and for mode 4 it keeps sound-select
            // hidden.
            case 4://电动车检测
                ddcAlarmModeLayout.setVisibility(View.VISIBLE);
                mOivAlarmModeFace.setVisibility(View.GONE);
                moveAlarm.setVisibility(View.GONE);
                mOivMoveAutoTrace.setVisibility(View.GONE);
                invadeAlarm.setVisibility(View.GONE);
                ddcMoveAutoTrace.setVisibility(View.GONE);
                mOivAlarmLight.setVisibility(View.GONE);
                mOivAlarmSound.setVisibility(View.GONE);
                mOivAlarmSoundVolume.setVisibility(View.GONE);
                findViewById(R.id.layout_common_alarm_settings).setVisibility(View.GONE);
                mOivAlarmSound.setBottomLineStyle(1);
                mOivAlarmSoundSelect.setVisibility(View.GONE);

                break;
            // Off and any unknown index only hide the mode-specific groups; the first block above
            // already hid the common settings.
            case 5:
            default:
                mOivAlarmModeFace.setVisibility(View.GONE);
                ddcAlarmModeLayout.setVisibility(View.GONE);
                ddcMoveAutoTrace.setVisibility(View.GONE);
                moveAlarm.setVisibility(View.GONE);
                mOivMoveAutoTrace.setVisibility(View.GONE);
                invadeAlarm.setVisibility(View.GONE);

        }

        // Must run after the visibility changes above, since it reads mModeIndex and whether the
        // auto-trace row is visible.
        checkedSupportAlarmSoundAndLight();
    }


    /**
     * 查询移动侦测报警设置
     */
    void getDetect() {
        mOivAlarmModeSelect.postDelayed(new Runnable() {

            @Override
            public void run() {
                SettingsUtil.octGetMotionDetect(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
            }
        }, 200);

    }


    /**
     * 查询入侵
     */
    void getIPV_RL() {
        // Queries intrusion settings on this connection and channel with the launch credentials;
        // the reply is handled in onHandler.
        SettingsUtil.octGetInvade(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    /**
     * 查询遮挡
     */
    void getIPV_Hide() {
        SettingsUtil.octGetHide(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    /**
     * 查询人脸识别
     */
    void getFaceRcg() {
        SettingsUtil.octGetFaceRcg(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    /**
     * 获取设备支持的报警模式
     */
    void getSupport() {
        SettingsUtil.octGetSupportAlarm(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    /**
     * 查询设备硬件信息
     */
    void dev_get_hwinfo() {
        // Device-info request with the fixed arguments 3 and an empty string; its reply is handled
        // in onHandler.
        SettingsUtil.getDeviceInfo(lastClickIndex, channelId, 3, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"), "");
    }

    /**
     * 获取设备支持的音频能力
     */
    void getAudioAbility() {
        SettingsUtil.octGetAudioAbility(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    /**
     * 查询报警音量
     */
    void getAO() {
        SettingsUtil.octGetAO(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    private void getDDCParams() {
        SettingsUtil.ocGetDdcParams(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    /**
     * 设置报警音量
     */
    void setAO() {
        if (octAoParam == null || octAoParam.getResult() == null) {
            ToastUtil.show(this, R.string.load_failed);
            getAO();
        } else {
            octAoParam.getResult().setAoGain(alarmVolume);
            String paramStr = JSON.toJSONString(octAoParam.getResult());
            OctAlarmUtil.octAOSetParam(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"), paramStr);
        }
    }


    /**
     * 设置报警模式-dialog
     */
    private void setMode() {
        MyLog.e("报警设置 设置报警模式：" + mModeIndex);
        switch (mModeIndex) {
            case 0:// 移动侦测
                setDetect(false);
                setIPV_RL(true);
                setIPV_Hide(true);
                //人脸布防
                setOctFaceRcg(true);
                //电动车检测
                setDdcAlarm(true);

                break;
            case 1:// 入侵绊线
                setDetect(true);
                setIPV_RL(false);
                setIPV_Hide(true);
                setOctFaceRcg(true);
                //电动车检测
                setDdcAlarm(true);
                break;
            case 2:// 遮挡
                setDetect(true);
                setIPV_RL(true);
                setIPV_Hide(false);
                setOctFaceRcg(true);
                //电动车检测
                setDdcAlarm(true);
                break;
            case 3:// 人脸布防
                setDetect(true);
                setIPV_RL(true);
                setIPV_Hide(true);
                setOctFaceRcg(false);
                //电动车检测
                setDdcAlarm(true);
                break;
            // In this branch the electric-vehicle enable is sent first, before the other modes are
            // disabled.
            case 4://电动车检测
                setDdcAlarm(false);
                setDetect(true);
                setIPV_RL(true);
                setIPV_Hide(true);
                setOctFaceRcg(true);
                break;
            case 5:// 关闭
            default:// 关闭
                setDetect(true);
                setIPV_RL(true);
                setIPV_Hide(true);
                setOctFaceRcg(true);
                //电动车检测
                setDdcAlarm(true);
                break;
        }
    }

    /**
     * 设置电动车检测
     */
    private void setDdcAlarm(boolean shutDown) {
        if (ddcData == null) {
            return;
        }
        JSONObject paramObj = new JSONObject();
        paramObj.put("channelid", channelId);
        paramObj.put("enable", !shutDown);
        paramObj.put("sensitivity", ddcMoveSensitive);
        paramObj.put("alarm_defence_plan_id", ddcData.getIntValue("alarm_defence_plan_id"));
        paramObj.put("alarm_link_id", ddcData.getIntValue("alarm_link_id"));
        paramObj.put("display_region", ddcData.getBooleanValue("display_region"));
        paramObj.put("everyregion_max_point_cnt", ddcData.getIntValue("everyregion_max_point_cnt"));
        paramObj.put("max_region_cnt", ddcData.getIntValue("max_region_cnt"));
        JSONArray regions = ddcData.getJSONArray("regions");
        // Regions from the device are sent back unchanged; only an empty or missing list is
        // replaced with the default one.
        if (regions != null && regions.size() > 0) {
            paramObj.put("regions", regions);
        } else {
            // 没有区域时默认使用整个画面
            JSONArray defaultRegions = new JSONArray();
            // The default region has four points in the order left-top, right-top, right-bottom,
            // left-bottom, taken from the variable names.
            JSONObject region = new JSONObject();
            JSONArray points = new JSONArray();
            JSONObject leftTop = new JSONObject();
            leftTop.put("x", 2000);
            leftTop.put("y", 2000);
            points.add(leftTop);
            JSONObject rightTop = new JSONObject();
            rightTop.put("x", 63535);
            rightTop.put("y", 2000);
            points.add(rightTop);
            JSONObject rightBottom = new JSONObject();
            rightBottom.put("x", 63535);
            rightBottom.put("y", 63535);
            points.add(rightBottom);
            JSONObject leftBottom = new JSONObject();
            leftBottom.put("x", 2000);
            leftBottom.put("y", 63535);
            points.add(leftBottom);
            region.put("points", points);
            defaultRegions.add(region);
            paramObj.put("regions", defaultRegions);
        }
        Log.i("电动车报警", "设置参数：" + paramObj.toString());
        OctAlarmUtil.octDdcSetParam(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"), paramObj.toString());
    }

    /**
     * 设置移动侦测
     */
    void setDetect(boolean shutDown) {
        if (detectInfo == null) {
            ToastUtil.show(this, R.string.load_failed);
            getDetect();
        } else {
            detectInfo.getResult().setBEnable(!shutDown);
            if (!shutDown) {
                detectInfo.getResult().setBEnableRecord(true);
                detectInfo.getResult().setBOutClient(true);
                detectInfo.getResult().setBSnapshot(true);
            }

            detectInfo.getResult().setSensitivity(moveSensitive);
            String paramStr = JSON.toJSONString(detectInfo.getResult());
            OctAlarmUtil.octDetectSetParam(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"), paramStr);
        }
    }

    /**
     * 设置绊线/入侵
     */
    void setIPV_RL(boolean shutDown) {
        if (canInvade) {
            if (invade == null) {
                ToastUtil.show(this, R.string.load_failed);
                getIPV_RL();
            } else {
                try {
                    invade.getResult().setBEnable(!shutDown);
                    if (!shutDown) {
                        invade.getResult().setBOutClient(true);
                        invade.getResult().setBEnableRecord(true);
                    }
                    String paramStr = JSON.toJSONString(invade.getResult());
                    OctAlarmUtil.octIvpRlSetParam(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"), paramStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * 设置遮挡
     */
    void setIPV_Hide(boolean shutDown) {
        if (canHide) {
            if (mHideData == null) {
                ToastUtil.show(this, R.string.load_failed);
                getIPV_Hide();
            } else {
                try {
                    mHideData.put("bEnable", !shutDown);
                    if (!shutDown) {
                        mHideData.put("bOutClient", true);
                        mHideData.put("bEnableRecord", true);
                    }
                    OctAlarmUtil.octIvpHideSetParam(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"), mHideData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * 设置人脸识别
     */
    void setOctFaceRcg(boolean shutDown) {
        if (canFaceCapSupport) {
            if (octFaceRcg == null) {
                ToastUtil.show(this, R.string.load_failed);
                getFaceRcg();
            } else {
                try {
                    octFaceRcg.getResult().setBIVPFaceRCGEn(!shutDown);
                    octFaceRcg.getResult().setAlarmType(nameFindStrMap.get(mOivAlarmModeFace.getContent()));
                    String paramStr = JSON.toJSONString(octFaceRcg.getResult());
                    SettingsUtil.octSetFaceRcg(lastClickIndex, channelId, paramStr, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 判断设备模式
     */
    private void checkMode() {
        try {
            MyLog.e("报警设置：获取到移动侦测之后，判断当前选中的报警模式:" + mModeIndex);
            if (detectInfo != null && detectInfo.getResult().isBEnable()) {
                mModeIndex = 0; // 移动侦测
            } else if (canInvade && invade != null && invade.getResult().isBEnable()) {
                mModeIndex = 1; // 入侵报警
            } else if (canHide && mHideData != null && mHideData.getBoolean("bEnable")) {
                mModeIndex = 2;// 遮挡
            } else if (canFaceCapSupport && octFaceRcg != null && octFaceRcg.getResult() != null && octFaceRcg.getResult().isBIVPFaceRCGEn()) {
                mModeIndex = 3;//人脸抓拍
            } else if (isSupportDdcAlarm && isDdcAlarmOpen) {
                mModeIndex = 4;//电动车检测
            } else {
                mModeIndex = 5; //关闭
            }
            MyLog.e("报警设置：获取到移动侦测之后，判断当前选中的报警模式:" + mModeIndex);
            Log.i("checkMode001", "switchMode入口：checkMode");
            switchMode();
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("报警设置：获取到移动侦测之后，判断当前选中的报警模式异常：" + e.toString());
        }

    }

    /**
     * 移动侦测配置转UI
     */
    private void parseMoveData() {
        try {
            if (detectInfo.getResult().isBUseGrids() || (detectInfo.getResult().getMaxRectH() == 0) || (detectInfo.getResult().getMaxRectW() == 0)) {
                mOivMoveArea.setVisibility(View.GONE);
                MyLog.e(TAG, "sdsddsadfds-gone");
            } else {
                mOivMoveArea.setVisibility(View.VISIBLE);
                MyLog.e(TAG, "sdsddsadfds-visible");
            }
            moveSensitive = detectInfo.getResult().getSensitivity();
            mOivMoveSensitive.setContent(String.valueOf(moveSensitive));
            mOivMoveAutoTrace.setChecked(detectInfo.getResult().isBPtzAutoTraceObject());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动侦测/电动车检测-灵敏度
     */
    private void sensitivityOnClick() {
        CustomDialog.Builder builder = new CustomDialog.Builder(JVDevSettingsAlarmSettingsActivity.this);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_devset_alarm_sensitive, null);
        final SeekBar mSeekBar = (SeekBar) layout.findViewById(R.id.devset_sensity_seek);
        final TextView mSensityProgress = (TextView) layout.findViewById(R.id.devset_sensity_progress);
        if (mModeIndex == 0) {//移动侦测
            mSeekBar.setProgress(moveSensitive);
            mSensityProgress.setText(moveSensitive + "");
            builder.setTitle(getResources().getStringArray(R.array.array_devset_alarm)[3]);
        } else if (mModeIndex == 4) {//电动车检测
            mSeekBar.setProgress(ddcMoveSensitive);
            mSensityProgress.setText(ddcMoveSensitive + "");
            builder.setTitle(R.string.sensitivity_of_ddc);
        }

        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int pos, boolean arg2) {
                // The label follows the slider live, but the field is written only when Save is
                // pressed.
                mSensityProgress.setText(pos + "");
            }
        });
        builder.setContentView(layout).setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (mModeIndex == 0) {//移动侦测

                    // Saving motion sensitivity also enables motion detection, because setDetect
                    // is called with shutDown false.
                    moveSensitive = mSeekBar.getProgress();
                    mOivMoveSensitive.setContent(moveSensitive + "");
                    setDetect(false);
                    detectInfo.getResult().setSensitivity(moveSensitive);
                } else if (mModeIndex == 4) {//电动车检测
                    // Saving electric-vehicle sensitivity sends the parameters with enable true.
                    ddcMoveSensitive = mSeekBar.getProgress();
                    ddcMoveSensitiveness.setContent(ddcMoveSensitive + "");
                    setDdcAlarm(false);
                }
            }

        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }).create().show();
    }

    /**
     * 报警音量布局点击事件
     */
    private void alarmSoundOnClick() {
        final int temAlarmVolume = alarmVolume;
        CustomDialog.Builder builder = new CustomDialog.Builder(JVDevSettingsAlarmSettingsActivity.this);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_devset_alarm_sensitive, null);
        final SeekBar mSeekBar = (SeekBar) layout.findViewById(R.id.devset_sensity_seek);
        final TextView mSensityProgress = (TextView) layout.findViewById(R.id.devset_sensity_progress);
        mSeekBar.setProgress(alarmVolume);
        mSensityProgress.setText(alarmVolume + "%");
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int pos, boolean arg2) {
                mSensityProgress.setText(pos + "%");
            }
        });
        builder.setTitle(R.string.devset_dev_alarm_voice_volume).setContentView(layout)
                .setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        alarmVolume = mSeekBar.getProgress();
                        mOivAlarmSoundVolume.setContent(alarmVolume + "%");
                        setAO();

                    }

                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alarmVolume = temAlarmVolume;
                dialog.dismiss();
            }

        }).create().show();
    }

    /**
     * 根据设备支持情况，显示报警声音和报警灯设置项
     */
    private void checkedSupportAlarmSoundAndLight() {
        mOivAlarmSoundSelect.setVisibility(View.GONE);
        mOivAlarmSound.setVisibility(View.GONE);
        mOivAlarmLight.setVisibility(View.GONE);
        if ((mModeIndex >= 0) && (mModeIndex < mModeData.length - 1)) {
            if ((isbAlarmSoundSupport) && (Build.VERSION.SDK_INT > 22)) {//设备支持报警声音
                mOivAlarmSoundSelect.setVisibility(View.VISIBLE);
                mOivAlarmSound.setVisibility(View.VISIBLE);
                mOivAlarmSound.setBottomLineStyle(1);
                //报警时间layout是第一个布局的底部线，去掉
                mOivAlarmTime.setBottomLineStyle(0);
            }

            if (mModeIndex == 4) {
                mOivAlarmSoundSelect.setVisibility(View.GONE);
            }

            if (isSupportLight) {//设备支持白光灯报警
                mOivAlarmLight.setVisibility(View.VISIBLE);
                mOivAlarmLight.setBottomLineStyle(1);
                // When both sound and light are visible, sound gets style 0 and light style 1.
                if (mOivAlarmSound.getVisibility() == View.VISIBLE) {// 声音被选后，线会去掉，把线显示出来
                    mOivAlarmSound.setBottomLineStyle(0);
                }
                // 光效被选后，线会去掉，把线显示出来
                mOivAlarmTime.setBottomLineStyle(0);
            }

            // When auto-trace is visible, every visible row here gets style 0 and the method
            // returns early, skipping the last rule.
            if (mOivMoveAutoTrace.getVisibility() == View.VISIBLE) {
                if (mOivAlarmSound.getVisibility() == View.VISIBLE) {// 声音被选后，线会去掉，把线显示出来
                    mOivAlarmSound.setBottomLineStyle(0);
                }
                if (mOivAlarmLight.getVisibility() == View.VISIBLE) {// 光效被选后，线会去掉，把线显示出来
                    mOivAlarmLight.setBottomLineStyle(0);
                }
                mOivAlarmTime.setBottomLineStyle(0);
                return;
            }

            // With neither sound nor light supported, the alarm-time row takes style 1.
            if (!isbAlarmSoundSupport && !isSupportLight) {
                //报警时间layout是第一个布局的底部线，现在的位置需要底部线，去掉顶部线
                mOivAlarmTime.setBottomLineStyle(1);
            }
        }
    }

    private void parseHideData() {
    }

    private void parseInvadeData() {
    }

}
