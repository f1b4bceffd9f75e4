/*
 * Reads an unsigned integer of 1, 2, 3, 4 or 8 bytes by dispatching on the byte count to the
 * matching IsoTypeReader method and widening the result to long.
 */
package com.zenvelor.muxer.iso;

import java.nio.ByteBuffer;

/**
 * Reads ISO/IEC 14496-12 int and unsigned int values in variable length.
 */
public final class IsoTypeReaderVariable {
    public static long read(ByteBuffer bb, int size) {
        switch (size) {
            case 1:
                return IsoTypeReader.readUInt8(bb);
            case 2:
                return IsoTypeReader.readUInt16(bb);
            case 3:
                return IsoTypeReader.readUInt24(bb);
            case 4:
                return IsoTypeReader.readUInt32(bb);
            case 8:
                return IsoTypeReader.readUInt64(bb);
            default:
                // Any other width, including 0 or 5 to 7, throws instead of returning a value.
                throw new RuntimeException("I don't know how to read " + size + " bytes");

        }
    }
}
