/*
 * Holds two process-wide static references, an executor service and an SSL logger, which stay null
 * until some caller assigns them.
 */
package com.alvevel.utils;

import com.alvevel.sslsocket.NioSslLogger;

import java.util.concurrent.ExecutorService;

public class CommonService {
    public static ExecutorService executors;

    public static NioSslLogger ssllogger;
}
