package com.solrino.base.net;

import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a data source's form parameters to the auction servers with the common headers and hands the
 * reply to the source's HttpCallback (onResponse with the request code, onFailure, onSessionInvalid).
 */
public class PostWrapper {
    private final HttpCallback callback;

    public PostWrapper(HttpCallback callback) {
        this.callback = callback;
    }

    public void post(int requestCode, String url, Map params) {
        post(requestCode, url, params, false);
    }

    public void post(int requestCode, String url, Map params, boolean showDialog) {
        Map<String, String> form = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                form.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .setMethod(HttpRequest.POST)
                .setRequestCode(requestCode)
                .setParams(form)
                .setHeaders(HeaderUtil.getHeaders(form))
                .build();
        HttpClient.getInstance().request(request, callback);
    }
}
