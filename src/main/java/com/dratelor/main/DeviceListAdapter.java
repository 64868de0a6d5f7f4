/*
 * Feeds a RecyclerView of devices laid out as one header row, one row per Device, then one footer
 * row. Each device row uses the large or small layout, picked by the layout style read when
 * setDeviceList last ran. Binding fills the name, status, share and battery views and attaches
 * listeners. These either post DeviceEvent objects on the default EventBus (play, edit, delete) or
 * start activities directly (AP Wi-Fi setup, add device, alarms, sharing). Long-pressing a row
 * opens a delete shade popup and the three-dot icon opens a menu popup; both store the device
 * position in fields that their click handlers read later.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.draneto.CloudSee.customer.R;
import com.dratelor.adddevice.JVAddDeviceActivity;
import com.dratelor.alarm.JVDev2AlarmListActivity;
import com.dratelor.alarm.JVDevAlarmListActivity;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.GifView;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.modularization.MainApplicationLogic;
import com.dratelor.modularization.PlayBridgeUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.ap.JVApSetWifiActivity;
import com.dratelor.play2.tools.LowPowerUtil;
import com.dratelor.share.JVDevShareMainActivity;
import com.dratelor.utils.TextUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by setDeviceListError; the footer shows the error layout only while the list is still
     * null, see doFooter.
     */
    private boolean isDeviceListError;

    private List<Device> mDevList;
    /**
     * Both counts stay 1, so a device's adapter position is its list index plus 1; e.g. list index
     * 0 is position 1.
     */
    private int mHeaderCount = 1;
    private int mBottomCount = 1;

    /**
     * Returned directly as the view type of device rows, so it must equal TYPE_ITEM_LARGE or
     * TYPE_ITEM_SMALL for onCreateViewHolder to build a holder.
     */
    private int mLayoutStyle;
    private String mVersion;

    private final static int TYPE_ITEM_LARGE = 0;
    private final static int TYPE_ITEM_SMALL = 1;
    private final static int TYPE_HEADER = 2;
    private final static int TYPE_FOOTER = 3;
    private Resources mResources;
    private Activity mContext;

    /**
     * Fixed at construction; it picks which header layout is inflated and whether doHeader runs.
     */
    private boolean isAdShow;

    /**
     * Refreshed from the DeviceScene preference on every getItemCount call; when false,
     * setDevImage leaves every snapshot empty.
     */
    private boolean isOpenSense;

    public DeviceListAdapter(Activity context, boolean adShow) {
        mContext = context;
        mResources = MainApplicationLogic.getInstance().getApplication().getResources();
        mDeviceSenceMap = new HashMap<>();
        isAdShow = adShow;
    }

    private Map<String, String> mDeviceSenceMap;

    public void setDeviceList(List<Device> devList) {

        // A null list is ignored, so the previous list and layout style stay in place. The style
        // is re-read on each call, and the same list object is passed to DeviceUtil.setOrder and
        // kept, so rows show it in whatever state that call leaves. The adapter is not notified
        // here; the caller must do that.
        if (devList == null) {
            return;
        }
        mLayoutStyle = DeviceUtil.getLayoutStyle();
        mDevList = devList;
        Log.i("YBLLLDATA", "   mDevice   " + mDevList.size());
        if (mDevList != null && mDevList.size() > 0) {
            DeviceUtil.setOrder(mDevList);
        }
        DeviceUtil.setOrder();
        DeviceUtil.updateDeviceListJson();
    }

    public void setVersion(String version) {
        mVersion = version;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType outside the four constants leaves the holder null. The header holder type
        // depends on isAdShow.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                if (isAdShow) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_header, parent, false);
                    viewHolder = new ViewHolderWidthHeader(view);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_header_empty, parent, false);
                    viewHolder = new ViewHolderWidthEmptyHeader(view);
                }
                break;
            case TYPE_ITEM_LARGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_large, parent, false);
                viewHolder = new ViewHolderWithLarge(view);
                break;
            case TYPE_ITEM_SMALL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_small, parent, false);
                viewHolder = new ViewHolderWithSmall(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_footer, parent, false);
                viewHolder = new ViewHolderWidthFooter(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Device rows get the position minus the header count, so doLarge, doSmall and every event
        // they post carry the list index, not the adapter position; e.g. position 3 binds
        // mDevList.get(2).
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                if (isAdShow) {
                    doHeader(holder, position);
                }
                break;
            case TYPE_ITEM_LARGE:
                doLarge(holder, position - mHeaderCount);
                break;
            case TYPE_ITEM_SMALL:
                doSmall(holder, position - mHeaderCount);
                break;
            case TYPE_FOOTER:
                doFooter(holder, position);
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Besides counting, this refreshes isOpenSense and calls DeviceUtil.setBigDataMode every
        // time RecyclerView asks for the count. With 3 devices it returns 1 + 3 + 1 = 5.
        isOpenSense = MySharedPreference.getBoolean("DeviceScene", false);
        DeviceUtil.setBigDataMode();
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 devices: position 0 is the header, 1 to 3 use mLayoutStyle, and 4 (>= 1 + 3) is
        // the footer. With a null list, position 0 is the header and 1 is the footer.
        final int devCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return TYPE_HEADER;
        } else if (mBottomCount != 0 && (position >= (mHeaderCount + devCount))) {
            return TYPE_FOOTER;
        } else {
            return mLayoutStyle;
        }

    }

    //内容区item数量
    public int getContentItemCount() {
        // A null list counts as zero devices, so the header and footer still show before data
        // arrives.
        if (mDevList == null) {
            return 0;
        }
        return mDevList.size();
    }

    /**
     * Holds the large row's views, filled by ButterKnife.bind through the matching binding class;
     * doLarge overwrites every visible state on each bind because holders are recycled.
     */
    static class ViewHolderWithLarge extends RecyclerView.ViewHolder {
        @BindView(R.id.card)
        View card;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_guid)
        TextView guid;
        @BindView(R.id.iv_snapshot)
        SimpleDraweeView snapshot;
        @BindView(R.id.iv_snapshot_shade)
        ImageView snapshot_shade;
        @BindView(R.id.tv_state)
        TextView state;
        @BindView(R.id.dev_share_state)
        TextView shareState;
        @BindView(R.id.iv_edit)
        ImageView edit;

        @BindView(R.id.img_net_signal)
        ImageView mNetSignalImg;
        @BindView(R.id.img_battery_signal)
        ImageView mBatterySignalImg;
        @BindView(R.id.low_power_layout)
        LinearLayout mLowPowerLayout;
        @BindView(R.id.iv_alarm)
        ImageView alarm; //三个圆点菜单入口
        @BindView(R.id.llyt_func)
        LinearLayout normalFunctionLayout;
        @BindView(R.id.one_key_cfg_wifi_func)
        TextView oneKeySet; //AP转正提示

        public ViewHolderWithLarge(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the small row's views; unlike the large holder it has no shade, share label or battery
     * views.
     */
    static class ViewHolderWithSmall extends RecyclerView.ViewHolder {
        @BindView(R.id.card)
        View card;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_guid)
        TextView guid;
        @BindView(R.id.iv_snapshot)
        SimpleDraweeView snapshot;
        @BindView(R.id.tv_state)
        TextView state;
        @BindView(R.id.iv_edit)
        ImageView edit;
        @BindView(R.id.iv_alarm)
        ImageView alarm;

        @BindView(R.id.llyt_func)
        LinearLayout normalFunctionLayout;
        @BindView(R.id.one_key_cfg_wifi_func)
        TextView oneKeySet; //AP转正提示

        public ViewHolderWithSmall(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used when ads are shown; it binds no views, and doHeader does nothing with it.
     */
    class ViewHolderWidthHeader extends RecyclerView.ViewHolder {
        public ViewHolderWidthHeader(View view) {
            super(view);
        }
    }


    class ViewHolderWidthEmptyHeader extends RecyclerView.ViewHolder {
        public ViewHolderWidthEmptyHeader(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer holder: card opens add-device, and errorLayout and devLoading switch with the list's
     * load state in doFooter.
     */
    static class ViewHolderWidthFooter extends RecyclerView.ViewHolder {
        @BindView(R.id.card)
        LinearLayout card;
        @BindView(R.id.error)
        LinearLayout errorLayout;
        @BindView(R.id.gv_device)
        GifView devLoading;

        public ViewHolderWidthFooter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    private void doHeader(RecyclerView.ViewHolder holder, int position) {}
    /**
     * The last card tapped to play a non-AP device; exposed through getCurrentClickView and null
     * until the first such tap.
     */
    private View mClickView;


    private void doLarge(RecyclerView.ViewHolder holder, final int position) {
        // position is the list index. The name falls back to the guid when the nickname is empty.
        final Device item = mDevList.get(position);
        ViewHolderWithLarge viewHolder = (ViewHolderWithLarge) holder;
        String deviceGuidNickName = "";
        if (TextUtils.isEmpty(item.getNick_name())) {
            deviceGuidNickName = item.getGuid();
        } else {
            deviceGuidNickName = item.getNick_name();
        }
        if (PlaySettings.getInstance().isDebugMode()) {
            viewHolder.name.setText(deviceGuidNickName + "-" + item.getIp() + "-" + item.getDevType() + "-" + item.getSubStreamNum());
        } else {
            viewHolder.name.setText(deviceGuidNickName);
        }
        viewHolder.guid.setText(item.getGuid());

        // In debug mode this second setText replaces the first one, so the row shows
        // nickname;type;ip.
        if (PlaySettings.getInstance().isDebugMode()) {
            viewHolder.name.setText(deviceGuidNickName + ";" + item.getDevType() + ";" +
                    item.getIp());
        }

        // For AP devices the guid label becomes the guid followed by the ap_online text, and
        // TextUtil colors that text main2; the function row is swapped for the one-key setup
        // prompt.
        if (item.isApDevice()) { //AP设备随机码显示 “随机码”+【一键配网】
            String[] normalTitles = new String[1];
            normalTitles[0] = mResources.getString(R.string.ap_online);
            String apTitle = item.getGuid() + mResources.getString(R.string.ap_online);

            SpannableString normalTitle = TextUtil.specialMatcherSearchTitle(mResources.getColor(R.color.main2), apTitle, normalTitles);

            viewHolder.guid.setText(normalTitle);
            viewHolder.normalFunctionLayout.setVisibility(View.GONE);
            viewHolder.oneKeySet.setVisibility(View.VISIBLE);
        } else {
            viewHolder.normalFunctionLayout.setVisibility(View.VISIBLE);
            viewHolder.oneKeySet.setVisibility(View.GONE);
        }

        // Visibility is reset here because holders are recycled: the online-AP branch below hides
        // the text, and the next device bound into this holder must show it again.
        viewHolder.state.setVisibility(View.VISIBLE);
        /**
         * 低功耗
         */
        if (item.isLowPowerDevice()) {
            // Low-power devices report status through isLowPowerDeviceOnline instead of isOnline;
            // setEnabled(false) gives the offline look.
            if (item.isLowPowerDeviceOnline()) {
                viewHolder.state.setText(R.string.online);
                viewHolder.state.setEnabled(true);
            } else {
                viewHolder.state.setText(R.string.offline);
                viewHolder.state.setEnabled(false);
            }
        } else {
            //非AP模式才显示在线离线
            if (item.isOnline()) {
                // Online AP devices hide the status text, while an offline AP device still shows
                // offline.
                if (item.isApDevice()) {
                    viewHolder.state.setVisibility(View.GONE);
                } else {
                    viewHolder.state.setText(R.string.online);
                    viewHolder.state.setEnabled(true);
                }
            } else {
                viewHolder.state.setText(R.string.offline);
                viewHolder.state.setEnabled(false);
            }
        }

        // Hidden first so a recycled row does not keep the previous device's label; when both
        // flags are 1, sharing_state is set last and wins.
        viewHolder.shareState.setVisibility(View.GONE);
        if (item.getIs_from_sharing() == 1) {
            viewHolder.shareState.setText(R.string.shared_state);
            viewHolder.shareState.setVisibility(View.VISIBLE);
        }

        if (item.getIs_sharing() == 1) {
            viewHolder.shareState.setText(R.string.sharing_state);
            viewHolder.shareState.setVisibility(View.VISIBLE);
        }

        setDevImage(viewHolder.snapshot, item.getGuid());
        // The shade follows isOnline even for low-power devices, so it is chosen separately from
        // the status text above.
        if (item.isOnline()) {
            viewHolder.snapshot_shade.setVisibility(View.GONE);
        } else {
            viewHolder.snapshot_shade.setVisibility(View.VISIBLE);
        }


        if (item.isLowPowerDevice()) {
            viewHolder.mLowPowerLayout.setVisibility(View.VISIBLE);
            // The booleans network_mode == 2 and battery_charge_status == 2 go to LowPowerUtil
            // along with the levels to pick each icon.
            viewHolder.mNetSignalImg.setImageResource(LowPowerUtil.signalLevelImg(
                    item.getSignal_strength(),
                    item.getNetwork_mode() == 2));
            viewHolder.mBatterySignalImg.setImageResource(LowPowerUtil.batteryLevelImg(
                    item.getBattery_percentage(),
                    item.getBattery_charge_status() == 2));
        } else {
            viewHolder.mLowPowerLayout.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind and capture this bind's position and item. Tapping
        // an AP row opens the one-key play path instead of posting a play event.
        viewHolder.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (item.isApDevice()) {
                    doOneKeySet(position, item.getGuid());
                } else {
                    mClickView = arg0;
                    Log.i("点击YBLLLDATA", "   guid   '" + item.getGuid());
                    Log.i("点击YBLLLDATA", "   position   '" + position);
                    doPlay(position, item.getGuid());
                }
            }

        });

        // Long press opens the delete shade only for non-AP devices and only when JVMainActivity
        // reports its menu closed; mContext must be a JVMainActivity or the cast throws. Returning
        // true consumes the press, so the click listener does not also fire. The window is built
        // once, from the first card long-pressed, and reused.
        viewHolder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!item.isApDevice()) {
                    if (((JVMainActivity) mContext).isMenuClose()) {
                        mLongClickPosition = position;
                        if (mDelShadeLargeWindow == null) {
                            mDelShadeLargeWindow = buildDelShadeWindow(view, true);
                        }
                        System.out.println("显示删除遮罩:");
                        showDelShadeLargeWindow(view);
                    }
                }
                return true;
            }
        });

        // Opens the AP Wi-Fi setup screen for this guid, asking it to connect first.
        viewHolder.oneKeySet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goToApSet(item.getGuid());
            }
        });

        /**分享来的设备不能修改**/
        if (item.getIs_from_sharing() == 1) {
            viewHolder.edit.setVisibility(View.GONE);
        } else {
            viewHolder.edit.setVisibility(View.VISIBLE);
        }

        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEdit(position, item.getGuid());
            }
        });
        // Anchors the menu on this row's three-dot icon and passes the list index and device for
        // the menu actions.
        viewHolder.alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop(viewHolder.alarm, position, item);
            }
        });
        Log.i("YBLLLDATASHARE", "  item.isSharedDevice()   " + item.getIs_from_sharing());
    }


    private void doSmall(RecyclerView.ViewHolder holder, final int position) {
        // Follows the same flow as doLarge on the smaller row, but status is parenthesized text
        // colored by state, and the snapshot's enabled flag stands in for the shade.
        final Device item = mDevList.get(position);
        ViewHolderWithSmall viewHolder = (ViewHolderWithSmall) holder;
        String deviceGuidNickName = "";
        if (TextUtils.isEmpty(item.getNick_name())) {
            deviceGuidNickName = item.getGuid();
        } else {
            deviceGuidNickName = item.getNick_name();
        }
        if (PlaySettings.getInstance().isDebugMode()) {
            viewHolder.name.setText(deviceGuidNickName + "-" + item.getIp() + "-" + item.getDevType() + "-" + item.getSubStreamNum());
        } else {
            viewHolder.name.setText(deviceGuidNickName);
        }
        viewHolder.guid.setText(item.getGuid());

        if (PlaySettings.getInstance().isDebugMode()) {
            viewHolder.name.setText(deviceGuidNickName + ";" + item.getDevType() + ";" +
                    item.getIp());
        }

        // AP devices always show ap_online in main2, whatever isOnline returns.
        if (item.isApDevice()) {
            String apOnline = mResources.getString(R.string.ap_online);
            viewHolder.state.setText(apOnline);
            viewHolder.state.setTextColor(mResources.getColor(R.color.main2));
            viewHolder.snapshot.setEnabled(true);

            viewHolder.normalFunctionLayout.setVisibility(View.GONE);
            viewHolder.oneKeySet.setVisibility(View.VISIBLE);
        } else {
            viewHolder.normalFunctionLayout.setVisibility(View.VISIBLE);
            viewHolder.oneKeySet.setVisibility(View.GONE);
            // Online rows read e.g. "(online)" in main2 with the snapshot enabled; offline rows
            // use tab_text and disable it.
            if (item.isOnline()) {
                String online = mResources.getString(R.string.online);
                viewHolder.state.setText("(" + online + ")");
                viewHolder.state.setTextColor(mResources.getColor(R.color.main2));
                viewHolder.snapshot.setEnabled(true);
            } else {
                String offline = mResources.getString(R.string.offline);
                viewHolder.state.setText("(" + offline + ")");
                viewHolder.state.setTextColor(mResources.getColor(R.color.tab_text));
                viewHolder.snapshot.setEnabled(false);
            }
        }


        setDevImage(viewHolder.snapshot, item.getGuid());

        viewHolder.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (item.isApDevice()) {
                    doOneKeySet(position, item.getGuid());
                } else {
                    mClickView = arg0;
                    Log.i("YBLLLDATA", "   guid 222  '" + item.getGuid());
                    doPlay(position, item.getGuid());
                }
            }
        });

        // Same rules as the large row's long press, but with its own cached small window, because
        // the two layouts differ.
        viewHolder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!item.isApDevice()) {
                    if (((JVMainActivity) mContext).isMenuClose()) {
                        mLongClickPosition = position;
                        if (mDelShadeSmallWindow == null) {
                            mDelShadeSmallWindow = buildDelShadeWindow(view, false);
                        }
                        System.out.println("显示删除遮罩:");
                        showDelShadeSmallWindow(view);
                    }
                }

                return true;
            }
        });

        viewHolder.oneKeySet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goToApSet(item.getGuid());
            }
        });

        /**分享来的设备不能修改**/
        if (item.getIs_from_sharing() == 1) {
            viewHolder.edit.setVisibility(View.GONE);
        } else {
            viewHolder.edit.setVisibility(View.VISIBLE);
        }

        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEdit(position, item.getGuid());
            }
        });
        viewHolder.alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop(viewHolder.alarm, position, item);
            }
        });
        Log.i("YBLLLDATASHARE", "  item.isSharedDevice()   " + item.getIs_sharing());
    }

    private void setDevImage(SimpleDraweeView view, String guid) {
        if (isOpenSense) {
            String path = AppConsts.SCENE_PATH + guid + File.separator;
            String cacheKey = TextUtils.concat("file://", path).toString();
            mDeviceSenceMap.put(guid, cacheKey);
            String imgPath = FileUtil.getLastModifiedImagePath(path);
            if (!TextUtils.isEmpty(imgPath)) {
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(TextUtils.concat("file://", imgPath).toString()))
                        .setResizeOptions(new ResizeOptions(640, 360))
                        .setAutoRotateEnabled(true).build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setTapToRetryEnabled(true)
                        .setOldController(view.getController())
                        .build();

                view.setController(controller);
            } else {
                // An empty URI clears any snapshot left in a recycled view by the previous device.
                view.setImageURI("");
            }
        } else {
            view.setImageURI("");
        }

    }

    private void doPlay(int position, String guid) {

        // On mobile data without Wi-Fi, unless net_alert_tip is already true, the user is asked
        // through showMobileNetDialog and the play event is posted only from onPositive; otherwise
        // it is posted at once. mContext must be a BaseActivity for the dialog path.
        if (!MySharedPreference.getBoolean("net_alert_tip", false)
                && NetWorkUtil.isMobileNet() && !NetWorkUtil.isWifiAvailable()) {
            ((BaseActivity) mContext).showMobileNetDialog(new BaseActivity.MobileNetDialogCallback() {
                @Override
                public void onPositive() {
                    DeviceEvent event = new DeviceEvent();
                    event.setEventTag(DeviceEvent.DEVICE_EVENT_PLAY);
                    event.setDeviceIndex(position);
                    event.setDeviceNo(guid);
                    event.setVersion(mVersion);
                    EventBus.getDefault().post(event);
                }
            });
        } else {
            DeviceEvent event = new DeviceEvent();
            event.setEventTag(DeviceEvent.DEVICE_EVENT_PLAY);
            event.setDeviceIndex(position);
            event.setDeviceNo(guid);
            event.setVersion(mVersion);
            EventBus.getDefault().post(event);
        }
    }

    private void doOneKeySet(int position, String guid) {
        // Picks jumpPlay2 when RegularUtil.isOctDev matches the guid, else jumpPlayV1 for a hybrid
        // device list, else jumpPlay; the same fixed arguments go to each, and position is not
        // passed on.
        if (RegularUtil.isOctDev(guid)) {
            Log.i("YBLLLDATAPLAY", "    jumpPlay2  ");
            PlayBridgeUtil.jumpPlay2(mContext, -99, -99, false);
        } else if (DeviceUtil.isHybridDeviceList()) {
            Log.i("YBLLLDATAPLAY", "    jumpPlayV1  ");
            PlayBridgeUtil.jumpPlayV1(mContext, -99, -99, false);
        } else {
            Log.i("YBLLLDATAPLAY", "    jumpPlay  ");
            PlayBridgeUtil.jumpPlay(mContext, -99, -99, false);
        }
    }

    private void goToApSet(String guid) {
        Intent intent = new Intent();
        intent.setClass(mContext, JVApSetWifiActivity.class);
        intent.putExtra("needConnect", true);
        intent.putExtra("devNumber", guid);
        mContext.startActivity(intent);
    }

    private void doEdit(int position, String guid) {
        // Posts DEVICE_EVENT_EDIT with the list index and guid; the event subscriber performs the
        // edit.
        DeviceEvent event = new DeviceEvent();
        event.setEventTag(DeviceEvent.DEVICE_EVENT_EDIT);
        event.setDeviceIndex(position);
        event.setDeviceNo(guid);
        event.setVersion(mVersion);
        EventBus.getDefault().post(event);
    }

    //删除设备，发送删除事件
    private void doDelete(int position, Device device) {
        // The list is left unchanged here; removing the row is up to the subscriber, which also
        // gets the nickname.
        DeviceEvent event = new DeviceEvent();
        event.setEventTag(DeviceEvent.DEVICE_EVENT_DEL);
        event.setDeviceIndex(position);
        event.setDeviceNo(device.getGuid());
        event.setDeviceNickName(device.getNick_name());
        event.setVersion(mVersion);
        System.out.println("设备删除....发送删除事件:");
        EventBus.getDefault().post(event);
    }

    //添加设备
    private void doFooter(RecyclerView.ViewHolder holder, int position) {
        // The footer card always opens the add-device screen, whatever the load state.
        ViewHolderWidthFooter vif = (ViewHolderWidthFooter) holder;
        vif.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), JVAddDeviceActivity.class);
                v.getContext().startActivity(intent);
            }
        });

        // The error layout stays only while the list is null: once setDeviceList has supplied a
        // list, the next footer bind clears the flag, hides both indicators and shows the card.
        // With a null list and no error, the visibilities stay as the layout or previous bind left
        // them.
        if (isDeviceListError) {
            vif.devLoading.setVisibility(View.GONE);
            vif.errorLayout.setVisibility(View.VISIBLE);
        }
        if (mDevList != null) {
            isDeviceListError = false;
            vif.devLoading.setVisibility(View.GONE);
            vif.errorLayout.setVisibility(View.GONE);
            vif.card.setVisibility(View.VISIBLE);
        }
    }

    //收到消息，更新item
    public int updateMsgIcon(String guid, boolean hasNewMsg) {
        // 更新数据
        int index = -1;
        // Sets the new-message flag on the first device whose guid matches, and returns its
        // adapter position (list index + header count) for a notify call; e.g. a match at index 2
        // returns 3. Returns -1 when the list is null or no guid matches.
        if (mDevList == null) {
            return (index);
        }
        int size = mDevList.size();
        Device device;
        for (int i = 0; i < size; i++) {
            device = mDevList.get(i);
            // 是被更新设备
            if (TextUtils.equals(guid, device.getGuid())) {
                device.setHasNewMsg(hasNewMsg);
                index = i + mHeaderCount;
                break;
            }
        }
        MyLog.e("DeviceListAdapter", "updateMsgIcon-index=" + index);
        return (index);
    }

    /*对外接口，返回键对应缓存预览图路径*/
    public String getCacheKeyByGuid(String guid) {
        // Returns "" for a guid never bound while scenes were on.
        if (mDeviceSenceMap.containsKey(guid)) {
            return mDeviceSenceMap.get(guid);
        } else {
            return "";
        }
    }

    public void setDeviceListError() {
        // The footer shows this only on its next bind, and only while the list is still null.
        isDeviceListError = true;
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    public View getCurrentClickView() {
        return mClickView;
    }

    /*************************************
     * ****************************************************** 删除遮罩
     *****************************************************************************************/
    private PopupWindow mDelShadeLargeWindow;
    /**
     * The large and small windows are cached separately; each keeps the size of the card it was
     * first built from.
     */
    private PopupWindow mDelShadeSmallWindow;
    /**
     * List index stored by the long press; the delete button reads it when tapped, not when the
     * window is built.
     */
    private int mLongClickPosition;

    /**
     * 构建删除窗
     **/
    private PopupWindow buildDelShadeWindow(View sourceView, boolean isLarge) {
        // Tapping the shade area only closes the window; the delete button posts a delete for
        // mLongClickPosition and then closes it.
        int layoutId = isLarge ? R.layout.popupwindow_del_shade_large : R.layout.popupwindow_del_shade_small;
        PopupWindow del_window = null;
        View view_del = LayoutInflater.from(mContext).inflate(layoutId, null);
        view_del.findViewById(R.id.flyt_del_shade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLarge) {
                    closeDelShadeLargeWindow();
                } else {
                    closeDelShadeSmallWindow();
                }
            }
        });
        view_del.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time, so the index refers to whatever mDevList holds
                // then.
                Device item = mDevList.get(mLongClickPosition);

                doDelete(mLongClickPosition, item);

                if (isLarge) {
                    closeDelShadeLargeWindow();
                } else {
                    closeDelShadeSmallWindow();
                }
            }
        });

        // The window takes the source card's size at build time, and every later card reuses it.
        del_window = new PopupWindow(view_del, sourceView.getWidth(), sourceView.getHeight());
        // Focusable together with outside-touchable lets a tap outside the window dismiss it.
        del_window.setFocusable(true);
        del_window.setBackgroundDrawable(new BitmapDrawable(mResources)); // 要为popWindow设置一个背景才有效
        del_window.setOutsideTouchable(true);
        final PopupWindow finalDel_window = del_window;
        del_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finalDel_window.dismiss();
            }
        });

        return del_window;
    }

    private void showDelShadeSmallWindow(View view) {
        if (mDelShadeSmallWindow != null && !mDelShadeSmallWindow.isShowing()) {
            // A y offset of minus the anchor's height lays the window over the card rather than
            // below it; if it is already showing, the call closes it instead.
            mDelShadeSmallWindow.showAsDropDown(view, 0, 0 - view.getHeight());
        } else {
            closeDelShadeSmallWindow();
        }
    }

    private void closeDelShadeSmallWindow() {
        if (mDelShadeSmallWindow != null && mDelShadeSmallWindow.isShowing()) {
            mDelShadeSmallWindow.dismiss();
        }
    }

    private void showDelShadeLargeWindow(View view) {
        if (mDelShadeLargeWindow != null && !mDelShadeLargeWindow.isShowing()) {
            // Uses the same overlay offset as the small window.
            mDelShadeLargeWindow.showAsDropDown(view, 0, 0 - view.getHeight());
        } else {
            closeDelShadeSmallWindow();
        }
    }

    private void closeDelShadeLargeWindow() {
        if (mDelShadeLargeWindow != null && mDelShadeLargeWindow.isShowing()) {
            mDelShadeLargeWindow.dismiss();
        }
    }

    /********************************************* 三个黑点处的弹出框 *******************************************************/

    private View mMenuBg;
    private ImageView upTriangle;
    private ImageView downTriangle;
    private GridView mMenuGrid;
    private PopupWindow menuPop;
    private JVMenuAdapter menuAdapter;
    private int deviceIndex;
    private Device mDevice;

    public void hideMenuPop() {
        // Safe to call when no menu was ever built; it does nothing unless a menu is showing.
        if (menuPop != null && menuPop.isShowing()) {
            menuPop.dismiss();
        }
    }

    /**
     * 显示三个黑点的菜单框
     */
    private void showMenuPop(View view, int devIndex, Device devInfo) {
        // Any open menu is dismissed, then a new full-screen PopupWindow is built on every call.
        // The device and index are stored in fields for the grid's click handler.
        hideMenuPop();
        Log.i("YBLLL", "   devIndex   " + devIndex);

        mDevice = devInfo;
        deviceIndex = devIndex;
        menuPop = new PopupWindow(mContext);
        View menuView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_main_menu, null);
        menuPop.setContentView(menuView);
        mMenuGrid = (GridView) menuView.findViewById(R.id.main_menu_grid);
        mMenuBg = menuView.findViewById(R.id.menu_bg);
        upTriangle = (ImageView) menuView.findViewById(R.id.up_trangle);
        downTriangle = (ImageView) menuView.findViewById(R.id.down_trangle);
        boolean change_push = false;

        menuAdapter = new JVMenuAdapter(mContext);
        mMenuGrid.setAdapter(menuAdapter);
        menuAdapter.setHasNewAlarm(devInfo.isHasNewMsg());
        mMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // getItemIndex maps the grid position to an action code: 0 opens alarms, 1 opens
                // sharing, and anything else does nothing. The menu is hidden before acting.
                int index = menuAdapter.getItemIndex(position);
                hideMenuPop();
                switch (index) {
                    case 0://告警

                        // Alarms open only for online devices, clearing the new-message flag
                        // first; the screen is chosen by RegularUtil.isOctDev. Offline devices get
                        // the request_error_init toast.
                        if (mDevice.isOnline()) {
                            mDevice.setHasNewMsg(false);
                            Intent intentAlarm = null;
                            if (RegularUtil.isOctDev(mDevice.getGuid())) {
                                MyLog.e("gotoAlarm-2-JVDev2AlarmListActivity");
                                intentAlarm = new Intent(mContext, JVDev2AlarmListActivity.class);
                            } else {
                                MyLog.e("gotoAlarm-1-JVDevAlarmListActivity");
                                intentAlarm = new Intent(mContext, JVDevAlarmListActivity.class);
                            }
                            intentAlarm.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intentAlarm.putExtra("guid", mDevice.getGuid());
                            intentAlarm.putExtra("nickname", mDevice.getNick_name());
                            mContext.startActivity(intentAlarm);
                        } else {
                            ToastUtil.show(mContext, R.string.request_error_init);
                        }


                        break;

                    case 1://分享
                        Intent intent = new Intent(mContext, JVDevShareMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("guid", mDevice.getGuid());
                        intent.putExtra("nickName", mDevice.getNick_name());
                        mContext.startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        });

        menuPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        menuPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        menuPop.setBackgroundDrawable(null);

        // The grey area around the menu closes it, since the window covers the whole screen.
        menuView.findViewById(R.id.menu_gray).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        hideMenuPop();
                    }
                });

        menuPop.setTouchable(true);
        menuAdapter.setData(devInfo, change_push);
        menuAdapter.notifyDataSetChanged();

        if (Build.VERSION.SDK_INT < 24) {
            //7.0之前先测量菜单高度
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mMenuBg.measure(w, h);
        }
        // The decor view's height is used as the available height for the above-or-below choice.
        int dialogHeight = mContext.getWindow().getDecorView().getHeight();
        menuPop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);

        int[] location = new int[2];
        int[] windowLocation = new int[2];
        view.getLocationOnScreen(location);//Panel菜单项在屏幕的坐标，以左上角为原点
        view.getLocationInWindow(windowLocation);//Panel菜单项在窗口的坐标

        //菜单项与屏幕下方的距离小于菜单高度时显示在上方，反之显示在下方
        int mHeight = (mMenuBg.getMeasuredHeight() == 0) ? (int) (160 * mContext.getResources().getDisplayMetrics().density + 0.5f) : mMenuBg.getMeasuredHeight();
        // mHeight is the menu's measured height, or 160 dp when it has not been measured yet; at
        // density 3 that is (int)(480 + 0.5) = 480. The space below the icon is decor height -
        // icon top - icon height - bar height. E.g. 2000 - 1700 - 60 - 0 = 240 < 480, so the menu
        // goes above: bg_topMargin = 1700 - 480 + 30 = 1250, and the menu and down triangle sit at
        // 1150.
        if (dialogHeight - location[1] - view.getHeight() - getVirtualBarHeight() < mHeight) {
            final int bg_topMargin = location[1] - mHeight + (view.getHeight() / 2);
            mMenuBg.setBackgroundResource(R.drawable.bg_main_menu);
            mMenuBg.setY(bg_topMargin - 100);
            upTriangle.setVisibility(View.GONE);
            downTriangle.setVisibility(View.VISIBLE);
            downTriangle.setY(bg_topMargin - 100);
        } else {
            // Below the icon: with icon top 500 and height 60, the margin is 530 and the up
            // triangle sits 14 px higher, at 516.
            final int bg_topMargin = (location[1] + view.getHeight())
                    - (view.getHeight() / 2);
            mMenuBg.setBackgroundResource(R.drawable.bg_main_menu);
            mMenuBg.setY(bg_topMargin);
            upTriangle.setVisibility(View.VISIBLE);
            downTriangle.setVisibility(View.GONE);
            upTriangle.setY(bg_topMargin - 7 * 2);
        }

    }

    /**
     * 获取虚拟按键的高度
     */
    public int getVirtualBarHeight() {
        // Real screen height minus usable display height, e.g. 2340 - 2210 = 130. If the real size
        // can't be read it stays 0, the result goes negative, and the menu then tends to be placed
        // below.
        int[] realScreen = getAccurateScreenDpi();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return realScreen[1] - displayMetrics.heightPixels;
    }

    public int[] getAccurateScreenDpi() {
        int[] screenWH = new int[2];
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics is called through reflection; any exception leaves both entries 0.
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenWH[0] = dm.widthPixels;
            screenWH[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWH;
    }
}
