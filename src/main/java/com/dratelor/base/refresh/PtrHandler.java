package com.dratelor.base.refresh;

import android.view.View;

/**
 * Decides whether a pull may start, and does the refresh.
 */
public interface PtrHandler {
    /**
     * Whether the content can be pulled down now (usually: it is scrolled to its top).
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * The refresh starts; call frame.refreshComplete() when it is done.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
