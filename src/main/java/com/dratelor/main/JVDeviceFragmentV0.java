/*
 * Shows the account's device list in a recycler view and turns adapter events from EventBus into
 * deletes, edits, channel pickers and player jumps. setDeviceList copies DeviceUtil's list and its
 * guids; getDevState and getDeviceDetails use these to ask the account cloud about ordinary
 * devices and the device SDK about Oct devices, and the replies update DeviceUtil's Device objects
 * and redraw the list. Oct requests made while the page is paused are flagged and replayed in
 * onResume. The fragment also keeps the Oct preconnect registrations and remembers which row was
 * left for a player or editor, so that row is redrawn on return.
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
import android.text.TextUtils;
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
import com.dratelor.base.bean.LowPowerEvent;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.encode.OctFunctionUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.modularization.PlayBridgeUtil;
import com.dratelor.person.view.DeviceListRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The single device list, used when the account holds only ordinary devices or only Oct devices
 * (JVNewMyDeviceFragment shows V1 and V2 side by side when it holds both). Events from its
 * adapters carry the version "V0". Oct devices play through play2, the others through play.
 */
public class JVDeviceFragmentV0 extends Fragment {

    /**
     * Only DeviceEvent objects with this version are handled, so events of the other lists are
     * ignored.
     */
    private final String VERSION = "V0";
    /**
     * Tip value meaning: refresh without the busy dialog.
     */
    private static int NO_TIP = -1;

    private Context mContext;
    private JVMainActivity mActivity;
    private View mRootView;
    @BindView(R.id.recycler_view)
    DeviceListRecyclerView mRecyclerView;

    private DeviceListAdapter mDeviceListAdapter;
    private final List<Device> mDeviceList = new ArrayList<>();
    /**
     * Guids in the same order as mDeviceList; null until setDeviceList runs.
     */
    private String[] mGuids;

    private PopupWindow mChannelsPopupWindow;
    private ChannelListSelectAdapter mChannelListSelectAdapter;
    private CustomDialog mDeleteDialog;
    /**
     * Index and guid of the last played device, read again by the picker's all-channels button.
     */
    private int mClickDeviceIndex;
    private String mClickDeviceGuid;
    /**
     * Adapter position of the row left for the player or editor, header rows included; -1 when
     * none, and onResume redraws the list when it is set.
     */
    private int mJumpItemPosition = -1;
    /**
     * Guid whose cached image is evicted on return, so its thumbnail reloads; empty or null when
     * none.
     */
    private String mJumpPlayGuid;
    private volatile boolean isPageShow;
    /** Oct requests asked for while the page was hidden, made when it shows again (as in V2). */
    private volatile boolean mPendingDeviceDetails;
    private volatile boolean mPendingOnlineStatus;
    /**
     * Tag passed to getDevState when the pending online-status request is replayed.
     */
    private String mPendingOnlineStatusTag;
    private final Handler mHandler = new Handler();
    /** Oct devices registered for preconnect. */
    private final List<String> mPreconnectDeviceIds = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast fails unless the host activity is a JVMainActivity.
        mActivity = (JVMainActivity) context;
        // Registered here and unregistered in onDetach, so events also arrive while the view is
        // destroyed or the page is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused when the fragment's view is created again.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_v0, null);
            ButterKnife.bind(this, mRootView);
            mRecyclerView.setHasFixedSize(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            // The adapter tags its events with VERSION so handleEventBus can filter them.
            mDeviceListAdapter = new DeviceListAdapter(mActivity, false);
            mDeviceListAdapter.setVersion(VERSION);
            mDeviceListAdapter.setDeviceList(mDeviceList);
            mRecyclerView.setAdapter(mDeviceListAdapter);
            buildChannelsPopupWindow();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPageShow = true;
        // The Oct server answers the screen in front, so its requests wait for the page.
        if (mPendingDeviceDetails) {
            getDeviceDetails();
        }
        if (mPendingOnlineStatus) {
            getDevState(mPendingOnlineStatusTag);
        }
        if (!TextUtils.isEmpty(mJumpPlayGuid)) {
            // Drops the image cache entry of the device just played, so its thumbnail loads
            // afresh.
            String cacheKey = mDeviceListAdapter.getCacheKeyByGuid(mJumpPlayGuid);
            if (!TextUtils.isEmpty(cacheKey)) {
                Fresco.getImagePipeline().evictFromCache(Uri.parse(cacheKey));
            }
            mJumpPlayGuid = "";
        }
        // Coming back from a player or the editor redraws the whole list without the busy dialog.
        if (mJumpItemPosition != -1) {
            doRefreshRecyclerView(NO_TIP);
            mJumpItemPosition = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageShow = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the kept root view from its parent lets onCreateView return it into a new
        // container without an already-has-parent error.
        if (null != mRootView && null != mRootView.getParent()) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    public boolean isPageShow() {
        return isPageShow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(DeviceEvent deviceEvent) {
        // Events of the V1 and V2 lists share the bus and carry their own version.
        if (!TextUtils.equals(deviceEvent.getVersion(), VERSION)) {
            return;
        }
        switch (deviceEvent.getEventTag()) {
            case DeviceEvent.DEVICE_EVENT_DEL:// delete
                showDeleteDialog(deviceEvent.getDeviceNo(), deviceEvent.getDeviceIndex());
                break;
            case DeviceEvent.DEVICE_EVENT_EDIT: {// edit
                // Adapter positions count header rows while device indexes do not; index 2 with
                // one header row is position 3.
                mJumpItemPosition = deviceEvent.getDeviceIndex() + mDeviceListAdapter.getHeaderCount();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(mActivity, JVEditDeviceActivity.class);
                intent.putExtra("guid", deviceEvent.getDeviceNo());
                mActivity.startActivity(intent);
                break;
            }
            case DeviceEvent.DEVICE_EVENT_PLAY: {// play
                mClickDeviceIndex = deviceEvent.getDeviceIndex();
                mClickDeviceGuid = deviceEvent.getDeviceNo();
                // The event's device index is used directly on mDeviceList, so it must come from
                // this list's adapter.
                MyList<Channel> channelList = mDeviceList.get(mClickDeviceIndex).getChannelList();
                // One channel plays at once, none means the device info is missing, more open the
                // channel picker.
                if (channelList.size() == 1) {
                    mJumpPlayGuid = mClickDeviceGuid;
                    mJumpItemPosition = mClickDeviceIndex + mDeviceListAdapter.getHeaderCount();
                    jumpPlay(mClickDeviceGuid, mClickDeviceIndex, false);
                } else if (channelList.size() == 0) {
                    ToastUtil.show(mActivity, "Failed to get device info. Please delete the device and add it again!");
                } else {
                    showChannelsSelectPopupWindow(mClickDeviceGuid, mClickDeviceIndex);
                }
                break;
            }
            case DeviceEvent.DEVICE_EVENT_CLOSE_POPUPWINDOW:// a channel was chosen in the picker
                closeChannelsSelectPopupWindow();
                // Records the row and guid so onResume redraws them after the player closes.
                mJumpItemPosition = deviceEvent.getDeviceIndex() + mDeviceListAdapter.getHeaderCount();
                mJumpPlayGuid = deviceEvent.getDeviceNo();
                break;
            case DeviceEvent.DEVICE_EVENT_FACE:
                PlayBridgeUtil.jumpFaceRecognition(mContext, deviceEvent.getDeviceIndex());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MsgEvent event) {
        if (TextUtils.isEmpty(event.getGuid()) || mDeviceListAdapter == null) {
            return;
        }
        switch (event.getEventTag()) {
            // Tags 0 and 1 turn the guid's message icon on; the list is redrawn only when
            // updateMsgIcon returns a row rather than -1.
            case 0:
            case 1:
                if (mDeviceListAdapter.updateMsgIcon(event.getGuid(), true) != -1) {
                    doRefreshRecyclerView(NO_TIP);
                }
                break;
            case 2:
                // Tag 2 turns the icon off and, like a play jump, stores the returned row and guid
                // for onResume; a -1 row means nothing is redrawn there.
                mJumpItemPosition = mDeviceListAdapter.updateMsgIcon(event.getGuid(), false);
                mJumpPlayGuid = event.getGuid();
                break;
            default:
                break;
        }
    }

    private void jumpPlay(String guid, int deviceIndex, boolean isConnectAll) {
        if (RegularUtil.isOctDev(guid)) {
            // Oct devices record the guid being connected in preferences before play2 opens on
            // channel 0.
            MySharedPreference.putString("CONNECTING_DEVICEID", guid);
            PlayBridgeUtil.jumpPlay2(mContext, deviceIndex, 0, isConnectAll);
        } else {
            PlayBridgeUtil.jumpPlay(mContext, deviceIndex, 0, isConnectAll);
        }
    }

    /**
     * 设置本地设备集合: every device of the account, in DeviceUtil's order, so the indexes passed
     * to the players are DeviceUtil's indexes.
     *
     * @param isEnter 是否同时获取Oct设备详情
     */
    public void setDeviceList(boolean isEnter) {
        // The list is replaced, not merged, so removed devices disappear and indexes match
        // DeviceUtil again.
        mDeviceList.clear();
        mDeviceList.addAll(DeviceUtil.getDeviceList());
        mGuids = new String[mDeviceList.size()];
        for (int i = 0; i < mGuids.length; i++) {
            mGuids[i] = mDeviceList.get(i).getGuid();
        }
        if (isEnter) {
            getDeviceDetails();
        }
    }

    /** 获取Oct设备详情 (as JVDeviceFragmentV2.getDeviceDetails): while the page is hidden, only flagged. */
    private void getDeviceDetails() {
        // While hidden, the request is only flagged and onResume calls this again; once shown the
        // flag is cleared.
        mPendingDeviceDetails = !isPageShow;
        String[] octGuids = getOctGuids();
        // No request is made when the account has no Oct devices.
        if (isPageShow && octGuids.length > 0) {
            OctFunctionUtil.octGetDevInfoBySer(octGuids);
        }
    }

    private String[] getOctGuids() {
        List<String> octGuids = new ArrayList<>();
        if (mGuids != null) {
            for (String guid : mGuids) {
                if (RegularUtil.isOctDev(guid)) {
                    octGuids.add(guid);
                }
            }
        }
        // Gives an empty array, never null, when setDeviceList has not run.
        return octGuids.toArray(new String[0]);
    }

    /**
     * The load of the device list failed and none was loaded before: the list shows its error row.
     */
    public void showErrorPage() {
        if (mDeviceListAdapter != null) {
            mDeviceListAdapter.setDeviceListError();
        }
    }

    public void doRefreshRecyclerView(int tip) {
        if (mDeviceListAdapter == null) {
            return;
        }
        mDeviceListAdapter.setDeviceList(mDeviceList);
        // With BIG_DEVICE_DATA set and a real tip, a busy dialog shows the tip and the notify is
        // posted 100 ms later, after which the dialog is dismissed.
        if (MySharedPreference.getBoolean("BIG_DEVICE_DATA", false) && tip != NO_TIP) {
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
     * Ordinary devices ask the account cloud; Oct devices ask their server through the device SDK,
     * whose answer comes back to JVNewMyDeviceFragment (229) and then to setDeviceStateV2.
     */
    public void getDevState(final String tag) {
        // Nothing to ask before setDeviceList or for an empty account.
        if (mGuids == null || mGuids.length == 0) {
            return;
        }
        String[] octGuids = getOctGuids();
        // Only the Oct part waits for the page; the cloud request below is made even while hidden.
        mPendingOnlineStatus = !isPageShow && octGuids.length > 0;
        mPendingOnlineStatusTag = tag;
        if (isPageShow && octGuids.length > 0) {
            OctFunctionUtil.octGetDevOnlineStatus(octGuids);
        }
        // When every device is an Oct device the account cloud is not asked.
        if (octGuids.length == mGuids.length) {
            return;
        }
        // The cloud gets every guid, Oct ones included, but its answers are applied only to
        // ordinary devices.
        HttpsApiImpl.getInstance().getDeviceOnlineState(mGuids, new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject jsonObject) {
                // sdkec 0 is success, -10 leads to the login dialog when a token is stored, and
                // any other value is shown as its error text.
                int sdkec = jsonObject.optInt("sdkec");
                switch (sdkec) {
                    case 0:
                        org.json.JSONObject rtObject = jsonObject.optJSONObject("rt");
                        org.json.JSONArray listArray = rtObject == null ? null : rtObject.optJSONArray("dlist");
                        if (listArray != null) {
                            for (int i = 0; i < listArray.length(); i++) {
                                org.json.JSONObject onlineObject = listArray.optJSONObject(i);
                                // Devices are looked up in DeviceUtil by guid, so the answer's
                                // order does not matter and unknown guids are skipped.
                                Device device = DeviceUtil.getDeviceByFullNo(onlineObject.optString("guid"));
                                if (device != null && !RegularUtil.isOctDev(device.getGuid())) {
                                    device.setOnline(onlineObject.optInt("onln") == 1);
                                }
                            }
                        }
                        // The list is redrawn even when the answer had no dlist.
                        doRefreshRecyclerView(R.string.dialog_refresh_state);
                        break;
                    case -10:
                        boolean hasToken = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        // The login dialog shows only when a token is stored and the front
                        // activity is alive; that activity is cast to RootActivity.
                        if (hasToken && activity != null && !activity.isFinishing()) {
                            ((RootActivity) activity).createLoginDialog();
                        }
                        break;
                    default:
                        // Errors are toasted only while the page is showing.
                        if (isPageShow) {
                            ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                        }
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isPageShow) {
                    ToastUtil.show(mActivity, getString(R.string.load_failed_error));
                }
            }
        });
    }

    /**
     * 设置Oct设备当前在线状态 (same data as JVDeviceFragmentV2.setDeviceStateV2).
     */
    public void setDeviceStateV2(String data) {
        // Expects an object whose dev_list entries carry uoid_eid and online; a missing dev_list
        // leaves everything unchanged.
        JSONArray jsonArray = JSON.parseObject(data).getJSONArray("dev_list");
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject unit = jsonArray.getJSONObject(i);
            Device device = DeviceUtil.getDeviceByFullNo(unit.getString("uoid_eid"));
            if (device != null) {
                // Any online value other than 1 marks the device offline.
                device.setOnline(1 == unit.getIntValue("online"));
            }
        }
        doRefreshRecyclerView(R.string.dialog_refresh_state);
    }

    /**
     * 设置Oct设备详情 (same data as JVDeviceFragmentV2.setDeviceDetails).
     */
    public void setDeviceDetails(String data) {
        // Parse errors are swallowed, leaving the devices updated so far as they are and nothing
        // saved.
        try {
            JSONArray jsonArray = JSON.parseObject(data).getJSONArray("dev_list");
            if (jsonArray == null) {
                return;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject unit = jsonArray.getJSONObject(i);
                Device device = DeviceUtil.getDeviceByFullNo(unit.getString("uoid_eid"));
                if (device != null) {
                    device.setDevType(unit.getIntValue("dev_type"));
                    device.setDevSubType(unit.getIntValue("dev_sub_type"));
                    device.setSubStreamNum(unit.getIntValue("sub_stream_num"));
                    JSONObject props = null;
                    // props is a JSON string inside the entry; when it is missing, unreadable or
                    // has no faceType, faceType becomes -1.
                    try {
                        props = JSON.parseObject(unit.getString("props"));
                    } catch (Exception e) {
                        props = null;
                    }
                    device.setFaceType(props != null && props.containsKey("faceType") ? props.getInteger("faceType") : -1);
                }
            }
            // Saves the details so they persist with the device list.
            DeviceUtil.updateDeviceListJson();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshLowPowerDevices(LowPowerEvent event) {
    }

    public void refreshLowPowerDevices() {
        doRefreshRecyclerView(NO_TIP);
    }

    /**
     * 预连接 of the Oct devices without an IP; off on SDK 35 and later or when the user turned it
     * off, as in JVDeviceFragmentV2.
     */
    private boolean isYulianjieEnabled() {
        // Preconnect is always off from API level 35, whatever the user setting; below that the
        // setting defaults to on.
        if (Build.VERSION.SDK_INT >= 35) {
            return false;
        }
        return MySharedPreference.getBoolean("JV_YULIANJIE_OPEN", true);
    }

    public void initPreconnectSettings() {
        // Non-Oct devices, devices with an IP and ones already registered are skipped inside
        // addSingleDevicePreconn.
        for (Device device : mDeviceList) {
            addSingleDevicePreconn(device.getFullNo());
        }
    }

    public void removePreconnectSetting() {
        if (!isYulianjieEnabled() || mPreconnectDeviceIds.isEmpty()) {
            return;
        }
        // Removes all registrations in one call and forgets them.
        Jni.octPreCnnectionRemove(mPreconnectDeviceIds.toArray(new String[0]));
        mPreconnectDeviceIds.clear();
    }

    public void addSingleDevicePreconn(String fullNo) {
        if (!isYulianjieEnabled() || !RegularUtil.isOctDev(fullNo) || mPreconnectDeviceIds.contains(fullNo)) {
            return;
        }
        Device d = DeviceUtil.getDeviceByFullNo(fullNo);
        // Only Oct devices with no stored IP are registered.
        if (d == null || !TextUtils.isEmpty(d.getIp())) {
            return;
        }
        // Single-element arrays pass one device's number, user, password, IP, port and 1 in the
        // last array.
        Jni.octPreCnnectionAdd(new String[]{d.getFullNo()}, new String[]{d.getUser()}, new String[]{d.getPwd()},
                new String[]{d.getIp()}, new int[]{d.getPort()}, new int[]{1});
        // Recorded so a later call for the same device, or a removal, knows it is registered.
        mPreconnectDeviceIds.add(fullNo);
    }

    private void deleteDevice(final String guid, final int index) {
        // A blocking dialog stays until either listener dismisses it.
        mActivity.createDialog(R.string.dialog_deleting, false);
        Response.Listener<org.json.JSONObject> listener = new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject jsonObject) {
                mActivity.dismissDialog();
                int sdkec = jsonObject.optInt("sdkec");
                switch (sdkec) {
                    case 0:
                        // Removes the device from DeviceUtil and this list, deletes its scene
                        // folder under SCENE_PATH and saves the list before the row is animated
                        // away.
                        DeviceUtil.removeDevice(mDeviceList.get(index).getGuid());
                        mDeviceList.remove(index);
                        File sceneDir = new File(TextUtils.concat(AppConsts.SCENE_PATH, guid, File.separator).toString());
                        if (sceneDir.exists() && sceneDir.isDirectory()) {
                            FileUtil.deleteFile(sceneDir);
                        }
                        DeviceUtil.updateDeviceListJson();
                        ToastUtil.show(mActivity, R.string.common_delete_success);
                        // The removed row's adapter position is its index plus the header rows.
                        mDeviceListAdapter.notifyItemRemoved(index + mDeviceListAdapter.getHeaderCount());
                        // When the last device is gone, a list refresh event is posted instead of
                        // redrawing.
                        if (mDeviceList.size() > 0) {
                            doRefreshRecyclerView(R.string.dialog_refresh_list);
                        } else {
                            EventBus.getDefault().post(new DeviceEvent(DeviceEvent.DEVICE_EVENT_LIST_REFRESH));
                        }
                        // The preconnect registration is dropped too when the device had one and
                        // preconnect is enabled.
                        if (mPreconnectDeviceIds.remove(guid) && isYulianjieEnabled()) {
                            Jni.octPreCnnectionRemove(new String[]{guid});
                        }
                        break;
                    case -10:
                        boolean hasToken = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        if (hasToken && activity != null && !activity.isFinishing()) {
                            ((RootActivity) activity).createLoginDialog();
                        }
                        break;
                    default:
                        ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                        break;
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mActivity.dismissDialog();
                ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.request_error));
            }
        };
        Device device = mDeviceList.get(index);
        // Devices shared with this account are removed through the share API with their sharing
        // id; own devices through the normal delete.
        if (device.getIs_from_sharing() == 1) {
            HttpsApiImpl.getInstance().deleteDeviceByShare(MySharedPreference.getString("user_token"), guid,
                    new int[]{device.getSharing_id()}, listener, errorListener);
        } else {
            HttpsApiImpl.getInstance().deleteDevice(MySharedPreference.getString("user_token"), guid,
                    listener, errorListener);
        }
    }

    private void showDeleteDialog(final String guid, final int index) {
        mDeleteDialog = new CustomDialog.Builder(mActivity).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The guid and index captured when the dialog opened are passed on.
                deleteDevice(guid, index);
            }
        }).create();
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        mDeleteDialog.setCustomMessage(getResources().getString(R.string.delete_dev_x));
        mDeleteDialog.show();
    }

    private void buildChannelsPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_channel, null);
        mChannelsPopupWindow = new PopupWindow(contentView,
                getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_width),
                getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height));
        contentView.findViewById(R.id.iv_all_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeChannelsSelectPopupWindow();
                mJumpItemPosition = mClickDeviceIndex + mDeviceListAdapter.getHeaderCount();
                mJumpPlayGuid = mClickDeviceGuid;
                // The all-channels button plays the last clicked device with isConnectAll true and
                // records its row for onResume.
                jumpPlay(mClickDeviceGuid, mClickDeviceIndex, true);
            }
        });
        GridView channelsGridView = (GridView) contentView.findViewById(R.id.gv_channels);
        // The picker adapter is tagged with VERSION too, so its events come back to this fragment.
        mChannelListSelectAdapter = new ChannelListSelectAdapter(mActivity, ChannelListSelectAdapter.DEPEND_DEVICE_LIST);
        mChannelListSelectAdapter.setVersion(VERSION);
        channelsGridView.setAdapter(mChannelListSelectAdapter);
        // Focusable, with a background and outside touches on, so touching outside or pressing
        // back dismisses the popup.
        mChannelsPopupWindow.setFocusable(true);
        mChannelsPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        mChannelsPopupWindow.setOutsideTouchable(true);
    }

    private void showChannelsSelectPopupWindow(String deviceNo, int deviceIndex) {
        // A second press while the picker is open only closes it.
        if (mChannelsPopupWindow.isShowing()) {
            closeChannelsSelectPopupWindow();
            return;
        }
        mChannelListSelectAdapter.setDataList(deviceNo, deviceIndex, mDeviceList.get(deviceIndex).getChannelList());
        mChannelListSelectAdapter.notifyDataSetChanged();
        // Scrolls the list to the clicked device's position, counted with one leading row.
        mRecyclerView.scrollToPosition(deviceIndex + 1);
        View anchorView = mDeviceListAdapter.getCurrentClickView();
        int marginX = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_x);
        int height = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);
        // When the row sits less than half the popup height from the top, the list scrolls back by
        // half that height, moving the row down to make room.
        if (anchorView.getTop() < height / 2) {
            mRecyclerView.scrollBy(0, 0 - height / 2);
        }
        // The y offset centres the popup on the row: showAsDropDown places it below the anchor,
        // and moving up by (popup height + row height) / 2 lines up the centres; a 400 popup and a
        // 200 row give -300.
        mChannelsPopupWindow.showAsDropDown(anchorView, marginX, 0 - (height + anchorView.getHeight()) / 2);
    }

    private void closeChannelsSelectPopupWindow() {
        if (mChannelsPopupWindow != null && mChannelsPopupWindow.isShowing()) {
            mChannelsPopupWindow.dismiss();
        }
    }
}
