package com.megvii.meglive_sdk.listener;

/**
 * Stand-in (Megvii face-liveness SDK, not served): the answer to MegLiveManager.preDetect.
 */
public interface PreCallback {
    void onPreStart();

    void onPreFinish(String result, int errCode, String errMsg);
}
