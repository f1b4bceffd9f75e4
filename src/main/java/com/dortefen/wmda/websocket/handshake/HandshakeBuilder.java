/*
 * Adds header and content setters to the read-only handshake data view.
 */
package com.dortefen.wmda.websocket.handshake;

public interface HandshakeBuilder extends HandshakeData {
    public void putHeader( String name, String value );

    public void setContent( byte[] content );
}
