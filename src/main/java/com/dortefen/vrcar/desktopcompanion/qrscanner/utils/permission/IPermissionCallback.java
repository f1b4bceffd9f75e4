/*
 * Callback for a permission request: granted, or denied with the permissions and a never-ask flag.
 */
package com.dortefen.vrcar.desktopcompanion.qrscanner.utils.permission;

public interface IPermissionCallback {

    void onGranted();

    void onDenied(boolean neverAsk, String[] permissions);
}
