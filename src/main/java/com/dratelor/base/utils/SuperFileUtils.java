package com.dratelor.base.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers shared by the app (commons.FileUtil extends it).
 */
public class SuperFileUtils {
    private static final String TAG = "SuperFileUtils";

    /**
     * Creates the folder and its parents if missing.
     */
    public static boolean createDirectory(String path) {
        if (path == null) {
            return false;
        }
        return createDirectory(new File(path));
    }

    public static boolean createDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.exists() || dir.mkdirs();
    }

    public static boolean createDir(String path) {
        return createDirectory(path);
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Deletes the named files inside the folder.
     */
    public static void deleteFile(File dir, String[] fileNames) {
        if (dir == null || fileNames == null) {
            return;
        }
        for (String name : fileNames) {
            if (name != null && name.length() > 0) {
                deleteFile(new File(dir, name));
            }
        }
    }

    public static void deleteFile(File dir, List<String> fileNames) {
        if (fileNames != null) {
            deleteFile(dir, fileNames.toArray(new String[0]));
        }
    }

    /**
     * The size in bytes of a file, or of all files in a folder; 0 when missing.
     */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        return size(new File(path));
    }

    private static long size(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    public static boolean reNameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        }
        return oldFile.renameTo(new File(newPath));
    }

    /**
     * Free space of the external storage in MB; 0 when it is not mounted.
     */
    public static long getSDFreeSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        try {
            StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return sf.getAvailableBytes() / 1024 / 1024;
        } catch (IllegalArgumentException e) {
            MyLog.e(TAG, "getSDFreeSize: " + e.getMessage());
            return 0;
        }
    }

    /**
     * The files directly in the folder, or null when it is not a folder.
     */
    public static File[] getFilesByFolder(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return null;
        }
        return dir.listFiles();
    }

    /**
     * All files (not folders) under the folder, at any depth, sorted by path.
     */
    public static File[] getAllFiles(String path) {
        List<File> result = new ArrayList<>();
        collect(new File(path), result);
        File[] files = result.toArray(new File[0]);
        Arrays.sort(files);
        return files;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    /**
     * "a/b/c.jpg" gives "c.jpg".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(index + 1);
    }

    /**
     * "c.jpg" gives "jpg"; "" when there is no extension.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1);
    }
}
