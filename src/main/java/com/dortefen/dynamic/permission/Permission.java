package com.dortefen.dynamic.permission;

import android.Manifest;

/**
 * A group of runtime permissions a feature needs, one object per group.
 */
public abstract class Permission {
    final String[] permissions;

    Permission(String... permissions) {
        this.permissions = permissions;
    }

    public static final class CAMERA extends Permission {
        public static final CAMERA INSTANCE = new CAMERA();

        private CAMERA() {
            super(Manifest.permission.CAMERA);
        }
    }

    /** Recording a video: the camera and the microphone. */
    public static final class RECORDVIDEO extends Permission {
        public static final RECORDVIDEO INSTANCE = new RECORDVIDEO();

        private RECORDVIDEO() {
            super(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
    }
}
