package com.dortefen.loginsdk.log;

import android.util.Log;

import com.dortefen.loginsdk.external.ILogger;

/**
 * The logger used when the host gives none: Android's log.
 */
public class DefaultLogger implements ILogger {
    @Override
    public void log(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }
}
