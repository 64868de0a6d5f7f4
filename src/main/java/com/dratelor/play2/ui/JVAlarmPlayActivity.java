/*
 * Plays a recorded alarm clip from a remote device and lets the user pause, seek, mute, capture,
 * download, zoom and rotate it. initSettings reads the channel and clip extras, closes the live
 * stream and enables remote playback; freeMe reopens the live stream. Playback first starts when
 * the surface is created. From then on, native callbacks come in through onNotify, are posted to
 * the handler, and are dispatched by onHandler. onHandler updates the connection, progress and
 * download fields that the click handlers and lifecycle methods read. Pinch and drag gestures move
 * a viewport rectangle kept in channel, which is pushed to FunctionUtil.setViewPort.
 */
package com.dratelor.play2.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.Jni;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.GifView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.Channel;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class JVAlarmPlayActivity extends PlayActivity {

	private static final String TAG = "JVAlarmPlayActivity";
	/**
	 * Every FunctionUtil, PlayBackUtil and Jni call here is keyed by this index; callbacks whose
	 * arg1 differs from it are ignored for connection changes.
	 */
	private int indexOfChannel;
	private int channelOfChannel;
	private String title;
	/**
	 * Clip descriptor from the intent; it is passed as-is both to playByFilePath for playback and
	 * to octOpenDownload for downloading.
	 */
	private String acBuffStr;
	private String alarmTime; // 报警时间
	private RelativeLayout playLayout; // 播放区域
	private SurfaceView playSurface;
	/**
	 * Holds the last viewport rectangle (left, bottom, width, height). The gesture handler starts
	 * from it and writes back to it, so every setViewPort call site also updates it.
	 */
	private Channel channel = new Channel();

	/**
	 * connected, connecting and isPaused are set by changeLinkState, the play callbacks and the
	 * pause/resume methods; the click handlers check them before acting.
	 */
	private boolean connected = false;
	private boolean connecting = false;
	private GifView loadingGifView; // 正在加载区域动画
	private TextView linkStateTV; // 状态提示外层
	private ImageView playCenterIV; // 播放按钮
	private TopBarLayout mTopBarView;
	private int currentProgress = 0;
	private int totalProgress;
	private SeekBar progressBarVer, progressBarHor; // 竖屏、横屏进度条

	private TextView currentTimeVerTV, currentTimeHorTV, totalTimeVerTV,
			totalTimeHorTV, title1HTV, title2HTV; // 时间与标题文案
	private ImageView soundImg, captureImg, playImg, downloadImg, fullImg,
			backHImg, playHImg, soundHImg, captureHImg, downloadHImg,
			downloadBgImg, downloadBgHImg; // 竖屏、横屏控制按钮
	private RelativeLayout playHorRL; // 横屏底部控制层

	private SurfaceHolder holder;

	/**
	 * Pause state captured in onPause, so surfaceCreated can tell a user pause from the pause that
	 * onPause forces.
	 */
	private boolean isPausedBeforeOnPause = false;
	private boolean isPaused = false; // 是否已暂停

	/**
	 * Both sizes are zeroed whenever a download starts, ends, fails or is cancelled.
	 */
	private int hasDownLoadSize = 0;// 已下载文件大小
	private int downLoadFileSize = 0;// 下载文件总大小
	private boolean downloading = false;// 是否正在下载
	private boolean downloaded = false;// 是否下载完毕

	private String downFileFullName = "";

	/**
	 * Set when the device answers that the service is occupied. It makes later download progress,
	 * end and failure callbacks be ignored until a new download is started.
	 */
	private boolean deviceIsBusy = false;// 设备是否正忙，无法下载

	/**
	 * Lets the next download-end callback (4084) be treated as a cancel, not a success, so no
	 * success toast is shown.
	 */
	private boolean manualCancelDownload = false;// 是否手动取消下载

	/**
	 * Runs before the UI exists, so it only reads extras. With no intent the index and channel
	 * stay 0. The live stream is closed before remote play is enabled, so only the playback path
	 * receives this channel's data.
	 */
	protected void initSettings() {
		Intent intent = getIntent();
		if (intent != null) {
			indexOfChannel = intent.getIntExtra("indexOfChannel", 0);
			channelOfChannel = intent.getIntExtra("channelOfChannel", 0);
			title = intent.getStringExtra("title");
			acBuffStr = intent.getStringExtra("acBuffStr");
			alarmTime = intent.getStringExtra("alarmTime");
		}
		// 关闭实时视频播放[释放实时播放handler]
		ConnectUtil.octCloseStream(indexOfChannel);
		// 启动远程回放[申请回调播放handler]
		PlayBackUtil.enableRemotePlay(indexOfChannel, true);
	}

	/**
	 * Builds the portrait (fixed 280dp height, 50dp top margin) and landscape (height by width)
	 * layout params, wires every control to this activity's onClick, and registers the surface
	 * callback that starts or resumes playback.
	 */
	@Override
	protected void initUi() {
		super.initUi();
		setContentView(R.layout.activity_alarm_play);
		reParamsVer = new RelativeLayout.LayoutParams(mScreenWidth,
				getResources().getDimensionPixelSize(R.dimen.width_280));
		reParamsVerMargin50 = new RelativeLayout.LayoutParams(mScreenWidth,
				getResources().getDimensionPixelSize(R.dimen.width_280));
		reParamsHor = new RelativeLayout.LayoutParams(mScreenHeight, mScreenWidth);
		reParamsVerMargin50.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		reParamsVerMargin50.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin_50), 0, 0);
		mTopBarView = getTopBarView();
		mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, "", this);
		mTopBarView.setTopBarBackgroundResource(R.color.line_function_grid);
		mTopBarView.showContentRlyt2(true);
		mTopBarView.setTitleColor(Color.BLACK);

		playLayout = (RelativeLayout) findViewById(R.id.play_layout);
		playSurface = (SurfaceView) findViewById(R.id.playsurface);
		playSurface.setOnClickListener(this);

		playLayout.setLayoutParams(reParamsVerMargin50);
		playSurface.setLayoutParams(reParamsVer);
		// Touches go to the gesture dispatcher, whose callback pans, zooms or toggles the
		// landscape controls.
		playSurface.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return dispatcher.motion(event);
			}
		});

		loadingGifView = (GifView) findViewById(R.id.loading_gifview);
		linkStateTV = (TextView) findViewById(R.id.linkstate);
		linkStateTV.setVisibility(View.VISIBLE);
		playCenterIV = (ImageView) findViewById(R.id.play_imageview);
		playCenterIV.setImageResource(R.drawable.selector_remote_play_pause);
		playCenterIV.setOnClickListener(this);

		loadingGifView.setVisibility(View.VISIBLE);
		progressBarVer = (SeekBar) findViewById(R.id.playback_seekback_ver);
		progressBarHor = (SeekBar) findViewById(R.id.playback_seekback_hor);
		progressBarVer.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		progressBarHor.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		currentTimeVerTV = (TextView) findViewById(R.id.current_pos_ver_textview);
		totalTimeVerTV = (TextView) findViewById(R.id.total_ver_textview);

		soundImg = (ImageView) findViewById(R.id.sound_img);
		captureImg = (ImageView) findViewById(R.id.capture_img);
		playImg = (ImageView) findViewById(R.id.play_img);
		downloadImg = (ImageView) findViewById(R.id.download_img);
		downloadBgImg = (ImageView) findViewById(R.id.download_bg_ver_img);
		fullImg = (ImageView) findViewById(R.id.full_img);

		soundImg.setOnClickListener(this);
		captureImg.setOnClickListener(this);
		playImg.setOnClickListener(this);
		downloadImg.setOnClickListener(this);
		fullImg.setOnClickListener(this);

		setAnchorView(playLayout,
				getResources().getDimensionPixelSize(R.dimen.width_280));

		shareCaptureImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);

		title1HTV = (TextView) findViewById(R.id.title_htextview1);
		title2HTV = (TextView) findViewById(R.id.title_htextview2);
		// A title like "Home-Cam1" puts "Home" and "Cam1" in the two landscape labels and "Cam1"
		// in the top bar. Anything after a second dash is dropped.
		if (title != null && !title.equalsIgnoreCase("") && title.contains("-")) {
			String[] titleSplit = title.split("-");
			title1HTV.setText(titleSplit[0]);
			title2HTV.setText(titleSplit[1]);
			mTopBarView.setTitle(titleSplit[1]);
		} else {
			mTopBarView.setTitle(title);
		}
		playHorRL = (RelativeLayout) findViewById(R.id.alarm_hor_layout);
		backHImg = (ImageView) findViewById(R.id.left_himg);
		playHImg = (ImageView) findViewById(R.id.play_himg);
		soundHImg = (ImageView) findViewById(R.id.sound_himg);
		captureHImg = (ImageView) findViewById(R.id.capture_himg);
		downloadHImg = (ImageView) findViewById(R.id.download_himg);
		downloadBgHImg = (ImageView) findViewById(R.id.download_bg_hor_img);

		backHImg.setOnClickListener(this);
		playHImg.setOnClickListener(this);
		soundHImg.setOnClickListener(this);
		captureHImg.setOnClickListener(this);
		downloadHImg.setOnClickListener(this);

		playHImg.setImageResource(R.drawable.selector_alarm_pause);
		currentTimeHorTV = (TextView) findViewById(R.id.current_pos_hor_textview);
		totalTimeHorTV = (TextView) findViewById(R.id.total_hor_textview);

		holder = playSurface.getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
					int height) {

			}

			// Rendering to the surface is paused while it is gone, so the native side never draws
			// to a dead surface.
			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				FunctionUtil.pauseSurface(indexOfChannel);
			}

			// Three cases. First, if connected and paused: the user had paused before onPause, so
			// the paused UI is kept; otherwise only onPause had paused, so playback resumes.
			// Second, if connected and playing, only the surface is reattached. Third, if not
			// connected, the surface is attached and playback starts. This third case is how the
			// clip first begins.
			public void surfaceCreated(SurfaceHolder holder) {
				if (connected && isPaused) {
					if (isPausedBeforeOnPause) {
						isPaused = true;
						showPausePlayState();
					} else {
						goonPlay();
					}
				} else if (connected) {
					FunctionUtil.resumeSurface(indexOfChannel,
							holder.getSurface());
				} else {
					FunctionUtil.resumeSurface(indexOfChannel,
							holder.getSurface());
					playByAcBufferStr(acBuffStr, alarmTime);
				}
			}
		});

		// A zero offset means the video starts unpanned. Width and height are filled in once the
		// total-length callback arrives.
		channel.setLastPortLeft(0);
		channel.setLastPortBottom(0);
	}

	/**
	 * Maps a link state to flags and overlay visibility: 1 connecting with spinner, 2 connected
	 * with all overlays hidden, 3 disconnected with the center play button shown and the pause
	 * flag cleared, 8 idle with a message but no spinner. A stringId of 0 or less only hides the
	 * text in state 3; other states pass it straight to setText. Unknown states change nothing.
	 */
	public void changeLinkState(int linkState, int stringId) {
		switch (linkState) {
		case 1: {// 连接中
			connected = false;
			connecting = true;

			playCenterIV.setVisibility(View.GONE);
			linkStateTV.setVisibility(View.VISIBLE);
			linkStateTV.setText(stringId);

			loadingGifView.setVisibility(View.VISIBLE);
			progressBarHor.setProgress(0);
			progressBarVer.setProgress(0);
		}
			break;

		case 2: {// 已连接
			connected = true;
			connecting = false;

			playCenterIV.setVisibility(View.GONE);
			linkStateTV.setVisibility(View.GONE);

			loadingGifView.setVisibility(View.GONE);
		}
			break;

		case 3: {// 断开
			isPaused = false;
			connected = false;
			connecting = false;
			playCenterIV.setVisibility(View.VISIBLE);
			if (stringId > 0) {
				linkStateTV.setText(stringId);
				linkStateTV.setVisibility(View.VISIBLE);
			} else
				linkStateTV.setVisibility(View.GONE);

			loadingGifView.setVisibility(View.GONE);
			progressBarHor.setProgress(0);
			progressBarVer.setProgress(0);
		}
			break;

		case 8: {
			connected = false;
			connecting = false;

			playCenterIV.setVisibility(View.GONE);
			linkStateTV.setVisibility(View.VISIBLE);
			linkStateTV.setText(stringId);

			loadingGifView.setVisibility(View.GONE);
			progressBarHor.setProgress(0);
			progressBarVer.setProgress(0);
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Runs on the handler's thread after onNotify has posted the native callback, so views can be
	 * touched here directly.
	 */
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		switch (what) {

		case 2:
			updateRecordCount(arg1);
			break;

		// Only callbacks for this channel count. The arg2 codes -3, 25, 1, 2, 100 and 101 are
		// ignored. Any other code stops audio, disconnects and finishes the activity, returning
		// the code as "errorCode" in the result. Code 50 also shows a timeout toast.
		case JVOctConst.WHAT_CALL_CONNECT_CHANGE: {// 连接状态
			if (arg1 == indexOfChannel && arg2 != -3 && arg2 != 25
					&& arg2 != 1 && arg2 != 2 && arg2 != 100
					&& arg2 != 101) {
				stopAllFunc();
				if (50 == arg2) {
					ToastUtil.show(this, R.string.out_of_time);
				}
				FunctionUtil.disconnect(indexOfChannel);
				changeLinkState(3, R.string.abnormal_closed);
				Intent intent = new Intent();
				intent.putExtra("errorCode", arg2);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
			break;

		case JVOctConst.WHAT_OCT_DOWN_STREAM_BACK: {// 下载回调
			// A busy reply puts the download buttons back and sets deviceIsBusy so the other
			// download callbacks are skipped. The callback is logged whatever the code is.
			if (arg2 == JVOctConst.OCT_ERRORCODE_EX_SERV_OCCUPIED) {
				deviceIsBusy = true;
				downloading = false;
				downloadImg.setVisibility(View.VISIBLE);
				downloadHImg.setVisibility(View.VISIBLE);
				downloadBgImg.setVisibility(View.GONE);
				downloadBgHImg.setVisibility(View.GONE);
				hasDownLoadSize = 0;
				downLoadFileSize = 0;
				ToastUtil.show(this, R.string.recording_file_not_download);
			}
			if (obj != null) {
				MyLog.e(TAG, "OCT_DOWN_STREAM_BACK:what=" + what + ";arg1=" + arg1
						+ ";arg2=" + arg2 + ";obj=" + obj.toString());
			} else {
				MyLog.e(TAG, "OCT_DOWN_STREAM_BACK:what=" + what + ";arg1=" + arg1
						+ ";arg2=" + arg2);
			}
		}
			break;

		// Posted by the download button. The file goes to a per-day folder under
		// DOWNLOAD_VIDEO_PATH, named by the current time, for example .../2024-05-01/14-03-22.mp4
		// (an illustrative date). downloading is set right away while the native open runs on a
		// worker thread.
		case SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE: {// 开始下载
			if (hasSDCard(0, true)) {
				downloadImg.setVisibility(View.GONE);
				downloadHImg.setVisibility(View.GONE);
				downloadBgImg.setVisibility(View.VISIBLE);
				downloadBgHImg.setVisibility(View.VISIBLE);
				hasDownLoadSize = 0;
				downLoadFileSize = 0;
				String fileDayPath = SelfConsts.DOWNLOAD_VIDEO_PATH + DateUtils.getCurrentDate("yyyy-MM-dd") + File.separator;
				String fileName = DateFormat.format("HH-mm-ss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
				downFileFullName = fileDayPath + fileName;
				SuperFileUtils.createDirectory(fileDayPath);
				deviceIsBusy = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Jni.setDownloadFileName(indexOfChannel, downFileFullName);
						PlayBackUtil.octOpenDownload(indexOfChannel, acBuffStr, 0);
					}
				}).start();
				downloading = true;
			}
		}
			break;

		case SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT:
			dismissCaptureWindow();
			break;

		case SelfConsts.WHAT_REMOTE_BACK:
			dismissDialog();
			finish();
			break;

		case JVOctConst.WHAT_CALL_DOWNLOAD: {// 下载文件大小
			// arg1 is the downloaded amount and arg2 the total, in bytes. The total is turned into
			// whole megabytes for the storage check; for example 52,428,800 gives 50. Integer
			// division rounds down, so anything under 1 MB checks as 0.
			if (!deviceIsBusy) {
				// 记录下载大小
				hasDownLoadSize = arg1;
				downLoadFileSize = arg2;

				int total = arg2 / 1024 / 1024;
				if (!hasSDCard(total, true)) {
					dismissDialog();
					// 提示sd卡容量不足
					ToastUtil.show(this, R.string.sdcard_notenough);
					downloading = false;
					// Not enough storage cancels the transfer and resets the same UI and counters
					// as a failed download.
					PlayBackUtil.cancelDownloadFile(indexOfChannel,
							3);
					downloadImg.setVisibility(View.VISIBLE);
					downloadHImg.setVisibility(View.VISIBLE);
					downloadBgImg.setVisibility(View.GONE);
					downloadBgHImg.setVisibility(View.GONE);
					hasDownLoadSize = 0;
					downLoadFileSize = 0;
				}
			}
		}
			break;

		case JVOctConst.WHAT_CALL_PLAY_DATA: {// 播放状态
			switch (arg2) {
			case 1:
			case 2:
			// The callback text is stripped of colons and parsed as an integer. It is treated as
			// milliseconds: divided by 1000 for the time labels, and used unscaled as the seek bar
			// position, which matches the millisecond max set in case 8. A text that does not
			// parse is caught and logged, and the UI keeps its old values.
			case 3: {// 播放进度
				if (obj != null) {
					try {
						Log.i("报警视频 ","播放进度："+ obj.toString());
						String str = obj.toString().replaceAll(":","");
						Log.i("报警视频 ","播放进度01："+ str);
						currentProgress = Integer.parseInt(str);
						Log.i("报警视频 ","播放进度秒数："+ currentProgress);

						currentTimeVerTV
								.setText("" + getTimeBySeconds(currentProgress / 1000));
						currentTimeHorTV
								.setText("" + getTimeBySeconds(currentProgress / 1000));//格式化
						progressBarVer.setProgress(currentProgress);
						progressBarHor.setProgress(currentProgress);
						MyLog.e(TAG, "currentProgress=" + currentProgress);
					} catch (Exception e) {
						e.printStackTrace();
						Log.i("报警视频 ","播放进度异常："+ e.toString());
					}
				}
				break;
			}
			// Marks the link connected. Takes the clip length in milliseconds from "total" as the
			// seek bar max. Resets the viewport to fill the play area in the current orientation:
			// full screen when landscape (orientation value 2), otherwise full width by the 280dp
			// height.
			case 8: {// 开始播放，获取总时长
				changeLinkState(2, R.string.connecting1);
				try {
					JSONObject json = (JSONObject) obj;
					if (json != null) {
						totalProgress = json.getInteger("total");

						totalTimeVerTV.setText("" + getTimeBySeconds(totalProgress / 1000));
						totalTimeHorTV.setText("" + getTimeBySeconds(totalProgress / 1000));//格式化

						MyLog.e(TAG, "totalProgress=" + totalProgress);
						progressBarVer.setMax(totalProgress);
						progressBarHor.setMax(totalProgress);

						channel.setLastPortLeft(0);
						channel.setLastPortBottom(0);
						int viewPortWidth, viewPortHeight;
						if (2 == playConfiguration.orientation) {
							// 当前是横屏
							viewPortWidth = mScreenHeight;
							viewPortHeight = mScreenWidth;
						} else {
							// 当前是竖屏
							viewPortWidth = mScreenWidth;
							viewPortHeight = getResources().getDimensionPixelSize(R.dimen.width_280);
						}
						channel.setLastPortWidth(viewPortWidth);
						channel.setLastPortHeight(viewPortHeight);
						FunctionUtil.setViewPort(indexOfChannel, 0, 0, viewPortWidth, viewPortHeight);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// The end of the clip leaves the activity open but drops the connected flags and
			// disables the seek bars. The center button shows a play icon, and its click restarts
			// through playByAcBufferStr, which turns the seek bars back on.
			case JVOctConst.ARG2_REMOTE_PLAY_OVER:// 播放结束
			{
				stopAllFunc();

				ToastUtil.show(this, R.string.play_over);
				MyLog.e(TAG, "PlayEnd_PLAY_OVER");
				playCenterIV.setVisibility(View.VISIBLE);
				playCenterIV.setImageResource(R.drawable.selector_remote_play);
				currentProgress = 0;
				progressBarVer.setProgress(0);
				progressBarHor.setProgress(currentProgress);

				//修改按钮状态
				connected = false;
				connecting = false;
				isPaused = false;
				progressBarVer.setEnabled(false);
				progressBarHor.setEnabled(false);
				playImg.setImageResource(R.drawable.selector_alarm_play);
				playHImg.setImageResource(R.drawable.selector_alarm_play);

				currentTimeVerTV.setText("" + getTimeBySeconds(currentProgress / 1000));
				currentTimeHorTV.setText("" + getTimeBySeconds(currentProgress / 1000));//格式化

				break;
				}
			case JVOctConst.ARG2_REMOTE_PLAY_ERROR:// 播放失败
			{
				stopAllFunc();
				MyLog.e(TAG, "PlayEnd_PLAY_ERROR");
				changeLinkState(3,
						R.string.play_failed);
				ToastUtil.show(this, R.string.play_failed);
				// Closes one second after the failure toast so it can be read. backMethod(false)
				// skips the landscape check but still asks for confirmation if a download is
				// running.
				SimpleTask.postDelay(new SimpleTask() {

					@Override
					public void onFinish(boolean isSuccess) {
						backMethod(false);
					}

					@Override
					public void doInBackground() {

					}
				}, 1000);
				break;
				}
			case JVOctConst.ARG2_REMOTE_PLAY_TIMEOUT:// 播放超时
			{
				stopAllFunc();
				MyLog.e(TAG, "PlayEnd_PLAY_TIMEOUT");
				ToastUtil.show(this, R.string.play_timeout);
				backMethod(false);
			}
			break;
			}

		}
			break;
		// A manual cancel clears the flag without a toast. Otherwise downloaded becomes true,
		// which makes later download clicks only show the already-downloaded toast.
		case 4084: {// 下载结束
			if (!deviceIsBusy) {
				if (manualCancelDownload) {
					downloading = false;
					downloaded = false;
					manualCancelDownload = false;
					hasDownLoadSize = 0;
					downLoadFileSize = 0;
				} else {
					// 文件下载完毕
					downloading = false;
					downloaded = true;
					ToastUtil.show(this, R.string.video_download_success);
					hasDownLoadSize = 0;
					downLoadFileSize = 0;
				}
			}
		}
			break;
		case 4085: {// 下载失败
			if (!deviceIsBusy) {
				downloading = false;
				downloadImg.setVisibility(View.VISIBLE);
				downloadHImg.setVisibility(View.VISIBLE);
				downloadBgImg.setVisibility(View.GONE);
				downloadBgHImg.setVisibility(View.GONE);
				hasDownLoadSize = 0;
				downLoadFileSize = 0;
				ToastUtil.show(this, R.string.video_download_failed);
			}
		}
			break;
		}

	}

	/**
	 * Native callbacks can arrive off the main thread; posting them to the handler moves all view
	 * work into onHandler.
	 */
	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}

	public void onBackPressed() {
		backMethod(true);
	}

	/**
	 * A manual back in landscape only rotates to portrait. Otherwise a running download needs
	 * confirmation before backAndFinish cancels it; with no download the activity closes at once.
	 */
	private void backMethod(boolean isManual) {
		if (isManual && 2 == playConfiguration.orientation) {
			changeOrientation();
			return;
		} else {
			if (downloading) {
				CustomDialog dialog = new CustomDialog.Builder(this)
						.setTitle(R.string.tips)
						.setMessage(getString(R.string.dev_update_downloading_cancel) + "?")
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton(R.string.sure,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();
										backAndFinish();
									}
								}).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.show();
			} else {
				backAndFinish();
			}
		}
	}

	/**
	 * Audio and the download are stopped on the calling thread. Disabling remote play and
	 * disconnecting run on a worker thread; then dismissing and finishing are posted back to the
	 * UI thread.
	 */
	public void backAndFinish() {
		stopAllFunc();
		cancelDownload();
		new Thread() {
			@Override
			public void run() {
				try {
					connected = false;
					connecting = false;

					// 远程回放[屏蔽回调播放handler]
					PlayBackUtil
							.enableRemotePlay(indexOfChannel, false);
					PlayBackUtil.disConnectPlayBack(indexOfChannel,
							3);
					JVAlarmPlayActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissDialog();
							JVAlarmPlayActivity.this.finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Undoes initSettings by reopening the live stream for this channel index and channel number.
	 */
	@Override
	protected void freeMe() {

		// 启动实时视频播放[申请实时播放handler]
		ConnectUtil.octOpenStream(indexOfChannel, channelOfChannel, null);

	}

	@Override
	protected void saveSettings() {

	}

	/**
	 * Only releases audio, and only while connected, so both sound icons go back to the off state
	 * together.
	 */
	private void stopAllFunc() {
		if (connected) {
			if (isPlayingAudio) {
				FunctionUtil.closeSound(indexOfChannel);
				isPlayingAudio = false;
				soundImg.setImageResource(R.drawable.selector_alarm_ver_sound_off);
				soundHImg.setImageResource(R.drawable.selector_alarm_hor_sound_off);
			}
		}
	}

	/**
	 * The surface is reattached before the device is told to continue, so resumed frames have
	 * somewhere to draw.
	 */
	public void goonPlay() {
		FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
		PlayBackUtil.goonRemotePlay(indexOfChannel, 1,
				3);
		isPaused = false;
		showPausePlayState();
	}

	/**
	 * The order is the reverse of goonPlay: rendering stops first, then the device is told to
	 * pause. Both icons are updated through showPausePlayState.
	 */
	public void pausePlay() {
		FunctionUtil.pauseSurface(indexOfChannel);
		PlayBackUtil.pauseRemotePlay(indexOfChannel,
				3);
		isPaused = true;
		showPausePlayState();
	}

	/**
	 * In the playing state the center button is also hidden and set to its pause icon. The paused
	 * state leaves it as it is.
	 */
	public void showPausePlayState() {
		if (isPaused) {
			playImg.setImageResource(R.drawable.selector_alarm_play);
			playHImg.setImageResource(R.drawable.selector_alarm_play);
		} else {
			playImg.setImageResource(R.drawable.selector_alarm_pause);
			playCenterIV.setImageResource(R.drawable.selector_remote_play_pause);
			playHImg.setImageResource(R.drawable.selector_alarm_pause);
			playCenterIV.setVisibility(View.GONE);
		}
	}

	/**
	 * 取消下载文件
	 */
	public void cancelDownload() {
		// Nothing happens unless a download is running. manualCancelDownload marks the next finish
		// callback as a cancel rather than a completion.
		MyLog.e("PlayUtil", "Cancel Download-deleteFile="
				+ downFileFullName + ";downloading="
				+ downloading);
		// Nothing happens unless a download is running. manualCancelDownload marks the next finish
		// callback as a cancel rather than a completion.
		if (downloading) {
			downloading = false;
			File deleteFile = new File(downFileFullName);
			MyLog.e("JVAlarmPlayActivity", "Cancel Download-deleteFile="
					+ downFileFullName);
			PlayBackUtil.cancelDownloadFile(indexOfChannel,
					3);
			if (deleteFile.exists()) {
				// The partly written file is removed after the native cancel, so a cancelled
				// download leaves no truncated clip behind.
				deleteFile.delete();
			}
			manualCancelDownload = true;
			hasDownLoadSize = 0;
			downLoadFileSize = 0;

			downloadImg.setVisibility(View.VISIBLE);
			downloadHImg.setVisibility(View.VISIBLE);
			downloadBgImg.setVisibility(View.GONE);
			downloadBgHImg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The capture popup's text view tag holds the path of the last capture or recording. It is
		// shared through a FileProvider URI under "<package>.fileprovider". The MIME type is set
		// only for .jpg and .mp4.
		if (id == R.id.share_img) {
			String path = shareCaptureTV.getTag().toString();
			Uri shareUri = FileProvider.getUriForFile(JVAlarmPlayActivity.this, getPackageName() + ".fileprovider", new File(path));
			Intent share_intent = new Intent();
			share_intent.setAction(Intent.ACTION_SEND);// 设置分享行为
			share_intent.putExtra(Intent.EXTRA_STREAM, shareUri);// 添加分享内容
			if (path.endsWith(".jpg")) {
				share_intent.setType("image/*");// 设置分享内容的类型
			} else if (path.endsWith(".mp4")) {
				share_intent.setType("video/*");
			}
			dismissCaptureWindow();
			share_intent = Intent.createChooser(share_intent,
					getResources().getString(R.string.share));
			startActivity(share_intent);
		} else if (id == R.id.share_capture_img) {
			String path = shareCaptureTV.getTag().toString();
			if (path == null || "".equalsIgnoreCase(path)) {
				MyLog.e(TAG, "showPhoto-url=null");
			} else {
				dismissCaptureWindow();
				if (path.endsWith(".jpg")) {
					Intent intent = new Intent();
					intent.setClass(JVAlarmPlayActivity.this,
							JVBigImageActivity.class);
					intent.putExtra("filePath", path);
					startActivity(intent);
				} else if (path.endsWith(".mp4")) {
					SuperCommonUtils.tryPlayVideo(JVAlarmPlayActivity.this,
							path);
				}
			}
		} else if (id == R.id.left_himg) {
			changeOrientation();
		} else if (id == R.id.left_btn) {
			backMethod(true);
		} else if (id == R.id.download_img || id == R.id.download_himg) {
			if (!connected) {
				ToastUtil.show(JVAlarmPlayActivity.this,
						R.string.wait_connect);
			} else if (downloaded) {
				ToastUtil.show(JVAlarmPlayActivity.this,
						R.string.dev_update_downloaded);
			} else {
				handler.sendEmptyMessage(SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE);
			}
		} else if (id == R.id.sound_himg || id == R.id.sound_img) {
			if (!connected) {
				ToastUtil.show(JVAlarmPlayActivity.this,
						R.string.wait_connect);
			} else if (isPaused) {
				ToastUtil.show(JVAlarmPlayActivity.this,
						R.string.wait_restart);
			} else {
				// sound toggles audio for the channel and returns the new state, which picks the
				// icons for both orientations.
				if (sound(indexOfChannel)) {
					soundImg.setImageResource(R.drawable.selector_alarm_ver_sound_open);
					soundHImg.setImageResource(R.drawable.selector_alarm_hor_sound_open);
				} else {
					soundImg.setImageResource(R.drawable.selector_alarm_ver_sound_off);
					soundHImg.setImageResource(R.drawable.selector_alarm_hor_sound_off);
				}
			}
		} else if (id == R.id.capture_himg || id == R.id.capture_img) {
			if (!connected) {
				ToastUtil.show(JVAlarmPlayActivity.this,
						R.string.wait_connect);
			} else if (isPaused) {
				ToastUtil.show(JVAlarmPlayActivity.this,
						R.string.wait_restart);
			} else {
				capture(indexOfChannel);
			}
		} else if (id == R.id.play_himg || id == R.id.play_img) {
			if (connected) {
				if (isPaused) {
					goonPlay();
				} else {
					pausePlay();
				}
			}
		} else if (id == R.id.play_imageview) {
			MyLog.e(TAG, "play-2");
			playImg.setImageResource(R.drawable.selector_alarm_pause);
			playHImg.setImageResource(R.drawable.selector_alarm_pause);
			FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
			playByAcBufferStr(acBuffStr, alarmTime);
		} else if (id == R.id.notfull_himg || id == R.id.full_img) {
			changeOrientation();
		} else if (id == R.id.playsurface) {
			if (2 == playConfiguration.orientation) {
				if (playHorRL.getVisibility() == View.VISIBLE) {
					playHorRL.setVisibility(View.GONE);
				} else {
					playHorRL.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The field is replaced before the parent runs, so anything reading playConfiguration during
	 * the parent's handling sees the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration _newConfig) {
		playConfiguration = _newConfig;
		super.onConfigurationChanged(playConfiguration);
	}

	/**
	 * 复原播放区域
	 */
	public void changeOriginSize() {
		// 设置播放窗口原始大小
		channel.setLastPortLeft(0);
		channel.setLastPortBottom(0);
		// This is called before the orientation flips, so it sizes for the orientation being
		// entered. While landscape it uses the portrait size (full width by 280dp); otherwise it
		// uses the landscape size (height by width). The branches are swapped compared with the
		// play-start callback.
		int viewPortWidth, viewPortHeight;
		if (2 == playConfiguration.orientation) {
			viewPortWidth = mScreenWidth;
			viewPortHeight = getResources().getDimensionPixelSize(R.dimen.width_280);
		} else {
			viewPortWidth = mScreenHeight;
			viewPortHeight = mScreenWidth;
		}
		channel.setLastPortWidth(viewPortWidth);
		channel.setLastPortHeight(viewPortHeight);
		FunctionUtil.setViewPort(indexOfChannel, 0, 0, viewPortWidth,
				viewPortHeight);
	}

	/**
	 * 修改播放界面方向
	 */
	private void changeOrientation() {
		// The viewport is reset before rotating, which drops any zoom or pan. Then the layout
		// params, top bar, full-screen flag and active seek bar are swapped before the new
		// orientation is requested.
		changeOriginSize();
		if (2 == playConfiguration.orientation) {
			// 当前是横屏
			playLayout.setLayoutParams(reParamsVerMargin50);
			playSurface.setLayoutParams(reParamsVer);

			mTopBarView.setVisibility(View.VISIBLE);
			fullScreen(false);

			playHorRL.setVisibility(View.GONE);
			progressBarVer.setVisibility(View.VISIBLE);
			progressBarHor.setVisibility(View.GONE);

			// 设置竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {

			// 当前是竖屏
			playLayout.setLayoutParams(reParamsHor);
			playSurface.setLayoutParams(reParamsHor);

			mTopBarView.setVisibility(View.GONE);

			progressBarVer.setVisibility(View.GONE);
			progressBarHor.setVisibility(View.VISIBLE);

			fullScreen(true);
			// 设置横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * A null or empty descriptor returns with no change. Otherwise the link shows connecting,
	 * progress goes back to zero, the seek bars are re-enabled and the file playback is requested;
	 * the length and progress arrive later through onHandler.
	 */
	private void playByAcBufferStr(String recordFileString, String alarmTime) {
		if (recordFileString == null
				|| "".equalsIgnoreCase(recordFileString)) {
			return;
		}
		changeLinkState(1, R.string.connecting1);

		currentProgress = 0;
		progressBarHor.setProgress(0);
		progressBarVer.setProgress(0);

		progressBarVer.setEnabled(true);
		progressBarHor.setEnabled(true);

		Log.i("报警视频","acBuffStr :" + recordFileString + " alarmTime:" + alarmTime);
		PlayBackUtil.playByFilePath(indexOfChannel, recordFileString, 3);

	}

	/**
	 * onProgressChanged only records the position. The seek is sent once the drag ends, so each
	 * drag sends one request. seekProgress is in the same millisecond units as the progress
	 * callbacks.
	 */
	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			currentProgress = seekProgress;
			PlayBackUtil.seekToPosition(indexOfChannel,
					seekProgress, 3);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			seekProgress = progress;
		}
	};

	private int seekProgress;

	/**
	 * Types 1 to 4 pan by the last offset. Types 5 and 6 zoom about the pinch center first. Type 7
	 * is a tap that toggles the landscape controls. Each pan or zoom is clamped so the viewport
	 * still covers the surface, then stored in channel and applied.
	 */
	final MyGestureDispatcher dispatcher = new MyGestureDispatcher(
			new MyGestureDispatcher.OnGestureListener() {
				@Override
				public void onGesture(int type, int scale, Point last,
									  Point first) {
					int surfaceWidth = playSurface.getWidth();
					int surfaceHeight = playSurface.getHeight();
					int tempWidth;
					int tempHeight;
					int tempLeft;
					int tempBottom;
					boolean result = false;
					tempWidth = channel.getLastPortWidth();
					tempHeight = channel.getLastPortHeight();
					tempLeft = channel.getLastPortLeft();
					tempBottom = channel.getLastPortBottom();
					switch (type) {
						case 1:
						case 3:
							// 移动画面
							tempLeft += last.x;
							tempBottom += last.y;
							result = true;
							break;
						case 2:
						case 4:
							tempLeft += last.x;
							tempBottom += last.y;
							result = true;
							break;
						case 5:
						case 6:// 放大缩小，first为两指的中心点
							// Shrinking is only handled when already zoomed. When enlarging,
							// percent is the larger of the x and y changes relative to the
							// surface; when shrinking, it is the smaller one.
							if (tempWidth > surfaceWidth || scale > 0) {// 当前已经放大，或者需要放大才处理缩小，否则不处理
								float percent = 0;// 上次操作是宽变百分比，还是高变百分比
								if (scale > 0) {
									if (((float) last.x) / surfaceWidth > (float) last.y
											/ surfaceHeight) {
										percent = (float) last.x / surfaceWidth;
									} else {
										percent = (float) last.y / surfaceHeight;
									}
								} else {
									if (((float) last.x) / surfaceWidth < (float) last.y
											/ surfaceHeight) {
										percent = (float) last.x / surfaceWidth;
									} else {
										percent = (float) last.y / surfaceHeight;
									}
								}
								// Bottom offsets count up from the lower edge, hence surfaceHeight
								// - first.y. For example, take a 1080x810 surface and viewport, a
								// pinch at (540,405) and last=(216,81). The x change is 0.2,
								// larger than the y change of 0.1, so the scale is 1.2. The size
								// becomes 1296x972, left 540-648=-108 and bottom 405-486=-81,
								// which keeps the pinch point fixed.
								int spaceLeft = first.x - tempLeft;
								int spaceBottom = surfaceHeight - first.y
										- tempBottom;
								percent += 1;
								tempLeft = first.x - (int) (spaceLeft * percent);
								tempBottom = surfaceHeight - first.y
										- (int) (spaceBottom * percent);
								tempWidth *= percent;
								tempHeight *= percent;
								// A viewport that would be no wider than the surface, or shorter
								// than it, snaps back to exactly fit the surface.
								if (tempWidth <= surfaceWidth
										|| tempHeight < surfaceHeight) {// 缩小了
									// 缩小窗口
									tempLeft = 0;
									tempBottom = 0;
									tempWidth = surfaceWidth;
									tempHeight = surfaceHeight;
								} else {// 没有超过界限
									// Neither side may exceed 4000 pixels. The longer side of the
									// previous size is scaled to 4000 and the aspect ratio is
									// kept; for example 3000x2000 becomes 4000x2666. The offsets
									// are then recomputed about the pinch center with that scale.
									if (tempWidth > 4000 || tempHeight > 4000) {

										int tempWidthTest = channel
												.getLastPortWidth();
										int tempHeightTest = channel
												.getLastPortHeight();
										if (tempWidthTest > tempHeightTest) {
											percent = 4000 / (float) tempWidthTest;
											tempWidth = 4000;
											tempHeight = (int) (tempHeightTest * percent);
										} else {
											percent = 4000 / (float) tempHeightTest;
											tempWidth = (int) (tempWidthTest * percent);
											tempHeight = 4000;
										}

										tempLeft = first.x
												- (int) (spaceLeft * percent);
										tempBottom = surfaceHeight - first.y
												- (int) (spaceBottom * percent);
									}
								}
								result = true;
							}
							break;
						case 7:
							// 横屏时单击切换底部控制层
							if (2 == playConfiguration.orientation) {
								if (playHorRL.getVisibility() == View.VISIBLE) {
									playHorRL.setVisibility(View.GONE);
								} else {
									playHorRL.setVisibility(View.VISIBLE);
								}
							}
							break;
					}
					if (result) {
						// If the right or top edge would fall inside the surface, the viewport is
						// shifted back to it. A positive left or bottom offset is reset to 0. The
						// result is that the video never leaves a blank gap on any side.
						if (tempLeft + tempWidth < surfaceWidth) {
							tempLeft = surfaceWidth - tempWidth;
						} else if (tempLeft > 0) {
							tempLeft = 0;
						}
						if (tempBottom + tempHeight < surfaceHeight) {
							tempBottom = surfaceHeight - tempHeight;
						} else if (tempBottom > 0) {
							tempBottom = 0;
						}

						channel.setLastPortLeft(tempLeft);
						channel.setLastPortBottom(tempBottom);
						channel.setLastPortWidth(tempWidth);
						channel.setLastPortHeight(tempHeight);

						FunctionUtil.setViewPort(indexOfChannel, tempLeft,
								tempBottom, tempWidth, tempHeight);
					}
				}
			});

	public static final String FORMATTER_HOUR_MIN_SECONDS1 = "%02d";
	public static final String FORMATTER_HOUR_MIN_SECONDS2 = "%02d:%02d";
	public static final String FORMATTER_HOUR_MIN_SECONDS3 = "%02d:%02d:%02d";


	/**
	 * 秒 转 时分秒
	 */
	public String getTimeBySeconds(int seconds) {
		// Under a minute shows as "00:SS". Under an hour it shows as "MM:SS", so 75 gives "01:15".
		// Otherwise it shows as "HH:MM:SS", so 3725 gives "01:02:05".
		if (seconds < 60)// Seconds
		{
			int second = seconds;
			return String.format(FORMATTER_HOUR_MIN_SECONDS2, 0, second);
		}
		if (seconds >= 60 && seconds < 60 * 60) {
			int minute = seconds / 60;
			int second = seconds % 60;
			return String.format(FORMATTER_HOUR_MIN_SECONDS2, minute, second);
		}
		int hour = seconds / 60 / 60;
		int minute = seconds % 3600 / 60;
		int second = seconds % 3600 % 60;
		return String.format(FORMATTER_HOUR_MIN_SECONDS3, hour, minute, second);
	}


	// "HH:mm:ss" 转 秒数
	private int formatTimeInt(String formatTime) {
		// For example, "01:02:05" gives 3725. A text with fewer than three colon-separated parts,
		// or with parts that are not numbers, throws. An empty or null text gives 0.
		if (!TextUtils.isEmpty(formatTime)) {
			String[] timeArr = formatTime.split(":");
			return Integer.parseInt(timeArr[0]) * 60 * 60 + Integer.parseInt(timeArr[1]) * 60 + Integer.parseInt(timeArr[2]);
		} else {
			return 0;
		}
	}

	@Override
	protected void onPause() {
		// The user's pause state is saved before the forced pause below overwrites isPaused, so
		// surfaceCreated can restore the right state.
		isPausedBeforeOnPause = this.isPaused;
		stopAllFunc();
		if (!this.isPaused)
			pausePlay();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
