/*
 * Third page of the flow, which sends mParam1 and mParam2 to the device both as a sound wave and
 * as an Elian broadcast through PlayUtil. Tapping the wave icon sets the volume to maximum and
 * starts the ripple. It also starts Elian with an auth mode taken from the current access point
 * and plays the wave on a background task, while a delayed task stops Elian after two minutes.
 * Notification 177 is passed through mHandler to restore the page and enable next. Next asks for
 * confirmation and then posts event "4". Destroying the view stops Elian and resets the volume.
 */
package com.dratelor.guest.adddevice;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.guest.base.BaseFragment;
import com.dratelor.guest.bean.ComponentEvent;
import com.dratelor.guest.commons.AudioUtil;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.commons.StringFormatUtil;
import com.dratelor.guest.commons.WifiConfigManager;
import com.dratelor.person.view.RippleBackground;
import com.dratelor.play.tools.PlayUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三页
 */
public class JVAddWifiDeviceThreeFragment extends BaseFragment {
    private final String TAG = JVAddWifiDeviceThreeFragment.class.getSimpleName();


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.bg_wave)
    RippleBackground mRippleBackground; // 声波发送时的圆圈扩散背景
    @BindView(R.id.iv_wave_send)
    ImageView mWaveSend; // 声波发送按钮
    @BindView(R.id.btn_next)
    Button mNextBtn; // 下一步
    @BindView(R.id.tv_tip_1)
    TextView mTip1;
    @BindView(R.id.tv_tip_2)
    TextView mTip2;
    @BindView(R.id.tv_wave_send)
    TextView mWaveSendTxt;

    private JVAddWifiDeviceActivity mActivity;

    /**
     * These are the byte codes passed to PlayUtil.sendElian as the authentication mode, and
     * buildElianParams chooses among them.
     */
    private byte AuthModeOpen = 0; //开放系统
    private byte AuthModeShared = 1; //共享密钥
    private byte AuthModeAutoSwitch = 2; //自动切换
    private byte AuthModeWPA = 3;
    private byte AuthModeWPAPSK = 4;
    private byte AuthModeWPANone = 5;
    private byte AuthModeWPA2 = 6;
    private byte AuthModeWPA2PSK = 7;
    private byte AuthModeWPA1WPA2 = 8;
    private byte AuthModeWPA1PSKWPA2PSK = 9;
    /**
     * A byte field starts at 0, so this is the open mode until buildElianParams finds a scan
     * result.
     */
    private byte mAuthMode;
    /**
     * Set to true by startElian, and back to false when the stop task finishes. It decides whether
     * a pending stop task has to be cancelled.
     */
    private boolean isElianStart;

    private WifiConfigManager mWifiConfigManager;
    private ScanResult mWifiScanResult;
    private SimpleTask mStopElianTask;
    private CustomDialog mAskDialog;

    public JVAddWifiDeviceThreeFragment() {
    }

    public static JVAddWifiDeviceThreeFragment newInstance(String param1, String param2) {
        JVAddWifiDeviceThreeFragment fragment = new JVAddWifiDeviceThreeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // mActivity is already set here because onAttach runs before onCreate.
        mWifiConfigManager = new WifiConfigManager(mActivity);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_wifi_device_three, container, false);
        ButterKnife.bind(this, view);

        initUi();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (JVAddWifiDeviceActivity) context;
        // Elian is initialised on every attach, before any sendElian call made from the wave
        // button.
        PlayUtil.initElian();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A pending stop task exists only while Elian is running. In that case it is cancelled and
        // Elian is stopped at once instead of waiting for the timer.
        if (isElianStart) {
            mStopElianTask.cancel();
            PlayUtil.stopElian();
            MyLog.v(TAG, "stop elian finish.");
        }

        mStopElianTask = null;
        // This pairs with changeToMaxVolume in sendWave and runs whether or not a wave was sent.
        AudioUtil.getInstance().resetVolume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scan result is re-read on each resume, so a network change made while the page was
        // paused affects the auth mode used at the next send.
        mWifiScanResult = mWifiConfigManager.getCurrentScanResult();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The ripple stops when the page leaves the foreground, and only another wave send
        // restarts it.
        mRippleBackground.stopRippleAnimation();
    }

    @OnClick({ R.id.btn_next, R.id.iv_wave_send })
    public void doClick(View v) {
        int vId = v.getId();

        if (vId == R.id.iv_wave_send) {
            sendWave();
        } else if (vId == R.id.btn_next) {
            // The dialog is built once and reused, and the isShowing check stops a second tap from
            // showing it again on top of itself.
            if (mAskDialog == null) {
                mAskDialog = new CustomDialog.Builder(mActivity)
                        .setMessage(R.string.has_lisened_sound)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // 提交数据
                                ComponentEvent componentEvent = new ComponentEvent(1);
                                // The name "4" selects the page after this one, following "2" and
                                // "3" from the earlier pages.
                                componentEvent.setName("4");
                                EventBus.getDefault().post(componentEvent);
                            }
                        })
                        .create();
                mAskDialog.setCanceledOnTouchOutside(true);
                mAskDialog.setCancelable(true);
            }
            if (!mAskDialog.isShowing()) {
                mAskDialog.show();
            }
        }
    }

    private void initUi() {
        String str1 = getResources().getString(R.string.wave_config_third_tips1);
        String str2 = getResources().getString(R.string.wave_config_start_text);
        StringFormatUtil formatTips1 = new StringFormatUtil(mActivity, str1, str2, R.color.red).fillColor();
        mTip1.setText(formatTips1.getResult());

        mTip2.setText(R.string.wave_config_third_tips2);
        // Next stays disabled until handleWaveConfigResult runs on notification 177.
        mNextBtn.setEnabled(false);

        String filePath = mActivity.getAudioFilePath(2);
        AudioUtil.getInstance().playSoundOfAsset(filePath);

        // 停止elian任务
        mStopElianTask = newStopElianTask();
    }

    private SimpleTask newStopElianTask() {
        return new SimpleTask() {
            @Override
            public void doInBackground() {
                PlayUtil.stopElian();
            }

            @Override
            public void onFinish(boolean result) {
                isElianStart = false;
                MyLog.v(TAG, "time finish, stop elian finish.");
            }
        };
    }

    /**
     * The icon is made unclickable and next is disabled, so a second send cannot begin until
     * handleWaveConfigResult re-enables them.
     */
    private void sendWave() {
        // 设置音量到最高
        AudioUtil.getInstance().changeToMaxVolume();

        // 更新UI
        mRippleBackground.startRippleAnimation();
        mWaveSendTxt.setVisibility(View.GONE);
        mWaveSend.setImageResource(R.drawable.ic_send_wave_anim);
        mWaveSend.setClickable(false);
        mTip1.setText(R.string.add_dev_sending);
        mTip2.setVisibility(View.GONE);
        mNextBtn.setEnabled(false);

        // 停止语音播报
        AudioUtil.getInstance().stop();

        // 启动Elian
        startElian();

        String params;
        // With JV_WAVE true and the parameters "a" and "b", params is "a;b;", and otherwise it is
        // "a;b". The trailing separator is the only difference.
        boolean smartConfigEn = MySharedPreference.getBoolean("JV_WAVE", false);
        if (smartConfigEn) {
            params = String.format("%s;%s;", mParam1, mParam2);
        } else {
            params = String.format("%s;%s", mParam1, mParam2);
        }

        // 开始发送声波
        BackgroundHandler.execute(new SimpleTask() {

            @Override
            public void doInBackground() {
                // The wave is played on a background thread, so the UI thread is not held while
                // PlayUtil sends it.
                PlayUtil.sendSoundWave(params, 3);
            }

            @Override
            public void onFinish(boolean result) {
                MyLog.v(TAG, "send wave finish.");
            }
        });
    }

    private void startElian() {
        buildElianParams();
        PlayUtil.sendElian(mParam1, mParam2, mAuthMode);

        // 120s后停止Elian
        if (isElianStart) {
            // A repeat send while Elian runs replaces the timer, so the countdown restarts. For
            // example, sends at 0 s and 90 s stop Elian at 210 s.
            mStopElianTask.cancel();
            mStopElianTask = newStopElianTask();
        }
        // 2 * 60 * 1000 is 120000 ms, or two minutes.
        SimpleTask.postDelay(mStopElianTask, 2 * 60 * 1000);
        isElianStart = true;
        MyLog.v(TAG, "start elian finish.");
    }

    // 根据当前热点的加密方式确定Elian认证模式
    private void buildElianParams() {
        // With no scan result, mAuthMode keeps its previous value, which is the open mode on the
        // first send.
        if (null == mWifiScanResult) {
            return;
        }

        // capabilities is the Android ScanResult security string, such as "[WPA2-PSK-CCMP][ESS]".
        // Each flag is a substring test, and "WPA-PSK" does not match inside "WPA2-PSK".
        boolean isWPA = mWifiScanResult.capabilities.contains("WPA-PSK");
        boolean isWPA2 = mWifiScanResult.capabilities.contains("WPA2-PSK");
        boolean isWPAE = mWifiScanResult.capabilities.contains("WPA-EAP");
        boolean isWPA2E = mWifiScanResult.capabilities.contains("WPA2-EAP");
        boolean isWEP= mWifiScanResult.capabilities.contains("WEP");

        // WEP wins and maps to open. After that, PSK beats EAP, and a network with both versions
        // gets the combined mode. For example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives 9,
        // "[WPA2-EAP-CCMP]" gives 6, and "[ESS]" gives 0.
        if (isWEP) {
            mAuthMode =  AuthModeOpen;
        } else {
            if (isWPA && isWPA2) {
                mAuthMode = AuthModeWPA1PSKWPA2PSK;
            } else if (isWPA2) {
                mAuthMode = AuthModeWPA2PSK;
            } else if (isWPA) {
                mAuthMode = AuthModeWPAPSK;
            } else if (isWPAE && isWPA2E) {
                mAuthMode = AuthModeWPA1WPA2;
            } else if (isWPA2E) {
                mAuthMode = AuthModeWPA2;
            } else if (isWPAE) {
                mAuthMode = AuthModeWPA;
            } else {
                mAuthMode = AuthModeOpen;
            }
        }
    }

    // 声波配置完成，恢复界面
    private void handleWaveConfigResult() {
        // Called only from onHandler for code 177. It reverses sendWave's changes: it restores the
        // icon and its label, shows the second tip again and enables next.
        mRippleBackground.stopRippleAnimation();

        String str1 = getResources().getString(R.string.wave_config_third_tips1_1);
        String str2 = getResources().getString(R.string.add_dev_send_received);
        StringFormatUtil formatTips1 = new StringFormatUtil(mActivity, str1, str2, R.color.red).fillColor();
        mTip1.setText(formatTips1.getResult());
        mTip2.setText(R.string.wave_config_third_tips2_1);
        mTip2.setVisibility(View.VISIBLE);
        mWaveSend.setClickable(true);
        mWaveSend.setImageResource(R.drawable.selector_send_wave_icon);
        mWaveSendTxt.setVisibility(View.VISIBLE);
        mNextBtn.setEnabled(true);
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Each notification is reposted to mHandler, so the UI work happens in onHandler and not
        // here. For 177 only the code is kept, and the args and object are dropped.
        if (what != 177) {
            mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
        } else {
            // 声波发送完毕
            mHandler.sendMessage(mHandler.obtainMessage(177));
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        // Other codes reach this method too, but they are ignored.
        if (what == 177) {
            MyLog.v(TAG, "wave config finish.");
            handleWaveConfigResult();
        }
    }

}
