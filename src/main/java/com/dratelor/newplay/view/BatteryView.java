/*
 * Draws in three passes with one paint: a white outline with its stroke inset by half, a solid
 * terminal head on the right tenth, then the level fill inside the outline.
 */
package com.dratelor.newplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The phone's battery in the landscape top bar: an outline filled to the power level (0..100),
 * red at 20 and below.
 */
public class BatteryView extends View {
    private int power = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        // Clamps the level, so 150 draws full and -5 draws empty.
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int head = w / 10;
        // At least 1 px even on very short views.
        float stroke = Math.max(1, h / 10f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, stroke / 2, w - head - stroke / 2, h - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - head, h / 4f, w, h * 3 / 4f, paint);
        paint.setColor(power <= 20 ? Color.RED : Color.WHITE);
        float inner = w - head - 2 * stroke;
        // For a 100 by 40 view, head is 10 and stroke 4, so inner is 82 and the fill runs from 6
        // to 6 + 78 × power / 100. That reaches 84 at full, 2 px inside the outline.
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (inner - stroke) * power / 100f,
                h - stroke * 1.5f, paint);
    }
}
