/*
 * Performs one HTTP request, given a map of additional headers, and returns a URLHttpResponse. I/O
 * and authentication failures surface as the two declared exceptions.
 */
package com.android.gmacs.downloader.oneshot;

import java.io.IOException;
import java.util.Map;

public interface HttpStack {

    public URLHttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}
