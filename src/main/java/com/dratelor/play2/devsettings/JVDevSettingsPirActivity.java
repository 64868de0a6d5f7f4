/*
 * Shows and edits a device's PIR sensor settings: whether detection is on, and a sensitivity of
 * high, middle or low. It reads the window, channel, user and password from the launching intent
 * and sends a get request through SettingsUtil. The reply arrives later in onHandler, is parsed
 * into psResultBean and drawn by showPirSensitivity. Taps on the three sensitivity views and on
 * the switch only change psResultBean and the views. Nothing is sent until back is pressed: setPir
 * then sends the whole bean, and the screen closes 500 ms later.
 */
package com.dratelor.play2.devsettings;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.PirSensitivityBean;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.utils.ToastUtil;

/**
 * 描述：PIR传感器
 */
public class JVDevSettingsPirActivity extends DevSettingsBaseActivity {
    /**
     * The three sensitivity views work as one radio group: each click handler and
     * showPirSensitivity select one view with white text and reset the other two to the normal
     * colour.
     */
    private TextView mHigh, mMiddle, mLow;
    private OptionItemView mPirDetection; //pir开关
    /**
     * Holds the result of the last "pir_get" reply. It stays null until that reply arrives, and
     * while it is null every edit and the save are skipped.
     */
    private PirSensitivityBean.PirSensitivity psResultBean;
    private String TAG = "JVDevSettingsPirActivity";
    protected TopBarLayout topBarLayout;
    private String user;
    private String pwd;
    /**
     * Both window and channelId fall back to -1 when the extra is missing, and they are passed to
     * SettingsUtil unchanged.
     */
    private int window;
    private int channelId;

    @Override
    protected void freeMe() {

    }

    @Override
    protected void initSettings() {


        // Only the request is sent here. The views are filled when the reply reaches onHandler.
        getPir(getIntent());
    }

    //获取pir灵敏度
    private void getPir(Intent intent) {
        window = intent.getIntExtra("window", -1);
        channelId = intent.getIntExtra("channelId", -1);
        user = intent.getStringExtra("user");
        pwd = intent.getStringExtra("pwd");

        // The call returns before the device answers, and the reply comes back through onHandler.
        SettingsUtil.getPIRSensitivity(window, channelId, user, pwd);


    }

    //设置灵敏度
    private void setPir() {
        // 尚未收到设备的pir参数时不下发
        if (psResultBean == null) {
            return;
        }
        createLoadingDialog(this, getResources().getString(R.string.dialog_saveing), false);
        // The bean is sent as JSON with whatever enable and sensitivity values the user left in
        // it. A "pir_set" reply with error code 0 shows a success toast.
        SettingsUtil.setPIRSensitivity(window, channelId, user, pwd, JSONObject.toJSON(psResultBean).toString());
    }


    @Override
    protected void initUi() {
        //加载布局
        setContentView(R.layout.activity_devsettings_pir);
        topBarLayout = getTopBarView();
        //头布局
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.pir_senstivity_setting), this);
        }
        mPirDetection = findViewById(R.id.oiv_pir_detection);
        //高
        mHigh = findViewById(R.id.high);
        //中
        mMiddle = findViewById(R.id.middle);
        //低
        mLow = findViewById(R.id.low);
        //高
        mHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHigh.setTextColor(getResources().getColor(R.color.white));
                mHigh.setSelected(true);
                mMiddle.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
                mMiddle.setSelected(false);
                mLow.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
                mLow.setSelected(false);

                // A tap before the get reply only changes the highlight, and showPirSensitivity
                // later redraws it from the device's value.
                if (psResultBean != null) {
                    psResultBean.setSensitivity("high");
                }
            }
        });
        //中
        mMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMiddle.setTextColor(getResources().getColor(R.color.white));
                mMiddle.setSelected(true);
                mHigh.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
                mHigh.setSelected(false);
                mLow.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
                mLow.setSelected(false);
                if (psResultBean != null) {
                    psResultBean.setSensitivity("middle");
                }
            }
        });
        //低
        mLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLow.setTextColor(getResources().getColor(R.color.white));
                mLow.setSelected(true);
                mHigh.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
                mHigh.setSelected(false);
                mMiddle.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
                mMiddle.setSelected(false);
                if (psResultBean != null) {
                    psResultBean.setSensitivity("low");
                }
            }
        });
        //pir开关
        mPirDetection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (psResultBean != null) {
                    // The new enable value is the inverse of the switch's current state, read
                    // before the next line toggles the switch. Bean and switch therefore end up
                    // agreeing, but swapping the two lines would store the old value.
                    psResultBean.setEnable(!mPirDetection.isChecked());
                }
                mPirDetection.setChecked(!mPirDetection.isChecked());
            }
        });

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onNotify(int sessionId, int channel, int what, Object paras) {
        super.onNotify(sessionId, channel, what, paras);
    }

    @Override
    public void onHandler(int command, int value, int fromType, Object content) {
        super.onHandler(command, value, fromType, content);
        Log.i(TAG, "what:" + command + " arg1:" + value + " arg2:" + fromType + " obj；" + content);
        // The get reply and the set reply share this command, so they are told apart by searching
        // the raw reply text.
        switch (command) {
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                if (content.toString().contains("pir_get")) {
                    PirSensitivityBean psBean = new Gson().fromJson(content.toString(), PirSensitivityBean.class);
                    // This replaces the whole bean, so any local edits made earlier are dropped.
                    psResultBean = psBean.getResult();
                    showPirSensitivity();
                } else {
                    if (content.toString().contains("pir_set")) {
                        PirSensitivityBean bean = new Gson().fromJson(content.toString(), PirSensitivityBean.class);
                        // A non-zero error code shows no message.
                        if (bean.getError().getErrorcode() == 0) {
                            ToastUtil.show(this, R.string.success);
                        }
                    }
                }
            default:
                break;
        }
    }

    //显示pir灵敏度
    private void showPirSensitivity() {
        Log.d(TAG, "setPirSensitivity" + psResultBean.isEnable());
        mPirDetection.setChecked(psResultBean.isEnable());
        {
            // Any sensitivity other than "high" or "middle", including null, falls through to
            // highlighting low.
            if (TextUtils.equals(psResultBean.getSensitivity(), "high")) {
                mHigh.setSelected(true);
                mHigh.setTextColor(getResources().getColor(R.color.white));
                mMiddle.setSelected(false);
                mLow.setSelected(false);
                mMiddle.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
                mLow.setTextColor(getResources().getColor(R.color.pir_text_normal_color));

            } else if (TextUtils.equals(psResultBean.getSensitivity(), "middle")) {
                mHigh.setSelected(false);
                mMiddle.setSelected(true);
                mMiddle.setTextColor(getResources().getColor(R.color.white));

                mLow.setSelected(false);
                mHigh.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
                mLow.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
            } else {
                mHigh.setSelected(false);
                mMiddle.setSelected(false);
                mLow.setSelected(true);
                mLow.setTextColor(getResources().getColor(R.color.white));
                mMiddle.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
                mHigh.setTextColor(getResources().getColor(R.color.pir_text_normal_color));
            }
        }


    }


    //设置pir灵敏度
    @Override
    public void onBackPressed() {
        // If no get reply has arrived, setPir sends nothing, but the screen still closes after the
        // delay.
        setPir();
        // The 500 ms delay lets the save request go out before finishing. super.onBackPressed is
        // not called, so this finish is the only way the screen closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },500);
    }
}
