/*
 * Tracks named background requests so at most one request per name runs at a time, and keeps each
 * Future for cancelling. execute() registers the name under the list's lock, submits the
 * RequestBuilder to mThreadPool and stores the Future. RequestBuilder then calls removeRequest on
 * a normal end or cancelRequest on a timeout, which frees the name for the next run.
 */
package com.dratelor.request;

import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * 功能：请求队列管理
 */
@SuppressWarnings("rawtypes")
public class RequestHandler extends BackgroundHandler {
    /**
     * Names of registered requests; execute also locks the list so checking and adding happen as
     * one step.
     */
    static List<String> mRequestNameList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Request name to its submitted Future, used by cancelRequest.
     */
    static ConcurrentHashMap<String, Future> mRequestFutureMap = new ConcurrentHashMap<String, Future>();

    public static boolean checkRequestTaskIsExecuting(String name) {
        if (mRequestNameList.contains(name)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the name is already registered, or when the pool rejects the task; in that
     * case the name is removed so a later call can retry.
     */
    public static Future execute(RequestBuilder task) {
        String requestName = task.getRequestName();
        Future future = null;
        boolean isContains;
        // Checking and adding under one lock keeps two threads with the same name from both
        // submitting.
        synchronized (mRequestNameList) {
            isContains = mRequestNameList.contains(requestName);
            if (!isContains) {
                mRequestNameList.add(requestName);
            }
        }
        if (!isContains) {
            try {
                future = mThreadPool.submit(task);
                mRequestFutureMap.put(requestName, future);
            } catch (RejectedExecutionException e) {
                SuperCommonUtils.printError("JV_THREAD", e);
                mRequestNameList.remove(requestName);
            }
        } else {
            MyLog.e("JacJni", "[" + requestName + "]" + " same task is executing, ignore.");
            return null;
        }
        return future;
    }

    public static void removeRequest(String requestName) {
        mRequestNameList.remove(requestName);
        mRequestFutureMap.remove(requestName);
    }

    /**
     * 取消指定任务
     * 
     * @param requestName
     *            任务名
     * @return 是否成功取消
     */
    public static boolean cancelRequest(String requestName) {
        // The name is unregistered even when there is no Future or it has already finished.
        Future future = mRequestFutureMap.get(requestName);
        boolean result = false;
        if (future != null) {
            if (!future.isCancelled() && !future.isDone()) {
                // cancel(true) interrupts the pool thread running the request.
                result = future.cancel(true);
                MyLog.v("JacJni", "request name:" + requestName + ", try cancel, result:" + result);
            } else {
                MyLog.v("JacJni", "request name:" + requestName + ", has done or cancelled.");
            }
        }
        removeRequest(requestName);

        return result;
    }

    /**
     * The ConcurrentHashMap key view tolerates cancelRequest removing entries while the loop runs.
     */
    public static void cancelAllRequest() {
        if (mRequestFutureMap == null || mRequestFutureMap.size() == 0) {
            MyLog.v("JacJni", "##cancel tasks, no tasks are executing.##");
        } else {
            Set<String> keySet = mRequestFutureMap.keySet();
            MyLog.v("JacJni", "//----cancel tasks start----");
            for (String requestName : keySet) {
                cancelRequest(requestName);
            }
            MyLog.v("JacJni", "//----cancel tasks end------");
        }
    }

}
