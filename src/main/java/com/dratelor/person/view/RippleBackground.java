/*
 * Draws three concentric rings behind the children; each ring grows from the centre and fades as
 * it reaches the edge. One repeating animator from 0 to 1 feeds mFraction and invalidates the
 * view. onDraw offsets each ring by a third of the cycle so the rings stay evenly spaced.
 * stopRippleAnimation clears the animator and the fraction, and onDraw then draws no rings.
 */
package com.dratelor.person.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws growing, fading rings behind its children while the ripple runs.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RINGS = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public RippleBackground(Context context) {
        super(context);
        init();
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default; without this call no rings would be drawn.
        setWillNotDraw(false);
        mPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void startRippleAnimation() {
        // A start request while the animation runs keeps the current animator instead of stacking
        // a second one.
        if (isRippleAnimationRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(3000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mFraction = 0f;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        // The rings reach at most half the shorter side, so they fit inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // For example, mFraction 0.8 gives ring offsets 0.8, 0.133 and 0.467. The first ring
            // sits near the edge with alpha 25, and the second has just restarted at the centre
            // with alpha about 110.
            float f = (mFraction + (float) i / RINGS) % 1f;
            mPaint.setAlpha((int) (255 * (1f - f) * 0.5f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, mPaint);
        }
    }
}
