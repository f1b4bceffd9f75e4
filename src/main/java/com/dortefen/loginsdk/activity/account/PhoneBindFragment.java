/*
 * Runs a phone-binding screen. The user enters an 11-character phone number, requests an SMS code,
 * then submits a 6-character code to bind. Three presenters are created in onCreate and wired in
 * onCreateView. A successful code send passes its token code to the bind presenter and starts a
 * 60-second countdown whose ticks relabel and lock the get-code button. The bind presenter reports
 * the bind outcome or asks the screen to clear its inputs. Text watchers keep both buttons'
 * enabled state matched to input lengths, and the isAllowDestoryCallbak flag gates calls to
 * forceBindPresenter.onExit.
 */
package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.config.ConfigStore;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.report.ActionLogBuilder;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.login.ForceBindLoginPresenter;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.TimerPresenter;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.utils.ContentChecker;
import com.dortefen.loginsdk.utils.DeviceUtils;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.SimpleTextWatcher;
import com.dortefen.loginsdk.internal.LoginResultCallback;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

public class PhoneBindFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener {
    /**
     * Set true from a successful code send until the timer reports 0 or the clear-data action
     * runs; while it is true, updateGetCodeButton keeps the get-code button disabled whatever the
     * phone length.
     */
    private boolean mIsCountingOn = false; // 判断倒计时是否正在运行
    private EditText phoneInput;
    private EditText smsCodeInput;
    private Button getCodeButton;
    private Button bindButton;
    private RequestLoadingView mLoadingView;
    private TimerPresenter mCountDownTimerPresenter; // 手机验证码获取倒计时
    private PhoneCodeSenderPresenter codeSenderPresenter;
    private ForceBindLoginPresenter forceBindPresenter;
    private TextView codeSendMethodView;
    /**
     * Set to false after a successful bind or once onExit has been called, so that onBack, the
     * title back button and onDestroyView call onExit at most once.
     */
    private boolean isAllowDestoryCallbak = true;
    /**
     * Chooses the event code logged on get-code clicks: 10156 until a request has passed the phone
     * and network checks, 10159 afterwards.
     */
    private boolean isCodeRequested = false;
    private Animation shakeAnimation;
    /**
     * mMobile and smsCode hold the last trimmed input values read by updateSubmitState, onClick or
     * doBind; the clear-data action resets both to empty strings.
     */
    private String mMobile;
    private String smsCode;

    /**
     * The bundle holding warnKey under "warnkey" becomes the fragment arguments, which
     * bindPresenters later hands to both presenters' bindData.
     */
    public static PhoneBindFragment newInstance(String warnKey) {
        PhoneBindFragment fragment = new PhoneBindFragment();
        Bundle args = new Bundle();
        args.putString("warnkey", warnKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built here, before any view exists, because onCreateView calls
        // bindPresenters, which attaches and wires them.
        codeSenderPresenter = new PhoneCodeSenderPresenter(getActivity());
        forceBindPresenter = new ForceBindLoginPresenter(getActivity());
        mCountDownTimerPresenter = new TimerPresenter();
        ActionLogger.log(10155L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wiring runs before inflation, but the callbacks touch view fields such as mLoadingView
        // and the buttons, which are only assigned in onViewCreated; results are therefore
        // expected after the view is set up.
        bindPresenters();
        return inflater.inflate(R.layout.loginsdk_phonebind_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar(view);
        initViews(view);
        LoginActionLog.writeClientLog(getActivity(), "forcebind", "pageshow", LoginConfig.logSource);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads both inputs on resume; it can only make the bind button clickable when
        // ContentChecker accepts the pair and never disables it.
        updateSubmitState();
    }

    private void updateSubmitState() {
        mMobile = phoneInput.getText().toString().trim();
        smsCode = smsCodeInput.getText().toString().trim();
        if (ContentChecker.isPhoneAndSMSCodeValid(getContext(), mMobile, smsCode, false)) {
            bindButton.setClickable(true);
        }
    }

    private void initTitleBar(View view) {
        ImageButton fBack = (ImageButton) view.findViewById(R.id.title_left_btn);
        fBack.setVisibility(View.VISIBLE);
        fBack.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.login_tobind);
    }

    private void initViews(View view) {
        // init animation
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_shake);
        phoneInput = (EditText) view.findViewById(R.id.dynamic_layout);
        smsCodeInput = (EditText) view.findViewById(R.id.edt_sms_code);
        getCodeButton = (Button) view.findViewById(R.id.btn_sms_code);
        bindButton = (Button) view.findViewById(R.id.btn_bind);
        bindButton.setText(getResources().getText(R.string.login_tobind));

        getCodeButton.setOnClickListener(this);
        // The get-code button starts locked; the updateGetCodeButton call at the end of initViews
        // sets its real state from the current text, so restored 11-character text enables it.
        getCodeButton.setClickable(false);
        bindButton.setOnClickListener(this);
        // This is overridden at once by updateBindButton below, which disables the button unless
        // the inputs already hold 11 and 6 characters.
        bindButton.setClickable(true);

        // 验证码发送方式显示
        codeSendMethodView = (TextView) view.findViewById(R.id.codeSendMethod);
        codeSendMethodView.setText(ConfigStore.getString("verifyCodeTip"));

        // 绑定按钮状态刷新
        updateBindButton();

        mLoadingView = (RequestLoadingView) view.findViewById(R.id.request_loading);
        mLoadingView.setOnButClickListener(null);

        // Phone edits refresh both buttons because both rules check the phone length; code edits
        // only affect the bind button.
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateGetCodeButton();
                updateBindButton();
            }
        });
        smsCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBindButton();
            }
        });

        // 获取验证码按钮状态刷新
        updateGetCodeButton();
    }

    @Override
    public boolean onBack() {
        ActionLogger.log(10160L);
        // A visible loading or error overlay is dismissed first and the back event is consumed by
        // returning true, so the host stays open. Only from the normal state does it notify the
        // presenter's exit once and return false to let the activity handle back.
        RequestLoadingView.State nowState = mLoadingView.getState();
        if (nowState == RequestLoadingView.State.Loading) {
            mLoadingView.stateToNormal();
            return true;
        } else if (nowState == RequestLoadingView.State.Error) {
            mLoadingView.stateToNormal();
            return true;
        } else {
            if (isAllowDestoryCallbak) {
                isAllowDestoryCallbak = false;
                forceBindPresenter.onExit();
            }
            return false;
        }
    }

    /**
     * 设置获取验证码按钮状态
     */
    private void updateGetCodeButton() {
        // Counting takes priority over input. Otherwise the button is enabled only when the raw,
        // untrimmed phone text is exactly 11 characters, so 10 or 12 characters keep it disabled.
        if (mIsCountingOn) {
            getCodeButton.setEnabled(false);
            getCodeButton.setClickable(false);
        } else if (phoneInput.getText().length() == 11) {
            getCodeButton.setEnabled(true);
            getCodeButton.setClickable(true);
        } else {
            getCodeButton.setEnabled(false);
            getCodeButton.setClickable(false);
        }
    }

    /**
     * 刷新绑定按钮能否使用
     */
    private void updateBindButton() {
        // Both checks use raw text length: a 6-character code and an 11-character phone. For
        // example, a code of "12345" keeps the button disabled.
        if (smsCodeInput.getText().length() == 6 && phoneInput.getText().length() == 11) {
            bindButton.setClickable(true);
            bindButton.setEnabled(true);
        } else {
            bindButton.setClickable(false);
            bindButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_btn) {
            ActionLogger.log(10160L);
            // Uses the same one-time exit guard as onBack, then closes the host activity with its
            // dialog transition.
            if (isAllowDestoryCallbak) {
                isAllowDestoryCallbak = false;
                forceBindPresenter.onExit();
            }
            LoginActionLog.writeClientLog(getActivity(), "forcebind", "close", LoginConfig.logSource);
            getActivity().finish();
            ActivityUtils.closeDialogAcitvityTrans(getActivity());
        } else if (id == R.id.edt_phone) { // 手机输入框
            phoneInput.requestFocus();
            DeviceUtils.showSoftInput(getContext(), phoneInput);
        } else if (id == R.id.edt_sms_code) { // 验证码输入框
            smsCodeInput.requestFocus();
            DeviceUtils.showSoftInput(getContext(), smsCodeInput);
        } else if (id == R.id.btn_sms_code) { // 获取验证码按钮
            LoginActionLog.writeClientLog(getActivity(), "forcebind", "getcode", LoginConfig.logSource);
            mMobile = phoneInput.getText().toString().trim();
            // The event is logged with the freshly read number before validation, so invalid
            // numbers are logged too.
            logEvent(isCodeRequested ? 10159L : 10156L);
            if (!ContentChecker.isPhoneValid(getActivity(), mMobile)) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            // Set only after the phone and network checks pass, so later clicks log 10159.
            isCodeRequested = true;
            DeviceUtils.hideSoftInputFromWindow(getContext(), v.getWindowToken());
            // The overlay stays until the SMS-sent action returns it to normal, or until a back
            // press dismisses it.
            mLoadingView.stateToLoading();
            codeSenderPresenter.requestPhoneCode(mMobile, "15");
        } else if (id == R.id.btn_bind) {
            LoginActionLog.writeClientLog(getActivity(), "forcebind", "enter", LoginConfig.logSource);
            doBind();
        }
    }

    private void logEvent(long code) {
        ActionLogBuilder.create(code).setPhone(mMobile).send();
    }

    /**
     * 执行绑定操作
     */
    private void doBind() {
        // Checks run in this order: phone validity, a non-empty code, then network. On success the
        // keyboard is hidden, the bind button is locked against repeat taps, a wait message is
        // shown and forceBind is called. The bind action registered in bindPresenters unlocks the
        // button again.
        mMobile = phoneInput.getText().toString().trim();
        logEvent(10157L);
        if (!ContentChecker.isPhoneValid(getContext(), mMobile)) {
            bindButton.setClickable(true);
            return;
        }
        smsCode = smsCodeInput.getText().toString().trim();
        // Only emptiness is checked here; the 6-character length is enforced through the bind
        // button's enabled state.
        if (TextUtils.isEmpty(smsCode)) {
            smsCodeInput.requestFocus();
            smsCodeInput.startAnimation(shakeAnimation);
            ToastUtils.showToast("验证码未填写");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }
        DeviceUtils.hideSoftInputFromWindow(getActivity());
        bindButton.setClickable(false);
        mLoadingView.stateToLoading(getString(R.string.bind_wait_alert));
        forceBindPresenter.forceBind(mMobile, smsCode);
    }

    private void bindPresenters() {
        // 设置发短信验证码结果操作
        codeSenderPresenter.attach(this);
        codeSenderPresenter.bindData(getArguments());
        codeSenderPresenter.addSMSCodeSentAction(new UIAction<Pair<Boolean, VerifyMsgBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> result) {
                // The result can arrive after the activity has gone or is finishing; returning
                // early keeps its views untouched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mLoadingView.stateToNormal();
                // Success needs both a true flag and a non-null bean. The token goes to the bind
                // presenter for the later forceBind, and 60 * 1000 ms starts a 60-second count. On
                // failure the toast shows the bean's message, or a generic network string when the
                // bean is null.
                if (result.first && result.second != null) {//发送短信验证成功
                    forceBindPresenter.setTokenCode(result.second.getTokenCode());
                    mCountDownTimerPresenter.startCounting(60 * 1000);
                    mIsCountingOn = true;
                    updateGetCodeButton();
                } else {
                    ToastUtils.showToast(result.second != null ? result.second.getMsg() : PhoneBindFragment.this.getString(R.string.network_login_unuseable));
                }
            }
        });
        // 绑定逻辑
        forceBindPresenter.attach(this);
        forceBindPresenter.bindData(getArguments());
        forceBindPresenter.addBindLoginAction(new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> passportCommonBeanPair) {
                // Every outcome clears the overlay and unlocks the bind button. On success the
                // flag is cleared so onDestroyView skips onExit. The host receives handleResult(0,
                // msg) if it implements LoginResultCallback; otherwise the activity just finishes.
                mLoadingView.stateToNormal();
                bindButton.setClickable(true);
                if (passportCommonBeanPair.first && passportCommonBeanPair.second != null) {
                    isAllowDestoryCallbak = false;
                    LoginActionLog.writeClientLog(getActivity(), "forcebind", "entersuc", LoginConfig.logSource);
                    // the host screen reports the bind to the app (onBindPhoneFinished) and closes
                    if (getActivity() instanceof LoginResultCallback) {
                        ((LoginResultCallback) getActivity()).handleResult(0, passportCommonBeanPair.second.getMsg());
                    } else {
                        getActivity().finish();
                    }
                }
                // This toast runs after both success and failure, showing the bean's message or
                // "绑定失败" when the bean is null.
                ToastUtils.showToast(passportCommonBeanPair.second != null ? passportCommonBeanPair.second.getMsg() : "绑定失败");
            }
        });
        forceBindPresenter.addClearDataAction(new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> passportCommonBeanPair) {
                mMobile = "";
                smsCode = "";
                // Cleared before the inputs are emptied, so the watchers fired by setText("")
                // re-evaluate the get-code button from the now-empty phone and disable it.
                mIsCountingOn = false;
                if (mLoadingView != null) {
                    mLoadingView.stateToNormal();
                }
                phoneInput.setText("");
                smsCodeInput.setText("");
                if (mCountDownTimerPresenter != null) {
                    mCountDownTimerPresenter.cancelCounting();
                }
                getCodeButton.setText(R.string.login_phone_get_verify_num);
                updateGetCodeButton();
            }
        });

        // 倒计时逻辑
        mCountDownTimerPresenter.attach(this);
        mCountDownTimerPresenter.addTimerCountDownAction(new UIAction<Integer>() {
            @Override
            public void onUpdateUIElements(Integer seconds) {
                // The value is in seconds. At 0 the count ends: the button is relabelled for retry
                // and unlocked according to the phone length. Any other value, such as 45, is
                // formatted into the counting label.
                if (seconds == 0) {
                    mIsCountingOn = false;
                    getCodeButton.setText(R.string.sms_request_retry);
                    updateGetCodeButton();
                } else {
                    String str = getResources().getString(R.string.sms_request_counting, seconds);
                    getCodeButton.setText(str);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three presenters are detached. If no successful bind happened and no back path
        // already cleared the flag, onExit still runs here.
        if (codeSenderPresenter != null) {
            codeSenderPresenter.detach();
        }
        if (forceBindPresenter != null) {
            forceBindPresenter.detach();
        }
        if (mCountDownTimerPresenter != null) {
            mCountDownTimerPresenter.detach();
        }
        if (isAllowDestoryCallbak && forceBindPresenter != null) {
            forceBindPresenter.onExit();
        }
    }

    @Override
    public void onLoading() {
        // The null check covers calls from the host before initViews has assigned the overlay.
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
}
