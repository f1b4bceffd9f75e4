/*
 * Extends the base decode callback with separate success and failure paths for decoding a QR code
 * from an image.
 */
package com.android.gmacs.zxing.callback;

public interface ScanImgDecodeCallback extends BaseDecodeCallback{
    // 在子线程资源中解析二维码成功
    void containQRCodeCallback(String decodeContent);
    // 在子线程资源中解析二维码失败
    void noneQRCodeCallback();
}
