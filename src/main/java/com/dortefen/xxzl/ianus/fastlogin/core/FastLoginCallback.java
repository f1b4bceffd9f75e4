/*
 * Receives a fast-login request's outcome: its state, the request and an untyped extra.
 */
package com.dortefen.xxzl.ianus.fastlogin.core;

public interface FastLoginCallback {
    void onResult(RequestState state, NetRequest request, Object extra);
}
