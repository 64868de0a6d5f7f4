/*
 * Sets up the guest module when the application logic starts: it keeps the first instance in a
 * static field for later lookups and registers the guest provider under the name "guest" with the
 * local router.
 */
package com.dratelor.guest.modularization;

import com.dratelor.PlayLibCallback;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.multiprocess.BaseApplicationLogic;
import com.spinytech.macore.router.LocalRouter;

/**
 * 游客模块 "guest" 的 ApplicationLogic。
 */
public class GuestApplicationLogic extends BaseApplicationLogic {

    private static GuestApplicationLogic mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first instance is kept; later ones still register a provider, but getInstance
        // keeps returning the first.
        if (mInstance == null) {
            mInstance = this;
        }
        LocalRouter.getInstance(mApplication).registerProvider("guest", new GuestProvider());
    }

    public static GuestApplicationLogic getInstance() {
        return mInstance;
    }

    public MaApplication getApplication() {
        return mApplication;
    }

    public void setCurrentNotifyer(IHandlerLikeNotify notifyer) {
        PlayLibCallback.getInstance().setCurrentNotifyer(notifyer, true);
    }
}
