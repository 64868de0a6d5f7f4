/*
 * Third step of the Wi-Fi add-device flow. It pushes network settings to the device by sound wave
 * and by Elian through NetConfigUtil, then asks the user whether the device answered. onAttach
 * initialises Elian, onCreate builds a WifiConfigManager, and onResume takes the current scan
 * result, which buildElianParams turns into an auth-mode byte. Tapping the wave icon starts Elian
 * once, schedules mStopElianTask to stop it after two minutes, and sends the wave on a background
 * task. The sending UI is restored only when CALL_GEN_VOICE reaches onHandler. onDestroyView stops
 * any running Elian and resets the volume.
 */
package com.dratelor.adddevice;

import android.app.Dialog;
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

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.commons.AudioUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.commons.StringFormatUtil;
import com.dratelor.commons.WifiConfigManager;
import com.dratelor.encode.NetConfigUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.person.view.RippleBackground;

import org.greenrobot.eventbus.EventBus;

public class JVAddWifiDeviceThreeFragment extends BaseFragment {
    private final String TAG = "JVAddWifiDeviceThreeFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private JVAddWifiDeviceActivity mActivity;

    @BindView(R.id.bg_wave)
    RippleBackground mRippleBackground;

    @BindView(R.id.iv_wave_send)
    ImageView mWaveSend;

    @BindView(R.id.btn_next)
    TextView mNextBtn;

    @BindView(R.id.tv_tip_1)
    TextView mTip1;

    @BindView(R.id.tv_tip_2)
    TextView mTip2;

    @BindView(R.id.tv_wave_send)
    TextView mWaveSendTxt;

    private WifiConfigManager mWifiConfigManager;
    private ScanResult mWifiScanResult;

    /**
     * True from startElian until mStopElianTask finishes, so repeated wave taps do not start Elian
     * twice.
     */
    private boolean isElianStart;
    /**
     * Rebuilt by initUi on each onCreateView and set to null in onDestroyView.
     */
    private SimpleTask mStopElianTask;

    /**
     * Built on the first next tap and reused afterwards.
     */
    private CustomDialog mAskDialog;

    /**
     * Kept as a field so the OK button listener can dismiss the dialog it belongs to.
     */
    Dialog tipDialog;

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

        // mActivity is already set here, because onAttach runs before onCreate.
        mWifiConfigManager = new WifiConfigManager(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_wifi_device_three, container, false);
        ButterKnife.bind(this, v);
        initUi();

        // Devices matched by RegularUtil.isOctDev get an extra tip dialog each time the view is
        // created.
        if(RegularUtil.isOctDev(mActivity.devNum)){
            showTipDialog();
        }

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mActivity = (JVAddWifiDeviceActivity) context;

        // Elian is initialised on every attach, before any sendElian call in startElian.
        NetConfigUtil.initElian();
    }

    private void showTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View tipView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_phone_add_to_device, null);
        Button okBtn = (Button) tipView.findViewById(R.id.help_btn_positive);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        builder.setView(tipView);
        tipDialog = builder.create();
        // With cancel disabled, back and outside taps do nothing, so the OK button is the only way
        // to close the dialog.
        tipDialog.setCancelable(false);
        tipDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // When Elian is still running, the pending stop task is cancelled and every queued
        // SimpleTask removed, and Elian is stopped directly, so nothing fires after the view is
        // gone.
        if (isElianStart) {
            mStopElianTask.cancel();
            SimpleTask.removeAllTask();
            NetConfigUtil.stopElian();

            MyLog.v(TAG, "stop elian finish.");
        }
        mStopElianTask = null;
        // Undoes the changeToMaxVolume call made by sendWave.
        AudioUtil.getInstance().resetVolume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume, so returning from the Wi-Fi settings picks up the network now
        // in use. It may be null, in which case buildElianParams leaves mAuthMode unchanged.
        mWifiScanResult = mWifiConfigManager.getCurrentScanResult();
    }

    @Override
    public void onPause() {
        super.onPause();
        mRippleBackground.stopRippleAnimation();
    }


    @OnClick({R.id.iv_wave_send, R.id.btn_next})
    public void doClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_wave_send) {
            sendWave();
        } else if (id == R.id.btn_next) {
            // Negative just dismisses; positive dismisses and posts ComponentEvent type 1 named
            // "4" on EventBus.
            if (mAskDialog == null) {
                (mAskDialog = new CustomDialog.Builder(mActivity)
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
                                ComponentEvent event = new ComponentEvent(1);
                                event.setName("4");
                                EventBus.getDefault().post(event);
                            }
                        })
                        .create())
                        .setCanceledOnTouchOutside(true);
                mAskDialog.setCancelable(true);
            }
            // The isShowing check keeps repeated taps from showing the same dialog again.
            if (!mAskDialog.isShowing()) {
                mAskDialog.show();
            }
        }
    }

    private void initUi() {
        String allText = getResources().getString(R.string.wave_config_third_tips1);
        String keyText = getResources().getString(R.string.wave_config_start_text);
        StringFormatUtil formatUtil = new StringFormatUtil(mActivity, allText, keyText, R.color.red).fillColor();
        mTip1.setText(formatUtil.getResult());
        mTip2.setText(R.string.wave_config_third_tips2);

        // Next stays disabled until a wave round ends in handleWaveConfigResult.
        mNextBtn.setEnabled(false);
        AudioUtil.getInstance().playSoundOfAsset(mActivity.getAudioFilePath(2));

        // Runs after a delay of two minutes. It stops Elian and then sleeps 500 ms, unless the
        // thread is already interrupted, and onFinish then clears isElianStart so a later tap can
        // start Elian again.
        mStopElianTask = new SimpleTask() {
            @Override
            public void doInBackground() {
                try {
                    if (!Thread.interrupted()) {
                        NetConfigUtil.stopElian();
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(boolean isCanceled) {
                isElianStart = false;
                MyLog.v(TAG, "time finish, stop elian finish.");
            }
        };
    }

    /**
     * Byte codes passed to NetConfigUtil.sendElian as the auth mode.
     */
    private byte AuthModeOpen = (byte) 0;
    private byte AuthModeShared = (byte) 1;
    private byte AuthModeAutoSwitch = (byte) 2;
    private byte AuthModeWPA = (byte) 3;
    private byte AuthModeWPAPSK = (byte) 4;
    private byte AuthModeWPANone = (byte) 5;
    private byte AuthModeWPA2 = (byte) 6;
    private byte AuthModeWPA2PSK = (byte) 7;
    private byte AuthModeWPA1WPA2 = (byte) 8;
    private byte AuthModeWPA1PSKWPA2PSK = (byte) 9;

    /**
     * Starts at 0, matching AuthModeOpen, and keeps its last value when no scan result is
     * available.
     */
    private byte mAuthMode;

    private void sendWave() {
        // Puts the UI into the sending state: the icon becomes non-clickable, the tip changes and
        // next is disabled, until CALL_GEN_VOICE is handled.
        AudioUtil.getInstance().changeToMaxVolume();
        mRippleBackground.startRippleAnimation();
        mWaveSendTxt.setVisibility(View.GONE);
        mWaveSend.setImageResource(R.drawable.ic_send_wave_anim);
        mWaveSend.setClickable(false);
        mTip1.setText(R.string.add_dev_sending);
        mTip2.setVisibility(View.GONE);
        mNextBtn.setEnabled(false);

        // Stops the prompt audio so it does not play over the wave.
        AudioUtil.getInstance().stop();

        startElian();

        final String params;
        // The JV_WAVE preference adds a trailing separator. For params "a" and "b" the string is
        // "a;b;" with the flag set, and "a;b" without it.
        if (MySharedPreference.getBoolean("JV_WAVE", false)) {
            params = String.format("%s;%s;", mParam1, mParam2);
        } else {
            params = String.format("%s;%s", mParam1, mParam2);
        }

        BackgroundHandler.execute(new SimpleTask() {
            @Override
            public void doInBackground() {
                // With the OEM flag set, both wave formats are sent, three times each, and no
                // CALL_GEN_VOICE is scheduled from this branch.
                if (OEMConsts.BOOLEAN_SOUNDWAVE_BOUTH) {
                    NetConfigUtil.oldSendSoundWave(params, 3);
                    NetConfigUtil.newSendSoundWave(params, 3);
                } else {
                    if (RegularUtil.isOctDev(mActivity.devNum)) {
                        NetConfigUtil.newSendSoundWave(params, 3);
                        // Only isOctDev devices queue CALL_GEN_VOICE, 100 ms after the new-format
                        // send returns; this is what re-enables the UI.
                        mHandler.sendEmptyMessageDelayed(CALL_GEN_VOICE, 100);
                    } else {
                        NetConfigUtil.oldSendSoundWave(params, 3);
                    }
                }
            }

            @Override
            public void onFinish(boolean isCanceled) {
                MyLog.v(TAG, "send wave finish.");
            }
        });
    }

    private void startElian() {
        // Guard against a second start while the two-minute stop task is still pending.
        if (isElianStart) {
            MyLog.v(TAG, "elian has opened.ignore!");
            return;
        }

        // The auth mode has to be computed before sendElian reads mAuthMode.
        buildElianParams();
        NetConfigUtil.sendElian(mParam1, mParam2, mAuthMode);
        // 定时取消消耗资源进行
        SimpleTask.postDelay(mStopElianTask, 60 * 2 * 1000);

        // The flag is set only after sendElian and the stop task have been scheduled.
        isElianStart = true;
        MyLog.v(TAG, "start elian finish.");
    }

    private void buildElianParams() {
        if (mWifiScanResult == null) {
            return;
        }

        // Substring checks on the capabilities string, for example
        // "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]". "WPA-PSK" does not occur inside "WPA2-PSK", so
        // each flag matches only its own token.
        boolean wpa = mWifiScanResult.capabilities.contains("WPA-PSK");
        boolean wpa2 = mWifiScanResult.capabilities.contains("WPA2-PSK");
        boolean wpa1e = mWifiScanResult.capabilities.contains("WPA-EAP");
        boolean wpa2e = mWifiScanResult.capabilities.contains("WPA2-EAP");
        boolean wep = mWifiScanResult.capabilities.contains("WEP");

        // WEP is tested first and maps to open. Mixed PSK, such as the example above, gives 9,
        // "[WPA2-PSK-CCMP][ESS]" gives 7, and "[ESS]" falls through to 0.
        if (wep) {
            mAuthMode = AuthModeOpen;
        } else if (wpa && wpa2) {
            mAuthMode = AuthModeWPA1PSKWPA2PSK;
        } else if (wpa2) {
            mAuthMode = AuthModeWPA2PSK;
        } else if (wpa) {
            mAuthMode = AuthModeWPAPSK;
        } else if (wpa1e && wpa2e) {
            mAuthMode = AuthModeWPA1WPA2;
        } else if (wpa2e) {
            mAuthMode = AuthModeWPA2;
        } else if (wpa1e) {
            mAuthMode = AuthModeWPA;
        } else {
            mAuthMode = AuthModeOpen;
        }
    }

    /**
     * Shared message code between onNotify, the delayed send in sendWave and onHandler.
     */
    private final int CALL_GEN_VOICE = 177;

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Relays every notification into mHandler as a message; only CALL_GEN_VOICE is acted on in
        // onHandler.
        switch (what) {
            case CALL_GEN_VOICE:
                MyLog.e(TAG, "CALL_GEN_VOICE-sound end");
                mHandler.sendMessage(mHandler.obtainMessage(CALL_GEN_VOICE));
                break;
            default:
                mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
                break;
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case CALL_GEN_VOICE:
                MyLog.v(TAG, "wave config finish.");
                handleWaveConfigResult();
                break;
            default:
                break;
        }
    }

    /**
     * Reverses the sending state set by sendWave: stops the ripple, shows the received tips, makes
     * the icon clickable again and enables next.
     */
    private void handleWaveConfigResult() {
        mRippleBackground.stopRippleAnimation();
        String allText = getResources().getString(R.string.wave_config_third_tips1_1);
        String keyText = getResources().getString(R.string.add_dev_send_received);
        StringFormatUtil formatUtil = new StringFormatUtil(mActivity, allText, keyText, R.color.red).fillColor();
        mTip1.setText(formatUtil.getResult());
        mTip2.setText(R.string.wave_config_third_tips2_1);
        mTip2.setVisibility(View.VISIBLE);
        mWaveSend.setClickable(true);
        mWaveSend.setImageResource(R.drawable.selector_send_wave_icon);
        mWaveSendTxt.setVisibility(View.VISIBLE);
        mNextBtn.setEnabled(true);
    }
}
