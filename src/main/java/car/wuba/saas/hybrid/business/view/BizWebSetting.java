/*
 * Configures a WebView's WebSettings for hybrid pages in one call. It turns on JavaScript and
 * window.open, sets a wide viewport, keeps an app cache in the app's cache directory, and enables
 * DOM storage and the database. It also limits file access, sets the mixed-content mode and
 * appends the HBManager user agent. The settings live in the inherited mWebSettings field, and the
 * method returns this so calls can be chained.
 */
package car.wuba.saas.hybrid.business.view;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.core.webview.config.setting.CrazyWebSetting;

public class BizWebSetting extends CrazyWebSetting<WebSettings> {

    @Override
    public CrazyWebSetting setting(WebView webView) {

        // Must be assigned first, because every later call in this method writes through this
        // inherited field.
        mWebSettings = webView.getSettings();
        /** 使内部Js可用 **/
        mWebSettings.setJavaScriptEnabled(true);

        /** 使Js window.open生效的相关配置 **/
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        /** 使网页PC端显示 **/
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        /** 隐藏缩放按钮 **/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebSettings.setDisplayZoomControls(false);
            mWebSettings.setAllowContentAccess(true);
        }


        mWebSettings.setSaveFormData(false);
        /** 密码不保存 **/
        mWebSettings.setSavePassword(false);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setAppCacheEnabled(true);
        // The app cache goes in the app's own cache directory, taken from the WebView's context.
        String cacheDirPath = webView.getContext().getCacheDir().getPath();
        mWebSettings.setAppCachePath(cacheDirPath);

        // 设置最大缓存
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启地理定位
        mWebSettings.setGeolocationEnabled(true);

        /** 设置防止任意网页通过JS读取本地文件 **/
        mWebSettings.setAllowFileAccess(false);
        // 16 is the Jelly Bean API level, where these two file-URL access switches first appear.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        // Uses the database path field inherited from CrazyWebSetting.
        mWebSettings.setDatabasePath(defualtWebDBCachePath);
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        // 允许混合内容加载
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Runs last, after the settings are applied, so the HBManager user agent is added to this
        // WebView's settings.
        appendUserAgent(HBManager.getInstance().getUserAgent());
        return this;
    }


}
