package com.dortefen.loginsdk.external;

import androidx.annotation.Nullable;

import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

import java.util.Map;

/**
 * 登录接口回调
 */
public interface LoginCallback {

    void onCheckPPUFinished(boolean isValid, String errorMsg, @Nullable LoginSDKBean result);

    /**
     * 短信发送结果
     *
     * @deprecated 由 {@link #onSMSCodeSendFinished(boolean, String, VerifyMsgBean)}替代
     */
    @Deprecated
    void onSMSCodeSendFinished(boolean success, String errorMsg, int verifyType, String userName);

    /**
     * 发短信结果
     *
     * @param bean     解析结果 {@link VerifyMsgBean}
     */
    void onSMSCodeSendFinished(boolean success, String errorMsg, VerifyMsgBean bean);

    /**
     * 登录结果
     */
    void onLoginFinished(boolean success, String errorMsg, @Nullable LoginSDKBean bean);

    @Deprecated
    void onLogin58Finished(boolean success, String errorMsg, @Nullable LoginSDKBean bean);

    /**
     * 授权登录结果
     */
    void onAuthFinished(boolean success, String errorMsg, LoginSDKBean bean);

    /**
     * QQ授权登录
     */
    void onQQAuthCallback(boolean success, String errorMsg);

    /**
     * 账号绑定 QQ/WX 结果
     */
    void onThirdLoginBindFinished(boolean success, String errorMsg);

    /**
     * 账号解绑 QQ/WX 结果
     */
    @Deprecated
    void onUnbindThird(boolean success, String errorMsg);

    /**
     * 账号解绑 QQ/WX 结果
     *
     * @param bean 解绑/绑定数据(如果有)
     */
    void onUnbindThird(boolean success, String errorMsg, LoginSDKBean bean);

    /**
     * 解注销/删除账号结果
     */
    void onOffAccountFinished(boolean success, String errorMsg);

    /**
     * 申诉结果
     */
    void onAccountAppealFinished(boolean success, String errorMsg, LoginSDKBean bean);

    /**
     * 重置密码结果
     */
    void onResetPasswordFinished(boolean success, String errorMsg);


    /**
     * H5 设置密码结果
     */
    void onWebSetPasswordFinished(boolean success, String errorMsg);

    /**
     * H5 重置密码结果
     */
    void onWebResetPasswordFinished(boolean success, String errorMsg);

    /**
     * 上传 人脸图片
     */
    void onFaceUploaded(boolean success, String errorMsg);

    /**
     * 上传 微信 授权
     */
    void onWXAuthUploaded(boolean success, String errorMsg);

    /**
     * 绑定手机号码结果
     */
    void onBindPhoneFinished(boolean success, String errorMsg);

    /**
     * 解绑手机号码结果
     */
    @Deprecated
    void onUnBindPhoneFinished(boolean success, String errorMsg);

    /**
     * 退出登录结果
     */
    void onLogoutFinished(boolean success, String errorMsg);

    void onSocialAccountBound(boolean success, String errorMsg);

    /**
     * ajk login After Swap Ticket
     *
     * @param success 结果
     * @param errorMsg 文案
     * @param bean 结果数据
     */
    void onAjkSwapTicketFinished(boolean success, String errorMsg, LoginSDKBean bean);

    /**
     * 获取用户信息
     */
    void onFetchUserInfoFinished(boolean success,String errorMsg,@Nullable LoginSDKBean bean);


    /**
     * 业务功能
     * @param success 成功与否
     * @param errorMsg 文案
     * @param bean 结果数据
     */
    void onBizFunctionFinished(boolean success, String errorMsg,LoginSDKBean bean);

    /**
     * 指纹认证结果
     */
    void onFingerVerify(boolean success,String errorMsg);

    /**
     * 即时的错误日志反馈
     * @param action 日志的动作
     * @param errorMsg 错误信息
     * @param throwable 异常
     * @param extraArgs 额外的日志部分
     */
    void onInstantErrorLog(int action, String errorMsg, @Nullable Throwable throwable, @Nullable Map<String, Object> extraArgs);

    /**
     * 指纹认证取消
     */
    void onFingerCancelVerify(boolean success,String errorMsg);

    /**
     * 获取授权 token 结果
     */
    void onAuthTokenFinished(boolean success, String errorMsg, ResponseAuthBean bean);
}
