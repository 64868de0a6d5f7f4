/*
 * Every area lives in the AlarmRects data in view pixels, and only the one at
 * getCurrentselsetedIndex can be edited. onTouchEvent decides on ACTION_DOWN whether the touch
 * resizes or moves, then applies each move's delta to that Rect with clamps. onDraw draws from the
 * same data, so edits show on the next frame.
 */
package com.dratelor.play2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dratelor.play2.bean.AlarmRects;
import com.dratelor.play2.bean.Rect;

/**
 * Draws the alarm areas over the camera picture and lets the user move the selected one (drag
 * inside it) or size it (drag its lower right corner), never smaller than MinLength. In
 * whole-picture state (isSelectAllState) the whole view is one area.
 */
public class RectView extends View {

    /** The smallest side of an area, in pixels. */
    public float MinLength = 88;
    /** No area drawn: the whole picture is watched. */
    public boolean isSelectAllState;

    /**
     * Half the side, in pixels, of the square around the lower right corner that starts a resize.
     */
    private static final float CORNER = 48;

    private AlarmRects data = new AlarmRects();
    private boolean onlyShowCurrent;
    private final Paint current = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint other = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint();
    private float lastX;
    private float lastY;
    private boolean resizing;

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        current.setStyle(Paint.Style.STROKE);
        current.setStrokeWidth(4);
        current.setColor(Color.rgb(0xE5, 0x39, 0x35));
        other.setStyle(Paint.Style.STROKE);
        other.setStrokeWidth(3);
        other.setColor(Color.rgb(0x21, 0x96, 0xF3));
        fill.setColor(Color.argb(60, 0xE5, 0x39, 0x35));
    }

    public AlarmRects getData() {
        return data;
    }

    public void setData(AlarmRects data) {
        this.data = data == null ? new AlarmRects() : data;
        invalidate();
    }

    /** How many areas are drawn. */
    public int getSize() {
        int size = 0;
        for (Rect r : data.getRectsList()) {
            // Areas not marked by isExite stay in the list but are neither counted nor drawn.
            if (r.isExite()) {
                size++;
            }
        }
        return size;
    }

    public void setOnlyShowCurrent(boolean onlyShowCurrent) {
        this.onlyShowCurrent = onlyShowCurrent;
        invalidate();
    }

    /** Puts the selected area back to its starting frame in the middle of the picture. */
    public void reset() {
        Rect r = selected();
        if (r == null) {
            return;
        }
        // A view 900 px wide gives a frame 300 px wide; a view 300 px wide gives 176 px, because
        // twice MinLength is the larger value.
        float w = Math.max(MinLength * 2, getWidth() / 3f);
        float h = Math.max(MinLength * 2, getHeight() / 3f);
        r.setLeft((getWidth() - w) / 2f);
        r.setTop((getHeight() - h) / 2f);
        r.setRight(r.getLeft() + w);
        r.setBottom(r.getTop() + h);
        r.setExite(true);
        invalidate();
    }

    private Rect selected() {
        int index = data.getCurrentselsetedIndex();
        // Null leaves touches to the default handling and highlights nothing.
        if (isSelectAllState || index < 0 || index >= data.getRectsList().size()) {
            return null;
        }
        return data.getRectsList().get(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelectAllState) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fill);
            // Inset by 2 px, half the 4 px stroke, so the outline stays inside the view.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, current);
            return;
        }
        Rect sel = selected();
        for (Rect r : data.getRectsList()) {
            // With onlyShowCurrent set, only the selected area is drawn.
            if (!r.isExite() || (onlyShowCurrent && r != sel)) {
                continue;
            }
            if (r == sel) {
                canvas.drawRect(r.getLeft(), r.getTop(), r.getRight(), r.getBottom(), fill);
            }
            canvas.drawRect(r.getLeft(), r.getTop(), r.getRight(), r.getBottom(), r == sel ? current : other);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect r = selected();
        if (r == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The corner test comes first, so a grab just outside the corner still resizes.
                resizing = Math.abs(x - r.getRight()) < CORNER && Math.abs(y - r.getBottom()) < CORNER;
                if (!resizing && (x < r.getLeft() || x > r.getRight() || y < r.getTop() || y > r.getBottom())) {
                    // Returning false here means the rest of this gesture is not delivered to the
                    // view.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (resizing) {
                    // For example, with left 100 and a drag that would put right at 150, right is
                    // held at 188 (100 + 88); it also never passes the view width.
                    r.setRight(Math.min(getWidth(), Math.max(r.getLeft() + MinLength, r.getRight() + dx)));
                    r.setBottom(Math.min(getHeight(), Math.max(r.getTop() + MinLength, r.getBottom() + dy)));
                } else {
                    // The move is clamped so the area stays inside the view: with left 10 and dx
                    // -30, the area moves by -10 only.
                    dx = Math.max(-r.getLeft(), Math.min(getWidth() - r.getRight(), dx));
                    dy = Math.max(-r.getTop(), Math.min(getHeight() - r.getBottom(), dy));
                    r.setLeft(r.getLeft() + dx);
                    r.setRight(r.getRight() + dx);
                    r.setTop(r.getTop() + dy);
                    r.setBottom(r.getBottom() + dy);
                }
                invalidate();
                break;
            default:
                break;
        }
        // These are updated on ACTION_DOWN too, so the first move's delta is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
