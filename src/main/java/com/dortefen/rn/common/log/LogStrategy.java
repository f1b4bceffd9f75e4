/*
 * Writes one log entry with the given priority, tag and message.
 */
package com.dortefen.rn.common.log;

public interface LogStrategy {
    void log(int priority, String tag, String message);
}
