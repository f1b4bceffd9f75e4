package com.zenvelor.videocache;

/**
 * The address the proxy listens on, kept for whoever asks later.
 */
public final class ProxyAddressRecorder {

    private static volatile String host;
    private static volatile int port = -1;

    private ProxyAddressRecorder() {
    }

    public static void record(String proxyHost, int proxyPort) {
        host = proxyHost;
        port = proxyPort;
    }

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }
}
