/*
 * Download progress and outcome callbacks: current and total byte counts while downloading, then a
 * typed result on success or an int error code.
 */
package com.android.gmacs.downloader.resumable;

public interface ResponseListener<T> {


    public void onDownloading(long currentSize, long totalSize);


    public void onSuccess(T t);


    public void onError(int error);

}
