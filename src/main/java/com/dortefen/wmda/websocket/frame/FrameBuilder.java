/*
 * Mutable form of a frame, adding setters for the fin and mask flags, a frame listener, and
 * appendPayload, which can reject data with InvalidDataException2.
 */
package com.dortefen.wmda.websocket.frame;

import com.dortefen.wmda.network.websocket.exceptions.InvalidDataException2;

import java.nio.ByteBuffer;

public interface FrameBuilder extends FrameData {
    public void setListener( FrameData.FrameListener listener );

    public void setFin( boolean fin );

    public void setMasked( boolean masked );

    void appendPayload( ByteBuffer payload ) throws InvalidDataException2;
}
