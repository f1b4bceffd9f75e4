/*
 * A FrameLayout that hosts one pooled web view, picked at inflation time by the webviewMode XML
 * attribute: mode 1, the default, takes a powered view from WebViewPool, and any other value takes
 * a general one. The inner RealWebview gets the id R.id.webview and is added as this layout's
 * child. Each load method calls pageUp(true) on the inner view before handing it the URL.
 */
package car.wuba.saas.hybrid.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import car.wuba.saas.hybrid.R;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.core.webview.RealWebview;
import car.wuba.saas.hybrid.core.webview.pool.WebViewPool;
import car.wuba.saas.tools.DensityUtil;

import java.util.Map;

public class HBWebView extends FrameLayout {

    public CrazyWebView crazyWebView;
    /**
     * Measured in both constructors before init runs.
     */
    int navigationBarHeight;

    public HBWebView(Context context) {
        super(context);
        navigationBarHeight = DensityUtil.getNavigationBarHeight(getContext());
        init(context, null);
    }


    public HBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        navigationBarHeight = DensityUtil.getNavigationBarHeight(getContext());
        init(context, attrs);
    }

    /**
     * The object is exposed to page JavaScript under interfaceName; the WebView makes such objects
     * available to pages loaded after this call.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setDefaultJavascriptInterfaceName(String interfaceName, JSBridge.JsObject javascriptInterface) {
        RealWebview realWebView = crazyWebView.getRealWebView();
        realWebView.addJavascriptInterface(javascriptInterface, interfaceName);
    }


    /**
     * ************************************初始化方法 以及常用的方法 *****************************************************
     */


    private void init(Context context, AttributeSet attrs) {
        // crazyWebView is assigned inside createRefreshableView, so the load methods and
        // getCrazyWebView depend on init having run.
        RealWebview realWebview = createRefreshableView(context, attrs);
        addView(realWebview);
    }

    protected RealWebview createRefreshableView(Context context, AttributeSet attrs) {
        crazyWebView = createRealWebView(context, attrs);
        final RealWebview realWebView = crazyWebView.getRealWebView();
        // The fixed id lets other code find the inner view by R.id.webview.
        realWebView.setId(R.id.webview);
        return realWebView;
    }

    private CrazyWebView createRealWebView(Context context, AttributeSet attrs) {
        CrazyWebView webview = null;
        // With null attrs, as from the one-argument constructor, the array holds no values, so the
        // mode falls back to 1.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WebViewMode);
        int type;
        // mode 1 is the default and selects the powered webview
        if (arr.hasValue(R.styleable.WebViewMode_webviewMode)) {
            type = arr.getInt(R.styleable.WebViewMode_webviewMode, 1);
        } else {
            type = 1;
        }
        // The TypedArray is recycled as soon as the mode has been read, before the pool is
        // consulted.
        arr.recycle();
        if (1 == type) {
            webview = WebViewPool.getInstance().getPoweredWebview(context);
        } else {
            webview = WebViewPool.getInstance().getGeneralWebview(context);
        }
        return webview;
    }

    public CrazyWebView getCrazyWebView() {
        return crazyWebView;
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        RealWebview realWebView = crazyWebView.getRealWebView();
        realWebView.pageUp(true);
        realWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void loadUrl(String url) {
        RealWebview realWebView = crazyWebView.getRealWebView();
        realWebView.pageUp(true);
        realWebView.loadUrl(url);
    }

    /**
     * postData is passed through unchanged as the body of the POST request.
     */
    public void postUrl(String url, byte[] postData) {
        RealWebview realWebView = crazyWebView.getRealWebView();
        realWebView.pageUp(true);
        realWebView.postUrl(url, postData);
    }


}
