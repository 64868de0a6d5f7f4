/*
 * Second page of the flow, where the user checks the network name and types its password. On each
 * resume, it fills the SSID box from WifiConfigManager with quote marks removed, focuses the
 * password box and shows the band. The 5G warning appears for 5G or when no scan result is found.
 * Next packs both fields into JSON and posts it as the attachment of event "3". The host must be a
 * JVAddWifiDeviceActivity, whose audio prompt at index 1 plays once the activity is created.
 */
package com.dratelor.guest.adddevice;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.guest.R;
import com.dratelor.guest.base.BaseFragment;
import com.dratelor.guest.bean.ComponentEvent;
import com.dratelor.guest.commons.AudioUtil;
import com.dratelor.guest.commons.WifiConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置wifi热点密码
 */
public class JVAddWifiDeviceTwoFragment extends BaseFragment {
    @BindView(R.id.et_wifi_ssid)
    EditText mEditTextSSID;
    @BindView(R.id.et_wifi_pwd)
    EditText mEditTextWifiPwd;
    @BindView(R.id.tv_ssid_dw) // 2.4G或者5G
    TextView mSSIDFrequency;
    @BindView(R.id.tv_5g_not_support)
    TextView m5GNotSupport;

    private JVAddWifiDeviceActivity mActivity;
    private WifiConfigManager mWifiConfigManager;

    private ScanResult mWifiScanResult;

    private String SSID;

    public JVAddWifiDeviceTwoFragment() {
    }

    public static JVAddWifiDeviceTwoFragment newInstance() {
        return new JVAddWifiDeviceTwoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (JVAddWifiDeviceActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is set by onAttach, which runs before onCreate.
        mWifiConfigManager = new WifiConfigManager(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guest_add_wifi_device_two, container, false);
        ButterKnife.bind(this, view);

        initSetting();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String filePath = mActivity.getAudioFilePath(1);
        AudioUtil.getInstance().playSoundOfAsset(filePath);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume rather than once, so a network change made while away is
        // shown. It also overwrites whatever was typed in the SSID box.
        initWifi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.btn_next})
    public void doClick(View v) {
        int vId = v.getId();

        if (vId == R.id.btn_next) {
            // 提交数据
            ComponentEvent componentEvent = new ComponentEvent(1);
            componentEvent.setName("3");

            Map<String, String> params = new HashMap<>();
            // Both values are sent as typed, and an empty box gives "". For example, "Home" and
            // "abc" give {"ssid":"Home","pwd":"abc"}, with the key order set by the HashMap.
            params.put("ssid", mEditTextSSID.getText().toString());
            params.put("pwd", mEditTextWifiPwd.getText().toString());

            componentEvent.setAttachment(JSON.toJSONString(params));

            EventBus.getDefault().post(componentEvent);
        }
    }

    private void initSetting() {
        mEditTextWifiPwd.setOnFocusChangeListener(mFocusChangeListenerImpl);
    }

    private void initWifi() {
        mWifiScanResult = mWifiConfigManager.getCurrentScanResult();
        // Every double quote is removed, so the quoted name "\"Home\"" becomes Home.
        SSID = mWifiConfigManager.getSSID().replace("\"", "");

        mEditTextSSID.setText(SSID);
        mEditTextWifiPwd.requestFocus();

        // Without a scan result the band is unknown, so the warning is shown and the band text is
        // cleared.
        if (mWifiScanResult != null) {
            // The warning becomes visible only when getWifiG returns exactly "5G", and any other
            // value hides it while keeping its space in the layout.
            if (mWifiConfigManager.getWifiG(mWifiScanResult.frequency).equals("5G")) {
                m5GNotSupport.setVisibility(View.VISIBLE);
            } else {
                m5GNotSupport.setVisibility(View.INVISIBLE);
            }
            mSSIDFrequency.setText(mWifiConfigManager.getWifiG(mWifiScanResult.frequency));
        } else {
            m5GNotSupport.setVisibility(View.VISIBLE);
            mSSIDFrequency.setText("");
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }


    // region ------------------------ listeners ------------------------
    private View.OnFocusChangeListener mFocusChangeListenerImpl = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The keyboard is hidden only when the password box loses focus, and gaining focus
            // leaves it as it is.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (!hasFocus) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    };
    // endregion

}
