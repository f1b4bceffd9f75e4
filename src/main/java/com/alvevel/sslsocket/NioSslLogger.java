package com.alvevel.sslsocket;

import android.util.Log;

/**
 * Where {@link SSLSocketChannel} reports its TLS steps, once CommonService.ssllogger holds one.
 */
public class NioSslLogger {

    public void log(String msg) {
        Log.d("NioSsl", msg);
    }
}
