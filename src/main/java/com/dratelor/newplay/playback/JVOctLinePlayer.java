/*
 * Provides a playback view for one recorded-video channel that combines a SurfaceView, two
 * timelines, a day picker and separate portrait and landscape toolbars. The host activity is
 * expected to call attachToActivity, setHandler and setMediaData before user input arrives,
 * because toasts, the calendar dialog, delayed messages and the playback calls rely on the
 * activity, the handler and the channel values set there. Button taps either change local view
 * state (date, voice, orientation) or are forwarded to the ActionsListener. The host drives the
 * view back through setCurrentState, updateScaleViewProgress, setLandscape and setPortrait.
 * currentState gates most actions, and a drag or pinch on the surface recomputes a zoom viewport
 * that is stored in channel and pushed to FunctionUtil.setViewPort.
 */
package com.dratelor.newplay.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.GifView;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.PlayBackPreciseUtil;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.newplay.R;
import com.dratelor.newplay.base.BaseActivity;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.utils.LogUtils;
import com.dratelor.play2.timecapture.JVImageListActivity;
import com.dratelor.play2.ui.MyGestureDispatcher;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.HashSet;

public class JVOctLinePlayer extends FrameLayout implements View.OnClickListener, BaseDialogFragment.OnDialogDismiss {
    private final String TAG = getClass().getSimpleName();
    /**
     * Read from the intent in setMediaData; decides whether the picture-mode button is shown.
     */
    private boolean bSnapTimingSupport;
    private boolean hasTimeStamp;
    /**
     * Passed on to the picture-list activity along with the device credentials.
     */
    private boolean isApMode;
    private boolean isStartToPause;
    //当前是横屏还是竖屏
    public int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    private LinearLayout layout_bottom_actions_portrait;
    private LinearLayout layout_bottom_actions_portrait_overlay;
    private LinearLayout layout_bottom_actions_land;
    private LinearLayout layout_right_actions_land;
    private LinearLayout layout_bottom_actions_land_overlay;
    private TextView tv_choose_date;
    private ImageView iv_next_month;
    private ImageView iv_previous_month;
    private ImageView iv_to_land;
    private ImageView iv_back_to_portrait;
    /**
     * Portrait and landscape timelines; updateScaleViewProgress keeps both on the same time, and
     * each can start a seek only in its own orientation.
     */
    private NewScaleView scaleView;
    private NewScaleView scaleview_land;
    private TextView tvNumber;
    private TextView tvNumber_land;
    private ImageView iv_portrait_voice;
    //截图功能
    private ImageView iv_portrait_capture;
    private ImageView shareCaptureImg;
    private ImageView shareImg;
    private TextView shareCaptureTV;

    private LinearLayout recording_layout;
    private ImageView iv_portrait_video;
    private FrameLayout layout_speed;
    private TextView tv_play_speed;
    private ImageView iv_play_or_pause;
    private ImageView iv_play_or_pause_land;
    private ImageView iv_land_voice;
    private ImageView iv_land_capture;
    private ImageView iv_land_video;
    private FrameLayout layout_speed_land;
    private TextView tv_speed_land;
    private TextView tv_speed_alert;
    private TextView tv_land_device_name;
    private TextView tv_change_to_picture_mode;
    private View rootView;
    private SurfaceView surfaceView;
    private View surfaceView_placeHolder;
    private SurfaceHolder surfaceHolder;
    private int deviceType;
    /**
     * Host activity set by attachToActivity; used for toasts, the calendar dialog's fragment
     * manager, window flags and orientation requests, so those paths need it set first.
     */
    private Activity currentActivity;
    private GifView loading_gifview;
    private TextView linkstate;
    private ImageView iv_btn_play;
    private ImageView iv_btn_play_land;
    /**
     * Supplied by setHandler and used for the delayed messages; setLandscape, the paused branch of
     * setPortrait, seekToTime and setCurrentSpeed call it without a null check.
     */
    private BaseActivity.MyHandler handler;
    /**
     * Shared by both voice buttons so they toggle one audio state; stop clears it.
     */
    private boolean isVoiceOn;
    /**
     * Selected day as year-month-day with four, two and two zero-padded digits. It is prefixed to
     * timeline times for seeks and compared with today's date to disable the next-day arrow, and
     * every date change rewrites it together with the three number fields below.
     */
    private String currentDate;
    private int currentYear;
    /**
     * Month is 1-based here, from Calendar.MONTH + 1, and the arrows keep it within 1..12.
     */
    private int currentMonth;
    private int currentDay;
    private ActionsListener actionsListener;
    private CalendarDialog calendarDialog;
    /**
     * Last timeline position as HH:mm:ss, written by either timeline listener.
     */
    private String currentScaleViewProgress;
    /**
     * Playback window index passed to the player calls; comes from setMediaData and defaults to 0.
     */
    private int indexOfChannel;
    /**
     * Read only by playAtTime and the picture-mode intent.
     */
    private int channelOfChannel;
    private String deviceId;
    private String deviceName;
    private String devNum;
    private String devUser;
    private String devPwd;

    /**
     * Values for currentState; setCurrentState maps each to a display state, and the play buttons
     * refuse input while CONNECTING, noAction also while PAUSE.
     */
    public static final int CONNECTING = 1;//连接中
    public static final int CONNECTED = 2;//连接
    public static final int PAUSE = 3;//暂停
    public static final int LOADING = 4;//缓冲中,没有数据
    public static final int NO_VIDEO_FILE = 5;//没有文件
    public static final int ABNORMAL_CONNECT = 6;//异常断开
    /**
     * Message codes posted to the handler from setHandler with 5000 ms delays: the first by
     * surface taps and setPortrait, the second by setCurrentSpeed.
     */
    public static final int FIVE_SECONDS_CANCEL_ACTIONS_VIEW = 10;
    public static final int FIVE_SECONDS_CANCEL_SPEED_ALERT = 1100;

    /**
     * Turns surface touch events into gestures and keeps a zoom viewport in channel as left and
     * bottom offsets plus width and height in surface pixels, with y counted from the bottom edge.
     * Gestures 1 to 4 pan, 5 and 6 zoom, and any other code changes nothing. A changed viewport is
     * clamped so it still covers the whole view, stored, then sent to FunctionUtil.setViewPort.
     */
    final MyGestureDispatcher dispatcher = new MyGestureDispatcher(new MyGestureDispatcher.OnGestureListener() {
        @Override
        public void onGesture(int gesture, int direction, Point start, Point point2) {
            int viewWidth = surfaceView.getWidth();
            int viewHeight = surfaceView.getHeight();

            // Starts from the last stored viewport; after changeOrientation its width is 0.
            int targetX = channel.getLastPortLeft();
            int targetY = channel.getLastPortBottom();
            int targetWidth = channel.getLastPortWidth();
            int targetHeight = channel.getLastPortHeight();
            boolean needRedraw = true;
            Log.i("手勢縮放视频","onGesture viewWidth:"+viewWidth);
            Log.i("手勢縮放视频","onGesture channel.getLastPortWidth:"+channel.getLastPortWidth());

            // Treated as unzoomed when the viewport spans exactly the view width or its width was
            // reset to 0; an unzoomed picture cannot be panned.
            boolean originSize = (viewWidth == channel.getLastPortWidth()) || channel.getLastPortWidth() == 0;
            Log.i("手勢縮放视频","originSize:"+originSize);

            switch (gesture) {
                //移动
                case 1:
                case 2:
                case 3:
                case 4:
                    if (!originSize) {
                        needRedraw = true;
                        // Panning shifts the viewport by start's offsets; the boundary step below
                        // pulls it back if an edge would leave the view.
                        targetX += start.x;
                        targetY += start.y;
                    } else {
                        needRedraw = false;
                    }
                    break;
                //缩放
                case 5:
                case 6:
                    // Zooming in is always handled, zooming out only while the viewport is wider
                    // than the view, so an unzoomed picture never shrinks. With a stored width of
                    // 0 a zoom-in gives width 0 and lands in the reset branch, which yields the
                    // full view.
                    if (targetWidth > viewWidth || direction > 0) {
                        needRedraw = true;
                        float dx = 0, dy = 0;
                        //以放大或缩小的中心为目标点
                        float focusX = (float) start.x / viewWidth;
                        // The span change as a fraction of the view, each between -1 and 1. With
                        // a 1000x500 view and start (250, 100), focusX is 0.25 and focusY is 0.2.
                        float focusY = (float) start.y / viewHeight;
                        //当向内收缩时，以最小的放大比例为准；当向外扩张时，以最大的放大比例为准
                        float scale = (direction > 0) ? (focusX > focusY ? focusX
                                : focusY) : (focusX < focusY ? focusX : focusY);

                        // Distance from the viewport's left and bottom edges to the focus point;
                        // point2.y is flipped because the viewport's y runs up from the bottom.
                        dx = (point2.x - targetX);
                        dy = (viewHeight - point2.y - targetY);

                        // The size factor is 1 + scale. start holds the signed change of the
                        // finger span, so growing gives a factor above 1 and shrinking one below
                        // 1: focusX 0.25 and focusY 0.2 give 1.25, and -0.25 and -0.2 give 0.75.
                        float ratio = 1 + scale;
                        //接口放大倍数限制为4000，超出时停止放大
                        targetX = point2.x - (int) ((dx) * ratio);
                        // Scaling about the focus keeps the content under point2 in place. With a
                        // 1000x500 view, viewport (0, 0, 1000, 500), point2 (500, 250) and ratio
                        // 1.25, dx 500 and dy 250 give targetX 500 - 625 = -125 and targetY 250 -
                        // 312 = -62, and the size becomes 1250x625.
                        targetY = viewHeight - point2.y - (int) ((dy) * ratio);

                        targetWidth = (int) (targetWidth * ratio);
                        targetHeight = (int) (targetHeight * ratio);

                        // A result narrower than or as wide as the view, or shorter than it, snaps
                        // back to the full view; shrinking 1250x625 by 0.75 gives width 937, which
                        // resets to (0, 0, 1000, 500).
                        if (targetWidth <= viewWidth || targetHeight < viewHeight) {
                            targetX = 0;
                            targetY = 0;
                            targetWidth = viewWidth;
                            targetHeight = viewHeight;
                        } else if (targetWidth > 4000 || targetHeight > 4000) {
                            // Past 4000 on either side, the longer side of the stored viewport is
                            // set to 4000 and the other keeps its aspect: from 3600x1800 the ratio
                            // becomes 4000 / 3600 and the height 2000.
                            int width = channel.getLastPortWidth();
                            int height = channel.getLastPortHeight();
                            if (width > height) {
                                ratio = (4000 / (float) width);
                                targetHeight = (int) (height * ratio);
                                targetWidth = 4000;
                            } else {
                                ratio = (4000 / (float) height);
                                targetWidth = (int) (width * ratio);
                                targetHeight = 4000;
                            }
                            // Offsets are recomputed with the capped ratio, still from the dx and
                            // dy measured before scaling.
                            targetX = point2.x - (int) ((dx) * ratio);
                            targetY = viewHeight - point2.y - (int) ((dy) * ratio);
                        }
                    } else {
                        needRedraw = false;
                    }
                    break;
                default:
                    needRedraw = false;
                    break;
            }

            Log.i("手勢縮放视频","needRedraw:"+needRedraw);

            if (needRedraw) {
                //处理边界溢出
                if (targetX + targetWidth < viewWidth) {
                    // If the right edge falls short of the view it is aligned with the view's
                    // right side, otherwise a left offset above 0 becomes 0. With width 1250 and
                    // targetX -300 the right edge is at 950, so targetX becomes -250.
                    targetX = viewWidth - targetWidth;
                } else if (targetX > 0) {
                    targetX = 0;
                }

                // The same rule on the vertical axis, using the bottom offset and the height.
                if (targetY + targetHeight < viewHeight) {
                    targetY = viewHeight - targetHeight;
                } else if (targetY > 0) {
                    targetY = 0;
                }

                // Stored before the call so the next gesture starts from this viewport.
                channel.setLastPortLeft(targetX);
                channel.setLastPortBottom(targetY);
                channel.setLastPortWidth(targetWidth);
                channel.setLastPortHeight(targetHeight);
                /**************设置本地播放视频放大展示的区域范围*****************/

                FunctionUtil.setViewPort(indexOfChannel, targetX,
                        targetY, targetWidth, targetHeight);
            }
        }
    });
    /**
     * Days marked in the calendar dialog; replaced as a whole by setSelectedDates and passed to
     * each new dialog.
     */
    private HashSet<CalendarDay> dates = new HashSet<>();
    /**
     * Holds only the zoom viewport for this view; changeOrientation zeroes its width.
     */
    private Channel channel = new Channel();
    public View anchorView;
    /**
     * Speed index reused by resume and changeOrientation when playback continues; starts at 1 and
     * is updated by setCurrentSpeed.
     */
    private int currentSpeedIndex = 1;
    /**
     * Starts at 0, which matches no state constant, so noAction lets actions through before the
     * first state change.
     */
    public int currentState = 0;
    private RelativeLayout capture_layout_and_share;


    /**
     * Every constructor inflates the layout and binds the controls, so the view works whether
     * built in code or from XML.
     */
    public JVOctLinePlayer(Context context) {
        super(context);
        initView(context);
    }

    public JVOctLinePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JVOctLinePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view and binds the controls, with this class as click listener for the
     * buttons; both large play buttons and the share area start hidden.
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.jv_oct_line_player, this);
        layout_bottom_actions_portrait = (LinearLayout) rootView.findViewById(R.id.layout_bottom_actions_portrait);
        layout_bottom_actions_portrait_overlay = (LinearLayout) rootView.findViewById(R.id.layout_bottom_actions_portrait_overlay);
        /**************横屏***********************/
        layout_bottom_actions_land = (LinearLayout) rootView.findViewById(R.id.layout_bottom_actions_land);
        layout_right_actions_land = (LinearLayout) rootView.findViewById(R.id.layout_right_actions_land);
        iv_to_land = (ImageView) rootView.findViewById(R.id.iv_to_land);
        iv_to_land.setOnClickListener(this);
        iv_back_to_portrait = (ImageView) rootView.findViewById(R.id.iv_back_to_portrait);
        iv_back_to_portrait.setOnClickListener(this);
        layout_bottom_actions_land_overlay = (LinearLayout) findViewById(R.id.layout_bottom_actions_land_overlay);

        /****************初始化通用的View*****************/
        initSurfaceView();
        // initScaleView has to run before the date label is set, because it computes currentDate
        // from today.
        initScaleView();

        tv_choose_date = (TextView) findViewById(R.id.tv_choose_date);
        tv_choose_date.setText(currentDate);
        tv_choose_date.setOnClickListener(this);
        iv_previous_month = (ImageView) findViewById(R.id.iv_previous_month);
        iv_next_month = (ImageView) findViewById(R.id.iv_next_month);
        iv_next_month.setOnClickListener(this);
        iv_previous_month.setOnClickListener(this);
        /**************竖屏***********************/
        loading_gifview = (GifView) findViewById(R.id.loading_gifview);
        linkstate = (TextView) findViewById(R.id.linkstate);
        iv_btn_play = (ImageView) findViewById(R.id.iv_btn_play);
        tv_land_device_name = (TextView) findViewById(R.id.tv_land_device_name);
        iv_portrait_voice = (ImageView) findViewById(R.id.iv_portrait_voice);
        iv_portrait_voice.setOnClickListener(this);
        iv_portrait_voice.setImageResource(R.drawable.selector_multi_portrait_audio_off);

        iv_portrait_capture = (ImageView) findViewById(R.id.iv_portrait_capture);
        iv_portrait_capture.setOnClickListener(this);

        capture_layout_and_share = (RelativeLayout) findViewById(R.id.capture_layout_and_share);
        capture_layout_and_share.setVisibility(View.GONE);
        shareCaptureImg = (ImageView) findViewById(R.id.share_capture_img);
        shareImg = (ImageView) findViewById(R.id.share_img);
        shareCaptureTV = (TextView) findViewById(R.id.share_capture_textview);
        recording_layout = (LinearLayout) findViewById(R.id.recording_layout);

        iv_portrait_video = (ImageView) findViewById(R.id.iv_portrait_video);
        iv_portrait_video.setOnClickListener(this);
        layout_speed = (FrameLayout) findViewById(R.id.layout_speed);
        layout_speed.setOnClickListener(this);
        tv_play_speed = (TextView) findViewById(R.id.tv_play_speed);
        iv_play_or_pause = (ImageView) findViewById(R.id.iv_play_or_pause);
        iv_play_or_pause.setOnClickListener(this);
        iv_play_or_pause_land = (ImageView) findViewById(R.id.iv_play_or_pause_land);
        iv_play_or_pause_land.setOnClickListener(this);
        /*******************横屏********************/
        iv_land_voice = (ImageView) findViewById(R.id.iv_land_voice);
        iv_land_voice.setOnClickListener(this);
        iv_land_voice.setImageResource(R.drawable.selector_playback_land_audio_off);
        iv_land_capture = (ImageView) findViewById(R.id.iv_land_capture);
        iv_land_capture.setOnClickListener(this);

        iv_land_video = (ImageView) findViewById(R.id.iv_land_video);
        iv_land_video.setOnClickListener(this);
        layout_speed_land = (FrameLayout) findViewById(R.id.layout_speed_land);
        layout_speed_land.setOnClickListener(this);
        tv_speed_land = (TextView) findViewById(R.id.tv_speed_land);
        tv_change_to_picture_mode = (TextView) findViewById(R.id.tv_change_to_picture_mode);
        tv_change_to_picture_mode.setOnClickListener(this);
        iv_btn_play.setOnClickListener(this);
        iv_btn_play_land = (ImageView) findViewById(R.id.iv_btn_play_land);
        iv_btn_play_land.setOnClickListener(this);
        iv_btn_play.setVisibility(View.GONE);
        iv_btn_play_land.setVisibility(View.GONE);


        // The landscape time label is looked up last; the timeline listeners set in initScaleView
        // write to it, so they rely on initView having finished.
        tvNumber_land = (TextView) findViewById(R.id.tvNumber_land);
        tv_speed_alert = (TextView) findViewById(R.id.tv_speed_alert);

    }

    public LinearLayout getRecordingLayout() {
        return recording_layout;
    }

    /**
     * Sets the date fields to today and wires both timelines. Either timeline updates both time
     * labels as it moves, so the label is right whichever orientation is showing.
     */
    private void initScaleView() {
        //获取当前时间 设置当前的日期
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentDate = String.format("%04d-%02d-%02d", currentYear, currentMonth, currentDay);

        scaleView = (NewScaleView) findViewById(R.id.scaleview);
        scaleview_land = (NewScaleView) findViewById(R.id.scaleview_land);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        scaleView.setOnTimeChangedListener(new NewScaleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                currentScaleViewProgress = NewScaleView.formatTimeHHmmss(time);
                tvNumber.setText(NewScaleView.formatTimeHHmmss(time));
                tvNumber_land.setText(NewScaleView.formatTimeHHmmss(time));
            }

            @Override
            public void seekTo(int time) {
                MyLog.e(TAG, "当前的屏幕方向：" + currentOrientation);
                // A seek starts only from the timeline that matches the current orientation; the
                // landscape listener keeps the mirror rule.
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
                    seekToTime(currentDate + " " + NewScaleView.formatTimeHHmmss(time));
            }
        });
        scaleview_land.setOnTimeChangedListener(new NewScaleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                currentScaleViewProgress = NewScaleView.formatTimeHHmmss(time);
                tvNumber.setText(NewScaleView.formatTimeHHmmss(time));
                tvNumber_land.setText(NewScaleView.formatTimeHHmmss(time));
            }

            @Override
            public void seekTo(int time) {
                MyLog.i(TAG, "当前的屏幕方向：" + currentOrientation);
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
                    seekToTime(currentDate + " " + NewScaleView.formatTimeHHmmss(time));
            }
        });
    }

    public NewScaleView getScaleView() {
        return scaleView;
    }

    public NewScaleView getLandScaleView() {
        return scaleview_land;
    }

    public TextView getTvNumber() {
        return tvNumber;
    }

    /**
     * Binds the surface and the placeholder behind it; both react to taps the same way, and
     * touches on the surface also go to the gesture dispatcher.
     */
    private void initSurfaceView() {
        surfaceView_placeHolder = rootView.findViewById(R.id.surfaceView_placeHolder);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // A newly created surface is handed to the player and remote playback is
                // re-enabled; a failure only shows a toast, which needs currentActivity.
                FunctionUtil.resumeSurface(indexOfChannel, surfaceHolder.getSurface());
                boolean isRemoteOk = PlayBackUtil.enableRemotePlay(indexOfChannel, true);
                if (!isRemoteOk) {
                    Log.i("YBLLLDATA", "   remote   failed  222  ");
                    ToastUtil.show(currentActivity, R.string.remote_failed);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The player is detached from the surface while it is gone.
                FunctionUtil.pauseSurface(indexOfChannel);
            }
        });
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape the pending auto-hide message is cancelled and not re-posted, so
                // the toolbars stay until the next tap; in portrait the 5000 ms timer restarts on
                // every tap.
                showOrHideToolsView();
                //隐藏左右工具栏
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //取消五秒钟后隐藏View
                    if (handler != null) {
                        handler.removeMessages(FIVE_SECONDS_CANCEL_ACTIONS_VIEW);
                    }
                } else {
                    if (handler != null) {
                        handler.removeMessages(FIVE_SECONDS_CANCEL_ACTIONS_VIEW);
                        handler.sendEmptyMessageDelayed(FIVE_SECONDS_CANCEL_ACTIONS_VIEW, 5000);
                    }
                }
            }
        });
        surfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The dispatcher's return value decides whether the touch is consumed.
                return dispatcher.motion(event);
            }
        });
        surfaceView_placeHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as a surface tap, for taps on the placeholder.
                showOrHideToolsView();
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //取消五秒钟后隐藏View
                    if (handler != null) {
                        handler.removeMessages(FIVE_SECONDS_CANCEL_ACTIONS_VIEW);
                    }
                } else {
                    if (handler != null) {
                        handler.removeMessages(FIVE_SECONDS_CANCEL_ACTIONS_VIEW);
                        handler.sendEmptyMessageDelayed(FIVE_SECONDS_CANCEL_ACTIONS_VIEW, 5000);
                    }
                }
            }
        });
    }

    public CalendarDialog getCalendarDialog() {
        return calendarDialog;
    }

    /**
     * An open, resumed dialog is updated in place; otherwise the set is only stored and reaches
     * the next dialog through its arguments.
     */
    public void setSelectedDates(HashSet<CalendarDay> datas) {
        dates = datas;
        if (calendarDialog != null && calendarDialog.isResumed()) {
            calendarDialog.onSelectedDatesChanged(datas);
        }
    }

    @Override
    public void onClick(View v) {
        // Date and orientation controls act locally; the media buttons check currentState first
        // and then defer to the listener.
        int id = v.getId();
        if (id == R.id.iv_to_land) {
            // Each orientation button only requests a change when the view is not already in its
            // target orientation.
            if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                changeOrientation();
            }
        } else if (id == R.id.iv_back_to_portrait) {
            if (currentOrientation != Configuration.ORIENTATION_PORTRAIT)
                changeOrientation();
        } else if (id == R.id.tv_choose_date) {
            // A new dialog is built on each tap with the current day as strings and the marked
            // days; the host activity must be a JVOctRemoteLineActivity to supply the fragment
            // manager.
            calendarDialog = new CalendarDialog();
            calendarDialog.setOnDialogDismiss(JVOctLinePlayer.this);
            Bundle bundle = new Bundle();
            bundle.putString("year", String.valueOf(currentYear));
            bundle.putString("month", String.valueOf(currentMonth));
            bundle.putString("day", String.valueOf(currentDay));
            bundle.putSerializable("selectedDates", dates);
            calendarDialog.setActionListener(actionsListener);
            calendarDialog.setArguments(bundle);
            calendarDialog.show(((JVOctRemoteLineActivity) currentActivity).getSupportFragmentManager(), "calendar_dialog");
        } else if (id == R.id.iv_next_month) {
            //与当前最大的日期去对比，比当前日期大就无效
            if (TextUtils.equals(DateUtils.getCurrentDate("yyyy-MM-dd"), currentDate)) {
                // Already on today: only the disabled icon is shown and the date stays.
                iv_next_month.setImageResource(R.drawable.btn_after_day_empty);
            } else {
                iv_next_month.setImageResource(R.drawable.btn_after_day);
                // Advances one day with rollover: on the month's last day, day becomes 1 and the
                // month moves on, and after month 12 the year increments and the month becomes 1.
                if (currentDay == DateUtils.getMaxDayByYearAndMonth(currentYear, currentMonth)) {
                    currentDay = 1;
                    if (currentMonth == 12) {
                        currentYear++;
                        currentMonth = 1;
                    } else {
                        currentMonth++;
                    }

                } else {
                    currentDay++;
                }
                currentDate = String.format("%04d-%02d-%02d", currentYear, currentMonth, currentDay);
                tv_choose_date.setText(currentDate);
                if (actionsListener != null) {
                    Log.i("deli001","id == R.id.iv_next_month");
                    actionsListener.onDateChange(currentYear, currentMonth, currentDay);
                }
                // Reaching today disables the arrow again.
                if (TextUtils.equals(DateUtils.getCurrentDate("yyyy-MM-dd"), currentDate)) {
                    iv_next_month.setImageResource(R.drawable.btn_after_day_empty);
                }
            }
        } else if (id == R.id.iv_previous_month) {
            //如果天数为1号，就要去变换月份
            if (currentDay == 1) {
                // From day 1 the date moves to the last day of the previous month, into December
                // of the previous year when leaving January; there is no lower limit.
                if (currentMonth == 1) {
                    currentYear--;
                    currentMonth = 12;
                } else {
                    currentMonth--;
                }
                currentDay = DateUtils.getMaxDayByYearAndMonth(currentYear, currentMonth);
            } else {
                currentDay--;
            }
            currentDate = String.format("%04d-%02d-%02d", currentYear, currentMonth, currentDay);
            tv_choose_date.setText(currentDate);
            if (actionsListener != null) {
                Log.i("deli001","id == R.id.iv_previous_month");
                actionsListener.onDateChange(currentYear, currentMonth, currentDay);
            }
            // Stepping back always leaves a later day, so the next arrow is re-enabled.
            iv_next_month.setImageResource(R.drawable.btn_after_day);
        } else if (id == R.id.iv_portrait_voice || id == R.id.iv_land_voice) {
            // noAction blocks voice, capture, record and speed while connecting or paused.
            if (noAction()) return;
            // Both voice icons switch together so portrait and landscape show the same state.
            if (isVoiceOn) {
                isVoiceOn = false;
                iv_portrait_voice.setImageResource(R.drawable.selector_multi_portrait_audio_off);
                iv_land_voice.setImageResource(R.drawable.selector_playback_land_audio_off);
                setVoice(false);
            } else {
                isVoiceOn = true;
                iv_land_voice.setImageResource(R.drawable.selector_playback_land_audio_on);
                iv_portrait_voice.setImageResource(R.drawable.selector_multi_portrait_audio_on);
                setVoice(true);
            }
        } else if (id == R.id.iv_portrait_capture || id == R.id.iv_land_capture) {
            if (noAction()) return;
            if (actionsListener != null)
                actionsListener.onCapture();
        } else if (id == R.id.iv_portrait_video || id == R.id.iv_land_video) {
            if (noAction()) return;
            if (actionsListener != null)
                actionsListener.onVideo();
        } else if (id == R.id.layout_speed || id == R.id.layout_speed_land) {
            if (noAction()) return;
            if (actionsListener != null)
                actionsListener.onSpeed();
        } else if (id == R.id.iv_play_or_pause ||
                id == R.id.iv_play_or_pause_land ||
                id == R.id.iv_btn_play ||
                id == R.id.iv_btn_play_land) {
            // PAUSE is not blocked here, so these buttons still reach the listener while paused.
            if (currentState == JVOctLinePlayer.CONNECTING) {
                ToastUtil.show(currentActivity, com.draneto.CloudSee.play.R.string.wait_connect);
                return;
            }
            if (actionsListener != null) {

                actionsListener.onPlayOrPaused();
            }
        } else if (id == R.id.tv_change_to_picture_mode) {
            // Opens the image list for the selected day, passing the credentials and channel
            // numbers from setMediaData.
            Intent intent = new Intent();
            intent.setClass(currentActivity, JVImageListActivity.class);
            intent.putExtra("devNum", devNum);
            intent.putExtra("currentDate", currentDate);
            intent.putExtra("indexOfChannel", indexOfChannel);
            intent.putExtra("channelOfChannel", channelOfChannel);
            intent.putExtra("devUser", devUser);
            intent.putExtra("devPwd", devPwd);
            intent.putExtra("isApMode", isApMode);

            currentActivity.startActivity(intent);
        }
    }

    /**
     * Returns true, after a toast, for CONNECTING or PAUSE; any other state, including the initial
     * 0, allows the action.
     */
    private boolean noAction() {
        if (currentState == JVOctLinePlayer.CONNECTING) {
            ToastUtil.show(currentActivity, com.draneto.CloudSee.play.R.string.wait_connect);
            return true;
        } else if (currentState == JVOctLinePlayer.PAUSE) {
            ToastUtil.show(currentActivity, com.draneto.CloudSee.play.R.string.wait_restart);
            return true;
        }
        return false;
    }

    public void attachToActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Only switches the player's sound; icons and isVoiceOn are kept by the callers.
     */
    public void setVoice(boolean isVoiceOn) {
        if (isVoiceOn) FunctionUtil.openSound(indexOfChannel);
        else FunctionUtil.closeSound(indexOfChannel);
    }

    /**
     * Requests the opposite of the orientation recorded in currentOrientation and sets the system
     * bars and fullscreen flag for it. It neither swaps the toolbars nor updates
     * currentOrientation; setLandscape and setPortrait do that.
     */
    public void changeOrientation() {
        // Width 0 makes the next gesture treat the picture as unzoomed after the view size
        // changes.
        channel.setLastPortWidth(0);
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ImmersionBar mImmersionBar = ImmersionBar.with(currentActivity).
                    statusBarDarkFont(true, 1f).
                    fullScreen(true).
                    statusBarColor(R.color.black).
                    navigationBarColor(R.color.black).
                    fitsSystemWindows(false, R.color.black).navigationBarDarkIcon(false, 1f);
            mImmersionBar.init();
            mImmersionBar.onNavigationBarChange(true);
            currentActivity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);


            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // A paused stream is resumed at the current speed without changing currentState, so it
            // stays PAUSE and setLandscape or setPortrait later post a pause 5000 ms out.
            if (currentState == JVOctLinePlayer.PAUSE) {
                FunctionUtil.resumeSurface(indexOfChannel, surfaceHolder.getSurface());
                PlayBackUtil.goonRemotePlay(indexOfChannel, currentSpeedIndex, 3);
            }
        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar mImmersionBar = ImmersionBar.with(currentActivity).
                    statusBarDarkFont(true, 1f).
                    fullScreen(false).
                    statusBarColor(R.color.transparent).
                    navigationBarColor(R.color.white).
                    fitsSystemWindows(false, R.color.white).navigationBarDarkIcon(true, 1f);
            mImmersionBar.init();
            mImmersionBar.onNavigationBarChange(true);
            currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (currentState == JVOctLinePlayer.PAUSE) {
                FunctionUtil.resumeSurface(indexOfChannel, surfaceHolder.getSurface());
                PlayBackUtil.goonRemotePlay(indexOfChannel, currentSpeedIndex, 3);
            }
        }
    }

    /**
     * Resizes surface, placeholder and player viewport to the given screen size, shows the
     * landscape toolbars and records landscape as current. The handler is used without a null
     * check, so setHandler must come first.
     */
    public void setLandscape(int screenWidth, int screenHeight) {
        FunctionUtil.setViewPort(indexOfChannel, 0, 0,
                screenWidth, screenHeight);
        layout_bottom_actions_portrait.setVisibility(GONE);
        layout_bottom_actions_portrait_overlay.setVisibility(GONE);

        iv_btn_play.setVisibility(GONE);

        layout_bottom_actions_land.setVisibility(VISIBLE);
        layout_bottom_actions_land_overlay.setVisibility(VISIBLE);
        layout_right_actions_land.setVisibility(VISIBLE);
        tvNumber_land.setVisibility(VISIBLE);
        // The large play button shows only when paused.
        if (currentState == JVOctLinePlayer.PAUSE) {
            iv_btn_play_land.setVisibility(VISIBLE);
        } else {
            iv_btn_play_land.setVisibility(GONE);
        }
        LayoutParams params = new LayoutParams(screenWidth, screenHeight);

        params.height = screenHeight;
        params.width = screenWidth;
        surfaceView.setLayoutParams(params);
        surfaceView_placeHolder.setLayoutParams(params);
        currentOrientation = Configuration.ORIENTATION_LANDSCAPE;

        //取消五秒钟后隐藏View
        handler.removeMessages(FIVE_SECONDS_CANCEL_ACTIONS_VIEW);
        // The delayed pause is posted only if the state is PAUSE now; the runnable does not check
        // the state again when it runs.
        if (currentState == JVOctLinePlayer.PAUSE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FunctionUtil.pauseSurface(indexOfChannel);
                    PlayBackUtil.pauseRemotePlay(indexOfChannel, 3);
                }
            }, 5000);
        }
    }

    /**
     * Fixes the surface at 240 dp high with the given width and matches the viewport to it, shows
     * the portrait toolbars and records portrait as current.
     */
    public void setPortrait(int screenWidth, int screenHeight) {
        LayoutParams params = new LayoutParams(screenWidth, ScreenUtil.dp2px(240));
        FunctionUtil.setViewPort(indexOfChannel, 0, 0,
                screenWidth, ScreenUtil.dp2px(240));

        surfaceView.setLayoutParams(params);
        surfaceView_placeHolder.setLayoutParams(params);
        layout_bottom_actions_portrait.setVisibility(VISIBLE);
        layout_bottom_actions_portrait_overlay.setVisibility(VISIBLE);

        layout_bottom_actions_land.setVisibility(GONE);
        layout_bottom_actions_land_overlay.setVisibility(GONE);
        layout_right_actions_land.setVisibility(GONE);
        tvNumber_land.setVisibility(GONE);
        if (currentState == JVOctLinePlayer.PAUSE
                ) {
            iv_btn_play.setVisibility(VISIBLE);
        } else {
            iv_btn_play.setVisibility(GONE);
        }
        iv_btn_play_land.setVisibility(GONE);
        currentOrientation = Configuration.ORIENTATION_PORTRAIT;

        // Unlike landscape, portrait restarts the 5000 ms auto-hide message.
        if (handler != null) {
            //隐藏左右工具栏
            handler.removeMessages(FIVE_SECONDS_CANCEL_ACTIONS_VIEW);
            handler.sendEmptyMessageDelayed(FIVE_SECONDS_CANCEL_ACTIONS_VIEW, 5000);
        }

        // Same delayed re-pause as setLandscape; this handler call has no null check.
        if (currentState == JVOctLinePlayer.PAUSE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FunctionUtil.pauseSurface(indexOfChannel);
                    PlayBackUtil.pauseRemotePlay(indexOfChannel, 3);
                }
            }, 5000);
        }
    }

    public void onActivityBackPressed() {
        // Back flips the orientation in either direction, portrait to landscape as well as the
        // reverse.
        changeOrientation();
    }

    /**
     * Copies device, credential and channel values from the launch intent. With a null intent the
     * previous values stay, but the picture-mode button visibility is still applied. Missing
     * booleans default to false except hasTimeStamp, which defaults to true, and missing ints
     * become 0.
     */
    public void setMediaData(Intent intent) {
        if (intent != null) {
            isApMode = intent.getBooleanExtra("isApMode", false);
            devNum = intent.getStringExtra("devNum");
            devUser = intent.getStringExtra("devUser");
            devPwd = intent.getStringExtra("devPwd");


            bSnapTimingSupport = intent.getBooleanExtra("bSnapTimingSupport", false);
            hasTimeStamp = intent.getBooleanExtra("hasTimeStamp", true);
            deviceType = intent.getIntExtra("DeviceType", 0);
            indexOfChannel = intent.getIntExtra("indexOfChannel", 0);
            channelOfChannel = intent.getIntExtra("channelOfChannel", 0);
            deviceName = intent.getStringExtra("deviceName");
            deviceId = intent.getStringExtra("deviceId");
            // A missing name or id appears as the text null in this label.
            tv_land_device_name.setText(deviceName + "(" + deviceId + ")");

        }
        if (bSnapTimingSupport) {
            tv_change_to_picture_mode.setVisibility(VISIBLE);
        } else {
            tv_change_to_picture_mode.setVisibility(GONE);
        }
    }

    /**
     * Reconnects the given window: marks CONNECTING, attaches the current surface and continues at
     * currentSpeedIndex.
     */
    public void resume(int index) {
        MyLog.e(TAG, "重连");
        setCurrentState(JVOctLinePlayer.CONNECTING);
        FunctionUtil.resumeSurface(index, surfaceHolder.getSurface());
        PlayBackUtil.goonRemotePlay(index, currentSpeedIndex, 3);
    }

    /**
     * time must be a date and a time separated by a space; the two parts go to the precise play
     * call together with channelOfChannel.
     */
    public void playAtTime(String time) {
        String[] split = time.split(" ");
        PlayBackPreciseUtil.precisePlayAtTime(indexOfChannel, channelOfChannel, split[0], split[1], 3);
    }

    /**
     * Expects the date-space-time form built by the timeline listeners. A paused player is resumed
     * first: the state is set to CONNECTED, then resume sets CONNECTING, which is what remains.
     * After seeking, both timelines stop auto-scrolling and PLAYBACK_SEEKTO_TIME is posted 4000 ms
     * later.
     */
    public synchronized void seekToTime(String time) {

        MyLog.e(TAG, "手动拖动的日期和时间：" + time + "当前播放器的状态：" + currentState);
        if (currentState == PAUSE) {
            setCurrentState(JVOctLinePlayer.CONNECTED);
            resume(indexOfChannel);
        }
        String[] split = time.split(" ");
        PlayBackPreciseUtil.preciseSeekToTime(indexOfChannel, split[0], split[1], 3);
        getLandScaleView().setAutoScrolling(false);
        getScaleView().setAutoScrolling(false);
        handler.sendEmptyMessageDelayed(SelfConsts.PLAYBACK_SEEKTO_TIME, 4000);
    }


    public void updateScaleViewProgress(String currentTime) {
        LogUtils.pringLog("当前的时间戳：" + currentTime);
        // The time string is converted to the timeline's integer time and both timelines scroll to
        // it, whichever is visible.
        int progress = NewScaleView.formatTimeInt(currentTime);
        scaleview_land.scrollToTime(progress);
        scaleView.scrollToTime(progress);
    }

    @Override
    public void onDialogDismiss(Object result) {
        if (result != null) {
            CalendarDay calendarDay = (CalendarDay) result;
            int year = calendarDay.getYear();
            int month = calendarDay.getMonth();
            int day = calendarDay.getDay();
            if (!(year == currentYear && currentMonth == month && day == currentDay)) {//跟之前的日期不一样
                //重新查询平台端的录像片段
                if (actionsListener != null) {

                    actionsListener.onDateChange(year, month, day);
                }
            }
            currentYear = year;
            currentMonth = month;
            currentDay = day;
            currentDate = String.format("%04d-%02d-%02d", currentYear, currentMonth, currentDay);
            tv_choose_date.setText(currentDate);
        }
    }

    /**
     * Enables remote play, shows the connecting state, then starts precise playback at the given
     * date-space-time string.
     */
    public void startPlaytime(String playingDateTime) {
        enablePlayBack(true);
        Log.i("deli001","当前的日期:播放时间："+playingDateTime);
        //点击播放某个时间
        setCurrentState(JVOctLinePlayer.CONNECTING);
        playAtTime(playingDateTime);
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Stores the state and updates status text, loading animation, surface visibility and play
     * icons. NO_VIDEO_FILE hides the surface and rewinds both timelines to 0, and only CONNECTED
     * shows the surface again; a value matching no constant is stored with no display change.
     */
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
        if (currentState == NO_VIDEO_FILE) {
            linkstate.setText(getResources().getString(R.string.video_nodata_failed));
            loading_gifview.setVisibility(GONE);
            linkstate.setVisibility(VISIBLE);
            surfaceView.setVisibility(GONE);
            scaleView.scrollToTime(0);
            scaleview_land.scrollToTime(0);
            iv_play_or_pause.setImageResource(R.drawable.selector_playback_bottom_play);
            iv_play_or_pause_land.setImageResource(R.drawable.selector_playback_bottom_play);
        } else if (currentState == LOADING) {
            linkstate.setText(getResources().getString(R.string.video_searching));
            loading_gifview.setVisibility(VISIBLE);
            linkstate.setVisibility(VISIBLE);
        } else if (currentState == CONNECTING) {
            linkstate.setText(getResources().getString(R.string.connecting1));
            linkstate.setVisibility(VISIBLE);
            loading_gifview.setVisibility(VISIBLE);
            iv_btn_play.setVisibility(GONE);
            iv_btn_play_land.setVisibility(GONE);
        } else if (currentState == CONNECTED) {
            surfaceView.setVisibility(VISIBLE);
            linkstate.setVisibility(GONE);
            loading_gifview.setVisibility(GONE);
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                iv_btn_play.setVisibility(GONE);
                iv_btn_play_land.setVisibility(GONE);
            } else {
                iv_btn_play.setVisibility(GONE);
                iv_btn_play_land.setVisibility(GONE);
            }
            iv_play_or_pause.setImageResource(R.drawable.selector_playback_bottom_pause);
            iv_play_or_pause_land.setImageResource(R.drawable.selector_playback_land_pause);
        } else if (currentState == PAUSE) {
            // The large play button follows the orientation, so only the layout in use shows it.
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                iv_btn_play.setVisibility(VISIBLE);
                iv_btn_play_land.setVisibility(GONE);
            } else {
                iv_btn_play.setVisibility(GONE);
                iv_btn_play_land.setVisibility(VISIBLE);
            }
            iv_play_or_pause.setImageResource(R.drawable.selector_playback_bottom_play);
            iv_play_or_pause_land.setImageResource(R.drawable.selector_playback_land_play);
        } else if (currentState == ABNORMAL_CONNECT) {
            linkstate.setText(getResources().getString(R.string.abnormal_closed));
            loading_gifview.setVisibility(GONE);
            linkstate.setVisibility(VISIBLE);
        }
    }

    public void enablePlayBack(boolean enable) {
        PlayBackUtil.enableRemotePlay(indexOfChannel, enable);
    }

    public ImageView getIvPortraitVideo() {
        return iv_portrait_video;
    }

    /**
     * Marks PAUSE before detaching the surface and pausing remote play, so noAction blocks the
     * media buttons from then on.
     */
    public void pause() {
        setCurrentState(PAUSE);
        FunctionUtil.pauseSurface(indexOfChannel);
        PlayBackUtil.pauseRemotePlay(indexOfChannel, 3);
    }

    public ImageView getIvLandVideo() {
        return iv_land_video;
    }

    public ImageView getIvLandCapture() {
        return iv_land_capture;
    }


    //显示或隐藏工具栏
    public void showOrHideToolsView() {
        // In landscape the bottom bar's visibility is the toggle: hiding removes the bars, time
        // label and play button together, and showing restores them with the play button only when
        // paused. Portrait toggles just the overlay and leaves the portrait bar in place.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (layout_bottom_actions_land.getVisibility() == VISIBLE) {
                iv_btn_play_land.setVisibility(GONE);
                layout_bottom_actions_land.setVisibility(GONE);
                layout_bottom_actions_land_overlay.setVisibility(GONE);
                layout_right_actions_land.setVisibility(GONE);
                tvNumber_land.setVisibility(GONE);
            } else {
                if (currentState == PAUSE) {
                    iv_btn_play_land.setVisibility(VISIBLE);
                } else {
                    iv_btn_play_land.setVisibility(GONE);
                }

                layout_bottom_actions_land.setVisibility(VISIBLE);
                layout_bottom_actions_land_overlay.setVisibility(VISIBLE);
                layout_right_actions_land.setVisibility(VISIBLE);
                tvNumber_land.setVisibility(VISIBLE);
            }
        } else {
            if (layout_bottom_actions_portrait_overlay.getVisibility() == VISIBLE) {
                iv_btn_play.setVisibility(GONE);
                layout_bottom_actions_portrait_overlay.setVisibility(GONE);
            } else {
                if (currentState == PAUSE) {
                    iv_btn_play.setVisibility(VISIBLE);
                } else {
                    iv_btn_play.setVisibility(GONE);
                }
                layout_bottom_actions_portrait_overlay.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Must be called before setLandscape, seekToTime or setCurrentSpeed, which use the handler
     * unchecked.
     */
    public void setHandler(BaseActivity.MyHandler handler) {
        this.handler = handler;
    }

    public ImageView getIvNextMonth() {
        return iv_next_month;
    }

    public void hideSpeedAlert() {
        tv_speed_alert.setVisibility(GONE);
    }

    /**
     * Turns sound off first if it was on, then stops precise playback; currentState is left as it
     * is.
     */
    public void stop() {
        if (isVoiceOn) {
            isVoiceOn = false;
            iv_portrait_voice.setImageResource(R.drawable.icon_multi_portrait_audio_off_normal);
            iv_land_voice.setImageResource(R.drawable.btn_fullscreen_voice_empty);
            setVoice(false);
        }
        PlayBackPreciseUtil.preciseStopPlay(indexOfChannel, 3);
    }

    public void setActionsListener(ActionsListener listener) {
        actionsListener = listener;
    }

    public void setAnchorView(int viewType) {
        anchorView = surfaceView;
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * Shows the speed on both labels with a notice, posts FIVE_SECONDS_CANCEL_SPEED_ALERT 5000 ms
     * later and applies the speed. The text x1 selects the normal-speed message; any other text is
     * inserted into the speed message. The stored index is reused by resume and changeOrientation.
     */
    public void setCurrentSpeed(String currentSpeedTxt, int currentSpeedIndex) {

        tv_play_speed.setText(currentSpeedTxt);
        tv_speed_land.setText(currentSpeedTxt);
        tv_speed_alert.setVisibility(VISIBLE);
        if (TextUtils.equals(currentSpeedTxt, "x1")) {
            tv_speed_alert.setText(String.format(currentActivity.getResources().getString(R.string.normal_speed)));
        } else {
            tv_speed_alert.setText(String.format(currentActivity.getResources().getString(R.string.speed_alert), currentSpeedTxt));
        }
        handler.sendEmptyMessageDelayed(FIVE_SECONDS_CANCEL_SPEED_ALERT, 5 * 1000);
        this.currentSpeedIndex = currentSpeedIndex;
        PlayBackPreciseUtil.preciseChangeSpeed(indexOfChannel, currentSpeedIndex, 3);
    }

    /**
     * Implemented by the host; the view calls it from button taps, the date arrows and
     * onDialogDismiss, and also hands it to each calendar dialog.
     */
    public interface ActionsListener {
        void onVideo();

        void onCapture();

        void onSpeed();

        void onPlayOrPaused();

        /**
         * Called from the arrows with a 1-based month and from onDialogDismiss with the
         * CalendarDay's month.
         */
        void onDateChange(int year, int month, int day);

    }
}
