package com.dratelor.play.devsettings;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play.base.BaseActivity;

/**
 * Base of the device settings screens. mIndex is the connection the screen works on (set by the
 * subclass from its "connectIndex" extra). Device callbacks are passed to the screen's handler;
 * when that connection closes abnormally, it is disconnected and the settings screens close.
 */
public abstract class DevSettingsBaseActivity extends BaseActivity {
    protected int mIndex = -1;

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:// 连接状态变化
                if (arg2 != 1 && arg2 != 100 && arg2 != 101 && mIndex == arg1) {
                    MyLog.e(getLocalClassName(), "CALL_CONNECT_CHANGE: arg1 = " + arg1 + ";arg2 = " + arg2);
                    if (arg2 == 6 || arg2 == 7 || arg2 >= 16) {
                        ToastUtil.show(this, R.string.abnormal_closed);
                    }
                    FunctionUtil.disconnect(mIndex);
                    dismissDialog();
                    ActivityManager.getInstance().popAllActivityExceptMain();
                }
                break;
            default:
                break;
        }
    }
}
