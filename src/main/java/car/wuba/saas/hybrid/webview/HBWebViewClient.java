package car.wuba.saas.hybrid.webview;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import car.wuba.saas.hybrid.R;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.cache.HBCacheManager;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.request.HBWebResourceRequest;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.dortefen.android.library.network.http.cookie.CookieUtil;

import java.lang.ref.WeakReference;

public class HBWebViewClient extends WebViewClient {

    private HBFragment wrapper;

    private static final String TAG = HBWebViewClient.class.getSimpleName();

    public HBWebViewClient(HBFragment wrapper) {
        this.wrapper = wrapper;
    }

    @RequiresApi(api = 21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The API 21 overload delegates to the String version, so both entry points behave the
        // same.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(TAG, "shouldOverrideUrlLoading1 : " + url);
        // The JavaScript setting is scheduled before deciding whether to load, so it is also
        // applied to URLs that are then taken over.
        securitySettings(view, url);
        Uri uri = Uri.parse(url);
        // Cookies are set up again only when the fragment has a cookie setting and CookieUtil
        // accepts the target host.
        if (wrapper.cookieSetting != null && CookieUtil.isOwnHost(uri.getHost())) {
            wrapper.initCookieSetting(url);
        }
        // Returning true keeps the WebView from loading the URL; JSBridge.ortherUri decides this.
        return JSBridge.ortherUri(wrapper.getContext(), view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The elapsed time is measured from the static HBFragment.startTime, in milliseconds.
        Log.d(TAG, "onPageStarted cost time:" + (System.currentTimeMillis() - HBFragment.startTime) + "  " + url);
        wrapper.showLoading("");
        String originalUrl = wrapper.getCrazyWebView().getRealWebView().originalUrl;
        // When the fragment's original URL starts loading again, the back history is cleared so
        // back navigation cannot return to pages opened before it.
        if (originalUrl != null && originalUrl.equals(url)) {
            view.clearHistory();
            Log.d(TAG, "clearHistory cost time:" + (System.currentTimeMillis() - HBFragment.startTime));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        wrapper.dismissLoading();
        String originalUrl = wrapper.getCrazyWebView().getRealWebView().originalUrl;
        Log.d(TAG, "onPageFinished cost time:" + (System.currentTimeMillis() - HBFragment.startTime) + "  " + url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Returning null lets the WebView load the request normally.
        if (request == null || request.getUrl() == null) {
            return null;
        }
        // Only main-frame requests change the JavaScript setting, so a page's images and scripts
        // do not flip it.
        if (request.isForMainFrame()) {
            securitySettings(view, request.getUrl().toString());
        }
        return filterUri(view, new HBWebResourceRequest(request));
    }

    /**
     * The older overload has no main-frame flag, so every request here, subresources included,
     * changes the JavaScript setting.
     */
    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (TextUtils.isEmpty(url))
            return null;
        securitySettings(view, url);
        return filterUri(view, new HBWebResourceRequest(Uri.parse(url)));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        wrapper.dismissLoading();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        wrapper.dismissLoading();
    }

    @Override
    @RequiresApi(api = 21)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        wrapper.dismissLoading();
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        wrapper.dismissLoading();
        showCertificate(view, handler, error);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        Log.d(TAG, "doUpdateVisitedHistory cost time:" + (System.currentTimeMillis() - HBFragment.startTime) + " " + url);
    }

    /**
     * Each branch except the cache one returns null, so the WebView still performs those loads
     * itself; bridge URIs are dispatched to JSBridge first.
     */
    public WebResourceResponse filterUri(WebView view, HBWebResourceRequest request) {
        if (JSBridge.hybridUri(request.getUri())) {
            wrapper.jsBridge.jsCmdReceive(request.getUri());
            return null;
        } else if (JSBridge.ortherUri(wrapper.getContext(), view, request.getUri().toString())) {
            return null;
        } else if (wrapper.getCacheStrategy() == 1) {
            return HBCacheManager.getInstance().getWebResLoader().interceptRequest(view, request);
        }
        return null;
    }

    /**
     * 设置安全配置
     */
    public void securitySettings(WebView view, String url) {
        // shouldInterceptRequest runs off the UI thread and WebSettings have to be changed on it,
        // so the change is posted to the view.
        view.post(new SecurityRunnable(view, url));
    }

    public static class SecurityRunnable implements Runnable {

        /**
         * A weak reference, so a pending task does not keep the WebView alive.
         */
        private WeakReference<WebView> webView;

        String url;

        public SecurityRunnable(WebView webView, String url) {
            this.webView = new WeakReference<>(webView);
            this.url = url;
        }

        @Override
        public void run() {
            if (url.startsWith("file://")) {
                webView.get().getSettings().setJavaScriptEnabled(false);
            } else {
                webView.get().getSettings().setJavaScriptEnabled(true);
            }
        }
    }

    //显示相关错误信息
    private void showCertificate(final WebView view, final SslErrorHandler handler, SslError error) {

        // Without a live activity no dialog can be shown, so the load is cancelled at once.
        if (wrapper == null || wrapper.getActivity() == null || wrapper.getActivity().isFinishing()) {
            handler.cancel();
            return;
        }
        // 初始化自定义样式Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper.getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);

        String message = "";

        // The primary error picks the first part of the message; codes not listed get a generic
        // text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                message = "没有有效的证书,";
                break;
            case SslError.SSL_EXPIRED:
                message = "证书已经过期,";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "证书的主机名不匹配,";
                break;
            case SslError.SSL_UNTRUSTED:
                message = "不受信任的证书颁发机构,";
                break;
            case SslError.SSL_DATE_INVALID:
                message = "证书的日期无效,";
                break;
            default:
                message = "发生一个证书错误,";
                break;
        }
        // The SHOW_SSL_ALERT preference defaults to true; when it is false the load is cancelled
        // without a dialog.
        boolean hasReject = SharedPreferencesUtil.getInstance(view.getContext()).getBoolean("SHOW_SSL_ALERT", true);
        if (hasReject) {
            message += "该网页不会被加载。";
            builder.setTitle("该网页证书未识别");
            builder.setMessage(message);
            // Both buttons cancel the load; the dialog only explains why the page is not shown.
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("离开", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            handler.cancel();
        }
    }

}
