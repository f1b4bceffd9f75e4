package com.dortefen.loginsdk.log;

import com.dortefen.loginsdk.external.ILogger;

/**
 * Log level 1: passes the message on, without the throwable.
 */
public class SimpleLogger implements ILogger {
    private final ILogger target;

    public SimpleLogger(ILogger target) {
        this.target = target;
    }

    @Override
    public void log(String tag, String msg, Throwable throwable) {
        target.log(tag, msg, null);
    }
}
