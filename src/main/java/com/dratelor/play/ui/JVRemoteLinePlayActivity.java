/*
 * Plays back recordings stored on a remote device for one channel, where the user picks the day on
 * a calendar and the time on a scrolling ruler, and downloads single record files to local
 * storage. Callbacks from the playback layer enter through onNotify and are reposted to the
 * handler. onHandler then updates the connected, connecting, isPaused and downloading flags, which
 * the click handlers and the ruler listener check before they issue play, pause, seek, speed or
 * download calls. initUi first asks for the month's record dates and the day's record list. The
 * day list fills videoList and the ruler, and from then on each ruler move schedules a delayed
 * play or seek. Pinch and drag gestures move and scale a viewport kept in the Channel object;
 * orientation changes reset it.
 */
package com.dratelor.play.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.dratelor.NightModeUtil;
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
import com.dratelor.encode.PlayBackPreciseUtil;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.encode.encodebean.RemoteRecord;
import com.dratelor.encode.encodebean.RemoteRecordDate;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.timeline.ScaleView;
import com.dratelor.play.view.PixScrollView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class JVRemoteLinePlayActivity extends PlayActivity {

	private static final String TAG = "JVRemoteLinePlayActivity";
	private RelativeLayout remotePlayLayout;

	private ScaleView scaleView;
	private PixScrollView timeScrollView;
	private LinearLayout timeScaleViewLayout;

	private SeekBar progressBarVer, progressBarHor;

	private LinearLayout remoteFileListLayout;
	private SurfaceHolder holder;
	private ListView remoteLV;
	private ImageView captureHImg, backHImg, playHImg, soundHImg, recordHImg,
			notFullHImg;

	private RemoteVideoAdapter remoteVideoAdapter;
	/**
	 * Records of the day on screen, replaced whole by each day-list callback after entries whose
	 * path lacks the date are dropped. It is null until the first list arrives, and the download
	 * and list-click handlers index into it by position.
	 */
	private ArrayList<RemoteRecord> videoList;
	private TextView tvNumber;
	/**
	 * Day on screen as yyyy-MM-dd. searchRemoteData splits it on '-' into three integers, and the
	 * day-list filter strips the dashes to match file paths, so it must keep this form.
	 */
	private String currentDate;
	/**
	 * Connection index passed to every playback, viewport, sound, record and download call; read
	 * from the intent, default 0.
	 */
	private int indexOfChannel;
	/**
	 * Device channel number. playAtTime passes it minus one, while the date and file-list queries
	 * pass it unchanged.
	 */
	private int channelOfChannel;

	/**
	 * Set from the "total" field of the play-start JSON and only logged here.
	 */
	private int totalProgress;

	private boolean hasTimeStamp = true;

	private Channel channel = new Channel();
	private RelativeLayout playHorRL;

	/**
	 * Message code armed for 10 seconds when a download starts. Every progress report removes it
	 * and none re-arms it, so it fires only if no progress arrives within 10 seconds of the
	 * request. It must not equal any other what handled in onHandler.
	 */
	private static final int DOWNLOAD_TIME_OUT = 11;

	/**
	 * Date chosen on the calendar, with month taken as Calendar.MONTH + 1 in initUi. btn_sure
	 * builds currentDate from these, and searchRemoteData overwrites them from currentDate.
	 */
	private int year, month, day;

	private SeekBar seekBar = null;
	private TextView progressTV = null, tipTV = null;

	private int deviceType;

	private CustomDialog downloadDialog;

	/**
	 * Position in videoList of the file being downloaded; the finish callback marks that entry as
	 * downloaded.
	 */
	private int downloadingIndex = -1;

	private String playStartDate = "";
	/**
	 * Start time of the first kept record of the day; the ruler scrolls to it after the list
	 * loads.
	 */
	private String playStartTime = "";

	/**
	 * Set only by changeLinkState (state 2) and cleared by its other states and by backMethod;
	 * most controls refuse to act while false.
	 */
	private boolean connected = false;

	private boolean connecting = false;

	private GifView loadingGifView, loadingFileGifView;

	private boolean isRecoding = false;

	/**
	 * True after the user pauses a connected stream. The play button, a user ruler move and
	 * stopAllFunc clear it, and each of them also resumes the surface and the remote stream.
	 */
	private boolean isPaused = false;
	/**
	 * Remembers whether sound was on, so the play-start callback and a resume from pause can
	 * reopen it.
	 */
	private boolean isSoundOpen = false;

	private ImageView recordImg, soundImg, captureImg, fullImg;

	private RelativeLayout playLayout;
	private SurfaceView playSurface;

	private LinearLayout outSideLayout;

	private TextView noDataTV, linkStateTV;

	/**
	 * Ruler position used before any list arrives and when the chosen day has no records.
	 */
	private String rulerDefaultPos = "00:00:00";

	private ImageView playIV;

	private MaterialCalendarView newCalendarView;
	private RelativeLayout calendarLayout;
	private Button calendarCancelBtn;
	private Button calendarSureBtn;

	/**
	 * Net count of accelerate (+1) and decelerate (-1) presses, set to 0 by restore. It only
	 * changes while connected and not paused, so a refused request leaves it as it is.
	 */
	private int speedChangeTimes = 0;
	private boolean isSupportVIFrame = false;
	private ImageView playImg;

	/**
	 * I-frames reported since the ruler last followed the stream. It is reset when a play or seek
	 * starts, when a list item is clicked and when the user scrolls the ruler.
	 */
	private int frameCount = 0;

	private Calendar rightNow = Calendar.getInstance();

	/**
	 * Dates known to have records, one map per date with year, month and day keys. contains()
	 * relies on HashMap equality, so a date reported again by a later month query is stored once;
	 * isDateHasVideo scans this list.
	 */
	private ArrayList<HashMap<String, Integer>> dateMapList = new ArrayList<HashMap<String, Integer>>();
	/**
	 * The same dates as CalendarDay values, used to build the dot decorator.
	 */
	HashSet<CalendarDay> dates = new HashSet<CalendarDay>();

	/**
	 * Bytes received and total size as last reported by the download callback. Finish, failure,
	 * cancel, timeout and link loss reset both to 0.
	 */
	private int hasDownLoadSize = 0;
	private int downLoadFileSize = 0;
	/**
	 * True from the moment a download request is issued until finish, failure, cancel, timeout or
	 * link loss. Progress, finish and failure callbacks ignore their download work while it is
	 * false.
	 */
	private boolean downloading = false;
	/**
	 * Local path of the current download; the timeout and link-loss paths delete the file at this
	 * path if it exists.
	 */
	private String downFileFullName = "";

	private TopBarLayout mTopBarView;
	private TextView titleHTV;
	private boolean isJFH = false;

	private DotView mIndicator;
	private ViewPager mViewPager;
	private ImageView mPlayAccelerate;
	private ImageView mPlayDecelerate;
	private ImageView mPlayRestore;
	private PlaybackViewPagerAdapter mPagerAdapter;
	private List<View> mViews;
	private TextView mSpeedTxt;

	/**
	 * Turns touches on the play surface into gesture codes. The viewport it edits is kept in
	 * channel, in surface pixels, with bottom measured up from the lower edge, and a change is
	 * sent to the decoder only after it has been clamped.
	 */
	final MyGestureDispatcher dispatcher = new MyGestureDispatcher(
			new MyGestureDispatcher.OnGestureListener() {

				// Builds a new viewport from the last stored one. Drags shift it by the vector,
				// pinches scale it about the finger midpoint, and a tap toggles the landscape
				// controls. Before storing, the result is clamped so the picture always covers the
				// whole surface.
				@Override
				public void onGesture(int direction, int distance,
						Point vector, Point middle) {
					int viewWidth = playSurface.getWidth();
					int viewHeight = playSurface.getHeight();

					int left = channel.getLastPortLeft();
					int bottom = channel.getLastPortBottom();
					int width = channel.getLastPortWidth();
					int height = channel.getLastPortHeight();

					boolean needRedraw = true;

					switch (direction) {
					// drag
					case 1:
					case 2:
					case 3:
					case 4:
						left += vector.x;
						bottom += vector.y;
						break;
					// zoom
					case 5:
					case 6: {
						// Zooming out when the picture is already no wider than the surface does
						// nothing, so the view cannot shrink below fit size.
						if (width <= viewWidth && distance <= 0) {
							needRedraw = false;
							break;
						}
						// The ratio of finger movement to surface size is taken on each axis;
						// spreading uses the larger ratio and pinching uses the other branch's
						// pick. Example: a 100x50 spread on a 1000x500 surface gives 0.1 on both
						// axes, so the factor is 1.1.
						float scaleX = (float) vector.x / viewWidth;
						float scaleY = (float) vector.y / viewHeight;
						float scale = (distance > 0 ? !(scaleX > scaleY)
								: !(scaleX < scaleY)) ? scaleY : scaleX;

						// Scaling the distances from the viewport origin to the midpoint, then
						// subtracting them from the midpoint, keeps the point under the fingers
						// fixed. Example: middle.x 500, left 0, factor 1.1: toLeft is 500 and the
						// new left is 500 - 550 = -50.
						int toLeft = middle.x - left;
						int toBottom = viewHeight - middle.y - bottom;
						float factor = scale + 1.0f;

						left = middle.x - (int) (toLeft * factor);
						bottom = viewHeight - middle.y
								- (int) (toBottom * factor);
						width = (int) (width * factor);
						height = (int) (height * factor);

						// A picture still wider than the surface and at least as tall is kept. Any
						// smaller result snaps back to exactly the surface size at origin 0,0.
						if (width > viewWidth && height >= viewHeight) {
							// keep the zoomed picture within 4000 pixels
							if (width > 4000 || height > 4000) {
								int lastWidth = channel.getLastPortWidth();
								int lastHeight = channel.getLastPortHeight();
								int limitWidth = 4000;
								// The cap is taken from the previous size, so the longer side
								// becomes 4000 and the other side keeps the aspect ratio. Example:
								// last size 2000x1000 gives a factor of 2, so the new size is
								// 4000x2000 and left and bottom are rescaled by that same factor.
								float limitFactor;
								if (lastWidth > lastHeight) {
									limitFactor = 4000.0f / lastWidth;
									height = (int) (lastHeight * limitFactor);
								} else {
									limitFactor = 4000.0f / lastHeight;
									limitWidth = (int) (lastWidth * limitFactor);
									height = 4000;
								}
								left = middle.x - (int) (toLeft * limitFactor);
								bottom = viewHeight - middle.y
										- (int) (toBottom * limitFactor);
								width = limitWidth;
							}
						} else {
							width = viewWidth;
							height = viewHeight;
							left = 0;
							bottom = 0;
						}
						break;
					}
					// tap: toggle the landscape controls
					case 7:
						if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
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
						// Left must stay between viewWidth - width and 0 so no gap shows. Example:
						// view 1000, width 1100, left -150: the right edge is 950, which is under
						// 1000, so left becomes -100.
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

						channel.setLastPortLeft(left);
						channel.setLastPortBottom(bottom);
						channel.setLastPortWidth(width);
						channel.setLastPortHeight(height);
						FunctionUtil.setViewPort(indexOfChannel, left, bottom,
								width, height);
					}
				}
			});

	/**
	 * Runs on the handler thread. It takes the callbacks reposted by onNotify and the messages
	 * this activity schedules itself (the download timeout and the delayed play), and dispatches
	 * on what, and for play data also on arg2.
	 */
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		switch (what) {

		case 2:
			updateRecordCount(arg1);
			break;

		// No progress within 10 seconds: the download is cancelled on the device, the local state
		// is cleared and the partial file is deleted.
		case DOWNLOAD_TIME_OUT:
			try {
				dismissDialog();
				downloading = false;
				downLoadFileSize = 0;
				hasDownLoadSize = 0;
				PlayBackUtil.cancelDownloadFile(indexOfChannel, 0);
				File tempFile = new File(downFileFullName);
				if (tempFile.exists()) {
					tempFile.delete();
				}

				ToastUtil.show(this, R.string.video_download_failed);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// link of this channel closed
		case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
			// Only a change on this activity's own index with one of the listed arg2 values
			// counts. It clears any download, stops features, disconnects and closes every
			// activity except the main one.
			if (arg1 == indexOfChannel
					&& (arg2 == 4 || arg2 == 6 || arg2 == 7)) {
				try {
					dismissDialog();
					downloading = false;
					downLoadFileSize = 0;
					hasDownLoadSize = 0;
					PlayBackUtil.cancelDownloadFile(indexOfChannel, 0);
					File tempFile = new File(downFileFullName);
					if (tempFile.exists()) {
						tempFile.delete();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				stopAllFunc();
				FunctionUtil.disconnect(indexOfChannel);
				changeLinkState(3, R.string.abnormal_closed);
				ActivityManager.getInstance().popAllActivityExceptMain();
			}
			break;

		case 172:
			MyLog.v(TAG, "CALL_PLAY_DOOMED");
			MyLog.v("stopAllFunc", "CALL_PLAY_DOOMED,arg2=" + arg2);
			// Only arg2 equal to 6 acts; any other value is just logged.
			if (6 == arg2) {
				stopAllFunc();
				MyLog.v("stopAllFunc", "CALL_PLAY_DOOMED,arg2=" + arg2);
				changeLinkState(3, R.string.play_over);
				ToastUtil.show(this, R.string.play_over);
			}
			break;

		// download progress
		case JVOctConst.WHAT_CALL_DOWNLOAD:
			// Any progress report disarms the timeout, even one that arrives when no download is
			// marked as running.
			handler.removeMessages(DOWNLOAD_TIME_OUT);
			if (downloading) {
				hasDownLoadSize = arg1;
				downLoadFileSize = arg2;

				// arg2 is divided by 1024 twice before the storage check; for example 52428800
				// becomes 50. If the check fails, the download is cancelled and no progress is
				// shown.
				if (!hasSDCard(arg2 / 1024 / 1024, true)) {
					dismissDialog();
					ToastUtil.show(this, R.string.sdcard_notenough);

					downloading = false;
					PlayBackUtil.cancelDownloadFile(indexOfChannel, 0);

					if (downloadDialog != null) {
						downloadDialog.dismiss();
					}

					return;
				}
				// An open progress dialog is updated in place. Otherwise the waiting dialog is
				// closed and a progress dialog is created at zero, so the first report after a
				// start always shows 0%.
				if (downloadDialog != null && downloadDialog.isShowing()) {
					createDownloadProDialog(downLoadFileSize,
							hasDownLoadSize, true);
				} else {
					dismissDialog();
					createDownloadProDialog(downLoadFileSize, 0, true);
				}
			}
			break;

		// remote play status
		case JVOctConst.WHAT_CALL_PLAY_DATA:
			switch (arg2) {
			// I frame
			case 1:
				try {
					// The first I-frame while the loading animation is visible moves the link to
					// the connected state.
					if (loadingGifView.getVisibility() == View.VISIBLE) {
						changeLinkState(2, R.string.connecting1);
					}
					frameCount++;
					int frameCountBase = 2;

					boolean scrollEnable = false;

					// Throttles ruler updates. At normal speed the ruler follows every 2nd
					// I-frame; after n net accelerations it follows every 2n-th; when slowed it
					// follows every frame. Example: speedChangeTimes 2 means 4 I-frames per
					// update.
					if (speedChangeTimes == 0) {
						if (frameCount >= frameCountBase) {
							scrollEnable = true;
						}
					} else if (speedChangeTimes > 0) {

						if (frameCount >= Math.abs(speedChangeTimes)
								* frameCountBase) {
							scrollEnable = true;
						}
					} else if (speedChangeTimes < 0) {
						if (frameCount >= 1) {
							scrollEnable = true;
						}
					}

					MyLog.e(TAG, "I frameCount,frameCount=" + frameCount);

					if (scrollEnable) {
						MyLog.e(TAG, "I frameCount,frameCount=" + frameCount);

						frameCount = 0;

						String timeStamp = obj.toString();

						MyLog.e(TAG, "IFrame Time=" + timeStamp);

						MyLog.e(TAG,
								"scaleView--IFrame-scaleView.isScrolling()="
										+ scaleView.isScrolling());

						// Skipped while the user is dragging the ruler. setAutoScrolling(true)
						// marks this move, so the NumberListener treats it as stream-driven and
						// does not seek.
						if (!scaleView.isScrolling()) {
							scaleView.setAutoScrolling(true);
							MyLog.e(TAG,
									"scaleView--IFrame-scaleView.setAutoScrolling()= true");
							scaleView.scrollToTime(timeStamp);
							MyLog.e(TAG, "connected,scrollToTime="
									+ timeStamp + ";I frameCount,frameCount="
									+ frameCount);
							MyLog.e(TAG, "connected,scrollToTime="
									+ timeStamp);
						}
						MyLog.e(TAG, "timeStamp=" + timeStamp
								+ "；manuScroll=false");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// play started
			case 8:
				MyLog.e(TAG, "PlayBack---888888---O");
				try {
					// The play-start JSON gives the total and the encoder type. The viewport is
					// then reset to the full surface for the current orientation, so zoom from an
					// earlier stream is not carried over.
					JSONObject jsonStamp = (JSONObject) obj;
					if (null != jsonStamp) {
						totalProgress = jsonStamp.getInteger("total");
						MyLog.e(TAG, "totalProgress=" + totalProgress);

						videoEncType = jsonStamp.getInteger("video_encType");

						int clientWidth = 0, clientHeight = 0;

						channel.setLastPortLeft(0);
						channel.setLastPortBottom(0);
						if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
							clientWidth = mScreenHeight;
							clientHeight = mScreenWidth;
						} else {
							clientWidth = mScreenWidth;
							clientHeight = (int) (mScreenWidth * viewPortion);
						}
						channel.setLastPortWidth(clientWidth);
						channel.setLastPortHeight(clientHeight);

						FunctionUtil.setViewPort(indexOfChannel, 0, 0,
								clientWidth, clientHeight);

					}

					MyLog.e("isSoundOpen", "isSoundOpen=" + isSoundOpen);
					if (isSoundOpen) {
						sound(indexOfChannel);
					}

					// Replays the recorded net speed steps on the new stream. showTip false skips
					// the connected check, so the replay goes through even before the first
					// I-frame sets connected; a paused stream still refuses it.
					if (speedChangeTimes > 0) {
						for (int i = 0; i < this.speedChangeTimes; i++) {
							handlePlaySpeed(R.id.iv_play_accelerate, false);
						}
					} else if (speedChangeTimes < 0) {
						for (int i = 0; i < Math.abs(this.speedChangeTimes); i++) {
							handlePlaySpeed(R.id.iv_play_decelerate, false);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// play over
			case JVOctConst.ARG2_REMOTE_PLAY_OVER:
				MyLog.v(TAG, "ARG2_REMOTE_PLAY_OVER");
				stopAllFunc();
				ToastUtil.show(this, R.string.play_over);
				MyLog.e(TAG, "PlayEnd_PLAY_OVER");
				// -1 makes changeLinkState hide the status text and leave only the play button.
				changeLinkState(3, -1);
				break;
			// play error
			case JVOctConst.ARG2_REMOTE_PLAY_ERROR:
				MyLog.v(TAG, "ARG2_REMOTE_PLAY_ERROR");
				stopAllFunc();
				MyLog.v("stopAllFunc", "PlayEnd_PLAY_ERROR");
				MyLog.e(TAG, "PlayEnd_PLAY_ERROR");

				changeLinkState(3, R.string.play_failed);
				ToastUtil.show(this, R.string.play_failed);
				break;
			// play timeout
			case JVOctConst.ARG2_REMOTE_PLAY_TIMEOUT:
				stopAllFunc();
				MyLog.v("stopAllFunc", "ARG2_REMOTE_PLAY_TIMEOUT");
				changeLinkState(3, R.string.play_timeout);
				ToastUtil.show(this, R.string.play_timeout);
				break;
			}
			break;

		// play at the given time
		case 4109:
			try {
				// Scheduled by the ruler listener with a 2 second delay and by the play button
				// with 200 ms. obj is currentDate plus a space plus the ruler time. A live link
				// seeks; an idle one starts a new play; with no records the user only gets a
				// toast.
				if (videoList != null && videoList.size() > 0) {
					if (connected) {
						seekToTime(obj.toString());
					} else {
						playAtTime(obj.toString());
						MyLog.v("JVRemoteLinePlayActivity", "首次播放，playTime = "
								+ obj.toString());
					}
				} else {
					ToastUtil.show(this,
							getResources().getString(R.string.video_nodata_failed));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT:
			dismissCaptureWindow();
			break;

		// start downloading the file at index arg1
		case SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE:

			// A record already downloaded is refused before anything else is touched.
			if (videoList.get(arg1).isHasDownloaded()) {
				ToastUtil.show(this, R.string.has_downloaded);
				return;
			}

			// Armed before the SD card check; a refused start removes it again, so it cannot delete
			// the file of an earlier download.
			handler.sendEmptyMessageDelayed(DOWNLOAD_TIME_OUT, 10 * 1000);
			// Playback on the same index is stopped, and the UI shows the stopped, paused look
			// before the download request goes out.
			if (connecting || connected) {
				stopAllFunc();
				MyLog.v("stopAllFunc", "WHAT_REMOTE_DOWNLOAD_FILE");
				PlayBackPreciseUtil.preciseStopPlay(indexOfChannel, 0);
			}

			changeLinkState(3, -1);
			showPauseState();

			// This waiting dialog stays up until the first progress report replaces it or the
			// timeout closes it.
			createDialog(R.string.waiting, true);

			if (hasSDCard(0, true)) {
				hasDownLoadSize = 0;
				downLoadFileSize = 0;

				MyLog.e(TAG, "download_sv7--00:hasDownLoadSize="
						+ hasDownLoadSize + ";downLoadFileSize="
						+ downLoadFileSize);

				String acBuffStr = "";
				downloadDialog = null;
				downloadingIndex = arg1;
				// Remote path is ./rec/, then disk*10 as two digits, then the file date, then the
				// file name with its last extension swapped for .mp4; for example disk 1 gives
				// "10". The file name must contain a dot, or substring gets end index -1 and
				// throws.
				acBuffStr += "./rec/";
				acBuffStr += String.format("%02d",
						videoList.get(arg1).disk * 10);
				acBuffStr += "/";
				acBuffStr += videoList.get(arg1).getFileDate();
				acBuffStr += "/";
				acBuffStr += videoList
						.get(arg1)
						.getFileName()
						.substring(
								0,
								videoList.get(arg1).getFileName()
										.lastIndexOf("."));
				acBuffStr += ".mp4";

				MyLog.e(TAG, "AboutPlay_RemotePlay_Download_acBuffStr="
						+ acBuffStr);
				byte[] acBuff = acBuffStr.getBytes();

				// The local copy goes in a folder named for today's date, with a file name taken
				// from the current hour, minute and second.
				String fileDir = SelfConsts.DOWNLOAD_VIDEO_PATH
						+ DateUtils.getCurrentDate("yyyy-MM-dd")
						+ File.separator;
				String fileName = DateFormat.format("HH-mm-ss",
						Calendar.getInstance(Locale.CHINA)) + ".mp4";

				downFileFullName = fileDir + fileName;
				SuperFileUtils.createDirectory(fileDir);

				PlayBackUtil
						.startDownloadFile(indexOfChannel, acBuffStr,
								downFileFullName, 0);
				downloading = true;
			} else {
				handler.removeMessages(DOWNLOAD_TIME_OUT);
				dismissDialog();
			}

			break;

		// download finished
		case 4084:
			// Acts only while downloading. It marks the record as downloaded so the list shows it
			// and a second request is refused.
			if (downloading) {
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
					downloadDialog = null;
				}
				videoList.get(downloadingIndex).setHasDownloaded(true);
				remoteVideoAdapter.notifyDataSetChanged();
				hasDownLoadSize = 0;
				downLoadFileSize = 0;
				ToastUtil.show(this, R.string.video_download_success);
				downloading = false;
			}
			break;

		// download failed
		case 4085:
			MyLog.e(TAG, "CALL_DOWNLOAD-download_arg2=" + arg2
					+ ",下载失败，downloading=" + downloading);
			// The waiting dialog is closed in every case; the progress cleanup runs only while
			// downloading.
			dismissDialog();

			if (downloading) {
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
					downloadDialog = null;
				}
				hasDownLoadSize = 0;
				downLoadFileSize = 0;
				ToastUtil.show(this, R.string.video_download_failed);
				downloading = false;
			}
			break;

		// dates that have records
		case 4082:
			ArrayList<RemoteRecordDate> dateList = (ArrayList<RemoteRecordDate>) obj;
			// Each new date goes into both collections once. Both decorators are added again each
			// time, because EventDecorator copies the set when it is built, so dates that arrive
			// later show only through the decorator created after them.
			if (null != dateList && dateList.size() > 0) {
				int size = dateList.size();
				for (int i = 0; i < size; i++) {

					HashMap<String, Integer> tempHashMap = new HashMap<String, Integer>();
					tempHashMap.put("year", dateList.get(i).getYear());
					tempHashMap.put("month", dateList.get(i).getMonth());
					tempHashMap.put("day", dateList.get(i).getDay());
					if (!dateMapList.contains(tempHashMap)) {
						dateMapList.add(tempHashMap);
						CalendarDay date = CalendarDay.from(dateList.get(i)
								.getYear(), dateList.get(i).getMonth(),
								dateList.get(i).getDay());
						dates.add(date);
					}

				}
				newCalendarView.addDecorators(new MySelectorDecorator(this),
						new EventDecorator(getResources().getColor(
								R.color.main1), dates));

			}
			break;

		// records of the searched day
		case 4083:
			// Day list result. Entries whose path does not contain currentDate without dashes are
			// dropped (YYYY-MM-DD becomes YYYYMMDD); the others become start, end and type triples
			// for the ruler.
			if (null != obj) {
				playStartTime = "";
				try {
					ArrayList<String[]> timePairList = new ArrayList<String[]>();
					videoList = (ArrayList<RemoteRecord>) obj;
					if (videoList != null && videoList.size() > 0) {
						for (int i = 0; i < videoList.size(); i++) {
							RemoteRecord tempRec = videoList.get(i);

							boolean checkSuccess = tempRec.getFilePath()
									.contains(currentDate.replace("-", ""));
							if (!checkSuccess) {
								MyLog.e(TAG, "Oct_RemoteFileList:filePath="
										+ tempRec.getFilePath()
										+ ";not this day ,no show");
								// Stepping i back after the removal keeps the loop on the element
								// that moved into this slot.
								videoList.remove(i);
								i--;
								continue;
							}

							String[] timePair = new String[] {
									tempRec.getStartTime(),
									tempRec.getEndTime(),
									String.valueOf(tempRec.getRecordType()) };
							timePairList.add(timePair);
							if ("".equalsIgnoreCase(playStartTime)) {
								playStartTime = tempRec.getStartTime();
								MyLog.e(TAG, "playStartTime=" + playStartTime);
							}
						}
					}

					// The ruler listener is installed only once a list has arrived, so the ruler
					// moves made during initUi trigger no play.
					setNumberListener();

					// With records, the ruler gets the blocks, scrolls to the first start and the
					// list is bound. Without records, the no-data text and state 8 are shown and
					// the ruler returns to the default position.
					if (timePairList.size() != 0) {
						scaleView.setTimeList(timePairList);
						scaleView.scrollToTime(playStartTime);
						MyLog.e(TAG, "check success,scrollToTime="
								+ playStartTime);

						remoteVideoAdapter.setData(videoList);
						remoteLV.setAdapter(remoteVideoAdapter);
						remoteVideoAdapter.notifyDataSetChanged();

					} else {
						remoteVideoAdapter.setData(videoList);
						remoteVideoAdapter.notifyDataSetChanged();

						noDataTV.setVisibility(View.VISIBLE);

						changeLinkState(8, R.string.video_nodata_failed);

						scaleView.scrollToTime(rulerDefaultPos);
						MyLog.e(TAG, "check failed,scrollToTime="
								+ rulerDefaultPos);
					}
					loadingFileGifView.setVisibility(View.GONE);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	/**
	 * Sets the link flags and the overlay for four states: 1 connecting, 2 connected, 3 stopped
	 * with play button, 8 broken with text only. msg is a string resource, and for state 3 a value
	 * of 0 or less hides the text. Other states change nothing.
	 */
	public void changeLinkState(int linkState, int msg) {

		switch (linkState) {
		// connected
		case 2:
			connected = true;
			connecting = false;
			playIV.setVisibility(View.GONE);
			linkStateTV.setVisibility(View.GONE);
			loadingGifView.setVisibility(View.GONE);
			break;
		// connecting
		case 1:
			connected = false;
			connecting = true;
			playIV.setVisibility(View.GONE);
			linkStateTV.setVisibility(View.VISIBLE);
			linkStateTV.setText(msg);
			loadingGifView.setVisibility(View.VISIBLE);
			break;
		// failed
		case 3:
			connected = false;
			connecting = false;
			playIV.setVisibility(View.VISIBLE);
			if (msg > 0) {
				linkStateTV.setText(msg);
				linkStateTV.setVisibility(View.VISIBLE);
			} else {
				linkStateTV.setVisibility(View.GONE);
			}
			loadingGifView.setVisibility(View.GONE);
			break;

		// broken
		case 8:
			connected = false;
			connecting = false;
			playIV.setVisibility(View.GONE);
			linkStateTV.setVisibility(View.VISIBLE);
			linkStateTV.setText(msg);
			loadingGifView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Reposts every callback unchanged to the handler, so all state changes happen in onHandler on
	 * the handler's thread and in arrival order.
	 */
	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}

	/**
	 * Shows the searching state, parses currentDate into year, month and day, and asks the device
	 * for that day's files. The answer arrives as the day-list case in onHandler.
	 */
	public void searchRemoteData() {
		changeLinkState(1, R.string.video_searching);
		MyLog.e(TAG, "connecting,searchRemoteData");
		noDataTV.setVisibility(View.GONE);
		loadingFileGifView.setVisibility(View.VISIBLE);

		String[] time = currentDate.split("-");
		year = Integer.parseInt(time[0]);
		month = Integer.parseInt(time[1]);
		day = Integer.parseInt(time[2]);
		PlayBackPreciseUtil.preciseCheckFileList(indexOfChannel,
				channelOfChannel, year, month, day, 0);

	}

	/**
	 * Reads the launch extras; a missing extra falls back to the default given here.
	 */
	@Override
	protected void initSettings() {
		Intent intent = getIntent();
		if (intent != null) {
			hasTimeStamp = intent.getBooleanExtra("hasTimeStamp", true);
			deviceType = intent.getIntExtra("DeviceType", 0);
			indexOfChannel = intent.getIntExtra("indexOfChannel", 0);
			channelOfChannel = intent.getIntExtra("channelOfChannel", 0);
			isJFH = intent.getBooleanExtra("isJFH", false);
			isSupportVIFrame = intent.getBooleanExtra("isSupportVIFrame", false);
			MyLog.e("SupportVIFrame",
					"JVRemoteLinePlayActivity，initSettings：isSupportVIFrame="
							+ isSupportVIFrame);
		}
	}

	@Override
	protected void initUi() {
		super.initUi();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_remoteplay);

		calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);
		outSideLayout = (LinearLayout) findViewById(R.id.outside_layout);
		outSideLayout.setOnClickListener(this);
		calendarLayout.setVisibility(View.GONE);

		newCalendarView = (MaterialCalendarView) findViewById(R.id.remote_calendar);
		calendarCancelBtn = (Button) findViewById(R.id.btn_cancel);
		calendarSureBtn = (Button) findViewById(R.id.btn_sure);
		calendarCancelBtn.setOnClickListener(this);
		calendarSureBtn.setOnClickListener(this);

		remotePlayLayout = (RelativeLayout) findViewById(R.id.playback_layout);
		mTopBarView = (TopBarLayout) findViewById(R.id.topbar);
		mTopBarView.setTopBar(R.drawable.selector_back_icon,
				R.drawable.selector_list_ic, R.string.remote_play, this);
		mTopBarView
				.showPulldownIcon(View.VISIBLE);

		playLayout = (RelativeLayout) findViewById(R.id.play_layout);
		playSurface = (SurfaceView) findViewById(R.id.playsurface);
		playSurface.setOnClickListener(this);

		playLayout.setLayoutParams(reParamsVer);
		playSurface.setLayoutParams(reParamsVer);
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

		playIV = (ImageView) findViewById(R.id.play_imageview);
		playIV.setOnClickListener(this);

		recordingLayout = (LinearLayout) findViewById(R.id.recording_layout);

		recordingPointImg = (ImageView) findViewById(R.id.recording_img);

		recordingTimeTV = (TextView) findViewById(R.id.recording_textview);

		titleHTV = (TextView) findViewById(R.id.title_htextview);
		titleHTV.setText(R.string.remote_play);
		playHorRL = (RelativeLayout) findViewById(R.id.remote_hor_layout);

		backHImg = (ImageView) findViewById(R.id.left_himg);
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

		progressBarVer = (SeekBar) findViewById(R.id.playback_seekback_ver);
		progressBarHor = (SeekBar) findViewById(R.id.playback_seekback_hor);

		timeScrollView.setVisibility(View.GONE);
		progressBarVer.setVisibility(View.GONE);
		progressBarHor.setVisibility(View.GONE);

		remoteFileListLayout = (LinearLayout) findViewById(R.id.remotelist_layout);
		remoteFileListLayout.setVisibility(View.GONE);
		remoteLV = (ListView) findViewById(R.id.videolist);
		loadingFileGifView = (GifView) findViewById(R.id.loadingfile_gifview);
		noDataTV = (TextView) findViewById(R.id.nodata_textview);

		remoteLV.setOnItemClickListener(onItemClickListener);

		initViewPager();

		timeScaleViewLayout = (LinearLayout) findViewById(R.id.time_scale_view_layout);
		timeScaleViewLayout.setVisibility(View.VISIBLE);

		tvNumber = (TextView) findViewById(R.id.tvNumber);
		scaleView = (ScaleView) findViewById(R.id.scaleview);
		scaleView.setAllBlockNum(80);
		scaleView.setCenterSecond(0);
		scaleView.scrollToTime(rulerDefaultPos);

		year = rightNow.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get months 1 to 12.
		month = rightNow.get(Calendar.MONTH) + 1;
		day = rightNow.get(Calendar.DAY_OF_MONTH);

		// Zero-padded so month 3 and day 5 become 03 and 05, which is the form that
		// searchRemoteData and the path filter expect.
		currentDate = String.format("%04d-%02d-%02d", year, month, day);

		NightModeUtil.configCalendarViewAdapterNightMode(JVRemoteLinePlayActivity.this,newCalendarView,mScreenWidth);
		newCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {

			@Override
			public void onDateSelected(MaterialCalendarView widget,
					CalendarDay date, boolean selected) {

				// A day without records is refused and year, month and day stay as they were.
				// btn_sure checks the widget's selection again before searching.
				if (!isDateHasVideo(date.getYear(), date.getMonth(),
						date.getDay())) {
					ToastUtil.show(JVRemoteLinePlayActivity.this,
							R.string.no_video);
					return;
				}

				year = date.getYear();
				month = date.getMonth();
				day = date.getDay();

			}
		});
		newCalendarView
				.setOnMonthChangedListener(new OnMonthChangedListener() {

					@Override
					public void onMonthChanged(MaterialCalendarView widget,
							CalendarDay date) {

						// Paging to another month asks for that month's record dates; the dates
						// case merges them into the known set.
						PlayBackPreciseUtil.preciseCheckDate(indexOfChannel,
								channelOfChannel, date.getYear(),
								date.getMonth(), 0);
					}
				});

		CalendarDay firstDate = CalendarDay.from(year, month, day);
		newCalendarView.setCurrentDate(firstDate);
		newCalendarView.setSelectedDate(firstDate);
		newCalendarView.setPagingEnabled(true);
		newCalendarView.addDecorators(new MySelectorDecorator(this));
		// Today is the latest date the calendar allows, so later months cannot be paged to.
		newCalendarView
				.state()
				.edit()
				.setMaximumDate(CalendarDay.from(year, month, day))
				.setCalendarDisplayMode(CalendarMode.MONTHS)
				.commit();
		mTopBarView.setTitle(currentDate);

		remoteVideoAdapter = new RemoteVideoAdapter(this);

		PlayBackPreciseUtil.preciseCheckDate(indexOfChannel, channelOfChannel,
				year, month, 0);

		searchRemoteData();

		holder = playSurface.getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {

			// Stops decoding into the surface while it is gone; surfaceCreated attaches the new
			// one.
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				FunctionUtil.pauseSurface(indexOfChannel);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
				// If remote play cannot be enabled, the user gets a toast and the screen closes
				// through backMethod(false), which skips the landscape step.
				boolean bee = PlayBackUtil
						.enableRemotePlay(indexOfChannel, true);
				if (!bee) {
					ToastUtil.show(JVRemoteLinePlayActivity.this,
							R.string.remote_failed);
					backMethod(false);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});

		channel.setLastPortLeft(0);
		channel.setLastPortBottom(0);

		setAnchorView(playSurface, (int) (mScreenWidth * viewPortion));

		shareCaptureImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);
	}

	/**
	 * Connects ruler moves to playback. With no records it only updates the label. The same time
	 * on a live link means the stream caught up. A stream-driven move just clears the auto flag. A
	 * user move resumes a paused stream and schedules a play or seek 2 seconds later.
	 */
	public void setNumberListener() {
		scaleView.setNumberListener(new ScaleView.NumberListener() {

			@Override
			public void onChanged(String mCurrentNum, boolean isAutoScrolling) {
				MyLog.e(TAG, "setNumberListener,mCurrentNum=" + mCurrentNum
						+ ",tvNumber=" + tvNumber.getText().toString()
						+ ",isAutoScrolling=" + isAutoScrolling);
				if (videoList == null || videoList.size() == 0) {
					tvNumber.setText(mCurrentNum);
					return;
				}

				// The label already shows this time while connected, so the stream has reached it
				// and no seek is needed.
				if (mCurrentNum
						.equalsIgnoreCase(tvNumber.getText().toString())
						&& connected && !connecting) {
					if (isAutoScrolling) {
						scaleView.setAutoScrolling(false);
					}
					return;
				}

				tvNumber.setText(mCurrentNum);

				MyLog.e(TAG, "scaleView--onChanged-scaleView.isAutoScrolling()="
						+ isAutoScrolling);
				if (isAutoScrolling) {
					scaleView.setAutoScrolling(false);
					MyLog.e(TAG,
							"scaleView--onChanged-scaleView.setAutoScrolling()=false & return");
					return;
				}

				if (isPaused) {
					isPaused = false;
					FunctionUtil.resumeSurface(indexOfChannel,
							holder.getSurface());
					PlayBackUtil.goonRemotePlay(indexOfChannel, 0, 0);
				}

				showPlayState();

				String playTime = currentDate + " " + mCurrentNum;

				MyLog.e(TAG,
						"scaleView--onChanged-scaleView.isScrolling()="
								+ scaleView.isScrolling());

				// Any pending play is removed first, so a drag through many times plays only the
				// last position held for 2 seconds.
				handler.removeMessages(4109);
				handler.sendMessageDelayed(handler.obtainMessage(
						4109, 0, 0, playTime), 2000);

				// A user scroll resets frameCount, so the following I-frames start counting afresh
				// before the ruler follows again.
				if (scaleView.isScrolling()) {
					frameCount = 0;
				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		backMethod(true);
	}

	/**
	 * Closes one layer per call: first the calendar, then the file list, then landscape (only when
	 * mainActivity is true). Only after that does it stop the features and leave. The stop calls
	 * run on a new thread, and the activity finishes on the UI thread.
	 */
	private void backMethod(boolean mainActivity) {

		if (calendarLayout.getVisibility() == View.VISIBLE) {
			calendarLayout.setVisibility(View.GONE);
			return;
		}

		if (remoteFileListLayout.getVisibility() == View.VISIBLE) {
			remoteFileListLayout.setVisibility(View.GONE);
			remotePlayLayout.setVisibility(View.VISIBLE);
			mTopBarView
					.setRightButtonRes(R.drawable.selector_list_ic);
			return;
		}

		if (mainActivity
				&& Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
			changeOrientation();
			return;
		}

		stopAllFunc();
		MyLog.v("stopAllFunc", "backMethod");
		new Thread() {
			public void run() {
				try {
					PlayBackPreciseUtil.preciseStopPlay(indexOfChannel, 0);
					connected = false;
					connecting = false;

					PlayBackUtil.enableRemotePlay(indexOfChannel, false);
					mHiddenTipsTask.cancel();
					mHiddenTipsTask = null;
					JVRemoteLinePlayActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissDialog();
							JVRemoteLinePlayActivity.this.finish();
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
	 * Does nothing unless connected. It ends recording, closes sound and resumes a paused stream,
	 * so the next play or stop starts from a running, silent, non-recording state.
	 */
	private void stopAllFunc() {
		if (connected) {
			if (isRecoding) {
				isRecoding = record(indexOfChannel, channelOfChannel, false,isSupportVIFrame);
				recordHImg.setImageResource(R.drawable.ic_record_hor);
				recordImg.setImageResource(R.drawable.selector_remote_play_record);
			}
			if (isPlayingAudio) {
				FunctionUtil.closeSound(indexOfChannel);
				isPlayingAudio = false;
				soundImg.setImageResource(R.drawable.selector_remote_play_soundoff);
				soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
			}
			if (isPaused) {
				isPaused = false;
				FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
				PlayBackUtil.goonRemotePlay(indexOfChannel, 0, 0);
				showPlayState();
			}

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The tag on shareCaptureTV holds the path of the last capture or recording. The MIME type
		// is chosen by extension; any other extension leaves it unset. The authority must match
		// the FileProvider declared for this package.
		if (id == R.id.share_img) {
			String sharePath = shareCaptureTV.getTag().toString();
			File file = new File(sharePath);
			Uri imgUri = FileProvider.getUriForFile(this, getPackageName()
					+ ".fileprovider", file);

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
			if (sharePath.endsWith(".jpg")) {
				shareIntent.setType("image/*");
			} else if (sharePath.endsWith(".mp4")) {
				shareIntent.setType("video/*");
			}

			dismissCaptureWindow();
			startActivity(Intent.createChooser(shareIntent,
					getResources().getString(R.string.share)));

		} else if (id == R.id.share_capture_img) {

			String filePath = shareCaptureTV.getTag().toString();
			if (filePath == null || "".equalsIgnoreCase(filePath)) {
				MyLog.e(TAG, "showPhoto-url=null");
				return;
			}

			dismissCaptureWindow();

			if (filePath.endsWith(".jpg")) {
				Intent intent = new Intent();
				intent.setClass(JVRemoteLinePlayActivity.this,
						JVBigImageActivity.class);
				intent.putExtra("filePath", filePath);
				startActivity(intent);
			} else if (filePath.endsWith(".mp4")) {
				SuperCommonUtils.tryPlayVideo(JVRemoteLinePlayActivity.this, filePath);
			}

		} else if (id == R.id.left_himg) {
			changeOrientation();

		} else if (id == R.id.left_btn) {
			backMethod(true);
		} else if (id == R.id.right_btn) {
			dismissCaptureWindow();
			if (calendarLayout.getVisibility() == View.VISIBLE) {
				calendarLayout.setVisibility(View.GONE);
			}
			remoteFileListLayout.setVisibility(View.VISIBLE);
			remotePlayLayout.setVisibility(View.GONE);
			mTopBarView.setRightButtonRes(-1);

		} else if (id == R.id.content_lyt) {

			if (calendarLayout.getVisibility() == View.VISIBLE) {
				calendarLayout.setVisibility(View.GONE);
			} else {
				calendarLayout.setVisibility(View.VISIBLE);
			}

		} else if (id == R.id.sound_himg || id == R.id.sound_img) {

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
			// Mirrors the audio state after the toggle, so the play-start callback and a resume
			// reopen sound only if the user left it on.
			isSoundOpen = isPlayingAudio;
		} else if (id == R.id.capture_himg || id == R.id.capture_img) {

			if (!connected) {
				ToastUtil.show(this, R.string.wait_connect);
				return;
			}

			if (isPaused) {
				ToastUtil.show(this, R.string.wait_restart);
				return;
			}

			capture(indexOfChannel);

		} else if (id == R.id.play_imageview || id == R.id.play_himg
				|| id == R.id.play_img) {
			// Connecting: the user is asked to wait. Idle: play starts 200 ms later from the ruler
			// time. Connected: the button toggles pause. Pausing saves the sound state, stops any
			// recording and pauses both the surface and the remote stream.
			if (connecting && !connected) {
				showPlayState();
				ToastUtil.show(this, R.string.wait_connect);
				return;
			}

			if (!connected && !connecting) {
				showPlayState();
				String playTime = currentDate + " " + tvNumber.getText().toString();
				handler.sendMessageDelayed(handler.obtainMessage(
						4109, 0, 0, playTime), 200);
			} else if (connected) {
				if (isPaused) {
					playIV.setVisibility(View.GONE);
					isPaused = false;
					FunctionUtil.resumeSurface(indexOfChannel,
							holder.getSurface());
					PlayBackUtil.goonRemotePlay(indexOfChannel, 0, 0);
					showPlayState();
					if (isSoundOpen && !isPlayingAudio) {
						sound(indexOfChannel);
					}
				} else {
					isSoundOpen = isPlayingAudio;
					isPaused = true;
					showPauseState();
					if (isRecoding) {
						isRecoding = false;
						record(indexOfChannel, channelOfChannel, true,isSupportVIFrame);
						recordHImg.setImageResource(R.drawable.ic_record_hor);
						recordImg.setImageResource(R.drawable.selector_remote_play_record);
						isRecoding = false;
					}
					FunctionUtil.pauseSurface(indexOfChannel);
					PlayBackUtil.pauseRemotePlay(indexOfChannel, 0);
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

			isRecoding = record(indexOfChannel, channelOfChannel, true,isSupportVIFrame);

			if (isRecoding) {
				recordHImg.setImageResource(R.drawable.ic_recording);
				recordImg.setImageResource(R.drawable.selector_remote_play_record_stop);
			} else {
				recordHImg.setImageResource(R.drawable.ic_record_hor);
				recordImg.setImageResource(R.drawable.selector_remote_play_record);
			}

		} else if (id == R.id.notfull_himg || id == R.id.full_img) {
			changeOrientation();
		} else if (id == R.id.playsurface) {
			if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
				boolean isShow = playHorRL.getVisibility() == View.VISIBLE;
				if (isShow) {
					playHorRL.setVisibility(View.GONE);
				} else {
					playHorRL.setVisibility(View.VISIBLE);
				}
			}
		} else if (id == R.id.iv_play_accelerate) {
			// The counter moves only when handlePlaySpeed will accept the request.
			if (connected && !isPaused) {
				speedChangeTimes++;
			}
			handlePlaySpeed(R.id.iv_play_accelerate, true);
		} else if (id == R.id.iv_play_decelerate) {
			if (connected && !isPaused) {
				speedChangeTimes--;
			}
			handlePlaySpeed(R.id.iv_play_decelerate, true);
		} else if (id == R.id.iv_play_restore) {
			// Reset even when the restore request is refused, so the next play-start replays no
			// speed steps.
			speedChangeTimes = 0;
			handlePlaySpeed(R.id.iv_play_restore, true);
		} else if (id == R.id.btn_cancel) {
			calendarLayout.setVisibility(View.GONE);
		} else if (id == R.id.btn_sure) {
			// Reads the widget's selection, but compares the title with the date built from year,
			// month and day as set by the date listener. An unchanged date skips the search; a new
			// one stops the current play first.
			int selectYear = newCalendarView.getSelectedDate().getYear();
			int selectMonth = newCalendarView.getSelectedDate().getMonth();
			int selectDay = newCalendarView.getSelectedDate().getDay();
			if (!isDateHasVideo(selectYear, selectMonth, selectDay)) {
				ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.no_video);
				return;
			}

			String oldDate = mTopBarView.getTitle();
			if (oldDate.equalsIgnoreCase(String.format("%04d-%02d-%02d", year, month, day))) {
				MyLog.e(TAG, "date not change no check");
			} else {
				currentDate = String.format("%04d-%02d-%02d", year, month, day);
				mTopBarView.setTitle(currentDate);

				if (connecting || connected) {
					stopAllFunc();
					MyLog.v("stopAllFunc", "DatePickerDialog");
					PlayBackPreciseUtil.preciseStopPlay(indexOfChannel, 0);
				}

				searchRemoteData();
			}

			calendarLayout.setVisibility(View.GONE);
		} else if (id == R.id.outside_layout) {
			calendarLayout.setVisibility(View.GONE);
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		// Returns to the player and scrolls the ruler to the record's start; frameCount is reset
		// so the ruler follows the following I-frames from zero.
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			remotePlayLayout.setVisibility(View.VISIBLE);
			remoteFileListLayout.setVisibility(View.GONE);
			mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
			scaleView.scrollToTime(videoList.get(position).getStartTime());
			frameCount = 0;
			MyLog.e(TAG, "OnItemClickListener,scrollToTime="
					+ videoList.get(position).getStartTime());
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Stored before super, so the gesture, back and orientation code, which read
		// playConfiguration, see the new orientation.
		playConfiguration = newConfig;
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Called before the orientation flips, so it sets the size for the other orientation. Example:
	 * leaving landscape with mScreenWidth 1080 and a viewPortion of 0.75 gives 1080x810.
	 */
	public void changeOriginSize() {
		channel.setLastPortLeft(0);
		channel.setLastPortBottom(0);
		int clientWidth = 0, clientHeight = 0;

		// sizes for the orientation that is about to be applied
		if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
			clientWidth = mScreenWidth;
			clientHeight = (int) (mScreenWidth * viewPortion);
		} else {
			clientWidth = mScreenHeight;
			clientHeight = mScreenWidth;
		}
		channel.setLastPortWidth(clientWidth);
		channel.setLastPortHeight(clientHeight);

		FunctionUtil.setViewPort(indexOfChannel, 0, 0, clientWidth,
				clientHeight);
	}

	/**
	 * Resets the viewport, swaps the layout params, the top bar and full-screen mode, then
	 * requests the opposite orientation. onConfigurationChanged later records the result.
	 */
	private void changeOrientation() {
		changeOriginSize();
		if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
			playLayout.setLayoutParams(reParamsVer);
			playSurface.setLayoutParams(reParamsVer);
			mTopBarView.setVisibility(View.VISIBLE);
			fullScreen(false);
			playHorRL.setVisibility(View.GONE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			playLayout.setLayoutParams(reParamsHor);
			playSurface.setLayoutParams(reParamsHor);
			mTopBarView.setVisibility(View.GONE);
			fullScreen(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	/**
	 * Starts a new play. The ruler is scrolled to the part after the space, the link shows
	 * connecting, any pending delayed play is dropped, and the device channel is passed minus one.
	 */
	private void playAtTime(String playTime) {

		frameCount = 0;
		handler.removeMessages(4109);

		mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
		scaleView.scrollToTime(playTime.substring(playTime.indexOf(" ") + 1,
				playTime.length()));
		changeLinkState(1, R.string.connecting1);
		MyLog.e(TAG, "connecting,playAtTime=" + playTime);
		PlayBackPreciseUtil.precisePlayAtTime(indexOfChannel, channelOfChannel
				- 1, "", playTime, 0);
	}

	/**
	 * Moves a live stream without changing the link state, so the overlay stays hidden while the
	 * seek runs.
	 */
	private void seekToTime(String playTime) {

		frameCount = 0;

		MyLog.v("JVRemoteLinePlayActivity", "seekToTime，playTime = " + playTime);
		mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
		MyLog.e(TAG, "connecting,seekToTime=" + playTime);
		PlayBackPreciseUtil.preciseSeekToTime(indexOfChannel, "", playTime, 0);
	}

	/**
	 * Percent is downProcess / total * 100 in float; for example 512 of 2048 gives 25. The dialog
	 * and its seek bar max are built once, on the first call, and later calls only update the
	 * progress. When isKb is true the KB tip is hidden; otherwise sizes are divided by 1024 for
	 * the tip text.
	 */
	private void createDownloadProDialog(int total, int downProcess,
			boolean isKb) {
		int process = 0;
		int max = 0;
		if (isKb) {
			process = (int) ((float) downProcess / total * 100);
			max = total;
		} else {
			process = (int) ((float) downProcess / total * 100);
			downProcess /= 1024;
			max = total / 1024;
		}

		MyLog.e(TAG, "download_sv7--1111:downProcess=" + downProcess + ";max="
				+ max);
		if (downloadDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);

			RelativeLayout linearLayout = (RelativeLayout) ((LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialog_download, null);

			tipTV = (TextView) linearLayout.findViewById(R.id.tip_textview);

			seekBar = (SeekBar) linearLayout.findViewById(R.id.seekbar);
			seekBar.setOnSeekBarChangeListener(null);
			seekBar.setEnabled(false);

			progressTV = (TextView) linearLayout
					.findViewById(R.id.progress_textview);
			builder.setTitle(R.string.dev_update_downloading);

			builder.setContentView(linearLayout);

			// Cancel stops the device download and clears the local state; downloadDialog is set
			// to null so the next start builds a new dialog.
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							downloading = false;

							MyLog.e(TAG, "Cancel Download");

							PlayBackUtil.cancelDownloadFile(indexOfChannel, 0);

							MyLog.e(TAG, "CALL_DOWNLOAD-cancelRemoteDownload;");

							dialog.dismiss();

							downloadDialog = null;
							hasDownLoadSize = 0;
							downLoadFileSize = 0;

						}

					});

			downloadDialog = builder.create();
			// Not cancelable, so only the cancel button or a callback closes it and the download
			// state stays consistent.
			downloadDialog.setCancelable(false);

			seekBar.setMax(max);
		}

		seekBar.setProgress(downProcess);

		progressTV.setText(process + "%");
		if (isKb) {
			tipTV.setVisibility(View.GONE);
		} else {
			tipTV.setText(downProcess + "KB" + "/" + max + "KB");
		}
		downloadDialog.show();
	}

	@Override
	protected void onPause() {
		stopAllFunc();
		MyLog.v("stopAllFunc", "onPause");
		super.onPause();
	}

	/**
	 * Two pages: the first with sound, capture, play, record and full screen, the second with
	 * speed controls. The indicator count of 2 matches this.
	 */
	private void initViewPager() {
		mSpeedTxt = (TextView) findViewById(R.id.tv_speed);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(pageChangeListener);
		mIndicator = (DotView) findViewById(R.id.indicator);
		mIndicator.setNum(2);
		View firstView = LayoutInflater.from(this).inflate(
				R.layout.playback_view_normal, null);
		soundImg = (ImageView) firstView.findViewById(R.id.sound_img);
		captureImg = (ImageView) firstView.findViewById(R.id.capture_img);
		playImg = (ImageView) firstView.findViewById(R.id.play_img);
		recordImg = (ImageView) firstView.findViewById(R.id.record_img);
		fullImg = (ImageView) firstView.findViewById(R.id.full_img);
		soundImg.setOnClickListener(this);
		captureImg.setOnClickListener(this);
		playImg.setOnClickListener(this);
		recordImg.setOnClickListener(this);
		fullImg.setOnClickListener(this);
		playImg.setImageResource(R.drawable.selector_remote_play_pause);

		View secondView = LayoutInflater.from(this).inflate(
				R.layout.playback_view_speed, null);
		mPlayAccelerate = (ImageView) secondView
				.findViewById(R.id.iv_play_accelerate);
		mPlayDecelerate = (ImageView) secondView
				.findViewById(R.id.iv_play_decelerate);
		mPlayRestore = (ImageView) secondView.findViewById(R.id.iv_play_restore);
		mPlayAccelerate.setOnClickListener(this);
		mPlayDecelerate.setOnClickListener(this);
		mPlayRestore.setOnClickListener(this);
		mViews = new ArrayList<View>();
		mViews.add(firstView);
		mViews.add(secondView);
		mPagerAdapter = new PlaybackViewPagerAdapter(mViews);
		mViewPager.setAdapter(mPagerAdapter);
	}

	/**
	 * Hides the speed tip when it runs to the end; a cancelled run leaves the tip visible.
	 */
	private SimpleTask mHiddenTipsTask = new SimpleTask() {

		@Override
		public void onFinish(boolean isCanceled) {
			if (!isCanceled)
				mSpeedTxt.setVisibility(View.GONE);
		}

		@Override
		public void doInBackground() {
		}
	};

	/**
	 * showTip true requires a live link; a paused stream is always refused. Each accepted call
	 * sends one speed step and shows its tip.
	 */
	private void handlePlaySpeed(int resId, boolean showTip) {
		if (!connected && showTip) {
			ToastUtil.show(this, R.string.wait_connect);
			return;
		}

		if (isPaused) {
			ToastUtil.show(this, R.string.wait_restart);
			return;
		}

		if (resId == R.id.iv_play_accelerate) {
			showTips(R.string.play_accelerate);
			PlayBackUtil.fasterRemotePlay(indexOfChannel);
		} else if (resId == R.id.iv_play_decelerate) {
			showTips(R.string.play_decelerate);
			PlayBackUtil.slowDownRemotePlay(indexOfChannel);
		} else if (resId == R.id.iv_play_restore) {
			showTips(R.string.play_restore);
			PlayBackUtil.normalRemotePlay(indexOfChannel);
		}
	}

	private int mCurrentResId;

	/**
	 * A tip already visible for the same action returns early without restarting the timer. So
	 * repeated presses of one button keep the 3 second timeout from the first press, while a
	 * different button restarts it.
	 */
	private void showTips(int resId) {
		if (mSpeedTxt.getVisibility() == View.GONE || resId != mCurrentResId) {
			mCurrentResId = resId;
			mSpeedTxt.setText(resId);
			mSpeedTxt.setVisibility(View.VISIBLE);
		} else {
			return;
		}
		mHiddenTipsTask.cancel();
		mHiddenTipsTask.restart();
		SimpleTask.postDelay(mHiddenTipsTask, 3000);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mIndicator.setSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Inserts a dash at 4 and then at 7, which counts the first dash, so YYYYMMDD becomes
	 * YYYY-MM-DD. Input shorter than 6 characters makes insert throw.
	 */
	public String formatDateByAddDivider(String dateString) {
		StringBuilder builder = new StringBuilder(dateString);
		builder.insert(4, "-");
		builder.insert(7, "-");
		return builder.toString();
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void freeMe() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Linear scan of the known dates; each stored Integer is unboxed for comparison, which works
	 * because the dates case always stores all three keys.
	 */
	public boolean isDateHasVideo(int year, int month, int day) {
		if (null != dateMapList && dateMapList.size() > 0) {
			for (int i = 0; i < dateMapList.size(); i++) {
				HashMap<String, Integer> tempHashMap = dateMapList.get(i);
				if (year == tempHashMap.get("year")
						&& month == tempHashMap.get("month")
						&& day == tempHashMap.get("day")) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Applies the selection drawable to every day, so it shapes how any selected day looks.
	 */
	public class MySelectorDecorator implements DayViewDecorator {

		private final Drawable drawable_2;

		public MySelectorDecorator(Activity context) {
			drawable_2 = context.getResources().getDrawable(
					R.drawable.calendar_date_selector);
		}

		@Override
		public boolean shouldDecorate(CalendarDay day) {
			return true;
		}

		@Override
		public void decorate(DayViewFacade view) {
			view.setSelectionDrawable(drawable_2);
		}
	}

	/**
	 * Copies the dates when it is built and adds a dot of radius 7 in the given color to those
	 * days only.
	 */
	public class EventDecorator implements DayViewDecorator {

		private int color;
		private HashSet<CalendarDay> dates;

		public EventDecorator(int color, Collection<CalendarDay> dates) {
			this.color = color;
			this.dates = new HashSet<CalendarDay>(dates);
		}

		@Override
		public boolean shouldDecorate(CalendarDay day) {
			return dates.contains(day);
		}

		@Override
		public void decorate(DayViewFacade view) {
			view.addSpan(new DotSpan(7, color));
		}
	}

	/**
	 * Sets all three play icons to the play image and shows the center button over the video.
	 */
	public void showPauseState() {
		playImg.setImageResource(R.drawable.selector_remote_play);
		playIV.setImageResource(R.drawable.selector_remote_play);
		playHImg.setImageResource(R.drawable.ic_remote_play_hor);
		playIV.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Sets all three play icons to the pause image and hides the center button.
	 */
	public void showPlayState() {
		playImg.setImageResource(R.drawable.selector_remote_play_pause);
		playIV.setImageResource(R.drawable.selector_remote_play_pause);
		playHImg.setImageResource(R.drawable.ic_remote_pause_hor);
		playIV.setVisibility(View.GONE);
	}
}
