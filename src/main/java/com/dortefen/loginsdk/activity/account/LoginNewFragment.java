/*
 * Drives an account-and-password login screen, plus side entries for phone login, registration,
 * password recovery, third-party social login and fingerprint login. Request parameters read in
 * onCreate set which of these entries are shown; applyLoginOptions applies them once the views
 * exist. Typing re-enables the login button, and submitting validates the input and calls
 * AccountLoginPresenter. The presenter reports back through a UIAction registered in onCreate,
 * which hands success to ResultDispatcher and shows a toast on failure. The saved account history
 * loads asynchronously and fills a dropdown whose select and delete callbacks keep the history
 * list, the adapter and the remembered last login name in sync.
 */
package com.dortefen.loginsdk.activity.account;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.config.ConfigStore;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.activity.UserUtils;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.storage.SessionManager;
import com.dortefen.loginsdk.history.UserHistoryManager;
import com.dortefen.loginsdk.report.ActionLogBuilder;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.internal.gateway.GatewayLoginChecker;
import com.dortefen.loginsdk.login.AccountLoginPresenter;
import com.dortefen.loginsdk.login.FingerVerifyPresenter;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.task.callback.ICallback;
import com.dortefen.loginsdk.thirdapi.ThirdApiCallback;
import com.dortefen.loginsdk.thirdapi.ThirdPartyLoginManager;
import com.dortefen.loginsdk.thirdapi.qqauth.QqAuthHelper;
import com.dortefen.loginsdk.thirdapi.weiboauth.WeiboSignInAuth;
import com.dortefen.loginsdk.thirdapi.wxauth.WxAuthHelper;
import com.dortefen.loginsdk.utils.DeviceUtils;
import com.dortefen.loginsdk.utils.FollowKeyboardProtocolController;
import com.dortefen.loginsdk.utils.LoginProtocolController;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.utils.ProtocolManager;
import com.dortefen.loginsdk.views.base.RecycleImageView;
import com.dortefen.loginsdk.views.base.RequestLoadingView;
import com.dortefen.loginsdk.views.UserListAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Receives the loading callbacks as IPageAction, back presses as OnBackListener, and dropdown row
 * events as UserListAdapter.UserSelectListener.
 */
public class LoginNewFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener, UserListAdapter.UserSelectListener {
    private EditText usernameInput;
    private EditText passwordInput;

    private TextView forgetPasswordView;
    private TextView phoneLoginView;
    private ImageView logoView;
    private TextView specialTipView;

    private Button loginButton;
    private Button registerButton;

    private RequestLoadingView mLoadingView;

    /**
     * Trimmed snapshot of the submitted username; the success handler stores it as the last login
     * name, so it reflects the value at submit time rather than the current field text.
     */
    private String mUsername;
    private String mPassword;

    private CheckBox passwordToggle;
    private CheckBox userListToggle;
    private TextView titleView;
    private ListView userListView;
    private View separatorView;

    private RecycleImageView wechatIcon;
    private RecycleImageView qqIcon;
    private RecycleImageView sinaIcon;

    private Animation loginShakeAnimation;
    /**
     * Timer returned by ResultDispatcher.deliverLoginResult; kept so onDestroy can cancel it if
     * the fragment is destroyed before it finishes.
     */
    CountDownTimer countDownTimer;
    private AccountLoginPresenter loginPresenter;
    private FingerVerifyPresenter fingerPresenter;

    private Request mRequest;
    private FollowKeyboardProtocolController keyboardController;

    private int logoResId;
    private String specialTipText;
    private boolean registerEnabled;
    private boolean loginEnabled;
    private boolean forgetPasswordEnabled;
    private boolean socialLoginEnabled;
    /**
     * Last login name read from AccountStore; used to tell the remembered account apart from other
     * dropdown entries and cleared when that entry is deleted.
     */
    private String rememberedUsername;
    /**
     * Name taken from the request parameters; it replaces the username field only when
     * clearRememberedLogin is set.
     */
    private String rememberedName;
    private boolean clearRememberedLogin;
    /**
     * History list shared with userListAdapter through setData, so removals here change the rows
     * the adapter shows; stays null until the history callback runs.
     */
    private ArrayList<String> userList;
    private UserListAdapter userListAdapter;
    private boolean hideFingerLogin;
    private String TAG = "LoginnewFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = ResultDispatcher.getRequest(getActivity().getIntent());
        // When there is no request or it has no params, every flag stays false, the strings stay
        // null and logoResId stays 0, so registration, phone login, forget password and social
        // icons all end up hidden.
        if (null != mRequest && null != mRequest.getParams()) {
            logoResId = mRequest.getParams().getInt("com.dortefen:loginsdk:logo_res");
            registerEnabled = mRequest.getParams().getBoolean("com.dortefen:loginsdk:is_login_register_enable");
            loginEnabled = mRequest.getParams().getBoolean("com.dortefen:loginsdk:is_login_login_enable");
            forgetPasswordEnabled = mRequest.getParams().getBoolean("com.dortefen:loginsdk:is_login_forget_pwd_enable");
            // Social login needs both the request value to equal 1 and the global LoginConfig
            // switch; either one alone leaves the icons hidden.
            socialLoginEnabled = mRequest.getParams().getInt("com.dortefen:loginsdk:is_social_entrance_enable") == 1 && LoginConfig.socialLoginSupported;
            clearRememberedLogin = mRequest.getParams().getBoolean("com.dortefen:loginsdk:is_need_clear_remember");
            rememberedName = mRequest.getParams().getString("com.dortefen:loginsdk:login_remember_name");
            hideFingerLogin = mRequest.getParams().getBoolean("com.dortefen:loginsdk:is_need_hide_finger");
            specialTipText = mRequest.getParams().getString("com.dortefen:loginsdk:special_tip");
        }
        loginPresenter = new AccountLoginPresenter(getActivity());
        loginPresenter.attach(this);
        // Registered before any login can be submitted, so the presenter always has the response
        // handler when the first result arrives.
        registerLoginResponseAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootContainer = inflater.inflate(R.layout.loginsdk_account_newlogin_view, container, false);
        LoginActionLog.writeClientLog(getActivity(), "login", "show", LoginConfig.logSource);
        logAction(10117L);

        ImageButton back = (ImageButton) rootContainer.findViewById(R.id.title_left_btn);
        back.setOnClickListener(this);
        //title
        titleView = (TextView) rootContainer.findViewById(R.id.title);
        titleView.setVisibility(View.GONE);
        titleView.setText(R.string.login_user_title);

        registerButton = (Button) rootContainer.findViewById(R.id.title_right_btn);
        registerButton.setText(R.string.register_text);
        registerButton.setVisibility(View.VISIBLE);
        registerButton.setOnClickListener(this);
        loginButton = (Button) rootContainer.findViewById(R.id.login_login_button);
        loginButton.setText(ConfigStore.getString("UserNameLoginBtn"));

        //login area
        logoView = (ImageView) rootContainer.findViewById(R.id.login_sdk_logo);
        specialTipView = (TextView) rootContainer.findViewById(R.id.specialTip);
        if (!TextUtils.isEmpty(specialTipText)) {
            specialTipView.setText(specialTipText);
            specialTipView.setVisibility(View.VISIBLE);
        } else {
            specialTipView.setVisibility(View.GONE);
        }
        forgetPasswordView = (TextView) rootContainer.findViewById(R.id.forget_password);
        phoneLoginView = (TextView) rootContainer.findViewById(R.id.phone_number_login);
        phoneLoginView.setOnClickListener(this);

        TextView protocolContainer = (TextView) rootContainer.findViewById(R.id.loginsdk_protocol);

        wechatIcon = (RecycleImageView) rootContainer.findViewById(R.id.wx_login_icon);
        wechatIcon.setOnClickListener(this);
        qqIcon = (RecycleImageView) rootContainer.findViewById(R.id.qq_login_icon);
        qqIcon.setOnClickListener(this);
        sinaIcon = (RecycleImageView) rootContainer.findViewById(R.id.sina_login_icon);
        sinaIcon.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);

        usernameInput = (EditText) rootContainer.findViewById(R.id.login_username);
        passwordInput = (EditText) rootContainer.findViewById(R.id.login_password);

        usernameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction(10128L);
            }
        });

        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction(10128L);
            }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent event) {
                if (actionID == EditorInfo.IME_ACTION_DONE) {
                    performLogin(textView);
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for Done still runs after the login attempt.
                return false;
            }
        });
        passwordToggle = (CheckBox) rootContainer.findViewById(R.id.login_pass_toggle);
        // The box starts unchecked and the listener is attached afterwards, so this call fires no
        // callback; masking is applied explicitly near the end of onCreateView.
        passwordToggle.setChecked(false);
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    logAction(10127L);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    LoginActionLog.writeClientLog(getActivity(), "allpage", "passwordshow", LoginConfig.logSource);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    LoginActionLog.writeClientLog(getActivity(), "allpage", "passwordhide", LoginConfig.logSource);
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit to either field re-checks the length thresholds in
                // updateLoginButtonState.
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        usernameInput.setFilters(new InputFilter[]{UserUtils.filter});

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLoadingView = (RequestLoadingView) rootContainer.findViewById(R.id.request_loading);
        // No retry handler is attached to the loading view.
        mLoadingView.setOnButClickListener(null);

        //login - history
        separatorView = rootContainer.findViewById(R.id.vertical_seperator_line);
        userListView = (ListView) rootContainer.findViewById(R.id.user_list);
        userListAdapter = new UserListAdapter(getActivity(), this);

        userListToggle = (CheckBox) rootContainer.findViewById(R.id.login_user_toggle);
        userListToggle.setChecked(false);
        userListToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userListView.setVisibility(View.VISIBLE);
                    LoginActionLog.writeClientLog(getActivity(), "login", "dropdown", LoginConfig.logSource);
                } else {
                    userListView.setVisibility(View.GONE);
                    LoginActionLog.writeClientLog(getActivity(), "login", "dropdownclose", LoginConfig.logSource);
                }
            }
        });

        // On first creation userList is still null and this is skipped; hiding then happens in the
        // history callback. It only matters when the view is rebuilt after an empty history was
        // already loaded.
        if (userList != null && userList.size() <= 0) {
            userListToggle.setVisibility(View.GONE);
        }

        new LoginProtocolController().parseCompact(mRequest.getParams(), protocolContainer, LoginProtocolController.LOGIN_TIPS);

        if (!hideFingerLogin && NetworkUtil.isNetworkAvailable()) {
            startFingerLogin();
        }
        // Prepared early so that GatewayLoginChecker.canGatewayLogin has a result when the
        // phone-login link is tapped.
        GatewayLoginChecker.prepare();
        // Must run after separatorView and the social icons are looked up above, because it
        // changes their visibility.
        applyLoginOptions();
        // Sets the default typeface and then re-applies masking so that the password starts
        // hidden, matching the unchecked toggle.
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Runs last because the callback writes to usernameInput, passwordInput, userListView and
        // userListToggle, which must already be bound.
        loadUserHistory();
        return rootContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created for each view and destroyed in onDestroyView, so a rebuilt view gets a fresh
        // controller.
        keyboardController = new FollowKeyboardProtocolController(getActivity(), getArguments(), LoginProtocolController.LOGIN_TIPS);
        keyboardController.setKeyBoardActionListener(new FollowKeyboardProtocolController.keyboardListener() {
            @Override
            public void onAction(int type) {
                // While the keyboard is up, the small title replaces the logo to save vertical
                // space; any other event restores the logo.
                if (type == FollowKeyboardProtocolController.KEYBOARD_UP) {
                    logoView.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    logoView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first display, so the protocol state is checked again
        // after returning from another screen.
        ProtocolManager.getInstance().checkProtocol(getActivity(), getArguments(), LoginProtocolController.LOGIN_TIPS);
    }

    private void loadUserHistory() {
        UserHistoryManager.getInstance().loadHistory(new ICallback<ArrayList<String>>() {
            @Override
            public void call(ArrayList<String> histories) {
                userList = histories;
                // Restoring the remembered login before binding the adapter lets it remove the
                // current account from userList first. For example, with histories ["a"], a
                // remembered name of "a" and a logged-in session, the list becomes empty and the
                // size check below hides the toggle.
                restoreRememberedLogin();
                if (histories != null && histories.size() > 0) {
                    userListAdapter.setData(userList);
                    userListView.setAdapter(userListAdapter);
                } else {
                    userListToggle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void restoreRememberedLogin() {
        rememberedUsername = AccountStore.getLastLoginName();
        if (!TextUtils.isEmpty(rememberedUsername)) {

            // Redundant with the outer check; the field is filled and the cursor placed after the
            // remembered name.
            if (!TextUtils.isEmpty(rememberedUsername)) {
                usernameInput.setText(rememberedUsername);
                usernameInput.setSelection(rememberedUsername.length());
            }
            if (userList != null && LocalStore.getInstance().isLoggedIn()) {
                // While a session is logged in, the current account is removed from the dropdown
                // so only other accounts are offered.
                userList.remove(rememberedUsername);
            }
        } else {
            usernameInput.setText("");
            passwordInput.setText("");
        }

        // Applied last, so a clear request overrides any remembered name with the one from the
        // parameters and always empties the password.
        if (clearRememberedLogin) {
            usernameInput.setText(rememberedName);
            passwordInput.setText("");
        }
    }

    private void updateLoginButtonState() {
        // Text watchers can fire while the fragment is detached or being removed; the button is
        // then left unchanged.
        if (getActivity() == null || isRemoving()) {
            return;
        }

        int unameLen = usernameInput.getText().length();
        int pwdLen = passwordInput.getText().length();
        // Counts characters, not bytes. For example, "ab" with "123456" enables the button, while
        // "ab" with "12345" disables it. A single Chinese character stays disabled here even
        // though it passes the 2-byte check in validateCredentials.
        if (unameLen >= 2 && pwdLen >= 6) {
            loginButton.setClickable(true);
            loginButton.setEnabled(true);
        } else {
            loginButton.setClickable(false);
            loginButton.setEnabled(false);
        }
    }

    private void applyLoginOptions() {
        logoView.setImageResource(logoResId);
        if (!registerEnabled) {
            // INVISIBLE keeps the title bar layout in place, whereas the other entries use GONE
            // and collapse.
            registerButton.setVisibility(View.INVISIBLE);
        }
        if (!loginEnabled) {
            phoneLoginView.setVisibility(View.GONE);
            // The separator sits between the phone-login and forget-password links, so disabling
            // either one hides it.
            separatorView.setVisibility(View.GONE);
        }
        if (!forgetPasswordEnabled) {
            forgetPasswordView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }
        // Each social icon is hidden when its auth helper reports that it is not injected. The
        // socialLoginEnabled check below can only hide more icons, never show one again.
        if (!QqAuthHelper.isInject()) {
            qqIcon.setVisibility(View.GONE);
        }
        if (!WxAuthHelper.isInject()) {
            wechatIcon.setVisibility(View.GONE);
        }
        if (!WeiboSignInAuth.isInject()) {
            sinaIcon.setVisibility(View.GONE);
        }
        if (!socialLoginEnabled) {
            wechatIcon.setVisibility(View.GONE);
            qqIcon.setVisibility(View.GONE);
            sinaIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shake animation is loaded here and used only by validateCredentials, which runs
        // after user input.
        loginShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_shake);
    }

    private void registerLoginResponseAction() {
        UIAction<Pair<Boolean, PassportCommonBean>> loginOption = new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> loginResponse) {
                // Ends the loading state before branching, so both success and failure return the
                // view to normal.
                onLoadFinished();
                DeviceUtils.hideSoftInputFromWindow(getActivity());
                if (loginResponse.first) {
                    countDownTimer = ResultDispatcher.deliverLoginResult(getActivity(),
                            LoginDataBuilder.build(loginResponse.second, mRequest), mRequest, mLoadingView);
                    // The last login name is saved only on success, so a failed attempt does not
                    // replace the remembered account.
                    AccountStore.setLastLoginName(mUsername);
                } else {
                    // Shows the server message when a bean is present, otherwise a generic failure
                    // string.
                    ToastUtils.showToast(null != loginResponse.second
                            ? loginResponse.second.getMsg() : getString(R.string.login_check_fail));
                }
            }
        };
        loginPresenter.addLoginResponseAction(loginOption);
    }

    private void startFingerLogin() {
        String userName = SessionManager.getInstance().getFingerUserName();
        // Without a stored fingerprint user name, fingerprint login is skipped entirely and no
        // presenter is created.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        // Created lazily and reused if startFingerLogin runs again; a fresh result action is still
        // added on each call.
        if (fingerPresenter == null) {
            fingerPresenter = new FingerVerifyPresenter(getActivity());
            fingerPresenter.attach(this);
        }
        UIAction<Pair<Boolean, PassportCommonBean>> fingerVerifyAction = createFingerVerifyAction();
        fingerPresenter.addFingerVerifyAction(fingerVerifyAction);
        fingerPresenter.doFingerVerify(30);
    }

    /**
     * 创建指纹验证结果的回调
     */
    private UIAction<Pair<Boolean, PassportCommonBean>> createFingerVerifyAction() {
        return new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> fingerverifiResult) {
                onLoadFinished();
                // A failed verification, or success without a bean, only ends loading; no message
                // is shown and the user stays on the password form.
                if (fingerverifiResult.first && fingerverifiResult.second != null) {
                    countDownTimer = ResultDispatcher.deliverLoginResult(getActivity(), LoginDataBuilder.build(fingerverifiResult.second, mRequest), mRequest, mLoadingView);
                    LoginActionLog.writeClientLog(getContext(), "loginfinger", "success");
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wx_login_icon) {
            logAction(10121L);
            LoginActionLog.writeClientLog(getActivity(), "login", "wechat", LoginConfig.logSource);
            startThirdPartyLogin(11);

        } else if (view.getId() == R.id.qq_login_icon) {
            logAction(10122L);
            LoginActionLog.writeClientLog(getActivity(), "login", "qq", LoginConfig.logSource);
            startThirdPartyLogin(24);

        } else if (view.getId() == R.id.sina_login_icon) {
            logAction(10123L);
            LoginActionLog.writeClientLog(getActivity(), "login", "sina", LoginConfig.logSource);
            startThirdPartyLogin(25);
        } else if (view.getId() == R.id.title_left_btn) {
            logAction(10125L);
            LoginActionLog.writeClientLog(getActivity(), "login", "close", LoginConfig.logSource);
            if (loginPresenter != null) {
                //先回调取消再判断后续
                loginPresenter.onExit();
            }
            // Finishes the host activity only if it exists and is not already finishing, so a
            // repeated tap does not call finish twice.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.title_right_btn) {
            logAction(10124L);
            LoginActionLog.writeClientLog(getActivity(), "login", "register", LoginConfig.logSource);
            openRegister();
        } else if (view.getId() == R.id.login_login_button) {
            logInputEvent(10118L);
            performLogin(view);
        } else if (view.getId() == R.id.forget_password) {
            logInputEvent(10119L);
            LoginActionLog.writeClientLog(getActivity(), "login", "forgetpassword", LoginConfig.logSource);
            Request.Builder builder = new Request.Builder().setOperate(20);
            String username = usernameInput.getText().toString();
            // When the typed username looks like a mobile number it is passed along as the phone
            // number; otherwise the recovery screen starts empty.
            if (UserUtils.isMobileNum(username)) {
                builder = builder.setPhoneNumber(username);
            }
            Request request = builder.create();
            PhoneRetrievePasswordActivity.start(getActivity(), 304, request);
        } else if (view.getId() == R.id.phone_number_login) {
            logInputEvent(10120L);
            // Chooses between the gateway login request and the regular phone login request based
            // on the check prepared in onCreateView.
            if (GatewayLoginChecker.canGatewayLogin()) {
                Request request = new Request.Builder().setOperate(33).setExtra(mRequest.getParams()).create();
                ResultDispatcher.startRequest(getContext(), request);
            } else {
                startLoginRequest();
            }
        }
    }


    private void logAction(long action) {
        ActionLogger.log(action);
    }

    private void logInputEvent(long action) {
        // The username is trimmed before it is attached to the log event, so surrounding spaces
        // are not recorded.
        String userName = usernameInput.getText().toString().trim();
        ActionLogBuilder.create(action).
                setUserName(userName).
                send();
    }

    private void logSelectUserEvent(long action, int position, String username) {
        // The position is sent as a string parameter next to the chosen name.
        ActionLogBuilder.create(action).
                addParam("selectPosition", position + "").
                setUserName(username).
                send();
    }

    private void startThirdPartyLogin(int method) {
        // Without a network the method returns before the loading view is shown, so there is
        // nothing to reset.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }
        Request request = new Request.Builder().setOperate(method).create();
        mLoadingView.stateToLoading(getString(R.string.login_wait_alert));
        ThirdPartyLoginManager.getInstance().login(request, new ThirdApiCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                // A failure message is shown only while the activity is still alive; loading is
                // ended in every case.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!isSuccess) {
                        ToastUtils.showToast(msg);
                    }
                }
                onLoadFinished();
            }
        });
    }

    private void startLoginRequest() {
        DeviceUtils.hideSoftInputFromWindow(getActivity());
        Request.Builder builder = new Request.Builder().
                setExtra(mRequest.getParams()).setOperate(21);
        String username = usernameInput.getText().toString();
        if (com.dortefen.loginsdk.activity.UserUtils.isMobileNum(username)) {
            builder = builder.setPhoneNumber(username);
        }
        Request request = builder.create();
        ResultDispatcher.startRequest(getContext(), request);
    }

    private void openRegister() {
        // When the host activity can switch pages itself it is asked to show registration;
        // otherwise this fragment is replaced in R.id.container.
        if (getActivity() instanceof UserAccountFragmentActivity) {
            ((UserAccountFragmentActivity) getActivity()).switchPage("register");
            return;
        }
        Fragment phoneRegisterFragment = new PhoneRegisterFragment();
        phoneRegisterFragment.setArguments(ResultDispatcher.getRequest(getActivity().getIntent()).getParams());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, phoneRegisterFragment);
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
        // after the activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    private void performLogin(View view) {
        LoginActionLog.writeClientLog(getActivity(), "login", "sure", LoginConfig.logSource);
        // The network check comes first, so offline taps only show a toast and leave the dropdown
        // and keyboard as they were.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }

        DeviceUtils.hideSoftInputFromWindow(getActivity(), view.getWindowToken());
        // Collapses the history dropdown and unchecks its toggle so both agree before the request
        // starts.
        userListView.setVisibility(View.GONE);
        userListToggle.setChecked(false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            mUsername = usernameInput.getText().toString().trim();
            // Both values are trimmed, so leading or trailing spaces do not count toward the
            // length rules.
            mPassword = passwordInput.getText().toString().trim();
            if (validateCredentials(mUsername, mPassword)) {
                DeviceUtils.hideSoftInputFromWindow(getActivity());
                // The request is sent first and the loading view is shown afterwards; the response
                // handler later returns it to normal.
                loginPresenter.loginWithAccountPassword(mUsername, mPassword);
                mLoadingView.stateToLoading(getString(R.string.login_wait_alert));
            }
        }
    }

    /**
     * Checks the username first and stops at the first error with focus, a shake and a toast; the
     * password is checked only when the username passes. It returns true only when both pass.
     */
    public boolean validateCredentials(String username, String password) {
        String errString = null;
        try {
            if (TextUtils.isEmpty(username)) {
                errString = getString(R.string.login_check_format_5);
            } else if (username.getBytes("GBK").length > 50) {
                errString = getString(R.string.login_check_1);
            } else if (username.getBytes("GBK").length < 2) {
                errString = getString(R.string.login_check_2);
            } else if (UserUtils.hasIllegalCode(username)) {
                errString = getString(R.string.login_check_3);
            }
            if (null != errString) {
                usernameInput.requestFocus();
                usernameInput.startAnimation(loginShakeAnimation);
                ToastUtils.showToast(errString);
                return false;
            }

            if (TextUtils.isEmpty(password)) {
                errString = getString(R.string.reg_check_format_6);
            } else if (!password.matches("^(.){6,16}$")) {
                errString = getString(R.string.login_check_4);
            }
            if (null == errString) {
                return true;
            } else {
                passwordInput.requestFocus();
                passwordInput.startAnimation(loginShakeAnimation);
                ToastUtils.showToast(errString);
            }
        } catch (UnsupportedEncodingException e) {
        }
        return false;
    }

    @Override
    public void onItemSelected(int position, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Choosing a different account clears the password; choosing the remembered account keeps
        // whatever password is already typed.
        if (!name.equals(rememberedUsername)) {
            usernameInput.setText(name);
            usernameInput.setSelection(name.length());
            passwordInput.setText("");
        } else {
            usernameInput.setText(rememberedUsername);
            usernameInput.setSelection(rememberedUsername.length());
        }
        logSelectUserEvent(10126L, position, name);
        userListView.setVisibility(View.GONE);
        userListToggle.setChecked(false);
    }

    @Override
    public void onItemDeleted(int position) {
        // Reads the entry before removing it, because its text is needed for the remembered-name
        // comparison and the history removal below.
        String userItem = userList.get(position);
        userList.remove(position);
        // The adapter is given the same list again and then told to refresh, so the removed row
        // disappears right away.
        userListAdapter.setData(userList);
        userListAdapter.notifyDataSetChanged();

        //update user name
        if (rememberedUsername.equals(userItem)) {
            rememberedUsername = "";
            usernameInput.setText(rememberedUsername);
            // Deleting the remembered account also clears the stored last login name, so it is not
            // restored next time.
            AccountStore.setLastLoginName(rememberedUsername);
        }
        // Removes the entry from persistent history as well as from the in-memory list.
        UserHistoryManager.getInstance().removeHistory(userItem);
        //hide user list toggle if list is empty
        if (null != userList && userList.size() <= 0) {
            userListToggle.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBack() {
        //注意下处理onback—>cancel callback
        logAction(10125L);
        if (loginPresenter != null) {
            // Notifies the presenter so a pending request is cancelled; this method always reports
            // the back press as handled.
            loginPresenter.onExit();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops the delivery timer so it does not fire after the fragment has been destroyed.
            countDownTimer.cancel();
        }
        if (loginPresenter != null) {
            // Detaches the presenter attached in onCreate, so later results are not delivered to
            // this fragment.
            loginPresenter.detach();
        }
        // Releases the shared history manager that loadUserHistory used.
        UserHistoryManager.getInstance().release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keyboardController != null) {
            keyboardController.destroy();
        }
    }


    @Override
    public void onLoading() {
        // The loading view is bound in onCreateView, so callbacks that arrive before the view
        // exists are ignored.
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
