/*
 * Client handshake builder that also lets the caller set the resource descriptor.
 */
package com.solrino.websocket.handshake;

public interface ClientHandshakeBuilder extends ClientHandshake, HandshakeBuilder {
    void setResourceDescriptor(String resourceDescriptor);
}
