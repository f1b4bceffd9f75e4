/*
 * A WebView subclass whose three constructors all run init. init places scrollbars as an overlay
 * and turns on remote content debugging on KitKat and later. Debugging is enabled only when both
 * the debug constant and the app's debuggable flag allow it. The view also keeps a CSTUri set by
 * setHtmlUrl and returns it as a string from getHtmlUrl.
 */
package com.dortefen.android.library.hybrid.library.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dortefen.android.library.hybrid.frame.bean.CSTUri;

/**
 * 真正使用的 WebView 内核
 */
public class RealWebView extends WebView {
    private CSTUri mUrl;

    public RealWebView(Context context) {
        super(context);
        init();
    }

    public RealWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RealWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //去掉滚动条
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && RealWebSettting.IS_WEBVIEW_CONTENT_DEBUGGABLE
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void setHtmlUrl(CSTUri cstUri) {
        this.mUrl = cstUri;
    }

    public String getHtmlUrl(){
        // setHtmlUrl must be called first; otherwise mUrl is null and this throws a
        // NullPointerException.
        return mUrl.getUri().toString();
    }
}
