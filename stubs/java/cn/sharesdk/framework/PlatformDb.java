// Stand-in for cn.sharesdk.framework.PlatformDb (Mob ShareSDK, not served here): what an
// authorization left of the platform's user, its user id (the openId) and access token.
package cn.sharesdk.framework;

public class PlatformDb {
    private String mUserId;
    private String mToken;

    public String getUserId() {
        return mUserId;
    }

    public String getToken() {
        return mToken;
    }

    void put(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }
}
