/*
 * Draws a 270-degree arc that turns once a second, timed from when the view was built. Each draw
 * requests the next frame while the view is VISIBLE, so the spin needs no animator and stops
 * asking for frames once the view is hidden.
 */
package com.dratelor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.draneto.CloudSee.customer.R;

/**
 * The "loading" animation of the play screens: a turning arc while it is shown.
 */
public class GifView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mStart;

    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        mStart = System.currentTimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the side of the largest square that fits in the view, less two stroke widths so
        // the stroke isn't clipped at the edges.
        float size = Math.min(getWidth(), getHeight()) - mPaint.getStrokeWidth() * 2;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        // Elapsed milliseconds modulo 1000, times 0.36, gives an angle from 0 to 359.64 degrees.
        // For example, 2250 ms after init gives 250 * 0.36 = 90.
        float angle = ((System.currentTimeMillis() - mStart) % 1000) * 0.36f;
        canvas.drawArc(mRect, angle, 270, false, mPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
