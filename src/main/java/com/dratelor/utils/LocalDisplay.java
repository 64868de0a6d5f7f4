/*
 * Converts dp to pixels with the system density, adding 0.5 to round: for example, 3 dp at density
 * 1.5 gives 5 px.
 */
package com.dratelor.utils;

import android.content.res.Resources;

/**
 * Display units.
 */
public class LocalDisplay {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
