package car.wuba.saas.hybrid.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import car.wuba.saas.developer.window.HybridWindowManager;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.callback.Callback;
import car.wuba.saas.middleware.model.HBResponse;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

/**
 * JS 桥：页面以 hybrid scheme 的地址调用 native（地址拦截或 JsObject.cstJsToNative），
 * 由中间件分发给对应的 HBAction；结果经 HBBizJSBridgeSender 以 javascript:callback(data) 回给页面
 */
public class JSBridge {
    private static final String TAG = "JSBridge";

    private Context mContext;
    public HybridWindowManager mHybridWindowManager;

    public void setmContext(Context context) {
        this.mContext = context;
    }

    public void setHybridWindowManager(HybridWindowManager hybridWindowManager) {
        this.mHybridWindowManager = hybridWindowManager;
    }

    /**
     * 收到页面的协议地址，交给中间件分发
     */
    public void jsCmdReceive(Uri uri) {
        if (uri == null || mContext == null) {
            return;
        }
        Log.d(TAG, "jsCmdReceive: " + uri);
        if (mHybridWindowManager != null) {
            mHybridWindowManager.addWebMsg(uri.toString());
        }
        MiddleWareHelper.getInstance().dispensed(mContext, WareType._HYBRID, uri.toString());
    }

    /**
     * 是否为 hybrid 协议地址
     */
    public static boolean hybridUri(Uri uri) {
        String scheme = HBManager.getInstance().getHybridScheme();
        return uri != null && !TextUtils.isEmpty(scheme) && scheme.equals(uri.getScheme());
    }

    /**
     * 电话、短信、邮件等非网页地址交给系统处理，返回 true 表示已处理
     */
    public static boolean ortherUri(Context context, WebView view, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.startsWith("http") || "file".equals(scheme) || "about".equals(scheme)
                || "javascript".equals(scheme) || "data".equals(scheme) || hybridUri(uri)) {
            return false;
        }
        String action = "tel".equals(scheme) ? Intent.ACTION_DIAL
                : "mailto".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme) ? Intent.ACTION_SENDTO
                : Intent.ACTION_VIEW;
        Intent intent = new Intent(action, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "no app for " + url);
        }
        return true;
    }

    public static WebResourceResponse createEmptyWebResourceResponse(Uri uri) {
        String path = uri == null || uri.getPath() == null ? "" : uri.getPath();
        String mime = path.endsWith(".css") ? "text/css" : path.endsWith(".js") ? "application/javascript" : "text/plain";
        return new WebResourceResponse(mime, "UTF-8", new ByteArrayInputStream(new byte[0]));
    }

    /**
     * 注入页面的 JS 对象
     */
    public static class JsObject {
        public WeakReference<JSBridge> mRef;

        @JavascriptInterface
        public void cstJsToNative(final String url) {
            if (mRef == null || mRef.get() == null || TextUtils.isEmpty(url)) {
                return;
            }
            final Uri uri = Uri.parse(url);
            if (!hybridUri(uri)) {
                return;
            }
            final JSBridge bridge = mRef.get();
            if (bridge.mContext instanceof android.app.Activity) {
                ((android.app.Activity) bridge.mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bridge.jsCmdReceive(uri);
                    }
                });
            }
        }
    }

    /**
     * 把 HBAction 的结果回给页面：页面所在的 Activity 实现 JSBridgeSender
     */
    public static class HBBizJSBridgeSender extends Callback<HBResponse> {

        private static final HBBizJSBridgeSender INSTANCE = new HBBizJSBridgeSender();

        public static HBBizJSBridgeSender getInstance() {
            return INSTANCE;
        }

        @Override
        public void doCallback(Context context, HBResponse response) {
            if (!(context instanceof JSBridgeSender) || response == null || TextUtils.isEmpty(response.getCallback())) {
                return;
            }
            JSBridgeSender sender = (JSBridgeSender) context;
            String data = response.getData() == null ? "" : response.getData();
            if (sender.getHybridWindowManager() != null) {
                sender.getHybridWindowManager().addCallbackMsg(response.getCallback(), data);
            }
            if (sender.getCrazyWebView() != null) {
                sender.getCrazyWebView().sendToJs("javascript:" + response.getCallback() + "(" + data + ")", null);
            }
        }

        @Override
        public WareType key() {
            return WareType._HYBRID;
        }
    }
}
