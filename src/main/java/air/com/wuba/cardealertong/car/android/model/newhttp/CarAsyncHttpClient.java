/*
 * Builds and sends asynchronous GET and POST form requests through OkHttpUtils, attaching a Cookie
 * header assembled from the current User and device details on every call. Each public method
 * computes the Cookie with getPPU, configures a builder (params, optional extra headers, optional
 * cache strategy), and starts the call with the caller's callback wrapped in NativeCallback.
 * NativeCallback forwards lifecycle, progress, parsing and errors to the caller. For parsed
 * BaseResult responses it first checks the response code, and on -10 it shows the re-login dialog
 * and reports an error instead of a response.
 */
package air.com.wuba.cardealertong.car.android.model.newhttp;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.model.bean.BaseResult;
import air.com.wuba.cardealertong.car.android.utils.ReLoginDialog;
import air.com.wuba.cardealertong.car.android.utils.SDCardUtil;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import android.text.TextUtils;

import com.dortefen.android.library.network.http.CacheStrategy;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.builder.GetBuilder;
import com.dortefen.android.library.network.http.builder.PostFormBuilder;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CarAsyncHttpClient implements CarAsyncHttpClinetInterface {
    

    @Override
    public void get(String url, Map<String, String> params, BaseCallBack callBack) {
        // The Cookie is rebuilt from User on every request, so a PPU that changes after login is
        // sent by the next call without any reset.
        String ppu = getPPU(url);
        GetBuilder getBuilder = OkHttpUtils.get().url(url).params(params).addHeader("Cookie", ppu);
        // A null callback stays null instead of being wrapped, so every NativeCallback holds a
        // non-null delegate and its forwarding calls need no null checks.
        getBuilder.build().asyncExecute(callBack == null ? null : new NativeCallback(callBack));
    }

    @Override
    public void get(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack callBack) {
        String ppu = getPPU(url);
        GetBuilder getBuilder = OkHttpUtils.get().url(url).params(params).addHeader("Cookie", ppu);
        // The cache strategy is set on the built call before asyncExecute, so it applies to this
        // request only.
        getBuilder.build().setCacheStrategy(cacheStrategy).asyncExecute(callBack == null ? null : new NativeCallback(callBack));
    }

    public void get(String url, Map<String, String> params, Map<String, String> header, BaseCallBack callBack) {
        String ppu = getPPU(url);
        // The caller's header map is applied first and the Cookie is added after it.
        GetBuilder getBuilder = OkHttpUtils.get().url(url).params(params).headers(header).addHeader("Cookie", ppu);
        getBuilder.build().asyncExecute(callBack == null ? null : new NativeCallback(callBack));
    }

    public void get(String url, Map<String, String> params, Map<String, String> header, CacheStrategy cacheStrategy, BaseCallBack callBack) {
        String ppu = getPPU(url);
        GetBuilder getBuilder = OkHttpUtils.get().url(url).params(params).headers(header).addHeader("Cookie", ppu);
        getBuilder.build().setCacheStrategy(cacheStrategy).asyncExecute(callBack == null ? null : new NativeCallback(callBack));
    }

    @Override
    public void post(String url, Map<String, String> params, BaseCallBack callBack) {
        String ppu = getPPU(url);
        // Same Cookie and callback handling as the GET variants; the params go to the POST form
        // builder.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).params(params).addHeader("Cookie", ppu);
        postFormBuilder.build().asyncExecute(callBack == null ? null : new NativeCallback(callBack));
    }

    @Override
    public void post(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack callBack) {
        String ppu = getPPU(url);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).params(params).addHeader("Cookie", ppu);
        postFormBuilder.build().setCacheStrategy(cacheStrategy).asyncExecute(callBack == null ? null : new NativeCallback(callBack));
    }

    /**
     * Wraps the caller's callback so that every event reaches it, with one check on parsed
     * results. It is generic in T only to match BaseCallBack; the actual type is whatever the
     * wrapped callback's parser produces.
     */
    private class NativeCallback<T> extends BaseCallBack<T> {


        private BaseCallBack<T> callBack;

        public NativeCallback( BaseCallBack<T> callBack) {

            this.callBack = callBack;
        }

        @Override
        public void onBefore(Request request) {
            // Runs the base class hook before the delegate's, and the same order is kept in
            // onAfter and inProgress.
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

        @Override
        public void onError(int errorCode, Exception e) {
            // Transport and parse errors pass through with their code and exception unchanged;
            // only the response path adds codes of its own.
            callBack.onError(errorCode, e);
        }

        @Override
        public void onResponse(T response) {
            // Only BaseResult objects are inspected. Strings and any other parsed types reach the
            // caller unchanged, so a -10 inside a raw string response does not trigger the
            // re-login dialog.
            if (response instanceof BaseResult) {
                objResponseOpt(response);
            } else {
                callBack.onResponse(response);
            }
        }

        @Override
        public T parseNetworkResponse(Response response) throws Exception {
            // Parsing is delegated, so the object later passed to onResponse is exactly what the
            // caller's own parser returned.
            return callBack.parseNetworkResponse(response);
        }

        private void stringResponseOpt(T response) {
            try {
                String res = (String) response;
                JSONObject resJSO = new JSONObject(res);
                int errCode = resJSO.getInt("respCode");
                if (errCode == -10) {
                    ReLoginDialog.getInstance().showLoginDialog();
                    callBack.onError(-10, new Exception("PPU失效，请重新登陆"));
                } else {
                    callBack.onResponse(response);
                }
            } catch (Exception e) {
                callBack.onError(-1000, e);
            }
        }

        private void objResponseOpt(T response) {
            BaseResult objResult = (BaseResult) response;
            // A respCode of -10 shows the shared re-login dialog and reports onError(-10, ...).
            // The caller therefore receives either onError or onResponse for a result, never both.
            if (objResult.getRespCode() == -10) {
                ReLoginDialog.getInstance().showLoginDialog();
                callBack.onError(-10, new Exception("PPU失效，请重新登陆"));
            } else {
                callBack.onResponse(response);
            }
        }
    }

    /**
     * 获取PPU
     */
    private String getPPU(String url) {
        // Builds the semicolon-separated Cookie value. With PPU "abc", uid 5 and a VIP user it
        // starts "abc;uid=5;source=7;isvip=true;token=" and continues with the device id,
        // phoneModel, phoneVersion, appVersion and phoneIDFV pairs. Without a PPU it starts at
        // "source=7;".
        StringBuffer buff = new StringBuffer();
        try {
            User user = User.getInstance();
            // The PPU, uid and isvip segments are each added only when a user exists and has a
            // non-empty PPU. The source and device segments are always added.
            if (user != null && !TextUtils.isEmpty(User.getInstance().getPPU())) {
                buff.append(User.getInstance().getPPU());
                buff.append(";");
            }
            if (user != null && !TextUtils.isEmpty(User.getInstance().getPPU())) {
                buff.append("uid=");
                buff.append(user.getUid()+"");
                buff.append(";");
            }
            buff.append("source=" + 7);
            buff.append(";");
            if (user != null && !TextUtils.isEmpty(User.getInstance().getPPU())) {
                buff.append("isvip=");
                buff.append(user.isVip());
                buff.append(";");
            }
            buff.append("token=");
            buff.append(AndroidUtil.getDeviceId(App.getApp()));
            buff.append(";");
            buff.append("phoneModel=");
            buff.append(AndroidUtil.getDeviceModel());
            buff.append(";");
            buff.append("phoneVersion=");
            buff.append(AndroidUtil.getSystemVersion(App.getApp()));
            buff.append(";");
            buff.append("appVersion=");
            buff.append(AndroidUtil.getVersionName(App.getApp()));
            buff.append(";");
            buff.append("phoneIDFV=");
            // The final pair has no trailing ";", unlike every segment before it.
            buff.append(AndroidUtil.getIMEI(App.getApp()));

            // For requests whose URL contains the brand endpoint, the assembled Cookie is also
            // written to the local log file.
            if(url.contains("http://carapi.example/ershouche/brand")){
                SDCardUtil.saveLogToLocal("请求品牌问题：" + buff.toString());
            }
        } catch (Exception e) {
            // On an exception the string built so far is still returned, so the request goes out
            // with a truncated Cookie rather than failing.
            if(url.contains("http://carapi.example/ershouche/brand")){
                SDCardUtil.saveLogToLocal("Exception 请求品牌问题：" + buff.toString());
                SDCardUtil.saveLogToLocal("Exception message：" + e.getMessage());
            }
            e.printStackTrace();
        }
        return buff.toString();
    }
}
