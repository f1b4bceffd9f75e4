/*
 * Two-argument callback with no result, usable as a lambda.
 */
package com.solrino.library.function;

@FunctionalInterface
public interface BiConsumer<T, U> {

    void accept(T t, U u);
}
