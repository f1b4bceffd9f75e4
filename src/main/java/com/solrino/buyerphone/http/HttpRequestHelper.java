package com.solrino.buyerphone.http;

import com.google.gson.Gson;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.bean.BaseRespNetBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The screens' requests to the auction servers, sent by the module's HttpClient with the common headers
 * (HeaderUtil) and the session. A request's JSON goes as the form field "param". The reply's data is parsed into the
 * given class and handed to the callback; code 1012 goes to handleTokenInvalidError, a transport fault to
 * handleResponseError.
 */
public class HttpRequestHelper {
    private static final long DEFAULT_TIMEOUT = 15000;

    public static void requestData(String url, int requestCode, String param, boolean isShowDialog,
                                   Class responseClass, HttpResponseCallback callback) {
        requestDataWithFlag(url, requestCode, param, isShowDialog, responseClass, callback, false, -1);
    }

    /** The map's entries go as form fields; timeout: milliseconds, or -1 for the default. */
    public static void requestData(String url, int requestCode, Map param, boolean isShowDialog,
                                   Class responseClass, HttpResponseCallback callback, int timeout) {
        request(url, requestCode, param, isShowDialog, responseClass, callback, timeout);
    }

    /** timeout: milliseconds, or -1 for the default. */
    public static void requestDataWithFlag(String url, int requestCode, String param, boolean isShowDialog,
                                           Class responseClass, HttpResponseCallback callback, boolean isNet,
                                           int timeout) {
        Map<String, String> params = new HashMap<>();
        if (param != null) {
            params.put("param", param);
        }
        send(url, requestCode, params, null, responseClass, timeout, callback);
    }

    public static void requestWithParam(String url, int requestCode, String param, boolean isShowDialog,
                                        Class responseClass, HttpResponseCallback callback) {
        requestData(url, requestCode, param, isShowDialog, responseClass, callback);
    }

    public static void requestWithMapNet(String url, int requestCode, Map<String, String> param,
                                         final Class responseClass, final NetResponseCallback callback) {
        HttpClient.getInstance().request(build(url, requestCode, new HashMap<>(param), null, String.class, -1),
                new HttpCallback() {
                    @Override
                    public void onResponse(BaseGlobalBean msg, int code) {
                        BaseRespNetBean bean = new BaseRespNetBean();
                        bean.setResult(msg.getCode());
                        String data = msg.getData() == null ? null : msg.getData().toString();
                        bean.setData(data);
                        if (data != null && responseClass != null) {
                            bean.setBean(new Gson().fromJson(data, responseClass));
                        }
                        callback.handleNetResponse(bean, code);
                    }

                    @Override
                    public void onFailure(Exception e, String msg, int code) {
                        callback.handleResponseError(msg, code);
                    }

                    @Override
                    public void onSessionInvalid(String msg, int code) {
                        callback.handleTokenInvalidError(msg, code);
                    }
                });
    }

    public static void request(String url, int requestCode, String param, boolean isShowDialog,
                               Class responseClass, HttpResponseCallback callback) {
        requestData(url, requestCode, param, isShowDialog, responseClass, callback);
    }

    public static void request(String url, int requestCode, String param, boolean isShowDialog,
                               Class responseClass, HttpResponseCallback callback, boolean isNet, int timeout) {
        requestDataWithFlag(url, requestCode, param, isShowDialog, responseClass, callback, isNet, timeout);
    }

    /** The map's entries go as form fields; timeout: milliseconds, or -1 for the default. */
    public static void request(String url, int requestCode, Map param, boolean isShowDialog,
                               Class responseClass, HttpResponseCallback callback, int timeout) {
        Map<String, String> params = new HashMap<>();
        if (param != null) {
            for (Object key : param.keySet()) {
                Object value = param.get(key);
                params.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        send(url, requestCode, params, null, responseClass, timeout, callback);
    }

    public static void request(String url, int requestCode, Map<String, String> param, Class responseClass,
                               NetResponseCallback callback) {
        requestWithMapNet(url, requestCode, param, responseClass, callback);
    }

    public static void postParams(String url, int requestCode, Map param, boolean isShowDialog,
                                  Class responseClass, HttpResponseCallback callback, int timeout) {
        request(url, requestCode, param, isShowDialog, responseClass, callback, timeout);
    }

    public static void postJson(String url, int requestCode, String json, boolean isShowDialog,
                                Class responseClass, HttpResponseCallback callback) {
        requestData(url, requestCode, json, isShowDialog, responseClass, callback);
    }

    /**
     * Posts the map's entries as a form with the common headers and hands the reply's body as text to the callback
     * under the request code; timeout: milliseconds, or -1 for the default.
     */
    public static void requestString(String url, int requestCode, Map<String, String> param, StringCallback callback,
                                     int timeout) {
        Map<String, String> params = param == null ? new HashMap<String, String>() : new HashMap<>(param);
        Map<String, String> headers = HeaderUtil.getHeaders(params);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) {
                request.header(e.getKey(), e.getValue());
            }
        }
        new RequestCall(request.build(), requestCode).readTimeOut(timeout > 0 ? timeout : DEFAULT_TIMEOUT)
                .execute(callback);
    }

    public static void uploadFile(String url, int requestCode, File file, HttpResponseCallback callback) {
        send(url, requestCode, new HashMap<String, String>(), file, Object.class, -1, callback);
    }

    private static void send(String url, int requestCode, Map<String, String> params, File file, Class responseClass,
                             int timeout, final HttpResponseCallback callback) {
        HttpClient.getInstance().request(build(url, requestCode, params, file, responseClass, timeout),
                new HttpCallback() {
                    @Override
                    public void onResponse(BaseGlobalBean msg, int code) {
                        callback.handleResponseData(new BaseRespBean(msg.getCode(), msg.getTip(), msg.getData()), code);
                    }

                    @Override
                    public void onFailure(Exception e, String msg, int code) {
                        callback.handleResponseError(msg, code);
                    }

                    @Override
                    public void onSessionInvalid(String msg, int code) {
                        callback.handleTokenInvalidError(msg, code);
                    }
                });
    }

    private static HttpRequest build(String url, int requestCode, Map<String, String> params, File file,
                                     Class responseClass, int timeout) {
        Map<String, String> headers = HeaderUtil.getHeaders(params);
        long ms = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
        return new HttpRequest.Builder()
                .setUrl(url)
                .setMethod(HttpRequest.POST)
                .setRequestCode(requestCode)
                .setParams(params)
                .setHeaders(headers)
                .setResponseClass(responseClass)
                .setUploadFile(file)
                .setConnectTimeout(ms)
                .setReadTimeout(ms)
                .setWriteTimeout(ms)
                .build();
    }
}
