/*
 * Answers content queries about a device identified by its full number, using a per-user
 * devices.json file in the app's files directory. query takes the number from the first selection
 * argument and calls getLocalJsonObjectByFullNo. That method reads the whole file through
 * readDevicesJsonByFile and scans its JSON array for an entry whose "guid" matches, and query then
 * returns a single row holding the nickname and channel count. getJsonFile locates the file from
 * the last login user id stored in MySharedPreference, which onCreate initialises. query is the
 * only method that returns data: update returns 0, and getType, insert and delete throw.
 */
package com.dratelor.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.commons.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class CommonProvider extends ContentProvider {

    /**
     * Null until the first query; getJsonFile fills it and reuses it on later calls.
     */
    private File mDevicesJsonFile;

    @Override
    public boolean onCreate() {
        // Preferences have to be ready before getJsonFile reads the last login user id during a
        // query.
        MySharedPreference.init(getContext());
        return false;
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The projection names the result columns; every path adds exactly one row of (name, count):
     * the nickname and channel count on a match, "J_ERR_NO_DEVICE" with -1 when no entry matches,
     * and an empty name with -1 when the number is empty.
     */
    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings2, String s3) {
        String fullNo = strings2[0];
        MatrixCursor mc = new MatrixCursor(strings);
        if (!TextUtils.isEmpty(fullNo)) {
            JSONObject tmpJsonObject = getLocalJsonObjectByFullNo(fullNo);
            if (tmpJsonObject != null) {
                String nickName = tmpJsonObject.getString("nick_name");
                JSONArray jsonArray = tmpJsonObject.getJSONArray("chns");
                // -1 marks an entry without a "chns" array; otherwise the count is the array
                // length, so three channels give 3.
                int rowCount = -1;
                if (jsonArray != null) {
                    rowCount = jsonArray.size();
                }
                mc.addRow(new Object[]{nickName, rowCount});
            } else {
                mc.addRow(new Object[]{"J_ERR_NO_DEVICE", -1});
            }
        } else {
            mc.addRow(new Object[]{"", -1});
        }
        return mc;
    }

    /**
     * 根据全程号在本地获取配置信息
     *
     * @return null:没有相关配置
     */
    private JSONObject getLocalJsonObjectByFullNo(String fullNo) {

        String devicesJson = readDevicesJsonByFile();
        if (TextUtils.isEmpty(devicesJson)) {
            return null;
        }
        // An empty file or an empty array gives null, the same result as a missing device.
        JSONArray jsonArray = JSON.parseArray(devicesJson);
        if (jsonArray == null || jsonArray.size() == 0) {
            return null;
        }
        int jsonCount = jsonArray.size();
        // Matching on "guid" is exact, and the first matching entry wins if the value appears more
        // than once.
        for (int i = 0; i < jsonCount; i++) {
            JSONObject tmpJsonObject = jsonArray.getJSONObject(i);
            String fullNo_ = tmpJsonObject.getString("guid");
            if (TextUtils.equals(fullNo_, fullNo)) {
                return tmpJsonObject;
            }
        }
        return null;
    }

    /**
     * Reads the whole file into memory in 8 KB chunks and decodes it with the platform default
     * charset; returns null when the file can't be located or an I/O error occurs.
     */
    private String readDevicesJsonByFile() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            File config = getJsonFile();
            if (config == null) {
                return null;
            }
            fis = new FileInputStream(config);
            FileChannel channel = fis.getChannel();
            ByteBuffer buf = ByteBuffer.allocate(8192);
            int len;
            // Writing len bytes from array offset 0 is correct because clear resets the position
            // to 0 before every read.
            while ((len = channel.read(buf)) != -1) {
                ((Buffer) buf).flip();
                baos.write(buf.array(), 0, len);
                ((Buffer) buf).clear();
            }
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private File getJsonFile() {
        // filesDir/<userId>/devices.json is cached, and resolved again whenever the saved user id
        // changes.
        String userId = MySharedPreference.getString("LAST_LOGIN_USER_ID");
        if (mDevicesJsonFile == null
                || !TextUtils.equals(mDevicesJsonFile.getParentFile().getName(), String.valueOf(userId))) {
            File localGuideDir = getContext().getFilesDir();
            if (localGuideDir == null) {
                return null;
            }
            String localGuideDir_ = localGuideDir.getPath();
            String jsonDir = TextUtils.concat(localGuideDir_, File.separator, userId).toString();
            FileUtil.createDirectory(jsonDir);
            mDevicesJsonFile = new File(jsonDir, "devices.json");
        }
        // An empty file lets a first-time user's query read an empty string and report no device,
        // instead of failing to open the file.
        if (!mDevicesJsonFile.exists()) {
            try {
                mDevicesJsonFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mDevicesJsonFile;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        // Writes are ignored, and 0 reports that no rows changed.
        return 0;
    }
}
