/*
 * Shows the user's saved devices in a pull-to-refresh list and handles everything launched from
 * it: playing, editing and deleting devices, choosing the list layout and sort order, and adding
 * devices found on the local network. List actions arrive as DeviceEvent and ListSettingEvent
 * messages on the main thread and update mDeviceList and the adapters. Network searches have two
 * purposes, told apart by mBroadcastCause: "addLan" collects candidate devices for the add dialog,
 * and "3minute" records IP and port for devices already saved. Both report through onNotify and
 * onHandler as JSON lines; a line with a nonzero timeout ends a round. Positions passed to the
 * adapter add getHeaderCount() to raw list indexes.
 */
package com.dratelor.guest.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.draneto.CloudSee.guest.R;
import com.dratelor.Jni;
import com.dratelor.base.refresh.PtrClassicFrameLayout;
import com.dratelor.base.refresh.PtrDefaultHandler;
import com.dratelor.base.refresh.PtrFrameLayout;
import com.dratelor.base.refresh.PtrHandlerExtend;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.RegularUtil1;
import com.dratelor.guest.adddevice.JVAddDeviceActivity;
import com.dratelor.guest.base.BaseFragment;
import com.dratelor.guest.bean.Channel;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.bean.DeviceListLayout;
import com.dratelor.guest.bean.DeviceListOrder;
import com.dratelor.guest.bean.ListSettingEvent;
import com.dratelor.guest.commons.CommonUtil;
import com.dratelor.guest.commons.ConfigUtil;
import com.dratelor.guest.commons.DeviceSettingsUtil;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.commons.FileUtil;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.commons.NetWorkUtil;
import com.dratelor.guest.consts.AppConsts;
import com.dratelor.guest.modularization.PlayBridgeUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.person.view.DeviceListRecyclerView;
import com.dratelor.play.tools.PlayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的设备
 */
public class JVMyDeviceFragment extends BaseFragment {
    private static final String TAG = "JVMyDeviceFragment";

    /**
     * Value for the noTip argument of doRefreshRecyclerView meaning no progress dialog. It equals
     * REFRESH_ALLLIST numerically, but the two are used for different parameters and never
     * compared with each other.
     */
    private static int NO_TIP = -1;            // 不需要显示保存tip
    /**
     * Value for the pos argument of doRefreshRecyclerView meaning rebind the whole list instead of
     * one item.
     */
    private static int REFRESH_ALLLIST = -1;    // 代表刷新整个列表

    @BindView(R.id.rl_root)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.mydeviceRecycleView)
    DeviceListRecyclerView mRecyclerView;
    @BindView(R.id.topbarlayout)
    TopBarLayout mTopBarView;
    private View mRootView;
    private Context mContext;

    /**
     * Set by casting the context in onAttach, so the host must be a JVGuestMainActivity or
     * attaching throws ClassCastException.
     */
    private JVGuestMainActivity mActivity;
    private int mLanguage;
    /*
     * 适配器相关
     */
    private LinearLayoutManager mLayoutManager;
    private DeviceListAdapter mDeviceListAdapter;
    private LanSearchListAdapter mLanSearchAdapter;

    private PopupWindow mPopupWindow;            // 列表布局与排序设置对话框
    private PopupWindow mChannelsPopupWindow;    // 多路设备点击选择对话框
    private DeviceListLayoutAdapter mLayoutAdapter;
    private DeviceListOrderAdapter mOrderAdapter;
    private TextView mBaseInfo;
    private int[] mLayoutIconResIds = {R.drawable.selector_layout_large_icon, R.drawable.selector_layout_small_icon};
    private ChannelListSelectAdapter mChannelListSelectAdapter;
    /**
     * Raw index in mDeviceList without the header offset; the channel popup's "connect all" button
     * reads it together with mClickDeviceGuid.
     */
    private int mClickDeviceIndex;        // 点击一个多通道设备选择器弹出对话框的索引
    private String mClickDeviceGuid;    // 点击一个多通道设备选择器弹出对话框的GUID

    /*
     * 对话框
     */
    private CustomDialog mDeleteDialog;
    private CustomDialog mLanSearchDialog; // 局域网搜索对话框
    private CustomDialog mNotFoundDevDialog; // 没有发现局域网设备 对话框

    /*
     * 局域网设备相关
     */
    private List<Device> mBroadcastDeviceList;    // 广播数据列表
    /**
     * Keyed by the device's full number, so ticking the same number twice in the LAN dialog adds
     * it only once.
     */
    private Map<String, Device> mBroadcastAddDeviceMap;// 局域网选择ID录入对话框内选择的设备
    /**
     * Either "addLan" while a user-started LAN search is running, or "3minute" otherwise;
     * onHandler and the 3-minute task branch on this value.
     */
    private String mBroadcastCause;                // 广播原因

    private List<Device> mDeviceList;
    private boolean isOrderChange;    // 排序规则改变
    private boolean isLayoutChange;   // 布局改变
    /**
     * GUID of the device last opened for playback; onResume evicts its cached thumbnail once and
     * then clears this.
     */
    private String mJumpPlayGuid;     // 跳转播放UID
    /**
     * Adapter position (header count already added) to rebind when the page comes back; -1 means
     * nothing is pending.
     */
    private int mJumpItemPosition = -1;// 跳转到某个列表项

    /**
     * Volatile because the LAN search wait loop reads it on a background thread while onResume and
     * onPause write it on the main thread.
     */
    private volatile boolean isPageShow;    // 页面是否显示
    /**
     * Set when a pull starts so onPtrScrollFinish refreshes the list only once per pull, after the
     * header has scrolled back.
     */
    private boolean isPullRefreshBegin;    // true 点击刷新
    /**
     * Label written to the log when the 3-minute broadcast runs, such as the pull-refresh cause or
     * an event attachment.
     */
    private String m3MinuteExecuteCause;    // 3分钟执行原因

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.mActivity = (JVGuestMainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls, so binding, EventBus registration,
        // adapters and both popups are set up only the first time; later calls return the same
        // view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_mydevice, container, false);
            ButterKnife.bind(this, mRootView);

            // Registered once here and unregistered in onDetach; both handleEventBus methods
            // receive events on the main thread.
            EventBus.getDefault().register(this);
            mTopBarView.setTopBar(R.drawable.selector_center_icon, R.drawable.selector_add_icon, R.string.dev_list, mTopbarListener);
            mTopBarView.showPulldownIcon(View.VISIBLE);
            mTopBarView.setRightExtendButtonRes(R.drawable.selector_search_icon);
            mPtrFrame.disableWhenHorizontalMove(true);
            mLanguage = ConfigUtil.getLanguage();

            //所有数据相关
            mBroadcastDeviceList = new ArrayList<Device>();
            mBroadcastAddDeviceMap = new HashMap<>();
            mRecyclerView.setHasFixedSize(false);
            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);

            mDeviceListAdapter = new DeviceListAdapter(mActivity, false);
            mRecyclerView.setAdapter(mDeviceListAdapter);

            buildPopupWindow();
            buildChannelsPopupWindow();

            doPullRefreshConfig();
            loadDeviceList();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPageShow = true;
        mActivity.startTimer();
        // The device just played may have a new snapshot under the same URI, so its Fresco entry
        // is evicted to make the list load it again.
        if (!TextUtils.isEmpty(mJumpPlayGuid)) {
            String cacheKeyByGuid = mDeviceListAdapter.getCacheKeyByGuid(mJumpPlayGuid);
            if (!TextUtils.isEmpty(cacheKeyByGuid)) {
                Fresco.getImagePipeline().evictFromCache(Uri.parse(cacheKeyByGuid));
            }
            mJumpPlayGuid = "";
        }

        // Rebinds only the item that was edited or played, without the progress dialog, then
        // clears the marker so a later resume does not repeat it.
        if (mJumpItemPosition != -1) {
            doRefreshRecyclerView(mJumpItemPosition, NO_TIP);
            mJumpItemPosition = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isPageShow = false;
        mActivity.stopTimer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the cached root view is reused, it must be taken out of its old parent here;
        // otherwise inflating into a new container would fail with a view that already has a
        // parent.
        if (null != mRootView && null != mRootView.getParent()) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /*
     * 下拉刷新
     */
    private void doPullRefreshConfig() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull calls loadDeviceList while the frame is refreshing, so loadDeviceList only
        // completes the refresh; the actual list refresh waits until onPtrScrollFinish once the
        // header animation has ended.
        mPtrFrame.setPtrHandler(new PtrHandlerExtend() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isPullRefreshBegin = true;
                loadDeviceList();
            }

            @Override
            public void onPtrScrollFinish() {
                if (isPullRefreshBegin) {
                    isPullRefreshBegin = false;
                    refreshDeviceList();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /*
     * 加载设备数据
     * 1.加载数据 2.若正处于下拉刷新过程中则完成请求 3.否则刷新RecycleView
     */
    private void loadDeviceList() {
        // Reloads from DeviceUtil on every call, so mDeviceList always points at the latest list
        // object, and the adapter receives it again in doRefreshRecyclerView.
        mDeviceList = DeviceUtil.getDeviceList();
        if (mPtrFrame != null) {
            // During a pull the list refresh is deferred to onPtrScrollFinish; in every other case
            // it happens immediately.
            if (mPtrFrame.isRefreshing()) {
                mPtrFrame.refreshComplete();
            } else {
                refreshDeviceList();
            }
        }
    }

    /*
     * 刷新列表，有设备时执行3分钟广播
     * 加载数据、下拉刷新结束后会执行刷新列表
     */
    private void refreshDeviceList() {
        doRefreshRecyclerView(REFRESH_ALLLIST, R.string.dialog_refresh_list);

        // With no devices there is nothing to match against, so the network broadcast is skipped;
        // the list is still refreshed above to show the empty state.
        if (mDeviceList == null || mDeviceList.size() <= 0) {
            return;
        }
        doThing3Minute("下拉刷新");
    }

    /*
     * 刷新RecycleView
     *
     * @param noTip R.string.dialog_refresh_list:需要转圈 NO_TIP:不需要转圈
     * @param pos:刷新位置
     */
    private void doRefreshRecyclerView(int pos, int noTip) {
        // The adapter gets the current list before any notify call, because loadDeviceList and the
        // add event may have replaced mDeviceList.
        mDeviceListAdapter.setDeviceList(mDeviceList);
        if (pos == REFRESH_ALLLIST) {
            // 设备数据量大时显示对话框
            if (MySharedPreference.getBoolean("BIG_DEVICE_DATA", false)
                    && noTip != NO_TIP) {
                // Reached only when the BIG_DEVICE_DATA preference is on and a tip string was
                // given. The dialog is shown first and the full rebind runs 100 ms later on
                // mHandler, so the dialog can appear before the long rebind starts.
                mActivity.createDialog(noTip, true);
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
        } else {
            // Single-item path: pos must already be an adapter position, header offset included,
            // as set for mJumpItemPosition.
            mDeviceListAdapter.notifyItemChanged(pos);
        }
    }

    /*
     * 删除设备
     * 1.从列表中移除数据 2.刷新列表
     */
    private void deleteDevice(String guid, int position) {
        // position is the raw list index captured when the delete dialog was shown; the device's
        // scene directory, named after its guid, is removed as well.
        mDeviceList.remove(position);
        String scenePath = TextUtils.concat(AppConsts.SCENE_PATH, guid, File.separator).toString();

        File sceneDir = new File(scenePath);
        if (sceneDir.exists() && sceneDir.isDirectory()) {

            FileUtil.deleteFile(sceneDir);
        }

        // The saved device JSON is rewritten after the in-memory removal so both stay the same.
        DeviceUtil.updateDeviceListJson();
        mDeviceListAdapter.notifyItemRemoved(position);

        // A full rebind follows the removal animation call so positions after the removed row are
        // numbered again.
        doRefreshRecyclerView(REFRESH_ALLLIST, R.string.dialog_refresh_list);
    }

    /*
     * 搜索局域网
     */
    private void searchLanDev() {
        // LAN search requires Wi-Fi; without it only a toast appears and mBroadcastCause is left
        // as it was.
        if (NetWorkUtil.isWifiAvailable()) {
            mActivity.createDialog(R.string.dialog_searching, false);
            mBroadcastDeviceList.clear();
            mBroadcastAddDeviceMap.clear();
            // Switching the cause to "addLan" makes onHandler collect results for the add dialog
            // and makes the 3-minute task skip its runs until this search ends.
            mBroadcastCause = "addLan";
            MyLog.v("LanAdd", "##Restart##");
            // The background step polls every 100 ms until the page is visible, so a search
            // requested while the fragment is paused begins only after onResume; an interrupt ends
            // the wait early.
            BackgroundHandler.execute(new SimpleTask() {
                @Override
                public void doInBackground() {
                    // 等待页面显示
                    while (!isPageShow) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }

                @Override
                public void onFinish(boolean checkResult) {
                    // Starts two searches; their results come back as the JSON lines parsed in
                    // onHandler.
                    PlayUtil.searchAllLanDev();
                    Jni.octSearchDevice(0, 1000);
                }
            });
        } else {
            ToastUtil.show(mActivity, R.string.notwifi_forbid_func);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(DeviceEvent event) {
        switch (event.getEventTag()) {
            case DeviceEvent.DEVICE_EVENT_ADD:
                // The list may still be null if an add event arrives before it has been loaded.
                if (null == mDeviceList) {
                    mDeviceList = DeviceUtil.getDeviceList();
                }
                doRefreshRecyclerView(REFRESH_ALLLIST, R.string.dialog_refresh_list);
                break;
            case DeviceEvent.DEVICE_EVENT_DEL:
                // Deletion is only confirmed here; the list changes in deleteDevice after the
                // positive button.
                showDeleteDialog(event.getDeviceNo(), event.getDeviceIndex());
                break;
            case DeviceEvent.DEVICE_EVENT_LAN_SEARCH:
                searchLanDev();
                break;
            case DeviceEvent.DEVICE_EVENT_EDIT:
                // 编辑设备
                mJumpItemPosition = event.getDeviceIndex() + mDeviceListAdapter.getHeaderCount();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(mActivity, JVEditDeviceActivity.class);
                intent.putExtra("guid", event.getDeviceNo());
                mActivity.startActivity(intent);
                break;
            case DeviceEvent.DEVICE_EVENT_PLAY:
                // 选择设备
                mClickDeviceIndex = event.getDeviceIndex();
                mClickDeviceGuid = event.getDeviceNo();
                // Selection depends on the channel count: none does nothing, one starts playback
                // of channel 0 at once, and several open the channel picker popup.
                Device device = mDeviceList.get(mClickDeviceIndex);
                MyList<Channel> channelList = device.getChannelList();
                if (null == channelList || channelList.size() == 0) {
                    break;
                }
                // 如果是单路，不弹出对话框
                if (channelList.size() == 1) {
                    // The jump GUID and position are stored so onResume can evict the thumbnail
                    // and rebind this row after playback.
                    mJumpPlayGuid = mClickDeviceGuid;
                    mJumpItemPosition = mClickDeviceIndex + mDeviceListAdapter.getHeaderCount();
                    PlayBridgeUtil.jumpPlay(mContext, mClickDeviceIndex, 0, false);
                } else {
                    showChannelsSelectPopupWindow(event.getDeviceNo(), mClickDeviceIndex);
                }
                break;
            case DeviceEvent.DEVICE_EVENT_LIST_REFRESH:
                // 刷新列表
                doRefreshRecyclerView(REFRESH_ALLLIST, R.string.dialog_refresh_list);
                break;
            case DeviceEvent.DEVICE_EVENT_3_MIN_BROADCAST:
                // The 3-minute event is ignored when there are no devices, when fragment state is
                // missing, or while a pull refresh is running, since that refresh starts the same
                // broadcast itself.
                if (mDeviceList == null || mDeviceList.size() == 0) {
                    MyLog.e("3Minute", "[终止] 未取到设备或者设备列表为空.");
                    return;
                }
                if (mActivity == null) {
                    MyLog.e("3Minute", "[终止] Activity is null.");
                    return;
                }

                if (mPtrFrame == null) {
                    MyLog.e("3Minute", "[终止] mPtrFrame is null.");
                    return;
                }

                if (mPtrFrame.isRefreshing()) {
                    MyLog.e("3Minute", "[终止] 正在执行下拉刷新");
                    return;
                }

                // 同下拉刷新的处理
                doThing3Minute(TextUtils.isEmpty(event.getAttachment()) ? "3分钟计时" : event.getAttachment());
                break;
            case DeviceEvent.DEVICE_EVENT_CLOSE_POPUPWINDOW:
                // 关闭通道选择对话框并记录跳转位置
                closeChannelsSelectPopupWindow();
                // The channel picker was closed by a selection inside it, so the row is marked for
                // rebinding on resume just as after direct playback.
                mJumpItemPosition = event.getDeviceIndex() + mDeviceListAdapter.getHeaderCount();
                mJumpPlayGuid = event.getDeviceNo();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ListSettingEvent event) {
        // Tags 0 and 2 mark that a new layout or order was picked and redraw its grid; tags 1 and
        // 3 clear the mark. The Finish button saves only when a mark is set.
        switch (event.getEventTag()) {
            case 0:
                isLayoutChange = true;
                mLayoutAdapter.notifyDataSetChanged();
                break;
            case 1:
                isLayoutChange = false;
                break;
            case 2:
                isOrderChange = true;
                mOrderAdapter.notifyDataSetChanged();
                break;
            case 3:
                isOrderChange = false;
                break;
        }
    }

    /**
     * 创建PopupWindow 一次创建，多次使用
     *
     * @return PopupWindow variable
     */
    private PopupWindow buildPopupWindow() {
        // Called once from onCreateView; the check makes a second call a no-op only while the
        // popup is showing, otherwise it builds a new window and new adapters.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_layout, null);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBaseInfo = view.findViewById(R.id.tv_base_info);
            view.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindow();
                }
            });
            view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindow();
                    // Reset saves the default layout and order directly, whatever is selected in
                    // the grids, and redraws the list with the setting-change tip.
                    MySharedPreference.putInt("DEVICE_LIST_LAYOUT_STYLE", DeviceUtil.getDefaultLayoutStyle());
                    MySharedPreference.putInt("DEVICE_LIST_ORDER", DeviceUtil.getDefaultOrder());
                    doRefreshRecyclerView(REFRESH_ALLLIST, R.string.dialog_setting_change);
                }
            });
            view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindow();
                    // Both preferences are saved together from the grid selections, even if only
                    // one of them changed.
                    if (isOrderChange || isLayoutChange) {
                        MySharedPreference.putInt("DEVICE_LIST_LAYOUT_STYLE", mLayoutAdapter.getSelected());
                        MySharedPreference.putInt("DEVICE_LIST_ORDER", mOrderAdapter.getSelected());
                        doRefreshRecyclerView(REFRESH_ALLLIST, R.string.dialog_setting_change);
                    }
                }
            });

            GridView gvLayout = view.findViewById(R.id.gv_layout);
            GridView gvOrder = view.findViewById(R.id.gv_order);

            // 供选列表
            String[] layout = getResources().getStringArray(R.array.array_layout);
            List<DeviceListLayout> layoutList = new ArrayList<>();
            for (int i = 0, len = layout.length; i < len; i++) {
                DeviceListLayout deviceListLayout = new DeviceListLayout();
                deviceListLayout.setLayoutId(i);
                deviceListLayout.setName(layout[i]);
                // Icons cycle through the two layout icons by index; with three layout names they
                // would be large, small, large.
                deviceListLayout.setIconResId(mLayoutIconResIds[i % mLayoutIconResIds.length]);
                layoutList.add(deviceListLayout);
            }
            mLayoutAdapter = new DeviceListLayoutAdapter(layoutList);
            gvLayout.setAdapter(mLayoutAdapter);

            // 供选排序
            String[] orderArray = getResources().getStringArray(R.array.array_order);
            List<DeviceListOrder> orderList = new ArrayList<>();
            for (int i = 0, len = orderArray.length; i < len; i++) {
                DeviceListOrder order = new DeviceListOrder();
                order.setOrderId(i);
                order.setName(orderArray[i]);
                // Each order entry uses the first icon; only the name and the orderId index tell
                // the entries apart.
                order.setIconResId(mLayoutIconResIds[0]);
                orderList.add(order);
            }
            mOrderAdapter = new DeviceListOrderAdapter(orderList);
            gvOrder.setAdapter(mOrderAdapter);


            // Focusable with a background drawable and outside touch enabled, so tapping outside
            // or pressing back closes the popup.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow.dismiss();
                }
            });
        }

        return mPopupWindow;
    }

    @SuppressLint("StringFormatMatches")
    private void showPopupWindow() {
        // Toggles: a second tap on the title closes an open popup. On opening, the summary text
        // and both grid selections are filled in fresh from DeviceUtil.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            closePopupWindow();
        } else {
            // The summary is formatted from the device count and the total channel count across
            // all devices.
            mBaseInfo.setText(getResources().getString(R.string.dev_setting_base_info, DeviceUtil.getCount(), DeviceUtil.getTotalChannelCount()));
            mLayoutAdapter.setDefaultSelected(DeviceUtil.getLayoutStyle());
            mOrderAdapter.setDefaultSelected(DeviceUtil.getOrder());
            mPopupWindow.showAsDropDown(mTopBarView);
        }
    }

    private void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private PopupWindow buildChannelsPopupWindow() {
        // Built once from onCreateView; the grid adapter is filled per device in
        // showChannelsSelectPopupWindow.
        if (mChannelsPopupWindow == null || !mChannelsPopupWindow.isShowing()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_channel, null);
            int width = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_width);
            int height = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);
            mChannelsPopupWindow = new PopupWindow(view, width, height);

            view.findViewById(R.id.iv_all_connect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeChannelsSelectPopupWindow();
                    // "Connect all" plays the clicked device with the last argument true, unlike
                    // the single-channel path, and marks its row for refresh on resume.
                    mJumpItemPosition = mClickDeviceIndex + mDeviceListAdapter.getHeaderCount();
                    mJumpPlayGuid = mClickDeviceGuid;
                    PlayBridgeUtil.jumpPlay(mContext, mClickDeviceIndex, 0, true);
                }
            });
            GridView gvChannels = view.findViewById(R.id.gv_channels);
            mChannelListSelectAdapter = new ChannelListSelectAdapter(mActivity, ChannelListSelectAdapter.DEPEND_DEVICE_LIST);
            gvChannels.setAdapter(mChannelListSelectAdapter);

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

    private void showChannelsSelectPopupWindow(String guid, int position) {
        if (mChannelsPopupWindow != null && mChannelsPopupWindow.isShowing()) {
            closeChannelsSelectPopupWindow();
        } else {
            // position is the raw index of the clicked device; the adapter gets its guid, index
            // and channel list before the popup is shown.
            mChannelListSelectAdapter.setDataList(guid, position, mDeviceList.get(position).getChannelList());
            mChannelListSelectAdapter.notifyDataSetChanged();
            // The clicked view from the adapter is used as the anchor, so the popup appears next
            // to the row that was tapped.
            mRecyclerView.scrollToPosition(position + 1);
            View anchor = mDeviceListAdapter.getCurrentClickView();

            // Sizes come from dimension resources; the vertical check uses half the popup height.
            int offsetX = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_x);
            int popupHeight = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);
            int offsetAnchorY = popupHeight / 2;
            int offsetScollY = 0;
            // If the row's top lies closer than half a popup height to the list's top, the list
            // scrolls by that half height in the negative direction; with a 300 px popup the
            // threshold and the scroll are both 150 px.
            if (anchor.getTop() < offsetAnchorY) {
                offsetScollY = 0;
                mRecyclerView.scrollBy(0, offsetScollY - offsetAnchorY);
            }

            // Centers the popup vertically on the anchor: with a 300 px popup and a 120 px row,
            // offsetY is -210, so the popup's top is 90 px above the row's top and both centers
            // line up.
            int offsetY = -(popupHeight + anchor.getHeight()) / 2;
            mChannelsPopupWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    private void closeChannelsSelectPopupWindow() {
        if (mChannelsPopupWindow != null && mChannelsPopupWindow.isShowing()) {
            mChannelsPopupWindow.dismiss();
        }
    }

    /**
     * 删除设备
     */
    private void showDeleteDialog(final String guid, final int position) {
        // A new dialog is built on every call so its buttons hold the guid and position of this
        // request.
        if (mDeleteDialog != null) {
            mDeleteDialog = null;
        }
        // Cancel only closes the dialog; Delete closes it and then removes the device at the
        // captured position.
        mDeleteDialog = new CustomDialog.Builder(mActivity)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteDevice(guid, position);
                    }
                })
                .create();
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        if (!mDeleteDialog.isShowing()) {
            String msg = getResources().getString(R.string.delete_dev_x);
            mDeleteDialog.setCustomMessage(msg);
            mDeleteDialog.show();
        }
    }

    /**
     * 显示局域网对话框
     */
    private void showLanSearchDialog() {
        // The dialog and its adapter are built once; each later call only feeds in the current
        // search results and shows it.
        if (mLanSearchDialog == null) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lan, null);
            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(layoutManager);
            mLanSearchAdapter = new LanSearchListAdapter(dialogView);
            recyclerView.setAdapter(mLanSearchAdapter);

            mLanSearchDialog = new CustomDialog.Builder(getContext())
                    .setTitle(R.string.str_scanlandevice)
                    .setContentView(dialogView)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Rebuilt from scratch on each confirm from the devices ticked in
                            // mBroadcastDeviceList, so unticking between confirms has an effect.
                            mBroadcastAddDeviceMap.clear();
                            int cursor = mBroadcastDeviceList.size();
                            for (int i = 0; i < cursor; i++) {
                                Device device = mBroadcastDeviceList.get(i);
                                if (device.isChecked()) {
                                    mBroadcastAddDeviceMap.put(device.getFullNo(), device);
                                }
                            }

                            // With nothing ticked a toast appears and the dialog stays open.
                            int size = mBroadcastAddDeviceMap.size();
                            if (size > 0) {
                                // Capacity check: with 30 saved devices, 3 ticked and a maximum of
                                // 32, 33 is over the limit, so a toast appears and the return
                                // keeps the dialog open without adding anything.
                                if (DeviceUtil.getCount() + size > DeviceUtil.getDeviceMaxCount()) {
                                    ToastUtil.show(mActivity, R.string.add_dev_most_count);
                                    return;
                                }
                                addDevicesByLan();
                                dialog.dismiss();
                            } else {
                                ToastUtil.show(mActivity, R.string.lan_devices_no_data_selected);
                            }
                        }
                    })
                    .create();
            mLanSearchDialog.setCanceledOnTouchOutside(true);
            mLanSearchDialog.setCancelable(true);
        }

        // Skips re-showing when the dialog is already visible; the list is reset before every show
        // so results of the latest search appear.
        if (!mLanSearchDialog.isShowing()) {
            mLanSearchAdapter.setDeviceList(mBroadcastDeviceList);
            mLanSearchAdapter.notifyDataSetChanged();
            mLanSearchDialog.show();
        }
    }

    /**
     * 没有发现一个局域网设备
     */
    private void showNodFoundDevDialog() {
        // Built lazily; Search Again closes the dialog and runs the whole LAN search again.
        if (mNotFoundDevDialog == null) {
            mNotFoundDevDialog = new CustomDialog.Builder(mActivity)
                    .setMessage(R.string.broad_zero)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.dialog_research, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            searchLanDev();
                        }
                    })
                    .create();
            // A tap outside does not close this dialog, but back does, because cancelable is true.
            mNotFoundDevDialog.setCanceledOnTouchOutside(false);
            mNotFoundDevDialog.setCancelable(true);
        }
        if (!mNotFoundDevDialog.isShowing()) {
            mNotFoundDevDialog.show();
        }
    }

    /**
     * 添加局域网设备
     */
    private void addDevicesByLan() {
        // Adds every chosen device between a progress dialog and one full list refresh, instead of
        // refreshing once per device.
        synchronized (this) {
            if (mBroadcastAddDeviceMap == null || mBroadcastAddDeviceMap.size() == 0) {
                return;
            }
            mActivity.createDialog(R.string.dialog_add, false);

            Device device;
            // The order of additions follows the HashMap iteration order, not the order shown in
            // the dialog.
            for (String key : mBroadcastAddDeviceMap.keySet()) {
                device = mBroadcastAddDeviceMap.get(key);
                addSingleDeviceByLan(device);
            }

            mActivity.dismissDialog();
            doRefreshRecyclerView(REFRESH_ALLLIST, R.string.dialog_refresh_list);
        }
    }

    /**
     * 添加一个设备
     */
    private void addSingleDeviceByLan(Device device) {
        // 要根据Channel生成通道
        int subChannelCount = device.getChannel();
        // A broadcast device reports only a channel count, so a channel list of that size is built
        // before saving; a count of zero or less produces an empty list.
        MyList<Channel> channelList = new MyList<>();
        int channelNo;
        Channel channel;
        for (int i = 0; i < subChannelCount; i++) {
            // Channel numbers come from calcKey on the list being filled, so each new channel gets
            // its number only after the earlier channels have been added.
            channelNo = channelList.calcKey();
            channel = new Channel();
            channel.setChannel(channelNo);
            // Default channel name is the guid, an underscore and the channel number; with guid
            // A12345 and number 1 it is A12345_1.
            channel.setChannelName(TextUtils.concat(device.getGuid(), "_", String.valueOf(channelNo)).toString());
            channelList.add(channel);
        }

        device.setChannelList(channelList);
        device.setBindTime(System.currentTimeMillis());
        DeviceUtil.addDevice(device);
    }

    /**
     * Left button opens the side menu, right opens add device, the title opens the layout and
     * order popup, and the extra right button opens device search.
     */
    private View.OnClickListener mTopbarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_btn:
                    mActivity.toggleLeftMenu();
                    break;

                case R.id.right_btn:
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(v.getContext(), JVAddDeviceActivity.class);
                    startActivity(intent);
                    break;

                case R.id.content_lyt:
                    showPopupWindow();
                    break;
                case R.id.right_btn_extend:
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(mActivity, JVSearchActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
    /*
        =====================网络相关代码封装=========================
     */
    // 针对3分钟行为，isLocked为true被锁定
    private boolean isLocked = false;


    /**
     * Only records the cause and hands the runnable to a background thread; the runnable decides
     * whether to run.
     */
    private void doThing3Minute(String cause) {
        MyLog.v("3Minute", "准备执行3分钟广播");
        m3MinuteExecuteCause = cause;
        BackgroundHandler.execute(m3MinuteRunnable);
    }

    // 3分钟行为
    private Runnable m3MinuteRunnable = new Runnable() {
        @Override
        public void run() {
            // isLocked is set while one run is in progress, so a request that comes in during a
            // run is dropped, not queued.
            if (isLocked) {
                MyLog.v("3Minute", "有任务正在执行，忽略本次3分钟广播");
                return;
            }

            showDebugMsg("开始3分钟广播");
            isLocked = true;
            try {
                // A user-started LAN search has priority: while the cause is "addLan" the periodic
                // broadcast is skipped, since it would replace the cause and send results to the
                // wrong branch.
                if (TextUtils.equals(mBroadcastCause, "addLan")) {
                    MyLog.v("3Minute", "局域网添加搜索进行中，忽略本次3分钟广播");
                } else if (NetWorkUtil.isWifiAvailable()) {
                    MyLog.v("3Minute", "\n\n##Restart(" + m3MinuteExecuteCause + ")##");
                    mBroadcastCause = "3minute";
                    PlayUtil.searchAllLanDev();
                } else {
                    MyLog.v("3Minute", "没有Wi-Fi, 不执行广播");
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtil.printError(TAG, e);
            }
            // Cleared after the try block so an exception inside it does not leave the broadcast
            // locked for good.
            isLocked = false;
        }
    };

    @Override
    public void onNotify(int max, int cur, int wParam, Object lParam) {
        // Forwards the callback onto mHandler: max becomes the message's what, cur and wParam its
        // arg1 and arg2, lParam its obj.
        mHandler.sendMessage(mHandler.obtainMessage(max, cur, wParam, lParam));
    }


    // 通道
    private HashMap<String, String> mipMaps = new HashMap<>();

    @Override
    public void onHandler(int max, int cur, int wParam, Object lParam) {
        switch (max) {
            case 168:// 局域网搜索结果
                // Each line is a JSON object; a timeout of 0 marks a found device and any other
                // value marks the end of the search round.
                JSONObject deviceDataObject = JSON.parseObject(lParam.toString());
                int timeout = deviceDataObject.getIntValue("timeout");
                // Any cause except "addLan" means the periodic broadcast, whose results only
                // update IP and port of devices already in the list, gathered in mipMaps.
                if (!TextUtils.equals(mBroadcastCause, "addLan")) {
                    MyLog.v("3Minute", "Line:" + lParam.toString());

                    if (timeout == 0) {
                        // The guid is the upper-cased gid followed by the number, so gid a and no
                        // 12345 give A12345.
                        String gid = deviceDataObject.getString("gid").toUpperCase();
                        int no = deviceDataObject.getIntValue("no");
                        String yst = gid + no;
                        String ip = deviceDataObject.getString("ip");
                        // Lines with number 0, a number that fails checkYSTNum, or gid C are
                        // skipped.
                        if (no == 0 || !RegularUtil1.checkYSTNum(yst) || gid.equalsIgnoreCase("C")) {
                            return;
                        }
                        int port = deviceDataObject.getIntValue("port");
                        // A reported port of 0 falls back to 9101, so the stored value becomes the
                        // ip followed by :9101.
                        if (port == 0) {
                            port = 9101;
                        }
                        String ipport = ip + ":" + port;
                        MyLog.e(TAG, "guid=" + yst + ";ip=" + ipport);
                        mipMaps.put(yst, ipport);
                    } else {
                        // The end-of-round line applies all gathered addresses to mDeviceList at
                        // once, then clears mipMaps so the next round starts empty.
                        DeviceSettingsUtil.setIpToList(mDeviceList, mipMaps);
                        mipMaps.clear();
                    }

                } else {// 添加局域网设备
                    MyLog.v("LanAdd", "Line:" + lParam.toString());
                    if (timeout == 0) {
                        String gid = deviceDataObject.getString("gid").toUpperCase();
                        int no = deviceDataObject.getIntValue("no");
                        // The add flow also skips gid H, besides number 0 and gid C.
                        if (no == 0 || gid.equalsIgnoreCase("C") || gid.equalsIgnoreCase("H")) {
                            return;
                        }
                        String guid = gid + no;

                        if (!RegularUtil1.checkYSTNum(guid)) {
                            return;
                        }

                        // Devices already saved or already found in this search are dropped, so
                        // repeated replies from one device appear once in the dialog.
                        if (DeviceUtil.isExist(guid) || DeviceUtil.isExist(guid, mBroadcastDeviceList)) {
                            return;
                        }
                        Device device = new Device();
                        device.setGuid(guid);
                        // A compile-time OEM switch picks between the built-in default login and
                        // the OEM-configured login for new devices.
                        if (OEMConsts.BOOLEAN_DEVICE_ADD_DEFALUT) {
                            device.setUser("abc");
                            device.setPwd("123");
                        } else {
                            device.setUser(OEMConsts.OEM_DEVICE_ADD_USER);
                            device.setPwd(OEMConsts.OEM_DEVICE_ADD_PWD);
                        }

                        device.setNickname(guid);
                        // A missing or non-positive channel count becomes 4, which
                        // addSingleDeviceByLan then uses to build that many channels.
                        int count = deviceDataObject.getIntValue("count");
                        if (count <= 0) {
                            count = 4;
                        }
                        device.setChannel(count);

                        device.setIp(deviceDataObject.getString("ip"));
                        device.setPort(deviceDataObject.getIntValue("port"));
                        device.setOnline(true);

                        MyLog.e(TAG, "guid=" + guid);

                        mBroadcastDeviceList.add(device);
                    } else {
                        // End of the add search: the progress dialog closes and the cause goes
                        // back to "3minute" so periodic broadcasts run again; the result or
                        // not-found dialog follows.
                        mActivity.dismissDialog();
                        mBroadcastCause = "3minute";
                        if (mBroadcastDeviceList.size() > 0) {
                            showLanSearchDialog();
                        } else {
                            showNodFoundDevDialog();
                        }
                    }
                }
                break;
        }
    }
}
