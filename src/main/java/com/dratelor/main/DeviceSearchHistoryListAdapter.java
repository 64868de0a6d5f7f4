/*
 * RecyclerView adapter for search-history keywords. Each row shows one keyword, and tapping it
 * posts a SearchEvent of type 0 carrying that keyword on the EventBus. refresh swaps in a new list
 * and redraws the rows, while clear empties the current list in place.
 */
package com.dratelor.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.draneto.CloudSee.customer.R2;
import com.dratelor.bean.SearchEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceSearchHistoryListAdapter extends RecyclerView.Adapter<DeviceSearchHistoryListAdapter.ViewHolder> {

    /**
     * Held by reference, so clear also empties the list object the caller passed in.
     */
    private List<String> mFilterHistoryList;
    private final Object mLock = new Object();

    private final String TAG = "DeviceSearchHistoryListAdapter";

    public DeviceSearchHistoryListAdapter(List<String> historyList) {
        mFilterHistoryList = historyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text.setText(mFilterHistoryList.get(position));
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchEvent event = new SearchEvent(0);
                // The keyword is read from the list at tap time, using the position bound earlier,
                // so it comes from whichever list is current at that moment.
                event.setKeyword(mFilterHistoryList.get(position));
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterHistoryList == null ? 0 : mFilterHistoryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.text)
        TextView text;
        @BindView(R2.id.content)
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Does not notify the RecyclerView, so the rows stay on screen until refresh or another change
     * notification.
     */
    public void clear() {
        mFilterHistoryList.clear();
    }

    public void refresh(List<String> filterList) {
        mFilterHistoryList = filterList;
        notifyDataSetChanged();
    }
}
