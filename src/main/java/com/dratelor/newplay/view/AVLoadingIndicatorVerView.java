package com.dratelor.newplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The talking animation beside the call button: a row of vertical bars whose heights pulse while
 * the view is shown, in the indicator colour. The indicator name is kept; all names draw bars.
 */
public class AVLoadingIndicatorVerView extends View {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator;
    private int frame;

    public AVLoadingIndicatorVerView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorVerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void smoothToShow() {
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() / (BARS * 2f - 1);
        int h = getHeight();
        for (int i = 0; i < BARS; i++) {
            float scale = 0.3f + 0.7f * Math.abs(((frame + i * 2) % 10) - 5) / 5f;
            float barHeight = h * scale;
            float left = i * 2 * barWidth;
            canvas.drawRect(left, (h - barHeight) / 2, left + barWidth, (h + barHeight) / 2, paint);
        }
        if (getVisibility() == VISIBLE) {
            frame++;
            postInvalidateDelayed(100);
        }
    }
}
