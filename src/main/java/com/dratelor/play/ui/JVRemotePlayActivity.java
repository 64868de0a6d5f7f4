/*
 * Plays back recordings stored on a remote device and downloads them to local storage. In list
 * mode the user picks a day's file by date, list row or time ruler; in alarm mode one clip,
 * described by a play string from the Intent, is played. Callbacks enter through onNotify, are
 * reposted to the inherited handler and are handled in onHandler, which fills the list, counts
 * frames into the seek bars, advances to the next file, reacts to connection loss and drives the
 * download dialog. The connected, connecting and isPaused flags, set mostly through
 * changeLinkState, decide what the play, sound, record, capture and speed buttons may do.
 * videoList and currentScrollIndex link the list, the ruler and the play buttons, while channel
 * keeps the pan and zoom viewport used by gestures and rotation.
 */
package com.dratelor.play.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.DotView;
import com.dratelor.base.view.GifView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.encode.encodebean.RemoteRecord;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.view.PixScrollView;
import com.dratelor.play.view.ScrollHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Inherited, not declared here: handler, playConfiguration, mScreenWidth, mScreenHeight,
 * viewPortion, reParamsVer, reParamsHor, isPlayingAudio and videoEncType, and helpers such as
 * record, sound, capture, hasSDCard and createDialog.
 */
public class JVRemotePlayActivity extends PlayActivity {

	private static final String TAG = "JVRemotePlayBackActivity";

	/**
	 * Holds the viewport as left, bottom, width and height. Play start, rotation and gestures
	 * write it, and the gesture code reads it back as the base for the next pan or zoom.
	 */
	private Channel channel = new Channel();
	/**
	 * Set from the picker or from today's date, as year, month and day joined by hyphens without
	 * zero padding; searchRemoteData splits it back into numbers. It stays null in alarm mode,
	 * where no search runs.
	 */
	private String currentDate;
	// 物理设备类型
	private int deviceType;
	/**
	 * Window index passed to every FunctionUtil and PlayBackUtil call in this class, and matched
	 * against arg1 of connection change messages.
	 */
	private int indexOfChannel;
	// 通道号
	private int channelOfChannel;
	private SurfaceView playSurface;
	private SurfaceHolder holder;

	private TopBarLayout mTopBarView;
	private LinearLayout timeScaleViewLayout;
	private RelativeLayout playLayout;

	/**
	 * Only forwarded to record.
	 */
	private boolean isSupportVIFrame;

	private boolean hasTimeStamp = false;

	// 连接状态
	private boolean connected = false;
	/**
	 * connecting goes true when a search or play request is sent (state 1). connected replaces it
	 * when the start-of-play message arrives (state 2). States 3 and 8, downloads and teardown
	 * clear both.
	 */
	private boolean connecting = false;
	/**
	 * Frame total from the start-of-play message, used as the seek bar maximum. While it is 0,
	 * frame messages are logged but the bars do not move.
	 */
	private int totalProgress;
	/**
	 * Counts frame messages since the current file started. playAtIndex and playByAcBufferStr
	 * reset it, and the end of a seek-bar drag sets it so counting continues from the new
	 * position.
	 */
	private int currentProgress = 0;

	private boolean isRecording = false;

	/**
	 * 远程回放相关的view
	 */
	// 远程回放拖动条
	private SeekBar progressBarVer;
	private SeekBar progressBarHor;
	// 时间轴相关的view
	private PixScrollView timeScrollView;
	// 远程录象时间列表
	private ListView remoteLV;
	// 远程录象
	private RemoteVideoAdapter remoteVideoAdapter;
	/**
	 * Decoded record list for currentDate. It is null before the first search and after a search
	 * whose buffer decodes to null. Its indices are the positions used by the list view, the ruler
	 * lookup and download messages.
	 */
	private ArrayList<RemoteRecord> videoList;

	/**
	 * Ruler position shown before anything plays and after a search finds no records.
	 */
	private String rulerDefaultPos = "00:00:00";

	private LinearLayout remoteFileListLayout;
	private GifView loadingFileGifView;
	private TextView noDataTV;

	private RelativeLayout remotePlayLayout;

	/**
	 * Alarm mode plays only the Intent's clip: there is no date picker and no list button, the
	 * ruler is locked, and the end, an error or a timeout of playback closes the screen.
	 */
	private boolean isAlarm;

	/**
	 * Index of the file most recently passed to playAtIndex with a usable play string; -1 until
	 * then. The play button restarts this entry, and the end-of-file case advances from it.
	 */
	private int currentScrollIndex = -1;

	/**
	 * Date the picker opens on; the picker writes the chosen date back so it reopens there. year,
	 * month and day hold the searched date with a 1-based month, as getPlayFileString receives
	 * them.
	 */
	private Calendar rightNow = Calendar.getInstance();
	private int year;
	private int month;
	private int day;

	// 进度条
	private SeekBar seekBar = null;
	private TextView progressTV = null;
	private TextView tipTV = null;
	/**
	 * Fed by download progress messages: arg1 goes to hasDownLoadSize and arg2 to this field. Both
	 * are cleared when a download starts, ends, fails, times out or is cancelled.
	 */
	private int downLoadFileSize = 0;
	/**
	 * Target path of the current download. The timeout and connection-loss cases delete whatever
	 * exists there.
	 */
	private String downFileFullName = "";
	// 下载弹出框
	private CustomDialog downloadDialog;

	private boolean isPaused = false;
	/**
	 * Snapshot of isPaused taken in onPause, so surfaceCreated can tell a user's pause from the
	 * pause onPause applies itself.
	 */
	private boolean isPausedBeforeOnPause = false;

	private GifView loadingGifView;
	private ImageView playIV;
	private TextView linkStateTV;

	/**
	 * Local what code for the download watchdog. It shares onHandler's switch with the callback
	 * codes, so it must differ from every other case value there.
	 */
	private static final int DOWNLOAD_TIME_OUT = 11;

	// 播放的相关view
	private RelativeLayout playHorRL;
	private ImageView backHImg, playHImg, soundHImg, captureHImg, recordHImg,
			notFullHImg;
	private TextView titleHTV;

	//远程下载的长度
	private int hasDownLoadSize = 0;
	/**
	 * Progress, success and failure messages are ignored unless this is true. It is set only after
	 * startDownloadFile has been called.
	 */
	private boolean downloading = false;
	/**
	 * Last value reported by either seek bar, including the frame counter's own setProgress calls.
	 * Only the value at the end of a drag is used for seeking.
	 */
	private int seekProgress;
	/**
	 * Only passed to getPlayFileString.
	 */
	private boolean isJFH;
	/**
	 * Ruler time for the alarm clip, also shown in a toast when the screen opens.
	 */
	private String alarmTime;

	/**
	 * 接收信息并处理
	 */
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		// Handles messages from onNotify and those this class posts itself: the download watchdog
		// and the delayed ruler play. A case that returns early leaves the method, since nothing
		// follows the switch.
		switch (what) {
		case 2:
			updateRecordCount(arg1);
			break;
		// Cleans up like a connection loss but keeps the link: counters are cleared, the download
		// is cancelled and the partial file removed. An exception is only printed, which can skip
		// the toast.
		case DOWNLOAD_TIME_OUT:// 文件下载超时
			try{
				dismissDialog();
				downloading = false;
				downLoadFileSize = 0;
				hasDownLoadSize = 0;
				PlayBackUtil.cancelDownloadFile(indexOfChannel, 0);
				File file = new File(downFileFullName);
				if (file.exists()) {
					file.delete();
				}
				ToastUtil.show(JVRemotePlayActivity.this,
						R.string.video_download_failed);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case JVOctConst.WHAT_CALL_CONNECT_CHANGE:// 连接状态改变
			// Changes reported for other window indices are ignored.
			if (arg1 == indexOfChannel) {
				MyLog.e(TAG, "878AboutPlay_1.0_PlayBack_CALL_CONNECT_CHANGE,index=" + arg1 + ";result=" + arg2);
				// Only these three result codes count as a lost link; any other arg2 leaves every
				// flag as it is.
				if(arg2 == 4 || arg2 == 6 || arg2 == 7) {
					try {
						//连接异常，根据当前可能会下载操作。需要复位参数
						dismissDialog();
						downloading = false;
						downLoadFileSize = 0;
						hasDownLoadSize = 0;
						PlayBackUtil.cancelDownloadFile(indexOfChannel, 0);
						File file = new File(downFileFullName);
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// stopAllFunc acts only while connected is still true, so it must run before
					// changeLinkState(3) clears the flag, or recording and audio would stay on.
					stopAllFunc();
					channel.setConnected(false);
					channel.setConnecting(false);
					changeLinkState(3, R.string.abnormal_closed);
					FunctionUtil.disconnect(indexOfChannel);
					ActivityManager.getInstance().popAllActivityExceptMain();
				}
			}
			break;
		// In alarm mode, arg2 6 also closes the screen. Other arg2 values only stop recording and
		// audio.
		case 172:
			stopAllFunc();
			if (6 == arg2) {
				changeLinkState(3, R.string.play_over);
				ToastUtil.show(JVRemotePlayActivity.this,
						R.string.play_over);
				if (isAlarm) {
					backMethod(false);
				}
			}
			break;
		case 4088:// 远程录像列表
			byte[] remoteBuffer = (byte[]) obj;
			// May return null. The else branch below handles both a null and an empty list.
			videoList = PlayBackUtil.decodeCallBackCloudRemoteList(remoteBuffer,deviceType,channelOfChannel);
			MyLog.e(TAG,"ceshi_searchRemoteData_Result="+remoteBuffer.toString());

			// A non-empty result plays the first file at once and then attaches the surface. Every
			// playAtIndex caller uses this same request-then-attach pair.
			if (videoList != null && videoList.size() != 0) {
				remoteVideoAdapter.setData(videoList);
				remoteLV.setAdapter(remoteVideoAdapter);
				remoteVideoAdapter.notifyDataSetChanged();
				playAtIndex(0);
				FunctionUtil.resumeSurface(indexOfChannel,
						holder.getSurface());
			} else {
				remoteVideoAdapter.setData(videoList);
				remoteVideoAdapter.notifyDataSetChanged();
				noDataTV.setVisibility(View.VISIBLE);
				progressBarVer.setProgress(0);
				progressBarHor.setProgress(0);
				// State 8 keeps the play button hidden and replaces the search text with the
				// no-data text.
				changeLinkState(8, R.string.video_nodata_failed);
				timeScrollView.scrollToTime(rulerDefaultPos);
			}
			loadingFileGifView.setVisibility(View.GONE);
			break;
		case SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE:// 下载录像
			// An active playback is torn down first: recording and audio stop while connected is
			// still true, then the play link is closed and rendering paused.
			if (connecting || connected) {
				stopRecordAndAudioFunc();
				// 关闭连接
				playImg.setImageResource(R.drawable.selector_remote_play);
				playIV.setImageResource(R.drawable.selector_remote_play);
				playHImg.setImageResource(R.drawable.ic_remote_play_hor);
				playIV.setVisibility(View.VISIBLE);

				PlayBackUtil.disConnectPlayBack(indexOfChannel, 0);
				FunctionUtil.pauseSurface(indexOfChannel);
			}

			// Armed once per download, before the storage check. The first progress message (166)
			// or a failed storage check clears it, so it only guards the wait for that first
			// progress. After 10000 ms without it, the timeout case cleans up.
			handler.sendEmptyMessageDelayed(DOWNLOAD_TIME_OUT, 10000);
			// Both flags are cleared so a later play tap takes the idle branch of onClick and
			// restarts the file through playAtIndex.
			connecting = false;
			connected = false;
			MyLog.e(TAG, "download-before,isPaused="+isPaused+";connecting="+connecting+";connected="+connected);
			// -1 hides the state text. State 3 also clears isPaused and zeroes both seek bars.
			changeLinkState(3,-1);

			playImg.setImageResource(R.drawable.selector_remote_play);
			playIV.setImageResource(R.drawable.selector_remote_play);
			playHImg.setImageResource(R.drawable.ic_remote_play_hor);

			// The first progress message replaces this waiting dialog with the progress dialog; a
			// failed storage check closes it.
			createDialog(R.string.waiting, true);

			// Asked with a size of 0 here. The progress case asks again with the reported size in
			// megabytes once it is known.
			if (!hasSDCard(0, true)) {
				handler.removeMessages(DOWNLOAD_TIME_OUT);
				dismissDialog();
				return;
			}
			hasDownLoadSize = 0;
			downLoadFileSize = 0;
			MyLog.e(TAG, "download_sv7--00:hasDownLoadSize="
					+ hasDownLoadSize + ";downLoadFileSize="
					+ downLoadFileSize);
			downloadDialog = null;

			// arg1 must be a valid index into videoList. The play string is built from that
			// record, the searched date and the index, the same way playAtIndex builds one.
			String playInfo = PlayBackUtil.getPlayFileString(false,
					videoList.get(arg1), isJFH, deviceType, year, month,
					day, arg1, false);

			MyLog.e(TAG, "AboutPlay_RemotePlay_Download_acBuffStr="
					+ playInfo);
			playInfo.getBytes();

			// The file goes into a folder named for today's date and is named for the start time,
			// so a download begun at 14:05:09 is saved as 14-05-09.mp4.
			String path = SelfConsts.DOWNLOAD_VIDEO_PATH + DateUtils.getCurrentDate("yyyy-MM-dd")
					+ File.separator;
			String second = DateFormat.format("HH-mm-ss",
					Calendar.getInstance(Locale.CHINA)) + ".mp4";
			downFileFullName = path + second;
			// The folder exists before the download is told to write there.
			SuperFileUtils.createDirectory(path);
			PlayBackUtil.startDownloadFile(indexOfChannel, playInfo,
					downFileFullName, 0);
			// Progress messages come through this same handler, so none is processed before this
			// case returns and the flag is set.
			downloading = true;
			break;
		case SelfConsts.WHAT_REMOTE_PLAY_AT_INDEX:// 时间轴滑动后播放对应录像
			try {
				// A negative index means getVideoIndex found no file at the ruler time. The ruler
				// then moves back to the current file's start time, or to its file date when the
				// start time is empty. If nothing has played yet, currentScrollIndex is -1, so the
				// lookup throws and the catch ends the case after the toast.
				if (arg1 < 0) {
					ToastUtil.show(JVRemotePlayActivity.this, getResources()
							.getString(R.string.video_nodata_failed));
					if (videoList.get(currentScrollIndex).getStartTime() != null
							&& !("").equalsIgnoreCase(videoList.get(currentScrollIndex).getStartTime())) {
						timeScrollView.scrollToTime(videoList.get(
								currentScrollIndex).getStartTime());
					} else {
						timeScrollView.scrollToTime(videoList.get(
								currentScrollIndex).getFileDate());
					}
				} else {
					playAtIndex(arg1);
					FunctionUtil.resumeSurface(indexOfChannel,
							holder.getSurface());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT:
			dismissCaptureWindow();
			break;
		case SelfConsts.WHAT_REMOTE_BACK:
			dismissDialog();
			finish();
			break;
		case JVOctConst.WHAT_CALL_DOWNLOAD:// 下载进度
			// Any progress message means the download is alive, so the watchdog is removed first.
			handler.removeMessages(DOWNLOAD_TIME_OUT);
			if (downloading) {
				hasDownLoadSize = arg1;
				downLoadFileSize = arg2;
				// Rechecked with the size divided by 1024 twice, so 52428800 becomes 50. On
				// failure the download is cancelled and both dialogs are closed.
				if (!hasSDCard(downLoadFileSize / 1024 / 1024, true)) {
					dismissDialog();
					ToastUtil.show(JVRemotePlayActivity.this,
							R.string.sdcard_notenough);
					downloading = false;
					PlayBackUtil.cancelDownloadFile(indexOfChannel, 0);
					if (null != downloadDialog) {
						downloadDialog.dismiss();
					}
					return;
				}
				// Later messages update the open dialog. The first one closes the waiting dialog
				// and opens the progress dialog at 0.
				if (null != downloadDialog && downloadDialog.isShowing()) {
					createDownloadProDialog(downLoadFileSize, hasDownLoadSize,
							true);
				} else {
					dismissDialog();
					createDownloadProDialog(downLoadFileSize,0,
							true);
				}
			}
			break;
		case JVOctConst.WHAT_CALL_PLAY_DATA:// 播放状态改变
			switch (arg2) {
				case 1:// 播放I帧
					MyLog.e(TAG, "PlayBack--->0---I,connected");
					// Each I, B or P frame message moves both bars one step. Against a total of
					// 1500, the bars reach halfway after 750 frames.
					if(totalProgress > 0){
						currentProgress += 1;
						MyLog.e(TAG, "PlayBack--->0---I,currentProgress="+currentProgress+";total="+totalProgress);
						progressBarVer.setProgress(currentProgress);
						progressBarHor.setProgress(currentProgress);
					} else {
						MyLog.e(TAG, "PlayBack---<=0---I,currentProgress="+currentProgress+";total="+totalProgress);
					}
					break;
				case 2:// 播放B帧
					if(totalProgress > 0){
						currentProgress += 1;
						MyLog.e(TAG, "PlayBack--->0---B,currentProgress="+currentProgress+";total="+totalProgress);
						progressBarVer.setProgress(currentProgress);
						progressBarHor.setProgress(currentProgress);
					} else {
						MyLog.e(TAG, "PlayBack---<=0---B,currentProgress="+currentProgress+";total="+totalProgress);
					}
					break;
				case 3:// 播放P帧
					if(totalProgress > 0){
						currentProgress += 1;
						MyLog.e(TAG, "PlayBack--->0---P,currentProgress="+currentProgress+";total="+totalProgress);
						progressBarVer.setProgress(currentProgress);
						progressBarHor.setProgress(currentProgress);
					} else {
						MyLog.e(TAG, "PlayBack---<=0---P,currentProgress="+currentProgress+";total="+totalProgress);
					}
					break;
				case 8:// 开始播放
					MyLog.e(TAG, "PlayBack------O");
					// State 2 sets connected, clears connecting and hides the overlay, the state
					// text and the loading animation.
					changeLinkState(2, R.string.connecting1);
					try {
						JSONObject jsonObject = (JSONObject) obj;
						if (null != jsonObject) {
							// getInteger returns an Integer that is unboxed here. A missing key
							// therefore throws, and the catch skips the viewport setup and the
							// speed replay.
							totalProgress = jsonObject.getInteger("total");
							videoEncType = jsonObject.getInteger("video_encType");

							MyLog.e(TAG, "totalProgress=" + totalProgress);

							progressBarVer.setMax(totalProgress);
							progressBarHor.setMax(totalProgress);

							// The viewport starts at the origin with the full view size. Portrait
							// uses the screen width by width times viewPortion, so 1080 with
							// viewPortion 0.75 gives 1080 by 810; landscape uses mScreenHeight by
							// mScreenWidth.
							int viewLeft = 0;
							int viewBottom = 0;
							int viewHeight = 0;
							int viewWidth = 0;
							channel.setLastPortLeft(viewLeft);
							channel.setLastPortBottom(viewBottom);
							// 初始化窗口显示大小和位置
							if (playConfiguration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
								viewWidth = mScreenWidth;
								viewHeight = (int) (mScreenWidth * viewPortion);
							} else {
								viewWidth = mScreenHeight;
								viewHeight = mScreenWidth;
							}
							channel.setLastPortWidth(viewWidth);
							channel.setLastPortHeight(viewHeight);

							FunctionUtil.setViewPort(indexOfChannel, viewLeft,
									viewBottom, viewWidth, viewHeight);
						}
						// The net count of accepted speed steps is replayed on every start: 2
						// sends two faster steps, -3 sends three slower ones and 0 sends none.
						if (speedChangeTimes > 0) {
							for (int i = 0; i < speedChangeTimes; i++) {
								handlePlaySpeedOFrame(R.id.iv_play_accelerate);
							}
						} else if (speedChangeTimes < 0) {
							for (int i = 0; i < Math.abs(speedChangeTimes); i++) {
								handlePlaySpeedOFrame(R.id.iv_play_decelerate);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Outside alarm mode the next list entry plays. After the last entry, playback
				// stays stopped.
				case JVOctConst.ARG2_REMOTE_PLAY_OVER:// 播放结束
					stopAllFunc();
					ToastUtil.show(JVRemotePlayActivity.this, R.string.play_over);
					MyLog.e(TAG, "PlayEnd_PLAY_OVER");
					changeLinkState(3, -1);
					if (isAlarm) {
						MyLog.e(TAG, "ceshi_back_0_isAlarm_ARG2_REMOTE_PLAY_OVER");
						backMethod(false);
					} else {
						// With three files, ending index 1 plays index 2, while ending index 2
						// stops.
						if (currentScrollIndex + 1 < videoList.size()) {
							playAtIndex(currentScrollIndex + 1);
							FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
						} else {
							MyLog.e(TAG, "ceshi_back_0_not_isAlarm_ARG2_REMOTE_PLAY_OVER");
						}
					}
					break;
				// In alarm mode the screen closes 1000 ms later through SimpleTask.postDelay
				// rather than at once.
				case JVOctConst.ARG2_REMOTE_PLAY_ERROR:// 播放错误
					stopAllFunc();
					MyLog.e(TAG, "PlayEnd_PLAY_ERROR");
					changeLinkState(3, R.string.play_failed);
					ToastUtil.show(JVRemotePlayActivity.this, R.string.play_failed);
					if (isAlarm) {
						MyLog.e(TAG, "ceshi_back_0_ARG2_REMOTE_PLAY_ERROR");
						SimpleTask.postDelay(new SimpleTask() {
							@Override
							public void onFinish(boolean isSuccess) {
								backMethod(false);
							}

							@Override
							public void doInBackground() {

							}
						}, 1000);
					}
					break;
				case JVOctConst.ARG2_REMOTE_PLAY_TIMEOUT:// 播放超时
					stopAllFunc();
					MyLog.e(TAG, "PlayEnd_PLAY_TIMEOUT");
					changeLinkState(3, R.string.play_timeout);
					ToastUtil.show(JVRemotePlayActivity.this, R.string.play_timeout);
					if (isAlarm) {
						MyLog.e(TAG, "ceshi_back_0_ARG2_REMOTE_PLAY_TIMEOUT");
						backMethod(false);
					}
					break;
				default:
					break;
			}
			break;
		case 4084:// 下载成功
			// Acts only on a download this screen started and has not cancelled. showDownloadBack
			// restores the stopped play icons.
			if (downloading) {
				if (null != downloadDialog && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
					downloadDialog = null;
				}
				hasDownLoadSize = 0;
				downLoadFileSize = 0;
				ToastUtil.show(JVRemotePlayActivity.this,
						R.string.video_download_success);
				downloading = false;
				showDownloadBack();
			}
			break;
		case 4085:// 下载失败
			// Unlike success, failure also closes the waiting dialog, which is still up if no
			// progress ever arrived.
			dismissDialog();

			if (downloading) {
				if (null != downloadDialog && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
					downloadDialog = null;
				}
				hasDownLoadSize = 0;
				downLoadFileSize = 0;
				ToastUtil.show(JVRemotePlayActivity.this,
						R.string.video_download_failed);
				downloading = false;
				showDownloadBack();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 将回调信息转到主线程处理
	 */
	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		// The message carries what, arg1, arg2 and obj unchanged, so onHandler reads exactly the
		// values reported.
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}

	/**
	 * 获取远程录象数据
	 */
	public void searchRemoteData() {
		MyLog.e(TAG, "ceshi_searchRemoteData_E");
		changeLinkState(1, R.string.video_searching);
		noDataTV.setVisibility(View.GONE);
		loadingFileGifView.setVisibility(View.VISIBLE);

		// Splitting on hyphens copes with unpadded parts, since parseInt reads "3" and "03" alike.
		String[] splitStr = currentDate.split("-");
		year = Integer.parseInt(splitStr[0]);
		month = Integer
				.parseInt(splitStr[1]);
		day = Integer.parseInt(splitStr[2]);

		PlayBackUtil.checkRemoteFileList(indexOfChannel, channelOfChannel, year, month, day, 0);
		MyLog.e(TAG, "ceshi_searchRemoteData_X");
	}

	@Override
	protected void initSettings() {
		// Missing extras fall back to 0 or false. initUi reads isAlarm, so this has to run before
		// it.
		Intent intent = getIntent();
		if (null != intent) {
			deviceType = intent.getIntExtra("DeviceType", 0);
			indexOfChannel = intent.getIntExtra(
					"indexOfChannel", 0);
			channelOfChannel = intent.getIntExtra(
					"channelOfChannel", 0);
			isSupportVIFrame = intent.getBooleanExtra(
					"isSupportVIFrame", false);
			MyLog.e("SupportVIFrame", "JVRemotePlayActivity，initSettings："
					+ "isSupportVIFrame=" + isSupportVIFrame);
			isJFH = intent.getBooleanExtra("isJFH", false);
			isAlarm = intent.getBooleanExtra("isAlarm",
					false);
			// The play string and time are read only in alarm mode; in list mode acBuffStr stays
			// null.
			if (isAlarm) {
				acBuffStr = intent
						.getStringExtra("acBuffStr");
				alarmTime = intent
						.getStringExtra("alarmTime");
				ToastUtil.show(this, alarmTime);
			}
		}
		MyLog.e(TAG, "ceshi_initSetting");
		MyLog.e(TAG,"ceshi_initSetting,indexOfChannel=" + indexOfChannel + ",channelOfChannel="+ channelOfChannel);
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void initUi() {
		MyLog.e(TAG, "ceshi_initUI");
		// Views are looked up only after setContentView. initViewPager runs before
		// searchRemoteData, so playImg exists by the time a list message reaches playAtIndex.
		super.initUi();
		setContentView(R.layout.activity_remoteplay);

		remotePlayLayout = (RelativeLayout) findViewById(R.id.playback_layout);
		mTopBarView = (TopBarLayout) findViewById(R.id.topbar);
		mTopBarView.setTopBar(R.drawable.selector_back_icon,
				R.drawable.selector_list_ic,
				isAlarm ? R.string.video_alarm : R.string.remote_play,
				this);
		// The pull-down icon marks the title as a date picker. The picker is also refused in alarm
		// mode.
		if(!isAlarm){
			mTopBarView.showPulldownIcon(0);
		}

		playLayout = (RelativeLayout) findViewById(R.id.play_layout);
		playSurface = (SurfaceView) findViewById(R.id.playsurface);
		playSurface.setOnClickListener(this);
		playLayout.setLayoutParams(reParamsVer);
		playSurface.setLayoutParams(reParamsVer);
		// Returns the dispatcher's result, so a consumed touch does not reach the surface's click
		// listener.
		playSurface.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return dispatcher.motion(event);
			}

		});
		loadingGifView = (GifView) findViewById(R.id.loading_gifview);
		linkStateTV = (TextView) findViewById(R.id.linkstate);
		linkStateTV.setVisibility(View.VISIBLE);
		loadingGifView.setVisibility(View.VISIBLE);
		progressBarVer = (SeekBar) findViewById(R.id.playback_seekback_ver);
		progressBarHor = (SeekBar) findViewById(R.id.playback_seekback_hor);

		progressBarVer.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		progressBarHor.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		playIV = (ImageView) findViewById(R.id.play_imageview);
		playIV.setOnClickListener(this);
		recordingLayout = (LinearLayout) findViewById(R.id.recording_layout);
		recordingPointImg = (ImageView) findViewById(R.id.recording_img);
		recordingTimeTV = (TextView) findViewById(R.id.recording_textview);

		playHorRL = (RelativeLayout) findViewById(R.id.remote_hor_layout);
		backHImg = (ImageView) findViewById(R.id.left_himg);
		titleHTV = (TextView) findViewById(R.id.title_htextview);
		titleHTV.setText(isAlarm ? R.string.video_alarm
				: R.string.remote_play);
		playHImg = (ImageView) findViewById(R.id.play_himg);
		soundHImg = (ImageView) findViewById(R.id.sound_himg);
		captureHImg = (ImageView) findViewById(R.id.capture_himg);
		recordHImg = (ImageView) findViewById(R.id.record_himg);
		notFullHImg = (ImageView) findViewById(R.id.notfull_himg);

		backHImg.setOnClickListener(this);
		playHImg.setOnClickListener(this);
		soundHImg.setOnClickListener(this);
		captureHImg.setOnClickListener(this);
		recordHImg.setOnClickListener(this);
		notFullHImg.setOnClickListener(this);

		playIV.setImageResource(R.drawable.selector_remote_play_pause);
		playHImg.setImageResource(R.drawable.ic_remote_pause_hor);

		timeScrollView = (PixScrollView) findViewById(R.id.time_scrollview);
		timeScrollView.setVisibility(View.VISIBLE);
		timeScaleViewLayout = (LinearLayout) findViewById(R.id.time_scale_view_layout);
		timeScaleViewLayout.setVisibility(View.GONE);
		// Ruler scrolls are reported to scrollHandler. manuScroll must be true for a scroll to
		// schedule a play, and scrollHandler clears it when it schedules one.
		timeScrollView.setScrollHandler(scrollHandler);
		timeScrollView.setScrollable(true);
		timeScrollView.manuScroll = true;

		remoteFileListLayout = (LinearLayout) findViewById(R.id.remotelist_layout);
		remoteFileListLayout.setVisibility(View.GONE);
		remoteLV = (ListView) findViewById(R.id.videolist);
		loadingFileGifView = (GifView) findViewById(R.id.loadingfile_gifview);
		noDataTV = (TextView) findViewById(R.id.nodata_textview);

		remoteLV.setOnItemClickListener(onItemClickListener);
		initViewPager();
		timeScrollView.scrollToTime(rulerDefaultPos);
		if (!isAlarm) {
			// Calendar.MONTH is zero-based, hence the +1. List mode searches today's recordings at
			// once.
			year = rightNow.get(Calendar.YEAR);
			month = rightNow.get(Calendar.MONTH) + 1;
			day = rightNow.get(Calendar.DAY_OF_MONTH);
			currentDate = year + "-" + month + "-" + day;
			mTopBarView.setTitle(currentDate);
			remoteVideoAdapter = new RemoteVideoAdapter(this);
			searchRemoteData();
		}

		holder = playSurface.getHolder();
		// Losing the surface pauses rendering. When the surface is created, a stream that onPause
		// paused is resumed unless the user had paused it earlier. Otherwise the surface is
		// attached and remote play enabled; alarm mode then starts its clip, while list mode waits
		// for the search result.
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				FunctionUtil.pauseSurface(indexOfChannel);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				MyLog.e(TAG, "声明周期-surfaceCreated，connected="+connected+"；isPaused="+isPaused);
				if (connected && isPaused) {
					// 进入后台前已暂停则保持暂停状态
					if(isPausedBeforeOnPause){
						isPaused = true;
						showPausePlayState();
						return;
					}
					goonPlay();
				} else {
					MyLog.e(TAG, "ceshi_resumeRes=" + FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface()));
					boolean enableRemotePlay = PlayBackUtil.enableRemotePlay(indexOfChannel, true);
					MyLog.e(TAG, "AboutPlay_ceshi_enable-e="+ enableRemotePlay);
					// If remote play cannot be enabled, the screen closes with a toast.
					if (enableRemotePlay) {
						if (isAlarm) {
							MyLog.e(TAG, "ceshi_playByAcBufferStr=" + acBuffStr);
							playByAcBufferStr(acBuffStr,alarmTime);
						}
					} else {
						ToastUtil.show(JVRemotePlayActivity.this, R.string.remote_failed);
						backMethod(false);
					}
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
									   int width, int height) {
			}
		});

		// Only the origin is reset here; width and height are set when playback starts.
		channel.setLastPortLeft(0);
		channel.setLastPortBottom(0);
		setAnchorView(playSurface, (int) (mScreenWidth * viewPortion));
		shareCaptureImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);
	}

	/**
	 * Codes: 1 request pending, 2 playing, 3 stopped, 8 no data; any other value does nothing.
	 * Only state 3 clears isPaused and can hide the text, which happens when stateResId is 0 or
	 * less. States 1 and 8 always set the text, so they need a real resource id.
	 */
	public void changeLinkState(int loadState, int stateResId) {
		switch (loadState) {
		case 1:// 连接中
			connected = false;
			connecting = true;
			playIV.setVisibility(View.GONE);
			linkStateTV.setVisibility(View.VISIBLE);
			linkStateTV.setText(stateResId);
			loadingGifView.setVisibility(View.VISIBLE);
			progressBarHor.setProgress(0);
			progressBarVer.setProgress(0);
			break;
		case 2:// 已连接
			connected = true;
			connecting = false;
			playIV.setVisibility(View.GONE);
			linkStateTV.setVisibility(View.GONE);
			loadingGifView.setVisibility(View.GONE);
			break;
		case 3:// 已停止
			isPaused = false;
			connected = false;
			connecting = false;
			playIV.setVisibility(View.VISIBLE);
			if (stateResId > 0) {
				linkStateTV.setText(stateResId);
				linkStateTV.setVisibility(View.VISIBLE);
			} else {
				linkStateTV.setVisibility(View.GONE);
			}
			loadingGifView.setVisibility(View.GONE);
			progressBarHor.setProgress(0);
			progressBarVer.setProgress(0);
			break;
		case 8:// 已断开
			connected = false;
			connecting = false;
			playIV.setVisibility(View.GONE);
			linkStateTV.setVisibility(View.VISIBLE);
			linkStateTV.setText(stateResId);
			loadingGifView.setVisibility(View.GONE);
			progressBarHor.setProgress(0);
			progressBarVer.setProgress(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		MyLog.e(TAG, "ceshi_back_0_onBackPressed");
		backMethod(true);
	}

	/**
	 * norReturn is true for the back key and the title back button. Then an open list closes
	 * first, and in landscape the screen rotates to portrait instead of closing. Playback-end
	 * paths pass false and close even in landscape.
	 */
	private void backMethod(boolean norReturn) {
		if (remoteFileListLayout.getVisibility() == View.VISIBLE) {
			remoteFileListLayout.setVisibility(View.GONE);
			remotePlayLayout.setVisibility(View.VISIBLE);
			mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
		} else {
			if (norReturn && playConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				changeOrientation();
				return;
			}
			stopAllFunc();
			// The teardown calls run on a new thread, and finish is posted back to the UI thread.
			// An exception there is printed and the screen stays open.
			new Thread() {
				@Override
				public void run() {
					try {
						boolean enableRemotePlay = PlayBackUtil.enableRemotePlay(indexOfChannel, false);
						MyLog.e(TAG, "AboutPlay_ceshi_enable-x="+ enableRemotePlay);
						PlayBackUtil.disConnectPlayBack(indexOfChannel,0);
						connected = false;
						connecting = false;
						mHiddenTipsTask.cancel();
						mHiddenTipsTask = null;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissDialog();
								finish();
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
					}
					super.run();
				}
			}.start();
		}
	}

	/**
	 * Does nothing unless connected. record's return value becomes the new recording flag, and the
	 * icons switch to the idle look.
	 */
	private void stopAllFunc() {
		if (connected) {
			if (isRecording) {
				isRecording = record(indexOfChannel, channelOfChannel, false, isSupportVIFrame);
				recordHImg.setImageResource(R.drawable.ic_record_hor);
				recordImg.setImageResource(R.drawable.selector_remote_play_record);
			}
			if (isPlayingAudio) {
				FunctionUtil.closeSound(indexOfChannel);
				isPlayingAudio = false;
				soundImg.setImageResource(R.drawable.selector_remote_play_soundoff);
				soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
			}
		}
	}

	/**
	 * Called before switching files and before a download; it acts only while connected.
	 */
	private void stopRecordAndAudioFunc() {
		if (connected) {
			if (isRecording) {
				isRecording = record(indexOfChannel, channelOfChannel, false, isSupportVIFrame);
				recordHImg.setImageResource(R.drawable.ic_record_hor);
				recordImg.setImageResource(R.drawable.selector_remote_play_record);
			}
			if (isPlayingAudio) {
				FunctionUtil.closeSound(indexOfChannel);
				isPlayingAudio = false;
				soundImg.setImageResource(R.drawable.selector_remote_play_soundoff);
				soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
			}
		}
	}

	/**
	 * 继续远程回放
	 */
	public void goonPlay() {
		FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
		PlayBackUtil.goonRemotePlay(indexOfChannel, 0, 0);
		isPaused = false;
		showPausePlayState();
	}

	public void pausePlay() {
		FunctionUtil.pauseSurface(indexOfChannel);
		PlayBackUtil.pauseRemotePlay(indexOfChannel, 0);
		isPaused = true;
		MyLog.e(TAG, "pausePlay-isPaused="+isPaused);
		showPausePlayState();
	}

	/**
	 * Paused shows play icons on all three buttons plus the overlay; playing shows pause icons and
	 * hides the overlay.
	 */
	public void showPausePlayState() {
		if (isPaused) {
			playImg.setImageResource(R.drawable.selector_remote_play);
			playIV.setImageResource(R.drawable.selector_remote_play);
			playHImg.setImageResource(R.drawable.ic_remote_play_hor);
			playIV.setVisibility(View.VISIBLE);
		} else {
			playImg.setImageResource(R.drawable.selector_remote_play_pause);
			playIV.setImageResource(R.drawable.selector_remote_play_pause);
			playHImg.setImageResource(R.drawable.ic_remote_pause_hor);
			playIV.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the controls to the stopped look after a download, without touching the state text
	 * or isPaused.
	 */
	public void showDownloadBack() {
		connecting = false;
		connected = false;
		playImg.setImageResource(R.drawable.selector_remote_play);
		playIV.setImageResource(R.drawable.selector_remote_play);
		playHImg.setImageResource(R.drawable.ic_remote_play_hor);
		playIV.setVisibility(View.VISIBLE);
	}
	/**
	 * Whether audio was playing when the user paused, so resuming can turn it back on once.
	 */
	private boolean isSoundOpen = false;

	@Override
	public void onClick(View ui) {
		// Ids from the title bar, the portrait pager pages and the landscape overlay all land
		// here; paired ids such as capture_img and capture_himg act the same.
		int id = ui.getId();
		if (id == R.id.left_btn) {
			MyLog.e(TAG, "ceshi_back_0_left_btn");
			backMethod(true);
		} else if (id == R.id.right_btn) {
			dismissCaptureWindow();
			remoteFileListLayout.setVisibility(View.VISIBLE);
			remotePlayLayout.setVisibility(View.GONE);
			mTopBarView.setRightButtonRes(-1);
		} else if (id == R.id.content_lyt) {
			// Picked months are zero-based, hence the +1 in currentDate. rightNow keeps the picked
			// date so the picker reopens on it, and any playback is stopped before the new search.
			if (!isAlarm) {
				DatePickerDialog mDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year, int month, int day) {
								rightNow.set(year, month, day);
								currentDate = year + "-" + (month + 1) + "-"
										+ day;
								mTopBarView.setTitle(currentDate);

								if (connecting || connected) {
									stopAllFunc();
									PlayBackUtil.disConnectPlayBack(indexOfChannel, 0);
								}
								searchRemoteData();
							}
						}, rightNow.get(Calendar.YEAR),
						rightNow.get(Calendar.MONTH),
						rightNow.get(Calendar.DAY_OF_MONTH));
				mDialog.show();
			}
		} else if (id == R.id.left_himg) {
			changeOrientation();
		} else if (id == R.id.capture_img || id == R.id.capture_himg) {
			// Capture, sound and recording need a connected, unpaused stream; otherwise a toast
			// says why.
			if (!connected) {
				ToastUtil.show(this, R.string.wait_connect);
				return;
			}
			if (isPaused) {
				ToastUtil.show(this, R.string.wait_restart);
				return;
			}
			capture(indexOfChannel);
		} else if (id == R.id.sound_img || id == R.id.sound_himg) {
			if (!connected) {
				ToastUtil.show(this, R.string.wait_connect);
				return;
			}
			if (isPaused) {
				ToastUtil.show(this, R.string.wait_restart);
				return;
			}
			if (sound(indexOfChannel)) {
				soundImg.setImageResource(R.drawable.selector_remote_play_soundon);
				soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
			} else {
				soundImg.setImageResource(R.drawable.selector_remote_play_soundoff);
				soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
			}
		} else if (id == R.id.play_imageview || id == R.id.play_himg || id == R.id.play_img) {
			MyLog.e(TAG, "play-before,isPaused="
					+ isPaused + ";connecting="
					+ connecting + ";connected="
					+ connected);
			// There are three cases. A pending request only shows the pause icons and a wait
			// toast. An idle screen restarts currentScrollIndex through playAtIndex. A connected
			// stream toggles pause.
			if (connecting && !connected) {
				MyLog.e(TAG, "play-1");
				playImg.setImageResource(R.drawable.selector_remote_play_pause);
				playIV.setImageResource(R.drawable.selector_remote_play_pause);
				playHImg.setImageResource(R.drawable.ic_remote_pause_hor);
				ToastUtil.show(this, R.string.wait_connect);
			} else if (!connected && !connecting) {
				MyLog.e(TAG, "play-2");
				playImg.setImageResource(R.drawable.selector_remote_play_pause);
				playIV.setImageResource(R.drawable.selector_remote_play_pause);
				playHImg.setImageResource(R.drawable.ic_remote_pause_hor);
				playAtIndex(currentScrollIndex);

				FunctionUtil.resumeSurface(indexOfChannel,
						holder.getSurface());
				// playAtIndex clears isPaused whenever it sends a request, so this resume runs
				// only when it sent none.
				if (isPaused) {
					FunctionUtil.resumeSurface(
							indexOfChannel,
							holder.getSurface());
					PlayBackUtil.goonRemotePlay(indexOfChannel, 0, 0);
					isPaused = false;
					MyLog.e(TAG, "click play btn isPaused connect & go on");
				}
			} else if (connected) {
				MyLog.e(TAG, "play-3");
				if (isPaused) {
					goonPlay();
					if(isSoundOpen){
						isSoundOpen = false;
						isPlayingAudio = false;
						sound(indexOfChannel);
					}
				} else {
					// Pausing remembers whether audio was on. Recording is ended by calling record
					// with true; its result is ignored and the flag is forced false.
					isSoundOpen = isPlayingAudio;
					if (isRecording) {
						isRecording = false;
						record(indexOfChannel, channelOfChannel, true,
								isSupportVIFrame);
						recordHImg.setImageResource(R.drawable.ic_record_hor);
						recordImg.setImageResource(R.drawable.selector_remote_play_record);
						isRecording = false;
					}
					pausePlay();
					MyLog.v(TAG, "pause-2");
				}
			}
		} else if (id == R.id.record_himg || id == R.id.record_img) {
			if (!connected) {
				ToastUtil.show(this, R.string.wait_connect);
				return;
			}
			if (isPaused) {
				ToastUtil.show(this, R.string.wait_restart);
				return;
			}
			// record's result is the new recording state and picks the icons.
			isRecording = record(indexOfChannel, channelOfChannel, true,
					isSupportVIFrame);
			if (isRecording) {
				recordHImg.setImageResource(R.drawable.ic_recording);
				recordImg.setImageResource(R.drawable.selector_remote_play_record_stop);
			} else {
				recordHImg.setImageResource(R.drawable.ic_record_hor);
				recordImg.setImageResource(R.drawable.selector_remote_play_record);
			}
		} else if (id == R.id.full_img || id == R.id.notfull_himg) {
			changeOrientation();
		} else if (id == R.id.share_capture_img) {
			// The tag holds the path of the last capture or recording. A .jpg opens the image
			// viewer, a .mp4 goes to tryPlayVideo, and any other ending only closes the window.
			final String url = shareCaptureTV.getTag().toString();
			if ((null == url) || ("".equalsIgnoreCase(url))) {
				MyLog.e(TAG, "showPhoto-url=null");
				return;
			}
			dismissCaptureWindow();
			if(url.endsWith(".jpg")){
				Intent intent = new Intent();
				intent.setClass(this, JVBigImageActivity.class);
				intent.putExtra("filePath", url);
				startActivity(intent);
			} else if(url.endsWith(".mp4")){
				SuperCommonUtils.tryPlayVideo(this, url);
			}
		} else if (id == R.id.share_img) {
			final String fileUrl = shareCaptureTV.getTag().toString();
			// The authority is the package name plus .fileprovider, which must match the provider
			// the app declares. Other file endings leave the share type unset.
			Uri photoUri = FileProvider.getUriForFile(JVRemotePlayActivity.this,
					getPackageName() + ".fileprovider", new File(fileUrl));
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
			if(fileUrl.endsWith(".jpg")){
				shareIntent.setType("image/*");
			} else if(fileUrl.endsWith(".mp4")){
				shareIntent.setType("video/*");
			}
			dismissCaptureWindow();
			startActivity(Intent.createChooser(shareIntent,getResources().getString(R.string.share)));
		} else if (id == R.id.playsurface) {
			// Only landscape has the overlay; in portrait, a tap does nothing here.
			if (playConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (playHorRL.getVisibility() == View.VISIBLE) {
					playHorRL.setVisibility(View.GONE);
				} else {
					playHorRL.setVisibility(View.VISIBLE);
				}
			}
		} else if (id == R.id.iv_play_decelerate) {
			// The step count changes only when the call below is accepted. It is replayed on the
			// next playback start.
			if (connected && !isPaused) {
				speedChangeTimes--;
			}
			handlePlaySpeed(R.id.iv_play_decelerate);
		} else if (id == R.id.iv_play_accelerate) {
			if (connected && !isPaused) {
				speedChangeTimes++;
			}
			handlePlaySpeed(R.id.iv_play_accelerate);
		} else if (id == R.id.iv_play_restore) {
			// Restore clears the count at once, even when handlePlaySpeed refuses the change.
			speedChangeTimes = 0;
			handlePlaySpeed(R.id.iv_play_restore);
		}
	}

	public void stopRecord() {
		if (isRecording) {
			record(indexOfChannel,channelOfChannel,true, isSupportVIFrame);
			recordHImg.setImageResource(R.drawable.ic_recording);
			recordImg.setImageResource(R.drawable.selector_remote_play_record);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// playConfiguration is the orientation read by changeOrientation, changeOriginSize and the
		// tap gesture.
		playConfiguration = newConfig;
		super.onConfigurationChanged(playConfiguration);

	}

	/**
	 * changeOrientation calls this before requesting the new orientation, so playConfiguration
	 * still holds the old one and each branch sizes for the other. Leaving landscape gives the
	 * portrait size: screen width by width times viewPortion.
	 */
	public void changeOriginSize() {
		channel.setLastPortLeft(0);
		channel.setLastPortBottom(0);
		int viewWidth;
		int viewHeight;
		// 按切换后的方向设置显示大小
		if (playConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			viewWidth = mScreenWidth;
			viewHeight = (int) (mScreenWidth * viewPortion);
		} else {
			viewWidth = mScreenHeight;
			viewHeight = mScreenWidth;
		}
		channel.setLastPortWidth(viewWidth);
		channel.setLastPortHeight(viewHeight);
		FunctionUtil.setViewPort(indexOfChannel, 0, 0, viewWidth, viewHeight);
	}

	/**
	 * 横竖屏切换
	 */
	private void changeOrientation() {
		// The direction comes from the stored configuration. Portrait restores the top bar and
		// vertical seek bar and hides the overlay; landscape hides the top bar and shows the
		// horizontal seek bar full screen.
		changeOriginSize();
		if (playConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 切换到竖屏
			playLayout.setLayoutParams(reParamsVer);
			playSurface.setLayoutParams(reParamsVer);

			mTopBarView.setVisibility(View.VISIBLE);

			fullScreen(false);

			playHorRL.setVisibility(View.GONE);
			progressBarVer.setVisibility(View.VISIBLE);
			progressBarHor.setVisibility(View.GONE);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// 切换到横屏
			playLayout.setLayoutParams(reParamsHor);
			playSurface.setLayoutParams(reParamsHor);

			mTopBarView.setVisibility(View.GONE);
			progressBarVer.setVisibility(View.GONE);
			progressBarHor.setVisibility(View.VISIBLE);

			fullScreen(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * 创建下载进度对话框
	 */
	private void createDownloadProDialog(int max, int progress, boolean killable) {
		// The percentage is progress over max times 100, truncated, so 3000000 of 12000000 gives
		// 25. Both calls pass killable true, so the KB text stays hidden. With max 0 and progress
		// 0 the float division gives NaN, which casts to 0.
		int downProcess;
		if (killable) {
			Float f = (float) progress;
			downProcess = (int) (f / (float) max * 100);
		} else {
			Float f = (float) progress;
			downProcess = (int) (f / (float) max * 100);
			max = max / 1024;
			progress = progress / 1024;
		}
		MyLog.e(TAG, "download_sv7--1111:downProcess=" + progress + ";max="
				+ max);
		// Built once per download; the seek bar maximum is fixed at creation.
		if (null == downloadDialog) {
			CustomDialog.Builder builder = new CustomDialog.Builder(JVRemotePlayActivity.this);
			LayoutInflater inflater = (LayoutInflater) JVRemotePlayActivity.this.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
					R.layout.dialog_download, null);
			tipTV = (TextView) linearLayout.findViewById(R.id.tip_textview);
			seekBar = (SeekBar) linearLayout.findViewById(R.id.seekbar);
			seekBar.setOnSeekBarChangeListener(null);
			seekBar.setEnabled(false);
			progressTV = (TextView) linearLayout.findViewById(R.id.progress_textview);
			builder.setTitle(R.string.dev_update_downloading);
			builder.setContentView(linearLayout);
			// Cancel stops the download, clears the counters and restores the stopped icons.
			builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							downloading = false;
							MyLog.e(TAG, "Cancel Download");
							PlayBackUtil.cancelDownloadFile(indexOfChannel,0);
							dialog.dismiss();
							downloadDialog = null;
							hasDownLoadSize = 0;
							downLoadFileSize = 0;
							showDownloadBack();
						}
					});
			downloadDialog = builder.create();
			// Not cancelable, so only the cancel button or a download result closes it.
			downloadDialog.setCancelable(false);
			seekBar.setMax(max);
		}
		// Progress is in the same units as the max given at creation.
		seekBar.setProgress(progress);
		progressTV.setText(downProcess + "%");

		if (killable) {
			tipTV.setVisibility(View.GONE);
		} else {
			tipTV.setText((progress) + "KB/" + (max) + "KB");
		}
		downloadDialog.show();
	}

	/**
	 * 进度条的变化监听器
	 */
	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			currentProgress = seekProgress;
			PlayBackUtil.seekToPosition(indexOfChannel, seekProgress, 0);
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

	/**
	 * 列表的点击事件监听器
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		// Returns from the list to the player, drops any pause state so the icons show playing,
		// and plays the tapped row.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			remotePlayLayout.setVisibility(View.VISIBLE);
			remoteFileListLayout.setVisibility(View.GONE);
			mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
			if (isPaused) {
				isPaused = false;
				showPausePlayState();
			}
			playAtIndex(position);
			FunctionUtil.resumeSurface(indexOfChannel,
					holder.getSurface());
		}
	};

	/**
	 * 手势监听：拖动、缩放画面，横屏时点击显示或隐藏控制栏
	 */
	final MyGestureDispatcher dispatcher = new MyGestureDispatcher(new MyGestureDispatcher.OnGestureListener() {
		@Override
		public void onGesture(int direction, int distance, Point vector, Point middle) {
			int viewWidth = playSurface.getWidth();
			int viewHeight = playSurface.getHeight();
			int left = channel.getLastPortLeft();
			int bottom = channel.getLastPortBottom();
			int width = channel.getLastPortWidth();
			int height = channel.getLastPortHeight();
			boolean needRedraw = true;
			switch (direction) {
			case 1:
			case 2:
			case 3:
			case 4:// 拖动
				left += vector.x;
				bottom += vector.y;
				break;
			case 5:
			case 6:// 缩放
				// Zooming out is ignored once the image is no wider than the view.
				if (width <= viewWidth && distance <= 0) {
					needRedraw = false;
					break;
				}
				// Zoom in takes the larger factor and zoom out the smaller. In a 1080-wide view
				// with vector.x 108 and a smaller y factor, the factor is 0.1, so the scale is 1.1
				// and width 1080 becomes 1188.
				float xFactor = (float) vector.x / viewWidth;
				float yFactor = (float) vector.y / viewHeight;
				float factor = distance > 0
						? (xFactor > yFactor ? xFactor : yFactor)
						: (xFactor < yFactor ? xFactor : yFactor);
				// The pinch centre's offsets from the viewport origin are scaled with the image,
				// which keeps that point still. With centre x 540, left 0 and scale 1.1, the new
				// left is 540 minus 594, or -54.
				int xOffset = middle.x - left;
				int yOffset = viewHeight - middle.y - bottom;
				float scale = factor + 1.0f;
				left = middle.x - (int) (xOffset * scale);
				bottom = viewHeight - middle.y - (int) (yOffset * scale);
				width = (int) (width * scale);
				height = (int) (height * scale);
				// A zoom that leaves the image narrower than the view, or shorter than it, snaps
				// back to the full view.
				if (width > viewWidth && height >= viewHeight) {
					// 最大不超过4000
					if (width > 4000 || height > 4000) {
						int lastWidth = channel.getLastPortWidth();
						int lastHeight = channel.getLastPortHeight();
						float maxScale;
						if (lastWidth > lastHeight) {
							maxScale = 4000.0f / lastWidth;
							width = 4000;
							height = (int) (lastHeight * maxScale);
						} else {
							maxScale = 4000.0f / lastHeight;
							width = (int) (lastWidth * maxScale);
							height = 4000;
						}
						left = middle.x - (int) (xOffset * maxScale);
						bottom = viewHeight - middle.y - (int) (yOffset * maxScale);
					}
				} else {
					width = viewWidth;
					height = viewHeight;
					left = 0;
					bottom = 0;
				}
				break;
			case 7:// 点击
				if (playConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (playHorRL.getVisibility() == View.VISIBLE) {
						playHorRL.setVisibility(View.GONE);
					} else {
						playHorRL.setVisibility(View.VISIBLE);
					}
				}
				needRedraw = false;
				break;
			default:
				needRedraw = false;
				break;
			}
			if (needRedraw) {
				// The viewport must cover the view. With width 1188 in a 1080 view, left stays
				// between -108 and 0, so -150 becomes -108 and 20 becomes 0.
				if (left + width < viewWidth) {
					left = viewWidth - width;
				} else if (left > 0) {
					left = 0;
				}
				if (bottom + height < viewHeight) {
					bottom = viewHeight - height;
				} else if (bottom > 0) {
					bottom = 0;
				}
				// The new rectangle is saved as the base for the next gesture, then sent to
				// setViewPort.
				channel.setLastPortLeft(left);
				channel.setLastPortBottom(bottom);
				channel.setLastPortWidth(width);
				channel.setLastPortHeight(height);
				FunctionUtil.setViewPort(indexOfChannel, left, bottom, width, height);
			}
		}
	});

	/**
	 * Any current link is closed first, even when the index then proves out of range or the play
	 * string is empty, so those cases leave playback stopped. Only a non-empty string updates the
	 * state, ruler, progress and currentScrollIndex. Callers attach the surface afterwards.
	 */
	private void playAtIndex(int position) {
		MyLog.e(TAG, "ceshi_playAtIndex,index=" + position);
		playImg.setImageResource(R.drawable.selector_remote_play_pause);
		playHImg.setImageResource(R.drawable.ic_remote_pause_hor);
		mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
		// With no list, only the icons change.
		if (videoList != null && videoList.size() != 0) {
			if (connecting || connected) {
				stopRecordAndAudioFunc();
				PlayBackUtil.disConnectPlayBack(indexOfChannel, 0);
			}
			if (position >= videoList.size()) {
				MyLog.e(TAG, "ceshi_playAtIndex,index=" + position+ ";outBounds");
				return;
			}
			String acBuffStr = PlayBackUtil.getPlayFileString(false,
					videoList.get(position), isJFH, deviceType, year, month, day, position,false);
			MyLog.e(TAG, "ceshi_playAtIndex,acBuffStr=" + acBuffStr);
			if (acBuffStr != null && !"".equalsIgnoreCase(acBuffStr)) {
				changeLinkState(1, R.string.connecting1);
				if (videoList.get(position).getStartTime() != null && !"".equalsIgnoreCase(videoList.get(position).getStartTime())) {
					timeScrollView.scrollToTime(videoList.get(position).getStartTime());
				} else {
					timeScrollView.scrollToTime(videoList.get(position).getFileDate());
				}
				currentProgress = 0;
				progressBarHor.setProgress(0);
				progressBarVer.setProgress(0);
				currentScrollIndex = position;
				isPaused = false;
				PlayBackUtil.playByFilePath(indexOfChannel, acBuffStr, 0);
			}
		}
	}

	/**
	 * In the alarm path the list button is removed and the ruler is locked at the given time. An
	 * empty play string only switches the layout.
	 */
	private void playByAcBufferStr(String acBuffStr,String atime) {

		remotePlayLayout.setVisibility(View.VISIBLE);
		remoteFileListLayout.setVisibility(View.GONE);
		mTopBarView.setRightButtonRes(-1);
		if (acBuffStr != null && !"".equalsIgnoreCase(acBuffStr)) {
			changeLinkState(1,R.string.connecting1);
			timeScrollView.scrollToTime(atime);
			MyLog.e(TAG, "alarmTime="+atime+";acBuffStr="+acBuffStr);
			MyLog.e(TAG, "alarmplay_1");
			timeScrollView.setScrollable(false);
			currentProgress = 0;
			progressBarHor.setProgress(0);
			progressBarVer.setProgress(0);
			MyLog.e(TAG, "alarmplay_2");
			PlayBackUtil.playByFilePath(indexOfChannel, acBuffStr, 0);
		}
	}

	/**
	 * 时间轴滚动的监听器
	 */
	private ScrollHandler scrollHandler = new ScrollHandler() {
		@Override
		public void scrollTo(String feature, int value1, int value2, int value3) {
			if (value1 > 24 || (value1 == 24 && (value2 >=0 || value3 >= 0 ))) {
				value1 = 24;
				value2 = 0;
				value3 = 0;
			} else if (value1 < 0 || (value1 == 0 && (value2 < 0 || value3 < 0))) {
				value1 = 0;
				value2 = 0;
				value3 = 0;
			}
			String timeStr = String.format("%02d:%02d:%02d",
					value1, value2, value3);
			if (isAlarm) {
				timeScrollView.scrollToTime(timeStr);
			} else {
				int index = getVideoIndex(value1, value2, value3);
				if (index != currentScrollIndex) {
					handler.removeMessages(SelfConsts.WHAT_REMOTE_PLAY_AT_INDEX);
					if(timeScrollView.manuScroll){
						timeScrollView.manuScroll = false;
						handler.sendMessageDelayed(
								handler.obtainMessage(
										SelfConsts.WHAT_REMOTE_PLAY_AT_INDEX, index,
										0, null), 1000); // 延迟1秒后播放对应的录像
					}

				}
			}
		}
	};

	/**
	 * 通过时间获得index
	 */
	private int getVideoIndex(int value1, int value2, int value3) {
		if (videoList == null || videoList.size() == 0) {
			return -1;
		}
		int index = -1;

		try {
			for (int i = 0; i < videoList.size(); i++) {
				MyLog.e(TAG, "hour=" + value1 + ";minute=" + value2
						+ ";seconds=" + value3);
				if (videoList.get(i) != null) {
					RemoteRecord remoteRecord = videoList.get(i);
					String dateStr;

					// An empty start time falls back to the file date, which must also be three
					// colon-separated numbers. Anything else throws, and the method returns -1.
					if (videoList.get(i).getStartTime() != null
							&& !"".equalsIgnoreCase(videoList.get(i)
									.getStartTime())) {
						dateStr = remoteRecord.getStartTime();
					} else {
						dateStr = remoteRecord.getFileDate();
					}
					MyLog.e(TAG, "dateStr=" + dateStr);
					String[] splitStrs = dateStr.split(":");
					int[] hourminutes = new int[] {
							Integer.parseInt(splitStrs[0]),
							Integer.parseInt(splitStrs[1]),
							Integer.parseInt(splitStrs[2]) };
					MyLog.e(TAG, "hour=" + value1 + ";minute=" + value2
							+ ";seconds=" + value3);
					// Inside a matching hour, a later minute moves on to the next entry. The
					// exception is the last entry, which then wins, as it does for a time in an
					// hour later than every recording's hour (for example, 10:00:00 gives 2).
					if (value1 == hourminutes[0]) {// 找到小时
						if (value2 < hourminutes[1]) {// 分钟小于列表值
							index = i - 1;
							MyLog.e(TAG, "找到小时了,分钟小于列表值:index=" + index);
							break;
						} else if (value2 == hourminutes[1]) {
							if (value3 < hourminutes[2]) {// 秒小于列表值
								index = i - 1;
								MyLog.e(TAG, "找到小时了,分钟等于列表值,秒小于列表值:index=" + index);
								break;
							} else {// 秒大于等于列表值
								index = i;
								MyLog.e(TAG, "找到小时了,分钟等于列表值,秒大于等于列表值:index=" + index);
								break;
							}
						} else {// 分钟大于列表值
							MyLog.e(TAG, "找到小时了,分钟大于列表值:index=" + (-1));
							index = -1;
							if (i == videoList.size() - 1) {// 已是最后一个文件
								index = i;
								MyLog.e(TAG, "找到小时了,分钟大于列表值,且是最后一个文件:index=" + index);
								break;
							}
						}
					}
					// The first entry whose hour is later than the query ends the search on the
					// entry before it; before the first entry, that gives -1.
					if (value1 < hourminutes[0]) {// 没有找到小时
						index = i - 1;
						break;
					}
					if (value1 > hourminutes[0] && i == videoList.size() - 1) {
						index = i;
						break;
					}
				} else {
					// A null entry sets -1, but the loop goes on, so a later entry can still
					// match.
					index = -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		if (index < 0) {
			return -1;
		}
		return index;
	}

	@Override
	protected void onPause() {
		MyLog.e(TAG, "声明周期-onPause，isPausedBeforeOnPause="+isPausedBeforeOnPause+"；isPaused="+isPaused);
		if (remoteFileListLayout.getVisibility() != View.VISIBLE) {
			isPausedBeforeOnPause = isPaused;
			stopAllFunc();
			if (!isPaused) {
				pausePlay();
				MyLog.v(TAG, "pause-1");
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		MyLog.e(TAG, "声明周期-onResume");
		super.onResume();
	}

	// 速度控制
	private ViewPager mViewPager;
	private DotView mIndicator;
	private android.widget.TextView mSpeedTxt;
	/**
	 * Net accelerate minus decelerate steps accepted since the last restore; the start-of-play
	 * case replays it.
	 */
	private int speedChangeTimes = 0;

	private ImageView soundImg, captureImg, playImg, recordImg, fullImg;
	private ImageView mPlayAccelerate, mPlayDecelerate, mPlayRestore;
	private List<View> mViews;
	private PlaybackViewPagerAdapter mPagerAdapter;
	/**
	 * Alarm-mode play string from the Intent. playAtIndex declares its own local with the same
	 * name.
	 */
	private String acBuffStr;

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {

		// Both pages are inflated here and their buttons wired to onClick. playImg and the speed
		// buttons exist only after this runs.
		mSpeedTxt = (android.widget.TextView) findViewById(R.id.tv_speed);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(pageChangeListener);

		mIndicator = (DotView) findViewById(R.id.indicator);
		mIndicator.setNum(2);

		// 加载布局文件
		View normalView = LayoutInflater.from(this).inflate(
				R.layout.playback_view_normal, null);
		soundImg = (ImageView) normalView.findViewById(R.id.sound_img);
		captureImg = (ImageView) normalView.findViewById(R.id.capture_img);
		playImg = (ImageView) normalView.findViewById(R.id.play_img);
		recordImg = (ImageView) normalView.findViewById(R.id.record_img);
		fullImg = (ImageView) normalView.findViewById(R.id.full_img);

		soundImg.setOnClickListener(this);
		captureImg.setOnClickListener(this);
		playImg.setOnClickListener(this);
		recordImg.setOnClickListener(this);
		fullImg.setOnClickListener(this);

		playImg.setImageResource(R.drawable.selector_remote_play_pause);

		View speedView = LayoutInflater.from(this).inflate(
				R.layout.playback_view_speed, null);
		mPlayAccelerate = (ImageView) speedView
				.findViewById(R.id.iv_play_accelerate);
		mPlayDecelerate = (ImageView) speedView
				.findViewById(R.id.iv_play_decelerate);
		mPlayRestore = (ImageView) speedView
				.findViewById(R.id.iv_play_restore);

		mPlayAccelerate.setOnClickListener(this);
		mPlayDecelerate.setOnClickListener(this);
		mPlayRestore.setOnClickListener(this);

		mViews = new ArrayList<View>();
		mViews.add(normalView);
		mViews.add(speedView);

		mPagerAdapter = new PlaybackViewPagerAdapter(mViews);

		mViewPager.setAdapter(mPagerAdapter);
	}

	/**
	 * 设置播放速度
	 */
	private void handlePlaySpeedOFrame(int id) {
		// Same actions as handlePlaySpeed but without its connected and paused checks; used to
		// replay steps while a stream starts.
		if (id == R.id.iv_play_accelerate) {
			showTips(R.string.play_accelerate);
			PlayBackUtil.fasterRemotePlay(indexOfChannel);
		} else if (id == R.id.iv_play_decelerate) {
			showTips(R.string.play_decelerate);
			PlayBackUtil.slowDownRemotePlay(indexOfChannel);
		} else if (id == R.id.iv_play_restore) {
			showTips(R.string.play_restore);
			PlayBackUtil.normalRemotePlay(indexOfChannel);
		}
	}

	/*
	 * 配置播放速度
	 */
	private void handlePlaySpeed(int id) {
		// Refuses with a toast unless the stream is connected and not paused.
		if (!connected) {
			ToastUtil.show(this, R.string.wait_connect);
			return;
		}
		if (isPaused) {
			ToastUtil.show(this, R.string.wait_restart);
			return;
		}

		if (id == R.id.iv_play_accelerate) {
			showTips(R.string.play_accelerate);
			PlayBackUtil.fasterRemotePlay(indexOfChannel);
		} else if (id == R.id.iv_play_decelerate) {
			showTips(R.string.play_decelerate);
			PlayBackUtil.slowDownRemotePlay(indexOfChannel);
		} else if (id == R.id.iv_play_restore) {
			showTips(R.string.play_restore);
			PlayBackUtil.normalRemotePlay(indexOfChannel);
		}
	}

	/**
	 * 页面改变监听器
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			mIndicator.setSelected(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * showTips posts this with a 3000 ms delay; onFinish hides the speed text when called with
	 * false.
	 */
	private SimpleTask mHiddenTipsTask = new SimpleTask() {

		@Override
		public void onFinish(boolean isSuccess) {
			if (!isSuccess) {
				mSpeedTxt.setVisibility(View.GONE);
			}
		}

		@Override
		public void doInBackground() {

		}
	};

	/**
	 * Resource id of the tip shown last.
	 */
	private int mCurrentResId;

	private void showTips(int resId) {
		// Repeating the tip already visible does nothing, so its timer is not restarted. A new
		// tip, or a hidden text, resets the task and starts a fresh 3000 ms countdown.
		if (mSpeedTxt.getVisibility() != View.GONE && resId == mCurrentResId) {
			return;
		}

		mCurrentResId = resId;
		mSpeedTxt.setText(resId);
		mSpeedTxt.setVisibility(View.VISIBLE);
		mHiddenTipsTask.cancel();
		mHiddenTipsTask.restart();
		SimpleTask.postDelay(mHiddenTipsTask, 3000);
	}

}
