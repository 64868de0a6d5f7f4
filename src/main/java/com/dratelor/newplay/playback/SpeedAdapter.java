/*
 * Binds each SpeedBean to a row that shows its name and is highlighted when selected.
 */
package com.dratelor.newplay.playback;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratelor.newplay.R;

import java.util.List;

public class SpeedAdapter extends BaseQuickAdapter<SpeedBean, BaseViewHolder> {

    private int layoutResId;

    public SpeedAdapter(int layoutResId, List<SpeedBean> data) {
        super(layoutResId, data);
        this.layoutResId = layoutResId;

    }

    public SpeedAdapter(List<SpeedBean> data) {
        super(data);
    }

    public SpeedAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SpeedBean item) {

        TextView tv_speed = (TextView) helper.getView(R.id.tv_speed);
        tv_speed.setText(item.getName());
        // Both branches set a color so that a recycled row never keeps the highlight from a
        // previously selected item.
        if (item.isSelected()) {
            tv_speed.setTextColor(mContext.getResources().getColor(R.color.multi_select_txt));

        } else {
            tv_speed.setTextColor(mContext.getResources().getColor(R.color.white));

        }
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


}
