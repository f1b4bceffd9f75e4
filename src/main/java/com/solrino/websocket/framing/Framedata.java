package com.solrino.websocket.framing;

import com.solrino.websocket.exceptions.InvalidFrameException;

import java.nio.ByteBuffer;

/**
 * One websocket frame; continuation frames are merged into the first one through append.
 */
public interface Framedata {
    /**
     * Defines which kind of data the frame contains
     */
    enum Opcode {
        CONTINUOUS, TEXT, BINARY, PING, PONG, CLOSING
    }

    /**
     * True when this frame is the last one of its message.
     */
    boolean isFin();

    Opcode getOpcode();

    boolean getTransfereMasked();

    ByteBuffer getPayloadData();

    /**
     * Appends the payload of the supplied frame to the end of the this
     * Framedatas payload.
     *
     * @param frame The continuous frame to concatenate the payload with
     */
    void append(Framedata frame) throws InvalidFrameException;
}
