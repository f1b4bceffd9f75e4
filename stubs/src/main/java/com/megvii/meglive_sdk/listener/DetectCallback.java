package com.megvii.meglive_sdk.listener;

/**
 * Stand-in (Megvii face-liveness SDK, not served): the answer to MegLiveManager.startDetect.
 */
public interface DetectCallback {
    void onDetectFinish(String model, int errorCode, String errorMsg, String ticket);
}
