/*
 * Upload callbacks: failure with an int position and a message, progress text per URL, and an
 * UploadResultModel on success.
 */
package com.zaldevan.imageupload.callback;

import com.zaldevan.imageupload.model.UploadResultModel;

public interface UploadCallBack  {

    void onFailed(int position, String msg);

    void onProgress(String url, String info);

    void onSuccess(final UploadResultModel model);
}
