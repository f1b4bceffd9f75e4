package com.dortefen.wmda.analysis;

import android.content.Context;

import com.dortefen.wmda.analysis.api.IDataAnalysisClient;

/**
 * Stand-in for the WMDA data-analysis SDK (analytics, not served by any registry): the client it
 * creates accepts events and drops them.
 */
public final class DataAnalysisApi {

    private DataAnalysisApi() {
    }

    public static IDataAnalysisClient create(Context context, String appId, String appKey) {
        return (eventId, params) -> { };
    }
}
