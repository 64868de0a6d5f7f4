/*
 * Maps numeric error codes to localized message strings through one shared instance. setContext
 * stores a Context and fills the table. getErrorValue then looks codes up and falls back to a
 * generic request-error string. Both steps read resources through the stored Context, so
 * setContext must be called before the first lookup.
 */
package com.dratelor.newplay.https;

import android.content.Context;

import com.dratelor.newplay.R;

import java.util.HashMap;

public class HttpsErrorUtil {

    /**
     * Created on the first getInstance call and kept in a static field for as long as the class
     * stays loaded.
     */
    private static HttpsErrorUtil mSingleton;
    private Context mContext;

    /**
     * Filled by initErrors with the 42 codes 0 through -41. The field is package-private, so other
     * classes in this package can reach it directly.
     */
    HashMap<Integer, String> errors = new HashMap<>();

    private HttpsErrorUtil() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made under
     * the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static HttpsErrorUtil getInstance() {
        // 双重检测,单例模式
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
     * Each call reloads all 42 strings through the new Context. The keys never change, so existing
     * entries are replaced and none are added.
     */
    public void setContext(Context context) {
        mContext = context;
        initErrors();
    }


    private void initErrors() {
        // Code 0 has its own message, so it resolves to a table entry rather than to the fallback.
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

    public String getErrorValue(int key) {
        // For example, key -5 returns the sdkec__5 string, while 1 or -42 are not in the table and
        // return request_error.
        return errors.containsKey(key) ? errors.get(key) : mContext.getResources().getString(R.string.request_error);
    }
}
