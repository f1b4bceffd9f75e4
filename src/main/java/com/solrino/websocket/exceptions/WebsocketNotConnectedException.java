package com.solrino.websocket.exceptions;

/**
 * This exception will be thrown whenever a call to a socket requiers the socket to be connected, but it wasnt.
 */
public class WebsocketNotConnectedException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; it carries no message.
     */
    public WebsocketNotConnectedException() {
        super();
    }
}
