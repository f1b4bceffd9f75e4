package com.zenvelor.videocache.internal;

/**
 * Told the measured download speed, in bytes per second.
 */
public interface InternetSpeedListener {

    void onInternetSpeedChanged(float speed);
}
