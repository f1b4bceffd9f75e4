package com.dortefen.xxzl.common.utils;

import android.app.Activity;

import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;

/**
 * A business page's permission request through the Kolkie permission flow (PermissionCheck, which
 * asks through PermissionActivity for what is missing).
 */
public class BusinessPermissionApply {

    public static boolean permissionApplyEnabled() {
        return true;
    }

    public static void applyPermission(Activity activity, String[] permissions, final PermissionApplyResultCallback callback) {
        PermissionCheck.checkAndrequestPermission(activity, new PermissionCheck.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                callback.permissionApplyResult(granted);
            }
        }, permissions);
    }
}
