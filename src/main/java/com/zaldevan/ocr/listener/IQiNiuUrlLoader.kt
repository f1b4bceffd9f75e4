/*
 * Looks up a URL for a storage key, answering through an IQiNiuUrlResult callback instead of a
 * return value.
 */
package com.zaldevan.ocr.listener

interface IQiNiuUrlLoader {
    fun getQiNiuUrl(key: String, result: IQiNiuUrlResult)
}
