/*
 * Applies one fixed WebView configuration. It turns on JavaScript, wide viewport, app cache, DOM
 * and database storage, and geolocation. It turns off file access and form and password saving.
 * Last, it appends the user agent from HBManager. getDefault builds a fresh instance on every
 * call, so the only value shared between instances is the static database path.
 */
package car.wuba.saas.hybrid.core.webview.config.setting;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import car.wuba.saas.hybrid.HBManager;

/**
 * 通用配置
 */
public class CrazyWebSettingDefault extends CrazyWebSetting<WebSettings> {

    public static CrazyWebSettingDefault getDefault() {
        return new CrazyWebSettingDefault();
    }

    @Override
    public CrazyWebSetting setting(WebView webView) {
        setWebSetting(webView);
        return this;
    }

    @SuppressWarnings("deprecation")
    private void setWebSetting(WebView mWebView) {
        // Must come first, because every later call in this method writes through this field,
        // including appendUserAgent at the end.
        mWebSettings = mWebView.getSettings();
        //js可用
        mWebSettings.setJavaScriptEnabled(true);
        /*
         *  让js可以打开多窗口
         *
        */
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        /*
         *  双击放大，支持手势调整
         *
         */
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // These two setters exist only from API level 11.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            mWebSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
            mWebSettings.setAllowContentAccess(true); // default
        }

        //==========不要记录表单数据，不要记录密码=========/
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);


        //支持插件
        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        /*
         * 启用Application Caches API
         * Application Caches是在HTML5中就提出来了，Application Cache是为浏览器实现脱机浏览而量身打造的。Application Cache让我们为用户实现脱机浏览变得简单。
         *
        */
        mWebSettings.setAppCacheEnabled(true);
        // The app cache lives in the app's own cache directory. Its limit is 1024 * 1024 * 5 =
        // 5,242,880 bytes.
        String appCachePath = mWebView.getContext().getCacheDir().getPath();
        mWebSettings.setAppCachePath(appCachePath);
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 5);

        /* 可以使用地理位置
         * 我们可以设置是否允许使用W3C标准地理位置API的定位信息。
         * 这个方法默认为true,如果你想让API失效，你可以调用这个方法，设置参数为false。
         *
        */
        mWebSettings.setGeolocationEnabled(true);

        /*
         * 禁止webview对文件的操作
         *
        */
        mWebSettings.setAllowFileAccess(false);

        /*
         * 如果一个webview支持文件访问
         * 和JavaScript的话，
         * 即便是WebView加载的是一个远程文件,也可以读取clien端的其它文件，
         * 所以为了安全，除非你用到了file://资源，否则建议在4.1之后调用此方法并置参数为false,
         * 以保证你的应用在4.1之后的安全性。
         *
        */
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // These setters exist only from API 16. With file access already off, they also stop
            // file-URL pages from reaching other files or origins.
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        /*
         * 支持数据库和DOM存储（localStorage、sessionStorage）
         *
        */
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);

        /*
         * 支持加载图片
         *
        */
        mWebSettings.setLoadsImagesAutomatically(true);

        mWebSettings.setDatabasePath(defualtWebDBCachePath);

        // 设置编码格式
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load some insecure subresources instead of blocking all of them.
            // The setter exists from Lollipop.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Runs after every other setting, which gives "<system agent>; <HBManager agent>".
        appendUserAgent(HBManager.getInstance().getUserAgent());
    }
}
