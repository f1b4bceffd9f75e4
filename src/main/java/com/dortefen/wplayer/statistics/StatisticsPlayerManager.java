/*
 * Process-wide singleton that holds at most one StatisticsPlayerCallback and passes finished
 * StatisticsPlayerData to it. Registering replaces any earlier callback; callback does nothing
 * when none is registered, and hasCallback lets callers check first.
 */
package com.dortefen.wplayer.statistics;

public class StatisticsPlayerManager {

    private StatisticsPlayerCallback mCallback = null;
    private static StatisticsPlayerManager mStatisticsPlayerManager;

    private StatisticsPlayerManager() {

    }

    /**
     * The lock is taken only while the instance does not exist yet.
     */
    public static StatisticsPlayerManager getInstance() {
        if (mStatisticsPlayerManager == null) {
            synchronized (StatisticsPlayerManager.class) {
                if (mStatisticsPlayerManager == null) {
                    mStatisticsPlayerManager = new StatisticsPlayerManager();
                }
            }
        }
        return mStatisticsPlayerManager;
    }

    public void registerCallback(StatisticsPlayerCallback statisticsPlayerCallback) {
        this.mCallback = statisticsPlayerCallback;
    }

    public void unregisterCallback() {
        this.mCallback = null;
    }

    public void callback(StatisticsPlayerData statisticsPlayerData) {
        if (mCallback != null) {
            mCallback.onCompleted(statisticsPlayerData);
        }
    }

    public boolean hasCallback() {
        return this.mCallback != null;
    }

}
