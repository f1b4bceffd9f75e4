/*
 * Handles a throwable raised in the RN module, with a Context.
 */
package com.dortefen.rn.debug;

import android.content.Context;

/**
 * RN模块异常处理接口
 */
public interface WubaRNExceptionHandler {
    void handleException(Context context, Throwable throwable);
}
