package com.common.gmacs.core;

/** The answer of a shop (bangbang) request: the server's code and message and its raw result. */
public interface BangBangCallback {
    void done(int errorCode, String errorMessage, String result);
}
