/*
 * Decides, for each WebView resource request, whether to answer it locally. A .css or .js request
 * on an IPv4-address host gets an empty JSBridge response. The page's own URL goes to
 * onRequestResource, images load asynchronously, and URIs WebResCacheManager accepts load
 * synchronously. Anything else returns null, so the WebView fetches it itself.
 */
package car.wuba.saas.hybrid.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.hybrid.core.cache.RealWebResLoader;
import car.wuba.saas.hybrid.core.cache.WebResCacheManager;
import car.wuba.saas.hybrid.core.webview.RealWebview;
import car.wuba.saas.hybrid.request.HBWebResourceRequest;
import car.wuba.saas.hybrid.utils.UrlUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultWebResLoader implements HBLoader {

    private static final String TAG = DefaultWebResLoader.class.getSimpleName();

    /**
     * getRealWebResLoader returns this same instance.
     */
    public RealWebResLoader realWebResLoader = new RealWebResLoader();

    @Override
    public RealWebResLoader getRealWebResLoader() {
        return realWebResLoader;
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, HBWebResourceRequest request) {
        if (request.getUri() == null){
            return null;
        }

        return downLoadCache(view, request);
    }

    @Override
    public boolean hasCache(WebView view, String url) {
        return WebResCacheManager.hasCache(new CSTUri(url));
    }

    private WebResourceResponse downLoadCache(WebView view, HBWebResourceRequest request) {
        // Stays null when no branch matches, which lets the WebView load the resource itself.
        WebResourceResponse response = null;
        CSTUri cstUri = new CSTUri(request.getUri());

        if (isInterceptIpUri(cstUri.getUri())) {
            return JSBridge.createEmptyWebResourceResponse(cstUri.getUri());
        }

        // Order matters: the IP check runs first, and a match on the page URL wins over the image
        // and cache checks.
        if (isMatchOriginalUrl(view, cstUri.getUri())) {
            return realWebResLoader.onRequestResource(request);
        } else if (UrlUtil.isImageUrl(cstUri.getPath())) {
            response = realWebResLoader.asyncResLoad(view.getContext(), cstUri, UrlUtil.getMime(cstUri.getPath()));
        } else if (WebResCacheManager.isCacheUriAndDealUri(cstUri)) {
            String mime = UrlUtil.getMime(cstUri.getPath());
            response = realWebResLoader.syncResLoad(view.getContext(), cstUri, mime);
        }
        return response;
    }

    /**
     * Compares host plus path of the WebView's originalUrl with the request's, ignoring case and a
     * trailing slash. For example, host H with path /a and host h with path /a/ both become h/a/
     * and match. Query and fragment are not compared. A view that is not a RealWebview gives
     * false.
     */
    public boolean isMatchOriginalUrl(WebView webView, Uri uri) {
        Uri u = null;

        try {
            if (webView instanceof RealWebview) {
                u = Uri.parse(((RealWebview)webView).originalUrl);
            }
            if (u == null)
                return false;

            String rUri = u.getHost() + u.getPath();
            String tUri = uri.getHost() + uri.getPath();
            // If originalUrl has no host, this call throws and the catch below returns false.
            if (u.getHost().equalsIgnoreCase(uri.getHost())) {
                rUri = rUri.endsWith("/") ? rUri : rUri + "/";
                tUri = tUri.endsWith("/") ? tUri : tUri + "/";
                return rUri.equalsIgnoreCase(tUri);
            }
        } catch (Throwable e) {
            Log.d(TAG, "isMatchOriginalUrl error:" + e.getMessage());
        }
        return false;
    }

    private static boolean isInterceptIpUri(Uri uri) {
        String uriPath = uri.getPath();

        if (TextUtils.isEmpty(uriPath) || !(uriPath.endsWith(".css") || uriPath.endsWith(".js"))) {
            return false;
        }

        Pattern p = Pattern.compile("^(((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))\\.){3,3}((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))(.*)");

        String authority = uri.getAuthority();

        // The authority includes any port, which the pattern's trailing (.*) absorbs.
        Matcher m = p.matcher(authority);
        return m.find();
    }
}
