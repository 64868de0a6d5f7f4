package com.dratelor.base.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * The app's one Volley request queue and the requests it sends through it.
 */
public class VolleyUtil {
    private static final int TIMEOUT_MS = 20000;
    private static RequestQueue sQueue;

    public static void initQueue(Context context) {
        if (sQueue == null) {
            // Volley.newRequestQueue also names the legacy Apache HTTP stack, which this platform lacks.
            sQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
    }

    public static RequestQueue getRequestQueue() {
        if (sQueue == null) {
            throw new IllegalStateException("VolleyUtil.initQueue was not called");
        }
        return sQueue;
    }

    /**
     * Cancels the queued requests with the tag.
     */
    public static void cancel(String tag) {
        if (sQueue != null) {
            sQueue.cancelAll(tag);
        }
    }

    /**
     * POSTs the parameters as a JSON object and delivers the JSON answer.
     */
    public static void postJsonObject(String url, Map<String, Object> params,
                                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url,
                new JSONObject(params), listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(url);
        getRequestQueue().add(request);
    }

    /**
     * Loads a picture (0 for no size limit), tagged so it can be cancelled.
     */
    public static void loadImage(String tag, String url, int maxWidth, int maxHeight,
                                 Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
        ImageRequest request = new ImageRequest(url, listener, maxWidth, maxHeight,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, errorListener);
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}
