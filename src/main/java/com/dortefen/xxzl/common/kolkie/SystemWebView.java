/*
 * A WebView subclass that only forwards the three standard constructors to WebView, so it can be
 * built in code or inflated from layout XML.
 */
package com.dortefen.xxzl.common.kolkie;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SystemWebView extends WebView {
    public SystemWebView(Context context) {
        super(context);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
