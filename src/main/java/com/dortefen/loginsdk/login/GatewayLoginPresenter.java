/*
 * Runs a one-tap gateway login through the shared UserCenter and reports each outcome twice: first
 * to the UI action stored under key 12, then, unless the screen has exited, to ResultDispatcher.
 * gatewayLogin saves the session id and gateway data so the verification listener set in the
 * constructor can resend the same login with an image code or slider result. Every attempt cancels
 * the current UserCenter login task and registers mDoRequestListener, and every listener callback
 * unregisters it again. onExit sets a flag that stops later callbacks from dispatching results,
 * and it reports an exit instead.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.utils.ErrorCode;

/**
 * 一键登陆Presenter，包含登陆动作
 */
public class GatewayLoginPresenter extends LoginRxBasePresenter {
    private final String TAG = GatewayLoginPresenter.class.getName();
    /**
     * Key for the result action; addGatewayLoginAction stores under it and all three listener
     * callbacks call it.
     */
    private final int ACTION_KEY_GATEWAY_LOGIN = 12;

    /**
     * Each gatewayLogin call sets this to false and onExit sets it to true; while true, callbacks
     * still call the UI action but skip ResultDispatcher.
     */
    private boolean isAllowDestoryCallbak = false;

    /**
     * Saved by gatewayLogin so a later verification answer can resend the same credentials.
     */
    private String mGatewaySessionId;
    private String mGatewayData;

    public GatewayLoginPresenter(@NonNull Activity activity) {
        setActivity(activity);
        // Registered once here, so every image or slider answer re-enters doGatewayLogin with the
        // saved session id and data.
        this.mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onSliderVerified(int errcode, CaptchaResult captchaResult) {
                // Only errcode 1 retries, passing the slider result with an empty image key and
                // code; any other errcode is dropped here.
                if (errcode == 1) {
                    doGatewayLogin(mGatewaySessionId, mGatewayData, "", "", captchaResult);
                }
            }

            @Override
            public void onBack2() {

            }

            @Override
            public void onCancel(Object dialogData) {

            }

            @Override
            public void onImageCodeSubmitted(String vCode, String vCodeKey, Object dialogData) {
                // The listener passes (code, key) but doGatewayLogin takes imageKey before vCode,
                // so the arguments are swapped here to match.
                doGatewayLogin(mGatewaySessionId, mGatewayData, vCodeKey, vCode, null);
            }
        });
    }

    /**
     * 添加一键登录结果 action
     */
    public void addGatewayLoginAction(UIAction<Pair<Boolean, PassportCommonBean>> action) {
        addActionWith(ACTION_KEY_GATEWAY_LOGIN, action);
    }

    public void gatewayLogin(String gatewaySessionId, String gatewayData) {
        // Clearing the flag lets a presenter that has already exited report results again.
        isAllowDestoryCallbak = false;
        mGatewaySessionId = gatewaySessionId;
        mGatewayData = gatewayData;
        doGatewayLogin(mGatewaySessionId, mGatewayData, "", "", null);
    }


    private void doGatewayLogin(String gatewaySessionId, String gatewayData, String imageKey, String vCode, CaptchaResult captchaResult) {
        LOGGER.d(TAG, "doGatewayLogin");
        // Cancelling first makes a retry replace any login still in flight before the listener is
        // registered for the new one.
        UserCenter.getInstance().cancelCurrentLoginTask();
        UserCenter.getInstance().addLoginListener(mDoRequestListener);
        // loginByGateway takes vCode before imageKey, the reverse of this method's own parameter
        // order.
        UserCenter.getInstance().loginByGateway(gatewaySessionId, gatewayData, LoginConfig.LOGIN_TYPE, vCode, imageKey, captchaResult);
    }

    private UserCenter.LoginListener mDoRequestListener = new UserCenter.LoginListener() {
        @Override
        public void onSuccess(PassportCommonBean result) {
            Request request = getLoginRequest();
            // Forces operate 33: a missing request, or one with any other operate, is replaced by
            // mockRequest(33) before the operate is saved.
            if (request == null || request.getOperate() != 33) {
                request = mockRequest(33);
            }
            AccountStore.saveLoginOperate(request.getOperate());
            // Unregistered before reporting; a retry from the verify dialog registers it again
            // through doGatewayLogin.
            UserCenter.getInstance().removeLoginListener(mDoRequestListener);

            callActionWith(ACTION_KEY_GATEWAY_LOGIN, mapLoginData(true, result));
            if (isAllowDestoryCallbak) {
                return;
            }
            if (activityValid()) {
                // A null bean still counts as success here, and the message falls back to the text
                // for -106.
                String msg = result != null ? result.getMsg() : ErrorCode.getErrorMsg(-106);
                ResultDispatcher.dispatch(0, true, msg, LoginDataBuilder.build(result, request));
            }
        }

        @Override
        public void onFailure(PassportCommonBean result) {
            UserCenter.getInstance().removeLoginListener(mDoRequestListener);
            callActionWith(ACTION_KEY_GATEWAY_LOGIN, mapLoginData(false, result));
            // The return value is ignored; the call is made for the base class's handling of the
            // failure bean.
            checkCode(result);
            if (isAllowDestoryCallbak) {
                return;
            }
            if (activityValid()) {
                Request request = getLoginRequest();
                // Unlike onSuccess, an existing request keeps its own operate; only a missing one
                // becomes mockRequest(33).
                if (request == null) {
                    request = mockRequest(33);
                }
                int errorCode = -112;
                String msg = result != null ? result.getMsg() : ErrorCode.getErrorMsg(errorCode);
                ResultDispatcher.dispatch(0, false, msg,
                        LoginDataBuilder.build(result, request));

            }
        }

        @Override
        public void onException(Exception exception) {
            UserCenter.getInstance().removeLoginListener(mDoRequestListener);
            // No bean exists on an exception, so the action receives (false, null).
            callActionWith(ACTION_KEY_GATEWAY_LOGIN, mapLoginData(false, null));
            if (isAllowDestoryCallbak) {
                return;
            }
            if (activityValid()) {
                Request request = getLoginRequest();
                if (request == null) {
                    request = mockRequest(33);
                }
                // The exception text is only logged; the dispatched message always comes from
                // -112.
                if (exception != null) {
                    String msg = exception.getMessage();
                    LOGGER.d(TAG, "doRequestWithException:" + msg);
                }
                int errorCode = -112;
                String msg = ErrorCode.getErrorMsg(errorCode);
                // A bean is built so LoginDataBuilder gets code -112 and the matching message.
                PassportCommonBean result = new PassportCommonBean();
                result.setCode(errorCode);
                result.setMsg(msg);
                ResultDispatcher.dispatch(0, false, msg,
                        LoginDataBuilder.build(result, request));
            }
        }
    };

    @Override
    protected Pair<Boolean, PassportCommonBean> checkCode(PassportCommonBean result) {
        if (result == null) {
            return null;
        }
        return super.checkCode(result);

    }

    @Override
    public void onExit() {
        super.onExit();
        // Set right after super.onExit, so a callback arriving before the listener is removed
        // still calls the action but dispatches nothing.
        isAllowDestoryCallbak = true;
        // The request is only read while the activity is still referenced; otherwise
        // mockRequest(33) is used.
        Request request = activityValid() ? getLoginRequest() : null;
        if (request == null) {
            request = mockRequest(33);
        }
        int errorCode = -105;
        // The exit is reported with the -105 message whether or not a login was in flight.
        ResultDispatcher.dispatchExit(ErrorCode.getErrorMsg(errorCode), request);
        UserCenter.getInstance().removeLoginListener(mDoRequestListener);
    }

}
