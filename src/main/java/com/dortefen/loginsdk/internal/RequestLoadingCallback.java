/*
 * Reports one of three loading states, 0 idle, 1 loading or 2 done, with a message to any number
 * of RequestLoadingView instances through the varargs parameter.
 */
package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * <p>
 * 请求数据时的加载动画的回调接口
 * </p>
 *
 */
public interface RequestLoadingCallback {
    /** 数据在请求中 **/
    int STATE_LOADING = 1;
    /** 数据未请求 **/
    int STATE_IDLE = 0;
    /** 数据请求完成 **/
    int STATE_DONE = 2;

    void updateLoading(int state, String msg, RequestLoadingView... loadingViews);
}
