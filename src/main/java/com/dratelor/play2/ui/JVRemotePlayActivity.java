/*
 * Plays back recordings stored on a remote device for one channel. It asks PlayBackUtil for the
 * day's file list, plays one file at a time on a SurfaceView, and can download a file to local
 * storage. Playback and download events are switched on in onHandler, and onNotify reposts
 * incoming notifications to handler as messages. The flags connecting, connected, isPaused and
 * downloading are shared by those handlers and by every button, and each button checks them before
 * acting. The file list, the time ruler and the end of a file all start playback through
 * playAtIndex, which first tears down any current stream. An alarm mode, set by an intent extra,
 * skips the day search and plays one given path instead.
 */
package com.dratelor.play2.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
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
import com.draneto.CloudSee.play2.R;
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
import com.dratelor.play.view.PixScrollView;
import com.dratelor.play.view.ScrollHandler;
import com.dratelor.play2.bean.Channel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 远程回放
 */
public class JVRemotePlayActivity extends PlayActivity {
    /**
     * Message code posted to handler with a 10 second delay when a download starts. The first
     * progress report or the 4084 result removes it. If it still fires, onHandler cancels the
     * download, deletes the partial file and shows a failure toast.
     */
    private static final int DOWNLOAD_TIME_OUT = 0x000b;
    private static final String TAG = "JVRemotePlayBackActivity";

    // 播放的频道索引号
    private int indexOfChannel;
    // 播放的子频道索引号
    private int channelOfChannel;
    /**
     * Set from the isAlarm intent extra. When true, the day search and file list are skipped, the
     * ruler is locked, and acBuffStr is played directly once the surface is created.
     */
    private boolean isAlarm;    // 是否报警回放
    private String acBuffStr;   // 报警视频路径
    private String alarmTime;   // 报警时间
    /**
     * Holds the current video viewport (left, bottom, width, height). Gestures, orientation
     * changes and stream start read and rewrite it before passing it to FunctionUtil.setViewPort.
     */
    private Channel channel = new Channel();

    private boolean deviceIsBusy = false;
    private SurfaceHolder holder;

    // 远程播放
    private ArrayList<RemoteRecord> videoList;
    /**
     * connected and connecting together form the link state, set mainly by changeLinkState: status
     * 1 sets connecting only, 2 sets connected only, and 3 and 8 clear both. playAtIndex,
     * searchRemoteData and the download start check them to decide whether to disconnect first.
     */
    private boolean connected = false;//是否连接
    private boolean connecting = false;//是否连接中
    /**
     * currentProgress and totalProgress use the seek bars' unit. totalProgress comes from the file
     * duration and becomes both bars' max. currentProgress follows the time value in play-data
     * events and the user's last seek.
     */
    private int currentProgress = 0;//当前播放的进度
    private int totalProgress;//总进度
    /**
     * Mirrors the result of the last record() call. It is checked so that recording is switched
     * off before playback stops, pauses or changes speed.
     */
    private boolean isRecording = false;// 正在录像

    // 竖屏顶部布局
    private TopBarLayout mTopBarView;
    // 竖屏播放布局
    private RelativeLayout remotePlayLayout;

    // 列表布局
    private LinearLayout remoteFileListLayout;
    // 远程录像列表
    private ListView remoteLV;
    // 远程录像适配器
    private RemoteVideoAdapter remoteVideoAdapter;

    // 播放布局
    private RelativeLayout playLayout;
    // 播放视频
    private SurfaceView playSurface;
    // 加载gif
    private GifView loadingGifView, loadingFileGifView;
    private TextView linkStateTV, noDataTV;

    private ImageView playIV;
    // 时间刻度view
    private PixScrollView timeScrollView;
    private LinearLayout timeScaleViewLayout;

    // 横屏控制布局
    private RelativeLayout playHorRL;
    private ImageView backHImg, playHImg,
            soundHImg, captureHImg, recordHImg, notFullHImg;
    private SeekBar progressBarVer, progressBarHor;
    private TextView titleHTV;

    /**
     * Snapshot of isPaused taken in onPause. When the surface is created again, surfaceCreated
     * uses it to keep a user-paused video paused instead of resuming it.
     */
    private boolean isPausedBeforeOnPause = false;
    private boolean isPaused = false;
    /**
     * Ruler position used when no file is selected: at start-up, before each new day search and
     * when the day has no recordings.
     */
    private String rulerDefaultPos = "00:00:00";

    /**
     * Index in videoList of the file playing or last started. It is -1 until playAtIndex runs. The
     * ruler, the play button and the auto-advance to the next file all read it.
     */
    private int currentScrollIndex = -1;

    /**
     * currentSpeedFloat is the real rate (1, 2, 0.5 and so on). currentSpeedInt is the integer
     * form sent to the device. getIntSpeed keeps rates of 1 and above as they are and turns slower
     * rates into a negative denominator, so 0.25 becomes -4.
     */
    private float currentSpeedFloat = 1;
    private int currentSpeedInt = 1;

    // 日历
    private Calendar rightNow = Calendar.getInstance();
    /**
     * year, month and day hold the last searched day with a 1-based month. rightNow keeps the
     * picker's date with Calendar's 0-based month. currentDate is always built as yyyy-MM-dd with
     * a 1-based month, because searchRemoteData splits it on '-' and parses the three parts.
     */
    private int year, month, day;
    // 录像视频年月日
    private String currentDate;
    // 当前下载了多少文件
    private int hasDownLoadSize = 0,
            // 当前下载文件总大小
    downLoadFileSize = 0;
    // 是否在下载
    private boolean downloading = false;
    // 下载文件全路径
    private String downFileFullName = "";
    /**
     * Built lazily by createDownloadProDialog and set to null whenever it is closed, so the next
     * download builds a fresh dialog with its own max. hasDownLoadSize and downLoadFileSize hold
     * the last reported progress pair. downloading is true from the start request until success,
     * failure, timeout, cancel or a lost link. downFileFullName keeps the local path so that
     * failure paths can delete the partial file.
     */
    private CustomDialog downloadDialog;

    /**
     * Views inside the download dialog. They are found when the dialog is built and updated on
     * each progress report.
     */
    private SeekBar seekBar = null;// 下载进度条
    private TextView progressTV = null, tipTV = null;

    /**
     * Last value reported by either seek bar, including programmatic setProgress calls. It is sent
     * to the device only when a touch ends, so dragging does not seek on every step.
     */
    private int seekProgress;//dragging

    /**
     * Shared by the portrait and landscape seek bars. onProgressChanged records every change, and
     * onStopTrackingTouch adopts the last value as currentProgress and seeks the device to it.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            currentProgress = seekProgress;
            MyLog.v(TAG, "octSetPlayBackPos:totalProgress=" + totalProgress);
            PlayBackUtil.seekToPosition(indexOfChannel, seekProgress, 3);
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

    // 点击录像列表项播放
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        // Tapping a row returns from the list to the player and clears a pause so the icons show
        // playing, then plays that row. The position is used directly as an index into videoList,
        // which is also the adapter's data, so rows and list order match.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            remotePlayLayout.setVisibility(View.VISIBLE);
            remoteFileListLayout.setVisibility(View.GONE);
            mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
            if (isPaused) {
                isPaused = false;
                showPausePlayState();
            }
            playAtIndex(position);
        }
    };

    // 滑动时间刻度view结束监听
    private ScrollHandler scrollHandler = new ScrollHandler() {
        // Runs when the time ruler stops. The time is clamped to one day, formatted as HH:mm:ss,
        // and in normal mode mapped to a file index that may schedule a file switch.
        @Override
        public void scrollTo(String time, int hourOfDay, int minute,
                             int second) {
            // 时
            if (hourOfDay > 24 || (hourOfDay == 24 && minute >= 0 && second >= 0)) {
                // Any hour past 24, or exactly 24 with a non-negative minute and second, becomes
                // 24:00:00. A negative hour, or hour 0 with a negative minute or second, becomes
                // 00:00:00.
                hourOfDay = 24;
                minute = 0;
                second = 0;
            } else if (hourOfDay < 0 || (hourOfDay == 0 && (minute < 0 || second < 0))) {
                hourOfDay = 0;
                minute = 0;
                second = 0;
            }

            try {
                String scrollTime = String.format("%02d:%02d:%02d", hourOfDay, minute, second);
                // In alarm mode only one path plays, so the ruler just moves to the reported time
                // and no file switch is scheduled.
                if (isAlarm) {
                    timeScrollView.scrollToTime(scrollTime);
                    return;
                }
                // An index equal to currentScrollIndex means the ruler still lies within the
                // playing file, so nothing restarts. Parse errors in a file's start time end up in
                // the catch below.
                int index = getVideoIndex(hourOfDay, minute, second);
                if (index != currentScrollIndex) {
                    // Pending play requests are removed first and a new one is posted one second
                    // later, so a quick series of ruler stops leaves only the last request.
                    // manuScroll is cleared when used, so no further request is posted while it
                    // stays false. An index of -1 is still posted; onHandler then shows a toast
                    // and snaps the ruler back.
                    handler.removeMessages(SelfConsts.WHAT_REMOTE_PLAY_AT_INDEX);
                    if (timeScrollView.manuScroll) {
                        timeScrollView.manuScroll = false;
                        handler.sendMessageDelayed(handler.obtainMessage(
                                SelfConsts.WHAT_REMOTE_PLAY_AT_INDEX, index, 0, null), 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 手势：拖动、缩放画面，单击切换横屏控制布局
    final MyGestureDispatcher dispatcher = new MyGestureDispatcher(new MyGestureDispatcher.OnGestureListener() {
        // Turns touches on the surface into viewport changes. Directions 1 to 4 shift the origin
        // by vector, 5 and 6 scale around middle, and 7 toggles the landscape controls. Any change
        // is clamped so the video still covers the view, then stored in channel and sent to
        // FunctionUtil.setViewPort.
        @Override
        public void onGesture(int direction, int distance, Point vector, Point middle) {
            int viewWidth = playSurface.getWidth();
            int viewHeight = playSurface.getHeight();
            int left = channel.getLastPortLeft();
            int bottom = channel.getLastPortBottom();
            int width = channel.getLastPortWidth();
            int height = channel.getLastPortHeight();
            boolean changed = true;
            switch (direction) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // 拖动
                    left += vector.x;
                    bottom += vector.y;
                    break;
                case 5:
                case 6: {
                    // 缩放
                    if (width <= viewWidth && distance <= 0) {
                        changed = false;
                        break;
                    }
                    // Scaling down is ignored while the video is no wider than the view, so it
                    // cannot shrink below the fitted size. Each rate is the gesture's movement
                    // relative to the view size on that axis.
                    float xRate = (float) vector.x / viewWidth;
                    float yRate = (float) vector.y / viewHeight;
                    // A positive distance picks the larger of the two rates and any other distance
                    // picks the smaller; the scale is rate + 1. Example: a 1080 x 607 view with
                    // vector (108, 30) and distance > 0 gives rates 0.1 and about 0.05. The rate
                    // is then 0.1, so a width of 1080 becomes 1188.
                    float rate = (distance > 0 ? xRate > yRate : xRate < yRate) ? xRate : yRate;
                    // offsetX and offsetY are the pinch centre's distances from the video's left
                    // and bottom edges. Scaling them and subtracting from the centre keeps the
                    // same video point under the fingers. The y value is flipped with viewHeight -
                    // middle.y because the viewport counts from the bottom while touch y counts
                    // from the top.
                    int offsetX = middle.x - left;
                    int offsetY = viewHeight - middle.y - bottom;
                    float scale = rate + 1.0F;
                    left = middle.x - (int) (offsetX * scale);
                    bottom = viewHeight - middle.y - (int) (offsetY * scale);
                    width = (int) (width * scale);
                    height = (int) (height * scale);
                    // A scaled size is kept only if it still covers the view in both directions.
                    // Otherwise the video snaps back to exactly the view size at the origin.
                    if (width > viewWidth && height >= viewHeight) {
                        // 最大4000像素
                        if (width > 4000 || height > 4000) {
                            // Neither side may pass 4000 pixels. The previous size is scaled so
                            // its longer side becomes 4000 and the other keeps the ratio; for
                            // example, 3000 x 1688 grows to 4000 x 2250. left and bottom are then
                            // recomputed with that capped scale.
                            int lastWidth = channel.getLastPortWidth();
                            int lastHeight = channel.getLastPortHeight();
                            float maxScale;
                            int newWidth = 4000;
                            if (lastWidth > lastHeight) {
                                maxScale = 4000.0F / lastWidth;
                                height = (int) (lastHeight * maxScale);
                            } else {
                                maxScale = 4000.0F / lastHeight;
                                newWidth = (int) (lastWidth * maxScale);
                                height = 4000;
                            }
                            left = middle.x - (int) (offsetX * maxScale);
                            bottom = viewHeight - middle.y - (int) (offsetY * maxScale);
                            width = newWidth;
                        }
                        break;
                    }
                    // 小于原始大小时恢复原始大小
                    width = viewWidth;
                    height = viewHeight;
                    left = 0;
                    bottom = 0;
                    break;
                }
                case 7:
                    // 横屏隐藏控制布局
                    if (2 == playConfiguration.orientation) {
                        if (playHorRL.getVisibility() == View.VISIBLE) {
                            playHorRL.setVisibility(View.GONE);
                        } else {
                            playHorRL.setVisibility(View.VISIBLE);
                        }
                    }
                    changed = false;
                    break;
                default:
                    changed = false;
                    break;
            }
            // Keeps the enlarged video covering the view: left stays between viewWidth - width and
            // 0, and bottom likewise. Example: with width 1188 in a 1080 view, left 50 becomes 0
            // and left -200 becomes -108.
            if (changed) {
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
                FunctionUtil.setViewPort(indexOfChannel, left, bottom, width, height);
            }
        }
    });

    /**
     * Keeps the dot indicator in step with the two pages of the control pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mIndicator.setSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    // 改变连接状态
    public void changeLinkState(int status, int text) {
        // text is a string resource id. Status 1 shows the loading animation with text and resets
        // both bars. Status 2 hides every overlay. Status 3 clears the pause and shows the play
        // button, showing text only when it is positive. Status 8 shows text alone, without the
        // play button. Any other status changes nothing.
        switch (status) {
            case 1:
                // 连接中
                connected = false;
                connecting = true;
                playIV.setVisibility(View.GONE);
                linkStateTV.setVisibility(View.VISIBLE);
                linkStateTV.setText(text);
                loadingGifView.setVisibility(View.VISIBLE);
                progressBarHor.setProgress(0);
                progressBarVer.setProgress(0);
                break;
            case 2:
                // 连接成功
                connected = true;
                connecting = false;
                playIV.setVisibility(View.GONE);
                linkStateTV.setVisibility(View.GONE);
                loadingGifView.setVisibility(View.GONE);
                break;
            case 3:
                // 未连接,显示开始按钮
                isPaused = false;
                connected = false;
                connecting = false;
                playIV.setVisibility(View.VISIBLE);
                if (text > 0) {
                    linkStateTV.setText(text);
                    linkStateTV.setVisibility(View.VISIBLE);
                } else {
                    linkStateTV.setVisibility(View.GONE);
                }
                loadingGifView.setVisibility(View.GONE);
                progressBarHor.setProgress(0);
                progressBarVer.setProgress(0);
                break;
            case 8:
                // 未连接
                connected = false;
                connecting = false;
                playIV.setVisibility(View.GONE);
                linkStateTV.setVisibility(View.VISIBLE);
                linkStateTV.setText(text);
                loadingGifView.setVisibility(View.GONE);
                progressBarHor.setProgress(0);
                progressBarVer.setProgress(0);
                break;
        }
    }

    // 响应回放handler
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        // Switches on what. Besides device events it also receives the delayed messages this class
        // posts to handler itself: DOWNLOAD_TIME_OUT and WHAT_REMOTE_PLAY_AT_INDEX.
        if (obj != null) {
            MyLog.e(TAG, "Oct_onHandler:what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
        }
        switch (what) {
            case 2:
                updateRecordCount(arg1);
                break;
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
                MyLog.e(TAG, "878AboutPlay_remoteplay_connectChange_callback;index=" + channel.getIndex() + ",res=" + arg2);
                // Only changes for this activity's channel count. The arg2 values listed next
                // leave the state alone; any other value is treated as a lost link, and 50
                // additionally shows the out_of_time toast.
                if (arg1 == indexOfChannel) {
                    switch (arg2) {
                        case -3:
                            break;
                        case 25:
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                        case 100:
                            break;
                        case 101:
                            break;
                        default:
                            // A lost link during a download cancels it and deletes the partial
                            // file before recording and sound stop, the channel is disconnected
                            // and the stopped state is shown.
                            if (downloading) {
                                try {
                                    dismissDialog();
                                    downloading = false;
                                    downLoadFileSize = 0;
                                    hasDownLoadSize = 0;
                                    PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                                    File file = new File(downFileFullName);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            stopAllFunc();
                            if (50 == arg2) {
                                ToastUtil.show(JVRemotePlayActivity.this, R.string.out_of_time);
                            }
                            FunctionUtil.disconnect(indexOfChannel);
                            changeLinkState(3, R.string.abnormal_closed);

                            ActivityManager.getInstance().popAllActivityExceptMain();
                            break;
                    }
                }
                break;

            // Reached only if neither a progress report nor the 4084 result removed the delayed
            // message within 10 seconds of the start.
            case DOWNLOAD_TIME_OUT:
                try {
                    dismissDialog();
                    downloading = false;
                    downLoadFileSize = 0;
                    hasDownLoadSize = 0;
                    PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                    File file = new File(downFileFullName);
                    if (file.exists()) {
                        file.delete();
                    }
                    ToastUtil.show(JVRemotePlayActivity.this, R.string.video_download_failed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE:
                // 开始下载录像文件
                // Playback is torn down before the download starts. The player then shows the
                // stopped state with the play button.
                if (connecting || connected) {
                    stopRecordAndAudioFunc();
                    PlayBackUtil.disConnectPlayBack(indexOfChannel, 3);
                }
                connecting = false;
                connected = false;
                MyLog.e(TAG, "download-before,isPaused=" + isPaused + ";connecting=" + connecting + ";connected=" + connected);
                changeLinkState(3, -1);
                playImg.setImageResource(R.drawable.selector_remote_play);
                playIV.setImageResource(R.drawable.selector_remote_play);
                playHImg.setImageResource(R.drawable.ic_remote_play_hor);
                // The waiting dialog stays up until the first progress report replaces it with the
                // progress dialog, the busy code closes it, or hasSDCard(0, true) returns false
                // and it is closed right away.
                createDialog(R.string.waiting, true);
                if (hasSDCard(0, true)) {
                    // The timeout is armed before the request is sent, so a device that never
                    // answers still ends the wait after 10 seconds.
                    handler.sendEmptyMessageDelayed(DOWNLOAD_TIME_OUT, 10000);
                    hasDownLoadSize = 0;
                    downLoadFileSize = 0;
                    MyLog.e(TAG, "download_sv7--00:hasDownLoadSize=" + hasDownLoadSize + ";downLoadFileSize=" + downLoadFileSize);
                    // downloadDialog is dropped so that the first progress report builds a new
                    // dialog whose max is this file's size.
                    downloadDialog = null;
                    // arg1 selects the record in videoList. The local name is a folder for today's
                    // yyyy-MM-dd plus the current HH-mm-ss with .mp4, so two downloads started in
                    // the same second get the same path.
                    RemoteRecord record = videoList.get(arg1);
                    String downloadPath = SelfConsts.DOWNLOAD_VIDEO_PATH + DateUtils.getCurrentDate("yyyy-MM-dd") + File.separator;
                    String fileName = DateFormat.format("HH-mm-ss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
                    downFileFullName = downloadPath + fileName;
                    MyLog.e(TAG, "download_sv7--00:hasDownLoadSize=" + downFileFullName);
                    SuperFileUtils.createDirectory(downloadPath);
                    PlayBackUtil.startDownloadFile(indexOfChannel, record.getFilePath(), downFileFullName, 3);
                    downloading = true;
                } else {
                    dismissDialog();
                }
                break;
            // obj carries the day's file list and replaces videoList. The comparison of the first
            // two file dates only logs and changes nothing. A non-empty list is shown and its
            // first file starts at once. An empty or missing list shows the no-data text, resets
            // both bars and the ruler, and switches the link state to 8.
            case 4083:
                try {
                    if (obj != null) {
                        videoList = (ArrayList<RemoteRecord>) obj;

                        if (videoList != null && videoList.size() >= 2) {
                            // 判断首个录像文件日期是否与第二个一致
                            if (!TextUtils.equals(videoList.get(0).getFileDate(), videoList.get(1)
                                    .getFileDate())) {
                                MyLog.e(TAG, "RemoteCheck_first file abNormal remove.");
                            } else {
                                MyLog.e(TAG, "RemoteCheck_first file normal do nothing.");
                            }
                        }
                    }
                    loadingFileGifView.setVisibility(View.GONE);
                    changeLinkState(1, R.string.connecting1);
                    if (videoList != null && videoList.size() > 0) {
                        remoteVideoAdapter.setData(videoList);
                        remoteLV.setAdapter(remoteVideoAdapter);
                        remoteVideoAdapter.notifyDataSetChanged();
                        playAtIndex(0);
                    } else {
                        remoteVideoAdapter.setData(videoList);
                        remoteVideoAdapter.notifyDataSetChanged();
                        noDataTV.setVisibility(View.VISIBLE);
                        progressBarVer.setProgress(0);
                        progressBarHor.setProgress(0);

                        changeLinkState(8, R.string.video_nodata_failed);
                        timeScrollView.scrollToTime(rulerDefaultPos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // arg1 comes from getVideoIndex through the ruler. A negative value means no file
            // covers the chosen time: the user is told, and the ruler returns to the start of the
            // current file. Otherwise that file starts and the surface is resumed after
            // playAtIndex.
            case SelfConsts.WHAT_REMOTE_PLAY_AT_INDEX:
                try {
                    if (arg1 < 0) {
                        ToastUtil.show(JVRemotePlayActivity.this, getResources()
                                .getString(R.string.video_nodata_failed));
                        timeScrollView.scrollToTime(videoList.get(currentScrollIndex).getStartTime());
                    } else {
                        playAtIndex(arg1);
                        FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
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
            // arg1 is the amount received so far and arg2 the total. The timeout is removed here
            // and is not armed again. Storage is checked against arg2 divided twice by 1024
            // (52,428,800 gives 50). If hasSDCard refuses, the download is cancelled, its file
            // deleted and the dialog closed.
            case JVOctConst.WHAT_CALL_DOWNLOAD:
                handler.removeMessages(DOWNLOAD_TIME_OUT);
                if (downloading) {//下载中
                    hasDownLoadSize = arg1;
                    downLoadFileSize = arg2;
                    if (!hasSDCard(arg2 / 1024 / 1024, true)) {
                        dismissDialog();
                        ToastUtil.show(JVRemotePlayActivity.this, R.string.sdcard_notenough);
                        downloading = false;
                        PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                        SuperFileUtils.deleteFile(downFileFullName);
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                            downloadDialog = null;
                        }
                        break;
                    }
                    // The first report replaces the waiting dialog with a progress dialog at 0.
                    // Later reports update that same dialog, whose max was fixed from the first
                    // report's total.
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        createDownloadProDialog(downLoadFileSize, hasDownLoadSize, true);
                    } else {
                        dismissDialog();
                        createDownloadProDialog(downLoadFileSize, 0, true);
                    }
                }
                break;
            // Failure result. If a download was running, its dialog is closed, the counters are
            // reset, a failure toast is shown, and showDownloadBack restores the stopped player.
            case 4085:
                dismissDialog();
                if (downloading) {
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                        downloadDialog = null;
                    }
                    hasDownLoadSize = 0;
                    downLoadFileSize = 0;
                    ToastUtil.show(JVRemotePlayActivity.this, R.string.video_download_failed);
                    downloading = false;
                    showDownloadBack();
                }
                break;
            // Success result. The pending timeout is removed first so it cannot fire after the
            // file is complete. The counters are reset, a success toast is shown and the stopped
            // player is restored.
            case 4084:
                handler.removeMessages(DOWNLOAD_TIME_OUT);
                if (downloading) {//下载中
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                        downloadDialog = null;
                    }
                    hasDownLoadSize = 0;
                    downLoadFileSize = 0;
                    ToastUtil.show(JVRemotePlayActivity.this, R.string.video_download_success);
                    downloading = false;
                    showDownloadBack();
                }
                dismissDialog();
                break;
            case JVOctConst.WHAT_OCT_VOD_STREAM_BACK:
                if (obj != null) {
                    MyLog.e(TAG, "OCT_VOD_STREAM_BACK:what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
                } else {
                    MyLog.e(TAG, "OCT_VOD_STREAM_BACK:what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2);
                }
                break;
            case JVOctConst.WHAT_OCT_DOWN_STREAM_BACK:
                // On the busy code, the waiting dialog is closed and the user is told the file
                // cannot be downloaded. downloading and the pending timeout are left as they are,
                // so the timeout later cancels the request and deletes the file.
                if (arg2 == JVOctConst.OCT_ERRORCODE_EX_SERV_OCCUPIED) {
                    // 设备忙
                    deviceIsBusy = true;
                    dismissDialog();
                    ToastUtil.show(JVRemotePlayActivity.this,
                            R.string.recording_file_not_download);
                }
                if (obj != null) {
                    MyLog.e(TAG, "OCT_DOWN_STREAM_BACK:what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
                } else {
                    MyLog.e(TAG, "OCT_DOWN_STREAM_BACK:what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2);
                }
                break;
            // arg2 splits play-data events. Values 1 to 3 carry JSON text whose time value moves
            // both seek bars. 0x08 marks the stream as playing. The three remaining constants end
            // playback.
            case JVOctConst.WHAT_CALL_PLAY_DATA:
                switch (arg2) {
                    case 3:
                    case 2:
                    case 1:// 回调时间信息
                        MyLog.e(TAG, "PlayBack--->0---I,connected,obj=" + obj);
                        if (obj != null) {
                            try {
                                org.json.JSONObject json = new org.json.JSONObject(obj
                                        .toString());
                                currentProgress = json.getInt("time");
                                progressBarVer.setProgress(currentProgress);
                                progressBarHor.setProgress(currentProgress);
                                MyLog.e(TAG, "currentProgress="
                                        + currentProgress);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 0x08:// O-CALL_PLAY_DATA
                        MyLog.e(TAG, "PlayBack------O-CALL_PLAY_DATA");

                        MyLog.e(TAG, "PlayBack--->0---O,currentProgress=" + currentProgress + ";total=" + totalProgress);
                        // A speed other than 1 chosen earlier is sent again, so the selected speed
                        // carries over when a new or next file starts. Then the link state becomes
                        // connected.
                        if (currentSpeedInt != 0 && currentSpeedInt != 1) {
                            PlayBackUtil.octSetPlayBackSpeed(indexOfChannel, currentSpeedInt);
                        }
                        changeLinkState(2, R.string.connecting1);
                        try {
                            if ((JSONObject) obj != null) {
                                // The viewport is reset to the full view for the current
                                // orientation, dropping any zoom from before. Landscape
                                // (orientation 2) uses mScreenHeight x mScreenWidth; portrait uses
                                // the screen width with a height of width * viewPortion.
                                channel.setLastPortLeft(0);
                                channel.setLastPortBottom(0);
                                int tWidth, tHeight;
                                if (2 == playConfiguration.orientation) {
                                    tWidth = mScreenHeight;
                                    tHeight = mScreenWidth;
                                } else {
                                    tWidth = mScreenWidth;
                                    tHeight = (int) (mScreenWidth * viewPortion);
                                }
                                channel.setLastPortWidth(tWidth);
                                channel.setLastPortHeight(tHeight);
                                FunctionUtil.setViewPort(
                                        indexOfChannel, 0, 0, tWidth,
                                        tHeight);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // At the end of a file, recording and sound are stopped. In alarm mode the
                    // screen closes. Otherwise the next file in the list starts if there is one;
                    // after the last file the player stays stopped with the play button showing.
                    case JVOctConst.ARG2_REMOTE_PLAY_OVER:
                        stopAllFunc();
                        // 播放结束
                        ToastUtil.show(JVRemotePlayActivity.this,
                                R.string.play_over);
                        changeLinkState(3, -1);
                        if (isAlarm) {
                            backMethod(false);
                        } else {
                            if (currentScrollIndex + 1 < videoList.size()) {
                                playAtIndex(currentScrollIndex + 1);
                                FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                            }
                        }
                        break;
                    case JVOctConst.ARG2_REMOTE_PLAY_ERROR:
                        // On error in alarm mode the screen closes one second later through
                        // SimpleTask.postDelay; the timeout case below closes at once instead.
                        stopAllFunc();
                        // 播放失败
                        MyLog.e(TAG, "PlayEnd_PLAY_ERROR");
                        changeLinkState(3, R.string.play_failed);
                        ToastUtil.show(JVRemotePlayActivity.this, R.string.play_failed);
                        if (isAlarm) {
                            SimpleTask.postDelay(new SimpleTask() {

                                @Override
                                public void doInBackground() {

                                }

                                @Override
                                public void onFinish(boolean result) {
                                    backMethod(false);
                                }

                            }, 1000);
                        }
                        break;
                    case JVOctConst.ARG2_REMOTE_PLAY_TIMEOUT:
                        // 播放超时
                        stopAllFunc();
                        changeLinkState(3, R.string.play_timeout);
                        ToastUtil.show(JVRemotePlayActivity.this, R.string.play_timeout);
                        if (isAlarm) {
                            backMethod(false);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Reposts each notification to handler as a message with the same what, arg1, arg2 and
        // obj, instead of acting on it on the calling thread.
        handler.sendMessage(handler
                .obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    protected void initSettings() {
        // Reads the launch extras. Missing extras default to channel 0, sub-channel 0 and normal
        // mode. In alarm mode the alarm time is also shown as a toast.
        Intent intent = getIntent();
        if (intent != null) {
            isApMode = intent.getBooleanExtra("isApMode", false);
            indexOfChannel = intent.getIntExtra("indexOfChannel", 0);
            channelOfChannel = intent.getIntExtra("channelOfChannel", 0);
            isAlarm = intent.getBooleanExtra("isAlarm", false);
            if (isAlarm) {
                // 报警回放
                acBuffStr = intent.getStringExtra("acBuffStr");
                alarmTime = intent.getStringExtra("alarmTime");
                ToastUtil.show(JVRemotePlayActivity.this, alarmTime);
            }
        }
        MyLog.e(TAG, "ceshi_initSetting");
        MyLog.e(TAG, "ceshi_initSetting,indexOfChannel=" + indexOfChannel + ",channelOfChannel=" + channelOfChannel);
    }

    /**
     * Starts a file search for currentDate. Any running stream is torn down, the list is emptied,
     * the ruler is reset and the search spinner is shown. The date is then split into year,
     * 1-based month and day for checkRemoteFileList. A date not in yyyy-MM-dd form throws from
     * parseInt or the array access, and nothing here catches it.
     */
    public void searchRemoteData() {
        MyLog.e(TAG, "ceshi_searchRemoteData_E");
        if (connecting || connected) {
            stopRecordAndAudioFunc();
            PlayBackUtil.disConnectPlayBack(indexOfChannel, 3);
        }
        if (null != videoList && 0 != videoList.size()) {
            videoList.clear();
        }

        timeScrollView.scrollToTime(rulerDefaultPos);
        changeLinkState(1, R.string.video_searching);
        noDataTV.setVisibility(View.GONE);
        loadingFileGifView.setVisibility(View.VISIBLE);
        String[] ymd = currentDate.split("-");
        year = Integer.parseInt(ymd[0]);
        month = Integer.parseInt(ymd[1]);
        day = Integer.parseInt(ymd[2]);
        PlayBackUtil.checkRemoteFileList(indexOfChannel, channelOfChannel, year, month, day, 3);
        MyLog.e(TAG, "ceshi_searchRemoteData_X");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void freeMe() {
    }

    @Override
    protected void initUi() {
        // Builds the whole screen. It relies on inherited fields that this class does not set,
        // such as reParamsVer, reParamsHor, mScreenWidth, viewPortion, the share views and the
        // recording views.
        MyLog.e(TAG, "ceshi_initUI");
        super.initUi();
        setContentView(R.layout.activity_remoteplay);

        remotePlayLayout = (RelativeLayout) findViewById(R.id.playback_layout);

        // 顶部
        mTopBarView = (TopBarLayout) findViewById(R.id.topbar);
        mTopBarView.setTopBar(R.drawable.selector_back_icon,
                R.drawable.selector_list_ic,
                isAlarm ? R.string.video_alarm : R.string.remote_play, this);
        if (!isAlarm) {
            mTopBarView.showPulldownIcon(View.VISIBLE);
        }

        // 播放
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

        // 加载中三个点
        loadingGifView = (GifView) findViewById(R.id.loading_gifview);
        linkStateTV = (TextView) findViewById(R.id.linkstate);
        linkStateTV.setVisibility(View.VISIBLE);
        loadingGifView.setVisibility(View.VISIBLE);
        // 播放控制条
        progressBarVer = (SeekBar) findViewById(R.id.playback_seekback_ver);
        progressBarHor = (SeekBar) findViewById(R.id.playback_seekback_hor);
        progressBarVer.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        progressBarHor.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        playIV = (ImageView) findViewById(R.id.play_imageview);
        playIV.setOnClickListener(this);

        //录像布局
        recordingLayout = (LinearLayout) findViewById(R.id.recording_layout);
        recordingPointImg = (ImageView) findViewById(R.id.recording_img);
        recordingTimeTV = (TextView) findViewById(R.id.recording_textview);
        titleHTV = (TextView) findViewById(R.id.title_htextview);
        titleHTV.setText(isAlarm ? R.string.video_alarm : R.string.remote_play);
        // 横屏控制布局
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

        // The controls start in the playing state because a file starts without a click: the first
        // listed file in normal mode, or the alarm path once the surface exists.
        playIV.setImageResource(R.drawable.selector_remote_play_pause);
        playHImg.setImageResource(R.drawable.ic_remote_pause_hor);

        // 时间刻度view
        timeScrollView = (PixScrollView) findViewById(R.id.time_scrollview);
        timeScrollView.setVisibility(View.VISIBLE);
        timeScaleViewLayout = (LinearLayout) findViewById(R.id.time_scale_view_layout);
        timeScaleViewLayout.setVisibility(View.GONE);
        timeScrollView.setScrollHandler(scrollHandler);
        timeScrollView.setScrollable(true);
        // manuScroll starts true so that the first ruler stop can schedule a file switch.
        timeScrollView.manuScroll = true;

        remoteFileListLayout = (LinearLayout) findViewById(R.id.remotelist_layout);
        remoteFileListLayout.setVisibility(View.GONE);
        remoteLV = (ListView) findViewById(R.id.videolist);
        loadingFileGifView = (GifView) findViewById(R.id.loadingfile_gifview);
        noDataTV = (TextView) findViewById(R.id.nodata_textview);

        remoteLV.setOnItemClickListener(onItemClickListener);

        initViewPager();

        timeScrollView.scrollToTime(rulerDefaultPos);

        // Only normal mode searches a day, starting with today's date. The list adapter is created
        // only here, so alarm mode never builds one.
        if (!isAlarm) {
            year = rightNow.get(Calendar.YEAR);
            month = rightNow.get(Calendar.MONTH) + 1;
            day = rightNow.get(Calendar.DAY_OF_MONTH);
            currentDate = String.format("%04d-%02d-%02d", year, month, day);
            mTopBarView.setTitle(currentDate);
            remoteVideoAdapter = new RemoteVideoAdapter(JVRemotePlayActivity.this);
            searchRemoteData();
        }

        setAnchorView(playSurface, (int) (mScreenWidth * viewPortion));

        shareCaptureImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);

        // The surface lifecycle drives playback. surfaceCreated either restores a session that
        // onPause paused, or resumes rendering and enables remote play, then starts the alarm path
        // in alarm mode. surfaceDestroyed pauses rendering.
        holder = playSurface.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                MyLog.e(TAG, "生命周期-surfaceCreated，connected=" + connected + "；isPaused=" + isPaused);
                // connected together with isPaused is the state left by onPause.
                // isPausedBeforeOnPause tells whether the user had already paused: if so the pause
                // is kept, otherwise playback continues.
                if (connected && isPaused) {
                    if (isPausedBeforeOnPause) {
                        // 一直处于暂停状态
                        isPaused = true;
                        showPausePlayState();
                    } else {
                        goonPlay();
                    }
                } else {
                    MyLog.e(TAG, "ceshi_resumeRes=" + FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface()));
                    boolean enable = PlayBackUtil.enableRemotePlay(indexOfChannel, true);
                    Log.i("YBLLL", "    indexOfChannel   111  " + indexOfChannel + "   enable   " + enable);
                    MyLog.e(TAG, "ceshi_enable=" + enable);
                    // If enableRemotePlay fails, a toast is shown and the screen closes through
                    // backMethod(false), which leaves even from landscape.
                    if (enable) {
                        if (isAlarm) {
                            MyLog.e(TAG, "ceshi_playByAcBufferStr=" + acBuffStr);
                            playByAcBufferStr(acBuffStr, alarmTime);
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

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                FunctionUtil.pauseSurface(indexOfChannel);
            }
        });
        channel.setLastPortLeft(0);
        channel.setLastPortBottom(0);
        setAnchorView(playSurface, (int) (mScreenWidth * viewPortion));

        shareCaptureImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
    }

    /**
     * 根据指定的时分秒判断是哪个录像文件
     */
    private int getVideoIndex(int h, int m, int s) {
        // Returns the file with the latest start time not after h:m:s, or -1 when the time is
        // before the first file. It expects videoList ordered by start time in HH:mm:ss form.
        // Example with starts 08:00:00, 08:30:00 and 10:15:00: 08:20 gives 0, 08:45:10 gives 1,
        // 11:00 gives 2 and 07:00 gives -1.
        int index = -1;
        if (videoList != null && videoList.size() != 0) {
            for (int i = 0; i < videoList.size(); i++) {
                MyLog.e(TAG, "i=" + i + ";index=" + index);
                // Null entries are skipped without ending the search.
                if (videoList.get(i) == null) {
                    continue;
                }
                int[] startTime = new int[3];
                String[] times = videoList.get(i).getStartTime().split(":");
                startTime[0] = Integer.parseInt(times[0]);
                startTime[1] = Integer.parseInt(times[1]);
                startTime[2] = Integer.parseInt(times[2]);
                MyLog.e(TAG, "hour=" + h + ";minute=" + m + ";seconds=" + s);
                if (startTime[0] == h) {// 小时一样
                    if (m < startTime[1]) {// 比列表值分钟小
                        index = i - 1;
                        MyLog.e(TAG, "找到小时了,分钟小于列表值:index=" + index);
                        break;
                    } else if (m == startTime[1]) {// 分钟一样
                        if (s < startTime[2]) {// 秒比列表值小
                            index = i - 1;
                            MyLog.e(TAG, "找到小时了,分钟等于列表值,秒小于列表值:index=" + index);
                            break;
                        } else {// 秒比列表值大
                            index = i;
                            MyLog.e(TAG, "找到小时了,分钟等于列表值,秒大于等于列表值:index=" + index);
                            break;
                        }
                    } else {
                        index = -1;
                        MyLog.e(TAG, "找到小时了,分钟大于列表值:index=" + index);
                        if (i == videoList.size() - 1) {
                            index = i;
                            MyLog.e(TAG, "找到小时了,分钟大于列表值,且是最后一个文件:index=" + index);
                            break;
                        }
                    }

                }
                if (h < startTime[0]) {// h比已记录录像段h前则跳出循环
                    index = i - 1;
                    break;
                }
                if (h > startTime[0] && i == videoList.size() - 1) {
                    index = i;
                    break;
                }
            }
        }

        // Any negative result, such as i - 1 at the first file, is normalised to -1.
        if (index < 0) {
            index = -1;
        }

        return index;
    }

    /**
     * Only while connected, switches off local recording and sound and resets their icons; the
     * stream itself keeps running.
     */
    private void stopAllFunc() {
        if (connected) {
            // 停止录像
            if (isRecording) {
                isRecording = record(indexOfChannel, channelOfChannel, true, false);
                recordHImg.setImageResource(R.drawable.ic_record_hor);
                recordImg.setImageResource(R.drawable.selector_remote_play_record);
            }
            // 关闭声音
            if (isPlayingAudio) {
                FunctionUtil.closeSound(indexOfChannel);
                isPlayingAudio = false;
                soundImg.setImageResource(R.drawable.selector_remote_play_soundoff);
                soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
            }
        }
    }

    /**
     * Same as stopAllFunc except that record receives false as its third argument. It runs before
     * each disconnect in playAtIndex, searchRemoteData and the download start.
     */
    private void stopRecordAndAudioFunc() {
        if (connected) {
            // 停止录像
            if (isRecording) {
                isRecording = record(indexOfChannel, channelOfChannel, false, false);
                recordHImg.setImageResource(R.drawable.ic_record_hor);
                recordImg.setImageResource(R.drawable.selector_remote_play_record);
            }
            // 关闭声音
            if (isPlayingAudio) {
                FunctionUtil.closeSound(indexOfChannel);
                isPlayingAudio = false;
                soundImg.setImageResource(R.drawable.selector_remote_play_soundoff);
                soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
            }
        }
    }

    /**
     * Hides the speed tip when onFinish receives false. backMethod cancels this task and sets it
     * to null on its way out.
     */
    private SimpleTask mHiddenTipsTask = new SimpleTask() {
        @Override
        public void doInBackground() {

        }

        @Override
        public void onFinish(boolean result) {
            if (!result) {
                mSpeedTxt.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onBackPressed() {
        MyLog.e(TAG, "ceshi_back_0_onBackPressed");
        backMethod(true);
    }

    /**
     * Back handling in three steps. An open file list is closed first. With hasOrientation true, a
     * landscape screen only returns to portrait. Otherwise recording and sound stop, and a worker
     * thread disables remote play and disconnects before the activity is finished on the UI
     * thread. Alarm paths pass false so they leave even from landscape.
     */
    private void backMethod(boolean hasOrientation) {
        if (remoteFileListLayout.getVisibility() == View.VISIBLE) {
            remoteFileListLayout.setVisibility(View.GONE);
            remotePlayLayout.setVisibility(View.VISIBLE);
            mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
            return;
        }

        if (hasOrientation) {
            if (2 == playConfiguration.orientation) {
                changeOrientation();
            } else {
                stopAllFunc();
                // The disable and disconnect calls run off the UI thread. Dismissing the dialog
                // and finishing are posted back with runOnUiThread after those calls return.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            connected = false;
                            connecting = false;
                            PlayBackUtil.enableRemotePlay(indexOfChannel, false);
                            PlayBackUtil.disConnectPlayBack(indexOfChannel, 3);
                            mHiddenTipsTask.cancel();
                            mHiddenTipsTask = null;

                            JVRemotePlayActivity.this.runOnUiThread(new Runnable() {
                                public void run() {

                                    dismissDialog();
                                    JVRemotePlayActivity.this.finish();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.run();
                    }
                }.start();
            }
        } else {
            stopAllFunc();
            new Thread() {
                @Override
                public void run() {
                    try {
                        connected = false;
                        connecting = false;
                        PlayBackUtil.enableRemotePlay(indexOfChannel, false);
                        PlayBackUtil.disConnectPlayBack(indexOfChannel, 3);
                        mHiddenTipsTask.cancel();
                        mHiddenTipsTask = null;
                        JVRemotePlayActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                dismissDialog();
                                JVRemotePlayActivity.this.finish();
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every orientation branch in this class reads playConfiguration, where orientation 2 is
        // landscape, so it is replaced with each new configuration.
        playConfiguration = newConfig;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Resets the viewport for the orientation about to be entered, because changeOrientation calls
     * it before switching. In landscape it applies the portrait size (screen width by width *
     * viewPortion); in portrait it applies mScreenHeight x mScreenWidth.
     */
    public void changeOriginSize() {
        channel.setLastPortLeft(0);
        channel.setLastPortBottom(0);
        int tWidth, tHeight;

        if (2 == playConfiguration.orientation) {
            tWidth = mScreenWidth;
            tHeight = (int) (mScreenWidth * viewPortion);
        } else {
            tWidth = mScreenHeight;
            tHeight = mScreenWidth;
        }

        channel.setLastPortWidth(tWidth);
        channel.setLastPortHeight(tHeight);
        FunctionUtil.setViewPort(indexOfChannel, 0, 0, tWidth, tHeight);
    }

    // 横竖屏切换
    private void changeOrientation() {
        // Swaps layout params, the top bar, the visible seek bar and full-screen mode.
        // setRequestedOrientation(1) asks for portrait and 0 asks for landscape.
        changeOriginSize();
        if (2 == playConfiguration.orientation) {
            playLayout.setLayoutParams(reParamsVer);
            playSurface.setLayoutParams(reParamsVer);
            mTopBarView.setVisibility(View.VISIBLE);
            fullScreen(false);
            playHorRL.setVisibility(View.GONE);
            progressBarVer.setVisibility(View.VISIBLE);
            progressBarHor.setVisibility(View.GONE);
            setRequestedOrientation(1);
        } else {
            playLayout.setLayoutParams(reParamsHor);
            playSurface.setLayoutParams(reParamsHor);
            mTopBarView.setVisibility(View.GONE);
            progressBarVer.setVisibility(View.GONE);
            progressBarHor.setVisibility(View.VISIBLE);
            fullScreen(true);
            setRequestedOrientation(0);
        }
    }

    /**
     * goonPlay resumes rendering before asking the device to continue at currentSpeedInt, so the
     * chosen speed is kept. pausePlay does the reverse, pausing rendering first and then the
     * stream. Both update the icons through showPausePlayState.
     */
    public void goonPlay() {
        FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
        PlayBackUtil.goonRemotePlay(indexOfChannel, currentSpeedInt, 3);
        isPaused = false;
        showPausePlayState();
    }

    public void pausePlay() {
        FunctionUtil.pauseSurface(indexOfChannel);
        PlayBackUtil.pauseRemotePlay(indexOfChannel, 3);
        isPaused = true;
        MyLog.e(TAG, "pausePlay-isPaused=" + isPaused);
        showPausePlayState();
    }

    /**
     * Sets all three play icons from isPaused. The centre play overlay is visible only while
     * paused.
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
     * Leaves the player stopped after a download ends or is cancelled. The next play click then
     * takes the not-connected path and restarts the file at currentScrollIndex.
     */
    public void showDownloadBack(){
        connecting = false;
        connected = false;
        playImg.setImageResource(R.drawable.selector_remote_play);
        playIV.setImageResource(R.drawable.selector_remote_play);
        playHImg.setImageResource(R.drawable.ic_remote_play_hor);
        playIV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // One listener for every control. The sound, capture, record and speed buttons need a
        // connected, unpaused stream, and sound and record also need 1x speed.
        int id = v.getId();
        if (id == R.id.share_img) {
            // shareCaptureTV's tag holds the path of the last capture or recording. It is shared
            // through the app's FileProvider authority (package name plus .fileprovider), with a
            // MIME type chosen from the .jpg or .mp4 extension.
            String url = shareCaptureTV.getTag().toString();
            Uri uri = FileProvider.getUriForFile(this, getPackageName()+".fileprovider", new File(url));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            if (url.endsWith(".jpg")) {
                shareIntent.setType("image/*");
            } else if (url.endsWith(".mp4")) {
                shareIntent.setType("video/*");
            }

            dismissCaptureWindow();
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
        } else if (id == R.id.share_capture_img) {
            String url = shareCaptureTV.getTag().toString();
            if (url == null || "".equalsIgnoreCase(url)) {
                MyLog.e(TAG, "showPhoto-url=null");
                return;
            }
            dismissCaptureWindow();
            if (url.endsWith(".jpg")) {
                Intent imageIntent = new Intent();
                imageIntent.setClass(this, JVBigImageActivity.class);
                imageIntent.putExtra("filePath", url);
                startActivity(imageIntent);
            } else if (url.endsWith(".mp4")) {
                SuperCommonUtils.tryPlayVideo(this, url);
            }
        } else if (id == R.id.left_himg) {
            changeOrientation();
        } else if (id == R.id.left_btn) {
            MyLog.e(TAG, "ceshi_back_0_left_btn");
            backMethod(true);
        } else if (id == R.id.right_btn) {
            dismissCaptureWindow();
            remoteFileListLayout.setVisibility(View.VISIBLE);
            remotePlayLayout.setVisibility(View.GONE);
            // -1 is passed while the list is open; returning to the player sets the list icon
            // again.
            mTopBarView.setRightButtonRes(-1);
        } else if (id == R.id.content_lyt) {
            if (!isAlarm) {
                DatePickerDialog dateDialog = new DatePickerDialog(
                        JVRemotePlayActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based and is stored as-is in the Calendar, but + 1 for
                        // the title, so 0 shows as "-01-".
                        rightNow.set(year, monthOfYear, dayOfMonth);
                        currentDate = String.format("%04d-%02d-%02d",
                                year, monthOfYear + 1, dayOfMonth);
                        mTopBarView.setTitle(currentDate);
                        // Changing the day stops recording and sound; searchRemoteData then
                        // disconnects and starts the new search.
                        if (connecting || connected) {
                            stopAllFunc();
                        }
                        searchRemoteData();
                    }
                }, rightNow.get(Calendar.YEAR),
                        rightNow.get(Calendar.MONTH),
                        rightNow.get(Calendar.DAY_OF_MONTH));
                dateDialog.show();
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
            // Sound is allowed only at 1x. handlePlaySpeed stops sound before any speed change, so
            // sound and a changed speed never run together.
            if (currentSpeedInt != 1){
                ToastUtil.show(this, R.string.abnormal_speed_not_allow_this_func);
                return;
            }

            if (sound(indexOfChannel)) {
                soundImg.setImageResource(R.drawable.selector_remote_play_soundon);
                soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
            } else {
                soundImg.setImageResource(R.drawable.selector_remote_play_soundoff);
                soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
            }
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
        } else if (id == R.id.play_imageview || id == R.id.play_himg || id == R.id.play_img) {
            MyLog.e(TAG, "play-before,isPaused=" + isPaused + ";connecting=" + connecting + ";connected=" + connected);
            // Three cases. While still connecting, it only shows the pause icons and asks the user
            // to wait. With no link, it restarts the current file. When connected, it toggles
            // pause, stopping a recording before pausing.
            if (connecting && !connected) {
                MyLog.e(TAG, "play-1");
                // 正在连接中
                playImg.setImageResource(R.drawable.selector_remote_play_pause);
                playIV.setImageResource(R.drawable.selector_remote_play_pause);
                playHImg.setImageResource(R.drawable.ic_remote_pause_hor);
                ToastUtil.show(this, R.string.wait_connect);
                return;
            }
            if (!connected && !connecting) {
                MyLog.e(TAG, "play-2");
                // 没有连接
                playImg.setImageResource(R.drawable.selector_remote_play_pause);
                playIV.setImageResource(R.drawable.selector_remote_play_pause);
                playHImg.setImageResource(R.drawable.ic_remote_pause_hor);

                // playAtIndex clears isPaused whenever it starts a file, so the resume block below
                // runs only when playAtIndex returned without starting one.
                playAtIndex(currentScrollIndex);
                if (isPaused) {
                    FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                    FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                    PlayBackUtil.goonRemotePlay(indexOfChannel, currentSpeedInt, 3);
                    isPaused = false;
                    MyLog.e(TAG, "click play btn isPaused connect & go on");
                }

            } else if (connected) {
                MyLog.e(TAG, "play-3");
                if (isPaused) {
                    goonPlay();
                } else {
                    //先退出录像
                    if (isRecording) {
                        isRecording = false;
                        record(indexOfChannel, channelOfChannel, true, false);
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
            if (currentSpeedInt != 1){
                ToastUtil.show(this, R.string.abnormal_speed_not_allow_this_func);
                return;
            }

            // record acts as a toggle here. Its result becomes isRecording and picks the record
            // icons.
            isRecording = record(indexOfChannel, channelOfChannel, true, false);
            if (isRecording) {
                recordHImg.setImageResource(R.drawable.ic_recording);
                recordImg.setImageResource(R.drawable.selector_remote_play_record_stop);
            } else {
                recordHImg.setImageResource(R.drawable.ic_record_hor);
                recordImg.setImageResource(R.drawable.selector_remote_play_record);
            }
        } else if (id == R.id.notfull_himg || id == R.id.full_img) {
            changeOrientation();
        } else if (id == R.id.playsurface) {
            // 横屏隐藏控制布局
            if (2 == playConfiguration.orientation) {
                if (playHorRL.getVisibility() == View.VISIBLE) {
                    playHorRL.setVisibility(View.GONE);
                } else {
                    playHorRL.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.iv_play_accelerate) {
            handlePlaySpeed(R.id.iv_play_accelerate);
        } else if (id == R.id.iv_play_decelerate) {
            handlePlaySpeed(R.id.iv_play_decelerate);
        } else if (id == R.id.iv_play_restore) {
            handlePlaySpeed(R.id.iv_play_restore);
        }
    }

    /**
     * Only when isRecording is set, calls record with the same arguments as stopAllFunc and shows
     * the idle record icons.
     */
    public void stopRecord() {
        if (isRecording) {
            record(indexOfChannel, channelOfChannel, true, false);
            recordHImg.setImageResource(R.drawable.ic_record_hor);
            recordImg.setImageResource(R.drawable.selector_remote_play_record);
        }
    }

    // 初始化录像播放控制viewpager控件
    private ViewPager mViewPager;
    private List<View> mViews;
    private PlaybackViewPagerAdapter mPagerAdapter;
    private ImageView mPlayAccelerate, mPlayDecelerate, mPlayRestore;
    private DotView mIndicator;
    /**
     * playImg and the other page-one images are assigned only in initViewPager, which initUi
     * calls.
     */
    private ImageView captureImg, soundImg, recordImg, fullImg, playImg;
    private TextView mSpeedTxt;

    /**
     * Builds the two pager pages: the normal controls (sound, capture, play, record, full screen)
     * and the speed controls. Every button is routed to onClick, and the indicator is set to two
     * dots.
     */
    private void initViewPager() {
        //变速提示
        mSpeedTxt = (TextView) findViewById(R.id.tv_speed);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setOnPageChangeListener(pageChangeListener);

        mIndicator = (DotView) findViewById(R.id.indicator);
        mIndicator.setNum(2);

        View view = LayoutInflater.from(this).inflate(R.layout.playback_view_normal, null);
        soundImg = (ImageView) view.findViewById(R.id.sound_img);
        captureImg = (ImageView) view.findViewById(R.id.capture_img);
        playImg = (ImageView) view.findViewById(R.id.play_img);
        recordImg = (ImageView) view.findViewById(R.id.record_img);
        fullImg = (ImageView) view.findViewById(R.id.full_img);
        soundImg.setOnClickListener(this);
        captureImg.setOnClickListener(this);
        playImg.setOnClickListener(this);
        recordImg.setOnClickListener(this);
        fullImg.setOnClickListener(this);
        playImg.setImageResource(R.drawable.selector_remote_play_pause);

        View view1 = LayoutInflater.from(this).inflate(R.layout.playback_view_speed, null);
        mPlayAccelerate = (ImageView) view1.findViewById(R.id.iv_play_accelerate);
        mPlayDecelerate = (ImageView) view1.findViewById(R.id.iv_play_decelerate);
        mPlayRestore = (ImageView) view1.findViewById(R.id.iv_play_restore);
        mPlayAccelerate.setOnClickListener(this);
        mPlayDecelerate.setOnClickListener(this);
        mPlayRestore.setOnClickListener(this);

        mViews = new ArrayList<>();
        mViews.add(view);
        mViews.add(view1);
        mPagerAdapter = new PlaybackViewPagerAdapter(mViews);
        mViewPager.setAdapter(mPagerAdapter);
    }

    //变速处理
    private void handlePlaySpeedOFrame(int resId) {
        // Applies a speed step like handlePlaySpeed, but shows the tip before sending and makes no
        // connection, pause or 16x range checks.
        if (resId == R.id.iv_play_accelerate) {
            currentSpeedFloat *= 2;
            getIntSpeed();
            showTips(R.string.play_accelerate);
            PlayBackUtil.octSetPlayBackSpeed(indexOfChannel, currentSpeedInt);
        } else if (resId == R.id.iv_play_decelerate) {
            currentSpeedFloat /= 2;
            getIntSpeed();
            showTips(R.string.play_decelerate);
            PlayBackUtil.octSetPlayBackSpeed(indexOfChannel, currentSpeedInt);
        } else if (resId == R.id.iv_play_restore) {
            currentSpeedFloat = 1;
            getIntSpeed();
            showTips(R.string.play_restore);
            PlayBackUtil.octSetPlayBackSpeed(indexOfChannel, currentSpeedInt);
        }

    }

    //变速处理
    private void handlePlaySpeed(int resId) {
        // Each step doubles or halves currentSpeedFloat, giving a range of 1/16x to 16x. Recording
        // and sound are stopped first because they are refused at any speed but 1. Example: from
        // 1x, two decelerate steps give 0.25, which is sent as -4 and shown as x1/4.
        if (!connected) {
            ToastUtil.show(this, R.string.wait_connect);
            return;
        }
        if (isPaused) {
            ToastUtil.show(this, R.string.wait_restart);
            return;
        }

        stopAllFunc();

        if (resId == R.id.iv_play_accelerate) {
            // A step is refused once the integer speed is already 16 or -16. A refused step has
            // still stopped recording and sound above.
            if (currentSpeedInt >= 16) {//最多16倍
                MyLog.e(TAG,"currentSpeedInt=" + currentSpeedInt+";accelerate out of bounds do nothing");
                return;
            }
            currentSpeedFloat *= 2;
            getIntSpeed();
            PlayBackUtil.octSetPlayBackSpeed(indexOfChannel, currentSpeedInt);
        } else if (resId == R.id.iv_play_decelerate) {
            if (currentSpeedInt <= -16) {
                MyLog.e(TAG,"currentSpeedInt=" + currentSpeedInt+";decelerate out of bounds do nothing");
                return;
            }
            currentSpeedFloat /= 2;
            getIntSpeed();
            PlayBackUtil.octSetPlayBackSpeed(indexOfChannel, currentSpeedInt);
        } else if (resId == R.id.iv_play_restore) {
            currentSpeedFloat = 1;
            getIntSpeed();
            PlayBackUtil.octSetPlayBackSpeed(indexOfChannel, currentSpeedInt);
        }

        // The tip label follows the resulting rate: above 1 shows accelerate, exactly 1 shows
        // restore, and below 1 shows decelerate.
        if (currentSpeedFloat > 1) {
            showTips(R.string.play_accelerate);
        } else if (currentSpeedFloat == 1) {
            showTips(R.string.play_restore);
        }else if (currentSpeedFloat < 1) {
            showTips(R.string.play_decelerate);
        }
    }

    private int mCurrentResId;
    //显示变速的提示
    private void showTips(int resId) {
        // Shows the label plus the speed. Positive speeds show x and the value (x4); negative ones
        // show x1/ and the denominator (-4 shows x1/4); 0 shows the label alone.
        mCurrentResId = resId;
        if (currentSpeedInt > 0){
            mSpeedTxt.setText(getResources().getString(resId)+"x"+currentSpeedInt);
        }else if (currentSpeedInt == 0){
            mSpeedTxt.setText(getResources().getString(resId));
        }else {
            mSpeedTxt.setText(getResources().getString(resId)+"x1/"+Math.abs(currentSpeedInt));
        }

        mSpeedTxt.setVisibility(View.VISIBLE);
    }

    //获取当前变速倍数（整数）
    public void getIntSpeed(){
        // Converts currentSpeedFloat to the device's integer. Rates of 1 and above are truncated
        // (2.0 gives 2); below 1, getSpeed returns the negated denominator. fenmu is reset to -1
        // first because getSpeed accumulates into it.
        if (currentSpeedFloat >= 1){
            currentSpeedInt = (int)currentSpeedFloat;
        }else {
            fenmu = -1;
            currentSpeedInt = getSpeed(currentSpeedFloat);
        }
    }

    /**
     * Accumulator for getSpeed. Its value is meaningful only right after getIntSpeed has reset it
     * and called getSpeed.
     */
    public int fenmu = -1;
    /**
     * Doubles fenmu once per call and recurses on speed * 2 until that product is exactly 1. Trace
     * for 0.25 with fenmu -1: the first call makes -2 and passes 0.5; the second makes -4, sees 1
     * and returns -4. It expects a power of two below 1, which repeated halving from 1 yields
     * exactly in float.
     */
    public int getSpeed(float speed){
        fenmu = fenmu * 2;

        float e = speed * 2;

        if (e == 1){
            return fenmu;
        }
        getSpeed(e);

        return fenmu;
    }

    // 播放指定下标录像
    private void playAtIndex(int index) {
        // Main way to start a file. It disconnects any current stream, then for a valid index
        // moves the ruler, zeroes both bars with the file duration as max, stores
        // currentScrollIndex, resumes the surface and requests the file. An empty list only
        // updates the icons; an index past the end still disconnects but starts nothing.
        MyLog.e(TAG, "878AboutPlay_remoteplay;ceshi_playAtIndex,index=" + index);
        playImg.setImageResource(R.drawable.selector_remote_play_pause);
        playHImg.setImageResource(R.drawable.ic_remote_pause_hor);
        mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
        if (null != videoList && 0 != videoList.size()) {
            if (connecting || connected) {
                stopRecordAndAudioFunc();
                PlayBackUtil.disConnectPlayBack(indexOfChannel, 3);
            }

            if (index >= videoList.size()) {
                MyLog.e(TAG, "ceshi_playAtIndex,index=" + index + ";outBounds");
                return;
            }
            timeScrollView.scrollToTime(videoList.get(index).getStartTime());
            currentProgress = 0;
            progressBarHor.setProgress(0);
            progressBarVer.setProgress(0);

            currentScrollIndex = index;
            totalProgress = videoList.get(index).getFileDuration();
            MyLog.e(TAG, "totalProgress=" + totalProgress);
            progressBarVer.setMax(totalProgress);
            progressBarHor.setMax(totalProgress);

            changeLinkState(1, R.string.connecting1);
            FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
            isPaused = false;
            PlayBackUtil.playByFilePath(indexOfChannel, videoList.get(index).getFilePath(), 3);
        }
    }

    // 直接播放acBuffStr
    private void playByAcBufferStr(String path, String alarmTime) {

        // Alarm-mode playback. The list button is hidden, the ruler is moved to alarmTime and
        // locked, the bars are zeroed and the path is played directly. A null or empty path leaves
        // the player without starting anything.
        remotePlayLayout.setVisibility(View.VISIBLE);
        remoteFileListLayout.setVisibility(View.GONE);
        mTopBarView.setRightButtonRes(-1);

        if (path != null && !"".equalsIgnoreCase(path)) {
            changeLinkState(1, R.string.connecting1);
            timeScrollView.scrollToTime(alarmTime);
            MyLog.e(TAG, "alarmTime=" + alarmTime + ";acBuffStr=" + path);
            MyLog.e(TAG, "alarmplay_1");
            timeScrollView.setScrollable(false);
            currentProgress = 0;
            progressBarHor.setProgress(0);
            progressBarVer.setProgress(0);

            MyLog.e(TAG, "alarmplay_2");
            PlayBackUtil.playByFilePath(indexOfChannel, path, 3);
        }
    }

    @Override
    protected void onPause() {
        // While the player rather than the list is showing, the current pause state is saved for
        // surfaceCreated, recording and sound stop, and a playing stream is paused.
        MyLog.e(TAG, "声明周期-onPause，isPausedBeforeOnPause=" + isPausedBeforeOnPause + "；isPaused=" + isPaused);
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

    @Override
    protected void saveSettings() {
    }

    /**
     * Builds the progress dialog on the first call and only updates it afterwards. The percentage
     * is hasDowned / fileSize * 100, so 2,500,000 of 10,000,000 gives 25%. With isDownFile false,
     * both values are divided by 1024 and shown as KB; both calls in this class pass true, which
     * hides that text.
     */
    private void createDownloadProDialog(int fileSize, int hasDowned, boolean
            isDownFile) {
        int maxLength = fileSize, downProcess = hasDowned, showProcess;
        if (isDownFile) {
            showProcess = (int) ((float) downProcess / (float) maxLength * 100);
        } else {
            showProcess = (int) (((float) downProcess / (float) maxLength) * 100);
            maxLength = maxLength / 1024;
            downProcess = downProcess / 1024;
        }
        MyLog.e(TAG, "download_sv7--1111:downProcess=" + downProcess + ";max="
                + maxLength);
        if (downloadDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout dialogLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_download, null);
            tipTV = (TextView) dialogLayout.findViewById(R.id.tip_textview);
            seekBar = (SeekBar) dialogLayout.findViewById(R.id.seekbar);
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setEnabled(false);
            progressTV = (TextView) dialogLayout.findViewById(R.id.progress_textview);

            builder.setTitle(R.string.dev_update_downloading);
            builder.setContentView(dialogLayout);
            builder.setNegativeButton(R.string.cancel, new DialogInterface
                    .OnClickListener() {
                // Cancel stops the device download, clears the counters and restores the stopped
                // player. The dialog is not cancelable, so this button is the only way to close it
                // while it is showing.
                public void onClick(DialogInterface dialog, int which) {
                    downloading = false;
                    MyLog.e(TAG, "Cancel Download");
                    PlayBackUtil
                            .cancelDownloadFile(indexOfChannel, 3);
                    dialog.dismiss();
                    downloadDialog = null;
                    hasDownLoadSize = 0;
                    downLoadFileSize = 0;
                    showDownloadBack();
                }
            });

            downloadDialog = builder.create();
            downloadDialog.setCancelable(false);
            // The bar's max is set only while building the dialog, so later calls change the
            // progress but never the max.
            seekBar.setMax(maxLength);
        }
        seekBar.setProgress(downProcess);
        progressTV.setText(showProcess + "%");
        if (isDownFile) {
            tipTV.setVisibility(View.GONE);
        } else {
            tipTV.setText(downProcess + "KB/" + maxLength + "KB");
        }
        downloadDialog.show();
    }

    /**
     * ascii码转换成字符串
     */
    public static String asciiToString(String asciiStr) {
        // Reverse of stringToAscii: each comma-separated decimal code becomes one char, so
        // "72,105" gives "Hi". A part that is not a number throws NumberFormatException.
        StringBuffer sbu = new StringBuffer();
        String[] chars = asciiStr.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }

    /**
     * 字符串转换成ascii码
     */
    public static String stringToAscii(String inputStr) {
        // Writes each char's code as a decimal number, separated by commas with no trailing comma,
        // so "Hi" gives "72,105".
        StringBuffer sbu = new StringBuffer();
        char[] chars = inputStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i != chars.length - 1) {
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        return sbu.toString();
    }
}
