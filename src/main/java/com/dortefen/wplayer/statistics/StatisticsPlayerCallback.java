package com.dortefen.wplayer.statistics;

/**
 * Told of one playback session's figures when the session ends.
 */
public interface StatisticsPlayerCallback {

    void onCompleted(StatisticsPlayerData statisticsPlayerData);
}
