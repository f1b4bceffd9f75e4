package car.wuba.saas.hybrid.request;

import android.net.Uri;
import android.webkit.WebResourceRequest;

/**
 * WebView 资源请求：新旧两种 shouldInterceptRequest 都转为它
 */
public class HBWebResourceRequest {
    private final Uri uri;

    public HBWebResourceRequest(WebResourceRequest request) {
        this(request.getUrl());
    }

    public HBWebResourceRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
