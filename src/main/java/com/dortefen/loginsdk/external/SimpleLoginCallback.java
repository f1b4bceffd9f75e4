/*
 * Implements LoginCallback with methods that only write a log line through LOGGER.log, so a caller
 * can subclass it and override just the callbacks it needs. None of them passes results on or
 * calls back into the SDK, so an event whose method is not overridden is reduced to that log line.
 * Response beans, throwables and maps are never logged: only the method name, plus the flag and
 * message for the later methods.
 */
package com.dortefen.loginsdk.external;

import androidx.annotation.Nullable;

import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

import java.util.Map;

/**
 * 简易回调，用于不需要处理所有逻辑的回调
 */
public class SimpleLoginCallback implements LoginCallback {

    /**
     * Deprecated; like the methods that follow, it logs only its name and ignores success, msg and
     * response.
     */
    @Deprecated
    @Override
    public void onLogin58Finished(boolean success, String msg, @Nullable LoginSDKBean response) {
        LOGGER.log("onLogin58Finished");
    }

    @Override
    public void onLoginFinished(boolean success, String msg, @Nullable LoginSDKBean response) {
        LOGGER.log("onLoginFinished");
    }

    @Override
    public void onLogoutFinished(boolean success, String msg) {
        LOGGER.log("onLogoutFinished");
    }

    @Override
    public void onCheckPPUFinished(boolean success, String msg, @Nullable LoginSDKBean response) {
        LOGGER.log("onCheckPPUFinished");
    }

    @Override
    public void onBindPhoneFinished(boolean success, String msg) {
        LOGGER.log("onBindPhoneFinished");
    }

    @Override
    public void onUnBindPhoneFinished(boolean success, String msg) {
        LOGGER.log("onUnBindPhoneFinished");
    }

    @Override
    public void onFetchUserInfoFinished(boolean success, String msg, @Nullable LoginSDKBean response) {
        LOGGER.log("onFetchUserInfoFinished");
    }

    @Override
    public void onResetPasswordFinished(boolean success, String msg) {
        LOGGER.log("onResetPasswordFinished");
    }

    @Override
    public void onWebSetPasswordFinished(boolean success, String msg) {
        LOGGER.log("onWebSetPasswordFinished");
    }

    @Override
    public void onSocialAccountBound(boolean success, String msg) {
        LOGGER.log("onSocialAccountBound");
    }

    @Override
    public void onQQAuthCallback(boolean success, String msg) {
        LOGGER.log("onQQAuthCallback");
    }

    /**
     * Deprecated overload carrying a status code and extra field; the VerifyMsgBean overload below
     * logs the same text, so the log cannot tell which one fired.
     */
    @Override
    @Deprecated
    public void onSMSCodeSendFinished(boolean success, String msg, int status, String hyAppealBiz) {
        LOGGER.log("onSMSCodeSendFinished");
    }

    @Override
    public void onSMSCodeSendFinished(boolean success, String msg, VerifyMsgBean verifyMsgBean) {
        LOGGER.log("onSMSCodeSendFinished");
    }

    /**
     * Receives error details (code, throwable, context map) but drops them all; a subclass that
     * wants error reporting must override this.
     */
    @Override
    public void onInstantErrorLog(int code, String msg, @Nullable Throwable tr, @Nullable Map<String, Object> context) {
        LOGGER.log("onInstantErrorLog");
    }

    @Override
    public void onFaceUploaded(boolean success, String msg) {
        LOGGER.log("onFaceUploaded");
    }

    /**
     * Both onUnbindThird overloads log the same text with the second argument labelled "type".
     * Values run into the labels with no separator: true and "qq" log as "onUnbindThird :truetype
     * : qq".
     */
    @Override
    public void onUnbindThird(boolean isFinished, String msg) {
        LOGGER.log("onUnbindThird :" + isFinished + "type : " + msg);
    }

    @Override
    public void onUnbindThird(boolean isFinished, String type, LoginSDKBean response) {
        LOGGER.log("onUnbindThird :" + isFinished + "type : " + type);
    }

    @Override
    public void onWXAuthUploaded(boolean isFinished, String msg) {
        // Same concatenation pattern: true and "ok" log as "onWXAuthUploaded :truemsg : ok".
        LOGGER.log("onWXAuthUploaded :" + isFinished + "msg : " + msg);
    }

    @Override
    public void onWebResetPasswordFinished(boolean isFinished, String msg) {
        LOGGER.log("onWebResetPasswordFinished :" + isFinished + "msg : " + msg);
    }

    @Override
    public void onFingerVerify(boolean isSuccess, String msg) {
        LOGGER.log("onFingerVerify :" + isSuccess + "msg : " + msg);
    }

    @Override
    public void onFingerCancelVerify(boolean isSuccess, String msg) {
        LOGGER.log("onFingerCancelVerify :" + isSuccess + "msg : " + msg);
    }

    @Override
    public void onOffAccountFinished(boolean isSuccess, String msg) {
        LOGGER.log("onOffAccountFinished :" + isSuccess + "msg : " + msg);
    }

    @Override
    public void onThirdLoginBindFinished(boolean success, String message) {
        LOGGER.log("onThirdLoginBindFinished :" + success + "msg : " + message);
    }

    @Override
    public void onAjkSwapTicketFinished(boolean success, String message, LoginSDKBean response) {
        LOGGER.log("onAjkSwapTicketFinished :" + success + "msg : " + message);
    }

    /**
     * The response bean here and in the later callbacks is not logged, only the flag and message.
     */
    @Override
    public void onAuthFinished(boolean success, String message, LoginSDKBean response) {
        LOGGER.log("onAuthFinished :" + success + "msg : " + message);
    }

    /**
     * The ResponseAuthBean is ignored; only the flag and message reach the log.
     */
    @Override
    public void onAuthTokenFinished(boolean success, String message, ResponseAuthBean bean) {
        LOGGER.log("onAuthTokenFinished :" + success + "msg : " + message);
    }

    @Override
    public void onBizFunctionFinished(boolean success, String message, LoginSDKBean response) {
        LOGGER.log("onBizFunctionFinished :" + success + "msg : " + message);
    }

    @Override
    public void onAccountAppealFinished(boolean success, String message, LoginSDKBean response) {
        LOGGER.log("onAccountAppealFinished :" + success + "msg : " + message);
    }
}
