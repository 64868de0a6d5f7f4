/*
 * Base fragment that forwards permission results to EasyPermissions and handles its callbacks.
 * Grants are only logged; denials that include a permanently denied permission are reported to the
 * subclass with readable names.
 */
package com.dratelor.base.ui;

import androidx.fragment.app.Fragment;

import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.MyLog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class RootFragment extends Fragment implements EasyPermissions.PermissionCallbacks{

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        MyLog.d("checkPermissions","// ----onPermissionsGranted Start----");
        for (String perm : perms) {
            MyLog.d("checkPermissions",perm);
        }
        MyLog.d("checkPermissions","// ----onPermissionsGranted End----");

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        MyLog.d("checkPermissions","// ----onPermissionsDenied Start----");
        for (String perm : perms) {
            MyLog.d("checkPermissions",perm);
        }
        MyLog.d("checkPermissions","// ----onPermissionsDenied End----");

        // The names of all denied permissions are looked up through the host activity and joined
        // with 、. If none is permanently denied, nothing beyond the log happens, unlike
        // RootActivity, which calls a separate handler.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<perms.size();i++) {
                if (i > 0) {
                    sb.append("、");
                }
                sb.append(CommonPermissionUtils.getInstance().getNameByPermissionTag(getActivity(), perms.get(i)));
            }
            onWorksWhenPermissionsDenied(sb.toString(),perms);
        }
    }

    /**
     * 动态权限被永久拒绝之后的操作
     */
    public abstract void onWorksWhenPermissionsDenied(String permissionName, List<String> permissionSet);
}
