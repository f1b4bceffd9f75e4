package com.solrino.library.bridge;

/**
 * The listener a data source hands its result to: the parsed value (or a failure value) and the
 * server's message.
 */
public interface WebBridgeHelper<T> {
    void result(T t, String msg);
}
