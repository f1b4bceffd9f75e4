/*
 * Runs a verification page where the user enters a password and an SMS code, requests the code,
 * and then submits both. The phone number comes from the arguments or, when there is none, from a
 * phone input. Three presenters work together through UI actions. A successful code send gives its
 * token code to SafeGuardLoginPresenter and starts a 60-second TimerPresenter countdown. The
 * timer's ticks drive the get-code button, and the login result either finishes the activity or
 * shows a toast. Presenters are created in onCreate, attached in onCreateView and detached in
 * onDestroyView; the flags isAllowDestoryCallbak and mIsCountingOn are shared across those
 * callbacks.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.dortefen.loginsdk.activity.UserUtils;
import com.dortefen.loginsdk.report.ActionLogBuilder;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.SafeGuardLoginPresenter;
import com.dortefen.loginsdk.login.TimerPresenter;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.utils.ContentChecker;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.SimpleTextWatcher;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.LoginAutoClearEditView;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

public class PassportSafeGuardFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener {

    /**
     * Packs every value under lowercase keys. This class reads back only "mobile", but the whole
     * bundle is also passed to bindData of both the code-sender and the login presenters.
     */
    public static Bundle createArguments(String mobile, String token, String nickName, String headurl, boolean isThird, String warnKey, String thirdLoginType, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("token", token);
        bundle.putString("nickname", nickName);
        bundle.putString("headurl", headurl);
        bundle.putBoolean("isthird", isThird);
        bundle.putString("warnkey", warnKey);
        bundle.putString("thirdlogintype", thirdLoginType);
        bundle.putString("username", userName);
        return bundle;
    }

    /**
     * Builds the fragment with the bundle from createArguments, so the arguments exist before
     * onCreateView reads them.
     */
    public static PassportSafeGuardFragment newInstance(String mobile, String token, String nickName, String headurl, boolean isThird, String warnKey, String thirdLoginType, String userName) {
        PassportSafeGuardFragment fragment = new PassportSafeGuardFragment();
        fragment.setArguments(createArguments(mobile, token, nickName, headurl, isThird, warnKey, thirdLoginType, userName));
        return fragment;
    }

    private EditText passwordEditText;
    private LoginAutoClearEditView phoneEditView;
    private Button getCodeButton;

    private EditText verifyCodeEditText;
    private Button loginButton;

    private InputMethodManager inputMethodManager;

    private PhoneCodeSenderPresenter phoneCodeSenderPresenter;
    private TimerPresenter mCountDownTimerPresenter;
    private SafeGuardLoginPresenter safeGuardLoginPresenter;

    /**
     * Stays true until the server answers with success or with code 2, or until back or the title
     * button has reported the exit. While true, leaving the
     * page runs safeGuardLoginPresenter.onExit(), and the back button also calls
     * handleJumpException. A handled outcome must not also report an exit.
     */
    private boolean isAllowDestoryCallbak = true;
    /**
     * Set to true only after a successful code send, and back to false when the timer reports 0.
     * While it is true, updateGetCodeButtonState keeps the get-code button disabled whatever the
     * phone field holds.
     */
    private boolean mIsCountingOn = false;
    /**
     * Becomes true after the first valid code request, so later taps on the get-code button log
     * 10173 instead of 10171.
     */
    private boolean codeRequested = false;

    private RequestLoadingView mLoadingView;
    /**
     * When this is non-empty it takes precedence over the typed number in both doLogin and
     * requestVerifyCode. Its hidden form also decides whether the phone input is shown.
     */
    private String mMobile;

    private TextView codeSendMethodTextView;

    /**
     * Trimmed snapshot of the password field taken at submit time.
     */
    private String mPassword;

    /**
     * Trimmed snapshot of the code field taken at submit time; only non-emptiness is checked
     * before sending.
     */
    private String mVerifyNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters must exist before onCreateView, because bindPresenters attaches them and
        // registers their actions there.
        phoneCodeSenderPresenter = new PhoneCodeSenderPresenter(getActivity());
        mCountDownTimerPresenter = new TimerPresenter();
        safeGuardLoginPresenter = new SafeGuardLoginPresenter(getActivity());
        ActionLogger.log(10169L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.loginsdk_account_login_passport_safeguard, container, false);
        LoginActionLog.writeClientLog(getActivity(), "highrisk", "pageshow", LoginConfig.logSource);

        passwordEditText = (EditText) rootView.findViewById(R.id.reset_passport_password);
        phoneEditView = (LoginAutoClearEditView) rootView.findViewById(R.id.passport_telephone);
        getCodeButton = (Button) rootView.findViewById(R.id.passport_get_affirm_button);
        verifyCodeEditText = (EditText) rootView.findViewById(R.id.resure_passport_vericode);
        loginButton = (Button) rootView.findViewById(R.id.passport_login_button);

        codeSendMethodTextView = (TextView) rootView.findViewById(R.id.codeSendMethod);
        rootView.findViewById(R.id.account_appeal).setOnClickListener(this);

        codeSendMethodTextView.setText(ConfigStore.getString("verifyCodeTip"));

        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);

        ImageButton backImageBtn = (ImageButton) rootView.findViewById(R.id.title_left_btn);
        backImageBtn.setOnClickListener(this);

        titleView.setText(R.string.login_user_title);

        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // 设置初始按钮状态
        loginButton.setClickable(false);
        getCodeButton.setClickable(false);

        // 显示已部分隐藏的手机号；
        if (getArguments() != null) {
            mMobile = getArguments().getString("mobile");
        }
        // The phone input is made INVISIBLE rather than GONE because both button-state methods
        // treat INVISIBLE as "number already known". This skips their 11-digit length test.
        if (!TextUtils.isEmpty(getHiddenMobile())) {
            phoneEditView.setVisibility(View.INVISIBLE);
            TextView phoneHasBindHint = (TextView) rootView.findViewById(R.id.phone_hasbind_hint);
            phoneHasBindHint.setVisibility(View.VISIBLE);
            phoneHasBindHint.setText(getHiddenMobile());
            getCodeButton.setClickable(true);
            int dynamic_login_verify_color = getResources().getColor(R.color.dynamic_login_verify_color);
            getCodeButton.setTextColor(dynamic_login_verify_color);
        }

        CheckBox loginPassToggle = (CheckBox) rootView.findViewById(R.id.login_pass_toggle);
        // The toggle is checked before its listener is attached, so this initial state logs no
        // 10170 event. Checked means the password is shown in plain text, which matches the
        // transformation set near the end of this method.
        loginPassToggle.setChecked(true);
        loginPassToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ActionLogger.log(10170L);
                if (isChecked) {
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the caret back at the end of the text after the display mode changes.
                passwordEditText.setSelection(passwordEditText.getText().length());

            }
        });

        passwordEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }
        });

        phoneEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateGetCodeButtonState();
                updateLoginButtonState();
            }
        });

        verifyCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }
        });

        // Sets the get-code button from the current phone state, for example enabled right away
        // when the hidden mobile is shown.
        updateGetCodeButtonState();

        // Registers the three presenters' UI actions. Their callbacks use mLoadingView, which is
        // assigned just below; this works because the callbacks run only after a later request.
        bindPresenters();

        mLoadingView = (RequestLoadingView) rootView.findViewById(R.id.passport_request_loading);
        mLoadingView.setOnButClickListener(null);
        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        updateLoginButtonState();
        return rootView;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the login presenter's state alongside the fragment's, and onViewStateRestored
        // hands it back.
        safeGuardLoginPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        safeGuardLoginPresenter.onViewStateRestored(savedInstanceState);
    }

    /**
     * The login button is enabled only when the password has at least 6 characters, the code has
     * exactly 5 or 6, and the phone has 11 digits or is hidden. For example, password "abc123",
     * code "12345" and a hidden phone enable it, while a 4-character code leaves it grey and
     * unclickable.
     */
    private void updateLoginButtonState() {
        int verifyCodeLenth = verifyCodeEditText.getText().length();
        if (passwordEditText.getText().length() >= 6 &&
                (verifyCodeLenth == 6 || verifyCodeLenth == 5) &&
                (phoneEditView.getText().length() == 11 || phoneEditView.getVisibility() == View.INVISIBLE)) {
            loginButton.setTextColor(Color.WHITE);
            loginButton.setClickable(true);
            int bgcolor = getResources().getColor(R.color.dynamic_login_verify_color);
            loginButton.setBackgroundColor(bgcolor);
        } else {
            int textgrey = getResources().getColor(R.color.unlogin_text_grey);
            loginButton.setTextColor(textgrey);
            loginButton.setClickable(false);
            int bggrey = getResources().getColor(R.color.unlogin_bg_grey);
            loginButton.setBackgroundColor(bggrey);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forces the soft keyboard visible and aims it at the phone input. This happens even when
        // that input was made invisible for a known mobile.
        inputMethodManager = (InputMethodManager) (getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE));
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );

        phoneEditView.setFocusable(true);
        inputMethodManager.showSoftInput(phoneEditView, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reports an exit to the login presenter only if no success, code-2 result, back press or
        // title-button close has already cleared the flag.
        if (isAllowDestoryCallbak) {
            safeGuardLoginPresenter.onExit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each presenter is detached when the view goes, so later results are not delivered to
        // this view.
        if (phoneCodeSenderPresenter != null) {
            phoneCodeSenderPresenter.detach();
        }

        if (mCountDownTimerPresenter != null) {
            mCountDownTimerPresenter.detach();
        }

        if (safeGuardLoginPresenter != null) {
            safeGuardLoginPresenter.detach();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_btn) {
            ActionLogger.log(10174L);
            // The -11 callback is sent on every tap, but handleJumpException runs at most once.
            // Clearing the flag keeps onDestroy from also calling onExit.
            LoginCallbackRegistry.notifyCallback(-11, true, "jumpActivityBack", null);
            if (isAllowDestoryCallbak) {
                UserCenter.getInstance().handleJumpException(null);
                isAllowDestoryCallbak = false;
            }
            LoginActionLog.writeClientLog(getActivity(), "highrisk", "close", LoginConfig.logSource);
            getActivity().finish();
            ActivityUtils.closeDialogAcitvityTrans(getActivity());
        } else if (v.getId() == R.id.passport_get_affirm_button) {
            // The event code depends on whether a code has already been requested: 10171 for the
            // first request, 10173 afterwards.
            logEvent(codeRequested ? 10173L : 10171L);
            requestVerifyCode(v);
        } else if (v.getId() == R.id.passport_login_button) {
            logEvent(10172L);
            doLogin(v);
        } else if (v.getId() == R.id.account_appeal) {
            // Launches a separate LoginClient request with operate 41; this page stays open.
            Request request = new Request.Builder().setOperate(41).create();
            LoginClient.launch(LoginConfig.appContext, request);
        }
    }

    private void logEvent(long actionCode) {
        ActionLogBuilder.create(actionCode).setMobile(mMobile).send();
    }

    /**
     * 将登陆结果提交给服务器进行验证
     */
    private void doLogin(View v) {
        // 网络检查
        LoginActionLog.writeClientLog(getActivity(), "highrisk", "enter", LoginConfig.logSource);
        // Without a network the method stops here with a toast, before the keyboard is hidden or
        // any input is read.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        mPassword = passwordEditText.getText().toString().trim();
        // 验证码
        mVerifyNumber = verifyCodeEditText.getText().toString().trim();

        // 密码太简单或包含中文字符
        if (ContentChecker.isPasswordTooSimple(getContext(), mPassword) || ContentChecker.checkIsStrContainCHI(getContext(), mPassword)) {
            passwordEditText.requestFocus();
            return;
        }

        String mobile;
        // Uses the typed number only when no mobile came in the arguments.
        if (TextUtils.isEmpty(mMobile)) {
            mobile = phoneEditView.getText().toString().trim();
        } else {
            mobile = mMobile;
        }

        if (!checkMobileAndCode(mobile, mVerifyNumber)) {
            return;
        }

        // The result arrives through the action registered in bindPresenters, which resets the
        // loading view and handles success or failure.
        mLoadingView.stateToLoading(getString(R.string.login_wait_alert));
        safeGuardLoginPresenter.requestSafeLogin(mobile, mPassword, mVerifyNumber);
    }

    private void requestVerifyCode(View v) {
        // 网络检查
        LoginActionLog.writeClientLog(getActivity(), "highrisk", "getcode", LoginConfig.logSource);
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // 手机号检查
        String mobileStr;
        // Uses the same mobile source rule as doLogin, so code sending and login use the same
        // number.
        if (TextUtils.isEmpty(mMobile)) {
            mobileStr = phoneEditView.getText().toString().trim();
        } else {
            mobileStr = mMobile;
        }
        LOGGER.log("高危验证：电话号码：" + mobileStr);
        // On a valid number, the loading view is shown until the SMS-sent action resets it.
        if (checkMobile(mobileStr)) {
            codeRequested = true;
            mLoadingView.stateToLoading();
            phoneCodeSenderPresenter.requestPhoneCode(mobileStr, "5");
        } else {
            LOGGER.w("获取验证码失败，手机号无效");
        }
    }

    private void bindPresenters() {
        phoneCodeSenderPresenter.attach(this);
        phoneCodeSenderPresenter.bindData(getArguments());
        phoneCodeSenderPresenter.addSMSCodeSentAction(new UIAction<Pair<Boolean, VerifyMsgBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> param) {
                // The result can arrive after the activity has gone or is finishing; in that case
                // no UI is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mLoadingView.stateToNormal();
                // Success needs both the true flag and a bean. The token code is stored in the
                // login presenter before the countdown starts.
                if (param.first && param.second != null) {
                    safeGuardLoginPresenter.setTokenCode(param.second.getTokenCode());
                    // The countdown runs for 60 * 1000 = 60000 ms. The timer action then receives
                    // the remaining seconds.
                    mCountDownTimerPresenter.startCounting(60 * 1000);
                    mIsCountingOn = true;
                    updateGetCodeButtonState();
                } else {
                    String msg;
                    if (param.second != null) {
                        msg = param.second.getMsg();
                    } else {
                        // A failure with no bean falls back to a generic network message.
                        msg = getString(R.string.network_login_unuseable);
                    }
                    ToastUtils.showToast(msg);
                }
            }
        });

        mCountDownTimerPresenter.attach(this);
        mCountDownTimerPresenter.addTimerCountDownAction(new UIAction<Integer>() {
            @Override
            public void onUpdateUIElements(Integer second) {
                // Zero ends the countdown. The flag is cleared before updateGetCodeButtonState, so
                // the button can be enabled again with the retry text.
                if (second == 0) {
                    mIsCountingOn = false;
                    int color = getResources().getColor(R.color.dynamic_login_verify_color);
                    getCodeButton.setTextColor(color);
                    getCodeButton.setText(R.string.sms_request_retry);
                    updateGetCodeButtonState();
                } else {
                    int color = getResources().getColor(R.color.unlogin_text_grey);
                    getCodeButton.setTextColor(color);
                    // Each tick shows the remaining seconds, for example 42, in grey.
                    String text = getResources().getString(R.string.sms_request_counting, second);
                    getCodeButton.setText(text);
                }
            }
        });

        safeGuardLoginPresenter.attach(this);
        safeGuardLoginPresenter.bindData(getArguments());
        safeGuardLoginPresenter.addSafeGuardLoginAction(new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> param) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                mLoadingView.stateToNormal();
                // On success the flag is cleared first, so onDestroy, triggered by finish, does
                // not also call onExit.
                if (param.first && param.second != null) {
                    LoginActionLog.writeClientLog(getActivity(), "highrisk", "entersuc", LoginConfig.logSource);
                    isAllowDestoryCallbak = false;
                    ToastUtils.showToast("解除成功");
                    getActivity().finish();
                } else {
                    // Code 2 clears the exit flag but shows no toast and leaves the page open;
                    // every other failure toasts the server message or a network message.
                    if (param.second != null && 2 == param.second.getCode()) {
                        isAllowDestoryCallbak = false;
                    } else {
                        if (param.second != null) {
                            ToastUtils.showToast(param.second.getMsg());
                        } else {
                            ToastUtils.showToast(R.string.network_login_unuseable);
                        }
                    }
                }
            }
        });
    }

    private void updateGetCodeButtonState() {
        // A running countdown takes priority over the phone check, so the button stays disabled
        // even with a valid number.
        if (mIsCountingOn) {
            getCodeButton.setEnabled(false);
            getCodeButton.setClickable(false);
        } else {
            if (phoneEditView.getText().length() == 11
                    || phoneEditView.getVisibility() == View.INVISIBLE) {
                getCodeButton.setEnabled(true);
                getCodeButton.setClickable(true);
            } else {
                getCodeButton.setEnabled(false);
                getCodeButton.setClickable(false);
            }
        }
    }

    @Override
    public boolean onBack() {
        ActionLogger.log(10174L);
        LOGGER.log("login back");
        RequestLoadingView.State state = mLoadingView.getState();

        // While a request is loading, back cancels it and returns true, so the page stays. An
        // Error state is also only reset. In either case no exit is reported.
        if (state == RequestLoadingView.State.Loading) {
            cancelLoginRequest();
            mLoadingView.stateToNormal();
            return true;
        } else if (state == RequestLoadingView.State.Error) {
            mLoadingView.stateToNormal();
            return true;
        }

        // Reports the exit at most once, then returns false so the host can continue the back
        // navigation.
        if (isAllowDestoryCallbak) {
            safeGuardLoginPresenter.onExit();
            isAllowDestoryCallbak = false;
        }
        return false;
    }

    /**
     * 检测用户手机号
     */
    private boolean checkMobile(String mobileStr) {
        // An empty number and a malformed number get different toasts. In both cases focus moves
        // to the phone input, even when it is hidden.
        String msg = null;

        if (TextUtils.isEmpty(mobileStr)) {
            msg = "请输入手机号";
        } else if (!UserUtils.isMobileNum(mobileStr)) {
            msg = "请输入正确的手机号";
        }

        if (msg != null) {
            phoneEditView.requestFocus();
            ToastUtils.showToast(msg);
            return false;
        }
        return true;
    }

    /**
     * 检测用户手机号及验证码
     */
    private boolean checkMobileAndCode(String mobileStr, String verifyStr) {
        String msg = null;

        if (TextUtils.isEmpty(mobileStr)) {
            msg = "请输入手机号";
        } else if (!UserUtils.isMobileNum(mobileStr)) {
            msg = "请输入正确的手机号";
        }

        if (msg != null) {
            phoneEditView.requestFocus();
            ToastUtils.showToast(msg);
            return false;
        }

        if (TextUtils.isEmpty(verifyStr)) {
            msg = "手机验证码不能为空";
        }

        if (msg != null) {
            verifyCodeEditText.requestFocus();
            ToastUtils.showToast(msg);
            return false;
        }
        return true;
    }

    private String getHiddenMobile() {
        // This depends on mMobile, so it only gives a useful result after onCreateView has read
        // the arguments.
        return UserUtils.getPhoneNameWithHidden(mMobile);
    }


    /**
     * 取消登录请求
     */
    private void cancelLoginRequest() {
        // Only the login request is cancelled here; a pending code-send request is left running.
        safeGuardLoginPresenter.cancelRequest();
    }

    @Override
    public void onLoading() {
        if (mLoadingView != null) {
            mLoadingView.stateToLoading();
        }
    }

    @Override
    public void onLoadFinished() {
        // Uses the same null guard as onLoading and returns the loading view to normal.
        if (mLoadingView != null) {
            mLoadingView.stateToNormal();
        }
    }
}
