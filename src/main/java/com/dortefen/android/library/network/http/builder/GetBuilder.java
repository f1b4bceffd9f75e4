package com.dortefen.android.library.network.http.builder;

import com.dortefen.android.library.network.http.request.GetRequest;
import com.dortefen.android.library.network.http.request.RequestCall;

import java.util.Map;

/** A GET; the params go into the url's query. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers).build();
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = putAll(this.params, params);
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        this.params = put(this.params, key, val);
        return this;
    }
}
