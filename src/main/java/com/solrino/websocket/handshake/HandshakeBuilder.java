/*
 * Writable handshake data: adds named field values and raw body content.
 */
package com.solrino.websocket.handshake;

public interface HandshakeBuilder extends Handshakedata {

    void put( String name, String value );

    void setContent( byte[] content);

}
