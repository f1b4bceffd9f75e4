package com.solrino.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the auction screens: asks for those not yet granted and tells the callback, after the
 * activity's onRequestPermissionsResult, whether all were granted, some denied, or some denied for good.
 */
public class PermissionHelper {

    public static void request(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        String[] missing = denied(activity, permissions);
        if (missing.length == 0) {
            callback.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          PermissionCallback callback) {
        request(activity, requestCode, permissions, callback);
    }

    public static void handleResult(Activity activity, int requestCode, String[] permissions,
                                    PermissionCallback callback) {
        String[] missing = denied(activity, permissions);
        if (missing.length == 0) {
            callback.onPermissionGranted(requestCode);
            return;
        }
        for (String p : missing) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                callback.onPermissionDeniedAndNotHint(requestCode, missing);
                return;
            }
        }
        callback.onPermissionDenied(requestCode, missing);
    }

    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               PermissionCallback callback) {
        handleResult(activity, requestCode, permissions, callback);
    }

    /** Tells the user the permission is needed and offers the app's settings page. */
    public static void showDenied(final Activity activity, int requestCode) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("缺少必要权限，请在设置中打开")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (d, w) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }

    public static void handleDenied(Activity activity, int requestCode) {
        showDenied(activity, requestCode);
    }

    /** The permissions of the list not granted yet. */
    public static String[] getDeniedPermissions(Activity activity, String[] permissions) {
        return denied(activity, permissions);
    }

    private static String[] denied(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing.toArray(new String[0]);
    }
}
