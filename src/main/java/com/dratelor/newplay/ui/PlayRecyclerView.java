/*
 * Provides a RecyclerView that never claims a gesture for itself during interception, so touches
 * reach its child views.
 */
package com.dratelor.newplay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * summary ： 不拦截触摸事件的 recyclerView
 */
public class PlayRecyclerView extends RecyclerView {
    public PlayRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PlayRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false for every event keeps each gesture with the child it lands on instead of
        // letting the list take it over.
        return false;
    }
}
