/*
 * Download result callback: a failure message, or the data as an InputStream on success.
 */
package com.zaldevan.imageupload.callback;

import java.io.InputStream;

public interface DownloadCallBack {
    void onFailed(String msg);

    void onSuccess(InputStream inputStream);
}
