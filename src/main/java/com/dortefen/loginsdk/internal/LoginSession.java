package com.dortefen.loginsdk.internal;

import android.content.Context;

import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;

import java.lang.ref.WeakReference;

/**
 * The host's own-UI calls (LoginClient.requestLoginWithAccountPassword and the like) for one
 * Activity or Context: each runs through UserCenter, and its result reaches the host's
 * LoginCallbacks. Valid while its Context lives.
 */
public class LoginSession {
    private static final String TAG = "LoginSession";
    private final WeakReference<Context> contextRef;
    private WuBaRequest<VerifyMsgBean> codeRequest;
    private final UserCenter.LoginListener listener = new ResultListener(ResultDispatcher.TYPE_LOGIN, 1);
    private final UserCenter.LoginListener resetListener = new ResultListener(ResultDispatcher.TYPE_RESET_PASSWORD, 20);

    /** Hands one UserCenter outcome to the host as a result of the given kind, then stops listening. */
    private static final class ResultListener implements UserCenter.LoginListener {
        private final int type;
        private final int operate;

        ResultListener(int type, int operate) {
            this.type = type;
            this.operate = operate;
        }

        @Override
        public void onSuccess(PassportCommonBean bean) {
            UserCenter.getInstance().removeLoginListener(this);
            ResultDispatcher.dispatchResult(type, true, bean.getMsg(), LoginDataBuilder.build(bean, request(operate)));
        }

        @Override
        public void onFailure(PassportCommonBean bean) {
            UserCenter.getInstance().removeLoginListener(this);
            ResultDispatcher.dispatchResult(type, false, bean.getMsg(), LoginDataBuilder.build(bean, request(operate)));
        }

        @Override
        public void onException(Exception e) {
            UserCenter.getInstance().removeLoginListener(this);
            ResultDispatcher.dispatchResult(type, false, e != null ? e.getMessage() : "", LoginDataBuilder.build(null, request(operate)));
        }
    }

    public LoginSession(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public boolean isValid() {
        return contextRef.get() != null;
    }

    private static Request request(int operate) {
        return new Request.Builder().setOperate(operate).create();
    }

    public void loginWithAccountPassword(String username, String password) {
        UserCenter.getInstance().addLoginListener(listener);
        UserCenter.getInstance().loginByWuba(username, password, "", "", null);
    }

    public void loginWithPhone(String phone, String code, String tokenCode) {
        UserCenter.getInstance().addLoginListener(listener);
        UserCenter.getInstance().loginByPhoneDynamic(phone, code, "", "", tokenCode, null);
    }

    public void retrievePassword(String phone, String password, String code, String tokenCode) {
        UserCenter.getInstance().addLoginListener(resetListener);
        UserCenter.getInstance().phoneResetPwd(phone, code, "", "", password, tokenCode, null);
    }

    public void requestPhoneCode(String phone) {
        requestPhoneCode(phone, "login");
    }

    /** Sends a code to the phone; the host hears of it in onSMSCodeSendFinished. */
    public void requestPhoneCode(String phone, String codeType) {
        cancelRequests();
        codeRequest = AuthRequestFactory.requestPhoneCode(phone, codeType, "", "", "", 0, "", null,
                new RequestCallback<VerifyMsgBean>() {
                    @Override
                    public void onSuccess(VerifyMsgBean bean) {
                        ResultDispatcher.dispatchPhoneCodeResult(bean.isSucc(), bean.getMsg(), bean);
                    }

                    @Override
                    public void onException(Exception e) {
                        ResultDispatcher.dispatchPhoneCodeResult(false, e != null ? e.getMessage() : "", null);
                    }
                }).execute();
    }

    /** Swapping another app's member ticket has no passport service here. */
    public void requestAjkSwapTicket(String memberId, String memberToken, String imei, String macId,
                                     String appName, String cv) {
        LOGGER.d(TAG, "requestAjkSwapTicket not served");
        ResultDispatcher.dispatchResult(ResultDispatcher.TYPE_AJK_SWAP, false, "服务不支持", null);
    }

    public void requestFingerVerify(int loginSuccessCode) {
        UserCenter.getInstance().addLoginListener(listener);
        UserCenter.getInstance().verifyFingerPrint(loginSuccessCode, null);
    }

    public void cancelRequests() {
        if (codeRequest != null) {
            codeRequest.cancel();
            codeRequest = null;
        }
    }
}
