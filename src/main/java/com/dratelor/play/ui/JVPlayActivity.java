/*
 * Plays live video from one or more device channels in a swipeable pager of 1, 4, 9 or 16 windows,
 * and runs sound, capture, recording, stream switching, voice calls and pan-tilt control for the
 * selected window. initSettings builds the device list from the launch intent, setChannels
 * flattens it into channelList and registers each channel with the PlayWindowManager, and initUi
 * wires the views and calls changeWindow to build the pages. Native callbacks reach onNotify, are
 * reposted to the handler and land in onHandler, which updates each Channel's connected,
 * connecting, paused and frame flags and the per-window status overlays. lastClickIndex names the
 * selected channel for nearly every action, and the static CURRENT_SCREEN_COUNT sets how many
 * windows a page holds. Leaving runs stopAllFunc and then DisConnectAllThread, which disconnects,
 * waits for the flags to clear and finishes.
 */
package com.dratelor.play.ui;
import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.draneto.CloudSee.play.R;
import com.dratelor.ConnectUtil;
import com.dratelor.Jni;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.bean.Device;
import com.dratelor.play.devsettings.JVDevSettingsMainActivity;
import com.dratelor.play.modularization.AppBridgeUtil;
import com.dratelor.play.tools.PlayConsts;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.view.GridViewWithHeaderAndFooter;
import com.dratelor.play.view.PlayFuncAdapterCheckVideo;
import com.dratelor.utils.MyActivityManager;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;


public class JVPlayActivity extends PlayActivity implements PlayWindowManager.OnUiListener {

    /**
     * Static, so the value from the last launch stays visible until the next initSettings
     * overwrites it. Play flag 3 means a single device passed by address; it swaps the function
     * grid for the check-video panel (panel type 4), limits the check-video buttons to that mode
     * and makes leaving return result code 70.
     */
    public static int playFlag = -1;
    private static final int CONNECTION_MIN_PERIOD = 300;
    private static final int DISCONNECTION_MIN_PERIOD = 100;
    private static final int RESUME_VIDEO_MIN_PERIOD = 100;
    private static final int DELAY_DOUBLE_CHECKER = 300;
    private static final int DELAY_CHECK_SURFACE = 500;
    private static final int ptzProBarMax = 0xff;
    private static final int ipcDefaultSpeed = 0x78;
    /**
     * Static toggle behind the no-alert radio button of the default-password dialog; it is written
     * to preferences for the device only when that dialog's exit button is pressed.
     */
    private static boolean isNotTip = false;

    private static final int WHAT_CHECK_SURFACE = 32;
    private static final int WHAT_DUMMY = 1;
    private static final int RC_PERM = 1234;
    /**
     * Set back to true by ReConnectTask after each reconnect.
     */
    public static boolean isStandardStream = true;
    private final static String TAG = "JVPlayActivity";
    /**
     * Filled when the link-state label is tapped and printed in the debug statistics text built
     * for the stat-report message.
     */
    boolean helperEnabled = false;

    private LinearLayout streamChangeLL;
    private RelativeLayout overlapRL, fun_all_layout;
    private MyViewPager playViewPager;
    private MyPagerAdapter myPagerAdapter;
    private RelativeLayout playBackground;
    private RelativeLayout playHorRL, playVerRL;

    /**
     * Flattened channels of every played device. setChannels rewrites each Channel's index to its
     * position here, so the same number serves as window index, list position and the index passed
     * to FunctionUtil and ConnectUtil.
     */
    private ArrayList<Channel> channelList;

    private ArrayList<Device> deviceList;

    private PopupWindow streamPopupWindow;
    private GridView multiScreenGridView, playFuncGridView;

    private GridViewWithHeaderAndFooter playFuncGridViewCheckVideo;

    private View footerview;

    private Button callMoveBtn, singleCallBtn, doubleCallBtn, btn_next_for_checkview;

    private SeekBar ptzSeekBar;

    private LinearLayout ptzLL;

    private CustomDialog mAccountTipDialog, mDefaultPwdTipDialog;

    private ImageView leftImg, rightImg, upImg, downImg;

    private ImageView bjdImg, bbdImg, bjxImg, bbxImg;// 代表变倍，变焦的那四个图片，从左到右，正好与左上右下一致

    private PlayWindowManager manager;
    private ImageView autoImg;

    private String[] playFuncNameArray;

    private String[] playFuncNameArrayCheckVideo;

    private String[] multiScreenNameArray;
    private LinearLayout singCallLL, doubleCallLL, checkVideoLL; // 宣告单双向和查看画面的布局


    private TextView ptzSpeedStrTV, ptzSpeedTV, streamChangingTV, linkStateTV, shortLinkStateTV;
    private ImageView recordHImg, soundHImg, notFullScreenHImg, leftHImg,
            rightHImg, remotePlayHImg, captureHImg, callHImg, changeStreamHImg,
            ptzHImg, fullScreenIV, closeSingleCallImg, closeDoubleCallImg,
            leftSingleSoundTrack, rightSingleSoundTrack, leftDoubleSoundTrack, rightDoubleSoundTrack, closePtzImg, closeChangeStreamImg;
    /**
     * Seven frames per side. updateMicStatus picks frame (time mod 7) every 200 ms while a call
     * runs, and frame 0 is the idle picture restored when a call ends or a push-to-talk press is
     * released.
     */
    private int[] leftSoundTrackImgArray = {R.drawable.img_soundtrack_left_0, R.drawable.img_soundtrack_left_1,
            R.drawable.img_soundtrack_left_2, R.drawable.img_soundtrack_left_3,
            R.drawable.img_soundtrack_left_4, R.drawable.img_soundtrack_left_5,
            R.drawable.img_soundtrack_left_6};
    private int[] rightSoundTrackImgArray = {R.drawable.img_soundtrack_right_0, R.drawable.img_soundtrack_right_1,
            R.drawable.img_soundtrack_right_2, R.drawable.img_soundtrack_right_3,
            R.drawable.img_soundtrack_right_4, R.drawable.img_soundtrack_right_5,
            R.drawable.img_soundtrack_right_6};

    private int[] horSoundTrackImgArray = {R.drawable.img_soundtrack_hor_0, R.drawable.img_soundtrack_hor_1,
            R.drawable.img_soundtrack_hor_2, R.drawable.img_soundtrack_hor_3,
            R.drawable.img_soundtrack_hor_4, R.drawable.img_soundtrack_hor_5,
            R.drawable.img_soundtrack_hor_6};

    private TopBarLayout mTopBarView;

    private TextView titleH;

    private TextView doubleCallVerTV, singleCallVerTV;

    /**
     * Order must match play_function_array and the position switch in mOnItemClickListener: 0
     * sound, 1 capture, 2 record, 3 stream, 4 call, 5 pan-tilt, 6 remote playback, 7 device
     * settings.
     */
    private int[] playFuncImgIdArray = {R.drawable.ic_sound_close,
            R.drawable.ic_capture, R.drawable.ic_record, R.drawable.ic_stream,
            R.drawable.ic_call, R.drawable.ic_yt,
            R.drawable.ic_remote_play, R.drawable.ic_dev_set};
    private PlayFuncAdapterCheckVideo playFuncAdapterCheckVideo;

    /**
     * Menu position p selects (p+2)^2 windows, so 0 gives 4, 1 gives 9 and 2 gives 16;
     * realChangeWindow maps back with sqrt(count) − 2.
     */
    private int[] multiScreenImgIdArray = {R.drawable.selector_screen4,
            R.drawable.selector_screen9, R.drawable.selector_screen16};
    private MutiScreenAdapter mutiScreenAdapter;
    private PlayFuncAdapter playFuncAdapter;
    protected ListView streamLV;
    protected StreamAdapter streamAdapter;
    private ChangeStreamAdapter changeStreamAdapter;
    private GridView changeStreamGV;
    private TextView devNumTV;
    public static final int SCREEN_COUNT_1 = 1;
    public static final int SCREEN_COUNT_4 = 4;
    public static final int SCREEN_COUNT_9 = 9;
    public static final int SCREEN_COUNT_16 = 16;
    /**
     * Static window count, always 1, 4, 9 or 16 in the shown paths; several size calculations
     * divide by it or by its square root. initSettings resets it on every launch, either to 1 or
     * to the count the device's channels need.
     */
    private static int CURRENT_SCREEN_COUNT = SCREEN_COUNT_1;
    public static final int AP_MODE = 3;
    public static final int AP_PAGE = 4;

    /**
     * Refreshed from the manager whenever the page or the window count changes; onLifecycle and
     * message 32 read it to decide which windows belong to the page being shown and must be
     * started.
     */
    private ArrayList<Channel> currentPageChannelList;// 当前页通道显示集合

    /**
     * Both start at -1, and handler message 1 applies a fixed surface size only once both are
     * positive.
     */
    private static int WIDTH = -1;
    private static int HEIGHT = -1;
    /**
     * Frame colours used by changeBorder: black around the single window, blue around the selected
     * window in a grid, white for a window that lost the selection.
     */
    private static int COLOR_BLACK = 0xFF000000;
    private static int COLOR_SELECTED = 0xFF0000FF;
    private static int COLOR_DEFAULT = 0xFFFFFFFF;

    /**
     * Overlay text sizes: entry 0 for one window, entries 1 to 3 for 4, 9 and 16 windows, picked
     * with getIndexByScreen(count) + 1.
     */
    public int[] testSizeConnectingArray =  {14, 10, 8, 6};
    private int deviceIndex;
    Device connectDevice;
    /**
     * Returned as the AP_Back extra when play flag 3 ends; the check-video next button sets it to
     * false before leaving.
     */
    private boolean backFunc;
    /**
     * Channel that asked for the last call; the call callback (message 4081) acts only while this
     * is still the selected channel.
     */
    private int lastVoiceCallIndex;
    /**
     * Set while leaving. It stops the delayed resumeAll in message WHAT_PLAY_ONRESUME and makes a
     * connection result of 2 show error2 on its window.
     */
    boolean finishing;
    /**
     * Panel positions in overLayArrayList, which initUi fills in this order, with the check-video
     * layout after them at 4; showFuncLayout takes these numbers as its type.
     */
    private final int ptzIndex = 0;
    private final int singleCallIndex = 1;
    private final int doubleCallIndex = 2;
    private final int streamChangeIndex = 3;
    private boolean isConnectAll = false;
    private int channelIndex = 0;
    boolean isIpConn = false;
    /**
     * Selected channel index. It is -1 only until setChannels sets it; from then on most handlers
     * index channelList with it directly.
     */
    private int lastClickIndex = -1;
    /**
     * Pager page on screen. With one window per page it equals the channel index, which message 32
     * and onPageSelected rely on.
     */
    private int currentPageIndex = 0;
    private boolean changingStream = false;
    private int currentYTSpeed = 0;
    /**
     * Time of the previous window tap for double-tap detection. Zero means no pending tap, and
     * every gesture resets it so a tap right after a gesture is never taken as the second half of
     * a double tap.
     */
    private long lastClickTime = 0;
    /**
     * Overlay panels shown one at a time by showFuncLayout; their list position is the panel type.
     */
    private ArrayList<View> overLayArrayList = new ArrayList<View>();
    protected boolean moving = false;
    protected long downTime = 0;

    private ArrayList<ConnectObject> connectObjectArrayList = null;
    /**
     * Comes from the intent. When true, stream switching, calls, pan-tilt, remote playback and
     * device settings only show a not-supported toast.
     */
    private boolean isLanFunction = false;
    private boolean isSetedAd = false;

    private int fun_layout_height = 0;

    /**
     * Images of the check-video grid in display order: call, pan-tilt, playback, matching
     * positions 0, 1 and 2 in mOnItemClickListenerCheckVideo.
     */
    private int[] playFuncImgIdArrayCheckVideo = new int[]{
            R.drawable.ic_button_call,
            R.drawable.ic_button_ptz,
            R.drawable.ic_button_playback
    };
    AdapterView.OnItemClickListener mOnItemClickListenerCheckVideo = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == R.id.check_video_gridview && allowFunction()) {
                // Reducing a grid to one window runs partly on a background thread in
                // changeWindow, so this tap is dropped and a toast asks the user to wait and tap
                // again.
                if(CURRENT_SCREEN_COUNT!=1){
                    changeOneScreen();
                    ToastUtil.show(JVPlayActivity.this, R.string.wait_change_one_screen);
                    return;
                }
                switch (position) {
                    case ptzIndex:
                        if(playFlag!=3){
                            ToastUtil.show(JVPlayActivity.this,R.string.lan_device_not_support_this_func);
                            return;
                        }
                        callMethod();
                        break;
                    case singleCallIndex:
                        if(playFlag!=3){
                            ToastUtil.show(JVPlayActivity.this,R.string.lan_device_not_support_this_func);
                            return;
                        }
                        // The speed controls appear only for device type 4, the only type for
                        // which pan-tilt commands carry a non-zero speed in sendPtzCmdByDirection
                        // and PTZLongClickListener.
                        if(channelList.get(lastClickIndex).getParent().getDeviceType()==4){
                            ptzSpeedStrTV.setVisibility(View.VISIBLE);
                            ptzSeekBar.setVisibility(View.VISIBLE);
                            ptzSpeedTV.setVisibility(View.VISIBLE);
                        }else{
                            ptzSpeedStrTV.setVisibility(View.INVISIBLE);
                            ptzSeekBar.setVisibility(View.GONE);
                            ptzSpeedTV.setVisibility(View.GONE);
                        }
                        showFuncLayout(false, 0);
                        break;
                    case 2:
                        remotePlay();
                        break;
                }
            }
        }
    };

    /**
     * On each page change it stops running functions, clears the call flag, releases connections
     * no longer needed and queues message 32 to start the new page once its surfaces exist.
     * currentPageIndex still holds the old page until the last step, which the grid branch relies
     * on to disconnect the page being left.
     */
    ViewPager.OnPageChangeListener playOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(final int value) {
            try {
                stopAllFunc();
                // lastClickIndex still points at the channel of the page being left.
                channelList.get(lastClickIndex).setVoiceCalling(false);
                if (1 == CURRENT_SCREEN_COUNT) {
                    // One window per page: keeps the new page and its neighbours, disconnects the
                    // rest, and re-enables sliding that a zoomed picture may have turned off in
                    // onGesture.
                    disconnectOtherWindow(value);
                    playViewPager.setDisableSliding(false);
                    changeOriginSize();
                } else {
                    // In a grid, sliding stays disabled; each connected window of the page being
                    // left is disconnected, and a 100 ms sleep follows only when at least one was.
                    playViewPager.setDisableSliding(true);
                    boolean disConnectWindow = false;
                    ArrayList<Channel> channelList = manager
                            .getValidChannelList(currentPageIndex);
                    int windowCount = channelList.size();
                    for (int i = 0; i < windowCount; i++) {
                        if (channelList.get(i).isConnected()
                                || channelList.get(i).isConnected()) {
                            FunctionUtil.disconnect(channelList.get(i).getIndex());
                            channelList.get(i).setHasShownNotJovisonDev(false);
                            MyLog.e("JVPlayActivity","AboutPlay_onPageSelected_disConnectWindow:index"
                                    +channelList.get(i).getIndex());
                            disConnectWindow = true;
                        }
                    }
                    if (disConnectWindow) {
                        Thread.sleep(100);
                    }
                }
                // Drops any message 32 still polling for an earlier page. arg1 carries the old
                // page and arg2 the new one, which in single-window mode is also the channel index
                // that gets resumed.
                handler.removeMessages(32);
                currentPageChannelList = manager.getValidChannelList(value);
                handler.sendMessage(handler.obtainMessage(32,
                        currentPageIndex, value));
                // Keeps the selection if it is on the new page, otherwise selects the page's first
                // channel; e.g. 4 windows, new page holding channels 4 to 7, selection 2 becomes
                // 4.
                int size = currentPageChannelList.size();
                int index = currentPageChannelList.get(0).getIndex();
                for (int i = 0; i < size; i++) {
                    if (lastClickIndex == currentPageChannelList.get(i)
                            .getIndex()) {
                        index = lastClickIndex;
                        break;
                    }
                }
                changeBorder(index);
                if (1 == CURRENT_SCREEN_COUNT) {
                    try {
                        // Pauses both neighbours of the new single-window page. At the first or
                        // last page one neighbour index is out of range, and the exception is
                        // caught here so page selection still finishes.
                        pauseChannel(JVPlayActivity.this.channelList.get(value - 1));
                        pauseChannel(JVPlayActivity.this.channelList.get(value + 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setDevNumTVInfo(value);
                } else {
                    setDevNumTVInfo(index);
                }
                currentPageIndex = value;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Posted by updateMicStatus to itself every 200 ms; removing this Runnable from the handler is
     * the only way the animation stops.
     */
    protected Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * Progress below 3 is raised to 3, so the speed shown and stored is 3 to 255, the maximum set
     * in initUi. It also fires when setPTZSpeed calls setProgress, which keeps currentYTSpeed in
     * step with speeds reported by the device.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                if (progress <= 3) {
                    progress = 3;
                }
                currentYTSpeed = progress;
                ptzSpeedTV.setText("" + currentYTSpeed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // When the finger lifts, the speed is stored on the selected device through setPTZSpeed
        // and saved in preferences under <device number>_yt_speed, only when the channel's home
        // flag is 0; the O-frame handler reads the same key back.
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                Channel channel = channelList.get(lastClickIndex);
                setPTZSpeed(currentYTSpeed);
                if (channel.getHomeIPCFlag() == 0) {
                    MySharedPreference.putInt(
                            channel.getParent().getFullNo() + "_yt_speed",
                            channel.getParent().getPtzSpeed());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Push-to-talk start for single-voice channels: mutes the device sound, starts the mic
     * animation and begins sending audio. longClicking stays true until release, which also keeps
     * double taps and the floating button's tap handling from acting. Returning true consumes the
     * long press.
     */
    View.OnLongClickListener callOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            Channel channel = channelList.get(lastClickIndex);
            if (channel.isSingleVoice()) {
                longClicking = true;
                FunctionUtil.closeSound(lastClickIndex);
                singleCallVerTV.setText(R.string.lose_to_stop);
                callMoveBtn.setText(R.string.lose_to_stop);
                updateMicStatus();
                FunctionUtil.startRecordSendAudio(lastClickIndex);
            }
            return true;
        }
    };

    /**
     * Ends push-to-talk on release or cancel for single-voice channels by reversing every step of
     * the long press. Returning false leaves the button's own long-click detection working.
     */
    View.OnTouchListener callOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            Channel channel = channelList.get(lastClickIndex);
            if (channel.isSingleVoice()) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                    longClicking = false;
                    FunctionUtil.openSound(lastClickIndex);
                    singleCallVerTV.setText(R.string.press_to_talk);
                    callMoveBtn.setText(R.string.press_to_talk);
                    handler.removeCallbacks(mUpdateMicStatusTimer);
                    leftSingleSoundTrack
                            .setImageResource(leftSoundTrackImgArray[0]);
                    rightSingleSoundTrack
                            .setImageResource(rightSoundTrackImgArray[0]);
                    Drawable dra = getResources().getDrawable(
                            R.drawable.ic_hor_call);
                    callMoveBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                            dra, null, null);
                    FunctionUtil.stopRecordSendAudio(lastClickIndex);
                }
            } else {
                return false;
            }
            return false;
        }
    };

    /**
     * Drags the floating call button and tells a short still press from a drag; lastX and lastY
     * hold the previous raw touch position for the per-move delta.
     */
    View.OnTouchListener moveOnTouchListener = new View.OnTouchListener() {
        int lastX, lastY;// 记录移动的最后的位置

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int ea = event.getAction();
            switch (ea) {
                case MotionEvent.ACTION_DOWN: // 按下
                    downTime = System.currentTimeMillis();
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    // A 5-pixel slop separates a drag from a tap; once moving is set it stays set
                    // until the finger lifts.
                    if (Math.abs(dx) > 5 || Math.abs(dy) > 5)
                        moving = true;// 判断是移动还是点击
                    int left = callMoveBtn.getLeft() + dx;
                    int top = callMoveBtn.getTop() + dy;
                    int right = callMoveBtn.getRight() + dx;
                    int bottom = callMoveBtn.getBottom() + dy;
                    // 下面判断移动是否超出屏幕
                    if (left < 0) {
                        left = 0;
                        right = left + callMoveBtn.getWidth();
                    }
                    // Horizontal limits use mScreenHeight and vertical limits mScreenWidth, so the
                    // button is kept inside the screen as measured with its long side horizontal.
                    if (right > mScreenHeight) {
                        right = mScreenHeight;
                        left = right - callMoveBtn.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + callMoveBtn.getHeight();
                    }
                    if (bottom > mScreenWidth) {
                        bottom = mScreenWidth;
                        top = bottom - callMoveBtn.getHeight();
                    }
                    callMoveBtn.layout(left, top, right, bottom);
                    // Right and bottom margins are written as well, because a later layout pass
                    // would otherwise put the button back where its layout params place it.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) callMoveBtn
                            .getLayoutParams();
                    params.setMargins(0, 0, mScreenHeight - right, mScreenWidth
                            - bottom);
                    callMoveBtn.setLayoutParams(params);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A press under 1000 ms without dragging, that started no push-to-talk, is a
                    // tap: on a channel without single-voice mode it toggles the two-way call. On a
                    // single-voice channel any other press ends push-to-talk, the same way
                    // callOnTouchListener does on release; a two-way call stays as it is.
                    int time = (int) (System.currentTimeMillis() - downTime);
                    if (time < 1000 && !longClicking) {
                        if (!moving && allowFunction() && channelList.get(lastClickIndex).isSingleVoice() == false) {
                            if (channelList.get(lastClickIndex).isVoiceCalling()) {
                                callMoveBtn
                                        .setText(R.string.press_to_open);
                                doubleCall();
                            } else {
                                callMoveBtn
                                        .setText(R.string.lose_to_close);
                                callMethod();
                            }
                        }
                    } else if (channelList.get(lastClickIndex).isSingleVoice()) {
                        longClicking = false;
                        FunctionUtil.openSound(lastClickIndex);
                        singleCallVerTV.setText(R.string.press_to_talk);
                        callMoveBtn.setText(R.string.press_to_talk);
                        handler.removeCallbacks(mUpdateMicStatusTimer);
                        Drawable dra = getResources().getDrawable(
                                R.drawable.ic_hor_call);
                        callMoveBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                                dra, null, null);
                        FunctionUtil.stopRecordSendAudio(lastClickIndex);
                    }
                    moving = false;
                    break;
            }
            return false;// 此处必须返回false，否则OnClickListener获取不到监听
        }

    };

    /**
     * 功能面板关闭按钮监听器
     */
    View.OnClickListener imageOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Only the four close buttons act here. The arrow, auto and zoom images also register
            // this listener, but their commands go through PTZLongClickListener touch events.
            if (id == R.id.changestream_close_img
                    || id == R.id.doublecall_close_img
                    || id == R.id.singlecall_close_img
                    || id == R.id.ptz_close_img) {
                closeCall();
                // Play flag 3 returns to the check-video panel rather than to the function grid.
                if(playFlag==3){
                    showFuncLayout(false, 4);
                }else {
                    showFuncLayout(true, 0);
                }
            }
        }
    };

    /**
     * 功能区域 grideview相关监听器
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            int viewId = parent.getId();
            if (viewId == R.id.changestream_gridview) {
                // 码流切换
                changeStream(position + 1);
            } else if (viewId == R.id.multiscreen_gridview) {
                mutiScreenAdapter.setSelectedIndex(position);
                mutiScreenAdapter.notifyDataSetChanged();
                // Position 0, 1 or 2 gives (p+2)^2 = 4, 9 or 16 windows; choosing the current
                // count does nothing.
                int windowCount = (int) Math.pow(position + 2, 2);
                if (CURRENT_SCREEN_COUNT != windowCount) {
                    changeWindow(windowCount);
                }
            } else if (viewId == R.id.playfunc_gridview) {
                if(allowFunction()==false){
                    return;
                }
                // Same single-window requirement as in the check-video grid: the grid is reduced
                // and the tap is dropped.
                if(CURRENT_SCREEN_COUNT!=1){
                    changeOneScreen();
                    ToastUtil.show(JVPlayActivity.this, R.string.wait_change_one_screen);
                    return;
                }
                toStatistics(position);
                switch (position) {
                    case 0: {
                        // sound toggles audio and returns the new state, which both the portrait
                        // grid and the landscape icon then show.
                        if (sound(lastClickIndex)) {
                            soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
                            playFuncAdapter.setSoundOpen(true);
                            playFuncAdapter.notifyDataSetChanged();
                        } else {
                            soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
                            playFuncAdapter.setSoundOpen(false);
                            playFuncAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                    case 1: {
                        capture(lastClickIndex);
                        playFuncAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 2: {
                        // record toggles; true means a recording is now running, false that it
                        // just stopped or could not start.
                        if (record(lastClickIndex, channelList.get(lastClickIndex).getChannel(), true, channelList.get(lastClickIndex).isSupportVIFrame())) {
                            recordHImg.setImageResource(R.drawable.ic_recording);
                            playFuncAdapter.setRecordOpen(true);
                            playFuncAdapter.notifyDataSetChanged();
                        } else {
                            recordHImg.setImageResource(R.drawable.ic_record_hor);
                            playFuncAdapter.setRecordOpen(false);
                            playFuncAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                    // 切换码流
                    case 3: {
                        if (!allowFunction()) {
                            break;
                        }
                        if(isLanFunction){
                            ToastUtil.show(JVPlayActivity.this,R.string.lan_device_not_support_this_func);
                            return;
                        }
                        showFuncLayout(false, 3);
                    }
                    break;
                    // 单双向对讲
                    case 4: {
                        //局域网设备功能判断
                        if(isLanFunction){
                            ToastUtil.show(JVPlayActivity.this,R.string.lan_device_not_support_this_func);
                            return;
                        }
                        // The call starts only after the record-audio permission check; if the
                        // user grants it later, the annotation on checkPermission reruns it.
                        checkPermission();
                    }
                    break;
                    // 云台操作
                    case 5: {
                        if(isLanFunction){
                            ToastUtil.show(JVPlayActivity.this,R.string.lan_device_not_support_this_func);
                            return;
                        }
                        if(channelList.get(lastClickIndex).getParent().getDeviceType()==4){
                            ptzSpeedStrTV.setVisibility(View.VISIBLE);
                            ptzSeekBar.setVisibility(View.VISIBLE);
                            ptzSpeedTV.setVisibility(View.VISIBLE);
                        }else{
                            ptzSpeedStrTV.setVisibility(View.INVISIBLE);
                            ptzSeekBar.setVisibility(View.GONE);
                            ptzSpeedTV.setVisibility(View.GONE);
                        }
                        showFuncLayout(false, 0);
                    }
                    break;
                    // 远程回放
                    case 6: {
                        remotePlay();
                    }
                    break;
                    case 7: {
                        runDevSet();
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Lock that keeps ReConnectTask's disconnect, sleep and reconnect together as one step.
     */
    Object conLock = new Object();


    /**
     * Reads the launch intent into deviceList and the start indexes, then builds the channel list.
     * There are three sources: LAN extras (one device built from form fields), play flag 3 (one
     * device from ip, port, guid and credentials) or the stored device list from AppBridgeUtil.
     * Exceptions are logged and swallowed, leaving whatever was set so far.
     */
    @Override
    protected void initSettings() {
        try {
            playFuncNameArrayCheckVideo = getResources().getStringArray(
                    R.array.play_function_check_video_array);
            playFuncNameArray = getResources().getStringArray(
                    R.array.play_function_array);
            multiScreenNameArray = getResources().getStringArray(
                    R.array.play_multiscreen_array);
            isLanFunction = getIntent().getBooleanExtra("isLanFunction", false);
            isConnectAll = getIntent().getBooleanExtra("isConnectAll", false);
            if (isLanFunction) {
                playFlag = getIntent().getIntExtra("PlayFlag", 1);
                isIpConn = getIntent().getBooleanExtra("isIpConn", false);
                String number = getIntent().getStringExtra("mFormNumber");
                int innerPort = getIntent().getIntExtra("mFormPort", 0);
                String user = getIntent().getStringExtra("mFormUser");
                String pwd = getIntent().getStringExtra("mFormPwd");
                int channelCount = getIntent().getIntExtra("mChannelCount", 0);
                // A missing or zero channel count becomes 1, so the device always has at least one
                // channel to play.
                channelCount = channelCount > 0 ? channelCount : 1;

                Device device = null;
                // Compared with the play-flag-3 call Device(ip, port, guid, user, pwd, count), an
                // IP connection puts the number in the address slot with an empty guid; otherwise
                // the literal H1 fills the address slot and the number the guid slot.
                if (isIpConn) {
                    device = new Device(number, innerPort, "", user, pwd,
                            channelCount);
                } else {
                    device = new Device("H1", innerPort, number, user, pwd,
                            channelCount);
                }
                deviceIndex = 0;
                this.deviceList = new ArrayList<Device>();
                this.deviceList.add(device);
            } else {
                deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
                channelIndex = getIntent().getIntExtra("channelIndex", 0);

                playFlag = getIntent().getIntExtra("PlayFlag", 1);
                // play flag 3 passes a single device by address instead of the stored list
                if (playFlag == 3) {
                    deviceIndex = getIntent().getIntExtra("DeviceIndex", 0);
                    String ip = getIntent().getStringExtra("ip");
                    String guid = getIntent().getStringExtra("guid");
                    String userName = getIntent().getStringExtra("userName");
                    String password = getIntent().getStringExtra("pwd");
                    // Port defaults to 9101 when the extra is missing.
                    int port = getIntent().getIntExtra("port", 9101);

                    Device device = new Device(ip, port, guid, userName, password, 1);
                    // The label under the video names the device by its number.
                    device.setNickname(guid);
                    this.deviceList = new ArrayList<Device>();
                    this.deviceList.add(device);
                } else {
                    this.deviceList = (ArrayList<Device>) AppBridgeUtil.getDeviceList(this);
                    // An empty list or an out-of-range index calls finish, but initSettings still
                    // runs on into setChannels and the rest of this method.
                    if (deviceList == null || deviceList.size() == 0
                            || deviceIndex >= deviceList.size()) {
                        finish();
                    } else {
                        AppBridgeUtil.updateDeviceUseRate(this, deviceIndex);
                    }
                }
            }
            // The manager is a shared instance; setChannels adds every channel to it, and freeMe
            // destroys it.
            manager = PlayWindowManager.getInstance(this);
            setChannels();

            // Connect-all opens as many windows as the device's channels need: 3 channels give 4
            // windows, 7 give 9, 12 give 16.
            if (isConnectAll) {
                CURRENT_SCREEN_COUNT = getScreenCountByChannelCount(deviceList
                        .get(deviceIndex).getChannelList().size());
            } else {
                CURRENT_SCREEN_COUNT = 1;
            }

            // Once per process, because the flag lives in PlayConsts, sets the per-device tip
            // preference to true for every device whose guid starts with H.
            if (!PlayConsts.hasResetHTips) {
                if (deviceList != null && deviceList.size() != 0) {
                    for (int i = 0, size = deviceList.size(); i < size; i++) {
                        if (deviceList.get(i).guid.startsWith("H")) {
                            MySharedPreference.putBoolean(deviceList.get(i).guid + "_tip", true);
                        }
                    }
                }
                PlayConsts.hasResetHTips = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and binds every view and listener. The pager starts with no adapter;
     * changeWindow at the end attaches myPagerAdapter with pages for CURRENT_SCREEN_COUNT, so
     * every view used by changeWindow, changeBorder and setDevNumTVInfo must be looked up before
     * that call.
     */
    @Override
    protected void initUi() {
        super.initUi();
        setContentView(R.layout.activity_play);

        mTopBarView = (TopBarLayout) findViewById(R.id.topbar);
        mTopBarView.setTopBar(R.drawable.back_ic, R.drawable.ic_multi_window, R.string.video_play, this);

        initStreamPopuptWindow();

        playFuncAdapter = new PlayFuncAdapter(this);

        playFuncAdapter.setData(playFuncNameArray, playFuncImgIdArray);
        playFuncGridView = (GridView) findViewById(R.id.playfunc_gridview);
        playFuncGridView.setAdapter(playFuncAdapter);
        playFuncGridView.setOnItemClickListener(mOnItemClickListener);

        fullScreenIV = (ImageView) findViewById(R.id.full_img);
        fullScreenIV.setOnClickListener(this);
        mutiScreenAdapter = new MutiScreenAdapter(this);
        mutiScreenAdapter.setData(multiScreenNameArray, multiScreenImgIdArray);
        multiScreenGridView = (GridView) findViewById(R.id.multiscreen_gridview);
        multiScreenGridView.setNumColumns(3);
        multiScreenGridView.setAdapter(mutiScreenAdapter);
        multiScreenGridView.setOnItemClickListener(mOnItemClickListener);

        playFuncAdapterCheckVideo = new PlayFuncAdapterCheckVideo(this);
        playFuncAdapterCheckVideo.setData(playFuncNameArrayCheckVideo, playFuncImgIdArrayCheckVideo);
        footerview = LayoutInflater.from(this).inflate(R.layout.footerview_for_gridview, null);
        btn_next_for_checkview = (Button) footerview.findViewById(R.id.btn_next_for_checkview);
        btn_next_for_checkview.setOnClickListener(this);

        playFuncGridViewCheckVideo = (GridViewWithHeaderAndFooter) findViewById(R.id.check_video_gridview);
        playFuncGridViewCheckVideo.addFooterView(footerview);
        playFuncGridViewCheckVideo.setAdapter(playFuncAdapterCheckVideo);
        // Scrolls the check-video grid to the footer that holds the next button.
        playFuncGridViewCheckVideo.smoothScrollToPosition(playFuncNameArrayCheckVideo.length);
        playFuncGridViewCheckVideo.setOnItemClickListener(mOnItemClickListenerCheckVideo);


        overlapRL = (RelativeLayout) findViewById(R.id.playfunc_layout);
        ptzLL = (LinearLayout) findViewById(R.id.yt_layout);
        singCallLL = (LinearLayout) findViewById(R.id.singlecall_layout);
        doubleCallLL = (LinearLayout) findViewById(R.id.doublecall_layout);
        checkVideoLL = (LinearLayout) findViewById(R.id.check_video_layout);
        streamChangeLL = (LinearLayout) findViewById(R.id.stream_layout);
        overLayArrayList.add(ptzLL);
        overLayArrayList.add(singCallLL);
        overLayArrayList.add(doubleCallLL);
        overLayArrayList.add(streamChangeLL);
        overLayArrayList.add(checkVideoLL);


        playBackground = (RelativeLayout) findViewById(R.id.play_relativelayout);
        playViewPager = (MyViewPager) findViewById(R.id.play_viewpager);
        playViewPager.setContext(this);
        myPagerAdapter = new MyPagerAdapter();
        playViewPager.setAdapter(null);

        playVerRL = (RelativeLayout) findViewById(R.id.play_ver_layout);

        View rlyt_helper = findViewById(R.id.rlyt_helper);
        // The helper layout becomes visible only in debug mode; it stays in its layout-defined
        // state otherwise.
        if (PlaySettings.getInstance().isDebugMode()) {
            rlyt_helper.setVisibility(View.VISIBLE);
        }

        linkStateTV = (TextView) findViewById(R.id.linkstate_textview);
        linkStateTV.setVisibility(View.VISIBLE);
        linkStateTV.setOnClickListener(this);
        shortLinkStateTV = (TextView) findViewById(R.id.shortlink_textview);
        streamChangingTV = (TextView) findViewById(R.id.changingstream_textview);
        devNumTV = (TextView) findViewById(R.id.devnumber_textview);

        playViewPager.setLayoutParams(reParamsVer);

        playHorRL = (RelativeLayout) findViewById(R.id.play_hor_layout);

        soundHImg = (ImageView) findViewById(R.id.sound_himg);
        captureHImg = (ImageView) findViewById(R.id.capture_himg);
        recordHImg = (ImageView) findViewById(R.id.record_himg);
        callHImg = (ImageView) findViewById(R.id.call_himg);
        // The floating call button stays hidden until a call is accepted in message 4081 or the
        // landscape call icon is used.
        callMoveBtn = (Button) findViewById(R.id.call_movebtn);
        fun_all_layout = (RelativeLayout) findViewById(R.id.playfunc_layout);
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
        titleH.setText(R.string.video_play);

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

        changeStreamGV = (GridView) findViewById(R.id.changestream_gridview);
        changeStreamAdapter = new ChangeStreamAdapter(this);
        changeStreamGV.setAdapter(changeStreamAdapter);
        changeStreamGV.setOnItemClickListener(mOnItemClickListener);

        closeChangeStreamImg = (ImageView) findViewById(R.id.changestream_close_img);
        closeChangeStreamImg.setOnClickListener(imageOnClickListener);

        recordingLayout = (LinearLayout) findViewById(R.id.recording_layout);
        recordingPointImg = (ImageView) findViewById(R.id.recording_img);
        recordingTimeTV = (TextView) findViewById(R.id.recording_textview);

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
        // A maximum of 255 matches ptzProBarMax; the listener keeps 3 as the lowest value.
        ptzSeekBar.setMax(255);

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

        // Each arrow, auto and zoom or focus image gets its own touch listener for press-and-hold
        // commands.
        upImg.setOnTouchListener(new PTZLongClickListener());
        downImg.setOnTouchListener(new PTZLongClickListener());
        leftImg.setOnTouchListener(new PTZLongClickListener());
        rightImg.setOnTouchListener(new PTZLongClickListener());
        autoImg.setOnTouchListener(new PTZLongClickListener());
        bbdImg.setOnTouchListener(new PTZLongClickListener());
        bbxImg.setOnTouchListener(new PTZLongClickListener());
        bjdImg.setOnTouchListener(new PTZLongClickListener());
        bjxImg.setOnTouchListener(new PTZLongClickListener());
        // Builds the pages for the starting window count and moves the pager to the page that
        // holds lastClickIndex.
        changeWindow(CURRENT_SCREEN_COUNT);
        setDevNumTVInfo(lastClickIndex);
        currentPageChannelList = manager.getValidChannelList(currentPageIndex);

        playViewPager.setLongClickable(true);
        playViewPager.setOnPageChangeListener(playOnPageChangeListener);

        // Play flag 3 opens on the check-video panel instead of the function grid.
        if (playFlag == 3) {
            showFuncLayout(false, 4);
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
     */
    @Override
    int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * Releases the shared window manager when the base class frees the activity.
     */
    @Override
    protected void freeMe() {
        manager.destroy();
    }

    /**
     * Stores the new configuration before anything reads playConfiguration.orientation, refits a
     * single window's viewport and rebuilds the capture popup for the new size. The refresh
     * message 300 ms later brings the sound and record icons of the grid up to date.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.playConfiguration = newConfig;
        if (CURRENT_SCREEN_COUNT == 1) {
            changeOriginSize();
        }
        dismissCaptureWindow();
        initCapturePopuptWindow();
        shareCaptureImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        super.onConfigurationChanged(newConfig);
        handler.sendEmptyMessageDelayed(SelfConsts.WHAT_PLAY_AUDIO_RECORD_STATE_REFRESH, 300L);
    }

    /**
     * Stops sound, recording and calls, hides the floating controls and pauses every window
     * through the manager. In single-window mode the selected window shows the resuming text, so
     * it is already showing when the user returns.
     */
    @Override
    protected void onPause() {
        stopAllFunc();
        callMoveBtn.setVisibility(View.GONE);
        multiScreenGridView.setVisibility(View.GONE);
        manager.pauseAll();
        closeAccountDialog();

        if (CURRENT_SCREEN_COUNT == 1) {
            if (CURRENT_SCREEN_COUNT == 1) {
                handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECTING,
                        lastClickIndex, R.string.resuming4, null));
            }
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resume is delayed by 1.5 s and skipped in the handler if leaving has begun in the
        // meantime.
        handler.sendEmptyMessageDelayed(SelfConsts.WHAT_PLAY_ONRESUME, 1500L);
        super.onResume();
    }
	// 长按中
	private boolean longClicking = false;

	/**
	 * Window tap callback from the manager. Two taps on the same window within 300 ms switch
	 * between one window and the grid size chosen in the multi-screen adapter; a single tap on an
	 * inner control retries or opens the failure reason, and any other single tap toggles the
	 * overlay controls and selects the window.
	 */
	@Override
	public void onClick(Channel channel, boolean clickInner, int clickType) {
		MyLog.v("JVPlayActivity", "onClick: index=" + channel.getIndex());

		try {
			boolean isDoubleTap = false;
			if (0 == lastClickTime) {// lastClickTime=0
				isDoubleTap = false;
				MyLog.e("clickEvent--", "单击:lastClickTime=0");
			} else {// 两次点击时间不超过300ms为双击
				int clickBetween = (int) (System.currentTimeMillis() - lastClickTime);
				if (clickBetween <= 300) {

					isDoubleTap = true;
					MyLog.e("clickEvent--", "双击:clickBetween=" + clickBetween);
				} else {

					isDoubleTap = false;
					MyLog.e("clickEvent--", "单击:clickBetween=" + clickBetween);
				}
			}

			// A double tap clears the time again so a third tap starts a new pair instead of
			// making another double tap.
			lastClickTime = System.currentTimeMillis();
			if (isDoubleTap) {// 执行了双击
				lastClickTime = 0L;
			}

			// A window count held by the multi-screen adapter; double tapping a single window
			// switches to it unless it is 1.
			int clickIndex = mutiScreenAdapter.getSelectedScreen();

			if (isDoubleTap && lastClickIndex == channel.getIndex()) {

				// 双击
				if (CURRENT_SCREEN_COUNT == 1 && clickIndex != 1
						&& !longClicking) {
					if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
						changeWindow(clickIndex);

					} else {
						changeWindow(clickIndex);
					}

				} else if (CURRENT_SCREEN_COUNT != 1) {
					changeWindow(1);

				}
			} else {
				if (clickInner) {
					// The retry control reconnects or resumes the window through resumeChannel.
					if (clickType == PlayWindowManager.ID_RETRY) {
						// 恢复连接
						resumeChannel(channel);
					} else if (clickType == PlayWindowManager.ID_FAILED_REASON && !channel.isConnecting()
							&& CURRENT_SCREEN_COUNT <= 4
							&& PlayConsts.linkFailedMap.containsKey(channel.getErrorMsg())) {
						// 查看连接失败原因
						Intent intent = new Intent();
						// The reason screen opens only for an error message found in
						// PlayConsts.linkFailedMap, with at most 4 windows and no connect in
						// progress; changeLinkState uses the same rule to decide whether the
						// reason link is shown.
						intent.setClass(this, JVPlayFaildReasonActivity.class);
						intent.putExtra("errorMsg", channel.getErrorMsg());
						startActivity(intent);
					}
				} else {
					if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
						// In landscape the overlays toggle only when multi-screen is not
						// supported; when they appear, the bottom bar is hidden for a grid and
						// shown for one window.
						if (!PlaySettings.getInstance().isSupportMultiScreen()) {
							if (playHorRL.getVisibility() == View.VISIBLE) {
								playHorRL.setVisibility(View.GONE);
							} else {
								playHorRL.setVisibility(View.VISIBLE);
								if (CURRENT_SCREEN_COUNT > 1) {
									findViewById(R.id.bottom_func_layout)
											.setVisibility(View.GONE);
								} else {
									findViewById(R.id.bottom_func_layout)
											.setVisibility(View.VISIBLE);
								}
							}
							// Moves the recording tip and the exit button clear of the navigation
							// bar after the overlay toggles.
							refreshLandOverlayLayout();
						}
					} else {
						if (playVerRL.getVisibility() == View.VISIBLE) {
							playVerRL.setVisibility(View.GONE);
						} else {
							playVerRL.setVisibility(View.VISIBLE);
						}
						setDevNumTVInfo(lastClickIndex);
					}
					changeBorder(channel.getIndex());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a single window reacts. The channel's lastPort values hold the picture's viewport
	 * inside the surface in pixels (left, bottom, width, height); pans shift it, pinches scale it
	 * around the focus point, and the result is clamped so the picture always covers the surface
	 * before FunctionUtil.setViewPort receives it.
	 */
	@Override
	public void onGesture(int dx, int gesture, int dy, Point point,
			Point focusPoint) {

		MyLog.e("JVPlayActivity", "gesture=" + gesture + ";currentScreenCount="
				+ CURRENT_SCREEN_COUNT);

		if (CURRENT_SCREEN_COUNT == 1) {
			// Paging is switched off first so a pan inside a zoomed picture does not turn the
			// page; it is switched back on only when a horizontal move reaches an edge or the
			// picture is not zoomed.
			playViewPager.setDisableSliding(true);

			Channel curChannel = channelList.get(lastClickIndex);

			SurfaceView surfaceView = curChannel.getSurfaceView();

			// The picture counts as unzoomed when its stored height equals the surface height;
			// pans are then ignored and only re-enable paging.
			boolean originSize = (curChannel.isConnected() && (curChannel
					.getLastPortHeight() == surfaceView.getHeight()));
			MyLog.e("JVPlayActivity", "originSize=" + originSize + ";lastW="
					+ curChannel.getLastPortHeight() + ";surW="
					+ surfaceView.getHeight());

			boolean needRedraw = false;

			// 控件宽度
			int surW = surfaceView.getWidth();
			int surH = surfaceView.getHeight();

			int toLeft = curChannel.getLastPortLeft();// 视频需要展示的左侧位置
			int toBottom = curChannel.getLastPortBottom();// 视频需要展示的底部位置
			int toMeasureWidth = curChannel.getLastPortWidth();// 视频需要展示的宽度
			int toMeasureHeight = curChannel.getLastPortHeight();// 视频需要展示的高度

			// 是否为横向移动
			boolean isLeftOrRightMove = false;

			switch (gesture) {
			case 1:
			// Gestures 1 and 3 count as horizontal moves, 2 and 4 as vertical; point holds the
			// shift that is added to left and bottom.
			case 3:

				if (!originSize) {
					MyLog.e("JVPlayActivity", "originSize=" + originSize + ";左右移动");
					toLeft += point.x;
					toBottom += point.y;
					needRedraw = true;
				}
				lastClickTime = 0L;
				isLeftOrRightMove = true;
				break;
			case 2:
			case 4:

				if (!originSize) {
					MyLog.e("JVPlayActivity", "originSize=" + originSize + ";上下移动");
					toLeft += point.x;
					toBottom += point.y;
					needRedraw = true;
				}
				lastClickTime = 0L;
				isLeftOrRightMove = false;
				break;

			case 5:
			case 6:

				MyLog.e("JVPlayActivity", "originSize=" + originSize + ";双手缩放");
				// Scales when the picture is already wider than the surface or when dy is
				// positive; shrinking an unzoomed picture does nothing.
				if (toMeasureWidth > surW || dy > 0) {
					// Example: surface 1080×608, picture 1080×608 at 0,0, dy > 0, point (108, 30):
					// scaleX 0.1 and scaleY about 0.049, the larger is used, giving 1188×668; with
					// focus x 540 the width spacing is 540 and left becomes 540 − 594 = −54, so
					// the focus point stays still.
					float scaleX = ((float) point.x) / ((float) surW);
					float scaleY = ((float) point.y) / ((float) surH);
					// 放大取较大比例，缩小取较小比例
					float velocityScale = dy > 0 ? (scaleX > scaleY ? scaleX
							: scaleY) : (scaleX < scaleY ? scaleX : scaleY);
					int widthSpacing = focusPoint.x - toLeft;
					// Bottom is measured up from the surface bottom, so the focus y is flipped to
					// surH − focusPoint.y before the spacing is taken.
					int heightSpacing = surH - focusPoint.y - toBottom;

					toLeft = focusPoint.x
							- (int) (widthSpacing * (1 + velocityScale));
					toBottom = surH - focusPoint.y
							- (int) (heightSpacing * (1 + velocityScale));
					toMeasureWidth = (int) (toMeasureWidth * (velocityScale + 1));
					toMeasureHeight = (int) (toMeasureHeight * (velocityScale + 1));

					// Shrinking to or below the surface snaps back to the exact unzoomed viewport
					// at 0,0.
					if (toMeasureWidth <= surW || toMeasureHeight < surH) {
						toMeasureWidth = surW;
						toMeasureHeight = surH;
						toLeft = 0;
						toBottom = 0;
					} else {
						// 限制最大放大尺寸为4000
						if (toMeasureWidth > 4000 || toMeasureHeight > 4000) {
							// The cap keeps the old aspect: a 3000×1688 viewport capped on width
							// scales by 4000/3000 to 4000×2250, and the offsets use that factor
							// directly instead of 1 + scale.
							int lastPortWidth = curChannel.getLastPortWidth();
							int lastPortHeight = curChannel.getLastPortHeight();
							if (lastPortWidth > lastPortHeight) {
								velocityScale = 4000.0F / lastPortWidth;
								toMeasureHeight = (int) (lastPortHeight * velocityScale);
								toMeasureWidth = 4000;
							} else {
								velocityScale = 4000.0F / lastPortHeight;
								toMeasureWidth = (int) (lastPortWidth * velocityScale);
								toMeasureHeight = 4000;
							}
							toLeft = focusPoint.x
									- (int) (widthSpacing * (velocityScale));
							toBottom = surH - focusPoint.y
									- (int) (heightSpacing * (velocityScale));
						}
					}
					needRedraw = true;
				}
				lastClickTime = 0L;
				break;

			// 云台手势
			case 9:
			case 16:
			case 17:
			case 18:
				MyLog.e("JVPlayActivity", "originSize=" + originSize + ";云台手势");
				// Pan-tilt swipes act only in landscape; lastClickTime is reset so they never
				// count as a tap.
				if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {

					sendPtzCmdByDirection(gesture);
				}
				lastClickTime = 0L;
				break;
			default:
				break;
			}

			if (needRedraw) {
				MyLog.e("JVPlayActivity",
						"originSize=" + originSize + ";needRedraw="
								+ needRedraw);
				// Clamp so no gap shows at any side. With surW 1080 and width 1188, a left of 100
				// becomes 0 and a left of −200 becomes 1080 − 1188 = −108; bottom is handled the
				// same way.
				if ((toLeft + toMeasureWidth) < surW) {
					toLeft = surW - toMeasureWidth;
				} else {
					if (toLeft > 0) {
						toLeft = 0;
					}
				}
				if ((toBottom + toMeasureHeight) < surH) {
					toBottom = surH - toMeasureHeight;
				} else {
					if (toBottom > 0) {
						toBottom = 0;
					}
				}

				if (isLeftOrRightMove) {
					// At either horizontal edge of the picture the pager may take the next swipe
					// and turn the page.
					if ((toLeft == 0)
							|| (surW - toLeft == toMeasureWidth)) {
						playViewPager.setDisableSliding(false);
						MyLog.e("JVPlayActivity",
								"isLeftOrRightMove-needRedraw:滑到了最右边，可以右滑了");
					} 
				}

				// Stored before sending so the next gesture continues from this viewport rather
				// than from the unzoomed one.
				curChannel.setLastPortLeft(toLeft);
				curChannel.setLastPortBottom(toBottom);
				curChannel.setLastPortWidth(toMeasureWidth);
				curChannel.setLastPortHeight(toMeasureHeight);
				FunctionUtil.setViewPort(lastClickIndex, toLeft, toBottom,
						toMeasureWidth, toMeasureHeight);

			} else {
				if (isLeftOrRightMove) {
					playViewPager.setDisableSliding(false);
					MyLog.e("JVPlayActivity", "isLeftOrRightMove-needRedraw:没有放大，可以左右滑动");
				}
			}
		}
	}

	// 判断当前应用程序处于前台还是后台
	public static boolean isApplicationInBackground(final Context context) {
		// Compares the package of the top task's activity with this app's. A null or empty task
		// list, or a null top activity, counts as foreground.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (topActivity != null
					&& !topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	// 还原原始比例
	public void changeOriginSize() {
		// Resets the selected channel's viewport to fill its window at offset 0,0. Landscape takes
		// mScreenHeight as width and mScreenWidth as height, so 1920 and 1080 give 1920×1080;
		// portrait takes the width and width × viewPortion. Every shown caller checks for a single
		// window first, so the divisor is 1.
		int width = 0, height = 0;
		if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
			width = mScreenHeight / Math.abs(CURRENT_SCREEN_COUNT);
			height = mScreenWidth / Math.abs(CURRENT_SCREEN_COUNT);
		} else {
			width = mScreenWidth / Math.abs(CURRENT_SCREEN_COUNT);
			height = (int) (mScreenWidth * viewPortion)
					/ Math.abs(CURRENT_SCREEN_COUNT);
		}
		FunctionUtil.setViewPort(lastClickIndex, 0, 0, width, height);

		// These stored sizes are what onGesture compares with the surface height to tell an
		// unzoomed picture.
		channelList.get(lastClickIndex).setLastPortWidth(width);
		channelList.get(lastClickIndex).setLastPortHeight(height);
	}

	/**
	 * Reposts every callback so it is handled in onHandler on the handler's thread, in arrival
	 * order.
	 */
	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}
	
	/**
	 * Resumes one window of the current page, chosen by position, on its own thread; message 32
	 * starts one per window in grid mode. The list is read when the thread runs, so a page change
	 * in between resumes the new page's window at that position.
	 */
	private class ConnectThread extends Thread {
		int index;

		private ConnectThread(int index) {
			this.index = index;
		}

		@Override
		public void run() {
			MyLog.e("JVPlayActivity", "AboutPlay_ConnectThread_startConnect_index=" + index);
			try {
				if (null !=currentPageChannelList && currentPageChannelList.size()>0) {
					resumeChannel(currentPageChannelList.get(index));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.run();
		}
	}
	
	/**
	 * Central dispatcher for native and internal messages, keyed by what; arg1 is usually a
	 * channel index and arg2 a result code or string id.
	 */
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

		Log.i("YBLLLDATAHANDLER","  what   "+what);
		switch (what) {
		
			// apply the fixed surface size to every window
			case 1: {
				try {
					// WIDTH and HEIGHT start at -1, so this message applies a fixed size only once
					// both have been set positive.
					for (int i = 0; i < CURRENT_SCREEN_COUNT; i++) {
						SurfaceView sf = manager.getChannel(i)
								.getSurfaceView();
						if (sf != null && WIDTH > 0 && HEIGHT > 0) {
							MyLog.d("JVPlayActivity", "setFixedSize-" + i + ": " + WIDTH + "x" + HEIGHT);
							sf.getHolder().setFixedSize(WIDTH, HEIGHT);
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}

				break;
			}
			case SelfConsts.WHAT_PLAY_ONRESUME: {
				if (!finishing) {
					manager.resumeAll();
				}
				break;
			}
			// arg1 is the new window count.
			case 4640: {
				changeWindow(arg1);
				break;
			}
			// arg2 is the text resource; link state 1 shows the connecting overlay and 3 the
			// failure overlay.
			case SelfConsts.PLAY_CONNECTING: {
				changeLinkState(arg1, arg2, 1);
				break;
			}
			case SelfConsts.PLAY_RESUME_FAILED: {
				changeLinkState(arg1, arg2, 3);
				break;
			}
			case SelfConsts.PLAY_NOT_DRATELOR_DEV_DISMISS: {
				changeLinkState(arg1, 0, SelfConsts.PLAY_NOT_DRATELOR_DEV_DISMISS);
				break;
			}
			// surfaces of the current page are ready
			case 32: {
				try {
					// Polls every 500 ms, keeping arg1 and arg2, until every window of the page
					// has a surface. Then one window resumes channel arg2 (the new page index,
					// equal to its channel index), and a grid resumes each window on its own
					// ConnectThread.
					if (null !=currentPageChannelList && currentPageChannelList.size() != 0) {
						int listSize = currentPageChannelList.size();
						for (int i = 0; i < listSize; i++) {
							if (null == currentPageChannelList.get(i).getSurface()) {
								handler.sendMessageDelayed(handler.obtainMessage(32,
										arg1, arg2), 500);
								return;
							}
						}
						// 已经创建好了所有display,开始首帧
						if (1 == CURRENT_SCREEN_COUNT) {
							if (null !=channelList && channelList.size() != 0) {
								resumeChannel(channelList.get(arg2));
							}
						} else {
							for (int i = 0; i < listSize; i++) {
								new ConnectThread(i).start();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// connection state changed
			case JVOctConst.WHAT_CALL_CONNECT_CHANGE: {
				// Connection result for channel arg1 in arg2. Every result ends the call flag and
				// re-enables paging; -3 clears every state flag without changing the overlay.
				Channel targetChannel = channelList.get(arg1);
				targetChannel.setVoiceCalling(false);
				MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-index=" + arg1 + ";connectRes=" + arg2);
				playViewPager.setDisableSliding(false);
				if (arg2 == -3) {
					MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange_RealDisconnected,index=" + arg1);
					targetChannel.setPaused(Boolean.FALSE);
					targetChannel.setIFRAMEOK(Boolean.FALSE);
					targetChannel.setOFrameOK(Boolean.FALSE);
					targetChannel.setConnected(Boolean.FALSE);
					targetChannel.setConnecting(Boolean.FALSE);
					break;
				}
				switch (arg2) {
					case 1: {
						// On success the error is cleared, the pan offsets reset and the JSON
						// payload read: userDataLen > 0 sets SupportVIFrame, later passed to
						// record and to remote playback, and msg.props.passwdLevel goes to the
						// device. A missing key throws and is logged, keeping what was already
						// set.
						targetChannel.setErrorMsg("");
						targetChannel.setConnectChange(true);
						
						targetChannel.setLastPortLeft(0);
						targetChannel.setLastPortBottom(0);
						changeLinkState(arg1, R.string.connect_ok, 1);
						
						if (null != obj) {
							try {
								if (!"".equalsIgnoreCase(obj.toString())) {
									JSONObject dataObject = new JSONObject(obj.toString());
									int userDataLength = dataObject.getInt("userDataLen");
									if (userDataLength > 0) {
										targetChannel.setSupportVIFrame(true);
									} else {
										targetChannel.setSupportVIFrame(false);
									}
									MyLog.e("JVPlayActivity", "SupportVIFrame-connectChange：isSupportVIFrame="
											+ targetChannel.isSupportVIFrame() + ";obj=" + obj.toString());
									
									JSONObject innerObject = new JSONObject(dataObject.getString("msg"));
									JSONObject propsObject = new JSONObject(innerObject.getString("props"));
									int passwdLevel = propsObject.getInt("passwdLevel");
									targetChannel.getParent().setPasswdLevel(passwdLevel);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					}
					case 2:
						// Result 2 stops running functions and clears the state flags; the window
						// text changes only while leaving.
						MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-1-index=" + arg1 + ";connectRes=" + arg2);
						stopAllFunc();
						if (finishing) {
							changeLinkState(arg1, R.string.error2, 3);
						}
						
						targetChannel.setPaused(Boolean.FALSE);
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 3:
						// Unlike the other failures, results 3 and 8 leave connected set to true
						// after the disconnect.
						FunctionUtil.disconnect(arg1);
						channelList.get(arg1).setHasShownNotJovisonDev(false);
						changeLinkState(arg1, R.string.error3, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.TRUE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 4: {
						// Result 4 carries JSON whose msg is stored as the error and looked up in
						// SelfConsts.linkFailedMap; unknown messages show connfailed_timeout and
						// unparsable payloads error4. The stored error later decides whether the
						// failure-reason link appears.
						FunctionUtil.disconnect(arg1);
						int msgId;
						
						try {
							JSONObject jsonObject = new JSONObject(obj.toString());
							
							String msgString = jsonObject.getString("msg");
							
							MyLog.e("JVPlayActivity",
									"AboutPlay_55-connectChange-index=" + arg1 + ";connectRes=" + arg2
											+ ";errorMsg=" + msgString);
							targetChannel.setErrorMsg(msgString);
							msgId = -1;
							if (SelfConsts.linkFailedMap.containsKey(msgString)) {
								msgId = SelfConsts.linkFailedMap.get(msgString);
							}
							if (msgId < 0) {
								msgId = R.string.connfailed_timeout;
							} else {
								if (msgId == R.string.connect_failed_error20) {
									// The account dialog appears only for a device from the stored
									// list, in single-window mode and for the selected channel.
									if (!isLanFunction && (1 == CURRENT_SCREEN_COUNT) && lastClickIndex == arg1) {
										showAccountTipDialog(AppBridgeUtil.getIndexByGuid(targetChannel.getParent().getFullNo()));
									}
								}
							}
							changeLinkState(arg1, msgId, 3);
						} catch (JSONException e) {
							e.printStackTrace();
							msgId = R.string.error4;
							changeLinkState(arg1, msgId, 3);
						}
						
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					}
					case 5:
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error5, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 6:
						// Results 6 and 7 also stop running functions before disconnecting.
						stopAllFunc();
						
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error6, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 7:
						stopAllFunc();
						
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error7, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 8:
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error8, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.TRUE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 9:
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error9, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					default:
						break;
				}
				break;
			}
			// first I frame arrived
			case JVOctConst.WHAT_CALL_NEW_PICTURE: {
				Channel targetChannel = channelList.get(arg1);
				if (!changingStream) {
					if (!targetChannel.isHasShownNotJovisonDev()) {
						changeLinkState(arg1, R.string.i_ok, SelfConsts.PLAY_NOT_DRATELOR_DEV_SHOW);
						targetChannel.setHasShownNotJovisonDev(true);
					}
					changeLinkState(arg1, R.string.i_ok, 4645);
				}
				targetChannel.setIFRAMEOK(Boolean.TRUE);
				targetChannel.setConnected(Boolean.TRUE);
				targetChannel.setConnecting(Boolean.FALSE);
				targetChannel.setPaused(Boolean.FALSE);
				MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-iOK-index=" + arg1);
				changeLinkState(arg1, R.string.i_ok, 2);
				break;
			}

			case SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT: {
				dismissCaptureWindow();
				break;
			}

			// voice call callback
			case 4081: {
				// Call callback. arg2 0 with a call running resets the call texts; 0 without one
				// shows already_speak_state and returns to the default panel; 1 opens the matching
				// call panel and, for two-way talk, starts sending and playing audio. Nothing
				// happens once the selection has moved to another channel.
				dismissDialog();
				if (lastVoiceCallIndex == lastClickIndex) {
					MyLog.e("JVPlayActivity", "CallChat_callback");
					Channel targetChannel = channelList.get(lastClickIndex);
					if (arg2 == 0) {
						MyLog.e("JVPlayActivity", "CallChat_stop");
						if (targetChannel.isVoiceCalling()) {
							doubleCallVerTV.setText(R.string.press_to_open);
							if (targetChannel.isSingleVoice()) {
								callMoveBtn.setText(R.string.press_to_talk);
							} else {
								ToastUtil.show(JVPlayActivity.this, R.string.call_close);
								callMoveBtn.setText(R.string.press_to_open);
							}
						} else {
							ToastUtil.show(JVPlayActivity.this, R.string.already_speak_state);
							if (targetChannel.isSingleVoice()) {
								callMoveBtn.setVisibility(View.GONE);
								MyLog.e("JVPlayActivity", "CallChat_stop_sinleCall_stopAudioMonitor");
								FunctionUtil.closeSound(lastClickIndex);
							}
							if (playFlag == 3) {
								showFuncLayout(false, 4);
							} else {
								showFuncLayout(true, 0);
							}
						}
						dismissDialog();
						targetChannel.setVoiceCalling(false);
					} else if (arg2 == 1) {
						MyLog.e("JVPlayActivity", "CallChat_accept");
						if (channelList.get(lastClickIndex).isSingleVoice()) {
							showFuncLayout(false, 1);
						} else {
							showFuncLayout(false, 2);
						}
						callMoveBtn.setVisibility(View.VISIBLE);
						// For one-way talk nothing is sent yet; audio goes out only while the talk
						// button is held down.
						if (targetChannel.isSingleVoice()) {
							MyLog.e("JVPlayActivity", "CallChat-主控同意对讲了！longClicking=" + longClicking);
							if (longClicking) {
								ToastUtil.show(JVPlayActivity.this, R.string.speak_now);
							} else {
								singleCallVerTV.setText(R.string.press_to_talk);
								callMoveBtn.setText(R.string.press_to_talk);
							}
						} else {
							ToastUtil.show(JVPlayActivity.this, R.string.call_open);
							updateMicStatus();
							doubleCallBtn.setBackgroundResource(R.drawable.ic_call_ver_selected);
							doubleCallVerTV.setText(R.string.lose_to_close);
							callMoveBtn.setText(R.string.lose_to_close);
							FunctionUtil.startRecordSendAudio(lastClickIndex);
							FunctionUtil.resumeAudio(lastClickIndex);
						}
						dismissDialog();
						targetChannel.setVoiceCalling(true);
					}
				}
				break;
			}

			// link statistics
			case JVOctConst.WHAT_CALL_STAT_REPORT: {
				// Only in single-window mode. Each array entry rewrites both labels, so the last
				// entry wins, and the long text is filled only while the statistics label is
				// visible.
				if (CURRENT_SCREEN_COUNT == 1) {
					try {
						JSONArray data = new JSONArray(obj.toString());
						for (int i = 0, dataLen = data.length(); i < dataLen; i++) {
							JSONObject info_rate = data.getJSONObject(i);
							if (linkStateTV.getVisibility() == View.VISIBLE)
							{
								// Rates print with one decimal, e.g. kbps 512.34 shows as 512.3k;
								// the password is never printed, only asterisks.
								linkStateTV.setText(String.format(
										"%.1fk/%.1fk/D:%.1fk/AJ:%.1fk/VJ:%.1fk/N:%.1fk/VL:%dk",
										info_rate.getDouble("kbps"),
										info_rate.getDouble("audio_kbps"),
										info_rate.getDouble("decoder_fps"),
										info_rate.getDouble("audio_jump_fps"),
										info_rate.getDouble("video_jump_fps"),
										info_rate.getDouble("network_fps"),
										info_rate.getInt("video_left"))+"\nCWay:"+(info_rate.getBoolean("is_turn")?"TURN":"P2P")+
										"\ntype="+channelList.get(lastClickIndex).getParent().getType()+
										"\nhelper="+helperEnabled+
										"\nuser="+channelList.get(lastClickIndex).getParent().getUser()+
										"\npwd=******"+
										"\nIP="+channelList.get(lastClickIndex).getParent().getIp()+
										"\nshortStreamData="+channelList.get(lastClickIndex).getShortStreamData()+
										"\nPort="+channelList.get(lastClickIndex).getParent().getPort());
							}
							String str = String.format("(%.1fk/%.1fk)",
									info_rate.getDouble("kbps"),
									info_rate.getDouble("audio_kbps"));
							shortLinkStateTV.setText(str);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			
			case 2: {

				// Updates the recording counter from arg1.
				updateRecordCount(arg1);
                break;
			}

			// text chat
			case 165: {
				
				// arg2 81 carries data, 82 means the device accepted text chat and stream data is
				// then requested, 83 only logs.
				switch (arg2) {
					case 81:
						// pass-through data, parsed from the "msg" field
						try {
							MyLog.e("JVPlayActivity", "AboutTextChat_get Text Data,index=" + arg1);
							JSONObject msgInfo = new JSONObject(obj.toString());
							int msgFlag = msgInfo.getInt("flag");
							// Flag 3 carries stream settings, flag 0 a motorspeed value, flag 20
							// goes to checkPower with the selected channel.
							switch (msgFlag) {
							case 20: {
								checkPower(msgInfo, lastClickIndex);
								break;
							}
							case 3:
								// stream settings
								StringBuffer streamFlags = new StringBuffer();
								String streamData = msgInfo.getString("msg");
								HashMap<String, String> streamDataMap = FunctionUtil
										.genMsgMap(streamData);
								int mobileQuality = -1;
								// Each key fills one field and a missing key leaves -1. The
								// summary, e.g.
								// mobileQuality=2;mobileCH=-1;homeIPCFlag=1;movespeed=120;, is
								// stored on the channel and printed in the debug statistics.
								if (streamDataMap.containsKey("MobileQuality")) {
									mobileQuality = Integer.parseInt(streamDataMap
											.get("MobileQuality"));
									MyLog.e("JVPlayActivity", "streamFlags_mobileQuality=" + mobileQuality);
								} else {
									if (streamDataMap.containsKey("MainStreamQos")) {
										MyLog.e("JVPlayActivity",
												"streamFlags_mobileQuality not contain ,has MainStreamQos=-1");
									} else {
										MyLog.e("JVPlayActivity",
												"streamFlags_mobileQuality not contain , MainStreamQos not contain");
									}
								}
								streamFlags.append("mobileQuality=" + mobileQuality
										+ ";");
								int mobileCH = -1;
								if (streamDataMap.containsKey("MobileCH")) {
									mobileCH = Integer.parseInt(streamDataMap
											.get("MobileCH"));
									MyLog.e("JVPlayActivity", "streamFlags_mobileCH=" + mobileCH);
									channelList.get(arg1).setMobileCH(mobileCH);
								} else {
									// With -1, checkHomeUse falls back to false unless a
									// HomeIPCFlag was reported.
									channelList.get(arg1).setMobileCH(-1);
									MyLog.e("JVPlayActivity", "streamFlags_mobileCH not contain");
								}
								streamFlags.append("mobileCH=" + mobileCH + ";");
								int homeIPCFlag = -1;
								if (streamDataMap.containsKey("HomeIPCFlag")) {
									homeIPCFlag = Integer.parseInt(streamDataMap
											.get("HomeIPCFlag"));
									MyLog.e("JVPlayActivity", "streamFlags_homeIPCFlag=" + homeIPCFlag);
									channelList.get(arg1).setHomeIPCFlag(homeIPCFlag);
								} else {
									// A missing HomeIPCFlag keeps the channel's previous value.
									MyLog.e("JVPlayActivity", "streamFlags_homeIPCFlag not contain");
								}
								streamFlags.append("homeIPCFlag=" + homeIPCFlag + ";");
								int movespeed = -1;
								if (streamDataMap.containsKey("moveSpeed")) {
									movespeed = Integer.parseInt(streamDataMap
											.get("moveSpeed"));
									MyLog.e("JVPlayActivity", "streamFlags_movespeed=" + movespeed);
									// A reported moveSpeed is applied only for HomeIPCFlag 1;
									// without moveSpeed the speed is asked for separately with
									// getMotorSpeed.
									if (1 == homeIPCFlag) {
										setPTZSpeed(movespeed);
									} else {
										MyLog.e("JVPlayActivity",
												"streamFlags_has moveSpeed but not has homeIPCFlag, do nothing.");
									}
								} else {
									MyLog.e("JVPlayActivity",
											"streamFlags_movespeed not contain; to get motorspeed.");
									SettingsUtil.getMotorSpeed(arg1);
								}
								streamFlags.append("movespeed=" + movespeed + ";");
								// A substring test on the raw data; this flag decides which API
								// changeStream uses for the channel.
								if (streamData.contains("MobileQuality")) {
									channelList.get(arg1).setMobileQuality(
											true);
								} else {
									channelList.get(arg1).setMobileQuality(
											false);
								}
								MyLog.e("JVPlayActivity", "AboutTextChat_get Stream Data,index="
										+ arg1 + ";streamData:"
										+ streamFlags.toString());
								
								channelList.get(arg1).setShortStreamData(streamFlags.toString());
								channelList.get(arg1).setStreamData(streamData);
								// The stream index is 1-based and the adapters 0-based, so 2
								// selects item 1 and a missing value (-1) leaves -2, which the
								// landscape stream button treats as unsupported.
								channelList.get(arg1).setStreamIndex(
										mobileQuality);
								if (arg1 == lastClickIndex) {
									changeStreamAdapter.setSelectedIndex(mobileQuality - 1);
									streamAdapter.setSelectedIndex(mobileQuality - 1);
									changeStreamAdapter.notifyDataSetChanged();
								}
								// This reply ends a stream change: the label switches to the
								// finished text and hides 2 s later.
								if (changingStream) {
									changingStream = false;
									changeStreamTextColor(false, mobileQuality);
									handler.sendMessageDelayed(handler.obtainMessage(SelfConsts.WHAT_PLAY_DISMISS_STREAM_CHANGE), 2000);
								}
								break;
							case 0:
								HashMap<String, String> zeroDataMap = FunctionUtil
										.genMsgMap(msgInfo.getString("msg"));
								int motorspeed = -1;
								if (zeroDataMap.containsKey("motorspeed")) {
									motorspeed = Integer.parseInt(zeroDataMap
											.get("motorspeed"));
									MyLog.e("JVPlayActivity", "streamFlags_motorspeed=" + motorspeed);
									setPTZSpeed(motorspeed);
								} else {
									// Without a motorspeed value the speed falls back to 120.
									setPTZSpeed(120);
									MyLog.e("JVPlayActivity",
											"streamFlags_motorspeed not contain; to get local.");
								}
								break;
							default:
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 82:
						MyLog.e("JVPlayActivity", "AboutTextChat_agree Text Chat,index=" + arg1);
						// Text chat accepted: stream data is requested and arrives as flag 3
						// above.
						SettingsUtil.requestStreamData(arg1);
						MyLog.e("JVPlayActivity", "AboutTextChat_request Stream Data,index=" + arg1);
						handler.sendMessageDelayed(handler.obtainMessage(SelfConsts.WHAT_PLAY_DISMISS_STREAM_CHANGE), 2000);
						break;
					case 83:
						MyLog.e("JVPlayActivity", "AboutTextChat_not agree Text Chat,index="
								+ arg1);
						break;
					default:
						break;
				}
				break;
			}
			
			// first O frame arrived, decoding can start
			case JVOctConst.WHAT_CALL_NORMAL_DATA: {
				// First O frame: decoding can start, so a channel on the shown page gets its
				// surface. resumeVideo's result decides the paused flag, so a failed resume leaves
				// the channel paused for a later resumeChannel.
				try {
					if (null != channelList && channelList.size() != 0) {
						final Channel targetChannel = channelList.get(arg1);
						
						MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-oOK-index=" + arg1 + ",surface="
								+ targetChannel.getSurface() + ",isPaused=" + targetChannel.isPaused() + ",recording=" + recording);
						ArrayList<Channel> currentChannelList = manager.getValidChannelList(currentPageIndex);
						int count = null != currentChannelList ? currentChannelList.size() : 0;
						for (int i = 0; i < count; i++) {
							if (currentChannelList.get(i).getIndex() == arg1) {
								MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-oOK-1-no_surface_begin_index=" + arg1
										+ ",isPaused=" + targetChannel.isPaused());
								FunctionUtil.resumeSurface(targetChannel.getIndex(), targetChannel.getSurface());
								boolean bNeedPause = !FunctionUtil.resumeVideo(targetChannel.getIndex(), targetChannel.getSurface());
								MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-oOK-2-no_surface_begin_index="
											+ arg1 + ",isPaused=" + targetChannel.isPaused());
								targetChannel.setPaused(bNeedPause);
								break;
							}
						}
						
						changeLinkState(arg1, R.string.o_ok, 1);
						targetChannel.setOFrameOK(Boolean.TRUE);
						targetChannel.setConnected(Boolean.TRUE);
						targetChannel.setConnecting(Boolean.FALSE);
						// many windows decode only I frames
						if (CURRENT_SCREEN_COUNT > 4 && !targetChannel.isSendCMD()) {
							FunctionUtil.setOnlyIFrame(arg1, 0);
							targetChannel.setSendCMD(true);
						} else if (CURRENT_SCREEN_COUNT <= 4 && targetChannel.isSendCMD()) {
							FunctionUtil.setFullFrame(arg1, 0);
							targetChannel.setSendCMD(false);
						}
						
						// device type
						JSONObject data = new JSONObject(obj.toString());
						// optInt gives 0 for a missing field; audio_bit uses getInt and throws
						// when missing, which skips the rest of this block.
						int deviceType = data.optInt("device_type");
						targetChannel.getParent().setDeviceType(deviceType);
						targetChannel.getParent().setJFH(data.optBoolean("is_jfh"));
						targetChannel.setVideoEncType(data.optInt("video_encType"));
						targetChannel.setVideoWidth(data.optInt("width"));
						targetChannel.setVideoHeight(data.optInt("height"));
						if (CURRENT_SCREEN_COUNT == 1) {
							changeOriginSize();
						}
						targetChannel.setLastPortLeft(0);
						targetChannel.setLastPortBottom(0);
						
						if (((8 == data.getInt("audio_bit")) && (1 == deviceType))) {
							targetChannel.setSupportVoice(Boolean.FALSE);
						} else {
							targetChannel.setSupportVoice(Boolean.TRUE);
						}
						
						// Device types 4 and 5 request text chat, which leads to message 165 with
						// 82 and then to the stream data.
						if (deviceType == 4 || deviceType == 5) {
							MyLog.e("JVPlayActivity", "AboutTextChat_request Text Chat,index=" + arg1);
							FunctionUtil.requestTextChat(arg1);
						}
						
						// two-way or one-way talking
						if (deviceType == 4) {
							// The one-way decision reads the type of the selected channel's
							// device.
							if (2 == this.channelList.get(lastClickIndex).getParent().getType()) {
								targetChannel.setSingleVoice(Boolean.TRUE);
							} else {
								targetChannel.setSingleVoice(Boolean.FALSE);
							}
							// Restores the speed saved from the seek bar for this device number;
							// 0, meaning nothing was saved, uses 120.
							int cachePtzSpeed = MySharedPreference.getInt(targetChannel.getParent().getFullNo() + "_yt_speed");
							MyLog.e("JVPlayActivity", "OFrame_cachePtzSpeed=" + cachePtzSpeed);
							if (cachePtzSpeed != 0) {
								setPTZSpeed(cachePtzSpeed);
							} else {
								setPTZSpeed(120);
							}
						} else {
							targetChannel.setSingleVoice(Boolean.FALSE);
						}
						
						// restart a running recording on the new stream
						if (recording) {
							// record is called with false now; 2 s later, if still one window and
							// the app is in the foreground, it is called with true again and a
							// toast says the video changed.
							record(lastClickIndex, targetChannel.getChannel(), false,
									targetChannel.isSupportVIFrame());
							new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											if (CURRENT_SCREEN_COUNT == 1) {
												if (!MyActivityManager.isApplicationInBackground(JVPlayActivity.this)) {
													ToastUtil.show(JVPlayActivity.this, R.string.video_change);
													record(lastClickIndex, targetChannel.getChannel(), true, targetChannel.isSupportVIFrame());
												}
											} else {
												ToastUtil.show(
																JVPlayActivity.this,
																getResources().getString(R.string.video_path)
																		+ SelfConsts.VIDEO_PATH);
											}
										}
									}, 2000);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			
			case SelfConsts.WHAT_PLAY_AUDIO_RECORD_STATE_REFRESH: {
				if (CURRENT_SCREEN_COUNT == 1) {
					playFuncAdapter.setSoundOpen(isPlayingAudio);
					playFuncAdapter.setRecordOpen(recording);
					playFuncAdapter.notifyDataSetChanged();
				}
				break;
			}
			
			// hide the stream changing label
			case SelfConsts.WHAT_PLAY_DISMISS_STREAM_CHANGE: {
				streamChangingTV.setVisibility(View.GONE);
				break;
			}
			// replay
			case SelfConsts.WHAT_USER_OR_PASS_EDIT_SUCCESS: {
				changeLinkState(arg1, R.string.connecting1, 1);
				resumeChannel(channelList.get(lastClickIndex));
				break;
			}
			default:
				break;
		}
	}

    /**
     * Surface callbacks from the window manager: state 1 created, 2 changed, 3 destroyed. A new
     * surface on the shown page resumes its channel; one outside it in single-window mode, not yet
     * connected, is connected without a surface after 500 ms on its own thread.
     */
    @Override
    public void onLifecycle(final int index, int state, Surface surface,
                            int width, int height) {
        Channel channel = channelList.get(index);
        boolean isFromCurrent = false;
        int channelIndex = 0;
        for (int i = 0, n = currentPageChannelList.size(); i < n; i++) {
            channelIndex = currentPageChannelList.get(i).getIndex();
            if (index == channelIndex) {
                isFromCurrent = true;
                break;
            }
        }

        switch (state) {
            // surface created
            case 1:
                MyLog.e("JVPlayActivity", "AboutPlay_surface created:index=" + index + ", isFromCurrent=" + isFromCurrent);

                MyLog.e("JVPlayActivity", "8mmnnklkl-STATUS_CREATED,index="+index+";\nSurfaceWidth=" +
                            channel.getSurfaceView().getWidth() +
                            ";SurfaceHeight=" + channel.getSurfaceView().getHeight());

                channel.setSurface(surface);
                if (isFromCurrent) {
                    resumeChannel(channel);
                    MyLog.e("JVPlayActivity", "surface created:index=" + index + ",resumeChannel");

                } else {
                    if (1 == CURRENT_SCREEN_COUNT && !channel.isConnected()) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                MyLog.e("JVPlayActivity", "surface created:index=" + channel.getIndex()
                                        + ",connectChannel");

                                connect(channel.getParent(), channel,
                                        false, false, false);

                                MyLog.e(TAG, "surface create 调用连接");

                            }

                        }.start();
                    }
                }
                break;

            // surface changed
            case 2:
                MyLog.e("JVPlayActivity", "surface changed:index=" + index + ",do nothing");
                // A size change resets the viewport to the new full size at 0,0.
                channel.setSurface(surface);
                channel.setLastPortWidth(width);
                channel.setLastPortHeight(height);
                channel.setLastPortLeft(0);
                channel.setLastPortBottom(0);
                break;

            // surface destroyed
            case 3:
                MyLog.e("JVPlayActivity", "surface destroyed:index=" + index
                        + ",surface = null & pause channel");
                // A destroyed surface pauses decoding but keeps the connection.
                channel.setSurface(null);
                pauseChannel(channel);
                break;

            default:
                break;
        }

    }

    /**
     * 断开当前页及相邻页以外的窗口，相邻页暂停
     *
     * @param currentPageIndex currentIndex
     */
    public void disconnectOtherWindow(int currentPageIndex) {
        try {
            MyLog.e("JVPlayActivity", "AboutPlay_disconnectOtherWindow_E");
            // At page 0 channels from 2 upward are disconnected and channel 1 paused; at the last
            // page everything below size − 2 is disconnected and size − 2 paused. With one channel
            // the neighbour lookup throws and the catch below absorbs it.
            if (currentPageIndex == 0) {
                for (int j = 2; j < channelList.size(); j++) {
                    if ((channelList.get(j).isConnected())

                            || (channelList.get(j).isConnecting())) {
                        FunctionUtil.disconnect(j);
                        channelList.get(j).setHasShownNotJovisonDev(false);
                        MyLog.e("JVPlayActivity", "AboutPlay_disconnectOtherWindow-left,disconnect,index=" + j
                                + ";currentPageIndex=" + currentPageIndex);
                    }
                }
                if (channelList.get(currentPageIndex + 1).isConnected()) {
                    pauseChannel(channelList.get(currentPageIndex + 1));

                    MyLog.e("JVPlayActivity", "AboutPlay_disconnectOtherWindow-left,pause,index=" + (currentPageIndex + 1)
                            + ";currentPageIndex=" + currentPageIndex);
                }
            } else if (currentPageIndex == channelList.size() - 1) {
                for (int j = 0; j < channelList.size() - 2; j++) {
                    if ((channelList.get(j).isConnected())
                            || (channelList.get(j).isConnecting())) {
                        FunctionUtil.disconnect(j);
                        channelList.get(j).setHasShownNotJovisonDev(false );
                        MyLog.e("JVPlayActivity", "AboutPlay_disconnectOtherWindow-right,disconnect,index=" + j
                                + ";currentPageIndex=" + currentPageIndex);
                    }
                }
                if (channelList.get(currentPageIndex - 1).isConnected()) {
                    pauseChannel(channelList.get(currentPageIndex - 1));

                    MyLog.e("JVPlayActivity", "AboutPlay_disconnectOtherWindow-right,pause,index=" + (currentPageIndex - 1)
                            + ";currentPageIndex=" + currentPageIndex);
                }
            } else {
                // Middle page example, 6 channels, page 3: connected or connecting channels 0, 1
                // and 5 are disconnected, connected 2 and 4 paused, 3 left alone.
                for (int j = 0; j < channelList.size(); j++) {
                    if ((channelList.get(j).isConnected())
                            || (channelList.get(j).isConnecting())) {
                        if ((currentPageIndex == j || (((currentPageIndex == j + 1) || (currentPageIndex == j - 1))))) {
                            if (((currentPageIndex == j + 1) || (currentPageIndex == j - 1))) {
                                if (channelList.get(j).isConnected()) {
                                    pauseChannel(channelList.get(j));
                                    MyLog.e("JVPlayActivity", "AboutPlay_disconnectOtherWindow-center,pause,index=" + j
                                            + ";currentPageIndex=" + currentPageIndex);
                                }
                            }
                        } else {
                            FunctionUtil.disconnect(j);
                            channelList.get(j).setHasShownNotJovisonDev(false);

                            MyLog.e("JVPlayActivity", "AboutPlay_disconnectOtherWindow-center,disconnect,index=" + j
                                    + ";currentPageIndex=" + currentPageIndex);
                        }
                    }
                }
            }

            MyLog.e("JVPlayActivity", "AboutPlay_disconnectOtherWindow_X");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a cloud connection and returns whether the native call accepted it (result above 0);
     * the outcome arrives later as a connection-change message. With isNeedPlay the channel's
     * surface is passed so video starts directly, otherwise null. On refusal every state flag is
     * cleared.
     */
    private boolean connect(Device parent, Channel channel,
                            boolean isNeedPlay, boolean isVoiceTalk, boolean isPlayback) {
        MyLog.e("JVPlayActivity", "AboutPlay_22-connectChannel-E;index=" + channel.getIndex());

        // Queued before the native call, so the connecting text shows once the handler runs.
        handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECTING,
            channel.getIndex(), R.string.connecting2, null));//正在连接

        String screenshot = null;
        // Scene mode asks for a snapshot at SCENE_PATH/<device number>/<channel>.jpg, creating the
        // folder first.
        if (PlaySettings.getInstance().isSceneOn()) {
            //开启场景模式
            String shootPath = SelfConsts.SCENE_PATH + parent.getFullNo() + File.separator;
            SuperFileUtils.createDirectory(shootPath);
            screenshot = shootPath
                + channel.getChannel() + ".jpg";
        }


        int connectResult = -1;
        boolean result = false;
        if (parent != null && channel != null) {

            // Connecting is set before the native call, so resumeChannel and the disconnect loops
            // see it at once.
            channel.setConnecting(true);
            //直接连接，播放
            if (isNeedPlay) {
                MyLog.e("JVPlayActivity", "AboutPlay_22-connectChannel;index=" + channel.getIndex()
                        + ";surface=" + channel.getSurface()
                        + ";isPlayDirectly=" + isNeedPlay
                        + ";surface=" + channel.getSurface()
                        + ",device=" + parent.getFullNo()
                        + ",deviceUser=" + parent.getUser()
                        + ",devicePwd=***");
                connectResult = ConnectUtil.cloudConnectDevice(
                    channel.getIndex(),
                    channel.getChannel(),
                    parent.getFullNo(),
                    parent.getGroupId(), parent.getNo(),
                    parent.getUser(), parent.getPwd(), parent.getIp(),
                    parent.getPort(),
                    channel.getSurface(),
                    screenshot);
                Log.i("YBLLLDATA","connectResult=3333  "+connectResult);
            } else {
                MyLog.e("JVPlayActivity", "AboutPlay_22-connectChannel;index=" + channel.getIndex()
                        + ";surface=" + channel.getSurface()
                        + ";isPlayDirectly=" + isNeedPlay
                        + ",device=" + parent.getFullNo()
                        + ",deviceUser=" + parent.getUser()
                        + ",devicePwd=***");
                connectResult = ConnectUtil.cloudConnectDevice(
                    channel.getIndex(),
                    channel.getChannel(),
                    parent.getFullNo(),
                    parent.getGroupId(), parent.getNo(),
                    parent.getUser(), parent.getPwd(), parent.getIp(),
                    parent.getPort(),
                    null,
                    screenshot
                );
                Log.i("YBLLLDATA","connectResult=2222   "+connectResult);
            }
            if (connectResult > 0) {
                channel.setPlayDirectly(isNeedPlay);
                result = true;
            } else {
                channel.setPaused(false);
                channel.setConnected(false);
                channel.setConnecting(false);
                channel.setIFRAMEOK(false);
                channel.setOFrameOK(false);
            }
            MyLog.e("JVPlayActivity", "AboutPlay_22-connectChannel-index="
                    + channel.getIndex()
                    + ";start connect "
                    + ";isPlayDirectly=" + isNeedPlay
                    + ";connectIntRes=" + connectResult
            );

        } else {
            MyLog.e("JVPlayActivity", "AboutPlay_22-connectChannel-index="
                    + channel.getIndex()
                    + ";device is null or channel is null");
        }
        MyLog.e("JVPlayActivity", "AboutPlay_22-connectChannel-X;index=" + channel.getIndex()
                + ";connectIntRes=" + connectResult);
        return result;
    }


    /**
     * Brings a channel to playing by the cheapest path: still connecting, hand the decoder the
     * current surface; disconnected, connect with video; connected and paused, resume surface and
     * video when a surface exists. Returns true when playback runs or is under way; a connected,
     * running channel returns false.
     */
    public boolean resumeChannel(Channel channel) {
        boolean result = false;
        if (channel == null) {
            MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-Error;channel"
                    + ",is null;");

            return false;
        }
        MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-E;index=" + channel.getIndex()
                + ",resume Channel,"
                + "isOFrame=" + channel.isOFrameOK()
                + ",isIFrame=" + channel.isIFRAMEOK()
                + ",isPause=" + channel.isPaused()
                + ",isConnecting=" + channel.isConnecting()
                + ",isConnected=" + channel.isConnected()
        );
        if (!channel.isConnected()) {
            if (channel.isConnecting()) {
                // 正在连接
                handler.sendMessage(handler.obtainMessage(
                    SelfConsts.PLAY_CONNECTING, channel.getIndex(),
                    R.string.connecting1, null));
                MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-index="
                        + channel.getIndex()
                        + ";is connecting do nothing,surface="
                        + channel.getSurface()
                );

                FunctionUtil.resumeSurface(channel.getIndex(), channel.getSurface());
                result = true;
            } else {
                // 直接播放
                if (connect(channel.getParent(), channel, true, false, false)) {
                    channel.setPaused(false);
                    MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-index="
                            + channel.getIndex()
                            + ";start connecting,surface="
                            + channel.getSurface() + ";result=true");
                    result = true;
                } else {
                    // 连接失败
                    handler.sendMessage(handler.obtainMessage(
                        SelfConsts.PLAY_RESUME_FAILED,
                        channel.getIndex(),
                        R.string.connect_failed1, null));
                    MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-index="
                            + channel.getIndex() + ";connect failed");
                }
            }

        } else {
            if (channel.isPaused()) {
                if (channel.getSurface() != null) {
                    FunctionUtil.resumeSurface(channel.getIndex(), channel
                        .getSurface());
                    result = FunctionUtil.resumeVideo(channel.getIndex(), channel
                        .getSurface());
                    // A failed resume leaves paused true and shows resuming3; success shows
                    // resuming4.
                    channel.setPaused(!result);
                    MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-index="
                            + channel.getIndex()
                            + ";paused resuming;result=" + result
                    );
                    if (!result) {
                        // 正在恢复
                        handler.sendMessage(handler.obtainMessage(
                            SelfConsts.PLAY_CONNECTING,
                            channel.getIndex(),
                            R.string.resuming3, null));
                    } else {
                        handler.sendMessage(handler.obtainMessage(
                            SelfConsts.PLAY_CONNECTING,
                            channel.getIndex(),
                            R.string.resuming4, null));
                    }
                } else {
                    MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-index="
                            + channel.getIndex() + ";surface is null");
                }

            } else {
                MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel:index="
                        + channel.getIndex()
                        + ";connected & !paused do nothing ");
            }
        }
        MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-X;index="
                + channel.getIndex() + ";result=" + result);
        return result;
    }

    /**
     * Pauses only a connected, running channel and keeps the connection. The paused flag is set
     * before the native calls, so a second call does nothing. Returns the native pauseVideo
     * result, false when nothing was done.
     */
    public boolean pauseChannel(Channel channel) {
        boolean result = false;
        if (channel == null) {
            MyLog.e("JVPlayActivity", "AboutPlay_44-pauseChannel-Error;channel"
                    + ",is null;");
            return false;
        }
        MyLog.e("JVPlayActivity", "AboutPlay_44-pauseChannel-E;index="
                + channel.getIndex());
        if (channel.isConnected() && !channel.isPaused()) {
            channel.setPaused(true);
            FunctionUtil.pauseSurface(channel.getIndex());
            result = FunctionUtil.pauseVideo(channel.getIndex());
            MyLog.e("JVPlayActivity", "AboutPlay_44-pauseChannel-X;index="
                    + channel.getIndex() + ";videopause=" + result);
        }
        MyLog.e("JVPlayActivity", "AboutPlay_44-pauseChannel-X;index="
                + channel.getIndex() + ";result=" + result
                + ",isOFrame=" + channel.isOFrameOK()
                + ",isIFrame=" + channel.isIFRAMEOK()
                + ",isPause=" + channel.isPaused()
                + ",isConnecting=" + channel.isConnecting()
                + ",isConnected=" + channel.isConnected()
        );
        return result;
    }

    /**
     * Rebuilds channelList from deviceList and sets the starting page and selection. Multi-device
     * mode joins all devices' channels: devices with 2 and 4 channels, deviceIndex 1 and
     * channelIndex 2 give page 2 and selection 4. Single-device mode and play flag 3 take one
     * device with selection channelIndex, and realChangeWindow recomputes the page.
     */
    public void setChannels() {
        currentPageIndex = 0;
        lastClickIndex = 0;
        channelList = new ArrayList<>();

        if (!(PlaySettings.getInstance().isSingleDevPlayMode()) && playFlag != 3) {
            // 多设备
            if (deviceList != null && deviceList.size() != 0) {
                for (int i = 0; i < deviceList.size(); i++) {

                    if (deviceIndex == i) {
                        // 设备列表里
                        currentPageIndex = channelList.size();
                        lastClickIndex = channelList.size() + channelIndex;
                        MyLog.v("JVPlayActivity", "setChannels-initSettings;"
                                + "currentPageIndex=" + currentPageIndex
                                + ";lastClickIndex=" + lastClickIndex
                                + ";dev="
                                + deviceList.get(i).getFullNo());
                    }

                    if (deviceList.get(i).getChannelList().size() > 0) {
                        channelList.addAll(deviceList.get(i)
                                .getChannelList().toList());
                    }
                }
            }

            MyLog.v("JVPlayActivity", "setChannels-mWatchValue=多设备;size="
                    + channelList.size());
        } else {
            // 点击列表 单设备
            if (deviceList != null && deviceList.size() != 0) {
                if (deviceList.get(deviceIndex).getChannelList().size() > 0) {
                    channelList.addAll(deviceList.get(deviceIndex)
                            .getChannelList().toList());
                }
                lastClickIndex = channelIndex;
            }

            MyLog.v("JVPlayActivity", "setChannels-mWatchValue=单设备;size="
                    + channelList.size());
        }

        for (int i = 0; i < channelList.size(); i++) {
            channelList.get(i).setIndex(i);
            // Clears the prompt flag so the first-picture prompt can show again for this channel.
            channelList.get(i).setHasShownNotJovisonDev(false );

            manager.addChannel(channelList.get(i));
        }

        MyLog.v("JVPlayActivity", "setChannels-" + "currentPageIndex="
                + currentPageIndex + ";lastClickIndex=" + lastClickIndex);

    }



    /**
     * Returns false at the first connected or connecting channel and resets the not-Dratelor flag
     * on that channel only. An empty or null list, or any exception in the loop, yields true.
     */
    public boolean isAllDisconnected() {
        if(channelList==null || channelList.size()== 0){
            return true;
        }

        // DisConnectAllThread polls this; it turns true once the connection-change handler has
        // cleared the flags of every channel.
        try {
            for (int i = 0,n = channelList.size(); i < n; i++) {
                    if (channelList.get(i).isConnected()
                            || channelList.get(i).isConnecting()) {
                        MyLog.e("JVPlayActivity", "AboutPlay-isAllDisconnected-E,index="
                                + channelList.get(i).getIndex() + ",need disconnect"
                                + ",devNum" + channelList.get(i).getParent().getFullNo());
                        channelList.get(i).setHasShownNotJovisonDev(false );

                        MyLog.e("JVPlayActivity", "AboutPlay-isAllDisconnected-X,index="
                                + channelList.get(i).getIndex() + ",need disconnect"
                                + ",devNum" + channelList.get(i).getParent().getFullNo());
                        return false;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Clears connected, connecting and text-chat consent on every channel without any native call.
     */
    public void resetAllChannelState() {
        if(channelList==null || channelList.size()== 0){
            return ;
        }

        try {
            for (int i = 0,n = channelList.size(); i < n; i++) {
                channelList.get(i).setConnected(false);
                channelList.get(i).setConnecting(false);
                channelList.get(i).setAgreeTextChat(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

//==============================单窗口 布局切换==================================================
    private void changeOrientation() {
        // Toggles between portrait and landscape based on the current configuration, after hiding
        // the overlays and the grid menu and resetting the mic images. The landscape overlay
        // adjustment is posted so it runs after the new layout params have been applied.
        final Channel channel = channelList.get(lastClickIndex);

        playHorRL.setVisibility(View.GONE);
        playVerRL.setVisibility(View.GONE);
        multiScreenGridView.setVisibility(View.GONE);
        leftSingleSoundTrack.setImageResource(leftSoundTrackImgArray[0]);
        rightSingleSoundTrack.setImageResource(rightSoundTrackImgArray[0]);

        if(CURRENT_SCREEN_COUNT == 1){
            changeOriginSize();
        }

        if (playConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 当前横屏，切到竖屏

            MyLog.v("JVPlayActivity", "change => portrait");
            playViewPager.setLayoutParams(reParamsVer);
            mTopBarView.setVisibility(View.VISIBLE);
            fullScreen(false);
            fullScreenIV.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {// 切到横屏

            MyLog.v("JVPlayActivity", "change => landscape");
            playViewPager.setLayoutParams(reParamsHor);
            playHorRL.setLayoutParams(reParamsHor);

            mTopBarView.setVisibility(View.GONE);

            fullScreen(true);
            fullScreenIV.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            playHorRL.post(new Runnable() {
                @Override
                public void run() {
                refreshLandOverlayLayout();
                }
            });
        }
    }

    /** 横屏时刷新录像提示与退出全屏按钮的位置 */
    private void refreshLandOverlayLayout() {
        updateRecordingTipByTitleBar();
        adjustExitFullScreenForNavBar();
    }

    /**
     * On API 30 and later reads the navigation bar width on either side and adds it to the right
     * margin; older APIs use 0. With a container the container gets the bar width and the button
     * keeps margin_20; without one the button gets both, e.g. 60 + 126 = 186 px.
     */
    private void adjustExitFullScreenForNavBar() {
        if (notFullScreenHImg == null) {
            return;
        }
        int navWidth = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                WindowInsets wi = getWindow().getDecorView().getRootWindowInsets();
                if (wi != null) {
                    Insets insets = wi.getInsets(WindowInsets.Type.navigationBars());
                    navWidth = Math.max(insets.right, insets.left);
                }
            } catch (Exception ignored) {
            }
        }
        int baseMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
        View container = findViewById(R.id.ll_notfull_container);
        View target = (container != null) ? container : notFullScreenHImg;
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if (target == notFullScreenHImg) {
                mlp.rightMargin = baseMargin + navWidth;
            } else {
                mlp.rightMargin = navWidth;
            }
            target.setLayoutParams(mlp);
        }
        if (target != notFullScreenHImg) {
            ViewGroup.LayoutParams lpW = notFullScreenHImg.getLayoutParams();
            if (lpW instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lpW).rightMargin = baseMargin;
                notFullScreenHImg.setLayoutParams(lpW);
            }
        }
    }

    /**
     * Entry point for window count changes. Going from one to many disconnects a selected channel
     * still connecting without any frame. Going from many to one disconnects the current page on a
     * background thread, waits 100 ms and builds the pages on the UI thread; other changes build
     * them at once.
     */
    private void changeWindow(final int windowCount) {
        MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-E");
        try {

            // In landscape the bottom function bar is shown only for one window.
            if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
                if (windowCount > 1) {
                    findViewById(R.id.bottom_func_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.bottom_func_layout).setVisibility(
                            View.VISIBLE);
                }
            }

            if (CURRENT_SCREEN_COUNT == 1 && windowCount > 1) {
                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow,now="
                        + CURRENT_SCREEN_COUNT + ";changeTo=" + windowCount
                        + ";一切多");
                if (channelList.get(lastClickIndex).isConnecting()
                        && (!channelList.get(lastClickIndex).isOFrameOK() && !channelList.get(lastClickIndex).isIFRAMEOK())) {
                    MyLog.e("JVPlayActivity", "AboutPlay-changeWindow,一切多,连接中，O,I没过来，断开视频连接，index=+" +
                            lastClickIndex);
                    FunctionUtil
                            .disconnect(lastClickIndex);
                    channelList.get(lastClickIndex).setHasShownNotJovisonDev(
                            false);
                    channelList.get(lastClickIndex).setConnecting(false);
                    channelList.get(lastClickIndex).setConnected(false);
                }
            }

            if (CURRENT_SCREEN_COUNT != windowCount && windowCount == 1) {

                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow,now="
                        + CURRENT_SCREEN_COUNT + ";changeTo=" + windowCount
                        + ";多切一");
                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-多切1-E");
                createDialog("", false);

                new Thread() {
                    public void run() {

                        try {
                            ArrayList<Channel> channelArrayList = manager
                                    .getValidChannelList(currentPageIndex);
                            int nSize = channelArrayList.size();
                            for (int i = 0; i < nSize; i++) {

                                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-多切1-Dis-E");
                                FunctionUtil.disconnect(channelArrayList
                                        .get(i).getIndex());
                                channelArrayList.get(i)
                                        .setHasShownNotJovisonDev(false);
                                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-多切1-Dis-X");
                            }
                            Thread.sleep(100);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    dismissDialog();

                                    realChangeWindow(windowCount);
                                }
                            });

                            MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-X");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        super.run();
                    }
                }.start();

            } else {

                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow,now="
                        + CURRENT_SCREEN_COUNT + ";changeTo=" + windowCount
                        + ";非多切一");
                realChangeWindow(windowCount);
            }
            MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-X");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs at once, even while the page rebuild is still pending on the background thread.
        playBackground.setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * Sets CURRENT_SCREEN_COUNT, regenerates page views from the manager, reattaches the adapter
     * and jumps to the page holding lastClickIndex: selection 5 with 4 windows gives page 1.
     * Leaving single-window mode stops running functions first.
     */
    private void realChangeWindow(int windowCount) {
        createDialog("", false);
        MyLog.e("realChangeWindow", "realChangeWindow=" + windowCount);
        MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-E");
        try {
            if (CURRENT_SCREEN_COUNT == 1 && windowCount > 1) {
                stopAllFunc();
            }
            {

                CURRENT_SCREEN_COUNT = windowCount;
            }

            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-1-E");
            ArrayList pageList = manager
                    .genPageList(windowCount);
            myPagerAdapter.update(pageList);
            myPagerAdapter.notifyDataSetChanged();
            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-2-E "+pageList.size());

            playViewPager.setAdapter(myPagerAdapter); // 将myPagerAdapter赋给当前适配器

            myPagerAdapter.notifyDataSetChanged();

            int screenCount = CURRENT_SCREEN_COUNT;
            int page = 0;
            if (lastClickIndex >= 0) {
                page = lastClickIndex / screenCount;
            } else {
                page = 0;
            }

            currentPageIndex = page;

            playViewPager.setCurrentItem(page, false);
            playViewPager.setDisableSliding(false);
            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-3-E");

            MyLog.e("JVPlayActivity", "MyViewPager4_disable=" + false);

            currentPageChannelList = manager
                    .getValidChannelList(currentPageIndex);

            // Recolours the selected window's frame; a selection of -1 or less falls back to
            // channel 0.
            changeBorder(-1 >= lastClickIndex ? 0 : lastClickIndex);

            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-4-E");

            // Syncs the multi-screen menu: 9 windows gives sqrt 3 − 2 = item 1.
            if (1 != windowCount) {

                mutiScreenAdapter
                        .setSelectedIndex((int) (Math.sqrt(CURRENT_SCREEN_COUNT) - 2));
                multiScreenGridView.setVisibility(View.GONE);
            }

            dismissDialog();

        } catch (Exception e) {
            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-5-E");
            e.printStackTrace();
        }
        MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-X");
    }

    /**
     * Moves the selection to curIndex and colours its frame: the old frame turns white, the new
     * one black for one window or blue in a grid. A missing view or parent makes the manager build
     * that page first; exceptions are logged.
     */
    private void changeBorder(int curIndex) {
        try {
            if (lastClickIndex != curIndex) {
                // 如果之前有选择的窗口，改变背景
                if (lastClickIndex >= 0) {
                    ((View) manager.getView(lastClickIndex).getParent())
                            .setBackgroundColor(COLOR_DEFAULT);
                }
                // 修改最后点击窗口为指定窗口
                lastClickIndex = curIndex;

            }
            if (1 == CURRENT_SCREEN_COUNT) {
                if (null == manager.getView(lastClickIndex)) {
                    manager.getPageView(lastClickIndex);
                }
                if (null == manager.getView(lastClickIndex).getParent()) {
                    manager.getPageView(lastClickIndex);
                }
                ((View) manager.getView(lastClickIndex).getParent())
                        .setBackgroundColor(COLOR_BLACK);
            } else {
                if (null == manager.getView(lastClickIndex).getParent()) {
                    manager.getPageView(lastClickIndex);
                }

                View grid = (View) manager.getView(lastClickIndex).getParent();
                if (null != grid) {

                    grid.setBackgroundColor(COLOR_SELECTED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the speed on the selected channel's device, where pan-tilt commands for type 4 read
     * it, and updates the seek bar, whose listener then raises values below 3 in currentYTSpeed.
     */
    public void setPTZSpeed(int speed) {
        channelList.get(lastClickIndex).getParent()
                .setPtzSpeed(speed);
        ptzSeekBar.setProgress(speed);
        ptzSpeedTV.setText(speed + "");
    }

    /**
     * The label is <address>_<channel> for IP connections, else <nickname>_<channel>; an index
     * outside the list is caught and leaves the old text.
     */
    private void setDevNumTVInfo(int position) {
        try {
            if (isIpConn) {
                String ip = channelList.get(position)
                        .getParent()
                        .getIp();
                int channel = channelList.get(position).getChannel();
                devNumTV.setText(ip + "_" + channel);
            } else {
                String nickName = channelList.get(position)
                        .getParent()
                        .getNickname();
                int channel = channelList.get(position).getChannel();
                devNumTV.setText(nickName + "_" + channel);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    // show play function layout
    private void showFuncLayout(boolean show, int type) {
        // With show true the function grid comes back; with false exactly one overlay panel shows,
        // type being its position in overLayArrayList.
        if (show) {
            playFuncGridView.setVisibility(View.VISIBLE);
            overlapRL.setVisibility(View.GONE);
        } else {
            playFuncGridView.setVisibility(View.GONE);
            overlapRL.setVisibility(View.VISIBLE);
            for (int i = 0; i < overLayArrayList.size(); i++) {
                overLayArrayList.get(i).setVisibility(View.GONE);
            }
            overLayArrayList.get(type).setVisibility(View.VISIBLE);

            // Device types 1 and 5 get the reduced stream panel in two columns, except in play
            // flag 3.
            if ((channelList.get(lastClickIndex).getParent().getDeviceType() == 1
                    || channelList.get(lastClickIndex).getParent()
                    .getDeviceType() == 5)
                    && type == 3 && playFlag != 3) {
                changeStreamAdapter.setHide();
                changeStreamGV.setNumColumns(2);
                changeStreamGV.setGravity(Gravity.CENTER_VERTICAL);
                changeStreamAdapter.notifyDataSetChanged();
            }
        }

    }

    // 更新麦克风状态
    protected void updateMicStatus() {
        // Picks frame (time in ms cut to int, mod 7, made positive), an index 0 to 6, for all
        // sound-track images, then reposts itself every 200 ms until the Runnable is removed;
        // callMethod removes it before each new call.
        int alphaIndex = Math.abs((int) System.currentTimeMillis() % 7);
        leftSingleSoundTrack
                .setImageResource(leftSoundTrackImgArray[alphaIndex]);
        rightSingleSoundTrack
                .setImageResource(rightSoundTrackImgArray[alphaIndex]);

        leftDoubleSoundTrack
                .setImageResource(leftSoundTrackImgArray[alphaIndex]);
        rightDoubleSoundTrack
                .setImageResource(rightSoundTrackImgArray[alphaIndex]);

        callMoveBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(horSoundTrackImgArray[alphaIndex]), null, null);

        handler.postDelayed(mUpdateMicStatusTimer, 200);
    }

    /**
     * Shows or hides the direction indicator in the window's frame: 8 centre, with resid as its
     * image, 9 left, 16 up, 17 right, 18 down; other values give id -1. Indicators never show in
     * landscape.
     */
    public void showPTZDirection(int index, int cmd, boolean showPTZDirection, int resid) {
        try {
            if (null != manager.getView(index)) {

                int layoutId;
                ViewGroup grid = (ViewGroup) manager.getView(
                        index)
                        .getParent();
                // map the PTZ command to the direction indicator view
                switch (cmd) {
                    case 8:
                        manager.setCenterResId(grid, resid);
                        layoutId = PlayWindowManager.ID_PTZ_CENTER;
                        break;
                    case 9:
                        layoutId = PlayWindowManager.ID_PTZ_LEFT;
                        break;
                    case 16:
                        layoutId = PlayWindowManager.ID_PTZ_UP;
                        break;
                    case 17:
                        layoutId = PlayWindowManager.ID_PTZ_RIGHT;
                        break;
                    case 18:
                        layoutId = PlayWindowManager.ID_PTZ_DOWN;
                        break;
                    default:
                        layoutId = -1;
                        break;
                }

                if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
                    showPTZDirection = false;
                }
                manager.setViewVisibility(grid, layoutId,
                        showPTZDirection ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变连接状态
     *
     * @param index
     * @param resId_con
     * @param linkState
     */
    public void changeLinkState(int index, int resId_con, int linkState) {
        // Sets a window's overlay for a link state: 1 and 4 connecting, 2 hide all, 3 failed, 5
        // unknown failure, PLAY_NOT_DRATELOR_DEV_DISMISS hides the tip; unmatched values change
        // nothing. For 1080 px and 4 windows: spinner 54, status 270, retry 108, text 10; one
        // window gives retry 180 and text 14.
        try {
            if (null == manager.getView(index)) {
                MyLog.e("JVPlayActivity",
                        "--linkState--manager.getView(index)--isNull---index=" +
                                index);
                return;
            }
            int textSize = testSizeConnectingArray[0];

            int connectingSize = mScreenWidth / 10
                    / (int) Math.sqrt(CURRENT_SCREEN_COUNT);

            int resultSize = mScreenWidth / 2
                    / (int) Math.sqrt(CURRENT_SCREEN_COUNT);
            int failedSize = 0;
            if (CURRENT_SCREEN_COUNT == 1) {
                failedSize = mScreenWidth / 6;
            } else {
                failedSize = mScreenWidth / 5
                        / (int) Math.sqrt(CURRENT_SCREEN_COUNT);
            }

            MyLog.e("changeLinkState",
                    "index=" +
                            index +
                            ";gifWidth=" +
                            connectingSize +
                            ";retryImgWidth=" +
                            failedSize +
                            ";stateViewWidth=" +
                            resultSize);
            if (CURRENT_SCREEN_COUNT > 1) {
                textSize = testSizeConnectingArray[getIndexByScreen(CURRENT_SCREEN_COUNT) + 1];
            }
            ViewGroup frame = (ViewGroup) manager.getView(
                    index).getParent();
            switch (linkState) {
                case 1:
                case 4:

                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_CONNECTING_LAYOUT, View.VISIBLE);
                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_FAILED_LAYOUT, View.GONE);

                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_CONNECTING_STATE, resultSize, View.VISIBLE);
                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_CONNECTING_GIF,
                            connectingSize, View.VISIBLE);
                    // Debug mode prefixes the channel index to the text.
                    if (PlaySettings.getInstance().isDebugMode()) {
                        manager.setInfo(frame,
                                PlayWindowManager.ID_CONNECTING_TEXT, index
                                        + ";"
                                        + getResources().getString(resId_con),
                                textSize);
                    } else {
                        manager.setInfo(frame,
                                PlayWindowManager.ID_CONNECTING_TEXT,
                                getResources().getString(resId_con), textSize);
                    }
                    break;
                case 2:

                    MyLog.e("JVPlayActivity",
                            "77777777777AboutPlay_55-connectChange-iOK-index="
                                    + index + "隐藏相关logo");
                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_CONNECTING_LAYOUT, View.GONE);
                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_FAILED_LAYOUT, View.GONE);
                    break;
                case 3:
                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_CONNECTING_LAYOUT, View.GONE);
                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_FAILED_LAYOUT, View.VISIBLE);

                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_RETRY, failedSize,
                            View.VISIBLE);

                    // The reason link appears only for a known error message and at most 4
                    // windows, matching the tap rule in the window click handler.
                    if (PlayConsts.linkFailedMap.containsKey(channelList.get(index)
                            .getErrorMsg()) && CURRENT_SCREEN_COUNT <= 4) {
                        manager.setViewVisibility(frame,
                                PlayWindowManager.ID_FAILED_REASON,
                                View.VISIBLE);
                        if (PlaySettings.getInstance().isDebugMode()) {
                            manager.setInfo(frame,
                                    PlayWindowManager.ID_FAILED_TEXT, index
                                            + ";"
                                            + getResources().getString(
                                            R.string.connect_failed),
                                    textSize);

                        } else {
                            manager.setInfo(
                                    frame,
                                    PlayWindowManager.ID_FAILED_TEXT,
                                    getResources().getString(
                                            R.string.connect_failed), textSize);
                        }
                        manager.setInfo(frame,
                                PlayWindowManager.ID_FAILED_REASON,
                                getResources().getString(R.string.check_method),
                                textSize);
                    } else {
                        manager.setViewVisibility(frame,
                                PlayWindowManager.ID_FAILED_REASON,
                                View.GONE);
                        if (PlaySettings.getInstance().isDebugMode()) {
                            manager.setInfo(frame,
                                    PlayWindowManager.ID_FAILED_TEXT, index
                                            + ";"
                                            + getResources()
                                            .getString(resId_con), textSize);

                        } else {
                            manager.setInfo(frame,
                                    PlayWindowManager.ID_FAILED_TEXT,
                                    getResources().getString(resId_con),
                                    textSize);
                        }

                    }

                    break;
                case 5:
                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_CONNECTING_LAYOUT, View.GONE);
                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_FAILED_LAYOUT, View.VISIBLE);
                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_FAILED_REASON,
                            View.GONE);
                    manager.setInfo(frame,
                            PlayWindowManager.ID_FAILED_TEXT,
                            getResources().getString(R.string.unknown), textSize);

                    break;
                case SelfConsts.PLAY_NOT_DRATELOR_DEV_DISMISS:

                    manager.setViewVisibility(frame,
                            PlayWindowManager.ID_NOT_DRATELOR_TIP, View.GONE);
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回设置竖屏
     */
    private void backMethod() {

        // Back in landscape only rotates to portrait. In portrait it marks the activity as
        // finishing, shows a wait dialog, stops functions and disconnects everything on
        // DisConnectAllThread, which finishes the activity when done.
        MyLog.e("JVPlayActivity", "AboutPlay_backMethod-E");
        finishing = false;
        if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
            changeOrientation();
        } else {
            finishing = true;
            createDialog(R.string.waiting, false);
            try {
                MyLog.e("JVPlayActivity", "AboutPlay_backMethod-stopAllFunc-E");
                stopAllFunc();
                MyLog.e("JVPlayActivity", "AboutPlay_backMethod-stopAllFunc-X");
                new DisConnectAllThread().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyLog.e("JVPlayActivity", "AboutPlay_backMethod-X");
    }


    /**
     * 退出播放
     */
    private void exit() {
        // Same leaving sequence as back in portrait, without the orientation check.
        MyLog.e("JVPlayActivity", "AboutPlay_backMethod-E");

        finishing = true;
        createDialog(R.string.waiting, false);
        try {
            MyLog.e("JVPlayActivity", "AboutPlay_backMethod-stopAllFunc-E");
            stopAllFunc();
            MyLog.e("JVPlayActivity", "AboutPlay_backMethod-stopAllFunc-X");
            new DisConnectAllThread().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.e("JVPlayActivity", "AboutPlay_backMethod-X");
    }


    // Sends a short press of the PTZ command for the given direction; direction 0 stops the movement
    public void sendPtzCmdByDirection(final int direction) {
        int ptzCmd;
        // Directions 9, 16, 17 and 18 become commands 4, 2, 3 and 1, anything else 0. The
        // indicator lit is the opposite side: 16 lights 18, 18 lights 16, 17 lights 9, 9 lights
        // 17.
        switch (direction) {
            case 9:
                ptzCmd = 4;
                break;
            case 16:
                ptzCmd = 2;
                break;
            case 17:
                ptzCmd = 3;
                break;
            case 18:
                ptzCmd = 1;
                break;
            default:
                ptzCmd = 0;
                break;
        }
        Channel channel = channelList.get(lastClickIndex);
        // Speed is sent only for device type 4, otherwise 0.
        int ptzSpeed = channel.getParent().getDeviceType() == 4 ? channel.getParent().getPtzSpeed() : 0;// 云台速度

        if (channel != null && channel.isConnected()) {
            if (direction == 0) {
                FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, ptzCmd, false, ptzSpeed);
                showPTZDirection(lastClickIndex,
                        17, false, -1);
                showPTZDirection(lastClickIndex,
                        18, false, -1);
                showPTZDirection(lastClickIndex,
                        9, false, -1);
                showPTZDirection(lastClickIndex,
                        16, false, -1);
                return;
            } else {
                switch (direction) {
                    case 16: {
                        showPTZDirection(lastClickIndex,
                                18, true, -1);
                        break;
                    }
                    case 18: {
                        showPTZDirection(lastClickIndex,
                                16, true, -1);
                        break;
                    }
                    case 17: {
                        showPTZDirection(lastClickIndex,
                                9, true, -1);
                        break;
                    }
                    case 9: {
                        showPTZDirection(lastClickIndex,
                                17, true, -1);
                        break;
                    }
                }
            }
            // Press and release are 400 ms apart and the sleep blocks the calling thread; the
            // indicator is hidden another 400 ms later through the handler.
            FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, ptzCmd, true, ptzSpeed);
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, ptzCmd, false, ptzSpeed);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    switch (direction) {
                        case 16: {
                            showPTZDirection(lastClickIndex,
                                    18, false, -1);
                            break;
                        }
                        case 18: {
                            showPTZDirection(lastClickIndex,
                                    16, false, -1);
                            break;
                        }
                        case 17: {
                            showPTZDirection(lastClickIndex,
                                    9, false, -1);
                            break;
                        }
                        case 9: {
                            showPTZDirection(lastClickIndex,
                                    17, false, -1);
                            break;
                        }
                    }
                }
            }, 400);
        }
    }


    /**
     * 请求录音权限
     */
    @AfterPermissionGranted(1234)
    public void checkPermission() {
        // With RECORD_AUDIO already granted the call starts at once; otherwise permission is asked
        // with request code 1234, and the annotation makes EasyPermissions run this method again
        // after a grant.
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callMethod();
        } else {
            // Do not have permissions, request them now
            String tips = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_request, tips), 1234,
                    perms);
        }
    }

    @Override
    public void onWorksWhenPermissionsDenied(String perm, List<String> perms) {
        // Denial dialog: cancel closes the player, settings opens system settings with code 1234,
        // and onActivityResult starts the call if the permission is granted on return.
        super.onWorksWhenPermissionsDenied(perm, perms);
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage(getString(R.string.permission_miss, perm))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JVPlayActivity.this.finish();
                    }
                }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        JVPlayActivity.this.startActivityForResult(intent, 1234);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View source) {
        int id = source.getId();

        if (id == R.id.linkstate_textview) {
            // Queries the helper state for the selected device and shows it in a toast and later
            // in the debug statistics.
            helperEnabled = FunctionUtil.hasEnableHelper(channelList.get(lastClickIndex).getParent()
                    .getFullNo());
            ToastUtil.show(this, "小助手获取结果=" + helperEnabled);

        } else if (id == R.id.left_himg || id == R.id.full_img) {
            changeOrientation();

        } else if (id == R.id.left_btn) {
            backMethod();

        } else if (id == R.id.right_himg || id == R.id.right_btn) {
            if (multiScreenGridView.getVisibility() == View.VISIBLE) {
                multiScreenGridView.setVisibility(View.GONE);
            } else {
                multiScreenGridView.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.doublecall_ver_btn) {
            if (allowFunction()) {
                changeOneScreen();
                doubleCall();
            }

        } else if (id == R.id.sound_himg) {
            if (allowFunction()) {
                changeOneScreen();
                // Sound cannot be toggled while a voice call is running.
                if (!channelList.get(lastClickIndex).isVoiceCalling()) {
                    if (sound(lastClickIndex)) {
                        soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
                        playFuncAdapter.setSoundOpen(true);
                        playFuncAdapter.notifyDataSetChanged();
                    } else {
                        soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
                        playFuncAdapter.setSoundOpen(false);
                        playFuncAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(JVPlayActivity.this,
                            R.string.sound_forbidden);
                }
            }

        } else if (id == R.id.capture_himg) {
            if (allowFunction()) {
                changeOneScreen();
                capture(lastClickIndex);
            }

        } else if (id == R.id.record_himg) {
            if (allowFunction()) {
                changeOneScreen();
                if (record(lastClickIndex,
                        channelList.get(lastClickIndex).getChannel(), true,
                        channelList.get(lastClickIndex).isSupportVIFrame())) {
                    recordHImg.setImageResource(R.drawable.ic_recording_land);
                    playFuncAdapter.setRecordOpen(true);
                    playFuncAdapter.notifyDataSetChanged();
                } else {
                    recordHImg.setImageResource(R.drawable.ic_record_hor);
                    playFuncAdapter.setRecordOpen(false);
                    playFuncAdapter.notifyDataSetChanged();

                }
            }

        } else if (id == R.id.call_himg) {
            if (allowFunction()) {
                if (isLanFunction) {
                    ToastUtil.show(JVPlayActivity.this,
                            R.string.lan_device_not_support_this_func);
                } else {
                    // A visible floating call button is hidden; otherwise only its text is set for
                    // the call type. The permission check, and with it the call toggle, runs in
                    // both cases.
                    if (callMoveBtn.getVisibility() == View.VISIBLE) {
                        callMoveBtn.setVisibility(View.GONE);
                    } else {
                        if (channelList.get(lastClickIndex).isSingleVoice()) {
                            callMoveBtn.setText(R.string.press_to_talk);
                        } else {
                            callMoveBtn.setText(R.string.press_to_open);
                        }
                    }
                    checkPermission();
                }
            }

        } else if (id == R.id.remote_himg) {
            if (allowFunction()) {
                changeOneScreen();
                remotePlay();
            }

        } else if (id == R.id.ptz_himg) {
            if (allowFunction()) {
                if (isLanFunction) {
                    ToastUtil.show(JVPlayActivity.this,
                            R.string.lan_device_not_support_this_func);
                } else {
                    // This button only reduces a grid to one window.
                    changeOneScreen();
                }

            }

        } else if (id == R.id.changestream_himg) {
            if (allowFunction()) {
                if (isLanFunction) {
                    ToastUtil.show(JVPlayActivity.this,
                            R.string.lan_device_not_support_this_func);
                } else {
                    if (channelList.get(lastClickIndex).getParent()
                            .getDeviceType() == 4
                            || channelList.get(lastClickIndex).getParent()
                            .getDeviceType() == 5) {
                        // A negative selection means no MobileQuality value came with the stream
                        // data, so the popup is not offered.
                        if (changeStreamAdapter.getSelectedIndex() < 0) {

                            ToastUtil.show(JVPlayActivity.this,
                                    getString(R.string.update_device_to_support_this_func));
                            Log.i("YBLLLDATA", "    func   ");
                        } else {
                            popStreamWindow();
                        }
                    } else {
                        ToastUtil.show(JVPlayActivity.this,
                                getString(R.string.device_not_support_this_func));
                    }
                }
            }

        } else if (id == R.id.notfull_himg) {
            this.changeOrientation();

        } else if (id == R.id.btn_next_for_checkview) {
            if (!allowFunction()) {
                Log.i("YBLLLDATA", "  allowFunction  ");
                return;
            } else {
                Log.i("YBLLLDATA", "  backMethod  ");
                // backFunc false is returned as AP_Back false to whoever started play flag 3.
                backFunc = false;
                backMethod();
            }

        }

    }

    /**
     * Switches to one window only when a grid is showing; the switch from many to one completes
     * asynchronously.
     */
    private void changeOneScreen() {

        if (1 != CURRENT_SCREEN_COUNT) {// 不是单屏
            changeWindow(1);
        }
    }

    /**
     * Builds the stream popup sized from the screen width, 1080 px giving 216×270. Item p switches
     * to stream p + 1 and closes the popup; the touch interceptor returns false so touches are
     * handled normally.
     */
    protected void initStreamPopuptWindow() {

        View view = LayoutInflater.from(this).inflate(
                R.layout.popwindow_stream, null);
        streamLV = (ListView) view.findViewById(R.id.stream_listview);

        streamAdapter = new StreamAdapter(this);
        String[] streamStrings = getResources().getStringArray(R.array.array_stream);
        streamAdapter.setData(streamStrings, null);

        streamLV.setAdapter(streamAdapter);
        streamLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                changeStream(position + 1);
                streamPopupWindow.dismiss();
            }
        });

        streamPopupWindow = new PopupWindow(view, mScreenWidth / 5,
                mScreenWidth / 4, true);
        streamPopupWindow.setTouchable(true);
        streamPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        streamPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.icon_transparent));
    }

    /**
     * Toggles the popup above the landscape stream button at x − width/15 and y − popup height −
     * width/45, i.e. 72 px left and 24 px above for 1080 px. A missing popup is built first.
     */
    public void popStreamWindow() {
        if (allowFunction()) {
            if (null != streamPopupWindow) {
                if (streamPopupWindow.isShowing()) {
                    streamPopupWindow.dismiss();
                } else {
                    int[] location = new int[2];
                    changeStreamHImg.getLocationOnScreen(location);
                    streamPopupWindow.showAtLocation(changeStreamHImg,
                            Gravity.NO_GRAVITY, location[0] - mScreenWidth / 15,
                            location[1] - streamPopupWindow.getHeight() - mScreenWidth / 45);
                }
            } else {
                initStreamPopuptWindow();
                int[] location = new int[2];
                changeStreamHImg.getLocationOnScreen(location);
                streamPopupWindow.showAtLocation(changeStreamHImg,
                        Gravity.NO_GRAVITY, location[0] - mScreenWidth / 15,
                        location[1] - streamPopupWindow.getHeight() - mScreenWidth / 45);
            }

        }
    }


    private boolean allowFunction() {
        if (channelList.get(lastClickIndex).isIFRAMEOK()) {
            return true;
        } else {
            ToastUtil.show(JVPlayActivity.this, R.string.wait_connect);
            return false;
        }
    }

    /**
     * Starts or stops a call for the selected channel if it supports voice: a device getType of 2
     * means one-way talk, anything else two-way. Playing sound is closed first and a progress
     * dialog waits for message 4081.
     */
    public void callMethod() {

        handler.removeCallbacks(mUpdateMicStatusTimer);

        if (channelList.get(lastClickIndex).isSupportVoice()) {// 判断设备与通道是否支持加拨
            lastVoiceCallIndex = lastClickIndex;
            closeSound();
            if (2 == channelList.get(lastClickIndex).getParent()
                    .getType()) {//单向语音
                channelList.get(lastClickIndex).setSingleVoice(true);
                createDialog("", false);
                singleCall();
            } else {
                channelList.get(lastClickIndex).setSingleVoice(false);
                createDialog("", false);
                doubleCall();
            }
        } else {
            ToastUtil.show(this, R.string.device_not_support_this_func);
        }

    }

    // 单向语音
    public void singleCall() {
        // Toggles one-way talk: when calling it stops the call and sound and resets the panel;
        // otherwise it opens both, and the calling flag is set later by message 4081.
        channelList.get(lastClickIndex).setSingleVoice(true);
        if (channelList.get(lastClickIndex).isVoiceCalling()) {
            FunctionUtil.stopCall(lastClickIndex, 0);
            FunctionUtil.closeSound(lastClickIndex);
            resetSingleCallShow();

        } else {
            ToastUtil.show(JVPlayActivity.this,
                    R.string.openning_call);
            FunctionUtil.startCall(lastClickIndex, false, 0);
            FunctionUtil.openSound(lastClickIndex);
        }
    }

    // double call
    public void doubleCall() {
        // Toggles two-way talk. Stopping turns the talk source off and resets the panel at once;
        // starting waits for message 4081 before audio is sent.
        channelList.get(lastClickIndex).setSingleVoice(false);
        if (channelList.get(lastClickIndex).isVoiceCalling()) {// 停止语音加拨
            createDialog("", false);
            FunctionUtil.setTalkSource(lastClickIndex, false);
            FunctionUtil.stopCall(lastClickIndex, 0);
            resetDoubleCallShow();
        } else {
            ToastUtil.show(JVPlayActivity.this,
                    R.string.openning_call);
            FunctionUtil.startCall(lastClickIndex, true, 0);
            FunctionUtil.setTalkSource(lastClickIndex, true);
        }
    }


    /**
     * Restores the idle sound-track images, hides the floating button and returns to the default
     * panel for the play mode.
     */
    public void resetSingleCallShow() {
        handler.removeCallbacks(mUpdateMicStatusTimer);
        // 恢复声纹图样
        leftSingleSoundTrack
                .setImageResource(leftSoundTrackImgArray[0]);
        rightSingleSoundTrack
                .setImageResource(rightSoundTrackImgArray[0]);

        callMoveBtn.setVisibility(View.GONE);

        if (playFlag == 3) {
            showFuncLayout(false, 4);
        } else {
            showFuncLayout(true, 0);
        }

    }

    public void resetDoubleCallShow() {
        handler.removeCallbacks(mUpdateMicStatusTimer);
        // 恢复声纹图样
        leftDoubleSoundTrack
                .setImageResource(leftSoundTrackImgArray[0]);
        rightDoubleSoundTrack
                .setImageResource(rightSoundTrackImgArray[0]);

        doubleCallBtn
                .setBackgroundResource(R.drawable.selector_call_ver);
        callMoveBtn.setVisibility(View.GONE);

        if (playFlag == 3) {
            showFuncLayout(false, 4);
        } else {
            showFuncLayout(true, 0);
        }
    }


    /**
     * Requests stream streamIndex (1-based) unless it is already current. Channels that reported
     * MobileQuality use changeStream, others the older cloud call; changingStream stays set until
     * stream data arrives in message 165.
     */
    public void changeStream(int streamIndex) {
        if (streamIndex == channelList.get(lastClickIndex).getStreamIndex()) {
            return;
        }
        boolean mobileQuality = channelList.get(lastClickIndex)
                .isMobileQuality();
        changingStream = true;

        changeStreamTextColor(true, streamIndex);

        if (mobileQuality) {
            FunctionUtil.changeStream(lastClickIndex, 0, streamIndex, 0);

        } else {
            FunctionUtil.cloudChangeStreamOld(lastClickIndex, streamIndex);
        }

    }

    // 流畅、清晰、超清的提示
    public void changeStreamTextColor(boolean start, int streamIndex) {
        // Builds the in-progress or finished text around the stream name and colours the name.
        // indexOf finds the first occurrence, and streamIndex must be within 1 and the array
        // length.
        playHorRL.setVisibility(View.GONE);
        playVerRL.setVisibility(View.GONE);

        String streamStr = getResources().getStringArray(R.array.array_stream)[streamIndex - 1];

        String fullStr = start ? (getResources()
                .getString(R.string.changestream_start1)
                + streamStr + getResources().getString(
                R.string.changestream_start2))
                : (getResources().getString(R.string.changestream_end1)
                + streamStr + getResources().getString(
                R.string.changestream_end2));

        int indexStart = fullStr.indexOf(streamStr);
        int indexEnd = indexStart + streamStr.length();
        SpannableStringBuilder style = new SpannableStringBuilder(fullStr);
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.main1)),
                indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        streamChangingTV.setText(style);
        streamChangingTV.setVisibility(View.VISIBLE);
    }


    // 流畅、清晰、超清的提示
    public void changeStreamTextColor(boolean start, int streamIndexOfTPStream, boolean isTPStream) {
        // Same text with a range check: third-party streams accept 1 or 2, others 1 to 3; anything
        // else only logs and returns.
        playHorRL.setVisibility(View.GONE);
        playVerRL.setVisibility(View.GONE);

        String streamStr = "";
        if (isTPStream) { // 三方流
            if (streamIndexOfTPStream == 1) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else if (streamIndexOfTPStream == 2) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else {
                MyLog.d("JVPlayActivity", "error mobileQuality = " + streamIndexOfTPStream);
                return;
            }
        } else {
            if (streamIndexOfTPStream == 1) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else if (streamIndexOfTPStream == 2) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else if (streamIndexOfTPStream == 3) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else {
                MyLog.d("JVPlayActivity", "error mobileQuality = " + streamIndexOfTPStream);
                return;
            }
        }
        String fullStr = start ? (getResources()
                .getString(R.string.changestream_start1)
                + streamStr + getResources().getString(
                R.string.changestream_start2))
                : (getResources().getString(R.string.changestream_end1)
                + streamStr + getResources().getString(
                R.string.changestream_end2));

        int indexStart = fullStr.indexOf(streamStr);
        int indexEnd = indexStart + streamStr.length();
        SpannableStringBuilder style = new SpannableStringBuilder(fullStr);
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.main1)),
                indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        streamChangingTV.setText(style);
        streamChangingTV.setVisibility(View.VISIBLE);
    }


    // 远程回放
    public void remotePlay() {
        // Opens playback for a connected selected channel after stopping functions. Master control
        // version 1 selects the timestamp-based screen, anything else the older one; the result
        // returns under request code 1002.
        if (isLanFunction) {
            ToastUtil.show(this, R.string.lan_device_not_support_this_func);
            return;
        }

        int supportTimeStamp = Jni.getMasterControlVersion(lastClickIndex);
        if (PlaySettings.getInstance().isDebugMode()) {
            ToastUtil.show(this, "是否带时间戳的接口返回：supportTimeStamp=" + supportTimeStamp);
        }

        Channel mChannel = channelList.get(lastClickIndex);
        if (mChannel != null && mChannel.isConnected()) {
            stopAllFunc();
            Intent intent = new Intent();
            if (1 == supportTimeStamp) {
                intent.setClass(this, JVRemoteLinePlayActivity.class);//新回放接口，按时间戳查询和请求
                intent.putExtra("hasTimeStamp", true);//是否支持时间戳
            } else {
                intent.setClass(this, JVRemotePlayActivity.class);
                intent.putExtra("hasTimeStamp", false);
            }
            intent.putExtra("isSupportVIFrame", mChannel.isSupportVIFrame());
            intent.putExtra("indexOfChannel", mChannel.getIndex());
            intent.putExtra("channelOfChannel", mChannel.getChannel());
            intent.putExtra("DeviceType", mChannel.getParent().getDeviceType());
            intent.putExtra("isJFH", mChannel.getParent().isJFH());
            MyLog.e("JVPlayActivity", "ceshi_remotePlay,index=" + mChannel.getIndex() + ",channel=" + mChannel.getChannel());
            startActivityForResult(intent, 1002);
        }
    }

    // 断开当前通道后重新连接
    class ReConnectTask extends AsyncTask<String, Integer, Integer> {

        /**
         * Disconnects the selected channel, waits 100 ms and connects again with video, all under
         * conLock so two tasks cannot interleave.
         */
        @Override
        protected Integer doInBackground(String... params) {
            MyLog.d("JVPlayActivity", "-TEST-ReConnectTask Run");
            synchronized (conLock) {
                Channel channel = channelList.get(lastClickIndex);
                Jni.disConnect(channel.getIndex());
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MyLog.d("JVPlayActivity", "-TEST-ReConnectTask:" + channel.getChannel());
                connect(channel.getParent(), channel, true, false, false);
                isStandardStream = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Ends whichever call type runs and resets its panel; without a call nothing happens.
     */
    private void closeCall() {
        if (channelList.get(lastClickIndex).isVoiceCalling()) {
            if (channelList.get(lastClickIndex).isSingleVoice()) {
                FunctionUtil.stopCall(lastClickIndex, 0);
                FunctionUtil.closeSound(lastClickIndex);
                resetSingleCallShow();
            } else {
                FunctionUtil.setTalkSource(lastClickIndex, false);
                FunctionUtil.stopCall(lastClickIndex, 0);
                resetDoubleCallShow();
            }
        }
    }

    /**
     * Closes sound only when it is playing and resets both sound icons.
     */
    private void closeSound() {
        if (isPlayingAudio) {
            FunctionUtil.closeSound(lastClickIndex);
            isPlayingAudio = false;
            soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
            playFuncAdapter.setSoundOpen(false);
            playFuncAdapter.notifyDataSetChanged();
        }

    }

    /**
     * record toggles, so calling it while recording ends the recording; the icons are reset in
     * either case.
     */
    private void closeRecord() {
        if (recording) {
            record(lastClickIndex, channelList.get(lastClickIndex).getChannel(), true,
                    channelList.get(lastClickIndex).isSupportVIFrame());
        }
        recordHImg.setImageResource(R.drawable.ic_record_hor);
        playFuncAdapter.setRecordOpen(false);
        playFuncAdapter.notifyDataSetChanged();

    }

    /**
     * 停止当前设备的所有功能
     * <p>
     * 录像/声音/对讲关闭
     */
    public void stopAllFunc() {
        // Order: recording, sound, then call, after which the default panel for the play mode is
        // shown.
        closeRecord();
        MyLog.e(TAG, "stopAllFunc--closeRecord-X,recording=" + recording);
        closeSound();
        closeCall();
        if (playFlag == 3) {
            showFuncLayout(false, 4);
        } else {
            showFuncLayout(true, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1002 with RESULT_OK (-1) from playback marks the selected channel down and leaves
        // the player; the error code is read from data, so data must be present then.
        if (requestCode == 1234) {
            if (EasyPermissions.hasPermissions(JVPlayActivity.this, "android.permission.RECORD_AUDIO")) {
                callMethod();
            }
        } else {
            if (resultCode == -1 && requestCode == 1002) {
                channelList.get(lastClickIndex).setConnected(false);
                channelList.get(lastClickIndex).setConnecting(false);
                channelList.get(lastClickIndex).setIFRAMEOK(false);
                channelList.get(lastClickIndex).setOFrameOK(false);
                backMethod();
                MyLog.e("JVPlayActivity", "errorCode = " + data.getIntExtra("errorCode", 0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Settings open only for device type 4 in home use (checkHomeUse). Without stream data it
     * requests it and asks to retry; the intent carries the device facts and the raw stream data,
     * and functions stop once the screen starts.
     */
    private void runDevSet() {
        if (isLanFunction) {
            ToastUtil.show(this, R.string.lan_device_not_support_this_func);
            return;
        }
        if (allowFunction()) {
            if ((4 != channelList.get(lastClickIndex).getParent().getDeviceType())
                    || !checkHomeUse()) {
                ToastUtil.show(this, R.string.device_not_support_this_func);
                return;
            }

            String streamData = channelList.get(lastClickIndex).getStreamData();

            MyLog.e("JVPlayActivity", "onItemClick: streamData = " + streamData);

            if (TextUtils.isEmpty(streamData)) {
                SettingsUtil.requestStreamData(lastClickIndex);
                ToastUtil.show(this, getString(R.string.devset_main_refused));
                return;
            }

            int deviceIndex = AppBridgeUtil
                    .getIndexByGuid(channelList.get(lastClickIndex).getParent().getFullNo());

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, JVDevSettingsMainActivity.class);
            intent.putExtra("connectIndex", channelList.get(lastClickIndex).getIndex());
            intent.putExtra("deviceIndex", deviceIndex);
            intent.putExtra("streamData", streamData);
            intent.putExtra("devFullNo", channelList.get(lastClickIndex).getParent().getFullNo());
            intent.putExtra("type", channelList.get(lastClickIndex).getParent().getType());
            intent.putExtra("product", channelList.get(lastClickIndex).getParent().getProduct());
            intent.putExtra("softVersion", channelList.get(lastClickIndex).getParent().getSoftVer());
            intent.putExtra("cloudVersion", channelList.get(lastClickIndex).getParent().getCloudVer());
            intent.putExtra("isHomeUse", checkHomeUse());
            intent.putExtra("isMixed", channelList.get(lastClickIndex).isMobileQuality());
            MyLog.e("JVPlayActivity", "type = " + channelList.get(lastClickIndex).getParent().getType()
                    + " product = " + channelList.get(lastClickIndex).getParent().getProduct());
            startActivity(intent);
            stopAllFunc();
        }
    }

    private boolean checkHomeUse() {
        // HomeIPCFlag decides when known (0 or more), only 1 meaning home use; otherwise MobileCH
        // 2 means home use and anything else does not.
        int homeFlag = channelList.get(lastClickIndex).getHomeIPCFlag();
        if (homeFlag >= 0) {
            return (1 == homeFlag);
        } else {
            int mc = channelList.get(lastClickIndex).getMobileCH();
            if (mc < 0) {
                return false;
            } else if (mc == 2) {
                return true;
            } else {
                return false;
            }
        }
    }

    private boolean checkMixed() {
        return channelList.get(lastClickIndex).isMobileQuality();
    }

    private void showAccountTipDialog(final int deviceIndex) {
        // A new dialog is created on every call; closeAccountDialog dismisses and forgets it on
        // pause.
        mAccountTipDialog = new CustomDialog.Builder(this)
                .setMessage(getString(R.string.user_or_pwd_wrong))
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User and password are read when the button is pressed, from the device
                        // list the index was found in (in play-flag-3 mode deviceList holds only
                        // the played device). A device not in that list (-1) only closes the dialog.
                        if (deviceIndex >= 0) {
                            List<Device> devices = AppBridgeUtil.getDeviceList(JVPlayActivity.this);
                            String devUser = devices.get(deviceIndex).getUser();
                            String devPwd = devices.get(deviceIndex).getPwd();
                            setDevUserPwd1(JVPlayActivity.this, deviceIndex, devUser, devPwd);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mAccountTipDialog.show();
    }

    private void closeAccountDialog() {
        if (mAccountTipDialog != null) {
            if (mAccountTipDialog.isShowing()) {
                mAccountTipDialog.dismiss();
            }
            mAccountTipDialog = null;
        }
        closeAccountModifyDialog();
    }

    private void showDefaultPasswordTipDialog(final Channel channel) {
        // Skipped for devices saved with the no-alert choice. The dialog is built once and reused,
        // and its buttons keep the channel of the first call.
        boolean notTip = MySharedPreference.getBoolean(channel.getParent().getFullNo() + "-notippwd", false);
        MyLog.e(TAG, "noTip=" + notTip + ";key=" + channel.getParent().getFullNo() + "-notippwd");
        if (notTip) {
            return;
        }

        if (mDefaultPwdTipDialog == null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            View v = mInflater.inflate(R.layout.dialog_default_pwd_tip, null);

            RadioButton noAlertBtn = v.findViewById(R.id.no_alert);
            noAlertBtn.setVisibility(View.VISIBLE);
            noAlertBtn.setText(R.string.no_alert_this_time);
            // Toggles the static isNotTip on every press, because a RadioButton cannot uncheck
            // itself by being tapped.
            noAlertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNotTip) {
                        isNotTip = false;
                    } else {
                        isNotTip = true;
                    }
                    noAlertBtn.setChecked(isNotTip);
                }
            });

            mDefaultPwdTipDialog = new CustomDialog.Builder(this).setTitle(R.string.tips)
                    .setContentView(v)
                    .setPositiveButton(getString(R.string.default_pwd_btn_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setDevUserPwd(JVPlayActivity.this, lastClickIndex, "");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.exit_simple), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyLog.e(TAG, "isNotTip=" + isNotTip + ";key=" + channel.getParent().getFullNo() + "-notippwd");
                            MySharedPreference.putBoolean(channel.getParent().getFullNo() + "-notippwd", isNotTip);
                            exit();
                        }
                    }).create();
            // Not cancelable, so one of the two buttons must be pressed to close it.
            mDefaultPwdTipDialog.setCancelable(false);
        }

        if (!mDefaultPwdTipDialog.isShowing()) {
            mDefaultPwdTipDialog.show();
        }
    }

    /**
     * Pages are views built by the manager; update keeps the old list when given null.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private ArrayList<View> list;

        public void update(ArrayList<View> viewPageList) {
            if (viewPageList != null) {
                this.list = viewPageList;
            }
        }

        @Override
        public int getCount() {
            if (null != list) {
                return list.size();
            }
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (null != list && list.size() > position) {
                container.removeView(list.get(position));
                // In single-screen mode, swiping a page away disconnects its channel unless it is
                // the one at lastClickIndex, and clears its not-Dratelor prompt flag so it can
                // show again.
                if (1 == CURRENT_SCREEN_COUNT) {
                    Channel mChannel = manager.getChannel(position);
                    if (mChannel.isConnected()) {
                        if (lastClickIndex != mChannel.getIndex()) {
                            FunctionUtil.disconnect(mChannel.getIndex());
                            mChannel.setHasShownNotJovisonDev(false);
                        }
                    }
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A null page view makes the manager build the page before it is added.
            if (null != list && list.size() > position) {
                if (list.get(position) == null) {
                    manager.getPageView(position);
                }
                container.addView(list.get(position));
                return list.get(position);
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is its own view.
            return arg0 == arg1;
        }
    }


    /**
     * Press-and-hold pan-tilt: down sends a start command and shows the indicator, up or cancel
     * sends the stop and hides it. Commands: up 1, down 2, left 3, right 4, zoom and focus 10, 11,
     * 8, 9. Auto toggles on press only, off sending 25 and on sending 5 through both calls.
     * Returns false so click listeners still run.
     */
    private class PTZLongClickListener implements View.OnTouchListener {// 长按点击监听
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();

            Channel c = channelList.get(lastClickIndex);
            if (null != c && c.isConnected()) {
                // 右转的命令为默认值 4
                int ptzCmdId = 4;
                int ptzDirection = 0;
                int PTZImgId = 0;
                // 自动巡航的命令在按下时已单独发送
                boolean isAutoCmd = false;

                int ptz = 0;
                // Speed is sent only for device type 4, otherwise 0.
                int dty = c.getParent().getDeviceType();
                if (dty == 4) {
                    ptz = c.getParent().getPtzSpeed();
                }
                int id = view.getId();
                if (id == R.id.up_img) {
                    ptzCmdId = 1;
                    ptzDirection = 16;
                } else if (id == R.id.down_img) {
                    ptzCmdId = 2;
                    ptzDirection = 18;
                } else if (id == R.id.left_img) {
                    ptzCmdId = 3;
                    ptzDirection = 9;
                } else if (id == R.id.right_img) {
                    ptzDirection = 17;
                } else if (id == R.id.auto_img) {
                    isAutoCmd = true;
                    ptzDirection = 8;
                    PTZImgId = R.drawable.ic_ptz_show_auto;
                    // Action 0 is ACTION_DOWN; on release the auto command is not sent again.
                    if (action == 0) {
                        if (c.isAuto()) {
                            c.setAuto(false);
                            FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, 25, true, ptz);
                            ptzCmdId = 25;
                        } else {
                            c.setAuto(true);
                            FunctionUtil.sendCtrlCMDAuto(lastClickIndex, 5, false, ptz);
                            FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, 5, true, ptz);
                            ptzCmdId = 5;
                        }
                    } else {
                        ptzCmdId = 0;
                    }
                } else if (id == R.id.bbd_img) {
                    ptzDirection = 8;
                    PTZImgId = R.drawable.ic_ptz_show_bbd;
                    ptzCmdId = 10;
                } else if (id == R.id.bbx_img) {
                    ptzDirection = 8;
                    PTZImgId = R.drawable.ic_ptz_show_bbx;
                    ptzCmdId = 11;
                } else if (id == R.id.bjd_img) {
                    ptzDirection = 8;
                    PTZImgId = R.drawable.ic_ptz_show_bjd;
                    ptzCmdId = 8;
                } else if (id == R.id.bjx_img) {
                    ptzDirection = 8;
                    PTZImgId = R.drawable.ic_ptz_show_bjx;
                    ptzCmdId = 9;
                } else {
                    ptzCmdId = 0;
                }

                try {

                    if (action == MotionEvent.ACTION_DOWN) {

                        if (ptzDirection == 8) {
                            showPTZDirection(lastClickIndex, ptzDirection, true, PTZImgId);
                        } else if (ptzDirection != 0) {
                            showPTZDirection(lastClickIndex, ptzDirection, true, -1);
                        }

                        if (!isAutoCmd) {
                            MyLog.e("PTZ_YT", "cmd1=" + ptzCmdId);
                            FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, ptzCmdId, true, ptz);
                        }

                    } else if (action == MotionEvent.ACTION_UP
                            || action == MotionEvent.ACTION_CANCEL) {

                        if (ptzDirection == 8) {
                            showPTZDirection(lastClickIndex, ptzDirection, false, PTZImgId);
                        } else if (ptzDirection != 0) {
                            showPTZDirection(lastClickIndex, ptzDirection, false, -1);
                        }
                        if (!isAutoCmd) {
                            FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, ptzCmdId, false, ptz);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
    }

    private void toStatistics(int position) {
    }

    /**
     * Rounds the channel count up to a grid: 1 or less gives 1, 3 gives 4, 7 gives 9, 12 gives 16.
     */
    private int getScreenCountByChannelCount(int channelCount) {
        if (channelCount <= 1) {
            return 1;
        } else if (channelCount > 1 && channelCount <= 4) {
            return 4;
        } else if (channelCount > 4 && channelCount <= 9) {
            return 9;
        } else if (channelCount > 9) {
            return 16;
        }

        return 1;
    }

    /**
     * Maps 4, 9 and 16 windows to 0, 1 and 2; anything else gives 0.
     */
    public int getIndexByScreen(int screenCount) {
        if (screenCount == 4) {
            return 0;
        } else if (screenCount == 9) {
            return 1;
        } else if (screenCount == 16) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onLongClick(Channel channel) {
    }

    @Override
    protected void saveSettings() {
    }

    /**
     * 一键断开连接线程
     */
    public class DisConnectAllThread extends Thread {
        /**
         * Disconnects every connected or connecting channel, 100 ms apart, then polls
         * isAllDisconnected every 200 ms for up to 51 checks (about 10 s) and finishes on the UI
         * thread. Play flag 3 returns result code 70 with AP_Back taken from backFunc.
         */
        @Override
        public void run() {
            try {
                MyLog.e("JVPlayActivity", "AboutPlay_DisConnectAllThread-E");
                int size = channelList.size();

                for (int i = 0; i < size; i++) {

                    if (null != channelList.get(i)
                            && (channelList.get(i).isConnected() || channelList.get(i).isConnecting())) {

                        MyLog.e("JVPlayActivity", "AboutPlay-disconnectAll-E,index=" + i + ";isConnected="
                                + channelList.get(i).isConnected() + ";isConnecting="
                                + channelList.get(i).isConnecting());

                        // The sleep comes before each disconnect, and the disconnect call itself
                        // is made inside the log statement below.
                        Thread.sleep(100);

                        // 离开界面时重置提示标记，以便再次进入时重新提示
                        channelList.get(i).setHasShownNotJovisonDev(false);

                        MyLog.e("JVPlayActivity", "AboutPlay-disconnectAll-X,index=" + i + ";disRes="
                                + FunctionUtil.disconnect(i));
                    }
                }

                int times = 0;

                // 最多等待约 50 次，每次 200ms
                while (true) {
                    if (isAllDisconnected()) {
                        break;
                    }

                    times++;

                    if (times > 50) {
                        break;
                    }

                    Thread.sleep(200);

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (3 == playFlag) {
                            Intent intent = new Intent();
                            if (backFunc) {
                                intent.putExtra("AP_Back", true);
                            } else {
                                intent.putExtra("AP_Back", false);
                            }
                            setResult(70, intent);
                            dismissDialog();
                            finish();
                        } else {
                            dismissDialog();
                            finish();
                        }
                    }
                });

                MyLog.e("JVPlayActivity", "AboutPlay_DisConnectAllThread-X");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
