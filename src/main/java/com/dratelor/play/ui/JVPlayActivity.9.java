package com.dratelor.play.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;

import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.bean.Device;
import com.dratelor.play.devsettings.JVDevSettingsMainActivity;
import com.dratelor.play.modularization.AppBridgeUtil;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;

public class JVPlayActivity extends PlayActivity implements
        PlayWindowManager.OnUiListener {

    /**
     * Static fields are shared by every instance of this activity and survive it.
     */
    public static int playFlag = -1;

    private PlayFuncAdapter playFuncAdapter;

    private boolean backFunc;

    public static boolean isStandardStream = true;

    private int lastClickIndex;
    private boolean isLanFunction;

    private ImageView soundHImg, recordHImg;

    private CustomDialog mAccountTipDialog, mDefaultPwdTipDialog;
    private static boolean isNotTip = false;
    private ArrayList<Device> deviceList;

    private ArrayList<Channel> channelList, currentPageChannelList;// 通道列表；当前页通道列表
    private static int CURRENT_SCREEN_COUNT = 1;

    private PlayWindowManager manager;

    Object conLock;

    // 断开当前通道后重新连接
    class ReConnectTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            MyLog.d("JVPlayActivity", "-TEST-ReConnectTask Run");
            // The lock keeps a reconnect from overlapping other work that takes conLock on the
            // same channel.
            synchronized (conLock) {
                Channel channel = channelList.get(lastClickIndex);
                Jni.disConnect(channel.getIndex());
                try {
                    // The 100 ms pause keeps the disconnect and the new connect from running back
                    // to back.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MyLog.d("JVPlayActivity", "-TEST-ReConnectTask:" + channel.getChannel());
                connect(channel.getParent(), channel, true, false, false);
                // Assigned only after connect returns, so any stream-type change made while
                // connecting is reset to the standard stream.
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

    private void closeCall() {
        if (channelList.get(lastClickIndex).isVoiceCalling()) {
            // Single-way calls stop the call and then close sound. Two-way calls turn the talk
            // source off before stopping.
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

    private void closeSound() {
        // Nothing changes unless audio is playing, so calling this twice is harmless.
        if (isPlayingAudio) {
            FunctionUtil.closeSound(lastClickIndex);
            isPlayingAudio = false;
            soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
            playFuncAdapter.setSoundOpen(false);
            playFuncAdapter.notifyDataSetChanged();
        }

    }

    private void closeRecord() {
        if (recording) {
            record(lastClickIndex, channelList.get(lastClickIndex).getChannel(), true,
                    channelList.get(lastClickIndex).isSupportVIFrame());
        }
        // The icons and adapter are reset even when nothing was recording, so the record button
        // always ends in the off state.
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
        // Recording stops first, then local sound, then any voice call. Layout mode 4 applies only
        // when playFlag is 3.
        closeRecord();
        MyLog.e("8888888888", "stopAllFunc--closeRecord-X,recording=" + recording);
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
        if (requestCode == 1234) {
            // Permission is checked again on return, and the call starts only if recording audio
            // was granted.
            if (EasyPermissions.hasPermissions(JVPlayActivity.this, "android.permission.RECORD_AUDIO")) {
                callMethod();
            }
        } else {
            // resultCode -1 is RESULT_OK. On request 1002 the clicked channel's connection and
            // frame flags are cleared before backMethod runs.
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

    private void runDevSet() {
        // LAN devices are turned away before any other check.
        if (isLanFunction) {
            ToastUtil.show(this, R.string.lan_device_not_support_this_func);
            return;
        }
        if (allowFunction()) {
            // Settings open only for device type 4 that also pass checkHomeUse.
            if ((4 != channelList.get(lastClickIndex).getParent().getDeviceType())
                    || !checkHomeUse()) {
                ToastUtil.show(this, R.string.device_not_support_this_func);
                return;
            }

            String streamData = channelList.get(lastClickIndex).getStreamData();

            MyLog.e("JVPlayActivity", "onItemClick: streamData = " + streamData);

            // With no stream data yet, a request is sent and the user has to tap again once it
            // arrives.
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
            // Running features are stopped after the settings screen is started.
            stopAllFunc();
        }
    }

    private boolean checkHomeUse() {
        int homeFlag = channelList.get(lastClickIndex).getHomeIPCFlag();
        // A non-negative home flag decides alone, and only 1 means home use. Otherwise mobileCH
        // must equal 2. Example: flag -1 with mobileCH 2 gives true, and flag 0 with mobileCH 2
        // gives false.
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
        mAccountTipDialog = new CustomDialog.Builder(this)
                .setMessage(getString(R.string.user_or_pwd_wrong))
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User and password are read from deviceList when the button is pressed,
                        // not when the dialog is built.
                        String devUser = deviceList.get(deviceIndex).getUser();
                        String devPwd = deviceList.get(deviceIndex).getPwd();
                        setDevUserPwd1(JVPlayActivity.this, deviceIndex, devUser, devPwd);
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
            // The reference is cleared so the next show builds a new dialog. The account-modify
            // dialog is always closed as well.
            mAccountTipDialog = null;
        }
        closeAccountModifyDialog();
    }

    private void showDefaultPasswordTipDialog(final Channel channel) {
        // Devices whose number has this flag stored as true never see the dialog again.
        boolean notTip = MySharedPreference.getBoolean(channel.getParent().getFullNo() + "-notippwd", false);
        MyLog.e("sdfads---------1", "noTip=" + notTip + ";key=" + channel.getParent().getFullNo() + "-notippwd");
        if (notTip) {
            return;
        }

        // The dialog is built once per activity and reused, so its listeners keep the channel from
        // the first call.
        if (mDefaultPwdTipDialog == null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            View v = mInflater.inflate(R.layout.dialog_default_pwd_tip, null);

            RadioButton noAlertBtn = v.findViewById(R.id.no_alert);
            noAlertBtn.setVisibility(View.VISIBLE);
            noAlertBtn.setText(R.string.no_alert_this_time);
            noAlertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isNotTip is static and toggled on every tap, so its state outlives this
                    // dialog and carries across devices.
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
                            MyLog.e("sdfads---------2", "isNotTip=" + isNotTip + ";key=" + channel.getParent().getFullNo() + "-notippwd");
                            // The choice is saved under the device number plus "-notippwd" only
                            // when the user leaves through the exit button. The other button does
                            // not store it.
                            MySharedPreference.putBoolean(channel.getParent().getFullNo() + "-notippwd", isNotTip);
                            exit();
                        }
                    }).create();
            // Not cancelable, so one of the two buttons must be pressed.
            mDefaultPwdTipDialog.setCancelable(false);
        }

        if (!mDefaultPwdTipDialog.isShowing()) {
            mDefaultPwdTipDialog.show();
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        private ArrayList<View> list;

        public void update(ArrayList<View> viewPageList) {
            // A null list is ignored and the previous pages stay.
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
            if (null != list && list.size() > position) {
                // An empty slot makes manager.getPageView run for that position before the view is
                // added.
                if (list.get(position) == null) {
                    manager.getPageView(position);
                }
                container.addView(list.get(position));
                return list.get(position);
            }
            // Positions outside the list produce no page.
            return null;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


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
                // Speed is read only for device type 4; other devices get 0.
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
                    // Auto cruise toggles on press only: one press starts it and sends its start
                    // commands, the next press stops it. On release ptzCmdId is set to 0.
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

                        // Direction 8 marks the buttons that pass their own image; the arrow
                        // buttons pass -1 instead.
                        if (ptzDirection == 8) {
                            showPTZDirection(lastClickIndex, ptzDirection, true, PTZImgId);
                        } else if (ptzDirection != 0) {
                            showPTZDirection(lastClickIndex, ptzDirection, true, -1);
                        }

                        if (!isAutoCmd) {
                            MyLog.e("PTZ_YT", "cmd1=" + ptzCmdId);
                            FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, ptzCmdId, true, ptz);
                        }

                    } else if (action == MotionEvent.ACTION_UP) {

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

            // Returning false leaves the view's own touch handling in place; ACTION_UP reaches
            // this listener only if that handling consumes ACTION_DOWN.
            return false;
        }
    }

    private void toStatistics(int position) {
    }

    private int getScreenCountByChannelCount(int channelCount) {
        // Screen count is the next grid size that fits. Example: 0 or 1 channel gives 1, 3 gives
        // 4, 5 gives 9, 10 or more gives 16.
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

    public int getIndexByScreen(int screenCount) {
        // Maps 4, 9 and 16 to 0, 1 and 2. Any other count, including 1, also gives 0.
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
     * 恢复当前页指定通道连接的线程
     */
    private class ConnectThread extends Thread {
        int index;

        private ConnectThread(int threadIndex) {
            index = threadIndex;
        }

        @Override
        public void run() {
            MyLog.e("JVPlayActivity", "AboutPlay_ConnectThread_startConnect_index=" + index);

            try {
                // An empty or null page list is skipped. index must be a valid position in
                // currentPageChannelList.
                if (null != currentPageChannelList && currentPageChannelList.size() > 0) {
                    resumeChannel(currentPageChannelList.get(index));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.run();
        }
    }

    /**
     * 一键断开连接线程
     */
    public class DisConnectAllThread extends Thread {
        @Override
        public void run() {
            try {
                MyLog.e("JVPlayActivity", "AboutPlay_DisConnectAllThread-E");
                int size = channelList.size();

                for (int i = 0; i < size; i++) {

                    // Only channels that are connected or still connecting are disconnected, each
                    // after a 100 ms pause.
                    if (null != channelList.get(i)
                            && (channelList.get(i).isConnected() || channelList.get(i).isConnecting())) {

                        MyLog.e("JVPlayActivity", "AboutPlay-disconnectAll-E,index=" + i + ";isConnected="
                                + channelList.get(i).isConnected() + ";isConnecting="
                                + channelList.get(i).isConnecting());

                        Thread.sleep(100);

                        // 离开界面时重置提示标记，以便再次进入时重新提示
                        channelList.get(i).setHasShownNotJovisonDev(false);

                        // disconnect is called with the list position i, so position and
                        // connection index are assumed to match.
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

                // finish and the dialog work must run on the UI thread.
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
                            // playFlag 3 hands the caller result code 70, with AP_Back set to
                            // backFunc; every other mode finishes without setting a result.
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
