/*
 * Static helpers for date-string formatting, weekday calculation, screen size, Base64 images,
 * directory listings and drawable tinting. The file-ordering chain runs getLastModifiedImagePath
 * into getlistFilesByOrder, which keys files by modification time through getMilliseconds and
 * sorts them newest first in orderFile. stringToBitmap and setBitmap both write the single static
 * bitmap that getExistBitmap returns.
 */
package com.dratelor.play.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GeneralUtil {
    /**
     * 时间戳转化为日期字符串
     *
     * @param dateString yyyyMMddHHmmss
     * @return 时间字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String dateString2Time(String dateString) {
        // Null, empty and the literal text "null" all give an empty result.
        if (isNullString(dateString)) {
            return "";
        } else if (dateString.contains("-") && dateString.contains(":")) {
            return dateString;
        }

        String time = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        // A parse failure is caught, so the caller gets the initial empty string rather than an
        // exception.
        try {
            time = sdf1.format(format.parse(dateString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 按指定格式转换日期字符串
     *
     * @param dateString        源日期字符串
     * @param srcFormatPattern  源格式
     * @param destFormatPattern 目标格式
     * @return 目标格式的时间字符串，失败时为空串
     */
    public static String dateString2Time(String dateString, String srcFormatPattern, String destFormatPattern) {
        if (isNullString(dateString)) {
            return "";
        }

        String time = "";
        SimpleDateFormat format = new SimpleDateFormat(srcFormatPattern, Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat(destFormatPattern,
                Locale.CHINA);
        // Parse or format errors leave time empty, so an empty string means either blank input or
        // a mismatch with srcFormatPattern.
        try {
            time = sdf1.format(format.parse(dateString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static boolean isNullString(String data) {
        // The four-letter text "null" counts as empty, for values that were stringified from a
        // null.
        if (data == null || data.equals("") || data.equals("null")) {
            return true;
        }
        return false;
    }

    /**
     * 根据年月日计算是星期几
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static int calcWeekByDate(int year, int month, int day) {
        // January and February are treated as months 13 and 14 of the previous year, so the leap
        // day falls at the end of the counted year.
        if (month == 1) {
            month = 13;
            --year;
        }
        if (month == 2) {
            month = 14;
            --year;
        }
        // The result is 0 to 6 for positive years, with 0 meaning Monday. For example, month 1
        // becomes 13 of year 2000: 1+26+8+2000+500-20+5 = 2520, and 2520 % 7 = 0.
        return (day + month * 2 + 3 * (month + 1) / 5 + year + year / 4
                - year / 100 + year / 400)
                % 7;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The values are pixels of the default display as reported by its metrics.
        windowMgr.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowMgr.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * This is shared process-wide state, written by setBitmap and by stringToBitmap and read by
     * getExistBitmap.
     */
    private static Bitmap mBitmap;

    public static void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public static Bitmap getExistBitmap() {
        return mBitmap;
    }

    /**
     * 字符串转成bitmap
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Invalid Base64 throws and is caught, and undecodable image bytes make
            // decodeByteArray return null, so the result can be null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shared bitmap is overwritten even when decoding failed, which replaces any earlier
        // bitmap with null.
        mBitmap = bitmap;
        return bitmap;
    }

    /**
     * 末三位为000时，用序号替换末三位，减少相同时间戳的冲突
     *
     * @return
     */
    public static String getMilliseconds(String src, int index) {
        // src must have at least three characters, or substring throws.
        String millStr = src.substring(src.length() - 3, src.length());
        if (millStr.equals("000")) {
            String prefix = src.substring(0, src.length() - 3);
            // For example, "12345000" with index 7 gives "12345007", and with index 42 it gives
            // "12345042". Any index of 1000 or more gives "001".
            String suffix = index < 10 ? "00" + String.valueOf(index) : index < 100 ? "0" + String.valueOf(index) : index < 1000 ? String.valueOf(index) : "001";
            return prefix + suffix;
        }

        return src;
    }

    /**
     * 将map中的值按key从大到小的顺序放入list
     *
     * @param length 有多少个值
     * @param map    key为时间戳字符串,value为文件
     * @return
     */
    public static List<File> orderFile(int length, Map<String, File> map) {
        List<File> returnList = new ArrayList<File>();
        // length must equal the number of map entries. Every key must parse as a long, or
        // parseLong throws.
        Long[] orderLongs = new Long[length];
        int index = 0;
        for (String key : map.keySet()) {
            orderLongs[index] = Long.parseLong(key);
            index++;
        }
        Arrays.sort(orderLongs);
        // The sort is ascending, so walking from the end yields the largest key first.
        for (int i = length - 1; i >= 0; i--) {
            // The lookup rebuilds each key from the long, so a key written with leading zeros or a
            // plus sign would not match and adds null.
            returnList.add(map.get("" + orderLongs[i]));
        }
        return returnList;
    }

    /**
     * 通过 直接读取文件的lastModified
     *
     * @param path 目录路径
     * @return 按修改时间从新到旧排列的文件
     */
    public static List<File> getlistFilesByOrder(String path) {
        File file = new File(path);
        File[] fs = file.listFiles();
        File fileTemp;
        Map<String, File> map = new LinkedHashMap<String, File>();
        if (fs != null) {
            for (int i = 0; i < fs.length; i++) {
                // Hidden entries and directories are skipped. i still counts them, so the suffix
                // index is the position in the full listing.
                if (!fs[i].isHidden()) {
                    if (fs[i].isFile()) {
                        fileTemp = fs[i];
                        // If two files produce the same key, the later one replaces the earlier in
                        // the map and drops out of the result.
                        map.put(getMilliseconds(String.valueOf(fileTemp.lastModified()), i), fileTemp);
                    }
                }
            }
        }
        return orderFile(map.size(), map);
    }

    /**
     * 获取目录下最后修改的文件路径
     *
     * @param imageDir 图片的存放文件
     * @return
     */
    public static String getLastModifiedImagePath(String imageDir) {
        File file = new File(imageDir);
        File[] tempFiles = null;
        if (file.exists()) {
            tempFiles = file.listFiles();
        } else {
            return "";
        }

        if (tempFiles == null || tempFiles.length == 0) {
            return "";
        }
        // A lone entry is returned directly, even if it is a directory or hidden. With two or
        // more, only visible regular files are considered.
        if (tempFiles.length == 1) {
            return tempFiles[0].getAbsolutePath();
        } else {
            List<File> listFilesByOrder = getlistFilesByOrder(imageDir);
            if (listFilesByOrder.isEmpty()) {
                return "";
            }
            return listFilesByOrder.get(0).getAbsolutePath();
        }
    }

    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        // The wrapped drawable can differ from the argument, so callers must use the returned one.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, tintColor);
        return drawable;
    }

}
