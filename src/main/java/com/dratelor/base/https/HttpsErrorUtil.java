/*
 * Turns numeric error codes from 0 down to -41 into localized message strings, using one lazily
 * created instance shared across the process. setContext must run first: it stores the Context and
 * fills the map from the app's string resources. getErrorValue then looks a code up in that map
 * and falls back to the generic request_error string. If getErrorValue is called before
 * setContext, the map is empty and the fallback dereferences a null mContext, which throws
 * NullPointerException.
 */
package com.dratelor.base.https;

import android.content.Context;

import com.draneto.CloudSee.common.R;

import java.util.HashMap;

public class HttpsErrorUtil {
    /**
     * Created on first use by getInstance and never replaced afterwards.
     */
    private static HttpsErrorUtil mSingleton = null;
    private Context mContext;
    /**
     * Keys are error codes and values are resolved strings, not resource ids, so the text is fixed
     * at the moment setContext runs.
     */
    HashMap<Integer, String> errors = new HashMap<>();

    private HttpsErrorUtil() {

    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from creating two instances.
     */
    public static HttpsErrorUtil getInstance() {
        if (mSingleton == null) {
            synchronized (HttpsErrorUtil.class) {
                if (mSingleton == null) {
                    mSingleton = new HttpsErrorUtil();
                }
            }
        }
        return mSingleton;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The strings are read again on every call. Because put replaces the existing keys, the map
     * keeps 42 entries, and their text follows the resources of the Context most recently given.
     */
    public void setContext(Context context) {
        this.mContext = context;
        initErrors();
    }

    /**
     * Fills keys 0, -1, ..., -41, which is 42 entries. Each resource name mirrors its code, with a
     * double underscore for the minus sign: -5 maps to sdkec__5.
     */
    private void initErrors() {
        errors.put(0, mContext.getResources().getString(R.string.sdkec_0));
        errors.put(-1, mContext.getResources().getString(R.string.sdkec__1));
        errors.put(-2, mContext.getResources().getString(R.string.sdkec__2));
        errors.put(-3, mContext.getResources().getString(R.string.sdkec__3));
        errors.put(-4, mContext.getResources().getString(R.string.sdkec__4));
        errors.put(-5, mContext.getResources().getString(R.string.sdkec__5));
        errors.put(-6, mContext.getResources().getString(R.string.sdkec__6));
        errors.put(-7, mContext.getResources().getString(R.string.sdkec__7));
        errors.put(-8, mContext.getResources().getString(R.string.sdkec__8));
        errors.put(-9, mContext.getResources().getString(R.string.sdkec__9));
        errors.put(-10, mContext.getResources().getString(R.string.sdkec__10));
        errors.put(-11, mContext.getResources().getString(R.string.sdkec__11));
        errors.put(-12, mContext.getResources().getString(R.string.sdkec__12));
        errors.put(-13, mContext.getResources().getString(R.string.sdkec__13));
        errors.put(-14, mContext.getResources().getString(R.string.sdkec__14));
        errors.put(-15, mContext.getResources().getString(R.string.sdkec__15));
        errors.put(-16, mContext.getResources().getString(R.string.sdkec__16));
        errors.put(-17, mContext.getResources().getString(R.string.sdkec__17));
        errors.put(-18, mContext.getResources().getString(R.string.sdkec__18));
        errors.put(-19, mContext.getResources().getString(R.string.sdkec__19));
        errors.put(-20, mContext.getResources().getString(R.string.sdkec__20));
        errors.put(-21, mContext.getResources().getString(R.string.sdkec__21));
        errors.put(-22, mContext.getResources().getString(R.string.sdkec__22));
        errors.put(-23, mContext.getResources().getString(R.string.sdkec__23));
        errors.put(-24, mContext.getResources().getString(R.string.sdkec__24));
        errors.put(-25, mContext.getResources().getString(R.string.sdkec__25));
        errors.put(-26, mContext.getResources().getString(R.string.sdkec__26));
        errors.put(-27, mContext.getResources().getString(R.string.sdkec__27));
        errors.put(-28, mContext.getResources().getString(R.string.sdkec__28));
        errors.put(-29, mContext.getResources().getString(R.string.sdkec__29));
        errors.put(-30, mContext.getResources().getString(R.string.sdkec__30));
        errors.put(-31, mContext.getResources().getString(R.string.sdkec__31));
        errors.put(-32, mContext.getResources().getString(R.string.sdkec__32));
        errors.put(-33, mContext.getResources().getString(R.string.sdkec__33));
        errors.put(-34, mContext.getResources().getString(R.string.sdkec__34));
        errors.put(-35, mContext.getResources().getString(R.string.sdkec__35));
        errors.put(-36, mContext.getResources().getString(R.string.sdkec__36));
        errors.put(-37, mContext.getResources().getString(R.string.sdkec__37));
        errors.put(-38, mContext.getResources().getString(R.string.sdkec__38));
        errors.put(-39, mContext.getResources().getString(R.string.sdkec__39));
        errors.put(-40, mContext.getResources().getString(R.string.sdkec__40));
        errors.put(-41, mContext.getResources().getString(R.string.sdkec__41));
    }

    /**
     * A code is found only if it was put in initErrors. For example, -3 returns the sdkec__3 text,
     * while 1 or -42 fall through to request_error.
     */
    public String getErrorValue(int errorCode) {
        if (errors.containsKey(errorCode)) {
            return errors.get(errorCode);
        }
        return mContext.getResources().getString(R.string.request_error);
    }

}
