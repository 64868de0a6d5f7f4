// Stand-in for com.spinytech.macore.router.RouterRequest (ModularizationArchitecture router library,
// not served here): names the provider and action to reach and carries string parameters.
package com.spinytech.macore.router;

import android.content.Context;

import java.util.HashMap;

public class RouterRequest {
    private String provider = "";
    private String action = "";
    private final HashMap<String, String> data = new HashMap<>();

    private RouterRequest() {
    }

    /**
     * The context is ignored and each call is new; the library hands out requests from a reused
     * pool.
     */
    public static RouterRequest obtain(Context context) {
        return new RouterRequest();
    }

    public RouterRequest provider(String provider) {
        this.provider = provider;
        return this;
    }

    public RouterRequest action(String action) {
        this.action = action;
        return this;
    }

    public RouterRequest data(String key, String value) {
        data.put(key, value);
        return this;
    }

    public String getProvider() {
        return provider;
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
