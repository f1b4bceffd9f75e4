package com.dortefen.loginsdk.external;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.dortefen.loginsdk.activity.IWebPageAction;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.task.TaskRunner;
import com.dortefen.loginsdk.webview.LoginWebBridge;
import com.dortefen.loginsdk.webview.bridge.JsBridge;
import com.dortefen.loginsdk.webview.bridge.WNBridgeRequest;

import java.lang.reflect.Method;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LoginH5ProtocolHandler {

    private JsBridge mWNJsInterface;
    private WebView mWebView;

    private static final String TAG = "LoginH5ProtocolHandler";
    private static final String PROTOCOL_PASSPORT_NATIVE = "passportnative://";
    private static final String PROTOCOL_PASSPORT = "passport://";

    /**
     * @deprecated {@link #LoginH5ProtocolHandler(WebView)}
     */
    @Deprecated
    public LoginH5ProtocolHandler(Activity activity, WebView contentView) {
        this(contentView);
    }

    public LoginH5ProtocolHandler(WebView contentView) {
        this.mWebView = contentView;
        // The bridge is built on the same web view and is the object whose methods the requests
        // call.
        this.mWNJsInterface = new LoginWebBridge(mWebView);
    }


    /**
     * 为 bridge 设置页面动作
     * @param webPageAction
     */
    public void setWebPageAction(IWebPageAction webPageAction) {
        // The null check is needed because destroy clears the bridge.
        if (mWNJsInterface != null) {
            mWNJsInterface.setWebPageAction(webPageAction);
        }
    }

    /**
     * {@link #handleHybridRequest}、{@link #handleJsPromptHybridRequest}
     * @param url
     *
     */
    @Deprecated
    public void onHybridRequestReceived(String url) {
        handleHybridRequest(url);
    }

    /**
     * 根据url处理hybrid请求
     * @param url
     */
    public boolean handleHybridRequest(String url) {
        // Returns true as soon as a prompt string is built, even if handleJsBridge later drops the
        // request.
        if (isPassportProtocol(url)) {
            String promptParams = convertUrl2PromptParams(url);
            if(!TextUtils.isEmpty(promptParams)){
                handleJsBridge(mWNJsInterface, promptParams);
                return true;
            }
        }
        LOGGER.d(TAG, "handleHybridRequest:url is not belong to PasssportProtocol");
        return false;
    }

    /**
     * 根据message处理hybrid请求
     * @param message
     */
    public boolean handleJsPromptHybridRequest(String message) {
        // Any non-empty message counts as handled; no protocol check is made here.
        if (!TextUtils.isEmpty(message)) {
            handleJsBridge(mWNJsInterface, message);
            return true;
        }
        LOGGER.d(TAG, "handleJsPromptHybridRequest:message is null");
        return false;
    }

    /**
     * 判断是否是支持的协议 ： passportnative://
     *                    ：passport://
     *
     * @param url
     * @return
     */
    public static boolean isPassportProtocol(String url) {
        // Null or empty input gives false; the prefix match is case-sensitive.
        return (!TextUtils.isEmpty(url)) && (url.startsWith(PROTOCOL_PASSPORT_NATIVE) || url.startsWith(PROTOCOL_PASSPORT));
    }

    public void destroy() {
        if (mWNJsInterface != null) {
            mWNJsInterface.onDestroy();
            mWNJsInterface = null;
        }
        if (mWebView != null) {
            mWebView = null;
        }
    }

    /**
     * 从支持的协议地址中 生成 promptParams
     *
     * @param url
     * @return promptParams
     */
    protected String convertUrl2PromptParams(String url) {
        try {
            if (isPassportProtocol(url)) {
                Uri uri = Uri.parse(url);
                String method = uri.getAuthority();
                String methodParams = getJsonParamsByUrl(url);
                if (method != null && method.startsWith("/")) {
                    method = method.substring(1);
                }
                if (TextUtils.isEmpty(method)) {
                    LOGGER.d(TAG,"interceptUrl - method is null , " + url);
                    return null;
                }

                // URL requests carry no callback function or transfer params, so both are empty.
                String promptParams = generatePromptParams(method, methodParams, "", "");
                LOGGER.d(TAG, "interceptUrl-true , promptParams = "
                                + promptParams);
                return promptParams;
            }

        } catch (Exception e) {
            // Any failure ends in the null return below, which handleHybridRequest treats as not
            // handled.
            e.printStackTrace();
            LOGGER.d(TAG, "interceptUrl-Exception");
        }

        LOGGER.d(TAG, "interceptUrl-false");
        return null;
    }

    /**
     * 生成 prompt 参数信息
     * @param method 方法名
     * @param methodParams 方法参数
     * @param callbackFunction 回调方法
     * @param transferParams 传递参数
     * @return
     */
    private String generatePromptParams(String method, String methodParams,
                                        String callbackFunction, String transferParams) {

        try {
            JSONObject promptJson = new JSONObject();
            promptJson.put("method", method);
            // When params are absent, methodParams is null, and org.json's put then leaves the key
            // out.
            promptJson.put("methodParams", methodParams);
            promptJson.put("callbackFunction", callbackFunction);
            promptJson.put("transferParams", transferParams);
            return promptJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    private String getJsonParamsByUrl(String url) {
        String paramStr="params=";
        try {
            // Everything after the first "params=" is decoded as the params, including any later
            // query parameters or fragment; without that text the result is null.
            int paramsIndex = url.indexOf(paramStr);
            if (paramsIndex != -1) {
                // 直接用 ”params=“ 之后的字符串
                return URLDecoder.decode(url.substring(paramsIndex + paramStr.length()), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 处理 js 的bridge请求逻辑
     *
     * @param jsBridge
     * @param promptParams
     */
    private void handleJsBridge(final JsBridge jsBridge, String promptParams) {
        // An empty string, a null bridge or a finished bridge drops the request silently.
        if (TextUtils.isEmpty(promptParams) || null == jsBridge || jsBridge.isFinish()) {
            return;
        }
        // A string that cannot be parsed yields null and is dropped.
        final WNBridgeRequest request = WNBridgeRequest.json2JsRequest(promptParams);
        if (request == null) {
            return;
        }

        LOGGER.d(TAG, "handleJsBridge :" + promptParams);
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                String callbackStringResult = "";
                try {
                    // getMethod finds only public methods, including inherited ones, whose single
                    // parameter is WNBridgeRequest; an unknown name throws and is caught below.
                    Method method = jsBridge.getClass().getMethod(request.method, WNBridgeRequest.class);
                    Object result = method.invoke(jsBridge, request); // 运行结果 就是方法的返回值
                    LOGGER.d(TAG, "invoke native method :" + request.toString());
                    if (result != null) {
                        callbackStringResult = result.toString();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LOGGER.d(TAG, "invoke native method exception", e);
                    // When the exception has no message, callbackStringResult is empty and nothing
                    // is sent back.
                    callbackStringResult = e.getMessage();
                }
                // A method returning null or void, or an empty result, sends no callback to the
                // page.
                if (!TextUtils.isEmpty(callbackStringResult)) {
                    jsBridge.callbackToJs(request, callbackStringResult);
                }
            }

        });
    }
}
