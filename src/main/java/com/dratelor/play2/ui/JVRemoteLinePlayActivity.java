/*
 * Drives remote playback of one channel's recordings from a device. It asks for the days that have
 * recordings and for one day's file list, then draws them on a time ruler and in a list, and plays
 * or seeks to the time the ruler settles on. Device callbacks come in through onNotify, are
 * re-posted to handler and handled in onHandler. That method updates the connected and connecting
 * flags through changeLinkState, moves the ruler from frame timestamps, and runs file downloads
 * with a progress dialog and a 10 s watchdog. The ruler listener and the play button start or seek
 * only by posting message 4109, and pause, speed, recording, sound and orientation state live in
 * fields shared by the click handler, the lifecycle methods and the callbacks.
 */
package com.dratelor.play2.ui;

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
import android.util.Log;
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
import com.draneto.CloudSee.play2.R;
import com.dratelor.NightModeUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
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
import com.dratelor.play.timeline.ScaleView;
import com.dratelor.play.tools.SaveUtils;
import com.dratelor.play.view.PixScrollView;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.timecapture.JVImageListActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class JVRemoteLinePlayActivity extends PlayActivity {
    /**
     * Message code for the download watchdog. It is posted 10 s after a download starts, and each
     * progress or completion message removes it, so it only fires when the device stays silent.
     */
    private static final int DOWNLOAD_TIME_OUT = 0x11;
    private static final String TAG = "JVRemoteLinePlayActivity";
    private MaterialCalendarView newCalendarView;
    private Button calendarCancelBtn;
    private Button calendarSureBtn;

    private SurfaceView playSurface;
    private ImageView playIV;
    private SurfaceHolder holder;

    private RelativeLayout playLayout;
    private TopBarLayout mTopBarView;

    private TextView linkStateTV;
    private GifView loadingGifView;

    private ImageView backHImg;
    private TextView titleHTV;
    private ImageView playHImg;
    private ImageView soundHImg;
    private ImageView captureHImg;
    private ImageView recordHImg;
    private ImageView notFullHImg;
    private RelativeLayout playHorRL;

    private SeekBar progressBarVer, progressBarHor;
    private PixScrollView timeScrollView;
    private Channel channel = new Channel();
    /**
     * Set only in the download-stream callback, when the server-occupied code arrives.
     */
    private boolean deviceIsBusy = false;
    /**
     * Recordings of currentDate from the last 4083 callback, sorted by file date there. List rows,
     * ruler segments and the download position ag1 all use this order.
     */
    private ArrayList<RemoteRecord> videoList;
    private RemoteVideoAdapter remoteVideoAdapter;
    private ListView remoteLV;
    private String devNum;
    /**
     * Position in videoList of the file being downloaded. It is set when a download starts and
     * read on completion to mark that record as downloaded.
     */
    private int downloadingIndex = -1;
    private String devUser;
    private String devPwd;

    private String playStartDate = "";
    /**
     * Start time of the first record in the last list callback, taken before sorting. The ruler
     * scrolls here once the list is shown.
     */
    private String playStartTime = "";

    /**
     * Read from the intent; it decides whether the switch to picture mode is shown.
     */
    private boolean bSnapTimingSupport;
    private boolean hasTimeStamp = true;
    private int deviceType;
    /**
     * Index passed to every playback, viewport, surface and download call. The connection-change
     * branch ignores events whose arg1 differs from it.
     */
    private int indexOfChannel;
    private int channelOfChannel;

    private boolean isSupportVIFrame;
    // 远程回放正在链接
    private boolean connected = false;
    /**
     * Together with connected, this encodes the link state that changeLinkState sets: connecting
     * only (state 1), connected (states 2 and 4), or neither (states 3 and 8). Click handlers gate
     * their actions on these two flags.
     */
    private boolean connecting = false;
    private boolean isRecoding = false;
    /**
     * True while the stream is paused by the user or by onPause. Sound, capture, record and speed
     * actions refuse to run while it is set, and the resume paths resume the surface and the
     * stream before clearing it.
     */
    private boolean isPaused = false;
    private boolean isSoundOpen = false;

    private ImageView playImg;
    private ImageView captureImg;
    private ImageView recordImg;
    private ImageView fullImg;
    private ImageView soundImg;
    private LinearLayout outSideLayout;

    private RelativeLayout calendarLayout;

    /**
     * Ruler position used before any list arrives and when the chosen day has no recordings.
     */
    private String rulerDefaultPos = "00:00:00";
    private TextView noDataTV;

    private LinearLayout remoteFileListLayout;
    private RelativeLayout remotePlayLayout;
    private GifView loadingFileGifView;
    /**
     * 时间标尺
     */
    private LinearLayout timeScaleViewLayout;
    private ScaleView scaleView;
    /**
     * Total read from the stream-info callback (ag2 8) and stored.
     */
    private int totalProgress;
    /**
     * 当前所选时间
     */
    private TextView tvNumber;

    private TextView changeToPictureMode;
    /**
     * Day being played, formatted yyyy-MM-dd. It prefixes every time sent through message 4109,
     * and searchRemoteData parses it back into year, month and day.
     */
    private String currentDate;
    /**
     * Accepted accelerate presses minus accepted decelerate presses since the last restore. Its
     * sign and size set how many frames must pass after a seek before the ruler follows the
     * stream.
     */
    private int speedChangeTimes = 0;
    /**
     * Frames received since the last seek, play request, list tap or manual ruler drag. The frame
     * callback compares it with a threshold, so the ruler only follows the stream after the first
     * few frames.
     */
    private int frameCount = 0;
    private Calendar rightNow = Calendar.getInstance();
    /**
     * Day picked in the calendar, first set from today. onDateSelected changes them only for days
     * with recordings, and the confirm button turns them into currentDate.
     */
    private int year, month, day;
    /**
     * Days known to have recordings, each stored as a map with year, month and day keys. HashMap
     * equality lets the contains check in the 4082 branch drop duplicates.
     */
    private ArrayList<HashMap<String, Integer>> dateMapList = new ArrayList<HashMap<String, Integer>>();
    private static final int THREE_SECONDS_CANCEL_TIP = 10;
    /**
     * The same days as CalendarDay values, passed to EventDecorator so it can draw dots.
     */
    HashSet<CalendarDay> dates = new HashSet<>();
    // ----------------------------for 下载 start-------------------------
    private int hasDownLoadSize = 0;
    private int downLoadFileSize = 0;
    /**
     * Progress dialog that createDownloadProDialog builds on demand. It is set to null whenever a
     * download ends or is cancelled, so the next download builds a fresh dialog with a new
     * maximum.
     */
    private CustomDialog downloadDialog;
    private boolean downloading = false; // 是否在处理下载
    /**
     * Path of the file being written. Timeout, link loss or a full storage use it to delete the
     * partial file, and completion uses it to save the file to the album.
     */
    private String downFileFullName = "";
    private SeekBar seekBar = null;
    private TextView progressTV = null;
    private TextView tipTV = null;
    // ----------------------------for 下载 end-------------------------
    // ------------------------两种播放模式 start--------------------------
    private ViewPager mViewPager;// 定义一个ViewPager
    private DotView mIndicator;
    private PlaybackViewPagerAdapter mPagerAdapter;// 定义一个PagerAdapter
    private List<View> mViews;
    private ImageView mPlayAccelerate, mPlayDecelerate, mPlayRestore;// 快放，慢放，恢复原速
    // ------------------------两种播放模式 end--------------------------
    private long lastTimeStamp = -1;
    private String lastScrollTime = "";
    private TextView mSpeedTxt;
    /**
     * Resource id last shown by showTips(int), used to skip a repeated update.
     */
    private int mCurrentResId;

    // 远程回放响应
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a recording switches back to the player and scrolls the ruler to that file's
            // start. It resets frameCount so stream frames do not pull the ruler straight back,
            // and it requests no playback itself.
            remotePlayLayout.setVisibility(View.VISIBLE);
            remoteFileListLayout.setVisibility(View.GONE);
            mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
            if (!downloading) {
                remotePlayLayout.setVisibility(View.VISIBLE);
                remoteFileListLayout.setVisibility(View.GONE);
            }
            mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
            scaleView.scrollToTime(videoList.get(position).getStartTime());
            frameCount = 0;
            MyLog.e(TAG, "OnItemClickListener,scrollToTime=" + videoList.get(position).getStartTime());
        }
    };
    /**
     * Turns gestures on the surface into a decoder viewport: types 1–4 pan, types 5–6 pinch-zoom
     * about the pinch centre, and type 7 is a tap. The viewport is kept in channel as left,
     * bottom, width and height in surface pixels, with bottom measured up from the lower edge, and
     * is clamped so no gap shows at its edges.
     */
    final MyGestureDispatcher dispatcher = new MyGestureDispatcher(
            new MyGestureDispatcher.OnGestureListener() {
                @Override
                public void onGesture(int type, int direction, Point delta,
                                      Point pivot) {
                    boolean isGesture = false;
                    int scrWidth = playSurface.getWidth();
                    int scrHeight = playSurface.getHeight();
                    int newLeft = 0;
                    int newBottom = 0;
                    int newWidth = scrWidth;
                    int newHeight = scrHeight;
                    int left = channel.getLastPortLeft();
                    int bottom = channel.getLastPortBottom();
                    int width = channel.getLastPortWidth();
                    int height = channel.getLastPortHeight();
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                        case 4: // 拖动
                            newLeft = left + delta.x;
                            newBottom = bottom + delta.y;
                            newWidth = width;
                            newHeight = height;
                            isGesture = true;
                            break;
                        case 5:
                        case 6: // 缩放
                            // Zooming out from a view no wider than the surface does nothing,
                            // because isGesture stays false and the viewport is left as it is.
                            if (width <= scrWidth && direction <= 0) {
                                break;
                            }
                            float zoomFactor = 0;
                            // The scale factor is the pinch delta relative to the surface size,
                            // and the new size is the old size times (1 + factor). Example:
                            // surface 1080x608, view 1080x608, delta (108, 30), zooming in: the
                            // factors are 0.1 and about 0.049, the larger one (0.1) is used, and
                            // the view becomes 1188x668.
                            float zoomFactorWidth = (float) delta.x / scrWidth;
                            float zoomFactorHeight = (float) delta.y / scrHeight;
                            // 放大取较大的比例，缩小取较小的比例
                            if (direction > 0) {
                                if (zoomFactorWidth > zoomFactorHeight) {
                                    zoomFactor = zoomFactorWidth;
                                } else {
                                    zoomFactor = zoomFactorHeight;
                                }
                            } else {
                                if (zoomFactorWidth < zoomFactorHeight) {
                                    zoomFactor = zoomFactorWidth;
                                } else {
                                    zoomFactor = zoomFactorHeight;
                                }
                            }
                            newWidth = (int) (width * (1 + zoomFactor));
                            newHeight = (int) (height * (1 + zoomFactor));
                            // Shrinking to the surface size or below snaps back to the full,
                            // unzoomed view at the origin.
                            if (newWidth <= scrWidth || newHeight < scrHeight) {
                                newLeft = 0;
                                newBottom = 0;
                                newWidth = scrWidth;
                                newHeight = scrHeight;
                            } else {
                                // 以缩放手势中的缩放中心为基准
                                int x = pivot.x - left;
                                int y = scrHeight - pivot.y - bottom;
                                newLeft = pivot.x
                                        - (int) (x * (1 + zoomFactor));
                                newBottom = scrHeight
                                        - pivot.y
                                        - (int) (y * (1 + zoomFactor));
                                float adjust = 1f;
                                // 最大边长4000
                                if (newWidth > 4000 || newHeight > 4000) {
                                    int orgWidth = channel.getLastPortWidth();
                                    int orgHeight = channel.getLastPortHeight();
                                    // x轴方向上窄
                                    if (orgWidth > orgHeight) {
                                        adjust = 4000f / orgWidth;
                                        newWidth = 4000;
                                        newHeight = (int) (orgHeight * adjust);
                                    }
                                    // y轴方向上窄
                                    else {
                                        adjust = 4000f / orgHeight;
                                        newWidth = (int) (orgWidth * adjust);
                                        newHeight = 4000;
                                    }
                                    // 以缩放手势中的缩放中心为基准
                                    newLeft = pivot.x
                                            - (int) (x * adjust);
                                    newBottom = scrHeight
                                            - pivot.y
                                            - (int) (y * adjust);
                                }
                            }
                            isGesture = true;
                            break;
                        case 7: // 单击
                            // 2 is Configuration.ORIENTATION_LANDSCAPE. A tap is used only there,
                            // to show or hide the overlay controls.
                            if (2 == playConfiguration.orientation) {
                                if (playHorRL.getVisibility() == View.VISIBLE) {
                                    playHorRL.setVisibility(View.GONE);
                                } else {
                                    playHorRL.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    if (isGesture) {
                        // Clamp so the view spans the surface: left may range from
                        // scrWidth-newWidth up to 0. Example: with scrWidth 1080 and newWidth
                        // 1188, a newLeft of -150 becomes -108 and a newLeft of 20 becomes 0.
                        // Bottom is clamped the same way against the height.
                        if (newWidth + newLeft < scrWidth) {
                            // 如果上一位置与下一位置之差小于视频区域的宽度，
                            // 则把当前X的位置向左移动视频区域的宽度与新位置差的距离
                            newLeft = scrWidth - newWidth;
                        } else if (newLeft > 0) {
                            // 如果当前X的位置大于0，则得到当前坐标为0,0
                            newLeft = 0;
                        }
                        if (newHeight + newBottom < scrHeight) {
                            newBottom = scrHeight - newHeight;
                        } else if (newBottom > 0) {
                            newBottom = 0;
                        }
                        // The clamped viewport is stored in channel before it is sent, because the
                        // next gesture starts from these stored values.
                        channel.setLastPortLeft(newLeft);
                        channel.setLastPortBottom(newBottom);
                        channel.setLastPortWidth(newWidth);
                        channel.setLastPortHeight(newHeight);
                        FunctionUtil.setViewPort(indexOfChannel, newLeft,
                                newBottom, newWidth, newHeight);
                    }
                }
            });

    /**
     * 更新连接状态界面
     */
    public void changeLinkState(int linkState, int tipRes) {
        // Besides changing views, each state rewrites connected and connecting, which the click
        // handlers, the ruler listener and the callbacks read. Only state 3 shows the big play
        // button, and it shows a text only when tipRes is positive, so callers pass -1 to hide it.
        // Unknown codes change nothing.
        switch (linkState) {
            case 1: // 连接中
                connected = false;
                connecting = true;
                playIV.setVisibility(View.GONE);
                linkStateTV.setVisibility(View.VISIBLE);
                linkStateTV.setText(tipRes);
                loadingGifView.setVisibility(View.VISIBLE);
                break;
            case 2: // 已连接
                connected = true;
                connecting = false;
                playIV.setVisibility(View.GONE);
                linkStateTV.setVisibility(View.GONE);
                loadingGifView.setVisibility(View.GONE);
                break;
            case 3: // 已断开
                connected = false;
                connecting = false;
                playIV.setVisibility(View.VISIBLE);
                if (tipRes > 0) {
                    linkStateTV.setText(tipRes);
                    linkStateTV.setVisibility(View.VISIBLE);
                } else {
                    linkStateTV.setVisibility(View.GONE);
                }
                loadingGifView.setVisibility(View.GONE);
                break;
            case 4: // 已连接，正在加载
                connected = true;
                connecting = false;
                playIV.setVisibility(View.GONE);
                linkStateTV.setVisibility(View.VISIBLE);
                linkStateTV.setText(tipRes);
                loadingGifView.setVisibility(View.VISIBLE);
                break;
            case 8: // 失败
                connected = false;
                connecting = false;
                playIV.setVisibility(View.GONE);
                linkStateTV.setVisibility(View.VISIBLE);
                linkStateTV.setText(tipRes);
                loadingGifView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initSettings() {
        // Reads the device and channel from the launching intent. Missing extras fall back to
        // false or 0, hasTimeStamp falls back to true, and the strings stay null. initUi later
        // reads bSnapTimingSupport and the channel indexes set here.
        Intent ints = getIntent();
        if (ints != null) {
            isApMode = ints.getBooleanExtra("isApMode", false);
            devNum = ints.getStringExtra("devNum");
            devUser = ints.getStringExtra("devUser");
            devPwd = ints.getStringExtra("devPwd");
            bSnapTimingSupport = ints.getBooleanExtra("bSnapTimingSupport",
                    false);
            hasTimeStamp = ints.getBooleanExtra("hasTimeStamp", true);
            deviceType = ints.getIntExtra("DeviceType", 0);
            indexOfChannel = ints.getIntExtra("indexOfChannel", 0);
            channelOfChannel = ints.getIntExtra("channelOfChannel", 0);
            isSupportVIFrame = ints.getBooleanExtra("isSupportVIFrame", false);
            MyLog.e("SupportVIFrame",
                    TAG + "，initSettings：" + "deviceType=" + deviceType);
        }
    }

    @Override
    protected void initUi() {

        super.initUi();
        Log.i("YBLLL", "   init   JVRemoteLinePlayActivity  ");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_remoteplay);

        /* calender 日历布局 */
        calendarLayout = (RelativeLayout) this.findViewById(R.id.calendar_layout);
        outSideLayout = (LinearLayout) this.findViewById(R.id.outside_layout);
        outSideLayout.setOnClickListener(this);
        calendarLayout.setVisibility(View.GONE);
        newCalendarView = (MaterialCalendarView) this.findViewById(R.id.remote_calendar);
        calendarCancelBtn = (Button) this.findViewById(R.id.btn_cancel);
        calendarSureBtn = (Button) this.findViewById(R.id.btn_sure);
        calendarCancelBtn.setOnClickListener(this);
        calendarSureBtn.setOnClickListener(this);

        remotePlayLayout = (RelativeLayout) this.findViewById(R.id.playback_layout);
        mTopBarView = (TopBarLayout) findViewById(R.id.topbar);
        mTopBarView.setTopBar(R.drawable.selector_back_icon, R.drawable.icon_play_back_right, R.string.remote_play, this);
        mTopBarView.showPulldownIcon(View.VISIBLE);

        playLayout = (RelativeLayout) this.findViewById(R.id.play_layout);
        playSurface = (SurfaceView) this.findViewById(R.id.playsurface);
        playSurface.setOnClickListener(this);
        // Portrait layout params are applied first; changeOrientation swaps between reParamsVer
        // and reParamsHor later.
        playLayout.setLayoutParams(reParamsVer);
        playSurface.setLayoutParams(reParamsVer);
        // 仅高度需要根据宽度计算所得
        int playSurfaceWidth = (int) (mScreenWidth * viewPortion);
        setAnchorView(playSurface, playSurfaceWidth);

        shareCaptureImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        // Every touch on the surface goes to the gesture dispatcher, and its return value decides
        // whether the event is consumed.
        playSurface.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return dispatcher.motion(event);
            }
        });
        loadingGifView = (GifView) this.findViewById(R.id.loading_gifview);
        linkStateTV = (TextView) this.findViewById(R.id.linkstate);
        linkStateTV.setVisibility(View.VISIBLE);
        loadingGifView.setVisibility(View.VISIBLE);

        playIV = (ImageView) this.findViewById(R.id.play_imageview);
        playIV.setOnClickListener(this);

        /* 录像UI */
        recordingLayout = (LinearLayout) this.findViewById(R.id.recording_layout);
        recordingPointImg = (ImageView) this.findViewById(R.id.recording_img);
        recordingTimeTV = (TextView) this.findViewById(R.id.recording_textview);

        // 横屏UI
        titleHTV = (TextView) this.findViewById(R.id.title_htextview);
        titleHTV.setText(R.string.remote_play);
        playHorRL = (RelativeLayout) this.findViewById(R.id.remote_hor_layout);
        backHImg = (ImageView) this.findViewById(R.id.left_himg);
        playHImg = (ImageView) this.findViewById(R.id.play_himg);
        soundHImg = (ImageView) this.findViewById(R.id.sound_himg);
        captureHImg = (ImageView) this.findViewById(R.id.capture_himg);
        recordHImg = (ImageView) this.findViewById(R.id.record_himg);
        notFullHImg = (ImageView) this.findViewById(R.id.notfull_himg);

        backHImg.setOnClickListener(this);
        playHImg.setOnClickListener(this);
        soundHImg.setOnClickListener(this);
        captureHImg.setOnClickListener(this);
        recordHImg.setOnClickListener(this);
        notFullHImg.setOnClickListener(this);
        // The play buttons start in the playing look; showPauseState and showPlayState switch them
        // later.
        playIV.setImageResource(R.drawable.selector_remote_play_pause);
        playHImg.setImageResource(R.drawable.ic_remote_pause_hor);

            /* 3:底部的底层UI layout */
        timeScrollView = (PixScrollView) this.findViewById(R.id.time_scrollview);
        progressBarVer = (SeekBar) this.findViewById(R.id.playback_seekback_ver);
        progressBarHor = (SeekBar) this.findViewById(R.id.playback_seekback_hor);
        timeScrollView.setVisibility(View.GONE);
        progressBarVer.setVisibility(View.GONE);
        progressBarHor.setVisibility(View.GONE);

            /* 录像布局 */
        remoteFileListLayout = (LinearLayout) this.findViewById(R.id.remotelist_layout);
        remoteFileListLayout.setVisibility(View.GONE);
        remoteLV = (ListView) this.findViewById(R.id.videolist);
        loadingFileGifView = (GifView) this.findViewById(R.id.loadingfile_gifview);
        noDataTV = (TextView) this.findViewById(R.id.nodata_textview);
        remoteLV.setOnItemClickListener(onItemClickListener);

            /* 4: 底层变化的布局 */
        initViewPager();
         /* 标尺布局 */
        timeScaleViewLayout = (LinearLayout) this.findViewById(R.id.time_scale_view_layout);
        timeScaleViewLayout.setVisibility(View.VISIBLE);
        tvNumber = (TextView) this.findViewById(R.id.tvNumber);
        scaleView = (ScaleView) this.findViewById(R.id.scaleview);
        scaleView.setAllBlockNum(80);
        scaleView.setCenterSecond(0);
        // The ruler stays at rulerDefaultPos until a file list arrives.
        scaleView.scrollToTime(rulerDefaultPos);

        changeToPictureMode = (TextView) this.findViewById(R.id.changeto_picture_mode);
        changeToPictureMode.setOnClickListener(this);
        if (bSnapTimingSupport) {
            changeToPictureMode.setVisibility(View.VISIBLE);
        } else {
            changeToPictureMode.setVisibility(View.GONE);
        }
        // Today's date seeds year, month, day and currentDate. month gets +1 because
        // Calendar.MONTH counts from 0, so a Calendar.MONTH of 0 gives month 1 and a title whose
        // middle part is 01.
        year = rightNow.get(Calendar.YEAR);
        month = rightNow.get(Calendar.MONTH) + 1;
        day = rightNow.get(Calendar.DAY_OF_MONTH);

        currentDate = String.format("%04d-%02d-%02d", year, month, day);
        NightModeUtil.configCalendarViewAdapterNightMode(this, newCalendarView, mScreenWidth);
        // Selecting a day records it only when isDateHasVideo finds it in dateMapList, and nothing
        // loads until the confirm button is pressed. Picking a day without recordings keeps the
        // previous choice in year, month and day.
        newCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                boolean b = isDateHasVideo(date.getYear(), date.getMonth(), date.getDay());
                if (b) {
                    year = date.getYear();
                    month = date.getMonth();
                    day = date.getDay();
                } else {
                    ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.no_video);
                }
            }
        });
        // Paging to another month asks for that month's days with recordings. The answer arrives
        // as callback 4082 and adds dots.
        newCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                PlayBackPreciseUtil.preciseCheckDate(indexOfChannel, channelOfChannel, date.getYear(), date.getMonth(), 3);
            }
        });

        CalendarDay calendarDate = CalendarDay.from(year, month, day);
        newCalendarView.setCurrentDate(calendarDate);
        newCalendarView.setSelectedDate(calendarDate);
        newCalendarView.setPagingEnabled(true);
        newCalendarView.addDecorators(new MySelectorDecorator(JVRemoteLinePlayActivity.this));
        // Today is the latest day that can be selected, so future days cannot be picked.
        newCalendarView.state().edit().setMaximumDate(CalendarDay.from(year, month, day)).setCalendarDisplayMode(CalendarMode.MONTHS).commit();
        mTopBarView.setTitle(currentDate);

        remoteVideoAdapter = new RemoteVideoAdapter(this);
        // First queries: the days with recordings for this month, then today's file list through
        // searchRemoteData. The answers come back as callbacks 4082 and 4083.
        PlayBackPreciseUtil.preciseCheckDate(indexOfChannel, channelOfChannel, year, month, 3);
        searchRemoteData();
        holder = playSurface.getHolder();
        // Surface lifecycle: when the surface goes away the decoder is paused. When it returns,
        // the decoder gets the new surface, remote play is enabled again, and a paused stream is
        // resumed.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                FunctionUtil.pauseSurface(indexOfChannel);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                boolean isPlay = PlayBackUtil.enableRemotePlay(indexOfChannel, true);
                Log.i("YBLLL", "  back  111 " + isPlay + "   " + indexOfChannel);
                // If enabling remote play fails, the activity closes through backMethod(false),
                // which skips the landscape step and tears everything down.
                if (!isPlay) {
                    ToastUtil.show(JVRemoteLinePlayActivity.this,
                            R.string.remote_failed);
                    backMethod(false);
                }
                // The isPaused flag set by onPause is cleared here, so returning to the activity
                // resumes the stream at the selected speed.
                if (isPaused) {
                    isPaused = false;
                    showPlayState();
                    FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                    PlayBackUtil.goonRemotePlay(indexOfChannel,
                            speedParamArrayOct[currentSpeedIndex], 3);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }
        });

        // Viewport offsets reset to the origin before any gesture.
        channel.setLastPortLeft(0);
        channel.setLastPortBottom(0);
        int playSurfaceWidthInit = (int) (mScreenWidth * viewPortion);
        setAnchorView(playSurface, playSurfaceWidthInit);

        shareCaptureImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);

    }

    /**
     * Installs the ruler listener that turns a ruler position into a play or seek request. It is
     * installed again each time a file list arrives, so ruler moves before the first list are not
     * handled here. Requests are posted as message 4109 after any pending one is removed, so while
     * the user keeps dragging, only the last position is played.
     */
    public void setNumberListener() {
        scaleView.setNumberListener(new ScaleView.NumberListener() {
            @Override
            public void onChanged(String mCurrentNum, boolean isAutoScrolling) {
                MyLog.e(TAG, "setNumberListener,mCurrentNum=" + mCurrentNum + ",tvNumber=" + tvNumber.getText().toString() + ",isAutoScrolling=" + isAutoScrolling);
                if (videoList == null || videoList.size() == 0) {
                    tvNumber.setText(mCurrentNum);
                    return;
                }
                // Same second as the label while playing, so there is nothing to seek, but a
                // frame scroll's flag is still cleared. While connecting or disconnected, the
                // same time still requests playback again.
                if (mCurrentNum.equalsIgnoreCase(tvNumber.getText().toString())
                        && connected && !connecting) {
                    if (isAutoScrolling) {
                        scaleView.setAutoScrolling(false);
                    }
                    return;
                }
                tvNumber.setText(mCurrentNum);
                MyLog.e(TAG, "scaleView--onChanged-scaleView.isAutoScrolling()=" + isAutoScrolling);
                // An automatic scroll comes from the frame callback following the stream, so only
                // the label is updated and the flag cleared. Seeking there would restart playback
                // at a time the stream has already reached.
                if (isAutoScrolling) {
                    scaleView.setAutoScrolling(false);
                    MyLog.e(TAG, "scaleView--onChanged-scaleView.setAutoScrolling()=false & return");
                    return;
                }
                // A paused stream is resumed before the new position is requested.
                if (isPaused) {
                    isPaused = false;
                    FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                    PlayBackUtil.goonRemotePlay(indexOfChannel,
                            speedParamArrayOct[currentSpeedIndex], 3);
                }
                showPlayState();
                String time = currentDate + " " + mCurrentNum;
                MyLog.e(TAG, "scaleView--onChanged-scaleView.isScrolling()=" + scaleView.isScrolling());
                // 4109：按时间播放
                handler.removeMessages(4109);
                // When connected, the seek waits 2 s so that a burst of ruler changes collapses
                // into one request; when not connected, playback starts after 20 ms. Example:
                // moves at 0 s and 1.5 s leave one request, sent at 3.5 s with the second time.
                if (connected) {
                    changeLinkState(4, R.string.o_ok);
                    handler.sendMessageDelayed(handler.obtainMessage(4109, 0, 0, time), 2 * 1000);
                } else {
                    changeLinkState(1, R.string.connecting1);
                    handler.sendMessageDelayed(handler.obtainMessage(4109, 0, 0, time), 20);
                }
                // While the user is still dragging, frameCount is reset, so the frame callback
                // waits out its threshold again before moving the ruler.
                if (scaleView.isScrolling()) {
                    frameCount = 0;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key passes byKey true, so in landscape it only returns to portrait.
        backMethod(true);
    }

    /**
     * Each call closes one layer: first the calendar, then the file list, then landscape (back key
     * only), and only then stops playback and finishes. The stop runs on a new thread that drops
     * pending 4109 requests, stops the precise play, clears the link flags and disables remote
     * play before finishing.
     */
    private void backMethod(boolean byKey) {
        if (calendarLayout.getVisibility() == View.VISIBLE) {
            calendarLayout.setVisibility(View.GONE);
            return;
        }
        if (remoteFileListLayout.getVisibility() == View.VISIBLE) {
            remoteFileListLayout.setVisibility(View.GONE);
            remotePlayLayout.setVisibility(View.VISIBLE);
            mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
            return;
        }
        if (byKey && 2 == playConfiguration.orientation) {
            changeOrientation();
        } else {
            stopAllFunc();
            MyLog.v("stopAllFunc", "backMethod");
            new Thread() {
                public void run() {
                    try {
                        handler.removeMessages(4109);
                        PlayBackPreciseUtil.preciseStopPlay(indexOfChannel, 3);
                        connected = false;
                        connecting = false;
                        PlayBackUtil.enableRemotePlay(indexOfChannel, false);
                        handler.removeMessages(THREE_SECONDS_CANCEL_TIP);
                        // Dialog dismissal and finish must run on the UI thread, so the worker
                        // posts them back.
                        JVRemoteLinePlayActivity.this.runOnUiThread(new Runnable() {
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
     * 停止录像、声音等
     */
    private void stopAllFunc() {
        // Acts only on a connected stream. Recording and sound are turned off and their buttons
        // reset, and a paused stream is resumed, so isPaused is false afterwards. onPause
        // therefore pauses again after calling this.
        if (connected) {
            // 停止录像
            if (isRecoding) {
                // 停止录像
                isRecoding = record(indexOfChannel, channelOfChannel, true, isSupportVIFrame);
                recordHImg.setImageResource(R.drawable.ic_record_hor);
                recordImg.setImageResource(R.drawable.selector_remote_play_record);
            }
            // 音频
            if (isPlayingAudio) {
                FunctionUtil.closeSound(indexOfChannel);
                isPlayingAudio = false;
                soundImg
                        .setImageResource(R.drawable.selector_remote_play_soundoff);
                soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
            }

            if (isPaused) {
                isPaused = false;
                FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                PlayBackUtil.goonRemotePlay(indexOfChannel,
                        speedParamArrayOct[currentSpeedIndex], 3);
                showPlayState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One click dispatcher for every button in both orientations and on both pager pages. Ids
        // shared by the portrait and landscape variants go through one branch.
        int id = v.getId();
        if (id == R.id.share_img) {
            // The captured file path is kept as the tag of shareCaptureTV. It is shared through
            // FileProvider under the package name plus .fileprovider, with a MIME type chosen from
            // the .jpg or .mp4 extension.
            String url = shareCaptureTV.getTag().toString();
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(url));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (url.endsWith(".jpg")) {
                intent.setType("image/*");
            } else if (url.endsWith(".mp4")) {
                intent.setType("video/*");
            }
            dismissCaptureWindow();
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
        } else if (id == R.id.share_capture_img) {
            String url = shareCaptureTV.getTag().toString();
            // An empty path means nothing was captured, so there is nothing to open.
            if (url == null || "".equalsIgnoreCase(url)) {
                MyLog.e(TAG, "showPhoto-url=null");
                return;
            }
            dismissCaptureWindow();
            if (url.endsWith(".jpg")) {
                Intent intent = new Intent();
                intent.setClass(JVRemoteLinePlayActivity.this, JVBigImageActivity.class);
                intent.putExtra("filePath", url);
                startActivity(intent);
            } else if (url.endsWith(".mp4")) {
                SuperCommonUtils.tryPlayVideo(this, url);
            }
        } else if (id == R.id.left_himg) {
            changeOrientation();
        } else if (id == R.id.left_btn) {
            backMethod(true);
        } else if (id == R.id.right_btn) {
            // The top bar's right button opens the file list and hides its own icon by passing -1.
            // backMethod, list taps and seeks restore the list icon.
            dismissCaptureWindow();
            if (calendarLayout.getVisibility() == View.VISIBLE) {
                calendarLayout.setVisibility(View.GONE);
            }
            remoteFileListLayout.setVisibility(View.VISIBLE);
            remotePlayLayout.setVisibility(View.GONE);
            mTopBarView.setRightButtonRes(-1);
        } else if (id == R.id.content_lyt) {
            // content_lyt toggles the calendar panel.
            if (calendarLayout.getVisibility() == View.VISIBLE) {
                calendarLayout.setVisibility(View.GONE);
                return;
            }
            calendarLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.changeto_picture_mode) {
            // Picture mode is refused only while a connection is in progress. The same device,
            // date, channel and credentials are passed on.
            if (connecting && !connected) {
                ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.wait_connect);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(JVRemoteLinePlayActivity.this, JVImageListActivity.class);
            intent.putExtra("devNum", devNum);
            intent.putExtra("currentDate", currentDate);
            intent.putExtra("indexOfChannel", indexOfChannel);
            intent.putExtra("channelOfChannel", channelOfChannel);
            intent.putExtra("devUser", devUser);
            intent.putExtra("devPwd", devPwd);
            intent.putExtra("isApMode", isApMode);
            startActivity(intent);
        } else if (id == R.id.sound_himg || id == R.id.sound_img) {
            if (!connected) {
                ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.wait_connect);
                return;
            }
            if (isPaused) {
                ToastUtil.show(JVRemoteLinePlayActivity.this,
                        R.string.wait_restart);
                return;
            }
            // sound returns the audio state, which chooses the icons for both orientations.
            boolean isSoundOpen = sound(indexOfChannel);
            if (isSoundOpen) {
                soundImg.setImageResource(R.drawable.selector_remote_play_soundon);
                soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
            } else {
                soundImg.setImageResource(R.drawable.selector_remote_play_soundoff);
                soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
            }
        } else if (id == R.id.capture_himg || id == R.id.capture_img) {
            if (!connected) {
                ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.wait_connect);
                return;
            }
            if (isPaused) {
                ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.wait_restart);
                return;
            }
            capture(indexOfChannel);
        } else if (id == R.id.play_imageview || id == R.id.play_himg || id == R.id.play_img) {
            // Play button: while connecting it only warns. When idle, it posts 4109 for the
            // ruler's current label time after 200 ms. When connected, it toggles pause.
            if (connecting && !connected) {
                showPlayState();
                ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.wait_connect);
                return;
            }
            if (!connected && !connecting) {
                showPlayState();
                String time = currentDate + " " + tvNumber.getText().toString();
                handler.sendMessageDelayed(handler.obtainMessage(4109, 0, 0, time), 200);
            } else {
                if (connected) {
                    if (isPaused) {
                        playIV.setVisibility(View.GONE);
                        isPaused = false;
                        FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                        PlayBackUtil.goonRemotePlay(indexOfChannel, speedParamArrayOct[currentSpeedIndex], 3);
                        showPlayState();
                    } else {
                        // Pausing calls sound again if audio is playing and stops a running
                        // recording, then pauses the surface and the stream. Resuming restores the
                        // surface before the stream.
                        isPaused = true;
                        showPauseState();
                        if (isPlayingAudio) {
                            if (sound(indexOfChannel)) {
                                soundImg.setImageResource(R.drawable.selector_remote_play_soundon);
                                soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
                            } else {
                                soundImg.setImageResource(R.drawable.selector_remote_play_soundoff);
                                soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
                            }
                        }
                        if (isRecoding) {
                            isRecoding = false;
                            record(indexOfChannel, channelOfChannel, true, isSupportVIFrame);
                            recordHImg.setImageResource(R.drawable.ic_record_hor);
                            recordImg.setImageResource(R.drawable.selector_remote_play_record);
                            isRecoding = false;
                        }
                        FunctionUtil.pauseSurface(indexOfChannel);
                        PlayBackUtil.pauseRemotePlay(indexOfChannel, 3);
                    }
                }
            }
        } else if (id == R.id.record_himg || id == R.id.record_img) {
            if (!connected) {
                ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.wait_connect);
                return;
            }
            if (isPaused) {
                ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.wait_restart);
                return;
            }
            // The return value is stored as isRecoding and chooses the icons.
            isRecoding = record(indexOfChannel, channelOfChannel, true, isSupportVIFrame);
            if (isRecoding) {
                recordHImg.setImageResource(R.drawable.ic_recording);
                recordImg.setImageResource(R.drawable.selector_remote_play_record_stop);
            } else {
                recordHImg.setImageResource(R.drawable.ic_record_hor);
                recordImg.setImageResource(R.drawable.selector_remote_play_record);
            }
        } else if (id == R.id.notfull_himg || id == R.id.full_img) {
            // 半屏
            changeOrientation();
        } else if (id == R.id.playsurface) {
            // In landscape, a tap on the surface toggles the overlay controls; in portrait it does
            // nothing.
            if (2 == playConfiguration.orientation) {
                if (playHorRL.getVisibility() == View.VISIBLE) {
                    playHorRL.setVisibility(View.GONE);
                } else {
                    playHorRL.setVisibility(View.VISIBLE);
                }
            } else {
                return;
            }
        } else if (id == R.id.iv_play_accelerate) {// 加速
            // speedChangeTimes counts accepted presses, while currentSpeedIndex is clamped to the
            // array. Six accelerate presses from normal leave the index at 8 but speedChangeTimes
            // at 6. A press refused by handlePlaySpeed leaves it as it is.
            if (connected && !isPaused) {
                speedChangeTimes += 1;
            }
            handlePlaySpeed(R.id.iv_play_accelerate, true);
        } else if (id == R.id.iv_play_decelerate) {// 减速
            if (connected && !isPaused) {
                speedChangeTimes -= 1;
            }
            handlePlaySpeed(R.id.iv_play_decelerate, true);
        } else if (id == R.id.iv_play_restore) {
            // Restore resets the counter even when handlePlaySpeed then refuses because of the
            // link or pause state.
            speedChangeTimes = 0;// 恢复原速
            handlePlaySpeed(R.id.iv_play_restore, true);
        } else if (id == R.id.btn_cancel) {
            calendarLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_sure) {
            // Confirm requires the selected day to have recordings. year, month and day hold the
            // last day accepted by onDateSelected. If that day, formatted, equals the title,
            // nothing reloads; otherwise playback stops and the new day's file list is requested.
            boolean hasVideo = isDateHasVideo(newCalendarView.getSelectedDate().getYear(), newCalendarView.getSelectedDate().getMonth(), newCalendarView.getSelectedDate().getDay());
            if (hasVideo) {
                if (mTopBarView.getTitle().equalsIgnoreCase(String.format("%04d-%02d-%02d", year, month, day))) {
                    MyLog.e(TAG, "date not change no check");
                } else {
                    currentDate = String.format("%04d-%02d-%02d", year, month, day);
                    mTopBarView.setTitle(currentDate);
                    if (connecting || connected) {
                        stopAllFunc();
                        MyLog.v("stopAllFunc", "DatePickerDialog");
                        PlayBackPreciseUtil.preciseStopPlay(indexOfChannel, 3);
                    }
                    searchRemoteData();
                }
                calendarLayout.setVisibility(View.GONE);
            } else {
                ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.no_video);
            }
        } else if (id == R.id.outside_layout) {
            calendarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 检测屏幕的方向：纵向或横向
        playConfiguration = newConfig;
        super.onConfigurationChanged(newConfig);
    }

    // 横竖屏时恢复原图
    public void changeOriginSize() {
        // Resets the viewport to the unzoomed full size for the orientation about to be entered.
        // It runs before the rotation request, while playConfiguration still holds the old
        // orientation: landscape (2) gives the portrait size mScreenWidth x
        // mScreenWidth*viewPortion, and portrait gives mScreenHeight x mScreenWidth.
        channel.setLastPortLeft(0);
        channel.setLastPortBottom(0);
        int lastWidth = 0;
        int lastHeight = 0;

        if (2 == playConfiguration.orientation) {
            lastWidth = mScreenWidth;
            lastHeight = (int) (mScreenWidth * viewPortion);
        } else {
            lastWidth = mScreenHeight;
            lastHeight = mScreenWidth;
        }

        channel.setLastPortWidth(lastWidth);
        channel.setLastPortHeight(lastHeight);
        FunctionUtil.setViewPort(indexOfChannel, 0, 0, lastWidth, lastHeight);
    }

    /**
     * 横竖屏切换
     */
    private void changeOrientation() {
        // Switches between portrait and landscape. It resets the zoom, swaps the layout params,
        // shows or hides the top bar and full screen, and requests the new orientation; only
        // onConfigurationChanged updates playConfiguration.
        changeOriginSize();

        if (2 == playConfiguration.orientation) {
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
     * Starts a new playback from a string made of currentDate, a space and HH:mm:ss. The ruler
     * moves to the time part, the link shows as connecting, and the date and time parts are sent
     * separately. Removing 4109 afterwards drops any request queued while this one waited.
     */
    private void playAtTime(String playTime) {
        frameCount = 0;
        mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
        scaleView.scrollToTime(playTime.substring(playTime.indexOf(" ") + 1,
                playTime.length()));
        changeLinkState(1, R.string.connecting1);
        MyLog.e(TAG, "connecting,playAtTime=" + playTime);
        String[] strArray = playTime.split(" ");
        PlayBackPreciseUtil.precisePlayAtTime(indexOfChannel, channelOfChannel,
                strArray[0], strArray[1], 3);
        handler.removeMessages(4109);
    }

    /**
     * Used instead of playAtTime when already connected. It moves within the running stream
     * without changing the link state, and brings the player view back unless a download is
     * running.
     */
    private void seekToTime(String playTime) {
        frameCount = 0;
        MyLog.v(TAG, "seekToTime，playTime = " + playTime);
        if (!downloading) {
            remotePlayLayout.setVisibility(View.VISIBLE);
            remoteFileListLayout.setVisibility(View.GONE);
        }
        mTopBarView.setRightButtonRes(R.drawable.selector_list_ic);
        MyLog.e(TAG, "connecting,seekToTime=" + playTime);
        MyLog.e(TAG, "I frameCount,frameCount=" + frameCount + "；seekToTime，lastTimeStamp=" + lastTimeStamp + "；lastScrollTime=" + lastScrollTime);
        String[] strArray = playTime.split(" ");
        PlayBackPreciseUtil.preciseSeekToTime(indexOfChannel, strArray[0],
                strArray[1], 3);
    }

    // 处理回调消息
    @Override
    public void onHandler(final int msg, final int ag1, final int ag2,
                          final Object obj) {
        // Every device callback and internal timer arrives here through handler: connection
        // change, debounced play (4109), download start, progress, failure, completion and
        // timeout, frame and stream-info data, the file list (4083) and the days with recordings
        // (4082).
        if (obj == null) {
            MyLog.e(TAG, "676889what=" + msg + ";ag1=" + ag1 + ";ag2=" + ag2 + ";obj=null");
        } else {
            MyLog.e(TAG, "676889what=" + msg + ";ag1=" + ag1 + ";ag2=" + ag2 + ";obj=" + obj.toString());
        }
        switch (msg) {
            case 2:
                updateRecordCount(ag1);
                break;
            case SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT:
                dismissCaptureWindow();
                break;
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE: {
                // Only events for this channel are handled. Codes 6, 7 and 16 or above, except 100
                // and 101, count as abnormal; any other code for this channel is ignored.
                if (ag1 == indexOfChannel) {
                    // 该类指令都由其他异常引起，弹出提示
                    if (ag2 != 101
                            && ag2 != 100
                            && (ag2 == 6 || ag2 == 7 || ag2 >= 16)) {
                        // Code 50 shows entry ag2-16, which is index 34, of the error title array;
                        // other abnormal codes show a generic message.
                        if (ag2 == 50) {
                            ToastUtil.show(JVRemoteLinePlayActivity.this,
                                    getResources().getStringArray(R.array.array_oct_error_title)[ag2
                                            - 16]);
                        } else {
                            ToastUtil.show(JVRemoteLinePlayActivity.this,
                                    R.string.abnormal_closed);
                        }
                        // Only an active stream or download is torn down. A download is cancelled
                        // and its partial file deleted, then the link is marked closed and every
                        // activity except the main one is popped.
                        if (connected || downloading) {
                            if (downloading) {
                                try {
                                    dismissDialog();
                                    downloading = false;
                                    downLoadFileSize = 0;
                                    hasDownLoadSize = 0;
                                    // 取消下载
                                    PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                                    File tempFile = new File(downFileFullName);
                                    if (tempFile.exists()) {
                                        tempFile.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            changeLinkState(3, R.string.abnormal_closed);
                            ActivityManager.getInstance().popAllActivityExceptMain();
                        }
                    }
                    return;
                }
                break;
            }
            case 4109: // 按时间播放
                // Debounced play request with obj holding the date and time. It needs a non-empty
                // file list; a connected stream seeks, otherwise a new playback starts.
                if (null != videoList && videoList.size() > 0) {
                    if (connected) {
                        seekToTime(obj.toString());
                        MyLog.v(TAG, "首次播放，seekToTime = " + obj.toString());
                    } else {
                        playAtTime(obj.toString());
                        MyLog.v(TAG, "首次播放，playTime = " + obj.toString());
                    }
                } else {
                    ToastUtil.show(JVRemoteLinePlayActivity.this,
                            getResources().getString(R.string.video_nodata_failed));
                }
                break;
            case SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE: { // 下载录像文件
                // ag1 is the row position in videoList. Playback stops first and the link shows as
                // closed, then a wait dialog covers the time until the first progress message.
                RemoteRecord record = videoList.get(ag1);
                if (record.isHasDownloaded()) {
                    ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.has_downloaded);
                    break;
                }
                if (connecting || connected) {
                    stopAllFunc();
                    MyLog.v("stopAllFunc", "WHAT_REMOTE_DOWNLOAD_FILE");
                    PlayBackPreciseUtil.preciseStopPlay(indexOfChannel, 3);
                }
                changeLinkState(3, -1);
                showPauseState();
                createDialog(R.string.waiting, true);
                // hasSDCard is called with 0 here; the real size is checked against storage on
                // each progress message.
                if (hasSDCard(0, true)) {
                    // If no progress message (166) comes within 10 s, DOWNLOAD_TIME_OUT cancels
                    // the download and deletes the partial file. The first progress message or
                    // the completion removes this timer.
                    handler.sendEmptyMessageDelayed(DOWNLOAD_TIME_OUT, 10000);
                    hasDownLoadSize = 0;
                    downLoadFileSize = 0;
                    MyLog.e(TAG, "download_sv7--00:hasDownLoadSize=" + hasDownLoadSize
                            + ";downLoadFileSize=" + downLoadFileSize);
                    downloadDialog = null;
                    downloadingIndex = ag1;
                    // Files go into a folder named after today's date and are named after the
                    // current time of day, such as 14-05-09.mp4.
                    String downloadDir = SelfConsts.DOWNLOAD_VIDEO_PATH
                            + DateUtils.getCurrentDate("yyyy-MM-dd") + File.separator;
                    String fileName = DateFormat.format("HH-mm-ss",
                            Calendar.getInstance(Locale.CHINA)) + ".mp4";
                    downFileFullName = downloadDir + fileName;
                    MyLog.e(TAG, "download_sv7--00:hasDownLoadSize=" + downFileFullName);
                    SuperFileUtils.createDirectory(downloadDir);
                    // downloading is set only after the start call. Progress, failure and
                    // completion messages are ignored while it is false.
                    PlayBackUtil.startDownloadFile(indexOfChannel, record.getFilePath(), downFileFullName, 3);
                    downloading = true;
                } else {
                    dismissDialog();
                }
                break;
            }
            case JVOctConst.WHAT_CALL_PLAY_DATA: {
                switch (ag2) {
                    // End, error and timeout all stop recording and sound, show the paused look
                    // and mark the link closed (state 3); only the tip text and the toasts differ.
                    case JVOctConst.ARG2_REMOTE_PLAY_OVER:
                        MyLog.v(TAG, "ARG2_REMOTE_PLAY_OVER");
                        stopAllFunc();
                        showPauseState();
                        ToastUtil.show(JVRemoteLinePlayActivity.this,
                                R.string.play_over);
                        MyLog.e(TAG, "PlayEnd_PLAY_OVER");
                        changeLinkState(3, -1);
                        break;
                    case JVOctConst.ARG2_REMOTE_PLAY_ERROR:
                        MyLog.v(TAG, "ARG2_REMOTE_PLAY_ERROR");
                        stopAllFunc();
                        showPauseState();
                        MyLog.v("stopAllFunc", "PlayEnd_PLAY_ERROR");
                        MyLog.e(TAG, "PlayEnd_PLAY_ERROR");
                        changeLinkState(3, R.string.play_failed);
                        ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.play_failed);
                        break;
                    case JVOctConst.ARG2_REMOTE_PLAY_TIMEOUT:// 播放超时
                        stopAllFunc();
                        showPauseState();
                        MyLog.v("stopAllFunc", "ARG2_REMOTE_PLAY_TIMEOUT");
                        changeLinkState(3, R.string.play_timeout);
                        ToastUtil.show(JVRemoteLinePlayActivity.this, R.string.play_timeout);
                        break;
                    // ag2 1 carries a frame timestamp in obj, and the first frame after loading
                    // switches the link to state 2. The ruler follows the stream once frameCount
                    // reaches a threshold: 2 at normal speed, 4*speedChangeTimes when sped up, and
                    // 1 when slowed. Example: after two accelerate presses the threshold is 8, so
                    // the frames counted 0 to 7 are ignored and every frame from the ninth on
                    // moves the ruler until frameCount is reset.
                    case 1:// 收到帧数据，更新播放进度
                        try {
                            if (loadingGifView.getVisibility() == View.VISIBLE) {
                                changeLinkState(2, R.string.connecting1);
                            }
                            boolean isIFrame = false;
                            if (speedChangeTimes == 0) {
                                if (frameCount >= 2) {
                                    isIFrame = true;
                                }
                            } else if (speedChangeTimes > 0) {
                                if (frameCount >= 4 * (Math.abs(speedChangeTimes))) {
                                    isIFrame = true;
                                }
                            } else if (speedChangeTimes < 0) {
                                if (frameCount >= 1) {
                                    isIFrame = true;
                                }
                            }
                            frameCount++;
                            MyLog.e(TAG, "I frameCount,frameCount=" + frameCount + "；needScroll=" + isIFrame + "；lastTimeStamp=" + lastTimeStamp + "；lastScrollTime=" + lastScrollTime);
                            if (isIFrame) {
                                MyLog.e(TAG, "I frameCount,frameCount=" + frameCount);
                                String timeStamp = obj.toString();
                                MyLog.e(TAG, "IFrame Timedsadfd=" + timeStamp);
                                MyLog.e(TAG, "scaleView--IFrame-scaleView.isScrolling()=" + scaleView.isScrolling());
                                // The ruler moves only while the user is not dragging it.
                                // setAutoScrolling(true) comes first, so the ruler listener treats
                                // the change as a stream update rather than a user seek.
                                if (!scaleView.isScrolling()) {
                                    scaleView.setAutoScrolling(true);
                                    MyLog.e(TAG, "scaleView--IFrame-scaleView.setAutoScrolling()= true");
                                    scaleView.scrollToTime(timeStamp);
                                    MyLog.e(TAG, "connected,scrollToTime=" + timeStamp + ";I frameCount,frameCount=" + frameCount);
                                    MyLog.e(TAG, "connected,scrollToTime=" + timeStamp);
                                }
                                MyLog.e(TAG, "timeStamp=" + timeStamp + "；manuScroll=false");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8: {
                        MyLog.e(TAG, "PlayBack---888888---O-JVN_DATA_O");
                        try {
                            JSONObject jObject = (JSONObject) obj;
                            // Stream info (ag2 8): stores the total, sends the chosen speed again
                            // so a new stream keeps it, and resets the viewport to full size for
                            // the current orientation, with landscape using mScreenHeight x
                            // mScreenWidth.
                            if (jObject != null) {
                                totalProgress = jObject.getInteger("total");
                                PlayBackPreciseUtil.preciseChangeSpeed(indexOfChannel,
                                        speedParamArrayOct[currentSpeedIndex], 3);
                                channel.setLastPortLeft(0);
                                channel.setLastPortBottom(0);
                                int lastWidth = 0;
                                int lastHeight = 0;

                                if (2 == playConfiguration.orientation) {
                                    lastWidth = mScreenHeight;
                                    lastHeight = mScreenWidth;
                                } else {
                                    lastWidth = mScreenWidth;
                                    lastHeight = (int) (mScreenWidth * viewPortion);
                                }
                                channel.setLastPortWidth(lastWidth);
                                channel.setLastPortHeight(lastHeight);
                                FunctionUtil.setViewPort(indexOfChannel, 0, 0,
                                        lastWidth, lastHeight);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case JVOctConst.WHAT_CALL_DOWNLOAD: { // 下载进度
                // Any progress message cancels the 10 s watchdog. ag1 is the bytes received and
                // ag2 the file size. Storage is checked against the size in whole megabytes
                // (ag2/1024/1024), and if space is short the download is cancelled and the partial
                // file deleted.
                handler.removeMessages(DOWNLOAD_TIME_OUT);
                if (downloading) {
                    hasDownLoadSize = ag1;
                    downLoadFileSize = ag2;
                    if (!hasSDCard(downLoadFileSize / 1024 / 1024, true)){
                        dismissDialog();
                        ToastUtil.show(JVRemoteLinePlayActivity.this,
                                R.string.sdcard_notenough);
                        downloading = false;
                        // 取消下载
                        PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                        SuperFileUtils.deleteFile(downFileFullName);
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                            downloadDialog = null;
                        }
                        return;
                    }

                    // The first progress message drops the wait dialog and builds the progress
                    // dialog at 0; later messages update that dialog. Example: 5242880 of 10485760
                    // bytes shows 50%.
                    if (downloadDialog != null && downloadDialog.isShowing()){
                        createDownloadProDialog(downLoadFileSize, hasDownLoadSize, true);
                    } else {
                        dismissDialog();
                        createDownloadProDialog(downLoadFileSize, 0, true);
                    }
                    return;
                }
                break;
            }
            // File list for currentDate. Each record becomes a ruler segment [start, end, type].
            // The list and the segments are then sorted together by file date, the ruler listener
            // is installed, and the ruler is parked at playStartTime, or at 00:00:00 with a
            // no-data state when the list is empty.
            case 4083: { // 远程录像列表信息回调
                try {
                    playStartTime = "";
                    ArrayList<String[]> rulerList = new ArrayList<String[]>();
                    if (obj != null) {
                        // A null obj keeps the previous list.
                        videoList = (ArrayList<RemoteRecord>) obj;
                    }
                    playStartTime = "";
                    String currentDateTmp = (currentDate).replace("-", "");
                    if (null != videoList && videoList.size() > 0) {
                        int videoSize = videoList.size();
                        for (int i5 = 0; i5 < videoSize; i5++) {
                            String[] rulerTime = {videoList.get(i5).getStartTime(), videoList.get(i5).getEndTime(), videoList.get(i5).getRecordType() + ""};
                            rulerList.add(rulerTime);
                            if ("".equalsIgnoreCase(playStartTime)) {
                                playStartTime = videoList.get(i5).getStartTime();
                                MyLog.e(TAG, "playStartTime=" + playStartTime);
                            }
                        }

                        remoteVideoAdapter.setData(videoList);
                        remoteLV.setAdapter(remoteVideoAdapter);
                        remoteVideoAdapter.notifyDataSetChanged();
                    }

                    // 按文件时间排序
                    if (null != videoList && videoList.size() != 0) {
                        int listSize = videoList.size();
                        for (int i = 0; i < listSize; i++) {
                            for (int j = i + 1; j < listSize; j++) {
                                int fileI = Integer.parseInt(videoList.get(i)
                                        .getFileDate().replace(":", ""));
                                int fileJ = Integer.parseInt(videoList.get(j)
                                        .getFileDate().replace(":", ""));

                                RemoteRecord temp = videoList.get(i);
                                String[] tempTime = rulerList.get(i);

                                if (fileI > fileJ) {
                                    videoList.set(i, videoList.get(j));
                                    videoList.set(j, temp);
                                    rulerList.set(i, rulerList.get(j));
                                    rulerList.set(j, tempTime);
                                }
                            }
                        }
                    }
                    setNumberListener();
                    if (rulerList.size() != 0) {
                        MyLog.e(TAG, "check success,scrollToTime="
                                + playStartTime);
                        scaleView.setTimeList(rulerList);
                        scaleView.scrollToTime(playStartTime);
                        remoteVideoAdapter.setData(videoList);
                        remoteLV.setAdapter(remoteVideoAdapter);
                        remoteVideoAdapter.notifyDataSetChanged();
                    } else {
                        // With no records, the empty state shows as link state 8, which also
                        // clears connected and connecting, so a later play press posts a new
                        // request.
                        remoteVideoAdapter.setData(videoList);
                        remoteVideoAdapter.notifyDataSetChanged();
                        noDataTV.setVisibility(View.VISIBLE);
                        changeLinkState(8,
                                R.string.video_nodata_failed);
                        scaleView.scrollToTime(rulerDefaultPos);
                        MyLog.e(TAG, "check failed,scrollToTime=" + rulerDefaultPos);
                    }
                    loadingFileGifView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4082: { // 有录像的日期
                // Days with recordings for a queried month. New days go into dateMapList and
                // dates, and a new EventDecorator holding a copy of dates marks them with dots.
                ArrayList<RemoteRecordDate> remoteList = null;
                if (obj != null) {
                    remoteList = (ArrayList<RemoteRecordDate>) obj;
                }
                if (null != remoteList && remoteList.size() > 0) {
                    int checkSize = remoteList.size();
                    for (int i = 0; i < checkSize; i++) {
                        HashMap<String, Integer> map = new HashMap<String, Integer>();
                        map.put("year", remoteList.get(i).getYear());
                        map.put("month", remoteList.get(i).getMonth());
                        map.put("day", remoteList.get(i).getDay());
                        if (!dateMapList.contains(map)) {
                            dateMapList.add(map);
                            CalendarDay day = CalendarDay.from(remoteList.get(i).getYear(), remoteList.get(i).getMonth(), remoteList.get(i).getDay());
                            dates.add(day);
                        }
                    }
                    newCalendarView.addDecorators(new MySelectorDecorator(JVRemoteLinePlayActivity.this), new EventDecorator(getResources().getColor(R.color.main1), dates));
                }
                break;
            }
            case 4085: // 下载失败
                // Download failure: clears the wait dialog. The progress dialog, the counters and
                // the failure toast are reset only for a download this activity started.
                MyLog.e(TAG, "CALL_DOWNLOAD-download_arg2=" + ag2 + ",下载失败，downloading=" + downloading);
                dismissDialog();
                if (downloading) {
                    if (null != downloadDialog
                            && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                        downloadDialog = null;
                    }
                    hasDownLoadSize = 0;
                    downLoadFileSize = 0;
                    ToastUtil.show(JVRemoteLinePlayActivity.this,R.string.video_download_failed);
                    downloading = false;
                }
                break;
            case 4084: // 下载完成
                // Completion cancels the watchdog and marks the record at downloadingIndex as
                // downloaded, so the list shows it and a repeat request is refused. It then saves
                // the file to the album.
                handler.removeMessages(DOWNLOAD_TIME_OUT);
                if (downloading) {
                    if (null != downloadDialog
                            && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                        downloadDialog = null;
                    }
                    videoList.get(downloadingIndex).setHasDownloaded(
                            true);
                    remoteVideoAdapter.notifyDataSetChanged();
                    hasDownLoadSize = 0;
                    downLoadFileSize = 0;
                    ToastUtil.show(JVRemoteLinePlayActivity.this,
                            R.string.video_download_success);
                    downloading = false;
                    SaveUtils.saveVideoToAlbum(JVRemoteLinePlayActivity.this,downFileFullName);
                }
                break;
            case JVOctConst.WHAT_OCT_DOWN_STREAM_BACK: { // 下载状态，1017 为平台占线
                // Only the server-occupied code acts: it flags the device as busy and drops the
                // wait dialog. Every call is logged.
                if (ag2 == JVOctConst.OCT_ERRORCODE_EX_SERV_OCCUPIED) {
                    deviceIsBusy = true;
                    dismissDialog();
                    ToastUtil.show(JVRemoteLinePlayActivity.this,R.string.recording_file_not_download);
                }
                if (obj == null){
                    MyLog.e(TAG, "OCT_DOWN_STREAM_BACK:" + "what=" + msg
                            + ";arg1=" + ag1 + ";arg2=" + ag2);
                } else {
                    MyLog.e(TAG, "OCT_DOWN_STREAM_BACK:" + "what=" + msg
                            + ";arg1=" + ag1 + ";arg2=" + ag2 + ";obj="
                            + obj.toString());
                }
                break;
            }
            case DOWNLOAD_TIME_OUT: {// 超时
                // The watchdog fired because no progress came within 10 s, so the download is
                // cancelled, the partial file deleted and a failure shown.
                MyLog.e(TAG, "CALL_DOWNLOAD-download_arg2=" + ag2 + "," +
                        "DOWNLOAD_TIME_OUT下载失败，downloading=" + downloading);
                try {
                    dismissDialog();
                    downloading = false;
                    downLoadFileSize = 0;
                    hasDownLoadSize = 0;
                    // 取消下载
                    PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                    File tempFile = new File(downFileFullName);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    ToastUtil.show(JVRemoteLinePlayActivity.this,
                            R.string.video_download_failed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case THREE_SECONDS_CANCEL_TIP: {
                // Posted by showTips when a tip should disappear after 3 s.
                mSpeedTxt.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Forwards every callback unchanged as a Message to handler, so all reactions run in
        // onHandler in the order they arrive.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    public void searchRemoteData() {
        // Requests currentDate's file list. The link shows as searching, the no-data text hides
        // and the spinner shows, and year, month and day are parsed back from currentDate so they
        // match what is loaded. The answer comes as callback 4083.
        changeLinkState(1, R.string.video_searching);
        MyLog.e(TAG, "connecting,searchRemoteData");
        noDataTV.setVisibility(View.GONE);
        loadingFileGifView.setVisibility(View.VISIBLE);
        String[] dates = currentDate.split("-");
        year = Integer.parseInt(dates[0]);
        month = Integer.parseInt(dates[1]);
        day = Integer.parseInt(dates[2]);
        PlayBackPreciseUtil.preciseCheckFileList(indexOfChannel, channelOfChannel, year, month, day, 3);
    }

    private void createDownloadProDialog(int total, int size, boolean isPercent) {
        // Builds the progress dialog on the first call and updates it afterwards. Percent is
        // size/total*100, truncated. With isPercent false, the bar and the label use kilobytes;
        // every call here passes true, so the bar runs in bytes and the KB label is hidden.
        int percent = 0;
        if (isPercent) {
            percent = (int) ((float) size / total * 100);
        } else {
            percent = (int) ((float) size / total * 100);
            total /= 1024;
            size /= 1024;
        }
        MyLog.e(TAG, "download_sv7--1111:downProcess=" + size
                + ";max=" + total);
        if (null == downloadDialog) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout dialogLayout = (RelativeLayout) inflater.inflate(
                    R.layout.dialog_download, null);
            tipTV = (TextView) dialogLayout.findViewById(R.id.tip_textview);
            seekBar = (SeekBar) dialogLayout.findViewById(R.id.seekbar);
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setEnabled(false);
            progressTV = (TextView) dialogLayout
                    .findViewById(R.id.progress_textview);

            builder.setTitle(R.string.dev_update_downloading);
            builder.setContentView(dialogLayout);
            // Cancel stops the device transfer and resets the counters. The dialog is set to null
            // so the next download builds a new one.
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            downloading = false;
                            // 取消下载
                            MyLog.e(TAG, "Cancel Download");
                            PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                            MyLog.e(TAG, "CALL_DOWNLOAD-cancelRemoteDownload;");
                            dialog.dismiss();
                            downloadDialog = null;
                            hasDownLoadSize = 0;
                            downLoadFileSize = 0;
                        }
                    });
            downloadDialog = builder.create();
            downloadDialog.setCancelable(false);
            // The maximum is set only when the dialog is built, from the size in the first
            // progress message.
            seekBar.setMax(total);
        }
        seekBar.setProgress(size);
        progressTV.setText(percent + "%");
        if (isPercent) {
            tipTV.setVisibility(View.GONE);
        } else {
            tipTV.setText(size + "KB/" + total + "KB");
        }

        downloadDialog.show();
    }

    private void initViewPager() {
        // Two pager pages share the bottom area: the normal controls (sound, capture, play,
        // record, full screen) and the speed controls. All their buttons go to onClick, and the
        // two-dot indicator follows the selected page.
        mSpeedTxt = (TextView) this.findViewById(R.id.tv_speed);
        mViewPager = (ViewPager) this.findViewById(R.id.viewPager);// 从Activity中获取到ViewPager
        mViewPager.setOnPageChangeListener(pageChangeListener);
        mIndicator = (DotView) this.findViewById(R.id.indicator);
        mIndicator.setNum(2);
        View view_play_back = LayoutInflater.from(this).inflate(R.layout.playback_view_normal, null);
        soundImg = (ImageView) view_play_back.findViewById(R.id.sound_img);
        captureImg = (ImageView) view_play_back.findViewById(R.id.capture_img);
        playImg = (ImageView) view_play_back.findViewById(R.id.play_img);
        recordImg = (ImageView) view_play_back.findViewById(R.id.record_img);
        fullImg = (ImageView) view_play_back.findViewById(R.id.full_img);
        soundImg.setOnClickListener(this);
        captureImg.setOnClickListener(this);
        playImg.setOnClickListener(this);
        recordImg.setOnClickListener(this);
        fullImg.setOnClickListener(this);
        playImg.setImageResource(R.drawable.selector_remote_play_pause);
        View view_speed = LayoutInflater.from(this).inflate(R.layout.playback_view_speed, null);
        mPlayAccelerate = (ImageView) view_speed.findViewById(R.id.iv_play_accelerate);
        mPlayDecelerate = (ImageView) view_speed.findViewById(R.id.iv_play_decelerate);
        mPlayRestore = (ImageView) view_speed.findViewById(R.id.iv_play_restore);
        mPlayAccelerate.setOnClickListener(this);
        mPlayDecelerate.setOnClickListener(this);
        mPlayRestore.setOnClickListener(this);
        mViews = new ArrayList<View>();
        mViews.add(view_play_back);
        mViews.add(view_speed);
        mPagerAdapter = new PlaybackViewPagerAdapter(mViews);// 构造适配器
        mViewPager.setAdapter(mPagerAdapter);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mIndicator.setSelected(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    protected int[] speedParamArrayOct = {-16, -8, -4, -2, 1, 2, 4, 8, 16};// 速度等级，慢放到快放
    private int currentSpeedIndex = 4;// 当前所要播放的速度级别

    /**
     * Moves currentSpeedIndex through speedParamArrayOct, clamped to 0..8, shows a tip and sends
     * the speed. Negative entries are slow speeds shown as 1/n, 1 is normal speed and its tip
     * hides after 3 s, and other values show as xn. Example: from index 4, decelerate gives -2,
     * shown as x1/2; accelerating past index 8 stays at 16. Nothing changes while not connected
     * (when pIsPlay is set) or while paused.
     */
    private void handlePlaySpeed(int pItem, boolean pIsPlay) {
        try {
            if (!connected && pIsPlay) {
                ToastUtil.show(JVRemoteLinePlayActivity.this,
                        R.string.wait_connect);
                return;
            }
            if (isPaused) {
                ToastUtil.show(JVRemoteLinePlayActivity.this,
                        R.string.wait_restart);
                return;
            }
            if (pItem == R.id.iv_play_accelerate) {// 加速
                currentSpeedIndex++;
                MyLog.e(TAG, "handlePlaySpeed++currentSpeedIndex=" + currentSpeedIndex);
                if (currentSpeedIndex >= speedParamArrayOct.length) {
                    currentSpeedIndex = speedParamArrayOct.length - 1;
                }
                int speed = speedParamArrayOct[currentSpeedIndex];
                if (speed < 0) {
                    String s = "1/" + speed * (-1);
                    showTips(getResources().getString(R.string.play_decelerate)
                            + "x" + s, false);
                } else if (speed == 1) {
                    showTips(getResources().getString(R.string.play_restore),
                            true);
                } else {
                    String s = "" + speed;
                    showTips(getResources().getString(R.string.play_accelerate)
                            + "x" + s, false);
                }
                PlayBackPreciseUtil.preciseChangeSpeed(indexOfChannel,
                        speedParamArrayOct[currentSpeedIndex], 3);
            } else if (pItem == R.id.iv_play_decelerate) {
                currentSpeedIndex--;
                MyLog.e(TAG, "handlePlaySpeed--currentSpeedIndex=" + currentSpeedIndex);
                if (currentSpeedIndex < 0) {
                    currentSpeedIndex = 0;
                }
                int speed = speedParamArrayOct[currentSpeedIndex];
                if (speed < 0) {
                    String s = "1/" + speed * (-1);
                    showTips(getResources().getString(R.string.play_decelerate)
                            + "x" + s, false);
                } else if (speed == 1) {
                    showTips(getResources().getString(R.string.play_restore),
                            true);
                } else {
                    String s = "" + speed;
                    showTips(getResources().getString(R.string.play_accelerate)
                            + "x" + s, false);
                }
                PlayBackPreciseUtil.preciseChangeSpeed(indexOfChannel,
                        speedParamArrayOct[currentSpeedIndex], 3);
            } else if (pItem == R.id.iv_play_restore) {
                currentSpeedIndex = 4;
                MyLog.e(TAG, "handlePlaySpeed-+currentSpeedIndex=" + currentSpeedIndex);
                showTips(getResources().getString(R.string.play_restore), true);
                PlayBackPreciseUtil.preciseChangeSpeed(indexOfChannel,
                        speedParamArrayOct[currentSpeedIndex], 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTips(int tipRes) {
        // Shows a resource text unless the same resource is already visible. This version does not
        // hide itself.
        if (mSpeedTxt.getVisibility() != View.GONE && tipRes == mCurrentResId)
            return;
        mCurrentResId = tipRes;
        mSpeedTxt.setText(tipRes);
        mSpeedTxt.setVisibility(View.VISIBLE);
    }

    private void showTips(String tipRes, boolean pIsAutoHide) {
        // Shows the text. With pIsAutoHide, any pending hide is replaced by one 3 s from now;
        // otherwise the tip stays until a later hide.
        MyLog.e(TAG, "handlePlaySpeed-+tipRes=" + tipRes);
        if (mSpeedTxt.getVisibility() == View.GONE)
            mSpeedTxt.setVisibility(View.VISIBLE);
        mSpeedTxt.setText(tipRes);
        if (pIsAutoHide) {
            handler.removeMessages(THREE_SECONDS_CANCEL_TIP);
            handler.sendEmptyMessageDelayed(THREE_SECONDS_CANCEL_TIP, 3000);
        }
    }

    public String formatDateByAddDivider(String src) {
        // Inserts dashes after the fourth and sixth characters of a yyyyMMdd string. The second
        // insert is at 7 because the first dash shifted the rest by one. Example: 12345678 becomes
        // 1234-56-78. Input shorter than 6 characters throws.
        StringBuilder sb = new StringBuilder(src);
        sb.insert(4, "-");
        sb.insert(7, "-");
        return sb.toString();
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showPauseState() {
        playImg.setImageResource(R.drawable.selector_remote_play);
        playIV.setImageResource(R.drawable.selector_remote_play);
        playHImg.setImageResource(R.drawable.ic_remote_play_hor);
        playIV.setVisibility(View.VISIBLE);
    }

    public void showPlayState() {
        playImg.setImageResource(R.drawable.selector_remote_play_pause);
        playIV.setImageResource(R.drawable.selector_remote_play_pause);
        playHImg.setImageResource(R.drawable.ic_remote_pause_hor);
        playIV.setVisibility(View.GONE);
    }

    // 将ascii转换成字符串
    public static String asciiToString(String value) {
        // Turns a comma-separated list of character codes back into text. Example: 72,105 gives
        // Hi. A blank item, including empty input, throws NumberFormatException.
        StringBuffer sbu = new StringBuffer();
        String[] chars = value.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }

    // 将字符串转换成ascii
    public static String stringToAscii(String value) {
        // Reverse of asciiToString: each char's code, joined by commas with no trailing comma.
        // Example: Hi gives 72,105, and the empty string gives an empty result.
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i != chars.length - 1) {
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        return sbu.toString();
    }

    public long getSecondsByTimeStr(String strTime) {
        // Parses HH:mm:ss in the default time zone and returns the Date's epoch milliseconds. The
        // result is the time of day in ms shifted by the zone offset, or 0 when parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = format.parse(strTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getDuration(String startTime, String endTime) {
        // Both times are parsed the same way, so the zone offsets cancel and the result is the
        // difference in milliseconds. Example: 00:00:00 to 00:01:30 gives 90000. A parse failure
        // gives 0.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        long startSeconds, endSeconds;
        try {
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            startSeconds = startDate.getTime();
            endSeconds = endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return (int) (endSeconds - startSeconds);
    }

    public String getSecondsByTimeNormal(String strTime, int startScrollSeconds) {
        // Adds startScrollSeconds to an HH:mm:ss time, taking it as milliseconds and truncating to
        // whole seconds. Hours do not wrap: 23:59:30 plus 45000 gives 86415 s, shown as 24:00:15.
        String[] split = strTime.split(":");
        int newTimeSeconds = Integer.parseInt(split[0]) * 3600 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]) + startScrollSeconds / 1000;
        MyLog.e(TAG, "newTimeSeconds=" + newTimeSeconds);
        return String.format("%02d:%02d:%02d", newTimeSeconds / 3600, (newTimeSeconds % 3600) / 60, newTimeSeconds % 60);

    }

    public String getSecondsByTimeLast(String strTime, int startScrollSeconds) {
        // Same sum, but capped at 86400 s so the result never passes 24:00:00. Example: 23:59:30
        // plus 45000 gives 24:00:00.
        String[] split = strTime.split(":");
        int newTimeSeconds = Integer.parseInt(split[0]) * 3600 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]) + startScrollSeconds / 1000;
        if (newTimeSeconds > 24 * 3600) {
            newTimeSeconds = 24 * 3600;
        }
        MyLog.e(TAG, "newTimeSeconds=" + newTimeSeconds);
        return String.format("%02d:%02d:%02d", newTimeSeconds / 3600, (newTimeSeconds % 3600) / 60, newTimeSeconds % 60);
    }

    public String getSecondsByTime2(String strTime, int startScrollSeconds) {
        // Same sum with no separators: 01:02:03 plus 2000 gives 010205.
        String[] split = strTime.split(":");
        int newTimeSeconds = Integer.parseInt(split[0]) * 3600 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]) + startScrollSeconds / 1000;
        return String.format("%02d%02d%02d", newTimeSeconds / 3600, (newTimeSeconds % 3600) / 60, newTimeSeconds % 60);
    }

    public int getOverDayNewDuration(String strTime, int duration) {
        // Subtracts the time left until midnight, counted as (23-h) hours, (59-m) minutes and
        // (60-s) seconds, from a duration in milliseconds. Example: 23:59:30 with a duration of
        // 60000 leaves 30000.
        String[] split = strTime.split(":");
        return duration - ((23 - Integer.parseInt(split[0])) * 3600 + (59 - Integer.parseInt(split[1])) * 60 + (60 - Integer.parseInt(split[2]))) * 1000;
    }

    public static String generateTime(long time) {
        // Formats epoch milliseconds as HHmmss in GMT, so the value reads as a span from midnight.
        // Example: 3723000 gives 010203.
        MyLog.e(TAG, "IFrame Timedsadfd-longtime=" + time);
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
        Date date = new Date(time);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return formatter.format(date);

    }

    public static String getTimeFromMillisecond(Long milliseconds) {
        // Formats as HH:mm in the device's default zone, unlike generateTime.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(milliseconds));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // stopAllFunc resumes a paused stream, so a connected stream is paused again here.
        // surfaceCreated sees isPaused on return and resumes it.
        stopAllFunc();
        if (connected && !isPaused) {
            isPaused = true;
            showPauseState();
            FunctionUtil.pauseSurface(indexOfChannel);
            PlayBackUtil.pauseRemotePlay(indexOfChannel, 3);
        }

        MyLog.v("stopAllFunc", "onPause");
        super.onPause();
    }

    public boolean isDateHasVideo(int year, int month, int day) {
        // Linear scan of dateMapList for an exact year, month and day match. Returns false before
        // any dates have arrived.
        if (dateMapList != null && dateMapList.size() > 0) {
            for (int i = 0; i < dateMapList.size(); i++) {
                HashMap<String, Integer> map = dateMapList.get(i);
                if (year == map.get("year") && month == map.get("month") && day == map.get("day")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dots every day in its own copy of the given days. Because it holds a copy, days added later
     * need a new decorator, which the 4082 branch adds.
     */
    public class EventDecorator implements DayViewDecorator {

        private int color;
        private HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // DotSpan with radius 7 in the given color.
            view.addSpan(new DotSpan(7, color));
        }
    }

    /**
     * Applies the calendar selection drawable to every day.
     */
    public class MySelectorDecorator implements DayViewDecorator {

        private final Drawable drawable;

        public MySelectorDecorator(Activity context) {
            drawable = context.getResources().getDrawable(R.drawable.calendar_date_selector);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(drawable);
        }
    }

}
