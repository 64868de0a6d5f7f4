package com.dratelor.base.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Common helpers shared by the app.
 */
public class SuperCommonUtils {
    private static final String TAG = "SuperCommonUtils";

    public static void printError(String tag, Exception e) {
        MyLog.e(tag, Log.getStackTraceString(e));
    }

    /**
     * Display length of a text: a Chinese (non-ASCII) character counts 2, others 1.
     */
    public static long calculateLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        long len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    /**
     * Length of a video file in seconds; 0 when it cannot be read.
     */
    public static int getVideoLongTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : (int) (Long.parseLong(duration) / 1000);
        } catch (RuntimeException e) {
            printError(TAG, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * "a.mp4" gives "mp4"; "" when there is no suffix.
     */
    public static String parseSuffix(String path) {
        return SuperFileUtils.getFileExtension(path);
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /**
     * Opens the video in a player app.
     */
    public static void tryPlayVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            intent.setDataAndType(getShareUri(context, path), "video/*");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            printError(TAG, e);
        }
    }

    /**
     * Offers the video to the apps that can share it.
     */
    public static void tryShareVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
            Intent chooser = Intent.createChooser(intent, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            printError(TAG, e);
        }
    }

    /**
     * The file as a content address of this app's FileProvider; Android 7 and later refuse a raw
     * file address handed to another app.
     */
    private static Uri getShareUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
