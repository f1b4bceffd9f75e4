package com.solrino.websocket.exceptions;

/**
 * Data received on a web socket that breaks the protocol; closeCode is the close code to send.
 */
public class InvalidDataException extends Exception {
    private final int closeCode;

    public InvalidDataException(int closeCode, String message) {
        super(message);
        this.closeCode = closeCode;
    }

    public int getCloseCode() {
        return closeCode;
    }
}
