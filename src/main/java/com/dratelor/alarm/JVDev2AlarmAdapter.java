/*
 * Backs a sticky-header alarm list. The adapter holds alarm messages, newest first, and binds each
 * one to a row showing a locally stored image, a title built from the alarm type, the source
 * channel name, the time, the read state and a delete checkbox. Rows that share a header id sit
 * under one date header showing the date and a weekday, today or yesterday. A row click is posted
 * as an AlarmInfoEvent on the default EventBus; a long press marks the row and opens a dialog
 * whose delete button hands the alarm id to the activity's delAlarms. Delete mode, check-all, read
 * flags and post-delete pruning each change the list, then call notifyDataSetChanged so the list
 * redraws.
 */
package com.dratelor.alarm;

import android.content.Context;
import android.content.DialogInterface;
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
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.bean.AlarmInfoEvent;
import com.dratelor.bean.AlarmMsgBean;
import com.dratelor.bean.Channel;
import com.dratelor.consts.AppConsts;
import com.dratelor.utils.LanguageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 报警列表适配器
 */
public class JVDev2AlarmAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Rows in display order; getCount, getItem and the header methods read it directly, and
     * setAlarmList swaps in the caller's own list object instead of a copy.
     */
    private List<AlarmMsgBean> mAlarmList;

    private JVBaseDevAlarmListActivity mActivity;
    private Resources mResources;

    private String[] mWeekArray;
    private boolean isDeleteMode;
    /**
     * Last value passed to doCheckAll; it is only read back through isCheckAll.
     */
    private boolean isCheckAll = true;
    /**
     * Adapter-wide check flag set by doCheckAll. When it is false, add forces each new alarm to
     * unchecked; when it is true, new alarms keep their own state.
     */
    private boolean isChecked;
    /**
     * Cap applied by add: once the list holds 100 rows, each new alarm pushes the last row out.
     */
    private int maxLen = 100;

    private String mNickName;
    private boolean isSingleChannel;
    private String[] alarmKindArray = null;
    /**
     * Held in a field rather than per row, so a row whose channel has no match carries, in its
     * click details, the source text of the last row that did match.
     */
    private String alarmFrom;
    private int deviceType;
    private String deviceNum;

    /**
     * Looked up by each alarm's channel number to name the channel the alarm came from.
     */
    private MyList<Channel> mChannelList;

    /**
     * The context must be an alarm list activity, or the cast throws, and channelList must be
     * non-null because its size is logged. Device types other than 3 and 5 leave alarmKindArray
     * null, so every title built by appendAlarmTitle comes out as an empty string.
     */
    public JVDev2AlarmAdapter(Context context, String nickName, boolean singleChannel, int devicetype, String deviceNum, MyList<Channel> channelList) {
        Log.i("YBLLL", "   alarm  11  " + nickName + "   " + singleChannel + "    " + devicetype + "   " + deviceNum + "   " + channelList.size());
        mActivity = (JVBaseDevAlarmListActivity) context;
        mResources = mActivity.getResources();
        mWeekArray = mResources.getStringArray(R.array.array_week);
        this.mNickName = nickName;
        this.isSingleChannel = singleChannel;
        mAlarmList = new ArrayList<>();
        this.deviceType = devicetype;
        this.deviceNum = deviceNum;
        // 3: IPC, 5: NVR
        if (devicetype == 3) {
            alarmKindArray = mActivity.getResources().getStringArray(R.array.array_ipc_alarm);
        } else if (devicetype == 5) {
            alarmKindArray = mActivity.getResources().getStringArray(R.array.array_nvr_alarm);
        }
        mChannelList = channelList;
    }


    @Override
    public int getCount() {
        return mAlarmList.size();
    }

    @Override
    public AlarmMsgBean getItem(int position) {
        return mAlarmList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        RelativeLayout mContent;
        SimpleDraweeView mAlarmImage;
        TextView mTime;
        TextView mTitle2;
        TextView mTitle;
        TextView mAlarmType;
        TextView mVideo;
        ImageView mArrow;
        ImageView mUnReadIcon;
        //删除开关
        CheckBox mDelSwitch;
    }

    /**
     * Reuses the ViewHolder stored on convertView, so findViewById runs only when a row is first
     * inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm, null);
            holder = new ViewHolder();
            holder.mContent = (RelativeLayout) convertView.findViewById(R.id.content);
            holder.mAlarmImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_alarm_img);
            holder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTitle2 = (TextView) convertView.findViewById(R.id.tv_title2);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.mUnReadIcon = (ImageView) convertView.findViewById(R.id.iv_unread);
            holder.mVideo = (TextView) convertView.findViewById(R.id.iv_video);
            holder.mDelSwitch = (CheckBox) convertView.findViewById(R.id.ck_del_switch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image path is derived from the device id and the picture url; see
        // findAlarmImageFile.
        final AlarmMsgBean itemData = getItem(position);
        File imgFile = findAlarmImageFile(itemData.getDguid(), itemData.getApic());
        String imgSavePath = "";
        // Only an existing file is loaded. The memory cache is skipped so that a file rewritten
        // under the same path is read again, and the dark video badge is used over the picture.
        if (imgFile != null && imgFile.exists()) {
            TextUtils.concat("file://", imgFile.getPath()).toString();
            RequestOptions options = null;
            options = new RequestOptions()
                    .placeholder(R.drawable.ic_alram_default)
                    .fallback(R.drawable.ic_alram_default)
                    .error(R.drawable.ic_alram_default)
                    .skipMemoryCache(true);
            Glide.with(mActivity).load(imgFile).apply(options).into(holder.mAlarmImage);
            MyLog.e("JVDev2AlarmAdapter", "dasdkjfghasdlfgahsdlg;--5");
            holder.mVideo.setBackgroundResource(R.drawable.bg_alarm_video_dark);
        } else {
            // Clearing Glide's request keeps a recycled row from showing the previous alarm's
            // image or finishing its pending load.
            Glide.with(mActivity).clear(holder.mAlarmImage);
            holder.mAlarmImage.setImageURI("");
            holder.mVideo.setBackgroundResource(R.drawable.bg_alarm_video);
        }

        // The path is kept even when the file is missing, so the click event still carries where
        // the image would be.
        if (imgFile != null) {
            imgSavePath = imgFile.getPath();
        }

        if (!TextUtils.isEmpty(itemData.getAvd())) {
            holder.mVideo.setVisibility(View.VISIBLE);
        } else {
            holder.mVideo.setVisibility(View.GONE);
        }

        // Types 36 and 56 never show the video badge, even when a video url is present.
        if (itemData.getAtype() == 36 || itemData.getAtype() == 56) {
            holder.mVideo.setVisibility(View.GONE);
        }

        final String alarmKind = appendAlarmTitle(itemData.getAtype(), itemData.getAmsg(), isSingleChannel, itemData.getDcn());
        String realAlarmKind = alarmKind;
        // 56: 低电量报警
        if (itemData.getAtype() == 56) {
            // Example: a type 56 alarm with amsg "15" gets the low battery title text followed by
            // "15%".
            realAlarmKind = realAlarmKind + mActivity.getResources().getString(R.string.low_battery_alarm_title) + itemData.getAmsg() + "%";
        }
        // With the "LITTLE" preference set, the raw type, picture, video and message fields are
        // appended to the title for inspection.
        if (MySharedPreference.getBoolean("LITTLE")) {
            holder.mTitle.setText(realAlarmKind + ";type=" + itemData.getAtype() + ";pic=" + itemData.getApic() + ";video=" + itemData.getAvd() + "；msg=" + itemData.getAmsg());
        } else {
            holder.mTitle.setText(realAlarmKind);
        }
        // When no channel matches, the source text is cleared.
        holder.mTitle2.setText("");
        if (mChannelList.get(itemData.getDcn()) != null) {
            alarmFrom = mActivity.getResources().getString(R.string.alarm_resource) + mChannelList.get(itemData.getDcn()).getChname();
            holder.mTitle2.setText(alarmFrom);
        }
        final String itemAlarmFrom = alarmFrom;
        MyLog.e("JVDev2AlarmAdapter", "itemData.msg=" + itemData.getAmsg());
        holder.mTime.setText(itemData.getTime());

        if (!itemData.isReadflag()) {
            holder.mUnReadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mUnReadIcon.setVisibility(View.GONE);
        }

        final String imgPath = imgSavePath;
        if (isDeleteMode) {
            holder.mArrow.setVisibility(View.GONE);
            holder.mDelSwitch.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked. Otherwise, restoring this item's state
            // would fire the listener left by the row's previous item and overwrite that other
            // alarm's flag.
            holder.mDelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemData.setChecked(isChecked);
                }
            });
            holder.mDelSwitch.setChecked(itemData.isChecked());
        } else {
            holder.mDelSwitch.setVisibility(View.GONE);
            holder.mArrow.setVisibility(View.VISIBLE);
        }

        // A row click broadcasts the item, its position, the image path, the "kind-source" details
        // and the current mode; what happens next is up to EventBus subscribers.
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmInfoEvent event = new AlarmInfoEvent();
                event.setImgSavePath(imgPath);
                event.setAlarmMsgBean(itemData);
                event.setAlarmDetails(alarmKind + "-" + itemAlarmFrom);
                event.setIndex(position);
                event.setDeleteMode(isDeleteMode);
                EventBus.getDefault().post(event);
                Log.i("YBLLL", "    alarm   onClick     " + imgPath + "    " + itemData + "   " + alarmKind + "-" + itemAlarmFrom + "    " + position + "    " + isDeleteMode);
            }
        });
        // A long press marks the item checked before the dialog opens; cancelling the dialog
        // unchecks it again.
        holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemData.setChecked(true);
                doAlarmInfoDetail(itemData);
                return true;
            }
        });
        return convertView;
    }


    class HeaderViewHolder {
        TextView mWeek;
        TextView mDate;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders puts consecutive rows with equal ids under one header, so each header
        // id's rows must stay next to each other in the list.
        return getItem(position).getHeaderID();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_alarm_header, parent, false);
            holder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.mWeek = (TextView) convertView.findViewById(R.id.tv_week);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        AlarmMsgBean itemData = getItem(position);
        holder.mDate.setText(itemData.getDate());
        String weekString = "";
        // -1 and -2 stand for today and yesterday. Any other value must be a valid index into the
        // weekday array or this throws; for example, week 0 formats mWeekArray[0] into the week
        // string.
        if (itemData.getWeek() == -1) {
            weekString = mResources.getString(R.string.today);
            weekString = mResources.getString(R.string.week, weekString);
        } else if (itemData.getWeek() == -2) {
            weekString = mResources.getString(R.string.yesterday);
            weekString = mResources.getString(R.string.week, weekString);
        } else {
            weekString = mResources.getString(R.string.week, mWeekArray[itemData.getWeek()]);
        }
        holder.mWeek.setText(weekString);
        return convertView;
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    public void setDeleteMode(boolean isDeleteMode) {
        // The redraw swaps arrows for checkboxes, or back, on every visible row.
        this.isDeleteMode = isDeleteMode;
        notifyDataSetChanged();
    }

    public boolean isCheckAll() {
        return isCheckAll;
    }

    public void doCheckAll(boolean isCheck) {
        // Sets both flags and every item's checked state, then redraws; with an empty list only
        // the flags change.
        isCheckAll = isCheck;
        setChecked(isCheck);
        int size = mAlarmList.size();
        for (int i = 0; i < size; i++) {
            AlarmMsgBean alarmMsg = mAlarmList.get(i);
            if (isCheck) {
                alarmMsg.setChecked(true);
            } else {
                alarmMsg.setChecked(false);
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

    public void add(AlarmMsgBean alarmMsg) {
        // Only an adapter-wide false overrides the item; when the flag is true, the item keeps
        // whatever checked state it arrived with.
        if (!isChecked()) {
            alarmMsg.setChecked(isChecked());
        }
        int size = mAlarmList.size();
        // New alarms go to index 0. Example: with 100 rows the insert makes 101, and the row at
        // index 100, the oldest, is removed. A list already longer than 100 from setAlarmList is
        // not trimmed.
        mAlarmList.add(0, alarmMsg);
        if (size == maxLen) {
            mAlarmList.remove(maxLen);
        }
        notifyDataSetChanged();
    }

    public List<AlarmMsgBean> getAlarmList() {
        return mAlarmList;
    }

    public void setAlarmList(List<AlarmMsgBean> alarmList) {
        this.mAlarmList = alarmList;
        notifyDataSetChanged();
    }

    public void updateMsgState(String aguid, int flag) {
        MyLog.e("updateMsgState----22", "aguid=" + aguid + ";isRead=" + flag);
        int size = mAlarmList.size();
        for (int i = 0; i < size; i++) {
            AlarmMsgBean itemData = mAlarmList.get(i);
            // Only the first row with a matching id is updated, and the list redraws only if one
            // matched; flag 1 means read, any other value means unread.
            if (TextUtils.equals(itemData.getAguid(), aguid)) {
                final boolean isRead = flag == 1 ? true : false;
                itemData.setReadflag(isRead);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void updateMsgState(String[] aguids, int flag) {
        int size = mAlarmList.size();
        // Each row is compared against every id until its first match. The redraw happens once
        // after the loop, even when nothing matched.
        for (int i = 0; i < size; i++) {
            AlarmMsgBean itemData = mAlarmList.get(i);
            for (int index = 0; index < aguids.length; index++) {
                MyLog.e("updateMsgState----11", "index=" + index + ";aguids=" + aguids[index] + ";size=" + aguids.length);
                if (TextUtils.equals(itemData.getAguid(), aguids[index])) {
                    final boolean isRead = flag == 1 ? true : false;
                    itemData.setReadflag(isRead);
                    MyLog.e("updateMsgState----", "itemGuid=" + itemData.getAguid() + ";置为已读");
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void resetAlarmListAfterDel(boolean isMark) {
        // isMark true empties the list; otherwise only unchecked rows survive, in their old order.
        // The same list object is cleared and refilled, so a list given to setAlarmList changes
        // too.
        if (isMark) {
            mAlarmList.clear();
        } else {
            List<AlarmMsgBean> tempList = new ArrayList<AlarmMsgBean>();
            int size = mAlarmList.size();
            for (int i = 0; i < size; i++) {
                AlarmMsgBean itemData = mAlarmList.get(i);
                if (!itemData.isChecked()) {
                    tempList.add(itemData);
                }
            }
            mAlarmList.clear();
            mAlarmList.addAll(tempList);
        }

        notifyDataSetChanged();
    }

    /**
     * 根据类型拼接标题
     *
     * @param type     报警类型
     */
    private String appendAlarmTitle(int type, String msg, boolean isSingleChannel, int channel) {
        Log.i("YBLLL", "TYPE     " + type);
        String alarmString = "";
        String string = "";
        try {
            // Types inside the array index it directly. Beyond it, 36 maps to entry 35 and 52 to
            // 55 map to entry 36, 56 uses the low battery text, and anything else is unknown. Any
            // exception, such as a null array or a missing entry 36, leaves the title empty.
            if (type < alarmKindArray.length) {
                alarmString = alarmKindArray[type];
            } else if (type == 36) {
                alarmString = alarmKindArray[35];
            } else if (type == 52 || type == 53 || type == 54 || type == 55) {
                alarmString = alarmKindArray[36];
            } else if (type == 56) {
                alarmString = mActivity.getResources().getString(R.string.low_battery);
            } else {
                alarmString = mResources.getString(R.string.unknown);
            }
            // Korean puts a space between the alarm kind and the suffix; other languages join them
            // directly.
            if (LanguageUtils.isKoreanLanguage()){
                string = alarmString + " " + mResources.getString(R.string.alarm_suffix);
            }else {
                string = alarmString + mResources.getString(R.string.alarm_suffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * The last two segments of url name the file and its folder. For ".../a/t1/p.jpg" the result
     * is ALARM_IMG_PATH + dguid + "_t1/p.jpg". A url without '/' yields null. The returned file
     * may not exist.
     */
    public File findAlarmImageFile(String dguid, String url) {
        File file = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // split drops trailing empty segments, so ".../t1/p.jpg/" still names p.jpg in folder
            // t1. A null dguid becomes the text "null" in the folder name.
            String[] split = url.split("/");
            final int length = split.length;
            String fileName = split[length - 1];
            String time = split[length - 2];
            String parentPath = AppConsts.ALARM_IMG_PATH + dguid + "_" + time + File.separator;
            file = new File(parentPath, fileName);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Long-press handler; it ends by opening the delete confirmation dialog for this item.
     */
    private void doAlarmInfoDetail(AlarmMsgBean alarmMsg) {
        StringBuilder messages = new StringBuilder();
        messages.append("[0]:消息ID:").append(alarmMsg.getAguid()).append("\n");
        messages.append("[1]:设备号:").append(alarmMsg.getDguid()).append("\n");
        messages.append("[2]:通道号:").append(alarmMsg.getDcn()).append("\n");
        String isExist = TextUtils.isEmpty(alarmMsg.getApic()) ? "不存在" : "存在";
        messages.append("[3]:图片:").append(isExist).append("\n");
        if (!TextUtils.isEmpty(alarmMsg.getApic())) {
            messages.append("图片地址:\n" + alarmMsg.getApic()).append("\n");
        }
        isExist = TextUtils.isEmpty(alarmMsg.getAvd()) ? "不存在" : "存在";
        messages.append("[4]:视频:").append(isExist).append("\n");
        if (!TextUtils.isEmpty(alarmMsg.getAvd())) {
            messages.append("视频地址:\n" + alarmMsg.getAvd()).append("\n");
        }
        messages.append("[5]:报警类型:").append(alarmMsg.getAtype()).append("\n");

        showDialogWithMsg(alarmMsg);
    }

    private void showDialogWithMsg(final AlarmMsgBean item) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        // The cancel button and a cancel by back key or outside touch both uncheck the item, so
        // the long-press mark does not linger in the delete selection.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                item.setChecked(false);
                dialog.dismiss();
                notifyDataSetChanged();
            }
        });
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] guids = {item.getAguid()};
                String apic = item.getApic();
                // The picture slot stays null when the alarm has no picture url; both arrays go to
                // the activity's delAlarms.
                String[] pics = new String[1];
                if (!TextUtils.isEmpty(apic)) {
                    pics[0] = apic;
                }
                mActivity.delAlarms(guids, pics);
                dialog.dismiss();
                notifyDataSetChanged();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                item.setChecked(false);
                notifyDataSetChanged();
            }
        });
        String msg = mActivity.getResources().getString(R.string.delete_dev_alarms);
        dialog.setCustomMessage(msg);
        dialog.show();
    }

}
