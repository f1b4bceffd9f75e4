package com.zenvelor.videocache.internal;

/**
 * Whether a network is there to download from.
 */
public interface NetworkStatusChecker {

    boolean isNetworkAvailable();
}
