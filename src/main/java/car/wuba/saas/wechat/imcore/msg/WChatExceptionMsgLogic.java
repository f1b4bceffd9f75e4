/*
 * Handles the captcha step after a message send error. handleCaptcha asks the business manager for
 * a captcha session. On success it shows the captcha on the UI thread, using that session id. The
 * listener's result type decides the next step: 1 passes the entered result, with the session's
 * level and id, to validateCaptcha. -1 or -2 marks the message as failed. 0, or any other value,
 * does nothing. A non-zero fetch code also marks the message failed, while a zero code with a null
 * captcha does nothing.
 */
package car.wuba.saas.wechat.imcore.msg;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.android.gmacs.logic.ExceptionMsgLogic;
import com.android.gmacs.utils.ThreadUtil;
import com.common.gmacs.core.BusinessManager;
import com.common.gmacs.parse.captcha.Captcha2;
import com.dortefen.xxzl.vcode.Captcha;
import com.dortefen.xxzl.vcode.CaptchaListener;

/**
 * IM封装 验证码验证
 */
public class WChatExceptionMsgLogic extends ExceptionMsgLogic {

    private Context mContext;

    public WChatExceptionMsgLogic(int errorCode, Activity activity, LifecycleOwner lifecycleOwner, ExceptionMsgLogic.a callback) {
        super(errorCode, activity, lifecycleOwner, callback);
        // The activity is kept as the Context that the captcha is shown in.
        mContext = activity;
    }

    @Override
    public void handleCaptcha() {
        mClient.getBusinessManager().getCaptcha2(new BusinessManager.GetCaptcha2Cb() {
            @Override
            public void onGetCaptcha2(int code, String msg, final Captcha2 captcha2) {
                if (code == 0) {
                    if (captcha2 != null) {
                        // The fetch callback may arrive off the main thread, so showing the
                        // captcha is posted to the UI thread.
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext != null) {
                                    Captcha.showCode(mContext, captcha2.sessionId, new CaptchaListener() {
                                        @Override
                                        public void onFinish(int type, String message, String result) {
                                            switch (type) {
                                                case -2:
                                                case -1:
                                                    setNeedIdentifyMessageFailed();
                                                    break;
                                                case 1:
                                                    validateCaptcha(captcha2.level, captcha2.sessionId, result);
                                                    break;
                                                case 0:
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    setNeedIdentifyMessageFailed();
                }
            }
        });
    }
}
