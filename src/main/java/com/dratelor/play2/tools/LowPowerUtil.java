package com.dratelor.play2.tools;

import com.draneto.CloudSee.play2.R;

/**
 * Icons of a low-power (battery) camera's state in the device list.
 */
public class LowPowerUtil {

    /** Signal strength 0-100, on Wi-Fi or on the mobile network (4G). */
    public static int signalLevelImg(int strength, boolean mobile) {
        int level = strength >= 75 ? 3 : strength >= 50 ? 2 : strength >= 25 ? 1 : 0;
        int[] wifi = {R.drawable.ic_signal_wifi_0, R.drawable.ic_signal_wifi_1, R.drawable.ic_signal_wifi_2, R.drawable.ic_signal_wifi_3};
        int[] cell = {R.drawable.ic_signal_4g_0, R.drawable.ic_signal_4g_1, R.drawable.ic_signal_4g_2, R.drawable.ic_signal_4g_3};
        return mobile ? cell[level] : wifi[level];
    }

    /** Battery charge 0-100; a charging battery has its own icon. */
    public static int batteryLevelImg(int percentage, boolean charging) {
        if (charging) {
            return R.drawable.ic_battery_charging;
        }
        int level = percentage >= 75 ? 3 : percentage >= 50 ? 2 : percentage >= 25 ? 1 : 0;
        int[] icons = {R.drawable.ic_battery_0, R.drawable.ic_battery_1, R.drawable.ic_battery_2, R.drawable.ic_battery_3};
        return icons[level];
    }
}
