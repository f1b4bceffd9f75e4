package com.dortefen.android.library.network.http.builder;

import com.dortefen.android.library.network.http.request.PostFormRequest;
import com.dortefen.android.library.network.http.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A form POST: url-encoded, or multipart once a file is added. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, files).build();
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = putAll(this.params, params);
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        this.params = put(this.params, key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
