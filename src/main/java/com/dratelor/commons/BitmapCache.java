package com.dratelor.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import androidx.collection.LruCache;

/**
 * Thumbnails of album files, kept in memory by path.
 */
public class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();
    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    /**
     * The thumbnail of the file: a video frame for type "video", else the picture scaled down.
     *
     * @param key extra text added to the cache key
     */
    public Bitmap getBitmap(String path, String type, String key) {
        String cacheKey = path + key;
        Bitmap bitmap = cache.get(cacheKey);
        if (bitmap != null) {
            return bitmap;
        }
        if ("video".equals(type)) {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap != null) {
            cache.put(cacheKey, bitmap);
        }
        return bitmap;
    }

    public void clearCache() {
        cache.evictAll();
    }
}
