/*
 * Draws a continuously animated group of three sine waves along the bottom edge of the view, each
 * as a row of short vertical strokes. init prepares one paint for the middle wave and a second
 * paint shared by the two side waves. onDraw plots all three waves from the shared phase mTheta,
 * advances that phase and requests the next frame, so each draw schedules the one after it.
 */
package com.dratelor.play2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.draneto.CloudSee.play2.R;

public class WaveView extends BaseView2 {

    // 控制正弦曲线参数波动的变量
    private float mTheta = 0f;

    private Paint mPaint1;
    private Paint mPaint2;
    private Path mPath;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint1.setColor(context.getResources().getColor(R.color.guid3));
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setColor(context.getResources().getColor(R.color.guid_unselected));
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The full height is the baseline, so y = h + A·sin(…) − A runs from h − 2A up to h; with
        // A = 70, a sine of −1 puts the stroke 140 px above the bottom and a sine of +1 puts it on
        // the bottom edge.
        float w_2 = getHeight();
        int width = getWidth();
        // The angle i/width·2π·1.5 spans one and a half periods across the view; for example, i =
        // width/6 gives π/2 before the phase is added.
        for (int i = 0; i <= width; i++) {
            // 70为振幅
            float y1 = (float) (w_2 + 70
                    * Math.sin((i / (float) width) * (2 * Math.PI)
                    * (3 / 2.0) + mTheta) - 70);
            // Each sample is a 4 px stroke ending at the curve point.
            canvas.drawLine(i, y1 - 4, i, y1, mPaint1);

            float y2 = (float) (w_2 + 50
                    * Math.sin((i / (float) width) * (2 * Math.PI)
                    * (3 / 2.0) + mTheta) - 50);
            // The side waves are shifted 40 px left and right, so this one covers x from −40 to
            // width−40 and the next one covers 40 to width+40.
            canvas.drawLine(i - 40, y2 - 4, i - 40, y2, mPaint2);

            float y3 = (float) (w_2 + 80
                    * Math.sin((i / (float) width) * (2 * Math.PI)
                    * (3 / 2.0) + mTheta) - 80);
            canvas.drawLine(i + 40, y3 - 4, i + 40, y3, mPaint2);
        }
        // Subtracting 2π at 3π keeps the phase bounded without a visible jump, since sine repeats
        // every 2π.
        mTheta += 0.1;
        if (mTheta >= 3 * Math.PI) {
            mTheta -= 2 * Math.PI;
        }
        // Requesting a redraw at the end of every draw keeps the animation running.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
