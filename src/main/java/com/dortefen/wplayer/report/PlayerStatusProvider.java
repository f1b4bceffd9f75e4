package com.dortefen.wplayer.report;

/**
 * @Description: 状态上报播放器信息提供者
 */
public interface PlayerStatusProvider {
    /**
     * 获取播放器相关状态信息
     *
     * @return 播放器状态
     */
    StatusReporter.PlayerStatus getPlayerStatus();
}
