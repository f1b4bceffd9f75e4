/*
 * Requests an upload token and delivers either the token or an error string through a result
 * callback.
 */
package com.sollaria.qiniulib.lib

/**
 * 简介　: 上传Token请求
 */
interface QiNiuUploadTokenLoader {

    fun getUploadToken(result: QiNiuUploadTokenResult)

    interface QiNiuUploadTokenResult {
        fun onError(error: String)

        fun onSuccess(token: String)
    }
}
