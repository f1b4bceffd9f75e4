/*
 * Lets an implementer inspect the requested permissions and privacy text, then answer through the
 * supplied InterceptorCallback.
 */
package com.dortefen.dynamic.permission.interceptor

import android.content.Context

public interface IPermissionInterceptor {

    // 权限拦截回调
    public fun onIntercept(context: Context, permissions: Array<String>, privacyText: String, callback: InterceptorCallback)
}
