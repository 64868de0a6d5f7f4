/*
 * Static ad identifiers and a global flag; the flag and the two native IDs can be reassigned at
 * runtime.
 */
package com.dratelor.play.tools;

public class PlayAdUtils {

    ///////////////////广告操作///////////////////
    public static boolean AD_PLAY_SHOW_CLOSE;
    public final static String mQQId = "YOUR_QQ_APP_ID";
    public static String mQQBottomNativeId = "YOUR_QQ_BOTTOM_NATIVE_ID";
    public static String mQQBottomNativeId2 = "YOUR_QQ_BOTTOM_NATIVE_ID_2";

}
