package com.dortefen.vrcar.desktopcompanion.qrscanner.zxing.callback;

import android.content.Intent;

/**
 * Shared by the handler and image decoders, which both return results through decodeStartResult.
 */
public interface BaseDecodeCallback {
    /**
     * 文本识别完成，回传结果
     *
     * @param data        返回给调用Activity的Intent
     * @param resultCode  响应码
     */
    void decodeStartResult(Intent data, int resultCode);
}
