/*
 * Runs playback of recordings stored on a remote device for one channel, with a timeline, a date
 * picker, downloads, local recording, snapshots and speed control. JVOctLinePlayer is the view
 * that plays and draws the timeline and calls back into this activity through ActionsListener.
 * Device callbacks arrive in onNotify, are posted to handler and handled in onHandler, which
 * dispatches on the message code. Picking a date sets year, month, day and currentDate, then
 * initMediaData queries recording dates and the file list on a background thread. The returned
 * lists fill videoList, dates and the timeline, and playback starts at the first file's start
 * time.
 */
package com.dratelor.newplay.playback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.PlayBackPreciseUtil;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.encode.encodebean.RemoteRecord;
import com.dratelor.encode.encodebean.RemoteRecordDate;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.base.BaseActivity;
import com.dratelor.newplay.utils.LogUtils;
import com.dratelor.newplay.utils.MediaFileUtil;
import com.dratelor.newplay.utils.SimpleTask;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.play2.ui.JVBigImageActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class JVOctRemoteLineActivity extends BaseActivity implements BaseDialogFragment.OnListItemViewClickListener, JVOctLinePlayer.ActionsListener {
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Message code for the download timeout; it goes through the same onHandler switch as the
     * device codes, so it must not equal any of them.
     */
    private static final int DOWNLOAD_TIME_OUT = 11;
    private PlayBackVideoListDialog playBackVideoListDialog;
    private String deviceName;
    private String deviceId;
    private TextView tvDeviceName;
    private ImageView ivLeftBack, ivRightBtn;
    private JVOctLinePlayer jvOctLinePlayer;
    /**
     * Message code for the once-a-second recording timer tick, handled in onHandler by
     * updateRecordCount.
     */
    public static final int WHAT_PLAY_UPDATE_RECORDING = 2;
    private TextView captureTV;
    private ImageView captureVerImg;
    /**
     * View the player exposes as the anchor for the capture popup and the speed selectors; it is
     * set in initJVOctLinePlayer, before any popup can be shown.
     */
    public View anchorView;

    private PopupWindow capturePopupWindow;
    //************************记录指定月份和年份*********************************
    private int year;
    /**
     * Month counts from 1, unlike Calendar.MONTH, because initUi adds 1 and onDateChange stores
     * the value it is given.
     */
    private int month;
    private int day;
    //**************************************************
    //******************是否需要导航数据的标志*************************
    private boolean isNeedQueryVideoList = true;
    /**
     * Year, month and day maps used only to skip duplicate dates when the date list arrives;
     * HashMap equality compares contents, so contains finds a map with the same three values.
     */
    private ArrayList<HashMap<String, Integer>> dateMapList = new ArrayList<>();
    /**
     * The same set instance is handed to the player in initJVOctLinePlayer, and the 4082 branch
     * clears and refills it in place.
     */
    private HashSet<CalendarDay> dates = new HashSet<>();
    //***********************初始化数据*********************************
    private int indexOfChannel;
    private int channelOfChannel;
    private int deviceType;
    //***************************************************
    //***********************用于保存当前日期******************************
    private String currentDate;
    //*****************************************************
    //***********************用于保存当前连接状态******************************
    private boolean connecting;
    /**
     * Chooses between seekToTime and playAtTime when message 4109 asks to jump to a time.
     */
    private boolean connected;
    //*****************************************************
    private Channel channel = new Channel();
    /**
     * Start time of the first file in the list as received, without a date; an empty string means
     * no file yet, and onDateChange clears it.
     */
    private String playStartTime = "";
    /**
     * File list for currentDate; after onGetVideoListData it is sorted by file time, and
     * list-dialog positions and downloadingIndex index into it.
     */
    private ArrayList<RemoteRecord> videoList = new ArrayList<>();

    private boolean bSnapTimingSupport;//抓图

    private String devNum;
    private String devUser;
    private String devPwd;

    private boolean hasTimeStamp;

    private TextView shareCaptureTV;
    private ImageView shareCaptureImg;
    private ImageView shareImg;
    private TextView shareVerTV;
    private int mCaptureWindowWidth;
    private int mCaptureWindowHeight;
    private boolean isApMode;

    protected SimpleTask mDismissWindowTask;

    private RelativeLayout rv_title_bar_container_portrait;

    public ImageView recordImg, recordImg_land;

    private SeekBar seekBar;
    private TextView progressTV;

    @Override
    protected void initSettings() {
        // Missing extras keep their defaults: false for the flags, 0 for type and channel numbers,
        // true for hasTimeStamp, and null for the strings.
        Intent intent = getIntent();
        if (null != intent) {
            isApMode = intent.getBooleanExtra("isApMode", false);
            devNum = intent.getStringExtra("devNum");
            devUser = intent.getStringExtra("devUser");
            devPwd = intent.getStringExtra("devPwd");
            bSnapTimingSupport = intent.getBooleanExtra("bSnapTimingSupport", false);//抓图模式
            hasTimeStamp = intent.getBooleanExtra("hasTimeStamp", true);//是否有时间戳
            deviceType = intent.getIntExtra("DeviceType", 0);
            indexOfChannel = intent.getIntExtra("indexOfChannel", 0);
            channelOfChannel = intent.getIntExtra("channelOfChannel", 0);
            deviceName = intent.getStringExtra("deviceName");
            deviceId = intent.getStringExtra("deviceId");
            Log.i("图片模式", "bSnapTimingSupport :" + bSnapTimingSupport);
        }
    }

    @Override
    protected void initUi() {
        // Turns on hardware acceleration, keeps the screen on and shows the window over the lock
        // screen during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_jvoct_remote_line);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 1f)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true, 1f)
                .init();
        // Order matters: initTopBar creates playBackVideoListDialog, which onGetVideoListData
        // later feeds, and the player must exist before initMediaData sets its state.
        initTopBar();
        //***********************************播放器*********************************
        initJVOctLinePlayer();

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Zero-padded year-month-day; onDateChange compares this text with
        // DateUtils.getCurrentDate("yyyy-MM-dd"), so the two formats must match.
        currentDate = String.format("%04d-%02d-%02d", year, month, day);

        initMediaData();
        initCapturePopupWindow();
        // buildSpeedData must run before the two selector builders, because they attach
        // speedAdapter and landSpeedAdapter, which it creates.
        buildSpeedData();
        speedSelector = initSpeedSelector();
        speedSelector.setAnimationStyle(R.style.PopAnimationAlphaIn);
        landSpeedSelector = initLandSpeedSelector();
        landSpeedSelector.setAnimationStyle(R.style.PopAnimationBottomIn);
    }

    private void initJVOctLinePlayer() {
        jvOctLinePlayer = findViewById(R.id.jv_oct_line_player);
        jvOctLinePlayer.attachToActivity(this);
        jvOctLinePlayer.setMediaData(getIntent());
        jvOctLinePlayer.enablePlayBack(true);
        jvOctLinePlayer.setActionsListener(this);
        jvOctLinePlayer.setAnchorView(mScreenWidth);
        // Player height is four fifths of the screen width; for example, a 1080 pixel width gives
        // 864.
        playViewHeight = (int) (mScreenWidth * 4 / 5.0f);
        anchorView = jvOctLinePlayer.getAnchorView();
        jvOctLinePlayer.setSelectedDates(dates);
        // Gives the player this activity's handler, so messages it posts reach onHandler here.
        jvOctLinePlayer.setHandler(handler);
    }

    private void initTopBar() {
        playBackVideoListDialog = new PlayBackVideoListDialog();
        playBackVideoListDialog.setOnListItemViewClickListener(JVOctRemoteLineActivity.this);
        tvDeviceName = findViewById(R.id.tv_device_name);
        // Title reads "name(id)" when a name was passed in, otherwise just the device id.
        if (!TextUtils.isEmpty(deviceName)) {
            tvDeviceName.setText(deviceName + "(" + deviceId + ")");
        } else {
            tvDeviceName.setText(deviceId);
        }
        ivLeftBack = findViewById(R.id.iv_left_back);
        ivRightBtn = findViewById(R.id.iv_right_btn);
        ivLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit path as onBackPressed in portrait: stop any local recording, update
                // both record icons, stop playback and finish. Recording can only be active after
                // onVideo has set the icon views, so they are not null here.
                if (isRecoding) {
                    isRecoding = record(indexOfChannel, channelOfChannel, true);
                    if (isRecoding) {
                        recordImg.setImageResource(R.drawable.selector_play_back_stop);
                        recordImg_land.setImageResource(R.drawable.selector_play_back_stop);
                    } else {
                        recordImg.setImageResource(R.drawable.btn_video);
                        recordImg_land.setImageResource(R.drawable.icon_multi_land_record_normal);
                    }
                }
                jvOctLinePlayer.stop();
                jvOctLinePlayer.enablePlayBack(false);
                JVOctRemoteLineActivity.this.finish();
            }
        });
        ivRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, loaded with the current videoList and made
                // the listener target again, so it never shows an earlier list.
                if (playBackVideoListDialog != null) {
                    playBackVideoListDialog = null;
                    playBackVideoListDialog = new PlayBackVideoListDialog();
                    playBackVideoListDialog.setData(videoList);
                    playBackVideoListDialog.setOnListItemViewClickListener(JVOctRemoteLineActivity.this);
                    playBackVideoListDialog.show(getSupportFragmentManager(), "play_back_video_list");
                }
            }
        });
        rv_title_bar_container_portrait = findViewById(R.id.rv_title_bar_container_portrait);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.share_capture_img) {
            // The tag holds the full path that showCaptureLayout stored for the latest snapshot or
            // recording; the extension decides whether the image viewer or the video player opens
            // it.
            String path = captureTV.getTag().toString();
            if (path == null || "".equalsIgnoreCase(path)) {
                MyLog.e(TAG, "showPhoto-url=null");
                return;
            }
            dismissCaptureWindow();
            if (path.endsWith(".jpg")) {
                Intent actionIntent = new Intent();
                actionIntent.setClass(JVOctRemoteLineActivity.this, JVBigImageActivity.class);
                actionIntent.putExtra("filePath", path);
                startActivity(actionIntent);
            } else if (path.endsWith(".mp4")) {
                SuperCommonUtils.tryPlayVideo(this, path);
            }
        } else if (id == R.id.share_img) {
            Log.i("分享被点击", "分享被点击");
            String path = captureTV.getTag().toString();
            Log.i("分享被点击", "分享被点击path：" + path);
            // The file goes out as a content URI from the FileProvider whose authority is the
            // package name plus ".fileprovider", so that provider must be declared for the share
            // to work.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
            Log.i("分享被点击", "分享被点击imageUri：" + imageUri);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The MIME type comes from the extension; a path ending in neither ".jpg" nor ".mp4"
            // is sent with no type set.
            if (path.endsWith(".jpg")) {
                shareIntent.setType("image/*");
            } else if (path.endsWith(".mp4")) {
                shareIntent.setType("video/*");
            }
            dismissCaptureWindow();
            startActivity(Intent.createChooser(shareIntent,
                    getResources().getString(R.string.share)));
        } else if (id == R.id.iv_capture) {
            // Tapping the thumbnail opens the image viewer with the AP-mode flag for a ".jpg", and
            // passes any other path to the video player; exceptions are only printed.
            try {
                String path = captureTV.getTag().toString();
                if (path == null || "".equalsIgnoreCase(path)) {
                    return;
                }
                if (path.endsWith(".jpg")) {
                    Intent actionIntent = new Intent();
                    actionIntent.setClass(JVOctRemoteLineActivity.this, JVBigImageActivity.class);
                    actionIntent.putExtra("filePath", path);
                    actionIntent.putExtra("isApMode", isApMode);
                    startActivity(actionIntent);
                } else {
                    SuperCommonUtils.tryPlayVideo(this, path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Uses the real display size, system bars included, so the player can lay itself out full
        // screen in landscape.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        // The portrait title bar is hidden in landscape and shown again in portrait; the player
        // gets the new size for either layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rv_title_bar_container_portrait.setVisibility(View.GONE);
            jvOctLinePlayer.setLandscape(mScreenWidth, mScreenHeight);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rv_title_bar_container_portrait.setVisibility(View.VISIBLE);
            jvOctLinePlayer.setPortrait(mScreenWidth, mScreenHeight);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        MyLog.e(TAG, "消息类型：" + what + "通道号windowIndex:" + arg1 + " 消息小result:" + arg2 + "携带的数据：" + obj);
        switch (what) {
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE://断开连接
                // Acts only on this channel's connection and only for results 6, 7 or 16 and
                // above, with 100 and 101 excluded. For example, 50 shows entry 34 of
                // array_oct_error_title (50 - 16), while 6, 7 and every other code of 16 or more
                // show the generic abnormal-closed text.
                if (arg1 == indexOfChannel && arg2 != 101 && arg2 != 100
                        && (arg2 == 6 || arg2 == 7 || arg2 >= 16)) {
                    if (arg2 == 50) {
                        ToastUtil.show(JVOctRemoteLineActivity.this,
                                getResources().getStringArray(R.array.array_oct_error_title)[arg2 - 16]);
                    } else {
                        ToastUtil.show(JVOctRemoteLineActivity.this, R.string.abnormal_closed);
                    }
                    // Cleanup and closing the screen happen only while the player is in state 2 or
                    // a download is running; otherwise the toast is the only effect.
                    if (jvOctLinePlayer.currentState == 2 || downloading) {
                        if (downloading) {
                            try {
                                dismissDialog();
                                downloading = false;
                                downLoadFileSize = 0;
                                hasDownLoadSize = 0;
                                // Cancels the transfer and deletes the partial file before popping
                                // every activity except the main one, so no half-written video
                                // remains.
                                PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                                File downloadingFile = new File(
                                        downFileFullName);
                                if (downloadingFile.exists()) {
                                    downloadingFile.delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        jvOctLinePlayer.setCurrentState(6);
                        ActivityManager.getInstance().popAllActivityExceptMain();
                    }
                }
                break;
            case SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT://消失抓拍弹框
                dismissCaptureWindow();
                break;
            case JVOctLinePlayer.FIVE_SECONDS_CANCEL_SPEED_ALERT://隐藏二倍速度提示框
                jvOctLinePlayer.hideSpeedAlert();
                break;
            //*******************Oct中的录像更新相关***************************
            case WHAT_PLAY_UPDATE_RECORDING:
                updateRecordCount(arg1);
                break;
            //************************************************************
            case JVOctConst.WHAT_CALL_DOWNLOAD://下载的进度
                downloadVideoFileProcess(arg1, arg2);
                break;
            // Jump-to-time request; obj carries the time text. Without any file for the day it
            // only shows a no-data toast.
            case 4109://跳转到指定时间播放
                if (null != videoList && videoList.size() > 0) {
                    if (connected) {
                        jvOctLinePlayer.seekToTime(obj.toString());
                    } else {
                        jvOctLinePlayer.playAtTime(obj.toString());
                    }
                } else {
                    ToastUtil.show(JVOctRemoteLineActivity.this,
                            getResources().getString(R.string.video_nodata_failed));
                }
                break;
            case SelfConsts.PLAYBACK_SEEKTO_TIME://恢复时间轴自动滚动
                // Both timeline views get auto-scroll back at once, because onReceiveRemoteData
                // moves the timeline only when both have it on.
                jvOctLinePlayer.getLandScaleView().setAutoScrolling(true);
                jvOctLinePlayer.getScaleView().setAutoScrolling(true);
                break;
            case JVOctLinePlayer.FIVE_SECONDS_CANCEL_ACTIONS_VIEW://显示或隐藏工具栏
                jvOctLinePlayer.showOrHideToolsView();
                // Removes any further pending copies of this message, so one toggle of the toolbar
                // follows each timeout.
                handler.removeMessages(JVOctLinePlayer.FIVE_SECONDS_CANCEL_ACTIONS_VIEW);
                break;
            case 4082:
                ArrayList<RemoteRecordDate> remoteRecordDateArrayList = null;
                MyLog.e(TAG, "当前的日期 有录像日期的回调：" + obj);
                // Marked true again so later month queries still fetch dates; onDateChange decides
                // afresh on each date change.
                isNeedQueryVideoList = true;
                if (null != obj) {
                    remoteRecordDateArrayList = (ArrayList<RemoteRecordDate>) obj;
                    // A null or empty result leaves the dates from the previous query in place.
                    if (remoteRecordDateArrayList != null && remoteRecordDateArrayList.size() > 0) {
                        dateMapList.clear();
                        dates.clear();
                        int size = remoteRecordDateArrayList.size();
                        for (int i = 0; i < size; i++) {
                            //******************创建一个map**********************
                            HashMap<String, Integer> tempMap = new HashMap<>();
                            // These locals hide the year, month and day fields, so the dates in
                            // the result never change which month the screen shows.
                            int year = remoteRecordDateArrayList.get(i).getYear();
                            int month = remoteRecordDateArrayList.get(i).getMonth();
                            int day = remoteRecordDateArrayList.get(i).getDay();
                            tempMap.put("year", year);
                            tempMap.put("month", month);
                            tempMap.put("day", day);
                            //**********************************************
                            //******************创建一个日期**********************
                            if (!dateMapList.contains(tempMap)) {
                                dateMapList.add(tempMap);
                                CalendarDay calendarDay = CalendarDay.from(remoteRecordDateArrayList.get(i).getYear(), remoteRecordDateArrayList.get(i).getMonth(), remoteRecordDateArrayList.get(i).getDay());
                                dates.add(calendarDay);
                            }
                        }
                        if (jvOctLinePlayer != null) {
                            // Passes the same set instance again, presumably so the player redraws
                            // its marked dates with the new contents.
                            jvOctLinePlayer.setSelectedDates(dates);
                        }
                    }
                }
                break;
            case 4083:
                onGetVideoListData(obj);
                break;
            case 4084://下载完成
                downloadVideoFileCompleted();
                break;
            case SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE://下载的回调
                // Reached from onListItemViewClick through onNotify; arg1 is the list position,
                // which becomes downloadingIndex.
                downloadVideoFile(arg1, (RemoteRecord) obj);
                break;
            case JVOctConst.WHAT_CALL_PLAY_DATA://现在播放和播放完成的时间分秒返回
                onReceiveRemoteData(arg2, obj);
                break;
            case DOWNLOAD_TIME_OUT:
                //下载进度一直没反应
                downloadVideoFileFailed();
                break;
        }
    }

    /**
     * 视频播放的时间节点回调
     *
     * @param arg1 当前时间的类型
     * @param obj  时，分，秒
     */
    private void onReceiveRemoteData(int arg1, Object obj) {
        // Type 1, 2 or 3 carries the current play time; type 8 carries a JSON object with picture
        // details. Other types are ignored.
        switch (arg1) {
            case 1:
            case 2:
            case 3:
                //********************位置换成当前播放的时间********************************
                MyLog.e(TAG, "当前的日期 实际的播放进度：" + obj);
                // Progress is applied only while both timeline views auto-scroll. After a tap on a
                // list item turns that off, progress is dropped until type 8 or
                // PLAYBACK_SEEKTO_TIME turns it back on.
                if (null != obj && jvOctLinePlayer.getScaleView().isAutoScrolling() && jvOctLinePlayer.getLandScaleView().isAutoScrolling()) {
                    String time = obj.toString();
                    // The first progress report moves the player from state 1 to 2, so later
                    // reports in state 2 or 3 update the timeline.
                    if (jvOctLinePlayer.getCurrentState() == 1) {
                        jvOctLinePlayer.setCurrentState(2);
                    }
                    if (jvOctLinePlayer.getCurrentState() == 2 || jvOctLinePlayer.getCurrentState() == 3) {
                        LogUtils.pringLog("当前播放的时间 time ：" + time);
                        LogUtils.pringLog("当前播放的时间 playStartTime：" + playStartTime);
                        jvOctLinePlayer.updateScaleViewProgress(time);
                    }
                }
                //**********************************************
                break;
            case 8:
                try {
                    // A non-JSONObject payload throws ClassCastException here, which is caught and
                    // printed.
                    JSONObject jsonObject = (JSONObject) obj;
                    MyLog.e(TAG, "当前的日期 实际播放画面信息：" + obj);
                    if (null != jsonObject) {
                        jvOctLinePlayer.getScaleView().setAutoScrolling(true);
                        jvOctLinePlayer.getLandScaleView().setAutoScrolling(true);
                        // About five seconds after the picture info arrives, the toolbar is shown
                        // or hidden through onHandler.
                        handler.sendEmptyMessageDelayed(JVOctLinePlayer.FIVE_SECONDS_CANCEL_ACTIONS_VIEW, 5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 获取远程视频列表数据
     *
     * @param obj
     */
    private void onGetVideoListData(Object obj) {
        MyLog.e(TAG, "当前的日期 文件时间的回调：" + obj);
        // Each entry holds start time, end time and the record type as text, in the order the
        // timeline views read them.
        ArrayList<String[]> timeArrayList = new ArrayList<String[]>();
        if (null != obj) {
            // A null payload leaves the previous list in place, and the timeline is rebuilt from
            // it.
            videoList.clear();
            videoList = (ArrayList<RemoteRecord>) obj;
            int len = videoList.size();
            for (int i = 0; i < len; i++) {
                Log.i("视频时间", videoList.get(i).toString());
            }
        }
        playBackVideoListDialog.setData(videoList);
        playStartTime = "";
        if (null != videoList && videoList.size() > 0) {
            int size = videoList.size();
            for (int i = 0; i < size; i++) {
                String[] times = new String[3];
                RemoteRecord remoteRecord = videoList.get(i);
                String startTime = remoteRecord.getStartTime();
                String endTime = remoteRecord.getEndTime();
                times[0] = startTime;
                times[1] = endTime;
                times[2] = String.valueOf(remoteRecord.getRecordType());
                Log.i("getSecondsByTimeLast001", remoteRecord.getEndTime());
                timeArrayList.add(times);
                // Picks the first non-empty start time in the order received; because this runs
                // before the sort below, it can differ from the earliest file.
                if ("".equalsIgnoreCase(playStartTime)) {
                    playStartTime = remoteRecord.getStartTime();
                    MyLog.e(TAG, "playStartTime=" + playStartTime);
                    Log.i("deli001", "当前的日期 文件时间的回调playStartTime：" + playStartTime);
                }
            }
        }
        if (!TextUtils.isEmpty(playStartTime)) {
            // Playback starts at the date of the screen plus the file's time, for example
            // currentDate followed by a space and the start time text.
            jvOctLinePlayer.startPlaytime(currentDate + " " + playStartTime);
        }
        if (null != videoList && videoList.size() != 0) {
            int len = videoList.size();
            for (int i = 0; i < len; i++) {
                // Exchange sort over the two lists in parallel, so each time entry stays at the
                // same index as its record. Times are compared after dropping the colons, so
                // "09:15:00" becomes 91500 and sorts before "10:02:30" at 100230. A file date that
                // is not all digits after that makes parseInt throw.
                for (int j = i + 1; j < len; j++) {
                    String frontDate = videoList.get(i).getFileDate();
                    frontDate = frontDate.replace(":", "");
                    int front = Integer.parseInt(frontDate);
                    String backDate = videoList.get(j).getFileDate();
                    backDate = backDate.replace(":", "");
                    int back = Integer.parseInt(backDate);
                    RemoteRecord frontRemoteRecord = videoList.get(i);
                    String frontString[] = timeArrayList.get(i);
                    if (front > back) {
                        videoList.set(i, videoList.get(j));
                        videoList.set(j, frontRemoteRecord);
                        timeArrayList.set(i, timeArrayList.get(j));
                        timeArrayList.set(j, frontString);
                    }
                }
            }
        }
        MyLog.e(TAG, "视频时间列表：" + timeArrayList.toString());
        jvOctLinePlayer.getScaleView().setTimeList(timeArrayList);
        jvOctLinePlayer.getLandScaleView().setTimeList(timeArrayList);
        // No files for the day puts the player in state 5.
        if (timeArrayList.size() == 0) {
            MyLog.e(TAG, "视频时间列表size = 0：" + timeArrayList.size());
            jvOctLinePlayer.setCurrentState(5);
        }
    }

    /**
     * 文件下载完成
     */
    private void downloadVideoFileCompleted() {
        // Any completion cancels the pending timeout first, even one that arrives when no download
        // is marked as running.
        handler.removeMessages(DOWNLOAD_TIME_OUT);
        if (downloading) {
            if (null != downloadDialog && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
                downloadDialog = null;
            }
            // The entry at downloadingIndex is flagged so the list dialog shows it as downloaded
            // and a later tap is refused in onListItemViewClick.
            videoList.get(downloadingIndex).setHasDownloaded(true);
            playBackVideoListDialog.setData(videoList);
            hasDownLoadSize = 0;
            downLoadFileSize = 0;
            ToastUtil.show(JVOctRemoteLineActivity.this, R.string.video_download_success);
            downloading = false;
        }
    }

    /**
     * 文件下载进度
     *
     * @param arg1 已经下载的值
     * @param arg2 总的值
     */
    private void downloadVideoFileProcess(int arg1, int arg2) {
        // Each progress report cancels the pending timeout; nothing posts it again, so a transfer
        // that stalls after its first report never times out.
        handler.removeMessages(DOWNLOAD_TIME_OUT);
        if (downloading) {
            hasDownLoadSize = arg1;
            downLoadFileSize = arg2;
            // The total is divided by 1024 twice before the storage check; for example, a total of
            // 52428800 is checked as 50. On failure the transfer is cancelled, the partial file
            // deleted and the dialog closed.
            if (!hasSDCard(downLoadFileSize / 1024 / 1024, true)) {
                dismissDialog();
                ToastUtil.show(JVOctRemoteLineActivity.this, R.string.sdcard_notenough);
                downloading = false;
                PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                SuperFileUtils.deleteFile(downFileFullName);
                if (null != downloadDialog) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
                return;
            }
            // An open progress dialog is updated in place; otherwise any other dialog is dismissed
            // and the progress dialog is built, starting from 0.
            if (null != downloadDialog && downloadDialog.isShowing()) {
                createDownloadProDialog(downLoadFileSize, hasDownLoadSize, true);
            } else {
                dismissDialog();
                createDownloadProDialog(downLoadFileSize, 0, true);
            }
        }
    }

    /**
     * 文件下载失败
     */
    private void downloadVideoFileFailed() {
        // Also reached through the timeout message. It resets the download state, cancels the
        // transfer and deletes the partial file; the catch also covers a null downFileFullName.
        try {
            dismissDialog();
            downloading = false;
            downLoadFileSize = 0;
            hasDownLoadSize = 0;
            PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
            File downloadingFile = new File(
                    downFileFullName);
            if (downloadingFile.exists()) {
                downloadingFile.delete();
            }
            ToastUtil.show(JVOctRemoteLineActivity.this, R.string.video_download_failed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件下载开始
     *
     * @param index       下载标志
     * @param remoteFile 远程录像
     */
    private void downloadVideoFile(final int index, RemoteRecord remoteFile) {
        // The timeout is posted once the storage check passes. Each progress message or the
        // completion removes it and nothing posts it again, so it only covers the wait for the
        // first progress report. It fires as message 11, which calls downloadVideoFileFailed.
        if (hasSDCard(0, true)) {
            handler.sendEmptyMessageDelayed(DOWNLOAD_TIME_OUT, 10000);
            hasDownLoadSize = 0;
            downLoadFileSize = 0;
            downloadingIndex = index;
            // The file goes into a folder named for today and takes the current hour, minute and
            // second as its name, so two downloads started in the same second get the same path.
            String filePath = SelfConsts.DOWNLOAD_VIDEO_PATH + DateUtils.getCurrentDate("yyyy-MM-dd") + File.separator;
            CharSequence date = DateFormat.format("HH-mm-ss",
                    Calendar.getInstance(Locale.CHINA));
            String fileName = date + ".mp4";
            downFileFullName = filePath + fileName;
            SuperFileUtils.createDirectory(filePath);
            // Shows a waiting dialog until the first progress report, which replaces it with the
            // progress dialog.
            createDialog(R.string.waiting, true);
            PlayBackUtil.startDownloadFile(indexOfChannel, remoteFile.getFilePath(), downFileFullName, 3);
            downloading = true;
            // Playback is paused for the whole transfer.
            jvOctLinePlayer.pause();
        } else {
            dismissDialog();
        }
    }

    /**
     * 下载进度条的弹框
     *
     * @param downProcess 下载总大小
     * @param downInPer   已下载大小
     * @param downInKB    为true时只显示百分比，为false时按KB显示大小
     */
    private void createDownloadProDialog(int downProcess, int downInPer, boolean downInKB) {
        // With downInKB true the sizes are used as given and only a percentage appears. With
        // false, both are divided by 1024 after the percentage is taken and shown as
        // "progressKB/maxKB". A total of 0 with progress 0 gives a NaN quotient, which casts to 0
        // percent.
        int max = downProcess;// 下载总大小
        int progress = downInPer;// 已下载大小
        int percent = 0;//已下载百分比
        if (downInKB) {
            percent = (int) (((float) progress / (float) max) * 100);//已下载百分比
        } else {
            percent = (int) (((float) progress / (float) max) * 100);//已下载百分比
            //将字节转化完KB的单位
            max /= 1024;
            progress /= 1024;
        }
        MyLog.e(TAG, "download_sv7--1111:downProcess=" + progress + ";max=" + max);
        // The dialog and its views are built once per download. The bar's maximum is set only
        // then, so a total that changes later keeps the first maximum.
        if (null == downloadDialog) {
            CustomDialog.Builder builder = new CustomDialog.Builder(
                    this);
            RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_download, null);
            tipTV = layout.findViewById(R.id.tip_textview);
            seekBar = layout.findViewById(R.id.seekbar);
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setEnabled(false);

            progressTV = (TextView) layout.findViewById(R.id.progress_textview);
            builder.setTitle(R.string.dev_update_downloading);
            builder.setContentView(layout);
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                final DialogInterface dialog, int which) {
                            // Cancel clears the running flag and the sizes and drops the dialog
                            // reference, so later progress or completion messages do nothing; the
                            // partial file is not deleted here.
                            JVOctRemoteLineActivity.this.downloading = false;
                            MyLog.e(TAG, "Cancel Download");
                            PlayBackUtil
                                    .cancelDownloadFile(
                                            indexOfChannel,
                                            3);
                            MyLog.e(TAG,
                                    "CALL_DOWNLOAD-cancelRemoteDownload;");
                            dialog.dismiss();
                            downloadDialog = null;
                            hasDownLoadSize = 0;
                            downLoadFileSize = 0;
                        }
                    });
            downloadDialog = builder.create();
            // Not cancelable, so only the Cancel button or the code above closes it.
            downloadDialog.setCancelable(false);
            seekBar.setMax(max);
        }
        seekBar.setProgress(progress);
        progressTV.setText(percent + "%");
        // When the tip line is hidden in KB mode it stays hidden, because it is set back to
        // visible only if the dialog is rebuilt.
        if (downInKB) {
            tipTV.setVisibility(View.GONE);
        } else {
            tipTV.setText(progress + "KB/" + max + "KB");
        }
        downloadDialog.show();
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        super.onNotify(what, arg1, arg2, obj);
        // Every callback, including internal ones such as onListItemViewClick, is posted to
        // handler and handled later in onHandler rather than at the point of the call.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    private void initMediaData() {
        // State 4 while the queries run; onGetVideoListData later sets 5 if the day has no files.
        jvOctLinePlayer.setCurrentState(4);

        //*****************************子线程，初始化数据*********************************
        new Thread(new Runnable() {
            @Override
            public void run() {
                //******************是否需要查询有录像的日期*****************************
                if (isNeedQueryVideoList) {
                    // The thread reads the year, month, day and flag fields when it runs, so they
                    // must be set before this method is called. Results come back as callbacks,
                    // not return values; the 4082 and 4083 branches of onHandler take in dates and
                    // files.
                    PlayBackPreciseUtil.preciseCheckDate(indexOfChannel,
                            channelOfChannel, year, month,
                            3);
                }
                //**********************************************
                PlayBackPreciseUtil.preciseCheckFileList(indexOfChannel,
                        channelOfChannel, year, month, day,
                        3);
            }
        }).start();
        //**********************************************
    }

    @Override
    public void onListItemViewClick(int viewId, int position) {
        // Position indexes the current videoList, which matches the list the dialog was loaded
        // with in initTopBar or onGetVideoListData.
        RemoteRecord remoteFile = videoList.get(position);
        if (viewId == R.id.iv_downLoad) {
            if (remoteFile.isHasDownloaded()) {
                ToastUtil.show(JVOctRemoteLineActivity.this, R.string.has_downloaded);
                return;
            }
            // A second tap on a file already downloaded only shows a toast; otherwise the download
            // is started through onNotify with the position as index.
            onNotify(SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE, position, 0, remoteFile);
        } else {//列表item
            //******************设置不是滚动状态****************
            jvOctLinePlayer.getLandScaleView().setAutoScrolling(false);
            jvOctLinePlayer.getScaleView().setAutoScrolling(false);
            //**********************************************
            jvOctLinePlayer.seekToTime(currentDate + " " + remoteFile.getStartTime());
            //**********************************************
        }
    }

    @Override
    protected void onDestroy() {
        // Any recording still running is stopped and its timer cancelled before the activity goes
        // away.
        if (isRecoding) {
            FunctionUtil.stopRecord(indexOfChannel);
            stopRecordCount();
            isRecoding = false;
        }
        dismissCaptureWindow();
        super.onDestroy();
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }


    /**
     * PlayBack
     * 录像
     */
    public static final float recordMinTime = 3000f;// 最小录像时长
    public boolean recording = false;
    public boolean isPlayingAudio = false;
    private String recordingFileName = "";
    private LinearLayout recordingLayout;// 录像布局
    private int recordedTime = 0;// 已录制时间
    public TextView recordingTimeTV;//录像时间textview
    public ImageView recordingPointImg;// 录像标志
    private Timer recordingTimer = null;// 录像计时器
    private TimerTask recordingTask = null;// 录像定时任务
    private long recordStartTime = 0;// 录像开始时间
    private boolean isRecoding;
    /**
     * Appended to the recording time text only in debug mode.
     */
    public int videoEncType = 0;

    /**
     * Cancels any earlier timer first, so a restart resets the count and two timers never run at
     * once. The task runs at once and then every second on the Timer's thread, and posts each new
     * count to handler.
     */
    public void startRecordCount() {
        stopRecordCount();
        recordingLayout.setVisibility(View.VISIBLE);
        recordingTask = new TimerTask() {
            @Override
            public void run() {
                recordedTime += 1;
                handler.sendMessage(handler.obtainMessage(WHAT_PLAY_UPDATE_RECORDING, recordedTime, 0,
                        null));
            }
        };
        recordingTimer = new Timer();
        recordingTimer.schedule(recordingTask, 0, 1000);

    }

    /**
     * Resets the count and the displayed time, hides the recording layout and cancels the timer
     * and its task; it can be called when no timer exists.
     */
    public void stopRecordCount() {
        recordedTime = 0;
        recordingTimeTV.setText("00:00:00");
        recordingLayout.setVisibility(View.GONE);
        if (null != recordingTimer) {
            recordingTimer.cancel();
            recordingTimer = null;
        }
        if (null != recordingTask) {
            recordingTask.cancel();
            recordingTask = null;
        }
    }

    /**
     * 更新录像时间
     *
     * @param recordedTime 已录制时间
     */
    public void updateRecordCount(int recordedTime) {
        // The red dot blinks by parity: odd counts show it and even counts hide it, so tick 1
        // shows and tick 2 hides.
        if ((recordedTime % 2) == 1) {
            recordingPointImg.setVisibility(View.VISIBLE);
        } else {
            recordingPointImg.setVisibility(View.INVISIBLE);
        }
        if (PlaySettings.getInstance().isDebugMode()) {
            recordingTimeTV.setText(DateUtils.getTimeBySeconds(recordedTime,
                    "%02d:%02d:%02d")
                    + "-"
                    + videoEncType);
        } else {
            recordingTimeTV.setText(DateUtils.getTimeBySeconds(recordedTime,
                    "%02d:%02d:%02d"));
        }
    }


    private boolean record(int openIndex, int channel, boolean showCapture) {
        // Starting a recording needs free storage; if the check fails nothing starts and the
        // caller keeps its icons. Stopping is never refused.
        if (!isRecoding && !hasSDCard(5, true)) {
            return isRecoding;
        }
        if (isRecoding) {
            FunctionUtil.stopRecord(openIndex);// stop local recording
            recordingLayout.setVisibility(View.GONE);
            stopRecordCount();
            isRecoding = false;
            // For example, stopping 2500 ms after the start is under 3000, so the file is deleted
            // and a toast is shown; at 3000 ms or more a frame is captured to captureTemPath and
            // the recording is offered in the capture popup.
            if ((int) (System.currentTimeMillis() - recordStartTime) < recordMinTime) {
                // 录像时间过短
                if (showCapture) {
                    ToastUtil.show(this, R.string.record_short_failed);
                }
                // An empty name means startRecord gave no file, so there is nothing to delete.
                if (!"".equalsIgnoreCase(recordingFileName)) {
                    SuperFileUtils.deleteFile(new File(recordingFileName));
                }
            } else {
                if (showCapture) {
                    handler.removeMessages(SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT);
                    FunctionUtil.capture(openIndex, captureTemPath);
                    showCaptureLayout(recordingFileName, true);
                }
            }
        } else {
            // The start time is taken before recording begins, so the length checked on stop
            // covers the whole recording.
            recordStartTime = System.currentTimeMillis();
            recordingLayout.setVisibility(View.VISIBLE);
            recordingFileName = FunctionUtil.startRecord(openIndex);// start local recording
            startRecordCount();
            isRecoding = true;
        }
        return isRecoding;
    }


    @Override
    public void onVideo() {
        // Fetches the recording views from the player before calling record, which relies on
        // recordingLayout, recordingTimeTV and the icons set here.
        recordingLayout = jvOctLinePlayer.getRecordingLayout();
        recordImg = jvOctLinePlayer.getIvPortraitVideo();
        recordImg_land = jvOctLinePlayer.getIvLandVideo();
        recordingTimeTV = (TextView) recordingLayout.findViewById(R.id.recording_textview);
        recordingPointImg = (ImageView) recordingLayout.findViewById(R.id.recording_img);
        recordingPointImg.setVisibility(View.VISIBLE);
        isRecoding = record(indexOfChannel, channelOfChannel, true);
        if (isRecoding) {
            recordImg.setImageResource(R.drawable.selector_play_back_stop);
            recordImg_land.setImageResource(R.drawable.selector_multi_land_recording);
        } else {
            recordImg.setImageResource(R.drawable.selector_playback_bottom_video);
            recordImg_land.setImageResource(R.drawable.selector_multi_land_record);
        }
    }

    private String downFileFullName;
    private CustomDialog downloadDialog;
    private TextView tipTV;
    public String captureTemPath = SelfConsts.APP_PATH + "tempCapture.jpg";
    private int downloadingIndex;
    private boolean downloading;
    private int downLoadFileSize;
    private int hasDownLoadSize;

    /**
     * Saves a snapshot of the current frame if storage allows, plays the shutter sound and shows
     * the snapshot in the capture popup.
     */
    @Override
    public void onCapture() {
        Log.i("deli001", "开始截屏");
        if (!hasSDCard(5, true)) {
            return;
        }
        String capFile = FunctionUtil.capture(indexOfChannel);
        // An empty path means the capture failed, and only an error toast is shown.
        if (!"".equalsIgnoreCase(capFile)) {
            playCaptureSound(true);
            // Drops any pending close message so the new popup is not closed early;
            // showCaptureLayout sets up its own four-second close.
            handler.removeMessages(SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT);
            showCaptureLayout(capFile, false);
        } else {
            ToastUtil.show(this, getResources().getString(R.string.capture_error));
        }
    }

    @Override
    public void onPermissionsSingleDenied(String permission, List<String> deniedPermissions) {
        ToastUtil.show(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT);
    }

    @Override
    public void onWorksWhenPermissionsDenied(String permission, List<String> deniedPermissions) {
        super.onWorksWhenPermissionsDenied(permission, deniedPermissions);
        ToastUtil.show(this, getString(R.string.permission_denied_forever, permission),
                Toast.LENGTH_SHORT);
    }

    /**
     * Plays the bundled capture.wav through the given player only when shutterSound is true. The
     * player is reset first, so it can be used again, and it is prepared synchronously before
     * starting. A missing asset or read error is only printed.
     */
    public static void prepareAndPlay(Context context, MediaPlayer mp, boolean shutterSound) {
        if (shutterSound) {
            try {
                AssetFileDescriptor afd = context.getAssets().openFd("capture.wav");
                mp.reset();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mp.prepare();
                mp.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected void showCaptureLayout(String capFile, boolean isVideo) {
        // A null or empty path returns without showing anything.
        if (capFile == null || "".equalsIgnoreCase(capFile)) {
            return;
        }
        if (capFile.endsWith(".jpg")) {
            captureVerImg.setImageBitmap(MediaFileUtil.loadImageBitmap(capFile,
                    -1));
            shareVerTV.setVisibility(View.GONE);
        } else if (capFile.endsWith(".mp4")) {
            // For a video, a frame is captured to a .jpg beside it as the thumbnail, then that
            // temporary .jpg is deleted once the bitmap is loaded.
            String tempCap = capFile.replace(".mp4", ".jpg");
            FunctionUtil.capture(indexOfChannel, tempCap);
            captureVerImg.setImageBitmap(MediaFileUtil.loadImageBitmap(
                    tempCap, -1));
            SuperFileUtils.deleteFile(tempCap);

            int duration = MediaFileUtil.getVideoLongTime(capFile);
            long fileSize = SuperFileUtils.getFileSize(capFile);
            // The share text appears only when the video is under both the length and size limits
            // and getLanguage returns 1.
            if (duration < SelfConsts.SHARE_VIDEO_MAX_LENGTH
                    && fileSize < SelfConsts.SHARE_VIDEO_MAX_SIZE) {
                if (UrlUtils.getLanguage() == 1) {
                    shareVerTV.setVisibility(View.VISIBLE);
                } else {
                    shareVerTV.setVisibility(View.GONE);
                }
            } else {
                shareVerTV.setVisibility(View.GONE);
            }
        }
        File file = new File(capFile);
        captureTV.setText(file.getName());
        // The tag is the path that onClick later opens or shares.
        captureTV.setTag(capFile);

        popCaptureWindow(isVideo);
        // Each new popup replaces the pending close task, so the popup closes four seconds after
        // the latest capture.
        if (mDismissWindowTask != null) {
            SimpleTask.removeCallbacks(mDismissWindowTask);
        }
        mDismissWindowTask = new SimpleTask() {
            @Override
            public void doInBackground() {

            }

            @Override
            public void onFinish(boolean result) {
                dismissCaptureWindow();
            }
        };
        SimpleTask.postDelay(mDismissWindowTask, 4 * 1000);
    }

    /**
     * 加载本地图片
     *
     * @param url
     * @return
     */
    public Bitmap loadImageBitmap(String url, int sampleSize) {
        // A video path is swapped for captureTemPath, where record saves a frame when a recording
        // stops.
        if (url.endsWith(".mp4")) {
            url = captureTemPath;
        }
        MyLog.e("loadImageBitmap--from-local", url);
        // -1 decodes the image at full size; any other value is used as the sample size, for
        // example 4 decodes at a quarter of the width and height.
        if (-1 == sampleSize) {
            return BitmapFactory.decodeFile(url);
        } else {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inJustDecodeBounds = false;
            ops.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(url, ops);
        }
    }

    private void initCapturePopupWindow() {
        View captureWindow = LayoutInflater.from(this).inflate(
                R.layout.view_multi_capture, null);

        captureVerImg = captureWindow.findViewById(R.id.iv_capture);
        captureTV = captureWindow.findViewById(R.id.capture_textview);
        // The share view is the element with id share_img, so taps on it reach the share branch of
        // onClick.
        shareVerTV = captureWindow.findViewById(R.id.share_img);
        captureVerImg.setOnClickListener(this);
        shareVerTV.setOnClickListener(this);

        mCaptureWindowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        mCaptureWindowHeight = getResources().getDimensionPixelSize(
                R.dimen.multi_land_capture_height);
        // Not focusable. The touch interceptor returns false, so touches reach the popup's own
        // views.
        capturePopupWindow = new PopupWindow(captureWindow,
                mCaptureWindowWidth, mCaptureWindowHeight, false);
        capturePopupWindow.setTouchable(true);
        capturePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        capturePopupWindow.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.icon_transparent));
    }

    public void popCaptureWindow(boolean isVideo) {
        // An open popup is left as it is. If the popup is null it is only built, and this call
        // shows nothing.
        if (capturePopupWindow != null) {
            if (capturePopupWindow.isShowing()) {
                return;
            }
        } else {
            initCapturePopupWindow();
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // In landscape the popup sits on the right, offset from the record or capture button by
        // the width_150 dimension. In portrait it sits on the left at height_60, near the bottom
        // of the anchor view.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isVideo) {
                ImageView ivLandVideo = jvOctLinePlayer.getIvLandVideo();
                capturePopupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP,
                        ivLandVideo.getLeft() + getResources().getDimensionPixelSize(R.dimen.width_150),
                        ivLandVideo.getTop());
            } else {
                ImageView ivLandCapture = jvOctLinePlayer.getIvLandCapture();
                capturePopupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP,
                        ivLandCapture.getLeft() + getResources().getDimensionPixelSize(R.dimen.width_150),
                        ivLandCapture.getTop());
            }
        } else {
            capturePopupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP,
                    getResources().getDimensionPixelSize(R.dimen.height_60),
                    anchorView.getHeight() - getResources().getDimensionPixelSize(R.dimen.height_40));
        }
    }

    public void dismissCaptureWindow() {
        try {
            // Closing is guarded and exceptions are caught, so it can run from onDestroy or a
            // delayed task after the window has gone.
            if (capturePopupWindow != null
                    && capturePopupWindow.isShowing()) {
                capturePopupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private CenterLayoutManager landCenterLayoutManager;
    private RecyclerView land_rv_speed;

    @Override
    public void onSpeed() {
        // In portrait the strip's top edge is 160 pixels above the bottom of the anchor view,
        // which matches the 160 pixel height from initSpeedSelector, so it covers the bottom of
        // the player. In landscape the vertical list shows on the right.
        if (jvOctLinePlayer.currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            speedSelector.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, 0, anchorView.getHeight() + location[1] - 160);
        } else {
            landSpeedSelector.showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
        }
    }


    private List<SpeedBean> speedBeans = new ArrayList<>();
    private LandSpeedAdapter landSpeedAdapter;
    private CommonPopWindow speedSelector, landSpeedSelector;
    private RecyclerView rv_speed;
    private CenterLayoutManager centerLayoutManager;
    private SpeedAdapter speedAdapter;
    /**
     * Default height, replaced in initJVOctLinePlayer by four fifths of the screen width.
     */
    private int playViewHeight = 300;


    /**
     * 倍速选择弹框
     */
    private CommonPopWindow initSpeedSelector() {
        // Full screen width and 160 pixels tall, drawn at 70% opacity, with a horizontal list.
        CommonPopWindow commonPopWindow = new CommonPopWindow.PopupWindowBuilder(this)
                .setView(R.layout.layout_play_back_speed)
                .enableBackgroundDark(false)
                .size(mScreenWidth, 160).create();
        View view = commonPopWindow.getContentView();
        view.setAlpha(0.7f);
        rv_speed = (RecyclerView) view.findViewById(R.id.rv_speed);
        centerLayoutManager = new CenterLayoutManager(this);
        centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_speed.setLayoutManager(centerLayoutManager);
        rv_speed.setAdapter(speedAdapter);
        // Index 4 is the "x1" entry from buildSpeedData, so the list opens centred on normal
        // speed.
        centerLayoutManager.smoothScrollToPosition(rv_speed, new RecyclerView.State(), 4);
        return commonPopWindow;
    }

    private CommonPopWindow initLandSpeedSelector() {
        CommonPopWindow commonPopWindow = new CommonPopWindow.PopupWindowBuilder(this)
                .setView(R.layout.layout_play_back_speed_land)
                .enableBackgroundDark(false)
                .size(500, mScreenWidth).create();
        View view = commonPopWindow.getContentView();
        view.setAlpha(1f);
        land_rv_speed = (RecyclerView) view.findViewById(R.id.rv_speed);
        landCenterLayoutManager = new CenterLayoutManager(this);
        landCenterLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        land_rv_speed.setLayoutManager(landCenterLayoutManager);
        land_rv_speed.setAdapter(landSpeedAdapter);
        // Same starting position as the portrait list: index 4, normal speed.
        landCenterLayoutManager.smoothScrollToPosition(land_rv_speed, new RecyclerView.State(), 4);
        return commonPopWindow;
    }

    private void buildSpeedData() {
        // Nine entries from x1/16 to x16. Slow speeds are stored as negative divisors (-16, -8,
        // -4, -2), normal speed as 1 and fast speeds as positive multipliers. Only x1 starts
        // selected.
        SpeedBean sp01 = new SpeedBean();
        sp01.setName("x1/16");
        sp01.setSelected(false);
        sp01.setSpeed(-16);

        speedBeans.add(sp01);

        SpeedBean sp02 = new SpeedBean();
        sp02.setName("x1/8");
        sp02.setSelected(false);
        sp02.setSpeed(-8);

        speedBeans.add(sp02);

        SpeedBean sp03 = new SpeedBean();
        sp03.setName("x1/4");
        sp03.setSelected(false);
        sp03.setSpeed(-4);

        speedBeans.add(sp03);

        SpeedBean sp04 = new SpeedBean();
        sp04.setName("x1/2");
        sp04.setSelected(false);
        sp04.setSpeed(-2);

        speedBeans.add(sp04);

        SpeedBean sp05 = new SpeedBean();
        sp05.setName("x1");
        sp05.setSelected(true);
        sp05.setSpeed(1);

        speedBeans.add(sp05);

        SpeedBean sp06 = new SpeedBean();
        sp06.setName("x2");
        sp06.setSelected(false);
        sp06.setSpeed(2);

        speedBeans.add(sp06);

        SpeedBean sp07 = new SpeedBean();
        sp07.setName("x4");
        sp07.setSelected(false);
        sp07.setSpeed(4);

        speedBeans.add(sp07);

        SpeedBean sp08 = new SpeedBean();
        sp08.setName("x8");
        sp08.setSelected(false);
        sp08.setSpeed(8);

        speedBeans.add(sp08);

        SpeedBean sp09 = new SpeedBean();
        sp09.setName("x16");
        sp09.setSelected(false);
        sp09.setSpeed(16);

        speedBeans.add(sp09);

        // Both adapters share speedBeans, so a choice made in one list also shows as selected in
        // the other after both are notified.
        speedAdapter = new SpeedAdapter(R.layout.item_speed, speedBeans);
        speedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped entry is selected and all others cleared, then the
                // name and speed go to the player and the selector closes.
                for (int i = 0; i < speedBeans.size(); i++) {
                    if (i == position) {
                        speedBeans.get(i).setSelected(true);
                    } else {
                        speedBeans.get(i).setSelected(false);
                    }
                }
                speedAdapter.notifyDataSetChanged();
                landSpeedAdapter.notifyDataSetChanged();
                centerLayoutManager.smoothScrollToPosition(rv_speed, new RecyclerView.State(), position);
                jvOctLinePlayer.setCurrentSpeed(speedBeans.get(position).getName(), speedBeans.get(position).getSpeed());
                speedSelector.dismiss();
            }
        });

        landSpeedAdapter = new LandSpeedAdapter(R.layout.item_speed_land, speedBeans);
        landSpeedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same as the portrait handler, except that it scrolls the vertical list and
                // closes the landscape selector.
                for (int i = 0; i < speedBeans.size(); i++) {
                    if (i == position) {
                        speedBeans.get(i).setSelected(true);
                    } else {
                        speedBeans.get(i).setSelected(false);
                    }
                }
                landSpeedAdapter.notifyDataSetChanged();
                speedAdapter.notifyDataSetChanged();
                landCenterLayoutManager.smoothScrollToPosition(land_rv_speed, new RecyclerView.State(), position);
                jvOctLinePlayer.setCurrentSpeed(speedBeans.get(position).getName(), speedBeans.get(position).getSpeed());
                landSpeedSelector.dismiss();
            }
        });

    }

    @Override
    public void onPlayOrPaused() {
        //***********************切换状态*********************************
        if (jvOctLinePlayer.getCurrentState() == 2) {
            jvOctLinePlayer.pause();
        } else if (jvOctLinePlayer.getCurrentState() == 3) {
            jvOctLinePlayer.resume(indexOfChannel);
        }
        //**************************************************
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground and resumes on this channel
        // when it returns.
        jvOctLinePlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jvOctLinePlayer.resume(indexOfChannel);
    }

    @Override
    public void onDateChange(int year, int month, int day) {
        Log.i("deli001", "当前的日期：年" + year + " 月：" + month + " 日：" + day);
        Log.i("deli001", "当前的日期：年" + year + " 月：" + month + " 日：" + day);
        //******************更新变量*********************************
        if (this.year != year || this.month != month) {
            isNeedQueryVideoList = true;
        } else {
            isNeedQueryVideoList = false;
        }
        // The old day's playback stops before the new date's lists are requested.
        jvOctLinePlayer.stop();
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentDate = String.format("%04d-%02d-%02d", year, month, day);
        playStartTime = "";

        initMediaData();
        //判断是不是最后一天
        if (TextUtils.equals(DateUtils.getCurrentDate("yyyy-MM-dd"), currentDate)) {
            jvOctLinePlayer.getIvNextMonth().setImageResource(R.drawable.btn_after_day_empty);
        } else {
            jvOctLinePlayer.getIvNextMonth().setImageResource(R.drawable.btn_after_day);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the file list or the calendar if either is in front, then in landscape
        // lets the player handle it. Only in portrait does it stop recording and playback and
        // finish.
        if (playBackVideoListDialog.isResumed()) {
            playBackVideoListDialog.dismiss();
            return;
        }
        if (jvOctLinePlayer.getCalendarDialog() != null && jvOctLinePlayer.getCalendarDialog().isResumed()) {
            jvOctLinePlayer.getCalendarDialog().dismiss();
            return;
        }
        if (jvOctLinePlayer.currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            jvOctLinePlayer.onActivityBackPressed();
        } else {
            if (isRecoding) {
                isRecoding = record(indexOfChannel, channelOfChannel, true);
                if (isRecoding) {
                    recordImg.setImageResource(R.drawable.selector_play_back_stop);
                    recordImg_land.setImageResource(R.drawable.selector_play_back_stop);
                } else {
                    recordImg.setImageResource(R.drawable.btn_video);
                    recordImg_land.setImageResource(R.drawable.icon_multi_land_record_normal);
                }
            }
            jvOctLinePlayer.stop();
            jvOctLinePlayer.enablePlayBack(false);
            this.finish();
        }
    }
}
