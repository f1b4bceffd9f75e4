package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/**
 * Stand-in for the X5 (Tencent TBS) web resource request, which no registry serves: the system
 * request's address under the X5 name.
 */
public class WebResourceRequest {
    private final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() {
        return request.getUrl();
    }
}
