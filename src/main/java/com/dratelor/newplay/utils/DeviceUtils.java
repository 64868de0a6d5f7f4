/*
 * Static helpers that classify and split a device-number string: one tests whether it starts with
 * a digit, and the other two pull out its letters as a string or its digits as an int.
 */
package com.dratelor.newplay.utils;

public class DeviceUtils {
    /**
     * 输入设备号，判断其是否为oct设备
     *
     * @param devName 设备号
     * @return true:是oct设备  false:不是oct设备
     */
    public static boolean isOctDev(String devName) {
        // 数字开头的设备号为oct设备
        char c = devName.charAt(0);
        // A leading digit marks an oct device; charAt(0) throws on an empty string, so callers
        // must pass at least one character.
        if (c <= '9' && c >= '0') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取字母组id
     */
    public static String getGroup(String yst) {
        StringBuffer sb = new StringBuffer();
        // Letters keep their order and all other characters are dropped, e.g. "AB123C" gives
        // "ABC"; a null input throws at yst.length().
        if (!"".equalsIgnoreCase(yst)) {
            for (int i = 0; i < yst.length(); i++) {
                if (Character.isLetter(yst.charAt(i))) {
                    sb = sb.append(yst.charAt(i));
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获取数字组id
     */
    public static int getYST(String yst) {
        StringBuffer sb = new StringBuffer();
        if (!"".equalsIgnoreCase(yst)) {
            for (int i = 0; i < yst.length(); i++) {
                if (Character.isDigit(yst.charAt(i))) {
                    sb = sb.append(yst.charAt(i));
                }
            }
        }
        // With no digits the result is 0; "AB123C" gives 123 and "A007" gives 7, while more digits
        // than an int can hold make parseInt throw.
        if (!"".equalsIgnoreCase(sb.toString())) {
            return Integer.parseInt(sb.toString());
        } else {
            return 0;
        }

    }
}
