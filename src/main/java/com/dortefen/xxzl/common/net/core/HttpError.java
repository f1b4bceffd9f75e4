package com.dortefen.xxzl.common.net.core;

/**
 * A failed request: the HTTP status, or -1 when no answer came, with its message.
 */
public class HttpError {
    public final int code;
    public final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
