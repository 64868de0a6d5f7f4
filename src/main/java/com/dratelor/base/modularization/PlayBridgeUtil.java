/*
 * Routes a one-key-call request through the shared LocalRouter to provider "play2", action
 * "onekeyCalling", with a show time and a caller-supplied body; any exception from routing is
 * caught and logged, not thrown.
 */
package com.dratelor.base.modularization;

import android.content.Context;

import com.dratelor.base.utils.SuperCommonUtils;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;

public class PlayBridgeUtil {

    private static final String TAG = "PlayBridgeUtil";

    /**
     * 一键呼叫
     */
    public static void jumpOneKeyCalling(final Context mContext, final int needShowTime, String param) {
        try {
            // needShowTime is converted with String.valueOf, so 5 travels as "5".
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(mContext,
                    RouterRequest.obtain(mContext)
                            .provider("play2")
                            .action("onekeyCalling")
                            .data("needShowTime", String.valueOf(needShowTime))
                            .data("body",param));

        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

}
