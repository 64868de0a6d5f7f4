/*
 * Compares the SHA-1 fingerprint of the app's first signing certificate with the sha1 value in the
 * release config, off the main thread. A mismatch or a missing config ends as false. onPostExecute
 * turns false into a signature event with the exit flag set.
 */
package com.dratelor.safe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

/**
 * 检测app 的 发布版的sha 签名
 */

public class Sha1CheckTask extends AsyncTask<Context, Void, Boolean>{
	private final static String TAG = "Sha1CheckTask";

	public Sha1CheckTask(){

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Context... context) {
		Properties properties = AppPropertiesUtil.getProperties(context[0]);
		if (properties == null) return false;
		String sha1 = properties.getProperty("sha1");
		String currentSha1 = getSHA1(context[0]);
		Log.i(TAG, "当前 sha1：" + currentSha1);
		// TextUtils.equals treats two nulls as equal, so a config without the sha1 key matches
		// only when the fingerprint also fails to compute.
		return TextUtils.equals(sha1, currentSha1);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		Log.i(TAG, "sha1检测结果：" + success);
		if (! success) {
			SafeCheckResultEvent event = new SafeCheckResultEvent();
			event.setSafeEventName(SafeCheckResultEvent.SHA1_EVENT);
			event.setGoToExitApp(true);

			EventBus.getDefault().post(event);
		}
	}

	private String getSHA1(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signs = info.signatures;
			Signature sign = signs[0];
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(sign.toByteArray());
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < publicKey.length; i++) {
				// Masking with 0xFF turns a negative byte such as -1 into 255, giving "FF" instead
				// of a sign-extended "FFFFFFFF". A single digit like "A" is padded to "0A".
				String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
				if (appendString.length() == 1)
					hexString.append("0");
				hexString.append(appendString);
				hexString.append(":");
			}
			String result = hexString.toString();
			// Drops the trailing colon, so 20 digest bytes become a string like "AB:0C:..." that
			// is 59 characters long.
			return result.substring(0, result.length() - 1);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

}
