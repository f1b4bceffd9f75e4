package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.BasicEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.CarAsyncHttpClient;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.request.RequestCall;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * The page's "/nativeRequest": the request its query describes ("url"; "method", GET unless "POST";
 * "headers" and "params", objects of strings) goes out through the app's HTTP client with the app's
 * cookie, as its other requests do. The answer comes back on the main thread: its headers (a JSON
 * object), status and body; an unsuccessful status goes to onFail with its code, no answer at all
 * with -1.
 */
public class NativeRequestEvent extends BasicEvent {

    private static final int NO_RESPONSE = -1;

    public interface OnRequestListener {
        void onSuccess(String headers, String status, String body);

        void onFail(int code, String headers, String body);
    }

    private OnRequestListener onRequestListener;

    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    @Override
    public void doEvent(Context context, String param) {
        Call call;
        try {
            JSONObject query = JSON.parseObject(param);
            String url = query.getString("url");
            Map<String, String> headers = toMap(query.getJSONObject("headers"));
            Map<String, String> params = toMap(query.getJSONObject("params"));
            RequestCall requestCall;
            if ("POST".equalsIgnoreCase(query.getString("method"))) {
                requestCall = OkHttpUtils.post().url(url).params(params).headers(headers)
                        .addHeader("Cookie", CarAsyncHttpClient.getPPU(url)).build();
            } else {
                requestCall = OkHttpUtils.get().url(url).params(params).headers(headers)
                        .addHeader("Cookie", CarAsyncHttpClient.getPPU(url)).build();
            }
            call = requestCall.buildCall(null);
        } catch (Exception e) {
            e.printStackTrace();
            deliver(false, NO_RESPONSE, "", "");
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, NO_RESPONSE, "", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = "";
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliver(false, NO_RESPONSE, "", "");
                    return;
                }
                deliver(response.isSuccessful(), response.code(), headersJson(response.headers()), body);
            }
        });
    }

    private void deliver(final boolean success, final int code, final String headers, final String body) {
        OkHttpUtils.getInstance().deliver(new Runnable() {
            @Override
            public void run() {
                if (onRequestListener == null) {
                    return;
                }
                if (success) {
                    onRequestListener.onSuccess(headers, String.valueOf(code), body);
                } else {
                    onRequestListener.onFail(code, headers, body);
                }
            }
        });
    }

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new LinkedHashMap<>();
        if (object != null) {
            for (String key : object.keySet()) {
                map.put(key, object.getString(key));
            }
        }
        return map;
    }

    private static String headersJson(Headers headers) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String name : headers.names()) {
            map.put(name, TextUtils.join(", ", headers.values(name)));
        }
        return JSON.toJSONString(map);
    }
}
