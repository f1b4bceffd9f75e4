package com.solrino.library.function;

/**
 * Takes a result, such as the dialog whose button was pressed.
 */
@FunctionalInterface
public interface ResultConsumer<T> {
    void accept(T t);
}
