/*
 * Declares a generic supplier whose single method returns a value of type T.
 */
package com.dortefen.rn.supportor.pointcuts.base;

public interface Provider<T> {
    T get();
}
