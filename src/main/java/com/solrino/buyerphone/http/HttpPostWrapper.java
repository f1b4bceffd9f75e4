package com.solrino.buyerphone.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dortefen.android.library.network.http.ServerSetting;
import com.solrino.base.custom.LoadingDialog;

import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a screen's form parameters and hands the reply to the screen's Handler: what = the request code and obj = the
 * reply's bytes; a reply whose result is 1012 (session no longer valid) comes as what = 1012 with its message. Faults
 * come as what = 10001 (no connection), 10002 (unknown host), 10003 (server error) or 10004 (timeout), with arg1 =
 * the request code.
 */
public class HttpPostWrapper {
    public static final int SESSION_INVALID = 1012;
    public static final int ERROR_NETWORK = 10001;
    public static final int ERROR_ADDRESS = 10002;
    public static final int ERROR_SERVER = 10003;
    public static final int ERROR_TIMEOUT = 10004;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ServerSetting.interceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Handler mHandler;
    private final Context mContext;
    private LoadingDialog mLoadingDialog;

    public HttpPostWrapper(Handler handler, Context context) {
        mHandler = handler;
        mContext = context;
    }

    public void post(int requestCode, String url, Map params) {
        post(requestCode, url, params, false);
    }

    public void post(final int requestCode, final String url, final Map params, boolean showDialog) {
        if (showDialog) {
            showLoading();
        }
        ThreadPoolHelper.execute(() -> {
            Message msg = send(url, params, requestCode);
            mHandler.post(this::dismissLoading);
            mHandler.sendMessage(msg);
        });
    }

    public void request(int requestCode, String url, Map params) {
        post(requestCode, url, params, false);
    }

    public void request(int requestCode, String url, Map params, boolean showDialog) {
        post(requestCode, url, params, showDialog);
    }

    public void postRequest(int requestCode, String url, Map params) {
        post(requestCode, url, params, false);
    }

    public void postRequest(int requestCode, String url, Map params, boolean showDialog) {
        post(requestCode, url, params, showDialog);
    }

    public void postWithLoading(int requestCode, String url, Map params) {
        post(requestCode, url, params, true);
    }

    public void postWithLoading(int requestCode, String url, Map params, boolean showDialog) {
        post(requestCode, url, params, showDialog);
    }

    public void doPost(int requestCode, String url, Map params) {
        post(requestCode, url, params, false);
    }

    public void doPost(int requestCode, String url, Map params, boolean showDialog) {
        post(requestCode, url, params, showDialog);
    }

    public void send(int requestCode, String url, Map params) {
        post(requestCode, url, params, false);
    }

    private Message send(String url, Map params, int requestCode) {
        Message msg = Message.obtain();
        msg.arg1 = requestCode;
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey().toString(), e.getValue().toString());
                }
            }
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                msg.what = ERROR_SERVER;
                return msg;
            }
            byte[] body = response.body().bytes();
            String sessionTip = sessionInvalidTip(body);
            if (sessionTip != null) {
                msg.what = SESSION_INVALID;
                msg.obj = sessionTip;
            } else {
                msg.what = requestCode;
                msg.obj = body;
            }
        } catch (UnknownHostException e) {
            msg.what = ERROR_ADDRESS;
        } catch (SocketTimeoutException e) {
            msg.what = ERROR_TIMEOUT;
        } catch (IOException e) {
            msg.what = ERROR_NETWORK;
        }
        return msg;
    }

    /** The message of a reply whose result (or code) is 1012, else null. */
    private static String sessionInvalidTip(byte[] body) {
        try {
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            String result = json.optString("result", json.optString("code"));
            if (String.valueOf(SESSION_INVALID).equals(result)) {
                return json.optString("msg", json.optString("tip", ""));
            }
        } catch (Exception ignore) {
            // not JSON: the screen reads it as it is
        }
        return null;
    }

    private void showLoading() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, true);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()
                && !((Activity) mContext).isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }
}
