package com.dratelor.play2.ui;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.ui.MyViewPager;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.ConnectMsg;
import com.dratelor.play2.bean.Props;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.play2.tools.PlayConsts;
import java.util.ArrayList;
import org.json.JSONObject;

public class OneKeyCallAnswerVideoActivity extends PlayActivity implements PlayWindowManager.OnUiListener {
    /**
     * Static, so the screen count is shared by every instance of this activity.
     */
    private static int CURRENT_SCREEN_COUNT = 1;
    private boolean isLanFunction = false;
    /**
     * Static like the screen count, so its value outlives a single activity instance.
     */
    private static boolean isNotTip = false;
    private ArrayList<Channel> channelList;
    private ArrayList<Channel> currentPageChannelList;
    private Props mProps;
    private PlayWindowManager manager;
    private MyViewPager playViewPager;
    private int deviceIndex;
    private int lastClickIndex;
    private int currentPageIndex;

    private class ConnectThread extends Thread {
        private ConnectThread(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // One thread per window, started with that window's position on the current page.
            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_ConnectThread_startConnect_index=" + index);
            try {
                // The index addresses the current page's list, not channelList; an empty or null
                // list makes the thread do nothing, and a bad index is swallowed by the catch.
                if (currentPageChannelList != null && currentPageChannelList.size() > 0) {
                    resumeChannel(currentPageChannelList.get(index));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }

        int index;
    }

    /**
     * 断开全部线程
     */
    public class DisConnectAllThread extends Thread {
        public void run() {
            try {

                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_DisConnectAllThread-E");

                try {
                    // Disconnects by list position, so channelList order must match the window
                    // indices used by FunctionUtil; 60 ms separates each disconnect call.
                    for (int i = 0, len = channelList.size(); i < len; i++) {
                        if (null != channelList.get(i)) {
                            if (channelList.get(i).isConnected() || channelList.get(i).isConnecting()) {
                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-disconnectAll-E,index=" + i);
                                channelList.get(i).setHasShownNotJovisonDev(false);
                                FunctionUtil.disconnect(i);
                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-disconnectAll-X,index=" + i);
                                SystemClock.sleep(60);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int count = 0;
                // Polls at most 50 times at 200 ms, so the wait is capped near 10 s; the activity
                // finishes on the UI thread even if some channels never report disconnected.
                while ((!isAllDisconnected()) && (++count <= 50)) {
                    Thread.sleep(200);
                }

                OneKeyCallAnswerVideoActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // 关闭dialog
                        dismissDialog();
                        OneKeyCallAnswerVideoActivity.this.finish();
                    }
                });

                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_DisConnectAllThread-X");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class ConnectChangeThread extends Thread {

        private ConnectChangeThread(int arg1, int arg2, Object obj) {
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.obj = obj;
        }


        int arg1;
        int arg2;
        Object obj;

        @Override
        public void run() {

            // Runs off the UI thread, so every dialog and toast below is posted with
            // runOnUiThread.
            int index = arg1;
            int connecType = 0;
            int connectRes = arg2;
            MyLog.e("20180615-", "connectChange-E");
            // arg1 is the window index into channelList and arg2 the connect result code; an index
            // outside the list throws and ends the thread uncaught.
            Channel curChannel = channelList.get(index);
            curChannel.setVoiceCalling(false);

            // Sliding is re-enabled for every connect result, success or failure.
            playViewPager.setDisableSliding(false);
            switch (connectRes) {
                case 1:
                    MyLog.e("20180615-", "connectChange-CONNOK");
                    curChannel.setErrorMsg("");
                    curChannel.setConnectChange(true);
                    curChannel.setLastPortLeft(0);
                    curChannel.setLastPortBottom(0);

                    MyLog.e("20180615-", "connectChange-CONNOK-1");
                    try {
                        if (null != obj && !"".equalsIgnoreCase(obj.toString())) {
                            JSONObject jsItem = new JSONObject(obj.toString());

                            int userDataLen = jsItem.getInt("userDataLen");
                            curChannel.setConnectType(jsItem.getInt("cType"));
                            if (userDataLen > 0) {
                                curChannel.setSupportVIFrame(true);
                            } else {
                                curChannel.setSupportVIFrame(false);
                            }
                            ConnectMsg connectMsg = JSON.parseObject(jsItem.getString("msg"), ConnectMsg.class);

                            // The connect type and props come from the nested msg JSON; the
                            // connect type taken from it replaces the cType value set above.
                            Props props = JSON.parseObject(connectMsg.getProps(), Props.class);
                            connecType = connectMsg.getConnectType();
                            curChannel.setConnectType(connecType);
                            curChannel.setSupportVIFrame(false);
                            // mProps is only replaced in single-screen mode, so in multi-screen
                            // mode it keeps the props of an earlier connection.
                            if (CURRENT_SCREEN_COUNT == 1) {
                                mProps = props;
                            }
                            int level = props.getPasswdLevel();
                            Log.v("OneKeyCallAnswerVideoActivity", "passwdLevel:" + level);
                            curChannel.getParent().setPasswdLevel(level);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                    MyLog.e("20180615-", "connectChange-CONNOK-1");

                    MyLog.e("20180615-", "connectChange-X");
                    break;
                case 25:
                    // 用户名或密码错误：单屏且为当前点击的窗口时提示
                    if (!isLanFunction && 1 == CURRENT_SCREEN_COUNT && lastClickIndex == index) {
                        // Local final copy for the UI runnable; it hides the deviceIndex field.
                        final int deviceIndex = AppBridgeUtil.getIndexByGuid(curChannel.getParent().getFullNo());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAccountTipDialog(deviceIndex);
                            }
                        });
                    }
                    MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_-connectChange-1-index=" + index + ";connectRes=" + connectRes + ";user pass error disconnectWindow");
                    FunctionUtil.disconnect(index);
                    curChannel.setErrorCode(connectRes);
                    curChannel.setConnected(false);
                    Log.i("YBLLLCONNECT", "   gggg   ");
                    curChannel.setConnecting(false);
                    curChannel.setIFRAMEOK(false);
                    curChannel.setOFrameOK(false);
                    curChannel.setStreamOpen(false);
                    MyLog.e("20180615-", "connectChange-X");
                    break;
                // These results only clear the flags; unlike error 25 and the default branch, no
                // disconnect call is made.
                case -3:
                case 2:
                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-connectChange-1-index=" + index + ";connectRes=" + connectRes);
                    channelList.get(index).setConnected(false);
                    Log.i("YBLLLCONNECT", "   ffff   ");
                    channelList.get(index).setConnecting(false);
                    channelList.get(index).setIFRAMEOK(false);
                    channelList.get(index).setOFrameOK(false);
                    channelList.get(index).setStreamOpen(false);

                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-connectChange-2-index=" + index + ";connectRes=" + connectRes + ";isconnected=" + channelList.get(index).isConnected() + ";isconnecting=" + channelList.get(index).isConnecting());
                    MyLog.e("20180615-", "connectChange-X");
                    break;
                default:
                    // Result 50 additionally shows the out-of-time toast; every other unlisted
                    // result takes the same disconnect path without it.
                    if (50 == connectRes) {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.out_of_time);
                            }
                        });
                    }

                    // Running functions are stopped before the window is disconnected.
                    stopAllFunc();
                    FunctionUtil.disconnect(index);

                    MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_-connectChange-1-index=" + index + ";connectRes=" + connectRes + ";default disconnectWindow");

                    curChannel.setErrorCode(connectRes);
                    curChannel.setErrorMsg("");
                    curChannel.setConnected(false);
                    Log.i("YBLLLCONNECT", "   hhhh   ");
                    curChannel.setConnecting(false);
                    curChannel.setIFRAMEOK(false);
                    curChannel.setOFrameOK(false);
                    curChannel.setStreamOpen(false);
                    MyLog.e("20180615-", "connectChange-X");
                    break;
            }

            super.run();
        }
    }

    private class OFrameThread extends Thread {

        private OFrameThread(int arg1, int arg2, Object obj) {
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.obj = obj;
        }

        int arg1;
        int arg2;
        Object obj;


        @Override
        public void run() {
            // arg1 is the window index into channelList and obj the stream-info JSON for that
            // window.
            int index = arg1;
            MyLog.e("OneKeyCallAnswerVideoActivity", "bnbnbnbnbnb_normal_data,window=" + arg1);
            Channel curChannel = channelList.get(index);
            if (CURRENT_SCREEN_COUNT == 1 && !isNotTip) {
                curChannel.getParent().getPasswdLevel();
            }

            curChannel.setOFrameOK(true);
            MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_O_Frame_callback;index=" + curChannel.getIndex());

            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-index=" + index + ",surface=" + curChannel.getSurface() + ",isPaused=" + curChannel.isPaused());

            //首先判断该视频窗口如果不在当前页面,则窗口关闭流
            boolean isThisPage = false;
            // Only windows of the page currently shown count; matching is by channel index, not
            // list position.
            ArrayList<Channel> tempLIst = manager.getValidChannelList(currentPageIndex);
            for (int i = 0, len = tempLIst.size(); i < len; i++) {
                if (tempLIst.get(i).getIndex() == index) {
                    isThisPage = true;
                    break;
                }
            }
            MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_O_Frame_callback;index=" + index + ";isThisPage=" + isThisPage);

            // A window not on the current page still gets its stream closed but stays marked
            // connected, so coming back to its page can reopen the stream without reconnecting.
            if (isThisPage) {
                MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_O_Frame_callback;index=" + index + ";isThisPage=" + isThisPage + ";do Nothing.");
            } else {
                MyLog.e("OneKeyCallAnswerVideoActivity", "bnbnbnbnbnb_normal_data,not this page stream close,window=" + arg1);
                ConnectUtil.octCloseStream(index);
                MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_O_Frame_callback;index=" + index + ";isThisPage=" + isThisPage + ";not this page stream close.");
                MyLog.e("OneKeyCallAnswerVideoActivity", "pauseChannelPostion--normal_data--8，index=" + index);
                curChannel.setConnected(true);
                Log.i("YBLLLCONNECT", "   cccc   ");
                curChannel.setConnecting(false);
            }

            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-3-index=" + index);
            curChannel.setConnected(true);
            Log.i("YBLLLCONNECT", "   dddd   ");
            curChannel.setConnecting(false);


            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-5-index=" + index);
            try {
                // A null obj throws here and is caught, so the stream fields keep their previous
                // values while the connected flags above are already set.
                JSONObject jsItem = new JSONObject(obj.toString());

                int deviceType = jsItem.optInt("device_type");
                curChannel.getParent().setDeviceType(deviceType);
                curChannel.getParent().setJFH(jsItem.optBoolean("is_jfh"));

                curChannel.setVideoWidth(jsItem.optInt("width"));
                curChannel.setVideoHeight(jsItem.optInt("height"));
                // Width takes the screen height and height the screen width, so a 1080x1920 screen
                // stores 1920 wide by 1080 high.
                curChannel.setLastPortWidth(mScreenHeight);
                curChannel.setLastPortHeight(mScreenWidth);
                curChannel.setLastPortLeft(0);
                curChannel.setLastPortBottom(0);


                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-6-index=" + index);
                // getInt throws when audio_bit is absent; the catch then skips the voice flags and
                // setSingleVoice(false), while width, height and device type already set stay in
                // place.
                if (8 == jsItem.getInt("audio_bit") && 1 == deviceType) {
                    curChannel.setSupportVoice(false);
                } else {
                    curChannel.setSupportVoice(true);
                }

                if ((deviceType == 4) || (deviceType == 5)) {
                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutTextChat_request Text Chat,index=" + index);
                }
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-7-index=" + index);
                curChannel.setSingleVoice(false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-8-index=" + index);


            MyLog.e("8888888888", "OFrame,recording=" + recording);
            // While recording, record is called with false now and with true 2000 ms later, and
            // only in single-screen mode with the app in the foreground.
            if (recording) {
                record(lastClickIndex, curChannel.getChannel(), false, curChannel.isSupportVIFrame());
                MyLog.e("8888888888", "OFrame,recording111111=" + recording);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (CURRENT_SCREEN_COUNT == 1) {
                            if (isApplicationInBackground(OneKeyCallAnswerVideoActivity.this)) {
                                MyLog.e("8888888888", "OFrame,recording2222=" + recording + ";isApplicationInBackground(JVPlayActivity.this)=" + isApplicationInBackground(OneKeyCallAnswerVideoActivity.this));
                                return;
                            }
                            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.video_change);
                            record(lastClickIndex, curChannel.getChannel(), true, curChannel.isSupportVIFrame());
                            MyLog.e("8888888888", "OFrame,recording2222=" + recording);
                        } else {
                            // In multi-screen mode only the save path is shown after the delay;
                            // record is not called again.
                            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, getResources().getString(R.string.video_path) + PlayConsts.VIDEO_PATH);
                        }
                    }
                }, 2000);
            }

            super.run();
        }
    }
}
