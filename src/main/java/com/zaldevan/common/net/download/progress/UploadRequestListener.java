/*
 * Upload callbacks keyed by URL: float progress, then done or failed.
 */
package com.zaldevan.common.net.download.progress;

public interface UploadRequestListener {
    void onProgress(String url, float progress);
    void onUploadDone(String url);
    void onUploadFail(String url);
}
