/*
 * Base fragment that matches BaseActivity's message routing. Messages posted to mHandler go,
 * through a weak reference, to onHandler, which subclasses override. While resumed, the fragment
 * itself is registered with PlayLibCallback, and it cancels any showing toast on pause. mActivity
 * is the host, cast to BaseActivity once the host has been created.
 */
package com.dratelor.play2.base;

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

    protected MyHandler mHandler = new MyHandler(this);

    /**
     * Dispatch goes through this field, so any onHandler override in a subclass receives the
     * messages.
     */
    private IHandlerNotify handlerNotify = this;

    /**
     * Holds the fragment weakly, so pending messages do not keep a destroyed fragment alive;
     * messages that arrive after the fragment is collected are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<BaseFragment> mWeakReference;

        public MyHandler(BaseFragment fragment) {
            mWeakReference = new WeakReference<BaseFragment>(fragment);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaseFragment theActivity = mWeakReference.get();
            if (theActivity != null) {
                theActivity.handlerNotify.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int type1, int type2, int type3, Object obj) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mActivity stays null until this point, and a host that is not a BaseActivity fails this
        // cast.
        mActivity =  (BaseActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This replaces the host activity's registration, so notifications go to the fragment
        // while it is resumed.
        PlayLibCallback.getInstance().setCurrentNotifyer(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtil.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
