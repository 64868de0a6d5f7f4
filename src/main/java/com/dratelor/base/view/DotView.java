/*
 * Draws a centred horizontal row of mNum small circles, with the dot at mSelected in the selected
 * colour and the rest in the normal colour. setNum and setSelected only store a value and
 * invalidate; onDraw lays out the dots again from the current width and height on every pass.
 */
package com.dratelor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.draneto.CloudSee.customer.R;

/**
 * Page indicator dots: setNum sets how many, setSelected(int) which one is filled.
 */
public class DotView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNum;
    private int mSelected;

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int num) {
        mNum = num;
        // Moves the filled dot back to the first one when the new count would leave it out of
        // range. An index from setSelected that is at or past mNum matches no dot, so every dot
        // draws in the normal colour.
        if (mSelected >= num) {
            mSelected = 0;
        }
        invalidate();
    }

    public int getNum() {
        return mNum;
    }

    public void setSelected(int index) {
        mSelected = index;
        invalidate();
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNum <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float r = 3 * density;
        float gap = 10 * density;
        // Centres the row. With 3 dots at density 2 the gap is 20 px, so in a 100 px wide view the
        // first centre is (100 - 40) / 2 = 30, followed by 50 and 70.
        float start = (getWidth() - (mNum - 1) * gap) / 2f;
        for (int i = 0; i < mNum; i++) {
            mPaint.setColor(getResources().getColor(i == mSelected ? R.color.dot_selected : R.color.dot_normal));
            canvas.drawCircle(start + i * gap, getHeight() / 2f, r, mPaint);
        }
    }
}
