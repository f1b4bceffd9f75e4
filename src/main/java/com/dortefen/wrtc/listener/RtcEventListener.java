package com.dortefen.wrtc.listener;

/**
 * Description: Rtc事件监听
 */
public interface RtcEventListener {
    /**
     * 信令回调
     * @param key 索引
     * @param content 内容
     */
    void onSignal(String key, String content);
}
