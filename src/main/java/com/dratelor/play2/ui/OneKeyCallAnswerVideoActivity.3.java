package com.dratelor.play2.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.push.MsgSoundUtil;
import com.dratelor.base.utils.MyLog;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.ui.MyViewPager;
import com.dratelor.play2.bean.Channel;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 一键呼叫接听视频
 */
public class OneKeyCallAnswerVideoActivity extends PlayActivity implements
		PlayWindowManager.OnUiListener {

	/** 播放窗口管理 **/
	private PlayWindowManager manager;
	private GridView multiScreenGridView;
	private MutiScreenAdapter mutiScreenAdapter;
	/** 多图像数据 **/
	private String[] multiScreenNameArray;
	/** 多图像图标ID **/
	private int multiScreenImgIdArray[] = { R.drawable.selector_screen4,
			R.drawable.selector_screen9, R.drawable.selector_screen16 };
	/** 当前分屏数 **/
	private static int CURRENT_SCREEN_COUNT = 1;

	/** 播放视图title **/
	private View titleLayout;
	/** 设备名称 **/
	private TextView titleDevName;
	/** 横屏时标题 **/
	private TextView titleH;
	/** 上方视频布局 **/
	private RelativeLayout playVerRL;
	/** 视频1/4标题栏 **/
	private TextView devNumTV;
	/** 连接状态 **/
	private TextView linkStateTV;
	private TextView shortLinkStateTV;
	/** 切换码流提示 **/
	private TextView streamChangingTV;

	private TextView tvSound;
	private TextView tvVideo;
	private TextView tvSendAudio;

	private ImageView ivPtz;
	private ImageView ivFullScreen;
	private View llOnekeyCallingPop;
	private TextView tvOnekeyCallDevName;
	private ImageView ivSound;
	private ImageView ivSendAudio;
	private ImageView ivVideo;

	private ImageView btnLandSound;
	private ImageView btnLandSendAudio;
	private ImageView btnLandVideo;
	private ImageView btnLandPtz;
	private View layoutLandPtz;
	private ImageView leftSingleSoundTrack;
	private ImageView rightSingleSoundTrack;
	private ImageView leftDoubleSoundTrack;
	private ImageView rightDoubleSoundTrack;
	/** 通话时间 **/
	private TextView mCallTimeTv;
	/**
	 * Loaded in initUi and kept as parallel arrays: a title and a method at the same index.
	 */
	private String[] octErrorTitleArray = null;
	private String[] octErrorMethodArray = null;
	/**
	 * 横屏播放相关
	 **/
	private View rightFuncHorLayout;
	private RelativeLayout playHorRL;
	/** 横屏功能部分 **/
	private RelativeLayout fun_all_layout;
	private ImageView soundHImg;
	private ImageView captureHImg;
	private ImageView recordHImg;
	/** 是否正在退出当前界面 **/
	boolean finishing;
	private ImageView callHImg;
	private Button callMoveBtn;
	private ImageView remotePlayHImg;
	private ImageView ptzHImg;
	private ImageView changeStreamHImg;
	private ImageView notFullScreenHImg;
	private ImageView leftHImg;
	private ImageView rightHImg;

	/****************************** 云台相关 ********************************************/
	/** 云台部分 **/
	private LinearLayout ptzLL;
	/** 视频遮罩层 */
	private View videoCoverLayout;
	/** 上 **/
	private ImageView upImg;
	/** 下 **/
	private ImageView downImg;
	/** 左 **/
	private ImageView leftImg;
	/** 右 **/
	private ImageView rightImg;
	/** 关闭云台 **/
	private ImageView closePtzImg;
	/** 横屏云台移动使用 **/
	private ImageView upImgLand;
	/** 横屏云台移动使用 **/
	private ImageView downImgLand;
	/** 横屏云台移动使用 **/
	private ImageView leftImgLand;
	/** 横屏云台移动使用 **/
	private ImageView rightImgLand;
	/** 横屏云台移动使用 **/
	private ImageView autoImgLand;
	/** 自动 **/
	private ImageView autoImg;
	/** 变倍大 **/
	private ImageView bbdImg;
	/** 变倍小 **/
	private ImageView bbxImg;
	/** 变焦大 **/
	private ImageView bjdImg;
	/** 变焦小 **/
	private ImageView bjxImg;
	/** 云台速度显示 **/
	private TextView ptzSpeedStrTV;
	/** 云台调速 **/
	private SeekBar ptzSeekBar;
	/** 云台速度值显示 **/
	private TextView ptzSpeedTV;

	private TextView doubleCallVerTV;
	private ImageView closeDoubleCallImg;
	private Button doubleCallBtn;
	private TextView singleCallVerTV;
	private ImageView closeSingleCallImg;
	/** 功能函数名称 **/
	private String[] playFuncNameArray;
	/** 功能函数图标 **/
	private int[] playFuncImgIdArray = { R.drawable.ic_sound_close,
			R.drawable.ic_capture, R.drawable.ic_record, R.drawable.ic_stream,
			R.drawable.ic_call, R.drawable.ic_yt, R.drawable.ic_remote_play,
			R.drawable.ic_dev_set };
	private GridView playFuncGridView;
	private PlayFuncAdapter playFuncAdapter;
	/** 更改分辨率部分 **/
	private LinearLayout streamChangeLL;
	private ImageView closeChangeStreamImg;
	private GridView changeStreamGV;
	private ChangeStreamAdapter changeStreamAdapter;
	private LinearLayout doubleCallLL;
	private LinearLayout singCallLL;
	/** 云台速度值 **/
	private int currentYTSpeed;
	/** 上次点击的窗口索引，当前页 **/
	private int lastClickIndex, currentPageIndex;
	/**
	 * Must be set before freeMe, which calls it without a null check.
	 */
	private AudioManager mAudioManager;
	/** 通道 **/
	private ArrayList<Channel> channelList;
	/** 通道列表 **/
	private ArrayList<Channel> currentPageChannelList;
	/** viewpager适配器 **/
	private MyPagerAdapter myPagerAdapter;
	private MyViewPager playViewPager;
	/** 播放视频背景 **/
	private RelativeLayout playBackGroud;
	private View contractorMainSetLayout;
	/** 覆盖层的1-3层 **/
	private RelativeLayout overlapRL;
	/** 操作窗口界面集合，全局公用 **/
	private ArrayList<View> overLayArrayList;
	/**
	 * freeMe cancels this without a null check.
	 */
	private Vibrator mVibrator;
	/**
	 * freeMe releases this without a null check.
	 */
	private MsgSoundUtil mSoundUtil;
	private Button singleCallBtn;

	/** 播放界面ViewPager条目滑动监听 **/
	ViewPager.OnPageChangeListener playOnPageChangeListener;
	/** 云台调速监听 **/
	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
	View.OnLongClickListener callOnLongClickListener;
	View.OnTouchListener callOnTouchListener;
	View.OnTouchListener moveOnTouchListener;
	View.OnClickListener imageOnClickListener;
	/** 播放条目点击监听 **/
	AdapterView.OnItemClickListener mOnItemClickListener;

	/**
	 * Builds the whole screen. The listener fields passed below are read at the moment of each
	 * call, so they must already be assigned before this runs; a listener assigned later never
	 * reaches the views.
	 */
	@Override
	protected void initUi() {
		// The parent setup runs first, then this layout replaces any content view it set.
		super.initUi();
		setContentView(R.layout.activity_one_key_call_answer);

		titleLayout = findViewById(R.id.title_bar_layout);
		titleDevName = (TextView) findViewById(R.id.title_one_key_call_devicename);
		octErrorTitleArray = getResources().getStringArray(
				R.array.array_oct_error_title);
		octErrorMethodArray = getResources().getStringArray(
				R.array.array_oct_error_method);

		// 1.初始化分辨率选择popview
		initStreamPopWindow();

		// 2.初始化功能函数菜单
		playFuncAdapter = new PlayFuncAdapter(this);
		// Names and icons are paired by position, so entry i of the name array must match entry i
		// of the eight icon ids.
		playFuncAdapter.setData(playFuncNameArray, playFuncImgIdArray);
		playFuncGridView = (GridView) findViewById(R.id.playfunc_gridview);
		contractorMainSetLayout = findViewById(R.id.contractor_main_set_layout);
		playFuncGridView.setAdapter(playFuncAdapter);
		// One item listener serves the function grid, the multi-screen grid and the stream grid,
		// so it has to tell them apart by the AdapterView it receives.
		playFuncGridView.setOnItemClickListener(mOnItemClickListener);

		videoCoverLayout = findViewById(R.id.video_cover_layout);
		ivFullScreen = (ImageView) findViewById(R.id.full_img);
		ivFullScreen.setOnClickListener(this);
		ivPtz = (ImageView) findViewById(R.id.iv_ptz);
		ivPtz.setOnClickListener(this);
		btnLandPtz = (ImageView) findViewById(R.id.btn_land_ptz);
		btnLandPtz.setOnClickListener(this);
		layoutLandPtz = findViewById(R.id.layout_land_ptz);
		rightFuncHorLayout = findViewById(R.id.right_func_hor_layout);
		ivSendAudio = (ImageView) findViewById(R.id.send_audio_iv);
		ivSendAudio.setOnClickListener(this);
		tvSendAudio = (TextView) findViewById(R.id.send_audio_tv);
		ivVideo = (ImageView) findViewById(R.id.video_iv);
		ivVideo.setOnClickListener(this);
		tvVideo = (TextView) findViewById(R.id.video_tv);
		// The video toggle starts from the cover's inflated visibility: selected and "video on"
		// exactly when the cover is GONE.
		ivVideo.setSelected(videoCoverLayout.getVisibility() == View.GONE);
		tvVideo.setText(getString((videoCoverLayout.getVisibility() == View.GONE ? R.string.video_on
				: R.string.video_off)));
		ivSound = (ImageView) findViewById(R.id.sound_iv);
		ivSound.setOnClickListener(this);
		tvSound = (TextView) findViewById(R.id.sound_tv);
		btnLandVideo = (ImageView) findViewById(R.id.btn_land_video);
		btnLandVideo.setOnClickListener(this);
		btnLandVideo.setSelected(videoCoverLayout.getVisibility() == View.GONE);
		btnLandSound = (ImageView) findViewById(R.id.btn_land_sound);
		btnLandSound.setOnClickListener(this);
		btnLandSendAudio = (ImageView) findViewById(R.id.btn_land_send_audio);
		btnLandSendAudio.setOnClickListener(this);

		// 挂断按钮
		findViewById(R.id.call_breakdown).setOnClickListener(this);
		findViewById(R.id.btn_land_call_breakdown).setOnClickListener(this);

		llOnekeyCallingPop = findViewById(R.id.one_key_calling_pop);
		tvOnekeyCallDevName = (TextView) findViewById(R.id.one_key_call_devicename);
		findViewById(R.id.pop_window_reject).setOnClickListener(this);
		findViewById(R.id.pop_window_answer).setOnClickListener(this);
		mCallTimeTv = (TextView) findViewById(R.id.one_key_call_time);

		// 3.初始化多画面设置菜单
		mutiScreenAdapter = new MutiScreenAdapter(this);
		mutiScreenAdapter.setData(multiScreenNameArray, multiScreenImgIdArray);
		multiScreenGridView = (GridView) findViewById(R.id.multiscreen_gridview);
		// Three columns match the three multi-screen icons (4, 9 and 16 windows).
		multiScreenGridView.setNumColumns(3);
		multiScreenGridView.setAdapter(mutiScreenAdapter);
		multiScreenGridView.setOnItemClickListener(mOnItemClickListener);

		// 4.初始化覆盖层菜单
		overlapRL = (RelativeLayout) findViewById(R.id.playfunc_layout);
		ptzLL = (LinearLayout) findViewById(R.id.yt_layout);
		singCallLL = (LinearLayout) findViewById(R.id.singlecall_layout);
		doubleCallLL = (LinearLayout) findViewById(R.id.doublecall_layout);
		streamChangeLL = (LinearLayout) findViewById(R.id.stream_layout);
		overLayArrayList.add(ptzLL);
		overLayArrayList.add(singCallLL);
		overLayArrayList.add(doubleCallLL);
		overLayArrayList.add(streamChangeLL);
		// 初始化播放界面
		playBackGroud = (RelativeLayout) findViewById(R.id.play_relativelayout);
		playViewPager = (MyViewPager) findViewById(R.id.play_viewpager);
		playViewPager.setContext(this);
		myPagerAdapter = new MyPagerAdapter();
		playViewPager.setAdapter(null);
		playVerRL = (RelativeLayout) findViewById(R.id.play_ver_layout);

		View helperView = findViewById(R.id.rlyt_helper);
		// The helper panel is only made visible in debug mode; otherwise it keeps the visibility
		// from the layout.
		if (PlaySettings.getInstance().isDebugMode()) {
			helperView.setVisibility(View.VISIBLE);
		}

		linkStateTV = (TextView) findViewById(R.id.linkstate_textview);
		linkStateTV.setVisibility(View.VISIBLE);
		linkStateTV.setOnClickListener(this);
		shortLinkStateTV = (TextView) findViewById(R.id.shortlink_textview);
		streamChangingTV = (TextView) findViewById(R.id.changingstream_textview);
		devNumTV = (TextView) findViewById(R.id.devnumber_textview);

		// The pager and the cover share the same params, so the cover lies exactly over the video
		// area.
		playViewPager.setLayoutParams(reParamsVer);
		videoCoverLayout.setLayoutParams(reParamsVer);

		playHorRL = (RelativeLayout) findViewById(R.id.play_hor_layout);
		soundHImg = (ImageView) findViewById(R.id.sound_himg);
		captureHImg = (ImageView) findViewById(R.id.capture_himg);
		recordHImg = (ImageView) findViewById(R.id.record_himg);
		callHImg = (ImageView) findViewById(R.id.call_himg);
		callMoveBtn = (Button) findViewById(R.id.call_movebtn);
		// The floating talk button starts hidden and is hidden again in onPause.
		callMoveBtn.setVisibility(View.GONE);
		callMoveBtn.setOnTouchListener(moveOnTouchListener);
		callMoveBtn.setOnLongClickListener(callOnLongClickListener);
		remotePlayHImg = (ImageView) findViewById(R.id.remote_himg);
		ptzHImg = (ImageView) findViewById(R.id.ptz_himg);
		changeStreamHImg = (ImageView) findViewById(R.id.changestream_himg);
		notFullScreenHImg = (ImageView) findViewById(R.id.notfull_himg);
		leftHImg = (ImageView) findViewById(R.id.left_himg);
		rightHImg = (ImageView) findViewById(R.id.right_himg);
		titleH = (TextView) findViewById(R.id.title_htextview);
		// Same view id as overlapRL, so both fields refer to one layout.
		fun_all_layout = (RelativeLayout) findViewById(R.id.playfunc_layout);
		titleH.setText(R.string.video_play);

		// 横屏点击事件
		soundHImg.setOnClickListener(this);
		captureHImg.setOnClickListener(this);
		recordHImg.setOnClickListener(this);
		callHImg.setOnClickListener(this);
		remotePlayHImg.setOnClickListener(this);
		ptzHImg.setOnClickListener(this);
		changeStreamHImg.setOnClickListener(this);
		notFullScreenHImg.setOnClickListener(this);
		leftHImg.setOnClickListener(this);
		rightHImg.setOnClickListener(this);

		// 顶部分辨率
		changeStreamGV = (GridView) findViewById(R.id.changestream_gridview);
		changeStreamAdapter = new ChangeStreamAdapter(this);
		changeStreamGV.setAdapter(changeStreamAdapter);
		changeStreamGV.setOnItemClickListener(mOnItemClickListener);
		closeChangeStreamImg = (ImageView) findViewById(R.id.changestream_close_img);
		closeChangeStreamImg.setOnClickListener(imageOnClickListener);

		// 标题录制按钮
		recordingLayout = (LinearLayout) findViewById(R.id.recording_layout);
		recordingPointImg = (ImageView) findViewById(R.id.recording_img);
		recordingTimeTV = (TextView) findViewById(R.id.recording_textview);

		// 双向对讲
		doubleCallVerTV = (TextView) findViewById(R.id.doublecall_ver_tv);
		closeDoubleCallImg = (ImageView) findViewById(R.id.doublecall_close_img);
		doubleCallBtn = (Button) findViewById(R.id.doublecall_ver_btn);
		closeDoubleCallImg.setOnClickListener(imageOnClickListener);
		doubleCallBtn.setOnClickListener(this);

		singleCallBtn = (Button) findViewById(R.id.singlecall_ver_btn);
		singleCallBtn.setOnTouchListener(callOnTouchListener);
		singleCallBtn.setOnLongClickListener(callOnLongClickListener);
		leftSingleSoundTrack = (ImageView) findViewById(R.id.left_single_soundtrack_img);
		rightSingleSoundTrack = (ImageView) findViewById(R.id.right_single_soundtrack_img);
		leftDoubleSoundTrack = (ImageView) findViewById(R.id.left_double_soundtrack_img);
		rightDoubleSoundTrack = (ImageView) findViewById(R.id.right_double_soundtrack_img);
		singleCallVerTV = (TextView) findViewById(R.id.singlecall_ver_tv);
		closeSingleCallImg = (ImageView) findViewById(R.id.singlecall_close_img);
		closeSingleCallImg.setOnClickListener(imageOnClickListener);

		// --- 云台横屏部分 ---
		upImgLand = (ImageView) findViewById(R.id.up_img_land);
		downImgLand = (ImageView) findViewById(R.id.down_img_land);
		leftImgLand = (ImageView) findViewById(R.id.left_img_land);
		rightImgLand = (ImageView) findViewById(R.id.right_img_land);
		autoImgLand = (ImageView) findViewById(R.id.auto_img_land);
		upImgLand.setOnClickListener(imageOnClickListener);
		downImgLand.setOnClickListener(imageOnClickListener);
		leftImgLand.setOnClickListener(imageOnClickListener);
		rightImgLand.setOnClickListener(imageOnClickListener);
		autoImgLand.setOnClickListener(imageOnClickListener);
		// Each PTZ button gets its own touch listener for press-and-hold, alongside the shared tap
		// listener.
		upImgLand.setOnTouchListener(new PTZLongClickListener());
		downImgLand.setOnTouchListener(new PTZLongClickListener());
		leftImgLand.setOnTouchListener(new PTZLongClickListener());
		rightImgLand.setOnTouchListener(new PTZLongClickListener());
		autoImgLand.setOnTouchListener(new PTZLongClickListener());

		// --- 云台竖屏部分 ---
		upImg = (ImageView) findViewById(R.id.up_img);
		downImg = (ImageView) findViewById(R.id.down_img);
		leftImg = (ImageView) findViewById(R.id.left_img);
		rightImg = (ImageView) findViewById(R.id.right_img);
		closePtzImg = (ImageView) findViewById(R.id.ptz_close_img);
		autoImg = (ImageView) findViewById(R.id.auto_img);
		bbdImg = (ImageView) findViewById(R.id.bbd_img);
		bbxImg = (ImageView) findViewById(R.id.bbx_img);
		bjdImg = (ImageView) findViewById(R.id.bjd_img);
		bjxImg = (ImageView) findViewById(R.id.bjx_img);
		ptzSpeedStrTV = (TextView) findViewById(R.id.ptz_speed_tv);
		ptzSeekBar = (SeekBar) findViewById(R.id.ptz_seekbar);
		ptzSpeedTV = (TextView) findViewById(R.id.ptz_speed);
		ptzSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		// Speed range is 0 to 254; the default set at the end of this method is 120.
		ptzSeekBar.setMax(254);

		upImg.setOnClickListener(imageOnClickListener);
		downImg.setOnClickListener(imageOnClickListener);
		leftImg.setOnClickListener(imageOnClickListener);
		rightImg.setOnClickListener(imageOnClickListener);
		closePtzImg.setOnClickListener(imageOnClickListener);
		autoImg.setOnClickListener(imageOnClickListener);
		bbdImg.setOnClickListener(imageOnClickListener);
		bbxImg.setOnClickListener(imageOnClickListener);
		bjdImg.setOnClickListener(imageOnClickListener);
		bjxImg.setOnClickListener(imageOnClickListener);
		upImg.setOnTouchListener(new PTZLongClickListener());
		downImg.setOnTouchListener(new PTZLongClickListener());
		leftImg.setOnTouchListener(new PTZLongClickListener());
		rightImg.setOnTouchListener(new PTZLongClickListener());
		autoImg.setOnTouchListener(new PTZLongClickListener());
		bbdImg.setOnTouchListener(new PTZLongClickListener());
		bbxImg.setOnTouchListener(new PTZLongClickListener());
		bjdImg.setOnTouchListener(new PTZLongClickListener());
		bjxImg.setOnTouchListener(new PTZLongClickListener());

		// CURRENT_SCREEN_COUNT is static, so a layout chosen in an earlier instance of this screen
		// is kept for the process lifetime.
		changeWindow(CURRENT_SCREEN_COUNT);

		// A negative index means no window is selected, so the device number bar is left
		// unchanged.
		if (lastClickIndex >= 0) {
			setDevNumTVInfo(lastClickIndex);
		}

		currentPageChannelList = manager.getValidChannelList(currentPageIndex);
		playViewPager.setLongClickable(true);
		playViewPager.setOnPageChangeListener(playOnPageChangeListener);
		// Default PTZ speed, inside the 0 to 254 seek bar range.
		currentYTSpeed = 120;
		// Kept for freeMe, which unmutes the microphone through it.
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Converts dp to pixels rounded to the nearest pixel. For example, 15 dp at density 1.5 gives
	 * 22.5 + 0.5 = 23.0, so 23 px.
	 */
	@Override
	int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onBackPressed() {
		// System back goes through the same exit path as the on-screen back.
		backMethod();
	}

	/**
	 * Microphone mute is a system-wide setting, so it is cleared here or it would stay muted after
	 * leaving. mVibrator and mSoundUtil are used without null checks and must be set by the time
	 * this runs.
	 */
	@Override
	protected void freeMe() {
		manager.destroy();
		mAudioManager.setMicrophoneMute(false);
		EventBus.getDefault().unregister(this);
		mVibrator.cancel();
		mSoundUtil.release();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// The capture popup is rebuilt for the new orientation, so its share buttons are new views
		// and need their click listeners again.
		dismissCaptureWindow();
		initCapturePopuptWindow();
		shareCaptureImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);
		// Stored before the parent handles the change.
		playConfiguration = config;
		// Only the single-window layout is resized to its original size.
		if (CURRENT_SCREEN_COUNT == 1) {
			changeOriginSize();
		}
		super.onConfigurationChanged(config);
		// Message 4365 is handled 300 ms later, after the parent has applied the new
		// configuration.
		handler.sendEmptyMessageDelayed(4365, 300);
	}

	@Override
	protected void onPause() {
		// Running functions are stopped before the windows are paused, and the floating talk
		// button and multi-screen menu are hidden so they do not reappear on return.
		stopAllFunc();
		callMoveBtn.setVisibility(View.GONE);
		multiScreenGridView.setVisibility(View.GONE);
		manager.pauseAll();
		closeAccountDialog();
		super.onPause();
	}

	@Override
	protected void onResume() {
		MyLog.e("OneKeyCallAnswerVideoActivity", "onResume-finishing=" + finishing);
		// Skipped while exiting so a closing screen does not reconnect.
		if (!finishing) {
			if (CURRENT_SCREEN_COUNT == 1) {
				// In single-window mode the selected window shows the resuming state and is
				// switched to stream 2.
				changeLinkState(lastClickIndex, R.string.resuming3, 1, 0);
				resetStream(2);
				// Keeps the channel's recorded stream index equal to the stream just requested.
				channelList.get(currentPageIndex).setStreamIndex(2);
			}
			// Message 4629 is sent 1500 ms later in every layout, not only single-window.
			handler.sendEmptyMessageDelayed(4629, 1500);
		}
		super.onResume();
	}

}
