/*
 * Requests a phone verification code and reports the outcome both to the UI callback registered
 * under ACTION_KEY_SMS_CODE_SENT and to ResultDispatcher. The public requestPhoneCode overloads
 * store the phone, code type, warn key and, in one case, the biz token, then call the private
 * overload. The private overload cancels any pending request and starts a new one through
 * AuthRequestFactory, using the current voice type. When the verification helper reports a
 * submitted image code or a passed slider, the listener set in the constructor resends with the
 * stored phone, so a public overload must have run first. onExit cancels any pending request.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;
import com.dortefen.loginsdk.utils.ErrorCode;

public class PhoneCodeSenderPresenter extends LoginRxBasePresenter {
    /**
     * Its value is 10, the same as ACTION_KEY_LOGIN_FINISHED in the base class.
     */
    private final int ACTION_KEY_SMS_CODE_SENT = BASE_KEY;

    /**
     * The selected type is stored in mVoiceType and passed unchanged to the request factory.
     */
    private static final int SMS = 0;
    private static final int VOICE_58 = 1;
    private static final int VOICE_USER = 2;

    private WuBaRequest requestTask;
    private String mPhone;
    private String mCodeType;
    /**
     * Replaced by the "warnkey" argument in bindData, or by the warnKey parameter of the three-
     * and four-argument overloads.
     */
    private String mWarnKey = "";
    /**
     * Set only by the four-argument overload. It is reused on a verification resend when the
     * stored phone contains "*".
     */
    private String mBizToken;
    private int mVoiceType = SMS;

    public PhoneCodeSenderPresenter(Activity activity) {
        setActivity(activity);

        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {
            @Override
            public void onImageCodeSubmitted(String imageCaptcha, String sig, Object extra) {
                // A resend happens only if a phone was stored. A masked number such as
                // "138****0000" resends with the stored mBizToken, and a plain number resends with
                // an empty token.
                if (!TextUtils.isEmpty(mPhone)) {
                    if (mPhone.contains("*")) {
                        requestPhoneCode(mPhone, imageCaptcha, sig, mBizToken,null);
                    } else {
                        requestPhoneCode(mPhone, imageCaptcha, sig, "",null);
                    }
                }
            }

            @Override
            public void onSliderVerified(int result, CaptchaResult data) {
                // Only a result of 1 triggers a resend; any other value is ignored.
                if (result == 1 && !TextUtils.isEmpty(mPhone)) {
                    if (mPhone.contains("*")) {
                        requestPhoneCode(mPhone, "", "", mBizToken, data);
                    } else {
                        requestPhoneCode(mPhone, "", "", "", data);
                    }
                }
            }

            @Override
            public void onBack2() {

            }

            @Override
            public void onCancel(Object extra) {

            }
        });
    }

    public void changeToVoiceType() {
        mVoiceType = VOICE_58;
    }

    public void changeToSmsType() {
        mVoiceType = SMS;
    }

    public boolean isSmsType() {
        return mVoiceType == SMS;
    }

    public void addSMSCodeSentAction(UIAction<Pair<Boolean, VerifyMsgBean>> action) {
        addActionWith(ACTION_KEY_SMS_CODE_SENT, action);
    }

    @Override
    public void attach(Object target) {
        super.attach(target);
    }

    @Override
    public void bindData(Bundle arguments) {
        super.bindData(arguments);
        // getArguments returns the bundle stored just above, so its null check covers it as well.
        if (arguments != null)
            mWarnKey = getArguments().getString("warnkey", "");
    }

    public void requestPhoneCode(String phone, String codeType) {
        // Reuses the current mWarnKey, which may have come from bindData or from an earlier call.
        requestPhoneCode(phone, codeType, mWarnKey);
    }

    public void requestPhoneCode(String phone, String codeType, String warnKey) {
        mPhone = phone;
        mCodeType = codeType;
        mWarnKey = warnKey;
        // The first send passes a null bizToken. mBizToken is not reset here, so a token stored by
        // an earlier four-argument call is still used on later resends for masked numbers.
        requestPhoneCode(phone, "", "", null, null);
    }

    public void requestPhoneCode(String phone, String codeType, String warnKey, String bizToken) {
        mPhone = phone;
        mCodeType = codeType;
        mWarnKey = warnKey;
        mBizToken = bizToken;
        requestPhoneCode(phone, "", "", bizToken,null);
    }

    private void requestPhoneCode(String phone, String imageCaptcha, String sig, String bizToken, CaptchaResult captchaResult) {
        cancelRequest();
        // mCodeType and mWarnKey are read from fields rather than parameters, so every send uses
        // the values stored by the most recent public overload.
        requestTask = AuthRequestFactory.requestPhoneCode(phone, mCodeType, imageCaptcha, sig, mWarnKey, mVoiceType,
                bizToken, captchaResult, new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleCodeResponse((VerifyMsgBean) response);
                    }

                    // The UI callback is notified before ResultDispatcher. Both checkCode and the
                    // log line dereference the response, so they expect a non-null bean.
                    public void handleCodeResponse(VerifyMsgBean verifyMsgBean) {
                        Pair<Boolean, VerifyMsgBean> result = checkCode(verifyMsgBean);
                        LOGGER.log("Request Code completed:" + result.first + "|" + result.second.getCode() + "|" + result.second.getMsg());
                        callActionWith(ACTION_KEY_SMS_CODE_SENT, result);
                        dispatcherResult(result);
                    }

                    @Override
                    public void onError(Exception e) {
                        LOGGER.log("Request Code failed", e);
                        // A network error is reported as (false, null). dispatcherResult then
                        // falls back to the -107 error message, code -1 and an empty token.
                        Pair<Boolean, VerifyMsgBean> result = new Pair<Boolean, VerifyMsgBean>(false, null);
                        callActionWith(ACTION_KEY_SMS_CODE_SENT, result);
                        dispatcherResult(result);
                    }
                }).execute();
    }

    public Pair<Boolean, VerifyMsgBean> checkCode(VerifyMsgBean response) {
        // The base call lets the verification helper inspect the response, and its returned pair
        // is discarded. Success is decided here only by the code.
        super.checkCode(response);
        // Code 0 maps to true. Any listed code, such as 514, maps to false with no further action.
        // An unlisted code, such as 999, opens an operate-22 web page when isJumpToWebByCode is
        // set and still maps to false.
        switch (response.getCode()) {
            case 0:
                return mapResponse(true, response);
            case 1:
            case 531:
            case 514:
            case -1:
            case -2:
            case 8:
            case 6:
            case 5:
            case 7:
            case 513:
            case 545:
            case 546:
            case 547:
            case 548:
            case 549:
            case 550:
                break;
            default:
                //跳转到H5页面
                if (response.isJumpToWebByCode()) {
                    Request request = new Request.Builder().setOperate(22).setJumpLoginUrl(response.getUrl()).setJumpLoginTitle(response.getTitle()).create();
                    ResultDispatcher.startRequest(getActivity(), request);
                    break;
                }
                break;
        }
        return mapResponse(false, response);
    }

    /**
     * This private overload takes a VerifyMsgBean, so calls in this class that pass a
     * VerifyMsgBean resolve here rather than to the base mapResponse.
     */
    private Pair<Boolean, VerifyMsgBean> mapResponse(boolean success, VerifyMsgBean response) {
        return new Pair<Boolean, VerifyMsgBean>(success, response);
    }

    private void dispatcherResult(Pair<Boolean, VerifyMsgBean> result) {
        // Success requires both a true flag and a non-null bean. Each branch sends
        // dispatchPhoneCodeResult first and dispatchPhoneCodeStatus second.
        if (result.first && result.second != null) {
            ResultDispatcher.dispatchPhoneCodeResult(true, result.second.getMsg(), result.second);
            ResultDispatcher.dispatchPhoneCodeStatus(true, result.second.getMsg(), result.second.getCode(), result.second.getTokenCode());
        } else {
            ResultDispatcher.dispatchPhoneCodeResult(false, result.second != null ? result.second.getMsg() : ErrorCode.getErrorMsg(-107), result.second);
            ResultDispatcher.dispatchPhoneCodeStatus(false, result.second != null ? result.second.getMsg() : ErrorCode.getErrorMsg(-107), result.second != null ? result.second.getCode() : -1, "");
        }
    }

    private void cancelRequest() {
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // The pending request is cancelled after the base onExit and before UserCenter is
        // notified.
        cancelRequest();
        UserCenter.getInstance().handleJumpException(null);
    }
}
