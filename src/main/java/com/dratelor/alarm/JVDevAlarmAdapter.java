package com.dratelor.alarm;

import android.content.Context;

import com.dratelor.base.utils.MyList;
import com.dratelor.bean.Channel;

/**
 * 报警列表适配器 of ordinary (non-Oct) devices: the rows, headers, read state and delete of
 * JVDev2AlarmAdapter, with the IPC alarm kinds (device type 3) as titles.
 */
public class JVDevAlarmAdapter extends JVDev2AlarmAdapter {

    public JVDevAlarmAdapter(Context context, String nickName, boolean singleChannel, String deviceNum, MyList<Channel> channelList) {
        super(context, nickName, singleChannel, 3, deviceNum, channelList);
    }
}
