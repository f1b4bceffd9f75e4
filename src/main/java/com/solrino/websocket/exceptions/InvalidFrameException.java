package com.solrino.websocket.exceptions;

/**
 * A web socket frame that breaks the protocol (close code 1002).
 */
public class InvalidFrameException extends InvalidDataException {
    public InvalidFrameException(String message) {
        super(1002, message);
    }
}
