package com.dratelor.newplay.view;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * Tells the system gallery about a video the player recorded.
 */
public class AlbumNotifyHelper {

    /**
     * Adds the file to the media store's videos, taken at createTime (0: the file's time) and
     * lasting duration.
     */
    public static void insertVideoToMediaStore(Context context, String filePath, long createTime, long duration) {
        File file = new File(filePath);
        long time = createTime > 0 ? createTime : file.lastModified();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, time);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        try {
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
