/*
 * Adds handling of a ZXing Result, plus finish and restart hooks, to the base decode callback.
 */
package com.android.gmacs.zxing.callback;

import com.google.zxing.Result;

public interface HandlerDecodeCallback extends BaseDecodeCallback {
    // 如果要解析结果需要处理的操作
    void decodeResultCallback(Result result);
    // 到主线程中需要处理的事情
    void decodeFinishCallback();
    // 重置操作函数
    void decodeRestartCallback();
}
