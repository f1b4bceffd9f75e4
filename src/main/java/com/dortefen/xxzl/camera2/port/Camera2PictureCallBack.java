/*
 * Receives a picture result: a path, or an error code and message.
 */
package com.dortefen.xxzl.camera2.port;

public interface Camera2PictureCallBack {

    void success(String path);

    void failure(int errCode, String errMsg);
}
