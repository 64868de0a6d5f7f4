/*
 * List adapter for choosing a device-list sort order. Each row shows an order's name and icon and
 * is highlighted when its order id equals mSelected. setDefaultSelected sets that id from outside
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
import com.dratelor.bean.DeviceListOrder;
import com.dratelor.bean.ListSettingEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceListOrderAdapter extends BaseAdapter {
    private List<DeviceListOrder> mOrderList;

    /**
     * Order id of the highlighted row; it is 0 until setDefaultSelected or a tap changes it.
     */
    private int mSelected;

    public DeviceListOrderAdapter(List<DeviceListOrder> orderList) {
        mOrderList = orderList;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devicelist_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final DeviceListOrder item = getItem(position);
        holder.text.setText(item.getName());
        holder.icon.setImageResource(item.getIconResId());
        int orderId = item.getOrderId();
        // Selected state on icon and text, plus a background drawable, marks the current order.
        // Both branches set all three because recycled rows keep their old state.
        if (orderId == mSelected) {
            holder.icon.setSelected(true);
            holder.text.setSelected(true);
            holder.content.setBackgroundResource(R.drawable.ic_dev_setting_selected);
        } else {
            holder.icon.setSelected(false);
            holder.text.setSelected(false);
            holder.content.setBackgroundResource(R.drawable.ic_dev_setting_no_selected);
        }
        // For example, with mSelected 1, tapping order 4 stores 4 and posts event type 2 carrying
        // id 4. Tapping order 4 again posts type 3 with no id. The tap does not refresh the rows,
        // so the highlight follows mSelected on the next bind.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orderId = item.getOrderId();
                if (orderId != mSelected) {
                    mSelected = orderId;
                    ListSettingEvent orderEv = new ListSettingEvent(2);
                    orderEv.setOrderId(orderId);
                    EventBus.getDefault().post(orderEv);
                } else {
                    ListSettingEvent orderEv = new ListSettingEvent(3);
                    EventBus.getDefault().post(orderEv);
                }
            }
        });
        return convertView;
    }

    public int getSelected() {
        return mSelected;
    }

    public void setDefaultSelected(int orderId) {
        mSelected = orderId;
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
