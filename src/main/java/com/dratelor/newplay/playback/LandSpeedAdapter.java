/*
 * Binds SpeedBean items to list rows by showing each item's name and giving the selected item a
 * distinct text color, while BaseQuickAdapter handles holders and view types.
 */
package com.dratelor.newplay.playback;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratelor.newplay.R;

import java.util.List;

public class LandSpeedAdapter extends BaseQuickAdapter<SpeedBean, BaseViewHolder> {
    /**
     * Only the two-argument constructor sets this, and the other constructors leave it 0.
     */
    private int layoutResId;

    public LandSpeedAdapter(int layoutResId, List<SpeedBean> data) {
        super(layoutResId, data);
        this.layoutResId = layoutResId;
    }

    public LandSpeedAdapter(List<SpeedBean> data) {
        super(data);
    }

    public LandSpeedAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, SpeedBean item) {
        TextView tvSpeedLand = helper.getView(R.id.tv_speed_land);
        tvSpeedLand.setText(item.getName());
        // Both branches set a color because recycled rows would otherwise keep the color of the
        // item they showed before.
        if (item.isSelected()) {
            tvSpeedLand.setTextColor(mContext.getResources().getColor(R.color.multi_select_txt));
        } else {
            tvSpeedLand.setTextColor(mContext.getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
