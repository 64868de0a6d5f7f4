/*
 * Shows the Wi-Fi step of device setup. On each resume it fills the SSID box with the phone's
 * current Wi-Fi name, then sets the 5G notice and the frequency label from mWifiScanResult. The
 * next button posts the typed SSID and password as a JSON attachment on the default EventBus. The
 * host must be a JVAddWifiDeviceActivity, because onAttach casts the context to it and later steps
 * use it for services and audio paths. Views are injected in onCreateView before initSetting
 * touches them, so that order must hold.
 */
package com.dratelor.adddevice;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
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
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseFragment;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.commons.AudioUtil;
import com.dratelor.commons.WifiConfigManager;
import com.dratelor.utils.EditTextUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 配网流程--选择WIFI，输入WIFI密码Fragment
 */
public class JVAddWifiDeviceTwoFragment extends BaseFragment {
    @BindView(R.id.tv_noSupport)
    TextView m5GNotSupport;//不支持5G提示
    @BindView(R.id.et_ssid)
    EditText mEditTextSSID;//键入WiFi名称editText
    @BindView(R.id.tv_ssid_frequency)
    TextView mSSIDFrequency;// 5G/2.4
    @BindView(R.id.et_ssid_pwd)
    EditText mEditTextWifiPwd;//键入WiFi密码editText

    private WifiConfigManager mWifiConfigManager;//WiFi配置类
    private JVAddWifiDeviceActivity mActivity;
    private ScanResult mWifiScanResult;//扫描到的Wifi热点信息类
    private String SSID;

    public static JVAddWifiDeviceTwoFragment newInstance() {
        return new JVAddWifiDeviceTwoFragment();//创建一个新的JVAddWifiDeviceTwoFragment实例
    }

    @Override
    public void onAttach(Context context) {
        //Activity将跟这个fragment想关联
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity; onCreate, onActivityCreated
        // and the focus listener all rely on this cast field.
        mActivity = (JVAddWifiDeviceActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in a field initializer because mActivity is only set once
        // onAttach has run, which the fragment lifecycle runs before onCreate.
        mWifiConfigManager = new WifiConfigManager(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_add_wifi_device_two, container, false);//加载这个Fragment布局文件
        // Binding must come before initSetting, which reads the injected EditText fields.
        ButterKnife.bind(this, mRootView);//Butterknife注入
        initSetting();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {//播放语音
        super.onActivityCreated(savedInstanceState);
        AudioUtil.getInstance().playSoundOfAsset(mActivity.getAudioFilePath(1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs in onResume, the SSID is re-read each time the fragment comes back to
        // the foreground, for example after the user switches networks, and it overwrites whatever
        // was typed in the SSID box.
        initWifi();//获取当前连接的wifi名称，自动填充到文本框
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    //当控键盘焦点改变后，隐藏键盘
    private View.OnFocusChangeListener mFocusChangeListenerImpl = new View.OnFocusChangeListener() {
        public void onFocusChange(View view, boolean focused) {
            InputMethodManager imm = (InputMethodManager) mActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Gaining focus returns early, so only losing focus hides the keyboard.
            if (focused) {
                return;
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
            }
        }
    };

    @OnClick(R.id.btn_next)//btn click事件
    public void doClick(View v) {
        int id = v.getId();
        // The annotation binds only btn_next, so this check always passes when the click comes
        // through the binder.
        if (id == R.id.btn_next) {// 下一步-发送事件
            ComponentEvent event = new ComponentEvent(1);
            // The attachment is JSON with keys "ssid" and "pwd". The ssid is the current text of
            // mEditTextSSID, and it can be empty.
            event.setName("3");
            //把wifi名称与密码，保存到map中
            Map<String, String> map = new HashMap<>();
            // Both values are sent as typed, with no trimming; for example SSID HomeNet and
            // password abc produce an object with ssid HomeNet and pwd abc.
            map.put("ssid", mEditTextSSID.getText().toString());
            map.put("pwd", mEditTextWifiPwd.getText().toString());
            //通过EventBus发送
            event.setAttachment(JSON.toJSONString(map));
            EventBus.getDefault().post(event);
        }
    }

    //为edittext设置失去焦点+屏蔽复制操作
    private void initSetting() {
        // Only the password box gets the listener, so leaving it hides the keyboard while the SSID
        // box keeps default focus behaviour.
        mEditTextWifiPwd.setOnFocusChangeListener(mFocusChangeListenerImpl);
        EditTextUtil.disableCopy(mEditTextSSID);
        EditTextUtil.disableCopy(mEditTextWifiPwd);
    }

    //初始化WiFi热点名称SSID
    private void initWifi() {
        // Every branch of getWIFISSID already returns the name unquoted or empty, so this replace
        // normally changes nothing; a system value of "HomeNet" in quotes still ends up as
        // HomeNet.
        SSID = getWIFISSID(mActivity).replace("\"","");
        // Android reports this placeholder when the SSID can't be read, and mapping it to empty
        // keeps it out of the input box.
        if ("<unknown ssid>".equalsIgnoreCase(SSID)){
            SSID = "";
        }
        mEditTextSSID.setText(SSID);
        // 让密码输入框获取焦点
        mEditTextWifiPwd.requestFocus();
        // With no scan result, the 5G notice is shown and the frequency label is cleared, which is
        // the same notice state as for a 5G network.
        if (mWifiScanResult != null) {//如果，WiFi热点扫描成功的话
            // The ScanResult frequency is in MHz, and the notice appears only when getWifiG
            // returns exactly "5G".
            if (WifiConfigManager.getWifiG(mWifiScanResult.frequency).equals("5G")) {//频率为5G，进入语句，提示不支持5G频率
                m5GNotSupport.setVisibility(View.VISIBLE);
            } else {
                m5GNotSupport.setVisibility(View.INVISIBLE);
            }
            mSSIDFrequency.setText(WifiConfigManager.getWifiG(mWifiScanResult.frequency));
        } else {//没有Wi-Fi热点
            m5GNotSupport.setVisibility(View.VISIBLE);
            mSSIDFrequency.setText("");
        }
    }

    //获取当前连接到WiFi的ssid
    public String getWIFISSID(Activity activity) {
        // Only API 27 reads the name from the active network's extra info. It returns empty when
        // there is no connected WiFi network, or when the extra info is null.
        if (Build.VERSION.SDK_INT == 27) {//如果是android 27
            ConnectivityManager mConnectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取当前活动的网络的详细信息。
            NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {//如果已经连接到网络，进入判断语句
                if (info.getExtraInfo() != null) {//如果此网络的可选信息不为空的话，进入判断语句
                    return info.getExtraInfo().replace("\"", "");
                }
            } else {
                return "";
            }
        } else {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // On every API level except 27, the connection info is read directly, and initWifi
            // then checks the result for the unknown-SSID placeholder.
            return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        }
        return "";
    }
}
