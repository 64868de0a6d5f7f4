/*
 * Drives the playback controls for the Glass that mActivity returns for mGlassNo. Portrait and
 * landscape buttons cover listening, recording, snapshots, stream switching, pan-tilt moves and
 * press-to-talk or two-way voice calls. Most paths first check isIFrameOk, then call FunctionUtil
 * with mGlassNo, flip the matching flag on the shared Channel, swap the button images, and post a
 * MsgEvent whose JSON "type" tells other views over EventBus what changed. onCreateView binds the
 * views and onActivityCreated then resolves Glass, Channel and Device and builds the two result
 * popups. Both popups read the shown file path from captureTV's tag and share one four-second
 * auto-dismiss task. onPause runs stopAllFunc, which ends listening, recording and any call.
 */
package com.dratelor.newplay.functions.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.player.BasePlayHelper;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.newplay.ui.SimpleFragment;
import com.dratelor.newplay.utils.ImageSetUtil;
import com.dratelor.newplay.utils.MediaFileUtil;
import com.dratelor.newplay.utils.SimpleTask;
import com.dratelor.newplay.utils.permission.PermissionUtils;
import com.dratelor.newplay.view.AVLoadingIndicatorVerView;
import com.dratelor.play.ui.JVBigImageActivity;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.utils.LocalDisplay;
import com.dratelor.utils.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the layout and the two hooks. The layout must contain every view dereferenced
 * in onCreateView, because only the alarm light button is null-checked. Every registered button,
 * including the views inside both popups, is routed through the single onClick below.
 */
public abstract class BaseFunctionC1 extends SimpleFragment implements View.OnClickListener {

    /**
     * Request code shared by the long-press and call-button RECORD_AUDIO requests;
     * onRequestPermissionsResult does not branch on it.
     */
    protected final static int REQUEST_RECORD_AUDIO = 1;
    private static final String TAG = "BaseFunctionC1";

    protected FrameLayout mFlContainer;
    public View mFunLytPortrait;
    protected View mRootView, mLytPortrait, mLytLand;
    protected View mRlytCircleFunctions;
    protected View mCallLyt;
    protected ImageView mCallClose;//关闭通话布局

    protected View mBottomBar, mStreamContainer;    //竖屏码流布局
    protected TextView mStreamTxt;
    protected View mRightBar;
    protected ImageButton mAudioBtn;    //声音
    protected Button mRecordBtn, mCaptureBtn, mCallBtn, mYtBtn, mRemoteBtn;
    protected Button mOneKeySetBtn;
    protected ImageButton mSettingBtn;    //快捷设置
    protected ImageButton mCallingBtn;    //通话

    protected TextView mCallingTV;
    protected ImageButton mCallModeChangeBtn; //切换单双向通话模式

    protected Button mLandAudioBtn, mLandRecordBtn, mLandCaptureBtn, mLandStreamBtn; //横屏声音 录像 抓拍 码流
    protected Button mLandAlarmLightBtn; //报警灯
    protected Button mLandCallBtn;//横屏通话
    protected ImageButton mFullScreen;    //切换横竖屏

    protected BasePlayHelper mPlayHelper;
    protected Channel mChannel;
    protected Device mDevice;
    protected Glass mGlass;
    protected int mGlassNo;
    protected boolean hasCard = false;

    /**
     * Written only by startAudio and stopAudio while isUserOpt is true. stopDoubleCall reads it to
     * decide whether listening survives the end of a call.
     */
    protected boolean isUserOptAudioOpen = false;// 点击声音开启关闭按钮的状态
    /**
     * Set true only by the audio buttons in onClick. startSingleCall and startDoubleCall set it
     * false, so their automatic audio changes leave isUserOptAudioOpen as it was.
     */
    protected boolean isUserOpt = false;// 是否用户手动操作声音

    private PopupWindow capturePopupWindow;
    private TextView captureTV;
    private ImageView captureVerImg;
    private ImageView captureHorImg;
    private int mCaptureWindowWidth, mLandCaptureWindowWidth;
    private int mCaptureWindowHeight, mLandCaptureWindowHeight;

    private TextView shareVerTV;// 竖屏分享按钮
    private TextView shareHorTV;// 横屏分享按钮

    /**
     * Path returned by FunctionUtil.startRecord; switchRecord reads it half a second after
     * stopping to show the result popup.
     */
    private String recordingFileName;
    /**
     * Single pending auto-dismiss timer shared by both popups. Each new snapshot or recording
     * result removes the previous timer before posting its own, so only the latest result's 4000
     * ms countdown closes a popup.
     */
    protected SimpleTask mDismissWindowTask;

    protected ImageButton upLandArrow, downLandArrow, leftLandArrow, rightLandArrow;
    protected ImageButton mLandAuto;
    protected RelativeLayout mLandPtzLayout;
    protected Button btn_land_hide_bottombar;
    protected Button mLandPtzBtn, mLandSpanBtn;
    protected AVLoadingIndicatorVerView doubleCallVerAnimView;
    protected TextView m3dTouchTip;
    private LinearLayout bottom_bar_inner;

    protected int mSpanCount = 1; // 横屏时分割布局用

    protected String mStreamMsgData;
    /**
     * Filled from R.array.array_stream_3 in onCreateView, which shows one entry as the starting
     * stream label.
     */
    protected String[] mStreamTypeResArray;

    /**
     * Touch handler shared by mCallingBtn and mLandCallBtn. It returns false in every case, so the
     * view's own touch handling still runs and mOnLongClickListener can fire after a long press.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches before the first I-frame, or in two-way mode, are ignored here; two-way
            // calls use plain clicks instead.
            if (!isIFrameOk()) {
                return false;
            }

            if (!mChannel.isSingleVoice()) {
                return false;
            }

            // Press-to-talk: a press only shows the hint. Lifting the finger, a cancelled gesture
            // or a hover move ends the single call and resets both layouts.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ToastUtil.show(mActivity, R.string.multi_call_longclick_tip);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_HOVER_MOVE:
                    isLongClick = false;
                    stopSingleCall();
                    // If the Channel is still flagged as calling after stopSingleCall,
                    // createDialog is called with true.
                    if (mChannel != null && mChannel.isVoiceCalling()) {
                        mActivity.createDialog("",true);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Set by a successful long press; cleared only in mOnTouchListener when the finger lifts or
     * the gesture ends.
     */
    protected boolean isLongClick = false;
    /**
     * Long press starts a press-to-talk call. Every branch returns true, so the long press is
     * consumed and no click follows it.
     */
    View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (!isIFrameOk()) {
                return true;
            }

            if (!mChannel.isSingleVoice()) {
                ToastUtil.show(mActivity, R.string.multi_call_click_tip);
                return true;
            }
            // While isLandCallMoving is true, the long press is swallowed without starting a call.
            if (isLandCallMoving) {
                return true;
            }

            // The call starts only when the permission check passes at once. If a request is
            // raised instead, the user must long press again after granting, because
            // onRequestPermissionsResult does not resume the call.
            if (PermissionUtils.checkAndApplyfPermissionFragment(
                    BaseFunctionC1.this, new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_AUDIO)) {
                isLongClick = true;
                startSingleCall();
            }

            return true;
        }
    };

    /**
     * Inflates and wires the views only while mRootView is null. Later calls return the cached
     * view, so listeners are attached and afterCreateView runs just once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);

            mLytPortrait = mRootView.findViewById(R.id.lyt_portrait);
            mFunLytPortrait = mRootView.findViewById(R.id.fuction_layout);
            mAudioBtn = (ImageButton) mRootView.findViewById(R.id.btn_audio);
            mRecordBtn = (Button) mRootView.findViewById(R.id.btn_record);
            mCaptureBtn = (Button) mRootView.findViewById(R.id.btn_capture);
            mStreamContainer = mRootView.findViewById(R.id.btn_stream);
            mStreamTxt = (TextView) mRootView.findViewById(R.id.tv_stream);
            mFullScreen = (ImageButton) mRootView.findViewById(R.id.btn_fullscreen);
            mYtBtn = (Button) mRootView.findViewById(R.id.btn_yt);
            mSettingBtn = (ImageButton) mRootView.findViewById(R.id.btn_setting);
            mCallBtn = (Button) mRootView.findViewById(R.id.btn_call);
            mRemoteBtn = (Button) mRootView.findViewById(R.id.btn_remote);
            mRlytCircleFunctions = mRootView.findViewById(R.id.rlyt_circle_function);
            mFlContainer = (FrameLayout)mRootView.findViewById(R.id.fl_root);

            mAudioBtn.setOnClickListener(this);
            mRecordBtn.setOnClickListener(this);
            mCaptureBtn.setOnClickListener(this);
            mStreamContainer.setOnClickListener(this);
            mSettingBtn.setOnClickListener(this);
            mYtBtn.setOnClickListener(this);
            mFullScreen.setOnClickListener(this);
            mCallBtn.setOnClickListener(this);

            mCallLyt = mRootView.findViewById(R.id.call_layout);
            // A click listener, even a null one, makes the call panel clickable. Taps on the panel
            // are then consumed instead of reaching the views beneath it.
            mCallLyt.setOnClickListener(null);
            mCallClose = (ImageView) mRootView.findViewById(R.id.call_close_img);
            mCallingBtn = (ImageButton) mRootView.findViewById(R.id.btn_calling);
            mCallingTV = (TextView) mRootView.findViewById(R.id.calling_textview);
            doubleCallVerAnimView = (AVLoadingIndicatorVerView) mRootView.findViewById(R.id.ver_call_animation_view);
            // showCallLayout and startDoubleCall set this same indicator and colour again each
            // time they show the animation.
            doubleCallVerAnimView.setIndicator("LineScalePulseOutRapidIndicator");//双向通话动画
            doubleCallVerAnimView.setIndicatorColor(getResources().getColor(R.color.alarm));
            mCallModeChangeBtn = (ImageButton) mRootView.findViewById(R.id.btn_call_change_mode);
            mCallingBtn.setOnClickListener(this);
            mCallingBtn.setOnTouchListener(mOnTouchListener);
            mCallingBtn.setOnLongClickListener(mOnLongClickListener);
            mCallClose.setOnClickListener(this);
            // The mode-change button starts hidden, and nothing in this class shows it.
            mCallModeChangeBtn.setVisibility(View.GONE);

            //landscape
            mLytLand = mRootView.findViewById(R.id.lyt_land);
            mLandAudioBtn = (Button) mRootView.findViewById(R.id.btn_land_audio);
            mLandRecordBtn = (Button) mRootView.findViewById(R.id.btn_land_record);
            mLandCaptureBtn = (Button) mRootView.findViewById(R.id.btn_land_capture);
            mLandStreamBtn = (Button) mRootView.findViewById(R.id.btn_land_stream);
            mLandCallBtn = (Button) mRootView.findViewById(R.id.btn_land_call);
            m3dTouchTip =  (TextView) mRootView.findViewById(R.id.tv_3dtouch);
            mLandAlarmLightBtn = (Button) mRootView.findViewById(R.id.btn_alarm_soundlight);

            mBottomBar = mRootView.findViewById(R.id.bottom_bar);
            mRightBar = mRootView.findViewById(R.id.right_bar);
            btn_land_hide_bottombar = (Button) mBottomBar.findViewById(R.id.btn_land_hide_bottombar);
            bottom_bar_inner = (LinearLayout)mBottomBar.findViewById(R.id.bottom_bar_inner);


            mLandAudioBtn.setOnClickListener(this);
            mLandRecordBtn.setOnClickListener(this);
            mLandCaptureBtn.setOnClickListener(this);
            mLandStreamBtn.setOnClickListener(this);
            // The alarm light button may be absent from a subclass layout, so it is wired only
            // when found.
            if(mLandAlarmLightBtn != null){
                mLandAlarmLightBtn.setOnClickListener(this);
            }
            mLandPtzBtn = (Button) mRootView.findViewById(R.id.btn_land_ptz);
            mLandSpanBtn = (Button) mRootView.findViewById(R.id.btn_land_span);
            mLandPtzLayout = (RelativeLayout) mRootView.findViewById(R.id.rlyt_yt_hor);
            upLandArrow = (ImageButton) mRootView.findViewById(R.id.btn_land_up);
            downLandArrow = (ImageButton) mRootView.findViewById(R.id.btn_land_down);
            leftLandArrow = (ImageButton) mRootView.findViewById(R.id.btn_land_left);
            rightLandArrow = (ImageButton) mRootView.findViewById(R.id.btn_land_right);
            mLandAuto = (ImageButton) mRootView.findViewById(R.id.btn_land_auto);
            // Each arrow gets its own MyLongClickListener. The listener keeps no state between
            // events and takes its direction from the view id.
            upLandArrow.setOnTouchListener(new MyLongClickListener());
            downLandArrow.setOnTouchListener(new MyLongClickListener());
            leftLandArrow.setOnTouchListener(new MyLongClickListener());
            rightLandArrow.setOnTouchListener(new MyLongClickListener());
            mLandAuto.setOnTouchListener(new MyLongClickListener());
            btn_land_hide_bottombar.setOnClickListener(this);

            mLandCallBtn.setOnClickListener(this);
            // The landscape call button shares the portrait touch and long-press handlers, so
            // press-to-talk behaves the same in both orientations.
            mLandCallBtn.setOnTouchListener(mOnTouchListener);
            mLandCallBtn.setOnLongClickListener(mOnLongClickListener);
            mLandPtzBtn.setOnClickListener(this);
            mLandSpanBtn.setOnClickListener(this);

            // 码流类型
            mStreamTypeResArray = getResources().getStringArray(R.array.array_stream_3);
            // The starting label is chosen by index 3 minus the array length: with three entries
            // it shows entry 0, with two entries it shows entry 1.
            mStreamTxt.setText(mStreamTypeResArray[(3 - mStreamTypeResArray.length)]);
            mLandStreamBtn.setText(mStreamTypeResArray[(3 - mStreamTypeResArray.length)]);
            // Runs inside the first-inflation branch, after every base view is bound.
            afterCreateView();
        }

        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void afterCreateView();

    protected abstract void afterActivityCreated(Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGlass = this.mActivity.getGlassByNo(mGlassNo);
        if(mGlass == null) return;
        mChannel = mGlass.getChannel();
        mDevice = mGlass.getChannel().getParent();
        // Both popups are rebuilt on every pass, replacing earlier instances and their click
        // wiring.
        initCapturePopupWindow();
        initLandCapturePopupWindow();
        // Picks the starting layout from the current configuration; onConfigurationChanged handles
        // later rotations.
        if (isLandscape()) {
            showLandUi();
        } else {
            showPortraitUi();
        }
        afterActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Every pause ends listening, recording and calls, so returning to the fragment starts
        // with all of them off.
        super.onPause();
        // 停掉本地一些功能
        stopAllFunc();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Only clears the Channel flags. The FunctionUtil close calls have already run through
        // stopAllFunc in onPause.
        super.onDestroy();
        if (mChannel != null) {
            mChannel.setVoiceCalling(false);
            // 关闭声音
            mChannel.setLisening(false);
        }
    }

    @Override
    public void handleNativeCallback(int i, int i1, int i2, Object o) {

    }

    /**
     * 判断是否收到iframe，否则不能进行操作
     */
    protected boolean isIFrameOk() {
        // A null Glass means onActivityCreated found none; the method then returns false without a
        // toast.
        if(mGlass == null) return false;

        // mPlayHelper is refreshed from the Glass on every check and is assigned nowhere else in
        // this class, so MyLongClickListener uses whatever the latest check stored.
        mPlayHelper = (BasePlayHelper) mGlass.getPlayHelper();
        // 还没准备好
        if (mPlayHelper == null) {
            return false;
        }

        // Only the not-ready case shows the wait toast; a missing Glass or helper returns false
        // silently.
        if (!mPlayHelper.isIFrameOk()) {
            ToastUtil.show(mActivity, R.string.wait_connect);
            return false;
        }

        return true;
    }
    protected void hideStreamWindow() {
        // Posts a tag-2 MsgEvent of type hiddenStream. onClick sends it before handling any tap,
        // so every button, the stream button included, first asks listeners to close the stream
        // window.
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject attachJson = new JSONObject();
        try {
            attachJson.put("type", "hiddenStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(attachJson.toString());
        EventBus.getDefault().post(msgEvent);
    }
    @Override
    public void onClick(View v) {
        hideStreamWindow();
        int id = v.getId();
        if (id == R.id.btn_audio || id == R.id.btn_land_audio) {
            if (isIFrameOk()) {
                // During a voice call the audio toggle is refused with a toast, because the call
                // methods manage listening themselves.
                if (mChannel.isVoiceCalling()) {
                    ToastUtil.show(mActivity, R.string.sound_forbidden);
                } else {
                    isUserOpt = true;
                    switchAudio();
                }
            }
        } else if (id == R.id.btn_record || id == R.id.btn_land_record) {
            if (isIFrameOk()) {
                // Record and capture need storage read and write permissions, requested with code
                // 123. When PermissionUtils.checkAndApplyfPermissionFragment returns false, the
                // tap ends here.
                if (PermissionUtils.checkAndApplyfPermissionFragment(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        123)) {
                    // Passing true makes switchRecord show the result popup after a stop instead
                    // of a toast with the folder path.
                    switchRecord(true);
                }
            }
        } else if (id == R.id.btn_capture || id == R.id.btn_land_capture) {
            if (isIFrameOk()) {
                if (PermissionUtils.checkAndApplyfPermissionFragment(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        123)) {
                    Log.i( "YBLLLDATA","   doCapture   111   " );
                    doCapture();
                }
            }
        } else if (id == R.id.btn_stream || id == R.id.btn_land_stream) {// 码流
            if (isIFrameOk()) {
                // Device types 5 and 4 both need a stream index of 0 or more and differ only in
                // the message shown. Any other type is refused with a not-supported toast.
                if (mDevice.getDeviceType() == 5) {
                    if (mChannel.getStreamIndex() < 0) {
                        com.dratelor.base.utils.ToastUtil.show(mActivity, getString(com.draneto.CloudSee.play.R.string
                                .update_device_to_support_this_func));
                        return;
                    }
                } else if (mDevice.getDeviceType() == 4) {
                    if (mChannel.getStreamIndex() < 0) {
                        com.dratelor.base.utils.ToastUtil.show(mActivity, getString(com.draneto.CloudSee.play.R.string
                                .getting_device_info));
                        return;
                    }
                } else {
                    ToastUtil.show(mActivity, getString(com.draneto.CloudSee.play.R.string.device_not_support_this_func));
                    return;
                }

                switchStreamWindow();
            }
        } else if (id == R.id.btn_land_ptz) {
            if (isIFrameOk()) {
                // Toggles the landscape arrow panel and swaps the button background to match the
                // new state.
                if (mLandPtzLayout.getVisibility() == View.VISIBLE) {
                    mLandPtzLayout.setVisibility(View.GONE);
                    mLandPtzBtn.setBackgroundResource(R.drawable.selector_multi_land_ptz);
                } else {
                    mLandPtzLayout.setVisibility(View.VISIBLE);
                    mLandPtzBtn
                            .setBackgroundResource(R.drawable.selector_multi_land_ptz_enable);
                }
            }
        } else if (id == R.id.btn_land_span) {
            // The span button needs no decoded frame. In landscape it also collapses the bottom
            // and right bars.
            mActivity.switchPageSpanWindow();

            if (isLandscape()) {
                switchLandBottomBar(false);
            }
        } else if (id == R.id.btn_fullscreen) {// 切换横竖屏
            // Requests the opposite of the current orientation; onConfigurationChanged then swaps
            // the layouts.
            if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                mActivity
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mActivity
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (id == R.id.btn_call || id == R.id.btn_land_call) {
            if (isIFrameOk()) {
                if (PermissionUtils.checkAndApplyfPermissionFragment(this,
                        new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO)) {
                    // In two-way mode the call button toggles the call directly. In press-to-talk
                    // mode it only opens the call panel and turns listening on; talking starts
                    // with a long press.
                    if (!mChannel.isSingleVoice()) {
                        switchCall();
                    } else {
                        showCallLayout();
                        if (!mChannel.isLisening()) {//不在监听
                            startAudio();
                        }
                    }
                }
            }
        } else if (id == R.id.btn_calling) {
            Log.i("YBLLLDATA", "   btn_calling  1111   ");
            // btn_calling toggles a call only in two-way mode. In press-to-talk mode it is driven
            // by the touch and long-press listeners.
            if (!mChannel.isSingleVoice()) {
                dismissCallLayout();
                switchCall();
            }
        } else if (id == R.id.call_close_img) {
            dismissCallLayout();
            // Closing the panel in press-to-talk mode only stops listening. In two-way mode
            // switchCall toggles the call, which ends a call in progress.
            if (mChannel.isSingleVoice()) {
                stopAudio();
            } else {
                switchCall();
            }
        } else if (id == R.id.share_img) {
            // share_img is the id of the share view in both popups. The path comes from
            // captureTV's tag, which showCaptureLayout and showLandCapture both set.
            stopAllFunc();
            JVMultiPlayActivity.shareSingleImage(captureTV.getTag().toString(), mActivity);
        } else if (id == R.id.iv_capture || id == R.id.iv_land_capture) {
            try {
                // A missing tag throws here and is swallowed by the catch below. An empty path
                // returns before stopAllFunc, so nothing is stopped.
                String filePath = captureTV.getTag().toString();

                if (filePath == null || "".equalsIgnoreCase(filePath)) {
                    return;
                }
                stopAllFunc();
                // A .jpg path opens JVBigImageActivity with the path in the "filePath" extra; any
                // other path goes to SuperCommonUtils.tryPlayVideo.
                if (filePath.endsWith(".jpg")) {
                    Intent i = new Intent();
                    i.setClass(mActivity, JVBigImageActivity.class);
                    i.putExtra("filePath", filePath);
                    mActivity.startActivity(i);
                } else {
                    SuperCommonUtils.tryPlayVideo(mActivity, filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_alarm_soundlight) {
            //报警灯
            SettingsUtil.setAlarmLight(mGlass.getNo(), 0, false, null, null);
            // After the SettingsUtil call the button hides itself; nothing in this class shows it
            // again.
            mLandAlarmLightBtn.setVisibility(View.GONE);
        } else if (id == R.id.btn_land_hide_bottombar) {
            showMyAnimal();
        }
    }

    /**
     * 横屏底部功能键收起展开
     */
    private void showMyAnimal() {
        // The second child's visibility picks the direction. If it is visible, children 1 and up
        // slide left by i times the spacing and turn INVISIBLE at the end. Otherwise they start at
        // that offset, become VISIBLE and slide back. Example: if dp2px(70) returns 140, child 3
        // moves between 0 and -420 px.
        boolean isShow = true;
        int toX;//要移动到的位置
        // The bar needs at least two children, because child 1 is read unconditionally.
        if(bottom_bar_inner.getChildAt(1).getVisibility()==View.VISIBLE){
            btn_land_hide_bottombar.setText(R.string.testdevice_open);
            isShow = true;
        }else{
            btn_land_hide_bottombar.setText(R.string.testdevice_off);
            isShow = false;
        }
        final int distance = LocalDisplay.dp2px(70);//各button间距
        for (int i=0;i<bottom_bar_inner.getChildCount();i++){
            if(i==0)continue;//第一个按钮不移动
            final View childview = bottom_bar_inner.getChildAt(i);
            if(isShow){
                toX = -distance*i;
                TranslateAnimation a = new TranslateAnimation(0,toX,0,0);
                a.setDuration(300);
                // With fillAfter false the child snaps back to its layout position when the
                // animation ends. The INVISIBLE set in onAnimationEnd is what keeps it out of
                // sight.
                a.setFillAfter(false);
                a.setInterpolator(new AccelerateInterpolator());
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Children that are GONE stay GONE in both directions, so buttons hidden
                        // by the layout never reappear.
                        if(childview.getVisibility()!=View.GONE) {
                            childview.setVisibility(View.INVISIBLE);//隐藏掉
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                childview.startAnimation(a);
            }else{
                toX = -distance*i;

                TranslateAnimation a = new TranslateAnimation(toX,0,0,0);
                a.setDuration(300);
                a.setFillAfter(false);
                a.setInterpolator(new AccelerateInterpolator());

                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Made visible as the slide starts, so the slide back in can be seen.
                        if(childview.getVisibility()!=View.GONE) {
                            childview.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                childview.startAnimation(a);
            }
        }
    }

    /**
     * 抓拍接口
     */
    protected void doCapture() {
        // Runs only when mActivity.hasSDCard(5, true) returns true. FunctionUtil.capture returns
        // the saved path, and an empty string is treated as a failed capture.
        if (mActivity.hasSDCard(5, true)) {
            String path = FunctionUtil.capture(mGlassNo);
            if (!"".equalsIgnoreCase(path)) {
                mActivity
                        .playCaptureSound(true);
                // The result popup matches the current orientation.
                if (isLandscape()) {
                    showLandCapture(path);
                } else {
                    showCaptureLayout(path);
                }
            } else {
                ToastUtil.show(mActivity, R.string.capture_error);
            }
        }
    }

    /**
     * 切换声音状态
     */
    protected void switchAudio() {
        // Toggles listening by the Channel flag; does nothing without a Channel or while a voice
        // call runs.
        if (null != mChannel && !mChannel.isVoiceCalling()) {
            if (mChannel.isLisening()) {
                stopAudio();
            } else {
                startAudio();
            }
        }
    }

    /**
     * 添加判断是否能够响应点击的判断
     */
    protected boolean isLandCallMoving = false;

    /**
     * 切换通话状态
     */
    protected void switchCall() {
        // A running call is always ended through stopDoubleCall(true), even in press-to-talk mode.
        // Otherwise the Channel's mode picks which start method runs.
        if (null == mChannel) {
            return;
        }
        if (mChannel.isVoiceCalling()) {
            stopDoubleCall(true);
        } else {
            if(mChannel.isSingleVoice()) {
                startSingleCall();
            }else{
                startDoubleCall();
            }
        }
    }

    /**
     * 通话布局未显示时展示，否则隐藏
     */
    protected void showOrDismissCall() {
        // Shows the panel only when it is not visible and the mode is press-to-talk or no call
        // runs. A visible panel, or a running two-way call, sends the tap to dismissCallLayout
        // instead.
        if (mCallLyt.getVisibility() != View.VISIBLE && (mChannel.isSingleVoice() || !mChannel.isVoiceCalling())) {
            showCallLayout();
        } else {
            dismissCallLayout();
        }
    }

    /**
     * 隐藏通话布局 and 回复原来竖屏下的按钮
     */
    public void dismissCallLayout() {
        // Does nothing unless the panel is VISIBLE. The circle buttons come back at once, and the
        // panel becomes GONE as soon as its exit animation starts.
        if (mCallLyt.getVisibility() == View.VISIBLE) {
            mRlytCircleFunctions.setVisibility(View.VISIBLE);
            Animation out = AnimationUtils.loadAnimation(this.getContext(),
                    R.anim.player_toolsbar_up_in);
            Animation down = AnimationUtils.loadAnimation(this.getContext(), R.anim.player_toolsbar_up_out);
            down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {//隐藏 而不是remove!!!!
                    mCallLyt.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mCallLyt.startAnimation(down);
        }
    }
    /**
     * 展示
     */
    public void showCallLayout() {
        // Sets the button, hint and animation view for the current mode even when the panel is
        // already up, so calling this again refreshes the mode.
        mCallingTV.setVisibility(View.VISIBLE);
        if (mChannel.isSingleVoice()) {
            mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_single);
            mCallingTV.setText(R.string.singel_call_press_to_say);
            doubleCallVerAnimView.setVisibility(View.GONE);
        } else {
            mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_double);
            mCallingTV.setText(R.string.double_call_please_say);
            doubleCallVerAnimView.setVisibility(View.VISIBLE);
            doubleCallVerAnimView.setIndicator("LineScalePulseOutRapidIndicator");//双向通话动画
            doubleCallVerAnimView.setIndicatorColor(getResources().getColor(R.color.alarm));
        }

        // The enter and exit animations run only when the panel is GONE; an INVISIBLE or VISIBLE
        // panel is left as it is.
        if (mCallLyt.getVisibility() == View.GONE) {
            mCallLyt.setVisibility(View.VISIBLE);
            Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_in);
            mCallLyt.startAnimation(showAnim);


            // The circle buttons become GONE as their exit animation starts, mirroring
            // dismissCallLayout.
            Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_out);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mRlytCircleFunctions.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mRlytCircleFunctions.startAnimation(hideAnim);

        }

    }

    /**
     * 切换录像状态
     */
    protected void switchRecord(boolean showResult) {
        // Toggles recording by the Channel flag.
        if (mChannel.isRecording()) {
            stopRecord();
            if (showResult) {
                //等500ms，让录像完全结束，然后再弹出提示
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The delayed check runs on mActivity's UI thread and shows the popup only
                        // if the recorded file exists by then.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Holds the path from the latest startRecord. An empty name or a
                                // missing file skips the popup silently.
                                File f = new File(recordingFileName);//确保文件存在
                                if (!"".equalsIgnoreCase(recordingFileName) && f.exists()) {
                                    if (isLandscape()) {
                                        showLandCapture(recordingFileName);
                                    } else {
                                        showCaptureLayout(recordingFileName);
                                    }
                                }
                            }
                        });
                    }
                }).start();
            } else {
                // With showResult false, a toast shows the video folder instead of the popup.
                ToastUtil.show(mActivity, getResources().getString(R.string.video_path)
                        + SelfConsts.VIDEO_PATH);
            }
        } else {
            startRecord();
        }
    }

    /**
     * 初始化抓拍或录像弹出式窗口
     */
    private void initCapturePopupWindow() {
        // Builds the portrait result popup, whose image opens the file and whose share view shares
        // it. The window is not focusable, and the interceptor returns false so touches reach its
        // content.
        View captureWindow;
        captureWindow = LayoutInflater.from(mActivity).inflate(R.layout.view_multi_capture, null);

        captureVerImg = (ImageView) captureWindow.findViewById(R.id.iv_capture);
        captureTV = (TextView) captureWindow.findViewById(R.id.capture_textview);
        shareVerTV = (TextView) captureWindow.findViewById(R.id.share_img);

        captureVerImg.setOnClickListener(this);
        shareVerTV.setOnClickListener(this);

        // Width wraps the content; the height uses the same dimension as the landscape popup.
        mCaptureWindowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        mCaptureWindowHeight = getResources().getDimensionPixelSize(R.dimen.multi_land_capture_height);

        capturePopupWindow = new PopupWindow(captureWindow, mCaptureWindowWidth,
                mCaptureWindowHeight, false);
        capturePopupWindow.setTouchable(true);
        capturePopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false; // 这里如果返回true的话，touch事件将被拦截
            }
        });
        capturePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_transparent));
    }

    protected void showCaptureLayout(String filePath) {
        // A null or empty path returns before any view or timer changes.
        if (filePath == null || "".equalsIgnoreCase(filePath)) {
            return;
        }

        if (filePath.endsWith(".jpg")) {// 抓拍
            Bitmap b = MediaFileUtil.loadImageBitmap(filePath, -1);
            captureVerImg.setImageBitmap(b);
            shareVerTV.setVisibility(View.GONE);

        } else if (filePath.endsWith(".mp4")) {// 录像
            // For a video, a fresh frame is captured to the same path with .jpg in place of .mp4,
            // decoded as the thumbnail and then deleted. For example, /v/a.mp4 becomes /v/a.jpg.
            // String.replace changes every ".mp4" in the path, not only the extension.
            String thumbImagePath = filePath.replace(".mp4", ".jpg");

            FunctionUtil.capture(mGlassNo, thumbImagePath);
            Bitmap bitmap = MediaFileUtil.loadImageBitmap(thumbImagePath, -1);
            captureVerImg.setImageBitmap(bitmap);
            SuperFileUtils.deleteFile(thumbImagePath);
            int timeLength = MediaFileUtil.getVideoLongTime(filePath);
            long size = SuperFileUtils.getFileSize(filePath);

            // Sharing is offered only for clips under both the SelfConsts length and size limits,
            // and only when UrlUtils.getLanguage() returns 1.
            if (timeLength < SelfConsts.SHARE_VIDEO_MAX_LENGTH && size < SelfConsts.SHARE_VIDEO_MAX_SIZE) {
                if (UrlUtils.getLanguage() == 1) {
                    shareVerTV.setVisibility(View.VISIBLE);
                } else {
                    shareVerTV.setVisibility(View.GONE);
                }
            } else {
                shareVerTV.setVisibility(View.GONE);
            }
        }

        // Files that are neither .jpg nor .mp4 skip the image step but still get the name, the tag
        // and the popup.
        File f = new File(filePath);
        captureTV.setText(f.getName());
        // The tag is the path that the image and share clicks in onClick read back.
        captureTV.setTag(filePath);
        popCaptureWindow();

        // Removes any pending timer so an older result cannot close this popup early; the new one
        // dismisses after 4000 ms.
        if (mDismissWindowTask != null) SimpleTask.removeCallbacks(mDismissWindowTask);
        mDismissWindowTask = new SimpleTask() {
            @Override
            public void onFinish(boolean result) {
                dismissCaptureWindow();
            }

            @Override
            public void doInBackground() {
            }
        };
        SimpleTask.postDelay(mDismissWindowTask, 4000);
    }

    protected void dismissCaptureWindow() {
        // Closes both popups whatever the orientation, so showCaptureLayout's timer also clears a
        // landscape popup. Exceptions are only printed.
        try {
            if (capturePopupWindow != null)
                if (capturePopupWindow.isShowing()) {
                    capturePopupWindow.dismiss();
                }

            if (mLandCapturePopupWindow != null) {
                if (mLandCapturePopupWindow.isShowing()) {
                    mLandCapturePopupWindow.dismiss();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void popCaptureWindow() {
        // In landscape the popup anchors to the hide-bar button, in portrait to the audio button,
        // offset right by margin_15 and up by margin_100. Example: an anchor at (40, 900) with
        // margins of 45 and 300 px puts the popup's top-left at (85, 600).
        if (isLandscape()) {
            View v = this.btn_land_hide_bottombar;
            // A popup that is already showing is not moved; only its size is updated below.
            if (!capturePopupWindow.isShowing()) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);

                capturePopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP,
                        location[0] + getResources().getDimensionPixelSize(R.dimen.margin_15),
                        location[1] - getResources().getDimensionPixelSize(R.dimen.margin_100));
            }
        } else {
            View v = mAudioBtn;
            if (!capturePopupWindow.isShowing()) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                capturePopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP,
                        location[0] + getResources().getDimensionPixelSize(R.dimen.margin_15),
                        location[1] - getResources().getDimensionPixelSize(R.dimen.margin_100));
            }
        }

        // Both branches apply the same width and height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            capturePopupWindow.update(mCaptureWindowWidth, mCaptureWindowHeight);
        } else {
            // 竖屏
            capturePopupWindow.update(mCaptureWindowWidth, mCaptureWindowHeight);
        }
    }


    /**
     * Landscape result popup. Its layout has no file-name view, so the portrait popup's captureTV
     * carries the name and path for both windows.
     */
    private PopupWindow mLandCapturePopupWindow;

    /**
     * 初始化横屏布局的抓拍弹窗
     */
    private void initLandCapturePopupWindow() {
        // Builds the landscape popup the same way as the portrait one, wiring its image and share
        // views to onClick.
        View captureWindow;
        captureWindow = LayoutInflater.from(mActivity)
                .inflate(R.layout.view_multi_land_capture, null);

        captureHorImg = (ImageView) captureWindow.findViewById(R.id.iv_land_capture);
        shareHorTV = (TextView) captureWindow.findViewById(R.id.share_img);

        captureHorImg.setOnClickListener(this);
        shareHorTV.setOnClickListener(this);

        mLandCaptureWindowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLandCaptureWindowHeight = getResources().getDimensionPixelSize(R.dimen.multi_land_capture_height);

        mLandCapturePopupWindow = new PopupWindow(captureWindow, mLandCaptureWindowWidth,
                mLandCaptureWindowHeight, false);
        mLandCapturePopupWindow.setTouchable(true);
        mLandCapturePopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mLandCapturePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_transparent));
    }

    protected void showLandCapture(String filePath) {
        // A null or empty path returns before any view or timer changes.
        if (filePath == null || "".equalsIgnoreCase(filePath)) {
            return;
        }

        if (filePath.endsWith(".jpg")) {// 抓拍
            Bitmap b = MediaFileUtil.loadImageBitmap(filePath, -1);
            captureHorImg.setImageBitmap(b);
            // A snapshot popup anchors to the landscape capture button, a video popup to the
            // landscape record button.
            popLandCaptureWindow(mLandCaptureBtn);
            shareHorTV.setVisibility(View.GONE);
        } else if (filePath.endsWith(".mp4")) {// 录像
            String thumbImagePath = filePath.replace(".mp4", ".jpg");
            FunctionUtil.capture(mGlassNo, thumbImagePath);
            Bitmap bitmap = MediaFileUtil.loadImageBitmap(thumbImagePath, -1);
            captureHorImg.setImageBitmap(bitmap);
            SuperFileUtils.deleteFile(thumbImagePath);
            int timeLength = MediaFileUtil.getVideoLongTime(filePath);
            long size = SuperFileUtils.getFileSize(filePath);

            // Under the limits with a language other than 1, the share view keeps its earlier
            // visibility; over either limit it is hidden.
            if (timeLength < SelfConsts.SHARE_VIDEO_MAX_LENGTH && size < SelfConsts.SHARE_VIDEO_MAX_SIZE) {
                if (UrlUtils.getLanguage() == 1) {
                    shareHorTV.setVisibility(View.VISIBLE);
                }
            } else {
                shareHorTV.setVisibility(View.GONE);
            }
            popLandCaptureWindow(mLandRecordBtn);
        }

        File f = new File(filePath);
        // Writes to the portrait popup's captureTV, because onClick reads the path from its tag
        // for both popups. Paths that are neither .jpg nor .mp4 still update the tag but show no
        // popup.
        captureTV.setText(f.getName());
        captureTV.setTag(filePath);
        // Unlike the portrait path, the previous task is also cancelled and cleared before the new
        // 4000 ms timer is posted.
        if (mDismissWindowTask != null) {
            SimpleTask.removeCallbacks(mDismissWindowTask);
            mDismissWindowTask.cancel();
            mDismissWindowTask = null;
        }
        mDismissWindowTask = new SimpleTask() {
            @Override
            public void onFinish(boolean result) {
                dismissLandCaptureWindow();
            }

            @Override
            public void doInBackground() {
            }
        };
        SimpleTask.postDelay(mDismissWindowTask, 4000);
    }

    protected void dismissLandCaptureWindow() {
        // Closes both popups, exactly as dismissCaptureWindow does.
        try {
            if (capturePopupWindow != null)
                if (capturePopupWindow.isShowing()) {
                    capturePopupWindow.dismiss();

                }

            if (mLandCapturePopupWindow != null) {
                if (mLandCapturePopupWindow.isShowing()) {
                    mLandCapturePopupWindow.dismiss();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void popLandCaptureWindow(View v) {
        // Dismissing and reshowing moves an open popup to the new anchor. With Gravity.RIGHT the x
        // offset margin_125 is measured from the right edge, and y sits margin_3 above the
        // anchor's top: an anchor at y 500 with a margin of 9 px gives 491.
        if (mLandCapturePopupWindow.isShowing()) {
            mLandCapturePopupWindow.dismiss();
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mLandCapturePopupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP,
                getResources().getDimensionPixelSize(R.dimen.margin_125),
                location[1] - getResources().getDimensionPixelSize(R.dimen.margin_3));
    }

    protected void startAudio() {
        // State, icons and the event change only when FunctionUtil.openSound reports success; a
        // failed open leaves everything as it was and posts nothing.
        if (FunctionUtil.openSound(mGlassNo)) {//开启声音
            mChannel.setLisening(true);
            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_on);
            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_on);

            // Only a user-initiated start records isUserOptAudioOpen, so stopDoubleCall later
            // keeps this listening session running.
            if (isUserOpt) {// 用户手动操作
                isUserOptAudioOpen = true;
            }

            //--通知横屏开启监听声音--状态控制
            MsgEvent msgEvent = new MsgEvent();
            // Tag-6 event with type switchAudio and isStart true, so other views can match the
            // listening state.
            msgEvent.setMsgTag(6);
            JSONObject attachJson = new JSONObject();
            try {
                attachJson.put("type", "switchAudio");
                attachJson.put("isStart", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(attachJson.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    protected void stopAudio() {
        // Mirrors startAudio: nothing changes unless FunctionUtil.closeSound reports success, and
        // a user-initiated stop clears isUserOptAudioOpen.
        if (FunctionUtil.closeSound(mGlassNo)) {//关闭声音
            mChannel.setLisening(false);
            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);

            if (isUserOpt) {// 用户手动操作
                isUserOptAudioOpen = false;
            }

            //--通知横竖-状态同步
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(6);
            JSONObject attachJson = new JSONObject();
            try {
                attachJson.put("type", "switchAudio");
                attachJson.put("isStart", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(attachJson.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    protected String startRecord() {

        MyLog.e(TAG, "BaseFunctionC1:startRecord--mChannel.isRecording()=" + mChannel.isRecording());
        // The Channel flag and the stop icons are set before FunctionUtil.startRecord runs. The
        // returned path is stored, posted in a startRecord event and returned as given.
        mChannel.setRecording(true);
        //更改UI
        ImageSetUtil.setDrawableTopToButton(mActivity,
                R.drawable.selector_multi_record_stop, mRecordBtn);
        mRecordBtn.setText(R.string.stop);
        mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_recording);

        //开始录制
        recordingFileName = FunctionUtil.startRecord(mGlassNo);
        //通知横屏Buttons 进行UI更改
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject attachJson = new JSONObject();
        try {
            attachJson.put("type", "startRecord");
            attachJson.put("fileName", recordingFileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(attachJson.toString());
        EventBus.getDefault().post(msgEvent);

        return recordingFileName;
    }

    protected void stopRecord() {
        // Restores the record icons, calls FunctionUtil.stopRecord and posts a stopRecord event
        // for the landscape buttons.
        MyLog.e(TAG, "BaseFunctionC1:stopRecord--mChannel.isRecording()=" + mChannel.isRecording());
        //更改UI
        ImageSetUtil.setDrawableTopToButton(mActivity,
                R.drawable.selector_multi_record_start, mRecordBtn);
        mRecordBtn.setText(R.string.record);
        mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_record);

        //停止录制
        FunctionUtil.stopRecord(mGlassNo);
        //通知横屏Buttons 进行UI更改
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject attachJson = new JSONObject();
        try {
            attachJson.put("type", "stopRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(attachJson.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * 码流切换
     */
    protected void switchStreamWindow() {
        //通知横屏Buttons 进行UI更改
        MsgEvent msgEvent = new MsgEvent();
        // Only posts a switchStream event; the stream window itself is not touched here. In
        // landscape the bars then collapse.
        msgEvent.setMsgTag(2);
        JSONObject attachJson = new JSONObject();
        try {
            attachJson.put("type", "switchStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(attachJson.toString());
        EventBus.getDefault().post(msgEvent);
        //如果是横屏，收起底部工具
        if (isLandscape()) {
            switchLandBottomBar(false);
        }
    }

    /**
     * 单向通话
     */
    protected void startSingleCall() {

        // Starts only when no call is flagged as running. The event is posted before the native
        // call starts.
        if (mChannel != null && !mChannel.isVoiceCalling()) {
            //语音广播
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(2);
            JSONObject attachJson = new JSONObject();
            try {
                attachJson.put("type", "startSingleCall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(attachJson.toString());
            EventBus.getDefault().post(msgEvent);

            // Receives the Channel's isSingleVoice flag, which is true here because both callers
            // check it first.
            FunctionUtil.startCall(mGlassNo, mChannel.isSingleVoice(), 0);
            // isUserOpt is cleared before stopAudio, so muting while talking leaves
            // isUserOptAudioOpen at its earlier value.
            isUserOpt = false;

            stopAudio();
            FunctionUtil.startRecordSendAudio(mGlassNo);

            mCallingTV.setVisibility(View.VISIBLE);
            mCallingTV.setText(R.string.singel_call_lose_to_stop);
        }
    }

    protected void stopSingleCall() {
        // The UI is reset first in every case, even with no call running; the FunctionUtil stops
        // run only while the Channel is flagged as calling.
        resetSingleState();
        if (mChannel != null && mChannel.isVoiceCalling()) {
            FunctionUtil.stopCall(mGlassNo, 0);
            FunctionUtil.stopRecordSendAudio(mGlassNo);
            resetSingleState();
        }
    }


    protected void resetSingleState() {//竖屏
        // Portrait views are reset directly; the resetSingleState event for the landscape controls
        // is posted in either orientation.
        mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_single);
        mCallingTV.setText(R.string.singel_call_press_to_say);


        //横屏状态恢复
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject attachJson = new JSONObject();
        try {
            attachJson.put("type", "resetSingleState");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(attachJson.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * 双向通话
     */
    protected void startDoubleCall() {
        // Calls createDialog with false, then turns listening on if it is off, with isUserOpt
        // cleared so stopDoubleCall will close it again.
        mActivity.createDialog("", false);
        if (!mChannel.isLisening()) {//没有监听 开启监听
            isUserOpt = false;
            startAudio();
        }

        // Always starts a two-way call, whatever the Channel's mode flag says.
        FunctionUtil.startCall(mGlassNo, false, 0);

        ImageSetUtil.setDrawableTopToButton(mActivity, R.drawable.selector_multi_call, mCallBtn);

        mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_double);
        mCallingTV.setText(R.string.double_call_please_say);
        //状态动画
        doubleCallVerAnimView.setVisibility(View.VISIBLE);
        doubleCallVerAnimView.setIndicator("LineScalePulseOutRapidIndicator");//双向通话动画
        doubleCallVerAnimView.setIndicatorColor(getResources().getColor(R.color.alarm));
        doubleCallVerAnimView.smoothToShow();

        mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_double_calling);

        //如果是横屏，同步UI
        if (isLandscape()) {
            // Posted only when already in landscape. onConfigurationChanged posts the same event
            // when rotating into landscape mid-call.
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(2);
            JSONObject attachJson = new JSONObject();
            try {
                attachJson.put("type", "startDoubleCall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(attachJson.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    /**
     * 停止双向通话
     * @param showDialog
     */
    protected void stopDoubleCall(boolean showDialog) {
        // switchCall passes true; stopAllFunc passes false, so a pause shows no dialog.
        if (showDialog) {
            mActivity.createDialog("", false);
        }
        FunctionUtil.stopCall(mGlassNo, 0);
        FunctionUtil.stopRecordSendAudio(mGlassNo);
        // Listening stays on only if the user opened it by hand. Example: user taps audio on, then
        // calls and hangs up, and listening continues. If the call turned audio on itself, hanging
        // up closes it.
        if (!isUserOptAudioOpen) {
            stopAudio();
        }

        resetDoubleState();
    }

    protected void resetDoubleState() {
        // Restores both call buttons and the hint. The resetDoubleState event is posted only in
        // landscape.
        ImageSetUtil
                .setDrawableTopToButton(mActivity, R.drawable.selector_multi_call, mCallBtn);
        mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_call);
        mCallingTV.setText(R.string.double_call_please_say);



        if (isLandscape()) {
            //同步双向通话
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(2);
            JSONObject attachJson = new JSONObject();
            try {
                attachJson.put("type", "resetDoubleState");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(attachJson.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    /**
     * 停止所有功能
     */
    protected void stopAllFunc() {
        // Runs from onPause and before opening or sharing a result file.
        if (mChannel != null) {
            MyLog.e(TAG, "BaseFunctionC1-stopAllFunc:isLisening=" + mChannel.isLisening()
                    + ";isRecording=" + mChannel.isRecording() + ";isVoiceCalling=" + mChannel.isVoiceCalling());
        }

        //收起云台控制布局和设置云台控制图标
        mLandPtzLayout.setVisibility(View.GONE);
        // The PTZ panel is collapsed even without a Channel.
        mLandPtzBtn.setBackgroundResource(R.drawable.selector_multi_land_ptz);

        if (mChannel != null) {
            mChannel.setAgreeTextData(false);
            //释放录像 与 音频监听功能
            if (mChannel.isLisening()) {
                stopAudio();
            }
            if (mChannel.isRecording()) {
                stopRecord();
            }
            // The call is ended by its mode's stop method without a dialog, and the Channel flag
            // is then cleared here as well.
            if (mChannel.isVoiceCalling()) {
                if (mChannel.isSingleVoice()) {
                    stopSingleCall();
                } else {
                    stopDoubleCall(false);
                }
                mChannel.setVoiceCalling(false);
            }
            // The call panel is dismissed whenever a Channel exists, calling or not.
            dismissCallLayout();
        }
    }

    /**
     * 横屏展开/收起底部工具栏
     */
    @Override
    protected void switchLandBottomBar(final boolean isFull){
        try {
            // Any running animation on both bars is cleared before the new one starts.
            mBottomBar.clearAnimation();
            mRightBar.clearAnimation();
            if (isFull) {
                Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_in);
                // fillAfter keeps shown bars at the animation's end position.
                showAnim.setFillAfter(true);
                mBottomBar.setVisibility(View.VISIBLE);
                mBottomBar.startAnimation(showAnim);

                Animation rightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_function_right_in);
                rightAnim.setFillAfter(true);
                mRightBar.setVisibility(View.VISIBLE);
                mRightBar.startAnimation(rightAnim);
            } else {
                Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_out);
                hideAnim.setFillAfter(true);
                mBottomBar.startAnimation(hideAnim);
                // The listener is attached after startAnimation but still receives the end
                // callback, since the animation only advances on later frames.
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hidden bars become GONE at the end, and clearAnimation drops the kept
                        // end transform, so a later show starts from the layout position.
                        mBottomBar.setVisibility(View.GONE);
                        mBottomBar.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                Animation rightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_function_right_out);
                rightAnim.setFillAfter(true);
                mRightBar.startAnimation(rightAnim);
                rightAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRightBar.setVisibility(View.GONE);
                        mRightBar.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }catch (NullPointerException e){
            // A null pointer, for example before onCreateView has bound the bars, is printed and
            // ignored.
            e.printStackTrace();
        }

    }

    /**
     * 横屏展示
     */
    protected void showLandUi() {
        mLytPortrait.setVisibility(View.GONE);
        mLytLand.setVisibility(View.VISIBLE);
    }

    /**
     * 竖屏展示
     */
    protected void showPortraitUi() {
        mLytPortrait.setVisibility(View.VISIBLE);
        mLytLand.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the portrait popup is dismissed on rotation; a landscape popup is left to its
        // timer.
        if (capturePopupWindow != null)
            if (capturePopupWindow.isShowing()) {
                capturePopupWindow.dismiss();
            }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandUi();

            // Rotating into landscape during a two-way call posts startDoubleCall again, because
            // startDoubleCall itself posts it only when already in landscape.
            if (!mChannel.isSingleVoice() && mChannel.isVoiceCalling()) {
                //同步双向通话
                MsgEvent msgEvent = new MsgEvent();
                msgEvent.setMsgTag(2);
                JSONObject attachJson = new JSONObject();
                try {
                    attachJson.put("type", "startDoubleCall");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msgEvent.setAttachment(attachJson.toString());
                EventBus.getDefault().post(msgEvent);
            }
        } else {
            // Leaving landscape collapses the PTZ panel and resets its button, like stopAllFunc.
            mLandPtzLayout.setVisibility(View.GONE);
            mLandPtzBtn.setBackgroundResource(R.drawable.selector_multi_land_ptz);

            showPortraitUi();

            // Back in portrait, a running two-way call reopens the call panel.
            if (!mChannel.isSingleVoice() && mChannel.isVoiceCalling()) {
                showCallLayout();
            }
        }
    }

    /**
     * 判断当前是不是横屏
     */
    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When PermissionUtils.checkPermission accepts the results, the method returns without
        // redoing the action that asked, so the user taps again. Otherwise a toast lists the
        // permissions.
        if (PermissionUtils.checkPermission(grantResults)) {
            return;
        }
        PermissionUtils.showPermissionsToast(mActivity, permissions);
    }

    /**
     * 云台操作
     */
    public class MyLongClickListener implements View.OnTouchListener {

        /**
         * Maps the view id to func and ptzAction. func is sent as the direction of the on-screen
         * icon, ptzAction to FunctionUtil.ptzSet, and for arrows, zoom and focus the two numbers
         * are the same.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int touchAction = event.getAction();
            int func = 0;
            int ptzAction = 0;
            int id = v.getId();
            if (id == R.id.btn_up || id == R.id.btn_land_up) {// 上
                func = 1;
                ptzAction = 1;
            } else if (id == R.id.btn_down || id == R.id.btn_land_down) {// 下
                func = 2;
                ptzAction = 2;
            } else if (id == R.id.btn_left || id == R.id.btn_land_left) {// 左
                func = 3;
                ptzAction = 3;
            } else if (id == R.id.btn_right || id == R.id.btn_land_right) {// 右
                func = 4;
                ptzAction = 4;
            } else if (id == R.id.btn_auto || id == R.id.btn_land_auto) {// 自动
                // Auto toggles only on ACTION_DOWN, sending 5 when turning auto on and 25 when
                // turning it off. On the matching release ptzAction is still 0, so the stop sends
                // action 0. func stays 0, so no icon is shown.
                if (touchAction == MotionEvent.ACTION_DOWN) {
                    if (mChannel.isAuto()) {// 自动
                        mChannel.setAuto(false);
                        func = 0;
                        ptzAction = 25;
                    } else {
                        mChannel.setAuto(true);
                        func = 0;
                        ptzAction = 5;
                    }
                }
            } else if (id == R.id.zoom_reduce) {
                func = 11;
                ptzAction = 11;
            } else if (id == R.id.zoom_add) {
                func = 10;
                ptzAction = 10;
            } else if (id == R.id.focus_reduce) {
                func = 9;
                ptzAction = 9;
            } else if (id == R.id.focus_add) {
                func = 8;
                ptzAction = 8;
            }

            //执行方向动画
            if (func != 0) {
                showYtIconInPlay(func);
            }

            int speed = 0;

            // The device's speed is used only for device type 4; every other type sends speed 0.
            speed = mDevice.getYtSpeed();

            if (mDevice.getDeviceType() != 4) {
                speed = 0;
            }

            try {
                // DOWN starts the move with true; UP or CANCEL stops it with false and hides the
                // icon. Move events send nothing.
                if (touchAction == MotionEvent.ACTION_DOWN) {// touch down
                    // mPlayHelper is whatever the latest isIFrameOk stored. If it is null, the
                    // exception is caught below and the icon hidden.
                    if (mPlayHelper.isConnected()) {
                        FunctionUtil.ptzSet(mGlassNo, ptzAction, true,speed,0);
                    }
                } else if (touchAction == MotionEvent.ACTION_UP
                        || touchAction == MotionEvent.ACTION_CANCEL) {// touch up
                    if (mPlayHelper.isConnected()) {
                        FunctionUtil.ptzSet(mGlassNo, ptzAction, false,speed,0);
                    }
                    hiddenYtIconInPlay();
                }
            } catch (Exception e) {
                e.printStackTrace();
                hiddenYtIconInPlay();
            }

            // Returns false, so the button's own touch handling, such as its pressed state, still
            // runs.
            return false;
        }
    }

    /**
     * 播放yt Icon动画
     */
    private void showYtIconInPlay(int direction) {
        // Posts a tag-2 yt event with subType show and the func value as direction;
        // hiddenYtIconInPlay posts the matching hidden event without a direction.
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject attachJson = new JSONObject();
        try {
            attachJson.put("type", "yt");
            attachJson.put("subType", "show");
            attachJson.put("direction", direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(attachJson.toString());
        EventBus.getDefault().post(msgEvent);

    }


    private void hiddenYtIconInPlay() {
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject attachJson = new JSONObject();
        try {
            attachJson.put("type", "yt");
            attachJson.put("subType", "hidden");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(attachJson.toString());
        EventBus.getDefault().post(msgEvent);

    }
}
