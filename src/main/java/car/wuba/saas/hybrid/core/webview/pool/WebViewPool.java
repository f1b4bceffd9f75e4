/*
 * Keeps idle CrazyWebViews for reuse, in one list per mode, and tracks the views handed out in
 * inUse. The get methods take the first idle view of their mode, or build one with the application
 * context, and record it as in use. recycle blanks and detaches the view. It then returns the view
 * to its mode's idle list unless that list already holds max_size entries, in which case it
 * destroys the view. The get methods and recycle change the lists only while holding LOCK.
 */
package car.wuba.saas.hybrid.core.webview.pool;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import car.wuba.saas.hybrid.core.webview.CrazyWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView缓存池
 */
public class WebViewPool {
    //加锁对象
    private final static byte[] LOCK = new byte[0];
    //默认缓存个数
    private static final int MAX_DEFUALT_SIZE = 2;

    /**
     * 最大缓存数
     */
    private int max_size = MAX_DEFUALT_SIZE;
    //空闲通用webview
    private List<CrazyWebView> avaliable_general;
    //空闲高级生存有保证的webview
    private List<CrazyWebView> avaliable_high_powerful;
    //所有正在被使用的webview
    public List<CrazyWebView> inUse;
    //当前使用的webview数
    private int currentSize = 0;

    /**
     * 单例模式
     */
    public static final WebViewPool getInstance() {
        // Holder idiom: the instance is built on the first call, and class initialization yields a
        // single instance even if first calls happen concurrently.
        return SingleTon.INSTANCE;
    }

    private static class SingleTon {
        private static final WebViewPool INSTANCE = new WebViewPool();
    }

    private WebViewPool() {

        avaliable_general = new ArrayList<>();
        avaliable_high_powerful = new ArrayList<>();
        inUse = new ArrayList<>();
    }


    /**
     * 获取一个webview，如果没有就创建一个并初始化后返回
     * 通用版
     */
    public CrazyWebView getGeneralWebview(Context context) {
        synchronized (LOCK) {
            CrazyWebView webView;
            if (avaliable_general.size() > 0) {
                webView = avaliable_general.get(0);
                avaliable_general.remove(webView);
            } else {
                // The application context keeps a pooled view from holding on to the caller's
                // Activity after it is recycled.
                webView = WebViewFactory.create(WebViewFactory.Mode.General, context.getApplicationContext());
            }
            inUse.add(webView);
            currentSize++;
            return webView;
        }

    }

    /**
     * 高级加强版
     */
    public CrazyWebView getPoweredWebview(Context context) {
        synchronized (LOCK) {
            CrazyWebView webView;
            if (avaliable_high_powerful.size() > 0) {
                webView = avaliable_high_powerful.get(0);
                avaliable_high_powerful.remove(webView);
            } else {
                webView = WebViewFactory.create(WebViewFactory.Mode.Powerful, context.getApplicationContext());
            }
            inUse.add(webView);
            currentSize++;
            return webView;
        }
    }

    /**
     * 放回一个可用的webview
     */
    public void recycle(CrazyWebView crazyWebView) {
        if (crazyWebView == null) {
            return;
        }
        WebView webView = crazyWebView.getRealWebView();

        // Blanks the page so the previous content does not show when the view is reused.
        webView.loadUrl("about:blank");
        webView.clearHistory();
        // Detaching is required, because adding a view that still has a parent to another layout
        // throws.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.clearFormData();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.clearCache(false);
        }
        webView.removeAllViews();
        synchronized (LOCK) {
            inUse.remove(crazyWebView);
            if (WebViewFactory.Mode.General == crazyWebView.getMode()) {
                // For example, with max_size 2 and two General views idle, a third recycled
                // General view is destroyed instead of pooled.
                if (avaliable_general.size() < max_size) {
                    avaliable_general.add(crazyWebView);
                } else {
                    webView.destroy();
                }
            } else {
                if (avaliable_high_powerful.size() < max_size) {
                    avaliable_high_powerful.add(crazyWebView);
                } else {
                    webView.destroy();
                }
            }
            currentSize--;
        }

    }

    /**
     * 最大缓存个数
     */
    public WebViewPool setMaxSize(int max_size) {
        // Applies only to later recycle calls; views already idle stay even if the new limit is
        // lower.
        this.max_size = max_size;
        return this;
    }


    /**
     * 初始化webpool
     */
    public void initWebPool(Context context, WebViewFactory.Mode mode) {
        // Prewarms one idle view per call; any mode other than Powerful goes to the General list.
        CrazyWebView crazyWebView = WebViewFactory.create(mode, context);
        if (WebViewFactory.Mode.Powerful.equals(mode)) {
            avaliable_high_powerful.add(crazyWebView);
        } else {
            avaliable_general.add(crazyWebView);
        }
    }

    public void clear() {
        // Only drops references; the views themselves are not destroyed.
        avaliable_general.clear();
        avaliable_high_powerful.clear();
        inUse.clear();
    }


}
