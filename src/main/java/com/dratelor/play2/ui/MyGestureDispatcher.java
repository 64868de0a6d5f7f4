package com.dratelor.play2.ui;

import android.graphics.Point;
import android.view.MotionEvent;

/**
 * Turns the touches on a play surface into the gestures the play screens handle:
 * 1 left, 2 up, 3 right, 4 down (one finger drag; last holds the move, y counted upwards as the
 * viewport is), 5 enlarge and 6 shrink (two fingers; scale is positive when enlarging, last holds
 * the change of the finger span, negative where it closes, and first the point between the
 * fingers), 7 a single tap.
 */
public class MyGestureDispatcher {

    public static final int GESTURE_TO_LEFT = 1;
    public static final int GESTURE_TO_UP = 2;
    public static final int GESTURE_TO_RIGHT = 3;
    public static final int GESTURE_TO_DOWN = 4;
    public static final int GESTURE_TO_BIGGER = 5;
    public static final int GESTURE_TO_SMALLER = 6;
    public static final int CLICK_EVENT = 7;

    private static final int MOVE_SLOP = 10;

    public interface OnGestureListener {
        void onGesture(int type, int scale, Point last, Point first);
    }

    private final OnGestureListener listener;
    private final Point down = new Point();
    private final Point lastMove = new Point();
    private int lastSpanX, lastSpanY;
    private boolean moved;
    private boolean twoFingers;
    /** The main direction of the last drag, 0 when the touch was no drag. */
    private int dragType;

    public MyGestureDispatcher(OnGestureListener listener) {
        this.listener = listener;
    }

    /** The main direction (1 to 4) of the drag that the last touch made, 0 for none. */
    public int getDragType() {
        return dragType;
    }

    public boolean motion(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down.set((int) event.getX(), (int) event.getY());
                lastMove.set(down.x, down.y);
                moved = false;
                twoFingers = false;
                dragType = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    twoFingers = true;
                    moved = true;
                    lastSpanX = (int) Math.abs(event.getX(0) - event.getX(1));
                    lastSpanY = (int) Math.abs(event.getY(0) - event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (twoFingers && event.getPointerCount() >= 2) {
                    int spanX = (int) Math.abs(event.getX(0) - event.getX(1));
                    int spanY = (int) Math.abs(event.getY(0) - event.getY(1));
                    int dx = spanX - lastSpanX;
                    int dy = spanY - lastSpanY;
                    if (Math.abs(dx) + Math.abs(dy) >= MOVE_SLOP) {
                        int scale = dx + dy;
                        Point middle = new Point((int) (event.getX(0) + event.getX(1)) / 2,
                                (int) (event.getY(0) + event.getY(1)) / 2);
                        listener.onGesture(scale > 0 ? GESTURE_TO_BIGGER : GESTURE_TO_SMALLER, scale,
                                new Point(dx, dy), middle);
                        lastSpanX = spanX;
                        lastSpanY = spanY;
                    }
                } else if (!twoFingers) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int dx = x - lastMove.x;
                    int dy = y - lastMove.y;
                    if (!moved && Math.abs(x - down.x) < MOVE_SLOP && Math.abs(y - down.y) < MOVE_SLOP) {
                        break;
                    }
                    moved = true;
                    if (dx == 0 && dy == 0) {
                        break;
                    }
                    int type;
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        type = dx < 0 ? GESTURE_TO_LEFT : GESTURE_TO_RIGHT;
                    } else {
                        type = dy < 0 ? GESTURE_TO_UP : GESTURE_TO_DOWN;
                    }
                    int totalX = x - down.x;
                    int totalY = y - down.y;
                    if (Math.abs(totalX) >= Math.abs(totalY)) {
                        dragType = totalX < 0 ? GESTURE_TO_LEFT : GESTURE_TO_RIGHT;
                    } else {
                        dragType = totalY < 0 ? GESTURE_TO_UP : GESTURE_TO_DOWN;
                    }
                    listener.onGesture(type, 0, new Point(dx, -dy), new Point(x, y));
                    lastMove.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    listener.onGesture(CLICK_EVENT, 0, new Point((int) event.getX(), (int) event.getY()),
                            new Point(down.x, down.y));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
