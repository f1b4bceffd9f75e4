/*
 * Resets a forgotten password by phone. retrievePassword saves the phone, new password, SMS code
 * and token, attaches the shared UserCenter listener and calls phoneResetPwd. The listener reports
 * each outcome to UI actions under ACTION_KEY_RETRIEVE_PWD and to ResultDispatcher as result type
 * 7. A success can also be reported as a login (type 0) when the request asks for it. Captcha
 * callbacks replay the saved values with the new image code or slider result, and onExit detaches
 * the listener and dispatches a cancel.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.util.Pair;

import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.SessionManager;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.utils.ErrorCode;

/**
 * 找回密码功能Presenter
 */
public class RetrievePasswordPresenter extends LoginRxBasePresenter {

    private final String TAG = RetrievePasswordPresenter.class.getName();

    /**
     * Key for the UI actions registered through addRetrievePasswordAction and fired by each
     * listener callback.
     */
    private final int ACTION_KEY_RETRIEVE_PWD = 16;

    /**
     * SMS verification code from the last public retrievePassword call, kept for captcha replays.
     */
    private String mVerifyNumber;

    private String mPhone;
    private String mPassword;
    private String mTokenCode;

    private UserCenter.LoginListener mDoRequestListener = new UserCenter.LoginListener() {

        @Override
        public void onSuccess(PassportCommonBean passportCommonBean) {
            // Results are handled only while the activity is valid and not finishing; otherwise
            // they are logged and dropped.
            if (activityValid() && getActivity() != null && !getActivity().isFinishing()) {
                Request request = getLoginRequest();

                // The caller's request is reused only when its operation is 20; otherwise a
                // synthetic request with operation 20 is built, so 20 is always what gets saved.
                if (request == null || request.getOperate() != 20) {
                    request = mockRequest(20);
                }
                AccountStore.saveLoginOperate(request.getOperate());

                callActionWith(ACTION_KEY_RETRIEVE_PWD, mapResponse(true, passportCommonBean));
                LoginActionLog.writeClientLog(getActivity(), "loginretrieve", "entersuc", LoginConfig.logSource);

                UserCenter.getInstance().removeLoginListener(mDoRequestListener);
                // Always reported as type 7; a second report as type 0 follows only when the
                // request's params carry RetrievePasswordCallbackLogin set to true.
                ResultDispatcher.notifyResult(7, true, passportCommonBean.getMsg(), LoginDataBuilder.build(passportCommonBean, request));
                if (request.getParams() != null
                        && request.getParams().getBoolean("RetrievePasswordCallbackLogin")) {
                    ResultDispatcher.notifyResult(0, true, passportCommonBean.getMsg(), LoginDataBuilder.build(passportCommonBean, request));
                }
                SessionManager.getInstance().clear();
            } else {
                LOGGER.d(TAG, "doRequestSuccess:getActivity is not Valid ");
            }
        }

        @Override
        public void onFailure(PassportCommonBean passportCommonBean) {
            // Failure and exception paths detach the listener before the activity check, while
            // onSuccess detaches only inside it.
            UserCenter.getInstance().removeLoginListener(mDoRequestListener);
            if (activityValid() && getActivity() != null && !getActivity().isFinishing()) {
                checkCode(passportCommonBean);
                callActionWith(ACTION_KEY_RETRIEVE_PWD, mapResponse(false, passportCommonBean));

                String error;
                if (passportCommonBean != null) {
                    error = passportCommonBean.getMsg();
                } else {
                    // A null bean is replaced by one with code -119 and its message, so the result
                    // data always has a bean.
                    error = ErrorCode.getErrorMsg(-119);
                    passportCommonBean = new PassportCommonBean();
                    passportCommonBean.setCode(-119);
                    passportCommonBean.setMsg(error);
                }
                // The failure report uses a fresh request with operation 20 rather than the
                // pending login request.
                ResultDispatcher.notifyResult(7, false, error, LoginDataBuilder.build(passportCommonBean, new Request.Builder().setOperate(20).create()));
            } else {
                LOGGER.d(TAG, "doRequestSuccess:doRequestWrong is not Valid ");
            }

        }

        @Override
        public void onException(Exception e) {
            UserCenter.getInstance().removeLoginListener(mDoRequestListener);
            if (activityValid() && getActivity() != null && !getActivity().isFinishing()) {
                callActionWith(ACTION_KEY_RETRIEVE_PWD, mapResponse(false, null));
                LOGGER.d(TAG, "DoRequestListener doRequestWithException is called");
                if (e != null) {
                    String log = e.getMessage();
                    LOGGER.d(TAG, "doRequestWithException:" + log);
                }
                String msg = ErrorCode.getErrorMsg(-119);
                PassportCommonBean passportCommonBean = new PassportCommonBean();
                passportCommonBean.setCode(-119);
                passportCommonBean.setMsg(msg);
                ResultDispatcher.notifyResult(7, false, msg, LoginDataBuilder.build(passportCommonBean, new Request.Builder().setOperate(20).create()));
            } else {
                LOGGER.d(TAG, "doRequestWithException:getActivity is not Valid ");
            }
        }
    };

    public RetrievePasswordPresenter(Activity activity) {
        super();
        setActivity(activity);
        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onBack2() {
            }

            @Override
            public void onImageCodeSubmitted(String imgVerifyCode, String imgVcodeKey, Object obj) {
                // 图片验证码逻辑
                retrievePassword(mPhone, mPassword, mVerifyNumber, mTokenCode, imgVerifyCode, imgVcodeKey, null);
            }

            @Override
            public void onCancel(Object obj) {

            }

            @Override
            public void onSliderVerified(int  slideBtnVerifyErrCode, CaptchaResult captchaResult) {

                if(slideBtnVerifyErrCode == 1){
                    // 滑动按钮验证码验证成功，继续走登录逻辑
                    retrievePassword(mPhone, mPassword, mVerifyNumber, mTokenCode, "", "", captchaResult);
                }
            }
        });
    }

    public void addRetrievePasswordAction(UIAction<Pair<Boolean, PassportCommonBean>> action) {
        addActionWith(ACTION_KEY_RETRIEVE_PWD, action);
    }

    /**
     * 找回密码
     *
     * @param phone        手机号码
     * @param password     新密码
     * @param verifyNumber 获取到的验证码
     * @param tokenCode    短信验证码验证成功的tokenCode
     */
    public void retrievePassword(String phone, String password, String verifyNumber, String tokenCode) {
        mPhone = phone;
        mPassword = password;
        mVerifyNumber = verifyNumber;
        mTokenCode = tokenCode;
        // Saves the arguments for captcha replays, then sends with no captcha data.
        retrievePassword(mPhone, mPassword, mVerifyNumber, mTokenCode, "", "", null);
    }

    private void retrievePassword(String phone, String password, String verifyNumber, String tokenCode,
                                  String vcode, String vcodeKey, CaptchaResult sliderCodeReqBean) {
        // Attaches the listener and starts the reset; the result returns through
        // mDoRequestListener. The third argument to phoneResetPwd is an empty string.
        UserCenter.getInstance().addLoginListener(mDoRequestListener);
        UserCenter.getInstance().phoneResetPwd(phone, verifyNumber, "", vcode, password, vcodeKey, sliderCodeReqBean);
    }

    /**
     * 定义退出操作，退出时要取消 正在调用的请求
     */
    @Override
    public void onExit() {
        super.onExit();
        UserCenter.getInstance().removeLoginListener(mDoRequestListener);
        // Exit is reported as a failed type 7 result with a cancel message.
        ResultDispatcher.dispatch(7, false, "取消操作");
    }
}
