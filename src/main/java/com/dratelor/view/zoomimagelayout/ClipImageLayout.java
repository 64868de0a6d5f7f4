/*
 * Stacks a ClipZoomImageView under a shaded overlay with a square frame. Both share the same 20 dp
 * side padding, so the frame drawn here lines up with the square the child view crops in clip().
 * Touches go to the child, which pans and zooms the picture under the fixed frame.
 */
package com.dratelor.view.zoomimagelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * The crop area of the avatar crop screen: a zoomable picture under a square frame; clip()
 * returns the part of the picture inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {
	private final ClipZoomImageView mZoomImageView;
	private final Paint mShadePaint = new Paint();
	private final Paint mBorderPaint = new Paint();
	private final int mHorizontalPadding;

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		// Converts 20 dp to pixels; at density 3 that is 60 px.
		mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				getResources().getDisplayMetrics());
		mZoomImageView = new ClipZoomImageView(context);
		// The child must use the same padding, or its crop square would differ from the frame
		// drawn below.
		mZoomImageView.setHorizontalPadding(mHorizontalPadding);
		addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mShadePaint.setColor(Color.argb(0xAA, 0, 0, 0));
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(2);
	}

	public void setZoomBitmap(Bitmap bitmap) {
		mZoomImageView.setImageBitmap(bitmap);
	}

	/** A picture small enough to need no down-sampling, loaded straight from its uri. */
	public void setZoomBitmap(Uri uri) {
		// Try-with-resources closes the stream. An unreadable or missing uri is logged and leaves
		// the current picture unchanged.
		try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
			setZoomBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Bitmap clip() {
		return mZoomImageView.clip();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The picture is drawn first so the shade and frame cover it.
		super.dispatchDraw(canvas);
		// The square is centred vertically. Example: on a 1080×1920 view with 60 px padding, the
		// side is 960 and the top is 480. The four shade rectangles cover everything outside the
		// square, and the last call outlines it.
		int side = getWidth() - 2 * mHorizontalPadding;
		int top = (getHeight() - side) / 2;
		canvas.drawRect(0, 0, getWidth(), top, mShadePaint);
		canvas.drawRect(0, top + side, getWidth(), getHeight(), mShadePaint);
		canvas.drawRect(0, top, mHorizontalPadding, top + side, mShadePaint);
		canvas.drawRect(getWidth() - mHorizontalPadding, top, getWidth(), top + side, mShadePaint);
		canvas.drawRect(mHorizontalPadding, top, getWidth() - mHorizontalPadding, top + side, mBorderPaint);
	}
}
