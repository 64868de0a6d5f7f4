package com.dratelor.guest.base;

import android.os.Handler;
import android.os.Message;

import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.play.IHandlerNotify;
import com.dratelor.base.ui.RootFragment;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.modularization.GuestApplicationLogic;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Fragment base of the guest module. While shown it is the notifier that receives the device
 * callbacks (onNotify); subclasses move them onto mHandler, which calls onHandler on the main
 * thread.
 */
public abstract class BaseFragment extends RootFragment implements IHandlerNotify, IHandlerLikeNotify {

    protected MyHandler mHandler = new MyHandler(this);

    private boolean isDebugMode;

    @Override
    public void onWorksWhenPermissionsDenied(String permissionName, List<String> permissionSet) {
    }

    @Override
    public void onResume() {
        super.onResume();
        isDebugMode = MySharedPreference.getBoolean("LITTLE");
        GuestApplicationLogic.getInstance().setCurrentNotifyer(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtil.cancel();
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment alive.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<BaseFragment> mWeakReference;

        public MyHandler(BaseFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseFragment fragment = mWeakReference.get();
            if (null != fragment) {
                fragment.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    }

    /**
     * Shows msg only while the debug switch "LITTLE" is on.
     */
    protected void showDebugMsg(String msg) {
        if (isDebugMode) {
            ToastUtil.show(getActivity(), msg);
        }
    }
}
