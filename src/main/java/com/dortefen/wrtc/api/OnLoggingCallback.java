package com.dortefen.wrtc.api;

import com.dortefen.wrtccore.OnNativeLoggingCallback;

import java.util.Map;

/**
 * 类描述: 日志回调
 */

public interface OnLoggingCallback extends OnNativeLoggingCallback {
    /**
     * DEBUG日志回调
     */
    @Override
    void onLogCallBack(String log);

    /**
     * ERROR日志回调
     */
    @Override
    void onLogEventCallBack(Map<String, String> logEvent);
}
