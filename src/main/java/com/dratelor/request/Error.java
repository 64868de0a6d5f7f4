package com.dratelor.request;

import android.content.Context;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.https.HttpsErrorUtil;
import com.spinytech.macore.MaApplication;

/**
 * Texts of the RequestBuilder error codes: 1000 general, 1001 no network, 1003 request crashed,
 * 1100 timeout; any other code is an account server code (0..-41) told by HttpsErrorUtil.
 */
public class Error {

    public static String getErrorMsg(int code) {
        Context context = MaApplication.getMaApplication();
        switch (code) {
            case 1000:
            case 1003:
                return context.getString(R.string.request_error);
            case 1001:
                return context.getString(R.string.volley_error_no_internet);
            case 1100:
                return context.getString(R.string.volley_error_timeout);
            default:
                return HttpsErrorUtil.getInstance().getErrorValue(code);
        }
    }
}
