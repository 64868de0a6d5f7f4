/*
 * Touches are fed through onTouchEvent. Drags are reported straight from the GestureDetector,
 * while a fling runs a Scroller that flingStep polls on the main thread every FLING_STEP_MS,
 * turning its position into deltas. The flinging flag is shared between the fling callback and
 * onTouchEvent so that a lift which starts a fling does not also report onScrollFinish.
 */
package com.dratelor.newplay.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns one-finger drags and flings on the time scale into horizontal scroll distances for its
 * ScrollingListener: onStarted when a drag begins, onScroll with each step (finger movement to
 * the right is positive), onScrollFinish when the finger lifts without a fling, and onJustify and
 * onFinished when a fling has run out.
 */
public class ScaleScroller {

    public interface ScrollingListener {
        void onStarted();

        void onScroll(int distance);

        void onJustify();

        void onScrollFinish();

        void onFinished();
    }

    private static final int FLING_STEP_MS = 16;

    private final ScrollingListener listener;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Scroller x at the last fling step, so each step reports only the movement since then.
     */
    private int lastX;
    private boolean flinging;

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                int delta = x - lastX;
                lastX = x;
                if (delta != 0) {
                    listener.onScroll(delta);
                }
                handler.postDelayed(this, FLING_STEP_MS);
            } else {
                flinging = false;
                listener.onJustify();
                listener.onFinished();
            }
        }
    };

    public ScaleScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        this.scroller = new Scroller(context);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true is required for the detector to report the scroll and fling that
                // follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so it is negated: a 10 px drag
                // to the right reports 10.
                ScaleScroller.this.listener.onScroll((int) -distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastX = 0;
                flinging = true;
                // Starts at x 0 with unbounded x limits and y held at 0, so only horizontal
                // velocity matters.
                scroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                handler.post(flingStep);
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling still running before the drag begins.
            handler.removeCallbacks(flingStep);
            scroller.forceFinished(true);
            flinging = false;
            listener.onStarted();
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // The detector has already handled this up event, so a fling it started has set flinging
        // and onScrollFinish is skipped.
        if (event.getAction() == MotionEvent.ACTION_UP && !flinging) {
            listener.onScrollFinish();
        }
        return handled;
    }
}
