/*
 * Package-private type whose implementers expose only a name string.
 */
package com.zaldevan.partner.ui.webview.jsbridge;

interface JsInterface {

    String getName();

}
