// Stand-in for com.prolificinteractive:material-calendarview 2.x: a dot under a day's number.
package com.prolificinteractive.materialcalendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class DotSpan implements LineBackgroundSpan {
    public static final float DEFAULT_RADIUS = 3;
    private final float radius;
    private final int color;

    public DotSpan() {
        this(DEFAULT_RADIUS, 0);
    }

    public DotSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                               int bottom, CharSequence text, int start, int end, int lineNumber) {
        int oldColor = paint.getColor();
        if (color != 0) {
            paint.setColor(color);
        }
        // Centre x keeps half pixels here (0 and 5 give 2.5); the library's integer division gives
        // 2.
        canvas.drawCircle((left + right) / 2f, bottom + radius, radius, paint);
        paint.setColor(oldColor);
    }
}
