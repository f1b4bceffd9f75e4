/*
 * Drives the one-tap gateway login screen. It reads display switches from the request params and
 * shows the number obtained by GatewayLoginChecker or LoginClient. The login button runs a
 * prefetch, then fetchPhoneInfo, then GatewayLoginPresenter.gatewayLogin, and the result returns
 * through the UIAction registered in onCreate. Prefetching starts only after ProtocolManager
 * reports the protocol passed in onResume, and only once per instance. Forbidden or dynamic-login
 * results reroute to operation 21 and finish the host, other failures show a retry dialog, and the
 * account, phone and social entries dispatch other operations through ResultDispatcher.
 */
package com.dortefen.loginsdk.activity.account.gatewaylogin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.config.ConfigStore;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.alert.AlertBusiness;
import com.dortefen.loginsdk.alert.IDialogCallback;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.internal.gateway.GatewayLoginChecker;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.GatewayLoginPresenter;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.GatewayInfoBean;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.thirdapi.ThirdApiCallback;
import com.dortefen.loginsdk.thirdapi.ThirdPartyLoginManager;
import com.dortefen.loginsdk.thirdapi.qqauth.QqAuthHelper;
import com.dortefen.loginsdk.thirdapi.weiboauth.WeiboSignInAuth;
import com.dortefen.loginsdk.thirdapi.wxauth.WxAuthHelper;
import com.dortefen.loginsdk.utils.ErrorCode;
import com.dortefen.loginsdk.utils.FollowKeyboardProtocolController;
import com.dortefen.loginsdk.utils.LoginProtocolController;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ProtocolManager;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.base.RecycleImageView;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

public class GatewayLoginFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener {

    private final String TAG = GatewayLoginFragment.class.getName();
    /**
     * Cleared only when gateway login succeeds, so onBack does not call the presenter's onExit for
     * a screen that is closing because login completed.
     */
    private boolean isAllowDestoryCallbak = true;
    private AlertBusiness alertBusiness = new AlertBusiness();
    GatewayLoginPresenter gatewayLoginPresenter;
    private Request mRequest;
    private ImageButton mTitleLeftBtn;

    // security phone
    private TextView securityPhoneView;
    // gateway login button
    private Button gatewayLoginButton;
    // request loading bar
    private RequestLoadingView mLoadingView;
    // titleRightButton.
    private Button titleRightBtn;

    private ImageView logoImage;
    private int logoRes;

    /**
     * Filled in onCreate from the request params. If the request or its params are null these keep
     * false, which hides the social and account-login entries in updateSocialButtonsVisibility.
     */
    private boolean isCloseEnable;
    private boolean isLoginRegisterEnable;
    private boolean isSocialEntranceEnable;
    private boolean isAccountLoginSwitchEnable;

    private View accountLoginView;
    private RecycleImageView wxLoginImg;
    private RecycleImageView qqLoginImg;
    private RecycleImageView sinaLoginImg;

    private View verticalSeparatorLine;
    /**
     * Created by the first successful refreshProtocolInfo and refreshed in place on later calls.
     */
    private FollowKeyboardProtocolController protocolController;

    /** 是否需要预取号 **/
    private boolean needPrefetch = true;

    /** title view */
    private TextView titleView;

    public static Fragment newInstance() {
        return new GatewayLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be attached to an activity whose intent carries the request.
        mRequest = ResultDispatcher.getRequest(getActivity().getIntent());
        if (null != mRequest && null != mRequest.getParams()) {
            logoRes = mRequest.getParams().getInt("com.dortefen:loginsdk:logo_res");
            isCloseEnable = mRequest.getParams().getBoolean("com.dortefen:loginsdk:is_close_enable");
            isLoginRegisterEnable = mRequest.getParams().getBoolean("com.dortefen:loginsdk:is_login_register_enable");
            // The social entrance needs both the int param to equal 1 and the global LoginConfig
            // switch. A missing key reads as 0 and disables it.
            isSocialEntranceEnable = mRequest.getParams().getInt("com.dortefen:loginsdk:is_social_entrance_enable") == 1
                    && LoginConfig.socialEntranceEnabled;
            isAccountLoginSwitchEnable = mRequest.getParams().getBoolean("com.dortefen:loginsdk:is_account_login_switch_enable");
        }

        // The presenter is attached and the result action registered before any view exists, so
        // results always have a receiver. The presenter is detached in onDestroy.
        gatewayLoginPresenter = new GatewayLoginPresenter(getActivity());
        gatewayLoginPresenter.attach(this);
        registerGatewayLoginAction();
        ActionLogger.recordAction(10088L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_account_gateway_login_view, container, false);
        // initTitleBar must run first. initViews calls updateSocialButtonsVisibility, which sets
        // titleRightBtn invisible and would fail if that field were still null.
        initTitleBar(view);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        securityPhoneView = view.findViewById(R.id.security_phone);
        gatewayLoginButton = view.findViewById(R.id.gateway_login_button);
        gatewayLoginButton.setOnClickListener(this);
        // The login button starts unclickable and becomes clickable only through
        // refreshProtocolInfo with a bean whose code is 0.
        gatewayLoginButton.setClickable(false);
        gatewayLoginButton.setText(ConfigStore.getString("GateWayLoginBtn"));
        mLoadingView = view.findViewById(R.id.request_loading);
        mLoadingView.setOnButClickListener(null);
        logoImage = view.findViewById(R.id.login_sdk_logo);
        accountLoginView = view.findViewById(R.id.accountLogin);
        accountLoginView.setOnClickListener(this);
        View phoneLogin = view.findViewById(R.id.phoneLogin);
        phoneLogin.setOnClickListener(this);
        qqLoginImg = view.findViewById(R.id.qq_login_img);
        sinaLoginImg = view.findViewById(R.id.sina_login_img);
        wxLoginImg = view.findViewById(R.id.wx_login_img);
        verticalSeparatorLine = view.findViewById(R.id.vertical_seperator_line);
        qqLoginImg.setOnClickListener(this);
        sinaLoginImg.setOnClickListener(this);
        wxLoginImg.setOnClickListener(this);
        updateSocialButtonsVisibility();
        // Uses whatever gateway info GatewayLoginChecker already holds, so an earlier number
        // appears before any prefetch. A null or failed bean shows the unavailable text instead.
        refreshProtocolInfo(GatewayLoginChecker.getInstance().getGatewayInfo());
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = mRequest.getParams();
        if (null == bundle) {
            bundle = new Bundle();
        }
        // The checker's operator is put into the params so ProtocolManager can choose the matching
        // protocol. When params are null, a new bundle is used for this call only.
        bundle.putInt("com.dortefen:loginsdk:gateway_type", GatewayLoginChecker.getInstance().getOperator());
        ProtocolManager.getInstance().show(getActivity(), bundle, LoginProtocolController.GATEWAY_TIPS,
                new ProtocolManager.ProtocolCallback() {
                    @Override
                    public void onProtocolPassed() {
                        // needPrefetch limits the prefetch to the first protocol pass, although
                        // onResume shows the protocol on every resume.
                        if (needPrefetch) {
                            requestPhoneInfo();
                            needPrefetch = false;
                        }
                    }
                });
    }

    /**
     * 初始化号码
     */
    private void requestPhoneInfo() {
        // Without a network no request is made. The unavailable text and the retry dialog are
        // shown instead, and the dialog's retry button calls this method again.
        if (NetworkUtil.isNetworkAvailable()) {
            mLoadingView.stateToLoading();
            // 耗时计算从预取号接口之前开始
            final long dd = System.currentTimeMillis();
            LoginClient.prefetchPhoneInfo(new LoginClient.IGatewayCallBack() {

                @Override
                public void onGatewayCallBack(GatewayInfoBean gatewayInfoBean) {
                    // 耗时统计
                    GatewayLoginChecker.reportGatewayLogin(10197L,
                            (System.currentTimeMillis() - dd), "init", gatewayInfoBean);
                    // 拦截被禁情况
                    if (interceptForbidden(gatewayInfoBean)) {
                        return;
                    }
                    // 拦截需要跳动态登录情况
                    if (interceptJumpToDynamicLogin(gatewayInfoBean)) {
                        return;
                    }
                    // The forbidden and dynamic-login checks run before the liveness check, and
                    // each ends the screen itself. Views are touched only after both checks, and
                    // only while the activity is non-null and not finishing.
                    if (isActivityAlive()) {
                        onLoadFinished();
                        // A bean with code 0 fills in the number and enables the button. A null
                        // bean or any other code disables the button and offers a retry or a
                        // switch to operation 21.
                        if (gatewayInfoBean != null && gatewayInfoBean.getCode() == 0) {
                            refreshProtocolInfo(gatewayInfoBean);
                        } else {
                            showPhoneUnavailable();
                            showErrorDialog("无法获取到您的手机号");
                        }
                    }
                }
            });
        } else if (isActivityAlive()) {
            showPhoneUnavailable();
            showErrorDialog(getString(R.string.net_unavailable_exception_msg));
        }
    }

    private void updateSocialButtonsVisibility() {
        // Hides each social button whose SDK is not injected, then hides all three when the social
        // entrance is off. A button therefore stays visible only if both checks pass.
        logoImage.setImageResource(logoRes);
        // 网关一直不显示注册按钮
        titleRightBtn.setVisibility(View.INVISIBLE);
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
        // Turning off the account-login switch also hides the separator line next to that entry.
        if (!isAccountLoginSwitchEnable) {
            accountLoginView.setVisibility(View.GONE);
            verticalSeparatorLine.setVisibility(View.GONE);
        }
    }

    private void initTitleBar(View view) {
        mTitleLeftBtn = view.findViewById(R.id.title_left_btn);
        mTitleLeftBtn.setOnClickListener(this);
        TextView title = view.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        title.setText(R.string.login_user_title);
        titleView = title;

        titleRightBtn = view.findViewById(R.id.title_right_btn);
        titleRightBtn.setText(R.string.register_text);
        // Made visible here but set INVISIBLE later by updateSocialButtonsVisibility during
        // initViews, so the later call decides its final state.
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setOnClickListener(this);
    }

    private void refreshProtocolInfo(GatewayInfoBean gatewayInfoBean) {
        if (gatewayInfoBean != null && gatewayInfoBean.getCode() == 0) {
            // This is the only place the login button becomes clickable, and showPhoneUnavailable
            // disables it again.
            securityPhoneView.setText(getString(R.string.security_tip, gatewayInfoBean.getPhone()));
            gatewayLoginButton.setClickable(true);
            // 协议
            Bundle bundle = mRequest.getParams();
            if (null == bundle) {
                bundle = new Bundle();
            }
            // The bean's operator goes into the params before the protocol controller is built or
            // refreshed, so the protocol follows the operator that produced the number.
            bundle.putInt("com.dortefen:loginsdk:gateway_type", gatewayInfoBean.getOperator());
            if (protocolController == null) {
                protocolController = new FollowKeyboardProtocolController(getActivity(), bundle,
                        LoginProtocolController.GATEWAY_TIPS);
            } else {
                protocolController.refreshProtocol(bundle, LoginProtocolController.GATEWAY_TIPS);
            }
            // An operator other than 1, 2 or 3 replaces the tip and disables the button again,
            // even though the protocol controller has already been updated above.
            if (gatewayInfoBean.getOperator() != 2
                    && gatewayInfoBean.getOperator() != 3
                    && gatewayInfoBean.getOperator() != 1) {
                // 无此运营渠道
                showPhoneUnavailable();
                LOGGER.d(TAG, "refreshProtocol:refreshProtocol : " + gatewayInfoBean.getOperator());
            }

        } else {
            LOGGER.d(TAG, "refreshProtocol:GatewayLoginBean is null");
            showPhoneUnavailable();
        }
    }

    private void showPhoneUnavailable() {
        securityPhoneView.setText(getString(R.string.security_tip, "未取到手机号"));
        gatewayLoginButton.setClickable(false);

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // This chain handles the title and login-method buttons. The social buttons are matched by
        // a second chain afterwards; since the ids differ, only one branch runs per click.
        if (id == R.id.title_left_btn) {
            ActionLogger.recordAction(10095L);
            // Resets the loading view and lets the presenter run its exit handling before the
            // activity finishes.
            onLoadFinished();
            if (gatewayLoginPresenter != null) {
                gatewayLoginPresenter.onExit();
            }
            getActivity().finish();
        } else if (id == R.id.title_right_btn) {
            // Puts city_type=abroad into the params bundle from the intent and dispatches
            // operation 2 with it.
            Bundle bundle = ResultDispatcher.getRequest(getActivity().getIntent()).getParams();
            bundle.putString("city_type", "abroad");
            Request request = new Request.Builder().setOperate(2).setExtra(bundle).create();

            ResultDispatcher.dispatch(getActivity(), request);
        } else if (id == R.id.gateway_login_button) {
            // 一键登录
            ActionLogger.recordAction(10089L);
            // The network is checked again at click time. Without a network a toast is shown and
            // the loading state is never entered.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            mLoadingView.stateToLoading();
            loginWithPhoneInfo();
        } else if (id == R.id.accountLogin) {
            // 帐号密码登录
            ActionLogger.recordAction(10091L);
            startLoginPage(35);
        } else if (id == R.id.phoneLogin) {
            // 手机验证码登录
            ActionLogger.recordAction(10090L);
            startLoginPage(21);
        }
        /** 第三方登录 */
        if (v.getId() == R.id.wx_login_img) {
            ActionLogger.recordAction(10092L);
            LoginActionLog.writeClientLog(getActivity(), "login", "wechat", LoginConfig.actionSource);
            requestThirdPartyLogin(11);
        } else if (v.getId() == R.id.qq_login_img) {
            ActionLogger.recordAction(10093L);
            LoginActionLog.writeClientLog(getActivity(), "login", "qq", LoginConfig.actionSource);
            requestThirdPartyLogin(24);
        } else if (v.getId() == R.id.sina_login_img) {
            ActionLogger.recordAction(10094L);
            LoginActionLog.writeClientLog(getActivity(), "login", "sina", LoginConfig.actionSource);
            requestThirdPartyLogin(25);
        }
    }

    private void requestThirdPartyLogin(int operation) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }
        // Only the operation is set, so unlike startLoginPage this request carries no params from
        // the intent.
        Request request = new Request.Builder().setOperate(operation).create();
        mLoadingView.stateToLoading(getString(R.string.login_wait_alert));
        ThirdPartyLoginManager.getInstance().login(request, new ThirdApiCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                // A failure toast appears only while the activity exists and is not finishing. The
                // loading view is reset in every case, including success.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!success) {
                        ToastUtils.showToast(msg);
                    }
                }
                onLoadFinished();
            }
        });
    }

    private void loginWithPhoneInfo() {
        // 耗时计算从预取号接口之前开始
        final long dd = System.currentTimeMillis();
        // Login runs a fresh prefetch instead of reusing the bean from onResume. Its result feeds
        // fetchPhoneInfo, whose bean supplies the session id and data passed to gatewayLogin. The
        // outcome arrives later through the action set up in registerGatewayLoginAction, which
        // also resets the loading view.
        LoginClient.prefetchPhoneInfo(new LoginClient.IGatewayCallBack() {
            @Override
            public void onGatewayCallBack(GatewayInfoBean gatewayInfoBean) {
                // 耗时统计
                GatewayLoginChecker.reportGatewayLogin(10197L,
                        (System.currentTimeMillis() - dd), "login", gatewayInfoBean);
                // 拦截被禁情况
                if (interceptForbidden(gatewayInfoBean)) {
                    return;
                }
                // 拦截需要跳动态登录情况
                if (interceptJumpToDynamicLogin(gatewayInfoBean)) {
                    return;
                }
                if (!isActivityAlive()) {
                    return;
                }
                if (gatewayInfoBean != null && gatewayInfoBean.getCode() == 0) {
                    // The number and operator are refreshed before the second step, so the screen
                    // matches the bean being used for login.
                    refreshProtocolInfo(gatewayInfoBean);
                    LoginClient.fetchPhoneInfo(gatewayInfoBean, new LoginClient.IGatewayCallBack() {
                        @Override
                        public void onGatewayCallBack(GatewayInfoBean gatewayInfoBean) {
                            // Only the dynamic-login check is applied to the second result; the
                            // forbidden check from the first step is not repeated here.
                            if (interceptJumpToDynamicLogin(gatewayInfoBean)) {
                                return;
                            }
                            // Unlike the first callback, this one does not check the activity for
                            // being alive.
                            if (gatewayInfoBean != null && gatewayInfoBean.getCode() == 0) {
                                gatewayLoginPresenter.gatewayLogin(gatewayInfoBean.getSessionId(), gatewayInfoBean
                                                .getData());
                            } else {
                                // Any failure of the second step resets loading and shows the
                                // retry dialog with the message ErrorCode gives for -124.
                                onLoadFinished();
                                showErrorDialog(ErrorCode.getErrorMsg(-124));
                            }
                        }
                    });
                } else if (isActivityAlive()) {
                    // A failed first step gets the same unavailable text and retry dialog as
                    // requestPhoneInfo.
                    onLoadFinished();
                    showPhoneUnavailable();
                    showErrorDialog("无法获取到您的手机号");
                }
            }
        });
    }

    /**
     * 拦截需要跳动态登录情况
     */
    private boolean interceptJumpToDynamicLogin(GatewayInfoBean gatewayInfoBean) {
        // A null bean is never intercepted, so callers handle it as an ordinary failure.
        if (gatewayInfoBean == null || !gatewayInfoBean.needJumpPhoneDynamicLogin()) {
            return false;
        }
        ToastUtils.showToast("本机号码获取失败，请使用验证码登录");
        // The replacement page is dispatched before this screen finishes. Returning true tells the
        // caller to stop processing the bean.
        startLoginPage(21);
        if (null != getActivity()) {
            getActivity().finish();
        }
        return true;
    }

    /**
     * 拦截被禁情况
     */
    private boolean interceptForbidden(GatewayInfoBean gatewayInfoBean) {
        // Both prefetch callbacks run this before interceptJumpToDynamicLogin, so a bean flagged
        // both ways gets the forbidden toast.
        if (gatewayInfoBean == null || !gatewayInfoBean.hasForbid()) {
            return false;
        }
        ToastUtils.showToast("一键登录服务异常，请使用手机验证码登录");
        startLoginPage(21);
        if (null != getActivity()) {
            getActivity().finish();
        }
        return true;
    }

    private void startLoginPage(int operation) {
        if (getActivity() == null) {
            return;
        }
        // The current request params are passed on as extras, so the target page receives the same
        // configuration as this screen.
        Bundle bundle = ResultDispatcher.getRequest(getActivity().getIntent()).getParams();
        Request request = new Request.Builder().setOperate(operation).setExtra(bundle).create();
        ResultDispatcher.dispatch(getActivity(), request);
    }

    private void registerGatewayLoginAction() {
        gatewayLoginPresenter.addGatewayLoginAction(new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> response) {
                if (isActivityAlive()) {
                    onLoadFinished();
                    // When first is true and the bean succeeded, isAllowDestoryCallbak is cleared
                    // so a later onBack skips onExit, and the activity finishes. When first is
                    // true without success, or first is false with no bean, the generic toast is
                    // shown. When first is false and a bean is present, its message is shown.
                    if (response.first) {
                        if (null != response.second && response.second.isSucc()) {
                            isAllowDestoryCallbak = false;
                            getActivity().finish();
                        } else {
                            ToastUtils.showToast(R.string.network_login_unuseable);
                        }
                    } else {
                        if (null != response.second) {
                            ToastUtils.showToast(response.second.getMsg());
                        } else {
                            ToastUtils.showToast(R.string.network_login_unuseable);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gatewayLoginPresenter != null) {
            gatewayLoginPresenter.detach();
        }
    }

    @Override
    public boolean onBack() {
        ActionLogger.recordAction(10095L);
        // Skips onExit after a successful login. Returning false leaves the activity to perform
        // its default back handling.
        if (isAllowDestoryCallbak && gatewayLoginPresenter != null) {
            gatewayLoginPresenter.onExit();
        }
        return false;
    }

    /**
     * 判断activity是否存活
     *
     * @return 存活true
     */
    private boolean isActivityAlive() {
        Activity activity = getActivity();
        if (activity == null) {
            LOGGER.d(TAG, "activity == null");
            return false;
        }
        if (activity.isFinishing()) {
            LOGGER.d(TAG, "activity is finishing");
            return false;
        }

        return true;
    }

    @Override
    public void onLoading() {
        // The null checks let these run before onCreateView has set mLoadingView, for example when
        // the activity forwards login events.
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

    /**
     * 展示 Dialog
     */
    private void showErrorDialog(String error) {
        if (alertBusiness != null && isActivityAlive()) {
            // The positive button retries only the prefetch through requestPhoneInfo, not the full
            // login. The negative button switches to operation 21, and back does nothing. No
            // dialog appears once the activity is gone.
            alertBusiness.showDialog(getActivity(), "提示", error, "再试一次", "更换登录方式",
                    new IDialogCallback() {
                        @Override
                        public void onPositiveBtnClick() {
                            requestPhoneInfo();
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            startLoginPage(21);
                        }

                        @Override
                        public void onBackClick() {
                        }
                    });
        }
    }

}
