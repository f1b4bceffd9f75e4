/*
 * Writes an unsigned integer of 1, 2, 3, 4 or 8 bytes by dispatching on the byte count to the
 * matching IsoTypeWriter method; any other size throws a RuntimeException.
 */
package com.zenvelor.muxer.iso;

import java.nio.ByteBuffer;

/**
 * Writes ISO/IEC 14496-12 int and unsigned int values in variable length.
 */
public final class IsoTypeWriterVariable {
    public static void write(long v, ByteBuffer bb, int size) {
        switch (size) {
            case 1:
                // Sizes 1 to 3 keep only the low bits before narrowing to int, so v = 0x1234 with
                // size 1 writes 0x34; sizes 4 and 8 pass v unmasked.
                IsoTypeWriter.writeUInt8(bb, (int) (v & 0xff));
                break;
            case 2:
                IsoTypeWriter.writeUInt16(bb, (int) (v & 0xffff));
                break;
            case 3:
                IsoTypeWriter.writeUInt24(bb, (int) (v & 0xffffff));
                break;
            case 4:
                IsoTypeWriter.writeUInt32(bb, (v));
                break;
            case 8:
                IsoTypeWriter.writeUInt64(bb, (v));
                break;
            default:
                throw new RuntimeException("I don't know how to read " + size + " bytes");

        }
    }
}
