package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for okhttputils' form post builder: parameters and files sent as a multipart form.
 */
public class PostFormBuilder {
    private String url;
    private int id;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.put(name, file);
        fileNames.put(name, filename);
        return this;
    }

    public PostFormBuilder id(int id) {
        this.id = id;
        return this;
    }

    public RequestCall build() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            body.addFormDataPart(e.getKey(), fileNames.get(e.getKey()),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        if (params.isEmpty() && files.isEmpty()) {
            body.addFormDataPart("", "");
        }
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build(), id);
    }
}
