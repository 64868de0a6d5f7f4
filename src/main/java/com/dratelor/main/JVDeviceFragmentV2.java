/*
 * Shows the user's devices in a list, filtered from DeviceUtil by RegularUtil.isOctDev, and acts
 * on EventBus DeviceEvent and MsgEvent messages to play, edit, delete or pick a channel for a
 * device. setDeviceList fills mDeviceList and the mGuids snapshot, so it must run before
 * getDeviceDetails, getDevState and initPreconnectSettings; those two queries run native calls on
 * a background task, and their JSON replies are applied through the public setDeviceDetails and
 * setDeviceStateV2. Queries asked for while the page is hidden are flagged and replayed in
 * onResume. Alongside this, the class keeps a native preconnect set: up to MAX_PRE_CONN
 * single-channel devices without an IP, tracked in mPreconnectDeviceList and mirrored in the
 * mSingle arrays, plus one multi-channel device while the channel popup is open. The set is paused
 * on screen-off or home press and resumed on screen-on or the next onResume.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.draneto.CloudSee.customer.R;
import com.dratelor.Jni;
import com.dratelor.acct.ExtsDevOnlineInfo;
import com.dratelor.base.bean.LowPowerEvent;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.PreconnectListenerManager;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.encode.OctFunctionUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.modularization.PlayBridgeUtil;
import com.dratelor.person.view.DeviceListRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class JVDeviceFragmentV2 extends Fragment {

    /**
     * Tag matched against DeviceEvent.getVersion(), so only events carrying "V2" are handled here;
     * it is also handed to both adapters, which presumably stamp it on the events they post.
     */
    private final String VERSION = "V2";
    private final String TAG = "JVDeviceFragmentV2";
    private Context mContext;
    private JVMainActivity mActivity;
    private View mRootView;
    @BindView(R.id.recyclerView)
    DeviceListRecyclerView mRecyclerView;
    //当前正在点击的通道设备
    private int mClickDeviceIndex;
    /**
     * Adapter position (device index plus header count) recorded when the user leaves for another
     * screen; -1 means nothing to do, otherwise onResume refreshes the list and resets it to -1.
     */
    private int mJumpItemPosition = -1;
    /**
     * Guid of the device last opened or messaged; onResume evicts its cached thumbnail from Fresco
     * and then empties it.
     */
    private String mJumpPlayGuid;
    private String mClickDeviceGuid;
    private ChannelListSelectAdapter mChannelListSelectAdapter;
    //选择通道的弹出框
    private PopupWindow mChannelsPopupWindow;

    /**
     * Passed to doRefreshRecyclerView in place of a string resource id to rebind the list without
     * the progress dialog.
     */
    private static int NO_TIP = -1;
    private SimpleTask mOnlineTask;
    private SimpleTask mDetailsTask;
    /**
     * Guids of mDeviceList in the same order, rebuilt by every setDeviceList; null or empty makes
     * getDeviceDetails and getDevState return at once.
     */
    private String[] mGuids;

    private DeviceListAdapter mDeviceListAdapter;
    private List<Device> mDeviceList;
    private LinearLayoutManager mLayoutManager;

    /**
     * 删除设备的自定义Dialog
     */
    private CustomDialog mDeleteDialog;
    //标识是否是跳转播放
    private boolean isJumpPlaying;

    //V2预连接相关参数
    private PreconnectListenerManager mPreconnectListenerManager;
    /**
     * Only used for postDelayed in doRefreshRecyclerView; MyHandler holds the fragment through a
     * WeakReference.
     */
    protected MyHandler mHandler = new MyHandler(this);
    /**
     * Set by the home-press callback after pausing preconnect, so onResume knows to resume it;
     * while set, screen on/off callbacks do nothing.
     */
    private boolean isHomePressed;
    /**
     * Set when screen-off paused preconnect, so the matching screen-on resumes it only once.
     */
    private boolean isLockScreen;
    /**
     * Parallel one-element arrays for the multi-channel device preconnected while the channel
     * popup is open; non-null means a device is registered, and removeMultiPreconnect clears them
     * all.
     */
    private int[] mMultiPreconnectIsIPC;
    private String[] mMultiPreconnectDeviceId;
    private String[] mMultiPreconnectUsername;
    private String[] mMultiPreconnectPwd;
    private String[] mMultiPreconnectIp;
    private int[] mMultiPreconnectPort;
    /**
     * Parallel arrays last handed to Jni.octPreCnnectionAdd or rebuilt by pausePreconnect;
     * resumePreconnect re-adds exactly what they hold.
     */
    private String[] mSinglePreconnectDeviceIds;
    private String[] mSinglePreconnectUsernames;
    private String[] mSinglePreconnectPwds;
    private String[] mSinglePreconnectIps;
    private int[] mSinglePreconnectPorts;
    private int[] mSinglePreconnectIsIPC;
    /**
     * Set by closeChannelsSelectPopupWindow just before dismissing, so the dismiss listener keeps
     * the multi-channel preconnect; a dismissal by outside touch or back leaves it false and the
     * preconnect is removed.
     */
    boolean isChooseChannel = false;
    /**
     * Filled by pausePreconnect with every tracked device except the one being connected, so
     * resumePreconnect can re-add just those.
     */
    private int[] mTmpSinglePreconnectIsIPC;
    private String[] mTmpSinglePreconnectDeviceIds;
    private String[] mTmpSinglePreconnectUsernames;
    private String[] mTmpSinglePreconnectPwds;
    private String[] mTmpSinglePreconnectIps;
    private int[] mTmpSinglePreconnectPorts;

    /**
     * Volatile because it is written and read from whichever thread calls getDeviceDetails and
     * onResume.
     */
    private volatile boolean mPendingDeviceDetails;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The host must be a JVMainActivity; any other context fails this cast. EventBus
        // registration here is paired with the unregister in onDetach.
        this.mActivity = (JVMainActivity) context;
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view and everything bound to it are built once and reused when the fragment's
        // view is recreated, which keeps the adapter and list contents.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_v2, null);
            ButterKnife.bind(this, mRootView);

            // mDeviceList is created only here, so setDeviceList must not run before the first
            // onCreateView: it clears the list only when non-null but adds to it unconditionally.
            mDeviceList = new ArrayList<>();
            mRecyclerView.setHasFixedSize(false);
            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mDeviceListAdapter = new DeviceListAdapter(mActivity, false);
            mDeviceListAdapter.setVersion(VERSION);
            mRecyclerView.setAdapter(mDeviceListAdapter);
            // Built once with the view; the channel adapter it creates is the one
            // showChannelsSelectPopupWindow fills later.
            buildChannelsPopupWindow();
        }
        // This runs on every onCreateView and creates a new PreconnectListenerManager each time.
        // The previous one is ended first, and onDestroy ends the one created last.
        unRegisterListener();
        // Creates a fresh PreconnectListenerManager and starts its screen and home callbacks.
        registerListener();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.e(TAG, "yulianjie-Modify-onResume:");
        // Clears the play flag set when a device or channel was opened for playback.
        isJumpPlaying = false;
        // Must be set before the pending checks below, because getDeviceDetails and getDevState
        // defer again while it is false.
        isPageShow = true;
        if (mPendingDeviceDetails) {
            getDeviceDetails();
        }
        // Replays the last getDevState call made while hidden, with the warn argument it was
        // given.
        if (mPendingOnlineStatus) {
            getDevState(mPendingOnlineStatusTag);
        }
        // The device that was just opened may have a new thumbnail, so its Fresco entry is dropped
        // and the list reloads the image instead of reusing the cached one.
        if (!TextUtils.isEmpty(mJumpPlayGuid)) {
            String cacheKey = mDeviceListAdapter.getCacheKeyByGuid(mJumpPlayGuid);
            if (!TextUtils.isEmpty(cacheKey)) {
                Fresco.getImagePipeline().evictFromCache(Uri.parse(cacheKey));
            }
            mJumpPlayGuid = "";
        }

        // Returning from edit, playback or a message screen rebinds the whole list without a
        // dialog.
        if (mJumpItemPosition != -1) {
            //从其他页面返回后刷新列表
            doRefreshRecyclerView(NO_TIP);
            mJumpItemPosition = -1;
        }

        MyLog.e(TAG, "yulianjie-Modify-onResume:isHomePressed=" + isHomePressed);
        //判断是否需要恢复预连接
        if (isHomePressed == true) {
            Log.v("preconnect", "resume");
            isHomePressed = false;
            resumePreconnect();
        } else {
            //预连接正在连接中的设备ID 清空
            MySharedPreference.putString("CONNECTING_DEVICEID", "");
        }

        MyLog.e(TAG, "yulianjie-Modify222-edit:onresume,need=" + MySharedPreference.getBoolean("EDIT_DEVICE_SUCESS"));
        // Set by the edit screen after a successful edit, with the edited device number in
        // EDIT_DEVICE_NO.
        if (MySharedPreference.getBoolean("EDIT_DEVICE_SUCESS")) {
            String u = MySharedPreference.getString("EDIT_DEVICE_NO");
            //先删除
            removeSingleDevicePreconn(u);
            //如果没有ip，重新添，有ip不用添
            if (!checkDeviceHasIp(u)) {
                MyLog.e(TAG, "yulianjie-Modify222-edit:onresume,deviceid=" + u + ";wo yao qi fei");
                addSingleDevicePreconn(u);
            }

            //清空编辑成功的flag
            MySharedPreference.putBoolean("EDIT_DEVICE_SUCESS", false);
            MySharedPreference.putString("EDIT_DEVICE_NO", "");
        }
    }

    /**
     * Returns false when the list is empty or when a device with this full number has a null or
     * empty IP, and true otherwise, including when no device matches: for an unknown id it returns
     * true, so onResume does not re-add it.
     */
    private boolean checkDeviceHasIp(String deviceid) {
        if (mDeviceList == null || mDeviceList.size() <= 0) {
            return false;
        }
        for (Device d :
                mDeviceList) {
            if (d.getFullNo().equals(deviceid)) {
                if (d.getIp() == null || d.getIp().equals("")) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes later getDeviceDetails and getDevState calls set their pending flags instead of
        // starting tasks.
        isPageShow = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);

        // Only tasks still running are cancelled; finished or already cancelled tasks are left as
        // they are.
        if (mDetailsTask != null && !mDetailsTask.isCancelled()
                && !mDetailsTask.isDone()) {
            mDetailsTask.cancel();
            mDetailsTask = null;
        }

        if (mOnlineTask != null && !mOnlineTask.isCancelled()
                && !mOnlineTask.isDone()) {
            mOnlineTask.cancel();
            mOnlineTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same root view is returned by the next onCreateView, and a View can have only one
        // parent, so it is removed from its old container here; with no parent there is nothing to
        // do.
        if (null != mRootView) {
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (null == viewGroup) {
                return;
            }
            viewGroup.removeView(mRootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the manager created by the last onCreateView; earlier ones were ended there before
        // being replaced.
        unRegisterListener();
    }

    /**
     * Volatile because background code may read it while the main thread flips it in onResume and
     * onPause.
     */
    private volatile boolean isPageShow = false;

    public boolean isPageShow() {
        return isPageShow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(final DeviceEvent deviceEvent) {
        // Events without the "V2" version, such as those posted by another device list, are
        // ignored.
        if (TextUtils.equals(deviceEvent.getVersion(), VERSION)) {
            switch (deviceEvent.getEventTag()) {
                case DeviceEvent.DEVICE_EVENT_DEL: {
                    System.out.println("设备删除....接收删除事件2:");
                    showDeleteDialog(deviceEvent.getDeviceNo(), deviceEvent.getDeviceIndex());
                    break;
                }
                case DeviceEvent.DEVICE_EVENT_EDIT: {
                    // Only the edited device's position is kept, so onResume refreshes the list
                    // when the user comes back; the edit screen itself gets just the guid.
                    mJumpItemPosition = deviceEvent.getDeviceIndex() + mDeviceListAdapter.getHeaderCount();
                    Intent it = new Intent();
                    it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    it.setClass((Context) mActivity, JVEditDeviceActivity.class);
                    //编辑设备只传递guid
                    it.putExtra("guid", deviceEvent.getDeviceNo());
                    mActivity.startActivity(it);

                    break;
                }
                case DeviceEvent.DEVICE_EVENT_PLAY: {
                    Log.i("YBLLLDATA", "   play  22   ");
                    mClickDeviceIndex = deviceEvent.getDeviceIndex();
                    mClickDeviceGuid = deviceEvent.getDeviceNo();
                    // getDeviceIndex() must be an index into mDeviceList, without the adapter's
                    // header offset, or this lookup picks the wrong device.
                    Device device = mDeviceList.get(mClickDeviceIndex);
                    Log.i("点击YBLLLDATA", "   mClickDeviceIndex   '" + mClickDeviceIndex);
                    Log.i("点击YBLLLDATA", "   mClickDeviceGuid   '" + mClickDeviceGuid);
                    //当前正在操作的guid
                    MyList<Channel> channelList = device.getChannelList();

                    // The channel count picks the path: one channel plays channel 0 directly, none
                    // shows an error toast, and more than one opens the channel popup.
                    if (channelList.size() == 1) {
                        mJumpPlayGuid = mClickDeviceGuid;
                        mJumpItemPosition = mClickDeviceIndex + mDeviceListAdapter.getHeaderCount();
                        isJumpPlaying = true;
                        //当前跳转播放的设备ID 保存
                        MySharedPreference.putString("CONNECTING_DEVICEID", device.getFullNo());
                        PlayBridgeUtil.jumpPlay2(mContext, mClickDeviceIndex, 0, false);
                    } else if (channelList.size() == 0) {
                        ToastUtil.show(mActivity, "Failed to get device info. Please delete the device and add it again!");
                    } else {
                        showChannelsSelectPopupWindow(deviceEvent.getDeviceNo(), mClickDeviceIndex);
                    }
                    break;
                }
                // Closing through this event sets isChooseChannel, so the multi-channel preconnect
                // survives the dismissal, and the chosen device is recorded for the refresh and
                // thumbnail eviction in onResume.
                case DeviceEvent.DEVICE_EVENT_CLOSE_POPUPWINDOW: {
                    closeChannelsSelectPopupWindow();
                    mJumpItemPosition = deviceEvent.getDeviceIndex() + mDeviceListAdapter.getHeaderCount();
                    mJumpPlayGuid = deviceEvent.getDeviceNo();
                    break;
                }
                case DeviceEvent.DEVICE_EVENT_FACE: {
                    mClickDeviceIndex = deviceEvent.getDeviceIndex();
                    // Uses the list index the same way playback does; mClickDeviceGuid is left
                    // unchanged.
                    PlayBridgeUtil.jumpFaceRecognition(mContext, mClickDeviceIndex);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(final MsgEvent msgEvent) {
        if (!TextUtils.isEmpty(msgEvent.getGuid())) {
            // Only guids that RegularUtil.isOctDev accepts are handled, the same filter
            // setDeviceList applies, so other devices' messages are dropped.
            if (RegularUtil.isOctDev(msgEvent.getGuid())) {

                int index;
                switch (msgEvent.getEventTag()) {
                    // Tags 0 and 1 turn the message icon on; the list is rebound only when
                    // updateMsgIcon found the device (index not -1).
                    case 0:
                    case 1: {
                        index = mDeviceListAdapter.updateMsgIcon(msgEvent.getGuid(), true);
                        if (index != -1) {
                            doRefreshRecyclerView(NO_TIP);
                        }
                        break;
                    }
                    // Tag 2 turns the icon off and stores the index that updateMsgIcon returns as
                    // the jump position; when that is -1, onResume skips the refresh but still
                    // evicts the thumbnail for deviceNo.
                    case 2: {
                        String deviceNo = msgEvent.getGuid();
                        mJumpItemPosition = mDeviceListAdapter.updateMsgIcon(deviceNo, false);
                        mJumpPlayGuid = deviceNo;
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(final LowPowerEvent lowPowerEvent) {
        // Low-power events are only logged here; no list state changes.
        Log.d("LowPowerEvent", "JVDeviceFragmentV2handleEventBus event");
    }

    public void refreshLowPowerDevices() {
        // Rebinds the current list without the big-data dialog, unlike doRefreshRecyclerView.
        mDeviceListAdapter.setDeviceList(mDeviceList);
        mDeviceListAdapter.notifyDataSetChanged();
    }

    /**
     * 设置本地设备集合
     *
     * @param isEnter 是否同时获取设备详情
     */
    public void setDeviceList(boolean isEnter) {
        // Clearing and refilling keeps the same list object, which the adapter already received
        // through setDeviceList.
        if (mDeviceList != null) {
            mDeviceList.clear();
        }
        // Copy of DeviceUtil's list so the filter walks a stable snapshot.
        ArrayList<Device> deviceList = new ArrayList<>(DeviceUtil.getDeviceList());

        // With no scheduler given, Observable.from emits on the calling thread, so mDeviceList is
        // full by the time its size is read below.
        Observable.from(deviceList).filter(new Func1<Device, Boolean>() {
            @Override
            public Boolean call(Device device) {
                //只显示OCT的设备
                return RegularUtil.isOctDev(device.getGuid());
            }
        }).subscribe(new Action1<Device>() {
            @Override
            public void call(Device device) {
                mDeviceList.add(device);
            }
        });

        // Rebuilt on every call, so the guid snapshot always matches the filtered list in order
        // and length.
        int size = mDeviceList.size();
        mGuids = new String[size];
        for (int i = 0; i < size; i++) {
            mGuids[i] = mDeviceList.get(i).getGuid();
        }

        // Passing false, as addSingleDevicePreconn does, reloads the list without a details query.
        if (isEnter) {
            getDeviceDetails();
        }
    }

    /**
     * 获取设备详情
     */
    private void getDeviceDetails() {
        // Nothing to ask for before setDeviceList has produced at least one guid.
        if (mGuids == null || mGuids.length == 0) {
            return;
        }

        // While the page is hidden, the request is only flagged; onResume calls this again.
        if (!isPageShow) {
            mPendingDeviceDetails = true;
            return;
        }

        mPendingDeviceDetails = false;

        // The task is kept in mDetailsTask so onDetach can cancel it; its onFinish does nothing,
        // since results are applied through setDeviceDetails.
        BackgroundHandler.execute(mDetailsTask = new SimpleTask() {

            @Override
            public void doInBackground() {
                try {
                    // Thread.interrupted() also clears the interrupt flag; an interrupted task
                    // skips the native query, and an interrupt during the short sleep is only
                    // logged.
                    if (!Thread.interrupted()) {
                        OctFunctionUtil.octGetDevInfoBySer(mGuids);
                        Thread.sleep(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish(boolean result) {

            }
        });
    }

    /**
     * Parses a JSON object whose "dev_list" entries are keyed by "uoid_eid" and updates the
     * matching stored devices' type, sub type, sub stream count and faceType, then saves the whole
     * device list once.
     */
    public void setDeviceDetails(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("dev_list");
            if (jsonArray != null) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject unit = jsonArray.getJSONObject(i);
                    String guid = unit.getString("uoid_eid");
                    // channel_num is unboxed to int, so an entry without it throws; the catch
                    // below then stops the loop and the remaining entries and the save are
                    // skipped.
                    int channel_num = unit.getInteger("channel_num");
                    Device device = DeviceUtil.getDeviceByFullNo(guid);

                    // Entries for devices not in DeviceUtil are ignored.
                    if (device != null) {
                        int dev_type = unit.getIntValue("dev_type");
                        int dev_sub_type = unit.getIntValue("dev_sub_type");
                        int sub_stream_ablity = unit.getIntValue("sub_stream_num");
                        device.setDevType(dev_type);
                        device.setDevSubType(dev_sub_type);
                        device.setSubStreamNum(sub_stream_ablity);

                        //是否支持人脸识别
                        if (unit.containsKey("props")) {
                            String propsStr = unit.getString("props");
                            if (CommonUtil.isJson(propsStr)) {
                                JSONObject propsJsonObject = JSONObject.parseObject(propsStr);
                                if (propsJsonObject != null && propsJsonObject.containsKey("faceType")) {
                                    device.setFaceType(propsJsonObject.getInteger("faceType"));
                                } else {
                                    device.setFaceType(-1);
                                }
                            } else {
                                device.setFaceType(-1);
                            }
                        } else {
                            device.setFaceType(-1);
                        }
                    }
                }
                // Called once after all entries, only when dev_list was present.
                DeviceUtil.updateDeviceListJson();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebinds the adapter to mDeviceList. When the BIG_DEVICE_DATA preference is true and tip is a
     * string resource, it shows that text in a dialog and posts the notify 100 ms later,
     * dismissing the dialog first. Otherwise, and always for NO_TIP, it notifies at once.
     */
    public void doRefreshRecyclerView(int tip) {
        mDeviceListAdapter.setDeviceList(mDeviceList);
        if (MySharedPreference.getBoolean("BIG_DEVICE_DATA", false) && tip != NO_TIP) {
            //设备数据量太大
            mActivity.createDialog(tip, true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.dismissDialog();
                    mDeviceListAdapter.notifyDataSetChanged();
                }
            }, 100);
        } else {
            mDeviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set when getDevState is called while the page is hidden; the tag keeps its warn argument for
     * the replay in onResume.
     */
    private volatile boolean mPendingOnlineStatus;
    private String mPendingOnlineStatusTag;

    /**
     * 获取设备当前在线状态
     */
    public void getDevState(String warn) {
        if (mGuids == null || mGuids.length == 0) {
            return;
        }

        if (!isPageShow) {
            mPendingOnlineStatus = true;
            mPendingOnlineStatusTag = warn;
            return;
        }

        mPendingOnlineStatus = false;

        // Kept in mOnlineTask so onDetach can cancel it while it runs.
        BackgroundHandler.execute(mOnlineTask = new SimpleTask() {
            @Override
            public void doInBackground() {
                try {
                    if (!Thread.interrupted()) {
                        OctFunctionUtil.octGetDevOnlineStatus(mGuids);
                        Thread.sleep(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(boolean result) {

            }
        });
    }

    /**
     * 设置设备当前在线状态
     */
    public void setDeviceStateV2(String data) {
        MyLog.e("deviceOnLineBug", "JVDeviceFragmentV2:调用JNI方法取在线状态后,服务端回调回来的数据data=" + data);
        // No try/catch here, so malformed data or a missing top-level object throws to the caller.
        JSONObject jsonObject = JSON.parseObject(data);
        JSONArray jsonArray = jsonObject.getJSONArray("dev_list");
        if (jsonArray == null) {
            return;
        }

        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            JSONObject unit = jsonArray.getJSONObject(i);
            String guid = unit.getString("uoid_eid");
            // getIntValue returns 0 for a missing "online" key, so only an explicit 1 marks a
            // device online.
            int onlineState = unit.getIntValue("online");
            boolean online = 1 == onlineState;
            Device device = DeviceUtil.getDeviceByFullNo(guid);

            if (device != null) {
                // onlineInfo is created before setOnline, so it must be non-null before the online
                // flag is written.
                if (device.onlineInfo == null) {
                    device.onlineInfo = new ExtsDevOnlineInfo();
                }
                device.setOnline(online);
                MyLog.e("deviceOnLineBug", "JVDeviceFragmentV2:device=" + device.getFullNo() + ";online=" + device.isOnline());
            }
        }
        // Rebinds with the refresh-state text, which is shown only when BIG_DEVICE_DATA is set.
        doRefreshRecyclerView(R.string.dialog_refresh_state);

    }

    /**
     * 具體刪除設備
     */
    private void deleteDevice(final String guid, final int index) {
        // Taken before the request, because the list entry is gone by the time
        // removeSingleDevicePreconnByDelete needs the number.
        final String devno = mDeviceList.get(index).getFullNo();
        mActivity.createDialog(R.string.dialog_deleting, false);

        int is_from_sharing = mDeviceList.get(index).getIs_from_sharing();
        Log.i("LOOOG_DEVICE", "是否是被分享的设备：" + is_from_sharing);
        if (is_from_sharing == 1) {
            //被分享的设备

            int sharing_id = mDeviceList.get(index).getSharing_id();
            // The share endpoint takes an array of sharing ids; here it holds just this device's
            // one.
            int[] sharingIds = new int[1];
            sharingIds[0] = sharing_id;


            HttpsApiImpl.getInstance().deleteDeviceByShare(MySharedPreference.getString("user_token"), guid, sharingIds,
                    new Response.Listener<org.json.JSONObject>() {

                        @Override
                        public void onResponse(org.json.JSONObject jsonObject) {
                            Log.i("LOOOG_DEVICE", "deleteDevice-result jsonObject:" + jsonObject);
                            mActivity.dismissDialog();
                            // "sdkec" 0 means success; optInt gives 0 when the key is missing,
                            // which is also treated as success.
                            int nErrorCode = jsonObject.optInt("sdkec");
                            if (nErrorCode == 0) {//删除成功
                                DeviceUtil.removeDevice(mDeviceList.get(index)
                                        .getGuid());
                                mDeviceList.remove(index);

                                //删除该设备对应的场景相关文件

                                StringBuilder builder = new StringBuilder();
                                // Scene files sit under SCENE_PATH followed by the guid and a
                                // separator; the folder is deleted only if it exists as a
                                // directory.
                                builder.append(AppConsts.SCENE_PATH)
                                        .append(guid)
                                        .append(File.separator);
                                File sceneFile = new File(builder.toString());
                                if (sceneFile.exists() && sceneFile.isDirectory()) {
                                    FileUtil.deleteFile(sceneFile);
                                }

                                DeviceUtil.updateDeviceListJson();
                                ToastUtil.show(mActivity, R.string.common_delete_success);

                                // The adapter position includes its header rows. Example: with 1
                                // header, list index 2 is item 3.
                                mDeviceListAdapter.notifyItemRemoved(index + mDeviceListAdapter.getHeaderCount());
                                //删除单个Item后，其它Item的数据会发生改变，所以需要刷新一下列表
                                if (mDeviceList.size() > 0) {
                                    // Rows below the removed one shift, so the whole list is
                                    // rebound; an empty list instead posts a list-refresh event
                                    // for other components to handle.
                                    doRefreshRecyclerView(R.string.dialog_refresh_list);
                                } else {
                                    DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_LIST_REFRESH);
                                    EventBus.getDefault().post(deviceEvent);
                                }
                                // Frees the deleted device's preconnect slot and may fill it with
                                // another device.
                                removeSingleDevicePreconnByDelete(devno);
                            } else if (nErrorCode == -10) {

                                // For code -10 a login dialog is shown only if a token is stored
                                // and the current activity is still alive; that activity must be a
                                // RootActivity.
                                boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));

                                Activity currentActivity = ActivityManager.getInstance().currentActivity();
                                if (!noToken && currentActivity != null &&
                                        !currentActivity.isFinishing()) {
                                    ((RootActivity) currentActivity).createLoginDialog();
                                }
                            } else {
                                // Any other code is shown as the text HttpsErrorUtil maps it to.
                                ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(nErrorCode));
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network failure only closes the progress dialog and shows a generic
                            // error; nothing is removed.
                            mActivity.dismissDialog();
                            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.request_error));

                            Log.i("LOOOG_DEVICE", "deleteDevice-error:");
                        }
                    });

        } else {
            // Same flow as the shared branch, with the plain delete request and no sharing ids.
            HttpsApiImpl.getInstance().deleteDevice(MySharedPreference.getString("user_token"), guid,
                    new Response.Listener<org.json.JSONObject>() {

                        @Override
                        public void onResponse(org.json.JSONObject jsonObject) {
                            Log.i("LOOOG_DEVICE", "deleteDevice-result jsonObject:" + jsonObject);
                            mActivity.dismissDialog();
                            int nErrorCode = jsonObject.optInt("sdkec");
                            if (nErrorCode == 0) {//删除成功
                                DeviceUtil.removeDevice(mDeviceList.get(index)
                                        .getGuid());
                                mDeviceList.remove(index);

                                //删除该设备对应的场景相关文件

                                StringBuilder builder = new StringBuilder();
                                builder.append(AppConsts.SCENE_PATH)
                                        .append(guid)
                                        .append(File.separator);
                                File sceneFile = new File(builder.toString());
                                if (sceneFile.exists() && sceneFile.isDirectory()) {
                                    FileUtil.deleteFile(sceneFile);
                                }

                                DeviceUtil.updateDeviceListJson();
                                ToastUtil.show(mActivity, R.string.common_delete_success);

                                mDeviceListAdapter.notifyItemRemoved(index + mDeviceListAdapter.getHeaderCount());
                                //删除单个Item后，其它Item的数据会发生改变，所以需要刷新一下列表
                                if (mDeviceList.size() > 0) {
                                    doRefreshRecyclerView(R.string.dialog_refresh_list);
                                } else {
                                    DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_LIST_REFRESH);
                                    EventBus.getDefault().post(deviceEvent);
                                }
                                removeSingleDevicePreconnByDelete(devno);
                            } else if (nErrorCode == -10) {

                                boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));

                                Activity currentActivity = ActivityManager.getInstance().currentActivity();
                                if (!noToken && currentActivity != null &&
                                        !currentActivity.isFinishing()) {
                                    ((RootActivity) currentActivity).createLoginDialog();
                                }
                            } else {
                                ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(nErrorCode));
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mActivity.dismissDialog();
                            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.request_error));

                            Log.i("LOOOG_DEVICE", "deleteDevice-error:");
                        }
                    });
        }


    }

    /**
     * 删除前弹框确认
     */
    private void showDeleteDialog(final String guid, final int index) {
        // The old dialog reference is dropped without being dismissed; a new dialog is always
        // built below.
        if (null != mDeleteDialog) {
            mDeleteDialog = null;
        }

        DialogInterface.OnClickListener negBtnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        // Confirming passes the guid and index captured when the delete event arrived straight to
        // deleteDevice.
        DialogInterface.OnClickListener posBtnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteDevice(guid, index);
            }
        };

        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        mDeleteDialog = builder.setNegativeButton(R.string.cancel, negBtnListener)
                .setPositiveButton(R.string.delete, posBtnListener).create();
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        if (!mDeleteDialog.isShowing()) {
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(R.string.delete_dev_x));
            mDeleteDialog.setCustomMessage(sb.toString());
            mDeleteDialog.show();
        }
    }

    private PopupWindow buildChannelsPopupWindow() {
        // A new popup is built only when none exists or the current one is hidden, so an open
        // popup is never replaced.
        if (mChannelsPopupWindow == null || !mChannelsPopupWindow.isShowing()) {
            View contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.popupwindow_channel, null);

            final int width = getResources()
                    .getDimensionPixelSize(R.dimen.popupwindow_channels_width);

            final int height = getResources()
                    .getDimensionPixelSize(R.dimen.popupwindow_channels_height);
            mChannelsPopupWindow = new PopupWindow(contentView,
                    width, height);

            // The "all connect" button plays the clicked device with all channels (last argument
            // true); clearing CONNECTING_DEVICEID means a later pause removes every tracked
            // preconnect.
            View allConnect = contentView.findViewById(R.id.iv_all_connect);
            allConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeChannelsSelectPopupWindow();

                    // Uses the index and guid stored by the last play event, so this button works
                    // only after DEVICE_EVENT_PLAY has run.
                    mJumpItemPosition = mClickDeviceIndex + mDeviceListAdapter.getHeaderCount();
                    mJumpPlayGuid = mClickDeviceGuid;
                    isJumpPlaying = true;

                    //当前正在连接中的设备ID 置为空
                    MySharedPreference.putString("CONNECTING_DEVICEID", "");

                    PlayBridgeUtil.jumpPlay2(mContext, mClickDeviceIndex, 0, true);
                }
            });

            GridView channelHorizontal = contentView.findViewById(R.id.gv_channels);
            // The popup adapter receives the version tag so its channel clicks reach this
            // fragment's event handler.
            mChannelListSelectAdapter = new ChannelListSelectAdapter(mActivity, ChannelListSelectAdapter.DEPEND_DEVICE_LIST);
            mChannelListSelectAdapter.setVersion(VERSION);
            channelHorizontal.setAdapter(mChannelListSelectAdapter);

            mChannelsPopupWindow.setFocusable(true);
            // A background drawable is set alongside outside-touchable so taps outside and the
            // back key close the popup.
            mChannelsPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
            //设置点击菜单以外其他地方以及返回键时，菜单消失
            mChannelsPopupWindow.setOutsideTouchable(true);
            //当PopupWindow消失时回调
            mChannelsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mChannelsPopupWindow.dismiss();
                    if (isChooseChannel == false) {
                        removeMultiPreconnect();
                    } else {
                        isChooseChannel = false;
                    }
                }
            });
        }

        return mChannelsPopupWindow;
    }

    /**
     * 展示通道选择的列表
     *
     * @param deviceNo    设备号
     * @param deviceIndex 设备在列表中的位置
     */
    private void showChannelsSelectPopupWindow(String deviceNo, int deviceIndex) {
        if (mChannelsPopupWindow != null && mChannelsPopupWindow.isShowing()) {
            closeChannelsSelectPopupWindow();
        } else {
            Device clickedDevice = mDeviceList.get(deviceIndex);
            mChannelListSelectAdapter.setDataList(deviceNo, deviceIndex, clickedDevice.getChannelList());
            mChannelListSelectAdapter.notifyDataSetChanged();

            // Scrolls by list position deviceIndex + 1 before measuring the clicked row.
            mRecyclerView.scrollToPosition(deviceIndex + 1);

            View currentClickView = mDeviceListAdapter.getCurrentClickView();
            int offsetX = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_x);
            int height    = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);
            // When the row's top is closer to the list top than half the popup height, the list
            // content is moved down by half that height to make room above the row.
            if (currentClickView.getTop() < height / 2) {
                mRecyclerView.scrollBy(0, 0 - height / 2);
            }
            // Centres the popup vertically on the clicked row. Example: popup height 300 and row
            // height 120 give yoff -210; drop-down places the top at row bottom (120) minus 210,
            // so it spans -90 to 210 and its centre 60 matches the row centre.
            mChannelsPopupWindow.showAsDropDown(currentClickView, offsetX, 0 - (height + currentClickView.getHeight()) / 2);

            //多设备预连接
            if (isYulianjieEnabled()) {
                if (RegularUtil.isOctDev(deviceNo)) {
                    // Only a device without an IP is preconnected, the same rule as the
                    // single-channel set.
                    if (mDeviceList.get(deviceIndex).getIp() == null || mDeviceList.get(deviceIndex).getIp().equals("")) {
                        addMultiPreconnect(mDeviceList.get(deviceIndex));
                    }
                }
            }

        }
    }

    /**
     * 收起选择通道的弹出框
     */
    private void closeChannelsSelectPopupWindow() {
        if (mChannelsPopupWindow != null && mChannelsPopupWindow.isShowing()) {
            // Flag set before dismiss() because the dismiss listener reads it.
            isChooseChannel = true;
            mChannelsPopupWindow.dismiss();
        }
    }


    /**
     * 判断是否开启预连接
     *
     * @return 是否开启
     */
    private boolean isYulianjieEnabled() {
        // Preconnect is off on API level 35 and above regardless of the setting; otherwise
        // JV_YULIANJIE_OPEN decides, defaulting to on. Every preconnect method checks this first
        // and does nothing when it returns false.
        if (Build.VERSION.SDK_INT >= 35) {
            return false;
        }

        return MySharedPreference.getBoolean("JV_YULIANJIE_OPEN", true);
    }

    /**
     * Screen-off pauses preconnect once (guarded by isLockScreen) and screen-on resumes only after
     * such a pause. Home press pauses once and leaves the resume to onResume. Example: home
     * pressed, then the screen goes off and on: only the home pause runs, and the next onResume
     * resumes and clears isHomePressed.
     */
    private void registerListener() {
        mPreconnectListenerManager = new PreconnectListenerManager(mActivity);
        mPreconnectListenerManager
                .startObserver(new PreconnectListenerManager.ScreenStateListener() {
                    @Override
                    public void onScreenOn() {
                        if (isHomePressed == false) {
                            if (isLockScreen) {
                                Log.v("preconnect", "开屏");
                                isLockScreen = false;
                                resumePreconnect();
                            }
                        }
                    }

                    @Override
                    public void onScreenOff() {
                        if (isHomePressed == false) {
                            if (isLockScreen == false) {
                                Log.v("preconnect", "锁屏");
                                isLockScreen = true;
                                pausePreconnect();
                            }
                        }
                    }

                    @Override
                    public void onUserPresent() {
                        Log.v("preconnect", "onUserPresent");
                    }

                    @Override
                    public void onHomePressed() {
                        if (isHomePressed == false) {
                            Log.v("preconnect", "按下home键");
                            isHomePressed = true;
                            pausePreconnect();
                        }
                    }
                });
    }

    private void unRegisterListener() {
        if (mPreconnectListenerManager != null) {
            // The field is kept so onDestroy can end the manager created last.
            mPreconnectListenerManager.endObserver();
        }
    }

    /**
     * Requires setDeviceList to have filled the list. addSinglePreconnect appends to
     * mPreconnectDeviceList without clearing it, so a second call before removePreconnectSetting
     * adds the same devices again.
     */
    public void initPreconnectSettings() {
        if (mDeviceList.size() > 0) {
            addSinglePreconnect(mDeviceList);
        }
    }

    /**
     * Removes every tracked single-channel preconnect and empties the tracking list.
     */
    public void removePreconnectSetting() {
        removeSinglePreconnect();
    }

    /**
     * Reloads the list, then registers the device with full number u as one preconnect entry,
     * without checking MAX_PRE_CONN. The mSingle arrays are overwritten with just this device, so
     * a later resume re-adds only it. The device joins mPreconnectDeviceList before the credential
     * check, and a null number, user or password shows a timeout toast and stops the search.
     */
    public void addSingleDevicePreconn(String u) {
        setDeviceList(false);
        boolean yulianjie = isYulianjieEnabled();
        MyLog.e(TAG, "yulianjie-addSingleDevicePreconn:" + yulianjie);
        if (!yulianjie) {
            MyLog.e(TAG, "yulianjie-close-doNothing:yulianjie=" + yulianjie);
            return;
        } else {
            MyLog.e(TAG, "yulianjie-open_normal_task:yulianjie=" + yulianjie);
        }
        for (Device d : mDeviceList) {
            if (d.getFullNo().equals(u)) {
                mPreconnectDeviceList.add(d);
                // 第一个参数要初始化个数组
                String[] deviceids = new String[1];
                deviceids[0] = d.getFullNo();
                mSinglePreconnectDeviceIds = deviceids;
                // 第一个参数要初始化个数组
                String[] ips = new String[1];
                ips[0] = d.getIp();
                mSinglePreconnectIps = ips;
                // 第一个参数要初始化个数组
                int[] ports = new int[1];
                ports[0] = d.getPort();
                mSinglePreconnectPorts = ports;
                // 第一个参数要初始化个数组
                String[] username = new String[1];
                username[0] = d.getUser();
                mSinglePreconnectUsernames = username;
                // 第一个参数要初始化个数组
                String[] pwd = new String[1];
                pwd[0] = d.getPwd();
                mSinglePreconnectPwds = pwd;
                // 第一个参数要初始化个数组
                int[] isipc = new int[1];
                // Single-channel entries are registered with isIPC 1; the multi-channel popup path
                // uses 0.
                isipc[0] = 1;
                mSinglePreconnectIsIPC = isipc;
                MyLog.e(TAG, "yulianjie-Modify-addSingleDevicePreconn:deviceno=" + u + ";user=" + d.getUser());
                if (d.getFullNo() != null && d.getUser() != null && d.getPwd() != null) {
                    int resu = Jni.octPreCnnectionAdd(mSinglePreconnectDeviceIds, mSinglePreconnectUsernames, mSinglePreconnectPwds, mSinglePreconnectIps, mSinglePreconnectPorts, mSinglePreconnectIsIPC);
                    for (int j = 0; j < mSinglePreconnectDeviceIds.length; j++) {
                        MyLog.e(TAG, "yulianjie-juyang-octPreCnnectionAdd6:index=" + j + ";mSinglePreconnectDeviceIds=" + mSinglePreconnectDeviceIds[j]);
                    }
                    MyLog.e(TAG, "yulianjie-Modify-octPreCnnectionAdd:mSinglePreconnectDeviceIds=" + mSinglePreconnectDeviceIds +
                            ";mSinglePreconnectUsernames=" + mSinglePreconnectUsernames +
                            ";mSinglePreconnectPwds=" + mSinglePreconnectPwds +
                            ";mSinglePreconnectIps=" + mSinglePreconnectIps +
                            ";mSinglePreconnectPorts=" + mSinglePreconnectPorts +
                            ";mSinglePreconnectIsIPC=" + mSinglePreconnectIsIPC +
                            ";result=" + resu);
                } else {
                    Log.i(TAG, "用户名或者密码唯恐");
                    ToastUtil.show(mActivity, R.string.add_dev_time_out_tips);
                    break;
                }
            }
        }
    }

    /**
     * Removes the native preconnect and the tracking entry for every tracked device whose full
     * number is u; untracked ids do nothing.
     */
    public void removeSingleDevicePreconn(String u) {
        boolean yulianjie = isYulianjieEnabled();
        MyLog.e(TAG, "yulianjie-removeSingleDevicePreconn:" + yulianjie);
        if (!yulianjie) {
            MyLog.e(TAG, "yulianjie-close-doNothing:yulianjie=" + yulianjie);
            return;
        } else {
            MyLog.e(TAG, "yulianjie-open_normal_task:yulianjie=" + yulianjie);
        }
        for (int i = 0; i < mPreconnectDeviceList.size(); i++) {
            if (mPreconnectDeviceList.get(i).getFullNo().equals(u)) {
                String[] deviceids = new String[1];
                deviceids[0] = u;
                mSinglePreconnectDeviceIds = deviceids;
                int resu = Jni.octPreCnnectionRemove(mSinglePreconnectDeviceIds);
                MyLog.e(TAG, "yulianjie-Modify-octPreCnnectionRemove:deviceno=" + u + ";result=" + resu);
                mPreconnectDeviceList.remove(i);
            }
        }
    }

    /**
     * 删除设备时检测预连接
     *
     * @param u 被删除设备的设备号
     */
    public void removeSingleDevicePreconnByDelete(String u) {
        boolean yulianjie = isYulianjieEnabled();
        MyLog.e(TAG, "yulianjie-removeSingleDevicePreconnByDelete:" + yulianjie);
        if (!yulianjie) {
            MyLog.e(TAG, "yulianjie-close-doNothing:yulianjie=" + yulianjie);
            return;
        } else {
            MyLog.e(TAG, "yulianjie-open_normal_task:yulianjie=" + yulianjie);
        }
        for (int i = 0; i < mPreconnectDeviceList.size(); i++) {
            if (mPreconnectDeviceList.get(i).getFullNo().equals(u)) {
                String[] deviceids = new String[1];
                deviceids[0] = u;
                mSinglePreconnectDeviceIds = deviceids;
                Jni.octPreCnnectionRemove(mSinglePreconnectDeviceIds);
                mPreconnectDeviceList.remove(i);
            }
        }

        if (mPreconnectDeviceList.size() < MAX_PRE_CONN) {
            // Fewer tracked entries than listed devices means some device might still be free to
            // add.
            if (mPreconnectDeviceList.size() < mDeviceList.size()) {
                //尝试填补空位子
                for (Device d :
                        mDeviceList) {
                    if (checkIPC(d.getFullNo())) {
                        continue;
                    } else {
                        if (d.getChannelList().size() == 1) {
                            if (d.getIp() == null || d.getIp().equals("")) {
                                mPreconnectDeviceList.add(d);
                                // 第一个参数要初始化个数组
                                String[] deviceids = new String[1];
                                deviceids[0] = d.getFullNo();
                                mSinglePreconnectDeviceIds = deviceids;
                                // 第一个参数要初始化个数组
                                String[] ips = new String[1];
                                ips[0] = d.getIp();
                                mSinglePreconnectIps = ips;
                                // 第一个参数要初始化个数组
                                int[] ports = new int[1];
                                ports[0] = d.getPort();
                                mSinglePreconnectPorts = ports;
                                // 第一个参数要初始化个数组
                                String[] username = new String[1];
                                username[0] = d.getUser();
                                mSinglePreconnectUsernames = username;
                                // 第一个参数要初始化个数组
                                String[] pwd = new String[1];
                                pwd[0] = d.getPwd();
                                mSinglePreconnectPwds = pwd;
                                // 第一个参数要初始化个数组
                                int[] isipc = new int[1];
                                isipc[0] = 1;
                                mSinglePreconnectIsIPC = isipc;
                                MyLog.e(TAG, "yulianjie-juyang-octPreCnnectionAdd7:device=" + d.getFullNo());
                                Jni.octPreCnnectionAdd(mSinglePreconnectDeviceIds, mSinglePreconnectUsernames, mSinglePreconnectPwds, mSinglePreconnectIps, mSinglePreconnectPorts, mSinglePreconnectIsIPC);
                                // Stops after one device, so each delete refills at most one slot.
                                break;
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Membership test on mPreconnectDeviceList by full number.
     */
    private boolean checkIPC(String fullno) {
        for (Device d :
                mPreconnectDeviceList) {
            if (d.getFullNo().equals(fullno)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cap on how many devices addSinglePreconnect picks per call and on the refill after a delete.
     */
    private final int MAX_PRE_CONN = 4;
    /**
     * Devices currently registered for single-channel preconnect; pause, resume and the delete
     * refill all derive their arrays from it.
     */
    private List<Device> mPreconnectDeviceList = new ArrayList<>();

    /**
     * The parameter shadows the field of the same name. Walks the list in order and picks
     * single-channel devices with no IP until MAX_PRE_CONN are taken. Then it builds parallel
     * arrays from the whole tracking list, stores them for resume and registers them in one native
     * call. Example: six devices where the 2nd has four channels and the 3rd has an IP: the 1st,
     * 4th, 5th and 6th are picked.
     */
    private void addSinglePreconnect(List<Device> mDeviceList) {
        boolean yulianjie = isYulianjieEnabled();
        MyLog.e(TAG, "yulianjie-addSinglePreconnect:" + yulianjie);
        if (!yulianjie) {
            MyLog.e(TAG, "yulianjie-close-doNothing:yulianjie=" + yulianjie);
            return;
        } else {
            MyLog.e(TAG, "yulianjie-open_normal_task:yulianjie=" + yulianjie);
        }
        int count = 0;
        int size = mDeviceList.size();
        for (int i = 0; i < size; i++) {
            Device device = mDeviceList.get(i);
            MyList<Channel> channelList = device.getChannelList();
            // The count is checked before each device, so the loop stops as soon as four are
            // picked.
            if (count >= MAX_PRE_CONN) {
                break;
            }
            if (channelList.size() == 1) {
                if (device.getIp() == null || device.getIp().equals("")) {
                    mPreconnectDeviceList.add(device);
                    count++;
                }
            }
        }

        // 第一个参数要初始化个数组
        String[] deviceids = new String[mPreconnectDeviceList.size()];
        // 第一个参数要初始化个数组
        String[] username = new String[mPreconnectDeviceList.size()];
        // 第一个参数要初始化个数组
        String[] pwd = new String[mPreconnectDeviceList.size()];
        // 第一个参数要初始化个数组
        String[] ips = new String[mPreconnectDeviceList.size()];
        // 第一个参数要初始化个数组
        int[] ports = new int[mPreconnectDeviceList.size()];
        // 第一个参数要初始化个数组
        int[] isipc = new int[mPreconnectDeviceList.size()];

        for (int i = 0; i < mPreconnectDeviceList.size(); i++) {
            Device d = mPreconnectDeviceList.get(i);
            deviceids[i] = d.getFullNo();
            username[i] = d.getUser();
            pwd[i] = d.getPwd();
            ips[i] = d.getIp();
            ports[i] = d.getPort();
            isipc[i] = 1;
        }
        mSinglePreconnectDeviceIds = deviceids;
        mSinglePreconnectUsernames = username;
        mSinglePreconnectPwds = pwd;
        mSinglePreconnectIps = ips;
        mSinglePreconnectPorts = ports;
        mSinglePreconnectIsIPC = isipc;

        for (int j = 0; j < mSinglePreconnectDeviceIds.length; j++) {
            MyLog.e(TAG, "yulianjie-juyang-octPreCnnectionAdd8:index=" + j + ";mSinglePreconnectDeviceIds=" + mSinglePreconnectDeviceIds[j]);
        }

        Jni.octPreCnnectionAdd(mSinglePreconnectDeviceIds, mSinglePreconnectUsernames, mSinglePreconnectPwds, mSinglePreconnectIps, mSinglePreconnectPorts, mSinglePreconnectIsIPC);
    }

    /**
     * Registers one multi-channel device (isIPC 0). Any previous multi-channel device is removed
     * first, so at most one is registered. Removal runs on the calling thread, while the add runs
     * on a background task with local arrays that later field changes don't touch.
     */
    private void addMultiPreconnect(Device device) {
        boolean yulianjie = isYulianjieEnabled();
        MyLog.e(TAG, "yulianjie-addMultiPreconnect:" + yulianjie);
        if (!yulianjie) {
            MyLog.e(TAG, "yulianjie-close-doNothing:yulianjie=" + yulianjie);
            return;
        } else {
            MyLog.e(TAG, "yulianjie-open_normal_task:yulianjie=" + yulianjie);
        }
        // 第一个参数要初始化个数组
        String[] deviceids = new String[1];
        // 第一个参数要初始化个数组
        String[] username = new String[1];
        // 第一个参数要初始化个数组
        String[] pwd = new String[1];
        // 第一个参数要初始化个数组
        String[] ips = new String[1];
        // 第一个参数要初始化个数组
        int[] ports = new int[1];
        // 第一个参数要初始化个数组
        int[] isipc = new int[1];


        deviceids[0] = device.getFullNo();
        username[0] = device.getUser();
        pwd[0] = device.getPwd();
        ips[0] = device.getIp();
        ports[0] = device.getPort();
        isipc[0] = 0;

        // Runs before the fields are replaced, because removeMultiPreconnect removes whatever
        // those fields still hold.
        removeMultiPreconnect();
        mMultiPreconnectDeviceId = deviceids;
        mMultiPreconnectUsername = username;
        mMultiPreconnectPwd = pwd;
        mMultiPreconnectIp = ips;
        mMultiPreconnectPort = ports;
        mMultiPreconnectIsIPC = isipc;
        MyLog.e(TAG, "yulianjie-juyang-octPreCnnectionAdd1:device=" + device.getFullNo());
        BackgroundHandler.execute(new SimpleTask() {
            @Override
            public void doInBackground() {
                Jni.octPreCnnectionAdd(deviceids, username, pwd, ips, ports, isipc);
            }

            @Override
            public void onFinish(boolean result) {
            }
        });
    }

    /**
     * Removes every tracked device natively, then clears the mSingle arrays and the tracking list.
     * The id array is freshly created, so the native removal runs even when nothing is tracked,
     * with a zero-length array.
     */
    private void removeSinglePreconnect() {
        boolean yulianjie = isYulianjieEnabled();
        MyLog.e(TAG, "yulianjie-removeSinglePreconnect:" + yulianjie);
        if (!yulianjie) {
            MyLog.e(TAG, "yulianjie-close-doNothing:yulianjie=" + yulianjie);
            return;
        } else {
            MyLog.e(TAG, "yulianjie-open_normal_task:yulianjie=" + yulianjie);
        }
        // 第一个参数要初始化个数组
        String[] deviceids = new String[mPreconnectDeviceList.size()];
        for (int i = 0; i < mPreconnectDeviceList.size(); i++) {
            Device d = mPreconnectDeviceList.get(i);
            deviceids[i] = d.getFullNo();
        }
        mSinglePreconnectDeviceIds = deviceids;
        if (mSinglePreconnectDeviceIds != null) {
            Jni.octPreCnnectionRemove(mSinglePreconnectDeviceIds);
            mSinglePreconnectDeviceIds = null;
            mSinglePreconnectUsernames = null;
            mSinglePreconnectPwds = null;
            mSinglePreconnectIps = null;
            mSinglePreconnectPorts = null;
            mSinglePreconnectIsIPC = null;
        }
        mPreconnectDeviceList.clear();
    }

    /**
     * Does nothing when no multi-channel device is registered; clearing the fields makes a second
     * call a no-op.
     */
    private void removeMultiPreconnect() {
        boolean yulianjie = isYulianjieEnabled();
        MyLog.e(TAG, "yulianjie-removeMultiPreconnect:" + yulianjie);
        if (!yulianjie) {
            MyLog.e(TAG, "yulianjie-close-doNothing:yulianjie=" + yulianjie);
            return;
        } else {
            MyLog.e(TAG, "yulianjie-open_normal_task:yulianjie=" + yulianjie);
        }
        if (mMultiPreconnectDeviceId != null) {
            Jni.octPreCnnectionRemove(mMultiPreconnectDeviceId);
            mMultiPreconnectDeviceId = null;
            mMultiPreconnectUsername = null;
            mMultiPreconnectPwd = null;
            mMultiPreconnectIp = null;
            mMultiPreconnectPort = null;
            mMultiPreconnectIsIPC = null;
        }
    }

    /**
     * 判断某台设备是否处于正在进行预连接的状态
     *
     * @return 是否在预连接列表中
     */
    public boolean checkDeviceISConn(String deviceId) {
        try {
            if (mPreconnectDeviceList != null && mPreconnectDeviceList.size() > 0) {
                for (Device device : mPreconnectDeviceList) {
                    if (device.getFullNo().equals(deviceId)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Undoes pausePreconnect. With no connecting device recorded, or one that isn't tracked, the
     * stored mSingle arrays are re-added as a whole. When the connecting device is tracked, only
     * the Tmp arrays are re-added, because pause left that device in place. The recorded id is
     * cleared afterwards.
     */
    private void resumePreconnect() {
        boolean yulianjie = isYulianjieEnabled();
        MyLog.e(TAG, "yulianjie-resumePreconnect:" + yulianjie);
        if (!yulianjie) {
            MyLog.e(TAG, "yulianjie-close-doNothing:yulianjie=" + yulianjie);
            return;
        } else {
            MyLog.e(TAG, "yulianjie-open_normal_task:yulianjie=" + yulianjie);
        }
        //恢复预连接 某设备正在连接的，需要考虑
        String needRemoveDevicePreconn = MySharedPreference.getString("CONNECTING_DEVICEID");
        if (needRemoveDevicePreconn == null || needRemoveDevicePreconn == "") {
            MyLog.e(TAG, "yulianjie-juyang-octPreCnnectionAdd2:device=" + needRemoveDevicePreconn);
            Jni.octPreCnnectionAdd(mSinglePreconnectDeviceIds, mSinglePreconnectUsernames, mSinglePreconnectPwds, mSinglePreconnectIps, mSinglePreconnectPorts, mSinglePreconnectIsIPC);
        } else {
            if (!checkDeviceISConn(needRemoveDevicePreconn)) {
                MyLog.e(TAG, "yulianjie-juyang-octPreCnnectionAdd3:device=" + needRemoveDevicePreconn);
                Jni.octPreCnnectionAdd(mSinglePreconnectDeviceIds, mSinglePreconnectUsernames, mSinglePreconnectPwds, mSinglePreconnectIps, mSinglePreconnectPorts, mSinglePreconnectIsIPC);
            } else {
                //只恢复暂停时移除的其余设备
                if (mTmpSinglePreconnectDeviceIds != null && mTmpSinglePreconnectUsernames != null && mTmpSinglePreconnectPwds != null) {
                    Jni.octPreCnnectionAdd(mTmpSinglePreconnectDeviceIds, mTmpSinglePreconnectUsernames, mTmpSinglePreconnectPwds, mTmpSinglePreconnectIps, mTmpSinglePreconnectPorts, mTmpSinglePreconnectIsIPC);
                }
                MyLog.e(TAG, "yulianjie-juyang-octPreCnnectionAdd4:device=" + needRemoveDevicePreconn);
            }
        }
        //恢复后，清空一下
        MySharedPreference.putString("CONNECTING_DEVICEID", "");
    }

    /**
     * With no connecting device recorded, or one that isn't tracked, it rebuilds the mSingle
     * arrays from the tracking list and removes all of them natively. When the connecting device
     * is tracked, it removes all the others and keeps them in the Tmp arrays. Example: tracked A,
     * B, C, D with C connecting: A, B, D go into Tmp and are removed, C stays, and resume re-adds
     * A, B, D.
     */
    private void pausePreconnect() {
        boolean yulianjie = isYulianjieEnabled();
        MyLog.e(TAG, "yulianjie-pausePreconnect:" + yulianjie);
        if (!yulianjie) {
            MyLog.e(TAG, "yulianjie-close-doNothing:yulianjie=" + yulianjie);
            return;
        } else {
            MyLog.e(TAG, "yulianjie-open_normal_task:yulianjie=" + yulianjie);
        }
        //某设备正在连接中的，先不移除，其余移除它
        String needRemoveDevicePreconn = MySharedPreference.getString("CONNECTING_DEVICEID");
        if (needRemoveDevicePreconn == null || needRemoveDevicePreconn == "") {
            // 第一个参数要初始化个数组
            String[] deviceids = new String[mPreconnectDeviceList.size()];
            // 第一个参数要初始化个数组
            String[] username = new String[mPreconnectDeviceList.size()];
            // 第一个参数要初始化个数组
            String[] pwd = new String[mPreconnectDeviceList.size()];
            // 第一个参数要初始化个数组
            String[] ips = new String[mPreconnectDeviceList.size()];
            // 第一个参数要初始化个数组
            int[] ports = new int[mPreconnectDeviceList.size()];
            // 第一个参数要初始化个数组
            int[] isipc = new int[mPreconnectDeviceList.size()];

            for (int i = 0; i < mPreconnectDeviceList.size(); i++) {
                Device d = mPreconnectDeviceList.get(i);
                deviceids[i] = d.getFullNo();
                username[i] = d.getUser();
                pwd[i] = d.getPwd();
                ips[i] = d.getIp();
                ports[i] = d.getPort();
                isipc[i] = 1;
            }
            mSinglePreconnectDeviceIds = deviceids;
            mSinglePreconnectUsernames = username;
            mSinglePreconnectPwds = pwd;
            mSinglePreconnectIps = ips;
            mSinglePreconnectPorts = ports;
            mSinglePreconnectIsIPC = isipc;
            Jni.octPreCnnectionRemove(mSinglePreconnectDeviceIds);
        } else {
            //先检测刚刚添加预连接的设备里面，有正在连接中的就不移除了
            if (!checkDeviceISConn(needRemoveDevicePreconn)) {
                // 第一个参数要初始化个数组
                String[] deviceids = new String[mPreconnectDeviceList.size()];
                // 第一个参数要初始化个数组
                String[] username = new String[mPreconnectDeviceList.size()];
                // 第一个参数要初始化个数组
                String[] pwd = new String[mPreconnectDeviceList.size()];
                // 第一个参数要初始化个数组
                String[] ips = new String[mPreconnectDeviceList.size()];
                // 第一个参数要初始化个数组
                int[] ports = new int[mPreconnectDeviceList.size()];
                // 第一个参数要初始化个数组
                int[] isipc = new int[mPreconnectDeviceList.size()];

                for (int i = 0; i < mPreconnectDeviceList.size(); i++) {
                    Device d = mPreconnectDeviceList.get(i);
                    deviceids[i] = d.getFullNo();
                    username[i] = d.getUser();
                    pwd[i] = d.getPwd();
                    ips[i] = d.getIp();
                    ports[i] = d.getPort();
                    isipc[i] = 1;
                }
                mSinglePreconnectDeviceIds = deviceids;
                mSinglePreconnectUsernames = username;
                mSinglePreconnectPwds = pwd;
                mSinglePreconnectIps = ips;
                mSinglePreconnectPorts = ports;
                mSinglePreconnectIsIPC = isipc;
                Jni.octPreCnnectionRemove(mSinglePreconnectDeviceIds);
            } else {
                // 第一个参数要初始化个数组
                mTmpSinglePreconnectDeviceIds = new String[mPreconnectDeviceList.size() - 1];
                // 第一个参数要初始化个数组
                mTmpSinglePreconnectUsernames = new String[mPreconnectDeviceList.size() - 1];
                // 第一个参数要初始化个数组
                mTmpSinglePreconnectPwds = new String[mPreconnectDeviceList.size() - 1];
                // 第一个参数要初始化个数组
                mTmpSinglePreconnectIps = new String[mPreconnectDeviceList.size() - 1];
                // 第一个参数要初始化个数组
                mTmpSinglePreconnectPorts = new int[mPreconnectDeviceList.size() - 1];
                // 第一个参数要初始化个数组
                mTmpSinglePreconnectIsIPC = new int[mPreconnectDeviceList.size() - 1];

                //封装不等于业务正在操作的设备
                int j = 0;
                for (int i = 0; i < mPreconnectDeviceList.size(); i++) {
                    Device d = mPreconnectDeviceList.get(i);
                    if (!d.getFullNo().equals(needRemoveDevicePreconn)) {
                        mTmpSinglePreconnectDeviceIds[j] = d.getFullNo();
                        mTmpSinglePreconnectUsernames[j] = d.getUser();
                        mTmpSinglePreconnectPwds[j] = d.getPwd();
                        mTmpSinglePreconnectIps[j] = d.getIp();
                        mTmpSinglePreconnectPorts[j] = d.getPort();
                        mTmpSinglePreconnectIsIPC[j] = 1;
                        j++;
                    }
                }
                Jni.octPreCnnectionRemove(mTmpSinglePreconnectDeviceIds);
            }
        }
    }

    /**
     * Joins two arrays: both null gives null; when one is null the other is returned as is, not
     * copied; otherwise a new array holds the first then the second. Example: lengths 2 and 3 give
     * a new array of 5.
     */
    private String[] concat(String[] device, String[] mSinglePreconnectDeviceIds) {
        if (device == null && mSinglePreconnectDeviceIds == null) {
            return null;
        } else if (device == null && mSinglePreconnectDeviceIds != null) {
            return mSinglePreconnectDeviceIds;
        } else if (device != null && mSinglePreconnectDeviceIds == null) {
            return device;
        } else {
            String[] resu = new String[device.length + mSinglePreconnectDeviceIds.length];
            System.arraycopy(device, 0, resu, 0, device.length);
            System.arraycopy(mSinglePreconnectDeviceIds, 0, resu, device.length, mSinglePreconnectDeviceIds.length);
            return resu;
        }
    }

    /**
     * Same joining rules as the String overload, for int arrays.
     */
    private int[] concat(int[] device, int[] mSinglePreconnectDeviceIds) {
        if (device == null && mSinglePreconnectDeviceIds == null) {
            return null;
        } else if (device == null && mSinglePreconnectDeviceIds != null) {
            return mSinglePreconnectDeviceIds;
        } else if (device != null && mSinglePreconnectDeviceIds == null) {
            return device;
        } else {
            int[] resu = new int[device.length + mSinglePreconnectDeviceIds.length];
            System.arraycopy(device, 0, resu, 0, device.length);
            System.arraycopy(mSinglePreconnectDeviceIds, 0, resu, device.length, mSinglePreconnectDeviceIds.length);
            return resu;
        }
    }

    public void refreshLowPowerDevices(LowPowerEvent event) {
    }

    /**
     * Static nested class holding the fragment only through a WeakReference, so the handler itself
     * keeps no strong reference to it; handleMessage only defers to Handler, and the fragment uses
     * it just for postDelayed.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<Fragment> mWeakReference;

        public MyHandler(Fragment mActivity) {
            mWeakReference = new WeakReference<Fragment>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
