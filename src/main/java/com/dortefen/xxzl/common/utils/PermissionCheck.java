package com.dortefen.xxzl.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dortefen.xxzl.common.PermissionActivity;

/**
 * Runtime permissions of the Kolkie pages: checks them, and asks for the missing ones through
 * PermissionActivity, which reports the user's answer to the callback.
 */
public class PermissionCheck {

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when every permission asked for was granted. */
    public static boolean verifyPermissions(int... grantResults) {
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

    /** Tells the callback at once when all are granted; else PermissionActivity asks the user. */
    public static void checkAndrequestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        if (hasSelfPermissions(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        PermissionActivity.callback = callback;
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("PERMISSION", permissions);
        activity.startActivity(intent);
    }
}
