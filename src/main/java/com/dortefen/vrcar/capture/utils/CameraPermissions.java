/*
 * Runtime permissions needed for capture, just CAMERA; getPermissions returns the same static
 * array on every call.
 */
package com.dortefen.vrcar.capture.utils;

import android.Manifest;

/**
 * 相机采集所需权限集合
 */
public final class CameraPermissions {
    private final static String[] PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

}
