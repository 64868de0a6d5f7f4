/*
 * Base screen for the pan-tilt settings pages. It reads the device credentials, channel index and
 * per-device limits from the launching intent. It also handles connection changes by tearing down
 * the connection and every non-main screen. Device callbacks arrive through onNotify and are
 * re-sent through the handler, so onHandler runs on that handler's thread.
 */
package com.dratelor.play2.ptzsettings;

import android.view.View;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.base.BaseActivity;
import com.dratelor.play2.devsettings.DevConfig;

import java.util.ArrayList;

public class BasePtzSetActivity extends BaseActivity {

    private final static String TAG = "BasePtzSetActivity";

    String devNum = "";
    String devUser = "";
    String devPwd = "";
    int indexOfChannel = 0;
    int channelOfChannel = 0;
    /**
     * These field defaults are replaced in initSettings, which uses 0 when the intent lacks the
     * extra.
     */
    int maxPreset = 1024;
    int maxPatrol = 2;
    int maxTrail = 4;
    int maxTask = 2;
    protected TopBarLayout topBarLayout;
    ArrayList<DevConfig> presetsList = new ArrayList<>();

    @Override
    protected void initUi() {}

    @Override
    protected void initSettings() {
        // Subclasses call super.initSettings first so these fields are filled before they read
        // their own extras.
        devNum = getIntent().getStringExtra("devNum");
        devUser = getIntent().getStringExtra("devUser");
        devPwd = getIntent().getStringExtra("devPwd");
        indexOfChannel = getIntent().getIntExtra("indexOfChannel", 0);
        channelOfChannel = getIntent().getIntExtra("channelOfChannel", 0);
        maxPreset = getIntent().getIntExtra("maxPreset", 0);
        maxPatrol = getIntent().getIntExtra("maxPatrol", 0);
        maxTask = getIntent().getIntExtra("maxTask", 0);
        maxTrail = getIntent().getIntExtra("maxTrail", 0);

        MyLog.e(TAG, "devNum=" + devNum + ";devUser=" + devUser
                + ";indexOfChannel=" + indexOfChannel
                + ";channelOfChannel=" + channelOfChannel);
    }

    @Override
    protected void saveSettings() {}

    @Override
    protected void freeMe() {}

    @Override
    public void onClick(View v) {}

    /**
     * Passes the callback as a Message so processing happens in onHandler on the handler's thread.
     */
    @Override
    public void onNotify(int mId, int mParam1, int mParam2, Object mParam3) {
        handler.sendMessage(handler.obtainMessage(mId, mParam1, mParam2, mParam3));
    }

    @Override
    public void onHandler(int mId, int mParam1, int mParam2, Object mParam3) {
        switch (mId) {
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
                // Changes with status 1, 100 or 101 are ignored. Any other status for this
                // screen's channel closes the session.
                if ((mParam2 != 1) && (mParam2 != 100) && (mParam2 != 101)) {
                    // Events for other connection indexes are skipped.
                    if (indexOfChannel != mParam1) {
                        return;
                    }
                    // Only status 6, 7 or 16 and above shows a toast.
                    if ((mParam2 == 6) || (mParam2 == 7) || (mParam2 >= 16)) {

                        // Only status 50 picks from the error title array, at index 50 - 16 = 34.
                        // Every other status that shows a toast uses the generic closed message.
                        if (mParam2 == 50) {
                            ToastUtil.show(this, getResources().getStringArray(R.array.array_oct_error_title)[mParam2 - 16]);
                        } else {
                            ToastUtil.show(this, R.string.abnormal_closed);
                        }
                    }
                    // Disconnects, then clears the progress dialog, then pops every activity
                    // except the main one. The user lands back on the main screen.
                    FunctionUtil.disconnect(indexOfChannel);
                    dismissDialog();
                    ActivityManager.getInstance().popAllActivityExceptMain();
                }
                break;
            default:
                break;
        }
    }
}
