// Stand-in for com.mob.tools.utils.ResHelper (Mob tools of ShareSDK, not served here): finds a
// string resource of the app by name; 0 when there is none.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
