/*
 * Callback with two outcomes: the named permissions were denied, or the request was canceled.
 */
package com.dortefen.loginsdk.permission;

public interface PermissionHandler {
    void onDenied(String[] permissions);

    void onCancel();
}
