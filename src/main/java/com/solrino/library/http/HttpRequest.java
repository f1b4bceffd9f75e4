package com.solrino.library.http;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the auction module: where it goes, how (GET 1, POST 2), with which parameters
 * and headers, the code its reply comes back under, and the class the reply's data is parsed into.
 * A request with a file to upload is sent as a multipart form; one with a file name is a download.
 */
public class HttpRequest {
    public static final int GET = 1;
    public static final int POST = 2;

    private final String url;
    private final int method;
    private final int requestCode;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final Type responseClass;
    private final Object tag;
    private final Context context;
    private final boolean showLoading;
    private final boolean cancelable;
    private final boolean encrypt;
    private final File uploadFile;
    private final String fileDir;
    private final String fileName;
    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;
    private final HttpCallback callback;

    protected HttpRequest(HttpRequestBuilder b) {
        url = b.url;
        method = b.method;
        requestCode = b.requestCode;
        params = b.params;
        headers = b.headers;
        responseClass = b.responseClass;
        tag = b.tag;
        context = b.context;
        showLoading = b.showLoading;
        cancelable = b.cancelable;
        encrypt = b.encrypt;
        uploadFile = b.uploadFile;
        fileDir = b.fileDir;
        fileName = b.fileName;
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        writeTimeout = b.writeTimeout;
        callback = b.callback;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Type getResponseClass() {
        return responseClass;
    }

    public Object getTag() {
        return tag;
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    /** The callers name the same settings in several forms; each form sets the one field. */
    public static class HttpRequestBuilder {
        String url;
        int method = POST;
        int requestCode;
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> headers = new HashMap<>();
        Type responseClass;
        Object tag;
        Context context;
        boolean showLoading = true;
        boolean cancelable = true;
        boolean encrypt;
        File uploadFile;
        String fileDir;
        String fileName;
        long connectTimeout = 15000L;
        long readTimeout = 15000L;
        long writeTimeout = 15000L;
        HttpCallback callback;

        public HttpRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder url(String url) {
            return setUrl(url);
        }

        public HttpRequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        public HttpRequestBuilder method(int method) {
            return setMethod(method);
        }

        public HttpRequestBuilder setRequestType(int method) {
            return setMethod(method);
        }

        public HttpRequestBuilder requestType(int method) {
            return setMethod(method);
        }

        public HttpRequestBuilder setPostType(int method) {
            return setMethod(method);
        }

        public HttpRequestBuilder setType(int method) {
            return setMethod(method);
        }

        public HttpRequestBuilder setRequestMethod(int method) {
            return setMethod(method);
        }

        public HttpRequestBuilder setRequestMethod(String method) {
            return setMethod("GET".equalsIgnoreCase(method) ? GET : POST);
        }

        public HttpRequestBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public HttpRequestBuilder requestCode(int requestCode) {
            return setRequestCode(requestCode);
        }

        public HttpRequestBuilder setRequestId(int requestCode) {
            return setRequestCode(requestCode);
        }

        public HttpRequestBuilder setCode(int requestCode) {
            return setRequestCode(requestCode);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public HttpRequestBuilder setParams(Map params) {
            this.params = new LinkedHashMap<>();
            if (params != null) {
                for (Object o : params.entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    this.params.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            }
            return this;
        }

        @SuppressWarnings("rawtypes")
        public HttpRequestBuilder params(Map params) {
            return setParams(params);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public HttpRequestBuilder setHeaders(Map headers) {
            this.headers = new HashMap<>();
            if (headers != null) {
                for (Object o : headers.entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    if (e.getValue() != null) {
                        this.headers.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
            }
            return this;
        }

        @SuppressWarnings("rawtypes")
        public HttpRequestBuilder headers(Map headers) {
            return setHeaders(headers);
        }

        public HttpRequestBuilder setResponseClass(Type responseClass) {
            this.responseClass = responseClass;
            return this;
        }

        public HttpRequestBuilder responseClass(Type responseClass) {
            return setResponseClass(responseClass);
        }

        public HttpRequestBuilder setResponseType(Type responseClass) {
            return setResponseClass(responseClass);
        }

        public HttpRequestBuilder setResultClass(Type responseClass) {
            return setResponseClass(responseClass);
        }

        public HttpRequestBuilder setResultType(Type responseClass) {
            return setResponseClass(responseClass);
        }

        public HttpRequestBuilder setParseClass(Type responseClass) {
            return setResponseClass(responseClass);
        }

        public HttpRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public HttpRequestBuilder tag(Object tag) {
            return setTag(tag);
        }

        public HttpRequestBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public HttpRequestBuilder context(Context context) {
            return setContext(context);
        }

        public HttpRequestBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public HttpRequestBuilder setShowLoadingDialog(boolean showLoading) {
            return setShowLoading(showLoading);
        }

        public HttpRequestBuilder setShowProgress(boolean showLoading) {
            return setShowLoading(showLoading);
        }

        public HttpRequestBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Replies are never cached; the setting is taken and has no effect. */
        public HttpRequestBuilder setCache(boolean cache) {
            return this;
        }

        public HttpRequestBuilder setCacheEnabled(boolean cache) {
            return this;
        }

        /** The client shows no error toast of its own (the callback's onFailure does); the setting is taken and has no effect. */
        public HttpRequestBuilder setShowErrorToast(boolean show) {
            return this;
        }

        public HttpRequestBuilder encrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public HttpRequestBuilder setUploadFile(File file) {
            this.uploadFile = file;
            return this;
        }

        public HttpRequestBuilder setFile(File file) {
            return setUploadFile(file);
        }

        public HttpRequestBuilder setFileDir(String fileDir) {
            this.fileDir = fileDir;
            return this;
        }

        public HttpRequestBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public HttpRequestBuilder setConnectTimeout(long ms) {
            this.connectTimeout = ms;
            return this;
        }

        public HttpRequestBuilder setReadTimeout(long ms) {
            this.readTimeout = ms;
            return this;
        }

        public HttpRequestBuilder setWriteTimeout(long ms) {
            this.writeTimeout = ms;
            return this;
        }

        public HttpRequestBuilder setCallback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }

    public static class Builder extends HttpRequestBuilder {
    }
}
