/*
 * Base fragment that mirrors BaseActivity: it registers itself with PlayLibCallback on resume and
 * sends Handler messages through a weakly held reference into onHandler. The host activity is
 * cached once it exists.
 */
package com.dratelor.play.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratelor.PlayLibCallback;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.play.IHandlerNotify;
import com.dratelor.base.ui.RootFragment;
import com.dratelor.base.utils.ToastUtil;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends RootFragment implements IHandlerNotify, IHandlerLikeNotify {

    protected BaseActivity mActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast fails with ClassCastException if the host is not a BaseActivity, and mActivity
        // stays null before this callback runs.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes over library notifications from the host activity while the fragment is in front.
        PlayLibCallback.getInstance().setCurrentNotifyer(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending toasts are cancelled on pause so they do not linger over the next screen.
        ToastUtil.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    protected MyHandler mHandler = new MyHandler(this);
    private IHandlerNotify handlerNotify = this;

    /**
     * Works like BaseActivity.MyHandler: the weak reference lets a detached fragment be collected,
     * and its late messages are ignored.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<BaseFragment> mWeakReference;

        public MyHandler(BaseFragment baseFragment) {
            mWeakReference = new WeakReference<BaseFragment>(baseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BaseFragment baseFragment = mWeakReference.get();
            if (null != baseFragment) {
                baseFragment.handlerNotify.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    }
}
