package com.dortefen.wrtc.util;

/**
 * Stand-in for the WebRTC engine's store of its signalling server address (the native engine is
 * not served): it keeps the address it is given.
 */
public class ServerUrlStore {
    private static String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
