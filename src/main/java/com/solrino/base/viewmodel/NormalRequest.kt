package com.solrino.base.viewmodel

import com.solrino.base.bean.AppBaseBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 协程请求：request 在 IO 线程取回回答，onSuccess 在调用方线程收到它，请求抛出时 onFail 收到异常
 */
class NormalRequest<T> {
    internal var request: (suspend () -> AppBaseBean<T>?)? = null
    internal var success: ((AppBaseBean<T>?) -> Unit)? = null
    internal var fail: ((Throwable) -> Unit)? = null

    fun request(block: suspend () -> AppBaseBean<T>?) {
        request = block
    }

    fun onSuccess(block: (AppBaseBean<T>?) -> Unit) {
        success = block
    }

    fun onFail(block: (Throwable) -> Unit) {
        fail = block
    }
}

fun <T> CoroutineScope.normalRequest(block: NormalRequest<T>.() -> Unit) {
    val call = NormalRequest<T>().apply(block)
    launch {
        val answer = try {
            withContext(Dispatchers.IO) { call.request?.invoke() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            call.fail?.invoke(e)
            return@launch
        }
        call.success?.invoke(answer)
    }
}
