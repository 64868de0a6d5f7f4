/*
 * Base for one-shot background jobs whose result is delivered on the main thread. doInBackground
 * runs on whichever thread calls run(), then a message goes to a static handler on the main
 * looper, which marks the task finished and calls onFinish with the result and whether cancel()
 * came first. An atomic state lets run() start only from the new state, so a task runs once until
 * restart() resets it. The same handler also posts arbitrary runnables to the main thread.
 */
package com.dratelor.newplay.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Task实现类
 *
 * @param <T> 返回的数据类型
 */

public abstract class ExtendSimpleTask<T> implements Runnable {

    /**
     * One handler serves every task and every static post call, so removeAllTask drops pending
     * task completions as well as posted runnables.
     */
    private static InternalHandler sHandler = new InternalHandler(Looper.getMainLooper());

    public static void post(Runnable runnable){
        sHandler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis){
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeAllTask(){
        sHandler.removeCallbacksAndMessages(null);
    }

    public static void removeCallbacks(Runnable runnable){
        sHandler.removeCallbacks(runnable);
    }

    /**新建, 开始执行状态*/
    private static final int STATE_NEW = 1;
    /**正在执行状态*/
    private static final int STATE_RUNNING = 2;
    /**完成状态*/
    private static final int STATE_FINISH = 4;
    /**取消状态*/
    private static final int STATE_CANCELLED = 8;
    /**原子状态量*/
    private AtomicInteger mState = new AtomicInteger(STATE_NEW);
    /**任务执行结果*/
    private volatile T result;
    /**任务完成消息*/
    private static final int MSG_TASK_DONE = 0x01;
    /**当前线程*/
    private Thread mCurrentThread;

    public void restart(){
        mState.set(STATE_NEW);
    }

    /**
     * 线程具体执行方法
     */
    @Override
    public void run() {
        // Only one caller can move NEW to RUNNING; a second run(), or one after cancel or finish,
        // returns without doing any work.
        if(!mState.compareAndSet(STATE_NEW, STATE_RUNNING)){
            //状态不在新建状态
            return;
        }
        mCurrentThread = Thread.currentThread();
        result = doInBackground();
        //完成
        sHandler.obtainMessage(MSG_TASK_DONE, this).sendToTarget();
    }

    /**
     * 获取是否已经被取消
     * @return  true - 已经被取消   false - 未取消
     */
    public boolean isCancelled(){
        return mState.get() == STATE_CANCELLED;
    }

    /**
     * 获取是否已经完成
     * @return  true - 已经完成   false - 未完成
     */
    public boolean isDone(){
        return mState.get() == STATE_FINISH;
    }

    /**
     * 主动取消任务
     */
    public void cancel(){
        // FINISH and CANCELLED are the two highest states, so this returns once the task is done
        // or already cancelled.
        if(mState.get() >= STATE_FINISH){
            return;
        }

        if(mState.get() == STATE_RUNNING && mCurrentThread != null){
            try{
                mCurrentThread.interrupt();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        mState.set(STATE_CANCELLED);
        onCancel();
    }

    /**
     * 具体执行的动作
     * @param <T>   任务完成的返回值
     * @return      具体执行的动作
     */
    public abstract<T> T doInBackground();

    /**
     * 完成动作
     */
    public abstract void onFinish(boolean isCancel, T result);

    protected void onCancel(){

    }

    @SuppressWarnings("unchecked")
    private static class InternalHandler extends Handler{

        InternalHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg){
            ExtendSimpleTask task = (ExtendSimpleTask)msg.obj;
            switch (msg.what){
                case MSG_TASK_DONE:
                    // Read before the state becomes FINISH, so a task cancelled while running
                    // still reports isCancel true even though its result is delivered.
                    boolean isCancel = task.isCancelled();
                    task.mState.set(ExtendSimpleTask.STATE_FINISH);
                    task.onFinish(isCancel, task.result);
                    break;
            }
        }
    }
}
