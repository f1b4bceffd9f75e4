/*
 * Shows the screen where a user types an SMS or voice verification code sent to a mobile number,
 * then logs in with it. launch packs the number, code type, token, voice-prompt timing, voice
 * option and code length into Intent extras, and readIntentExtras reads them back and starts a 60
 * second resend countdown. The presenters must exist before readIntentExtras runs, because it
 * starts the timer presenter; bindPresenters then wires the send, timer and login results to the
 * views. Filling every input box submits the typed code with the current token. A successful
 * login, from the presenter or from the shared callback registry, closes the page, and each
 * successful resend replaces the token.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.report.ActionLogBuilder;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.PhoneLoginPresenter;
import com.dortefen.loginsdk.login.TimerPresenter;
import com.dortefen.loginsdk.login.VoiceCountingLayoutInflater;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.utils.DeviceUtils;
import com.dortefen.loginsdk.utils.FollowKeyboardProtocolController;
import com.dortefen.loginsdk.utils.LoginProtocolController;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.base.RequestLoadingView;
import com.dortefen.loginsdk.views.widget.VerifyInputView;

/**
 * 短信验证码/语音验证码 输入界面
 */
public class VerifyCodeActivity extends BaseLoginActivity implements View.OnClickListener, IPageAction {
    /**
     * Request code matched in onActivityResult, where it only produces a log call.
     */
    static final int REQUEST_CODE_FILL_PROFILE = 101;

    private TextView verifyCodeTipView, mobileTextView;
    private TextView getVerifyCodeButton;
    private VerifyInputView verifyInputView;
    private LinearLayout voiceVerifyLayout;
    /**
     * The value 3 selects voice-code behaviour; any other value is treated as SMS for labels,
     * reported events, box setup and resend routing.
     */
    private int verifyCodeType;
    /**
     * Seconds into the countdown at which the voice-code prompt should appear; it defaults to 10
     * when the extra is absent and is only read in the timer callback.
     */
    private int countDownTime;
    private boolean showVoiceVerify;
    /**
     * Number of input boxes and the exact length a code must reach before it is submitted
     * automatically; it defaults to 6.
     */
    private int smsCodeLength;
    private TimerPresenter mCountDownTimerPresenter;
    /**
     * 倒计时总秒数
     */
    private final long countDownSeconds = 60;
    /**
     * 短信验证码倒计时的时间长度
     */
    private final long SMS_COUNTING_MILLS = 60 * 1000;

    private VoiceCountingLayoutInflater voiceCountingLayoutInflater = new VoiceCountingLayoutInflater();
    /**
     * True while a countdown runs. updateVerifyButtonState reads it to decide whether the resend
     * button accepts clicks.
     */
    private boolean mIsCountingOn;
    /**
     * Token sent with the typed code at login. It starts from the Intent extra and is replaced,
     * and also written to LocalStore under TAG, after every successful resend.
     */
    private String mTokenCode;
    private String mMobile;
    /**
     * Used both as the log tag and as the LocalStore key for the latest token.
     */
    private String TAG = VerifyCodeActivity.class.getSimpleName();

    private PhoneLoginPresenter phoneLoginPresenter;

    // 获取短信验证码的信令
    private PhoneCodeSenderPresenter codeSenderPresenter;
    // 获取语音验证码的信令
    private PhoneCodeSenderPresenter voiceCodeSenderPresenter;
    private FollowKeyboardProtocolController protocolController;

    private RequestLoadingView mLoadingView;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a start from a non-Activity context, such as the application
     * context used by the voice-code callback. The extra keys here must match those read in
     * readIntentExtras and in ResultDispatcher.getRequest.
     */
    public static void launch(Context context, String mobile, int verifyCodeType, final String tokenCode, final String verifyCodeLabel, int countDownTime, boolean isShowVoiceVerify, int smsCodeLength, Request request) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("verifyCodeType", verifyCodeType);
        intent.putExtra("tokencode", tokenCode);
        intent.putExtra("countDownTime", countDownTime);
        intent.putExtra("verifyCodeLabel", verifyCodeLabel);
        intent.putExtra("isShowVoiceVerify", isShowVoiceVerify);
        intent.putExtra("smscodelength", smsCodeLength);
        intent.putExtra("request", request);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);

        // Paired with unregister in onDestroy, so login events reach this page only while it
        // exists. mLoginEventCallback is a field initializer, so it is already set at this point.
        LoginCallbackRegistry.register(mLoginEventCallback);

        mCountDownTimerPresenter = new TimerPresenter();
        phoneLoginPresenter = new PhoneLoginPresenter(this);
        phoneLoginPresenter.attach(this);

        codeSenderPresenter = new PhoneCodeSenderPresenter(this);
        // A second sender instance, switched to voice codes by changeToVoiceType. The SMS sender
        // is attached later, in bindPresenters.
        voiceCodeSenderPresenter = new PhoneCodeSenderPresenter(this);
        voiceCodeSenderPresenter.attach(this);
        voiceCodeSenderPresenter.changeToVoiceType();

        // Kept so it can be handed on when a new code page is launched from the voice-code
        // callback.
        mRequest = ResultDispatcher.getRequest(getIntent());
        initTitleBar();
        initView();
        readIntentExtras();
        bindPresenters();

        Bundle bundle = new Bundle();
        // Released in onDestroy through destroy().
        protocolController = new FollowKeyboardProtocolController(this, bundle, LoginProtocolController.LOGIN_TIPS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the loading view so a spinner is not left showing when the user comes back to the
        // page.
        onLoadFinished();
        // 页面不可见时收起软键盘
        DeviceUtils.hideSoftInputFromWindow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LoginCallbackRegistry.unregister(mLoginEventCallback);

        // The task field is not set in this class; it is cancelled here together with the detach
        // of every presenter and controller created in onCreate.
        if (mCancelableTask != null) {
            mCancelableTask.cancel();
        }
        if (phoneLoginPresenter != null) {
            phoneLoginPresenter.detach();
        }
        if (codeSenderPresenter != null) {
            codeSenderPresenter.detach();
        }
        if (mCountDownTimerPresenter != null) {
            mCountDownTimerPresenter.detach();
        }
        if (voiceCountingLayoutInflater != null) {
            voiceCountingLayoutInflater.detach();
        }
        if (voiceCodeSenderPresenter != null) {
            voiceCodeSenderPresenter.detach();
        }
        if (protocolController != null) {
            protocolController.destroy();
        }
    }

    private void initTitleBar() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.title_left_btn);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        findViewById(R.id.title_left_btn).setOnClickListener(this);

        TextView titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("");

        Button registButton = (Button) findViewById(R.id.title_right_btn);
        registButton.setText(R.string.register_text);
        // INVISIBLE rather than GONE keeps the button's space in the title bar while hiding it.
        registButton.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        verifyCodeTipView = (TextView) findViewById(R.id.verifyCodeTip);
        mobileTextView = (TextView) findViewById(R.id.mobileTxt);
        getVerifyCodeButton = (TextView) findViewById(R.id.getVerifyCode);
        getVerifyCodeButton.setOnClickListener(this);
        verifyInputView = (VerifyInputView) findViewById(R.id.verifyInput);
        voiceVerifyLayout = (LinearLayout) findViewById(R.id.voiceVerifyLayout);
        TextView voiceVerifyTip = (TextView) findViewById(R.id.voiceVerifyTip);
        TextView getVoiceVerifyBt = (TextView) findViewById(R.id.getVoiceVerify);
        getVoiceVerifyBt.setOnClickListener(this);
        Button nextButton = (Button) findViewById(R.id.login_login_button);
        // Hidden because codes are submitted automatically once complete, though onClick still
        // handles this button's id.
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);
        mLoadingView = (RequestLoadingView) findViewById(R.id.request_loading);
        mLoadingView.setOnButClickListener(null);


        // 输入完成自动提交
        verifyInputView.setOnInputChangedListener(new VerifyInputView.InputChangedListener() {
            @Override
            public void onInputChanged(String txt) {
                submitVerifyCode(txt);
            }
        });

        // With null input the length check fails, so this call sends no request.
        submitVerifyCode(null);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        mTokenCode = intent.getStringExtra("tokencode");
        mMobile = intent.getStringExtra("mobile");
        verifyCodeType = intent.getIntExtra("verifyCodeType", 0);
        countDownTime = intent.getIntExtra("countDownTime", 10);
        String verifyCodeLabel = intent.getStringExtra("verifyCodeLabel");
        showVoiceVerify = intent.getBooleanExtra("isShowVoiceVerify", false);
        smsCodeLength = intent.getIntExtra("smscodelength", 6);

        mobileTextView.setText(mMobile);
        voiceVerifyLayout.setVisibility(View.INVISIBLE);
        String codeTypeText;
        // Both branches size the input boxes from smsCodeLength; only the label and the reported
        // event differ.
        if (verifyCodeType == 3) {
            codeTypeText = "语音";
            reportEvent(10113L);
            verifyInputView.setBoxCount(smsCodeLength);
        } else {
            codeTypeText = "短信";
            reportEvent(10108L);
            verifyInputView.setBoxCount(smsCodeLength);
        }
        // For an SMS code this yields "输入短信验证码".
        verifyCodeTipView.setText(String.format("输入%s验证码", codeTypeText));
        // The countdown starts immediately, because a code was already sent before this page
        // opened. mIsCountingOn is set here, so the retry button stays disabled during this
        // first countdown.
        mCountDownTimerPresenter.startCounting(SMS_COUNTING_MILLS);
        mIsCountingOn = true;
        updateVerifyButtonState();
    }

    private void bindPresenters() {
        // 绑定短信验证码presenter
        codeSenderPresenter.attach(this);
        codeSenderPresenter.addSMSCodeSentAction(new UIAction<Pair<Boolean, VerifyMsgBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> booleanVerifyMsgBeanPair) {
                // Skips all view updates once the page is closing.
                if (isFinishing()) {
                    return;
                }
                onLoadFinished();
                // A resend counts as successful only when the flag is true and a bean came back.
                // The new token then replaces the old one and the countdown restarts from 60
                // seconds.
                if (booleanVerifyMsgBeanPair.first && booleanVerifyMsgBeanPair.second != null) {
                    VerifyMsgBean verifyMsgBean = booleanVerifyMsgBeanPair.second;
                    mTokenCode = verifyMsgBean.getTokenCode();
                    LocalStore.getInstance().putString(TAG, mTokenCode);
                    mCountDownTimerPresenter.startCounting(SMS_COUNTING_MILLS);
                    mIsCountingOn = true;
                    updateVerifyButtonState();
                    ToastUtils.showToast(booleanVerifyMsgBeanPair.second.getMsg());
                } else {
                    // Uses the server message when a bean exists, and falls back to the
                    // network-unusable string otherwise.
                    String msg = booleanVerifyMsgBeanPair.second != null ? booleanVerifyMsgBeanPair.second.getMsg() : getString(R.string.network_login_unuseable);
                    ToastUtils.showToast(msg);
                }
            }
        });

        // 绑定计时器 presenter
        mCountDownTimerPresenter.attach(this);
        mCountDownTimerPresenter.addTimerCountDownAction(new UIAction<Integer>() {
            @Override
            public void onUpdateUIElements(Integer currentSeconds) {
                // Finds the tick whose value shows the voice prompt. For example, countDownTime 10
                // gives 60 - 10 - 1 = 49, and 0 or less gives 59. A value of 60 or more leaves it
                // at 0, so the prompt appears on the same tick that re-enables resend. For voice
                // type or with voice disabled, the prompt never shows.
                long voicePopUpSeconds = 0;
                // 如果有语音验证码，计算语音验证码出现的时间
                if (verifyCodeType != 3 && showVoiceVerify) {
                    if (countDownTime <= 0) {
                        voicePopUpSeconds = countDownSeconds - 1;
                    } else if (countDownTime < countDownSeconds) {
                        voicePopUpSeconds = countDownSeconds - countDownTime - 1;
                    }
                }
                // The zero tick ends the countdown and turns the button back into a retry button.
                if (currentSeconds == 0) {
                    mIsCountingOn = false;
                    getVerifyCodeButton.setText(R.string.sms_request_retry);
                    updateVerifyButtonState();
                } else {
                    String countingText = getResources().getString(R.string.sms_request_counting, currentSeconds);
                    getVerifyCodeButton.setText(countingText);
                }

                // 弹出语音验证码
                if (verifyCodeType != 3 && showVoiceVerify && currentSeconds == voicePopUpSeconds) {
                    showVoiceVerifyLayout();
                }
            }
        });

        // 绑定手机登录presenter
        phoneLoginPresenter.addLoginResponseAction(new UIAction<Pair<Boolean, PassportCommonBean>>() {
            /**
             * 回调结果
             */
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> booleanPair) {
                // Clears the loading state from doLogin before the outcome is handled.
                onLoadFinished();
                if (booleanPair.first) {
                    // The mobile is saved only on success, before the page closes.
                    AccountStore.saveLoginMobile(mMobile);
                    if (!isFinishing()) {
                        finish();
                    }
                } else {
                    // A failed login empties the boxes so the user can type the code again.
                    verifyInputView.clearAll();
                    if (booleanPair.second != null) {
                        ToastUtils.showToast(booleanPair.second.getMsg());
                    } else {
                        ToastUtils.showToast(R.string.login_check_fail);
                    }
                }
            }
        });

        // 绑定语音验证码的presenter
        voiceCodeSenderPresenter.addSMSCodeSentAction(new UIAction<Pair<Boolean, VerifyMsgBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> booleanVerifyMsgBeanPair) {
                onLoadFinished();
                if (isFinishing()) {
                    return;
                }
                // On success, a voice page restarts its own countdown. An SMS page instead
                // launches a fresh code page built from the returned type, token, label, countdown
                // and length, with the voice option off. This page is not finished here, so the
                // new page opens above it.
                if (booleanVerifyMsgBeanPair.first && booleanVerifyMsgBeanPair.second != null) {
                    VerifyMsgBean verifyMsgBean = booleanVerifyMsgBeanPair.second;
                    mTokenCode = verifyMsgBean.getTokenCode();
                    LocalStore.getInstance().putString(TAG, mTokenCode);

                    // 如果是语音验证码
                    if (verifyCodeType == 3) {
                        // 启动语音验证码倒计时
                        mCountDownTimerPresenter.startCounting(SMS_COUNTING_MILLS);
                        mIsCountingOn = true;
                        updateVerifyButtonState();
                        ToastUtils.showToast(booleanVerifyMsgBeanPair.second.getMsg());
                    } else { // 如果是短信验证码，重新打开验证码页面
                        VerifyCodeActivity.launch(getApplicationContext(), mMobile, verifyMsgBean.getSmsCodeType(), verifyMsgBean.getTokenCode(), verifyMsgBean.getLabel(), verifyMsgBean.getCountdownTime(), false, verifyMsgBean.getSmsCodeLength(), mRequest);
                    }

                } else {
                    String msg = booleanVerifyMsgBeanPair.second != null ? booleanVerifyMsgBeanPair.second.getMsg() : getString(R.string.network_login_unuseable);
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * Both enabled and clickable are switched together, so the button neither looks active nor
     * takes clicks during a countdown.
     */
    private void updateVerifyButtonState() {
        if (mIsCountingOn) {
            getVerifyCodeButton.setEnabled(false);
            getVerifyCodeButton.setClickable(false);
        } else {
            getVerifyCodeButton.setEnabled(true);
            getVerifyCodeButton.setClickable(true);
        }
    }

    /**
     * 输入验证码
     */
    private void submitVerifyCode(String validCode) {
        // Both branches apply the same rule: the text must be non-empty and exactly smsCodeLength
        // long. With length 6, "12345" sends nothing and "123456" logs in. The code sent is read
        // back from the input view, not taken from the argument.
        boolean validateCodeIsComplete = false;
        // 验证码类型为语音，长度校验
        if (verifyCodeType == 3) {
            if (!TextUtils.isEmpty(validCode) && validCode.length() == smsCodeLength) {
                validateCodeIsComplete = true;
            }
        } else { // 短信验证码类型，长度校验
            if (!TextUtils.isEmpty(validCode) && validCode.length() == smsCodeLength) {
                validateCodeIsComplete = true;
            }
        }

        if (validateCodeIsComplete) {
            // Without a network, only a toast is shown, and the typed code stays in the boxes.
            if (NetworkUtil.isNetworkAvailable()) {
                reportEvent(verifyCodeType == 3 ? 10114L : 10109L);
                DeviceUtils.hideSoftInputFromWindow(this);
                String validationCode = verifyInputView.getTextString();
                doLogin(mMobile, validationCode, mTokenCode);
            } else {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            }
        }
    }

    /**
     * 显示语音验证码
     */
    private void showVoiceVerifyLayout() {
        voiceVerifyLayout.setVisibility(View.VISIBLE);
    }

    private void requestVoiceCode() {
        voiceCodeSenderPresenter.requestPhoneCode(mMobile, "0");
    }

    private void requestSmsCode() {
        // Only the SMS path shows the loading view. The SMS and voice callbacks both clear it with
        // onLoadFinished.
        onLoading();
        codeSenderPresenter.requestPhoneCode(mMobile, "0");
    }

    @Override
    public void onClick(View view) {
        // The voice link always asks for a voice code, while the resend button follows
        // verifyCodeType. Every network action is checked against NetworkUtil first.
        if (view.getId() == R.id.getVoiceVerify) {
            if (NetworkUtil.isNetworkAvailable()) {
                reportEvent(10110L);
                requestVoiceCode();
            } else {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            }
        } else if (view.getId() == R.id.getVerifyCode) {
            if (NetworkUtil.isNetworkAvailable()) {
                if (verifyCodeType == 3) {
                    reportEvent(10115L);
                    requestVoiceCode();
                } else {
                    reportEvent(10111L);
                    requestSmsCode();
                }
            } else {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            }
        } else if (view.getId() == R.id.login_login_button) {
            // Unlike auto-submit, this path sends whatever is typed without checking its length.
            if (NetworkUtil.isNetworkAvailable()) {
                reportEvent(verifyCodeType == 3 ? 10114L : 10109L);
                String validationCode = verifyInputView.getTextString();
                doLogin(mMobile, validationCode, mTokenCode);
            } else {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            }
        } else if (view.getId() == R.id.title_left_btn) {
            // The same event id is reported by onBackPressed, so both ways of leaving are logged
            // alike.
            reportEvent(verifyCodeType == 3 ? 10116L : 10112L);
            finish();
        }
    }

    private void reportEvent(long actionId) {
        // Every reported event carries the current mobile number.
        ActionLogBuilder.create(actionId).setPhone(mMobile).send();
    }

    /**
     * Callers pass the field values. The loading view shown here is cleared by the login response
     * callback in bindPresenters.
     */
    private void doLogin(String mMobile, String validateCode, String tokenCode) {
        // 请求动画
        mLoadingView.stateToLoading(getString(R.string.login_wait_alert));
        // 请求登录
        phoneLoginPresenter.loginWithPhone(mMobile, validateCode, tokenCode);
    }

    /**
     * Request返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only REQUEST_CODE_FILL_PROFILE is matched, and it just logs; any other request code is
        // ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_FILL_PROFILE:
                LOGGER.d(TAG, "");
                break;
            default:
                break;
        }
    }

    /**
     * 登录事件回调响应
     */
    private LoginEventCallback mLoginEventCallback = new LoginEventCallback() {
        @Override
        public void onLoginFinished(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
            if (isSuccess) {
                // Guards against calling finish again on a page that is already closing or
                // destroyed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                finish();
            }
        }

        @Override
        public void onRegisterFinished(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
            super.onRegisterFinished(isSuccess, msg, passportCommonBean);
            // Register, bind, unbind and auth events all take this same route, whatever their
            // result.
            VerifyCodeActivity.this.handleLoginEvent();
        }

        @Override
        public void onBindFinished(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
            super.onBindFinished(isSuccess, msg, passportCommonBean);
            VerifyCodeActivity.this.handleLoginEvent();
        }

        @Override
        public void onUnbindFinished(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
            super.onUnbindFinished(isSuccess, msg, passportCommonBean);
            VerifyCodeActivity.this.handleLoginEvent();
        }

        @Override
        public void onAuthFinished(boolean isSuccess, String msg, PassportCommonBean passportCommonBean) {
            super.onAuthFinished(isSuccess, msg, passportCommonBean);
            VerifyCodeActivity.this.handleLoginEvent();
        }
    };

    @Override
    public void onLoading() {
        // The null check covers calls made before initView has assigned the loading view.
        if (mLoadingView != null) {
            mLoadingView.stateToLoading();
        }
    }

    @Override
    public void onLoadFinished() {
        if (mLoadingView != null) {
            mLoadingView.stateToNormal();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is reported after the base back handling runs, using the same id as the title
        // back button.
        reportEvent(verifyCodeType == 3 ? 10116L : 10112L);
    }
}
