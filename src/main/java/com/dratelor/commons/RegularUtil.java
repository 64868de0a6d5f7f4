package com.dratelor.commons;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dratelor.request.cache.CacheUtil;

/**
 * Format checks of device numbers, device logins, passwords and the like.
 */
public class RegularUtil {
    /** The SSID prefix of a device's own access point; the device number follows it. */
    public static final String OCT_AP_PREFIX = "IPC-T-";

    /**
     * Whether the number is a newer ("八爪") device number: it starts with a digit.
     */
    public static boolean isOctDev(String ystNum) {
        if (TextUtils.isEmpty(ystNum)) {
            return false;
        }
        char ch = ystNum.charAt(0);
        return ch >= '0' && ch <= '9';
    }

    /**
     * A newer device number of the other brand series: digits ending in "S".
     */
    public static boolean isOctSoovviDev(String ystNum) {
        return !TextUtils.isEmpty(ystNum) && ystNum.matches("^\\d{6,}[Ss]$");
    }

    /**
     * A device number in either format.
     */
    public static boolean checkYSTNum(String ystNum) {
        return checkYSTNumOld(ystNum) || checkYSTNumOct(ystNum);
    }

    /**
     * The old format: one to four letters then one to nine digits ("A361").
     */
    public static boolean checkYSTNumOld(String ystNum) {
        return !TextUtils.isEmpty(ystNum) && ystNum.matches("^[A-Za-z]{1,4}\\d{1,9}$");
    }

    /**
     * The newer format: 8 to 20 digits, with an optional letter at the end.
     */
    public static boolean checkYSTNumOct(String ystNum) {
        return !TextUtils.isEmpty(ystNum) && ystNum.matches("^\\d{8,20}[A-Za-z]?$");
    }

    /**
     * A device login name: 1 to 16 letters, digits or underscores.
     */
    public static boolean checkDeviceUsername(String name) {
        return !TextUtils.isEmpty(name) && name.matches("^[A-Za-z0-9_]{1,16}$");
    }

    /**
     * A device password: up to 15 printable ASCII characters, empty allowed.
     */
    public static boolean checkDevPwd(String pwd) {
        return pwd != null && pwd.matches("^[\\x21-\\x7E]{0,15}$");
    }

    /**
     * The password given when adding a device: as checkDevPwd.
     */
    public static boolean checkAddDevPwd(String pwd) {
        return checkDevPwd(pwd);
    }

    /**
     * A newer device's password: 6 to 20 printable ASCII characters.
     */
    public static boolean checkOctDevPwd(String pwd) {
        return pwd != null && pwd.matches("^[\\x21-\\x7E]{6,20}$");
    }

    /**
     * A device password set by the user: 8 to 20 characters with letters and digits.
     */
    public static boolean checkPasswordRule(String pwd) {
        return pwd != null && pwd.matches("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{8,20}$");
    }

    /**
     * An account password: 6 to 20 printable ASCII characters.
     */
    public static boolean checkUserPwd(String pwd) {
        return pwd != null && pwd.matches("^[\\x21-\\x7E]{6,20}$");
    }

    /**
     * A device nickname: 1 to 20 characters, without the separators the device list uses.
     */
    public static boolean checkDevNickName(String name) {
        return !TextUtils.isEmpty(name) && name.length() <= 20 && !name.matches(".*[;:,\"'<>&\\\\].*");
    }

    public static boolean checkThirdDevNickName(String name) {
        return checkDevNickName(name);
    }

    /**
     * A port number 1 to 65535.
     */
    public static boolean checkPortNum(String port) {
        if (TextUtils.isEmpty(port) || !port.matches("^\\d{1,5}$")) {
            return false;
        }
        int p = Integer.parseInt(port);
        return p > 0 && p <= 65535;
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1\\d{10}$");
    }

    /**
     * The SSID of the Wi-Fi the phone is on, without quotes; "" when none.
     */
    public static String getConnectWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID().replace("\"", "");
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    /**
     * The device number when the phone is on a newer device's own access point; "" otherwise.
     */
    public static String getOctApDevNumber(Context context) {
        String ssid = getConnectWifiSsid(context);
        if (ssid.startsWith(OCT_AP_PREFIX)) {
            String number = ssid.substring(OCT_AP_PREFIX.length());
            if (checkYSTNumOct(number)) {
                return number;
            }
        }
        return "";
    }

    /**
     * MD5 hex of the text.
     */
    public static String hashKeyForDisk(String key) {
        return CacheUtil.hashKeyForDisk(key);
    }
}
