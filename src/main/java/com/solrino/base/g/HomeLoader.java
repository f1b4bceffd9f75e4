package com.solrino.base.g;

import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.util.AppContext;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A loader of the home model: posts one request with the session and hands the reply to the
 * model's callback under the loader's notify id.
 */
public abstract class HomeLoader {
    protected final HttpCallback callback;
    private final String url;
    private final int notifyId;
    private final Type responseType;

    protected HomeLoader(HttpCallback callback, String url, int notifyId, Type responseType) {
        this.callback = callback;
        this.url = url;
        this.notifyId = notifyId;
        this.responseType = responseType;
    }

    public void loadData() {
        load(new HashMap<>());
    }

    protected void load(Map<String, String> params) {
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setMethod(HttpRequest.POST)
                .setUrl(url)
                .setRequestCode(notifyId)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setResponseClass(responseType)
                .build();
        HttpClient.getInstance().execute(request, callback);
    }
}
