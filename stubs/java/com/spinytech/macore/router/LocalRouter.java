// Stand-in for com.spinytech.macore.router.LocalRouter (ModularizationArchitecture router library,
// not served here). It keeps the providers registered in this process and routes a request to the
// named provider's action: a synchronous action runs at once on the caller's thread, an
// asynchronous one on a worker thread, and the response waits for it when read.
package com.spinytech.macore.router;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.MaProvider;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalRouter {
    public static final int CODE_NOT_FOUND = 0xf000;
    public static final int CODE_ERROR = 0xf001;

    private static LocalRouter sInstance;

    private final MaApplication mApplication;
    private final HashMap<String, MaProvider> mProviders = new HashMap<>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "LocalRouter-action");
        t.setDaemon(true);
        return t;
    });

    private LocalRouter(MaApplication application) {
        mApplication = application;
    }

    public static synchronized LocalRouter getInstance(MaApplication application) {
        if (sInstance == null || (application != null && sInstance.mApplication != application)) {
            sInstance = new LocalRouter(application);
        }
        return sInstance;
    }

    public void registerProvider(String providerName, MaProvider provider) {
        synchronized (mProviders) {
            mProviders.put(providerName, provider);
        }
    }

    public RouterResponse route(Context context, RouterRequest request) {
        MaProvider provider;
        synchronized (mProviders) {
            provider = mProviders.get(request.getProvider());
        }
        final MaAction action = provider == null ? null : provider.findAction(request.getAction());
        if (action == null) {
            return new RouterResponse(new MaActionResult.Builder().code(CODE_NOT_FOUND)
                    .msg("Not found: " + request.getProvider() + "/" + request.getAction()).data("").build());
        }
        final Context ctx = context;
        final HashMap<String, String> params = new HashMap<>(request.getData());
        if (action.isAsync(ctx, params)) {
            return new RouterResponse(mExecutor.submit(() -> action.invoke(ctx, params)));
        }
        return new RouterResponse(action.invoke(ctx, params));
    }
}
