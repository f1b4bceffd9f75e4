package com.zaldevan.partner.ui.webview.jsbridge

/**
 * To JS 执行的回调
 */
interface IJSCall {
    /**
     * Sends a response string back to the JavaScript side.
     */
    fun responseJs(data: String)
}
