/*
 * Declares two nested callback contracts: a single onCallback with an init flag, and a success,
 * error and finally trio, each passing an extra untyped object.
 */
package com.zaldevan.partner.provider.net.core;

/**
 * 响应和请求的接口类
 */
public interface HttpInterface {
    interface DataCallback1<T> {

        void onCallback(boolean isInit, Object t, Object other);

    }

    interface DataCallback<T> {

        void onSuccess(T t, Object other);

        void onError(int code, String message, Throwable e, Object other);

        void onFinally(Object other);
    }

}
