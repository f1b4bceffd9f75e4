package com.kernal.passportreader.sdk;

import android.Manifest;

/**
 * Stand-in for the passport reader SDK's demo screen (com.kernal, not served by any registry; a
 * document-recognition device SDK). Only what its callers use, under the obfuscated name they use:
 * {@code bWE}, the permissions the recognition camera needs.
 */
public class MainActivity {
    public static final String[] bWE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
