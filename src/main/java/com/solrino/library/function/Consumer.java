/*
 * One-argument callback with no result, usable as a lambda.
 */
package com.solrino.library.function;

/**
 * consumer
 */
@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
}
