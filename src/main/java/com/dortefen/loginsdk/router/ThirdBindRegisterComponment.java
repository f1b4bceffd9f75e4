/*
 * Drives the screen that binds a third-party login to a phone number, either by SMS or voice code
 * or by gateway. onCreate reads the third-party token, login type, auth token and masked mobile
 * from the arguments and builds the code-sender, bind and timer presenters. attach then routes
 * each presenter's results to the listener, so onCreate must run before attach or any request
 * method. A successful code send stores the code token and starts a countdown, and
 * requestBindRegister later sends that token with the phone and the typed code.
 */
package com.dortefen.loginsdk.router;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.ThirdBindRegisterPresenter;
import com.dortefen.loginsdk.login.TimerPresenter;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;

public class ThirdBindRegisterComponment extends BaseComponment<ThirdBindRegisterListener> {
    private final String TAG = ThirdBindRegisterComponment.class.getName();
    private PhoneCodeSenderPresenter phoneCodeSender;
    private ThirdBindRegisterPresenter bindRegisterPresenter;
    private String mMobile;
    /**
     * Set only by a successful code-sent response that has a body, and null until then;
     * requestBindRegister passes it as it stands.
     */
    private String smsTokenCode;
    private String thirdToken;
    private String mThirdLoginType;
    private TimerPresenter mCountDownTimerPresenter;
    /**
     * Read from the "authtoken" argument; it goes with masked-phone code requests and with every
     * SMS bind.
     */
    private String mAuthToken;
    /**
     * Read from the "mobile" argument and only exposed through getSecureMobile.
     */
    private String secureMobile;
    /**
     * Overwritten by each successful code-sent response that has a body.
     */
    private boolean isNewUser;

    public ThirdBindRegisterComponment(ThirdBindRegisterListener listener) {
        super(listener);
    }

    public String getSecureMobile() {
        return secureMobile;
    }

    @Override
    public void attach(Object host) {
        // All three presenters are created in onCreate, so calling attach first throws a
        // NullPointerException here.
        phoneCodeSender.attach(host);
        phoneCodeSender.addSMSCodeSentAction(new UIAction<Pair<Boolean, VerifyMsgBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> response) {
                // Responses that arrive after the activity is invalid or finishing are dropped, so
                // no listener call and no timer start happen then.
                if (!activityValid() || getActivity().isFinishing()) {
                    return;
                }
                if (listener != null) {
                    listener.onSMSCodeSent(response.first, response.second);
                }
                // The listener hears every result, but the token, countdown and isNewUser change
                // only on success with a non-null body.
                if (response.first) {
                    // 验证码发送成功,保存验证码token并开始倒计时
                    if (response.second != null) {
                        smsTokenCode = response.second.getTokenCode();
                        // SMS mode runs this class's 60-second timer, whose ticks reach the
                        // listener through onTimerCountDown; voice mode leaves the counting to the
                        // listener.
                        if (phoneCodeSender.isSmsType()) {
                            mCountDownTimerPresenter.startCounting(getSmsCountingMills());
                        } else {
                            listener.startVoiceCodeCounting();
                        }
                        isNewUser = response.second.isNewUser();
                        if (listener != null) {
                            listener.onShowPasswordLayout(false);
                        }
                    }
                }
            }
        });

        bindRegisterPresenter.attach(host);
        bindRegisterPresenter.addBindRegisterAction(new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> response) {
                if (listener != null) {
                    listener.onBindRegister(response.first, response.second);
                }
            }
        });

        mCountDownTimerPresenter.attach(host);
        mCountDownTimerPresenter.addTimerCountDownAction(new UIAction<Integer>() {
            @Override
            public void onUpdateUIElements(Integer response) {
                if (listener != null) {
                    listener.onTimerCountDown(response);
                }
            }
        });

    }

    /**
     * 发起发送验证码请求
     */
    public void requestPhoneCode(String phone) {
        // An empty or null phone is only logged, with no action log and no request.
        if (TextUtils.isEmpty(phone)) {
            LOGGER.d(TAG, "requestPhoneCode:phone is null or empty");
            return;
        }
        LoginActionLog.writeClientLog(getActivity(), "bind", "getphonecode", LoginConfig.LOG_SOURCE);
        phoneCodeSender.changeToSmsType();
        // A number containing '*' takes the four-argument form with an empty string and
        // mAuthToken; a plain number uses the two-argument form.
        if (phone.contains("*")) {
            phoneCodeSender.requestPhoneCode(phone, "26", "", mAuthToken);
        } else {
            phoneCodeSender.requestPhoneCode(phone, "26");
        }
    }

    /**
     * 发起语音验证码发送验证码请求
     */
    public void requestVoiceCode(String phone) {
        // Unlike requestPhoneCode, this has no empty check and no masked-number branch.
        LoginActionLog.writeClientLog(getActivity(), "bind", "getphonecode", LoginConfig.LOG_SOURCE);
        phoneCodeSender.changeToVoiceType();
        phoneCodeSender.requestPhoneCode(phone, "26");
    }

    /**
     * 绑定注册
     */
    public void requestBindRegister(String phone, String smsCode) {
        LoginActionLog.writeClientLog(getActivity(), "bind", "register", LoginConfig.LOG_SOURCE);
        // A null phone throws here; the trimmed value is kept in mMobile.
        mMobile = phone.trim();
        // Any bind still in flight is cancelled first, so only the latest request reports back.
        bindRegisterPresenter.cancelRequest();
        bindRegisterPresenter.requestBindRegister(smsTokenCode, mMobile, smsCode, mAuthToken, "", "", thirdToken, mThirdLoginType, null);
    }

    /**
     * 网关方式绑定注册
     */
    public void requestBindRegisterByGateway(String code, String token) {
        LoginActionLog.writeClientLog(getActivity(), "bind", "register", LoginConfig.LOG_SOURCE);
        bindRegisterPresenter.cancelRequest();
        // The gateway path sends the caller's code and token with the third-party type and token,
        // and no SMS token.
        bindRegisterPresenter.gatewayBind(code, token, mThirdLoginType, thirdToken);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // With no arguments, all four fields stay null.
        if (getArguments() != null) {
            thirdToken = getArguments().getString("token");
            mThirdLoginType = getArguments().getString("thirdlogintype");
            mAuthToken = getArguments().getString("authtoken");
            secureMobile = getArguments().getString("mobile");
        }
        phoneCodeSender = new PhoneCodeSenderPresenter(activity);
        bindRegisterPresenter = new ThirdBindRegisterPresenter(activity);
        mCountDownTimerPresenter = new TimerPresenter();
    }


    @Override
    public void detach() {
        super.detach();
        // The null checks let detach run even when onCreate never created the presenters.
        if (phoneCodeSender != null) {
            phoneCodeSender.detach();
        }
        if (bindRegisterPresenter != null) {
            bindRegisterPresenter.detach();
        }
        if (mCountDownTimerPresenter != null) {
            mCountDownTimerPresenter.detach();
        }
    }

    public void cancelCounting() {
        // This stops only the SMS timer; voice counting started through the listener is not
        // touched here.
        mCountDownTimerPresenter.cancelCounting();
    }

    @Override
    public void onExit() {
        UserCenter.getInstance().handleJumpException(null);
        // A failed (false) result goes out under code 23 with the message text, after the jump
        // exception is handled with null.
        ResultDispatcher.dispatch(23, false, "绑定失败");
    }

    public long getSmsCountingMills() {
        // 60 * 1000 = 60000 ms, which is 60 seconds, passed to startCounting on each successful
        // SMS send.
        return 60 * 1000;
    }
}
