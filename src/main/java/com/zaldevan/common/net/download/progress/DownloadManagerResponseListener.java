/*
 * Download lifecycle callbacks keyed by file id, so one listener can follow several files. onStart
 * hands over the DownloadHandler for that file together with its content length.
 */
package com.zaldevan.common.net.download.progress;

public interface DownloadManagerResponseListener {
    public void onStart(String fileId, DownloadHandler downloadHandler, long contentLength);

    public void onProgress(String fileId, long bytesRead, long contentLength);

    public void onPauseed(String fileId, long bytesRead);

    public void onCancelled(String fileId);

    public void onDownloadSuccess(String fileId, String path);

    public void onDownloadFail(String fileId, Throwable e);
}
