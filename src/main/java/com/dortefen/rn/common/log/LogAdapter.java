/*
 * Log output that says whether a priority and tag should be logged.
 */
package com.dortefen.rn.common.log;

public interface LogAdapter {
    boolean isLoggable(int priority, String tag);
    void log(int priority, String tag, String message);
}
