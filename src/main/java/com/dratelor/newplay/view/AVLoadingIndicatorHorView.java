package com.dratelor.newplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The talking animation across the glass while talking: a column of horizontal bars whose lengths pulse while
 * the view is shown, in the indicator colour. The indicator name is kept; all names draw bars.
 */
public class AVLoadingIndicatorHorView extends View {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator;
    private int frame;

    public AVLoadingIndicatorHorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorHorView(Context context, AttributeSet attrs) {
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barHeight = getHeight() / (BARS * 2f - 1);
        int w = getWidth();
        for (int i = 0; i < BARS; i++) {
            float scale = 0.3f + 0.7f * Math.abs(((frame + i * 2) % 10) - 5) / 5f;
            float barWidth = w * scale;
            float top = i * 2 * barHeight;
            canvas.drawRect((w - barWidth) / 2, top, (w + barWidth) / 2, top + barHeight, paint);
        }
        if (getVisibility() == VISIBLE) {
            frame++;
            postInvalidateDelayed(100);
        }
    }
}
