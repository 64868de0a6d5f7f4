package com.dratelor.play2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Every constructor ends in init. It runs before a subclass's field initializers, so a field with
 * an initializer that init also assigns gets overwritten afterwards.
 */
public abstract class BaseView2 extends View {

    public BaseView2(Context context) {
        // The shorter constructors chain here with defStyleAttr 0, so init runs exactly once.
        this(context, null, 0);
    }

    public BaseView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public BaseView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    protected abstract void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes);

    /**
     * Return the default size to use for a view that does not explicitly
     * specify its size.
     *
     * @param size normal size
     * @param spec measureSpec
     * @return the size resolved against the measure spec
     */
    protected static int getDefaultSize2(int size, int spec) {
        // Resolves size against the spec. With size 200: AT_MOST 150 gives 150, EXACTLY 300 gives
        // 300, and UNSPECIFIED gives 200. Unlike View.getDefaultSize, AT_MOST is capped at size
        // rather than taking the spec size.
        int result = size;

        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }
}
