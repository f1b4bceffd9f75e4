/*
 * Package-private single-method interface taking one ByteBuffer; k accepts it as an argument.
 */
package com.bytedance.pangle.f;

import java.nio.ByteBuffer;

interface j {
    void a(ByteBuffer data);
}
