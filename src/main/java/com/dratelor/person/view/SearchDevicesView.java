/*
 * Draws three evenly spaced concentric circles and, while searching, a radius line that turns once
 * every two seconds. setSearching owns the animator: true creates and starts it if none exists,
 * false cancels and drops it, and both cases repaint. Touch handling claims each down event so
 * that the matching up is delivered here. An up while not searching calls the listener's onRetry.
 */
package com.dratelor.person.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The radar animation of the device search: a sweeping line while searching; when the search has
 * stopped, a tap asks the listener to retry.
 */
public class SearchDevicesView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mAngle;
    /**
     * Controls both the sweep line in onDraw and whether a tap retries. It is a separate field
     * from mAnimator, but setSearching keeps the two in step.
     */
    private boolean mSearching;
    private OnSearchListener mListener;

    public interface OnSearchListener {
        void onRetry();
    }

    public SearchDevicesView(Context context) {
        super(context);
        init();
    }

    public SearchDevicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.parseColor("#90CAF9"));
        mCirclePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mSweepPaint.setColor(Color.parseColor("#1E88E5"));
        mSweepPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setListener(OnSearchListener listener) {
        mListener = listener;
    }

    public boolean isSearching() {
        return mSearching;
    }

    public void setSearching(boolean searching) {
        mSearching = searching;
        if (searching) {
            // A repeated true call keeps the running animator, so the sweep continues without
            // restarting from angle 0.
            if (mAnimator == null) {
                mAnimator = ValueAnimator.ofFloat(0f, 360f);
                mAnimator.setDuration(2000);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.addUpdateListener(a -> {
                    mAngle = (float) a.getAnimatedValue();
                    invalidate();
                });
                mAnimator.start();
            }
        } else if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An up event while searching, or with no listener, falls through and starts no retry.
        if (event.getAction() == MotionEvent.ACTION_UP && !mSearching && mListener != null) {
            mListener.onRetry();
            return true;
        }
        // Returning true for ACTION_DOWN keeps the gesture in this view, which is what lets the
        // ACTION_UP check above be reached at all.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so that the outer circle is not cut off at the edge. For
        // example, a 200x300 view with a 4px stroke gives r 96 and circles of radius 32, 64 and
        // 96.
        float r = Math.min(cx, cy) - mCirclePaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3f, mCirclePaint);
        }
        if (mSearching) {
            double rad = Math.toRadians(mAngle);
            // Angle 0 points right, and because screen y grows downward, increasing angles turn
            // the line clockwise.
            canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad)), mSweepPaint);
        }
    }
}
