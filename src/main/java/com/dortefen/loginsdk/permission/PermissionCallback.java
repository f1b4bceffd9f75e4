package com.dortefen.loginsdk.permission;

/**
 * The answer to one request of {@link PermissionsFragment#requestWithCallback}: all granted, or
 * the denied ones and whether the system will no longer ask for them.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(boolean always, String[] deniedPermissions);
}
