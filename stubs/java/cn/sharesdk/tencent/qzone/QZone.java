// Stand-in for cn.sharesdk.tencent.qzone.QZone (Mob ShareSDK, not served here): only the platform name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
