/*
 * Lets the user pinch-zoom an image between 1x and mMaxZoom and drag it while zoomed. Both work by
 * editing one Matrix, applied through ScaleType.MATRIX. Every touch event goes first to the
 * ScaleGestureDetector, whose onScale clamps the total scale. onTouchEvent then handles
 * single-finger panning from the last recorded point. It always returns true, so this view takes
 * every gesture that starts on it.
 */
package com.dratelor.person.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can zoom with two fingers (up to the max zoom) and move.
 */
public class TouchImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    /**
     * Total scale already applied to mMatrix; onScale keeps it between 1 and mMaxZoom.
     */
    private float mScale = 1f;
    private float mMaxZoom = 3f;
    private float mLastX;
    private float mLastY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The detector's factor is recomputed after clamping. For example, scale 2.5,
                // factor 1.6 and max 3 give target 3 and an applied factor of 1.2.
                float target = Math.max(1f, Math.min(mMaxZoom, mScale * factor));
                factor = target / mScale;
                mScale = target;
                if (mScale == 1f) {
                    // At 1x the matrix is reset, which also removes any pan, so the image returns
                    // to its starting position.
                    mMatrix.reset();
                } else {
                    mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only while zoomed and while no pinch is running. The last point is still
                // updated either way, so the next move does not jump.
                if (!mScaleDetector.isInProgress() && mScale > 1f) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, panning continues from the other of the first two
                // pointers: if pointer 0 lifts, pointer 1 is used, otherwise pointer 0. This
                // avoids a jump in the next move.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
