/*
 * Control handle for a download: pause or cancel it, and query whether either has happened.
 */
package com.zaldevan.common.net.download.progress;

public interface DownloadHandler {
    void puase();

    void cancel();

    boolean isPuaseed();

    boolean isCanceled();
}
