/*
 * Maps a Volley failure to a localized message by its type: timeout, no connection or network
 * error, server or auth failure, else a generic text.
 */
package com.dratelor.base.web;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;

/**
 * A short text for a failed request.
 */
public class VolleyErrorHelper {

    public static String getMessage(VolleyError error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getString(R.string.volley_error_timeout);
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return context.getString(R.string.volley_error_no_internet);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return context.getString(R.string.volley_error_server);
        }
        return context.getString(R.string.volley_error_generic);
    }
}
