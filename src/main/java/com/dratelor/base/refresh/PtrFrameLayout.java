/*
 * Lays out a header directly above a content view and shifts both down by mOffset pixels as the
 * user drags, with the drag scaled down by RESISTANCE. dispatchTouchEvent turns a downward move
 * past the touch slop, if the PtrHandler allows it, into a drag. On release the header either
 * settles at its own height and starts the refresh, or animates back to zero. computeScroll steps
 * the Scroller animations, and every offset change goes through setOffset, which relayouts,
 * notifies the PtrUIHandler list and resets the UI on reaching zero.
 */
package com.dratelor.base.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame: a header above one content view. Pulling the content down (when the
 * handler allows it) shows the header; releasing past the header's height starts the refresh,
 * which ends with refreshComplete.
 */
public class PtrFrameLayout extends ViewGroup {
    /**
     * A finger move of 17 px changes the offset by 10 px.
     */
    private static final float RESISTANCE = 1.7f;
    /**
     * Milliseconds for both the return animation and the settle at the refresh line.
     */
    private static final int DURATION_BACK = 300;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final Scroller mScroller;
    private final int mTouchSlop;

    /**
     * Pixels the header is pulled down; setOffset keeps this at zero or above.
     */
    private int mOffset;
    private boolean mRefreshing;
    private boolean mPullEnable = true;
    private boolean mDisableWhenHorizontalMove;
    private boolean mDragging;
    private boolean mHorizontalMove;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * Tells computeScroll whether the running animation should end at zero, so that its end can be
     * forced to exactly zero.
     */
    private boolean mScrollingBack;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The last non-header child becomes the content passed to the handler check; any
            // earlier ones are still laid out but never checked.
            if (child != mHeaderView) {
                mContent = child;
            }
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        // Appended after the existing children, with full width and the header's own height.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        return mContent;
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // A handler already in the list is not added twice, so it gets each callback once.
        if (!mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullEnable = enable;
    }

    /**
     * When set, a drag that starts sideways is left to the content.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows the header and starts the refresh as if the user had pulled.
     */
    public void autoRefresh() {
        if (mRefreshing || mHeaderView == null) {
            return;
        }
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshPrepare(this);
        }
        // Jumps to the refresh line with no animation. Before the header is measured its height is
        // 0, so the offset stays put while the refresh still starts.
        scrollTo(headerHeight());
        startRefresh();
    }

    /**
     * Ends the refresh and scrolls the header away.
     */
    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        // Cleared before the callbacks so the handlers already see isRefreshing as false.
        mRefreshing = false;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        // From an offset of 0 this resets the UI at once instead of animating.
        scrollBack();
    }

    /**
     * Passes the event on to the children without pull handling.
     */
    public boolean dispatchTouchEventSupper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private int headerHeight() {
        // Uses the measured height, so this is 0 until the first measure pass.
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private void startRefresh() {
        // Set first, so the callbacks already see isRefreshing as true.
        mRefreshing = true;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void scrollTo(int offset) {
        // Stops any running animation so computeScroll does not override the jump on the next
        // frame.
        mScroller.forceFinished(true);
        setOffset(offset, false);
    }

    private void scrollBack() {
        if (mOffset == 0) {
            onBackAtTop();
            return;
        }
        mScrollingBack = true;
        // Animates from the current offset to 0; for example, from 150 px down over 300 ms.
        mScroller.startScroll(0, mOffset, 0, -mOffset, DURATION_BACK);
        postInvalidateOnAnimation();
    }

    private void scrollToRefreshLine() {
        mScrollingBack = false;
        // Moves to the header's height from either side. At offset 200 with a 120 px header, the
        // delta is -80.
        mScroller.startScroll(0, mOffset, 0, headerHeight() - mOffset, DURATION_BACK);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame takes the Scroller's current value and asks for another frame until the
            // animation ends.
            setOffset(mScroller.getCurrY(), false);
            postInvalidateOnAnimation();
        } else if (mScrollingBack && mOffset != 0) {
            // Settles a return animation at exactly 0, which fires onBackAtTop through setOffset.
            setOffset(0, false);
        }
    }

    private void setOffset(int offset, boolean underTouch) {
        // Negative offsets, such as from an upward drag past the top, clamp to 0.
        offset = Math.max(0, offset);
        // An unchanged offset causes no layout and no callbacks.
        if (offset == mOffset) {
            return;
        }
        boolean wasZero = mOffset == 0;
        mOffset = offset;
        // onLayout positions the views from mOffset, so a relayout is what moves them.
        requestLayout();
        for (PtrUIHandler h : mUIHandlers) {
            // The header counts as over the line once the offset reaches its height, for example
            // 120 of 120.
            h.onUIPositionChange(this, underTouch, mOffset >= headerHeight());
        }
        // Only the step from non-zero to zero resets the UI, not every call at zero.
        if (mOffset == 0 && !wasZero) {
            onBackAtTop();
        }
    }

    /**
     * The header is back at the top: the UI resets and an extended handler hears of it.
     */
    private void onBackAtTop() {
        mScrollingBack = false;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIReset(this);
        }
        if (mPtrHandler instanceof PtrHandlerExtend) {
            ((PtrHandlerExtend) mPtrHandler).onPtrScrollFinish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With pulling off, no content or header, or the frame disabled, events go straight to the
        // children.
        if (!mPullEnable || mContent == null || mHeaderView == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                mHorizontalMove = false;
                // The down event still reaches the children, and returning true keeps this frame
                // receiving the rest of the gesture.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (!mDragging) {
                    float totalX = Math.abs(ev.getX() - mDownX);
                    float totalY = ev.getY() - mDownY;
                    // A sideways lock needs more than the slop horizontally and more x than y
                    // movement. Once set, it lasts until the next down event.
                    if (mDisableWhenHorizontalMove && !mHorizontalMove && totalX > mTouchSlop
                            && totalX > Math.abs(totalY)) {
                        mHorizontalMove = true;
                    }
                    // During a refresh, moves always go to the content and a new pull cannot
                    // start.
                    if (mHorizontalMove || mRefreshing) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // Without a PtrHandler, a pull never starts.
                    boolean canPull = mPtrHandler != null
                            && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
                    // Only a downward total beyond the slop counts, so upward moves stay with the
                    // content.
                    if (totalY > mTouchSlop && canPull) {
                        mDragging = true;
                        for (PtrUIHandler h : mUIHandlers) {
                            h.onUIRefreshPrepare(this);
                        }
                        // A copy of the event turned into a cancel ends the children's gesture, so
                        // they drop presses and scrolling; the copy is recycled afterwards.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                // Also runs on the move that starts the drag: a dy of 34 px adds 20 px, and the
                // int cast drops fractions.
                setOffset((int) (mOffset + dy / RESISTANCE), true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The height check stops a header with no height from starting a refresh at
                    // offset 0.
                    if (mOffset >= headerHeight() && headerHeight() > 0) {
                        // Settles at the line and starts the refresh at once, without waiting for
                        // the animation to finish.
                        scrollToRefreshLine();
                        startRefresh();
                    } else {
                        scrollBack();
                    }
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView) {
                // An unspecified height lets the header take its natural height, which the refresh
                // line then uses.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // The content gets exactly the frame size minus padding, whatever its own layout
                // params ask for.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            // The header's bottom sits at the content's top. With a 120 px header and offset 50,
            // it spans from 70 px above the top to 50 px below it, and at offset 0 it lies wholly
            // above.
            mHeaderView.layout(left, top + mOffset - h, left + mHeaderView.getMeasuredWidth(), top + mOffset);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child.getVisibility() == GONE) {
                continue;
            }
            // Every other visible child starts at the same shifted top.
            child.layout(left, top + mOffset, left + child.getMeasuredWidth(), top + mOffset + child.getMeasuredHeight());
        }
    }
}
