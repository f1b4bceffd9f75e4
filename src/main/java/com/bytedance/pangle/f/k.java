/*
 * Package-private interface with a long-returning a() and an a() that takes a j, a long start
 * position and an int length.
 */
package com.bytedance.pangle.f;

interface k {
    long a();

    void a(j consumer, long startPosition, int length);
}
