/*
 * A FrameLayout with its own long-press detection: a press schedules a runnable after the system
 * long-press timeout, and that runnable calls performLongClick only if the finger is still down
 * and has not moved past the slop. Children get events only if no such move has happened, and the
 * layout always claims the gesture. setDispatchEvent(true) bypasses all of this in favour of
 * normal FrameLayout dispatch.
 */
package com.dratelor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

@Deprecated
public class CustomFrameLayout extends FrameLayout {
    /**
     * Distance in pixels on either axis before a press counts as moved.
     */
    private static final int TOUCH_SLOP = 20;
    private int mLastMotionX, mLastMotionY;
    /**
     * mCounter counts pending long-press posts. For example, down, up, down within the timeout
     * makes it 2; the first runnable drops it to 1 and does nothing, and the second reaches 0 and
     * may fire.
     */
    private int mCounter;
    private boolean isReleased, isMoved;
    private boolean isDispatchEvent;
    private Runnable mLongPressRunnable;

    public CustomFrameLayout(Context context) {
        super(context);
        init();
    }

    public CustomFrameLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public CustomFrameLayout(final Context context, final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {

        mLongPressRunnable = new Runnable() {

            @Override
            public void run() {
                mCounter--;
                if (mCounter <= 0 && !isReleased && !isMoved) {
                    performLongClick();
                }
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isDispatchEvent) {
            return super.dispatchTouchEvent(ev);
        }

        int x = (int) ev.getX(), y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                mCounter++;
                isReleased = false;
                isMoved = false;
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMoved
                        && (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math
                        .abs(mLastMotionY - y) > TOUCH_SLOP)) {
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isReleased = true;
            default:
                break;
        }
        // After a move past the slop, the remaining events, including the final up, are not
        // forwarded, so children see no click for a drag.
        if ((mCounter > 0 || isReleased) && !isMoved) {

            super.dispatchTouchEvent(ev);
        }
        // Returning true keeps the rest of the gesture coming to this layout even if no child
        // handled the down.
        return true;
    }

    public void setDispatchEvent(boolean isDispatch) {
        this.isDispatchEvent = isDispatch;
    }
}
