package com.dortefen.commoncode.network

/**
 * des: Retrofit异常处理
 */
/** @suppress */
interface IWBRetrofitExceptionHandler {
    // 是否拦截
    fun catchException(debuggable: Boolean, throwable: Throwable): Boolean
}
