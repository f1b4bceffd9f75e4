package com.kernal.passportreader.sdk;

import android.Manifest;

/**
 * Stand-in for the passport reader SDK's demo screen (com.kernal, not served by any registry; a
 * document-recognition device SDK). Only what its callers use: {@code PERMISSION}, the permissions
 * the recognition camera needs.
 */
public class MainActivity {
    public static final String[] PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
