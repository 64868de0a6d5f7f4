/*
 * Drives a portrait control bar laid over a video player. It shows or hides the bar with slide
 * animations, hides it on its own five seconds after it appears, and routes taps on the audio,
 * stream, setting and full-screen controls. Span count and glass number come from the arguments at
 * creation; channel and device come from the hosting activity's glass in onActivityCreated, so
 * clicks and callbacks rely on that step having run. Outgoing requests are MsgEvent objects on the
 * default EventBus, carrying a JSON attachment whose "type" field names the action. Incoming bus
 * events and native player callbacks for this glass update the stream label, audio icon and
 * setting button.
 */
package com.dratelor.newplay.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.player.BasePlayHelper;
import com.dratelor.newplay.utils.JsonParseUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NavPortraitFragment extends SimpleFragment implements View.OnClickListener {
    private static final String TAG = "NavPortraitFragment";

    private View mRootView;
    private ImageButton mAudioBtn;
    private TextView mStreamTxt;
    private ImageButton mSettingBtn;
    private ImageButton mFullScreen;
    private BasePlayHelper mPlayHelper;

    /**
     * The pending auto-hide pair. Each show replaces both objects. cancelHideBarTimer cancels them
     * but keeps the references until onDestroy clears them.
     */
    private HideNavPortraitBarTimerTask mTimerTask;
    private Timer mTimer;

    private static final String SPAN_COUNT = "span_count";
    private static final String GLASS_NO = "glass_no";

    /**
     * Any value above 1 hides the audio, stream and setting controls. updateAfterSpan refreshes it
     * after creation.
     */
    private int mSpanCount = 1;// 窗口数量
    private int mGlassNo;
    /**
     * lastClickId and lastClickTime form a per-view debounce. A second tap on the same view within
     * CLICK_INTERVAL (300 ms) is dropped. A tap on a different view passes at once.
     */
    private int lastClickId;
    private String[] mStreamTypeResArray2;
    /**
     * Stream labels. Callbacks index this array as 3 minus the channel's stream tag or stream
     * index. onActivityCreated picks entry 0 or 1 by glass type.
     */
    private String[] mStreamTypeResArray3;
    private Channel mChannel;
    private Device mDevice;
    private Glass mGlass;
    private long lastClickTime;
    private long CLICK_INTERVAL = 300l;

    /**
     * Copies only the caller's "spanCount" and "selectedGlassNo" ints into new arguments under
     * this fragment's own keys. A key missing from the caller's bundle is stored as 0.
     */
    public static NavPortraitFragment newInstance(Bundle bundle) {
        NavPortraitFragment fragment = new NavPortraitFragment();

        Bundle mBundle = new Bundle();
        mBundle.putInt(SPAN_COUNT, bundle.getInt("spanCount"));
        mBundle.putInt(GLASS_NO, bundle.getInt("selectedGlassNo"));

        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus subscription lasts for the
        // fragment's whole life, not just its view's.
        EventBus.getDefault().register(this);
        // With no arguments, mSpanCount stays 1 and mGlassNo stays 0.
        if (getArguments() != null) {
            mSpanCount = getArguments().getInt(SPAN_COUNT);
            mGlassNo = getArguments().getInt(GLASS_NO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across view recreation. Inflation, listener setup and
        // string-array loading therefore happen once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_nav_portrait, container, false);
            mAudioBtn = (ImageButton) mRootView.findViewById(R.id.btn_audio);
            mStreamTxt = (TextView) mRootView.findViewById(R.id.tv_stream);
            mSettingBtn = (ImageButton) mRootView.findViewById(R.id.btn_setting);
            mFullScreen = (ImageButton) mRootView.findViewById(R.id.btn_fullscreen);

            mAudioBtn.setOnClickListener(this);
            mStreamTxt.setOnClickListener(this);
            mSettingBtn.setOnClickListener(this);
            mFullScreen.setOnClickListener(this);
            mStreamTypeResArray2 = getResources().getStringArray(R.array.array_stream_2);
            mStreamTypeResArray3 = getResources().getStringArray(R.array.array_stream_3);

            // Starts hidden so the bar does not flash before onActivityCreated decides whether to
            // show it.
            mRootView.setVisibility(View.GONE);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bar shows only for a single window in portrait. Note that this reads the activity's
        // span count, not mSpanCount.
        if (mActivity.getSpanCount() > 1) {
            hideNavPortraitBar();
        } else {
            //竖屏显示掩藏功能栏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                showNavPortraitBar();
            } else {
                hideNavPortraitBar();
            }
        }

        // With no glass for this number, the method returns early. mChannel and mDevice stay null
        // and the label keeps its layout text.
        mGlass = mActivity.getGlassByNo(mGlassNo);
        if (null == mGlass) {
            return;
        }
        mChannel = mGlass.getChannel();
        if (mChannel != null) {
            // For glass types 17 and 18, the channel's stream tag is forced to 2 before any
            // callback reads it.
            if (mGlass.getType() == 17
                    || mGlass.getType() == 18) {
                mChannel.setStreamTag(2);
            }
            mDevice = mChannel.getParent();

        }
        // Type 17 shows label entry 1 and every other type shows entry 0. Native callbacks may
        // overwrite this later.
        if (mGlass.getType() == 17) {
            mStreamTxt.setText(mStreamTypeResArray3[1]);
        } else {
            mStreamTxt.setText(mStreamTypeResArray3[0]);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops a scheduled hide from firing after destruction. The references are then
        // dropped.
        cancelHideBarTimer();

        mTimer = null;
        mTimerTask = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Toggles the bar, but does nothing while the activity's presetAdd or trailAdd flag is set.
     */
    public void switchNavPortraitBar() {

        if (mActivity.presetAdd || mActivity.trailAdd) {
            return;
        }

        // Button visibility is settled first, so the bar never appears with stale controls.
        showOrDismissFunc();

        // hideNavPortraitBar sets GONE only when its animation ends. A toggle during the hide
        // animation still sees VISIBLE and starts another hide.
        if (mRootView.getVisibility() == View.VISIBLE) {
            hideNavPortraitBar();
        } else {
            showNavPortraitBar();
        }
    }

    public void showNavPortraitBar() {

        // Visibility is set before the context check. A detached fragment still shows the bar, but
        // without animation, auto-hide timer or bubble hiding.
        mRootView.setVisibility(View.VISIBLE);

        if (getContext() == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_in);
        animation.setFillAfter(true);
        // The 200 ms duration overrides the resource's duration. setFillAfter keeps the slid-in
        // position after the animation ends.
        animation.setDuration(200);
        mRootView.startAnimation(animation);
        // Each show restarts the five-second auto-hide and closes any open stream bubble.
        this.startHideBarTimer();
        this.hideStreamWindow();
    }

    private void hideNavPortraitBar() {
        // Cancelling first keeps a pending timer from hiding again after this hide. With no
        // context, the method returns and the bar keeps its current visibility.
        cancelHideBarTimer();

        if (getContext() == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_out);
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // clearAnimation removes the fill-after state, so the next show animates from a
                // clean view.
                mRootView.setVisibility(View.GONE);
                mRootView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRootView.startAnimation(animation);
        // The bubble is closed at once rather than after the animation ends.
        this.hideStreamWindow();
    }

    /**
     * 隐藏子码流气泡
     */
    protected void hideStreamWindow() {
        // Posts a tag 2 event with {"type":"hiddenStream"}; tag 2 subscribers do the actual
        // hiding. With literal keys and values, put does not throw, and the catch only satisfies
        // the checked exception.
        MsgEvent event = new MsgEvent();
        event.setMsgTag(2);
        JSONObject data = new JSONObject();
        try {
            data.put("type", "hiddenStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        event.setAttachment(data.toString());
        EventBus.getDefault().post(event);
    }

    /**
     * Creates a new Timer on every call, because a cancelled java.util.Timer cannot schedule
     * again. The task fires once, after 5000 ms, on the timer's own thread.
     */
    private void startHideBarTimer() {
        cancelHideBarTimer();

        mTimer = new Timer();
        mTimerTask = new HideNavPortraitBarTimerTask();
        mTimer.schedule(mTimerTask, 5000L);
    }

    /**
     * Safe to call with nothing scheduled. Timer.cancel already discards its queued tasks, and
     * cancelling the task as well covers a task without a timer.
     */
    private void cancelHideBarTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    public void showOrDismissFunc() {
        // Hides the audio, stream and setting controls when there is more than one window or the
        // glass type is -2. The full-screen button is never touched here, so it stays visible.
        if (mSpanCount > 1 || (mGlass != null && -2 == mGlass.getType())) {
            mAudioBtn.setVisibility(View.GONE);
            mStreamTxt.setVisibility(View.GONE);
            mSettingBtn.setVisibility(View.GONE);
        } else {
            mAudioBtn.setVisibility(View.VISIBLE);
            mStreamTxt.setVisibility(View.VISIBLE);
            mSettingBtn.setVisibility(View.VISIBLE);
            // enableFunctions may hide the setting button or stream label again, depending on
            // sharing permissions.
            enableFunctions();
        }
    }

    /**
     * Type -1 disables all three controls. For types 2, 17, 33 and 34 on a device with
     * getIsFromSharing() == 1, the setting button and stream label show only when the matching
     * permission flag is 1. Nothing here re-enables a control, and any exception is printed,
     * leaving the controls as they were.
     */
    private void enableFunctions() {
        try {
            if (mGlass != null) {
                int glassType = mGlass.getType();
                if (glassType == -1) {
                    mAudioBtn.setEnabled(false);
                    mStreamTxt.setEnabled(false);
                    mSettingBtn.setEnabled(false);
                } else if (glassType == 2
                        || glassType == 17
                        || glassType == 33
                        || glassType == 34) {
                    if (mDevice.getIsFromSharing() == 1) {
                        //是否能配置
                        if (mDevice.getPermissionConfig() == 1) {
                            mSettingBtn.setEnabled(true);
                            mSettingBtn.setVisibility(View.VISIBLE);
                        } else {
                            mSettingBtn.setVisibility(View.GONE);
                        }
                        //是否可以切换码流
                        if (mDevice.getPermissionStreamSwitch() == 1) {
                            mStreamTxt.setVisibility(View.VISIBLE);
                        } else {
                            mStreamTxt.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing "spanCount" key reads as 0, which counts as a single window. The timer is
     * cancelled afterwards, so the bar keeps its current state until the next toggle.
     */
    public void updateAfterSpan(Bundle bundle) {
        mSpanCount = bundle.getInt("spanCount");
        MyLog.e(TAG, "updateAfterSpan-mSpanCount=" + mSpanCount);

        changeFunction();

        this.cancelHideBarTimer();
    }

    /**
     * Like showOrDismissFunc, but it ignores glass type -2 and the sharing permissions, and only
     * disables controls for type -1.
     */
    private void changeFunction() {
        if (mSpanCount > 1) {
            mAudioBtn.setVisibility(View.GONE);
            mStreamTxt.setVisibility(View.GONE);
            mSettingBtn.setVisibility(View.GONE);
        } else {
            mAudioBtn.setVisibility(View.VISIBLE);
            mStreamTxt.setVisibility(View.VISIBLE);
            mSettingBtn.setVisibility(View.VISIBLE);
            if (mGlass != null && mGlass.getType() == -1) {
                mAudioBtn.setEnabled(false);
                mStreamTxt.setEnabled(false);
                mSettingBtn.setEnabled(false);
            }
        }
    }

    /**
     * Gate for the audio, stream and setting taps; it also caches the glass's play helper in
     * mPlayHelper. A toast appears only when the helper exists but is not ready. No glass or no
     * helper fails silently.
     */
    private boolean isIFrameOk() {
        if (null == mGlass) {
            return false;
        }
        mPlayHelper = (BasePlayHelper) mGlass.getPlayHelper();
        if (null == mPlayHelper) {
            return false;
        } else {
            if (!mPlayHelper.isIFrameOk()) {
                ToastUtil.show(mActivity, R.string.wait_connect);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Debounce check, keyed on both view id and time.
        if (v.getId() == lastClickId
                && System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL) {
            return;
        }
        lastClickId = v.getId();
        lastClickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.btn_audio) {
            if (this.isIFrameOk()) {
                switchAudio();
            }
        } else if (id == R.id.tv_stream) {
            if (this.isIFrameOk()) {
                // The stream tap passes only in these cases. Oct devices need a sub-stream count
                // of at least 0. Type 0 stops silently. Types 5 and 4 need a stream index above 0,
                // each with its own toast. Any other type gets an unsupported toast.
                if (mDevice.isOctDevice()) {
                    if (mDevice.getSubStreamNum() < 0) {
                        return;
                    }
                } else if (mDevice.getDeviceType() == 0) {
                    return;
                } else if (mDevice.getDeviceType() == 5) {
                    if (mChannel.getStreamIndex() <= 0) {
                        ToastUtil.show(mActivity, getString(com.draneto.CloudSee.play.R.string.update_device_to_support_this_func));
                        return;
                    }
                } else if (mDevice.getDeviceType() == 4) {
                    if (mChannel.getStreamIndex() <= 0) {
                        ToastUtil.show(mActivity, getString(com.draneto.CloudSee.play.R.string.getting_device_info));
                        return;
                    }
                } else { // 其他类型设备
                    ToastUtil.show(mActivity, getString(com.draneto.CloudSee.play.R.string.device_not_support_this_func));
                    return;
                }
                // hideNavPortraitBar posts hiddenStream, so it goes on the bus before
                // switchStream. Swapping the two calls would close the bubble right after asking
                // to open it.
                this.hideNavPortraitBar();
                switchStreamWindow();
            }
        } else if (id == R.id.btn_setting) {
            if (this.isIFrameOk()) {
                // Settings are requested with a tag 6 {"type":"doSetting"} event, after the same
                // readiness gate as audio.
                MsgEvent event = new MsgEvent();
                event.setMsgTag(6);
                JSONObject data = new JSONObject();
                try {
                    data.put("type", "doSetting");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                event.setAttachment(data.toString());
                EventBus.getDefault().post(event);
            }
        } else if (id == R.id.btn_fullscreen) {
            // Flips the requested orientation from the current configuration. setFullScreen is
            // called only when going to landscape.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mActivity.setFullScreen();
            }

            // If mDevice is still unset, it is filled from the channel's parent. Without a
            // channel, the method returns.
            if(mDevice == null) {
                if(mChannel != null) {
                    mDevice = mChannel.getParent();
                } else {
                	return;
                }
            }
        }
    }

    /**
     * 声音
     */
    private void switchAudio() {
        // With no channel, nothing happens. During a voice call, only a toast is shown. Otherwise
        // the channel's listening flag decides between stop and start.
        if (null == mChannel) {
            return;
        }
        if (mChannel.isVoiceCalling()) {// 正在对讲，不能打开声音
            ToastUtil.show(mActivity, R.string.sound_forbidden);
        } else {
            // 监视窗口打开声音按钮
            if (mChannel.isLisening()) {
                stopAudio();
            } else {
                startAudio();
            }
        }
    }

    /**
     * 打开声音
     */
    private void startAudio() {
        // Listening state, icon and event change only when openSound succeeds for this glass
        // number; a failure leaves everything unchanged. Success posts tag 6 userOpt with
        // audioOpen true.
        if (FunctionUtil.openSound(mGlassNo)) {
            mChannel.setLisening(true);

            mAudioBtn.setImageResource(R.drawable.selector_multi_portrait_audio_on);

            MsgEvent event = new MsgEvent();
            event.setMsgTag(6);
            JSONObject data = new JSONObject();
            try {
                data.put("type", "userOpt");
                data.put("audioOpen", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            event.setAttachment(data.toString());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 关闭声音
     */
    private void stopAudio() {
        // Mirror of startAudio: only a successful closeSound clears listening, switches the icon
        // and posts audioOpen false.
        if (FunctionUtil.closeSound(mGlassNo)) {
            mChannel.setLisening(false);

            mAudioBtn.setImageResource(R.drawable.selector_multi_portrait_audio_off);

            MsgEvent event = new MsgEvent();
            event.setMsgTag(6);
            JSONObject data = new JSONObject();
            try {
                data.put("type", "userOpt");
                data.put("audioOpen", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            event.setAttachment(data.toString());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 激活码流切换组件,切换主子码流
     */
    private void switchStreamWindow() {
        // Posts a tag 2 {"type":"switchStream"} event; the bubble itself is handled by tag 2
        // subscribers.
        MsgEvent event = new MsgEvent();
        event.setMsgTag(2);
        JSONObject data = new JSONObject();
        try {
            data.put("type", "switchStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        event.setAttachment(data.toString());
        EventBus.getDefault().post(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MsgEvent msgEvent) {
        // Only tag 6 events whose type is "switchAudio" change anything. The tag 6 events this
        // fragment posts itself arrive here too, but their types differ. A missing isStart reads
        // as false and shows the off icon. An attachment that is not valid JSON is printed and
        // ignored.
        if (msgEvent.getMsgTag() == 6) {
            JSONObject data;
            try {
                data = new JSONObject(msgEvent.getAttachment());
                if (TextUtils.equals("switchAudio", data.optString("type"))) {
                    boolean start = data.optBoolean("isStart");
                    if (start) {
                        mAudioBtn.setImageResource(R.drawable.selector_multi_portrait_audio_on);
                    } else {
                        mAudioBtn.setImageResource(R.drawable.selector_multi_portrait_audio_off);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleNativeCallback(final int what, int glassNo, final int result, final Object message) {
        MyLog.e(TAG, "handleNativeCallback: what=" + what + ";glassNo=" + glassNo + ";result=" + result + ";glassType=");
        // Callbacks for other glass numbers are ignored, as is any callback arriving before mGlass
        // is set.
        if (glassNo != mGlassNo) {
            return;
        }
        if (null == mGlass) {
            return;
        }

        switch (what) {
            case 58: {
                // Acts only for glass types 33 and 34 with result 0. The calling thread sleeps 100
                // ms before the label is read. The range check keeps the array index valid, and
                // any pending stream-change flag is cleared.
                if ((mGlass.getType() == 34
                        || mGlass.getType() == 33) && result == 0) {
                    SystemClock.sleep(100);
                    if (mChannel.getStreamTag() > 0 && mChannel.getStreamTag() <= mStreamTypeResArray3.length) {
                        // The index is 3 minus the stream tag. With a three-entry array, tag 1
                        // shows entry 2, tag 2 shows entry 1 and tag 3 shows entry 0.
                        mStreamTxt.setText(mStreamTypeResArray3[3 - mChannel.getStreamTag()]);
                    }
                    if (mGlass.isStreamStartToChange()) {
                        mGlass.setStreamStartToChange(false);
                    }
                }
            }
            break;
            case 1345:
            case 3856: {
                try {
                    // For protocol 1 the message is a HashMap, and -1 from genIntValueByKey means
                    // the key is absent, so speed and stream tag change only when present.
                    // Example: MobileQuality 1 sets tag 1, which shows entry 2.
                    if (mGlass.getProtocol() == 1) {
                        HashMap data = (HashMap) message;
                        int moveSpeed = JsonParseUtils.genIntValueByKey(data, "moveSpeed");
                        if (-1 != moveSpeed) {
                            mDevice.setYtSpeed(moveSpeed);
                        }
                        int mobileQuality = JsonParseUtils.genIntValueByKey(data, "MobileQuality");
                        if (-1 != mobileQuality) {
                            mChannel.setStreamTag(mobileQuality);
                        }
                        MyLog.e(TAG, "mobileQuality=" + mobileQuality);

                        if (mChannel.getStreamTag() > 0 && mChannel.getStreamTag() <= mStreamTypeResArray3.length) {
                            mStreamTxt.setText(mStreamTypeResArray3[3 - mChannel.getStreamTag()]);
                        }
                        // When a stream change was pending, the flag is cleared and the method
                        // returns early. Chat mode, the setting button and the dialog dismiss are
                        // skipped.
                        if (mGlass.isStreamStartToChange()) {
                            mGlass.setStreamStartToChange(false);
                            return;
                        }
                        // chatMode 1 sets single voice and 2 clears it; any other value leaves it
                        // as is. Device type 2 then forces single voice either way.
                        int chatMode = JsonParseUtils.genIntValueByKey(data, "chatMode");

                        if (1 == chatMode) {
                            mChannel.setSingleVoice(true);
                        } else if (2 == chatMode) {
                            mChannel.setSingleVoice(false);
                        }
                        MyLog.e(TAG, "mDevice.getType()=" + mDevice.getType());
                        if (mDevice.getType() == 2) {
                            mChannel.setSingleVoice(true);
                        }
                        mSettingBtn.setEnabled(true);
                        mActivity.dismissDialog();
                    } else if (mGlass.getProtocol() == 16) {
                        // For protocol 16 the message is a DevInfo. Only error code 0 proceeds,
                        // and the audio icon is re-synced from the channel's listening flag.
                        DevInfo devInfo = (DevInfo) message;
                        if (devInfo.getError().getErrorcode() == 0) {
                            if (mGlass.isStreamStartToChange()) {
                                mGlass.setStreamStartToChange(false);
                                return;
                            }
                            if (mChannel.isLisening()) {
                                mAudioBtn.setImageResource(R.drawable.selector_multi_portrait_audio_on);
                            } else {
                                mAudioBtn.setImageResource(R.drawable.selector_multi_portrait_audio_off);
                            }

                            mSettingBtn.setEnabled(true);
                            mActivity.dismissDialog();
                        }
                    }
                } catch (Exception e) {
                    // Cast failures and other exceptions inside the block are logged here. The
                    // callback then ends without further changes.
                    e.printStackTrace();
                    MyLog.e(TAG, "handleNativeCallback: " + e.getMessage());
                }
                break;
            }
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
                MyLog.e(TAG, "CALL_CONNECT_CHANGE:what=" + what + ";glassNo=" + glassNo + ";result=" + result);
                break;
            case JVOctConst.WHAT_CALL_NORMAL_DATA:
                try {
                    MyLog.e(TAG, "CALL_NORMAL_DATA=0xA2;what=" + what + ";arg1=" + glassNo
                            + ";arg2=" + result + ";" + "streamTag=" + mChannel.getStreamTag() + ";" + "subStreamNum=" + mChannel.getParent().getSubStreamNum());
                    // Indexes by stream index rather than stream tag; for example, index 1 shows
                    // entry 2. An out-of-range index throws inside the try and is printed, leaving
                    // the label unchanged.
                    int index = 3 - mChannel.getStreamIndex();
                    mStreamTxt.setText(mStreamTypeResArray3[index]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case JVOctConst.WHAT_CALL_NEW_PICTURE:
                MyLog.e(TAG, "CALL_NEW_PICTURE=0xA9;what=" + what + ";arg1=" + glassNo + ";arg2=" + result);
                // A new picture re-applies the type and permission rules to the controls.
                this.enableFunctions();
                break;
            default:
                break;
        }
    }

    public class HideNavPortraitBarTimerTask extends TimerTask {

        @Override
        public void run() {
            // run executes on the Timer's thread, so the hide, which touches views and animations,
            // is posted to the root view's UI thread.
            mRootView.post(new Runnable() {

                @Override
                public void run() {
                    hideNavPortraitBar();
                }
            });
        }
    }

}
