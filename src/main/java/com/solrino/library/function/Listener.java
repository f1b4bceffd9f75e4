/*
 * Callback that receives a result value together with a String message.
 */
package com.solrino.library.function;

@FunctionalInterface
public interface Listener<T> {
    void result(T t, String msg);
}
