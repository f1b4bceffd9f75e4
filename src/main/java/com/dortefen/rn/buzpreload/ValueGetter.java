/*
 * Supplies a key string on demand through a single call.
 */
package com.dortefen.rn.buzpreload;

public interface ValueGetter {

    /**
     * 获取key
     */
    String get();
}
