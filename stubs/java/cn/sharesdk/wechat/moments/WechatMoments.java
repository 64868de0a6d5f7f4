// Stand-in for cn.sharesdk.wechat.moments.WechatMoments (Mob ShareSDK, not served here): only the platform name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
