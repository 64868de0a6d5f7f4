/*
 * Shown after a failed Wi-Fi setup, this screen tells the user to join the device's own access
 * point, named IPC- followed by the device number from the intent. It marks that name and two
 * other phrases in red via TextUtil.matcherSearchTitle. The change-Wi-Fi button stays disabled for
 * 16 seconds while MyCountDownTimer shows the remaining seconds on it. Once enabled, the button
 * opens the system Wi-Fi settings. initUi reads devNumber, which initSettings sets, so
 * initSettings must run first.
 */
package com.dratelor.adddevice;

import android.content.Intent;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play2.base.BaseActivity;
import com.dratelor.utils.TextUtil;
import com.dratelor.utils.WifiUtil;

/**
 * 配置失败后的，AP一键配置页面
 */
public class JVWaveSetFailedTipApActivity extends BaseActivity {

    private static final String TAG = "JVApSetFailedActivity";
    private TopBarLayout mTopBarView;
    private String devNumber = "";
    private TextView changeWifiBtn;
    private TextView configFailedTV;
    private TextView currentWifiNameTV;
    private TextView currentWifiTV;
    private String currentWifiName = "";
    private MyCountDownTimer mCountDownTimer;//倒计时计时器
    /**
     * The value is in milliseconds, and initUi divides it by 1000 to show 16S before the first
     * tick arrives.
     */
    private final int MAX_TIME_SIZE = 16000;//MAX时间,16S

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          倒计时时间
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          倒计时间隔
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            // 倒计时时间，倒计时间隔
            super(millisInFuture, countDownInterval);
        }

        //倒计时完成
        @Override
        public void onFinish() {
            // Puts back the label, the enabled state and the normal selector background that
            // initUi replaced.
            changeWifiBtn.setText(R.string.change_wifi);
            changeWifiBtn.setEnabled(true);
            changeWifiBtn.setBackgroundResource(R.drawable.selector_common_btn);
        }

        //倒计时中
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 15400 ms left shows 15S, and under 1000 ms gives 0,
            // which enables the button before onFinish repeats the same reset.
            int time = (int) (millisUntilFinished / 1000);
            if (time <= 0) {
                changeWifiBtn.setText(R.string.change_wifi);
                changeWifiBtn.setEnabled(true);
                changeWifiBtn.setBackgroundResource(R.drawable.selector_common_btn);
            } else {
                changeWifiBtn.setText(time + "S");
            }
        }

    }


    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initSettings() {
        // If the intent has no devNumber extra, getStringExtra returns null and the AP name
        // becomes IPC-null.
        devNumber = getIntent().getStringExtra("devNumber");
    }

    @Override
    protected void initUi() {
        this.setContentView(R.layout.activity_wave_set_wifi_failed_ap_tip);

        mTopBarView = this.getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.lead_to_ap_set, this);

        changeWifiBtn = (TextView) this.findViewById(R.id.change_wifi);
        changeWifiBtn.setOnClickListener(this);

        configFailedTV = (TextView) findViewById(R.id.wifi_failed_detail);

        currentWifiTV = (TextView) findViewById(R.id.current_wifi);

        currentWifiNameTV = (TextView) findViewById(R.id.current_wifi_name);

        //AP热点的名字
        currentWifiName = "IPC-" + devNumber;

        // Shows the currently connected Wi-Fi name after the localized label, so the user can
        // compare it with the AP name below.
        currentWifiTV.setText(getResources().getString(R.string.current_wifi) + WifiUtil.getCurrentWifiSSID(this));
        currentWifiNameTV.setText(currentWifiName);
        // The detail text contains these substrings, and matcherSearchTitle receives them along
        // with the red color: the AP name, the fixed key string and the one-key-setup phrase.
        String[] separture = {currentWifiName,"12345678",getResources().getString(R.string.ap_one_key_set)};
        SpannableString matcherSearchTitle = TextUtil.matcherSearchTitle(getResources().getColor(R.color.red), getString(R.string.wifi_set_failed_lead_to_ap_detail, currentWifiName), separture );
        configFailedTV.setText(matcherSearchTitle);
        // The button is disabled and given the disabled background before the timer starts, so it
        // can't be tapped during the countdown.
        changeWifiBtn.setText(MAX_TIME_SIZE / 1000 + "S");
        changeWifiBtn.setEnabled(false);
        changeWifiBtn.setBackgroundResource(R.drawable.bg_common_btn_disable);
        // With a 1000 ms interval, the label steps down about once a second.
        mCountDownTimer = new MyCountDownTimer(MAX_TIME_SIZE, 1000);//倒计16s，每1秒回调一次
        mCountDownTimer.start();//倒计时开始
    }

    //释放资源
    @Override
    protected void freeMe() {
        if (mCountDownTimer != null) {
            // Cancelling stops further onTick and onFinish calls, so the timer no longer touches
            // changeWifiBtn after the activity is freed.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_wifi://跳转到wifi设置列表，关闭所有Activity
                // The system Wi-Fi settings screen is started first, and then
                // popAllActivityExceptMain is called on the app's ActivityManager.
                this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                ActivityManager.getInstance().popAllActivityExceptMain();
                break;
            // No listener for left_btn is set in this class; setTopBar receives this activity as
            // its listener argument.
            case R.id.left_btn:
                finish();
                break;
        }
    }

}
