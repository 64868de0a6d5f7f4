/*
 * Shows each DeviceListLayout as an icon and name row and highlights the one whose layout id
 * equals the stored selection. getView draws the highlight from mSelected, and each row's click
 * listener updates mSelected and posts a ListSettingEvent over the default EventBus, so the
 * settings window learns of the choice without a callback. setDefaultSelected seeds the selection
 * and redraws before the user taps, and getSelected reads it back.
 */
package com.dratelor.guest.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.guest.bean.DeviceListLayout;
import com.dratelor.guest.bean.ListSettingEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The device list layout choices of the list settings window. A tap selects a choice; it posts
 * ListSettingEvent 0 (changed) or 1 (unchanged).
 */
public class DeviceListLayoutAdapter extends BaseAdapter {
    private List<DeviceListLayout> mLayoutList;
    /**
     * Holds a layout id, not a list position; as an int field it starts at 0, so before
     * setDefaultSelected any layout whose id is 0 draws as selected.
     */
    private int mSelected;

    public DeviceListLayoutAdapter(List<DeviceListLayout> layoutList) {
        mLayoutList = layoutList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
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
        // A recycled row is reused when given; every view state below is set on each call, so a
        // reused row never keeps another row's highlight or listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devicelist_layout, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        View content = convertView.findViewById(R.id.content);
        final DeviceListLayout item = getItem(position);
        text.setText(item.getName());
        icon.setImageResource(item.getIconResId());
        // Selection compares ids: with mSelected 2, only the row whose getLayoutId() returns 2
        // gets the selected state and background.
        boolean selected = item.getLayoutId() == mSelected;
        icon.setSelected(selected);
        text.setSelected(selected);
        content.setBackgroundResource(selected ? R.drawable.ic_dev_setting_selected : R.drawable.ic_dev_setting_no_selected);
        // A new listener is set on every bind and captures this row's item, so a reused row
        // reports the item it now shows.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = item.getLayoutId();
                // Only the changed event gets setLayoutId; tapping the current layout posts event
                // 1 with no id and leaves mSelected as it was.
                if (id != mSelected) {
                    mSelected = id;
                    ListSettingEvent event = new ListSettingEvent(0);
                    event.setLayoutId(id);
                    EventBus.getDefault().post(event);
                } else {
                    EventBus.getDefault().post(new ListSettingEvent(1));
                }
            }
        });
        return convertView;
    }

    public int getSelected() {
        return mSelected;
    }

    /**
     * Sets the starting selection without posting any event, then redraws all rows so the
     * highlight matches.
     */
    public void setDefaultSelected(int id) {
        mSelected = id;
        notifyDataSetChanged();
    }
}
