package com.solrino.library.http.executor;

import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;

/**
 * The HTTP client under the name some callers use.
 */
public class HttpRequestExecutor {
    private static final HttpRequestExecutor INSTANCE = new HttpRequestExecutor();

    public static HttpRequestExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().execute(request, callback);
    }
}
