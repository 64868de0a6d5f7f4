/*
 * Caches bitmaps in a singleton in-memory LruCache keyed by CacheUtil.hashKeyForDisk of a name. It
 * also stores and loads image files on disk under a caller-given directory. A URL download runs on
 * BackgroundHandler and streams the HTTP response body into the target file through
 * downloadUrlToStream. Loading from disk decodes with ImageUtil and then puts the bitmap into the
 * memory cache under the hashed file name. As a result, a later getBitmapFromMemoryCache with that
 * same name finds it.
 */
package com.dratelor.request.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.ImageUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片缓存机制
 * ImageCacheManager.getInstance()
 *
 */
public class ImageCacheManager {

    private static final String TAG = "CacheManager";

    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * 5 MiB, the upper bound on the bitmap memory budget in bytes.
     */
    private static final int MAX_MEMORY_CACHE = 1024 * 1024 * 5;

    public static ImageCacheManager getInstance() {
        return SingletonLoader.INSTANCE;
    }

    private ImageCacheManager() {
        //设置内存缓存大小 = 1/16  VM maxMemory
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 16;
        // Caps the budget at 5 MiB. For example, a 256 MiB heap gives 16 MiB, which is capped to 5
        // MiB, while a 48 MiB heap gives 3 MiB, which is used as is.
        int cacheSize = Math.min(maxMemory, MAX_MEMORY_CACHE);

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            //缓存大小判断回调
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Charges each bitmap its pixel byte count, so a 100x100 ARGB_8888 bitmap uses
                // 40,000 bytes of the budget.
                return value.getByteCount();
            }
        };
    }

    /**
     * The key is hashed here and in the getter, so callers pass the same plain key to both.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        String diskKey = CacheUtil.hashKeyForDisk(key);
        mMemoryCache.put(diskKey, bitmap);
    }

    public Bitmap getBitmapFromMemoryCache(String key) {
        String diskKey = CacheUtil.hashKeyForDisk(key);
        return mMemoryCache.get(diskKey);
    }

    public void addBitmapToDiskCache(String saveDir, final String url, String fileName) {
        if (TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return;
        }

        // saveDir and fileName are joined with no separator added, so saveDir must end with one. A
        // name without an extension gets ".jpg", so "a" becomes saveDir + "a.jpg".
        String location;
        if (TextUtils.isEmpty(FileUtil.getFileExtension(fileName))) {
            location = TextUtils.concat(saveDir, fileName, ".jpg").toString();
        } else {
            location = TextUtils.concat(saveDir, fileName).toString();
        }
        final File diskCacheFile = new File(location);
        final String finalFileName = fileName;
        // The download runs on a background thread, and this method returns before the file is
        // written.
        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!diskCacheFile.exists()) {
                        File parent = diskCacheFile.getParentFile();
                        if (parent.mkdirs()) {
                            diskCacheFile.createNewFile();
                        }
                    }
                    // The stream is handed to downloadUrlToStream, whose finally block closes it
                    // whether or not the download succeeds.
                    OutputStream os = new FileOutputStream(diskCacheFile);
                    if (downloadUrlToStream(url, os)) {
                        MyLog.v(TAG, finalFileName + " -> file save success");
                    } else {
                        MyLog.v(TAG, finalFileName + " -> file save failed");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    CommonUtil.printError(TAG, e);
                }
            }
        });

    }

    public void addBitmapToDiskCache(String saveDir, String name, Bitmap bitmap) {
        FileUtil.saveImage(saveDir, name, bitmap, 1);
    }

    /**
     * Delegates with reqWidth -1, which is passed on unchanged to ImageUtil.loadImageBitmap.
     */
    public Bitmap getBitmapFromDiskCache(String saveDir, String name) {
        return getBitmapFromDiskCache(saveDir, name, -1);
    }

    public Bitmap getBitmapFromDiskCache(String saveDir, String name, int reqWidth) {
        if (TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(name)) {
            return null;
        }

        String imagePath;
        if (TextUtils.isEmpty(FileUtil.getFileExtension(name))) {
            imagePath = TextUtils.concat(saveDir, name, ".jpg").toString();
        } else {
            imagePath = TextUtils.concat(saveDir, name).toString();
        }

        Bitmap bitmap = ImageUtil.loadImageBitmap(imagePath, reqWidth);
        if (bitmap != null) {
            // The memory key is hashed from the name alone, without saveDir, so images with the
            // same name in different directories share one memory entry.
            String diskKey = CacheUtil.hashKeyForDisk(name);
            mMemoryCache.put(diskKey, bitmap);
        }
        return bitmap;
    }

    public Bitmap getBitmapFromDiskCache(String saveDir, String name, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(name)) {
            return null;
        }

        String imagePath;
        if (TextUtils.isEmpty(FileUtil.getFileExtension(name))) {
            imagePath = TextUtils.concat(saveDir, name, ".jpg").toString();
        } else {
            imagePath = TextUtils.concat(saveDir, name).toString();
        }

        Bitmap bitmap = ImageUtil.loadImageBitmap(imagePath, reqWidth, reqHeight);
        if (bitmap != null) {
            String diskKey = CacheUtil.hashKeyForDisk(name);
            mMemoryCache.put(diskKey, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns true only after every byte of the response has been copied and flushed. Any
     * IOException yields false.
     */
    private boolean downloadUrlToStream(String url, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            bufferedOutputStream = new BufferedOutputStream(outputStream, 8 * 1024);
            int count;
            // Copies one byte per call, while the two 8 KiB buffers keep the underlying reads and
            // writes in large chunks.
            while ((count = bufferedInputStream.read()) != -1) {
                bufferedOutputStream.write(count);
            }
            // Buffered bytes are flushed to the file here, so a write failure is reported as false.
            bufferedOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Closing the buffered stream also closes the file stream it wraps. The raw stream is
            // closed directly only when the buffer was never created.
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                } else {
                    outputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Clears only the bitmap memory cache. Files written to disk are left in place.
     */
    public void deleteMemoryCache() {
        if (mMemoryCache != null && mMemoryCache.size() > 0) {
            mMemoryCache.evictAll();
        }
    }

    /**
     * Class initialization happens on first access, so the singleton is built lazily and exactly
     * once.
     */
    private static class SingletonLoader {
        private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    }
}
