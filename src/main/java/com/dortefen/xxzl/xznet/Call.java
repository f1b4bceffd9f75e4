/*
 * A single request call that runs synchronously through execute or asynchronously through enqueue,
 * can be cancelled, cloned and queried, and is created through the nested Factory.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;

public interface Call extends Cloneable {

    /**
     * Returns the original request that initiated this call.
     */
    XZRequest request();

    XZResponse execute() throws IOException;

    void enqueue(Callback responseCallback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    Call clone();

    interface Factory {
        Call newCall(XZRequest request);
    }
}
