package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 (Tencent TBS) SSL error, which no registry serves: the system error's
 * primary error and URL under the X5 name.
 */
public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public int getPrimaryError() {
        return error.getPrimaryError();
    }

    public String getUrl() {
        return error.getUrl();
    }
}
