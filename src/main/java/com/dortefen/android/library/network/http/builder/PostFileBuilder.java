package com.dortefen.android.library.network.http.builder;

import com.dortefen.android.library.network.http.request.PostFileRequest;
import com.dortefen.android.library.network.http.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;

/** A POST whose whole body is one file. */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private File file;
    private MediaType mediaType;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    public PostFileBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostFileRequest(url, tag, params, headers, file, mediaType).build();
    }
}
