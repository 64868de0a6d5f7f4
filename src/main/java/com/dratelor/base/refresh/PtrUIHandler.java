package com.dratelor.base.refresh;

/**
 * A view that shows the pull state (the header).
 */
public interface PtrUIHandler {
    /** The header is back at the top and idle. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull starts. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The header moved.
     *
     * @param overRefreshLine whether a release now would refresh
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, boolean overRefreshLine);
}
