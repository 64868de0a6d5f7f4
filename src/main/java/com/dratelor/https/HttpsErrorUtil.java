/*
 * Turns numeric server error codes into localized message strings through one shared instance.
 * setContext must run before getErrorValue, because it stores the Context and fills the map from
 * string resources, and getErrorValue uses both the map and that Context for its fallback. Codes
 * from 0 down to -41 each have their own resource string, and any other code gets the generic
 * request error text.
 */
package com.dratelor.https;

import android.content.Context;

import com.draneto.CloudSee.customer.R;

import java.util.HashMap;

public class HttpsErrorUtil {

	/**
	 * Supplies every message's resources; it stays null until setContext, so getErrorValue called
	 * earlier fails on it.
	 */
	private Context mContext;
	/**
	 * Keyed by error code and filled only by initErrors, holding 42 entries once setContext has
	 * run.
	 */
	HashMap<Integer, String> errors = new HashMap<Integer, String>();

	/**
	 * Creates the single instance on first use; the second null check inside the lock stops two
	 * threads that both passed the first check from each building one.
	 */
	public static HttpsErrorUtil getInstance() {
		if (mSingleton == null) {
			synchronized (HttpsErrorUtil.class) {
				if (mSingleton == null)
					mSingleton = new HttpsErrorUtil();
			}
		}
		return mSingleton;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Calling this again with another Context re-runs initErrors, whose put calls overwrite the
	 * same 42 keys, so the messages always come from the latest Context.
	 */
	public void setContext(Context context) {
		this.mContext = context;
		initErrors();
	}

	// Maps server error codes 0 .. -41 to their localized messages
	private void initErrors() {
		// Code 0 is mapped too, so a zero code returns its own message rather than the fallback.
		errors.put(0,
				mContext.getResources().getString(R.string.sdkec_0));
		errors.put(-1,
				mContext.getResources().getString(R.string.sdkec__1));
		errors.put(-2,
				mContext.getResources().getString(R.string.sdkec__2));
		errors.put(-3,
				mContext.getResources().getString(R.string.sdkec__3));
		errors.put(-4,
				mContext.getResources().getString(R.string.sdkec__4));
		errors.put(-5,
				mContext.getResources().getString(R.string.sdkec__5));
		errors.put(-6,
				mContext.getResources().getString(R.string.sdkec__6));
		errors.put(-7,
				mContext.getResources().getString(R.string.sdkec__7));
		errors.put(-8,
				mContext.getResources().getString(R.string.sdkec__8));
		errors.put(-9,
				mContext.getResources().getString(R.string.sdkec__9));
		errors.put(-10,
				mContext.getResources().getString(R.string.sdkec__10));
		errors.put(-11,
				mContext.getResources().getString(R.string.sdkec__11));
		errors.put(-12,
				mContext.getResources().getString(R.string.sdkec__12));
		errors.put(-13,
				mContext.getResources().getString(R.string.sdkec__13));
		errors.put(-14,
				mContext.getResources().getString(R.string.sdkec__14));
		errors.put(-15,
				mContext.getResources().getString(R.string.sdkec__15));
		errors.put(-16,
				mContext.getResources().getString(R.string.sdkec__16));
		errors.put(-17,
				mContext.getResources().getString(R.string.sdkec__17));
		errors.put(-18,
				mContext.getResources().getString(R.string.sdkec__18));
		errors.put(-19,
				mContext.getResources().getString(R.string.sdkec__19));
		errors.put(-20,
				mContext.getResources().getString(R.string.sdkec__20));
		errors.put(-21,
				mContext.getResources().getString(R.string.sdkec__21));
		errors.put(-22,
				mContext.getResources().getString(R.string.sdkec__22));
		errors.put(-23,
				mContext.getResources().getString(R.string.sdkec__23));
		errors.put(-24,
				mContext.getResources().getString(R.string.sdkec__24));
		errors.put(-25,
				mContext.getResources().getString(R.string.sdkec__25));
		errors.put(-26,
				mContext.getResources().getString(R.string.sdkec__26));
		errors.put(-27,
				mContext.getResources().getString(R.string.sdkec__27));
		errors.put(-28,
				mContext.getResources().getString(R.string.sdkec__28));
		errors.put(-29,
				mContext.getResources().getString(R.string.sdkec__29));
		errors.put(-30,
				mContext.getResources().getString(R.string.sdkec__30));
		errors.put(-31,
				mContext.getResources().getString(R.string.sdkec__31));
		errors.put(-32,
				mContext.getResources().getString(R.string.sdkec__32));
		errors.put(-33,
				mContext.getResources().getString(R.string.sdkec__33));
		errors.put(-34,
				mContext.getResources().getString(R.string.sdkec__34));
		errors.put(-35,
				mContext.getResources().getString(R.string.sdkec__35));
		errors.put(-36,
				mContext.getResources().getString(R.string.sdkec__36));
		errors.put(-37,
				mContext.getResources().getString(R.string.sdkec__37));
		errors.put(-38,
				mContext.getResources().getString(R.string.sdkec__38));
		errors.put(-39,
				mContext.getResources().getString(R.string.sdkec__39));
		errors.put(-40,
				mContext.getResources().getString(R.string.sdkec__40));
		// This is the last mapped code; -42 and below, and every positive code, fall through to
		// the fallback in getErrorValue.
		errors.put(-41,
				mContext.getResources().getString(R.string.sdkec__41));
	}

	/**
	 * For example, getErrorValue(-3) finds key -3 and returns that message, while getErrorValue(7)
	 * finds no key and returns the request_error string.
	 */
	public String getErrorValue(int key) {
		if (errors.containsKey(key))
			return errors.get(key);
		return mContext.getResources().getString(R.string.request_error);
	}

	/**
	 * Holds the shared instance, and the private constructor below keeps other classes from
	 * creating more.
	 */
	private static HttpsErrorUtil mSingleton = null;

	private HttpsErrorUtil() {
	}
}
