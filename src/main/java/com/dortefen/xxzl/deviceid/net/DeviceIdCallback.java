/*
 * Receives a request's outcome: its state, the request and an untyped extra.
 */
package com.dortefen.xxzl.deviceid.net;

public interface DeviceIdCallback {
    void onResult(RequestState state, NetRequest request, Object extra);
}
