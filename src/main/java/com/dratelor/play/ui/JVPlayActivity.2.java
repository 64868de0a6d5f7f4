package com.dratelor.play.ui;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.bean.Device;
import java.util.ArrayList;

/**
 * The play screen: it pages between single or multi-window layouts and drives the function panels,
 * PTZ speed and the draggable call button.
 */
public class JVPlayActivity extends PlayActivity implements
        PlayWindowManager.OnUiListener {
    /**
     * This is static, so it is shared by every instance. A value of 3 enables the first two
     * check-video items and decides which panel reopens when a panel closes.
     */
    public static int playFlag = -1;
    /**
     * These are constant variables, so they can serve as case labels in the switches.
     */
    private final int ptzIndex = 0;
    private final int singleCallIndex = 1;
    private final int doubleCallIndex = 2;
    private final int streamChangeIndex = 3;
    private boolean isConnectAll = false;
    private int channelIndex = 0;
    private boolean backFunc;
    boolean finishing;
    boolean isIpConn = false;
    /**
     * This starts at -1 before any window has focus, yet the listeners index channelList with it
     * directly.
     */
    private int lastClickIndex = -1,lastVoiceCallIndex;
    private int currentPageIndex = 0;
    private boolean longClicking;
    private boolean changingStream = false;
    private int currentYTSpeed = 0;
    private MyViewPager playViewPager;
    private long lastClickTime = 0;
    /**
     * This is static and keeps its value across instances. The value 1 means single-screen mode;
     * multi-screen values are squares such as 4 or 9.
     */
    private static int CURRENT_SCREEN_COUNT = 1;
    private PlayWindowManager manager;
    private ArrayList<Channel> channelList;
    private ArrayList<View> overLayArrayList = new ArrayList<View>();
    private ArrayList<Channel> currentPageChannelList;
    protected boolean moving = false;
    protected long downTime = 0;
    private ImageView leftSingleSoundTrack;
    private ImageView rightSingleSoundTrack;
    private TextView ptzSpeedStrTV;
    private SeekBar ptzSeekBar;
    private TextView ptzSpeedTV;
    private TextView singleCallVerTV;
    private Button callMoveBtn;
    private ImageView soundHImg;
    private ImageView recordHImg;

    private MutiScreenAdapter mutiScreenAdapter;
    private PlayFuncAdapter playFuncAdapter;

    private ArrayList<ConnectObject> connectObjectArrayList = null;

    private int deviceIndex;
    private boolean isLanFunction = false;
    private boolean isSetedAd = false;
    Device connectDevice;

    /**
     * The seven frames are indexed 0 to 6 by microphone level. Frame 0 is the idle image restored
     * when talking ends.
     */
    private int[] leftSoundTrackImgArray = {R.drawable.img_soundtrack_left_0,
            R.drawable.img_soundtrack_left_1,
            R.drawable.img_soundtrack_left_2,
            R.drawable.img_soundtrack_left_3,
            R.drawable.img_soundtrack_left_4,
            R.drawable.img_soundtrack_left_5,
            R.drawable.img_soundtrack_left_6};
    private int[] rightSoundTrackImgArray = {R.drawable.img_soundtrack_right_0,
            R.drawable.img_soundtrack_right_1,
            R.drawable.img_soundtrack_right_2,
            R.drawable.img_soundtrack_right_3,
            R.drawable.img_soundtrack_right_4,
            R.drawable.img_soundtrack_right_5,
            R.drawable.img_soundtrack_right_6
            };

    private int fun_layout_height = 0;

    /**
     * This order matches the switch positions below: 0 calls callMethod, 1 opens the PTZ panel, 2
     * starts remote playback.
     */
    private int[] playFuncImgIdArrayCheckVideo = new int[]{
            R.drawable.ic_button_call,
            R.drawable.ic_button_ptz,
            R.drawable.ic_button_playback
    };
    /**
     * Functions in this grid work only in single-screen mode. In multi-screen mode a tap switches
     * to one screen and returns, so the user must tap again.
     */
    AdapterView.OnItemClickListener mOnItemClickListenerCheckVideo = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == R.id.check_video_gridview && allowFunction()) {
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
                        // Only device type 4 shows the speed controls. Otherwise the label turns
                        // INVISIBLE and keeps its space, while the bar and value are GONE.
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
     * On a page change, functions stop and the old focus loses its voice call first. Then windows
     * of the page being left are disconnected; currentPageIndex still holds the old page until the
     * end of this method.
     */
    ViewPager.OnPageChangeListener playOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(final int value) {
            try {
                stopAllFunc();
                channelList.get(lastClickIndex).setVoiceCalling(false);
                if (1 == CURRENT_SCREEN_COUNT) {
                    disconnectOtherWindow(value);
                    playViewPager.setDisableSliding(false);
                    changeOriginSize();
                } else {
                    playViewPager.setDisableSliding(true);
                    boolean disConnectWindow = false;
                    // This local list shadows the field and holds only the channels of the page
                    // being left. Later code reaches the full list through
                    // JVPlayActivity.this.channelList.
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
                        // This sleep runs on the calling thread. An InterruptedException is caught
                        // below and skips the rest of the method, so currentPageIndex keeps the
                        // old page.
                        Thread.sleep(100);
                    }
                }
                // Only the latest page change stays queued. Message 32 carries the old page in
                // arg1 and the new page in arg2, so it must be sent before currentPageIndex is
                // updated.
                handler.removeMessages(32);
                currentPageChannelList = manager.getValidChannelList(value);
                handler.sendMessage(handler.obtainMessage(32,
                        currentPageIndex, value));
                int size = currentPageChannelList.size();
                // Focus stays on lastClickIndex if that channel is on the new page, otherwise it
                // moves to the page's first channel. An empty page list makes get(0) throw here.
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
                    // In single-screen mode the page index equals the channel index, so the
                    // neighbours are value - 1 and value + 1. An index outside the list throws and
                    // is caught here.
                    try {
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

    protected Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * Speeds below 3 are raised to 3, so dragging to 1 shows and uses 3. The bar's own progress is
     * not moved.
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

        // The speed is applied only when the thumb is released. It is persisted under fullNo +
        // "_yt_speed" only when homeIPCFlag is 0.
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
     * Push-to-talk for single-voice channels: device sound is closed before the microphone starts
     * sending. Returning true consumes the long press, so no click follows it.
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
     * Releasing the button undoes the long press in reverse order. Sound reopens, the mic level
     * timer stops, both track images go back to frame 0, and sending stops. Returning false lets
     * the long-click detection still see every event.
     */
    View.OnTouchListener callOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            Channel channel = channelList.get(lastClickIndex);
            if (channel.isSingleVoice()) {
                if (event.getAction() == MotionEvent.ACTION_UP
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
                    // A drag is any movement over 5 px on either axis. Once set, moving stays true
                    // until ACTION_UP clears it, so a later return to the start still counts as a
                    // drag.
                    if (Math.abs(dx) > 5 || Math.abs(dy) > 5)
                        moving = true;// 判断是移动还是点击
                    // Each edge is clamped while the button keeps its size. For example, with
                    // width 100 and left at -20, left becomes 0 and right becomes 100.
                    int left = callMoveBtn.getLeft() + dx;
                    int top = callMoveBtn.getTop() + dy;
                    int right = callMoveBtn.getRight() + dx;
                    int bottom = callMoveBtn.getBottom() + dy;
                    // 下面判断移动是否超出屏幕
                    if (left < 0) {
                        left = 0;
                        right = left + callMoveBtn.getWidth();
                    }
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
                    // Right and bottom margins record the new position, so the RelativeLayout's
                    // next layout pass keeps it instead of undoing the direct layout() call.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) callMoveBtn
                            .getLayoutParams();
                    params.setMargins(0, 0, mScreenHeight - right, mScreenWidth
                            - bottom);
                    callMoveBtn.setLayoutParams(params);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A press under 1000 ms without dragging is a tap: on a channel without
                    // single-voice mode it toggles the two-way call. A press of 1000 ms or more
                    // always ends push-to-talk, the same way callOnTouchListener does on release.
                    int time = (int) (System.currentTimeMillis() - downTime);
                    if (time < 1000) {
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
                    } else {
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
            if (id == R.id.changestream_close_img
                    || id == R.id.doublecall_close_img
                    || id == R.id.singlecall_close_img
                    || id == R.id.ptz_close_img) {
                // When playFlag is 3, closing any panel shows panel 4; otherwise the default panel
                // comes back.
                closeCall();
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
                // Position n gives (n + 2)^2 windows: 0 gives 4, 1 gives 9, 2 gives 16. Picking
                // the current count does nothing.
                int windowCount = (int) Math.pow(position + 2, 2);
                if (CURRENT_SCREEN_COUNT != windowCount) {
                    changeWindow(windowCount);
                }
            } else if (viewId == R.id.playfunc_gridview) {
                if(allowFunction()==false){
                    return;
                }
                if(CURRENT_SCREEN_COUNT!=1){
                    changeOneScreen();
                    ToastUtil.show(JVPlayActivity.this, R.string.wait_change_one_screen);
                    return;
                }
                // The statistic is counted before the switch, so a function later refused for LAN
                // devices is still counted.
                toStatistics(position);
                switch (position) {
                    case 0: {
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

    Object conLock = new Object();

}
