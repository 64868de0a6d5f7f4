/*
 * Filters a device list by a search keyword and shows the matches as cards with name, number,
 * online state and an optional scene picture. performFiltering must run before rows appear, since
 * only mFilterList is shown and it starts empty. Card taps go out as SearchEvent objects on the
 * default EventBus, and the receiver can then read getFilterList, getCurrentClickView and
 * getCacheKeyByGuid to act on them. Scene picture URIs found while binding are remembered per guid
 * in mSceneMap.
 */
package com.dratelor.guest.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.bean.SearchEvent;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.consts.AppConsts;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices whose number or nickname contain the keyword (case ignored). performFiltering posts
 * SearchEvent 1 with the count. A row tap posts 2 (with the matched text), the edit icon 3 and a
 * long press 4 (delete); positions are in the filtered list.
 */
public class DeviceSearchResultListAdapter extends RecyclerView.Adapter<DeviceSearchResultListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's list, kept by reference; a null list becomes an empty one so filtering never
     * meets null.
     */
    private final List<Device> mOriginalList;
    /**
     * Starts empty, so no rows show until performFiltering runs.
     */
    private List<Device> mFilterList = new ArrayList<>();
    /**
     * Always stored lower-case by performFiltering, which the match text choice relies on.
     */
    private String mKeyword = "";
    private View mClickView;
    /**
     * guid to the file URI of the scene picture last shown for that device.
     */
    private final Map<String, String> mSceneMap = new HashMap<>();

    public DeviceSearchResultListAdapter(Context context, List<Device> deviceList) {
        mContext = context;
        mOriginalList = deviceList == null ? new ArrayList<Device>() : deviceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_search_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Device device = mFilterList.get(position);
        final String guid = device.getGuid();
        // TextUtils.isEmpty covers null and "", so a device without a nickname shows its guid on
        // the name line.
        final String nickname = TextUtils.isEmpty(device.getNickname()) ? guid : device.getNickname();
        holder.name.setText(nickname);
        holder.guid.setText(guid);
        holder.state.setText(device.isOnline() ? R.string.online : R.string.offline);
        holder.alarm.setVisibility(View.GONE);
        setDevImage(holder.snapshot, guid);
        // A position in mFilterList at bind time; delete and performFiltering redraw all rows, so
        // the listeners are rebuilt after either.
        final int index = position;
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickView = v;
                SearchEvent event = new SearchEvent(2);
                event.setIndex(index);
                event.setGuid(guid);
                // Compared in lower case against the lower-cased keyword: with keyword "ab" and
                // guid "AB12", the guid is the match text; otherwise the displayed name is.
                event.setMatchStr(guid.toLowerCase().contains(mKeyword) ? guid : nickname);
                EventBus.getDefault().post(event);
            }
        });
        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SearchEvent event = new SearchEvent(4);
                event.setIndex(index);
                event.setGuid(guid);
                EventBus.getDefault().post(event);
                // Returning true consumes the long press, so the card's click listener does not
                // also fire.
                return true;
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchEvent event = new SearchEvent(3);
                event.setIndex(index);
                event.setGuid(guid);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * The scene picture saved for the device, when scene pictures are on.
     */
    private void setDevImage(ImageView view, String guid) {
        // For guid "X1" this is SCENE_PATH followed by "X1", a separator and "0.jpg".
        File scene = new File(AppConsts.SCENE_PATH + guid + File.separator + "0.jpg");
        // Needs both the DeviceScene preference (default false) and an existing file; otherwise
        // the image is cleared so a recycled card does not keep another device's picture.
        if (MySharedPreference.getBoolean("DeviceScene", false) && scene.exists()) {
            String key = "file://" + scene.getPath();
            // Only devices whose picture was shown get an entry; getCacheKeyByGuid returns "" for
            // the rest.
            mSceneMap.put(guid, key);
            view.setImageURI(Uri.parse(key));
        } else {
            view.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    public void performFiltering(CharSequence constraint) {
        // A null constraint becomes the empty keyword, and since every string contains "", every
        // device is kept.
        mKeyword = constraint == null ? "" : constraint.toString().toLowerCase();
        List<Device> filtered = new ArrayList<>();
        for (Device device : mOriginalList) {
            // A null guid or nickname reads as empty so contains cannot throw; both sides are
            // lower-cased, making the match case-insensitive.
            String guid = device.getGuid() == null ? "" : device.getGuid().toLowerCase();
            String nickname = device.getNickname() == null ? "" : device.getNickname().toLowerCase();
            if (guid.contains(mKeyword) || nickname.contains(mKeyword)) {
                filtered.add(device);
            }
        }
        // A fresh list replaces the old one, so a list returned earlier by getFilterList keeps its
        // old contents.
        mFilterList = filtered;

        // The count is the size of the new filtered list, for example 3 when three of ten devices
        // match, and is posted before the redraw.
        SearchEvent searchEvent = new SearchEvent(1);
        searchEvent.setCount(mFilterList.size());
        EventBus.getDefault().post(searchEvent);

        notifyDataSetChanged();
    }

    public List<Device> getFilterList() {
        return mFilterList;
    }

    /**
     * Removes only from the filtered list; mOriginalList still holds the device, so a later
     * performFiltering brings it back unless that list was changed too.
     */
    public void delete(int pos) {
        mFilterList.remove(pos);
        notifyDataSetChanged();
    }

    public String getCacheKeyByGuid(String guid) {
        return mSceneMap.containsKey(guid) ? mSceneMap.get(guid) : "";
    }

    /**
     * The card last tapped, or null before any tap; long presses and edit taps do not change it.
     */
    public View getCurrentClickView() {
        return mClickView;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View card;
        ImageView snapshot;
        TextView name;
        TextView guid;
        TextView state;
        ImageView alarm;
        ImageView edit;

        ViewHolder(View itemView) {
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
