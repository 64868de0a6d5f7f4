/*
 * Reads bitmaps and playing length from local media files through Android's decoding and metadata
 * APIs. Images can be downsampled at decode time, video previews come from the platform thumbnail
 * helper or from a retriever frame scaled to a fixed square, and the length comes from metadata.
 * Retrievers and streams are released in finally blocks, and failures are printed and turned into
 * null or 0.
 */
package com.dratelor.newplay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dratelor.base.utils.MyLog;

import java.io.File;
import java.io.FileInputStream;

/**
 * 文件操作
 */
public class MediaFileUtil {

    public static Bitmap loadImageBitmap(String fileName, int sampleSize) {
        Bitmap result = null;
        MyLog.e("loadImageBitmap--from-local", fileName);
        // A sampleSize of -1 decodes at full size; otherwise, for example, 4 turns a 4000x3000
        // image into about 1000x750.
        if (-1 == sampleSize) {//获取原始图片
            result = BitmapFactory.decodeFile(fileName);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            result = BitmapFactory.decodeFile(fileName, options);
        }
        return result;
    }

    public static Bitmap loadVideoBitmap(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    public static Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
            // Both sides are forced to 200 pixels, so non-square frames are stretched. If no frame
            // was returned, this throws, the catch below takes it, and null is returned.
            bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    public static int getVideoLongTime(String filePath) {
        MediaMetadataRetriever media = null;
        FileInputStream inputStream = null;
        try {
            media = new MediaMetadataRetriever();
            inputStream = new FileInputStream(new File(filePath).getAbsolutePath());
            // The retriever reads through the stream's file descriptor, so the stream stays open
            // until the finally block.
            media.setDataSource(inputStream.getFD());
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                // The value is in milliseconds. A non-numeric string throws and ends up as 0 in
                // the catch.
                return Integer.valueOf(duration);
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                if (media != null) {
                    media.release();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
