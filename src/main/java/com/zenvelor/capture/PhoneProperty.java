package com.zenvelor.capture;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor camera keys this phone needs: Samsung's drivers switch to video mode through
 * "cam_mode", HTC's through "cam-mode", and both take the recording size early as "video-size".
 */
public class PhoneProperty {

    private static PhoneProperty sInstance;

    private final boolean mSamsungCamMode;
    private final boolean mHTCCamMode;

    private PhoneProperty(String manufacturer) {
        String maker = manufacturer == null ? "" : manufacturer.toLowerCase(Locale.US);
        mSamsungCamMode = maker.contains("samsung");
        mHTCCamMode = maker.contains("htc");
    }

    public static synchronized PhoneProperty instance() {
        if (sInstance == null) {
            sInstance = new PhoneProperty(Build.MANUFACTURER);
        }
        return sInstance;
    }

    public boolean isSamsungCamMode() {
        return mSamsungCamMode;
    }

    public boolean isHTCCamMode() {
        return mHTCCamMode;
    }

    public boolean isNeedSetVideoSize() {
        return mSamsungCamMode || mHTCCamMode;
    }
}
