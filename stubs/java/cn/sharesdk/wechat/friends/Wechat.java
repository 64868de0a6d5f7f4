// Stand-in for cn.sharesdk.wechat.friends.Wechat (Mob ShareSDK, not served here): only the platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
