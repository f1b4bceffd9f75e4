package com.solrino.library.http;

/**
 * Sends the requests of the web bridge's pages through HttpClient.
 */
public class WebBridgeHelper {
    private static final WebBridgeHelper INSTANCE = new WebBridgeHelper();

    public static WebBridgeHelper getInstance() {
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
