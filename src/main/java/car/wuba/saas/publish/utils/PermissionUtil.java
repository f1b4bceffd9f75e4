/*
 * Handles runtime permission checks, plus two separate helpers for storage state and the
 * FileProvider authority. requestPermissions sorts each permission by its PermissionChecker
 * result, then either answers through PermissionCallBack or asks the system to request the plainly
 * denied ones.
 */
package car.wuba.saas.publish.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;

public class PermissionUtil {

    public static void requestPermissions(Activity activity,
                                String[] permissions, int requestCode, PermissionCallBack back) {

        // Below API 23 permissions are granted at install time, so the callback reports true
        // without checking.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> ungranted = null;
            ArrayList<String> denied = null;
            for (String permission : permissions) {
                int result = PermissionChecker.checkSelfPermission(activity, permission);
                // App-op denials are collected separately and are never passed to the system
                // request.
                if (result == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                    if (ungranted == null) {
                        ungranted = new ArrayList<>();
                    }
                    ungranted.add(permission);
                } else if (result == PermissionChecker.PERMISSION_DENIED) {
                    if (denied == null) {
                        denied = new ArrayList<>();
                    }
                    denied.add(permission);
                }
            }
            if (ungranted == null && denied == null ) { // all granted
                if(null!= back){
                    back.onCheckedPermission(true);
                }
                return;
            }
            // If any permission is plainly denied, only those are requested and the callback is
            // not called. The outcome arrives in the activity's onRequestPermissionsResult under
            // requestCode.
            if (denied != null) {
                String[] array = new String[denied.size()];
                ActivityCompat.requestPermissions(activity, denied.toArray(array), requestCode);
                return;
            }
            // Reached only when every missing permission was an app-op denial.
            if(null!= back){
                back.onCheckedPermission(false);
            }
        } else if(null!= back){
            back.onCheckedPermission(true);
        }
    }

    /**
     * Returns true only when the state is exactly MEDIA_MOUNTED; any exception gives false.
     */
    public static boolean sdcardAvailable() {
        try {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            return false;
        }
    }

    // 获取FileProvider权限
    public static String getFileProviderAuthority(Context context) {
        // For a package "a.b" this returns "a.b.WChatFileProvider".
        String authority = context.getPackageName() + ".WChatFileProvider";
        return authority;
    }

    public interface PermissionCallBack {
        void onCheckedPermission(boolean isGranted);
    }
}
