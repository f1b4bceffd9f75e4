package com.dortefen.android.library.network.http.request;

import com.dortefen.android.library.network.http.builder.PostFormBuilder;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST of the params as a form; with files, as multipart/form-data. */
public class PostFormRequest extends OkHttpRequest {

    private final List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                           List<PostFormBuilder.FileInput> files) {
        super(url, tag, params, headers);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        for (PostFormBuilder.FileInput input : files) {
            String type = URLConnection.getFileNameMap().getContentTypeFor(input.filename);
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multi.addFormDataPart(input.key, input.filename, RequestBody.create(mediaType, input.file));
        }
        return multi.build();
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
