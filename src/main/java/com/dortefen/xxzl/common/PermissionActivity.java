/*
 * Asks for the runtime permissions passed in the PERMISSION string array extra, reports one
 * verdict through the static callback, then closes itself. Because the callback is a static field,
 * it must be assigned before launch and is shared by every instance; when it is null the result is
 * dropped. A missing intent or an empty list closes the activity without any callback.
 */
package com.dortefen.xxzl.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dortefen.xxzl.common.utils.PermissionCheck;

import java.util.Arrays;

public class PermissionActivity extends Activity {
    public static PermissionCheck.PermissionCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra("PERMISSION");
        if (null == permissions || permissions.length == 0) {
            finish();
            return;
        }

        // Runtime permissions exist only from API 23 (M); below that they are reported as granted
        // and the activity closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When all are already granted, nothing is requested and they are reported as granted.
            if (!PermissionCheck.hasSelfPermissions(this, permissions)) {
                // Request code 3 is not checked in onRequestPermissionsResult, so any result
                // delivered there is reported.
                requestPermissions(permissions, 3);
            } else {
                reportGranted(permissions);
            }
        } else {
            reportGranted(permissions);
        }
    }

    private void reportGranted(String[] permissions) {
        // Builds a grantResults-shaped array filled with PERMISSION_GRANTED, so the same
        // verifyPermissions check used for real results decides the outcome; for example, two
        // permissions give [GRANTED, GRANTED].
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        if (null != callback) {
            callback.onResult(PermissionCheck.verifyPermissions(results));
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != callback) {
            callback.onResult(PermissionCheck.verifyPermissions(grantResults));
        }
        finish();
    }
}
