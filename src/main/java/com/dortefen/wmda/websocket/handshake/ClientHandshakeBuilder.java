/*
 * Client handshake under construction: header and content setters plus the resource descriptor.
 */
package com.dortefen.wmda.websocket.handshake;

public interface ClientHandshakeBuilder extends HandshakeBuilder, HandshakeRequest {
    public void setResourceDescriptor( String resourceDescriptor );
}
