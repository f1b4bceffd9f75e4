/*
 * Supplies the permissions that audio recording needs, which is just RECORD_AUDIO; getPermissions
 * returns the same shared array on every call.
 */
package com.dortefen.vrcar.capture.audioanchor;

import android.Manifest;

/**
 * 录音依赖的权限
 */
public final class RequiredPermissions {

    private static final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};

    public static final String[] getPermissions() {
        return permissions;
    }

}
