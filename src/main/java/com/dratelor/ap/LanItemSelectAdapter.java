/*
 * Binds parallel arrays (icon, arrow, mode, name and explanation) by row position into
 * item_lan_select rows, and the row count comes from the names array. Every tap goes through the
 * private post helper. It stamps the tag, the row index and the source string given at
 * construction onto a LanItemSelectEvent, so listeners can tell which screen sent it.
 */
package com.dratelor.ap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.bean.LanItemSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The ways to reach a device without an account (AP, number, IP) or to move visitor data. Each
 * row shows icon, mode, name and explanation. A tap on the row posts a {@link LanItemSelectEvent}
 * tag 0 with the row index; a tap on the explanation posts tag 1. Events carry the source tag
 * given by the screen.
 */
public class LanItemSelectAdapter extends RecyclerView.Adapter<LanItemSelectAdapter.ViewHolder> {

    private final Context mContext;
    private final String mSource;
    /**
     * Only this array may be shorter than mNames. Icons, arrows and explanations must have at
     * least as many entries as mNames, or binding throws ArrayIndexOutOfBoundsException.
     */
    private final String[] mModeNames;
    private final String[] mExplains;
    private final String[] mNames;
    private final int[] mIcons;
    private final int[] mRightArrowIcons;

    public LanItemSelectAdapter(Context context, String source, String[] modeNames, String[] explains,
                                String[] names, int[] icons, int[] rightArrowIcons) {
        mContext = context;
        mSource = source;
        mModeNames = modeNames;
        mExplains = explains;
        mNames = names;
        mIcons = icons;
        mRightArrowIcons = rightArrowIcons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lan_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is copied to a final local for the click listeners to capture. Listeners
        // are replaced on each bind, so a recycled holder reports its new row.
        final int index = position;
        holder.mIcon.setImageResource(mIcons[position]);
        holder.mArrow.setImageResource(mRightArrowIcons[position]);
        // A missing mode name shows as empty text, e.g. with two mode names and three rows, row 2
        // has no mode.
        holder.mMode.setText(position < mModeNames.length ? mModeNames[position] : "");
        holder.mName.setText(mNames[position]);
        holder.mExplain.setText(mExplains[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(0, index);
            }
        });
        // The explanation view takes its own click, so a tap on it posts tag 1 only and does not
        // also post the row's tag 0.
        holder.mExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(1, index);
            }
        });
    }

    private void post(int tag, int index) {
        LanItemSelectEvent event = new LanItemSelectEvent(tag);
        event.setIndex(index);
        event.setSource(mSource);
        EventBus.getDefault().post(event);
    }

    @Override
    public int getItemCount() {
        // A null names array gives an empty list; the other arrays are not checked here.
        return mNames == null ? 0 : mNames.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        ImageView mArrow;
        TextView mMode;
        TextView mName;
        TextView mExplain;

        ViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_lan_icon);
            mArrow = (ImageView) itemView.findViewById(R.id.iv_lan_arrow);
            mMode = (TextView) itemView.findViewById(R.id.tv_lan_mode);
            mName = (TextView) itemView.findViewById(R.id.tv_lan_name);
            mExplain = (TextView) itemView.findViewById(R.id.tv_lan_explain);
        }
    }
}
