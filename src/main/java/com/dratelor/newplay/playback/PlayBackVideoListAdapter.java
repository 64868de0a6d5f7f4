/*
 * Binds each RemoteRecord to a playback-list row: its start time, a label chosen from its
 * one-letter record type, and an icon showing whether it is already downloaded. Tapping the row's
 * download area reports R.id.iv_downLoad and the row's current position to the listener set
 * through setItemViewClickListener. If no listener is set, that tap is ignored. Whole-row taps are
 * handled by whoever owns the adapter.
 */
package com.dratelor.newplay.playback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratelor.encode.encodebean.RemoteRecord;
import com.dratelor.newplay.R;

import java.util.List;

/**
 * 录像列表
 */
public class PlayBackVideoListAdapter extends BaseQuickAdapter<RemoteRecord, BaseViewHolder> {


    /**
     * Stays null until setItemViewClickListener is called, and every download tap is checked
     * against null before use.
     */
    private BaseDialogFragment.OnListItemViewClickListener listener;
    private int layoutResId;

    public void setItemViewClickListener(BaseDialogFragment.OnListItemViewClickListener listener) {
        this.listener = listener;
    }

    public PlayBackVideoListAdapter(int layoutResId, List<RemoteRecord> data) {
        super(layoutResId, data);
        this.layoutResId = layoutResId;

    }

    public PlayBackVideoListAdapter(List<RemoteRecord> data) {
        super(data);
    }

    public PlayBackVideoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RemoteRecord item) {
        TextView tv_videoDate = (TextView) helper.getView(R.id.tv_videoDate);
        TextView tv_videoType = helper.getView(R.id.tv_videoType);
        ImageView iv_downLoad = helper.getView(R.id.iv_downLoad);
        LinearLayout layout_downLoad = helper.getView(R.id.layout_downLoad);
        tv_videoDate.setText(item.getStartTime());
        // The default label falls through to 'N', so any unlisted letter shows the normal label;
        // for example 'X' displays video_normal. Both 'I' and 'i' map to the same intelligent
        // label.
        switch (item.getRecordType()) {
            default:
            case 'N':
                tv_videoType.setText(mContext.getResources().getString(R.string.video_normal));
                break;
            case 'M':
                tv_videoType.setText(mContext.getResources().getString(R.string.video_motion));
                break;
            case 'D':
                tv_videoType.setText(mContext.getResources().getString(R.string.video_disconnect));
                break;
            case 'A':
                tv_videoType.setText(mContext.getResources().getString(R.string.video_alarm));
                break;
            case 'I':
                tv_videoType.setText(mContext.getResources().getString(R.string.video_intelligent));
                break;
            case 'T':
                tv_videoType.setText(mContext.getResources().getString(R.string.video_time));
                break;
            case 'i':
                tv_videoType.setText(mContext.getResources().getString(R.string.video_intelligent));
                break;
        }
        // Only the icon changes with download state; the same click event is sent either way, so
        // the listener must check isHasDownloaded itself to choose between playing and
        // downloading.
        if (item.isHasDownloaded()) {
            iv_downLoad.setImageResource(R.drawable.selector_file_play_video);
        } else {
            iv_downLoad.setImageResource(R.drawable.selector_down_video);
        }
        // A new click listener is set on each bind because rows are recycled. The position is read
        // when the tap happens, not when the row is bound, so it follows later inserts and
        // removals.
        layout_downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The icon's id is reported even though the tap lands on its surrounding
                    // layout, so the listener can tell this apart from a whole-row tap.
                    listener.onListItemViewClick(R.id.iv_downLoad, helper.getAdapterPosition());
                }
            }
        });


    }
}
