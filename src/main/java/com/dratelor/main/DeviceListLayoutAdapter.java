/*
 * List adapter for choosing a device-list layout. Each row shows a layout's name and icon and is
 * highlighted when its layout id equals mSelected. setDefaultSelected sets that id from outside
 * and redraws the rows. Tapping a row reports the choice on the EventBus as a ListSettingEvent.
 */
package com.dratelor.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.draneto.CloudSee.customer.R2;
import com.dratelor.bean.DeviceListLayout;
import com.dratelor.bean.ListSettingEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceListLayoutAdapter extends BaseAdapter {
    private List<DeviceListLayout> mLayoutList;

    /**
     * Layout id of the highlighted row; it is 0 until setDefaultSelected or a tap changes it.
     */
    private int mSelected;

    public DeviceListLayoutAdapter(List<DeviceListLayout> layoutList) {
        mLayoutList = layoutList;
    }

    @Override
    public int getCount() {
        return mLayoutList == null ? 0 : mLayoutList.size();
    }

    @Override
    public DeviceListLayout getItem(int position) {
        return mLayoutList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devicelist_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final DeviceListLayout item = getItem(position);
        holder.text.setText(item.getName());
        holder.icon.setImageResource(item.getIconResId());
        int layoutId = item.getLayoutId();
        // Selected state on icon and text, plus a background drawable, marks the current layout.
        // Both branches set all three because recycled rows keep their old state.
        if (layoutId == mSelected) {
            holder.icon.setSelected(true);
            holder.text.setSelected(true);
            holder.content.setBackgroundResource(R.drawable.ic_dev_setting_selected);
        } else {
            holder.icon.setSelected(false);
            holder.text.setSelected(false);
            holder.content.setBackgroundResource(R.drawable.ic_dev_setting_no_selected);
        }
        // For example, with mSelected 2, tapping layout 3 stores 3 and posts event type 0 carrying
        // id 3. Tapping layout 3 again posts type 1 with no id. The tap does not refresh the rows,
        // so the highlight follows mSelected on the next bind.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutId = item.getLayoutId();
                if (layoutId != mSelected) {
                    mSelected = layoutId;
                    ListSettingEvent layoutEv = new ListSettingEvent(0);
                    layoutEv.setLayoutId(layoutId);
                    EventBus.getDefault().post(layoutEv);
                } else {
                    ListSettingEvent layoutEv = new ListSettingEvent(1);
                    EventBus.getDefault().post(layoutEv);
                }
            }
        });
        return convertView;
    }

    public int getSelected() {
        return mSelected;
    }

    public void setDefaultSelected(int layoutId) {
        mSelected = layoutId;
        // Rebinds the rows so the highlight follows the new id.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R2.id.icon)
        ImageView icon;
        @BindView(R2.id.text)
        TextView text;
        @BindView(R2.id.content)
        LinearLayout content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
