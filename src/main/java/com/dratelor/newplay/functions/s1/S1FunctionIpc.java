/*
 * A playback-screen fragment that adds pan/tilt and stream controls for one video window (its
 * index is mGlassNo) on top of BaseFunctionS1. Arrow buttons send direction commands through
 * FunctionUtil.ptzSet while pressed, and a stop command on release, at the speed stored on
 * mDevice. Speed is set by a seek bar or a dialog. Native callbacks for other windows are ignored.
 * For this window they switch the function buttons between the disabled set (connection lost) and
 * the enabled set (first picture), update the stream label and drive voice-call state. Overlay
 * icons shown elsewhere are driven by EventBus messages with tag 2 and a JSON attachment.
 */
package com.dratelor.newplay.functions.s1;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.functions.base.BaseFunctionS1;
import com.dratelor.utils.LocalDisplay;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class S1FunctionIpc extends BaseFunctionS1 {

	private static final String TAG = "S1FunctionIpc";

	/**
	 * Bundle keys shared by newInstance and onCreate. Both must use the same strings, or the
	 * fragment reads 0 for span count and window index.
	 */
	private static final String SPAN_COUNT = "span_count";
	private static final String GLASS_NO = "glass_no";

	protected Button mLandRemoteBtn, btn_land_hide_bottombar;
	private LinearLayout bottom_bar_inner;


	protected ImageButton mRemoteBtn, mYtbtn;
	protected View mYtLyt;

	protected ImageButton upArrow, leftArrow, rightArrow, downArrow;
	protected SeekBar mSeekBar;

	protected CustomDialog mYtSpeedDialog;

	protected ImageView mClose;

	/**
	 * Use this factory method to create a new instance of this fragment
	 * using the provided parameters.
	 * 
	 * @param args
	 *            包含分屏数和画面index
	 * @return 新的实例
	 */
	public static S1FunctionIpc newInstance(Bundle args) {
		// Only the two ints are copied into a fresh Bundle, so any other extras in args are
		// dropped; a missing key yields 0 from getInt.
		S1FunctionIpc fragment = new S1FunctionIpc();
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
		return R.layout.fragment_function_ipc;
	}

	@Override
	protected void afterCreateView() {

		mYtLyt = mRootView.findViewById(R.id.yt_layout);

		mClose = (ImageView) mRootView.findViewById(R.id.ptz_close_img);

		mYtbtn = (ImageButton) mRootView.findViewById(R.id.btn_yt);
		mYtbtn.setOnClickListener(this);

		mRemoteBtn = (ImageButton) mRootView.findViewById(R.id.btn_remote);
		mLandRemoteBtn = (Button)mRootView.findViewById(R.id.btn_land_remote);

		upArrow = (ImageButton) mRootView.findViewById(R.id.btn_up);
		downArrow = (ImageButton) mRootView.findViewById(R.id.btn_down);
		leftArrow = (ImageButton) mRootView.findViewById(R.id.btn_left);
		rightArrow = (ImageButton) mRootView.findViewById(R.id.btn_right);

		mSeekBar = (SeekBar) mRootView.findViewById(R.id.verticalSeekBar);
		// These two views are looked up in mBottombar rather than mRootView, so they belong to the
		// base class's bottom bar.
		btn_land_hide_bottombar = (Button) mBottombar.findViewById(R.id.btn_land_hide_bottombar);
		bottom_bar_inner = (LinearLayout) mBottombar.findViewById(R.id.bottom_bar_inner);

		btn_land_hide_bottombar.setOnClickListener(this);
		mRemoteBtn.setOnClickListener(this);
		mLandRemoteBtn.setOnClickListener(this);
		mClose.setOnClickListener(this);
	}

	@Override
	protected void afterActivityCreated(Bundle savedInstanceState) {
		// Starts with the disabled button set; enableFunctions only runs once a
		// WHAT_CALL_NEW_PICTURE callback arrives for this window.
		disableFunctions();

		upArrow.setOnTouchListener(new MyLongClickListener());
		downArrow.setOnTouchListener(new MyLongClickListener());
		leftArrow.setOnTouchListener(new MyLongClickListener());
		rightArrow.setOnTouchListener(new MyLongClickListener());
        // The seek bar covers 0..255, and speed is only saved when the drag ends, so intermediate
        // positions never reach the device.
        mSeekBar.setMax(255);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 云台速度最小为3
                if (seekBar.getProgress() < 3) {
                    // Example: releasing at progress 2 stores 3, while releasing at 200 stores
                    // 200.
                    mDevice.setYtSpeed(3);
                } else {
                    mDevice.setYtSpeed(seekBar.getProgress());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });


	}

	@Override
	public void handleEventBus(MsgEvent msgEvent) {
		// Only tag 6 is handled; its attachment is JSON whose "type" picks the action, and a
		// missing type gives an empty string that matches neither branch.
		switch (msgEvent.getMsgTag()) {
			case 6:
				try {
					JSONObject jsonObject = new JSONObject(msgEvent.getAttachment());
					String type = jsonObject.optString("type");
					if(TextUtils.equals("doSetting", type))
					{
						doSetting();
					}else if(TextUtils.equals("userOpt", type))
					{
						// Records that the user chose the audio state, so the call callback below
						// can decide whether to stop audio; phone and landscape audio icons are
						// updated together.
						isUserOpt = true;
						isUserOptAudioOpen = jsonObject.optBoolean("audioOpen");
						if (isUserOptAudioOpen) {// 之前用户主动打开了音频
							mAudioBtn
									.setImageResource(R.drawable.selector_multi_audio_on);
							mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_on);
						} else {
							mAudioBtn
									.setImageResource(R.drawable.selector_multi_audio_off);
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
	 * Returns the controls to the not-connected look: audio stays usable in both orientations
	 * while capture, record, stream, settings, pan/tilt and call are disabled and their icons
	 * reset.
	 */
	protected void disableFunctions() {

		// 禁用功能按钮，音频按钮除外
		mAudioBtn.setEnabled(true);
		mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
		mStreamContainer.setEnabled(false);
		mStreamTxt.setEnabled(false);
		mSettingBtn.setEnabled(false);//配置
		mRecordBtn.setEnabled(false);
		mCaptureBtn.setEnabled(false);
		mRemoteBtn.setEnabled(false);
		mYtbtn.setEnabled(false);
		mCallBtn.setEnabled(false);
		mRecordBtn
				.setBackgroundResource(R.drawable.selector_multi_record_start);
		mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
		mCallBtn.setBackgroundResource(R.drawable.selector_multi_call);
		mLytDoubleCall.setVisibility(View.GONE);

		mLandRemoteBtn.setEnabled(false);

		mLandAudioBtn.setEnabled(true);
		mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);

		mLandRecordBtn.setEnabled(false);

		mLandCallBtn.setEnabled(false);
		mLandCaptureBtn.setEnabled(false);
		mLandStreamBtn.setEnabled(false);

		mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_record);

		mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);

		mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_call);

	}

	/**
	 * Re-enables capture, record, remote and stream in both orientations; the pan/tilt, call and
	 * settings buttons are not touched here.
	 */
	protected void enableFunctions() {
		mCaptureBtn.setEnabled(true);
		mRecordBtn.setEnabled(true);
		mLandCaptureBtn.setEnabled(true);
		mLandRecordBtn.setEnabled(true);
		mRemoteBtn.setEnabled(true);
		mLandRemoteBtn.setEnabled(true);
		mStreamContainer.setEnabled(true);
		mStreamTxt.setEnabled(true);
		mLandStreamBtn.setEnabled(true);
	}

	/**
	 * Touch listener shared by the four arrow buttons; the view id selects the direction, so a
	 * view with another id sends command 0.
	 */
	protected class MyLongClickListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int action = event.getAction();
			int mPTZCmd = 0;
			int ptzCommand = 0;
			int ViewId = v.getId();
			if (ViewId == R.id.btn_up) {
				mPTZCmd = 1;
				ptzCommand = 1;
			} else if (ViewId == R.id.btn_down) {
				mPTZCmd = 2;
				ptzCommand = 2;
			} else if (ViewId == R.id.btn_left) {
				mPTZCmd = 3;
				ptzCommand = 3;
			} else if (ViewId == R.id.btn_right) {
				mPTZCmd = 4;
				ptzCommand = 4;
			}

			if (mPTZCmd!=0) {
				// The overlay icon is posted on every touch event, not just on press.
				showYtIconInPlay(mPTZCmd);
			}

			// Speed is read on each event, so a change made in the seek bar or dialog applies to
			// the next press.
			int ptzSpeed = mDevice.getYtSpeed();
			try {
				if (action == MotionEvent.ACTION_DOWN) {
					if (mPlayHelper.isConnected()) {
						// Commands are sent only while mPlayHelper reports a connection; otherwise
						// only the overlay icon changes.
						FunctionUtil.ptzSet(
								mGlassNo,
								ptzCommand, true, ptzSpeed, 1);
					}
				} else if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL) {
					// 松开时发送停止命令
					if (mPlayHelper.isConnected()) {
						FunctionUtil.ptzSet(mGlassNo, 5, true,
								ptzSpeed, 1);
					}
					// Hiding happens even when disconnected, so the icon shown on press never
					// stays on screen.
					hiddenYtIconInPlay();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure also hides the direction icon, so the overlay does not stay stuck.
				hiddenYtIconInPlay();
				return false;
			}
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// (pressed state, clicks) still runs.
			return false;
		}
	}



	@Override
	public void onClick(View v) {
		// This check comes before super.onClick, so until isIFrameOk passes, the base class
		// handlers for shared buttons are skipped too.
		if (!isIFrameOk()) {
			return;
		}
		super.onClick(v);
		int clickId = v.getId();

		if (clickId == R.id.btn_remote || clickId == R.id.btn_land_remote) {
			if (mDataParam != null) {
				doRemote();
			}
		} else if (clickId == R.id.btn_yt) {//平移功能
			switchYt();
		} else if (clickId == R.id.ptz_close_img) {
			switchYt();
		} else if (clickId == R.id.btn_setting) {
			doSetting();
			// The settings button also toggles the bottom-bar animation after doSetting.
			showMyAnimal();
		} else if (clickId == R.id.btn_land_hide_bottombar) {
			showMyAnimal();
		}

	}

	/**
	 * Slides bottom_bar_inner's children in or out. The visibility of child 1 decides the
	 * direction for all of them, and child 0 never moves.
	 */
	private void showMyAnimal() {
		boolean animalType;
		if(bottom_bar_inner.getChildAt(1).getVisibility() == View.VISIBLE){//当前很明显是显示
			btn_land_hide_bottombar.setText(R.string.testdevice_open);
			animalType = true;
		}else {
			btn_land_hide_bottombar.setText(R.string.testdevice_off);
			animalType = false;
		}

		// Each child i travels i*70dp, so it ends up stacked at child 0's position. Example: child
		// 2 moves 140dp left.
		int marginRight = LocalDisplay.dp2px((float)(70));

		for (int i =0;i<bottom_bar_inner.getChildCount();i++){
			if (i==0){
				continue;
			}else {
				TranslateAnimation mShowAction;
				final View childview = bottom_bar_inner.getChildAt(i);
				if(animalType){
					mShowAction =new TranslateAnimation(0,-i*marginRight,0, 0);
					mShowAction.setDuration(300);
					// With fillAfter false the view snaps back once the animation ends, so the end
					// listener makes it INVISIBLE to complete the hide.
					mShowAction.setFillAfter(false);
					mShowAction.setInterpolator(new AccelerateInterpolator());
					mShowAction.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// GONE children are left GONE, so items removed from the bar are never
							// revealed by the toggle.
							if(childview.getVisibility() != View.GONE){
								childview.setVisibility(View.INVISIBLE);
							}	}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					childview.startAnimation(mShowAction);
				}else {
					// Reverse path: the child starts offset left by i*70dp and slides back to its
					// place, made VISIBLE at the start so the motion shows.
					mShowAction =new TranslateAnimation(-i*marginRight,0,0, 0);
					mShowAction.setDuration(300);
					mShowAction.setFillAfter(false);
					mShowAction.setInterpolator(new AccelerateInterpolator());
					mShowAction.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							if(childview.getVisibility() != View.GONE){
								childview.setVisibility(View.VISIBLE);
							}
						}
						@Override
						public void onAnimationEnd(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}});

					childview.startAnimation(mShowAction);
				}
			}
		}
	}

	/**
	 * Swaps between the pan/tilt panel mYtLyt and the circular function panel. The visibility of
	 * mYtLyt picks the direction, and the outgoing panel is set GONE as soon as its slide-out
	 * starts.
	 */
	protected void switchYt() {
		if (mYtLyt.getVisibility() == View.VISIBLE) {
			mRlytCircleFunctions.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.player_function_left_in);
			mRlytCircleFunctions.startAnimation(animation);

			Animation animation_slide_out_line = AnimationUtils.loadAnimation(getContext(), R.anim.player_function_right_out);
			animation_slide_out_line.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					mYtLyt.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			mYtLyt.startAnimation(animation_slide_out_line);

		} else {
			mYtLyt.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.player_function_right_in);
			mYtLyt.startAnimation(animation);
			Animation animation_slide_out_line = AnimationUtils.loadAnimation(getContext(), R.anim.player_function_left_out);
			animation_slide_out_line.setAnimationListener(new Animation.AnimationListener() {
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
			mRlytCircleFunctions.startAnimation(animation_slide_out_line);
		}
	}

	/**
	 * Posts tag 2 with JSON {"type":"yt","subType":"show","direction":n}, where n is 1 to 4 as set
	 * in MyLongClickListener.
	 */
	private void showYtIconInPlay(int direction)
	{
		MsgEvent msgEvent = new MsgEvent();
		msgEvent.setMsgTag(2);
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("type", "yt");
			jsonobj.put("subType", "show");
			jsonobj.put("direction", direction);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		msgEvent.setAttachment(jsonobj.toString());
		EventBus.getDefault().post(msgEvent);
	}
	private void hiddenYtIconInPlay()
	{
		// Same tag and type as showYtIconInPlay but with subType "hidden" and no direction, so
		// receivers must treat direction as optional.
		MsgEvent msgEvent = new MsgEvent();
		msgEvent.setMsgTag(2);
		JSONObject jsonobj = new JSONObject();
		try {

			jsonobj.put("type", "yt");
			jsonobj.put("subType", "hidden");


		} catch (JSONException e) {
			e.printStackTrace();
		}
		msgEvent.setAttachment(jsonobj.toString());
		EventBus.getDefault().post(msgEvent);

	}

	/**
	 * 显示平移速度对话框
	 */
	public void showYtSpeedDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);

		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RelativeLayout view = (RelativeLayout) inflater.inflate(
				R.layout.dialog_progress, null);
		TextView tipTV = (TextView) view.findViewById(R.id.tip_textview);
		tipTV.setVisibility(View.GONE);
		SeekBar bar = (SeekBar) view.findViewById(R.id.seekbar);
		final TextView progressTV = (TextView) view
				.findViewById(R.id.progress_textview);
		// 进度条从0开始，对应速度3
		bar.setMax(252);

		bar.setProgress(mDevice.getYtSpeed() - 3);
		progressTV.setText("" + mDevice.getYtSpeed());

		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mDevice.setYtSpeed(seekBar.getProgress() + 3);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// The label shows the speed (progress+3) while dragging, but mDevice is only
				// updated in onStopTrackingTouch.
				progressTV.setText("" + (progress + 3));
			}
		});

		builder.setContentView(view);
		builder.setPositiveButton(R.string.close,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The created dialog is kept in mYtSpeedDialog; each call builds a new one and replaces
		// the reference.
		mYtSpeedDialog = builder.create();
		mYtSpeedDialog.show();
	}

	/**
	 * 显示隐藏报警声音
	 *
	 * @param show 是否显示
	 */
	private void showAlarmSound(boolean show) {
		// Does nothing in landscape; otherwise posts tag 2 with type "alarmSound" and subType
		// "show" or "hidden".
		if (isLandscape()) {
			return;
			}

		MsgEvent msgEvent = new MsgEvent();
		msgEvent.setMsgTag(2);
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("type", "alarmSound");
			if (show) {
				jsonobj.put("subType", "show");
			} else {
				jsonobj.put("subType", "hidden");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		msgEvent.setAttachment(jsonobj.toString());
		EventBus.getDefault().post(msgEvent);
	}

	@Override
	public void handleNativeCallback(int what, int arg1, int arg2, Object obj) {
		// Callbacks carry the window index in arg1; events for any other window are dropped here.
		if (arg1 != mGlassNo) {
			return;
		}

		switch (what) {

			case 58:
				// Only arg2 == 0 updates state. The label is picked from mStreamTypeResArray at
				// index 3 minus the channel's stream tag, so a tag of 1 gives index 2, and the
				// phone and landscape labels are kept the same.
				if (arg2 == 0) {
					SystemClock.sleep(100);
					mStreamTxt.setText(mStreamTypeResArray[3
							- mChannel.getStreamTag()]);
					mLandStreamBtn.setText(mStreamTypeResArray[3
							- mChannel.getStreamTag()]);
					if (mGlass.isStreamStartToChange()) {
						mGlass.setStreamStartToChange(false);
						}
					// A recording in progress is stopped right away; after 2000 ms on mHandler a
					// toast is shown and switchRecord(false) runs.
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
			case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
				// Any arg2 other than 1 runs on the UI thread. It posts "dismissRecordingCalling"
				// for the tag-2 receivers, closes the activity's dialog and returns the buttons to
				// the disabled set.
				if (arg2 != 1) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//取消正在调度录像按钮
							MsgEvent msgEvent = new MsgEvent();
							msgEvent.setMsgTag(2);
							JSONObject jsonobj = new JSONObject();
							try {
								jsonobj.put("type", "dismissRecordingCalling");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							msgEvent.setAttachment(jsonobj.toString());
							EventBus.getDefault().post(msgEvent);

							mActivity.dismissDialog();
							disableFunctions();
						}
					});
				}
				break;
			case JVOctConst.WHAT_CALL_NEW_PICTURE:
				enableFunctions();
				break;
			case 4081: // 对讲回调
				Log.i("YBLLLDATA", "   WHAT_CHAT  2222     ");
				// 关闭loading弹框
				mActivity.dismissDialog();
				if (null == mChannel) {
					return;
					}
				// 开启语音对讲
				if (arg2 == 1) {
					// obj is cast to Integer. A value of 0 with arg2 == 1 starts sending mic
					// audio, resumes playback audio for this window and marks the channel as
					// calling.
					if (((Integer) obj).intValue() == 0) {
						FunctionUtil.startRecordSendAudio(arg1);
						FunctionUtil.resumeAudio(arg1);
						mChannel.setVoiceCalling(true);
						MyLog.e("CatCallProblem", "S1FunctionCat:voiceCall=true");
					} else {
						// Audio is stopped, with a toast, only when the user has not opened it
						// themselves (isUserOptAudioOpen, set via the "userOpt" event).
						if (isUserOptAudioOpen == false) {
							stopAudio();
							ToastUtil.show(mActivity, R.string.has_calling);
							}
						resetDoubleState();
						mChannel.setVoiceCalling(false);
						MyLog.e("CatCallProblem", "S1FunctionCat:voiceCall=false");
					}
				} else {
					// When arg2 is not 1, the call state is cleared only if a call was active and
					// obj is 0.
					if (mChannel.isVoiceCalling() && ((Integer) obj).intValue() == 0) {
						resetDoubleState();
						mChannel.setVoiceCalling(false);
					}
				}
				break;

			default:
				break;
		}
	}

	private void doRemote() {
	}

	private void doSetting() {
	}
}
