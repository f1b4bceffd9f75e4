/*
 * Generic key-value store: store puts a value under a key, fetch reads it back, delete removes one
 * key and clearAll empties the store.
 */
package com.android.gmacs.downloader.resumable;

public interface ICache<E, T> {

    public void store(E e, T t);

    public T fetch(E e);

    public void delete(E e);

    public void clearAll();
}
