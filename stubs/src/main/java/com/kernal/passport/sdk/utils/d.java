package com.kernal.passport.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the passport reader SDK's permission checker (com.kernal, not served by any registry;
 * obfuscated name {@code d} kept): {@code k(permissions)} is true while any of them is not granted.
 */
public class d {
    private final Activity activity;

    public d(Activity activity) {
        this.activity = activity;
    }

    public boolean k(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
