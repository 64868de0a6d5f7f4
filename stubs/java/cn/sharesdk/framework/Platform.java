// Stand-in for cn.sharesdk.framework.Platform (Mob ShareSDK, not served here). A platform whose
// client is never available: a share ends at once in onError of the listener. Authorization goes
// the web way and answers, on a thread of its own as the SDK does, with the one user this phone has
// on that platform: an openId made at its first authorization and a new access token each time,
// kept in the platform's PlatformDb.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private static final Map<String, PlatformDb> DBS = new HashMap<>();

    private final String mName;
    private PlatformActionListener mListener;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public PlatformDb getDb() {
        synchronized (DBS) {
            return DBS.computeIfAbsent(mName, name -> new PlatformDb());
        }
    }

    public void authorize() {
        PlatformDb db = getDb();
        String userId = db.getUserId() != null ? db.getUserId()
                : mName.toLowerCase() + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        db.put(userId, UUID.randomUUID().toString().replace("-", ""));
        new Thread(() -> {
            if (mListener != null) {
                mListener.onComplete(this, ACTION_AUTHORIZING, new HashMap<>());
            }
        }, "sharesdk-authorize").start();
    }

    public void share(ShareParams params) {
        if (mListener != null) {
            mListener.onError(this, ACTION_SHARE,
                    new IllegalStateException("Platform " + mName + " is not available"));
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String url;
        private String text;
        private String imageUrl;

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
