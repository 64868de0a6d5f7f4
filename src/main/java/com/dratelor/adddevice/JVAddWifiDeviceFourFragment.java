/*
 * Runs a timed LAN broadcast search for a device after Wi-Fi setup, filters each broadcast reply,
 * collects accepted devices in a list with a live count and countdown, and registers special-case
 * devices with the server. onCreate builds the 120-second timer and the list, and onCreateView
 * binds views and starts the first search through initUi. Search callbacks arrive through
 * onNotify, are re-posted to mHandler and reach onHandler, which sends them to handleSearchResult2
 * for OCT device numbers and to handleSearchResult1 otherwise. Either handler can lead to
 * doPrivateDevice and then addSpecialDevice, whose failures stop the search and post FINISH_SEARCH
 * so the host activity finishes. isSearching gates every result, so a stopped search ignores late
 * replies.
 */
package com.dratelor.adddevice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.AudioUtil;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.commons.StringFormatUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodebean.BroadBean;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.person.view.SearchDevicesView;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JVAddWifiDeviceFourFragment extends BaseFragment {

    /**
     * Message code handled in onHandler by stopping the search and finishing the host activity;
     * the failure paths send it with a 1000 ms delay.
     */
    private static final int FINISH_SEARCH = 1;
    private final String TAG = JVAddWifiDeviceFourFragment.class.getSimpleName();
    /**
     * Search window in milliseconds: 120 * 1000 = 120000 ms, which the per-second timer counts
     * down as 120 seconds.
     */
    private final int MAX_TIMEOUT_SIZE = 120 * 1000;
    private JVAddWifiDeviceActivity mActivity;// 宿主activity
    /**
     * Set true by startSearch and false by stopSearch and onDestroyView; both result handlers
     * return at once while it is false.
     */
    private boolean isSearching;// 正在搜索标记
    @BindView(R.id.in_search)
    View mSearchPage;
    @BindView(R.id.in_result)
    View mSearchResultPage;
    @BindView(R.id.tv_tip_1)
    TextView mTip1;
    @BindView(R.id.tv_tip_2)
    TextView mTip2;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.search_view)
    SearchDevicesView mSearchAnimation;
    @BindView(R.id.tv_result_tip_1)
    TextView mResultTip1;
    @BindView(R.id.tv_result_tip_2)
    View mResultTip2;
    @BindView(R.id.tv_result_time)
    TextView mResultTime;
    @BindView(R.id.rv_result)
    RecyclerView mResultRV;
    private WaveSearchListAdapter mSearchListAdapter;
    /**
     * Devices accepted during the current search; cleared by each startSearch, used for the
     * duplicate check and the shown count, and nulled in onDestroyView, which stopSearch tests
     * for.
     */
    private List<Device> mBroadcastDeviceList;
    /**
     * Created once in onCreate and started again by every startSearch; onDestroyView cancels it
     * and sets it to null.
     */
    private MyCountDownTimer mCountDownTimer;

    /**
     * Device number of the last reply whose private info reported a positive timer_count.
     */
    private String mSpecialGuid;

    public static JVAddWifiDeviceFourFragment newInstance() {
        return new JVAddWifiDeviceFourFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ticks every 1000 ms over 120000 ms, so onTick updates the countdown about once per
        // second.
        mCountDownTimer = new MyCountDownTimer(MAX_TIMEOUT_SIZE, 1000);
        mBroadcastDeviceList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_add_wifi_device_four, container, false);
        ButterKnife.bind(this, contentView);
        initUi();
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a JVAddWifiDeviceActivity, or this cast throws ClassCastException; its
        // devNum, configStyle, dialogs and audio paths are used throughout.
        mActivity = (JVAddWifiDeviceActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (isSearching) {
                // Clearing the flag first makes any late search callback return in the result
                // handlers before it reaches the list that is nulled below.
                isSearching = false;

            }
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            // With the list and timer null, a later stopSearch returns at its guard instead of
            // touching released state.
            mBroadcastDeviceList = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_next)
    public void doClick(View view) {
        if (view.getId() == R.id.btn_next) {
            mSearchPage.setVisibility(View.GONE);
            mSearchResultPage.setVisibility(View.VISIBLE);

            // Posts a ComponentEvent with code 2 to EventBus subscribers after the result page is
            // shown.
            ComponentEvent c = new ComponentEvent(2);
            EventBus.getDefault().post(c);
        }
    }

    /**
     * Returns to the search page without restarting the search or the timer.
     */
    public void switchLayout() {
        mSearchPage.setVisibility(View.VISIBLE);
        mSearchResultPage.setVisibility(View.GONE);
    }

    private void initUi() {
        mSearchPage.setVisibility(View.VISIBLE);
        mSearchAnimation.setWillNotDraw(false);
        // The animation's retry callback runs a full new search, which resets the texts and the
        // list.
        mSearchAnimation.setListener(new SearchDevicesView.OnSearchListener() {
            @Override
            public void onRetry() {
                startSearch();
            }
        });
        mTime.setText(getResources().getString(R.string.search_time_s, MAX_TIMEOUT_SIZE));
        updateSearchTime(MAX_TIMEOUT_SIZE / 1000);

        //设备列表
        mResultRV.setHasFixedSize(false);//内容改变可能影响RecyclerView宽高
        mResultRV.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds a transparent 20-unit divider between result rows, giving spacing without a visible
        // line.
        mResultRV.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.transparent)));
        mSearchListAdapter = new WaveSearchListAdapter(mActivity);
        mResultRV.setAdapter(mSearchListAdapter);
        //搜索开始
        startSearch();
    }

    private void startSearch() {
        mTip1.setText(R.string.wave_config_last_tips1);
        mResultTip1.setText(R.string.wave_config_search_tips1);
        mResultTip2.setVisibility(View.VISIBLE);
        mTime.setVisibility(View.VISIBLE);
        // The label is reset to the full 120-second window before the timer starts overwriting it
        // on each tick.
        mTime.setText("120s");
        updateDeviceCount(0);

        //播放提示音
        AudioUtil.getInstance().playSoundOfAsset(mActivity.getAudioFilePath(3));

        isSearching = true;
        mBroadcastDeviceList.clear();
        // Mode 3 is used for OCT device numbers and mode 0 otherwise; onHandler makes the same
        // check to pick the result handler, and event 1 restarts the search in the same mode.
        if (RegularUtil.isOctDev(mActivity.devNum)) { //  OCT 设备
            FunctionUtil.lanSearchDevice(3);
        } else {
            FunctionUtil.lanSearchDevice(0);
        }
        mCountDownTimer.start();
    }

    private void stopSearch() {
        // After onDestroyView both are null, so a call arriving from a timer, response or handler
        // message then does nothing.
        if (mBroadcastDeviceList == null || mCountDownTimer == null) {
            return;
        }
        mTime.setVisibility(View.GONE);
        mTip1.setText(R.string.wave_config_last_tips1_1);
        mTip2.setText(R.string.wave_config_last_tips2_1);
        // Shows the final number of accepted devices, e.g. 2 when two replies passed all filters.
        String tips1 = getResources().getString(R.string.wave_config_search_tips1_1, mBroadcastDeviceList.size());
        mResultTip1.setText(tips1);
        mResultTip2.setVisibility(View.GONE);

        isSearching = false;
        mCountDownTimer.cancel();
        mSearchAnimation.setSearching(false);
        AudioUtil.getInstance().stop();
    }

    private void updateDeviceCount(int count) {
        // Puts the count in place of the "X" placeholder in the template, e.g. count 3 turns "X"
        // into "3", then hands the text and the count string with R.color.red to StringFormatUtil.
        String t = getResources().getString(R.string.wave_config_last_tips2).replace("X", String.valueOf(count));
        StringFormatUtil f = new StringFormatUtil(mActivity, t, String.valueOf(count), R.color.red).fillColor();
        mTip2.setText(f.getResult());
    }

    private void updateSearchTime(int second) {
        String timeTips = getResources().getString(R.string.wave_config_search_tips2);
        // Formats the seconds with search_time and puts that text in place of "X" in the tip, with
        // the same red treatment as the device count.
        String formatTime = getResources().getString(R.string.search_time, second);
        String t = timeTips.replace("X", formatTime);
        StringFormatUtil f = new StringFormatUtil(mActivity, t, formatTime, R.color.red).fillColor();
        mResultTime.setText(f.getResult());
    }

    private void handleSearchResult1(int event, Object obj) {
        Log.i("YBLLLDATA", "    result   " + event + "    " + obj);
        if (!isSearching) {
            Log.i("YBLLLDATA", "stop search, return.");
            return;
        }
        // Event 1 restarts the mode-0 search; event 0 carries one broadcast reply as a BroadBean
        // in obj.
        if (event == 1) {
            FunctionUtil.lanSearchDevice(0);// 重新搜索
        } else if (event == 0) {// 有回调
            BroadBean bean = (BroadBean) obj;
            String deviceNo = bean.getYstNum();
            // Filters run in order: numbers starting with C or H are dropped, then numbers failing
            // checkYSTNum, then duplicates in this search, then replies without an IP or with port
            // 0, then replies whose net mode is not 1.
            if (deviceNo.startsWith("C") || deviceNo.startsWith("H")) {
                Log.i("YBLLLDATA", "no equals 0 or cat device, return.");
                return;
            }
            if (!RegularUtil.checkYSTNum(deviceNo)) {
                Log.i("YBLLLDATA", "guid illegal, return.");
                return;
            }
            if (DeviceUtil.isExist(deviceNo, mBroadcastDeviceList)) {
                Log.i("YBLLLDATA", "has exist in broadcast list, return.");
                return;
            }

            String ip = bean.getDevIp();
            int port = bean.getDevPort();
            if (TextUtils.isEmpty(ip) || port == 0) {
                Log.i("YBLLLDATA", "ip is empty or port equals 0, return.");
                return;
            }
            // 非内网设备直接返回
            if (1 != bean.getNetMod()) {
                Log.i("YBLLLDATA", "netmod not equals 0, return.");
                return;
            }
            // 更新设备地址信息
            Device dao = DeviceUtil.getDeviceByFullNo(deviceNo);
            // A saved device in link mode 0 gets the newly broadcast IP and port written in place,
            // even if the reply is dropped by a later check.
            if (null != dao && dao.getLink_mode() == 0) {
                dao.setIp(ip);
                dao.setPort(port);
            }

            /**搜索专有设备*/
            boolean hasSearchPrivateDevice = false;
            String privateMsg = bean.getPrivateInfo();
            if (!TextUtils.isEmpty(privateMsg)) {
                HashMap<String, String> resultMap = CommonUtil.filterSpecialMsg(privateMsg);
                // A positive timer_count marks a private device, which ends the search at once; a
                // timer_count that is not a number makes parseInt throw NumberFormatException out
                // of this handler.
                if (null != resultMap && resultMap.containsKey("timer_count")
                        && Integer.parseInt(resultMap.get("timer_count")) > 0) {
                    MyLog.v(TAG, "has searched private device.");
                    hasSearchPrivateDevice = true;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopSearch();
                        }
                    });
                    mSpecialGuid = deviceNo;
                }
            }
            /** 如果不是CloudSEEInt'l版本，并且没有搜索专有设备，并且已经在设备列表中，直接返回！ */

            if (!OEMConsts.OEM_NAME.equals("CloudSEEInt'l")) {
                if (!hasSearchPrivateDevice && null != dao) {
                    Log.i("YBLLLDATA", "is not private device and has exist in device list, return.");
                    return;
                }
            }

            // 2.添加设备
            final Device device = new Device();
            device.setGuid(deviceNo);

            // Credentials are either admin with an empty password or the OEM-defined user and
            // password.
            if (OEMConsts.BOOLEAN_DEVICE_ADD_DEFALUT) {
                device.setUser("admin");
                device.setPwd("");
            } else {
                device.setUser(OEMConsts.OEM_DEVICE_ADD_USER);
                device.setPwd(OEMConsts.OEM_DEVICE_ADD_PWD);
            }
            device.setNick_name(deviceNo);
            int channelCount;
            // Ordinary devices take the broadcast channel count, with 0 or less becoming 4 (e.g. 0
            // gives 4, 8 stays 8); private devices always get 1 channel and the condition-code
            // flag.
            if (!hasSearchPrivateDevice) {
                channelCount = bean.getChannelNum();
                if (channelCount <= 0) {
                    channelCount = 4;
                }
                device.setConditionCodeDevice(false);
            } else {
                channelCount = 1;
                device.setConditionCodeDevice(true);
            }
            device.setChsum(channelCount);
            device.setIp(ip);
            device.setPort(port);
            device.setOnline(true);
            MyLog.e("deviceOnLineBug","JVAddWifiDeviceFourFragment:device="+device.getFullNo()+";online="+device.isOnline());
            mBroadcastDeviceList.add(device);
            // Private devices go straight to the server add; ordinary ones only update the count
            // and the list adapter for the user to pick from.
            if (hasSearchPrivateDevice) {
                MyLog.v(TAG, "private device:" + deviceNo);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doPrivateDevice(device);
                    }
                });
            } else {
                MyLog.v(TAG, "not private device:" + deviceNo);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceCount(mBroadcastDeviceList.size());
                        mSearchListAdapter.setDeviceList(mBroadcastDeviceList);
                    }
                });
            }
        }
    }

    private void handleSearchResult2(int event, Object obj) {
        if (!isSearching) {
            Log.i("YBLLLDATA", "stop search, return.");
            return;
        }
        if (event == 1) {
            // OCT path: event 1 restarts the search in mode 3 rather than mode 0.
            FunctionUtil.lanSearchDevice(3);
        } else if (event == 0) {// 有回调
            BroadBean bean = (BroadBean) obj;
            String deviceNo = bean.getYstNum();
            // Only the reply whose number equals the host's devNum, ignoring case, is considered;
            // every other reply is dropped silently.
            if (deviceNo.equalsIgnoreCase(mActivity.devNum)) {
                if (DeviceUtil.isExist(deviceNo, mBroadcastDeviceList)) {
                    Log.i("YBLLLDATA", "has exist in broadcast list, return.");
                    return;
                }
                String ip = bean.getDevIp();
                int port = bean.getDevPort();
                if (TextUtils.isEmpty(ip) || port == 0) {
                    Log.i("YBLLLDATA", "ip is empty or port equals 0, return.");
                    return;
                }
                Device dao = DeviceUtil.getDeviceByFullNo(deviceNo);
                if (null != dao && dao.getLink_mode() == 0) {
                    dao.setIp(ip);
                    dao.setPort(port);
                }
                // 2.添加设备
                final Device device = new Device();
                device.setGuid(deviceNo);
                device.setUser("admin");
                device.setPwd("");
                device.setNick_name(deviceNo);
                // The OCT device is always built with one channel and admin with an empty
                // password, whatever the reply reports.
                device.setChsum(1);
                device.setIp(ip);
                device.setPort(port);
                device.setOnline(true);
                MyLog.e("deviceOnLineBug","JVAddWifiDeviceFourFragment:device="+device.getFullNo()+";online="+device.isOnline());
                mBroadcastDeviceList.add(device);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doPrivateDevice(device);
                        // 设备已存在，延时结束搜索
                        if (DeviceUtil.isExist(device.getGuid())) {
                            mHandler.sendEmptyMessageDelayed(FINISH_SEARCH, 1000);
                        }
                    }
                });
            }
        }
    }

    private void doPrivateDevice(Device device) {
        // A device already saved under this number gets a conflict toast and no server request.
        if (DeviceUtil.isExist(device.getGuid())) {
            ToastUtil.show(mActivity, R.string.add_dev_conflict);
            return;
        }
        addSpecialDevice(device);
    }

    private void addSpecialDevice(final Device device) {
        Log.i("YBLLLDATA", "   addDevice  1111   ");
        // Second duplicate check, by full number, just before the request goes out.
        if (DeviceUtil.getDeviceByFullNo(device.getFullNo()) != null) {
            ToastUtil.show(mActivity, R.string.add_dev_conflict);
            return;
        }
        mActivity.createDialog(R.string.dialog_add, false);

        Log.i("YBLLLDATA", "    device444   " + device.getGuid() + "   " + device.getUser()
                + "   " + device.getChsum() + "   " + device.getNick_name());

        // Sends the stored user_token with the device's number, credentials, channel count and
        // nickname; the dialog opened above is dismissed in both callbacks.
        HttpsApiImpl.getInstance().addDevice(MySharedPreference.getString("user_token"), device.getGuid(), device.getUser(), device.getPwd(),
                device.getChsum(), device.getNick_name(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("YBLLLDATA", "addDevice-result jsonObject:" + jsonObject);
                        mActivity.dismissDialog();
                        // JSONObject.optInt returns 0 when sdkec is missing, so a response without
                        // that field is treated as success.
                        int errorCode = jsonObject.optInt("sdkec");
                        if (errorCode == 0) {

                            // On success the device is saved locally, then a device-add event and
                            // a ComponentEvent with code 1, name "5" and the device number as
                            // attachment are posted.
                            DeviceUtil.addDevice(TAG, device);
                            ToastUtil.show(mActivity, R.string.add_dev_success);

                            DeviceEvent e = new DeviceEvent(DeviceEvent.DEVICE_EVENT_ADD);
                            e.setDeviceNo(device.getGuid());
                            EventBus.getDefault().post(e);
                            ComponentEvent c = new ComponentEvent(1);
                            c.setName("5");
                            c.setAttachment(device.getGuid());
                            EventBus.getDefault().post(c);
                        } else if (errorCode == -10) {
                            stopSearch();
                            ((RootActivity) ActivityManager.getInstance().currentActivity()).createLoginDialog();
                        } else {
                            // Any other code shows the mapped error text and finishes the page one
                            // second later.
                            stopSearch();
                            ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(errorCode));
                            mHandler.sendEmptyMessageDelayed(FINISH_SEARCH, 1000);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_DEVICE", "addDevice-error:");
                        mActivity.dismissDialog();
                        Log.i("YBLLLDATA", "volleyError:  " + volleyError.toString());
                        // A network failure also stops the search and finishes the page after one
                        // second.
                        stopSearch();
                        ToastUtil.show(mActivity, getResources().getString(R.string.request_error));
                        mHandler.sendEmptyMessageDelayed(FINISH_SEARCH, 1000);
                    }
                });
    }

    @Override
    public void onNotify(int paramInt1, int paramInt2, int paramInt3, Object paramObject) {
        // Packs the callback arguments into one Message as what, arg1, arg2 and obj, so onHandler
        // handles them on mHandler's thread in arrival order.
        mHandler.sendMessage(mHandler.obtainMessage(paramInt1, paramInt2, paramInt3,
                paramObject));
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case FINISH_SEARCH:
                stopSearch();
                mActivity.finish();
                break;

            // Every 4086 message is dispatched by device type.
            case 4086:

                Log.i("YBLLLDATABACK", "WHAT_CALL_LOCAL_LAN_DEVICE=0xAE:obj=222222");
                String barCodes = MySharedPreference.getString("AP_SSID_NUM");
                Log.i("YBLLLDATABACK", "  WHAT_LAN_SEARCH_CALL_BACK   timeout  2222  " + barCodes);

                if (RegularUtil.isOctDev(mActivity.devNum)) { //  OCT 设备
                    Log.i("YBLLLDATABACK", "WHAT_CALL_LOCAL_LAN_DEVICE=0xAE:obj=333332");
                    handleSearchResult2(arg1, obj);
                } else {
                    Log.i("YBLLLDATABACK", "WHAT_CALL_LOCAL_LAN_DEVICE=0xAE:obj=4444");
                    handleSearchResult1(arg1, obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 搜索结束计时器
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            /** 搜索时间到，设置页面为搜索到设备的UI模式 */
            stopSearch();

            //测试用：调试模式下Toast提示配置方式
            PlaySettings playSettings = PlaySettings.getInstance();
            // Only in debug mode, a toast shows which configuration style the host activity used.
            if (playSettings.isDebugMode()) {
                ToastUtil.show(mActivity, "configStyle=" + mActivity.configStyle);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 119500 ms shows 119 s in both the
            // countdown label and the result tip.
            mTime.setText(getResources().getString(R.string.search_time_s, millisUntilFinished / 1000));
            updateSearchTime((int) (millisUntilFinished / 1000));
        }
    }

}
