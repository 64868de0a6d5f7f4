package com.dratelor.guest.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.MyList;
import com.dratelor.guest.bean.Channel;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.bean.SearchEvent;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.modularization.PlayBridgeUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The channels of a multi-channel device in the channel popup. A tap tells the list it came from
 * (device list: DeviceEvent 8; search list: SearchEvent 5) and plays that channel.
 */
public class ChannelListSelectAdapter extends BaseAdapter {
    public static final int DEPEND_DEVICE_LIST = 0;
    public static final int DEPEND_SEARCH_LIST = 1;

    private final int mDependOn;
    private final Context mContext;
    private String mGuid;
    private int mDeviceIndex;
    private MyList<Channel> mDataList;

    public ChannelListSelectAdapter(Context context, int dependOn) {
        mContext = context;
        mDependOn = dependOn;
    }

    /**
     * index is the device's position in the list the popup belongs to.
     */
    public void setDataList(String guid, int index, MyList<Channel> dataList) {
        mGuid = guid;
        mDeviceIndex = index;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Channel getItem(int position) {
        return mDataList.get(mDataList.keyAt(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channels_select, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.text);
        name.setText(getItem(position).getChannelName());
        convertView.findViewById(R.id.flyt_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay(position);
            }
        });
        return convertView;
    }

    public void startPlay(int position) {
        if (mDependOn == DEPEND_DEVICE_LIST) {
            DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_CLOSE_POPUPWINDOW);
            deviceEvent.setDeviceNo(mGuid);
            deviceEvent.setDeviceIndex(mDeviceIndex);
            EventBus.getDefault().post(deviceEvent);
        } else {
            SearchEvent searchEvent = new SearchEvent(5);
            searchEvent.setGuid(mGuid);
            searchEvent.setIndex(mDeviceIndex);
            EventBus.getDefault().post(searchEvent);
        }
        // The search list is filtered, so the device is found again in the whole list.
        int index = mDependOn == DEPEND_DEVICE_LIST ? mDeviceIndex : DeviceUtil.getIndexByDevFullNo(mGuid);
        PlayBridgeUtil.jumpPlay(mContext, index, position, false);
    }
}
