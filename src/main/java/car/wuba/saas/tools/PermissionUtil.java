package car.wuba.saas.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks for the modules' screens.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * back hears true when every permission is granted; else the fragment asks for the missing ones
     * and their answer arrives in its onRequestPermissionsResult under requestCode.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode, PermissionCallBack back) {
        List<String> denied = denied(fragment.getContext(), permissions);
        if (denied.isEmpty()) {
            if (back != null) {
                back.onCheckedPermission(true);
            }
            return;
        }
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    /**
     * Asks for the missing permissions and tells back which are granted and which are not.
     */
    public static void requestPermission(Activity activity, List<String> permissions, OnPermissionCallback back) {
        List<String> denied = denied(activity, permissions.toArray(new String[0]));
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), 0);
        }
        if (back != null) {
            back.onResult(denied.isEmpty(), granted, denied);
        }
    }

    private static List<String> denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public interface PermissionCallBack {
        void onCheckedPermission(boolean isGrantAllPermission);
    }

    public interface OnPermissionCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }
}
