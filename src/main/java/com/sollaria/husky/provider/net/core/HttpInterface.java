/*
 * Holds DataCallback, whose success, finish and error notifications each also pass an untyped
 * reserved object.
 */
package com.sollaria.husky.provider.net.core;

public interface HttpInterface {

    interface DataCallback<T> {
        void onSuccess(T data, Object reserved);

        void onFinish(Object reserved);

        void onError(int errorType, String errorCode, Throwable throwable, Object reserved);
    }

}
