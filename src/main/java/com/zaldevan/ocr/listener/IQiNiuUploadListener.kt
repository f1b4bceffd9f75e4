/*
 * Reports an upload's outcome for a local path and its storage key, adding a message on error.
 */
package com.zaldevan.ocr.listener

interface IQiNiuUploadListener {
    fun onSuccess(path: String, key: String)
    fun onError(path: String, key: String, msg: String)
}
