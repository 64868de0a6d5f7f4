/*
 * Binds ImageFlipBean titles into a BaseQuickAdapter list and colours the selected entry's title
 * with main1 and the others with the normal text colour. Binding touches only tv_alarm_mode, so
 * any layout passed in must contain that id.
 */
package com.dratelor.play2.devsettings;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.bean.ImageFlipBean;

import java.util.List;

public class ImageFlipAdapter extends BaseQuickAdapter<ImageFlipBean, BaseViewHolder> {

    public ImageFlipAdapter(int layoutResId, List<ImageFlipBean> data) {
        super(layoutResId, data);
        this.layoutResId = layoutResId;
    }

    public ImageFlipAdapter(List<ImageFlipBean> data) {
        super(data);
    }

    public ImageFlipAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * Set only by the first constructor, and the binding code does not read it.
     */
    private int layoutResId;
    @Override

    protected void convert(BaseViewHolder helper, ImageFlipBean item) {
        TextView tv = helper.getView(R.id.tv_alarm_mode);
        tv.setText(item.getTitle());
        if (item.isSelected()) {
            tv.setTextColor(mContext.getResources().getColor(R.color.main1));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.text));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Adds nothing to the base behaviour, so all rows share the base view type logic.
        return super.getItemViewType(position);
    }
}
