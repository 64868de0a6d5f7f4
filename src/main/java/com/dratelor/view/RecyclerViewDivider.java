/*
 * Reserves dividerHeight pixels under every item through getItemOffsets and paints a divider in
 * onDraw for each child currently attached. In HORIZONTAL orientation the paint fills exactly the
 * reserved gap below the item. In VERTICAL orientation it draws an upright bar of that width just
 * right of the item, spanning the parent's padded height. The colour and size are fixed at
 * construction.
 */
package com.dratelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a RecyclerView: every item gets dividerHeight of space below it. With
 * orientation HORIZONTAL (0) a horizontal line of the colour is drawn in that space; with
 * VERTICAL the line is drawn upright at the item's right edge.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
	private final Paint mPaint;
	private final int mDividerHeight;
	private final int mOrientation;

	public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
		// Any value other than the two LinearLayoutManager constants is rejected.
		if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
			throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
		}
		mOrientation = orientation;
		mDividerHeight = dividerHeight;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(dividerColor);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// The offset goes below the item whatever the orientation.
		outRect.set(0, 0, 0, mDividerHeight);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		// Only attached children are visited, so off-screen items cost nothing.
		int childSize = parent.getChildCount();
		for (int i = 0; i < childSize; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (mOrientation == LinearLayoutManager.VERTICAL) {
				// The bar starts past the child's right margin.
				int left = child.getRight() + lp.rightMargin;
				c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight,
						parent.getMeasuredHeight() - parent.getPaddingBottom(), mPaint);
			} else {
				// The child's bottom plus its margin is where the reserved gap begins, so the
				// rectangle fills that gap: for an 8 px divider, from top to top + 8.
				int top = child.getBottom() + lp.bottomMargin;
				c.drawRect(parent.getPaddingLeft(), top,
						parent.getMeasuredWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
			}
		}
	}
}
