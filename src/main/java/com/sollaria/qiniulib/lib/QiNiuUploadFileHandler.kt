package com.sollaria.qiniulib.lib

/**
 * 简介　: 任务回调
 */
interface QiNiuUploadFileHandler {
    /**
     * Cancels the running upload task this handler was returned for.
     */
    fun cancel()
}
