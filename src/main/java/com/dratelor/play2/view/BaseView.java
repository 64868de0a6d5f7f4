/*
 * Abstract base for custom views that records the current size, the shorter side and the center
 * point on every size change, so subclasses can read them while drawing. All three stay 0, and
 * centerPoint stays null, until the first size change.
 */
package com.dratelor.play2.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseView extends View {

    protected int mWidth;// view的宽度
    protected int mHeight;// view的高度
    protected int minWH;
    protected Point centerPoint;// 圆心坐标



    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Example: a 301x200 view gives minWH 200 and a center of (150,100), since the integer
        // division rounds down.
        minWH = Math.min(mWidth, mHeight);
        centerPoint = new Point(mWidth/2, mHeight/2);
    }
}
