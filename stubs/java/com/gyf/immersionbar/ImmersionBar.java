// Stand-in for com.gyf.immersionbar (ImmersionBar 3.x; the served 3.2.2 lacks
// onNavigationBarChange(boolean)). It keeps the bar settings the app chains and applies them to
// the activity's window on init().
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = -1;
    private int navigationBarColor = -1;
    private boolean fitsSystemWindows;
    private boolean fullScreen;
    private boolean statusBarDarkFont;
    private boolean navigationBarDarkIcon;
    private boolean navigationBarEnable = true;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits, int statusBarColorRes) {
        fitsSystemWindows = fits;
        return statusBarColor(statusBarColorRes);
    }

    public ImmersionBar fullScreen(boolean full) {
        fullScreen = full;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        statusBarDarkFont = dark;
        return this;
    }

    /**
     * The alpha is ignored in this stub; ImmersionBar uses it to darken the status bar on devices
     * that cannot show dark status bar text.
     */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        return statusBarDarkFont(dark);
    }

    /**
     * As with the status bar, the alpha is ignored in this stub; ImmersionBar uses it to darken
     * the navigation bar on devices that cannot show dark navigation icons.
     */
    public ImmersionBar navigationBarDarkIcon(boolean dark, float alpha) {
        navigationBarDarkIcon = dark;
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean enable) {
        navigationBarEnable = enable;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        barHide = hide;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColor != -1) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != -1 && navigationBarEnable) {
            window.setNavigationBarColor(navigationBarColor);
        }
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (statusBarDarkFont) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDarkIcon) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        ui |= hideFlags();
        window.getDecorView().setSystemUiVisibility(ui);
        View content = window.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    private int hideFlags() {
        switch (barHide) {
            case FLAG_HIDE_STATUS_BAR:
                return View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            case FLAG_HIDE_NAVIGATION_BAR:
                return View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            case FLAG_HIDE_BAR:
                return View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            default:
                return 0;
        }
    }

    /** Applies the settings again after the navigation bar was shown or hidden. */
    public void onNavigationBarChange(boolean show) {
        init();
    }
}
