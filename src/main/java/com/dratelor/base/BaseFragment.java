/*
 * Base for fragments that makes each resumed fragment the app's current notifier and delivers
 * handler messages to onHandler through a weakly held reference. Subclasses override onHandler and
 * onNotify to react, and the debug flag is read again on every resume to decide whether
 * showDebugMsg shows anything.
 */
package com.dratelor.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.play.IHandlerNotify;
import com.dratelor.base.ui.RootFragment;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.modularization.MainApplicationLogic;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends RootFragment implements IHandlerNotify, IHandlerLikeNotify {
    /**
     * 消息处理
     */
    protected MyHandler mHandler = new MyHandler(this);
    /**
     * 是否为调试模式
     */
    private boolean isDebugMode;
    /**
     * Set once the host activity exists; the cast throws if the host is not a BaseActivity.
     */
    protected BaseActivity mActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onWorksWhenPermissionsDenied(String typeName, List<String> permissions) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on each resume so a changed LITTLE preference takes effect without recreating
        // the fragment; resuming also registers this fragment as the current notifier.
        isDebugMode = MySharedPreference.getBoolean("LITTLE");
        // 当前handler
        MainApplicationLogic.getInstance().setCurrentNotifyer(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending toasts are cancelled so they do not outlive the page.
        ToastUtil.cancel();
    }

    @Override
    public void onNotify(int windowId, int what, int arg1, Object obj) {

    }

    public static class MyHandler extends Handler {
        /**
         * The weak reference lets a destroyed fragment be garbage-collected while messages are
         * still queued; such messages are then dropped.
         */
        private final WeakReference<BaseFragment> mWeakReference;

        public MyHandler(BaseFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                //如若BroadCast和相关Intent和Handler没有做好反注册和移除
                //就会出现NullPointerException和被观察者累积的现象
                BaseFragment baseFragment = mWeakReference.get();
                if (null != baseFragment) {
                    baseFragment.handlerNotify.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Points at this fragment, so queued messages reach the subclass's onHandler override.
     */
    private IHandlerNotify handlerNotify = this;

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    /**
     * 给开发模式提供的弹框提示信息
     */
    protected void showDebugMsg(String msg) {
        // Shows the toast only when the debug flag read in onResume is set.
        if (isDebugMode) {
            ToastUtil.show(getActivity(), msg);
        }
    }

    /**
     * 给开发模式提供的弹框提示信息
     */
    protected void showDebugMsg(int msg) {
        if (isDebugMode) {
            ToastUtil.show(getActivity(), msg);
        }
    }
}
