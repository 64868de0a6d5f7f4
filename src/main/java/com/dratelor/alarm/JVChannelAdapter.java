/*
 * Adapter for the channel popup list. Each row shows the channel number, the channel name, a
 * "devNum_chno" label and a checkbox. The selection is kept in each Channel's checked flag rather
 * than in the adapter. Row clicks and checkbox presses flip that flag and redraw the list.
 * setChecked, clearCheckedState and checkAll change the flags without redrawing, so callers must
 * call notifyDataSetChanged afterwards. getSelectedChannelList reads the checked flags to return
 * the chosen channel numbers in list order.
 */
package com.dratelor.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.bean.Channel;

import java.util.ArrayList;

/**
 * 通道列表adapter
 */

public class JVChannelAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's own list in setData. Because no copy is made, the checked flags
     * written here land on the caller's Channel objects.
     */
    private ArrayList<Channel> channelArrayList = new ArrayList<Channel>();
    private LayoutInflater inflater;
    private String devNum;
    private Context mContext;

    public JVChannelAdapter(Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Does not redraw. Call it before setAdapter, as the activity does, or call
     * notifyDataSetChanged after it.
     */
    public void setData(ArrayList<Channel> channels, String devNum) {
        this.channelArrayList = channels;
        this.devNum = devNum;
    }


    public ArrayList<Channel> getData() {
        return channelArrayList;
    }

    @Override
    public int getCount() {
        return channelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated only when there is no recycled view. Otherwise the holder stored in
        // the tag supplies the child views without searching for them again.
        if (null == convertView) {
            convertView = (ViewGroup) inflater.inflate(
                    R.layout.item_pop_channel, null);
            viewHolder = new ViewHolder();
            viewHolder.channelIdBtn = (Button) convertView
                    .findViewById(R.id.channel_id_btn);
            viewHolder.nickNameTV = (TextView) convertView
                    .findViewById(R.id.nickname);
            viewHolder.nameTV = (TextView) convertView
                    .findViewById(R.id.channel_name);
            viewHolder.channelCB = (CheckBox) convertView
                    .findViewById(R.id.channel_switch);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns the number into text. Passing a number alone to setText
        // would be taken as a string resource id.
        viewHolder.channelIdBtn.setText(channelArrayList.get(position).getChno()
                + "");
        // 通道名称
        viewHolder.nickNameTV.setText(channelArrayList.get(position).getChname());
        // For example, devNum "X" and channel 3 give "X_3".
        viewHolder.nameTV.setText(devNum + "_" + channelArrayList.get(position).getChno());

        final ViewHolder finalViewHolder = viewHolder;
        // The listener is attached again on every bind so a recycled row acts on its current
        // position, not the one it was first built for.
        viewHolder.channelCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // 当是用户触发事件的时候，才进行响应
                if (!finalViewHolder.channelCB.isPressed()) {
                    return;
                }

                channelArrayList.get(position).setChecked(isChecked);
                // 更新通道列表
                notifyDataSetChanged();
            }
        });

        // Tapping anywhere on the row flips the flag, the same as pressing the checkbox.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (channelArrayList.get(position).isChecked()) {
                    channelArrayList.get(position).setChecked(false);
                } else {
                    channelArrayList.get(position).setChecked(true);
                }
                // 更新通道列表
                notifyDataSetChanged();
            }
        });

        // 根据checked状态设置checkbox状态
        if (channelArrayList.get(position).isChecked()) {
            viewHolder.channelCB.setChecked(true);
        } else {
            viewHolder.channelCB.setChecked(false);
        }

        return convertView;
    }

    /**
     * 切换选中状态
     */
    public void setChecked(int pos) {
        // Flips the flag at pos. An empty or null list is ignored, but a pos outside the list
        // range is not checked.
        if (channelArrayList != null && channelArrayList.size() != 0) {
            if (channelArrayList.get(pos).isChecked()) {
                channelArrayList.get(pos).setChecked(false);
            } else {
                channelArrayList.get(pos).setChecked(true);
            }
        } else {
            return;
        }
    }

    /**
     * 清空选中状态
     */
    public void clearCheckedState() {
        // Unchecks every channel. The caller must redraw the list afterwards.
        if (channelArrayList != null && channelArrayList.size() != 0) {
            for (int i = 0; i < channelArrayList.size(); i++) {
                if (channelArrayList.get(i).isChecked()) {
                    channelArrayList.get(i).setChecked(false);
                }
            }
        } else {
            return;
        }
    }

    /**
     * 全部选中
     */
    public void checkAll() {
        // Marks every channel checked without redrawing, so notifyDataSetChanged must follow.
        if (channelArrayList != null && channelArrayList.size() != 0) {
            for (int i = 0; i < channelArrayList.size(); i++) {
                channelArrayList.get(i).setChecked(true);
            }
        } else {
            return;
        }
    }

    // 返回选中的通道号
    protected ArrayList<Integer> getSelectedChannelList() {
        // Always returns a new list, which is empty for a null or empty channel list. For example,
        // channels 1, 2 and 3 with 1 and 3 checked give [1, 3].
        ArrayList<Integer> chQueryList = new ArrayList<>();
        if (channelArrayList == null || channelArrayList.size() == 0) {
            return chQueryList;
        }
        for (int i = 0; i < channelArrayList.size(); i++) {
            Channel channel = channelArrayList.get(i);
            if (channel.isChecked()) {
                chQueryList.add(channel.getChno());
            }
        }
        return chQueryList;
    }

    /**
     * Caches one row's child views in the row's tag.
     */
    class ViewHolder {
        Button channelIdBtn;
        TextView nickNameTV;
        TextView nameTV;
        CheckBox channelCB;
    }

}
