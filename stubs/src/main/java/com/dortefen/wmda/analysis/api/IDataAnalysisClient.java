package com.dortefen.wmda.analysis.api;

import java.util.Map;

/**
 * Stand-in for the WMDA data-analysis SDK's client (analytics): reports one event with its params.
 */
public interface IDataAnalysisClient {

    void trackEvent(long eventId, Map<String, String> params);
}
