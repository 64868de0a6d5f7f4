/*
 * Caches the display width, height and density in static fields, so init must run before dp2px or
 * px2dip give usable results.
 */
package com.dratelor.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size figures, read once by init.
 */
public class ScreenUtil {
    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    public static float SCREEN_DENSITY;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = dm.heightPixels;
        SCREEN_DENSITY = dm.density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28.
        return (int) (dp * SCREEN_DENSITY + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / SCREEN_DENSITY + 0.5f);
    }
}
