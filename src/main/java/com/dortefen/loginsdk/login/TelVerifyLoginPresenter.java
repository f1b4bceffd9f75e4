/*
 * Drives a verification login that sends a mobile number, SMS code and optional password together
 * with a stored token and a warn key. When the server answers with a redirect URL, it calls that
 * URL as a second step and reports the final outcome to the action registered under key 11. The
 * constructor wires image and slider captcha callbacks so that a solved captcha resubmits the last
 * mobile, password and SMS code; requestSafeLogin keeps those values in fields for that reason.
 * The token is kept in three places: the field, a LocalStore entry keyed by the target's simple
 * class name, and the saved instance state. Each new attempt cancels the tracked earlier request
 * first.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;
import com.dortefen.loginsdk.router.Router;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.utils.UrlUtils;

public class TelVerifyLoginPresenter extends LoginRxBasePresenter {

    /**
     * Key under which the login result callback is registered and invoked; every outcome of the
     * login chain, success or failure, arrives as a Pair of success flag and response bean.
     */
    protected final int ACTION_KEY_SAFE_GUARD_LOGIN = 11;
    /**
     * 图形验证码
     */
    protected String mImgVerifyCode;
    /**
     * 图形验证码Key
     */
    protected String mImgVcodeKey;

    /**
     * Slider captcha result, set only when the slider passes; each captcha callback clears the
     * other kind, so after any callback only one captcha kind is sent.
     */
    protected CaptchaResult mSliderCodeReqBean;

    /**
     * Filled in checkCode from a response with code 0 and passed on to the safeguard page.
     */
    protected String mUserId;

    /**
     * Read from the "warnkey" argument in bindData and sent with every login request.
     */
    protected String mWarnKey;

    /**
     * Starts empty so that attach falls back to the value persisted under the target's class name.
     */
    protected String mTokenCode = "";

    protected String mPassword;

    protected String mVerifyNumber;

    protected String mMobile;

    protected String mUsername;

    /**
     * 第三方登陆类型
     *
     */
    protected String mThirdLoginType;

    /**
     * The tracked login request that cancelRequest aborts; only the first step is stored here, not
     * the redirect call in callSafeLoginAfterApi.
     */
    private WuBaRequest request;

    public TelVerifyLoginPresenter(Activity activity) {
        setActivity(activity);
        // After a captcha is solved, the login is retried with the values saved by the last
        // requestSafeLogin call; onBack2 and onCancel do nothing.
        mLoginImageVerifyHelper.setOnBtnClickListener(new LoginImageVerifyHelper.ImageVerifyListener() {

            @Override
            public void onImageCodeSubmitted(String imageVerifyCode, String captchaKey, Object obj) {
                mImgVerifyCode = imageVerifyCode;
                mImgVcodeKey = captchaKey;
                mSliderCodeReqBean = null;
                requestSafeLogin(mMobile, mPassword, mVerifyNumber);
            }

            @Override
            public void onSliderVerified(int verifyStatus, CaptchaResult captchaResult) {
                // Only status 1 triggers a retry; any other status is ignored.
                if (verifyStatus == 1) {
                    mImgVerifyCode = null;
                    mImgVcodeKey = null;
                    mSliderCodeReqBean = captchaResult;
                    requestSafeLogin(mMobile, mPassword, mVerifyNumber);
                }
            }

            @Override
            public void onBack2() {

            }

            @Override
            public void onCancel(Object obj) {

            }
        });
    }


    /**
     * Registers the UI callback that receives every result of the login chain.
     */
    public void addSafeGuardLoginAction(UIAction<Pair<Boolean, PassportCommonBean>> action) {
        addActionWith(ACTION_KEY_SAFE_GUARD_LOGIN, action);
    }


    @Override
    public void attach(Object target) {
        super.attach(target);
        // The token is loaded from storage only when none is set yet, so a token already in the
        // field is kept. super.attach must run first, because the storage key is the simple class
        // name of mTarget.
        if (TextUtils.isEmpty(mTokenCode)) {
            mTokenCode = LocalStore.getInstance().getString(mTarget.getClass().getSimpleName());
        }
    }

    @Override
    public void bindData(Bundle bundle) {
        super.bindData(bundle);

        // The null check is on the passed bundle, but the values come from getArguments(). A
        // missing thirdlogintype or username becomes an empty string; a missing warnkey stays
        // null.
        if (bundle != null) {
            mWarnKey = getArguments().getString("warnkey");
            mThirdLoginType = getArguments().getString("thirdlogintype", "");
            mUsername = getArguments().getString("username", "");
        }
    }



    /**
     * Also persists the token under the target's class name, so a later attach with an empty token
     * picks it up again; a target must already be attached.
     */
    public void setTokenCode(String code) {
        mTokenCode = code;
        LocalStore.getInstance().putString(mTarget.getClass().getSimpleName(), mTokenCode);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("tokencode", mTokenCode);
        }
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Overwrites any value loaded by attach; a bundle without the key yields an empty
            // token.
            mTokenCode = savedInstanceState.getString("tokencode", "");
        }
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * SMS-only variant that sends an empty password.
     */
    public void requestSafeLogin(String mobile, String smsAuthCode) {
        requestSafeLogin(mobile, "", smsAuthCode);
    }

    public void requestSafeLogin(String mobile, String password, String congzhSmsCode) {
        // Aborts the earlier request first, then stores the inputs so captcha callbacks can resend
        // them.
        cancelRequest();
        mMobile = mobile;
        mVerifyNumber = congzhSmsCode;
        mPassword = password;
        request = safeVerifyLogin(mMobile, mVerifyNumber, mWarnKey, mTokenCode, mPassword, new RequestCallback<PassportCommonBean>() {

            @Override
            public void onError(Exception e) {
                LOGGER.w("请求回填手机接口失败!", e);
                callActionWith(ACTION_KEY_SAFE_GUARD_LOGIN, new Pair<Boolean, PassportCommonBean>(false, null));
            }

            @Override
            public void onSuccess(PassportCommonBean bean) {
                // Success with a non-empty direct URL continues to the second step and leaves the
                // callback to it; success without a URL, or any failure, reports the checkCode
                // result at once. Example: code 0 with directUrl "/x" calls callSafeLoginAfterApi,
                // while code 0 with an empty directUrl reports (true, bean).
                final Pair<Boolean, PassportCommonBean> result = checkCode(bean);
                if (result.first && result.second != null) {
                    LOGGER.log("请求回填手机接口完成，结果:"
                            + result.first + "|" + result.second.getCode() + "|" + result.second.getMsg());

                    final String directUrl = result.second.getDirectUrl();

                    if (!TextUtils.isEmpty(directUrl)) {
                        callSafeLoginAfterApi(directUrl);
                    } else {
                        LOGGER.w("请求高危定向URL接口失败!"
                                + "原因是定向URL为空");
                        callActionWith(ACTION_KEY_SAFE_GUARD_LOGIN, result);
                    }
                } else {
                    callActionWith(ACTION_KEY_SAFE_GUARD_LOGIN, result);
                }
            }
        });
    }


    /**
     * Builds and starts the request; the captcha fields are read at call time, so values set by
     * the captcha callbacks reach the retry. Subclasses can override this to send a different
     * request.
     */
    protected WuBaRequest<PassportCommonBean> safeVerifyLogin(final String mobile, final String
            smsCode, final String warnKey, String tokencode, String pwd, RequestCallback<PassportCommonBean> callback) {
        return AuthRequestFactory.safeVerifyLogin(warnKey, tokencode, mobile, smsCode, mImgVerifyCode,
                mImgVcodeKey, mSliderCodeReqBean, callback).execute();
    }

    /**
     * Second step that calls the normalized redirect URL. On success the activity result is set
     * before the callback runs; the action is called in every case, with (false, null) on a
     * network error.
     */
    private void callSafeLoginAfterApi(String url) {
        AuthRequestFactory.requestDirectUrl(UrlUtils.normalizeUrl(url), new RequestCallback<PassportCommonBean>() {

            @Override
            public void onError(Exception e) {
                LOGGER.w("请求高危定向接口失败!", e);
                callActionWith(ACTION_KEY_SAFE_GUARD_LOGIN, new Pair<Boolean, PassportCommonBean>(false, null));
            }

            @Override
            public void onSuccess(PassportCommonBean bean) {
                final Pair<Boolean, PassportCommonBean> result = checkCode(bean);
                if (result.first && result.second != null) {
                    LOGGER.log("请求高危定向接口完成，结果:"
                            + result.first + "|" + result.second.getCode() + "|" + result.second.getMsg());
                    onRequestSuccess(result);
                }
                callActionWith(ACTION_KEY_SAFE_GUARD_LOGIN, result);
            }
        }).execute();
    }

    @Override
    protected Pair<Boolean, PassportCommonBean> checkCode(PassportCommonBean bean) {
        // Only code 0 counts as success; it also stores the user id and, when present, the device
        // id. Code 2 only logs the user details with the SMS code masked and still returns false.
        // A null bean is logged and returns false with a null bean.
        if (bean != null) {
            super.checkCode(bean);
            if (bean.getCode() == 0) {
                mUserId = bean.getUserId();
                final String deviceId = bean.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    AccountStore.saveDeviceId(deviceId);
                }
                return mapResponse(true, bean);
            } else if (2 == bean.getCode()) {
                String warnkey = bean.getWarnkey();
                LOGGER.d("TelVerifyFragment", "mMobile = " + mMobile + ",mUserId = " + mUserId
                        + ",warnkey = " + warnkey + ",mVerifyNumber = "
                        + (TextUtils.isEmpty(mVerifyNumber) ? "" : "***"));
            }
        } else {
            LOGGER.w("请求回填手机接口失败！原因：PassportCommonBean = null");
        }
        return mapResponse(false, bean);
    }


    /**
     * Replaces the container with the phone safeguard page, built from the saved mobile, user id,
     * SMS code and username, using push-left and push-right animations.
     */
    protected void onGotoSafeGuard(String warnkey) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();// 开启一个Fragment事务
        Fragment fragment = Router.get().getPhoneSafeGuardFragmentPage(mMobile, mUserId, warnkey, mVerifyNumber, mUsername);
        transaction.setCustomAnimations(R.anim.loginsdk_push_left_in, R.anim.loginsdk_push_left_out, R.anim.loginsdk_push_right_in, R.anim.loginsdk_push_right_out);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }


    @Override
    public void onExit() {
        super.onExit();
        // Leaving the page reports a jump exception to UserCenter with a null argument.
        UserCenter.getInstance().handleJumpException(null);
    }

    /**
     * Hands the bean to UserCenter, then marks the activity result OK, reusing the intent that
     * started the activity.
     */
    protected void onRequestSuccess(Pair<Boolean, PassportCommonBean> result) {
        UserCenter.getInstance().handleJumpSuccess(result.second);
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
    }

}
