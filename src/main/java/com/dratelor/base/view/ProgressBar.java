/*
 * Drawable that paints a coloured disc and, inset inside it, a 270-degree arc. A repeating
 * one-second animator sweeps the arc's start angle from 0 to 360 and redraws on each frame. The
 * constructor sets itself as the given ImageView's image and starts the animation at once; start
 * and stop start and cancel the animator, and the colour setters repaint. Alpha and colour filter
 * reach only the arc paint.
 */
package com.dratelor.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A turning progress circle drawn into the given ImageView; it runs from creation.
 */
public class ProgressBar extends Drawable implements Animatable {
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ValueAnimator mAnimator;
    private float mAngle;

    public ProgressBar(Context context, ImageView parent) {
        float density = context.getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        // Stroke is 3 dp scaled by screen density, so 3 px at density 1 and 9 px at density 3.
        mArcPaint.setStrokeWidth(3 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        // The disc starts fully transparent until setBackgroundColor gives it a colour.
        mBgPaint.setColor(0);
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> {
            mAngle = (float) a.getAnimatedValue();
            invalidateSelf();
        });
        parent.setImageDrawable(this);
        start();
    }

    /** The colour of the disc behind the circle. */
    public void setBackgroundColor(int color) {
        mBgPaint.setColor(color);
        invalidateSelf();
    }

    public void setColorSchemeColors(int color) {
        mArcPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float w = getBounds().width();
        float h = getBounds().height();
        // Radius fits the shorter side, so a 100 by 60 bound gives a disc of radius 30.
        float r = Math.min(w, h) / 2f;
        canvas.drawCircle(getBounds().centerX(), getBounds().centerY(), r, mBgPaint);
        // The arc's box sits 30 % of the radius in from the disc edge: at radius 30 the inset is
        // 9, so the box is 42 px wide.
        float inset = r * 0.3f;
        mRect.set(getBounds().centerX() - r + inset, getBounds().centerY() - r + inset,
                getBounds().centerX() + r - inset, getBounds().centerY() + r - inset);
        canvas.drawArc(mRect, mAngle, 270, false, mArcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mArcPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mArcPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        mAnimator.start();
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
