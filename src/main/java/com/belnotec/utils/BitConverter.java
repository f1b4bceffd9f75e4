package com.belnotec.utils;

/**
 * Writes and reads the fields of the IM packet header (CSHeader) in network byte order
 * (big-endian).
 */
public class BitConverter {

    /** Writes each value as 4 bytes from pos on; returns the position after the last one. */
    public static int appendIntToBytes(byte[] buffer, int pos, int... values) {
        for (int value : values) {
            buffer[pos++] = (byte) (value >>> 24);
            buffer[pos++] = (byte) (value >>> 16);
            buffer[pos++] = (byte) (value >>> 8);
            buffer[pos++] = (byte) value;
        }
        return pos;
    }

    /** Writes each value as 1 byte from pos on; returns the position after the last one. */
    public static int appendByteToBytes(byte[] buffer, int pos, byte... values) {
        for (byte value : values) {
            buffer[pos++] = value;
        }
        return pos;
    }

    /** Reads the 4 bytes from pos on as one int. */
    public static int byte2int(byte[] buffer, int pos) {
        return ((buffer[pos] & 0xff) << 24) | ((buffer[pos + 1] & 0xff) << 16)
                | ((buffer[pos + 2] & 0xff) << 8) | (buffer[pos + 3] & 0xff);
    }
}
