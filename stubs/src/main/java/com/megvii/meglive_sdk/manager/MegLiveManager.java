package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

/**
 * Stand-in for the Megvii face-liveness SDK (a camera device with its vendor's server; not served
 * by a registry). preDetect accepts any non-empty biz token (1000) and refuses an empty one;
 * there is no camera here, so startDetect never detects a face: it answers "no camera", or "not
 * prepared" before a successful preDetect.
 */
public class MegLiveManager {
    public static final int OK = 1000;
    public static final int NOT_PREPARED = 1001;
    public static final int NO_CAMERA = 1002;
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private String bizToken;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, String bizToken, String language, String host, PreCallback callback) {
        callback.onPreStart();
        if (TextUtils.isEmpty(bizToken)) {
            this.bizToken = null;
            callback.onPreFinish(null, NOT_PREPARED, "biz token is empty");
            return;
        }
        this.bizToken = bizToken;
        callback.onPreFinish(bizToken, OK, "");
    }

    public void startDetect(DetectCallback callback) {
        if (bizToken == null) {
            callback.onDetectFinish(null, NOT_PREPARED, "preDetect first", null);
        } else {
            callback.onDetectFinish(null, NO_CAMERA, "no camera", null);
        }
    }
}
