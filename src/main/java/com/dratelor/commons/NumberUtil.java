/*
 * Converts between hex, binary and decimal strings and Base64-encodes UTF-8 text. toHexString goes
 * through toD, which uses formatting for each digit's value, while hexStringToBytes uses
 * charToByte for each character.
 */
package com.dratelor.commons;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 数字工具类
 */
public class NumberUtil {

	public NumberUtil() {
		super();
	}

	/**
	 * 将十六进制字符串转成二进制表示
	 * hex:输入一个字符串
	 */
	public static String toBinaryString(String hex) {
		// Odd lengths give null. Each hex digit becomes exactly four bits: "0000" is prefixed and
		// the last four characters are kept, so "a3" gives "10100011".
		if (hex == null||hex.length() % 2 != 0) {
			return null;
		}
		String str = "";
		for (int i = 0; i < hex.length(); i++) {
			String temp = "0000"
					+ Integer.toBinaryString(Integer.parseInt(hex
							.substring(i, i + 1), 16));
			str += temp.substring(temp.length() - 4);
		}
		return str;
	}

	/**
	 * 将字符串转成数组
	 * 参数是一个十六进制的
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Two characters make one byte, high nibble first, so "1f" gives 0x1F; charToByte looks
		// characters up in a lowercase digit table.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * 将2进制字符串转成16进制
	 * 
	 */
	public static String toHexString(String s) {
		// The binary text goes to decimal through toD and then to lowercase hex; "1010" gives 10,
		// which gives "a".
		int integer = Integer.valueOf(toD(s, 2));
		return Integer.toHexString(integer);
	}

	/**
	 * 将字符串里面单个字符转成十六进制表示数字
	 * 
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789abcdef".indexOf(c);
	}

	/**
	 * 几进制转化为十进制
	 * 
	 */
	public static String toD(String n, int base) {
		// Sums each digit times base raised to its position from the right; "101" in base 2 gives
		// 4+0+1=5.
		int done = 0;
		for (int i = 0; i < n.length(); i++) {
			done = (int) (done + formatting(n.substring(i, i + 1)) * Math.pow(base,
					(n.length() - (i) - 1)));
		}
		return String.valueOf(done);
	}

	/**
	 * 格式化函数，比如将字符a格式化成16进制数据
	 * 
	 */
	private static int formatting(String n) {

		// Only 0 to 9 and lowercase a to f have values; anything else counts as 0.
		for (int i = 0; i < 10; i++) {
			if (n.equals(String.valueOf(i))) {
				return i;
			}
		}

		if (n.equals("a"))
			return 10;
		if (n.equals("b"))
			return 11;
		if (n.equals("c"))
			return 12;
		if (n.equals("d"))
			return 13;
		if (n.equals("e"))
			return 14;
		if (n.equals("f"))
			return 15;

		return 0;
	}

	/**
	 * String的字符串使用BASE64编码
	 * 
	 */
	public static String encryptBASE64(String key) {
		// Null or empty input gives null; NO_WRAP keeps line breaks out of the output.
		if (null == key || key.length() == 0) {
			return null;
		}
		try {
			byte[] b1 = key.getBytes("UTF-8");
			return new String(Base64.encode(b1, 0, b1.length,
					Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
