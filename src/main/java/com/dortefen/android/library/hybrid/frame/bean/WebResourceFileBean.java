package com.dortefen.android.library.hybrid.frame.bean;

/**
 * A file of a web resource package, as {@link car.wuba.saas.hybrid.core.bean.WebResourceFileBean} holds it,
 * under the package this library's resource config imports.
 */
public class WebResourceFileBean extends car.wuba.saas.hybrid.core.bean.WebResourceFileBean {
}
