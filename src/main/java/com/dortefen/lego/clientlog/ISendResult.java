/*
 * Receives an upload's response text, or an empty string when DefaultNetworkHook hits an error.
 */
package com.dortefen.lego.clientlog;

public interface ISendResult {
    void onResult(String result);
}
