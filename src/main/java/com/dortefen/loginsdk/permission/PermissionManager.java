package com.dortefen.loginsdk.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions on a screen's behalf: granted ones are answered at once, missing ones are
 * asked for through the screen's PermissionsFragment.
 */
public class PermissionManager {
    private static final String TAG = "loginsdk_permissions";
    private final FragmentActivity activity;

    private PermissionManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(FragmentActivity activity) {
        return new PermissionManager(activity);
    }

    public void request(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = PermissionsFragment.newInstance();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.requestWithCallback(missing.toArray(new String[0]), callback);
    }
}
