package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.model.PassportCommonBean;

/**
 * <p>
 * 流程中的回调结果
 * </p>
 *
 */
public interface LoginFlowCallback {
    /**
     * 用来判断登录的结果，包括主动发起登录和被动式检验登录状态
     * @param isSuccess
     *          是否登录成功
     *          true: 登录成功
     *          false: 登录失败
     * @param msg
     *          详细错误信息
     * @param loginSDKBean
     *          用户信息
     */
    void onLoginFinished(boolean isSuccess, String msg, PassportCommonBean loginSDKBean);

    /**
     * 跳转到webView获取ticket
     *
     * @param isSuccess
     *          是否跳转webView到业务线获取ticket成功
     *          true: 获取ticket成功
     *          false: 获取ticket失败
     * @param msg
     *          详细错误信息
     * @param loginSDKBean
     *          用户信息
     */
    void onRequestDirectUrlFinished(boolean isSuccess, String msg, PassportCommonBean loginSDKBean);

    /**
     * 退出登录
     * @param isSuccess
     * @param shouldQuit
     */
    void onExitLoginProcess(boolean isSuccess, String shouldQuit, PassportCommonBean bean);

    /**
     * 三方登录绑定后，调用业务接口的返回，判断三方绑定的流程
     */
    void onThirdAfterBindFinished(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 第三方登录绑定
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onThirdBindBack(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 第三方登录绑定取消
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onThirdBindCancel(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 跳转登录后，携带 token 换取用户信息
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onReceiveAuthTokenFinished(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * Reports the return from an activity started during the flow, with the flow's current bean.
     */
    void onJumpActivityBack(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 第三方登录绑定
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onThirdChangeBindCancel(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 第三方登录绑定
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onThirdChangeBindFinished(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 手机安全验证执行成功、失败、无需处理时的回调
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onPhoneSafeGuardFinished(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * Passport安全验证执行成功、失败、无需处理时的回调
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onPassportSafeGuardFinished(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 一体化网页返回或回退回调
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onWebPageClose(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * WebAuth回调
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onWebAuthFinished(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 一体化网页回调，
     * Web 要求走挑战流程使用
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onWebChallengeFinished(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 电销跳转过来的流程中，手机转化流程执行后回调
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onTransferTelFinished(boolean isSuccess, String msg, PassportCommonBean bean);

    /**
     * 清空绑定手机信息后回调
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onClearBindData(boolean isSuccess, String msg, PassportCommonBean bean);
}
