package com.dratelor.play2.tools;

import android.content.res.Resources;

/**
 * Converts density-independent sizes to pixels of this screen.
 */
public class DisplayUtil {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
