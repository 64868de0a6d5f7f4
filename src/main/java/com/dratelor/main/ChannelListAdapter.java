/*
 * Lists a device's channels in a RecyclerView from a MyList read through keyAt, and in some states
 * appends an add footer. The row count and view type both depend on DeviceUtil reporting a
 * single-channel device and on delete mode; outside those cases one footer row follows the
 * channels. In delete mode each row shows a function area and a checkbox whose state is stored on
 * the Channel itself. Actions are posted as ChannelEvent on the default EventBus: tag 0 from the
 * footer, and tag 1 with the channel number and name from a row's function area.
 */
package com.dratelor.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MyList;
import com.dratelor.bean.Channel;
import com.dratelor.bean.ChannelEvent;
import com.dratelor.commons.DeviceUtil;

import org.greenrobot.eventbus.EventBus;

public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOT = 2;

    //当前设备号
    private String mGuid;

    //数据
    private MyList<Channel> mDataList;
    //是否是编辑状态
    private boolean isDeleteMode;

    public ChannelListAdapter(String guid) {
        mGuid = guid;
    }

    /**
     * doCheckAll reads the new list's size, so the list must be non-null here; it clears every
     * checked flag and refreshes.
     */
    public void setDataList(MyList<Channel> list) {
        this.mDataList = list;
        //去除勾选状态
        doCheckAll(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
                return new ViewHolder(view);
            case TYPE_FOOT:
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_footer, parent, false);
                return new ViewHolderWidthFooter(footer);
        }

        // Any other type yields null, but getItemViewType returns only these two.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ITEM:
                doItem((ViewHolder) holder, position);
                break;
            case TYPE_FOOT:
                ViewHolderWidthFooter footerHolder = (ViewHolderWidthFooter) holder;
                footerHolder.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChannelEvent message = new ChannelEvent();
                        message.setEventTag(0);
                        EventBus.getDefault().post(message);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // For a multi-channel device outside delete mode, 3 channels give 4 rows, the last being
        // the footer; an empty list still shows one footer row, and a null list shows none.
        if (DeviceUtil.isOnlyOneChannel(mGuid) || isDeleteMode){
            return mDataList == null ? 0 : mDataList.size();
        }else {
            return mDataList==null?0:(mDataList.size()==0?1:mDataList.size()+1);
        }
    }

    //区别item类型
    @Override
    public int getItemViewType(int position) {
        // The last row is the footer only under the same two conditions that made getItemCount add
        // one.
        int lastPosition = getItemCount() - 1;  //get last index
        if (!DeviceUtil.isOnlyOneChannel(mGuid) && !isDeleteMode && position == lastPosition) {
            return TYPE_FOOT;
        } else {
            return TYPE_ITEM;
        }
    }

    //初始化item
    private void doItem(final ViewHolder holder, final int position) {
        // Adapter positions are slots in the list; keyAt turns a slot into the key that get
        // expects.
        int key = mDataList.keyAt(position);    // keyAt：根据元素位置获取它的key
        final Channel item = mDataList.get(key);

        if (position == 0) {
            holder.divider_top.setVisibility(View.VISIBLE);
        } else {
            holder.divider_top.setVisibility(View.GONE);
        }
        // getLastPosition counts only channels, so the last channel gets the long divider even
        // when a footer follows it.
        if (position == getLastPosition()) {
            holder.divider_bottom_long.setVisibility(View.VISIBLE);
            holder.divider_bottom_short.setVisibility(View.GONE);
        } else {
            holder.divider_bottom_long.setVisibility(View.GONE);
            holder.divider_bottom_short.setVisibility(View.VISIBLE);
        }
        holder.name.setText(item.getChname());

        //编辑状态，显示右侧编辑和选择框
        if (isDeleteMode) {
            holder.function.setVisibility(View.VISIBLE);
            holder.selected.setVisibility(View.VISIBLE);

            holder.function.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChannelEvent message = new ChannelEvent();
                    message.setEventTag(1);
                    message.setChNo(item.getChno());
                    message.setChName(item.getChname());
                    EventBus.getDefault().post(message);
                }
            });

            // The listener is replaced before setChecked, so restoring this row's state cannot
            // trigger a recycled holder's old listener and change the previous row's channel.
            holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                }
            });
            holder.selected.setChecked(item.isChecked());
        } else {
            holder.function.setVisibility(View.GONE);
            holder.selected.setVisibility(View.GONE);
        }
    }

    //获取最后一个元素的位置
    private int getLastPosition() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size() - 1;
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    public void setDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
        // The mode changes both the row count and whether a footer exists, so the whole list is
        // redrawn.
        this.notifyDataSetChanged();
    }

    //全选、取消
    public void doCheckAll(boolean isCheckAll){
        Channel item;
        // Each slot is visited by index and its channel fetched through its key, so all channels
        // get the same checked value.
        int count = mDataList.size();
        if (isCheckAll){
            for (int i=0;i<count;i++){
                int position = mDataList.keyAt(i);    // keyAt：根据元素位置获取它的key
                item = mDataList.get(position);
                item.setChecked(true);
            }
        }else {
            for (int i=0;i<count;i++){
                int position = mDataList.keyAt(i);    // keyAt：根据元素位置获取它的key
                item = mDataList.get(position);
                item.setChecked(false);
            }
        }

        this.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView name;

        @BindView(R.id.divider_top)
        View divider_top;

        @BindView(R.id.divider_bottom_short)
        View divider_bottom_short;

        @BindView(R.id.divider_bottom_long)
        View divider_bottom_long;

        @BindView(R.id.llyt_func)
        LinearLayout function;

        @BindView(R.id.ck_selected)
        CheckBox selected;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //带有添加功能页脚的viewholder
    static class ViewHolderWidthFooter extends RecyclerView.ViewHolder {

        @BindView(R.id.footer)
        LinearLayout add;

        public ViewHolderWidthFooter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
