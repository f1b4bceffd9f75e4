package com.dortefen.certify.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 认证请求的结果回调，在主线程分发：code 0 为成功，其余为错误
 */
public abstract class ResponseCallback {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final Context context;

    public ResponseCallback(Context context) {
        this.context = context;
    }

    protected abstract void onError(int code, String msg);

    protected abstract void onSuccess(CertifyResponse<?> result);

    void deliver(final CertifyResponse<?> result, final int errorCode, final String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    onError(errorCode, errorMsg);
                } else if (result.getCode() != 0) {
                    onError(result.getCode(), result.getMsg());
                } else {
                    onSuccess(result);
                }
            }
        });
    }
}
