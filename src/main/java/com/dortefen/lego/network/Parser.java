package com.dortefen.lego.network;

/**
 * Parses a raw response string into a result.
 */
public interface Parser<T> {
    /**
     * Turns a response string into a result; any exception it throws is reported as a failed
     * request.
     */
    T parse(String resultString) throws Exception;
}
