package com.dratelor.play.ui;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.bean.Device;
import com.dratelor.play.modularization.AppBridgeUtil;
import com.dratelor.play.tools.PlayConsts;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.view.GridViewWithHeaderAndFooter;
import com.dratelor.play.view.PlayFuncAdapterCheckVideo;
import java.util.ArrayList;

/**
 * Play screen activity: builds the device list from intent extras or the stored list, picks the
 * screen count, then wires every view and listener of the vertical and horizontal layouts.
 */
public class JVPlayActivity extends PlayActivity implements PlayWindowManager.OnUiListener {
    /**
     * Static, so the value outlives one activity instance; initSettings sets it again on every
     * launch, to 1 or to a count derived from the selected device's channel list.
     */
    private static int CURRENT_SCREEN_COUNT = 1;

    private String[] playFuncNameArray;
    private String[] multiScreenNameArray;

    private int[] playFuncImgIdArray = new int[]{R.drawable.ic_sound_close, R.drawable.ic_capture,
            R.drawable.ic_record, R.drawable.ic_stream, R.drawable.ic_call,
            R.drawable.ic_yt, R.drawable.ic_remote_play, R.drawable.ic_dev_set};

    private int[] multiScreenImgIdArray = new int[]{R.drawable.selector_screen4,
            R.drawable.selector_screen9, R.drawable.selector_screen16};

    private ArrayList<Device> deviceList;
    private PlayWindowManager manager;
    private TopBarLayout mTopBarView;

    private RelativeLayout overlapRL;
    private RelativeLayout playBackGroud;
    private LinearLayout ptzLL;
    private LinearLayout checkVideoLL;
    private LinearLayout singCallLL;
    private LinearLayout doubleCallLL;
    private LinearLayout streamChangeLL;
    private ArrayList<View> overLayArrayList;

    private PlayFuncAdapter playFuncAdapter;
    private GridView playFuncGridView;

    private PlayFuncAdapterCheckVideo playFuncAdapterCheckVideo;
    private GridViewWithHeaderAndFooter playFuncGridViewCheckVideo;

    private String[] playFuncNameArrayCheckVideo;
    private int[] playFuncImgIdArrayCheckVideo;

    private MutiScreenAdapter mutiScreenAdapter;
    private GridView multiScreenGridView;

    private MyViewPager playViewPager;
    private MyPagerAdapter myPagerAdapter;

    private Button doubleCallBtn;

    private boolean isConnectAll;
    private int deviceIndex;
    private int channelIndex;
    private boolean isLanFunction;
    boolean isIpConn;
    private int lastClickIndex;
    private int currentPageIndex;
    private ArrayList<Channel> currentPageChannelList;

    private RelativeLayout playVerRL;
    private RelativeLayout playHorRL;

    private ImageView fullScreenIV;
    private ImageView soundHImg;
    private ImageView captureHImg;
    private ImageView recordHImg;
    private ImageView callHImg;
    private ImageView remotePlayHImg;
    private ImageView ptzHImg;
    private ImageView changeStreamHImg;
    private ImageView notFullScreenHImg;
    private ImageView leftHImg;
    private ImageView rightHImg;

    private TextView linkStateTV;
    private TextView shortLinkStateTV;
    private TextView streamChangingTV;
    private TextView devNumTV;

    private Button callMoveBtn;
    private GridView changeStreamGV;
    private ChangeStreamAdapter changeStreamAdapter;

    private RelativeLayout fun_all_layout;

    private ImageView closeChangeStreamImg;

    private ImageView closeDoubleCallImg;
    private TextView doubleCallVerTV;

    private Button singleCallBtn;
    private TextView singleCallVerTV;
    private ImageView closeSingleCallImg;
    private TextView titleH;

    private ImageView leftSingleSoundTrack;
    private ImageView rightSingleSoundTrack;
    private ImageView leftDoubleSoundTrack;
    private ImageView rightDoubleSoundTrack;

    private ImageView upImg;
    private ImageView downImg;
    private ImageView leftImg;
    private ImageView rightImg;
    private ImageView closePtzImg;
    private ImageView autoImg;
    private ImageView bbdImg;
    private ImageView bbxImg;
    private ImageView bjdImg;
    private ImageView bjxImg;
    private View footerview;
    private Button btn_next_for_checkview;

    private TextView ptzSpeedStrTV;
    private TextView ptzSpeedTV;
    private SeekBar ptzSeekBar;

    /**
     * Public and static, and written only on the non-LAN path, so a LAN launch sees whatever value
     * an earlier launch left here (-1 if none).
     */
    public static int playFlag = -1;

    AdapterView.OnItemClickListener mOnItemClickListenerCheckVideo;
    ViewPager.OnPageChangeListener playOnPageChangeListener;
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    View.OnLongClickListener callOnLongClickListener;
    View.OnTouchListener callOnTouchListener;
    View.OnTouchListener moveOnTouchListener;
    View.OnClickListener imageOnClickListener;
    AdapterView.OnItemClickListener mOnItemClickListener;


    @Override
    protected void initSettings() {
        // All setup runs in one try block: any exception, such as an index past the end of
        // deviceList, is only printed, and every step after it is skipped, so manager or the
        // screen count may stay unset.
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
                isIpConn = getIntent().getBooleanExtra("isIpConn", false);
                String number = getIntent().getStringExtra("mFormNumber");
                int innerPort = getIntent().getIntExtra("mFormPort", 0);
                String user = getIntent().getStringExtra("mFormUser");
                String pwd = getIntent().getStringExtra("mFormPwd");
                int channelCount = getIntent().getIntExtra("mChannelCount", 0);
                // A missing, zero or negative channel count becomes 1, so the device always has at
                // least one channel: 0 -> 1, 4 -> 4.
                channelCount = channelCount > 0 ? channelCount : 1;

                Device device = null;
                // The form number takes the first argument (the position the ip takes in the
                // play-flag-3 branch) for an IP connection with an empty guid; otherwise it takes
                // the guid position behind a fixed first argument.
                if (isIpConn) {
                    device = new Device(number, innerPort, "", user, pwd,
                            channelCount);
                } else {
                    device = new Device("H1", innerPort, number, user, pwd,
                            channelCount);
                }
                // Only one device is built here, so 0 is the only valid index.
                deviceIndex = 0;
                this.deviceList = new ArrayList<Device>();
                this.deviceList.add(device);
            } else {
                deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
                channelIndex = getIntent().getIntExtra("channelIndex", 0);

                playFlag = getIntent().getIntExtra("PlayFlag", 1);
                // play flag 3 passes a single device by address instead of the stored list
                if (playFlag == 3) {
                    // This key differs only in case from "deviceIndex" read above, and its value
                    // replaces that one.
                    deviceIndex = getIntent().getIntExtra("DeviceIndex", 0);
                    String ip = getIntent().getStringExtra("ip");
                    String guid = getIntent().getStringExtra("guid");
                    String userName = getIntent().getStringExtra("userName");
                    String password = getIntent().getStringExtra("pwd");
                    // Port 9101 is used when the extra is absent, and the device always gets
                    // exactly one channel.
                    int port = getIntent().getIntExtra("port", 9101);

                    Device device = new Device(ip, port, guid, userName, password, 1);
                    this.deviceList = new ArrayList<Device>();
                    this.deviceList.add(device);
                } else {
                    this.deviceList = (ArrayList<Device>) AppBridgeUtil.getDeviceList(this);
                    // Null, empty or an index past the end calls finish(); finish() does not end
                    // this method, so the steps below still run. Use rate is updated only for an
                    // index that fits the list.
                    if (deviceList == null || deviceList.size() == 0
                            || deviceIndex >= deviceList.size()) {
                        finish();
                    } else {
                        AppBridgeUtil.updateDeviceUseRate(this, deviceIndex);
                    }
                }
            }
            // The manager has to exist before setChannels() and before initUi, which calls
            // getValidChannelList on it.
            manager = PlayWindowManager.getIntance(this);
            setChannels();

            // With connect-all, the screen count follows the selected device's channel count;
            // otherwise one window is shown.
            if (isConnectAll) {
                CURRENT_SCREEN_COUNT = getScreenCountByChannelCount(deviceList
                        .get(deviceIndex).getChannelList().size());
            } else {
                CURRENT_SCREEN_COUNT = 1;
            }

            // hasResetHTips is a static flag, so within one process this pass runs only on the
            // first play screen opened: every device whose guid starts with "H" gets its "_tip"
            // preference set to true once.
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

    @Override
    protected void initUi() {
        // Reads values filled in initSettings: the name arrays, manager, CURRENT_SCREEN_COUNT and
        // playFlag.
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
        // Three columns, one per entry in multiScreenImgIdArray (4, 9 and 16 screen selectors).
        multiScreenGridView.setNumColumns(3);
        multiScreenGridView.setAdapter(mutiScreenAdapter);
        multiScreenGridView.setOnItemClickListener(mOnItemClickListener);

        playFuncAdapterCheckVideo = new PlayFuncAdapterCheckVideo(this);
        playFuncAdapterCheckVideo.setData(playFuncNameArrayCheckVideo, playFuncImgIdArrayCheckVideo);
        // Inflated with no parent, so the layout params of the footer's root are not applied.
        footerview = LayoutInflater.from(this).inflate(R.layout.footerview_for_gridview, null);
        btn_next_for_checkview = (Button) footerview.findViewById(R.id.btn_next_for_checkview);
        btn_next_for_checkview.setOnClickListener(this);

        playFuncGridViewCheckVideo = (GridViewWithHeaderAndFooter) findViewById(R.id.check_video_gridview);
        playFuncGridViewCheckVideo.addFooterView(footerview);
        playFuncGridViewCheckVideo.setAdapter(playFuncAdapterCheckVideo);
        // The position equals the item count, one past the last named item, so it points at the
        // footer: 5 names -> position 5.
        playFuncGridViewCheckVideo.smoothScrollToPosition(playFuncNameArrayCheckVideo.length);
        playFuncGridViewCheckVideo.setOnItemClickListener(mOnItemClickListenerCheckVideo);


        // fun_all_layout below is found by the same id, so both fields refer to this one view.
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


        playBackGroud = (RelativeLayout) findViewById(R.id.play_relativelayout);
        playViewPager = (MyViewPager) findViewById(R.id.play_viewpager);
        playViewPager.setContext(this);
        myPagerAdapter = new MyPagerAdapter();
        playViewPager.setAdapter(null);

        playVerRL = (RelativeLayout) findViewById(R.id.play_ver_layout);

        View rlyt_helper = findViewById(R.id.rlyt_helper);
        // Shown only in debug mode; otherwise the helper keeps the visibility set in the layout.
        if (PlaySettings.getInstance().isDebugMode()) {
            rlyt_helper.setVisibility(View.VISIBLE);
        }

        linkStateTV = (TextView) findViewById(R.id.linkstate_textview);
        linkStateTV.setVisibility(View.VISIBLE);
        linkStateTV.setOnClickListener(this);
        shortLinkStateTV = (TextView) findViewById(R.id.shortlink_textview);
        streamChangingTV = (TextView) findViewById(R.id.changingstream_textview);
        devNumTV = (TextView) findViewById(R.id.devnumber_textview);

        // Starts with the vertical layout params.
        playViewPager.setLayoutParams(reParamsVer);

        playHorRL = (RelativeLayout) findViewById(R.id.play_hor_layout);

        soundHImg = (ImageView) findViewById(R.id.sound_himg);
        captureHImg = (ImageView) findViewById(R.id.capture_himg);
        recordHImg = (ImageView) findViewById(R.id.record_himg);
        callHImg = (ImageView) findViewById(R.id.call_himg);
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
        // PTZ speed range is 0 to 255.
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

        // Each PTZ button gets its own listener instance, so no touch state is shared between
        // buttons. If a touch listener returns true it consumes the event, and the click listener
        // set above then does not fire.
        upImg.setOnTouchListener(new PTZLongClickListener());
        downImg.setOnTouchListener(new PTZLongClickListener());
        leftImg.setOnTouchListener(new PTZLongClickListener());
        rightImg.setOnTouchListener(new PTZLongClickListener());
        autoImg.setOnTouchListener(new PTZLongClickListener());
        bbdImg.setOnTouchListener(new PTZLongClickListener());
        bbxImg.setOnTouchListener(new PTZLongClickListener());
        bjdImg.setOnTouchListener(new PTZLongClickListener());
        bjxImg.setOnTouchListener(new PTZLongClickListener());
        // Runs only after every view above is found. On a first launch lastClickIndex and
        // currentPageIndex are still 0.
        changeWindow(CURRENT_SCREEN_COUNT);
        setDevNumTVInfo(lastClickIndex);
        currentPageChannelList = manager.getValidChannelList(currentPageIndex);

        playViewPager.setLongClickable(true);
        playViewPager.setOnPageChangeListener(playOnPageChangeListener);

        if (playFlag == 3) {
            showFuncLayout(false, 4);
        }
    }

    @Override
    int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 3dp at
        // density 1.5 -> 4.5 + 0.5 -> 5; 10dp at 1.5 -> 15.5 -> 15.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    protected void freeMe() {
        manager.destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.playConfiguration = newConfig;
        // Only the single-window view goes back to its original size on rotation.
        if (CURRENT_SCREEN_COUNT == 1) {
            changeOriginSize();
        }
        // The capture popup is dismissed and built again for the new configuration; the share
        // listeners are attached after the rebuild so they bind to the views it prepares.
        dismissCaptureWindow();
        initCapturePopuptWindow();
        shareCaptureImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        super.onConfigurationChanged(newConfig);
        // Posted after the base class has handled the change, with a 300 ms delay.
        handler.sendEmptyMessageDelayed(4365, 300L);
    }

    @Override
    protected void onPause() {
        // Running functions are stopped and the floating call button and multi-screen grid are
        // hidden before every window is paused, so neither is visible when the screen comes back.
        stopAllFunc();
        callMoveBtn.setVisibility(View.GONE);
        multiScreenGridView.setVisibility(View.GONE);
        manager.pauseAll();
        closeAccountDialog();

        // Single-window only: arg1 carries lastClickIndex and arg2 the R.string.resuming4 id.
        if (CURRENT_SCREEN_COUNT == 1) {
            if (CURRENT_SCREEN_COUNT == 1) {
                handler.sendMessage(handler.obtainMessage(4641,
                        lastClickIndex, R.string.resuming4, null));
            }
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Posted 1500 ms ahead on the handler, so it is handled after super.onResume() has
        // returned.
        handler.sendEmptyMessageDelayed(4629, 1500L);
        super.onResume();
    }
}
