/*
 * Shows a picture through its own Matrix. fitImage sets the starting scale and position whenever
 * the picture or size changes. Pinch and double-tap handlers scale that matrix, and onTouchEvent
 * pans it with the average of the finger positions. After each change, checkBorder shifts the
 * picture back over the clip area before the matrix is applied. clip() renders the view as
 * currently shown and cuts out the square between the paddings.
 */
package com.dratelor.view.zoomimagelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture, zooms it with two fingers or a double tap (1x to 4x) and
 * moves the zoomed picture with one finger. With a horizontal padding set, clip() returns the
 * square between the paddings, as the crop screen needs.
 */
public class ClipZoomImageView extends AppCompatImageView {
	/**
	 * Zoom is capped at four times the fitted scale.
	 */
	private static final float MAX_SCALE = 4.0f;
	private final Matrix mMatrix = new Matrix();
	/**
	 * A reusable buffer for reading the matrix values in getScale.
	 */
	private final float[] mValues = new float[9];
	private float mInitScale = 1.0f;
	/**
	 * Stops refitting until the picture or size changes or resetScale is called.
	 */
	private boolean mInitialized;
	private int mHorizontalPadding;
	private float mLastX, mLastY;
	/**
	 * Lets a change in finger count be detected, so the average point can be reset.
	 */
	private int mLastPointerCount;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public ClipZoomImageView(Context context) {
		this(context, null);
	}

	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Matrix scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				if (getDrawable() == null) {
					return true;
				}
				// Clamps the step so the scale stays between 1 and 4 times mInitScale. Example:
				// with an initial scale of 0.5 the cap is 2.0; at a scale of 1.8, a factor of 1.5
				// would give 2.7, so the factor becomes 2 / 1.8 ≈ 1.11.
				if (scale * factor > mInitScale * MAX_SCALE) {
					factor = mInitScale * MAX_SCALE / scale;
				} else if (scale * factor < mInitScale) {
					factor = mInitScale / scale;
				}
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				checkBorder();
				setImageMatrix(mMatrix);
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// A double tap zooms to twice the fitted scale, or returns to the fitted scale
				// when already at or beyond twice.
				float target = getScale() < mInitScale * 2 ? mInitScale * 2 : mInitScale;
				float factor = target / getScale();
				mMatrix.postScale(factor, factor, e.getX(), e.getY());
				checkBorder();
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	public void setHorizontalPadding(int horizontalPadding) {
		mHorizontalPadding = horizontalPadding;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new picture needs a fresh fit.
		mInitialized = false;
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mInitialized = false;
		fitImage();
	}

	/** Fits the picture in the view (or, with a padding, makes it cover the clip square) and centres it. */
	private void fitImage() {
		Drawable d = getDrawable();
		// If setImageDrawable runs from the superclass constructor, the detector fields are still
		// null, so fitting waits until size or drawable change later.
		if (d == null || getWidth() == 0 || getHeight() == 0 || mInitialized || mScaleDetector == null) {
			return;
		}
		// Drawables without an intrinsic size report -1; clamping to 1 avoids dividing by zero or
		// a negative size.
		int dw = Math.max(1, d.getIntrinsicWidth());
		int dh = Math.max(1, d.getIntrinsicHeight());
		if (mHorizontalPadding > 0) {
			float side = getWidth() - 2 * mHorizontalPadding;
			// The larger ratio makes the picture cover the square. Example: a 960 px side and a
			// 2000×1000 picture give max(0.48, 0.96) = 0.96, so the picture becomes 1920×960.
			mInitScale = Math.max(side / dw, side / dh);
		} else {
			// The smaller ratio fits the whole picture inside the view.
			mInitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		}
		mMatrix.reset();
		// Centring first, then scaling about the view centre, keeps the picture centred at the new
		// size.
		mMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
		mMatrix.postScale(mInitScale, mInitScale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(mMatrix);
		mInitialized = true;
	}

	/** Back to the fitted size, e.g. when the page is swiped away. */
	public void resetScale() {
		mInitialized = false;
		fitImage();
	}

	public float getScale() {
		mMatrix.getValues(mValues);
		// Only equal x and y scales and translations are ever applied, so the x scale stands for
		// both.
		return mValues[Matrix.MSCALE_X];
	}

	private RectF getMatrixRectF() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			// Maps the picture bounds to their on-screen position under the current matrix.
			mMatrix.mapRect(rect);
		}
		return rect;
	}

	/** Keeps the picture over the clip square, or centred where it is smaller than the view. */
	private void checkBorder() {
		RectF rect = getMatrixRectF();
		float left = mHorizontalPadding;
		float right = getWidth() - mHorizontalPadding;
		// With padding, the area is the centred square; without it, the whole view.
		float top = mHorizontalPadding > 0 ? (getHeight() - (right - left)) / 2 : 0;
		float bottom = mHorizontalPadding > 0 ? getHeight() - top : getHeight();
		float dx = 0, dy = 0;
		if (rect.width() >= right - left) {
			// Pulls an edge back so no gap opens inside the area.
			if (rect.left > left) dx = left - rect.left;
			if (rect.right < right) dx = right - rect.right;
		} else {
			// A picture narrower than the area is centred on the view: dx moves its centre to half
			// the view width.
			dx = getWidth() / 2f - rect.right + rect.width() / 2f;
		}
		if (rect.height() >= bottom - top) {
			if (rect.top > top) dy = top - rect.top;
			if (rect.bottom < bottom) dy = bottom - rect.bottom;
		} else {
			dy = getHeight() / 2f - rect.bottom + rect.height() / 2f;
		}
		mMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events consumed by the double-tap detector are not seen by the scale detector or the pan
		// code.
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		}
		mScaleDetector.onTouchEvent(event);
		float x = 0, y = 0;
		int pointerCount = event.getPointerCount();
		// Averages the fingers so two-finger moves pan around their midpoint.
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= pointerCount;
		y /= pointerCount;
		// When a finger is added or lifted, the average point jumps; resetting the last point
		// keeps that jump from moving the picture.
		if (pointerCount != mLastPointerCount) {
			mLastX = x;
			mLastY = y;
		}
		mLastPointerCount = pointerCount;
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (getDrawable() != null) {
					mMatrix.postTranslate(x - mLastX, y - mLastY);
					checkBorder();
					setImageMatrix(mMatrix);
				}
				mLastX = x;
				mLastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clearing the count makes the next touch-down reset the last point.
				mLastPointerCount = 0;
				break;
			default:
				break;
		}
		// While zoomed in, the parent is asked not to steal the drag, so moving the finger pans
		// the picture.
		if (getParent() != null && getScale() > mInitScale) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	/** 剪切图片: the square between the horizontal paddings, centred vertically. */
	public Bitmap clip() {
		// Draws the whole view, with the picture as currently transformed, into a bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		int side = Math.max(1, getWidth() - 2 * mHorizontalPadding);
		int top = Math.max(0, (getHeight() - side) / 2);
		// Example: a 1080×1920 view with 60 px padding crops 960×960 starting at (60, 480). The
		// height is cut to what lies below top.
		return Bitmap.createBitmap(bitmap, mHorizontalPadding, top, side, Math.min(side, bitmap.getHeight() - top));
	}
}
