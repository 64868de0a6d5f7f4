/*
 * Static helpers that read the running app's package facts through the application object, split
 * device numbers into letter and digit parts, check text formats with regular expressions, and
 * adjust views and windows. Apart from the compiled device-number pattern the methods share no
 * state; each reads what it needs on every call.
 */
package com.dratelor.commons;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dratelor.base.utils.SuperCommonUtils;
import com.spinytech.macore.MaApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers: version facts, device number parts, text format checks.
 */
public class CommonUtil {
    /**
     * The match is anchored at the start and both groups may be empty, so find() succeeds on any
     * text, even "". Group 1 takes the leading letters and group 2 the digits right after them.
     */
    private static final Pattern GROUP = Pattern.compile("^([A-Za-z]*)(\\d*)");

    private static Context app() {
        return MaApplication.getMaApplication();
    }

    /**
     * Null when the package manager cannot find this app; the two version getters turn that into 1
     * and "".
     */
    private static PackageInfo packageInfo() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The app's version code.
     */
    public static int getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? 1 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isDebug() {
        return (app().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 0 developer build (debuggable), 1 release build.
     */
    public static int getAppVersionType() {
        return isDebug() ? 0 : 1;
    }

    /**
     * The cache folder: the external one when mounted, else the internal one.
     */
    public static File getDiskCacheDir(Context context) {
        // getExternalCacheDir can give null even when storage is mounted, so the internal folder
        // is the fallback in both cases.
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * The letter group of a device number: "A361" gives "A"; a number without letters gives "".
     */
    public static String getGroup(String guid) {
        if (guid == null) {
            return "";
        }
        Matcher m = GROUP.matcher(guid);
        // Only leading letters count: "ab12c" gives "AB", and "361" gives "" because group 1
        // matches nothing.
        return m.find() ? m.group(1).toUpperCase() : "";
    }

    /**
     * The numeric part of a device number: "A361" gives 361; 0 when there is none.
     */
    public static int getYST(String guid) {
        if (guid == null) {
            return 0;
        }
        Matcher m = GROUP.matcher(guid);
        // A digit run too long for an int, such as "A99999999999", fails parseInt and gives 0, as
        // does a number with no digits after its letters.
        if (m.find() && m.group(2).length() > 0) {
            try {
                return Integer.parseInt(m.group(2));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Whether the text looks like a host or domain name ("cam.example.com", "localhost"): labels
     * of letters, digits and hyphens, the last one starting with a letter.
     */
    public static boolean checkDomain(String text) {
        if (TextUtils.isEmpty(text) || isIP(text)) {
            return false;
        }
        return text.matches("^([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)*[a-zA-Z]([a-zA-Z0-9-]*[a-zA-Z0-9])?$");
    }

    public static boolean isIP(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String part = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
        return text.matches("^" + part + "(\\." + part + "){3}$");
    }

    /**
     * Resolves a domain name to its IP address; "" when it cannot be resolved.
     */
    public static String getIpAddress(String domain) {
        // getByName may do a network lookup and wait for its answer, so this call can block.
        try {
            return InetAddress.getByName(domain).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }

    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // An object is tried first and then an array, so "{}" and "[]" both pass, while a bare
        // number or word fails both and gives false.
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e1) {
                return false;
            }
        }
    }

    /**
     * Splits a device's private text "key=value;key=value" into a map.
     */
    public static HashMap<String, String> filterSpecialMsg(String msg) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(msg)) {
            return map;
        }
        // Each piece is cut at its first "=", so a value may hold more "=" signs. Pieces without
        // "=" or with an empty key are skipped, and a repeated key keeps its last value:
        // "a=1;b;=2;a=3" gives {a=3}.
        for (String pair : msg.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }

    public static boolean isEmailFormatLegal(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isMobileFormatLegal(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return mobile.matches("^1\\d{10}$");
    }

    public static void printError(String tag, Exception e) {
        SuperCommonUtils.printError(tag, e);
    }

    public static void setMargins(android.view.View view, int left, int top, int right, int bottom) {
        // Other layout params have no margins, so the call then does nothing; requestLayout makes
        // the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds for the status bar color to show.
        // colorRes is a color resource id, resolved through the activity's resources.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
