package com.dortefen.loginsdk.network;

/**
 * The answer of one passport request, on the main thread: the decoded bean (whatever its code),
 * or the exception that stopped the request (onException, which goes on to onError).
 */
public abstract class RequestCallback<T> {
    public abstract void onSuccess(T bean);

    public void onException(Exception e) {
        onError(e);
    }

    public void onError(Exception e) {
    }
}
