/*
 * Feeds a sticky-header list of device alarm messages, newest first, grouped under date headers by
 * each message's header ID. Each row shows a locally cached snapshot loaded through Glide, a title
 * built from the alarm type and a per-device-type string array, the source channel name, the time,
 * an unread dot and, in delete mode, a checkbox bound to the message's checked flag. Callers push
 * messages with add or setAlarmList, mark them read by message ID with updateMsgState, and toggle
 * delete mode and select-all. They then call resetAlarmListAfterDel to drop the checked rows.
 * Tapping a row that has a video routes to the play2 alarm playback action, and long-pressing
 * marks the row checked.
 */
package com.dratelor.newplay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.encodeconst.AppConsts;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.AlarmMsgBean;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.play.tools.GeneralUtil;
import com.dratelor.utils.LanguageUtils;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class JVDev2AlarmAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    private Context mActivity;
    private Resources mResources;
    private Device mDevice;
    private String mNickName;
    private Channel mChannel;
    private boolean isSingleChannel;
    /**
     * The newest message sits at index 0; add caps the list at maxLen, while setAlarmList installs
     * the caller's list exactly as given.
     */
    private List<AlarmMsgBean> mAlarmList;//总消息列表

    private String[] mWeekArray;
    private boolean isDeleteMode;//控制列表右的箭头、删除按钮的显示，true显示删除按钮，false显示箭头

    private boolean isCheckAll = true;//全选
    /**
     * Adapter-wide selection flag set by doCheckAll. When it is false, add clears the checked flag
     * of each incoming item; when it is true, the item keeps its own flag.
     */
    private boolean isChecked;//是否选中某一项
    /**
     * Shared cursor that every getView and getHeaderView call overwrites, so it refers to
     * whichever row was bound last; listeners must capture their own final copy instead.
     */
    AlarmMsgBean itemData;

    private int deviceType;
    private String deviceNum;

    /**
     * Rewritten for each row in getView and read only there, so it holds the text of the row bound
     * last.
     */
    private String alarmFrom;//报警来自哪个通道
    /**
     * Looked up by each alarm's channel number to name its source. It must be non-null, because
     * the constructor reads its size.
     */
    private MyList<Channel> mChannelList;

    private int maxLen = 100;//报警消息缓存最大数

    /**
     * Type-to-name table chosen from deviceType. It stays null for any other device type, which
     * makes appendAlarmTitle return an empty title.
     */
    private String[] alarmKindArray = null;

    /**
     * Keeps the context, device and channel, and loads the week-day names once. The alarm list
     * starts empty and is owned by the adapter until setAlarmList replaces it.
     */
    public JVDev2AlarmAdapter(Context context, Device device, Channel channel,
                              String nickName, boolean isSingleChannel, int type,
                              String num, MyList<Channel> mChannelList) {
        Log.i("YBLLL", "   alarm  222  " + nickName + "   " + isSingleChannel
                + "    " + type + "   " + num + "   " + mChannelList.size());
        mActivity = context;
        mDevice = device;
        mChannel = channel;
        mResources = mActivity.getResources();
        mWeekArray = mResources.getStringArray(R.array.array_week);
        mNickName = nickName;
        this.isSingleChannel = isSingleChannel;
        mAlarmList = new ArrayList<AlarmMsgBean>();
        this.deviceType = type;
        this.deviceNum = num;
        // 3: IPC，5: NVR
        if (deviceType == 3) {
            alarmKindArray = mActivity.getResources().getStringArray(
                    R.array.array_ipc_alarm);
        } else if (deviceType == 5) {
            alarmKindArray = mActivity.getResources().getStringArray(
                    R.array.array_nvr_alarm);
        }
        this.mChannelList = mChannelList;
    }

    @Override
    public int getCount() {
        return mAlarmList.size();
    }

    @Override
    public AlarmMsgBean getItem(int i) {
        return mAlarmList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The ID is just the position, so a row's ID changes whenever a message is inserted above
        // it.
        return i;
    }

    /**
     * @Title: add
     * @Description: 列表添加item时调用
     */
    public void add(AlarmMsgBean item) {
        // Unless select-all is on, new arrivals come in unchecked.
        if (!isChecked()) {
            item.setChecked(isChecked());
        }
        // The size is taken before inserting. With maxLen 100 and 100 stored, the insert at index
        // 0 makes 101, and remove(100) drops the oldest message at the tail, bringing the count
        // back to 100.
        int a = mAlarmList.size();
        mAlarmList.add(0, item);
        if (a == maxLen) {
            mAlarmList.remove(maxLen);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<AlarmMsgBean> getAlarmList() {
        return mAlarmList;
    }

    /**
     * Adopts the given list object itself; later add, update and delete calls modify that same
     * list.
     */
    public void setAlarmList(List<AlarmMsgBean> mAlarmList) {
        this.mAlarmList = mAlarmList;
        notifyDataSetChanged();
    }

    /**
     * @param aguid void
     * @Title: updateMsgState
     * @Description: 根据消息ID，修改消息的已读、未读状态
     */
    public void updateMsgState(String aguid, int isRead) {
        // Updates only the first message whose ID matches, and refreshes only in that case; an
        // unknown ID leaves the list and the views untouched.
        int a = mAlarmList.size();
        MyLog.e("updateMsgState----22", "aguid=" + aguid + ";isRead=" + isRead);
        for (int i = 0; i < a; i++) {
            AlarmMsgBean item = mAlarmList.get(i);
            String itemGuid = item.getAguid();
            if (TextUtils.equals(itemGuid, aguid)) {
                item.setReadflag(isRead == 1 ? true : false);
                notifyDataSetChanged();
                break;
            }

        }
    }

    /**
     * @param aguids void
     * @Title: updateMsgState
     * @Description: 根据消息ID列表，修改消息的已读、未读状态
     */
    public void updateMsgState(String[] aguids, int isRead) {
        // Compares every message against the given IDs, stopping at the first match per message.
        // It always refreshes once at the end, even if nothing matched.
        int a = mAlarmList.size();
        for (int i = 0; i < a; i++) {
            AlarmMsgBean item = mAlarmList.get(i);
            for (int j = 0; j < aguids.length; j++) {
                MyLog.e("updateMsgState----11", "index=" + j + ";aguids="
                        + aguids[j] + ";size=" + aguids.length);
                if (TextUtils.equals(item.getAguid(), aguids[j])) {
                    item.setReadflag(isRead == 1 ? true : false);
                    MyLog.e("updateMsgState----", "itemGuid=" + item.getAguid()
                            + ";置为已读");
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @param isAll void
     * @Title: resetAlarmListAfterDel
     * @Description: 删除后刷新列表：全部删除时清空，否则移除选中的item
     */
    public void resetAlarmListAfterDel(boolean isAll) {
        // Deleting everything skips the per-item scan.
        if (isAll) {
            mAlarmList.clear();
        } else {
            // Unchecked messages are gathered in their original order, then copied back into the
            // same list object, so anyone holding that list sees the result.
            List<AlarmMsgBean> list = new ArrayList<AlarmMsgBean>();
            int a = mAlarmList.size();
            for (int i = 0; i < a; i++) {
                AlarmMsgBean msgBean = mAlarmList.get(i);
                if (!msgBean.isChecked()) {
                    list.add(msgBean);
                }
            }
            mAlarmList.clear();
            mAlarmList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 为了优化ListView中item显示效果，设计的ViewHolder
     */
    class ViewHolder {
        RelativeLayout mContent;// 消息背景
        SimpleDraweeView mAlarmImage;// 显示图片的控件
        TextView mAlarmType;// 消息类型的控件
        TextView mTitle;// 标题
        TextView mTitle2;// 标题
        TextView mTime;// 时间
        ImageView mArrow;// 箭头
        ImageView mUnReadIcon;// 小红点
        TextView mVideo;// 视频播放按钮
        CheckBox mDelSwitch;// 删除
    }

    // 按日期分组显示的header
    class HeaderViewHolder {
        TextView mDate;// 显示日期
        TextView mWeek;// 显示周几
    }

    /**
     * @param position
     * @param convertView
     * @param parent
     * @return View
     * @Title: getView
     * @Description: 列表每项的布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // itemData is reassigned for this row, and rowData freezes it: by the time a listener
        // fires, the field may point at another row.
        itemData = getItem(position);
        // 监听中使用当前行的数据
        final AlarmMsgBean rowData = itemData;
        // A new row view is inflated and its child views are cached in a ViewHolder tag; recycled
        // row views reuse that tag, so the lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_alarm_inplay, null);
            holder = new ViewHolder();
            holder.mContent = (RelativeLayout) convertView
                    .findViewById(R.id.content);
            holder.mAlarmImage = (SimpleDraweeView) convertView
                    .findViewById(R.id.iv_alarm_img);
            holder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTitle2 = (TextView) convertView.findViewById(R.id.tv_title2);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.mUnReadIcon = (ImageView) convertView
                    .findViewById(R.id.iv_unread);
            holder.mVideo = (TextView) convertView.findViewById(R.id.iv_video);
            holder.mDelSwitch = (CheckBox) convertView
                    .findViewById(R.id.ck_del_switch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String alarmImageUrl = "";
        // Maps the message's picture path to a file under the local alarm image folder; the result
        // is null when the message has no picture path.
        File alarmImgFile = findAlarmImageFile(itemData.getDguid(),
                itemData.getApic());
        if (alarmImgFile != null && alarmImgFile.exists()) {

            alarmImageUrl = TextUtils.concat("file://", alarmImgFile.getPath()).toString();

            // Skipping the memory cache makes a file rewritten at the same path load again instead
            // of showing the old bitmap. One default drawable covers loading, a null source and
            // failure.
            Glide.with(mActivity).load(alarmImgFile).
                    apply(new RequestOptions().placeholder(R.drawable.ic_alram_default)
                            .fallback(R.drawable.ic_alram_default).
                                    error(R.drawable.ic_alram_default).skipMemoryCache(true)).into(holder.mAlarmImage);
            MyLog.e("JVDev2AlarmAdapter", "dasdkjfghasdlfgahsdlg;--5");
            // The darker video-button background is used over a real snapshot.
            holder.mVideo.setBackgroundResource(R.drawable.bg_alarm_video_dark);
        } else {
            // Clearing the pending Glide request stops a recycled row from later receiving the
            // previous row's image.
            Glide.with(mActivity).clear(holder.mAlarmImage);
            holder.mAlarmImage.setImageURI("");
            holder.mVideo.setBackgroundResource(R.drawable.bg_alarm_video);
        }
        String alarmImgFilePath = "";
        if (alarmImgFile != null) {
            alarmImgFilePath = alarmImgFile.getPath();
        }
        // 视频播放按钮
        if (!TextUtils.isEmpty(itemData.getAvd())) {
            holder.mVideo.setVisibility(View.VISIBLE);
        } else {
            holder.mVideo.setVisibility(View.GONE);
        }

        // Type 36 never shows the video button, even when a video path exists.
        if (itemData.getAtype() == 36) {
            holder.mVideo.setVisibility(View.GONE);
        }

        // The title depends only on the alarm type and the device's type table.
        String alarmKind = appendAlarmTitle(itemData.getAtype(),
                itemData.getAmsg(), isSingleChannel, itemData.getDcn());
        Log.i("YBLLL", "   alarmKind   " + alarmKind);
        holder.mTitle.setText(alarmKind);

        // The channel name is looked up by the alarm's channel number. title2 is cleared when no
        // channel is found.
        holder.mTitle2.setText("");
        if (mChannelList.get(itemData.getDcn()) != null) {
            alarmFrom = mActivity.getResources().getString(
                    R.string.alarm_resource)
                    + mChannelList.get(itemData.getDcn()).getChannelName();
            holder.mTitle2.setText(alarmFrom);
        }

        MyLog.e("JVDev2AlarmAdapter", "itemData.msg=" + itemData.getAmsg());

        holder.mTime.setText(itemData.getTime());

        // 是否已读
        if (!itemData.isReadflag()) {
            holder.mUnReadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mUnReadIcon.setVisibility(View.GONE);
        }

        if (isDeleteMode) {//删除模式

            holder.mArrow.setVisibility(View.GONE);//隐藏列表右的箭头
            // Further down, the listener is attached before setChecked, so the callback setChecked
            // triggers writes to this row's bean. In the other order, a recycled checkbox would
            // still carry the previous row's listener and write this row's state into that row's
            // message.
            holder.mDelSwitch.setVisibility(View.VISIBLE);//显示删除按钮开关
            //删除的事件监听设置
            holder.mDelSwitch
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Writes into the frozen rowData, so toggling a box affects only the
                            // message that row was bound to.
                            rowData.setChecked(isChecked);
                        }
                    });
            //设置当前条目的删除按钮选中状态
            holder.mDelSwitch.setChecked(itemData.isChecked());
        } else {
            holder.mDelSwitch.setVisibility(View.GONE);//隐藏删除按钮，显示列表右的箭头
            holder.mArrow.setVisibility(View.VISIBLE);
        }

        // 视频跳转播放条目
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("YBLLL", "  avd   " + rowData.getAvd());
                // Only messages with a video path open playback. The stored time, in
                // yyyyMMddHHmmss form, is passed on as HH:mm:ss. The channel passed is the
                // adapter's own channel, not the alarm's channel number.
                if (!TextUtils.isEmpty(rowData.getAvd())) {
                    String alarmDate = GeneralUtil.dateString2Time(rowData.getTime(), "yyyyMMddHHmmss", "HH:mm:ss");
                    jumpAlarmPlay2(mActivity,
                            mChannel.getIndex(),
                            mChannel.getChannel(),
                            rowData.getAvd(),
                            alarmDate,
                            mChannel.isSupportVIFrame(),
                            mDevice.getGuid());

                } else {
                    ToastUtil.show(mActivity, mResources.getString(
                            R.string.unknown));
                }
            }
        });

        //设置 item 条目 长按监听
        holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //设置长按后也有选中状态
                rowData.setChecked(true);
                notifyDataSetChanged();

                //DEBUG 调试用，整理当前长按的item信息
                doAlarmInfoDetail(rowData);
                // A long press only marks the row checked; returning true consumes the press, so
                // the click listener does not also start playback.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Sends the alarm playback request to the play2 provider's startAlarmPlay action, with every
     * value as a string: the video path travels as acBuffStr, and the device GUID that getView
     * passes arrives as title. Any routing exception is printed and swallowed, so a failed jump
     * leaves the current screen unchanged.
     */
    public static void jumpAlarmPlay2(
            Context context,
            int index,
            int channel,
            String deviceSid,
            String time,
            boolean supportVI,
            String nickname) {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequest.obtain(context).
                            provider("play2").
                            action("startAlarmPlay").
                            data("channelIndex", String.valueOf(index)).
                            data("channel", String.valueOf(channel)).
                            data("acBuffStr", deviceSid).
                            data("isAlarm", "true").
                            data("alarmTime", time).
                            data("isSupportVIFrame", String.valueOf(supportVI)).
                            data("title", nickname));
            MyLog.e("SupportVIFrame", "PlayBridgeUtil：isSupportVIFrame=" + String.valueOf(supportVI));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 按日期分组的header ID
     */
    @Override
    public long getHeaderId(int position) {
        // Adjacent rows with the same header ID share one date header in the sticky list.
        AlarmMsgBean item = getItem(position);
        return item.getHeaderID();
    }

    /**
     * 为了优化ListView中header显示效果，设计的HeaderViewHolder
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the header take the parent's
            // layout params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_alarm_header, parent, false);
            holder = new HeaderViewHolder();
            holder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.mWeek = (TextView) convertView.findViewById(R.id.tv_week);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        itemData = getItem(position);
        holder.mDate.setText(itemData.getDate());

        String weekText = "";

        // A week value of -1 means today and -2 means yesterday; any other value indexes the
        // week-day array, so 0 picks its first entry.
        if (itemData.getWeek() == -1) {
            weekText = mResources.getString(R.string.week,
                    mResources.getString(R.string.today));
        } else if (itemData.getWeek() == -2) {
            weekText = mResources.getString(R.string.week,
                    mResources.getString(R.string.yesterday));
        } else {
            weekText = mResources.getString(R.string.week,
                    mWeekArray[itemData.getWeek()]);
        }
        holder.mWeek.setText(weekText);
        return convertView;
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    /**
     * Rebinds every visible row so arrows and checkboxes swap at once.
     */
    public void setDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
        notifyDataSetChanged();
    }

    public boolean isCheckAll() {
        return isCheckAll;
    }

    /**
     * 底部删除布局，全选设置
     */
    public void doCheckAll(boolean isCheckAll) {// 全选
        // Also sets the adapter flag that add reads, so messages arriving while select-all is on
        // keep their own checked state.
        this.isCheckAll = isCheckAll;
        this.setChecked(isCheckAll);

        int a = mAlarmList.size();
        for (int i = 0; i < a; i++) {
            AlarmMsgBean msgBean = mAlarmList.get(i);
            if (isCheckAll) {
                msgBean.setChecked(true);
            } else {
                msgBean.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * 获取消息描述
     *
     * @param alarmType          报警类型
     * @param alarmMsg
     * @param isSingleChannel    是否单通道
     * @param alarmSwitchChannel 报警所属通道(0,1,2,3,4,5...)
     * @return String
     */
    private String appendAlarmTitle(int alarmType, String alarmMsg,
                                    boolean isSingleChannel, int alarmSwitchChannel) {
        try {
            String alarmContent = "";
            String alarmKind = "";
            // A null table, meaning a device type other than 3 or 5, leaves the title empty.
            if (alarmKindArray != null) {
                // With a 40-entry table, type 7 reads entry 7. With a 36-entry table, type 36
                // falls back to entry 35 and type 50 shows the unknown string. A negative type
                // throws, and the catch returns an empty title.
                if (alarmType < alarmKindArray.length) {
                    alarmKind = alarmKindArray[alarmType];
                } else if (alarmType == 36) {
                    alarmKind = alarmKindArray[35];
                } else {
                    alarmKind = mResources.getString(R.string.unknown);
                }
                // Korean puts a space between the kind and the suffix; other languages join them
                // directly.
                if (!LanguageUtils.isKoreanLanguage()) {
                    alarmContent += alarmKind
                            + mResources.getString(R.string.alarm_suffix);
                } else {
                    alarmContent += alarmKind + " "
                            + mResources.getString(R.string.alarm_suffix);
                }

            }
            return alarmContent;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 寻找本地报警图片
     *
     * @param deviceId 设备ID
     * @param apic     图片地址
     */
    private File findAlarmImageFile(String deviceId, String apic) {
        if (TextUtils.isEmpty(apic)) {
            return null;
        } else {
            try {
                // Only the last two path segments are used: apic "x/folder/pic.jpg" with device ID
                // D1 gives ALARM_IMG_PATH + "D1_folder/" + "pic.jpg". A path without a slash has
                // one segment, so index a - 2 is -1; the exception is caught and null is returned.
                String[] imgNameArray = apic.split("/");
                int a = imgNameArray.length;
                String imgName = imgNameArray[a - 1];
                String folderName = imgNameArray[a - 2];
                String imagePath = AppConsts.ALARM_IMG_PATH + deviceId + "_"
                        + folderName + File.separator;
                return new File(imagePath, imgName);
            } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * debug用该报警消息的详细信息
     */
    private void doAlarmInfoDetail(AlarmMsgBean msg) {
        // Builds a readable summary of the message: its ID, device, channel, alarm type, and
        // whether a picture and a video exist, with their paths when present.
        String detail = "";
        detail += "[0]:消息ID:" + msg.getAguid() + "\n";
        detail += "[1]:设备号:" + msg.getDguid() + "\n";
        detail += "[2]:通道号:" + msg.getDcn() + "\n";
        detail += "[3]:图片:" + (TextUtils.isEmpty(msg.getApic()) ? "不存在" : "存在") + "\n";
        if (!TextUtils.isEmpty(msg.getApic())) {
            detail += "图片地址:\n" + msg.getApic() + "\n";
        }
        detail += "[4]:视频:" + (TextUtils.isEmpty(msg.getAvd()) ? "不存在" : "存在") + "\n";
        if (!TextUtils.isEmpty(msg.getAvd())) {
            detail += "视频地址:\n" + msg.getAvd() + "\n";
        }
        detail += "[5]:报警类型:" + msg.getAtype() + "\n";
    }
}
