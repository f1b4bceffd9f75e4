package com.zenvelor.muxer.iso;

import java.nio.ByteBuffer;

/**
 * Writes ISO/IEC 14496-12 unsigned big-endian values of fixed length into a buffer.
 */
public final class IsoTypeWriter {

    public static void writeUInt8(ByteBuffer bb, int i) {
        bb.put((byte) (i & 0xff));
    }

    public static void writeUInt16(ByteBuffer bb, int i) {
        writeUInt8(bb, i >> 8);
        writeUInt8(bb, i);
    }

    public static void writeUInt24(ByteBuffer bb, int i) {
        writeUInt16(bb, i >> 8);
        writeUInt8(bb, i);
    }

    public static void writeUInt32(ByteBuffer bb, long u) {
        bb.putInt((int) u);
    }

    public static void writeUInt64(ByteBuffer bb, long u) {
        bb.putLong(u);
    }
}
