/*
 * Lists past search keywords as text rows in a RecyclerView and turns a tap into a search request
 * by posting a SearchEvent carrying the keyword over the default EventBus. The list passed in is
 * held by reference: clear empties that same list and refresh swaps in another one, and both
 * redraw every row.
 */
package com.dratelor.guest.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.guest.bean.SearchEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The search history. A tap posts SearchEvent 0 with the keyword.
 */
public class DeviceSearchHistoryListAdapter extends RecyclerView.Adapter<DeviceSearchHistoryListAdapter.ViewHolder> {

    /**
     * May be null, which shows no rows; clear needs it non-null and modifiable.
     */
    private List<String> mHistoryList;

    public DeviceSearchHistoryListAdapter(List<String> historyList) {
        mHistoryList = historyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String keyword = mHistoryList.get(position);
        holder.text.setText(keyword);
        // Set on every bind with the keyword captured, so a recycled row posts the keyword it now
        // shows.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchEvent event = new SearchEvent(0);
                event.setKeyword(keyword);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHistoryList == null ? 0 : mHistoryList.size();
    }

    /**
     * Empties the caller's list object itself, since it is held by reference, then redraws.
     */
    public void clear() {
        mHistoryList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the held reference; later clear calls empty this new list.
     */
    public void refresh(List<String> historyList) {
        mHistoryList = historyList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        View content;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            content = itemView.findViewById(R.id.content);
        }
    }
}
