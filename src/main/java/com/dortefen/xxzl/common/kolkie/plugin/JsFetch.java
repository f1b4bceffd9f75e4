/*
 * Performs the HTTP request described by the page's http_* fields through HttpTask and replies
 * asynchronously with a JSON object holding "code" and "data".
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.text.TextUtils;

import com.dortefen.xxzl.common.net.core.HttpError;
import com.dortefen.xxzl.common.net.core.HttpTask;
import com.dortefen.xxzl.common.net.core.PostBody;
import com.dortefen.xxzl.common.net.core.ResponseHandler;
import com.dortefen.xxzl.common.net.request.HttpCallback;
import com.dortefen.xxzl.common.net.request.HttpRequest;
import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class JsFetch extends BasePlugin {
    public JsFetch(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    /**
     * Wraps the result as {"code":..,"data":..}; e.g. a successful body "ok" becomes
     * {"code":200,"data":"ok"}. Nothing is sent when no callback was given.
     */
    private void callBack(CallBackFunction function, int code, String data) {
        if (null != function) {
            JSONObject retData = new JSONObject();
            try {
                retData.put("code", code);
                retData.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            function.onCallBack(retData.toString());
        }
    }

    @Override
    public String getName() {
        return "NetWork";
    }

    @Override
    public String handleCommand(String cmd, JSONObject argJo, final CallBackFunction function) {
        if (argJo == null)
            argJo = new JSONObject();
        // Defaults are method "get" and one retry when the fields are absent.
        String method = argJo.optString("http_method", "get");
        String url = argJo.optString("http_url", "");
        int maxRetry = argJo.optInt("http_retry", 1);

        // A missing or empty URL is answered at once with code 404 and empty data, without any
        // request.
        if (TextUtils.isEmpty(url)) {
            callBack(function, 404, "");
            return "";
        }

        JSONObject headers = argJo.optJSONObject("http_header");

        PostBody postData = null;
        // Only a POST, matched ignoring case, carries a body built from "http_post"; other methods
        // pass null.
        if (method.equalsIgnoreCase("post")) {
            postData = new PostBody(argJo.optJSONObject("http_post"));
        }
        HttpRequest request = new HttpRequest(url, method, postData, headers);
        HttpTask task = new HttpTask(request, new ResponseHandler());
        task.retryCount = maxRetry;

        task.callback = new HttpCallback() {
            @Override
            public void onResult(HttpTask task, HttpError ret, Object data) {
                // An HttpError supplies its own code and message; otherwise the status is reported
                // as 200 with the response converted by toString, or empty when null.
                if (null != ret)
                    callBack(function, ret.code, ret.message);
                else
                    callBack(function, 200, null != data ? data.toString() : "");
            }
        };
        task.start();
        return "";
    }
}
