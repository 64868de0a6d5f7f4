// Stand-in for com.spinytech.macore.router.RouterResponse (ModularizationArchitecture router
// library, not served here): the answer of a routed action. For an asynchronous action the getters
// wait (at most 30 s) until the action has finished on its worker thread.
package com.spinytech.macore.router;

import com.spinytech.macore.MaActionResult;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class RouterResponse {
    private static final long TIMEOUT_SECONDS = 30;

    private final Future<MaActionResult> mFuture;
    private MaActionResult mResult;

    RouterResponse(MaActionResult result) {
        mFuture = null;
        mResult = result;
    }

    RouterResponse(Future<MaActionResult> future) {
        mFuture = future;
    }

    private synchronized MaActionResult get() {
        if (mResult == null && mFuture != null) {
            try {
                mResult = mFuture.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (Exception e) {
                mResult = new MaActionResult.Builder().code(LocalRouter.CODE_ERROR)
                        .msg(String.valueOf(e)).data("").build();
            }
        }
        return mResult;
    }

    public int getCode() {
        return get().getCode();
    }

    public String getMessage() {
        return get().getMsg();
    }

    public String getData() {
        return get().getData();
    }

    public Object getObject() {
        return get().getObject();
    }
}
