/*
 * Provides file helpers on top of SuperFileUtils: creating the app folders named in AppConsts,
 * picking an image from a folder, saving bitmaps, copying a raw video into private storage, and
 * deleting files and folder trees. getLastModifiedImagePath relies on getlistFilesByOrder, which
 * keys files by getMilliseconds and sorts them newest first with orderFile. saveImage clears the
 * target through deleteExistingFile and deleteFileSafely before it creates the directory and the
 * file.
 */
package com.dratelor.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.consts.AppConsts;
import com.dratelor.modularization.MainApplicationLogic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件工具类
 */
public class FileUtil extends SuperFileUtils {
    public FileUtil() {
        super();
    }

    /**
     * 创建所有存储路径
     */
    public static void createAllFolder() {
        // Logs two paths, then passes each AppConsts folder to createDirectory from
        // SuperFileUtils, with APP_PATH first.
        Log.i("YBLLLDATAPATH", AppConsts.APP_PATH + "     PATH   " + AppConsts.LOG_ACCOUNT_PATH);
        createDirectory(AppConsts.APP_PATH);

        createDirectory(AppConsts.LOG_PATH);
        createDirectory(AppConsts.AD_PATH);
        createDirectory(AppConsts.LOG_ACCOUNT_PATH);
        createDirectory(AppConsts.LOG_PUSH_PATH);
        createDirectory(AppConsts.LOG_PUSH_TEMP_PATH);
        createDirectory(AppConsts.USERCENTER_IMAGE_HEAD);
        createDirectory(AppConsts.VIDEO_PATH);
        createDirectory(AppConsts.DOWNLOAD_VIDEO_PATH);
        createDirectory(AppConsts.DOWNLOAD_CAPTURE_PATH);
        createDirectory(AppConsts.DOWNLOAD_CAPTURE_CACHE_PATH);
        createDirectory(AppConsts.DOWNLOAD_FACERCG_CACHE_PATH);
        createDirectory(AppConsts.CAPTURE_PATH);
    }

    /**
     * 获取文件夹下任意图片
     * 文件夹下必须全是图片
     */
    public static String getRandomImagePath(String path) {
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (null != files && files.length != 0) {
                // Math.random is in [0,1), so the product floors to a valid index; with 4 entries,
                // 0.8 gives index 3. Any entry, subfolders included, can be returned.
                return files[(int) (Math.random() * files.length)].getAbsolutePath();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 获取文件夹下最后修改的图片
     * 文件夹下必须全是图片
     */
    public static String getLastModifiedImagePath(String path) {
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (null != files && files.length != 0) {
                // A single entry is returned without sorting; otherwise the first item of the
                // newest-first list from getlistFilesByOrder is used.
                if (files.length == 1) {
                    return files[0].getAbsolutePath();
                } else {
                    return getlistFilesByOrder(path).get(0).getAbsolutePath();
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 保存图片，默认png
     */
    public static boolean saveImage(String path, String fileName,
                                    Bitmap bitmap) {
        return saveImage(path, fileName, bitmap, 0);
    }


    /**
     * 保存bitmap
     *
     * @param type 0png，1jpg
     * @return 是否保存成功
     */
    public static boolean saveImage(String path, String fileName, Bitmap bitmap, int type) {
        // type 1 selects ".jpg" and JPEG; any other value selects ".png" and PNG, both at quality
        // 100.
        String pointStr = ".png";
        boolean saveboolean = false;
        if (type == 1) {
            pointStr = ".jpg";
        }
        FileOutputStream out = null;
        try {
            File destDir = new File(path);
            // The name is built by plain string joining, so path must end with a separator, for
            // example "/a/b/" + "x" + ".png".
            File file = new File(path + fileName + pointStr);

            // The old file is removed first so that createNewFile can return true; if the file
            // still exists, createNewFile returns false and nothing is written.
            deleteExistingFile(file);
            createDirectory(destDir);

            saveboolean = file.createNewFile();
            if (saveboolean) {
                out = new FileOutputStream(file);
                bitmap.compress(type == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            // Any exception makes the result false; the finally block flushes and closes the
            // stream whether or not compress succeeded.
            saveboolean = false;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveboolean;
    }

    /**
     * 复制视频
     */

    public static File copyVideoFile() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            Context context = MainApplicationLogic.getInstance().getApplication();
            // MODE_PRIVATE writes into the app's private files folder and replaces any earlier
            // copy on each call.
            fos = context.openFileOutput("login_guide_video.mp4",
                    Context.MODE_PRIVATE);

            is = context.getResources().openRawResource(R.raw.login_guide_video);
            // Copies in 1 KB chunks until read returns -1 at the end of the resource.
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1)
                fos.write(buffer, 0, count);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Context context = MainApplicationLogic.getInstance().getApplication();
        File file = context.getFileStreamPath("login_guide_video.mp4");

        // An IOException during the copy is only logged. The method fails, with a
        // RuntimeException, only when no file exists at all afterwards.
        if (!file.exists()) {
            throw new RuntimeException(
                    "video file has problem, are you sure you have login_guide_video.mp4 in res/raw folder?");
        }
        return file;
    }

    /**
     * 重命名再删除
     */
    public static boolean deleteFileSafely(File file) {
        if (file != null) {
            // Renaming to a timestamp name in the same folder frees the original name at once. The
            // result is that of deleting the renamed file, so a failed rename gives false.
            String tmpPath = file.getParent() + File.separator + System.currentTimeMillis();
            File tmp = new File(tmpPath);
            file.renameTo(tmp);
            return tmp.delete();
        }
        return false;
    }


    public static void deleteExistingFile(final File file) {

        if (file != null && file.exists()) {

            deleteFileSafely(file);
        }
    }

    /**
     * Recurses because File.delete removes only empty directories: children go first, then the
     * folder itself. file must not be null.
     */
    public static void delete(File file) {
        Log.i("YBLLLDATAPLAY", "delete  111   ");
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            Log.i("YBLLLDATAPLAY", "delete  2222   " + (childFiles == null ? 0 : childFiles.length));
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                Log.i("YBLLLDATAPLAY", "   child  " + childFiles[i].getAbsolutePath());
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

    /**
     * 在指定目录下创建文件，如果目录不存在，就先创建目录
     *
     * @param path     绝对的父亲路径
     * @param fileName 文件名
     */
    public static boolean createFile(File path, String fileName) {

        // When the folder is missing, this call only creates it and returns false; a second call
        // creates the file. The name is joined without a separator, so fileName needs a leading
        // one.
        if (!path.exists()) {
            createDirectory(path);
        } else {
            File file = new File(path.getAbsolutePath() + fileName);
            if (file.exists()) {
                return true;
            } else {
                try {
                    return file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }


        return false;
    }

    /**
     * 获取路径下按修改时间倒序排列的文件
     *
     * @param path
     * @return
     */
    @SuppressWarnings("AlibabaUndefineMagicConstant")
    public static List<File> getlistFilesByOrder(String path) {
        // Hidden entries and non-files are skipped. Each key is the lastModified value as a
        // string; files whose keys are still equal replace each other, so only the last one listed
        // stays.
        File[] allFiles = new File(path).listFiles();
        Map<String, File> sortmap = new LinkedHashMap<String, File>();

        if (allFiles != null) {
            for (int i = 0; i < allFiles.length; i++) {
                if (allFiles[i].isHidden()) {
                    continue;
                }
                if (allFiles[i].isFile()) {
                    File file = allFiles[i];
                    String fileLastModify = String.valueOf(file.lastModified());

                    fileLastModify = getMilliseconds(fileLastModify, i);

                    sortmap.put(fileLastModify, file);

                }

            }

        }

        return orderFile(sortmap.size(), sortmap);

    }

    /**
     * 给文件时间最后毫秒赋值
     *
     * @param time
     * @param i
     * @return
     */
    public static String getMilliseconds(String time, int i) {

        // Only whole-second times ending in "000" are changed: the last three digits become the
        // file index padded to three. For example "5000" with i=7 gives "5007", with i=42 gives
        // "5042", and any i of 1000 or more gives "5001".
        String millisecond = time.substring(time.length() - 3, time.length());

        if (millisecond.equals("000")) {
            String times = time.substring(0, time.length() - 3);

            if (i < 10) {
                millisecond = "00" + String.valueOf(i);
            } else if (i < 100) {
                millisecond = "0" + String.valueOf(i);
            } else if (i < 1000) {
                millisecond = String.valueOf(i);
            } else {
                millisecond = "001";
            }
            time = times + millisecond;
        }
        return time;
    }

    /**
     * Parses the keys as Long, sorts them ascending and walks backwards to get newest first; keys
     * 5007, 9000 and 3000 give the files for 9000, 5007 and 3000. sizeM must equal the map size,
     * and "" + Long must rebuild the exact key text.
     */
    public static List<File> orderFile(int sizeM, Map<String, File> map) {
        List<File> listKey = new ArrayList<File>();
        Long[] listSort = new Long[sizeM];

        Set<String> keySet = map.keySet();
        Iterator<String> keyIterator = keySet.iterator();
        int i = 0;
        while (keyIterator.hasNext()) {
            listSort[i] = Long.parseLong(keyIterator.next());
            i++;
        }
        Arrays.sort(listSort);
        for (int j = sizeM - 1; j >= 0; j--) {
            listKey.add(map.get("" + listSort[j]));
        }
        return listKey;
    }

    /**
     * Only direct children that are directories with zero entries are deleted; plain files have a
     * null list() and are skipped, and deeper levels are not visited.
     */
    public static void deleteEmptyFolder(File currentFile) {
        if (currentFile.exists()) {
            File[] files = currentFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                Log.i("TAG", files[i].getAbsolutePath());
                if (files[i] != null && files[i].list() != null) {
                    if (files[i].list().length == 0) {
                        delete(files[i]);
                    }
                }

            }
        }

    }
}
