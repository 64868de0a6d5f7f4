package com.dratelor.request;

/**
 * Result of a RequestBuilder request, delivered on the main thread.
 */
public interface ResponseListener {
    /**
     * @param data     the result
     * @param failover true when the data came from the cache after the request failed
     */
    void onSuccess(String data, boolean failover);

    void onError(int errorCode, String errorMsg);
}
