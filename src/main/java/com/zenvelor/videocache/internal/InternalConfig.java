package com.zenvelor.videocache.internal;

/**
 * What the server hands its clients: where to report the download speed and how to check the
 * network.
 */
public class InternalConfig {

    private InternetSpeedListener speedListener;
    private NetworkStatusChecker networkStatusChecker;

    public void setSpeedListener(InternetSpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    public InternetSpeedListener getSpeedListener() {
        return speedListener;
    }

    public void setNetworkStatusChecker(NetworkStatusChecker networkStatusChecker) {
        this.networkStatusChecker = networkStatusChecker;
    }

    public NetworkStatusChecker getNetworkStatusChecker() {
        return networkStatusChecker;
    }

    public boolean isNetworkAvailable() {
        return networkStatusChecker == null || networkStatusChecker.isNetworkAvailable();
    }
}
