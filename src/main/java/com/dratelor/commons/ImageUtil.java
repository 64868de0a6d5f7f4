package com.dratelor.commons;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads bitmaps from files or resources, either at full size, with a fixed sample size, or with a
 * sample size derived from a target size.
 */
public class ImageUtil {

    /**
     * Load image bitmap.
     * 
     * @param pathName
     *            the path name
     * @param inSample
     *            the in sample，-1时不使用缩放参数，大于1的整数时按比例缩小，如2、4、8、16 ；
     * @return the bitmap
     */
    public static Bitmap loadImageBitmap(String pathName, int inSample) {
        File file = new File(pathName);
        if (!file.exists()) {
            return null;
        }
        // -1 decodes at full size. Any other value goes straight into inSampleSize, where values
        // of 1 or less mean no scaling.
        if (-1 == inSample) {
            return BitmapFactory.decodeFile(pathName);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSample;
            return BitmapFactory.decodeFile(pathName, opts);
        }

    }

    /**
     * Load image bitmap.
     * 
     * @param resource
     *            the resource
     * @param resId
     *            the res id
     * @param inSample
     *            the in sample，-1时不使用缩放参数，大于1的整数时按比例缩小，如2、4、8、16 ；
     * @return the bitmap
     */
    public static Bitmap loadImageBitmap(Resources resource, int resId,
            int inSample) {
        if (-1 == inSample) {
            return BitmapFactory.decodeResource(resource, resId);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSample;
            return BitmapFactory.decodeResource(resource, resId, opts);
        }
    }

    /**
     * <br>
     * 功能描述：根据图片资源路径来加载图片 <br>
     * 使用说明：如果图片太大的话，会优化加载图片
     * 
     * @param resource
     *            the resource
     * @param resId
     *            the resource id
     * @param reqWidth
     *            the req width
     * @param reqHeight
     *            the req height
     * @return 返回Bitmap
     */
    public static Bitmap loadImageBitmap(Resources resource, int resId,
            int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        // calculateInSampleSize reads them, so it must come after this pass.
        options.inJustDecodeBounds = true;

        // 解析图片之后，BitmapFactory.Options 的字段outWidth 和 outHeight
        // 就会得到初始的大小和类型
        BitmapFactory.decodeResource(resource, resId, options);

        // 根据图片资源和实际要显示的大小来确定图片的缩放比例，存入options.inSampleSize
        options.inSampleSize = ImageUtil.calculateInSampleSize(options,
                reqWidth, reqHeight);

        // 再次解析图片，不过这次要把options.inJustDecodeBounds设置为false；
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resource, resId, options);

    }

    /**
     * <br>
     * 功能描述：根据文件路径来加载图片 <br>
     * 使用说明：如果图片太大的话，会优化加载图片
     * 
     * @param pathName
     *            the path name
     * @param reqWidth
     *            the req width
     * @param reqHeight
     *            the req height
     * @return 返回Bitmap
     */
    public static Bitmap loadImageBitmap(String pathName, int reqWidth,
            int reqHeight) {
        File file = new File(pathName);
        if (!file.exists()) {
            return null;
        }
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // 解析图片之后，BitmapFactory.Options 的字段outWidth 和 outHeight
        // 就会得到初始的大小和类型
        BitmapFactory.decodeFile(pathName, options);

        // 根据图片资源和实际要显示的大小来确定图片的缩放比例，存入options.inSampleSize
        options.inSampleSize = ImageUtil.calculateInSampleSize(options,
                reqWidth, reqHeight);

        // 再次解析图片，不过这次要把options.inJustDecodeBounds设置为false；
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * <br>
     * 功能描述：根据想要实现的图片的宽和高；结合原始宽和高来计算缩放比 <br>
     * 
     * @param options
     *            the options
     * @param reqWidth
     *            the req width
     * @param reqHeight
     *            the req height
     * @return 返回int缩放比
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // raw height and raw width of the image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // For a 4000x3000 image and a 1000x1000 request, the ratios are 4 and 3. The smaller
        // ratio, 3, is kept so both sides stay at least the requested size. reqWidth and reqHeight
        // must be positive.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // calculate the height and width ratios
            final int halfHeight = height / reqHeight;
            final int halfWidth = width / reqWidth;

            // choose the smaller of the two ratios
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }
}
