package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 (Tencent TBS) SSL error handler, which no registry serves: the system
 * handler's answer under the X5 name.
 */
public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}
