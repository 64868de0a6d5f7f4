package com.dratelor.guest.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.guest.adddevice.JVAddDeviceActivity;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.consts.AppConsts;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The guest device list: a header row, one row per device in the large or small layout chosen in
 * the list settings, and an "add device" row at the end. A tap on a device posts DeviceEvent 4
 * (play), the edit icon 3 and a long press 1 (delete); indexes are positions in the device list.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM_LARGE = DeviceUtil.TYPE_ITEM_LARGE;
    private static final int TYPE_ITEM_SMALL = DeviceUtil.TYPE_ITEM_SMALL;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_FOOTER = 3;

    private final Activity mContext;
    private final boolean isAdShow;
    private final int mHeaderCount = 1;
    private final int mBottomCount = 1;
    private List<Device> mDevList;
    private int mLayoutStyle;
    private View mClickView;
    private final Map<String, String> mSceneMap = new HashMap<>();

    public DeviceListAdapter(Activity context, boolean adShow) {
        mContext = context;
        isAdShow = adShow;
    }

    /**
     * Takes the list, sorts it by the saved order and saves it.
     */
    public void setDeviceList(List<Device> devList) {
        if (devList == null) {
            return;
        }
        mLayoutStyle = DeviceUtil.getLayoutStyle();
        mDevList = devList;
        DeviceUtil.setOrder(mDevList);
        DeviceUtil.updateDeviceListJson();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new SimpleHolder(inflater.inflate(R.layout.item_device_header_empty, parent, false));
            case TYPE_FOOTER:
                return new SimpleHolder(inflater.inflate(R.layout.item_device_footer, parent, false));
            case TYPE_ITEM_SMALL:
                return new DeviceHolder(inflater.inflate(R.layout.item_device_small, parent, false));
            default:
                return new DeviceHolder(inflater.inflate(R.layout.item_device_large, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            holder.itemView.findViewById(R.id.card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), JVAddDeviceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    v.getContext().startActivity(intent);
                }
            });
            View error = holder.itemView.findViewById(R.id.error);
            if (error != null) {
                error.setVisibility(View.GONE);
            }
        } else if (type != TYPE_HEADER) {
            bindDevice((DeviceHolder) holder, position - mHeaderCount);
        }
    }

    private void bindDevice(DeviceHolder holder, final int position) {
        final Device item = mDevList.get(position);
        final String guid = item.getGuid();
        holder.name.setText(TextUtils.isEmpty(item.getNickname()) ? guid : item.getNickname());
        holder.guid.setText(guid);
        holder.state.setText(item.isOnline() ? R.string.online : R.string.offline);
        if (holder.alarm != null) {
            holder.alarm.setVisibility(View.GONE);
        }
        setDevImage(holder.snapshot, guid);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickView = v;
                post(DeviceEvent.DEVICE_EVENT_PLAY, position, guid);
            }
        });
        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                post(DeviceEvent.DEVICE_EVENT_DEL, position, guid);
                return true;
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(DeviceEvent.DEVICE_EVENT_EDIT, position, guid);
            }
        });
    }

    private void post(int tag, int position, String guid) {
        DeviceEvent event = new DeviceEvent(tag);
        event.setDeviceIndex(position);
        event.setDeviceNo(guid);
        EventBus.getDefault().post(event);
    }

    /**
     * The scene picture saved for the device, when scene pictures are on.
     */
    private void setDevImage(ImageView view, String guid) {
        File scene = new File(AppConsts.SCENE_PATH + guid + File.separator + "0.jpg");
        if (MySharedPreference.getBoolean("DeviceScene", false) && scene.exists()) {
            String key = "file://" + scene.getPath();
            mSceneMap.put(guid, key);
            view.setImageURI(Uri.parse(key));
        } else {
            view.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderCount) {
            return TYPE_HEADER;
        } else if (position >= mHeaderCount + getContentItemCount()) {
            return TYPE_FOOTER;
        }
        return mLayoutStyle;
    }

    public int getContentItemCount() {
        return mDevList == null ? 0 : mDevList.size();
    }

    public String getCacheKeyByGuid(String guid) {
        return mSceneMap.containsKey(guid) ? mSceneMap.get(guid) : "";
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    public View getCurrentClickView() {
        return mClickView;
    }

    static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        View card;
        ImageView snapshot;
        TextView name;
        TextView guid;
        TextView state;
        ImageView alarm;
        ImageView edit;

        DeviceHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            snapshot = (ImageView) itemView.findViewById(R.id.iv_snapshot);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            guid = (TextView) itemView.findViewById(R.id.tv_guid);
            state = (TextView) itemView.findViewById(R.id.tv_state);
            alarm = (ImageView) itemView.findViewById(R.id.iv_alarm);
            edit = (ImageView) itemView.findViewById(R.id.iv_edit);
        }
    }
}
