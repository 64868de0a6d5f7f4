package com.dratelor.alarm;

import com.dratelor.request.ResponseListener;

/**
 * A response listener that is told when the request starts and may rework the raw result
 * (on the worker thread) before onSuccess gets it.
 */
public interface ResponseExtendListener extends ResponseListener {

    void onStart();

    String processOriginData(String result, boolean isFromCache);
}
