/*
 * Controls live video playback: toggling sound, recording with an on-screen timer, taking
 * snapshots, and showing a short-lived popup with a thumbnail and share button. Recording starts
 * and stops through record(), which drives startRecordCount()/stopRecordCount(). A one-second
 * TimerTask posts WHAT_PLAY_UPDATE_RECORDING messages, which a handler can pass to
 * updateRecordCount(). Both record() and capture() end in showCaptureLayout(). For videos,
 * loadImageBitmap() swaps the .mp4 path for the temporary frame that record() captured just
 * before. initUi() must run first because it creates the shared MediaPlayer and the capture popup,
 * and freeMe() releases the player.
 */
package com.dratelor.play.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctFunctionUtil;
import com.dratelor.play.base.BaseActivity;
import com.dratelor.play.tools.PlaySettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayActivity extends BaseActivity
{
	private static final String TAG = "PlayActivity";

	public MediaPlayer mediaPlayer;

	public Configuration playConfiguration;

	public RelativeLayout.LayoutParams reParamsVer;

	public RelativeLayout.LayoutParams reParamsHor;

	/**
	 * Portrait height as a share of screen width, e.g. a 1080 px wide screen gives a 864 px tall
	 * play area.
	 */
	public static float viewPortion = 0.8f;

	/**
	 * Shortest kept recording in milliseconds; record() deletes anything shorter when stopping.
	 */
	public static final float recordMinTime = 3000;

	/**
	 * Message code posted once per second by the recording TimerTask, with the elapsed seconds in
	 * arg1.
	 */
	public static final int WHAT_PLAY_UPDATE_RECORDING = 2;

	// 录像时临时截图的保存路径
	public static final String captureTemPath = SelfConsts.APP_PATH + "tempCapture.jpg";

	/**
	 * Shown only in debug-mode timer text and toasts.
	 */
	public int videoEncType = 0;

	public boolean recording = false;

	public boolean isPlayingAudio = false;

	/**
	 * Path returned by FunctionUtil.startRecord; an empty string means no file to delete or show.
	 */
	private String recordingFileName = "";

	/**
	 * Seconds counted by the timer for display; the minimum-length check uses wall-clock
	 * milliseconds from recordStartTime instead.
	 */
	private int recordedTime = 0;

	private Timer recordingTimer = null;

	private TimerTask recordingTask = null;

	private long recordStartTime = 0;

	// 录像提示布局
	public LinearLayout recordingLayout;
	public ImageView recordingPointImg;
	public TextView recordingTimeTV;

	// 分享截图的布局
	protected ImageView shareImg;
	protected ImageView shareCaptureImg;
	protected TextView shareCaptureTV;
	protected PopupWindow capturePopupWindow;
	public View anchorView;
	/**
	 * Height of the play view in pixels, used to place the portrait popup at its bottom edge;
	 * stays 300 until setAnchorView supplies the real value.
	 */
	public int playViewHeight = 300;

	@Override
	protected void initUi()
	{
		// 播放通用初始化
		this.getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mediaPlayer = new MediaPlayer();

		// 竖屏状态下，高度按viewPortion比例
		reParamsVer = new RelativeLayout.LayoutParams(mScreenWidth,
				(int) (mScreenWidth * viewPortion));
		// 横屏画面全屏
		reParamsHor = new RelativeLayout.LayoutParams(mScreenHeight,
				mScreenWidth);

		playConfiguration = this.getResources().getConfiguration();

		// 初始化截图PopupWindow
		initCapturePopuptWindow();
	}

	@Override
	protected void freeMe()
	{
		// Release failures are only logged, so teardown continues.
		try
		{
			if (null != mediaPlayer)
			{
				mediaPlayer.release();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 打开/关闭声音
	 * 
	 * @param index
	 *            窗口索引
	 * @return 是否正在播放声音
	 */
	public boolean sound(int index)
	{
		// Toggles from the local flag rather than querying the device, so the flag must track
		// every open/close made through this method.
		if (isPlayingAudio)
		{
			FunctionUtil.closeSound(index);
			isPlayingAudio = false;
		} else
		{
			FunctionUtil.openSound(index);
			isPlayingAudio = true;
		}
		return isPlayingAudio;
	}

	// 是否是AP直连
	protected boolean isApDirectConnect;
	// 是否是AP连接
	protected boolean isApConnect;

	/**
	 * 录像
	 */
	public boolean record(int streamType, int playType, boolean sound, boolean isSupportVIFrame)
	{
		// Without storage no recording starts and the current state is returned unchanged;
		// stopping is never refused.
		if (recording || this.hasSDCard(5, true))
		{
			// Expects recordingLayout and recordingTimeTV to be assigned before the first call,
			// since both are used without null checks here and in stopRecordCount.
			if (recording)
			{
				// 停止录像
				FunctionUtil.stopRecord(streamType);

				// 录像布局
				recordingLayout.setVisibility(View.GONE);
				stopRecordCount();

				recording = false;

				// Example: stopping 2500 ms after start gives recordTime 2500, below 3000, so the
				// file is deleted and no thumbnail is shown.
				int recordTime = (int) (System.currentTimeMillis() - recordStartTime);

				MyLog.e(TAG, "recordTime=" + recordTime);

				if (recordTime < recordMinTime)
				{
					if (sound)
					{
						ToastUtil.show(PlayActivity.this,
								R.string.record_short_failed);
					}

					if (!"".equalsIgnoreCase(recordingFileName))
					{
						SuperFileUtils.deleteFile(new File(recordingFileName));
					}
				} else
				{
					if (sound)
					{
						ToastUtil.show(
								PlayActivity.this,
								getResources().getString(R.string.video_path)
										+ recordingFileName);
						// Removes any pending auto-dismiss so that an earlier snapshot's 4-second
						// timer cannot hide this new thumbnail early.
						handler.removeMessages(SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT);
						// 截取一帧作为录像缩略图
						FunctionUtil.capture(streamType, captureTemPath);
						showCaptureLayout(recordingFileName);
					}
				}

			} else
			{
				// 开始录像
				recordStartTime = System.currentTimeMillis();

				// 录像布局
				recordingLayout.setVisibility(View.VISIBLE);

				if (PlaySettings.getInstance().isDebugMode())
				{
					ToastUtil.show(this, getResources().getString(R.string.record) + ";isSupportVIFrame=" + isSupportVIFrame);
				}

				recordingFileName = FunctionUtil.startRecord(streamType, playType, isSupportVIFrame);
				startRecordCount();
				recording = true;
			}
		}

		return recording;
	}

	/**
	 * 启动录像计时
	 */
	public void startRecordCount()
	{
		// Cancels any earlier timer first, so repeated starts never leave two tasks counting into
		// recordedTime.
		stopRecordCount();

		if (recordingLayout != null)
		{
			recordingLayout.setVisibility(View.VISIBLE);
		}

		updateRecordingTipByTitleBar();

		// 启动计时器，显示录像时间
		recordingTask = new TimerTask()
		{
			@Override
			public void run()
			{
				recordedTime++;

				handler.sendMessage(handler.obtainMessage(
						WHAT_PLAY_UPDATE_RECORDING, recordedTime, 0, null));
			}
		};
		recordingTimer = new Timer();
		// Zero delay makes the first tick run at once, so the display reads 1 second right after
		// start.
		recordingTimer.schedule(recordingTask, 0, 1000);
	}

	// 录像提示布局位置
	protected void updateRecordingTipByTitleBar()
	{
		// 横屏时根据是否显示控制栏来定位录像提示布局位置
		if (recordingLayout != null)
		{
			int topMarginValue;

			// Portrait always uses margin_20; landscape pushes the tip below the horizontal
			// control bar while that bar is visible.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
			{// 竖屏、margin_20
				topMarginValue = getResources().getDimensionPixelSize(R.dimen.margin_20);
			} else
			{// 横屏、根据播放view控制栏是否显示
				View bottomBarLayout_hor = findViewById(R.id.play_hor_layout);
				if (bottomBarLayout_hor != null && bottomBarLayout_hor.getVisibility() == View.VISIBLE)
				{
					// Bar height plus a small gap, so the tip sits just under the bar instead of
					// behind it.
					topMarginValue = getResources().getDimensionPixelSize(R.dimen.height_48) + getResources().getDimensionPixelSize(R.dimen.margin_5);
				} else
				{
					topMarginValue = getResources().getDimensionPixelSize(R.dimen.margin_20);
				}
			}

			ViewGroup.LayoutParams recordingLP = recordingLayout.getLayoutParams();
			// The margin only applies when the parent gives margin-capable params; otherwise the
			// position is left as is.
			if (recordingLP instanceof ViewGroup.MarginLayoutParams)
			{
				((ViewGroup.MarginLayoutParams) recordingLP).topMargin = topMarginValue;
				recordingLayout.setLayoutParams(recordingLP);
			}

			if (recordingLayout.getVisibility() == View.VISIBLE)
			{
				// Raised only when visible, so the blinking tip draws above the video surface.
				recordingLayout.bringToFront();
			}
		}
	}

	/**
	 * 停止录像计时,计数置为0
	 */
	public void stopRecordCount()
	{
		// Resets both the counter and the text, so the next start begins from 00:00:00.
		recordedTime = 0;
		recordingTimeTV.setText("00:00:00");
		if (recordingTimer != null)
		{
			recordingTimer.cancel();
			recordingTimer = null;
		}
		if (null != recordingTask)
		{
			recordingTask.cancel();
			recordingTask = null;
		}
	}

	/**
	 * 更新录像计时
	 * 
	 * @param recordedTime
	 *            已录制时间(秒)
	 */
	public void updateRecordCount(int recordedTime)
	{
		// 更新录像小红点
		if (recordedTime % 2 == 1)
			recordingPointImg.setVisibility(View.VISIBLE);
		else
			recordingPointImg.setVisibility(View.INVISIBLE);

		if (PlaySettings.getInstance().isDebugMode())
		{
			recordingTimeTV.setText(DateUtils.getTimeBySeconds(recordedTime, "%02d:%02d:%02d") + "-" + videoEncType);
		} else
		{
			recordingTimeTV.setText(DateUtils.getTimeBySeconds(recordedTime, "%02d:%02d:%02d"));
		}
	}

	/**
	 * 读取密码返回
	 */
	protected void checkPower(JSONObject jObject, int index) throws JSONException
	{
		// extend_type 3 carries the user list, 6 confirms a password change, and any other value
		// is treated as no permission.
		int extendType = jObject.getInt("extend_type");
		if (extendType == 3)
		{
			// 获取用户列表
			String extendMsg = jObject.getString("extend_msg");
			if (TextUtils.isEmpty(extendMsg))
			{
				ToastUtil.show(PlayActivity.this,
						getString(R.string.devset_system_resetpwd_nopower));
				this.dismissDialog();
				return;
			}

			ArrayList<HashMap<String, String>> usersArray = OctFunctionUtil
					.genExtendArray(extendMsg);
			// 找到用户列表中的admin用户,判断是否有修改密码的权限，如果有弹出修改密码对话框
			int index_user = 0;
			// Stops at the first "admin" entry whose POWER has bit 4 set, e.g. POWER "6" gives 6 &
			// 4 = 4 and opens the dialog, while "3" gives 0 and the loop goes on.
			for (; index_user < usersArray.size(); index_user++)
			{
				if (usersArray.get(index_user).get("ID").equals("admin"))
				{
					if (4 == (Integer.parseInt(usersArray
							.get(index_user).get("POWER")) & 4))
					{
						this.setDevUserPwd(this, index,
								usersArray.get(index_user).get("DESCRIPT"));
						this.dismissDialog();
						break;
					}
				}
			}
			// The loop only ends early on a match, so index_user equals the list size exactly when
			// no admin with the permission bit was found; an empty list also lands here.
			if (index_user > (usersArray.size() - 1))
			{
				// 没有改密码的权限
				ToastUtil.show(PlayActivity.this, getString(R.string.devset_system_resetpwd_nopower));
				this.dismissDialog();
			}
		} else if (extendType == 6)
		{
			// 更新设备密码成功
			ToastUtil.show(PlayActivity.this, getString(R.string.devset_system_resetpwd_success));

			// Saves the edit for this window index only after the device confirms the new
			// password.
			super.saveEdit(index);
			this.dismissDialog();
		} else
		{
			// 没有改密码的权限
			ToastUtil.show(PlayActivity.this, getString(R.string.devset_system_resetpwd_nopower));
			this.dismissDialog();
		}
	}

	protected void initCapturePopuptWindow()
	{
		// 加载布局
		View layout = LayoutInflater.from(this).inflate(R.layout.captureing_layout, null);

		shareCaptureImg = (ImageView) layout.findViewById(R.id.share_capture_img);

		shareCaptureTV = (TextView) layout.findViewById(R.id.share_capture_textview);

		// 截屏后显示的分享按钮
		shareImg = (ImageView) layout.findViewById(R.id.share_img);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Full width of the current orientation: mScreenHeight in landscape, mScreenWidth in
			// portrait, with a fixed height_60 height.
			capturePopupWindow = new PopupWindow(layout, mScreenHeight, getResources().getDimensionPixelSize(R.dimen.height_60), false);
		} else
		{
			capturePopupWindow = new PopupWindow(layout, mScreenWidth, getResources().getDimensionPixelSize(R.dimen.height_60), false);
		}

		capturePopupWindow.setTouchable(true);
		// Returning false lets every touch go through normal popup handling, so the share button
		// stays clickable while the window is not focusable.
		capturePopupWindow.setTouchInterceptor(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return false;
			}
		});

		// 设置透明背景
		capturePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_transparent));
	}

	public void popCaptureWindow()
	{
		if (null != capturePopupWindow)
		{
			// Shows the window only when anchorView has been set; otherwise the popup is resized
			// but stays hidden.
			if (!capturePopupWindow.isShowing())
			{
				// 显示窗口
				int location[] = new int[2];

				if (anchorView != null)
				{
					anchorView.getLocationOnScreen(location);
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					{
						// Landscape: pinned to the bottom-left, lifted by height_60 from the
						// screen bottom.
						capturePopupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, getResources().getDimensionPixelSize(R.dimen.height_60));
					} else
					{
						// 竖屏显示在播放view底部
						capturePopupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT,
								location[0], playViewHeight - getResources().getDimensionPixelSize(R.dimen.height_60) + location[1]);
					}
				}
			}
		} else
		{
			// A missing window is only built on this call, so it appears on the next call.
			initCapturePopuptWindow();
		}

		Log.i("YBLLLDATA", "   popwindow    " + capturePopupWindow);

		// 按当前方向更新窗口尺寸
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			capturePopupWindow.update(mScreenHeight, getResources().getDimensionPixelSize(R.dimen.height_60));
		} else
		{
			capturePopupWindow.update(mScreenWidth, getResources().getDimensionPixelSize(R.dimen.height_60));
		}
	}


	public void dismissCaptureWindow()
	{
		try
		{
			// Dismissal errors are swallowed, so closing the popup never throws.
			if (null != capturePopupWindow && capturePopupWindow.isShowing())
			{
				capturePopupWindow.dismiss();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示截图布局
	 * 
	 * @param captureFilePath
	 *            展示的截图以及分享图片的路径
	 */
	public void showCaptureLayout(String captureFilePath)
	{
		// A null or empty path does nothing, which covers a failed capture or recording.
		if (null != captureFilePath && !"".equalsIgnoreCase(captureFilePath))
		{
			//设置缩略图
			shareCaptureImg.setImageBitmap(loadImageBitmap(captureFilePath, -1));

			if (captureFilePath.endsWith(".mp4"))
			{
				// 进行分享录制限制
				int during = SuperCommonUtils.getVideoLongTime(captureFilePath);
				long videoSize = SuperFileUtils.getFileSize(captureFilePath);

				if (PlaySettings.getInstance().isDebugMode())
				{
					ToastUtil.show(this, "videoEncType=" + videoEncType + ";during=" + during + ";size=" + videoSize);
				}

				// A video is shareable only if both its duration and file size are under the
				// SelfConsts limits; still images are always shareable.
				if (during < SelfConsts.SHARE_VIDEO_MAX_LENGTH && videoSize < SelfConsts.SHARE_VIDEO_MAX_SIZE)
				{
					shareImg.setVisibility(View.VISIBLE);
				} else
				{
					shareImg.setVisibility(View.GONE);
				}
			} else
			{
				shareImg.setVisibility(View.VISIBLE);
			}

			File capturePicFile = new File(captureFilePath);
			shareCaptureTV.setText(capturePicFile.getName());
			// The full path is kept as the tag so a share action can read it from the label.
			shareCaptureTV.setTag(captureFilePath);

			ToastUtil.show(PlayActivity.this,
					getResources().getString(captureFilePath.endsWith(".mp4") ? R.string.video_path : R.string.capture_path)
							+ captureFilePath.toString());
			// Schedules auto-dismissal after 4 seconds; callers remove any pending copy of this
			// message before calling.
			handler.sendEmptyMessageDelayed(
					SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT, 4000);
		}
	}

	/**
	 * 本地图片加载
	 * 
	 * @param path
	 *            图片路径
	 * @param scaleFactor
	 *            采样比例，-1表示原图
	 * @return
	 */
	public Bitmap loadImageBitmap(String path, int scaleFactor)
	{
		// 视频统一转为临时截图路径
		if (path.endsWith(".mp4"))
		{
			path = captureTemPath;
		}

		MyLog.e("loadImageBitmap--from-local", path);

		// -1 decodes at full size; any other value goes to inSampleSize, where BitmapFactory
		// shrinks both sides, e.g. 4 gives a quarter of the width and height.
		if (-1 == scaleFactor)
		{
			return BitmapFactory.decodeFile(path);
		}

		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		return BitmapFactory.decodeFile(path, factoryOptions);
	}

	/**
	 * 播放截图音效
	 */
	public static void prepareAndPlay(Context context, MediaPlayer mediaPlayer, boolean isSound)
	{
		if (isSound)
		{
			AssetFileDescriptor afd = null;
			try
			{
				afd = context.getAssets().openFd("capture.wav");
				// reset() returns the shared player to idle, so it can take a new data source
				// after earlier plays.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());
				// Synchronous prepare, so start() can follow at once.
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				// The asset descriptor is closed whether playback succeeded or not.
				if (afd != null)
				{
					try
					{
						afd.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * 抓拍
	 * 
	 * @param index
	 */
	public void capture(int index)
	{
		if (this.hasSDCard(5, true))
		{
			// An empty returned path means the native capture failed.
			String captureFilePath = FunctionUtil.capture(index);

			if (!"".equalsIgnoreCase(captureFilePath))
			{
				// 播放快门音效
				prepareAndPlay(PlayActivity.this, mediaPlayer, true);

				// Cancels the previous snapshot's pending dismissal so the new thumbnail gets its
				// full 4 seconds.
				handler.removeMessages(SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT);
				// 显示快照布局
				showCaptureLayout(captureFilePath);
			} else
			{
				ToastUtil.show(this, getResources().getString(R.string.capture_error));
			}
		}
	}

	@Override
	public void onPermissionsSingleDenied(String requestCode, List<String> perms)
	{
		ToastUtil.show(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT);
	}

	@Override
	public void onWorksWhenPermissionsDenied(String requestCode, List<String> perms)
	{
		super.onWorksWhenPermissionsDenied(requestCode, perms);
		ToastUtil.show(this, getString(R.string.permission_denied_forever, requestCode), Toast.LENGTH_SHORT);
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj)
	{

	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj)
	{

	}

	@Override
	protected void initSettings()
	{

	}

	@Override
	protected void saveSettings()
	{

	}

	@Override
	public void onClick(View v)
	{

	}
	
	/****
	 * 设置截图窗口的锚点view及播放view高度
	 * @param anchorView
	 * @param playViewHeightTemp
	 */
	public void setAnchorView(View anchorView, int playViewHeightTemp)
	{
		this.anchorView = anchorView;
		this.playViewHeight = playViewHeightTemp;
	}
	
	/**
	 * Fills the display width with a 6.4:1 strip, e.g. 1080 px wide gives round(168.75) = 169 px
	 * tall.
	 */
	private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
	    Point outSize = new Point();
	    
	    getWindowManager().getDefaultDisplay().getSize(outSize);
	    return new FrameLayout.LayoutParams(outSize.x, Math.round(outSize.x/6.4f));
	}
	
	public FrameLayout adview_containner;
	
	/**
	 * Converts dp to pixels and rounds to nearest, e.g. 10 dp at density 2.0 gives (int)(20.5) =
	 * 20.
	 */
	int dip2px(Context context, float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dpValue * scale + 0.5f);
	}
}
