/*
 * Callback that receives a String tag when a JavaScript function is invoked.
 */
package com.solrino.library.util;

public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);
}
