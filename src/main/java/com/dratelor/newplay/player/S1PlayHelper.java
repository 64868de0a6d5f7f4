/*
 * Drives the playback lifecycle of one glass slot: connect, resume, pause and disconnect each run
 * as a reusable background task submitted to SimpleThreadPool under the glass number, and
 * FunctionUtil makes the actual surface and stream calls. A volatile play state makes a repeated
 * call to the same operation return early, and the resume task reads it so a later pause or
 * disconnect can stop it. Surface callbacks publish whether a drawing surface exists, and the
 * connect and resume tasks poll that flag before going on. Each disconnect arms a delayed timeout
 * task that cancels the disconnect task if the delay runs out first.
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

import com.dratelor.base.utils.MyLog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.utils.ExtendSimpleTask;
import com.dratelor.newplay.utils.LogUtils;
import com.dratelor.newplay.utils.SimpleTask;
import com.dratelor.newplay.utils.SimpleThreadPool;
import com.dratelor.play2.ui.MyGestureDispatcher;

/**
 * Each public operation creates its task on first use, and afterwards calls restart() only when
 * the previous run is cancelled or done, so one task object per operation is reused for the
 * helper's lifetime.
 */
public class S1PlayHelper extends BasePlayHelper {
	private static final String TAG = "S1PlayHelper";

	// 正常空闲状态
	private static final int IDLE = 0;
	// 已经执行了正常的连接
	private static final int STARTED = 1;
	// 已经执行了正常的恢复(或预览)
	private static final int RESUMED = 2;
	// 已经执行了正常的暂停
	private static final int PAUSED = 3;
	// 已经执行了正常的断开
	private static final int STOPPED = 4;

	/**
	 * Delay of 12 * 1000 passed to SimpleTask.postDelay for the disconnect timeout task.
	 */
	private static final int DISCONNECT_TIMEOUT = 12 * 1000;

	// 播放状态, 防止重复执行连接/恢复/暂停/断开
	private volatile int mPlayState = IDLE;

	private Channel mChannel;
	private int mGlassNo;
	private Glass mGlass;
	private Device mDevice;

	// 监听器
	private OnStateChangeListener mStateChangeListener;

	private Surface mSurface;

	private SurfaceHolder mSurfaceHolder;

	// SurfaceView
	private SurfaceView mSurfaceView;

	// 手势检测器
	private GestureDetector mGestureDetector;

	private SimpleTask mResumeTask;

	// 暂停任务
	private SimpleTask mPauseTask;

	/**
	 * Typed with Integer so that onFinish can recognise a failed connect by a negative result.
	 */
	private ExtendSimpleTask<Integer> mConnectTask;

	private SimpleTask mDisconnectTask;

	// 断开超时任务
	private SimpleTask mDisconnectTimeoutTask;

	// 断开视频超时
	private volatile boolean isDisconnectTimeout;

	/**
	 * Set true only after surfaceCreated has notified the listener, and false on surfaceDestroyed;
	 * the connect and resume tasks poll it in 50 ms steps.
	 */
	private volatile boolean isExistSurface;

	public S1PlayHelper(SurfaceView surfaceView, Glass glass,
			OnStateChangeListener listener) {
		// The glass number, channel and device are captured once here, so a channel later set on
		// the glass is not seen by this helper.
		mGlass = glass;
		mGlassNo = glass.getNo();
		mChannel = glass.getChannel();
		mDevice = glass.getChannel().getParent();
		initSurfaceViewAndListener(surfaceView, listener);
	}

	public void initSurfaceViewAndListener(SurfaceView surfaceView,
			OnStateChangeListener listener) {
		mSurfaceView = surfaceView;
		mSurfaceHolder = mSurfaceView.getHolder();
		mStateChangeListener = listener;

		mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				LogUtils.printLog(mGlassNo, "Surface 销毁");
				// Cleared before destroy() so a task polling the flag stops treating the surface
				// as usable; destroy() then drops the view and holder references.
				isExistSurface = false;
				destroy();
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				LogUtils.printLog(mGlassNo, "Surface 创建");
				mSurfaceHolder = holder;
				mSurface = mSurfaceHolder.getSurface();
				// The listener hears of the new surface before isExistSurface turns true, so a
				// waiting connect task only proceeds after this callback returns.
				mStateChangeListener.onSurfaceCreated();
				isExistSurface = true;
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				LogUtils.printLog(mGlassNo, "Surface 改变");
				mSurface = holder.getSurface();
				// The surface's new size becomes the channel's last viewport, anchored at left 0
				// and bottom 0; a change to 1280x720 stores width 1280 and height 720.
				mChannel.setLastPortWidth(width);
				mChannel.setLastPortHeight(height);
				mChannel.setLastPortLeft(0);
				mChannel.setLastPortBottom(0);
			}
		});

		mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The gesture detector is optional, but every event also goes to mDispatcher, and
				// returning true makes the view consume all touch events.
				if (mGestureDetector != null) {
					mGestureDetector.onTouchEvent(event);
				}
				mDispatcher.motion(event);
				return true;
			}
		});

	}

	// 手势分发器
	MyGestureDispatcher mDispatcher = new MyGestureDispatcher(
			new MyGestureDispatcher.OnGestureListener() {
				// The dispatcher is a field initializer, so it is built before the constructor
				// body installs the touch listener that uses it; each gesture is forwarded with
				// this helper's glass number.
				@Override
				public void onGesture(int gesture, int direction,
						Point down, Point point) {
					mStateChangeListener.onGesture(mGlassNo, gesture,
							direction, down, point);
				}
			});

	@Override
	public void connect(final boolean isResume) {
		// Returning when already STARTED keeps a second connect from submitting the task again;
		// reset() moves the state back to IDLE after a failure or a finished disconnect.
		if (mPlayState == STARTED) {
			return;
		}
		mPlayState = STARTED;

		if (mConnectTask == null) {
			mConnectTask = new ExtendSimpleTask<Integer>() {
				@Override
				public Integer doInBackground() {
					try {
						if (!Thread.interrupted()) {
							mStateChangeListener.onUpdate(prepare, 0);
							// A disconnect counts as in flight while its task exists and is
							// neither done nor cancelled; connecting has to wait until it ends.
							boolean isDisconnecting = false;
							if (mDisconnectTask != null
									&& !mDisconnectTask.isDone()
									&& !mDisconnectTask.isCancelled()) {
								isDisconnecting = true;
							}
							LogUtils.printLog(mGlassNo,
									"开始执行连接任务, isExistSurface:"
											+ isExistSurface
											+ ", isDisconnecting:"
											+ isDisconnecting);
							// Polls every 50 ms until a surface exists and no disconnect is in
							// flight, and gives up with -999 as soon as the task is cancelled or
							// the thread is interrupted, such as when disconnect() cancels it.
							while (!(isExistSurface && !isDisconnecting)) {
								SystemClock.sleep(50);
								if (isCancelled()
										|| Thread.currentThread().isInterrupted()) {
									return -999;
								}
								if (mDisconnectTask != null
										&& !mDisconnectTask.isDone()
										&& !mDisconnectTask.isCancelled()) {
									isDisconnecting = true;
								} else {
									isDisconnecting = false;
								}
							}
							setConnectState(connecting);
							mStateChangeListener.onUpdate(connecting, 0);
							LogUtils.printLog(mGlassNo, "connect#start");
							LogUtils.printLog(mGlassNo, "connect#end");
							Thread.sleep(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					return -999;
				}

				@Override
				public void onFinish(boolean isCanceled, Integer result) {
					// A cancelled run reports nothing, because disconnect() is what cancels it.
					if (isCanceled) {
						return;
					}
					// 是否连接失败
					if (result < 0) {
						// Any negative result is reported as connectFailed, and reset() returns
						// the play state to IDLE so the next connect() call is not swallowed by
						// the STARTED guard.
						LogUtils.printLog(mGlassNo, result, "连接失败!");
						mStateChangeListener.onUpdate(connectFailed, 0);
						reset();
						setConnectState(connectFailed);
						return;
					}

					LogUtils.printLog(mGlassNo, result, "等待连接回调!");
				}

				@Override
				protected void onCancel() {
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
	public void resume() {
		// 已经恢复了
		if (mPlayState == RESUMED) {
			return;
		}
		mPlayState = RESUMED;

		boolean isDisconnecting = false;
		if (mDisconnectTask != null && !mDisconnectTask.isDone()
				&& !mDisconnectTask.isCancelled()) {
			isDisconnecting = true;
		}
		// 未连接, 去连接
		if (needConnect() || isDisconnecting) {
			LogUtils.printLog(mGlassNo, "未连接, 去连接!");
			connect(false);
			return;
		}

		// 取消暂停, 恢复Surface
		if (mPauseTask != null) {
			// Cancelling a pending pause keeps it from pausing the surface after this resume.
			mPauseTask.cancel();
		}

		// 已连接, 恢复Surface
		if (!isIFrameOk()) {
			mStateChangeListener.onUpdate(buffering2, 0);
		} else {
			return;
		}
		if (mResumeTask == null) {
			mResumeTask = new SimpleTask() {
				@Override
				public void doInBackground() {
					MyLog.e("NotUITask-allturn", "resume-E");
					try {
						if (!Thread.interrupted()) {

							LogUtils.printLog(mGlassNo, "wait surface#start");
							// Waits in 50 ms steps until a surface exists, then 200 ms more, and
							// only then reads the play state.
							while (!isExistSurface) {
								SystemClock.sleep(50);
							}
							LogUtils.printLog(mGlassNo, "wait surface#end");
							SystemClock.sleep(200);

							LogUtils.printLog(mGlassNo, "resume#start");
							MyLog.e("NotUITask-allturn", "resume-ing:mPlayState=" + mPlayState);
							//如果执行到这里已经被其他任务停止了，则直接返回
							// A disconnect or a pause made while waiting aborts here.
							if(mPlayState == STOPPED || mPlayState == PAUSED){
								MyLog.e("NotUITask-allturn", "resume-exist:mPlayState=" + mPlayState);
								return;
							}
							// Uses mSurface as last set by surfaceCreated or surfaceChanged.
							FunctionUtil.resumeSurface(mGlassNo, mSurface);
							MyLog.e("NotUITask-allturn", "resume-X");
							FunctionUtil.enableStreamCatVideoData(mGlassNo,
									true);
							setConnectState(buffering2);
							setPaused(false);
							LogUtils.printLog(mGlassNo, "resume#end");

							Thread.sleep(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish(boolean isCanceled) {
				}

				@Override
				protected void onCancel() {
				}
			};
		} else {
			if (mResumeTask.isCancelled() || mResumeTask.isDone()) {
				mResumeTask.restart();
			}
		}
		SimpleThreadPool.execute(mGlassNo, mResumeTask);
	}

	@Override
	public void pause() {
		// 已经暂停了
		if (mPlayState == PAUSED) {
			return;
		}
		mPlayState = PAUSED;

		// 停止恢复任务
		if (mResumeTask != null) {
			// Together with the PAUSED state this stops a resume task; one still waiting for the
			// surface returns at its state check.
			mResumeTask.cancel();
		}

		// Without a connection there is nothing to pause, so pause turns into a full disconnect,
		// which moves the state on to STOPPED.
		if (!isConnected()) {
			disconnect();
			return;
		}

		if (mPauseTask == null) {
			mPauseTask = new SimpleTask() {
				@Override
				public void doInBackground() {
					MyLog.e("NotUITask-allturn", "pause-E");
					try {
						if (!Thread.interrupted()) {
							LogUtils.printLog(mGlassNo, "pause#start");
							MyLog.e("NotUITask-allturn", "pause-ing");
							FunctionUtil.pauseSurface(mGlassNo);
							MyLog.e("NotUITask-allturn", "pause-X");
							FunctionUtil.enableStreamCatVideoData(mGlassNo,
									false);
							setConnectState(paused);
							setPaused(true);
							// Voice call, listening and text data are switched off on pause as
							// well as on disconnect.
							stopAllFunction();
							LogUtils.printLog(mGlassNo, "pause#end");

							Thread.sleep(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish(boolean isCanceled) {

				}

				@Override
				protected void onCancel() {
				}
			};
		} else {
			if (mPauseTask.isCancelled() || mPauseTask.isDone()) {
				mPauseTask.restart();
			}
		}
		SimpleThreadPool.execute(mGlassNo, mPauseTask);
	}

	@Override
	public void disconnect() {
		if (mPlayState == STOPPED) {
			return;
		}
		// The state stays STOPPED even when needDisconnect() refuses, so a further disconnect()
		// returns early until another operation changes the state.
		mPlayState = STOPPED;
		// 停止连接任务
		if (mConnectTask != null) {
			// Cancelling the connect task makes its wait loop return, and its onFinish then
			// reports nothing.
			mConnectTask.cancel();
		}

		if (!needDisconnect()) {
			LogUtils.printLog(mGlassNo, "不符合断开条件, state:"
					+ getConnectState());
			return;
		}

		if (mDisconnectTask == null) {
			mDisconnectTask = new SimpleTask() {
				@Override
				public void doInBackground() {
					try {
						if (!Thread.interrupted()) {
							stopAllFunction();

							LogUtils.printLog(mGlassNo, "disconnect#start");
							boolean disconnect = FunctionUtil
									.disconnect(mGlass.getNo());
							LogUtils.printLog(mGlassNo, "disconnect#end"
									+ ", result:" + disconnect);
							setConnectState(disconnected);
							// A failed FunctionUtil.disconnect still sets the state to
							// disconnected; it is only logged as an error.
							if (!disconnect) {
								LogUtils.printErrorLog(mGlassNo,
										"disconnect failed!");
							}

							Thread.sleep(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish(boolean isCanceled) {
					// Only a completed run resets the play state and stops the timeout timer; a
					// cancelled run goes through onCancel instead.
					if (isCanceled) {
						return;
					}
					reset();
					closeDisconnectTimeout();
				}

				@Override
				protected void onCancel() {
					// On cancel the state is reset either way; if the timeout caused the cancel it
					// is logged as a timeout, otherwise the pending timer is removed.
					reset();
					if (isDisconnectTimeout) {
						LogUtils.printErrorLog(mGlassNo,
								"[超时] 断开视频连接超时");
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
		SimpleThreadPool.execute(mGlassNo, mDisconnectTask);

		// 启动断开视频超时
		startDisconnectTimeout();
	}

	@Override
	public void destroy() {
		// Only the view and holder references are dropped; tasks, play state and the surface field
		// are left as they are.
		mSurfaceView = null;
		mSurfaceHolder = null;
	}

	@Override
	public void changeSize(Glass.Size size) {
		// The viewport always starts at 0,0 and takes the size's width and height, so a 640x360
		// size gives a 640x360 viewport.
		FunctionUtil.setViewPort(mGlass.getNo(), 0, 0, size.width, size.height);
	}

	/**
	 * 重置
	 */
	public void reset() {
		// Returning to IDLE lets the next connect, resume, pause or disconnect pass its repeat
		// guard.
		mPlayState = IDLE;
	}

	public void interruptDisconnectTask() {
		if (mDisconnectTask != null) {
			mDisconnectTask.cancel();
		}
	}

	// **************************************************断开视频超时**************************************************
	public void startDisconnectTimeout() {
		// The background body does no waiting; the delay comes from postDelay, and onFinish runs
		// the timeout action unless the task was cancelled.
		if (mDisconnectTimeoutTask == null) {
			mDisconnectTimeoutTask = new SimpleTask() {
				@Override
				public void doInBackground() {
					try {
						if (!Thread.interrupted()) {
							Thread.sleep(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish(boolean isCanceled) {
					if (isCanceled) {
						return;
					}
					// 超时, 中断断开任务
					isDisconnectTimeout = true;
					interruptDisconnectTask();
				}
			};
		} else {
			// Cancel then restart rearms the reused task, and isDisconnectTimeout is cleared below
			// so an earlier timeout does not mislabel the new disconnect's cancel.
			mDisconnectTimeoutTask.cancel();
			mDisconnectTimeoutTask.restart();
		}
		LogUtils.printLog(mGlassNo, "[开始] 断开视频超时计时");
		isDisconnectTimeout = false;

		SimpleTask.postDelay(mDisconnectTimeoutTask, DISCONNECT_TIMEOUT);
	}

	// 关闭断开视频超时计时
	public void closeDisconnectTimeout() {
		LogUtils.printLog(mGlassNo, "[中断] 断开视频超时计时");
		// Removing the posted callback stops a pending timeout, and the disconnect task is
		// cancelled as well.
		SimpleTask.removeCallbacks(mDisconnectTimeoutTask);
		interruptDisconnectTask();
	}
	// **************************************************

	/**
	 * 停止语音对讲、监听等功能
	 */
	private void stopAllFunction() {
		if (null != mChannel) {
			LogUtils.printLog(mGlassNo, "stopAllFunc#start");
			int totalSleepTime = 0;
			// 语音对讲未结束时最多等待500毫秒
			while (null != mChannel && mChannel.isVoiceCalling()
					&& totalSleepTime < 10 * 50) {
				SystemClock.sleep(50);
				totalSleepTime += 50;
			}
			// These flags are forced off whether or not the call ended in time.
			mChannel.setAgreeTextData(false);
			mChannel.setVoiceCalling(false);
			mChannel.setLisening(false);
			MyLog.e("CatCallProblem", "S1PlayHelper:voiceCall=false");
			LogUtils.printLog(mGlassNo, "stopAllFunc#end");
		}
	}
}
