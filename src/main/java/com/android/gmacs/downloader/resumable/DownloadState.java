package com.android.gmacs.downloader.resumable;

/**
 * Where a download stands.
 */
public enum DownloadState {
    loading, paused, finished, failed
}
