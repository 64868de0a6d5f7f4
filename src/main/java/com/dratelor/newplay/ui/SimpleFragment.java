package com.dratelor.newplay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.utils.NavigationBarTools;

/**
 * Base of the player's fragments (play area, navigation bars, function panels): the hosting
 * JVMultiPlayActivity, the screen size, a main-thread handler, and the calls the activity passes
 * down (native callbacks, events, showing the landscape bottom bar).
 */
public class SimpleFragment extends Fragment {
    protected JVMultiPlayActivity mActivity;
    protected int mScreenWidth;
    protected int mScreenHeight;
    /** Height of the system navigation bar. */
    protected int mBarHeight;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (JVMultiPlayActivity) context;
        getRealMetrics();
        mBarHeight = NavigationBarTools.getNavigationBarHeight(context);
    }

    /**
     * Fills mScreenWidth and mScreenHeight; panels that need the size with the navigation bar
     * override it.
     */
    protected void getRealMetrics() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    public void handleNativeCallback(int what, int arg1, int arg2, Object obj) {
    }

    public void handleEventBus(MsgEvent event) {
    }

    protected void switchLandBottomBar(boolean show) {
    }
}
