/*
 * Per-download callbacks: start, bytes read against total content length, pause, cancel, and then
 * success with a path or failure with the error.
 */
package com.zaldevan.common.net.download.progress;

/**
 * 下载监听器
 */
public interface DownloadListener {
    public void onProgress(long bytesRead, long contentLength);

    public void onStart();

    public void onPauseed();

    public void onCanceled();

    public void onSuccess(String path);

    public void onFail(Throwable e);
}
