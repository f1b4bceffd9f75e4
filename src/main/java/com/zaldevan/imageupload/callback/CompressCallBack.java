/*
 * Compression result callback: failure carries no details, and success passes an untyped Object.
 */
package com.zaldevan.imageupload.callback;

public interface CompressCallBack {
    void onFailed();

    void onSuccess(Object object);
}
