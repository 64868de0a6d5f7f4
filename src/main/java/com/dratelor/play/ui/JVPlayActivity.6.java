package com.dratelor.play.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draneto.CloudSee.play.R;
import com.dratelor.ConnectUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.bean.Device;
import com.dratelor.play.tools.PlaySettings;

import java.io.File;
import java.util.ArrayList;

public class JVPlayActivity extends PlayActivity
    implements PlayWindowManager.OnUiListener {
    // controls
    private TopBarLayout mTopBarView;
    private RelativeLayout playHorRL, playVerRL;
    private MyViewPager playViewPager;
    private GridView multiScreenGridView;
    private ImageView leftSingleSoundTrack, rightSingleSoundTrack;
    private ImageView fullScreenIV;
    // data
    private ArrayList<Channel> channelList;
    private ArrayList<Device> deviceList;

    private PlayWindowManager manager;

    private int[] leftSoundTrackImgArray = {R.drawable.img_soundtrack_left_0,
            R.drawable.img_soundtrack_left_1, R.drawable.img_soundtrack_left_2,
            R.drawable.img_soundtrack_left_3, R.drawable.img_soundtrack_left_4,
            R.drawable.img_soundtrack_left_5, R.drawable.img_soundtrack_left_6};

    private int[] rightSoundTrackImgArray = {R.drawable.img_soundtrack_right_0,
            R.drawable.img_soundtrack_right_1, R.drawable.img_soundtrack_right_2,
            R.drawable.img_soundtrack_right_3, R.drawable.img_soundtrack_right_4,
            R.drawable.img_soundtrack_right_5, R.drawable.img_soundtrack_right_6};

    /**
     * Shared across instances. The value 3 forces single-device channel building in setChannels.
     */
    public static int playFlag = -1;

    private ArrayList<Channel> currentPageChannelList;
    private int currentPageIndex;
    private int lastClickIndex;
    //多窗口情况下的播放数
    private static int CURRENT_SCREEN_COUNT = 1;

    /**
     * Surface callback for the window whose position in channelList is index; state 1 is created,
     * 2 changed, 3 destroyed. The channel is looked up before the switch, so index must be a valid
     * channelList position for every state.
     */
    @Override
    public void onLifecycle(final int index, int state, Surface surface,
                            int width, int height) {
        Channel channel = channelList.get(index);
        boolean isFromCurrent = false;
        int channelIndex = 0;
        // Marks whether this window belongs to the page being shown. Only current-page windows
        // resume playback; the others are at most pre-connected.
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
                    // Windows off the current page are pre-connected only in single-screen mode
                    // and only when not yet connected. The 500 ms delay and the worker thread keep
                    // the connect call off the UI thread while the surface is still being created.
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

                                // isNeedPlay is false, so the device is connected with a null
                                // surface and no video is drawn until resumeChannel runs for this
                                // window.
                                connect(channel.getParent(), channel,
                                        false, false, false);

                                MyLog.e("yuyuyu1", "surface create 调用连接");

                            }

                        }.start();
                    }
                }
                break;

            // surface changed
            case 2:
                MyLog.e("JVPlayActivity", "surface changed:index=" + index + ",do nothing");
                // Records the new drawing port size. Left and bottom are reset to 0, so the port
                // always starts at the surface origin.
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
                // The surface is cleared before pausing, so later resume calls see a null surface
                // and skip resuming video until a new surface arrives.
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
        // Page indexes map one to one onto channelList positions. Example: with 6 channels and
        // page 3, channels 2 and 4 are paused, 3 is left as is, and 0, 1 and 5 are disconnected if
        // connected or connecting. Any exception stops the pass and is only printed.
        try {
            MyLog.e("JVPlayActivity", "AboutPlay_disconnectOtherWindow_E");
            if (currentPageIndex == 0) {
                // On the first page, the kept neighbour is 1, so disconnecting starts at 2.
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
                // On the last page, the last two entries are kept and everything before them is
                // disconnected.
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
                for (int j = 0; j < channelList.size(); j++) {
                    if ((channelList.get(j).isConnected())
                            || (channelList.get(j).isConnecting())) {
                        if ((currentPageIndex == j || (((currentPageIndex == j + 1) || (currentPageIndex == j - 1))))) {
                            if (((currentPageIndex == j + 1) || (currentPageIndex == j - 1))) {
                                // A neighbour that is still connecting is left running. Only a
                                // connected one is paused.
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


    private boolean connect(Device parent, Channel channel,
                            boolean isNeedPlay, boolean isVoiceTalk, boolean isPlayback) {
        MyLog.e("JVPlayActivity", "AboutPlay_22-connectChannel-E;index=" + channel.getIndex());

        // The "connecting" status goes to the handler before any check, so it is shown even when
        // the connect is not attempted.
        handler.sendMessage(handler.obtainMessage(4641,
            channel.getIndex(), R.string.connecting2, null));//正在连接

        String screenshoot = null;
        // In scene mode a snapshot path is passed in. Example: channel 2 of a device gives
        // SCENE_PATH + fullNo + separator + "2.jpg", and the directory is created first.
        if (PlaySettings.getInstance().isSceneOn()) {
            //开启场景模式
            String shootPath = SelfConsts.SCENE_PATH + parent.getFullNo() + File.separator;
            SuperFileUtils.createDirectory(shootPath);
            screenshoot = shootPath
                + channel.getChannel() + ".jpg";
        }


        int connectResult = -1;
        boolean result = false;
        if (parent != null && channel != null) {

            // Set before the connect call so that other passes treat the channel as busy. It stays
            // set when the call succeeds.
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
                // Passing the channel surface makes the connection play at once. The other branch
                // passes null for a connect-only session.
                connectResult = ConnectUtil.cloudConnectDevice(
                    channel.getIndex(),
                    channel.getChannel(),
                    parent.getFullNo(),
                    parent.getGroupId(), parent.getNo(),
                    parent.getUser(), parent.getPwd(), parent.getIp(),
                    parent.getPort(),
                    channel.getSurface(),
                    screenshoot);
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
                    screenshoot
                );
                Log.i("YBLLLDATA","connectResult=2222   "+connectResult);
            }
            // A positive result means the connect was started, not that it finished. A failure
            // clears every state flag, so the channel reads as idle and a later resume will try
            // again.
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
     * Outcomes: connecting gives a surface refresh only and returns true. Idle starts a playing
     * connect. Connected and paused resumes video, which needs a surface. Connected and playing
     * does nothing and returns false.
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
                    4641, channel.getIndex(),
                    R.string.connecting1, null));
                MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-index="
                        + channel.getIndex()
                        + ";is connecting do nothing,surface="
                        + channel.getSurface()
                );

                // The connection is still being set up, so only the drawing surface is handed over
                // and no new connect is made.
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
                        4642,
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
                    // The paused flag mirrors the resume result, so a failed resume leaves the
                    // channel paused and the next resume retries.
                    channel.setPaused(!result);
                    MyLog.e("JVPlayActivity", "AboutPlay_33-resumeChannel-index="
                            + channel.getIndex()
                            + ";paused resuming;result=" + result
                    );
                    if (!result) {
                        // 正在恢复
                        handler.sendMessage(handler.obtainMessage(
                            4641,
                            channel.getIndex(),
                            R.string.resuming3, null));
                    } else {
                        handler.sendMessage(handler.obtainMessage(
                            4641,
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
     * Only a connected, unpaused channel is paused. Any other state returns false without calls.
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
            // Paused is set before the native calls. Repeat calls are therefore no-ops even when
            // pauseVideo returns false.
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


    private int deviceIndex, channelIndex;

    /**
     * Builds the flat channel list played by the pager. In multi-device mode all devices' channels
     * are concatenated. When single-device mode is on or playFlag is 3, only
     * deviceList[deviceIndex] is used and currentPageIndex stays 0.
     */
    public void setChannels() {
        currentPageIndex = 0;
        lastClickIndex = 0;
        channelList = new ArrayList<>();

        if (!(PlaySettings.getInstance().isSingleDevPlayMode()) && playFlag != 3) {
            // 多设备
            if (deviceList != null && deviceList.size() != 0) {
                for (int i = 0; i < deviceList.size(); i++) {

                    // currentPageIndex becomes the offset of the chosen device's first channel,
                    // and lastClickIndex adds channelIndex. Example: devices with 4 and 2
                    // channels, deviceIndex 1, channelIndex 1 give currentPageIndex 4 and
                    // lastClickIndex 5.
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
            // Indexes are renumbered to list positions. onLifecycle, disconnectOtherWindow and the
            // FunctionUtil calls all rely on index == position, so this must run before the
            // manager gets the channel.
            channelList.get(i).setIndex(i);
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
     * Clears flags only; no disconnect call is made here.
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
        // lastClickIndex must be a valid channelList position, or this throws before any layout
        // change.
        final Channel channel = channelList.get(lastClickIndex);

        playHorRL.setVisibility(View.GONE);
        playVerRL.setVisibility(View.GONE);
        multiScreenGridView.setVisibility(View.GONE);
        // Both soundtrack indicators go back to level 0 of their 7 images (indexes 0 to 6).
        leftSingleSoundTrack.setImageResource(leftSoundTrackImgArray[0]);
        rightSingleSoundTrack.setImageResource(rightSoundTrackImgArray[0]);

        // The original size is restored only in single-window mode.
        if(CURRENT_SCREEN_COUNT == 1){
            changeOriginSize();
        }

        // The switch is chosen from the orientation recorded in playConfiguration. Each call flips
        // between portrait and landscape.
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
            // Posted so the overlay positions are computed after playHorRL has laid out with the
            // landscape parameters.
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
}
