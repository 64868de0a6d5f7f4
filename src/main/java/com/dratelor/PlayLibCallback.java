package com.dratelor;

import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.encode.NotifyEncodeUtil;

/**
 * The bridge the play library (Jni) calls back into: every event it reports is decoded by
 * NotifyEncodeUtil (or handed on as it is, for a guest screen) and handed to the screen that
 * registered itself last as the current notifier.
 */
public class PlayLibCallback {

    private static final PlayLibCallback INSTANCE = new PlayLibCallback();

    private volatile IHandlerLikeNotify currentNotifyer;
    /** The guest module's screens read the library's codes as it reports them (168, 174 ...). */
    private volatile boolean plain;

    private PlayLibCallback() {
    }

    public static PlayLibCallback getInstance() {
        return INSTANCE;
    }

    public void setCurrentNotifyer(IHandlerLikeNotify notifyer) {
        setCurrentNotifyer(notifyer, false);
    }

    public void setCurrentNotifyer(IHandlerLikeNotify notifyer, boolean plain) {
        this.plain = plain;
        currentNotifyer = notifyer;
    }

    public IHandlerLikeNotify getCurrentNotifyer() {
        return currentNotifyer;
    }

    /** Called by the play library for each event; dropped while no screen listens. */
    public static void onNotify(int what, int arg1, int arg2, Object obj) {
        IHandlerLikeNotify notifyer = INSTANCE.currentNotifyer;
        if (notifyer != null && INSTANCE.plain) {
            notifyer.onNotify(what, arg1, arg2, obj);
        } else if (notifyer != null) {
            NotifyEncodeUtil.encodeNotify(notifyer, what, arg1, arg2, obj);
        }
    }
}
