/*
 * Runs the fourth step: a LAN broadcast search for devices lasting up to 120 seconds, with a
 * search page and a result page that share one layout. startSearch clears the result list, plays
 * the searching prompt, sends the broadcast through PlayUtil and starts the countdown. Each reply
 * arrives in onNotify with code 174, is queued on mHandler and is parsed by handleSearchResult,
 * which filters it. A kept reply is either listed or, when its privateinfo has a positive
 * timer_count, it stops the search and that device is added at once. isSearching gates replies, so
 * they are ignored once the timer ends, stopSearch runs or the view is destroyed. Adding a device
 * ends with an event that moves the activity to the success step.
 */
package com.dratelor.guest.adddevice;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.commons.RegularUtil1;
import com.dratelor.guest.base.BaseFragment;
import com.dratelor.guest.bean.Channel;
import com.dratelor.guest.bean.ComponentEvent;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.commons.AudioUtil;
import com.dratelor.guest.commons.CommonUtil;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.commons.StringFormatUtil;
import com.dratelor.guest.view.RecyclerViewDivider;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.person.view.SearchDevicesView;
import com.dratelor.play.tools.PlayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JVAddWifiDeviceFourFragment extends BaseFragment {

    private final String TAG = JVAddWifiDeviceFourFragment.class.getSimpleName();

    private JVAddWifiDeviceActivity mActivity;
    /**
     * Search length in milliseconds (120 s); the timer ticks once per second.
     */
    private final int MAX_TIMEOUT_SIZE = 1000 * 120;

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

    /**
     * One timer reused across retries, created in onCreate so it exists before initUi starts the
     * search.
     */
    private MyCountDownTimer mc;

    private WaveSearchListAdapter mSearchListAdapter;

    /**
     * 广播回来的设备列表
     */
    private List<Device> mBroadcastDeviceList;

    /**
     * 特殊设备的guid
     */
    private String mSpecialGuid;

    /**
     * True from startSearch until stopSearch or onDestroyView; handleSearchResult drops replies
     * while it is false.
     */
    private boolean isSearching;

    public JVAddWifiDeviceFourFragment() {
        //Required empty public constructor.
    }

    public static JVAddWifiDeviceFourFragment newInstance() {
        return new JVAddWifiDeviceFourFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mc = new MyCountDownTimer(MAX_TIMEOUT_SIZE, 1000);
        mBroadcastDeviceList = new ArrayList<Device>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment.
        View v = inflater.inflate(R.layout.fragment_add_wifi_device_four, container, false);
        ButterKnife.bind(this, v);
        initUi();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be JVAddWifiDeviceActivity, otherwise it throws
        // ClassCastException. The host supplies getAudioFilePath and runOnUiThread.
        mActivity = (JVAddWifiDeviceActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a running countdown so its ticks no longer write to the destroyed views.
        if (isSearching) {
            isSearching = false;
            this.mc.cancel();
        }
    }

    @OnClick({
        R.id.btn_next,
    })
    public void doClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.btn_next: {
                // Both pages live in one layout and only their visibility changes, so the search
                // keeps running while results are shown.
                mSearchPage.setVisibility(View.GONE);
                mSearchResultPage.setVisibility(View.VISIBLE);

                // Tag 2 tells the activity the result page is up, so back calls switchLayout
                // instead of closing.
                ComponentEvent event = new ComponentEvent(2);
                EventBus.getDefault().post(event);
                break;
            }
        }
    }

    /**
     * Called from the activity's doBack to return from the result page to the search page.
     */
    public void switchLayout() {
        mSearchPage.setVisibility(View.VISIBLE);
        mSearchResultPage.setVisibility(View.GONE);
    }

    private void initUi() {
        mSearchPage.setVisibility(View.VISIBLE);

        this.mSearchAnimation.setWillNotDraw(false);
        // Retry from the animation view reruns startSearch, which resets the labels, the list and
        // the timer.
        this.mSearchAnimation.setListener(new SearchDevicesView.OnSearchListener() {
            @Override
            public void onRetry() {
                startSearch();
            }
        });

        mTime.setText(getResources().getString(R.string.search_time_s, MAX_TIMEOUT_SIZE));
        // The result-page time label starts at the full 120 seconds before the first tick.
        updateSearchTime(MAX_TIMEOUT_SIZE / 1000);

        mResultRV.setHasFixedSize(false);
        mResultRV.setLayoutManager(new LinearLayoutManager(mActivity));
        mResultRV.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.transparent)));
        // The adapter gets the shared mBroadcastDeviceList through setDeviceList after each new
        // non-private device.
        mSearchListAdapter = new WaveSearchListAdapter(mActivity);
        mResultRV.setAdapter(mSearchListAdapter);

        startSearch();
    }

    /**
     * 开始搜索局域网内的设备
     */
    private void startSearch() {
        mTip1.setText(R.string.wave_config_last_tips1);
        mResultTip1.setText(R.string.wave_config_search_tips1);
        mResultTip2.setVisibility(View.VISIBLE);

        mTime.setVisibility(View.VISIBLE);
        mTime.setText("120s");
        updateDeviceCount(0);

        // Index 3 is the searching prompt in every language's list.
        AudioUtil.getInstance().playSoundOfAsset(mActivity.getAudioFilePath(3));

        isSearching = true;

        // Clearing here lets a retry list the same devices again, because duplicates are checked
        // only against this list.
        mBroadcastDeviceList.clear();

        // Replies come back later through onNotify.
        PlayUtil.searchLanDev();

        mc.start();
    }

    /**
     * 停止搜索局域网内的设备
     */
    private void stopSearch() {
        mTime.setVisibility(View.GONE);
        mTip1.setText(R.string.wave_config_last_tips1_1);
        mTip2.setText(R.string.wave_config_last_tips2_1);

        // The final result line shows how many devices were gathered, counting a private device
        // that ended the search.
        mResultTip1.setText(getResources().getString(R.string.wave_config_search_tips1_1, mBroadcastDeviceList.size()));
        mResultTip2.setVisibility(View.GONE);


        isSearching = false;
        // Cancelling matters when a private device ends the search before the countdown does.
        this.mc.cancel();
        mSearchAnimation.setSearching(false);
        AudioUtil.getInstance().stop();
    }

    private void updateDeviceCount(int value) {
        String placeholder = String.valueOf(value);
        // Every capital X in the template is replaced by the count, and StringFormatUtil then
        // colours that number red. For example, a count of 3 puts a red 3 into the template.
        String sourceStr = getResources().getString(R.string.wave_config_last_tips2).replace("X", placeholder);

        StringFormatUtil formatUtil = new StringFormatUtil(mActivity, sourceStr, placeholder, R.color.red).fillColor();
        mTip2.setText(formatUtil.getResult());
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 119400 ms shows 119.
            mTime.setText(getResources().getString(R.string.search_time_s, millisUntilFinished / 1000));
            updateSearchTime((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Timeout reached: the search ends with whatever devices were collected.
            stopSearch();
        }
    }

    private void updateSearchTime(int seconds) {
        // Same replace-then-colour scheme as updateDeviceCount, with the seconds first formatted
        // through search_time.
        String placeholder = getResources().getString(R.string.search_time, seconds);

        String source = getResources().getString(R.string.wave_config_search_tips2).replace("X", placeholder);

        StringFormatUtil formatUtil = new StringFormatUtil(mActivity, source, placeholder, R.color.red).fillColor();

        mResultTime.setText(formatUtil.getResult());
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Search replies are forwarded onto mHandler, which delivers them to onHandler.
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            // 局域网广播搜索结果
            case 174:
                // obj must be non-null; its text is the JSON reply.
                handleSearchResult(obj.toString());
                break;
            default:
                break;
        }
    }


    private void handleSearchResult(String json) {
        MyLog.v(TAG, "broadcast result json:" + json);

        // Replies that arrive after the search has ended are dropped.
        if (!isSearching) {
            MyLog.e(TAG, "stop search, return.");
            return;
        }

        JSONObject jsonObj = JSON.parseObject(json);

        int timeout = jsonObj.getIntValue("timeout");
        // timeout 1 ends one broadcast round, so a new broadcast is sent and the search goes on
        // until the countdown ends. A timeout other than 0 or 1 is ignored.
        if (timeout == 1) {
            PlayUtil.searchLanDev();
            return;
        }
        if (timeout == 0) {
            String gid = jsonObj.getString("gid").toUpperCase();
            int no = jsonObj.getIntValue("no");

            // Entries with number 0 or gid C are skipped.
            if (no == 0 || gid.equalsIgnoreCase("C")) {
                MyLog.e(TAG, "no equals 0 or cat device, return.");
                return;
            }

            // The device id is the upper-cased gid followed by the number; gid "a" and no 12 give
            // "A12". It must then pass checkYSTNum and must not already be in this search's list.
            String guid = gid + no;

            if (!RegularUtil1.checkYSTNum(guid)) {
                MyLog.e(TAG, "guid illegal, return.");
                return;
            }

            //广播列表，该设备存在
            if (DeviceUtil.isExist(guid, mBroadcastDeviceList)) {
                MyLog.e(TAG, "has exist in broadcast list, return.");
                return;
            }

            String ip = jsonObj.getString("ip");
            int port = jsonObj.getIntValue("port");

            // A usable address needs a non-empty ip and a non-zero port.
            if (TextUtils.isEmpty(ip) || port == 0) {
                MyLog.e(TAG, "ip is empty or port equals 0, return.");
                return;
            }

            // Only replies whose netmod is 1 are kept.
            if (1 != jsonObj.getIntValue("netmod")) {
                MyLog.e(TAG, "netmod not equals 0, return.");
                return;
            }

            //当前设备列表，该设备已存在
            Device sdev = DeviceUtil.getDeviceByFullNo(guid);

            // An already saved device with link mode 0 gets the fresh ip and port, even if the
            // reply is skipped below.
            if (null != sdev) {
                if (sdev.getLinkMode() == 0) {
                    sdev.setIp(ip);
                    sdev.setPort(port);
                }
            }

            boolean isPrivateDevice = false;

            String privateinfo = jsonObj.getString("privateinfo");

            // privateinfo is turned into a key/value map, and a timer_count above 0 marks a
            // private device.
            if (!TextUtils.isEmpty(privateinfo)) {
                HashMap<String, String> detailMap = CommonUtil.filterSpecialMsg(privateinfo);

                if (null != detailMap && detailMap.containsKey("timer_count")) {
                    int time = Integer.parseInt(detailMap.get("timer_count"));

                    if (time > 0) {
                        isPrivateDevice = true;
                        MyLog.v(TAG, "has searched private device.");

                        // stopSearch touches views, so it is posted to the UI thread; isSearching
                        // turns false only when that runs.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopSearch();
                            }
                        });
                    }
                }

                if (isPrivateDevice) {
                    mSpecialGuid = guid;
                }
            }

            // Unless OEM_NAME equals the one literal checked, a non-private device that is already
            // saved is not offered again. Private devices go on so doPrivateDevice can report the
            // conflict.
            if (!OEMConsts.OEM_NAME.equals("CloudSEEInt'l")) {
                if (!isPrivateDevice && null != sdev) {
                    MyLog.e(TAG, "is not private device and has exist in device list, return.");
                    return;
                }
            }

            final Device device = new Device();
            device.setGuid(guid);

            // Credentials come either from a fixed default pair or from the OEM-configured user
            // and password.
            if (OEMConsts.BOOLEAN_DEVICE_ADD_DEFALUT) {
                device.setUser("abc");
                device.setPwd("123");
            } else {
                device.setUser(OEMConsts.OEM_DEVICE_ADD_USER);
                device.setPwd(OEMConsts.OEM_DEVICE_ADD_PWD);
            }

            device.setNickname(guid);

            int channelTotal;

            // Non-private devices take the reply's count, falling back to 4 when it is 0 or
            // negative; private devices get one channel.
            if (!isPrivateDevice) {

                if (jsonObj.getIntValue("count") <= 0) {
                    channelTotal = 4;
                } else {
                    channelTotal = jsonObj.getIntValue("count");
                }

                device.setConditionCodeDevice(false);
            } else {
                device.setConditionCodeDevice(true);
                channelTotal = 1;
            }

            device.setChannel(channelTotal);
            device.setIp(ip);
            device.setPort(port);
            device.setOnline(true);

            // Added before the UI update is posted, so the duplicate check catches a repeated
            // reply even before the list is redrawn.
            mBroadcastDeviceList.add(device);

            if (isPrivateDevice) {
                MyLog.v(TAG, "private device:" + guid);

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes whether the guid was already saved, so a saved private device is
                        // not added twice.
                        doPrivateDevice(device, null != sdev);
                    }
                });
            } else {
                MyLog.v(TAG, "not private device:" + guid);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count label and the list both read the shared mBroadcastDeviceList.
                        updateDeviceCount(mBroadcastDeviceList.size());
                        mSearchListAdapter.setDeviceList(mBroadcastDeviceList);
                    }
                });
            }
        }
    }

    /**
     * A private device that is already saved only triggers a conflict toast; otherwise it is saved
     * at once.
     */
    private void doPrivateDevice(Device device, boolean isExist) {
        if (isExist) {
            ToastUtil.show(mActivity, R.string.add_dev_conflict, 1);
            return;
        }

        addSpecialDevice(device);
    }

    private void addSpecialDevice(Device device) {
        MyList<Channel> list = new MyList<>();

        int channelTotal = device.getChannel();

        // Builds one Channel per channel, keyed by MyList.calcKey and named guid, underscore, key,
        // such as A12_ followed by the key.
        for (int i = 0; i < channelTotal; i++) {
            int calcKey = list.calcKey();

            Channel channel = new Channel();
            channel.setChannel(calcKey);
            channel.setChannelName(TextUtils.concat(device.getGuid(), "_", String.valueOf(calcKey)).toString());
            list.add(channel);
        }

        device.setChannelList(list);

        // Bind time is the current wall-clock time in milliseconds.
        device.setBindTime(System.currentTimeMillis());

        DeviceUtil.addDevice(device);
        //通知有新设备加入
        DeviceEvent event = new DeviceEvent(DeviceEvent.DEVICE_EVENT_ADD);
        event.setDeviceNo(device.getGuid());
        EventBus.getDefault().post(event);
        //通知添加设备界面设备已添加完成
        ComponentEvent componentEvent = new ComponentEvent(1);
        // Tag 1 with name "5" makes the activity show the success step, with the guid as the
        // attachment.
        componentEvent.setName("5");
        componentEvent.setAttachment(device.getGuid());
        EventBus.getDefault().post(componentEvent);
    }
}
