/*
 * Shows the guid of each device in the list given to setDeviceList, with an add button on each
 * row. A tap first checks the device limit. addDevice then refuses a guid that is already kept,
 * builds the channels, saves the device and posts the add event. Last, it removes the row from the
 * same list object the caller passed.
 */
package com.dratelor.guest.adddevice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.guest.bean.Channel;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.commons.DeviceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Devices found on the LAN after the sound-wave setup. "Add" keeps the device in the guest list
 * with one channel per channel count (named guid_n), announces it with DeviceEvent 0 and drops the
 * row.
 */
public class WaveSearchListAdapter extends RecyclerView.Adapter<WaveSearchListAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Null until setDeviceList is called; getItemCount gives 0 then. The list is held, not copied,
     * so removals in addDevice also change the caller's list.
     */
    private List<Device> mDeviceList;

    public WaveSearchListAdapter(Context context) {
        mContext = context;
    }

    public void setDeviceList(List<Device> deviceList) {
        this.mDeviceList = deviceList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wave_search_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The device is final so the click listener, rebuilt on every bind, adds the one shown at
        // this position.
        final Device device = mDeviceList.get(position);
        holder.guid.setText(device.getGuid());
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Over the limit nothing is saved; the duplicate check comes later, in addDevice.
                if (!DeviceUtil.isAddDeviceEnable()) {
                    ToastUtil.show(mContext, R.string.add_dev_most_count);
                    return;
                }
                addDevice(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDeviceList == null ? 0 : mDeviceList.size();
    }

    private void addDevice(Device device) {
        // A guid already kept is refused and its row stays in the list.
        if (DeviceUtil.isExist(device.getGuid())) {
            ToastUtil.show(mContext, R.string.add_dev_conflict);
            return;
        }
        MyList<Channel> list = new MyList<>();
        // Runs getChannel() times, so a count of 0 gives an empty channel list. Each key comes
        // from calcKey on the list before the channel is added, and serves as both channel number
        // and name suffix: guid ABC with key k is named ABC_k.
        for (int i = 0; i < device.getChannel(); i++) {
            int key = list.calcKey();
            Channel channel = new Channel();
            channel.setChannel(key);
            channel.setChannelName(TextUtils.concat(device.getGuid(), "_", String.valueOf(key)).toString());
            list.add(channel);
        }
        device.setChannelList(list);
        device.setBindTime(System.currentTimeMillis());
        DeviceUtil.addDevice(device);
        ToastUtil.show(mContext, R.string.add_dev_success);

        // Posted only after a successful add, carrying the guid.
        DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_ADD);
        deviceEvent.setDeviceNo(device.getGuid());
        EventBus.getDefault().post(deviceEvent);

        // Removes by object from the shared list, then redraws all rows, since the position is not
        // tracked here.
        mDeviceList.remove(device);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView guid;
        FrameLayout add;

        ViewHolder(View itemView) {
            super(itemView);
            guid = (TextView) itemView.findViewById(R.id.tv_guid);
            add = (FrameLayout) itemView.findViewById(R.id.flyt_add);
        }
    }
}
