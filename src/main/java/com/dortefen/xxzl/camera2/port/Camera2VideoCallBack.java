/*
 * Receives video recording events: a start signal, a result path, or an error code and message.
 */
package com.dortefen.xxzl.camera2.port;

public interface Camera2VideoCallBack {

    void startRecord();

    void success(String path);

    void failure(int errCode, String errMsg);
}
