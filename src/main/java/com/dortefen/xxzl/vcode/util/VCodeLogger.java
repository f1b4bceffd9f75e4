package com.dortefen.xxzl.vcode.util;

import com.dortefen.xxzl.logger.Logger;

/**
 * Log lines of the verify code views, written through the xxzl logger.
 */
public class VCodeLogger {
    public static void log(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
