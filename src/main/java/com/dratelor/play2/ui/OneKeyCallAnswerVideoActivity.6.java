package com.dratelor.play2.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.ui.MyViewPager;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.Device;

import java.io.File;
import java.util.ArrayList;

/**
 * 播放页面
 */
public class OneKeyCallAnswerVideoActivity extends PlayActivity implements PlayWindowManager.OnUiListener {

    private MyViewPager playViewPager;
    private ImageView ivFullScreen;
    /**
     * Seven images per side, indexed 0 to 6; each index selects one image.
     */
    private int[] leftSoundTrackImgArray = {
            R.drawable.img_soundtrack_left_0, R.drawable.img_soundtrack_left_1,
            R.drawable.img_soundtrack_left_2, R.drawable.img_soundtrack_left_3,
            R.drawable.img_soundtrack_left_4, R.drawable.img_soundtrack_left_5,
            R.drawable.img_soundtrack_left_6
    };
    private int[] rightSoundTrackImgArray = {
            R.drawable.img_soundtrack_right_0, R.drawable.img_soundtrack_right_1,
            R.drawable.img_soundtrack_right_2, R.drawable.img_soundtrack_right_3,
            R.drawable.img_soundtrack_right_4, R.drawable.img_soundtrack_right_5,
            R.drawable.img_soundtrack_right_6
    };

    private ArrayList<Channel> channelList;
    private int deviceIndex;
    private int channelIndex;
    private int currentPageIndex;
    private int lastClickIndex;
    /**
     * Static, so the screen count is shared by every instance of this activity.
     */
    private static int CURRENT_SCREEN_COUNT = 1;

    private ArrayList<Device> deviceList;
    private ArrayList<Channel> currentPageChannelList;

    private View titleLayout;
    private View videoCoverLayout;
    private GridView multiScreenGridView;
    private RelativeLayout playHorRL;
    private RelativeLayout playVerRL;

    private ImageView leftSingleSoundTrack;
    private ImageView rightSingleSoundTrack;
    private PlayWindowManager manager;

    @Override
    public void onLifecycle(int windowIndex, int action, Surface surface, int type, int stream) {
        // windowIndex is used directly as a position in channelList, which holds because
        // setChannels numbers channels by position.
        Channel thisWindowChannel = channelList.get(windowIndex);
        boolean isCurrentUseChannel = false;
        for (int i = 0; i < currentPageChannelList.size(); i++) {
            if (windowIndex == currentPageChannelList.get(i).getIndex()) {
                isCurrentUseChannel = true;
                break;
            }
        }
        // action: 1 = surface created, 2 = surface changed, 3 = surface destroyed
        switch (action) {
            case 1:
                String surfaceCreatedLog = "surface created:index=" + windowIndex + ", isFromCurrent=" + isCurrentUseChannel;
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_" + surfaceCreatedLog);
                // The surface is stored before resumeChannel so that opening the stream or
                // resuming a connection uses the new surface.
                thisWindowChannel.setSurface(surface);
                if (isCurrentUseChannel) {
                    resumeChannel(thisWindowChannel);
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "surface created:index=" + windowIndex + ",resumeChannel");
                } else {
                    // Windows outside the current page get a background connect only in
                    // single-screen mode, and only when not already connected.
                    if (CURRENT_SCREEN_COUNT == 1) {
                        if (!thisWindowChannel.isConnected()) {
                            new Thread() {
                                @Override
                                public void run() {
                                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "surface created:index=" + thisWindowChannel.getIndex() + ",connectChannel-Directly");
                                    connect(thisWindowChannel.getParent(), thisWindowChannel, false, false, false);
                                    MyLog.e("yuyuyu1", "surface create 调用连接");
                                }
                            }.start();
                        }
                    }
                }
                break;
            case 2:
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "surface changed:index=" + windowIndex + ",do nothing");
                break;
            case 3:
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "surface destroyed:index=" + windowIndex + ",surface = null & pause channel");
                // The surface is cleared before the stream is closed so later resume calls do not
                // reuse a destroyed surface.
                thisWindowChannel.setSurface(null);
                pauseChannel(thisWindowChannel);
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "pauseChannelPostion----1，index=" + windowIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps only the window at currentStartIndex and its neighbours alive. The current window is
     * left untouched, connected neighbours have their stream closed through pauseChannel, and
     * every other connected or connecting channel is disconnected. Example: with 5 channels and
     * start 2, channels 1 and 3 are paused, 0 and 4 are disconnected, and 2 is kept as is.
     */
    public void disconnectOtherWindow(int currentStartIndex) {
        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_E");
        // At the first window only index 1 is a neighbour, so disconnecting starts at index 2.
        if (currentStartIndex == 0) {
            for (int i = 2; i < this.channelList.size(); i++) {
                if (this.channelList.get(i).isConnected() || this.channelList.get(i).isConnecting()) {
                    // FunctionUtil.disconnect is keyed by list position. This relies on
                    // setChannels having set each channel's index to its position.
                    FunctionUtil.disconnect(i);
                    this.channelList.get(i).setHasShownNotJovisonDev(false);
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-left,disconnect,index=" + i);
                }
            }
            if (this.channelList.get(currentStartIndex + 1).isConnected()) {
                pauseChannel(this.channelList.get(currentStartIndex + 1));
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-left,pause,index=" + (currentStartIndex + 1));
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "pauseChannelPostion----2，index=" + (currentStartIndex + 1));
            }
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_1");
        } else if (currentStartIndex == this.channelList.size() - 1) {
            for (int i = 0; i < this.channelList.size() - 2; i++) {
                if (this.channelList.get(i).isConnected() || this.channelList.get(i).isConnecting()) {
                    FunctionUtil.disconnect(i);

                    this.channelList.get(i).setHasShownNotJovisonDev(false);
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-right,disconnect,index=" + i);
                }
            }
            if (this.channelList.get(currentStartIndex - 1).isConnected()) {
                pauseChannel(this.channelList.get(currentStartIndex - 1));
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-right,pause,index=" + (currentStartIndex - 1));
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "pauseChannelPostion----3，index=" + (currentStartIndex - 1));
            }
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_2");
        } else {
            for (int i = 0; i < this.channelList.size(); i++) {
                if (this.channelList.get(i).isConnected() || this.channelList.get(i).isConnecting()) {
                    if (currentStartIndex == i || currentStartIndex == (i + 1) || currentStartIndex == (i - 1)) {
                        // A neighbour that is still connecting is neither paused nor disconnected;
                        // only a connected one is paused.
                        if ((currentStartIndex == (i + 1) || currentStartIndex == (i - 1)) && this.channelList.get(i).isConnected()) {
                            pauseChannel(this.channelList.get(i));
                            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "pauseChannelPostion----4，index=" + i);
                            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-center,pause,index=" + i);
                        }
                    } else {
                        FunctionUtil.disconnect(i);
                        this.channelList.get(i).setHasShownNotJovisonDev(false);
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-center,disconnect,index=" + i);
                    }
                }
            }
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_3");
        }
        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_X");
    }

    private void connect(Device device, Channel channel, boolean isShowMsg, boolean isAlarmOpen, boolean isRecover) {
        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_22-connectChannel-E;index=" + channel.getIndex() + "   " + isShowMsg);
        if (device == null || channel == null) {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_startConnect-index=" + channel.getIndex() + ";device is null or channel is null");
            return;
        }
        if (isShowMsg) {
            handler.sendMessage(handler.obtainMessage(4641, channel.getIndex(), R.string.connecting2, null));
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Set on the worker thread before the blocking connect call, so resumeChannel
                    // sees the channel as connecting while it runs.
                    channel.setConnecting(true);
                    String sceneFile = null;
                    // With scenes on, the directory is created first and the snapshot path becomes
                    // SCENE_PATH + fullNo + separator + channel + ".jpg", e.g.
                    // ".../<fullNo>/1.jpg" for channel 1.
                    if (PlaySettings.getInstance().isSceneOn()) {
                        String sceneDir = SelfConsts.SCENE_PATH + device.getFullNo()
                                + File.separator;
                        SuperFileUtils.createDirectory(sceneDir);
                        sceneFile = sceneDir + channel.getChannel() + ".jpg";
                    }
                    int connectIntRes = ConnectUtil.octConnectDevice(channel.getIndex(), channel.getChannel(),
                            device.getFullNo(), device.getUser(), device.getPwd(), device.getIp(), device.getPort(),
                            channel.getSurface(), sceneFile);

                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_22-connectChannel;index=" + channel.getIndex() + ",device="
                            + device.getFullNo() + ",deviceUser=" + device.getUser() + ",connectIntRes=" + connectIntRes);

                    // Codes from 1 to 4094 are failures. Code 25 has no early return, so after
                    // message 161 it still reaches the UI-thread block below, which resets the
                    // flags and also sends 4648.
                    if (connectIntRes > 0 && connectIntRes < 4095) {
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_22-connectChannel-Directly;index=" + channel.getIndex() + ",res=" + connectIntRes + ";connect failed disconnect");
                        final int finalConnectIntRes = connectIntRes;
                        // 25: user verification failed
                        if (connectIntRes == 25) {
                            Log.i("YBLLL", " CCONNECTTYPE_USER_VERIFY_FAILED  222  ");
                            int finalConnectIntRes1 = connectIntRes;
                            handler.sendMessage(handler.obtainMessage(161, channel.getIndex(), finalConnectIntRes1, null));
                        } else {
                            handler.sendMessage(handler.obtainMessage(4648, channel.getIndex(), finalConnectIntRes, null));

                            channel.setErrorCode(connectIntRes);
                            channel.setErrorMsg("");
                            channel.setConnected(false);
                            channel.setConnecting(false);
                            channel.setIFRAMEOK(false);
                            channel.setOFrameOK(false);
                            channel.setStreamOpen(false);
                            return;
                        }
                    }

                    // Negative codes also trigger an explicit disconnect of the slot before the
                    // state reset.
                    if (connectIntRes < 0) {
                        FunctionUtil.disconnect(channel.getIndex());
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_22-connectChannel-Directly;index=" + channel.getIndex() + ",res=" + connectIntRes + ";connect failed disconnect");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any code up to 4095 counts as failure here: negatives, 0 and 4095
                            // itself, as well as the positive failures. For example, -3
                            // disconnects above and then resets here, and 4096 or more counts as
                            // success.
                            if (connectIntRes <= 4095) {
                                channel.setStreamOpen(false);
                                channel.setConnected(false);
                                channel.setConnecting(false);
                                channel.setIFRAMEOK(false);
                                channel.setOFrameOK(false);
                                handler.sendMessage(handler.obtainMessage(4648, channel.getIndex(), connectIntRes, null));
                                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_startConnect-intRes;index=" + channel.getIndex() + ";connectIntRes=" + connectIntRes);
                            } else {
                                channel.setPaused(false);
                                channel.setStreamIndex(2);
                            }
                        }
                    });
                }
            }.

                    start();// Thread start
        }
    }

    /**
     * Returns false on every path. When connected, it only opens the stream if it is closed. When
     * connecting, it hands the new surface to the running connection. When neither, it starts a
     * connection that shows a message.
     */
    public boolean resumeChannel(Channel channel) {
        if (channel == null) {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_33-resumeChannel-Error;channel is null;");
            return false;
        }
        if (channel.isConnected()) {
            if (channel.isStreamOpen()) {
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is connected, stream open do nothing");
                handler.sendMessage(handler.obtainMessage(4647, channel.getIndex(), R.string.i_ok, null));
            } else {
                // The stream-open flag follows the call result, so a failed open leaves it false
                // and a later resume tries again.
                boolean res = ConnectUtil.octOpenStream(channel.getIndex(), channel.getChannel(), channel.getSurface());
                channel.setStreamOpen(res);
                if (res) {
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is connected, stream close, open stream success");
                    handler.sendMessage(handler.obtainMessage(4641, channel.getIndex(), R.string.resuming5, null));
                } else {
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is connected, stream close, open stream failed");

                    handler.sendMessage(handler.obtainMessage(4642, channel.getIndex(), R.string.connect_failed1, null));
                }
            }
        } else if (channel.isConnecting()) {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is connecting do nothing");
            handler.sendMessage(handler.obtainMessage(4641, channel.getIndex(), R.string.connecting1, null));
            FunctionUtil.resumeSurface(channel.getIndex(), channel.getSurface());
        } else {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is not connect,start connect-Directly");
            connect(channel.getParent(), channel, true, false, false);
        }
        return false;
    }

    /**
     * Returns false on every path. It only acts on a connected channel with an open stream, and
     * the stream flag is cleared only when closing succeeds.
     */
    public boolean pauseChannel(Channel channel) {
        if (channel == null) {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_44-pauseChannel-Error;channel is null;");
            return false;
        }
        if (channel.isConnected()) {
            if (channel.isStreamOpen()) {
                boolean res = ConnectUtil.octCloseStream(channel.getIndex());

                if (res) {
                    channel.setStreamOpen(false);
                }
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_pauseChannel;index=" + channel.getIndex() + ",channel is connected stream open state,close stream");
            } else {
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_pauseChannel;index=" + channel.getIndex() + ",channel is connected stream close state");
            }
        }
        return false;
    }

    /**
     * 根据设备列表或设备列表选择状态设着频道列表
     */
    public void setChannels() {
        currentPageIndex = 0;
        lastClickIndex = 0;
        channelList = new ArrayList<>();
        if (PlaySettings.getInstance().isSingleDevPlayMode()) {
            // An empty or missing device list leaves channelList empty, and the manager is still
            // cleared below.
            if (null != deviceList && deviceList.size() != 0) {
                if (this.deviceList.get(deviceIndex).getChannelList().size() > 0) {
                    channelList.addAll(this.deviceList.get(deviceIndex).getChannelList().toList());
                }
                // In single-device mode the list holds only this device's channels, so the channel
                // index is used as is and currentPageIndex stays 0.
                lastClickIndex = channelIndex;
            }
            MyLog.v("OneKeyCallAnswerVideoActivity", "setChannels-mWatchValue=单设备;size=" + channelList.size());
        } else {
            if (null != deviceList && deviceList.size() != 0) {
                for (int i = 0; i < deviceList.size(); i++) {
                    // In multi-device mode the indices are offsets into the combined list.
                    // Example: with devices of 4 and 2 channels, deviceIndex 1 and channelIndex 1
                    // give currentPageIndex 4 and lastClickIndex 5.
                    if (deviceIndex == i) {
                        currentPageIndex = channelList.size();
                        lastClickIndex = channelList.size() + channelIndex;
                        MyLog.v("OneKeyCallAnswerVideoActivity", "setChannels-initSettings;currentPageIndex=" + currentPageIndex + ";lastClickIndex=" + lastClickIndex + ";dev=" + deviceList.get(i).getFullNo());
                    }
                    if (this.deviceList.get(i).getChannelList().size() > 0) {
                        channelList.addAll(this.deviceList.get(i).getChannelList().toList());
                    }
                }
            }
            MyLog.v("OneKeyCallAnswerVideoActivity", "setChannels-mWatchValue=多设备;size=" + channelList.size());
        }
        manager.clearWindowList();
        // Renumbers every channel to its position in the combined list. Window index, channel
        // index and the index passed to FunctionUtil all rely on this being the same number.
        for (int i = 0; i < channelList.size(); i++) {
            channelList.get(i).setIndex(i);
            channelList.get(i).setHasShownNotJovisonDev(false);
            manager.addChannel(channelList.get(i));
        }
        MyLog.v("OneKeyCallAnswerVideoActivity", "setChannels-currentPageIndex=" + currentPageIndex + ";lastClickIndex=" + lastClickIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("YBLLLDATAPLAY", "   onDestory   ");
    }

    //断开所有通道连接
    public void disconnectAll() {
        // Runs on its own thread because each disconnect may block. The size is read once at the
        // start, and any exception ends the remaining loop instead of propagating.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    int len = channelList.size();
                    for (int i = 0; i < len; i++) {
                        if (channelList.get(i) != null && (channelList.get(i).isConnected() || channelList.get(i).isConnecting())) {
                            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay-disconnectAll-E,index=" + i);
                            channelList.get(i).setHasShownNotJovisonDev(false);
                            FunctionUtil.disconnect(i);
                            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay-disconnectAll-X,index=" + i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.

                start();
    }

    /**
     * Stops at the first connected or connecting channel and returns false. Only that channel has
     * its shown flag cleared. An empty or null list counts as all disconnected.
     */
    public boolean isAllDisconnected() {
        if (channelList == null || channelList.size() == 0) {
            return true;
        } else {
            boolean allDisconnected = true;
            try {
                int len = channelList.size();
                for (int i = 0; i < len; i++) {
                    if (channelList.get(i).isConnected() || channelList.get(i).isConnecting()) {
                        allDisconnected = false;
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay-isAllDisconnected-E,index="
                                + channelList.get(i).getIndex() + ",need disconnect,devNum"
                                + channelList.get(i).getParent().getFullNo() + ";isConnected="
                                + channelList.get(i).isConnected() + ";isConnecting="
                                + channelList.get(i).isConnecting());
                        channelList.get(i).setHasShownNotJovisonDev(false);
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay-isAllDisconnected-X,index="
                                + channelList.get(i).getIndex() + ",need disconnect,devNum"
                                + channelList.get(i).getParent().getFullNo());
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return allDisconnected;
        }
    }

    /**
     * 重置所有频道连接状态
     */
    public void resetAllChannelState() {
        // Only clears local flags; no disconnect is sent to any channel.
        if (channelList != null && channelList.size() != 0) {
            try {
                int len = channelList.size();
                for (int i = 0; i < len; i++) {
                    channelList.get(i).setConnected(false);
                    Log.i("YBLLLCONNECT", "   0000   ");
                    channelList.get(i).setConnecting(false);
                    channelList.get(i).setAgreeTextChat(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void changeOrientation() {
        Channel channel = channelList.get(lastClickIndex);
        multiScreenGridView.setVisibility(View.GONE);
        // Both sound track indicators are reset to level 0 on every orientation change.
        leftSingleSoundTrack.setImageResource(leftSoundTrackImgArray[0]);
        rightSingleSoundTrack.setImageResource(rightSoundTrackImgArray[0]);

        // The original video size is restored only in single-screen mode, before the new layout
        // params are applied.
        if (1 == CURRENT_SCREEN_COUNT) {
            changeOriginSize();
        }
        // The current orientation decides the target: landscape switches to portrait and anything
        // else switches to landscape.
        if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
            MyLog.v("OneKeyCallAnswerVideoActivity", "change => portrait");

            playViewPager.setLayoutParams(reParamsVer);
            videoCoverLayout.setLayoutParams(reParamsVer);

            titleLayout.setVisibility(View.VISIBLE);
            fullScreen(false);
            ivFullScreen.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playHorRL.setVisibility(View.GONE);
            playVerRL.setVisibility(View.VISIBLE);
        } else {
            MyLog.v("OneKeyCallAnswerVideoActivity", "change => landscape");

            playViewPager.setLayoutParams(reParamsHor);
            videoCoverLayout.setLayoutParams(reParamsHor);
            // Only the landscape branch resizes playHorRL; in portrait it is hidden instead.
            playHorRL.setLayoutParams(reParamsHor);

            titleLayout.setVisibility(View.GONE);
            fullScreen(true);
            ivFullScreen.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            playHorRL.setVisibility(View.VISIBLE);
            playVerRL.setVisibility(View.GONE);
        }
    }

}
