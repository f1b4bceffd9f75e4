package com.dortefen.loginsdk.external;

import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

import java.util.Map;

/**
 * Listener for every result the login SDK reports to its host; each call carries a success flag
 * and a message, and most carry the resulting LoginSDKBean.
 */
public interface LoginCallback {

    /**
     * 用来判断登录的结果，包括主动发起登录和被动式检验登录状态
     *
     * @param isSuccess     是否登录成功
     *                      <p>
     *                      true: 登录成功
     *                      false: 登录失败
     * @param msg           详细错误信息
     * @param loginSDKBean  登录信息 Bean
     */
    void onLoginFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * Kept for older callers; onLoginFinished reports the same outcome.
     */
    @Deprecated
    void onLogin58Finished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * Reports only success and a message, with no user bean.
     */
    void onResetPasswordFinished(boolean isSuccess, String msg);

    /**
     * 重置密码，需要增加验证码
     *
     * @param isSuccess              是否获取验证码成功
     * @param msg                    详细错误信息
     * @param resultCode             重置密码验证码
     * @param phone                  手机号码
     */
    @Deprecated
    void onSMSCodeSendFinished(boolean isSuccess, String msg, int resultCode, String phone);

    /**
     * 发送短信后回调，需要判断是否需要调起人脸识别
     * @param isSuccess        是否验证发送成功
     * @param msg              详细错误信息
     */
    void onSMSCodeSendFinished(boolean isSuccess, String msg, VerifyMsgBean resultCode);
    /**
     * 获取用户信息
     */
    void onFetchUserInfoFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * Older form without the bean; the overload below also passes the LoginSDKBean.
     */
    @Deprecated
    void onUnbindThird(boolean isSuccess, String msg);

    /**
     * 解绑第三方接口，带LoginSDKBean参数
     */
    void onUnbindThird(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * 绑定第三方成功后回调接口
     */
    void onThirdLoginBindFinished(boolean isSuccess, String msg);

    /**
     * The overload below also passes the bound account's LoginSDKBean.
     */
    void onSocialAccountBound(boolean isSuccess, String msg);

    void onSocialAccountBound(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * 绑定手机结果回调
     *
     * @param isSuccess
     * @param msg
     */
    void onBindPhoneFinished(boolean isSuccess, String msg);

    /**
     * Logout carries no bean, since no user remains after it.
     */
    void onLogoutFinished(boolean isSuccess, String msg);

    /**
     * Forwards an error as it happens: type and protocol identify the source, and log holds extra
     * fields.
     */
    void onInstantErrorLog(int type, String protocol, Throwable throwable, Map<String, Object> log);

    /**
     * The overload named onWXAuth2Uploaded also returns the bean, because the userId can change.
     */
    void onWXAuthUploaded(boolean isSuccess, String msg);

    /**
     * 更换以后userId发生变化
     */
    void onWXAuth2Uploaded(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * 通过ticket实现登录成功
     */
    void onTicketInvalidated(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * Reports a face upload with only a flag and a message.
     */
    void onFaceUploaded(boolean isSuccess, String msg);

    /**
     * Fingerprint callbacks are deprecated; biometric results are reported through
     * BiometricResultCode.
     */
    @Deprecated
    void onFingerVerify(boolean isSuccess, String msg);

    @Deprecated
    void onFingerCancelVerify(boolean isSuccess, String msg);

    /**
     * 解绑手机号
     *
     * @param isSuccess 是否解绑成功
     * @param msg       详细错误信息
     */
    @Deprecated
    void onUnBindPhoneFinished(boolean isSuccess, String msg);

    /**
     * Carries the LoginSDKBean produced by an authorization.
     */
    void onAuthFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * H5页面业务结果
     */
    void onWebPageCloseFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * 更改密码
     */
    void onWebSetPasswordFinished(boolean isSuccess, String msg);

    /**
     * Biz类型获取ppu结果回调
     */
    void onCheckPPUFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * 32通道停用用户账号结果回调
     */
    void onOffAccountFinished(boolean isSuccess, String msg);

    /**
     * Biz类型的验证ticket有效性结果回调
     */
    void onBizFunctionFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * 修改安全手机
     */
    void onChangeSecurePhone(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * 校验是否是新注册用户
     */
    void onNewUserRegister(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * 账户申述
     */
    void onAccountAppealFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * QQ授权回调
     *
     * @param isSuccess 是否授权成功
     * @param msg       详细错误信息
     */
    void onQQAuthCallback(boolean isSuccess, String msg);

    /**
     * 删除三方账号登陆时的本地数据，比如，删除存储在DB中的三方账号信息，以免影响全局的用户信息
     *
     * @param isSuccess 是否删除三方账号数据成功
     * @param msg       详细错误信息
     */
    void onDeleteAccountDataFinished(boolean isSuccess, String msg);

    /**
     * 登录流程中，获取 token 成功后的回调
     *
     * @param isSuccess
     * @param msg
     * @param bean
     */
    void onAuthTokenFinished(boolean isSuccess, String msg, ResponseAuthBean bean);

    /**
     * Reports the ticket exchange result together with the resulting bean.
     */
    void onAjkSwapTicketFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);
}
