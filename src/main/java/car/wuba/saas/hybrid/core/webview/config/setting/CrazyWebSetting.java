/*
 * Base for WebView configuration. A subclass's setting(view) stores the view's WebSettings in
 * mWebSettings. Until then, getSetting returns null, and appendUserAgent and setJavaScriptEnabled
 * have no settings object to act on.
 */
package car.wuba.saas.hybrid.core.webview.config.setting;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class CrazyWebSetting<T extends WebSettings> {

    //默认存储路径
    public static String defualtWebDBCachePath = "data/data/com.dortefen/databases/";

    public WebSettings mWebSettings;

    public CrazyWebSetting() {
    }


    public abstract CrazyWebSetting setting(WebView view);

    @SuppressWarnings("unchecked")
    public T getSetting() {
        return (T) mWebSettings;
    }


    /**
     * Joins the current agent and the argument with "; ". For example, base "X" and argument "Y"
     * give "X; Y".
     */
    public void appendUserAgent(String userAgent) {
        String userAgentString = mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString(userAgentString + "; " + userAgent);
    }

    public void setJavaScriptEnabled(boolean flag) {
        mWebSettings.setJavaScriptEnabled(flag);
    }


}
