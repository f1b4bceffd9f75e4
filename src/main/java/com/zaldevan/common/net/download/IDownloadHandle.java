/*
 * Contract for a download manager. Tasks are added by URL and target path, optionally under a
 * caller-chosen id. That id is later used to pause, cancel or check the task, and
 * setMaxRequestCount sets both overall and per-host request limits.
 */
package com.zaldevan.common.net.download;

import com.zaldevan.common.net.download.progress.DownloadListener;

public interface IDownloadHandle {

    boolean addDownloadTask(String url, String path, DownloadListener downloadListener);

    boolean addDownloadTask(String url, String path, String taskId, DownloadListener downloadListener);

    boolean pauseTask(String taskId);

    boolean cancelTask(String taskId);

    void setMaxRequestCount(int maxRequestCount, int maxRequestPreHost);

    boolean isDownloading(String taskId);
}
