/*
 * Builds and sends HTTP requests through OkHttpUtils, and attaches to each one a Cookie header
 * assembled by getPPU from the current User and device details. Each GET, POST and upload method
 * follows the same path: build the cookie, configure a request builder, store the built
 * RequestCall in the requestCall field, then execute it. The caller's BaseCallBack goes through
 * NativeCallback, which forwards lifecycle events and catches exceptions the callback throws.
 * Download methods hand their FileCallBack straight to the call and bypass that wrapper.
 */
package com.dortefen.android.library.network.http;

import android.text.TextUtils;

import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.builder.PostFileBuilder;
import com.dortefen.android.library.network.http.builder.PostFormBuilder;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.callback.FileCallBack;
import com.dortefen.android.library.network.http.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * desc: 异步请求工具类 。所有的异步都使用okhttp加入
 */
@Deprecated
public class CarAsyncHttpClient implements CarAsyncHttpClinetInterface {

    /**
     * Holds the most recently built call; every request method except the two downloadFile methods
     * overwrites it.
     */
    private RequestCall requestCall;

    /**
     * 同步get请求
     */
    @Deprecated
    public <T> T get(String url, Map<String, String> params, Class<T> cls) {
        // Blocking GET that parses a JSON body into cls. It yields null when the status is not
        // 200, when the body is empty, or when anything throws, because the exception is caught
        // and ret is still null.
        T ret = null;
        try {
            String cookie = getPPU(url);
            requestCall = OkHttpUtils.get().url(url).params(params).addHeader("Cookie", cookie).build();
            Response response = requestCall.execute();
            if (response.code() != 200) {
                // A non-200 response is closed here before returning, since its body is never
                // read.
                response.close();
                return null;
            } else {
                String res = response.body().string();
                if (!TextUtils.isEmpty(res)) {
                    ret = JsonParser.parseToObj(res, cls);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Deprecated
    public void get_syn(String url, Map<String, String> params, BaseCallBack call) {
        String cookie = getPPU(url);
        requestCall = OkHttpUtils.get().url(url).params(params).addHeader("Cookie", cookie).build();
        // A null callback is passed on as null rather than wrapped, because NativeCallback would
        // dereference its null delegate on the first event.
        requestCall.syncExecute(call == null ? null : new NativeCallback(call));
    }

    @Override
    @Deprecated
    public void get(String url, Map<String, String> map, BaseCallBack call) {
        String cookie = getPPU(url);
        requestCall = OkHttpUtils.get().url(url).params(map).addHeader("Cookie", cookie).build();
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Deprecated
    public void get(String url, Map<String, String> params, Object tag, BaseCallBack call) {
        String cookie = getPPU(url);
        // The tag lets cancelTag later cancel this request.
        requestCall = OkHttpUtils.get().url(url).tag(tag).params(params).addHeader("Cookie", cookie).build();
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Override
    @Deprecated
    public void get(String url, Map<String, String> map, CacheStrategy cacheStrategy, BaseCallBack call) {
        String cookie = getPPU(url);
        requestCall = OkHttpUtils.get().url(url).params(map).addHeader("Cookie", cookie).build();
        // The cache strategy is set on the built call before asyncExecute, so it is already in
        // place when the call runs.
        requestCall.setCacheStrategy(cacheStrategy);
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Deprecated
    public void get(String url, Map<String, String> params, Map<String, String> headers, BaseCallBack call) {
        String cookie = getPPU(url);
        // Caller headers are added first and the Cookie header after them.
        requestCall = OkHttpUtils.get().url(url).params(params).headers(headers).addHeader("Cookie", cookie).build();
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Deprecated
    public void get(String url, Map<String, String> params, Map<String, String> headers,
                    CacheStrategy cacheStrategy, BaseCallBack call) {
        String cookie = getPPU(url);
        requestCall = OkHttpUtils.get().url(url).params(params).headers(headers).addHeader("Cookie", cookie).build();
        requestCall.setCacheStrategy(cacheStrategy);
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Deprecated
    public void post(String url, Map<String, String> map, Object tag, BaseCallBack call) {
        String cookie = getPPU(url);
        requestCall = OkHttpUtils.post().url(url).tag(tag).params(map).addHeader("Cookie", cookie).build();
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Deprecated
    public void post(String url, Map<String, String> params, Map<String, String> headers, BaseCallBack call) {
        String cookie = getPPU(url);
        requestCall = OkHttpUtils.post().url(url).params(params).headers(headers).addHeader("Cookie", cookie).build();
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Override
    @Deprecated
    public void post(String url, Map<String, String> map, BaseCallBack call) {
        String cookie = getPPU(url);
        requestCall = OkHttpUtils.post().url(url).params(map).addHeader("Cookie", cookie).build();
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Override
    @Deprecated
    public void post(String url, Map<String, String> map, CacheStrategy cacheStrategy, BaseCallBack call) {
        String cookie = getPPU(url);
        requestCall = OkHttpUtils.post().url(url).params(map).addHeader("Cookie", cookie).build();
        requestCall.setCacheStrategy(cacheStrategy);
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    /**
     * Only affects requests built with a tag: the tagged get and post, the multipart upload and
     * the tagged downloadFile.
     */
    public void cancelTag(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }


    /**
     * Convenience form with no URL; it produces the same string as getPPU(url).
     */
    public static String getPPU() {
        return getPPU(null);
    }

    /**
     * Builds a semicolon-separated cookie string. uid and isvip are appended only when the user's
     * PPU is non-empty, and phone only when the phone number is non-empty. For example, PPU "P",
     * uid 5, not VIP and no phone gives
     * "P;uid=5;source=7;isvip=false;token=…;phoneModel=…;phoneVersion=…;appVersion=…;phoneIDFV=…;https=https".
     */
    public static String getPPU(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            User currentUserInfo = User.getInstance();
            // The PPU value itself goes first, without a key, followed by a separator.
            if (currentUserInfo != null && !TextUtils.isEmpty(User.getInstance().getPPU())) {
                stringBuffer.append(User.getInstance().getPPU());
                stringBuffer.append(";");
            }
            if (currentUserInfo != null && !TextUtils.isEmpty(User.getInstance().getPPU())) {
                stringBuffer.append("uid=");
                stringBuffer.append(currentUserInfo.getUid() + "");
                stringBuffer.append(";");
            }
            // source is appended whether or not there is a user.
            stringBuffer.append("source=7");
            stringBuffer.append(";");
            if (currentUserInfo != null && !TextUtils.isEmpty(User.getInstance().getPPU())) {
                stringBuffer.append("isvip=");
                stringBuffer.append(currentUserInfo.isVip());
                stringBuffer.append(";");
            }
            if (currentUserInfo != null && !TextUtils.isEmpty(User.getInstance().getPhoneNumber())) {
                stringBuffer.append("phone=");
                stringBuffer.append(currentUserInfo.getPhoneNumber());
                stringBuffer.append(";");
            }
            // The device fields are read from the BaseApp instance on every call; nothing here
            // caches them.
            stringBuffer.append("token=");
            stringBuffer.append(AndroidUtil.getDeviceId(BaseApp.getInstance()));
            stringBuffer.append(";");
            stringBuffer.append("phoneModel=");
            stringBuffer.append(AndroidUtil.getDeviceModel());
            stringBuffer.append(";");
            stringBuffer.append("phoneVersion=");
            stringBuffer.append(AndroidUtil.getSystemVersion(BaseApp.getInstance()));
            stringBuffer.append(";");
            stringBuffer.append("appVersion=");
            stringBuffer.append(AndroidUtil.getVersionName(BaseApp.getInstance()));
            stringBuffer.append(";");
            stringBuffer.append("phoneIDFV=");
            stringBuffer.append(AndroidUtil.getIMEI(BaseApp.getInstance()));
            stringBuffer.append(";");
            stringBuffer.append("https=");
            stringBuffer.append("https");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }


    @Override
    public void upload(String url, File file,  BaseCallBack call) {
        // A null or missing file returns without building a request, and the callback is never
        // invoked.
        if (null == file || !file.exists()) {
            return;
        }
        String cookie = getPPU(url);
        PostFileBuilder postFileBuilder = OkHttpUtils
                .postFile().url(url)
                .addHeader("Cookie", cookie);
        // The file is the request body itself, not a multipart part.
        postFileBuilder.file(file);
        requestCall = postFileBuilder.build();
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Override
    public void upload(String url, File file, Map<String, String> headers, BaseCallBack call) {
        if (null == file || !file.exists()) {
            return;
        }
        String cookie = getPPU(url);
        PostFileBuilder postFileBuilder = OkHttpUtils
                .postFile().url(url)
                .headers(headers)
                .addHeader("Cookie", cookie);
        postFileBuilder.file(file);
        requestCall = postFileBuilder.build();
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    @Override
    public void upload(String url, File file, Object tag, Map<String, String> params,
                       Map<String, String> headers, BaseCallBack call) {
        if (null == file || !file.exists()) {
            return;
        }
        String cookie = getPPU(url);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post().url(url)
                .params(params)
                .tag(tag)
                .headers(headers)
                .addHeader("Cookie", cookie);
        // Sends the file as a multipart form part named "mFile", using the file's own name,
        // alongside the form params.
        postFormBuilder.addFile("mFile", file.getName(), file);
        requestCall = postFormBuilder.build();
        requestCall.asyncExecute(call == null ? null : new NativeCallback(call));
    }

    /**
     * 文件下载
     *
     * @param url      文件的地址
     */
    public void downloadFile(String url, Map<String, String> headers, FileCallBack fileCall) {
        String cookie = getPPU(url);
        // The FileCallBack is not wrapped, so the BaseResult handling and exception catching in
        // NativeCallback do not apply. The built call is not stored in requestCall either.
        OkHttpUtils.get().url(url).headers(headers).addHeader("Cookie", cookie).build().asyncExecute(fileCall);

    }

    public void downloadFile(String url, Object tag, Map<String, String> headers, FileCallBack fileCall) {
        String cookie = getPPU(url);
        OkHttpUtils.get().url(url).tag(tag).headers(headers).addHeader("Cookie", cookie).build().asyncExecute(fileCall);
    }

    /**
     * Adapter between the HTTP layer and the caller's callback. It forwards each event and keeps
     * exceptions thrown by the caller from propagating out of onError and onResponse.
     */
    private class NativeCallback<T> extends BaseCallBack<T> {
        private BaseCallBack<T> callBack;

        public NativeCallback(BaseCallBack<T> callBack) {
            this.callBack = callBack;
        }

        /**
         * The base class hook runs first and then the delegate, for onBefore, onAfter and
         * inProgress alike.
         */
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            callBack.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            callBack.onAfter();
        }

        @Override
        public void inProgress(float progress) {
            super.inProgress(progress);
            callBack.inProgress(progress);
        }

        /**
         * Does not call super, and prints any exception the delegate throws instead of rethrowing
         * it.
         */
        @Override
        public void onError(int oldCarErrorCode, Exception r) {
            try {
                callBack.onError(oldCarErrorCode, r);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(T response) {
            try {
                // Results of type BaseResult are checked for an expired-session code before
                // delivery; any other type goes straight to the delegate.
                if (response instanceof BaseResult) {
                    objResponseOpt(response);
                } else {
                    callBack.onResponse(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public T parseNetworkResponse(Response response) throws Exception {
            // Parsing is left entirely to the caller's callback, so the type T delivered to
            // onResponse is whatever it produces.
            return callBack.parseNetworkResponse(response);
        }

        private void objResponseOpt(T response) {
            BaseResult baseResult = (BaseResult) response;
            // A response code of -10 has its error message replaced with a prompt to log in again.
            // The result is still delivered through onResponse, not onError.
            if (baseResult.getRespCode() == -10) {
                baseResult.setErrMsg("PPU失效,请重新登录");
            }
            callBack.onResponse(response);
        }
    }
}
