package com.dortefen.wrtccore;

import java.util.Map;

/**
 * Receives log output from the native layer.
 */
public interface OnNativeLoggingCallback {
    /**
     * Called with one plain log line.
     */
    void onLogCallBack(String log);

    /**
     * 日志统一上报 用于打点
     * @param event 事件字段
     */
    void onLogEventCallBack(Map<String, String> event);
}
