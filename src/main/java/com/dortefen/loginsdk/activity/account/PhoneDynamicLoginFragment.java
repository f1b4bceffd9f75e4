/*
 * Runs the SMS-code login screen: the user types a mobile number and asks for a code, or leaves
 * for account login, registration, closing, or a third-party login. onCreate reads options from
 * the fragment arguments, or from the launch Request when there are none, and onCreateView binds
 * the views and calls restoreInputState. A number that passes validatePhone triggers onLoading and
 * the code-sender presenter, whose callback from bindSmsCodeCallback clears the loading view,
 * saves the token and opens VerifyCodeActivity. Keyboard changes reach applyKeyboardLayout, which
 * moves the phone input using contentHeight from the first layout pass. Presenters and the
 * keyboard controller are released in onDestroyView and onDestroy.
 */
package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.activity.UserUtils;
import com.dortefen.loginsdk.config.ConfigStore;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.PhoneLoginPresenter;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.thirdapi.ThirdApiCallback;
import com.dortefen.loginsdk.thirdapi.ThirdPartyLoginManager;
import com.dortefen.loginsdk.thirdapi.qqauth.QqAuthHelper;
import com.dortefen.loginsdk.thirdapi.weiboauth.WeiboSignInAuth;
import com.dortefen.loginsdk.thirdapi.wxauth.WxAuthHelper;
import com.dortefen.loginsdk.report.ActionLogBuilder;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.utils.DensityUtils;
import com.dortefen.loginsdk.utils.DeviceUtils;
import com.dortefen.loginsdk.utils.FollowKeyboardProtocolController;
import com.dortefen.loginsdk.utils.LoginProtocolController;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ProtocolManager;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.LoginAutoClearEditView;
import com.dortefen.loginsdk.views.base.RecycleImageView;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 动态密码登录。
 */
public class PhoneDynamicLoginFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener {

    protected boolean isCloseEnable;        /* 是否允许关闭 */

    protected boolean isRegisterEnable;    /* 是否允许注册 */

    protected boolean isDefaultEnabled = true;

    /**
     * True only when the launch params hold the int 1 for the social entrance key and
     * LoginConfig.socialLoginEnabled is also set.
     */
    private boolean isSocialEntranceEnable;     //是否允许调起第三方

    private FollowKeyboardProtocolController keyboardProtocolController;

    private int logoResId;

    private Animation shakeAnimation;           // 抖动动画

    private ImageView logoImage;        // Logo

    /**
     * Number used for the last code request; validatePhone may replace it with the stored user
     * phone, and the SMS callback passes it to VerifyCodeActivity.
     */
    private String phoneNumber;

    private LoginAutoClearEditView phoneEdit;

    private Button verifyCodeButton;

    private Button registerButton;      // 注册按钮

    private TextView accountLoginText;         //账密登录按钮

    private TextView codeSendMethodView;

    private RecycleImageView qqLoginImg;
    private RecycleImageView sinaLoginImg;
    private RecycleImageView wxLoginImg;        // 第三方登录按钮

    private RequestLoadingView mLoadingView;

    private String businessPhoneNumber;

    private PhoneCodeSenderPresenter codeSenderPresenter;   // 发送验证码Presenter

    private PhoneLoginPresenter loginPresenter;

    private Request mRequest;

    /**
     * Token from the last successful code send, written to LocalStore under TAG so
     * restoreInputState can read it back when the field is empty.
     */
    private String mTokenCode = "";

    /**
     * Holds the class simple name and also serves as the LocalStore key for mTokenCode.
     */
    private String TAG = PhoneDynamicLoginFragment.class.getSimpleName();

    private LinearLayout infoContainer;

    private boolean isAccountLoginSwitchEnable;//是否允许账密登录入口显示

    private View accountLoginView;

    private TextView titleView;

    private LinearLayout phoneNumLayout;

    /**
     * Measured height of infoContainer; stays 0 until the Runnable posted at the end of
     * onCreateView runs after layout.
     */
    private int contentHeight = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRequest is read first because the bundle fallback below and several flags depend on its
        // params.
        mRequest = ResultDispatcher.getRequest(getActivity().getIntent());
        codeSenderPresenter = new PhoneCodeSenderPresenter(getActivity());
        loginPresenter = new PhoneLoginPresenter(getActivity());
        loginPresenter.attach(this);

        Bundle bundle = getArguments();
        // Without fragment arguments, the options come from the launch Request params instead.
        if(bundle == null){
            bundle = mRequest.getParams();
        }
        if (bundle != null) {
            logoResId = bundle.getInt("com.dortefen:loginsdk:logo_res");
            isCloseEnable = bundle.getBoolean("com.dortefen:loginsdk:is_close_enable");
            isRegisterEnable = bundle.getBoolean("com.dortefen:loginsdk:is_login_register_enable");
            // Both this flag and the account-switch flag are always read from the Request params,
            // even when fragment arguments exist.
            isSocialEntranceEnable = mRequest.getParams().getInt("com.dortefen:loginsdk:is_social_entrance_enable") == 1 && LoginConfig.socialLoginEnabled;
            businessPhoneNumber = bundle.getString("com.dortefen:loginsdk:business_with_phone_number");
            isAccountLoginSwitchEnable = mRequest.getParams().getBoolean("com.dortefen:loginsdk:is_account_login_switch_enable");
        }
        // 页面展示action log上报
        ActionLogBuilder.create(10097L).setPhone(businessPhoneNumber).send();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_phone_dynamic_login_view, container, false);
        LoginActionLog.writeClientLog(getActivity(), "loginmobile", "pageshow", LoginConfig.logSource);

        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_shake);

        initTitleBar(view);
        logoImage = (ImageView) view.findViewById(R.id.login_sdk_logo);
        codeSendMethodView = (TextView) view.findViewById(R.id.codeSendMethod);
        codeSendMethodView.setText(ConfigStore.getString("verifyCodeTip"));
        verifyCodeButton = (Button) view.findViewById(R.id.getVerifyCodeBtn);//获取验证码按钮
        accountLoginText = (TextView) view.findViewById(R.id.accountLogin);//账密登录按钮
        phoneEdit = (LoginAutoClearEditView) view.findViewById(R.id.phoneEdt);
        phoneEdit.setOnClickListener(this);
        // Handles the keyboard Done key with the same checks as the code button: network, hide
        // keyboard, validate, then request the code.
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int arg1, KeyEvent arg2) {
                if (arg1 == EditorInfo.IME_ACTION_DONE) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                        // Every branch returns false, so the input method's default Done handling
                        // still runs after this listener.
                        return false;
                    }
                    //隐藏软键盘
                    DeviceUtils.hideSoftInputFromWindow(getActivity(), v.getWindowToken());
                    phoneNumber = phoneEdit.getText().toString().trim();
                    // Must run before the request, because validatePhone may overwrite the
                    // phoneNumber field that the next call sends.
                    if (!validatePhone(phoneNumber)) {
                        return false;
                    }
                    // 发送验证码至手机
                    onLoading();
                    codeSenderPresenter.requestPhoneCode(phoneNumber, "0");
                }
                return false;
            }
        });

        accountLoginView = view.findViewById(R.id.accountLogin);

        qqLoginImg = (RecycleImageView) view.findViewById(R.id.qq_login_img);//qq登录按钮

        sinaLoginImg = (RecycleImageView) view.findViewById(R.id.sina_login_img);//新浪登录按钮

        wxLoginImg = (RecycleImageView) view.findViewById(R.id.wx_login_img);//微信登录按钮

        infoContainer = (LinearLayout) view.findViewById(R.id.infoContainer);

        verifyCodeButton.setOnClickListener(this);
        verifyCodeButton.setText(ConfigStore.getString("MobileCodeLoginBtn"));
        qqLoginImg.setOnClickListener(this);
        sinaLoginImg.setOnClickListener(this);
        wxLoginImg.setOnClickListener(this);
        accountLoginText.setOnClickListener(this);// 账密登录按钮监听
        // Called here so the presenter callback exists before the restored number can be
        // submitted.
        bindSmsCodeCallback();
        // 登录loading
        mLoadingView = (RequestLoadingView) view.findViewById(R.id.request_loading);
        // A null listener means the loading view's button does nothing on this screen.
        mLoadingView.setOnButClickListener(null);
        //获取手机号layout
        phoneNumLayout = (LinearLayout) view.findViewById(R.id.phone_num_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) phoneNumLayout.getLayoutParams();


        // 登录界面隐私协议提示
        TextView protocolView = (TextView) view.findViewById(R.id.loginsdk_protocol);
        LoginProtocolController protocolController = new LoginProtocolController();
        protocolController.parseCompact(mRequest.getParams(), protocolView, LoginProtocolController.LOGIN_TIPS);
        // 还原UI状态
        restoreInputState();
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the length on each edit, so the code button turns on as soon as 11
                // characters are present.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneEdit.setClearClickListener(new LoginAutoClearEditView.OnClickClearListener() {
            @Override
            public void onClick(String phoneString) {
                // 清空输入框action log上报
                ActionLogBuilder.create(10106L)
                        .setPhone(phoneString).send();
            }
        });
        // Built with an empty Bundle; it only reports keyboard show and hide events to
        // applyKeyboardLayout.
        keyboardProtocolController = new FollowKeyboardProtocolController(getActivity(), new Bundle(), LoginProtocolController.LOGIN_TIPS);
        keyboardProtocolController.setKeyboardStatusListener(new FollowKeyboardProtocolController.KeyboardStatusListener() {
            @Override
            public void onKeyboardStatusChanged(FollowKeyboardProtocolController.KeyboardStatus status, int keyboardHeight) {
                applyKeyboardLayout(status, keyboardHeight);
            }
        });
        // Posting delays the read until the container has been laid out; an earlier read would
        // give 0.
        infoContainer.post(new Runnable() {
            @Override
            public void run() {
                contentHeight = infoContainer.getHeight();
            }
        });
        return view;
    }

    /**
     * 键盘状态改变，对应显示不同布局
     *
     * @param status         键盘显示状态
     * @param keyboardHeight 键盘高度
     */
    private void applyKeyboardLayout(FollowKeyboardProtocolController.KeyboardStatus status, int keyboardHeight) {
        // Fresh params with width MATCH_PARENT and height WRAP_CONTENT replace the layout's own
        // params; only the top margin changes.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = 0;
        if (status == FollowKeyboardProtocolController.KeyboardStatus.SHOW) {
            logoImage.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            int deviceHeight = DeviceUtils.getStatusBarHeight(getActivity());
            int navigationBatVisible = DeviceUtils.getNavigationBarHeight(getActivity());
            int titleHeight = DensityUtils.dip2px(getActivity(), 42);
            int protocolHeight = DensityUtils.dip2px(getActivity(), 44);
            // Free space above the input is the screen minus keyboard, status bar, navigation bar,
            // 42dp title, 44dp protocol line, and the content height without its 90dp top margin.
            // Example at 3x density: 2000 - 600 - 60 - 120 - 126 - 132 - (900 - 270) = 332.
            margin = DeviceUtils.getScreenHeight(getActivity()) - keyboardHeight - deviceHeight - navigationBatVisible
                    - titleHeight - protocolHeight - (contentHeight - DensityUtils.dip2px(getActivity(), 90));
            // Space over 200px is halved to center the input, so 332 becomes 166; 200 or less,
            // such as 132 with an 800px keyboard, gives a margin of 0.
            if (margin > 200) {
                margin = margin / 2;
            } else {
                margin = 0;
            }
        } else {
            // With the keyboard hidden, the logo shows again and the margin goes back to a fixed
            // 90dp.
            margin = DensityUtils.dip2px(getContext(), 90);
            logoImage.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
        }
        layoutParams.setMargins(0, margin, 0, 0);
        phoneNumLayout.setLayoutParams(layoutParams);
    }

    private void initTitleBar(View view) {
        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.title_left_btn);
        closeBtn.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("登录");
        registerButton = (Button) view.findViewById(R.id.title_right_btn);
        registerButton.setText(R.string.register_text);
        // Register is visible only when enabled; INVISIBLE keeps its space in the title bar.
        if (isRegisterEnable) {
            registerButton.setVisibility(View.VISIBLE);
        } else {
            registerButton.setVisibility(View.INVISIBLE);
        }
        registerButton.setOnClickListener(this);
    }

    /**
     * 还原Frament输入数据和界面UI
     */
    private void restoreInputState() {
        // The business number is used only if it is a valid mobile number.
        if (!TextUtils.isEmpty(businessPhoneNumber) && UserUtils.isMobileNum(businessPhoneNumber)) {
            phoneEdit.setText(businessPhoneNumber);
            phoneEdit.setSelection(businessPhoneNumber.length());
        }
        // Set after the business number, so a saved phone replaces it in the box.
        if (!TextUtils.isEmpty(AccountStore.getSavedPhone())) {
            phoneEdit.setText(AccountStore.getSavedPhone());
            phoneEdit.setSelection(phoneEdit.getText().length());
        }
        if (TextUtils.isEmpty(mTokenCode)) {
            mTokenCode = LocalStore.getInstance().getString(TAG);
        }

        //设置LOGO
        logoImage.setImageResource(logoResId);
        //是否显示注册
        if (!isRegisterEnable) {
            registerButton.setVisibility(View.INVISIBLE);
        }
        // Each social button is hidden when its auth helper was not injected; the check below
        // hides all three when the social entrance is off.
        if (!QqAuthHelper.isInject()) {
            qqLoginImg.setVisibility(View.GONE);
        }
        if (!WxAuthHelper.isInject()) {
            wxLoginImg.setVisibility(View.GONE);
        }
        if (!WeiboSignInAuth.isInject()) {
            sinaLoginImg.setVisibility(View.GONE);
        }
        if (!isSocialEntranceEnable) {
            wxLoginImg.setVisibility(View.GONE);
            qqLoginImg.setVisibility(View.GONE);
            sinaLoginImg.setVisibility(View.GONE);
        }
        if (!isAccountLoginSwitchEnable) {
            accountLoginView.setVisibility(View.GONE);
        }
        updateSubmitButton();
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButton() {
        // Checks the raw text with no trim, so only exactly 11 characters enable the button; 10 or
        // 12 disable it.
        if (phoneEdit.getText().length() == 11) {
            verifyCodeButton.setClickable(true);
            verifyCodeButton.setEnabled(true);
        } else {

            verifyCodeButton.setClickable(false);
            verifyCodeButton.setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_shake);
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = getArguments();
        if(bundle == null){
            bundle = mRequest.getParams();
        }
        // Runs the protocol check again on each resume, using the arguments or, without them, the
        // Request params.
        ProtocolManager.getInstance().checkProtocol(getActivity(), bundle, LoginProtocolController.LOGIN_TIPS);
        if (keyboardProtocolController != null) {
            keyboardProtocolController.refreshOnResume();
        }
    }

    @Override
    public void onClick(View view) {
        // The first if-chain handles the title bar, phone input and code button; the second chain
        // below handles the three social buttons.
        if (view.getId() == R.id.getVerifyCodeBtn) {//动态密码输入框获取验证码按钮点击
            LoginActionLog.writeClientLog(getActivity(), "loginmobile", "getcode", LoginConfig.logSource);
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            //隐藏软键盘
            DeviceUtils.hideSoftInputFromWindow(getActivity(), view.getWindowToken());
            phoneNumber = phoneEdit.getText().toString().trim();
            // 点击获取短信验证码action log上报
            ActionLogBuilder.create(10099L)
                    .setPhone(phoneNumber).send();
            // A failed check has already focused the field, shaken it and shown a toast, so this
            // only returns.
            if (!validatePhone(phoneNumber)) {
                return;
            }
            // 发送验证码至手机
            onLoading();
            codeSenderPresenter.requestPhoneCode(phoneNumber, "0");

        } else if (view.getId() == R.id.phoneEdt) {     // 用户名编辑框点击获取焦点
            // 点击手机号输入框action log上报
            ActionLogger.write(10098L);

            phoneEdit.requestFocus();
            DeviceUtils.showSoftInput(getActivity(), phoneEdit);

        }  else if (view.getId() == R.id.title_left_btn) {//登录页面关闭按钮
            // 关闭操作action log上报
            ActionLogger.write(10104L);

            Request request = ResultDispatcher.getRequest(getActivity().getIntent());
            // Sends a cancel result for the launching request before the activity closes.
            ResultDispatcher.dispatchCancel("手机号登录取消", request);

            LoginActionLog.writeClientLog(getActivity(), "loginmobile", "close", LoginConfig.logSource);
            ActivityUtils.closeDialogAcitvityTrans(getActivity());
            // finish is skipped when the activity is gone or already finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }

        } else if (view.getId() == R.id.title_right_btn) {//登录页面registerButton
            // 注册操作action log上报
            ActionLogger.write(10105L);

            LoginActionLog.writeClientLog(getActivity(), "loginmobile", "register", LoginConfig.logSource);
            openRegisterPage();
        } else if (view.getId() == R.id.accountLogin) {    // 跳转账密登录界面
            // 账密登录入口点击action log上报
            ActionLogger.write(100100L);

            LoginActionLog.writeClientLog(getActivity(), "loginmobile", "account", LoginConfig.logSource);
            openAccountLogin();
            DeviceUtils.hideSoftInputFromWindow(getActivity(), view.getWindowToken());
        }

        if (view.getId() == R.id.wx_login_img) {
            // 跳转微信操作action log上报
            ActionLogger.write(10101L);

            LoginActionLog.writeClientLog(getActivity(), "login", "wechat", LoginConfig.logSource);
            // Each social button passes its own operate value to startThirdPartyLogin: 11 for
            // WeChat, 24 for QQ, 25 for Weibo.
            startThirdPartyLogin(11);
        } else if (view.getId() == R.id.qq_login_img) {
            // 跳转QQ操作action log上报
            ActionLogger.write(10102L);

            LoginActionLog.writeClientLog(getActivity(), "login", "qq", LoginConfig.logSource);
            startThirdPartyLogin(24);
        } else if (view.getId() == R.id.sina_login_img) {
            // 跳转微博操作action log上报
            ActionLogger.write(10103L);

            LoginActionLog.writeClientLog(getActivity(), "login", "sina", LoginConfig.logSource);
            startThirdPartyLogin(25);
        }
    }

    /**
     * 绑定验证码发送Presenter
     */
    private void bindSmsCodeCallback() {
        // Attaches this fragment so the presenter can call onLoading and onLoadFinished.
        codeSenderPresenter.attach(this);       // 绑定当前的View接口
        codeSenderPresenter.addSMSCodeSentAction(new UIAction<Pair<Boolean, VerifyMsgBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> result) {
                //关闭进度框
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                onLoadFinished();
                // Success needs both a true flag and a non-null bean; a true flag with a null bean
                // shows the generic network message.
                if (result.first && result.second != null) {
                    // 返回成功,显示验证码输入界面
                    VerifyMsgBean verifyMsgBean = result.second;
                    // The token is saved before launching the code screen so it survives a rebuild
                    // of this fragment.
                    mTokenCode = verifyMsgBean.getTokenCode();
                    // 记录Token信息
                    LocalStore.getInstance().putString(TAG, mTokenCode);

                    VerifyCodeActivity.launch(getContext(), phoneNumber, verifyMsgBean.getSmsCodeType(),
                            verifyMsgBean.getTokenCode(), verifyMsgBean.getLabel(), verifyMsgBean.getCountdownTime(),
                            verifyMsgBean.isVoice(), verifyMsgBean.getSmsCodeLength(), mRequest);

                } else {    // 发送验证码失败
                    ToastUtils.showToast(result.second != null ? result.second.getMsg()
                            : getString(R.string.network_login_unuseable));
                }
            }
        });
    }

    private void openAccountLogin() {
        // Opens the account-login page through ResultDispatcher with operate 35, forwarding this
        // screen's launch params as extras.
        Request request = new Request.Builder()
                .setOperate(35)
                .setExtra(mRequest.getParams())
                .create();
        ResultDispatcher.startRequest(getContext(), request);
    }

    /**
     * 打开注册界面
     */
    private void openRegisterPage() {
        // Inside UserAccountFragmentActivity, registration swaps into the same container;
        // elsewhere it starts a new request.
        if (getActivity() instanceof UserAccountFragmentActivity) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            PhoneRegisterFragment registerFragment = new PhoneRegisterFragment();
            registerFragment.setArguments(getArguments());
            transaction.setCustomAnimations(R.anim.loginsdk_push_left_in, R.anim.loginsdk_push_left_out,
                    R.anim.loginsdk_push_right_in, R.anim.loginsdk_push_right_out);
            transaction.replace(R.id.container, registerFragment);
            // The back stack entry lets Back pop the register fragment and show this one again.
            transaction.addToBackStack(null);        // fragment通过add或replace的交易将事务添加到后台栈里（主activity的返回监听）
            transaction.commit();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_from", 21);
            // Outside the fragment host, registration opens through a Request with operate 2,
            // social entrance turned on, and extra_from set to 21.
            Request request = new Request.Builder().setOperate(2)
                    .setExtra(bundle)
                    .setSocialEntranceEnable(true)
                    .create();
            ResultDispatcher.startRequest(getActivity(), request);
        }
    }

    @Override
    public boolean onBack() {
        // 关闭操作action log上报
        ActionLogger.write(10104L);

        RequestLoadingView.State state = mLoadingView.getState();
        // Any running login is cancelled before the loading state is checked, whatever that state
        // is.
        if (loginPresenter != null) {
            //退出时如果正在执行登录进行回调，则取消这次登录请求
            loginPresenter.onExit();
        }
        // In the Loading or Error state, Back only resets the loading view and returns true, which
        // consumes the event; otherwise false lets the host handle Back.
        if (state == RequestLoadingView.State.Loading) {
            mLoadingView.stateToNormal();
            return true;
        } else if (state == RequestLoadingView.State.Error) {
            mLoadingView.stateToNormal();
            return true;
        }
        return false;
    }

    private void startThirdPartyLogin(int operate) {
        // The network check comes before the loading view, so no spinner is left running when
        // offline.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }

        // 第三方登录
        Request request = new Request.Builder().setOperate(operate).create();
        mLoadingView.stateToLoading(getString(R.string.login_wait_alert));
        ThirdPartyLoginManager.getInstance().login(request, new ThirdApiCallback() {
            @Override
            public void onResult(boolean success, String message) {

                // The failure message is shown only while the activity is alive, but
                // onLoadFinished still runs every time because it needs only mLoadingView.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!success) {
                        ToastUtils.showToast(message);
                    }
                }

                onLoadFinished();
            }
        });

    }

    /**
     * 校验手机号，抖动效果并提示错误信息
     *
     * @param phoneNum 输入框中的手机号
     * @return 是否正确
     */
    private boolean validatePhone(String phoneNum) {
        String errorMessage = null;
        // A masked number containing an asterisk skips format checks and swaps in the stored user
        // phone, so it always passes; for example "138****1234" is sent as
        // AccountStore.getUserPhone().
        if (phoneNum.contains("*")) {
            phoneNumber = AccountStore.getUserPhone();
        } else if (TextUtils.isEmpty(phoneNum)) {
            errorMessage = "请输入手机号";
        } else if (!UserUtils.isMobileNum(phoneNum)) {
            errorMessage = "请输入正确的手机号";
        }

        // Empty input and invalid format both lead here: focus, shake animation, toast, and false.
        if (errorMessage != null) {
            phoneEdit.requestFocus();
            phoneEdit.startAnimation(shakeAnimation);
            ToastUtils.showToast(errorMessage);
            return false;
        }
        return true;
    }

    /**
     * The keyboard controller is released here and in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null) {
            loginPresenter.detach();
        }
        if (codeSenderPresenter != null) {
            codeSenderPresenter.detach();
        }
        if (keyboardProtocolController != null) {
            keyboardProtocolController.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching here stops presenter callbacks from reaching views that no longer exist;
        // setting the controller to null keeps onDestroy from destroying it again.
        super.onDestroyView();
        if (codeSenderPresenter != null) {
            codeSenderPresenter.detach();
        }
        if (loginPresenter != null) {
            loginPresenter.detach();
        }
        if (keyboardProtocolController != null) {
            keyboardProtocolController.destroy();
            keyboardProtocolController = null;
        }
    }

    @Override
    public void onLoading() {
        // The null check means calls that come before onCreateView assigns the view do nothing.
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
