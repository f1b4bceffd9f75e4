package com.dortefen.android.library.hybrid.frame.bean;

import android.net.Uri;

/**
 * The hybrid pages' URI, as {@link car.wuba.saas.hybrid.core.bean.CSTUri} holds it, under the package this
 * library's web view and cache import.
 */
public class CSTUri extends car.wuba.saas.hybrid.core.bean.CSTUri {

    public CSTUri(String url) {
        super(url);
    }

    public CSTUri(Uri uri) {
        super(uri);
    }
}
