/*
 * Declares upload callbacks keyed by upload key: start, progress, error, cancel and completion,
 * plus a nested variant with the same calls except onStart.
 */
package com.sollaria.qiniulib.lib

/**
 * 简介　: 上传状态回调
 */
interface QiNiuUploadCallback {
    fun onStart(key: String)

    /**
     * percent is nullable, so implementers must handle a null value.
     */
    fun onProgress(key: String, percent: Double?)

    fun onError(key: String, statusCode: Int, error: String)

    fun onCancel(key: String, statusCode: Int, error: String)

    fun onComplete(key: String, info: String)

    interface QiNiuUploadInnerCallback {
        fun onProgress(key: String, percent: Double?)

        fun onError(key: String, statusCode: Int, error: String)

        fun onCancel(key: String, statusCode: Int, error: String)

        fun onComplete(key: String, info: String)
    }
}
