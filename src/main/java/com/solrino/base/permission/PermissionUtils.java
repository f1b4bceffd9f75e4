package com.solrino.base.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the runtime permissions not granted yet. When all are granted already the listener hears
 * it at once; otherwise the system asks, and the activity's onRequestPermissionsResult tells the
 * outcome (the auction BaseActivity hands it to its IPermissionResultListener methods).
 */
public class PermissionUtils {

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          IPermissionResultListener listener) {
        String[] missing = PermissionHelper.getDeniedPermissions(activity, permissions);
        if (missing.length == 0) {
            listener.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }
}
