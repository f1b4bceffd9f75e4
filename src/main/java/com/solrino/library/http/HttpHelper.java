package com.solrino.library.http;

/**
 * Sends requests through HttpClient.
 */
public class HttpHelper {
    private static final HttpHelper INSTANCE = new HttpHelper();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void execute(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().execute(request, callback);
    }

    public void post(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().execute(request, callback);
    }

    public void postJson(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().execute(request, callback);
    }
}
