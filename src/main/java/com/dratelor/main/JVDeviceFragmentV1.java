/*
 * Shows the user's devices in a RecyclerView and reacts to EventBus events for deleting, editing
 * and playing a device. setDeviceList fills mDeviceList and the mGuids snapshot from DeviceUtil.
 * getDevState sends mGuids to fetch online state, and doRefreshRecyclerView pushes the list into
 * the adapter. Because mGuids is only built by setDeviceList, that call must come first. Before it
 * opens the play or edit screen, the fragment records the row's adapter position and guid in
 * mJumpItemPosition and mJumpPlayGuid. onResume reads these once to evict that device's cached
 * image and redraw the list. The adapter and the channel popup are created in onCreateView, so
 * events handled before that point find them unset.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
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
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Keeps one retained root view, adapter and channel popup per instance, and tags itself and its
 * adapters with VERSION so only matching DeviceEvents are handled.
 */
public class JVDeviceFragmentV1 extends Fragment{

    private JVMainActivity mActivity;
    private Context mContext;
    private View mRootView;
    @BindView(R.id.recycler_view)
    DeviceListRecyclerView mRecyclerView;

    private PopupWindow mChannelsPopupWindow;
    private ChannelListSelectAdapter mChannelListSelectAdapter;
    private DeviceListAdapter mDeviceListAdapter;
    private List<Device> mDeviceList;

    /**
     * Guid snapshot sent by getDevState; it is only replaced when the filtered list is non-empty,
     * so after the list empties it still holds the previous guids.
     */
    private String[] mGuids;

    /**
     * Passed to doRefreshRecyclerView in place of a string resource id to mean "refresh without a
     * progress dialog".
     */
    private static int NO_TIP = -1;
    /**
     * Device picked for playback, also read later by the popup's connect-all button, which has no
     * event data of its own.
     */
    private int mClickDeviceIndex;
    private String mClickDeviceGuid;

    /**
     * Adapter position of the row left for another screen, or -1 when none; onResume refreshes the
     * list and resets it to -1.
     */
    private int mJumpItemPosition = -1;
    /**
     * Guid whose cached image onResume evicts; an empty string means nothing to evict.
     */
    private String mJumpPlayGuid;

    /**
     * True between onResume and onPause; network callbacks read it to decide whether to show error
     * toasts.
     */
    private volatile boolean isPageShow;
    private CustomDialog mDeleteDialog;

    protected MyHandler mHandler;

    private final String VERSION = "V1";
    private final String TAG = "JVDeviceFragmentV1";

    private LinearLayoutManager mLayoutManager;
    {
        mHandler = new MyHandler(this);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The host must be a JVMainActivity, or this cast throws ClassCastException; its
        // createDialog and dismissDialog are used throughout.
        this.mActivity = (JVMainActivity) context;
        // Registered for the whole attachment and unregistered in onDetach, so events can arrive
        // while the page is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once; later calls return the same root, which
        // onDestroyView detaches from its old parent.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_v1, null);
            ButterKnife.bind(this, mRootView);
            // The list starts empty here and is filled only by setDeviceList; the adapter sees it
            // on the next doRefreshRecyclerView.
            mDeviceList = new ArrayList<>();
            mRecyclerView.setHasFixedSize(false);
            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);

            mDeviceListAdapter = new DeviceListAdapter(mActivity, false);
            mDeviceListAdapter.setVersion(VERSION);
            mRecyclerView.setAdapter(mDeviceListAdapter);

            // Built up front so showChannelsSelectPopupWindow can reuse the popup and its adapter.
            buildChannelsPopupWindow();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPageShow = true;
        // After returning from a device, evicting its Fresco entry makes the row load a fresh
        // image instead of the cached one.
        if (!TextUtils.isEmpty(mJumpPlayGuid)) {
            String keyByGuid = mDeviceListAdapter.getCacheKeyByGuid(mJumpPlayGuid);
            if (!TextUtils.isEmpty(keyByGuid)) {
                ImagePipeline pipeline = Fresco.getImagePipeline();
                pipeline.evictFromCache(Uri.parse(keyByGuid));
            }
            // Cleared so the eviction happens once per jump.
            mJumpPlayGuid = "";
        }
        if (mJumpItemPosition != -1) {
            // NO_TIP refreshes without a dialog, since this runs each time the page returns.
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
        if (null != mRootView) {
            // Removing the retained root from its old container lets onCreateView return it again;
            // adding a view that still has a parent throws IllegalStateException.
            ViewParent parent = mRootView.getParent();
            if (null != parent) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
    }

    public boolean isPageShow() {
        return isPageShow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(DeviceEvent deviceEvent) {
        if (!TextUtils.equals(deviceEvent.getVersion(), VERSION)) {
            //如果event不属于此fragment，直接return
            return;
        }
        switch (deviceEvent.getEventTag()) {
            // Deletion waits for the user to confirm in the dialog; the index is captured now and
            // used when the request succeeds.
            case DeviceEvent.DEVICE_EVENT_DEL://删设备
                System.out.println("设备删除....接收删除事件1:");
                showDeleteDialog(deviceEvent.getDeviceNo(),
                        deviceEvent.getDeviceIndex());
                break;
            // A channel was picked from the popup, so playback is starting; record the row so
            // onResume refreshes it.
            case DeviceEvent.DEVICE_EVENT_CLOSE_POPUPWINDOW:
                closeChannelsSelectPopupWindow();
                // Events carry an index into mDeviceList; adding the header count gives the
                // adapter position, for example index 2 with one header gives 3.
                mJumpItemPosition = deviceEvent.getDeviceIndex() + mDeviceListAdapter.getHeaderCount();
                mJumpPlayGuid = deviceEvent.getDeviceNo();
                break;
            case DeviceEvent.DEVICE_EVENT_EDIT:// 打开编辑设备界面
                // Recorded before launching the edit screen so the list is redrawn on return.
                mJumpItemPosition = deviceEvent.getDeviceIndex() + mDeviceListAdapter.getHeaderCount();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(mActivity, JVEditDeviceActivity.class);
                intent.putExtra("guid", deviceEvent.getDeviceNo());
                mActivity.startActivity(intent);
                break;
            case DeviceEvent.DEVICE_EVENT_PLAY:// 本地播放
                Log.i("YBLLLDATA", "   play  11   ");
                mClickDeviceIndex = deviceEvent.getDeviceIndex();
                mClickDeviceGuid = deviceEvent.getDeviceNo();
                // The event index must point into the filtered mDeviceList, not into the adapter
                // positions.
                MyList<Channel> channelList = mDeviceList.get(mClickDeviceIndex).getChannelList();
                // One channel plays at once, zero channels only shows a toast, and two or more
                // open the channel chooser.
                if (channelList.size() == 1) {// 仅一个通道，则选择并播放
                    mJumpPlayGuid = mClickDeviceGuid;
                    mJumpItemPosition = mClickDeviceIndex + mDeviceListAdapter.getHeaderCount();
                    // Passes false here, while the popup's connect-all button passes true for the
                    // same device.
                    PlayBridgeUtil.jumpPlayV1(mContext, mClickDeviceIndex, 0, false);
                } else if (channelList.size() == 0) {
                    ToastUtil.show(mActivity, "Failed to get device info. Please delete the device and add it again!");
                } else {
                    // 选择通道通知通道菜单，选择完成后开始播放
                    showChannelsSelectPopupWindow(deviceEvent.getDeviceNo(), mClickDeviceIndex);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MsgEvent event) {
        if (TextUtils.isEmpty(event.getGuid()) || RegularUtil.isOctDev(event.getGuid())) {
            //摄像头辅guid不做处理
            return;
        }

        // Tags 0 and 1 set the message icon and refresh only if the guid has a row (updateMsgIcon
        // returns -1 otherwise); tag 2 clears the icon and stores the returned position for
        // onResume.
        switch (event.getEventTag()) {
            case 0:
            case 1:
                int updateMsgPosition = mDeviceListAdapter.updateMsgIcon(event.getGuid(), true);
                if (updateMsgPosition != -1) {
                    doRefreshRecyclerView(NO_TIP);
                }
                break;
            case 2:
                String guid = event.getGuid();
                // If the guid has no row this stores -1, so onResume skips the refresh but still
                // evicts the cached image for the guid.
                mJumpItemPosition = mDeviceListAdapter.updateMsgIcon(guid, false);
                mJumpPlayGuid = guid;
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds mDeviceList from DeviceUtil without notifying the adapter; callers follow it with
     * doRefreshRecyclerView.
     */
    public void setDeviceList() {
        if (null != mDeviceList) {
            mDeviceList.clear();
        }
        //取设备列表
        List<Device> deviceList = new ArrayList<>(DeviceUtil.getDeviceList());
        // With no scheduler, Observable.from emits synchronously, so mDeviceList is complete
        // before the size check below.
        Observable.from(deviceList)
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        //取设备时过滤摄像头辅GUID
                        return !RegularUtil.isOctDev(device.getGuid());
                    }
                })
                .subscribe(new Action1<Device>() {
                    @Override
                    public void call(Device device) {
                        if (null != mDeviceList) {
                            mDeviceList.add(device);
                        }
                    }
                });

        if (mDeviceList.size() > 0) {
            int length = mDeviceList.size();
            mGuids = new String[length];
            for (int i = 0; i < length; i++) {
                Device deviceInfo = mDeviceList.get(i);
                mGuids[i] = deviceInfo.getGuid();
            }
        }
    }

    /**
     * id is a string resource for the progress dialog, or NO_TIP to skip the dialog.
     */
    public void doRefreshRecyclerView(int id) {
        //把设备列表设置给adapter，刷新recyclerview
        mDeviceListAdapter.setDeviceList(mDeviceList);
        // The dialog appears only when the BIG_DEVICE_DATA preference is set; the redraw then runs
        // 100 ms later through mHandler, after the dialog is dismissed.
        if (MySharedPreference.getBoolean("BIG_DEVICE_DATA", false) && id != NO_TIP) {
            mActivity.createDialog(id, true);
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
     * tag is only written to the log; without guids no request is sent.
     */
    public void getDevState(final String tag) {

        if (mGuids == null || mGuids.length == 0) {
            return;
        }
        MyLog.v("state", "\n\n##Restart(" + tag + ")##");
        HttpsApiImpl.getInstance().getDeviceOnlineState(mGuids, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_EXTRA", "getDeviceOnlineState-result jsonObject:" + jsonObject);

                // sdkec 0 means success, -10 asks the user to log in again, and any other value is
                // mapped to an error text.
                int sdkec = jsonObject.optInt("sdkec");

                switch (sdkec) {
                    case 0:
                        JSONObject rtObject = jsonObject.optJSONObject("rt");
                        JSONArray listArray = rtObject.optJSONArray("dlist");

                        if (listArray != null && listArray.length() > 0) {
                            // Entries are matched to stored devices by full guid; unknown guids
                            // are skipped, and onln equal to 1 means online.
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject onlineObject = listArray.optJSONObject(i);
                                Device device = DeviceUtil.getDeviceByFullNo(onlineObject.optString(
                                        "guid"));
                                if (device != null) {
                                    int onln = onlineObject.optInt("onln");
                                    // 1:在线
                                    device.setOnline(onln == 1);
                                }
                            }
                        }
                        // The refresh runs even when dlist is empty or missing, with the
                        // dialog_refresh_state dialog when BIG_DEVICE_DATA is set.
                        doRefreshRecyclerView(R.string.dialog_refresh_state);
                        MyLog.v("helper", "\n\n##Restart(" + tag + ")##");
                        break;
                    case -10:
                        //请重新登录
                        boolean hasToken = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                        // The login dialog is shown only with a stored token and a live current
                        // activity, which is cast to RootActivity.
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        if (hasToken && (activity != null) && !activity.isFinishing()) {
                            ((RootActivity) activity).createLoginDialog();
                        }
                        break;
                    default:
                        // Failure toasts show only while this page is visible, since the reply can
                        // arrive after the user leaves.
                        if (isPageShow) {
                            ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                        }
                        MyLog.v("helper", "\n\n##Restart(" + tag + ")##");
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_EXTRA", "getDeviceOnlineState-error:");
                if (isPageShow) {
                    ToastUtil.show(mActivity, getString(R.string.load_failed_error));
                }
                MyLog.v("helper", "\n\n##Restart(" + tag + ")##");
            }
        });
    }

    /**
     * The progress dialog stays up until either callback dismisses it, and index must still point
     * at the same device when the reply arrives.
     */
    private void deleteDevice(final String guid, final int index) {
        mActivity.createDialog(R.string.dialog_deleting, false);

        HttpsApiImpl.getInstance().deleteDevice(MySharedPreference.getString("user_token"), guid,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "deleteDevice-result jsonObject:" + jsonObject);
                        mActivity.dismissDialog();
                        int sdkec = jsonObject.optInt("sdkec");
                        switch (sdkec) {
                            case 0:
                                // Removes by the guid read from the list at index, then drops that
                                // entry from the local list.
                                DeviceUtil.removeDevice(mDeviceList.get(index).getGuid());
                                mDeviceList.remove(index);
                                // Per-device scene files sit under SCENE_PATH plus the guid plus a
                                // separator; the folder is deleted if it exists.
                                String scenePath = TextUtils.concat(AppConsts.SCENE_PATH, guid, File.separator).toString();
                                File sceneDir = new File(scenePath);
                                if (sceneDir.exists() && sceneDir.isDirectory()) {
                                    FileUtil.deleteFile(sceneDir);
                                }
                                // Saves the reduced device list after the removal.
                                DeviceUtil.updateDeviceListJson();
                                ToastUtil.show(mActivity, R.string.common_delete_success);
                                // The removed row's adapter position is the list index plus the
                                // header count.
                                mDeviceListAdapter.notifyItemRemoved(index + mDeviceListAdapter.getHeaderCount());
                                if (mDeviceList.size() > 0) {
                                    doRefreshRecyclerView(R.string.dialog_refresh_list);
                                } else {//没设备了，要刷新一下
                                    // With no devices left, a LIST_REFRESH event goes to other
                                    // subscribers; this fragment's switch has no case for that
                                    // tag.
                                    DeviceEvent event = new DeviceEvent(DeviceEvent.DEVICE_EVENT_LIST_REFRESH);
                                    EventBus.getDefault().post(event);
                                }
                                break;
                            case -10:
                                //请重新登录
                                boolean hasToken = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                                Activity activity = ActivityManager.getInstance().currentActivity();
                                if (hasToken && (activity != null) && !activity.isFinishing()) {
                                    ((RootActivity) activity).createLoginDialog();
                                }
                                break;
                            default:
                                ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                            break;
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

    /**
     * Builds a new confirm dialog on each call; only the delete button calls deleteDevice, with
     * the guid and index captured here.
     */
    private void showDeleteDialog(final String guid, final int index) {
        if (mDeleteDialog != null) {
            mDeleteDialog = null;
        }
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
                deleteDevice(guid, index);
            }
        }).create();
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        if (!mDeleteDialog.isShowing()) {
            String delStr = getResources().getString(R.string.delete_dev_x);
            mDeleteDialog.setCustomMessage(delStr);
            mDeleteDialog.show();
        }
    }


    /**
     * A popup is built only when none exists or the current one is hidden, with a fixed size from
     * dimens.
     */
    private PopupWindow buildChannelsPopupWindow() {
        if (mChannelsPopupWindow == null || !mChannelsPopupWindow.isShowing()) {
            View channelsPopupWindowView = LayoutInflater.from(getContext()).inflate(R
                    .layout.popupwindow_channel, null);
            int popupWidth = getResources().getDimensionPixelSize(R.dimen
                    .popupwindow_channels_width);
            int popupHeight = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);
            mChannelsPopupWindow = new PopupWindow(channelsPopupWindowView, popupWidth, popupHeight);
            // 连接所有通道
            channelsPopupWindowView.findViewById(R.id.iv_all_connect).setOnClickListener(new View
                    .OnClickListener() {
                // Acts on the device stored by the last play event and records its row for
                // onResume, the same way single-channel play does.
                @Override
                public void onClick(View v) {
                    closeChannelsSelectPopupWindow();

                    mJumpItemPosition = mClickDeviceIndex + mDeviceListAdapter.getHeaderCount();
                    mJumpPlayGuid = mClickDeviceGuid;
                    PlayBridgeUtil.jumpPlayV1(mContext, mClickDeviceIndex, 0, true);
                }
            });

            GridView channelsGridView = (GridView) channelsPopupWindowView.findViewById(R.id
                    .gv_channels);
            mChannelListSelectAdapter = new ChannelListSelectAdapter(mActivity, ChannelListSelectAdapter.DEPEND_DEVICE_LIST);
            mChannelListSelectAdapter.setVersion(VERSION);
            channelsGridView.setAdapter(mChannelListSelectAdapter);
            // Focusable with a background and outside touch enabled, so a tap outside the popup or
            // Back closes it.
            mChannelsPopupWindow.setFocusable(true);
            mChannelsPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
            mChannelsPopupWindow.setOutsideTouchable(true);
            mChannelsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mChannelsPopupWindow.dismiss();
                }
            });
        }
        return mChannelsPopupWindow;
    }

    /**
     * 显示通道选择窗，已显示时则关闭
     */
    private void showChannelsSelectPopupWindow(String deviceNo, final int deviceIndex) {
        // A second request while the popup is showing closes it, so the method toggles.
        if (mChannelsPopupWindow != null && mChannelsPopupWindow.isShowing()) {
            closeChannelsSelectPopupWindow();
            return;
        }

        // 设置通道数据
        mChannelListSelectAdapter.setDataList(deviceNo, deviceIndex, mDeviceList.get(deviceIndex)
                .getChannelList());
        mChannelListSelectAdapter.notifyDataSetChanged();


        // deviceIndex + 1 is a list position, and scrolling to it keeps the clicked row on screen.
        mRecyclerView.scrollToPosition(deviceIndex + 1);
        View anchorView = mDeviceListAdapter.getCurrentClickView();
        int marginX = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_x);
        int height = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);
        int halfHeight = height / 2;
        // If the row's top is within half the popup height of the list top, scroll the content
        // down by that half. For example, with height 300 and top 100, 100 < 150, so it scrolls by
        // -150.
        if (anchorView.getTop() < halfHeight) {
            mRecyclerView.scrollBy(0, 0 - halfHeight);
        }

        // showAsDropDown starts at the row's bottom, and this offset centres the popup on the row.
        // For example, with height 300 and row 120, the offset is -210, so the popup top is 90
        // above the row top and both centres line up.
        int marginY = 0 - (height + anchorView.getHeight()) / 2;

        mChannelsPopupWindow.showAsDropDown(anchorView, marginX, marginY);

    }

    /**
     * 关闭通道选择窗
     */
    private void closeChannelsSelectPopupWindow() {
        if (mChannelsPopupWindow != null && mChannelsPopupWindow.isShowing()) {
            mChannelsPopupWindow.dismiss();
        }
    }

    /**
     * Keeps the fragment only weakly; handleMessage just defers to Handler, so the fragment uses
     * it only to post delayed work.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<Fragment> mWeakReference;

        public MyHandler(Fragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
