/*
 * Policy hook that is given a resumable DownloadRequest when that request needs another attempt.
 */
package com.android.gmacs.downloader.resumable;

public interface IRetryPolicy {

    public void retry(DownloadRequest request);
}
