/*
 * Shows the list of remote recordings in a dialog about nine tenths of the screen tall, with an
 * empty-state view when there are no rows. A recording's data can arrive through setData before or
 * after the view is built, because the adapter exists from construction. Tapping a row passes view
 * id 0 and the position to the inherited listener, then closes the dialog. Download taps reach the
 * same listener through the adapter.
 */
package com.dratelor.newplay.playback;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratelor.encode.encodebean.RemoteRecord;
import com.dratelor.newplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像列表
 */
public class PlayBackVideoListDialog extends BaseDialogFragment {

    private RecyclerView rv_video_list;
    private List<RemoteRecord> list = new ArrayList<>();
    /**
     * The adapter is built when the fragment is created, so setData works even before initView has
     * run.
     */
    private PlayBackVideoListAdapter adapter = new PlayBackVideoListAdapter(
            R.layout.item_play_back_video_list, list);

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(
                R.layout.dialog_play_back_video_list, null, false);
    }

    @Override
    protected void initView(View view) {
        rv_video_list = view.findViewById(R.id.rv_video_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_video_list.setLayoutManager(layoutManager);
        rv_video_list.setAdapter(adapter);
        // Re-applies the current list, which setData may have replaced before the view existed.
        adapter.setNewData(list);
        adapter.setItemViewClickListener(onListItemViewClickListener);
        View empty_layout = LayoutInflater.from(view.getContext()).inflate(R.layout.empty_layout, null);
        adapter.setEmptyView(empty_layout);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onListItemViewClickListener != null) {
                    // The id 0 marks a whole-row tap, unlike the R.id.iv_downLoad sent for
                    // download taps.
                    onListItemViewClickListener.onListItemViewClick(0, position);
                }
                // The dialog closes after a row tap even when no listener is set.
                dismiss();
            }
        });


    }

    public void setData(List<RemoteRecord> mList) {
        this.list = mList;
        Log.i("playBackVideoListDialog", "list:" + list);

        // Null or empty input clears the rows too (setNewData takes null as an empty list), so no
        // row outlives the caller's list.
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int setDialogHeight(DisplayMetrics outMetrics) {
        // For example, a 1920-pixel-tall display gives 1728.
        return (int) (outMetrics.heightPixels * 0.9);
    }
}
