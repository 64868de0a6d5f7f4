/*
 * Keeps the user's zoom and pan in zoomMatrix and rebuilds the image matrix after each change: a
 * fit-to-view base transform followed by zoomMatrix. Pinches go to the ScaleGestureDetector, and
 * one-finger moves pan only while zoomed. At scale 1 the view falls back to FIT_CENTER.
 */
package com.dratelor.play.view.zoomimagelayout;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view of the big-image screens that zooms its picture with two fingers (1x to 4x,
 * around the fingers' focus) and pans a zoomed picture with one finger; resetScale shows the whole
 * picture again.
 */
public class ClipZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The clamped scale sets the factor actually applied. At 3.5x a pinch factor of
                // 1.5 would give 5.25, so the scale is capped at 4 and the matrix is scaled by 4 /
                // 3.5.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (scale == 1f) {
                    // Back at 1x any remaining translation is dropped, so the picture is centred
                    // again.
                    zoomMatrix.reset();
                }
                applyZoom();
                return true;
            }
        });
    }

    /** Back to the unzoomed picture. */
    public void resetScale() {
        scale = 1f;
        zoomMatrix.reset();
        applyZoom();
    }

    private void applyZoom() {
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix matrix = new Matrix();
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            // Rebuilds FIT_CENTER by hand so zooming starts from the picture as it was shown. A
            // 1920x1080 picture in a 1080x720 view gets fit 0.5625 and is shifted 56.25 px down.
            float fit = Math.min((float) getWidth() / getDrawable().getIntrinsicWidth(),
                    (float) getHeight() / getDrawable().getIntrinsicHeight());
            matrix.postScale(fit, fit);
            matrix.postTranslate((getWidth() - getDrawable().getIntrinsicWidth() * fit) / 2,
                    (getHeight() - getDrawable().getIntrinsicHeight() * fit) / 2);
        }
        // zoomMatrix works in view coordinates, so it is applied after the base fit.
        matrix.postConcat(zoomMatrix);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && scale > 1f && !scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyZoom();
                }
                // The last point is updated on every move, so each pan step is the offset since
                // the previous event.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        if (getParent() != null) {
            // While zoomed the parent may not intercept, so one-finger drags pan the picture
            // rather than scrolling a parent.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Returning true keeps the rest of each gesture's events coming to this view.
        return true;
    }
}
