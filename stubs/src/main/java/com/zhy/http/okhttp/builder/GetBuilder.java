package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for okhttputils' GET builder: the parameters go in the query of the address.
 */
public class GetBuilder {
    private String url;
    private int id;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public GetBuilder id(int id) {
        this.id = id;
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder address = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            address.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(address.build()).get().build(), id);
    }
}
