/*
 * Read-only handshake data extended with the client's resource descriptor.
 */
package com.solrino.websocket.handshake;

public interface ClientHandshake extends Handshakedata {

    String getResourceDescriptor();
}
