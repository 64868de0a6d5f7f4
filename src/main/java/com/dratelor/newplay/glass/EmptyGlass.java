/*
 * A RecyclerView holder for a window slot with no content. It keeps the fragment and the paper
 * views, and sizes the paper container to the given glass dimensions, both when it is built and
 * later through changeGlassSize.
 */
package com.dratelor.newplay.glass;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.ui.WindowFragment;

public class EmptyGlass extends RecyclerView.ViewHolder {

    private WindowFragment mWindow;

    private ViewGroup mPaperContainer;
    private TextView mPaperInfo;

    public EmptyGlass(WindowFragment window, View itemView, Glass.Size glassSize) {
        super(itemView);
        mWindow = window;
        mPaperContainer = itemView.findViewById(R.id.lyt_pager);
        mPaperInfo = itemView.findViewById(R.id.tv_paper);

        mPaperContainer.getLayoutParams().width = glassSize.width;
        mPaperContainer.getLayoutParams().height = glassSize.height;
    }

    /**
     * Only the existing layout params are mutated and no new layout is requested, so the new size
     * takes effect on the next layout pass of the list.
     */
    public void changeGlassSize(Glass.Size glassSize) {
        mPaperContainer.getLayoutParams().width = glassSize.width;
        mPaperContainer.getLayoutParams().height = glassSize.height;
    }
}
