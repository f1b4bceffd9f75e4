package com.solrino.library.http;

/**
 * A request callback under the name some callers use.
 */
public interface ResponseCallback<T> extends HttpCallback<T> {
    @Override
    default void onSessionInvalid(String msg, int requestCode) {
    }
}
