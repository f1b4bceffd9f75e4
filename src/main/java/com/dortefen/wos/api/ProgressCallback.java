/*
 * Reports progress as the amount sent so far against a total; sent 512 of total 2048 means a
 * quarter is done.
 */
package com.dortefen.wos.api;

public interface ProgressCallback {
    void onProgress(long sent, long total);
}
