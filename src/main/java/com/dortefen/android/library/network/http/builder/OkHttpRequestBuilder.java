package com.dortefen.android.library.network.http.builder;

import com.dortefen.android.library.network.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects a request's url, tag, headers and params; {@link #build()} makes the call. Entries with a
 * null key or value are left out.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = putAll(this.headers, headers);
        return (T) this;
    }

    public T addHeader(String key, String val) {
        this.headers = put(this.headers, key, val);
        return (T) this;
    }

    public abstract RequestCall build();

    static Map<String, String> putAll(Map<String, String> to, Map<String, String> from) {
        if (from != null) {
            for (Map.Entry<String, String> e : from.entrySet()) {
                to = put(to, e.getKey(), e.getValue());
            }
        }
        return to;
    }

    static Map<String, String> put(Map<String, String> to, String key, String val) {
        if (to == null) {
            to = new LinkedHashMap<>();
        }
        if (key != null && val != null) {
            to.put(key, val);
        }
        return to;
    }
}
