package com.dortefen.loginsdk.report;

import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.log.LOGGER;

/**
 * Logs each Request the host launches.
 */
public class RequestLogger {
    public static void logRequest(Request request) {
        LOGGER.log("launch " + request);
    }
}
