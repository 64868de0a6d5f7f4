/*
 * Sizes a MaterialCalendarView to a given width and paints its background a fixed dark colour or
 * white. The choice comes from isNightMode, which masks the activity's uiMode with
 * UI_MODE_NIGHT_MASK and compares the result to UI_MODE_NIGHT_YES.
 */
package com.dratelor;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Fits the date picker of the playback screens to the screen and to the night mode in force.
 */
public class NightModeUtil {

    public static boolean isNightMode(Activity activity) {
        int mode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void configCalendarViewAdapterNightMode(Activity activity, MaterialCalendarView calendarView, int screenWidth) {
        if (calendarView == null) {
            return;
        }
        ViewGroup.LayoutParams params = calendarView.getLayoutParams();
        // A zero or negative width, or a view with no layout params yet, leaves the size
        // unchanged; only the background is set.
        if (params != null && screenWidth > 0) {
            params.width = screenWidth;
            calendarView.setLayoutParams(params);
        }
        calendarView.setBackgroundColor(isNightMode(activity) ? Color.rgb(0x21, 0x21, 0x21) : Color.WHITE);
    }
}
