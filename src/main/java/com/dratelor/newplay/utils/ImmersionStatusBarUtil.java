/*
 * Sets up an activity's system bars through ImmersionBar: both helpers give a white navigation bar
 * with dark icons and dark status-bar text, and they differ only in the status-bar color, white or
 * a half-transparent color resource.
 */
package com.dratelor.newplay.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;
import com.dratelor.newplay.R;

/**
 * 沉浸式状态操作类
 */
public class ImmersionStatusBarUtil {
    /**
     * 初始化白色状态栏
     */
    public static void initWhiteStatusBar(Activity context){
        ImmersionBar.with(context)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 1.0f)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true, 1.0f)
                .init();
    }

    /**
     * 初始化半透明状态栏
     */
    public static void initHalfTransparentStatusBar(Activity context){
        ImmersionBar.with(context)
                .statusBarColor(R.color.half_transparent)
                .statusBarDarkFont(true, 1.0f)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true, 1.0f)
                .init();
    }
}
