/*
 * Formats and writes one entry given priority, tag and message.
 */
package com.dortefen.rn.common.log;

public interface FormatStrategy {
    void log(int priority, String tag, String message);
}
