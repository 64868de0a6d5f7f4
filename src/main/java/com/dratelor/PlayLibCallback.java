package com.dratelor;

import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.encode.NotifyEncodeUtil;

/**
 * The bridge the play library (Jni) calls back into: every event it reports is decoded by
 * NotifyEncodeUtil and handed to the screen that registered itself last as the current notifier.
 */
public class PlayLibCallback {

    private static final PlayLibCallback INSTANCE = new PlayLibCallback();

    private volatile IHandlerLikeNotify currentNotifyer;

    private PlayLibCallback() {
    }

    public static PlayLibCallback getInstance() {
        return INSTANCE;
    }

    public void setCurrentNotifyer(IHandlerLikeNotify notifyer) {
        currentNotifyer = notifyer;
    }

    public IHandlerLikeNotify getCurrentNotifyer() {
        return currentNotifyer;
    }

    /** Called by the play library for each event; dropped while no screen listens. */
    public static void onNotify(int what, int arg1, int arg2, Object obj) {
        IHandlerLikeNotify notifyer = INSTANCE.currentNotifyer;
        if (notifyer != null) {
            NotifyEncodeUtil.encodeNotify(notifyer, what, arg1, arg2, obj);
        }
    }
}
