package com.zenvelor.muxer.iso;

import java.nio.ByteBuffer;

/**
 * Reads ISO/IEC 14496-12 unsigned big-endian values of fixed length from a buffer.
 */
public final class IsoTypeReader {

    public static int readUInt8(ByteBuffer bb) {
        return bb.get() & 0xff;
    }

    public static int readUInt16(ByteBuffer bb) {
        return (readUInt8(bb) << 8) | readUInt8(bb);
    }

    public static int readUInt24(ByteBuffer bb) {
        return (readUInt16(bb) << 8) | readUInt8(bb);
    }

    public static long readUInt32(ByteBuffer bb) {
        return bb.getInt() & 0xffffffffL;
    }

    /**
     * A value above Long.MAX_VALUE does not fit a long and is refused.
     */
    public static long readUInt64(ByteBuffer bb) {
        long value = bb.getLong();
        if (value < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64 values above Long.MAX_VALUE");
        }
        return value;
    }
}
