package com.dratelor.newplay.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dratelor.newplay.R;

/**
 * Run-time permissions asked from the player's function panels.
 */
public class PermissionUtils {

    /**
     * True when all the permissions are granted already; otherwise asks the fragment to request the
     * missing ones (the answer arrives in its onRequestPermissionsResult) and returns false.
     */
    public static boolean checkAndApplyfPermissionFragment(Fragment fragment, String[] permissions, int requestCode) {
        Context context = fragment.getContext();
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (context == null || ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * True when every result is granted (and there is at least one).
     */
    public static boolean checkPermission(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showPermissionsToast(Context context, String[] permissions) {
        Toast.makeText(context, R.string.permission_denied, Toast.LENGTH_SHORT).show();
    }
}
