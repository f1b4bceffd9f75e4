/*
 * Writable frame contract adding setters for fin, opcode, payload and masking; payload setting can
 * throw InvalidDataException.
 */
package com.solrino.websocket.framing;

import com.solrino.websocket.exceptions.InvalidDataException;

import java.nio.ByteBuffer;

public interface FrameBuilder extends Framedata {

    void setFin( boolean fin );

    void setOptcode( Opcode optcode );

    void setPayload( ByteBuffer payload ) throws InvalidDataException;

    void setTransferemasked( boolean transferemasked );
}
