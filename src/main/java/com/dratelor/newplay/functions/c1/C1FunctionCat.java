/*
 * Runs the function panel for one glass number, adding an album button to the inherited controls
 * and reacting to event-bus messages and native callbacks. newInstance stores the span count and
 * glass number as arguments, and onCreate copies them into inherited fields that the callback
 * filter relies on. A configuration reply updates the device and channel and, in AP mode, pushes
 * the current time. A talk reply records whether the voice call runs and starts or resets audio to
 * match.
 */
package com.dratelor.newplay.functions.c1;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.newplay.R;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.functions.base.BaseFunctionC1;
import com.dratelor.newplay.utils.JsonParseUtils;
import com.dratelor.utils.DateUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class C1FunctionCat extends BaseFunctionC1 {

	private static final String SPAN_COUNT = "span_count";
	private static final String GLASS_NO = "glass_no";

	protected Button mAlbumBtn;

	/**
	 * args must be non-null. A missing key is copied as 0, and any other extras are dropped.
	 */
	public static C1FunctionCat newInstance(Bundle args) {
		C1FunctionCat fragment = new C1FunctionCat();

		Bundle bundle = new Bundle();
		bundle.putInt(SPAN_COUNT, args.getInt(SPAN_COUNT));
		bundle.putInt(GLASS_NO, args.getInt(GLASS_NO));
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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
	protected void afterCreateView() {

	}

	@Override
	protected void afterActivityCreated(Bundle savedInstanceState) {
		// Runs after the base class has inflated mRootView from getLayoutId, so the album button
		// can be found there.
		mAlbumBtn = (Button) mRootView.findViewById(R.id.btn_album);
		mAlbumBtn.setOnClickListener(this);
	}

	@Override
	public void handleEventBus(MsgEvent event) {

		// Only tag 6 is handled. Its attachment is parsed as JSON, and malformed text is logged
		// and ignored.
		switch (event.getMsgTag()) {
			case 6:
				try {
					JSONObject object = new JSONObject(event.getAttachment());
					String type = object.optString("type");
					if (TextUtils.equals("doSetting", type)) {
						doSetting();
					} else if (TextUtils.equals("userOpt", type)) {
						// Records the user's audio choice, which the talk failure path in
						// handleNativeCallback uses to decide whether to restart or stop audio.
						isUserOpt = true;
						isUserOptAudioOpen = object.optBoolean("audioOpen");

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

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until isIFrameOk returns true, including the ones the base class
		// would handle.
		if (!isIFrameOk()) {
			return;
		}
		super.onClick(v);
		if (v.getId() == R.id.btn_setting) {
			doSetting();
		}
	}

	private void doSetting() {

	}

	@Override
	public void handleNativeCallback(int msgId, int glassNo, int arg1, Object obj) {
		// Callbacks carrying another glass number are ignored.
		if(glassNo == mGlassNo){
			switch (msgId) {
				// 设备配置返回
				case 3856:
					mCallBtn.setEnabled(true);
					HashMap map = (HashMap) obj;
					try {
						int moveSpeed = JsonParseUtils.genIntValueByKey(map, "moveSpeed");
						// A -1 result is treated as a missing key and leaves the current value
						// unchanged.
						if (-1 != moveSpeed) {
							mDevice.setYtSpeed(moveSpeed);
						}

						int mobileQuality = JsonParseUtils.genIntValueByKey(map, "MobileQuality");
						if (-1 != mobileQuality) {
							mChannel.setStreamTag(mobileQuality);
						}

						// The array is indexed in reverse of the stream tag: tag 3 selects entry
						// 0, and tag 1 selects entry 2.
						mStreamTxt.setText(mStreamTypeResArray[3 - mChannel.getStreamTag()]);
						mLandStreamBtn.setText(mStreamTypeResArray[3 - mChannel.getStreamTag()]);

						if (!mGlass.isStreamStartToChange()) { // 切换分辨率不走这里

							int chatMode = JsonParseUtils.genIntValueByKey(map, "chatMode");
							Log.i("YBLLLDATA","   chatMode   " + chatMode);

							if (1 == chatMode) {
								mChannel.setSingleVoice(true);
							} else if (2 == chatMode) {
								mChannel.setSingleVoice(false);
							} else if (3 == chatMode) {

							} else {// 不支持对讲
								mCallBtn.setEnabled(false);
								mLandCallBtn.setVisibility(View.GONE);
								mAudioBtn.setVisibility(View.GONE);
							}

							if (mChannel.isSingleVoice()) {
							} else {
							}

							if (JsonParseUtils.genIntValueByKey(map, "bReplayByTime") > 0) {
								mChannel.setSupportRemoteTimeLine(true);
							} else {
								mChannel.setSupportRemoteTimeLine(false);
							}
							// The flag is set only when nStorage is present and parses to 1. A
							// non-numeric value throws NumberFormatException, which is caught
							// below and also skips the dialog dismissal.
							hasCard = map.containsKey("nStorage") && Integer.parseInt((String) map.get("nStorage")) == 1;
							if (mGlass.isApMode()) {
								SettingsUtil.setTime(mGlassNo, 0,
										DateUtil.getCurrentDateAndTime(), 1, null, "", null, null);
							}
							mActivity.dismissDialog();
						} else {// 切码流
							// Clearing the flag first sends the next configuration reply down the
							// full path above. An active recording is stopped, and two seconds
							// later a toast is shown and switchRecord(false) is called.
							mGlass.setStreamStartToChange(false);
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
					} catch (NumberFormatException e) {// 无法解析的数据
						e.printStackTrace();
					}

					break;
				// 开始对讲返回
				case 4081:
					mActivity.dismissDialog();
					if (null != mChannel) {
						if(1 == arg1){//成功
							mChannel.setVoiceCalling(true);
							// In single-voice mode, a success arriving while isLongClick is false
							// ends the call at once. In the other mode, sending and playback both
							// start.
							if(mChannel.isSingleVoice()){
								if (isLongClick) {// 手动按
									ToastUtil.show(mActivity, R.string.voice_tips1);
								} else {
									stopSingleCall();
								}
							}else{
								FunctionUtil.startRecordSendAudio(glassNo);
								FunctionUtil.resumeAudio(glassNo);
							}
						}else {
							// On failure, a call already marked as running only restarts playback,
							// and only in single-voice mode when the user chose audio on. In every
							// failure case the call flag and the mode's state are then reset.
							if(null != mChannel && mChannel.isVoiceCalling()){// 已经标记过在对讲
								if(mChannel.isSingleVoice() && isUserOptAudioOpen){//用户选择过播放音频
									startAudio();
								}
							}else{// 确实失败
								if(mChannel.isSingleVoice()){
									FunctionUtil.stopRecordSendAudio(glassNo);
								}else{
									if(!isUserOptAudioOpen){
										stopAudio();
									}
								}
								ToastUtil.show(mActivity, R.string.has_calling);
							}
							mChannel.setVoiceCalling(false);
							if(mChannel.isSingleVoice()){
								resetSingleState();
							}else{
								resetDoubleState();
							}
						}
					}
					break;
			}
		}
	}
}
