package com.dortefen.wsrtc.network.callback;

import com.dortefen.wsrtc.network.ParseRequestBean;

/**
 * @Description: 接口请求解析过程回调, 对应生命周期
 */
public interface ParseRequestCallback {
    /**
     * 开始执行请求
     *
     * @param bean 请求对象
     */
    void onParseStart(ParseRequestBean bean);

    /**
     * 执行请求成功
     *
     * @param bean 请求对象
     */
    void onParseSuccess(ParseRequestBean bean);

    /**
     * 执行请求失败
     *
     * @param bean 请求对象
     */
    void onParseFailure(ParseRequestBean bean);

    /**
     * 请求Request已发送至服务端
     *
     * @param bean 请求对象
     */
    void onRequestSent(ParseRequestBean bean);

    /**
     * 请求Response已从服务器返回
     *
     * @param bean 请求对象
     */
    void onResponseReceived(ParseRequestBean bean);

    /**
     * 请求将进行重试
     *
     * @param bean 请求对象
     */
    void onRetry(ParseRequestBean bean);

    /**
     * 请求执行结束, 无论成功失败
     *
     * @param bean 请求对象
     */
    void onComplete(ParseRequestBean bean);

}
