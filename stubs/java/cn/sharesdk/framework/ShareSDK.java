// Stand-in for cn.sharesdk.framework.ShareSDK (Mob ShareSDK sign-in/share service, not served
// here). No share platform is installed or reachable on this machine: every platform it hands out
// reports that its client is not available.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }
}
