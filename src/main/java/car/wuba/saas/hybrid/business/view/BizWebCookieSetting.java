/*
 * Implements the web cookie hook by passing the context and URL to the network library's
 * CookieUtil singleton, which sets the cookie.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;

import car.wuba.saas.hybrid.core.webview.config.cookie.WebCookieSetting;

import com.dortefen.android.library.network.http.cookie.CookieUtil;

public class BizWebCookieSetting implements WebCookieSetting {

    @Override
    public void toSetting(Context context,String url) {
        CookieUtil.getInstance().setCookie(context, url);
    }
}
