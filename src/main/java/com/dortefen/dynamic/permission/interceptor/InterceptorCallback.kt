package com.dortefen.dynamic.permission.interceptor

/**
 * Exactly these two outcomes: go ahead with the request, or block it and report the blocked
 * permissions.
 */
public interface InterceptorCallback {
    // 称霸了 开始权限申请
    public fun onContinue()
    // 不存霸了 算了，不许你请求
    public fun onIntercept(permissions: Array<String>)
}
