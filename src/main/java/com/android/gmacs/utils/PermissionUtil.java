package com.android.gmacs.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of the IM screens: asks for the ones not granted yet and tells the callback
 * whether all were granted. The activity hands its permission results to
 * {@link #onRequestPermissionsResult}.
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void onCheckedPermission(boolean success);
    }

    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            if (callback != null) {
                callback.onCheckedPermission(true);
            }
            return;
        }
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * @return whether the request code was one this class asked for
     */
    public static boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return false;
        }
        pending.remove(requestCode);
        boolean success = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                success = false;
                break;
            }
        }
        callback.onCheckedPermission(success);
        return true;
    }
}
