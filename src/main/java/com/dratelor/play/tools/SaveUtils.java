/*
 * Registers an existing file with the media store by inserting a row into the images or video
 * table. The row holds the file's display name, a fixed MIME type and its absolute path. The MIME
 * type depends only on the method called, not on the file's extension. The result is the new row's
 * Uri, or null when the context is null, the file does not exist or the insert throws.
 */
package com.dratelor.play.tools;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Adds a screenshot or a record the app saved to the phone's album (the media store).
 */
public class SaveUtils {

    public static Uri saveImgFileToAlbum(Context context, String path) {
        return insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path, "image/jpeg");
    }

    public static Uri saveVideoToAlbum(Context context, String path) {
        return insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path, "video/mp4");
    }

    private static Uri insert(Context context, Uri table, String path, String mime) {
        File file = new File(path);
        // Checking for the file first means a missing file returns null before any media store row
        // is created.
        if (context == null || !file.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        try {
            return context.getContentResolver().insert(table, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
