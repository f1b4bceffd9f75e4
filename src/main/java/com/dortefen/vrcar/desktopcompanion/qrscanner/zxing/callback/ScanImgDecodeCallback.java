/*
 * Reports the outcome of scanning an image: no QR code was found, or the decoded text is
 * delivered, alongside the inherited Intent result hook.
 */
package com.dortefen.vrcar.desktopcompanion.qrscanner.zxing.callback;

public interface ScanImgDecodeCallback extends BaseDecodeCallback {
    /**
     * 无二维码回调
     */
    void noneQRCodeCallback();

    /**
     * 有二维码回调
     *
     * @param qrcode 解析出的内容
     */
    void containQRCodeCallback(String qrcode);
}
