/*
 * Plays one glass of a C2 device. connect submits a task to SimpleThreadPool under the glass
 * number. That task waits until the SurfaceView's surface exists, then opens the channel into it.
 * pause, resume and disconnect submit native calls the same way and update the connect state kept
 * by BasePlayHelper. The surface callbacks store the current Surface and its size on the channel.
 * Touches feed a GestureDetector for single and double taps and MyGestureDispatcher for other
 * gestures, and both report to the listener with the glass number.
 */
package com.dratelor.newplay.player;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dratelor.ConnectUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.ui.WindowFragment;
import com.dratelor.newplay.utils.LogUtils;
import com.dratelor.newplay.utils.SimpleTask;
import com.dratelor.newplay.utils.SimpleThreadPool;
import com.dratelor.play2.ui.MyGestureDispatcher;

/**
 * Plays one glass of a C2 (Oct) device: connects its channel into the glass's Surface through
 * ConnectUtil.octConnectDevice once the Surface exists, then pauses, resumes and disconnects it.
 * The later states (connected 33, O-frame 34, I-frame 35, failures 36) come from the native
 * callbacks that C2GlassIpc handles.
 */
public class C2PlayHelper extends BasePlayHelper {

    private final Glass mGlass;
    private final Channel mChannel;
    private final Device mDevice;
    /**
     * Identifies this glass to every native call and to the thread pool, fixed at construction.
     */
    private final int mGlassNo;
    private final WindowFragment mWindow;

    private OnStateChangeListener mStateChangeListener;
    private SurfaceView mSurfaceView;
    /**
     * Written by the surface callbacks and read by background tasks, hence volatile.
     */
    private volatile Surface mSurface;
    private volatile boolean isExistSurface;
    private final GestureDetector mGestureDetector;

    private final MyGestureDispatcher mDispatcher = new MyGestureDispatcher(new MyGestureDispatcher.OnGestureListener() {
        @Override
        public void onGesture(int gestureType, int speed, Point left, Point right) {
            // A single tap comes through the GestureDetector.
            if (gestureType == 7) {
                return;
            }
            mStateChangeListener.onGesture(mGlassNo, gestureType, speed, left, right);
        }
    });

    public C2PlayHelper(SurfaceView surfaceView, Glass glass, WindowFragment window, OnStateChangeListener listener) {
        mGlass = glass;
        // The device comes from the channel's parent, so the glass's channel must have one set, as
        // Device.getChannelList does.
        mGlassNo = glass.getNo();
        mChannel = glass.getChannel();
        mDevice = mChannel.getParent();
        mWindow = window;
        // Both detectors must exist before initSurfaceViewAndListener installs the touch listener
        // that uses them.
        mGestureDetector = new GestureDetector(surfaceView.getContext(), new MyGestureListener());
        mGestureDetector.setOnDoubleTapListener(new MyDoubleTapListener());
        initSurfaceViewAndListener(surfaceView, listener);
    }

    /**
     * Each call adds one more holder callback and replaces the touch listener.
     */
    public synchronized void initSurfaceViewAndListener(SurfaceView view, OnStateChangeListener listener) {
        mSurfaceView = view;
        mStateChangeListener = listener;
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // mSurface is set before isExistSurface turns true, so the waiting connect task
                // never reads a missing surface.
                mSurface = holder.getSurface();
                mStateChangeListener.onSurfaceCreated();
                isExistSurface = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mSurface = holder.getSurface();
                // The new size is stored on the channel as the viewport, with left and bottom at
                // 0.
                mChannel.setLastPortWidth(width);
                mChannel.setLastPortHeight(height);
                mChannel.setLastPortLeft(0);
                mChannel.setLastPortBottom(0);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the flag is cleared; mSurface keeps the old surface and no native call
                // stops the stream here.
                isExistSurface = false;
            }
        });
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                mDispatcher.motion(event);
                return true;
            }
        });
    }

    @Override
    public void connect(boolean isResume) {
        // Only a glass that never connected, failed or was disconnected starts a connect; repeated
        // calls while busy do nothing.
        if (!needConnect()) {
            return;
        }
        // Set on the calling thread before the task is queued, so pause and disconnect see the
        // glass as busy at once.
        setConnectState(prepare);
        mStateChangeListener.onUpdate(prepare, 0);
        SimpleThreadPool.execute(mGlassNo, new SimpleTask() {
            @Override
            public void doInBackground() {
                while (!isExistSurface) {
                    // Any change away from prepare ends the wait without connecting.
                    if (getConnectState() != prepare) {
                        return;
                    }
                    // Polls every 50 ms, with no time limit.
                    SystemClock.sleep(50);
                }
                setConnectState(connecting);
                mStateChangeListener.onUpdate(connecting, 0);
                LogUtils.printLog(mGlassNo, "C2 connect#start");
                int result = ConnectUtil.octConnectDevice(mGlassNo, mChannel.getChannel(),
                        mDevice.getFullNo(), mDevice.getUser(), mDevice.getPwd(), mDevice.getIp(),
                        mDevice.getPort(), mSurface, null);
                // Only a negative result marks failure; otherwise the state stays connecting until
                // the native callbacks move it on.
                if (result < 0) {
                    setConnectState(connectFailed);
                    mStateChangeListener.onUpdate(connectFailed, 0);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        if (!needDisconnect()) {
            return;
        }
        SimpleThreadPool.execute(mGlassNo, new SimpleTask() {
            @Override
            public void doInBackground() {
                FunctionUtil.disconnect(mGlassNo);
                setConnectState(disconnected);
                // Clearing paused makes the next resume take the reconnect path through
                // needConnect.
                setPaused(false);
            }
        });
    }

    @Override
    public void resume() {
        // A glass with no live link reconnects instead of resuming.
        if (needConnect()) {
            connect(true);
            return;
        }
        if (!isPaused()) {
            return;
        }
        SimpleThreadPool.execute(mGlassNo, new SimpleTask() {
            @Override
            public void doInBackground() {
                FunctionUtil.resumeVideo(mGlassNo, mSurface);
                FunctionUtil.resumeSurface(mGlassNo, mSurface);
                // Set to buffering2 rather than connected, so isIFrameOk stays false until a later
                // state change.
                setConnectState(buffering2);
                setPaused(false);
            }
        });
    }

    @Override
    public void pause() {
        // A glass that is still preparing or connecting is torn down instead, and needDisconnect
        // decides whether anything runs.
        if (!isConnected()) {
            disconnect();
            return;
        }
        SimpleThreadPool.execute(mGlassNo, new SimpleTask() {
            @Override
            public void doInBackground() {
                FunctionUtil.pauseVideo(mGlassNo);
                FunctionUtil.pauseSurface(mGlassNo);
                // paused still counts as connected, so a later resume takes the resume path rather
                // than reconnecting.
                setConnectState(paused);
                setPaused(true);
            }
        });
    }

    @Override
    public void destroy() {
        // Only the view reference is dropped; no native call is made here.
        mSurfaceView = null;
    }

    @Override
    public void changeSize(Glass.Size size) {
        // Stored on the channel and sent as the native viewport from the origin.
        mChannel.setLastPortWidth(size.width);
        mChannel.setLastPortHeight(size.height);
        FunctionUtil.setViewPort(mGlassNo, 0, 0, size.width, size.height);
    }

    public synchronized void sendKeyFrameOnly() {
        // The flag is recorded for isSendKeyFrame; this native call runs on the calling thread,
        // not the pool.
        setSendKeyFrame(true);
        FunctionUtil.setOnlyIFrame(mGlassNo, 0);
    }

    public synchronized void sendFullFrame() {
        setSendKeyFrame(false);
        FunctionUtil.setFullFrame(mGlassNo, 0);
    }

    @Override
    protected void onSingleClick(MotionEvent event) {
        // Taps are reported as gesture 7 (single) and 8 (double), with no speed or points.
        mStateChangeListener.onGesture(mGlassNo, 7, 0, null, null);
    }

    @Override
    protected void onDoubleClick(MotionEvent event) {
        mStateChangeListener.onGesture(mGlassNo, 8, 0, null, null);
    }
}
