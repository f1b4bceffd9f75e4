/*
 * Runs the phone-binding step that follows a third-party sign-in, offering either a one-tap
 * gateway bind or a manual phone number plus SMS code form. onCreate builds the protocol
 * controller and the ThirdBindRegisterComponment, initViews wires the widgets, and decideLoginMode
 * then chooses which of the two panels to show. Requests go out through the component, which
 * reports back through the ThirdBindRegisterListener callbacks such as onSMSCodeSent,
 * onTimerCountDown and onBindRegister. The fields mIsCountingOn, gatewayInfo and gatewayInfoValid
 * are shared by these paths and decide button states and where the back action goes.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.config.ConfigStore;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.alert.AlertBusiness;
import com.dortefen.loginsdk.alert.IDialogCallback;
import com.dortefen.loginsdk.report.ActionLogBuilder;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.internal.gateway.GatewayLoginChecker;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.login.VoiceCountingLayoutInflater;
import com.dortefen.loginsdk.model.GatewayInfoBean;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.router.ThirdBindRegisterComponment;
import com.dortefen.loginsdk.router.ThirdBindRegisterListener;
import com.dortefen.loginsdk.utils.ContentChecker;
import com.dortefen.loginsdk.utils.DeviceUtils;
import com.dortefen.loginsdk.utils.ErrorCode;
import com.dortefen.loginsdk.utils.FollowKeyboardProtocolController;
import com.dortefen.loginsdk.utils.LoginProtocolController;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * Acts as its own click handler, back handler and component listener, so every button press and
 * every request result ends up in a method of this class.
 */
public class ThirdBindRegisterFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener, ThirdBindRegisterListener {
    private static final String TAG = "ThirdBindRegisterFragment";
    /**
     * Trimmed phone text, captured on the send-code click and on submit, and used as the phone
     * value in logEvent.
     */
    private String enteredPhone;
    private EditText passwordInput;
    /**
     * Trimmed SMS code captured in submitRegister and passed to requestBindRegister.
     */
    private String smsCode;
    private Animation shakeAnimation;
    private Button sendSmsCodeButton;
    private Button registerButton;
    private String mPassword;

    private EditText phoneInput;
    private EditText smsCodeInput;
    private View passwordContainer;
    private View userNameContainer;
    private EditText userNameInput;
    private RequestLoadingView mLoadingView;
    /**
     * Started by startVoiceCodeCounting and detached in onDestroyView.
     */
    private VoiceCountingLayoutInflater voiceCountingInflater = new VoiceCountingLayoutInflater();
    /**
     * True while the SMS countdown runs. It is set on a successful send and cleared when the
     * countdown reaches zero or resetInputs runs. While it is true the send button stays disabled
     * and the phone watcher leaves its text color alone.
     */
    private boolean mIsCountingOn = false;
    private final long countingInterval = 50;
    /**
     * Created in onCreate with this fragment as listener; attached in onCreateView and detached in
     * onDestroyView, so it follows the view lifecycle.
     */
    private ThirdBindRegisterComponment bindComponent;
    /**
     * Shown only while the keyboard is up; phoneRegisterLabel takes its place otherwise.
     */
    TextView titleView;
    private TextView codeSendMethodView;
    private FollowKeyboardProtocolController protocolController;
    private TextView phoneRegisterLabel;
    /**
     * Phone attached to the negative-dialog log event in onBindRegister; set from the gateway
     * prefetch result or from a submitted number.
     */
    private String currentPhone;
    private AlertBusiness alertBusiness = new AlertBusiness();
    private LinearLayout phoneBindContainer;
    private LinearLayout gatewayBindContainer;
    private Button gatewayBindButton;
    private TextView securePhoneView;
    private TextView switchPhoneView;
    /**
     * True only after the first prefetch returned code 0. confirmExit uses it to go back to the
     * gateway panel instead of asking to exit.
     */
    private boolean gatewayInfoValid = false;
    /**
     * Last bean with code 0, or null after any failure; setGatewayMode(true) redraws the gateway
     * panel from it.
     */
    private GatewayInfoBean gatewayInfo;
    private TextView passwordInputTip;

    /**
     * Chooses the log code on the send-code click: the first click logs 10150 and later clicks log
     * 10153.
     */
    private boolean smsRequested = false;

    /**
     * Factory that builds the fragment and attaches its arguments through createArguments.
     */
    public static ThirdBindRegisterFragment newInstance(String mobile, String securetoken, String third_login_token, String third_login_type) {
        ThirdBindRegisterFragment fragment = new ThirdBindRegisterFragment();
        fragment.setArguments(createArguments(mobile, securetoken, third_login_token, third_login_type));
        return fragment;
    }

    /**
     * Stores the four values under fixed keys. The keys do not match the parameter names one to
     * one: securetoken goes under "token" and third_login_token under "authtoken".
     */
    public static Bundle createArguments(String mobile, String securetoken, String third_login_token, String third_login_type) {
        Bundle args = new Bundle();
        args.putString("token", securetoken);
        args.putString("thirdlogintype", third_login_type);
        args.putString("mobile", mobile);
        args.putString("authtoken", third_login_token);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //传入非网关参数，先把没有初始化的界面展示过来
        protocolController = new FollowKeyboardProtocolController(getActivity(),
                new Bundle(), LoginProtocolController.LOGIN_TIPS);
        // Swaps the header on keyboard changes: up shows titleView and hides phoneRegisterLabel,
        // and any other status does the reverse. It relies on both views having been assigned in
        // initViews.
        protocolController
                .setKeyBoardActionListener(new FollowKeyboardProtocolController.keyboardListener() {
                    @Override
                    public void onAction(int keyBoardStatus) {
                        if (keyBoardStatus == FollowKeyboardProtocolController.KEYBOARD_UP) {
                            phoneRegisterLabel.setVisibility(View.GONE);
                            titleView.setVisibility(View.VISIBLE);
                        } else {
                            phoneRegisterLabel.setVisibility(View.VISIBLE);
                            titleView.setVisibility(View.GONE);
                        }

                    }
                });
        // Built before any view exists, so initViews can read getSecureMobile from it.
        bindComponent = new ThirdBindRegisterComponment(this);
        bindComponent.onCreate(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-attaches the component on each view creation, pairing with detach in onDestroyView.
        bindComponent.attach(this);
        return inflater.inflate(R.layout.loginsdk_third_bind_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because initTitleBar uses titleView, which is assigned there.
        initViews(view);
        initTitleBar(view);
    }


    public String getCurrentPhone() {
        return currentPhone;
    }

    public void setCurrentPhone(String currentPhone) {
        this.currentPhone = currentPhone;
    }

    private void initTitleBar(View view) {
        ImageButton title_left_btn = view.findViewById(R.id.title_left_btn);
        title_left_btn.setOnClickListener(this);
        // The title text is set here but stays hidden until the keyboard listener shows it.
        titleView.setText("绑定手机号");
        titleView.setVisibility(View.GONE);
    }

    private void initViews(View view) {
        phoneBindContainer = view
                .findViewById(R.id.phone_bind_container);
        gatewayBindContainer = view
                .findViewById(R.id.gateway_bind_container);

        gatewayBindButton = view
                .findViewById(R.id.gateway_bind_button);

        securePhoneView = view
                .findViewById(R.id.security_phone);

        switchPhoneView = view
                .findViewById(R.id.switch_phone);

        gatewayBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGatewayBindClick();
            }
        });

        switchPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the gateway panel resets the manual form and switches the protocol text
                // back to login tips.
                ActionLogger.log(10200L);
                setGatewayMode(false);
            }
        });
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_shake);
        passwordInputTip = view.findViewById(R.id.password_input_tip);
        titleView = view.findViewById(R.id.title);
        phoneInput = view.findViewById(R.id.edt_phone);
        // Pre-fills the component's secure mobile and puts the cursor after its last character.
        if (!TextUtils.isEmpty(bindComponent.getSecureMobile())) {
            phoneInput.setText(bindComponent.getSecureMobile());
            phoneInput.setSelection(bindComponent.getSecureMobile().length());
        }

        smsCodeInput = view.findViewById(R.id.edt_sms_code);
        passwordInput = view.findViewById(R.id.edt_password);
        passwordContainer = view.findViewById(R.id.passwordContainer);
        // Hidden by default; only onShowPasswordLayout can reveal it.
        passwordContainer.setVisibility(View.GONE);
        sendSmsCodeButton = view.findViewById(R.id.btn_sms_code);
        userNameContainer = view.findViewById(R.id.layout_extra_user_name);
        userNameInput = userNameContainer.findViewById(R.id.edt_user_name);

        // Done on the password field submits; returning false lets the default IME handling
        // continue.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitRegister();
                }
                return false;
            }
        });

        smsCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits from the SMS field only when the user name or password container is
                // hidden. When both are visible, Done does not submit, so the user goes on to
                // those fields.
                if (userNameContainer.getVisibility() != View.VISIBLE || passwordContainer.getVisibility() != View.VISIBLE) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submitRegister();
                    }
                }
                return false;
            }
        });

        registerButton = view.findViewById(R.id.btn_register);
        registerButton.setText(getResources().getText(R.string.login_tobind));
        phoneRegisterLabel = view.findViewById(R.id.phone_register_label);
        CheckBox passwordTtoggle = view.findViewById(R.id.login_pass_toggle);

        // The toggle starts checked with plain text, so the password is visible at first. Checked
        // means plain text and unchecked adds the password variation that masks it.
        passwordTtoggle.setChecked(true);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);

        passwordTtoggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int inputType = isChecked?(InputType.TYPE_CLASS_TEXT):(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordInput.setInputType(inputType);
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });

        sendSmsCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        registerButton.setClickable(true);
        // Fields start empty, so this leaves the register button disabled until the watchers
        // enable it.
        updateRegisterButton();

        mLoadingView = view.findViewById(R.id.request_loading);
        mLoadingView.setOnButClickListener(null);

        // Typing the 11th digit turns the send button to the active color, and deleting one turns
        // it grey, unless a countdown is running. Both buttons are then re-evaluated.
        phoneInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mIsCountingOn) {
                    sendSmsCodeButton.setTextColor(Color
                            .parseColor(s != null && s.length() == 11 ? "#FF552E" : "#BFBFC5"));
                }
                updateSendCodeButton();
                updateRegisterButton();
            }
        });

        // Shared by the SMS and password fields. The tip follows the password field's emptiness
        // even when only the SMS field changed.
        EmptyTextWatcher textWatcher = new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordInputTip.setVisibility(TextUtils.isEmpty(passwordInput.getText().toString())?View.GONE:View.VISIBLE);
                updateRegisterButton();
            }
        };

        smsCodeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);

        codeSendMethodView = view.findViewById(R.id.codeSendMethod);
        codeSendMethodView.setText(ConfigStore.getString("verifyCodeTip"));

        updateSendCodeButton();

        // Runs last because it touches the containers and the loading view assigned above.
        decideLoginMode();
    }

    private void decideLoginMode() {
        //网关不可用或断网时，直接显示普通登录框
        if (!GatewayLoginChecker.canGatewayLogin() || !NetworkUtil.isNetworkAvailable()) {
            ActionLogger.log(10149L);
            gatewayBindContainer.setVisibility(View.GONE);
            phoneBindContainer.setVisibility(View.VISIBLE);
            updateSendCodeButton();
        } else {
            ActionLogger.log(10198L);
            prefetchGatewayInfo();
        }
    }

    private void prefetchGatewayInfo() {
        // The loading view stays up until the callback runs onLoadFinished, which only happens
        // while the activity is alive.
        mLoadingView.stateToLoading();
        // Start time; the elapsed milliseconds are reported with the tag "init".
        final long dd = System.currentTimeMillis();
        LoginClient.prefetchPhoneInfo(new LoginClient.IGatewayCallBack() {
            @Override
            public void onGatewayCallBack(final GatewayInfoBean bean) {
                // Cost is reported before the alive check, so it is logged even if the page has
                // already gone.
                GatewayLoginChecker.reportGatewayCost(10205L, System.currentTimeMillis() - dd, "init", bean);
                if (isActivityAlive()) {
                    onLoadFinished();
                    // A redirect to SMS login takes precedence over the code check.
                    if (jumpToDynamicLoginIfNeeded(bean))
                        return;
                    // Code 0 shows the gateway panel and marks it valid. A forbid flag falls back
                    // to the manual panel. Anything else, a null bean included, shows the
                    // placeholder number and an error dialog offering a retry or a switch.
                    if (bean != null && bean.getCode() == 0) {
                        gatewayInfoValid = true;
                        gatewayInfo = bean;
                        showGatewayLogin(bean);
                    } else if (bean != null && bean.hasForbid()) {
                        //不允许一键登录时，隐藏一键登录框，显示普通登录框
                        gatewayInfo = null;
                        setGatewayMode(false);
                        gatewayInfoValid = false;
                    } else {
                        gatewayInfo = null;
                        //其他错误，提示获取手机号失败
                        showGatewayPhoneUnavailable();
                        showErrorDialog("无法获取到您的手机号");
                        gatewayInfoValid = false;
                    }
                }
            }
        });
    }

    /**
     * Returns true after switching to the manual panel with a toast, and callers stop handling the
     * bean. A null bean returns false.
     */
    private boolean jumpToDynamicLoginIfNeeded(GatewayInfoBean bean) {
        if (bean != null && bean.needJumpPhoneDynamicLogin()) {
            gatewayInfo = null;
            ToastUtils.showToast("本机号码获取失败，请使用验证码登录");
            setGatewayMode(false);
            gatewayInfoValid = false;
            return true;
        }
        return false;
    }

    /*
     * 展示一键登录，显示网关登录页
     */
    private void showGatewayLogin(GatewayInfoBean bean) {
        // The gateway container is shown even for a null bean, which then only gets the
        // placeholder number.
        phoneBindContainer.setVisibility(View.GONE);
        gatewayBindContainer.setVisibility(View.VISIBLE);
        if (bean == null) {
            LOGGER.d(TAG, "refreshProtocol:GatewayLoginBean is null");
            showGatewayPhoneUnavailable();
            return;
        }
        // Shows the number with a "+86 " prefix, and the bind button becomes clickable again after
        // any earlier placeholder.
        securePhoneView.setText("+86 " + bean.getPhone());
        gatewayBindButton.setClickable(true);
        Bundle bundle = new Bundle();
        // The operator value goes into the bundle so the protocol controller can show matching
        // tips.
        bundle.putInt("com.dortefen:loginsdk:gateway_type", bean.getOperator());
        // The controller normally exists from onCreate; it is created here only if it is null.
        if (protocolController == null) {
            protocolController = new FollowKeyboardProtocolController(getActivity(),
                    bundle, LoginProtocolController.GATEWAY_TIPS);
        } else {
            protocolController.refreshProtocol(bundle, LoginProtocolController.GATEWAY_TIPS);
        }
        // Operator values other than 1, 2 and 3 are only logged; nothing else changes.
        if (bean.getOperator() != 2 && bean.getOperator() != 3 && bean.getOperator() != 1) {
            LOGGER.d(TAG, "refreshProtocol:refreshProtocol : " + bean.getOperator());
        }
    }

    /**
     * True redraws the gateway panel from the stored gatewayInfo. False shows the manual panel,
     * resets its inputs and switches the protocol to LOGIN_TIPS with an empty bundle.
     */
    private void setGatewayMode(boolean gateway) {
        if (gateway) {
            //回到网关登录页
            showGatewayLogin(gatewayInfo);
        } else {
            gatewayBindContainer.setVisibility(View.GONE);
            phoneBindContainer.setVisibility(View.VISIBLE);
            resetInputs();
            Bundle bundle = new Bundle();
            if (protocolController == null) {
                protocolController = new FollowKeyboardProtocolController(getActivity(),
                        bundle, LoginProtocolController.LOGIN_TIPS);
            } else {
                protocolController.refreshProtocol(bundle, LoginProtocolController.LOGIN_TIPS);
            }
            updateSendCodeButton();
        }
    }

    /**
     * Binding through the gateway takes two steps: prefetchPhoneInfo again, then fetchPhoneInfo
     * with that bean to get the session id and data for requestBindRegisterByGateway.
     */
    private void onGatewayBindClick() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }
        ActionLogger.log(10199L);
        onLoading();
        final long dd = System.currentTimeMillis();
        LoginClient.prefetchPhoneInfo(new LoginClient.IGatewayCallBack() {
            @Override
            public void onGatewayCallBack(final GatewayInfoBean prefetchBean) {
                // Same cost report as the first prefetch, tagged "login".
                GatewayLoginChecker.reportGatewayCost(10205L, System.currentTimeMillis() - dd, "login", prefetchBean);
                if (prefetchBean != null) {
                    // currentPhone is stored before the alive check, so it is updated even if the
                    // page is closing.
                    setCurrentPhone(prefetchBean.getPhone());
                }
                if (isActivityAlive()) {
                    if (jumpToDynamicLoginIfNeeded(prefetchBean))
                        return;
                    if (prefetchBean != null && prefetchBean.getCode() == 0) {
                        gatewayInfo = prefetchBean;
                        // Redraws the panel from the fresh bean before the second step starts.
                        showGatewayLogin(prefetchBean);
                        LoginClient.fetchPhoneInfo(prefetchBean, new LoginClient.IGatewayCallBack() {
                            @Override
                            public void onGatewayCallBack(GatewayInfoBean fetchBean) {
                                if (jumpToDynamicLoginIfNeeded(fetchBean))
                                    return;
                                if (fetchBean != null && fetchBean.getCode() == 0) {
                                    onLoadFinished();
                                    // Hands the session id and data to the component; the outcome
                                    // arrives later through onBindRegister.
                                    bindComponent.requestBindRegisterByGateway(fetchBean.getSessionId(), fetchBean.getData());
                                } else {
                                    onLoadFinished();
                                    // Any failed or null fetch result shows the message for error
                                    // code -124.
                                    showErrorDialog(ErrorCode.getErrorMsg(-124));
                                }
                            }
                        });
                    } else {
                        gatewayInfo = null;
                        //其他异常，提示当前不可获取手机号
                        if (isActivityAlive()) {
                            onLoadFinished();
                            showGatewayPhoneUnavailable();
                            showErrorDialog("无法获取到您的手机号");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSMSCodeSent(boolean codeSent, VerifyMsgBean verifyMsgBean) {
        // On success the send button is locked and onTimerCountDown drives its text. On failure
        // the server message is shown, or a fallback string when the bean is null.
        if (codeSent) {
            mIsCountingOn = true;
            updateSendCodeButton();
        } else {
            ToastUtils.showToast(verifyMsgBean != null ? verifyMsgBean.getMsg() : getString(R.string.network_login_unuseable));
        }
    }

    @Override
    public void onShowPasswordLayout(boolean display) {
        if (display) {
            passwordContainer.setVisibility(View.VISIBLE);
        } else {
            passwordContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void startVoiceCodeCounting() {
        if (voiceCountingInflater != null) {
            voiceCountingInflater.startCounting();
        }
    }

    @Override
    public void onTimerCountDown(Integer integer) {
        if (integer == 0) {
            mIsCountingOn = false;
            sendSmsCodeButton.setText(R.string.sms_request_retry);
            sendSmsCodeButton.setTextColor(Color
                    .parseColor("#FF552E"));
            updateSendCodeButton();
        } else {
            String sending = getResources().getString(
                    R.string.sms_request_counting, integer);
            sendSmsCodeButton.setTextColor(Color
                    .parseColor("#BFBFC5"));
            sendSmsCodeButton
                    .setText(sending);

        }
    }


    @Override
    public void onBindRegister(boolean isSuccess, PassportCommonBean passportCommonBean) {
        mLoadingView.stateToNormal();
        registerButton.setClickable(true);
        if (isSuccess && (passportCommonBean != null)) {
            if (getActivity() != null && !getActivity().isFinishing())
                getActivity().finish();
        } else {
            if (passportCommonBean != null)
                ToastUtils.showToast(passportCommonBean.getMsg());
        }
        if (passportCommonBean != null && passportCommonBean.getDialogAction() != null) {
            ActionLogger.log(10206L);
            if (passportCommonBean.getDialogAction() == PassportCommonBean.dialogAction.POSITIVE_BTN) {
                ActionLogger.log(10207L);
            } else if (passportCommonBean.getDialogAction() == PassportCommonBean.dialogAction.NEGATIVE_BTN) {
                // A negative choice is logged with currentPhone attached.
                ActionLogBuilder.create(10208L).setPhone(getCurrentPhone()).send();
            }
        }
    }

    /**
     * Only the length is checked: exactly 11 characters enables the button unless a countdown is
     * running. For example, 10 digits, or 11 digits during a countdown, both leave it disabled.
     */
    private void updateSendCodeButton() {
        String phone = phoneInput.getText().toString();
        if (mIsCountingOn) {
            sendSmsCodeButton.setEnabled(false);
            sendSmsCodeButton.setClickable(false);
        } else if (phone.length() == 11) {
            sendSmsCodeButton.setEnabled(true);
            sendSmsCodeButton.setClickable(true);
            sendSmsCodeButton
                    .setTextColor(Color.parseColor("#FF552E"));
        } else {
            sendSmsCodeButton.setEnabled(false);
            sendSmsCodeButton.setClickable(false);
        }
    }

    /**
     * Enables the register button when the SMS code has 5 or 6 characters, the phone has 11, and,
     * when the password field is shown, the password has more than 6 characters. Example: 11
     * digits, code "12345" and the password hidden enables it; showing a 6-character password
     * disables it.
     */
    private void updateRegisterButton() {
        boolean passPassword = true;
        // Any visibility other than GONE counts as shown, INVISIBLE included.
        if (passwordContainer.getVisibility() != View.GONE) {
            if (!(passwordInput.getText().length() > 6)) {
                passPassword = false;
            }
        }
        final int smsLength = smsCodeInput.getText().length();
        final int phoneLength = phoneInput.getText().length();
        if (!((smsLength == 6 || smsLength == 5) && phoneLength == 11 && passPassword)) {
            registerButton.setClickable(false);
            registerButton.setEnabled(false);
        } else {
            registerButton.setClickable(true);
            registerButton.setEnabled(true);
        }
    }


    /**
     * In initViews this listener is set on the back button, the send-code button and the register
     * button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_btn) {
            ActionLogger.log(10201L);
            confirmExit();
        } else if (v.getId() == R.id.edt_phone) {
            //requestFocus
            phoneInput.requestFocus();
            DeviceUtils.showSoftInput(getContext(), phoneInput);
        } else if (v.getId() == R.id.edt_sms_code) {
            //requestFocus
            smsCodeInput.requestFocus();
            DeviceUtils.showSoftInput(getContext(), smsCodeInput);
        } else if (v.getId() == R.id.edt_password) {
            //requestFocus
            passwordInput.requestFocus();
            DeviceUtils.showSoftInput(getContext(), passwordInput);
        } else if (v.getId() == R.id.btn_sms_code) {
            // The phone is captured before the network check so later logging has it.
            enteredPhone = phoneInput.getText().toString().trim();
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            } else {
                DeviceUtils.hideSoftInputFromWindow(getContext(), v.getWindowToken());
            }
            // An invalid phone stops the request here without showing anything from this method.
            if (!ContentChecker.isSecurePhoneValid(enteredPhone)) {
                return;
            }
            // 短信验证码按钮点击
            logEvent(smsRequested ? 10153L : 10150L);
            smsRequested = true;
            //发送短信获取验证码
            bindComponent.requestPhoneCode(enteredPhone);
        } else if (v.getId() == R.id.btn_register) {
            submitRegister();
        }
    }

    /**
     * Restores the phone from the component's secure mobile, or clears it, and cancels the
     * component's countdown. The send button gets its initial text and color back and the SMS code
     * is cleared. The password and user name fields are left as they are.
     */
    private void resetInputs() {
        if (!TextUtils.isEmpty(bindComponent.getSecureMobile())) {
            phoneInput.setText(bindComponent.getSecureMobile());
            phoneInput.setSelection(bindComponent.getSecureMobile().length());
        } else {
            phoneInput.setText("");
        }
        mIsCountingOn = false;
        bindComponent.cancelCounting();
        sendSmsCodeButton.setTextColor(Color
                .parseColor("#FF552E"));
        sendSmsCodeButton.setText(R.string.login_phone_get_verify_num);
        sendSmsCodeButton.setEnabled(true);
        sendSmsCodeButton.setClickable(true);
        smsCodeInput.setText("");
        registerButton.setClickable(true);
        registerButton.setEnabled(true);
    }


    /**
     * When the manual panel is showing and a gateway number was obtained, back returns to the
     * gateway panel. Otherwise a confirm dialog opens: the positive button stays on the page, and
     * the negative button or back closes it.
     */
    private void confirmExit() {
        DeviceUtils.hideSoftInputFromWindow(getActivity());

        // Requires both conditions, so a manual panel reached after a failed prefetch always ends
        // in the dialog.
        if (phoneBindContainer.getVisibility() == View.VISIBLE && gatewayInfoValid) {
            setGatewayMode(true);
        } else {
            if (alertBusiness == null || !isActivityAlive())
                return;
            ActionLogger.log(10202L);
            alertBusiness.showDialog(
                    getActivity(),
                    "",
                    "还剩最后一步了，确认要退出登录吗？",
                    "继续绑定",
                    "退出",
                    new IDialogCallback() {
                        @Override
                        public void onPositiveBtnClick() {
                            ActionLogger.log(10203L);
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            ActionLogger.log(10204L);
                            exitPage();
                        }

                        @Override
                        public void onBackClick() {
                            ActionLogger.log(10204L);
                            exitPage();
                        }
                    }
            );
        }
    }

    /**
     * Writes the close log, finishes the activity, applies the closing transition, then notifies
     * the component.
     */
    private void exitPage() {
        ActionLogger.log(10154L);
        //返回键点击 页面关闭
        LoginActionLog.writeClientLog(getActivity(), "bind", "close", LoginConfig.LOG_SOURCE);
        getActivity().finish();
        ActivityUtils.closeDialogAcitvityTrans(getActivity());
        if (bindComponent != null)
            bindComponent.onExit();
    }

    /**
     * Sends the action code with whatever enteredPhone holds at that moment.
     */
    private void logEvent(long actionCode) {
        ActionLogBuilder.create(actionCode).setPhone(enteredPhone).send();
    }

    /**
     * Validates in order: phone, non-empty SMS code, user name if shown, password if shown
     * (non-empty, then both ContentChecker checks), and network. Only then does it lock the
     * button, show loading and send the phone and code to the component.
     */
    private void submitRegister() {
        enteredPhone = phoneInput.getText().toString().trim();
        // Logged before validation, so every attempt is recorded, invalid ones included.
        logEvent(10151L);
        if (!ContentChecker.isSecurePhoneValid(enteredPhone)) {
            registerButton.setClickable(true);
            return;
        }
        smsCode = smsCodeInput.getText().toString().trim();

        if (TextUtils.isEmpty(smsCode)) {
            smsCodeInput.requestFocus();
            smsCodeInput.startAnimation(shakeAnimation);
            ToastUtils.showToast("验证码未填写");
            return;
        } else if (userNameContainer.getVisibility() == View.VISIBLE) {
            String userName = userNameInput.getText().toString().trim();
            if (!ContentChecker.isUserNameValid(getContext(), userName)) {
                return;
            }
        }
        mPassword = passwordInput.getText().toString().trim();
        if (passwordContainer.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mPassword)) {
            passwordInput.requestFocus();
            passwordInput.startAnimation(shakeAnimation);
            ToastUtils.showToast("密码未填写");
            return;
        } else if ((passwordContainer.getVisibility() == View.VISIBLE) && (ContentChecker.isPasswordTooSimple(getContext(), mPassword) || ContentChecker.checkIsStrContainCHI(getContext(), mPassword))) {
            passwordInput.requestFocus();
            passwordInput.startAnimation(shakeAnimation);
            registerButton.setClickable(true);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        } else {
            DeviceUtils.hideSoftInputFromWindow(getActivity());
            // Locked until onBindRegister or onLoadFinished unlocks it, which blocks repeat
            // submissions while a request is pending.
            registerButton.setClickable(false);

            mLoadingView.stateToLoading(getString(R.string.reg_wait_alert));

            if (ContentChecker.isSecurePhoneValid(enteredPhone)) {
                // The submitted number becomes currentPhone for the later dialog logging.
                setCurrentPhone(enteredPhone);
                bindComponent.requestBindRegister(enteredPhone, smsCode);
            }
        }
    }

    /**
     * Shows a placeholder instead of a number and makes the gateway bind button unclickable; it
     * does nothing once the activity is gone.
     */
    private void showGatewayPhoneUnavailable() {
        if (isActivityAlive()) {
            securePhoneView.setText("+86 " + "未取到手机号");
            gatewayBindButton.setClickable(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //detach
        if (voiceCountingInflater != null) {
            voiceCountingInflater.detach();
        }
        if (protocolController != null) {
            protocolController.destroy();
        }
        if (bindComponent != null)
            bindComponent.detach();
    }

    /**
     * 返回键回调
     */
    @Override
    public boolean onBack() {
        confirmExit();
        return true;
    }

    @Override
    public void onLoading() {
        if (mLoadingView != null) {
            mLoadingView.stateToLoading();
        }
    }

    @Override
    public void onLoadFinished() {
        if (mLoadingView != null)
            mLoadingView.stateToNormal();
        registerButton.setClickable(true);
    }

    /**
     * False when the fragment has no activity or its activity is finishing; callbacks use it
     * before touching the UI.
     */
    private boolean isActivityAlive() {
        final Activity activity = getActivity();
        if (activity == null) {
            LOGGER.d(TAG, "activity == null");
            return false;
        } else if (activity.isFinishing()) {
            LOGGER.d(TAG, "activity is finishing");
            return false;
        }
        return true;
    }

    /**
     * The positive button reruns prefetchGatewayInfo and the negative button switches to the
     * manual panel. Back leaves the page as it is.
     */
    private void showErrorDialog(String msg) {
        if (alertBusiness == null || !isActivityAlive())
            return;
        alertBusiness.showDialog(
                getActivity(),
                "提示",
                msg,
                "再试一次",
                "更换绑定方式",
                new IDialogCallback() {
                    @Override
                    public void onPositiveBtnClick() {
                        prefetchGatewayInfo();
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        setGatewayMode(false);
                    }

                    @Override
                    public void onBackClick() {

                    }
                }
        );
    }

    /**
     * No-op TextWatcher, so the anonymous watchers above only override onTextChanged.
     */
    private static class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
