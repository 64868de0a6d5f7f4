/*
 * Drives one video window (a Glass) through connect, resume, pause and disconnect against a device
 * channel, running each step as a reusable background task on SimpleThreadPool keyed by the glass
 * number. The synchronized lifecycle methods move the volatile mPlayState among IDLE, STARTED,
 * RESUMED, PAUSED and STOPPED, returning early when asked for the state already held, and reset()
 * puts it back to IDLE. Surface callbacks fill mSurface and isExistSurface, which the connect and
 * resume tasks poll in 50 ms steps before calling ConnectUtil and FunctionUtil. disconnect() pairs
 * its task with a delayed timeout task that cancels it, and a finished disconnect cancels the
 * timer. Touches feed both a GestureDetector for single and double taps and a gesture dispatcher
 * for other gestures, all reported to the listener with the glass number.
 */
package com.dratelor.newplay.player;

import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dratelor.ConnectUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.utils.ExtendSimpleTask;
import com.dratelor.newplay.utils.LogUtils;
import com.dratelor.newplay.utils.SimpleTask;
import com.dratelor.newplay.utils.SimpleThreadPool;
import com.dratelor.play2.ui.MyGestureDispatcher;
import com.dratelor.play.tools.PlaySettings;

import java.io.File;

/**
 * C1播放辅助类.<br>
 * 
 */
public class C1PlayHelper extends BasePlayHelper
{
    private static final String TAG = "C1PlayHelper";

    /**
     * 12 * 1000 = 12000 ms, the delay handed to SimpleTask.postDelay before the timeout task runs
     * its onFinish and cancels a disconnect task that is still running.
     */
    private static final int DISCONNECT_TIMEOUT = 12 * 1000;

    /**
     * Values of mPlayState. Each lifecycle method first compares against its own state and returns
     * if it is already set, so a repeated connect, resume, pause or disconnect does nothing until
     * another method or reset() changes the state.
     */
    private static final int IDLE = 0;
    private static final int STARTED = 1;
    private static final int RESUMED = 2;
    private static final int PAUSED = 3;
    private static final int STOPPED = 4;
    /**
     * Volatile because the resume task reads it on a pool thread while the synchronized methods
     * write it on the caller's thread.
     */
    private volatile int mPlayState = IDLE;

    private Glass mGlass;
    private Device mDevice;
    private Channel mChannel;
    /**
     * Cached from glass.getNo() in the constructor; it keys the thread pool, every FunctionUtil
     * call and every log line.
     */
    private int mGlassNo;

    /**
     * 是否存在Surface
     */
    private volatile boolean isExistSurface;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Surface对象
     */
    private Surface mSurface;
    private SurfaceView mSurfaceView;
    private GestureDetector mGestureDetector;

    /**
     * 监听回调
     */
    private OnStateChangeListener mStateChangeListener;

    /**
     * Overwritten by each connect() call and read inside the connect task when it runs, so the
     * latest value at that moment picks the branch.
     */
    private volatile boolean isPreConnect;

    /**
     * 连接任务
     */
    private ExtendSimpleTask<Integer> mConnectTask;
    /**
     * 恢复任务
     */
    private SimpleTask mResumeTask;
    /**
     * 暂停任务
     */
    private SimpleTask mPauseTask;
    /**
     * 断开连接任务
     */
    private SimpleTask mDisconnectTask;
    /**
     * 断开连接超时任务（后台）
     */
    private SimpleTask mDisconnectTimeoutTask;
    /**
     * 断开连接超时
     */
    private volatile boolean isDisconnectTimeout;

    /**
     * Receives every touch event from the touch listener. Type 7 is dropped here because
     * onSingleClick already reports that type from the GestureDetector, so forwarding it would
     * report one tap twice.
     */
    MyGestureDispatcher mDispatcher = new MyGestureDispatcher(new MyGestureDispatcher.OnGestureListener() {

        @Override
        public void onGesture(int gestureType, int speed, Point left, Point right) {
            // 单击由GestureDetector处理
            if (gestureType == 7) {
                return;
            }
            // All other types go to the listener with speed and both points unchanged, prefixed by
            // this window's glass number.
            mStateChangeListener.onGesture(mGlassNo, gestureType, speed, left, right);
        }
    });

    /**
     * The glass must have a channel and that channel a parent device, since both are dereferenced
     * here; channel, device and number are read once and kept for the helper's lifetime.
     */
    public C1PlayHelper(SurfaceView surfaceView, Glass glass, OnStateChangeListener listener)
    {
        mGlass = glass;
        mGlassNo = glass.getNo();
        mChannel = glass.getChannel();
        mDevice = glass.getChannel().getParent();

        initSurfaceViewAndListener(surfaceView, listener);

        // The touch listener installed above only uses mGestureDetector when a touch arrives, so
        // creating it after that call still works.
        mGestureDetector = new GestureDetector(new BasePlayHelper.MyGestureListener());
        mGestureDetector.setOnDoubleTapListener(new BasePlayHelper.MyDoubleTapListener());
    }

    /**
     * 初始化SurfaceView和监听
     */
    public synchronized void initSurfaceViewAndListener(SurfaceView view,
                                                        OnStateChangeListener listener)
    {
        mSurfaceView = view;
        mSurfaceHolder = mSurfaceView.getHolder();
        mStateChangeListener = listener;

        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {
                // Stores the new size as the channel's last viewport with origin 0,0, the same
                // fields changeSize() writes.
                LogUtils.printLog(mGlassNo, "Surface 改变");
                mSurface = holder.getSurface();
                mChannel.setLastPortWidth(width);
                mChannel.setLastPortHeight(height);
                mChannel.setLastPortLeft(0);
                mChannel.setLastPortBottom(0);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                // The listener is told before isExistSurface turns true, so tasks polling that
                // flag only proceed after onSurfaceCreated has returned.
                LogUtils.printLog(mGlassNo, "Surface 创建");
                mSurfaceHolder = holder;
                mSurface = mSurfaceHolder.getSurface();
                mStateChangeListener.onSurfaceCreated();
                isExistSurface = true;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
                // With the flag false, a connect or resume task still waiting keeps polling;
                // destroy() only drops the view and holder references and does not disconnect.
                LogUtils.printLog(mGlassNo, "Surface 销毁");
                isExistSurface = false;
                destroy();
            }
        });

        if (mSurfaceView != null) {
            mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    mGestureDetector.onTouchEvent(motionEvent);
                    mDispatcher.motion(motionEvent);
                    // Returning true consumes every event, so the detector and the dispatcher both
                    // see the full touch sequence.
                    return true;
                }
            });
        }
    }

    @Override
    public synchronized void connect(final boolean isPreConnect)
    {
        // Only a connect while already STARTED is ignored; from IDLE, RESUMED, PAUSED or STOPPED
        // it sets STARTED and queues the task.
        if (mPlayState == STARTED) {
            return;
        }
        mPlayState = STARTED;

        this.isPreConnect = isPreConnect;
        if (mConnectTask == null) {
            mConnectTask = new ExtendSimpleTask<Integer>() {
                @Override
                public Integer doInBackground()
                {
                    // Returned unchanged when the task is interrupted or cancelled before any
                    // connect call; onFinish treats any negative value as failure.
                    int result = -999;
                    try {
                        if (Thread.interrupted()) {
                            return result;
                        }
                        // The listener gets update code 16 before the wait and 32 once the wait
                        // ends.
                        mStateChangeListener.onUpdate(16, 0);
                        boolean isDisconnecting = mDisconnectTask != null
                                && !mDisconnectTask.isDone() && !mDisconnectTask.isCancelled();
                        LogUtils.printLog(
                                mGlassNo,
                                "开始执行连接任务, isExistSurface:" + isExistSurface + ", isDisconnecting:"
                                        + isDisconnecting);
                        // Waits until a surface exists and no earlier disconnect task is still
                        // running, re-reading the disconnect task each pass. Example: a surface
                        // appearing 120 ms in is seen on the check at 150 ms, after three 50 ms
                        // sleeps. Cancel or interrupt ends the wait with -999.
                        while (!isExistSurface || isDisconnecting) {
                            if (isCancelled() || Thread.currentThread().isInterrupted()) {
                                return result;
                            }
                            SystemClock.sleep(50);
                            isDisconnecting = mDisconnectTask != null
                                    && !mDisconnectTask.isDone() && !mDisconnectTask.isCancelled();
                        }
                        setConnectState(32);
                        mStateChangeListener.onUpdate(32, 0);

                        Device device = mGlass.getChannel().getParent();
                        Channel coreChannelContext = mGlass.getChannel();
                        String scenePath = null;
                        // With scene saving on, the path is SCENE_PATH + device full number +
                        // separator + channel number + ".jpg", so channel 3 gives a file named
                        // 3.jpg in that device's folder; otherwise null is passed.
                        if (PlaySettings.getInstance().isSceneOn()) {
                            // 保存预览抽图
                            String sceneDir = SelfConsts.SCENE_PATH + mDevice.getFullNo()
                                    + File.separator;
                            SuperFileUtils.createDirectory(sceneDir);
                            scenePath = sceneDir + mChannel.getChannel() + ".jpg";
                        }
                        // The pre-connect branch reads the device and channel from mGlass when it
                        // runs; the normal branch and both retries use the fields cached in the
                        // constructor.
                        if (C1PlayHelper.this.isPreConnect) {
                            LogUtils.printLog(mGlassNo, "pre connect#start");
                            Log.i("YBLLLDATAPLAY", "   play1  11111  ");
                            result = ConnectUtil.cloudConnectDevice(mGlass.getNo(),
                                    coreChannelContext.getChannel(), device.getFullNo(),
                                    device.getGroupId(), device.getNo(), device.getUser(),
                                    device.getPwd(), device.getIp(), device.getPort(), mSurface,
                                    scenePath);
                            // A result of -5 triggers one disconnect of this glass number and
                            // exactly one retry; whatever the retry returns becomes the final
                            // result.
                            if (result == -5)
                            {
                                FunctionUtil.disconnect(mGlass.getNo());

                                Log.i("YBLLLDATAPLAY", "   play1  122222  " );
                                result = ConnectUtil.cloudConnectDevice(mGlass.getNo(),
                                        mChannel.getChannel(), mDevice.getFullNo(),
                                        mDevice.getGroupId(), mDevice.getNo(), mDevice.getUser(),
                                        mDevice.getPwd(), mDevice.getIp(), mDevice.getPort(),
                                        mSurface, scenePath);
                            }
                            LogUtils.printLog(mGlassNo, "pre connect#end");
                        } else {
                            LogUtils.printLog(mGlassNo, "connect#start:" + mSurface);
                            Log.i("YBLLLDATAPLAY", "   play1  133333  " + scenePath);
                            result = ConnectUtil.cloudConnectDevice(mGlass.getNo(),
                                    mChannel.getChannel(), mDevice.getFullNo(),
                                    mDevice.getGroupId(), mDevice.getNo(), mDevice.getUser(),
                                    mDevice.getPwd(), mDevice.getIp(), mDevice.getPort(), mSurface,
                                    scenePath);

                            Log.i("YBLLLDATAPLAY", "   result   " + result );

                            // Same single retry on -5 as in the pre-connect branch.
                            if (result == -5)
                            {
                                FunctionUtil.disconnect(mGlass.getNo());

                                Log.i("YBLLLDATAPLAY", "   play1  144444  " );
                                result = ConnectUtil.cloudConnectDevice(mGlass.getNo(),
                                        mChannel.getChannel(), mDevice.getFullNo(),
                                        mDevice.getGroupId(), mDevice.getNo(), mDevice.getUser(),
                                        mDevice.getPwd(), mDevice.getIp(), mDevice.getPort(),
                                        mSurface, scenePath);
                            }
                            LogUtils.printLog(mGlassNo, "connect#end");
                        }
                        // SystemClock.sleep ignores interrupts, so this sleep is where a pending
                        // interrupt becomes InterruptedException; it is caught and the current
                        // result is still returned.
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                /**
                 * @param canceled
                 * @param result
                 *            连接结果, 小于0表示连接失败
                 */
                @Override
                public void onFinish(boolean canceled, Integer result)
                {
                    // A cancelled run is handled by onCancel, so nothing is done here.
                    if (canceled) {
                        return;
                    }
                    // On failure the resume task is cancelled because it may be waiting on this
                    // connection; then update 36 is sent, the state goes back to IDLE and connect
                    // state 36 is stored, in that order.
                    if (result < 0) {
                        // 释放resume动作
                        if (mResumeTask != null) {
                            mResumeTask.cancel();
                        }
                        LogUtils.printLog(mGlassNo, result, "连接失败!");
                        mStateChangeListener.onUpdate(36, 0);
                        reset();
                        setConnectState(36);
                    } else {
                        // A non-negative result only logs; this class changes no state for it.
                        LogUtils.printLog(mGlassNo, result, "等待连接回调!");
                    }
                }

                @Override
                protected void onCancel()
                {
                    // 释放resume动作
                    if (mResumeTask != null) {
                        mResumeTask.cancel();
                    }
                    LogUtils.printLog(mGlassNo, "连接被取消!");
                }
            };
        } else {
            if (mConnectTask.isCancelled() || mConnectTask.isDone()) {
                mConnectTask.restart();
            }
        }

        SimpleThreadPool.execute(mGlassNo, mConnectTask);
    }

    @Override
    public synchronized void resume()
    {
        if (mPlayState == RESUMED) {
            return;
        }
        mPlayState = RESUMED;

        // A disconnect still running counts as not connected, so resume reconnects instead of
        // resuming.
        boolean isTaskDisconnecting = mDisconnectTask != null && !mDisconnectTask.isDone()
                && !mDisconnectTask.isCancelled();
        if (needConnect() || isTaskDisconnecting) {
            LogUtils.printLog(mGlassNo, "未连接, 去连接!");
            // connect(false) always takes the normal branch; it changes mPlayState from RESUMED to
            // STARTED.
            connect(false);
        } else {
            // Cancels a queued pause so it cannot undo this resume.
            if (mPauseTask != null) {
                mPauseTask.cancel();
            }
            // Returns with mPlayState already RESUMED but without sending update 34 or starting
            // the resume task.
            if (isIFrameOk()) {
                return;
            }
            mStateChangeListener.onUpdate(34, 0);

            if (mResumeTask == null) {
                mResumeTask = new SimpleTask() {
                    @Override
                    public void doInBackground()
                    {
                        try {
                            MyLog.e("NotUITask", "resume-E");
                            if (Thread.interrupted()) {
                                return;
                            }
                            LogUtils.printLog(mGlassNo, "开始执行resume任务, 是否已经连接:" + isExecuteResume()
                                    + ", state:" + getConnectState());
                            // The waits run in order: isExecuteResume() first, then a surface,
                            // then a fixed 500 ms, so at least 500 ms pass from the task's start
                            // to the resume calls.
                            while (!isExecuteResume()) {
                                SystemClock.sleep(50);
                            }
                            LogUtils.printLog(mGlassNo, "wait surface#start");
                            while (!isExistSurface) {
                                SystemClock.sleep(50);
                            }
                            LogUtils.printLog(mGlassNo, "wait surface#end");
                            SystemClock.sleep(500);
                            LogUtils.printLog(mGlassNo, "resume#start:" + mSurface);
                            MyLog.e("NotUITask", "resume-ing:mPlayState=" + mPlayState);
                            // A disconnect or a pause made while waiting aborts here.
                            if (mPlayState == STOPPED || mPlayState == PAUSED) {
                                MyLog.e("NotUITask", "resume-exist:mPlayState=" + mPlayState);
                                return;
                            }
                            // Video is resumed before the surface, both with the mSurface current
                            // at this moment; connect state 34 and the cleared paused flag follow
                            // only after both calls.
                            FunctionUtil.resumeVideo(mGlassNo, mSurface);
                            FunctionUtil.resumeSurface(mGlassNo, mSurface);
                            MyLog.e("NotUITask", "resume-X");
                            setConnectState(34);
                            setPaused(false);
                            LogUtils.printLog(mGlassNo, "resume#end");
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish(boolean canceled)
                    {

                    }

                    @Override
                    protected void onCancel()
                    {
                    }
                };
            } else {
                if (mResumeTask.isCancelled() || mResumeTask.isDone()) {
                    mResumeTask.restart();
                }
            }
            SimpleThreadPool.execute(mGlassNo, mResumeTask);
        }
    }

    @Override
    public synchronized void pause()
    {
        if (mPlayState == PAUSED) {
            return;
        }
        mPlayState = PAUSED;

        // Cancelled first so a queued resume cannot follow and undo the pause.
        if (mResumeTask != null) {
            mResumeTask.cancel();
        }
        // When not connected, pause becomes disconnect(), which changes mPlayState from PAUSED to
        // STOPPED.
        if (!isConnected()) {
            disconnect();
        } else {
            if (mPauseTask == null) {
                mPauseTask = new SimpleTask() {
                    @Override
                    public void doInBackground()
                    {
                        MyLog.e("NotUITask", "pause-E");
                        try {
                            if (Thread.interrupted()) {
                                return;
                            }
                            MyLog.e(TAG, "C1PlayHelper-pause");
                            LogUtils.printLog(mGlassNo, "pause#start");
                            MyLog.e("NotUITask", "pause-ing");
                            // Pauses video then surface, stores connect state 38 and the paused
                            // flag, and only then stops listening, recording and voice calls.
                            FunctionUtil.pauseVideo(mGlassNo);
                            FunctionUtil.pauseSurface(mGlassNo);
                            MyLog.e("NotUITask", "pause-X");
                            setConnectState(38);
                            setPaused(true);
                            LogUtils.printLog(mGlassNo, "pause#end");
                            stopAllFunction();
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish(boolean canceled)
                    {

                    }

                    @Override
                    protected void onCancel()
                    {
                    }

                };
            } else {
                // A task neither cancelled nor done is handed to the pool again without restart.
                if (mPauseTask.isCancelled() || mPauseTask.isDone()) {
                    mPauseTask.restart();
                }
            }
            SimpleThreadPool.execute(mGlassNo, mPauseTask);
        }
    }

    @Override
    public synchronized void disconnect()
    {
        if (mPlayState == STOPPED) {
            return;
        }
        // STOPPED is set before the checks below, so the state stays STOPPED even when no
        // disconnect runs.
        mPlayState = STOPPED;

        // All three other tasks are cancelled so none of them acts on a connection being torn
        // down.
        if (mConnectTask != null) {
            mConnectTask.cancel();
        }
        if (mResumeTask != null) {
            mResumeTask.cancel();
        }
        if (mPauseTask != null) {
            mPauseTask.cancel();
        }

        // If needDisconnect() is false the method ends here with no disconnect task and no timeout
        // started.
        if (!needDisconnect()) {
            LogUtils.printLog(mGlassNo, "不符合断开条件, state:" + getConnectState());
            return;
        }

        if (mDisconnectTask == null) {
            mDisconnectTask = new SimpleTask() {
                @Override
                public void doInBackground()
                {
                    try {
                        if (Thread.interrupted()) {
                            return;
                        }
                        // Audio, recording and calls are stopped before the channel is
                        // disconnected.
                        stopAllFunction();
                        LogUtils.printLog(mGlassNo, "disconnect#start");
                        boolean result = FunctionUtil.disconnect(mGlassNo);
                        LogUtils.printLog(mGlassNo, "disconnect#end, result:" + result);
                        // Connect state 37 is stored whether the disconnect call returned true or
                        // false; false only adds an error log.
                        setConnectState(37);
                        if (!result) {
                            LogUtils.printErrorLog(mGlassNo, "disconnect failed!");
                        }
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean canceled)
                {
                    if (canceled) {
                        return;
                    }
                    // Resets only if still STOPPED, checked under the helper's lock, so a connect
                    // or resume called meanwhile keeps its state.
                    synchronized (C1PlayHelper.this) {
                        if (mPlayState == STOPPED) {
                            reset();
                        }
                    }
                    // A disconnect that finished normally stops the pending timeout.
                    closeDisconnectTimeout();
                }

                @Override
                protected void onCancel()
                {
                    // 无论断开是否成功, 均需要reset
                    synchronized (C1PlayHelper.this) {
                        if (mPlayState == STOPPED) {
                            reset();
                        }
                    }

                    // The flag is true only when the timeout task cancelled this task; any other
                    // cancel stops the timer through closeDisconnectTimeout().
                    if (isDisconnectTimeout) {
                        LogUtils.printErrorLog(mGlassNo, "[超时] 断开视频连接超时");
                    } else {
                        closeDisconnectTimeout();
                    }
                }
            };
        } else {
            if (mDisconnectTask.isCancelled() || mDisconnectTask.isDone()) {
                mDisconnectTask.restart();
            }
        }

        // The timer is started right after queuing, so its 12000 ms count includes any time the
        // task spends waiting in the pool.
        SimpleThreadPool.execute(mGlassNo, mDisconnectTask);

        // 启动断开视频连接超时任务
        startDisconnectTimeout();
    }

    /**
     * reset() is synchronized. It sets IDLE, so the next connect, resume, pause or disconnect
     * call always proceeds.
     */
    public synchronized void reset()
    {
        mPlayState = IDLE;

        setPaused(false);
        setSendKeyFrame(false);
    }

    @Override
    public void destroy()
    {
        // mSurface, the tasks and mPlayState are left as they are.
        mSurfaceView = null;
        mSurfaceHolder = null;
    }

    @Override
    public void changeSize(Glass.Size size)
    {
        // Keeps the channel's stored viewport in step with the native viewport, both anchored at
        // 0,0.
        mChannel.setLastPortWidth(size.width);
        mChannel.setLastPortHeight(size.height);
        FunctionUtil.setViewPort(mGlass.getNo(), 0, 0, size.width, size.height);
    }

    public synchronized void sendKeyFrameOnly()
    {
        // Sets the key-frame flag before asking the native side for I-frames only on this glass;
        // sendFullFrame() reverses both.
        setSendKeyFrame(true);
        FunctionUtil.setOnlyIFrame(mGlassNo, 0);
    }

    public synchronized void sendFullFrame()
    {
        setSendKeyFrame(false);
        FunctionUtil.setFullFrame(mGlassNo, 0);
    }

    public void interruptDisconnectTask()
    {
        // Called by the timeout task and by closeDisconnectTimeout(); does nothing if disconnect()
        // never created the task.
        if (mDisconnectTask != null) {
            mDisconnectTask.cancel();
        }
    }

    public void startDisconnectTimeout()
    {
        // Created on first use; later calls cancel and restart the same object before posting it
        // again.
        if (mDisconnectTimeoutTask == null) {
            mDisconnectTimeoutTask = new SimpleTask() {
                @Override
                public void doInBackground()
                {
                    try {
                        if (Thread.interrupted()) {
                            return;
                        }
                        // The body does nothing useful; the timeout action lives in onFinish,
                        // which runs after the delayed task completes.
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean canceled)
                {
                    if (canceled) {
                        return;
                    }
                    // The flag is set before the cancel so the disconnect task's onCancel sees it
                    // and logs the timeout instead of closing the timer.
                    isDisconnectTimeout = true;
                    interruptDisconnectTask();
                }
            };
        } else {
            mDisconnectTimeoutTask.cancel();
            mDisconnectTimeoutTask.restart();
        }

        LogUtils.printLog(mGlassNo, "[开始] 断开视频超时计时");
        // Cleared before posting so a flag left from an earlier timeout cannot mark a new
        // disconnect as timed out.
        isDisconnectTimeout = false;
        SimpleTask.postDelay(mDisconnectTimeoutTask, DISCONNECT_TIMEOUT);
    }

    public void closeDisconnectTimeout()
    {
        LogUtils.printLog(mGlassNo, "[中断] 断开视频超时计时");
        // Drops the pending post, then cancels the disconnect task; when called from that task's
        // onFinish, the task has already completed.
        SimpleTask.removeCallbacks(mDisconnectTimeoutTask);
        interruptDisconnectTask();
    }

    /**
     * 停止所有辅助功能
     */
    private void stopAllFunction()
    {
        // Delegates to stopAllFunc() so subclasses can change what is stopped.
        stopAllFunc();
    }

    /**
     * 停止所有功能
     */
    protected void stopAllFunc()
    {
        // The three channel flags are checked independently, so any mix of listening, recording
        // and voice call is stopped; this method does not clear the flags itself.
        MyLog.e(TAG,"stopAllFunc:isLisening=" + mChannel.isLisening() + ";isRecording" + mChannel.isRecording() + ";isVoiceCalling=" + mChannel.isVoiceCalling());
        if (mChannel != null) {
            if (mChannel.isLisening()) {
                MyLog.e(TAG,"stopAllFunc:isLisening=" + mChannel.isLisening() + "-stopAudio");
                FunctionUtil.closeSound(mGlassNo);
            }
            if (mChannel.isRecording()) {
                MyLog.e(TAG,"stopAllFunc:isRecording=" + mChannel.isRecording() + "-stopRecord");
                FunctionUtil.stopRecord(mGlassNo);
            }
            if (mChannel != null)
                if (mChannel.isVoiceCalling()) {
                    MyLog.e(TAG,"stopAllFunc:isVoiceCalling=" + mChannel.isVoiceCalling() + "-stopCall");
                    FunctionUtil.stopCall(mGlassNo, 0);
                    FunctionUtil.stopRecordSendAudio(mGlassNo);
                }
        }
    }

    @Override
    protected void onSingleClick(MotionEvent event)
    {
        // Single taps arrive here from the base class listener installed in the constructor and
        // are reported as gesture 7 with speed 0 and no points.
        mStateChangeListener.onGesture(mGlassNo, 7, 0, null, null);
    }

    @Override
    protected void onDoubleClick(MotionEvent event)
    {
        // Double taps are reported the same way as gesture 8.
        mStateChangeListener.onGesture(mGlassNo, 8, 0, null, null);
    }

}
