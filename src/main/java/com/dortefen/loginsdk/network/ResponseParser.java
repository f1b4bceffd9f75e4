package com.dortefen.loginsdk.network;

/**
 * Parses a response string into a result
 */
public interface ResponseParser<R> {

    /**
     * Any exception thrown here propagates to the caller, so implementations need not catch parse
     * failures themselves.
     */
    R parse(String response) throws Exception;
}
