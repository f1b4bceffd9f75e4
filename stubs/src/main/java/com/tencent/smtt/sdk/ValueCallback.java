package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 (Tencent TBS) ValueCallback, which no registry serves: the system web
 * view's value callback under the X5 name, so the stand-in WebView takes it as is.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
