package com.solrino.library.http;

/**
 * The HTTP client under the name some callers use.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void enqueueRequest(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().execute(request, callback);
    }

    public void execute(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().execute(request, callback);
    }

    public void executeRequest(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().execute(request, callback);
    }

    public void request(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().execute(request, callback);
    }

    public void sendRequest(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().execute(request, callback);
    }
}
