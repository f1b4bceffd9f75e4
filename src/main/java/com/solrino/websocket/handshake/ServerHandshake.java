/*
 * Handshake data extended with an HTTP status code and status message.
 */
package com.solrino.websocket.handshake;

public interface ServerHandshake extends Handshakedata {

    short getHttpStatus();

    String getHttpStatusMessage();
}
