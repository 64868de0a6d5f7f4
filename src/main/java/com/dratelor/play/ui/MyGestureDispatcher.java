package com.dratelor.play.ui;

/**
 * Turns the touches on a play surface into gestures (1-4 drag, 5/6 pinch, 7 tap). The play
 * module's screens use the same dispatcher as play2's; this only gives them their own listener type.
 */
public class MyGestureDispatcher extends com.dratelor.play2.ui.MyGestureDispatcher {

    public interface OnGestureListener extends com.dratelor.play2.ui.MyGestureDispatcher.OnGestureListener {
    }

    public MyGestureDispatcher(OnGestureListener listener) {
        super(listener);
    }
}
