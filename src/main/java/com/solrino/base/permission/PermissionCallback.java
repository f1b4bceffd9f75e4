package com.solrino.base.permission;

/**
 * The outcome of a PermissionHelper request: all granted, some denied, or some denied with "don't ask again".
 */
public interface PermissionCallback {
    void onPermissionGranted(int requestCode);

    void onPermissionDenied(int requestCode, String[] deniedPermissions);

    void onPermissionDeniedAndNotHint(int requestCode, String[] deniedPermissions);
}
