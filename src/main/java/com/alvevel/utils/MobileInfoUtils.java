package com.alvevel.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the HTTP parser.
 */
public class MobileInfoUtils {

    /** The bytes written into buffer so far (from 0 to its position), as text. */
    public static String byteBufferToString(ByteBuffer buffer) {
        ByteBuffer written = buffer.duplicate();
        written.flip();
        byte[] bytes = new byte[written.remaining()];
        written.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
