/*
 * Runs an authorization page: on first resume it takes the pending request from AuthManager and,
 * if the account is logged in, starts a pre-request through AuthInitPresenter; otherwise it
 * launches login and continues from mLoginCallback. The pre-request result decides whether to show
 * the provider, receiver and user details with a confirm button, to request the auth code at once
 * through AuthCodePresenter, or to show an error dialog. Failures and cancellations leave through
 * finishWithError or the null-request path, which dispatch a failed ResponseAuthBean via
 * ResultDispatcher. A successful code request only finishes the page. requestAuthBean, authInfo
 * and the single mCommonTipsDialog are shared by all these paths. The login callback is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.dortefen.loginsdk.auth.provider;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.activity.UserUtils;
import com.dortefen.loginsdk.auth.AuthManager;
import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.auth.bean.RequestAuthBean;
import com.dortefen.loginsdk.report.ActionLogBuilder;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.AuthCodePresenter;
import com.dortefen.loginsdk.login.AuthInitPresenter;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.AuthInfoBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.ImageLoader;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.task.callback.ICallback;
import com.dortefen.loginsdk.utils.ErrorCode;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dortefen.loginsdk.views.base.CommonTipsDialog;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 授权页
 * 1、校验参数，获取授权信息（授权提供、接受方信息等）
 * 2、用户确定授权（校验，判断是否需要重新登录）
 */

public class AuthProviderActivity extends LoginBaseActivity implements View.OnClickListener {

    /**
     * Tag for the LOGGER debug lines written by checkAuthInfo and onDestroy.
     */
    private String TAG = "AuthProviderActivity";

    /**
     * isInit becomes true only when the pre-request returns authType 0; the login callback reads
     * it to choose between showing the login error and just closing the open dialog. loading is
     * set by showLoading and cleared by hideLoading; while it is true, the back key reports the
     * event but opens no cancel dialog.
     */
    private boolean isInit, loading;//是否正在被初始化,是否正在加载中

    /**
     * Set just before checkAuthInfo launches login. From then on, any resume where LocalStore
     * reports no login ends the page through finishWithError.
     */
    private boolean waitingForLogin;//是否在请求登录

    private ImageButton mTitleLeftBtn;//返回箭头
    private TextView titleText;
    private Button titleRightBtn;

    CircleImageView userHead;//用户头像
    TextView userPhone;//用户手机号
    TextView userName;//用户名

    ImageView providerIcon;//提供方icon
    TextView providerName;//提供方名称
    ImageView receiverIcon;//接收方icon
    TextView receiverName;//接收方名称
    TextView receiverAuthTitle;//接收方授权提示标题
    TextView authInfoDesc;//授权信息说明

    private Button commitAuthButton;//授权按钮
    private RequestLoadingView mLoadingView;//请求效果
    private LinearLayout authInfoLayout;

    /**
     * Latest pre-request result. showAuthInfo and loadUserInfo read it, and both return early
     * while it is null.
     */
    private AuthInfoBean authInfo;

    /**
     * Re-read from AuthManager on every checkAuthInfo. onClick and the pre-request action
     * dereference it, so they depend on checkAuthInfo having passed its null check first;
     * reportEvent accepts null.
     */
    private RequestAuthBean requestAuthBean;//请求授权信息

    private AuthCodePresenter authCodePresenter;//获取授权码
    private AuthInitPresenter authInitPresenter;//授权信息预请求

    private CommonTipsDialog.CommonTipsDialogBuilder mBuilder;//提示弹框
    /**
     * Holds at most one dialog at a time: showDialog and checkAuthInfo dismiss and clear the
     * current one before anything new is shown.
     */
    private CommonTipsDialog mCommonTipsDialog;//提示弹框
    /**
     * The login request last built by launchLogin.
     */
    private Request mRequest;

    /**
     * Only wiring happens here: the callback registration, which onDestroy undoes, plus views and
     * presenters. The authorization check waits for onResume, when both views and presenters
     * already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_provider);
        //注册登录监听
        LoginClient.register(mLoginCallback);
        //初始化标题栏
        initTitleBar();
        //初始化View
        initView();
        //初始化请求控制器
        initPresenters();
    }

    /**
     * 校验授权信息
     */
    private void checkAuthInfo() {
        //如果在提示弹框，先移除
        if (mCommonTipsDialog != null) {
            // Clearing the reference stops showDialog and the login callback from dismissing a
            // dialog that is already gone.
            mCommonTipsDialog.dismiss();
            mCommonTipsDialog = null;
        }
        //隐藏授权按钮
        commitAuthButton.setVisibility(View.INVISIBLE);

        //判断账号是否处于登录状态
        boolean isLogin = AccountStore.isLogin();
        //获取请求授权信息
        requestAuthBean = AuthManager.getInstance().getRequestAuthBean();
        // Without a request there is nothing to authorize, so the page reports code -1 as a
        // failure and closes without touching views or presenters.
        if (requestAuthBean == null) {//requestAuthBean为空时，直接返回授权失败
            LOGGER.d(TAG, "checkAuthInfo:mRequestAuthBean is null");
            ResponseAuthBean responseAuthBean = new ResponseAuthBean();
            responseAuthBean.setCode(-1);
            responseAuthBean.setMsg("授权失败");
            ResultDispatcher.dispatchResult(false, responseAuthBean.getMsg(), responseAuthBean);
            finish();
            return;
        }
        //登录状态(如果处于登录状态，则直接授权预请求；否则，请求登录)
        if (isLogin) {
            //网络不可用 -> 提示用户
            if (!NetworkUtil.isNetworkAvailable()) {
                // Returning here leaves the confirm button hidden and loading false. The dialog's
                // "再试一次" button calls checkAuthInfo again.
                showTips("", getResources().getString(R.string.net_unavailable_exception_msg));
                return;
            }
            // Until a presenter action calls hideLoading, the back key only reports and shows no
            // cancel dialog.
            showLoading();
            loading = true;
            //隐藏授权信息布局
            authInfoLayout.setVisibility(View.INVISIBLE);
            //初始化请求
            authInitPresenter.requestAuthInit(requestAuthBean.getAuthSource(), requestAuthBean.getAuthParams());
            //上报日志
            reportEvent(10179L);
        } else {
            //标记正在等待登录返回
            waitingForLogin = true;
            //发起登录
            launchLogin();
        }
    }

    /**
     * Runs on the first resume and again when the login screen returns. If login was launched and
     * LocalStore still reports no login, the page ends with the login-not-finished error.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //请求登录返回，如果登录失败，则移除授权页面
        if (waitingForLogin && !LocalStore.getInstance().isLogin()) {
            finishWithError();
        }
        //处理授权(仅首次进入时校验授权信息)
        if (!authChecked) {
            // The flag is set before the call, so later resumes, such as the return from login,
            // never re-run the check; later checks come from the login callback or a dialog retry
            // instead.
            authChecked = true;
            checkAuthInfo();
        }
    }

    private boolean authChecked = false;

    /**
     * 初始化Presenter
     */
    private void initPresenters() {
        //初始化请求授权码的Presenter
        authCodePresenter = new AuthCodePresenter(this);
        authCodePresenter.attach(this);
        //添加请求授权码的Action
        authCodePresenter.addAuthCodeAciton(new UIAction<Pair<Boolean, AuthInfoBean>>() {

            // Handles the auth-code result. A successful call with bean code 0 just finishes the
            // page; no result is dispatched here.
            @Override
            public void onUpdateUIElements(Pair<Boolean, AuthInfoBean> data) {
                hideLoading();
                if (data.first && data.second != null) {
                    AuthInfoBean bean = data.second;
                    if (bean.getCode() == 0) {
                        //授权请求结束
                        finish();
                    } else {
                        //授权失败，提示用户
                        showTips("提示", bean.getMsg());
                    }
                } else {
                    if (data.second == null) {
                        showTips("提示", "无法获取授权信息，本次授权失败,您可以再试一次");
                    } else {
                        AuthInfoBean bean = data.second;
                        //帐号维护中和其他一些错误
                        if ((4 <= bean.getCode() && bean.getCode() <= 9) || (bean.getCode() == 2)) {
                            showDialog("提示", data.second.getMsg(), "去登录", "取消", new Runnable() {
                                @Override
                                public void run() {
                                    launchLogin();
                                }
                            });
                        } else {
                            showTips("提示", data.second.getMsg());
                        }
                    }
                }
            }
        });
        //初始化授权预请求的Presenter
        authInitPresenter = new AuthInitPresenter(this);
        authInitPresenter.attach(this);
        //添加授权预请求的Action
        authInitPresenter.addAuthInitAction(new UIAction<Pair<Boolean, AuthInfoBean>>() {

            // authType 0 stops loading, sets isInit, shows the details and reveals the confirm
            // button so the user confirms. authType 1 shows the details and requests the code at
            // once; loading then stays on until the code action calls hideLoading, and isInit
            // stays false. Any other type shows the bean's message.
            @Override
            public void onUpdateUIElements(Pair<Boolean, AuthInfoBean> data) {
                //预请求授权信息
                if (data.first && data.second != null) {
                    AuthInfoBean bean = data.second;
                    authInfo = bean;
                    if (bean.getAuthType() == 0) {
                        //请求成功，展示授权信息
                        hideLoading();
                        isInit = true;
                        showAuthInfo();
                        commitAuthButton.setVisibility(View.VISIBLE);
                    } else if (bean.getAuthType() == 1) {
                        //展示授权信息，直接请求授权码
                        showAuthInfo();
                        // requestAuthBean is non-null here, because the pre-request only starts
                        // after checkAuthInfo has passed its null check.
                        authCodePresenter.requestAuthCode(requestAuthBean.getAuthSource(), requestAuthBean.getAuthParams());

                    } else {
                        hideLoading();
                        //授权失败
                        showTips("提示", bean.getMsg());
                    }
                } else {
                    hideLoading();
                    if (data.second == null) {
                        showTips("提示", "无法获取授权信息，本次授权失败,您可以再试一次");
                    } else {
                        AuthInfoBean bean = data.second;
                        //帐号维护中和其他一些错误
                        if ((4 <= bean.getCode() && bean.getCode() <= 9) || (bean.getCode() == 2)) {
                            showDialog("提示", data.second.getMsg(), "去登录", "取消", new Runnable() {
                                @Override
                                public void run() {
                                    launchLogin();
                                }
                            });
                        } else {
                            showTips("提示", data.second.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        // The right button is hidden and onClick has no branch for its id, so only the back arrow
        // reacts here.
        mTitleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
        mTitleLeftBtn.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setVisibility(View.VISIBLE);
        // Placeholder title; showAuthInfo replaces it with the provider-specific title.
        titleText.setText("授权登录");
        titleRightBtn = (Button) findViewById(R.id.title_right_btn);
        titleRightBtn.setText(R.string.register_text);
        titleRightBtn.setVisibility(View.GONE);
        titleRightBtn.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        userHead = findViewById(R.id.user_head);
        userPhone = (TextView) findViewById(R.id.user_phone);
        userName = (TextView) findViewById(R.id.user_name);

        providerName = (TextView) findViewById(R.id.provider_name);
        providerIcon = (ImageView) findViewById(R.id.provider_icon);

        receiverIcon = (ImageView) findViewById(R.id.receiver_icon);
        receiverName = (TextView) findViewById(R.id.receiver_name);
        receiverAuthTitle = (TextView) findViewById(R.id.receiver_auth_title);

        authInfoDesc = (TextView) findViewById(R.id.auth_info_desc);

        mLoadingView = (RequestLoadingView) findViewById(R.id.request_loading);

        commitAuthButton = (Button) findViewById(R.id.commit_auth);
        commitAuthButton.setOnClickListener(this);
        findViewById(R.id.switch_account).setOnClickListener(this);

        authInfoLayout = findViewById(R.id.auth_info_layout);
        // Stays hidden until showAuthInfo makes it visible.
        authInfoLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The back arrow opens the cancel dialog: its left button re-runs checkAuthInfo and its right
     * button finishes with the -137 error. Confirm requests the auth code if the network is up.
     * Switch account relaunches login, and a successful login re-runs checkAuthInfo through the
     * callback.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_btn) {
            reportEvent(10182L);
            showTips("提示", "取消授权");
        } else if (v.getId() == R.id.commit_auth) {
            reportEvent(10181L);
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            mLoadingView.stateToLoading("授权中...");
            authCodePresenter.requestAuthCode(requestAuthBean.getAuthSource(), requestAuthBean.getAuthParams());
        } else if (v.getId() == R.id.switch_account) {
            reportEvent(10180L);
            launchLogin();
        }
    }

    /**
     * Sends an action log holding the user id and the auth source, using "empty" when no request
     * has been read yet.
     */
    private void reportEvent(long eventType) {
        ActionLogBuilder.create(eventType)
                .setUserId(AccountStore.getUserId())//userId
                .addParam("auth_source",
                        requestAuthBean == null ? "empty" : requestAuthBean.getAuthSource())//auth_source
                .send();
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        LOGGER.d(TAG, "onDestroy");
        //注销注册的监听
        LoginClient.unregister(mLoginCallback);
    }

    /**
     * 展示授权信息
     */
    private void showAuthInfo() {
        // The layout becomes visible before the null check, so with a null authInfo the layout is
        // shown empty.
        authInfoLayout.setVisibility(View.VISIBLE);//显示授权信息文案

        if (authInfo == null) {
            return;
        }

        loadUserInfo();
        //加载提供方图标
        ImageLoader.loadImage(authInfo.getProviderIconUrl(), new ICallback() {
            @Override
            public void call(Object data) {
                Bitmap bitmap = (Bitmap) data;
                onBitmapLoaded(bitmap);
            }

            public void onBitmapLoaded(Bitmap bmp) {
                if (bmp == null || bmp.isRecycled()) {
                    return;
                }
                //设置提供方授权图标
                providerIcon.setImageBitmap(bmp);
            }
        });
        //设置提供方名称
        providerName.setText(authInfo.getProviderName());
        //加载接受方图标
        ImageLoader.loadImage(authInfo.getReceiverIconUrl(), new ICallback() {
            @Override
            public void call(Object data) {
                Bitmap bitmap = (Bitmap) data;
                onBitmapLoaded(bitmap);
            }

            public void onBitmapLoaded(Bitmap bmp) {
                if (bmp == null || bmp.isRecycled()) {
                    return;
                }
                //设置接收方授权图标
                receiverIcon.setImageBitmap(bmp);
            }
        });
        receiverName.setText(authInfo.getReceiverName());
        //设置标题
        String authTitle = String.format(getResources().getString(R.string.loginsdk_auth_login), authInfo.getProviderName());
        titleText.setText(authTitle);
        String authTitleText = String.format(getResources().getString(R.string.loginsdk_auth_login_title), authInfo.getReceiverName());
        receiverAuthTitle.setText(authTitleText);
        //设置授权信息的描述
        authInfoDesc.setText(authInfo.getAuthDesc());
    }

    /**
     * 读取用户头像
     */
    private void loadUserInfo() {
        //清空用户信息
        clearUserInfo();
        //若用户信息为空，返回
        if (authInfo == null) {
            return;
        }
        //获取头像地址
        String headerImg = authInfo.getFaceUrl();
        //获取用户昵称
        String userNm = authInfo.getNickName();
        // A missing nickname falls back to the account user name.
        if (TextUtils.isEmpty(userNm)) {
            userNm = authInfo.getUserName();
        }
        //获取用户手机号码
        String secretMobile = authInfo.getMobile();
        // Prefers getMobile and uses getSecretMobile only when that is empty; the chosen value is
        // then passed through UserUtils.getPhoneNameWithHidden before display.
        String mobile = UserUtils.getPhoneNameWithHidden(TextUtils
                .isEmpty(secretMobile) ? authInfo.getSecretMobile()
                : secretMobile);
        //显示头像,默认头像
        if (!TextUtils.isEmpty(headerImg)) {
            //加载头像图片
            ImageLoader.loadImage(headerImg, new ICallback() {
                @Override
                public void call(Object data) {
                    Bitmap bitmap = (Bitmap) data;
                    onBitmapLoaded(bitmap);
                }

                // Unlike the icons, a failed avatar load falls back to the default avatar
                // drawable.
                public void onBitmapLoaded(Bitmap bmp) {
                    if (bmp == null || bmp.isRecycled()) {
                        userHead.setImageResource(R.drawable.login_fill_default_avatar);
                    } else {
                        userHead.setImageBitmap(bmp);
                    }
                }
            });
        } else {
            userHead.setImageResource(R.drawable.login_fill_default_avatar);
        }
        //显示手机号
        if (!TextUtils.isEmpty(mobile)) {
            // clearUserInfo has already emptied the texts, so an empty value leaves the field
            // blank instead of showing stale data.
            userPhone.setText(mobile);
        }
        //显示用户名
        if (!TextUtils.isEmpty(userNm)) {
            userName.setText(userNm);
        }
    }

    /**
     * 清空用户信息
     */
    private void clearUserInfo() {
        userName.setText("");
        userPhone.setText("");
    }

    /**
     * 以错误码退出页面
     */
    private void finishWithError() {
        // Called from onResume after an unfinished login and from every dialog's right button.
        ResponseAuthBean authBean = new ResponseAuthBean();
        // -137 is the same code onResume uses for a login that did not finish, and it is
        // dispatched with the success flag set to false.
        authBean.setCode(-137);
        authBean.setMsg(ErrorCode.getErrorMsg(-137));
        ResultDispatcher.dispatchResult(false, authBean.getMsg(), authBean);
        finish();
    }

    /**
     * 发起登录
     */
    private void launchLogin() {
        // Operate type 1 with registration turned off. The outcome comes back through
        // mLoginCallback, and also through onResume when this screen returns.
        mRequest = new Request.Builder().setOperate(1)
                .setRegistEnable(false).create();
        LoginClient.launch(this, mRequest);
    }

    /**
     * 登录相关监听
     */
    private SimpleLoginCallback mLoginCallback = new SimpleLoginCallback() {
        // On success the whole check runs again, now on the logged-in path. On failure before
        // isInit, the SDK bean's message is shown unless its code is 101, or errmsg when there is
        // no bean. After isInit, only the open dialog is closed and the shown details stay.
        @Override
        public void onLoginFinished(boolean isSuccess, String errmsg, @Nullable LoginSDKBean loginSDKBean) {
            super.onLoginFinished(isSuccess, errmsg, loginSDKBean);
            if (isSuccess) {
                //登录成功,请求授权预请求
                checkAuthInfo();
            } else {
                if (!isInit) { //如果没有初始化成功，且登录失败
                    if (loginSDKBean != null) {
                        //用户取消登录时不提示
                        if (loginSDKBean.getCode() != 101) {
                            // The retry button re-runs checkAuthInfo; while still logged out, that
                            // launches login again.
                            showTips("", loginSDKBean.getMsg());
                        }
                    } else {
                        showTips("", errmsg);
                    }
                } else {
                    if (mCommonTipsDialog != null) {
                        mCommonTipsDialog.dismiss();
                        mCommonTipsDialog = null;
                    }
                }
            }
        }
    };

    /**
     * super is never called, so the back key never closes the page directly; the page only closes
     * through the dialog's buttons or the finish paths.
     */
    @Override
    public void onBackPressed() {
        reportEvent(10182L);
        if (!loading) {
            showTips("提示", "取消授权");
        }
    }

    /**
     * The state check moves the view only from Normal to Loading, so repeated calls leave it as it
     * is.
     */
    private void showLoading() {
        loading = true;
        if (mLoadingView != null
                && mLoadingView.getState() == RequestLoadingView.State.Normal) {
            mLoadingView.stateToLoading();
        }
    }

    /**
     * Moves the view back to Normal only from Loading; the flag is cleared in either case.
     */
    private void hideLoading() {
        loading = false;
        if (mLoadingView != null
                && mLoadingView.getState() == RequestLoadingView.State.Loading) {
            mLoadingView.stateToNormal();
        }
    }

    /**
     * 显示提示框
     *
     * @param errmsg
     */
    private void showTips(String title, String errmsg) {
        // Passing no runnable makes the left button retry checkAuthInfo.
        showDialog(title, errmsg, "再试一次", "取消", null);
    }

    /**
     * 显示弹框
     *
     * @param title
     * @param content
     */
    private void showDialog(String title, String content, String lBtn, String rBtn, final Runnable lRunnable) {

        if (mCommonTipsDialog != null) {
            mCommonTipsDialog.dismiss();
            mCommonTipsDialog = null;
        }

        TextUtils.isEmpty(title);

        // A null or empty message is shown as an empty string.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        mBuilder = new CommonTipsDialog.CommonTipsDialogBuilder(this);
        mBuilder.setTitle("");
        mBuilder.setMessage(content);
        mBuilder.setPositiveButton(lBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs the given action, such as relaunching login, or, when there is none,
                // re-runs the full authorization check.
                if (mCommonTipsDialog != null) {
                    mCommonTipsDialog.dismiss();
                }
                if (lRunnable != null) {
                    lRunnable.run();
                } else {
                    checkAuthInfo();
                }
            }
        });
        mBuilder.setNegativeButton(rBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCommonTipsDialog != null) {
                    mCommonTipsDialog.dismiss();
                }
                // Every right-hand button, including "取消", ends the page with the -137 failure
                // result.
                finishWithError();
            }
        });
        mCommonTipsDialog = mBuilder.create();
        // Touches outside the dialog do not dismiss it, but the back key is still allowed to
        // cancel it.
        mCommonTipsDialog.setCanceledOnTouchOutside(false);
        mCommonTipsDialog.setCancelable(true);
        mCommonTipsDialog.show();
    }
}
