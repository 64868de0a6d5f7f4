/*
 * Draws a bar in the primary colour whose width is the progress share of the view's width.
 * setProgress clamps the value to 0..100, shows the view below 100 and hides it (GONE) at 100,
 * then asks for a redraw that onDraw serves.
 */
package com.dratelor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.draneto.CloudSee.customer.R;

/**
 * The thin loading bar of a web page (0 to 100); it hides itself at 100.
 */
public class PageProgressView extends View {
    private final Paint mPaint = new Paint();
    private int mProgress;

    public PageProgressView(Context context) {
        super(context);
        init();
    }

    public PageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setProgress(int progress) {
        // Clamps out-of-range input, so -5 stores 0 and 150 stores 100.
        mProgress = Math.max(0, Math.min(100, progress));
        setVisibility(mProgress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps fractions: at width 300 and progress 33 the bar ends at 99.0 px.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
