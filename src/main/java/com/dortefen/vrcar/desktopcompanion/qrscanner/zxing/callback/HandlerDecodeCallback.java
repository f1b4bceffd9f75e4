/*
 * Adds hooks for a decoded ZXing Result, restarting recognition and finishing it, on top of the
 * inherited hook that returns an Intent and result code.
 */
package com.dortefen.vrcar.desktopcompanion.qrscanner.zxing.callback;

import com.google.zxing.Result;

public interface HandlerDecodeCallback extends BaseDecodeCallback {
    /**
     * 文本识别完成
     *
     * @param rawResult 结果对象
     */
    void decodeResultCallback(Result rawResult);

    /**
     * 重新开始识别
     */
    void decodeRestartCallback();

    /**
     * 结束识别
     */
    void decodeFinishCallback();
}
