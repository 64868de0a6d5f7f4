// Stand-in for cn.sharesdk.sina.weibo.SinaWeibo (Mob ShareSDK, not served here): only the platform name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
