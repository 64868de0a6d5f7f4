/*
 * Shows the search results for the device list in a RecyclerView and filters them by a text that
 * matches guid or nickname. User actions do not change devices here: play, edit, delete and filter
 * results are posted on EventBus as SearchEvent objects (types 2, 3, 4 and 1), and the face action
 * as a DeviceEvent, for another component to handle. A long press shows a delete overlay over the
 * card, and the alarm icon opens a full-screen menu that starts alarm or share activities
 * directly. mContext is cast to Activity and BaseActivity in several places, so the adapter must
 * be built with an activity context.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.dratelor.alarm.JVDev2AlarmListActivity;
import com.dratelor.alarm.JVDevAlarmListActivity;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.bean.SearchEvent;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.modularization.MainApplicationLogic;
import com.dratelor.share.JVDevShareMainActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceSearchResultListAdapter extends RecyclerView.Adapter<DeviceSearchResultListAdapter.ViewHolder>{

    private Context mContext;
    private List<Device> mOriginalList;
    private List<Device> mFilterList;

    //记录当前长按事件集合中长按点的position
    private int mLongClickPosition;
    /**
     * Set on each card tap before the play event is posted, so a listener can fetch the tapped
     * view through getCurrentClickView.
     */
    private View mClickView;
    private PopupWindow mDelShadeWindow;
    private Resources mResources;

    private final String TAG = "DeviceSearchResultListAdapter";
    /**
     * Chooses whether doPlay sends the guid or the nickname as match string; performFiltering
     * overwrites it for each matching device, so it holds the result of the last match.
     */
    private boolean isMatchGuid = true;
    /**
     * Only the read of mOriginalList in the empty-filter branch of performFiltering takes this
     * lock.
     */
    private final Object mLock = new Object();

    private Map<String, String> mDeviceSenceMap;
    /**
     * Refreshed from the "DeviceScene" preference in getItemCount, so setDevImage sees the value
     * that held when the list last asked for its size.
     */
    private boolean isOpenSense;

    /* 菜单弹窗 */
    private PopupWindow menuPop;
    private JVMenuAdapter menuAdapter;
    private GridView mMenuGrid;
    private View mMenuBg;// menu背景
    private ImageView upTriangle;// 向上小三角
    private ImageView downTriangle;// 向下小三角

    /**
     * 设备列表适配器
     *
     * @param context   上下文对象
     * @param deviceLst 设备数据集
     */
    public DeviceSearchResultListAdapter(Context context,
                                         List<Device> deviceLst) {
        mContext = context;
        // Resources come from the application, not from mContext, so strings and colors follow the
        // application configuration.
        mResources = MainApplicationLogic.getInstance().getApplication().getResources();
        mDeviceSenceMap = new HashMap<String, String>();
        // Both fields start as the same list object, so until a non-empty filter runs, delete also
        // removes the device from the original list.
        mFilterList = deviceLst;
        mOriginalList = deviceLst;
    }

    @Override
    public DeviceSearchResultListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_search_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeviceSearchResultListAdapter.ViewHolder holder, final int position) {
        // position is captured by the listeners below, so each handler reports the index this row
        // had when it was bound.
        final Device device = mFilterList.get(position);

        // Devices without a nickname show their guid as name, e.g. an empty nickname shows the
        // guid twice.
        String name = !TextUtils.isEmpty(device.getNick_name()) ? device.getNick_name() : device.getGuid();
        holder.name.setText(name);

        //显示设备GUID
        String guid = device.getGuid();
        holder.guid.setText(guid);

        String state;
        // Online devices get a main2 colored label and an enabled snapshot; offline ones get
        // tab_text color and a disabled snapshot.
        if (device.isOnline()) {
            state = mResources.getString(R.string.online);
            holder.state.setText("(" + state + ")");
            holder.state.setTextColor(mResources.getColor(R.color.main2));
            holder.snapshot.setEnabled(true);
        } else {
            state = mResources.getString(R.string.offline);
            holder.state.setText("(" + state + ")");
            holder.state.setTextColor(mResources.getColor(R.color.tab_text));
            holder.snapshot.setEnabled(false);
        }

        setDevImage(holder.snapshot, device.getGuid());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickView = v;
                doPlay(position, device.getGuid(), device.getNick_name());
            }
        });

        // Returning true consumes the long press so the card's click listener does not also fire.
        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mLongClickPosition = position;
                buildDelShadeWindow(v);
                showDelShadeWindow(v);
                return true;
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEdit(position, device.getGuid());
            }
        });
        holder.edit.setVisibility(View.VISIBLE);

        //点击报警跳转
        holder.alarm.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View arg0) {
                showMenuPop(holder.alarm, position, device);
            }
        });
        //控制警报显示
        if (1 == device.getIs_from_sharing()
                && 0 == device.getPermission_alarm_push()) {
            // Reached only for a shared device (is_from_sharing 1) without alarm push permission
            // (0): the icon stays visible only if RegularUtil.isOctDev accepts the guid and
            // faceType is 3; every other device always shows it.
            if (RegularUtil.isOctDev(device.getGuid())
                    && 3 == device.getFaceType()) {
                holder.alarm.setVisibility(View.VISIBLE);
            } else {
                holder.alarm.setVisibility(View.GONE);
            }
        } else {
            holder.alarm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reading the preference here, not in the constructor, lets a change of the scene setting
        // apply on the next refresh.
        isOpenSense = MySharedPreference.getBoolean("DeviceScene", false);
        if (mFilterList == null) {
            return 0;
        }
        return mFilterList.size();
    }

    private void setDevImage(SimpleDraweeView imageView, String imageUrl) {
        // When scene images are on, loads the image chosen by FileUtil.getLastModifiedImagePath
        // from the device's folder under SCENE_PATH; otherwise, or if none is found, the view is
        // cleared with an empty URI.
        if (isOpenSense) {
            String frontCover = AppConsts.SCENE_PATH + imageUrl + File.separator;
            String coverUrl = FileUtil.getLastModifiedImagePath(frontCover);
            if (!TextUtils.isEmpty(coverUrl)) {
                String path = TextUtils.concat("file://", coverUrl).toString();
                //使用ImageRequest压缩图片
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                        .setResizeOptions(new ResizeOptions(340, 128))
                        .setAutoRotateEnabled(true)
                        .build();
                // Passing the old controller lets Fresco reuse it when the holder is recycled; the
                // request decodes at most 340 by 128 pixels and applies EXIF rotation.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setTapToRetryEnabled(true)
                        .setOldController(imageView.getController())
                        .build();
                //设置图片
                imageView.setController(controller);

                // The stored key is the folder URI, not the image file path, keyed by the guid
                // passed as imageUrl.
                String key = TextUtils.concat("file://", frontCover).toString();
                mDeviceSenceMap.put(imageUrl, key);
            } else {
                imageView.setImageURI("");
            }

        } else {
            imageView.setImageURI("");
        }
    }

    private void doPlay(final int position, final String guid, final String nickname) {
        // On mobile data without Wi-Fi, and unless the "net_alert_tip" preference is true, the
        // play event is posted only after the user confirms in the BaseActivity dialog; otherwise
        // it is posted at once.
        if (!MySharedPreference.getBoolean("net_alert_tip", false)
                && NetWorkUtil.isMobileNet()
                && !NetWorkUtil.isWifiAvailable()) {
            // 移动网络下先弹窗确认再播放
            ((BaseActivity) (mContext)).showMobileNetDialog(new BaseActivity.MobileNetDialogCallback() {
                @Override
                public void onPositive() {
                    // Same event as the direct branch below; both post nothing else, so a
                    // cancelled dialog simply drops the play request.
                    SearchEvent searchEvent = new SearchEvent(2);
                    searchEvent.setIndex(position);
                    searchEvent.setGuid(guid);
                    if (isMatchGuid) {
                        searchEvent.setMatchStr(guid);
                    } else {
                        searchEvent.setMatchStr(nickname);
                    }
                    EventBus.getDefault().post(searchEvent);
                }
            });
        } else {
            SearchEvent searchEvent = new SearchEvent(2);
            searchEvent.setIndex(position);
            searchEvent.setGuid(guid);
            if (isMatchGuid) {
                searchEvent.setMatchStr(guid);
            } else {
                searchEvent.setMatchStr(nickname);
            }
            EventBus.getDefault().post(searchEvent);
        }
    }

    /**
     * Posts a type 3 event with index and guid; the edit itself happens in whichever subscriber
     * receives it.
     */
    private void doEdit(int position, String guid) {
        SearchEvent searchEvent = new SearchEvent(3);
        searchEvent.setIndex(position);
        searchEvent.setGuid(guid);
        EventBus.getDefault().post(searchEvent);
    }

    /**
     * Type 4 event; the list is not changed here, a subscriber is expected to call delete with the
     * index.
     */
    private void doDelete(int position, String guid) {
        SearchEvent searchEvent = new SearchEvent(4);
        searchEvent.setIndex(position);
        searchEvent.setGuid(guid);
        EventBus.getDefault().post(searchEvent);
    }

    /**
     * The overlay is built once and reused, so its size comes from the anchor of the first long
     * press; later calls return the same window.
     */
    private PopupWindow buildDelShadeWindow(View anchor) {
        if (mDelShadeWindow == null) {
            View delShade = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_del_shade_search, null);
            delShade.findViewById(R.id.flyt_del_shade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDelShadeWindow();
                }
            });

            View del = delShade.findViewById(R.id.iv_del);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position stored by the long press, so the device is looked up in
                    // the current filter list when the delete icon is tapped.
                    Device device = mFilterList.get(mLongClickPosition);
                    doDelete(mLongClickPosition, device.getGuid());
                    closeDelShadeWindow();
                }
            });

            // The BitmapDrawable background together with outside touchable lets a tap outside the
            // overlay dismiss it.
            mDelShadeWindow = new PopupWindow(delShade, anchor.getWidth(), anchor.getHeight());
            mDelShadeWindow.setFocusable(true);
            mDelShadeWindow.setBackgroundDrawable(new BitmapDrawable(mResources));
            mDelShadeWindow.setOutsideTouchable(true);
            mDelShadeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mDelShadeWindow.dismiss();
                }
            });
        }
        return mDelShadeWindow;
    }

    private void showDelShadeWindow(View anchor) {
        if (mDelShadeWindow != null && !mDelShadeWindow.isShowing()) {
            // A y offset of minus the anchor height places the drop-down over the card itself,
            // e.g. a 200 px card gets the overlay at its own top.
            mDelShadeWindow.showAsDropDown(anchor, 0, 0-anchor.getHeight());
        } else {
            // If the window is already showing, a second long press closes it instead of showing
            // it again.
            closeDelShadeWindow();
        }
    }

    private void closeDelShadeWindow() {
        if (mDelShadeWindow != null && mDelShadeWindow.isShowing()) {
            mDelShadeWindow.dismiss();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later filtering and deletions.
     */
    public List<Device> getFilterList() {
        return mFilterList;
    }

	/*
	  更新报警消息状态
	 */
    public int updateMsgIcon(String guid, boolean hasNewMsg) {
        // Marks only the first device with a matching guid and returns its index, or -1 when none
        // matches or the list is null; it does not notify, so the caller must refresh that row.
        int index = -1;
        if (mFilterList == null) {
            return index;
        }

        int len = mFilterList.size();
        for (int i = 0; i < len; ++i) {
            Device device = mFilterList.get(i);
            if (TextUtils.equals(guid, device.getGuid())) {
                device.setHasNewMsg(hasNewMsg);
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Returns an empty string for a guid whose scene image was never set during binding.
     */
    public String getCacheKeyByGuid(String guid) {
        String cacheKey = "";
        if (mDeviceSenceMap.containsKey(guid)) {
            cacheKey = mDeviceSenceMap.get(guid);
        }

        return cacheKey;
    }

    public View getCurrentClickView() {
        return mClickView;
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields, so every field is non-null
     * once the holder exists.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 删除
    public void delete(int pos) {
        // Throws if pos is out of range; the whole list is redrawn rather than one row removed.
        mFilterList.remove(pos);
        notifyDataSetChanged();
    }

	/*
	 * 设置过滤的内容
	 */
    public void performFiltering(CharSequence constraint) {
        // An empty or null constraint restores the original list and resets matching to guid;
        // otherwise each device is kept if its lowercased guid or nickname contains the lowercased
        // text anywhere, guid checked first.
        List<Device> filteredItems;
        if (constraint == null || constraint.length() == 0) {
            isMatchGuid = true;
            synchronized (mLock) {
                filteredItems = mOriginalList;
            }
        } else {
            // Matching is by substring, so "ab" keeps both "xabx" and "abc".
            String prefixString = constraint.toString().toLowerCase();
            int count = mOriginalList.size();
            filteredItems = new ArrayList<Device>(count);
            for (int i = 0; i < count; i++) {
                Device device = mOriginalList.get(i);
                String guid = device.getGuid().toLowerCase();
                String nickname = device.getNick_name().toLowerCase();
                // A device whose guid matches is added once even if its nickname also matches.
                if (guid.contains(prefixString)) {
                    isMatchGuid = true;
                    filteredItems.add(device);
                } else if (nickname.contains(prefixString)) {
                    isMatchGuid = false;
                    filteredItems.add(device);
                }
            }
        }
        // The new list replaces the filter list, so earlier delete overlay positions refer to the
        // old row order only until the next bind.
        mFilterList = filteredItems;

        // A type 1 event reports how many devices passed the filter, e.g. 0 when nothing matched.
        SearchEvent searchEvent = new SearchEvent(1);
        searchEvent.setCount(mFilterList.size());
        EventBus.getDefault().post(searchEvent);

        notifyDataSetChanged();
    }

    /**
     * Posts a face event tagged with version "2.0", the row index and the guid.
     */
    private void doFace(int pos, String guid) {
        DeviceEvent deviceEvent = new DeviceEvent();
        deviceEvent.setEventTag(DeviceEvent.DEVICE_EVENT_FACE);
        deviceEvent.setDeviceIndex(pos);
        deviceEvent.setDeviceNo(guid);
        deviceEvent.setVersion("2.0");

        EventBus.getDefault().post(deviceEvent);
    }

    /**
     * 显示菜单弹窗
     *
     * @param v    锚点视图
     * @param pos  设备位置
     * @param item 设备
     */
    private void showMenuPop(View v, final int pos, final Device item) {
        // 初始化菜单视图
        menuPop = new PopupWindow(mContext);
        // A new popup, view and menu adapter are created on every call; menuPop and the view
        // fields always point at the latest one.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_main_menu, null);
        menuPop.setContentView(view);
        // 获取菜单下GridView
        mMenuGrid = (GridView) view.findViewById(R.id.main_menu_grid);
        mMenuBg = view.findViewById(R.id.menu_bg);
        upTriangle = (ImageView) view.findViewById(R.id.up_trangle);
        downTriangle = (ImageView) view.findViewById(R.id.down_trangle);
        // 实例化adapter
        menuAdapter = new JVMenuAdapter(mContext);
        // 绑定数据
        mMenuGrid.setAdapter(menuAdapter);

        // Set before setData so the menu can mark alarms that are still unread.
        menuAdapter.setHasNewAlarm(item.isHasNewMsg());

        mMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Menu rows are dispatched by getItemIndex, not by grid position; index 0 opens
                // alarms, 1 sharing, 4 face, 5 only closes, and other values do nothing.
                switch (menuAdapter.getItemIndex(position)) {
                    // 报警消息
                    case 0: {
                        hideMenuPop();
                        //清除报警新消息标记
                        item.setHasNewMsg(false);
                        // isOctDev picks between the two alarm list activities; both receive guid
                        // and nickname extras.
                        Intent alarmIntent = null;
                        if (RegularUtil.isOctDev(item.getGuid())) {
                            MyLog.e("gotoAlarm-2-JVDev2AlarmListActivity");
                            alarmIntent = new Intent(
                                    mContext,
                                    JVDev2AlarmListActivity.class);
                        } else {
                            MyLog.e("gotoAlarm-1-JVDevAlarmListActivity");
                            alarmIntent = new Intent(
                                    mContext,
                                    JVDevAlarmListActivity.class);
                        }
                        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        alarmIntent.putExtra("guid",
                                item.getGuid());
                        alarmIntent.putExtra("nickname",
                                item.getNick_name());
                        mContext.startActivity(alarmIntent);
                    }
                    break;
                    // 分享
                    case 1: {
                        hideMenuPop();
                        Intent shareIntent = new Intent(mContext,
                                JVDevShareMainActivity.class);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        shareIntent.putExtra("guid",
                                item.getGuid());
                        shareIntent.putExtra("nickName",
                                item.getNick_name());
                        mContext.startActivity(shareIntent);
                    }
                    break;
                    // 人脸
                    case 4: {
                        hideMenuPop();
                        doFace(pos, item.getGuid());
                    }
                    break;
                    case 5: {
                        hideMenuPop();
                    }
                    break;
                }
            }
        });


        // Full-screen size lets the gray area around the menu catch outside taps through
        // menu_gray.
        menuPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        menuPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        menuPop.setBackgroundDrawable(null);

        // 点击其他地方隐藏
        view.findViewById(R.id.menu_gray).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenuPop();
            }
        });


        // 填充数据
        menuPop.setTouchable(true);
        // setData is called after the adapter is attached, followed by notifyDataSetChanged to
        // refresh the grid.
        menuAdapter.setData(item, false);
        menuAdapter.notifyDataSetChanged();
        // On API levels below 24 the background is measured here so its height is known before
        // placement.
        if (android.os.Build.VERSION.SDK_INT < 24)// 7.0以下先测量菜单背景高度
        {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mMenuBg.measure(w, h);
        }
        // Height of the activity's decor view, used as the bottom limit for the menu.
        int screenHeight = ((Activity) mContext).getWindow().getDecorView().getHeight();

        menuPop.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
                Gravity.NO_GRAVITY, 0, 0);

        int[] location = new int[2];
        int[] location2 = new int[2];
        v.getLocationOnScreen(location);
        v.getLocationInWindow(location2);

        int height;
        // Without a measured height the menu is assumed 160 dp tall, rounded: at density 3 that is
        // 480 px.
        if (mMenuBg.getMeasuredHeight() == 0) {
            height = (int) (160 * mResources.getDisplayMetrics().density + 0.5f);
        } else {
            height = mMenuBg.getMeasuredHeight();
        }
        // 下方空间不足时菜单显示在按钮上方
        if ((screenHeight - location[1] - v.getHeight() - getVirtualBarHeight()) < height) {
            // Shown above the button: e.g. screen 2000, button top 1700, button height 80, bar 0
            // leaves 220 below, less than 480, so y = 1700 - 480 + 40 = 1260, background at 1160
            // and down arrow at 1640.
            int y = location[1] - height + v.getHeight() / 2;
            mMenuBg.setBackgroundResource(R.drawable.bg_main_menu);
            mMenuBg.setY(y - 100);
            upTriangle.setVisibility(View.GONE);
            downTriangle.setVisibility(View.VISIBLE);
            downTriangle.setY(y + height - 100);
        } else {
            // Shown below: y is the button's vertical middle, and the up arrow sits 15 px above
            // the background.
            int y = location[1] + v.getHeight() - v.getHeight() / 2;
            mMenuBg.setBackgroundResource(R.drawable.bg_main_menu);
            mMenuBg.setY(y);
            upTriangle.setVisibility(View.VISIBLE);
            downTriangle.setVisibility(View.GONE);
            upTriangle.setY(y - 15);
        }
    }

    /**
     * Returns the real screen height minus the height from getMetrics, the space taken by system
     * bars that getMetrics leaves out.
     */
    public int getVirtualBarHeight() {
        int[] realWH = getAccurateScreenDpi();
        int virtualHeight = realWH[1];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        return virtualHeight - heightPixels;
    }

    /**
     * Despite the name, returns width and height in pixels; if the reflective call fails both stay
     * 0.
     */
    public int[] getAccurateScreenDpi() {
        int[] screenWH = new int[2];
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            // getRealMetrics is called through reflection and fills dm with the full display size,
            // including system decorations.
            method.invoke(display, dm);
            screenWH[0] = dm.widthPixels;
            screenWH[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWH;
    }

    /**
     * Safe to call before any menu was shown, since a null or hidden popup is left alone.
     */
    public void hideMenuPop() {
        if (menuPop != null && menuPop.isShowing()) {
            menuPop.dismiss();
        }
    }

}
