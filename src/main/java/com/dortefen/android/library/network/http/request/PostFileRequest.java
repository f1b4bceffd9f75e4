package com.dortefen.android.library.network.http.request;

import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST whose body is the file itself (application/octet-stream unless told). */
public class PostFileRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private final File file;
    private final MediaType mediaType;

    public PostFileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                           File file, MediaType mediaType) {
        super(url, tag, params, headers);
        if (file == null) {
            throw new IllegalArgumentException("the file can not be null !");
        }
        this.file = file;
        this.mediaType = mediaType == null ? MEDIA_TYPE_STREAM : mediaType;
    }

    @Override
    protected RequestBody buildRequestBody() {
        return RequestBody.create(mediaType, file);
    }

    @Override
    protected RequestBody wrapRequestBody(RequestBody requestBody, BaseCallBack callback) {
        return counting(requestBody, callback);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
