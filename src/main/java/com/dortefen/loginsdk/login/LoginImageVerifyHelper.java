/*
 * Runs the second login check when a login response asks for one: an image-code dialog driven by
 * the response code (785 opens it, 786 refreshes it with an error tip), or a slider captcha when
 * the bean flags it. check() tries the image path first, then the slider, and returns true when it
 * has started a check. Answers come back through the ImageVerifyListener given to
 * setOnBtnClickListener, and the owner then resubmits the login. The dialog is built once in the
 * constructor, and fetchImageCodeWithVCodeKey reloads the image using the key saved from the 785
 * response.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Keep;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.ImageLoader;
import com.dortefen.loginsdk.task.callback.ICallback;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.AuthenticationDialog;
import com.dortefen.xxzl.vcode.Captcha;
import com.dortefen.xxzl.vcode.CaptchaListener;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 *     登录二次验证：图片验证码与滑动验证
 */
@Keep
public class LoginImageVerifyHelper {

    private final String TAG = "LoginImageVerifyHelper";

    /**
     * Built only when the constructor sees a live activity; a weak reference never regains a
     * cleared referent, so if check() passes activityValid this dialog exists.
     */
    private AuthenticationDialog mLoginAuthenticationDialog;

    /**
     * Loaded lazily by getSuggestLoading and then reused.
     */
    private Animation mSuggestLoading;

    /**
     * The latest image-code call; each fetch cancels it before replacing it.
     */
    private Call imageRequest;

    private WeakReference<Activity> mActivityRef;

    private ImageVerifyListener mOnBtnClickListener;

    /**
     * Saved from the 785 response and reused for refreshes, the 786 refetch and the submitted
     * answer.
     */
    private String mVCodeKey;

    /**
     * Only detach() sets this, and nothing here reads it except isDetach.
     */
    private boolean isDetach = false;


    public LoginImageVerifyHelper(WeakReference<Activity> mActivityRef) {
        this.mActivityRef = mActivityRef;
        if (activityValid()) {
            mLoginAuthenticationDialog = new AuthenticationDialog(getActivity());
        }
    }

    /**
     * 用于登录二次过程
     */
    public void setOnBtnClickListener(ImageVerifyListener listener){
        this.mOnBtnClickListener = listener;
    }

    /**
     * 登录二次验证
     */
    public boolean check(PassportCommonBean passportCommonBean) {
        // Besides the null check, a finishing activity is rejected so no dialog is opened on a
        // closing screen.
        if (mActivityRef.get() == null || mActivityRef.get().isFinishing()) {
            LOGGER.d("LoginImageVerifyHelper", "check: activity is null or isFinishing");
            return false;
        }
        if (passportCommonBean == null) {
            return false;
        }
        if (!activityValid()) {
            return false;
        }
        // Codes 785 and 786 return true here; any other code closes an open dialog and falls
        // through to the slider check.
        if (doImageVerifyCode(passportCommonBean)){
            return true;
        }
        if (!passportCommonBean.isSliderVerifyCode()){
            return false;
        }
        if (doSliderVerifyCode(passportCommonBean)){
            return true;
        }
        return false;
    }

    private boolean doSliderVerifyCode(PassportCommonBean passportCommonBean) {
        if (passportCommonBean.isSliderVerifyCode()) {
            String captchaId = passportCommonBean.getActionBean().getCaptchaId();
            String captchaParam = passportCommonBean.getActionBean().getCaptchaParam();
            // The captcha id and param are captured so they travel in the CaptchaResult together
            // with the success token.
            Captcha.showCode(getActivity(), captchaId, new CaptchaListener() {
                @Override
                public void onFinish(int errcode, String responseId, String successToken) {
                    // Null ids are logged as empty strings.
                    LOGGER.log(String.format("%s,responseId：%s,successToken:%s", errcode, responseId == null ? "" : responseId, successToken == null ? "" : successToken));
                    if (mOnBtnClickListener != null){
                        CaptchaResult captchaResult = new CaptchaResult(captchaId, successToken, captchaParam);
                        mOnBtnClickListener.onSliderVerified(errcode, captchaResult);
                    }
                }
            });
            // Returns as soon as the captcha is shown; the user's result arrives later in
            // onFinish.
            return true;
        }
        return false;
    }

    /**
     * 登陆图文验证
     */
    private boolean doImageVerifyCode(PassportCommonBean passportCommonBean) {
        switch (passportCommonBean.getCode()) {
            case 785:
                mVCodeKey = passportCommonBean.getVcodekey();
                fetchImageCodeWithVCodeKey();
                // The listeners are set again on every 785, so they always report the current
                // mVCodeKey.
                mLoginAuthenticationDialog.setAuthDialogListener(new AuthenticationDialog.AuthDialogListener() {
                    @Override
                    public void onCancel(Object dialogData) {
                        cancelRequest();
                        dismissAuthDialog();
                        LoginActionLog.writeClientLog(mLoginAuthenticationDialog.getContext(), "picturecode", "cancel", LoginConfig.APP_ID_58);
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.onCancel(dialogData);
                        }
                    }

                    @Override
                    public void onSubmit(Object dialogData) {
                        LoginActionLog.writeClientLog(mLoginAuthenticationDialog.getContext(), "picturecode", "enter", LoginConfig.APP_ID_58);
                        String verifyCode = mLoginAuthenticationDialog.getInputCode();
                        // With no network the dialog stays open after a toast, and the listener is
                        // not called.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                            return;
                        }
                        // Empty input keeps the dialog open with a tip instead of submitting.
                        if (TextUtils.isEmpty(verifyCode)) {
                            if (mLoginAuthenticationDialog != null) {
                                mLoginAuthenticationDialog.showErrorTip(true, "请输入图片验证码");
                            }
                            return;
                        }
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.onImageCodeSubmitted(verifyCode, mVCodeKey, dialogData);
                        }
                    }

                    @Override
                    public void onImageRefresh(Object dialogData) {
                        fetchImageCodeWithVCodeKey();
                    }

                    @Override
                    public void onImageClick(Object dialogData) {
                        fetchImageCodeWithVCodeKey();
                    }
                });
                mLoginAuthenticationDialog.setBackListener(new OnBackListener() {
                    @Override
                    public boolean onBack() {
                        hideSoftInputFromWindow();
                        cancelRequest();
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.onBack2();
                        }
                        return false;
                    }
                });
                mLoginAuthenticationDialog.setTitleText(R.string.login_phone_verify_title);
                LoginActionLog.writeClientLog(mLoginAuthenticationDialog.getContext(), "picturecode", "pageshow", LoginConfig.APP_ID_58);
                // resetState runs only when the dialog is not already showing, so a repeat 785 on
                // an open dialog reloads the image without resetting its state.
                if (!mLoginAuthenticationDialog.isShowing()) {
                    mLoginAuthenticationDialog.resetState();
                    mLoginAuthenticationDialog.show();
                }
                return true;
            case 786:
                // Reuses the saved mVCodeKey; if the dialog is null nothing is shown, but the
                // method still returns true.
                if (mLoginAuthenticationDialog != null) {
                    // 重新拉取图片验证码
                    fetchImageCodeWithVCodeKey();
                    mLoginAuthenticationDialog.showErrorTip(true, "验证码填写错误");
                    LoginActionLog.writeClientLog(mLoginAuthenticationDialog.getContext(), "picturecode", "error", LoginConfig.APP_ID_58);
                }
                return true;
            default:
                // Any other code, such as a response after a successful resubmit, closes the
                // dialog and returns false.
                dismissAuthDialog();
                return false;
        }
    }
    private void fetchImageCodeWithVCodeKey() {
        // Cancelling first leaves only the newest image request outstanding.
        cancelRequest();
        mLoginAuthenticationDialog.setLoading(getSuggestLoading(), true);
        imageRequest = AuthRequestFactory.requestImageCode(mVCodeKey, "15", new ICallback<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                showCaptcha(bitmap);
            }

            public void showCaptcha(Bitmap image) {
                mLoginAuthenticationDialog.setLoading(getSuggestLoading(), false);
                // A null or recycled bitmap counts as a failed load: the dialog is marked failed
                // and a toast is shown.
                if (image != null && !image.isRecycled()) {
                    mLoginAuthenticationDialog.setCaptchaImage(image);
                    mLoginAuthenticationDialog.setLoadFailed(false);
                } else {
                    mLoginAuthenticationDialog.setLoadFailed(true);
                    ToastUtils.showToast(R.string.network_login_unuseable);
                }
            }
        });
    }

    private void cancelRequest() {
        ImageLoader.cancel(imageRequest);
    }


    private void dismissAuthDialog() {
        if (mLoginAuthenticationDialog != null && mLoginAuthenticationDialog.isShowing()) {
            mLoginAuthenticationDialog.setLoading(getSuggestLoading(), false);
            mLoginAuthenticationDialog.dismiss();
            // The keyboard is hidden after the dialog is dismissed.
            mLoginAuthenticationDialog.hideSoftInputFromWindow();
        }
    }
    private void hideSoftInputFromWindow() {
        if (mLoginAuthenticationDialog != null) {
            mLoginAuthenticationDialog.hideSoftInputFromWindow();
        }
    }
    private Animation getSuggestLoading() {
        if (mSuggestLoading == null) {
            mSuggestLoading = AnimationUtils.loadAnimation(mLoginAuthenticationDialog.getContext(), R.anim.loginsdk_area_refresh_rotate);
        }
        return mSuggestLoading;
    }

    private boolean isVerifyCode(PassportCommonBean passportCommonBean) {
        // A null bean gives false; otherwise true when the bean flags either the image or the
        // slider check.
        return passportCommonBean != null && (passportCommonBean.isImageVerifyCode() || passportCommonBean.isSliderVerifyCode());
    }
    public boolean isDetach() {
        return isDetach;
    }

    public void detach() {
        this.isDetach = true;
    }

    protected boolean activityValid() {
        // Checks only for a live referent; check() additionally rejects a finishing activity.
        return mActivityRef != null && mActivityRef.get() != null;
    }

    protected Activity getActivity() {
        return mActivityRef.get();
    }


    public interface ImageVerifyListener {
        /**
         * GatewayLoginPresenter retries only when onSliderVerified receives 1, the value of
         * CODE_1.
         */
        int CODE_1 = 1;

        int CODE_MINUS_1 = -1;

        int CODE_MINUS_2 = -2;

        void onSliderVerified(int errcode,CaptchaResult captchaResult);

        /**
         * The typed code comes first and the key second.
         */
        void onImageCodeSubmitted(String verifyCode, String vCodeKey,Object dialogData);

        void onBack2();

        void onCancel(Object dialogData);
    }
}
