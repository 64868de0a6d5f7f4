/*
 * Maps Android runtime permission strings to localized names from string resources, and joins the
 * names of a permission array into one prompt text. One lazily made instance serves all callers
 * and holds no state.
 */
package com.dratelor.base.utils;

import android.Manifest;
import android.content.Context;

import com.draneto.CloudSee.customer.R;

/**
 * Readable names of the runtime permissions, for the "please allow" prompts.
 */
public class CommonPermissionUtils {
    private static volatile CommonPermissionUtils instance;

    private CommonPermissionUtils() {
    }

    public static CommonPermissionUtils getInstance() {
        if (instance == null) {
            synchronized (CommonPermissionUtils.class) {
                if (instance == null) {
                    instance = new CommonPermissionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The name of one permission; the permission string itself when it has none.
     */
    public String getNameByPermissionTag(Context context, String permission) {
        int res;
        // A null permission makes the String switch throw NullPointerException.
        switch (permission) {
            case Manifest.permission.CAMERA:
                res = R.string.permission_name_camera;
                break;
            case Manifest.permission.RECORD_AUDIO:
                res = R.string.permission_name_microphone;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            // Both storage permissions share one name, as do the two location permissions.
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                res = R.string.permission_name_storage;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                res = R.string.permission_name_location;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                res = R.string.permission_name_phone;
                break;
            default:
                // Permissions not listed here fall back to their raw string.
                return permission;
        }
        return context.getString(res);
    }

    /**
     * The names of the permissions joined with "、", each name once.
     */
    public String getNameByPermissionArray(Context context, String[] permissions) {
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            String name = getNameByPermissionTag(context, permission);
            // Skips a name already in the text, so CAMERA, READ_EXTERNAL_STORAGE and
            // WRITE_EXTERNAL_STORAGE give two names, not three. The check matches the name
            // anywhere in the text built so far.
            if (sb.indexOf(name) >= 0) {
                continue;
            }
            if (sb.length() > 0) {
                // The separator goes only between names, and an empty array gives an empty string.
                sb.append("、");
            }
            sb.append(name);
        }
        return sb.toString();
    }
}
