package com.solrino.library.http;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的设置：地址、请求头、表单参数、超时（毫秒）、回答 data 的类型与标记
 */
public class RequestOptions {
    private final int apiType;
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final long connTimeOut;
    private final long readTimeOut;
    private final long writeTimeOut;
    private final Object tag;
    private final Type respDataType;

    private RequestOptions(Builder b) {
        apiType = b.apiType;
        url = b.url;
        headers = b.headers;
        params = b.params;
        connTimeOut = b.connTimeOut;
        readTimeOut = b.readTimeOut;
        writeTimeOut = b.writeTimeOut;
        tag = b.tag;
        respDataType = b.respDataType;
    }

    /** The request as the HTTP client sends it, answering through callback. */
    HttpRequest toHttpRequest(int method, HttpCallback callback) {
        return new HttpRequest.Builder().setUrl(url).setMethod(method).setRequestCode(apiType)
                .setHeaders(headers).setParams(params).setResponseClass(respDataType).setTag(tag)
                .setConnectTimeout(connTimeOut).setReadTimeout(readTimeOut).setWriteTimeout(writeTimeOut)
                .setCallback(callback).build();
    }

    public static class Builder {
        private int apiType;
        private String url;
        private Map<String, String> headers = new HashMap<>();
        private Map<String, String> params = new HashMap<>();
        private long connTimeOut = 15000;
        private long readTimeOut = 15000;
        private long writeTimeOut = 15000;
        private Object tag;
        private Type respDataType;

        /** Which server kind the request is for; it comes back as the callback's request id. */
        public Builder setApiType(int apiType) {
            this.apiType = apiType;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setConnTimeOut(long ms) {
            connTimeOut = ms;
            return this;
        }

        public Builder setReadTimeOut(long ms) {
            readTimeOut = ms;
            return this;
        }

        public Builder setWriteTimeOut(long ms) {
            writeTimeOut = ms;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRespDataType(Type respDataType) {
            this.respDataType = respDataType;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
