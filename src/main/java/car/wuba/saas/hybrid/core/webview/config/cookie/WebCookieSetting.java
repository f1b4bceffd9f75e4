/*
 * Strategy that applies cookies for a URL using an Android Context.
 */
package car.wuba.saas.hybrid.core.webview.config.cookie;

import android.content.Context;

public interface WebCookieSetting {


    void toSetting(Context context, String url);
}
