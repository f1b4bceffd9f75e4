package com.dortefen.loginsdk.network;

import android.os.Handler;
import android.os.Looper;

import com.dortefen.android.library.network.http.ServerSetting;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.IBaseCommonBeanAction;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One POST to the passport server: the form params go out, the JSON answer is decoded into a new
 * T and handed to the callback on the main thread.
 */
public class WuBaRequest<T extends IBaseCommonBeanAction> {
    private static final String TAG = "WuBaRequest";
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ServerSetting.interceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> cookies;
    private final Class<T> type;
    private final RequestCallback<T> callback;
    private volatile Call call;
    private volatile boolean canceled;

    public WuBaRequest(String url, Map<String, String> params, Map<String, String> cookies, Class<T> type,
                       RequestCallback<T> callback) {
        this.url = url;
        this.params = params;
        this.cookies = cookies;
        this.type = type;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public WuBaRequest<T> execute() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (cookies != null && !cookies.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> e : cookies.entrySet()) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                cookie.append(e.getKey()).append('=').append(e.getValue());
            }
            builder.header("Cookie", cookie.toString());
        }
        call = CLIENT.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    String body = response.body().string();
                    if (body.trim().isEmpty()) {
                        throw new ResultNullException(url);
                    }
                    T bean = type.newInstance();
                    bean.decode(new JSONObject(body));
                    deliver(bean, null);
                } catch (Exception e) {
                    deliver(null, e);
                } finally {
                    response.close();
                }
            }
        });
        return this;
    }

    private void deliver(final T bean, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (canceled || callback == null) {
                    return;
                }
                if (e != null) {
                    LOGGER.d(TAG, "request failed: " + url, e);
                    callback.onException(e);
                } else {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /** The server answered with nothing to decode. */
    public static class ResultNullException extends IOException {
        public ResultNullException(String url) {
            super("empty answer from " + url);
        }
    }

    public void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }
}
