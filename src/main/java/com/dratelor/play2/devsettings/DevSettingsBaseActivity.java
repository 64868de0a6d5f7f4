/*
 * Base for device-settings screens. It forwards native notifications onto the activity's handler,
 * and when the connection on channel mIndex reports a change other than a few ignored codes, it
 * may show a toast, then disconnects, dismisses any dialog and unwinds every activity except the
 * main one. It also gives subclasses full-screen toggling and two-digit number padding.
 */
package com.dratelor.play2.devsettings;

import android.view.WindowManager;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.base.BaseActivity;

public abstract class DevSettingsBaseActivity extends BaseActivity {
    /**
     * Stays -1 unless a subclass sets it. Connection-change messages act only when their arg1
     * equals this value.
     */
    protected int mIndex = -1;
    private static final String TAG = DevSettingsBaseActivity.class.getSimpleName();
    public static final int CODE_RESULT_CONNECT_FAIL = 1002;


    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Posts the notification as a handler message so that onHandler runs on the handler's
        // thread instead of the notifying thread.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE://连接状态变化
                // States 1, 100 and 101 are ignored, and every other state is logged before the
                // channel check.
                if (arg2 != 1
                        && arg2 != 100
                        && arg2 != 101) {
                    MyLog.e(getLocalClassName(), "CALL_CONNECT_CHANGE: arg1 = " + arg1 + ";arg2 = " + arg2 + ";connectIndex = " + mIndex);
                    if (mIndex == arg1) {
                        if (arg2 == 6 || arg2 == 7 || arg2 >= 16) {
                            // Only state 50 selects a specific title, the entry at index 50 - 16 =
                            // 34. States 6, 7 and the other values from 16 up show the generic
                            // abnormal-close message.
                            if (arg2 == 50) {
                                ToastUtil.show(this, getResources().getStringArray(R.array.array_oct_error_title)[arg2 - 16]);
                            } else {
                                ToastUtil.show(this, R.string.abnormal_closed);
                            }
                        }
                        // Disconnects the channel first, then closes any dialog and pops every
                        // activity except the main one.
                        FunctionUtil.disconnect(mIndex);
                        dismissDialog();
                        ActivityManager.getInstance().popAllActivityExceptMain();
                    }
                }
                break;
        }
    }

    @Override
    public void fullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Pads single-digit values with a leading zero, so 7 gives "07" and 12 gives "12".
     */
    protected String covertNumber(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return "" + i;
        }
    }
}
