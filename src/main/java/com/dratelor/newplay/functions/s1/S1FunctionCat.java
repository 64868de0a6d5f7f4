/*
 * Drives the toolbar of one stream view on top of BaseFunctionS1, keyed by the mGlassNo passed in
 * through the fragment arguments. After the view is created it wires the album and bottom-bar
 * collapse buttons, then starts with most controls disabled. Native callbacks for the same
 * mGlassNo then change that state: a new picture enables the controls, a lost call connection
 * disables them again, a finished stream switch relabels the stream buttons and restarts
 * recording, and callback 4081 starts or ends the voice call. EventBus events with tag 6 carry a
 * JSON "type" that either runs doSetting or sets the audio icons. Clicks are ignored until
 * isIFrameOk returns true.
 */
package com.dratelor.newplay.functions.s1;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.functions.base.BaseFunctionS1;
import com.dratelor.utils.LocalDisplay;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class S1FunctionCat extends BaseFunctionS1 {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String SPAN_COUNT = "span_count";
    private static final String GLASS_NO = "glass_no";
    private LinearLayout bottom_bar_inner;
    private Button btn_land_hide_bottombar;
    protected ImageButton mAlbumBtn;
    protected Button mLandAlbumBtn;

    /**
     * Copies only the two ints into a new Bundle; a key missing from params is read as 0, and a
     * null params throws.
     */
    public static S1FunctionCat newInstance(Bundle params) {
        S1FunctionCat fragment = new S1FunctionCat();
        Bundle args = new Bundle();
        args.putInt(SPAN_COUNT, params.getInt(SPAN_COUNT));
        args.putInt(GLASS_NO, params.getInt(GLASS_NO));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mSpanCount and mGlassNo are left unchanged.
        if (getArguments() != null) {
            mSpanCount = getArguments().getInt(SPAN_COUNT);
            mGlassNo = getArguments().getInt(GLASS_NO);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_function_cat;
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        // mRootView must already be inflated from getLayoutId; both album buttons are looked up
        // before disableFunctions, which calls setEnabled on them.
        mAlbumBtn = (ImageButton) mRootView.findViewById(R.id.btn_album);
        mAlbumBtn.setOnClickListener(this);
        mLandAlbumBtn = (Button) mRootView.findViewById(R.id.btn_land_album);
        mLandAlbumBtn.setOnClickListener(this);
        disableFunctions();
        //底部工具栏展开收起
        bottom_bar_inner =(LinearLayout)mBottombar.findViewById(R.id.bottom_bar_inner);
        btn_land_hide_bottombar =(Button)mBottombar.findViewById(R.id.btn_land_hide_bottombar);
        btn_land_hide_bottombar.setOnClickListener(this);
    }

    @Override
    protected void afterCreateView(){
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void handleEventBus(MsgEvent event) {
        // Only tag 6 is handled; every other tag is ignored.
        switch (event.getMsgTag()) {
            case 6://本地点击通知回调
                try {
                    // A malformed attachment is caught and printed with no other change. A missing
                    // "type" reads as "" and matches neither branch.
                    JSONObject obj = new JSONObject(event.getAttachment());
                    String operation = obj.optString("type");
                    if (TextUtils.equals("doSetting", operation)) {
                        doSetting();
                    } else if (TextUtils.equals("userOpt", operation)) {//用户操作
                        // For example, {"type":"userOpt","audioOpen":true} sets both flags and
                        // shows the "on" icon on the portrait and landscape audio buttons; a
                        // missing audioOpen reads as false.
                        isUserOpt = true;
                        isUserOptAudioOpen = obj.optBoolean("audioOpen");
                        if (isUserOptAudioOpen) {
                            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_on);
                            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_on);
                        } else {
                            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
                            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Resets the toolbar to its idle state. Audio stays enabled with the "off" icon, while stream,
     * setting, record, capture, album and call are disabled, their icons are reset and the
     * double-call layout is hidden. It runs at start-up and when the call connection drops.
     */
    protected void disableFunctions() {
        mAudioBtn.setEnabled(true);
        mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
        mStreamContainer.setEnabled(false);
        mStreamTxt.setEnabled(false);
        mSettingBtn.setEnabled(false);
        mRecordBtn.setEnabled(false);
        mCaptureBtn.setEnabled(false);
        mAlbumBtn.setEnabled(false);

        mCallBtn.setEnabled(false);//网络电话
        mRecordBtn.setBackgroundResource(R.drawable.selector_multi_record_start);
        mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
        mCallBtn.setBackgroundResource(R.drawable.selector_multi_call);
        mLytDoubleCall.setVisibility(View.GONE);

        mLandAlbumBtn.setEnabled(false);

        mLandAudioBtn.setEnabled(true);
        mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
        mLandRecordBtn.setEnabled(false);
        mLandCallBtn.setEnabled(false);//网络电话
        mLandCaptureBtn.setEnabled(false);
        mLandStreamBtn.setEnabled(false);
        //reset
        mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_record);
        mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
        mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_call);
    }

    /**
     * Runs when a new picture arrives. It does not re-enable the setting or call buttons, so these
     * stay as disableFunctions left them.
     */
    protected void enableFunctions() {
        mRecordBtn.setEnabled(true);
        mCaptureBtn.setEnabled(true);
        mLandCaptureBtn.setEnabled(true);
        mLandRecordBtn.setEnabled(true);
        mAlbumBtn.setEnabled(true);
        mLandAlbumBtn.setEnabled(true);
        mStreamContainer.setEnabled(true);
        mStreamTxt.setEnabled(true);
        mLandStreamBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Until isIFrameOk is true even the base-class click handling is skipped, because
        // super.onClick is not reached.
        if(!isIFrameOk()){
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_album || id == R.id.btn_land_album) {
            doAlbum();
        } else if (id == R.id.btn_setting) {
            doSetting();
        } else if (id == R.id.btn_land_hide_bottombar) {//底部工具栏展开收起
            showMyAnimal();
        }

    }

    /**
     * Collapses or expands the bottom bar. Child 0 stays in place, and only the visibility of
     * child 1 decides the direction, so the bar needs at least two children. The label is switched
     * to the opposite action before the bar animates.
     */
    private void showMyAnimal() {
        boolean visible = true;
        float fromX;
        float toX;
        if (bottom_bar_inner.getChildAt(1).getVisibility() == View.VISIBLE) {
            btn_land_hide_bottombar.setText(R.string.testdevice_open);
        } else {
            btn_land_hide_bottombar.setText(R.string.testdevice_off);
            visible = false;
        }
        // Treated as the spacing between buttons. When collapsing, child 2 slides from 0 to
        // -2*btnwidth, which puts it over child 0.
        int btnwidth= LocalDisplay.dp2px(70);//按钮宽度
        for (int i = 0; i < bottom_bar_inner.getChildCount(); i++) {
            if (i != 0) {
                final View childview = bottom_bar_inner.getChildAt(i);
                if (visible) {
                    fromX = 0;
                    toX = -i * btnwidth;
                    TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
                    animation.setDuration(300);
                    // Without fill-after the view snaps back when the animation ends, so the end
                    // listener hides it with INVISIBLE to make it look gone; GONE children are
                    // left GONE.
                    animation.setFillAfter(false);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }
                        public void onAnimationRepeat(Animation animation) {
                        }
                        public void onAnimationEnd(Animation animation) {
                            if(childview.getVisibility()!=View.GONE){
                                childview.setVisibility(View.INVISIBLE);
                            }
                        }

                    });
                    childview.startAnimation(animation);
                } else {
                    fromX = -i * btnwidth;
                    toX = 0;
                    TranslateAnimation animation = new TranslateAnimation(
                            fromX, toX, 0, 0);
                    animation.setDuration(300);
                    animation.setFillAfter(false);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        // Expanding makes the child visible at the start, so it is seen sliding
                        // from -i*btnwidth back to 0.
                        public void onAnimationStart(Animation animation) {
                            if(childview.getVisibility()!=View.GONE){
                                childview.setVisibility(View.VISIBLE);
                            }
                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                    childview.startAnimation(animation);
                }
            }
        }
    }

    @Override
    public void handleNativeCallback(int what, int arg1, int arg2, Object obj) {
        // arg1 carries the glass number, and callbacks for other views are dropped.
        if (arg1 != mGlassNo) {
            return;
        }
        switch (what) {
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE: {
                // Any arg2 other than 1 counts as a lost connection. The work is posted to the UI
                // thread because it touches views: it posts a tag 2 "dismissRecordingCalling"
                // event, closes the dialog and disables the controls.
                if (arg2 != 1) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgEvent event = new MsgEvent();
                            event.setMsgTag(2);
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("type", "dismissRecordingCalling");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            event.setAttachment(obj.toString());
                            EventBus.getDefault().post(event);
                            mActivity.dismissDialog();
                            disableFunctions();
                        }
                    });
                }
            }
            break;
        case 58:
            // arg2 0 marks a finished stream switch. The label index is 3 minus the stream tag, so
            // tag 1 picks mStreamTypeResArray[2].
            if (arg2 == 0) {
                SystemClock.sleep(100);
                mStreamTxt.setText(mStreamTypeResArray[3 - mChannel.getStreamTag()]);
                mLandStreamBtn.setText(mStreamTypeResArray[3 - mChannel.getStreamTag()]);
                if (mGlass.isStreamStartToChange()) {
                    mGlass.setStreamStartToChange(false);
                }
                // An active recording is stopped, and 2000 ms later the toast is shown and
                // switchRecord(false) is called.
                if (mChannel.isRecording()) {
                    stopRecord();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(mActivity, R.string.video_change);
                            switchRecord(false);
                        }
                    }, 2000);
                }
            }
            break;
        case 4081://网络电话回调
            // The dialog is dismissed before any check, so it closes even when mChannel is null.
            mActivity.dismissDialog();
            if (mChannel == null) {
                return;
            }
            if (arg2 == 1) {
                // obj must be an Integer here, since null or another type makes the cast throw. 0
                // means the call succeeded: audio sending and playback start on channel arg1.
                if ((Integer) obj == 0) {
                    //调接口
                    FunctionUtil.startRecordSendAudio(arg1);
                    FunctionUtil.resumeAudio(arg1);

                    mChannel.setVoiceCalling(true);
                    MyLog.e("CatCallProblem","S1FunctionCat:voiceCall=true");
                }else{
                    // The audio is stopped and the "has calling" toast shown only when the user
                    // had not opened audio through a userOpt event.
                    if (!isUserOptAudioOpen) {
                        stopAudio();
                        ToastUtil.show(mActivity, R.string.has_calling);
                    }
                    resetDoubleState();
                    mChannel.setVoiceCalling(false);
                    MyLog.e("CatCallProblem","S1FunctionCat:voiceCall=false");
                }
            } else {
                // When arg2 is not 1, an obj of 0 during a call ends it by resetting the double
                // state and clearing the flag.
                if ((mChannel == null || mChannel.isVoiceCalling()) && (Integer) obj == 0) {
                    resetDoubleState();
                    mChannel.setVoiceCalling(false);
                }
            }
            break;
        case JVOctConst.WHAT_CALL_NEW_PICTURE:
            enableFunctions();
            break;
        default:
            break;
        }
    }

    /**
     * Has no body, so the setting button and the "doSetting" event currently have no visible
     * effect; doAlbum below is the same for both album buttons.
     */
    private void doSetting() {
    }

    private void doAlbum() {
    }

}
