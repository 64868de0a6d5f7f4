package com.dratelor.newplay.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Height of the system navigation bar, to keep the landscape capture window clear of it.
 */
public class NavigationBarTools {

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
