package com.dortefen.xxzl.common.net.request;

import com.dortefen.xxzl.common.net.core.PostBody;

import org.json.JSONObject;

/**
 * What to ask: URL, method ("get" or "post"), the POST's fields (or null) and the headers (or
 * null).
 */
public class HttpRequest {
    public final String url;
    public final String method;
    public final PostBody postBody;
    public final JSONObject headers;

    public HttpRequest(String url, String method, PostBody postBody, JSONObject headers) {
        this.url = url;
        this.method = method;
        this.postBody = postBody;
        this.headers = headers;
    }
}
