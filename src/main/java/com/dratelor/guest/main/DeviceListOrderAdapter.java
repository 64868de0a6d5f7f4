/*
 * Shows each DeviceListOrder as an icon and name row and highlights the one whose order id equals
 * the stored selection. getView draws rows from mSelected, and a row tap updates mSelected and
 * posts a ListSettingEvent on the default EventBus so the settings window can react.
 * setDefaultSelected gives the starting order before any tap and redraws; getSelected returns the
 * current id.
 */
package com.dratelor.guest.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.guest.bean.DeviceListOrder;
import com.dratelor.guest.bean.ListSettingEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The device list order choices of the list settings window. A tap selects a choice; it posts
 * ListSettingEvent 2 (changed) or 3 (unchanged).
 */
public class DeviceListOrderAdapter extends BaseAdapter {
    private List<DeviceListOrder> mOrderList;
    /**
     * An order id rather than a position; it starts at 0, so an order with id 0 shows as selected
     * until setDefaultSelected runs.
     */
    private int mSelected;

    public DeviceListOrderAdapter(List<DeviceListOrder> orderList) {
        mOrderList = orderList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an exception.
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public DeviceListOrder getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; icon, text, background and listener are all reset below, so no
        // state leaks from a previous row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devicelist_order, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        View content = convertView.findViewById(R.id.content);
        final DeviceListOrder item = getItem(position);
        text.setText(item.getName());
        icon.setImageResource(item.getIconResId());
        // With mSelected 1, only the row whose getOrderId() is 1 gets the selected background.
        boolean selected = item.getOrderId() == mSelected;
        icon.setSelected(selected);
        text.setSelected(selected);
        content.setBackgroundResource(selected ? R.drawable.ic_dev_setting_selected : R.drawable.ic_dev_setting_no_selected);
        // Rebuilt on every bind with this row's item captured, so the tap always refers to the
        // item currently shown.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = item.getOrderId();
                // Only a new order carries setOrderId; a tap on the current order posts event 3
                // without an id and changes nothing.
                if (id != mSelected) {
                    mSelected = id;
                    ListSettingEvent event = new ListSettingEvent(2);
                    event.setOrderId(id);
                    EventBus.getDefault().post(event);
                } else {
                    EventBus.getDefault().post(new ListSettingEvent(3));
                }
            }
        });
        return convertView;
    }

    public int getSelected() {
        return mSelected;
    }

    /**
     * Seeds the selection without posting an event and redraws every row.
     */
    public void setDefaultSelected(int id) {
        mSelected = id;
        notifyDataSetChanged();
    }
}
