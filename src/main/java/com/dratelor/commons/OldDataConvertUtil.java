package com.dratelor.commons;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dratelor.base.utils.MyLog;
import com.dratelor.consts.AppConsts;
import com.spinytech.macore.MaApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The device list kept by guest mode (filesDir/devices/devices.json), which a login can take
 * over.
 */
public class OldDataConvertUtil {
    private static final String TAG = "OldDataConvertUtil";

    private static File guestFile() {
        File dir = new File(MaApplication.getMaApplication().getFilesDir(), "devices");
        return new File(dir, "devices.json");
    }

    /**
     * Whether guest mode has saved at least one device.
     */
    public static boolean isExistGuestData() {
        File file = guestFile();
        if (!file.exists()) {
            return false;
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (TextUtils.isEmpty(json.trim())) {
                return false;
            }
            JSONArray array = JSON.parseArray(json);
            return array != null && !array.isEmpty();
        } catch (IOException | RuntimeException e) {
            MyLog.e(TAG, "read guest data: " + e);
            return false;
        }
    }

    public static void removeGuestData() {
        File file = guestFile();
        if (file.exists() && !file.delete()) {
            MyLog.e(TAG, "remove guest data failed");
        }
    }

    /**
     * Moves a device list left in the old place (AppConsts.FILE_DEVICELIST) to the guest list,
     * once, when the guest list is empty.
     */
    public static void start() {
        File legacy = new File(AppConsts.FILE_DEVICELIST, "devices.json");
        if (!legacy.exists() || isExistGuestData()) {
            return;
        }
        File target = guestFile();
        target.getParentFile().mkdirs();
        try {
            Files.copy(legacy.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            if (!legacy.delete()) {
                MyLog.e(TAG, "old device list not deleted");
            }
        } catch (IOException e) {
            MyLog.e(TAG, "convert old data: " + e);
        }
    }
}
