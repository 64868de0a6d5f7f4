/*
 * Base screen for live play that owns recording, snapshot, sound and share-popup behaviour for
 * subclasses. record() toggles recording through FunctionUtil, and startRecordCount() drives a
 * one-second Timer whose ticks are posted to the shared handler as WHAT_PLAY_UPDATE_RECORDING.
 * When a recording or capture finishes, showCaptureLayout() fills the views built by
 * initCapturePopupWindow() and posts a delayed WHAT_PLAY_DISMISS_CAPTURE_LAYOUT. initUi() must run
 * before these methods because it creates the MediaPlayer and the popup. setAnchorView() must
 * supply the anchor before popCaptureWindow() is called.
 */
package com.dratelor.play2.ui;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.Display;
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

import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.AppConsts;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class PlayActivity extends BaseActivity {
    private static final String TAG = "PlayActivity";
    protected boolean isApMode = false;
    protected String apDevNumber = "";

    public int videoEncType = 0;

    /**
     * Frame grabbed when a video recording stops; loadImageBitmap reads it as the thumbnail for
     * any .mp4 path.
     */
    public String captureTemPath = SelfConsts.APP_PATH + "tempCapture.jpg";//用于分享的路径
    public boolean recording = false;// 是否正在录像
    public LinearLayout recordingLayout;
    public ImageView recordingPointImg;
    public TextView recordingTimeTV;

    protected PopupWindow capturePopupWindow;
    protected ImageView shareCaptureImg;
    protected ImageView shareImg;//预览时的分享按钮，小图标
    protected TextView shareCaptureTV;
    public View anchorView;
    /**
     * Portrait play height is width times this ratio, e.g. 1080 px wide gives 810 px.
     */
    public static float viewPortion = 0.75f;//播放窗口的比例
    public RelativeLayout.LayoutParams reParamsVer;
    public RelativeLayout.LayoutParams reParamsVerMargin50;
    public RelativeLayout.LayoutParams reParamsHor;
    public MediaPlayer mediaPlayer;
    /**
     * Recordings shorter than this many milliseconds are discarded when stopped.
     */
    public static final float recordMinTime = 3000;//大于3秒
    public Configuration playConfiguration;
    /**
     * Holds the path returned by FunctionUtil.startRecord; stopping uses it to delete short clips
     * or show the result.
     */
    private String recordingFileName = AppConsts.VIDEO_PATH;
    public boolean isPlayingAudio = false;
    /**
     * Seconds counted by the timer task; reset to 0 by stopRecordCount.
     */
    private int recordedTime = 0;// 已经录制了的时长
    private Timer recordingTimer = null;
    private TimerTask recordingTask = null;
    private long recordStartTime = 0;
    public int playViewHeight = 300;
    public FrameLayout adview_containner;
    public static final int WHAT_PLAY_UPDATE_RECORDING = 0x02;

    @Override
    protected void initSettings() {
    }

    @Override
    protected void initUi() {
        // Keeps the display on for as long as this window shows the stream.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        mediaPlayer = new MediaPlayer();
        reParamsVer = new RelativeLayout.LayoutParams(mScreenWidth,
                (int) (mScreenWidth * viewPortion));
        // Width and height are swapped from the screen size so the view fills the screen in
        // landscape.
        reParamsHor = new RelativeLayout.LayoutParams(mScreenHeight,
                mScreenWidth);
        playConfiguration = getResources().getConfiguration();
        initCapturePopupWindow();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHandler(int msgWhat, int resultCode, int arg1, Object obj) {
    }

    @Override
    public void onNotify(int msgWhat, int resultCode, int arg1, Object obj) {
    }

    @Override
    protected void saveSettings() {
    }

    /**
     * 对需要释放的资源重写此方法
     */
    @Override
    protected void freeMe() {
        try {
            if (mediaPlayer != null) {
                // Releases the shutter-sound player created in initUi.
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 音频开关
    public boolean sound(int wndId) {
        if (isPlayingAudio) {
            FunctionUtil.closeSound(wndId);
            MyLog.e("isSoundOpen", "关闭监听");
            isPlayingAudio = false;
        } else {
            FunctionUtil.openSound(wndId);
            MyLog.e("isSoundOpen", "开启监听");
            isPlayingAudio = true;
        }
        return isPlayingAudio;
    }

    /**
     * Toggles recording and returns the state after the call. If storage permission is missing it
     * asks with request code 123 and returns false without toggling.
     */
    public boolean record(final int wndId, final int recordType,
                          boolean isShowing) {
        MyLog.e(TAG, "startRecord--Enter,recording=" + recording);
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            String name = CommonPermissionUtils.getInstance()
                    .getNameByPermissionArray(this, permissions);
            String msg = getString(R.string.permission_request, name);
            EasyPermissions.requestPermissions(this, msg, 123, permissions);
            return false;
        }
        // The storage check only gates starting; an active recording can always be stopped.
        if (recording || hasSDCard(5, true)) {
            if (recording) {
                // 停止录像
                FunctionUtil.stopRecord(wndId);
                recordingLayout.setVisibility(View.GONE);
                stopRecordCount();
                recording = false;
                // Elapsed milliseconds since start; e.g. stopping after 2500 ms falls under
                // recordMinTime and deletes the file.
                int recordTime = (int) (System.currentTimeMillis() - recordStartTime);//毫秒
                MyLog.e("recordTime", "recordTime=" + recordTime);
                if (recordTime < recordMinTime) {
                    if (isShowing)
                        ToastUtil.show(this,
                                R.string.record_short_failed);
                    if (!"".equalsIgnoreCase(recordingFileName)) {
                        SuperFileUtils.deleteFile(new File(recordingFileName));
                    }
                } else {
                    if (isShowing) {
                        //卡顿有重复 先删除消息
                        handler.removeMessages(SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT);
                        // Writes a frame to captureTemPath before the popup is filled, because the
                        // .mp4 thumbnail is loaded from that file.
                        FunctionUtil.capture(wndId, captureTemPath);
                        showCaptureLayout(recordingFileName);
                    }
                }
            } else {
                // 开始录像
                recordStartTime = System.currentTimeMillis();
                recordingLayout.setVisibility(View.VISIBLE);
                recordingFileName = FunctionUtil
                        .startRecord(wndId);
                startRecordCount();
                recording = true;
            }
        }
        MyLog.e("PlayActivity", "startRecord--Result,recording=" + recording);
        return recording;
    }

    /**
     * Variant used while zooming: no permission check, the saved path is shown in a toast instead
     * of the share popup, and the engine is stopped only after the length has been checked.
     */
    public boolean record(final int wndId, final int recordType,
                          boolean isShowing, boolean isExtendZooming) {
        MyLog.e(TAG, "startRecord--Enter,recording=" + recording);
        if (recording || hasSDCard(5, true)) {
            if (recording) {
                // 停止录像
                int recordTime = (int) (System.currentTimeMillis() - recordStartTime);
                MyLog.e("recordTime", "recordTime=" + recordTime);
                if (recordTime < recordMinTime) {
                    if (isShowing)
                        ToastUtil.show(this,
                                R.string.record_short_failed);
                    if (!"".equalsIgnoreCase(recordingFileName)) {
                        SuperFileUtils.deleteFile(new File(recordingFileName));
                    }
                } else {
                    if (isShowing) {
                        ToastUtil.show(this,
                                getResources().getString(R.string.video_path)
                                        + recordingFileName);
                    }
                }
                FunctionUtil.stopRecord(wndId);
                recordingLayout.setVisibility(View.GONE);
                stopRecordCount();
                recording = false;
            } else {
                // 开始录像
                recordStartTime = System.currentTimeMillis();
                recordingLayout.setVisibility(View.VISIBLE);

                if (PlaySettings.getInstance().isDebugMode()) {
                    ToastUtil.show(
                            this,
                            getResources().getString(R.string.record)
                                    + ";isSupportVIFrame="
                                    + isExtendZooming);
                }
                recordingFileName = FunctionUtil
                        .startRecord(wndId);
                startRecordCount();
                recording = true;
            }
        }
        MyLog.e(TAG, "startRecord--Result,recording=" + recording);
        return recording;
    }

    /**
     * Clears any earlier timer first so two timers never count at once. Period 1000 ms with no
     * delay, so the first tick posts 1 at once.
     */
    public void startRecordCount() {
        stopRecordCount();
        recordingLayout.setVisibility(View.VISIBLE);
        updateRecordingTipByTitleBar();
        recordingTask = new TimerTask() {
            @Override
            public void run() {

                // Runs on the Timer thread; the count reaches the UI only through the handler
                // message, with seconds in arg1.
                recordedTime++;
                handler.sendMessage(handler.obtainMessage(
                        WHAT_PLAY_UPDATE_RECORDING, recordedTime, 0, null));
            }
        };

        recordingTimer = new Timer();
        recordingTimer.schedule(recordingTask, 0, 1000);
    }

    /**
     * 根据横竖屏及标题栏是否显示调整录像提示的上边距
     */
    protected void updateRecordingTipByTitleBar(){
        // Portrait uses margin_20. Landscape uses height_48 plus margin_5 when play_hor_layout is
        // visible, so the tip sits below that bar, and margin_20 otherwise.
        if (recordingLayout != null) {
            int topMargin;
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                topMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
            }else{
                View play_hor_layout = findViewById(R.id.play_hor_layout);
                if(play_hor_layout!=null&&play_hor_layout.getVisibility()==View.VISIBLE){
                    topMargin = getResources().getDimensionPixelSize(R.dimen.height_48)
                            +getResources().getDimensionPixelSize(R.dimen.margin_5);
                }else{
                    topMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
                }
            }

            ViewGroup.LayoutParams param = recordingLayout.getLayoutParams();
            // The margin is only applied when the parent gives margin-capable params; otherwise
            // the layout is left unchanged.
            if (param instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) param).topMargin = topMargin;
                recordingLayout.setLayoutParams(param);
            }
            if (recordingLayout.getVisibility() == View.VISIBLE) {
                // Raised only while visible so the tip is not hidden behind the video view.
                recordingLayout.bringToFront();
            }
        }
    }

    public void stopRecordCount() {
        // Resets both the counter and the label, so the next recording starts at 00:00:00.
        recordedTime = 0;
        recordingTimeTV.setText("00:00:00");
        recordingLayout.setVisibility(View.GONE);
        if (recordingTimer != null) {
            recordingTimer.cancel();
            recordingTimer = null;
        }
        if (recordingTask != null) {
            recordingTask.cancel();
            recordingTask = null;
        }
    }

    public void updateRecordCount(int recordTime) {
        // Odd seconds show the dot and even seconds hide it, so it blinks once per second.
        if (recordTime % 2 == 1) {
            recordingPointImg.setVisibility(View.VISIBLE);
        } else {
            recordingPointImg.setVisibility(View.INVISIBLE);
        }
        if (PlaySettings.getInstance().isDebugMode()) {
            // Debug mode appends videoEncType to the time text.
            recordingTimeTV.setText(DateUtils.getTimeBySeconds(recordTime,
                    "%02d:%02d:%02d") + "-" + videoEncType);
        } else {
            recordingTimeTV.setText(DateUtils.getTimeBySeconds(recordTime,
                    "%02d:%02d:%02d"));
        }
    }

    /**
     * 分享图片弹窗
     */
    protected void initCapturePopupWindow() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.captureing_layout, null);
        shareCaptureImg = (ImageView) view
                .findViewById(R.id.share_capture_img);
        shareCaptureTV = (TextView) view.findViewById(R.id.share_capture_textview);
        shareImg = (ImageView) view.findViewById(R.id.share_img);

        // 横屏模式直接在主界面显示按钮
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏全屏按钮
            capturePopupWindow = new PopupWindow(view, mScreenHeight,
                    getResources().getDimensionPixelSize(R.dimen.height_60),
                    false);
        } else {
            //竖屏显示播放框下面
            capturePopupWindow = new PopupWindow(view, mScreenWidth,
                    getResources().getDimensionPixelSize(R.dimen.height_60),
                    false);
        }

        // Created non-focusable (the false argument) but touchable, so its buttons respond while
        // the play screen keeps focus.
        capturePopupWindow.setTouchable(true);

        capturePopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's own views.
                return false;
            }
        });
        capturePopupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.icon_transparent));
    }

    public void popCaptureWindow() {

        if (null != capturePopupWindow) {
            // Only positions the popup when it is not already shown. A window that is showing
            // keeps its place and only gets resized below.
            if (!capturePopupWindow.isShowing()) {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape: pinned to the bottom-left, raised by height_60 from the bottom
                    // edge.
                    capturePopupWindow.showAtLocation(
                            anchorView,
                            Gravity.BOTTOM | Gravity.LEFT,
                            0,
                            getResources().getDimensionPixelSize(
                                    R.dimen.height_60));

                } else {
                    // Portrait: the top is the anchor's screen y plus playViewHeight minus
                    // height_60, so the popup's bottom meets the play view's bottom. E.g. anchor y
                    // 200, height 810, height_60 as 180 gives y 830.
                    capturePopupWindow.showAtLocation(anchorView,
                            Gravity.TOP | Gravity.LEFT, location[0],
                            playViewHeight - getResources().getDimensionPixelSize(
                                    R.dimen.height_60) + location[1]);
                }
            }
        } else {
            // A missing popup is rebuilt here but not shown until the next call.
            initCapturePopupWindow();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Width is set to the screen side that runs across the current orientation, and height
            // stays height_60.
            capturePopupWindow.update(mScreenHeight, getResources()
                    .getDimensionPixelSize(R.dimen.height_60));
        } else {
            capturePopupWindow.update(mScreenWidth, getResources()
                    .getDimensionPixelSize(R.dimen.height_60));
        }
    }

    public void dismissCaptureWindow() {
        try {
            if (null != capturePopupWindow
                    && capturePopupWindow.isShowing()) {
                capturePopupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 截图 录像 分享
     *
     * @param capturePath
     */
    public void showCaptureLayout(String capturePath) {
        // Null or empty paths are ignored, so no popup content and no dismiss timer are set.
        if (null != capturePath && !"".equalsIgnoreCase(capturePath)) {

            shareCaptureImg
                    .setImageBitmap(loadImageBitmap(capturePath, -1));
            // Videos can be shared only when both duration and file size are under the SelfConsts
            // limits. Snapshots can always be shared.
            boolean isVideo = capturePath.endsWith(".mp4");
            if (isVideo) {
                int during = SuperCommonUtils.getVideoLongTime(capturePath);
                long videoLength = SuperFileUtils.getFileSize(capturePath);
                if (PlaySettings.getInstance().isDebugMode()) {
                    ToastUtil.show(this, "videoEncType=" + videoEncType
                            + ";during=" + during + ";size=" + videoLength);
                }
                if (during < SelfConsts.SHARE_VIDEO_MAX_LENGTH
                        && videoLength < SelfConsts.SHARE_VIDEO_MAX_SIZE) {
                    shareImg.setVisibility(View.VISIBLE);
                } else {
                    shareImg.setVisibility(View.GONE);
                }
            } else {
                //截图路径
                shareImg.setVisibility(View.VISIBLE);
            }
            if (isApMode) {
                // INVISIBLE rather than GONE keeps the layout spacing while hiding sharing in AP
                // mode.
                shareImg.setVisibility(View.INVISIBLE);
            }
            File file = new File(capturePath);
            shareCaptureTV.setText(file.getName());
            // The full path is kept on the label so click handlers can find the file.
            shareCaptureTV.setTag(capturePath);
            ToastUtil.show(
                    this,
                    getResources().getString(R.string.capture_path)
                            + capturePath.toString());
            // The popup content is auto-dismissed through the handler four seconds later.
            handler.sendEmptyMessageDelayed(SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT, 4000);
        }
    }

    /**
     * 加载图片
     */
    public Bitmap loadImageBitmap(String path, int simpleSize) {

        // A video cannot be decoded as an image, so the frame saved at captureTemPath is used
        // instead.
        if (path.endsWith(".mp4")) {
            path = captureTemPath;
        }
        MyLog.e("loadImageBitmap--from-local", path);
        Bitmap bitmap;
        // -1 decodes at full size. Any other value is a sample factor, e.g. 4 gives a quarter of
        // the width and height. BitmapFactory returns null when the file cannot be decoded.
        if (-1 == simpleSize) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = simpleSize;
            bitmap = BitmapFactory.decodeFile(path, opts);
        }
        return bitmap;
    }

    public void capture(int windId) {
        if (hasSDCard(5, true)) {
            // FunctionUtil.capture returns the saved file path, with an empty string meaning the
            // capture failed.
            String capFile = FunctionUtil.capture(windId);
            if (!"".equalsIgnoreCase(capFile)) {
                // Plays the shutter sound through the activity's MediaPlayer before the preview
                // appears.
                prepareAndPlay(this, mediaPlayer, true);
                handler.removeMessages(SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT);
                showCaptureLayout(capFile);
            } else {
                ToastUtil.show(
                        this,
                        getResources().getString(
                                R.string.capture_error));
            }
        }
    }

    @Override
    public void onPermissionsSingleDenied(String perm, List<String> perms) {
        ToastUtil.show(this, getString(R.string.permission_denied), 0);
    }

    @Override
    public void onWorksWhenPermissionsDenied(String perm, List<String> perms) {
        super.onWorksWhenPermissionsDenied(perm, perms);
        ToastUtil.show(this, getString(R.string.permission_denied_forever,
                perm), 0);
    }

    public static void prepareAndPlay(Context context, MediaPlayer mp,
                                      boolean isPrepareAndPlay) {
        if (isPrepareAndPlay) {
            // try-with-resources closes the asset descriptor after prepare. Reset returns the
            // player to idle so it can be reused for each capture.
            try (AssetFileDescriptor fd = context.getAssets().openFd("capture.wav")) {
                mp.reset();// 重置
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                mp.prepare();// 准备
                mp.start();// 启动
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    //设置播放界面

    public void setAnchorView(View contentHor, int playViewHeight) {
        // popCaptureWindow reads both values, so this must be called before the popup is shown.
        this.anchorView = contentHor;
        this.playViewHeight = playViewHeight;
    }

    /**
     * 获取视图布局参数
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point point = new Point();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // Banner height is width divided by 6.4, rounded, e.g. 1080 px wide gives 169 px.
        defaultDisplay.getSize(point);
        int width = point.x;
        return new FrameLayout.LayoutParams(width, Math.round(width / 6.4f));
    }

    int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.625
        // gives 26.75 and then 26.
        return (int) (dp * density + 0.5f);
    }

}
