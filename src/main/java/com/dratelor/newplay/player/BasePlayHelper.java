package com.dratelor.newplay.player;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * What the play helpers of every protocol share: the connect state (the IPlayHelper codes, 0
 * before the first connect), the paused and key-frame-only flags, the questions asked of that
 * state, and single / double taps on the video passed to onSingleClick / onDoubleClick.
 */
public abstract class BasePlayHelper implements IPlayHelper {

    /** What a glass hears from its helper. */
    public interface OnStateChangeListener {
        void onSurfaceCreated();

        void onUpdate(int what, Object arg2);

        void onGesture(int glassNo, int action, int swipeFlag, Point startPoint, Point endPoint);
    }

    private volatile int mConnectState;
    private volatile boolean mPaused;
    private volatile boolean mSendKeyFrame;

    public int getConnectState() {
        return mConnectState;
    }

    public void setConnectState(int connectState) {
        mConnectState = connectState;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    public boolean isSendKeyFrame() {
        return mSendKeyFrame;
    }

    public void setSendKeyFrame(boolean sendKeyFrame) {
        mSendKeyFrame = sendKeyFrame;
    }

    /** Connected (33), O-frame (34) or I-frame (35) received, or paused (38) on a live link. */
    public boolean isConnected() {
        int state = mConnectState;
        return state == buffering1 || state == buffering2 || state == connected || state == paused;
    }

    /** The video is showing: the I-frame has arrived. */
    public boolean isIFrameOk() {
        return mConnectState == connected;
    }

    /** A resume can run once the link is up. */
    public boolean isExecuteResume() {
        return isConnected();
    }

    /** Never connected, failed or disconnected. */
    public boolean needConnect() {
        int state = mConnectState;
        return state == 0 || state == connectFailed || state == disconnected;
    }

    /** Connecting or connected. */
    public boolean needDisconnect() {
        return !needConnect();
    }

    protected void onSingleClick(MotionEvent event) {
    }

    protected void onDoubleClick(MotionEvent event) {
    }

    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    public class MyDoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onSingleClick(e);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleClick(e);
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
