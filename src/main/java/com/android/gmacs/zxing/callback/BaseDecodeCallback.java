/*
 * Base decode callback that receives the result Intent together with a result code.
 */
package com.android.gmacs.zxing.callback;

import android.content.Intent;

public interface BaseDecodeCallback {
    // 在子线程解析图片，decodeStartResult函数拿到了解析结果二维码链接
    void decodeStartResult(Intent resultIntent, int resultCode);
}
