/*
 * Callback for a URL lookup: the resolved URL on success, or an error text.
 */
package com.zaldevan.ocr.listener

interface IQiNiuUrlResult {
    fun onSuccess(url: String)
    fun onError(error: String)
}
