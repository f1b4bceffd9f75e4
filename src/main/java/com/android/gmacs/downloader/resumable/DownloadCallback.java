package com.android.gmacs.downloader.resumable;

/**
 * What a download reports, on the main thread: bytes so far of the whole, the downloaded file's
 * path, or an error code (the HTTP status, or -1 when the connection or the file failed).
 */
public interface DownloadCallback<T> {

    void onProgress(long totalLength, long currentLength);

    void onSuccess(T t);

    void onError(int errorCode);
}
