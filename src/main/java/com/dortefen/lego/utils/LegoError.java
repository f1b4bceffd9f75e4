/*
 * Checked exception for the library's errors, made from a message, a cause, or both; the
 * no-argument constructor is private.
 */
package com.dortefen.lego.utils;

/**
 * 错误Error
 */
public class LegoError extends Exception {
    private LegoError() {

    }

    public LegoError(String message) {
        super(message);
    }

    public LegoError(String message, Throwable cause) {
        super(message, cause);
    }

    public LegoError(Throwable cause) {
        super(cause);
    }
}
