/*
 * Adapts a list of BaseBean items to rows through the quick-adapter library's BaseQuickAdapter,
 * with one layout resource for every row; its constructors pass the layout, the data or both to
 * that base class.
 */
package com.dratelor.newplay.playback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BaseSingleItemAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    private int layoutResId;

    public BaseSingleItemAdapter(int layoutResId, List<BaseBean> data) {
        super(layoutResId, data);
        this.layoutResId = layoutResId;
    }

    public BaseSingleItemAdapter(List<BaseBean> data) {
        super(data);

    }

    public BaseSingleItemAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        helper.getItemViewType();
    }
}
