/*
 * Keeps string data in a two-level cache: a size-bounded in-memory LruCache in front of a
 * DiskLruCache stored in the app's disk cache directory. Both levels are opened once in the
 * private constructor of the lazily created singleton. Every public method first turns the
 * caller's key into a disk key with CacheUtil.hashKeyForDisk, and both levels use that key. Writes
 * go to memory and then to disk. Reads try memory first, and a disk hit is copied back into
 * memory. Clearing the disk level closes the cache and reopens an empty one, so later calls still
 * have a usable instance.
 */
package com.dratelor.request.cache;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.dratelor.base.utils.MyLog;
import com.dratelor.commons.CommonUtil;
import com.dratelor.modularization.MainApplicationLogic;

import java.io.File;
import java.io.IOException;

/**
 * 数据缓存机制
 * CacheManager.getInstance().setCacheData
 *
 */
public class CacheManager {

    private static final String TAG = "CacheManager";

    /**
     * Bounded by the total byte count of keys plus values (see sizeOf below), not by the number of
     * entries.
     */
    private LruCache<String, String> mMemoryCache;
    private DiskLruCache mDiskLruCache;
    /**
     * Both sizes are in KiB and are multiplied by 1024 where used: 2 MiB is the memory floor and
     * 10 MiB the disk limit.
     */
    private static final int DEFAULT_MEMORY_CACHE_SIZE = 1024 * 2;
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 10;

    public static CacheManager getInstance() {
        return CacheManager.SingletonLoader.INSTANCE;
    }

    /**
     * If opening the disk cache throws IOException, mDiskLruCache stays null, and the read and
     * remove paths check for that before using it.
     */
    private CacheManager() {
        try {
            //设置内存缓存大小 = 1/16 VM ram size
            int cacheSize = (int) Runtime.getRuntime().maxMemory() / 16;
            // Applies a 2 MiB floor to the memory budget. For example, a 256 MiB heap gives 16
            // MiB, which is kept, while a 16 MiB heap gives 1 MiB, which is raised to 2,097,152
            // bytes.
            if (cacheSize < DEFAULT_MEMORY_CACHE_SIZE * 1024) {
                cacheSize = DEFAULT_MEMORY_CACHE_SIZE * 1024;
            }
            //initialize mMemoryCache
            mMemoryCache = new LruCache<String, String>(cacheSize) {
                //缓存大小判断回调
                @Override
                protected int sizeOf(String key, String value) {
                    // Counts both key and value bytes in the platform default charset, so a
                    // 20-byte key with a 1000-byte value uses 1020 of the budget.
                    return value.getBytes().length + key.getBytes().length;
                }
            };

            File cacheDir = CommonUtil.getDiskCacheDir(MainApplicationLogic.getInstance().getApplication());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The value count of 1 means each entry holds a single string at index 0, which is the
            // index that the reads and writes below use.
            mDiskLruCache = DiskLruCache.open(cacheDir, CommonUtil.getAppVersion(), 1, DEFAULT_DISK_CACHE_SIZE * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder class is initialized only on the first getInstance call, so the constructor runs
     * once, lazily, under the JVM's class-initialization locking.
     */
    private static class SingletonLoader {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    /**
     * A null or empty key or value is ignored silently, so an empty string can never be stored.
     */
    public void setCacheData(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        String diskKey = CacheUtil.hashKeyForDisk(key);
        putDataToMemoryCache(diskKey, value);
        putDataToDiskCache(diskKey, value);
    }

    public String getCacheData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String result = null;
        String diskKey = CacheUtil.hashKeyForDisk(key);
        // An empty string found here counts as a miss, and the lookup falls through to disk.
        result = mMemoryCache.get(diskKey);
        if (!TextUtils.isEmpty(result)) {
            MyLog.v(TAG, "Read data from MemoryCache");
            return result;
        }

        // If the disk cache never opened, a memory miss returns null.
        if (mDiskLruCache == null) {
            return result;
        }
        try {
            DiskLruCache.Snapshot snapShot = mDiskLruCache.get(diskKey);
            String diskResult = null;
            if (snapShot != null) {
                diskResult = snapShot.getString(0);
            }
            if (!TextUtils.isEmpty(diskResult)) {
                MyLog.v(TAG, "Read data from DiskCache");
                // Promotes the disk hit into memory so the next read of the same key is served
                // without disk I/O.
                putDataToMemoryCache(diskKey, diskResult);
                return diskResult;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void putDataToMemoryCache(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // When an entry already exists it is removed before the new value is put under the same
        // key.
        if (mMemoryCache.get(key) == null) {
            mMemoryCache.put(key, value);
        } else {
            mMemoryCache.remove(key);
            mMemoryCache.put(key, value);
        }
    }

    /**
     * Any exception is caught here, including one caused by a null mDiskLruCache, so a failed disk
     * write never reaches setCacheData's caller.
     */
    private void putDataToDiskCache(String key, String value) {
        DiskLruCache.Editor editor = null;
        try {
            editor = mDiskLruCache.edit(key);
            editor.set(0, value);
            editor.commit();
            // Flushes after every commit so the cache's journal records the new entry straight
            // away.
            flushCache();
        } catch (Exception e) {
            e.printStackTrace();
            // Aborting the editor releases the entry so a later edit of the same key can proceed.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void flushCache() {
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the key from both levels. Each level is touched only if it holds a non-empty value
     * for the hashed key.
     */
    public void removeCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            String diskKey = CacheUtil.hashKeyForDisk(key);
            String cacheStr = mMemoryCache.get(diskKey);
            if (!TextUtils.isEmpty(cacheStr)) {
                mMemoryCache.remove(diskKey);
                MyLog.v(TAG, "Remove cache from MemoryCache");
            }

            if (mDiskLruCache == null) {
                return;
            }
            try {
                DiskLruCache.Snapshot snapShot = mDiskLruCache.get(diskKey);
                String diskCache = "";
                if (snapShot != null) {
                    diskCache = snapShot.getString(0);
                }
                // Reading a snapshot first limits the remove call to entries that actually hold
                // data.
                if (!TextUtils.isEmpty(diskCache)) {
                    mDiskLruCache.remove(diskKey);
                    MyLog.v(TAG, "Remove cache from DiskCache");
                }
            } catch (IOException e) {
                e.printStackTrace();
                MyLog.e(TAG, "Remove cache from DiskCache, Failed");
            }
        }
    }

    /**
     * Affects only the memory level, so a later getCacheData can still reload the value from disk.
     */
    public void removeMemoryCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            String diskKey = CacheUtil.hashKeyForDisk(key);
            String cacheStr = mMemoryCache.get(diskKey);
            if (!TextUtils.isEmpty(cacheStr)) {
                mMemoryCache.remove(diskKey);
                MyLog.v(TAG, "Remove cache from MemoryCache");
            }
        }
    }

    /**
     * Affects only the disk level, so a copy already in memory keeps being returned by
     * getCacheData.
     */
    public void removeDiskCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            String diskKey = CacheUtil.hashKeyForDisk(key);
            if (mDiskLruCache == null) {
                return;
            }
            try {
                DiskLruCache.Snapshot snapShot = mDiskLruCache.get(diskKey);
                String diskCache = "";
                if (snapShot != null) {
                    diskCache = snapShot.getString(0);
                }
                if (!TextUtils.isEmpty(diskCache)) {
                    mDiskLruCache.remove(diskKey);
                    MyLog.v(TAG, "Remove cache from DiskCache");
                }
            } catch (IOException e) {
                e.printStackTrace();
                MyLog.e(TAG, "Remove cache from DiskCache, Failed");
            }
        }
    }

    /**
     * Clears memory first, then disk. The disk step ends by reopening an empty disk cache.
     */
    public void deleteCache() {
        deleteMemoryCache();
        deleteDiskCache();
    }

    public void deleteMemoryCache() {
        if (mMemoryCache != null && mMemoryCache.size() > 0) {
            mMemoryCache.evictAll();
        }

        MyLog.v(TAG, "deleteMemoryCache success.");
    }

    /**
     * After delete, toggleAccountDiskCache always runs, even if delete threw, so mDiskLruCache is
     * replaced with a freshly opened instance.
     */
    public void deleteDiskCache() {
        try {
            if (mDiskLruCache != null) {
                mDiskLruCache.delete();
            }
            MyLog.v(TAG, "deleteDiskCache success.");
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e(TAG, "deleteDiskCache failed.");
        }
        toggleAccountDiskCache();
    }

    /**
     * Recreates the cache directory if it is missing, then opens a new DiskLruCache on it with the
     * same version and size.
     */
    public void toggleAccountDiskCache() {
        try {

            File cacheDir = CommonUtil.getDiskCacheDir(MainApplicationLogic.getInstance().getApplication());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // The new instance is assigned before the old one is closed, so mDiskLruCache is never
            // left pointing at a closed cache when the open succeeds.
            DiskLruCache oldCache = mDiskLruCache;
            mDiskLruCache = DiskLruCache.open(cacheDir, CommonUtil.getAppVersion(), 1, DEFAULT_DISK_CACHE_SIZE * 1024);
            if (oldCache != null) {
                try {
                    oldCache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            MyLog.v(TAG, "toggleAccountDiskCache success.");
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e(TAG, "toggleAccountDiskCache failed.");
        }
    }

}
