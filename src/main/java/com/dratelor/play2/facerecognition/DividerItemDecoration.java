package com.dratelor.play2.facerecognition;

import android.content.Context;

/**
 * The divider lines between the cells of the face statistics grid: the RecyclerView library's
 * divider, drawn with the theme's list divider for the given orientation.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
