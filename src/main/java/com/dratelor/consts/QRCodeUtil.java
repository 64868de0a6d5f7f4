/*
 * Writes a bitmap into the shared image collection. It first inserts a MediaStore row named by the
 * current time in milliseconds, then streams the bitmap as JPEG to that row's URI.
 */
package com.dratelor.consts;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * QR code pictures.
 */
public class QRCodeUtil {

    /**
     * Saves the picture to the phone's gallery; true when it was saved.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qrcode_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null URI means no row was created, so there is nothing to write to.
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100 is the highest JPEG setting. A null stream or a failed compress gives
            // false.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
