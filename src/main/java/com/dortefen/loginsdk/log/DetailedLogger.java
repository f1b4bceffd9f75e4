package com.dortefen.loginsdk.log;

import com.dortefen.loginsdk.external.ILogger;

/**
 * Log level 2: passes the message on with its throwable and the calling thread.
 */
public class DetailedLogger implements ILogger {
    private final ILogger target;

    public DetailedLogger(ILogger target) {
        this.target = target;
    }

    @Override
    public void log(String tag, String msg, Throwable throwable) {
        target.log(tag, "[" + Thread.currentThread().getName() + "] " + msg, throwable);
    }
}
