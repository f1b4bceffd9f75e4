/*
 * Runs the wallet password login page: it fills the username from the stored last login name,
 * enables the login button only once both fields are long enough, checks the input, and sends a
 * password login through UserCenter. A single shared loginCallback is registered just before each
 * login request and removed in every callback, so at most one pending attempt reports back here. A
 * failure with code 785 opens a captcha dialog whose submit resends the same stored credentials
 * with the typed code and the server's vcode key. Results go to the host activity through
 * LoginResultHandler, and back, pause and destroy each recycle the captcha bitmap and cancel the
 * image request.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.UserUtils;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginResultHandler;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.login.image.AdImageLoader;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.network.ImageLoader;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.task.TaskRunner;
import com.dortefen.loginsdk.task.callback.ICallback;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.AuthenticationDialog;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;

/**
 * 钱包登录fragment
 */
public class FinanceLoginFragment extends Fragment implements View.OnClickListener, OnBackListener {

    /**
     * Both fields have text watchers that re-run updateLoginButtonState on every edit.
     */
    private EditText usernameEdit, passwordEdit;

    /**
     * Starts unclickable; only updateLoginButtonState makes it clickable.
     */
    private Button loginButton;

    /**
     * Loaded in onActivityCreated and played on whichever field fails validation.
     */
    private Animation shakeAnimation;

    /**
     * Stays null until onActivityCreated, which is why onClick null-checks it before showing or
     * hiding the keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * savedAccount holds the last login name read by restoreSavedAccount.
     */
    private String savedAccount, pendingAccount;
    // 登录验证框
    private AuthenticationDialog mLoginAuthenticationDialog;

    /**
     * The captcha image call in flight; every new load cancels the previous one before replacing
     * this field.
     */
    private Call imageRequest;

    /**
     * The captcha image now shown in the dialog; it is recycled when a newer image replaces it and
     * on back, pause and destroy.
     */
    private Bitmap captchaBitmap;

    /**
     * A fresh rotate animation is created for each captcha load and passed to the dialog to start
     * and then stop its spinner.
     */
    private Animation mSuggestLoading;
    // 请求过程中loading提示框
    private RequestLoadingView mLoadingView;

    /**
     * Static, so the key is shared by every instance of this fragment; it is set from a code 785
     * failure and sent with both the captcha image request and the captcha login.
     */
    private static String mVcodekey = "";

    /**
     * Shows either the bundled picture or the image from adUrl; see loadAdImage.
     */
    private ImageView adImageView;

    /**
     * Read from the fragment arguments in onCreateView; null or empty means the bundled picture is
     * used.
     */
    private String adUrl;

    /**
     * Created only when adUrl is non-empty and quit in onDestroy.
     */
    private AdImageLoader adLoader;

    // 用户名
    private String mUsername;

    // 密码
    private String mPassword;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The host activity when it implements LoginResultHandler, otherwise null, so every report
     * checks it first; the codes passed are 0 for success, 1 for failure or exception and 2 for
     * close.
     */
    LoginResultHandler loginListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof LoginResultHandler) {
            loginListener = (LoginResultHandler) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same arguments are handed on to FinancePhoneLoginFragment, so the ad URL carries
        // over to that page.
        if (getArguments() != null) {
            adUrl = getArguments().getString("com.dortefen:loginsdk:finance_login_adurl");
        }

        View v = inflater.inflate(R.layout.loginsdk_account_finlogin_view, container, false);
        LoginActionLog.writeClientLog(getActivity(), "loginmoney", "pageshow", LoginConfig.logSource);
        ImageButton leftButton = (ImageButton) v.findViewById(R.id.title_left_btn);
        leftButton.setOnClickListener(this);

        TextView titleTv = (TextView) v.findViewById(R.id.title);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.login_user_title);
        Button rightButton = (Button) v.findViewById(R.id.title_right_btn);
        rightButton.setText(R.string.register_text);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        usernameEdit = (EditText) v.findViewById(R.id.login_username);
        usernameEdit.requestFocus();
        passwordEdit = (EditText) v.findViewById(R.id.login_password);
        adImageView = (ImageView) v.findViewById(R.id.dynamic_finance_layout);
        loginButton = (Button) v.findViewById(R.id.login_login_button);
        loginButton.setOnClickListener(this);
        // Disabled here; the explicit updateLoginButtonState call below decides its first state
        // from the prefilled text.
        loginButton.setClickable(false);

        View userNameView = v.findViewById(R.id.username_layout);
        userNameView.setOnClickListener(this);
        View passwordView = v.findViewById(R.id.password_layout);
        passwordView.setOnClickListener(this);
        View forgetPassword = v.findViewById(R.id.forget_password);
        forgetPassword.setOnClickListener(this);
        View dynamicLogin = v.findViewById(R.id.dynamic_login);
        dynamicLogin.setOnClickListener(this);

        mLoadingView = (RequestLoadingView) v.findViewById(R.id.request_loading);
        mLoadingView.setOnButClickListener(null);

        // A null stored name becomes an empty string before it is put into the field.
        String account = AccountStore.getLastLoginName();
        if (account == null || "".equals(account)) {
            account = "";
        }
        usernameEdit.setText(account);
        // Run by hand because the watchers are not attached yet; with a saved name and an empty
        // password the button stays disabled, since 0 is below the 6 characters needed.
        updateLoginButtonState();

        loadAdImage();

        // Attached after the first setText, so from here on every change, including the one in
        // restoreSavedAccount, re-evaluates the button.
        usernameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView protocolTv = (TextView) v.findViewById(R.id.loginsdk_protocol);

        // Runs after the watchers are attached, so the text it sets triggers
        // updateLoginButtonState; an empty stored name clears both fields.
        restoreSavedAccount();

        return v;
    }

    /**
     * Counts characters, not bytes: "ab" with "12345" leaves the button grey and unclickable,
     * while "ab" with "123456" turns it white-on-colour and clickable. The stricter checks still
     * run on click.
     */
    private void updateLoginButtonState() {
        if (usernameEdit.getText().length() >= 2 && passwordEdit.getText().length() >= 6) {
            loginButton.setTextColor(Color.WHITE);
            loginButton.setClickable(true);
            int dynamic_login_verify_color = getResources().getColor(R.color.dynamic_login_verify_color);
            loginButton.setBackgroundColor(dynamic_login_verify_color);
        } else {
            int unlogin_text_color = getResources().getColor(R.color.unlogin_text_grey);
            loginButton.setTextColor(unlogin_text_color);
            loginButton.setClickable(false);
            int unlogin_color = getResources().getColor(R.color.unlogin_bg_grey);
            loginButton.setBackgroundColor(unlogin_color);
        }
    }

    private void loadAdImage() {
        // A null or empty URL falls back to the bundled drawable; otherwise AdImageLoader fetches
        // it and is told whether the network is available right now.
        if (TextUtils.isEmpty(adUrl)) {
            BitmapDrawable draw = ((BitmapDrawable) getResources().getDrawable(R.drawable.loginsdk_finance_login_pic));
            adImageView.setImageBitmap(draw.getBitmap());
        } else {
            adLoader = new AdImageLoader();
            adLoader.load(adImageView, adUrl, com.dortefen.loginsdk.utils.NetworkUtil.isNetworkAvailable());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the captcha dialog only while it is on screen.
        if (mLoginAuthenticationDialog != null && mLoginAuthenticationDialog.isShowing()) {
            mLoginAuthenticationDialog.onPageResume();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the keyboard to always visible and shows it for the username field, which
        // onCreateView already focused.
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_shake);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(UserPhoneFragmentActivity.INPUT_METHOD_SERVICE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        usernameEdit.setFocusable(true);
        inputMethodManager.showSoftInput(usernameEdit, 0);
    }

    @Override
    public void onClick(View v) {
        // The cast means the register button assumes the host is a UserPhoneFragmentActivity.
        if (v.getId() == R.id.title_right_btn) {
            LoginActionLog.writeClientLog(getActivity(), "loginmoney", "register", LoginConfig.logSource);
            ((UserPhoneFragmentActivity) getActivity()).switchPage("register");
        } else if (v.getId() == R.id.login_login_button) {
            LoginActionLog.writeClientLog(getActivity(), "loginmoney", "enter", LoginConfig.logSource);

            // Checks the network before hiding the keyboard or reading input, so an offline tap
            // only shows a toast.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Trimmed values are kept in fields because the captcha submit and saveUsername reuse
            // them later.
            mUsername = usernameEdit.getText().toString().trim();
            mPassword = passwordEdit.getText().toString().trim();
            // The username must be a mobile number before checkCredentials runs its byte-length
            // and character checks.
            if (!checkUsername(mUsername)) {
                return;
            }
            if (checkCredentials(mUsername, mPassword)) {
                // Registered before the request is sent so that no callback is missed; each
                // callback removes it again.
                UserCenter.getInstance().addLoginListener(loginCallback);
                // The first attempt goes out with empty captcha and key values; they are only
                // filled after a code 785 reply.
                UserCenter.getInstance().loginByWuba(mUsername, mPassword, "", "", null);
                mLoadingView.stateToLoading(getString(R.string.login_wait_alert));
            }

        } else if (v.getId() == R.id.username_layout) {
            usernameEdit.requestFocus();
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(usernameEdit, 0);
            }
        } else if (v.getId() == R.id.password_layout) {
            passwordEdit.requestFocus();
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(passwordEdit, 0);
            }

        } else if (v.getId() == R.id.title_left_btn) {
            // Closing reports code 2 to the host before the activity is finished with its
            // transition.
            LoginActionLog.writeClientLog(getActivity(), "loginmoney", "close", LoginConfig.logSource);
            if (loginListener != null) {
                loginListener.onLoginResult(2,
                        "登录关闭");
            }
            ActivityUtils.closeDialogAcitvityTrans(getActivity());
        } else if (v.getId() == R.id.forget_password) {
            LoginActionLog.writeClientLog(getActivity(), "loginmoney", "forget", LoginConfig.logSource);
            startPasswordRetrieve();
        } else if (v.getId() == R.id.dynamic_login) {
            LoginActionLog.writeClientLog(getActivity(), "loginmoney", "mobile", LoginConfig.logSource);
            // Swaps in the phone-code login page with enter, exit, pop-enter and pop-exit slide
            // animations. The back-stack entry makes back return to this page.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            FinancePhoneLoginFragment mFinancePhoneLoginFragment = new FinancePhoneLoginFragment();
            mFinancePhoneLoginFragment.setArguments(getArguments());
            transaction.setCustomAnimations(R.anim.loginsdk_push_left_in, R.anim.loginsdk_push_left_out, R.anim.loginsdk_push_right_in, R.anim.loginsdk_push_right_out);
            transaction.replace(R.id.container, mFinancePhoneLoginFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }


    /**
     * 开始密码找回流程，忘记密码操作
     */
    private void startPasswordRetrieve() {

        // Operation 20 with request code 304; the phone number is prefilled only when the username
        // field holds a mobile number, so any other text opens the retrieve page empty.
        Request.Builder ib =
                new Request.Builder().setOperate(20);

        String username = usernameEdit.getText().toString();

        if (UserUtils.isMobileNum(username)) {
            ib = ib.setPhoneNumber(username);
        }
        Request request = ib.create();
        PhoneRetrievePasswordActivity.start(getActivity(), 304, request);

    }

    // Saves the logged-in username.
    private void saveUsername() {
        // Nothing is saved until a login attempt has filled both credential fields.
        if (mUsername == null || mPassword == null)
            return;
        // Stores the name both as the last login name, which the next page load prefills, and in
        // the saved login names.
        AccountStore.setLastLoginName(mUsername);
        AccountStore.saveLoginName(mUsername);

    }

    // 客户端登录
    UserCenter.LoginListener loginCallback = new UserCenter.LoginListener() {

        // Ignored once the fragment is detached. Otherwise it unregisters, hands the loading view
        // to the host with code 0, closes any captcha dialog and saves the username.
        @Override
        public void onSuccess(PassportCommonBean passportCommon) {
            if (getActivity() != null) {

                LoginActionLog.writeClientLog(getActivity(), "loginmoney", "entersuc", LoginConfig.logSource);
                UserCenter.getInstance().removeLoginListener(loginCallback);

                if (loginListener != null) {
                    loginListener.onLoginResult(0,
                            "登录成功", mLoadingView);
                }
                if (mLoginAuthenticationDialog != null && mLoginAuthenticationDialog.isShowing()) {
                    mLoginAuthenticationDialog.dismiss();
                }
                saveUsername();
            }

        }

        @Override
        public void onFailure(PassportCommonBean passportCommon) {
            // Reset before the attachment check, so the spinner stops even when the fragment is
            // detached.
            mLoadingView.stateToNormal();
            if (getActivity() != null) {
                UserCenter.getInstance().removeLoginListener(loginCallback);
                // A null bean shows the generic check-failed toast and reports code 1.
                if (passportCommon == null) {
                    ToastUtils.showToast(getString(R.string.login_check_fail));
                    if (loginListener != null) {
                        loginListener.onLoginResult(1,
                                "登录失败");
                    }
                } else {
                    int errorCode = passportCommon.getCode();
                    switch (errorCode) {
                        // Stores the key the server sent and opens, or refreshes, the captcha
                        // dialog.
                        case 785:
                            mVcodekey = passportCommon.getVcodekey();
                            showCaptchaDialog();
                            break;
                        case 786:
                            // The listener was removed above, so the dialog's next submit has to
                            // register it again before resending.
                            loadCaptchaImage();  //刷新图片

                            if (mLoginAuthenticationDialog != null) {
                                mLoginAuthenticationDialog.showErrorTip(true, "验证码填写错误");
                            }
                            LoginActionLog.writeClientLog(getActivity(), "picturecode", "error", LoginConfig.logSource);
                            break;
                        default:
                            // Any other code closes the dialog, reports code 1 and shows the
                            // server message as a toast.
                            if (mLoginAuthenticationDialog != null && mLoginAuthenticationDialog.isShowing()) {
                                mLoginAuthenticationDialog.dismiss();
                            }
                            if (loginListener != null) {
                                loginListener.onLoginResult(1,
                                        "登录失败");
                            }
                            ToastUtils.showToast(passportCommon.getMsg());
                            break;
                    }

                }

            }

        }

        @Override
        public void onException(Exception exception) {
            // Like onFailure, the loading view is reset before the attachment check.
            mLoadingView.stateToNormal();
            if (getActivity() != null) {
                if (loginListener != null) {
                    loginListener.onLoginResult(1,
                            "登录异常", mLoadingView);
                }
                UserCenter.getInstance().removeLoginListener(loginCallback);
                if (mLoginAuthenticationDialog != null && mLoginAuthenticationDialog.isShowing()) {
                    mLoginAuthenticationDialog.dismiss();
                }
                // The network toast appears only when an exception object is present; the host is
                // told code 1 either way.
                if (exception != null) {
                    ToastUtils.showToast(R.string.network_login_unuseable);
                }

            }
        }
    };

    /**
     * Re-reads the last login name. Unlike onCreateView, an empty name here also clears the
     * password field.
     */
    private void restoreSavedAccount() {
        savedAccount = AccountStore.getLastLoginName();
        if (!TextUtils.isEmpty(savedAccount)) {
            if (!TextUtils.isEmpty(savedAccount)) {
                usernameEdit.setText(savedAccount);
            }
        } else {
            usernameEdit.setText("");
            passwordEdit.setText("");
        }
    }

    /**
     * 展示验证码登录框
     */
    private void showCaptchaDialog() {
        // The dialog is reused until onPause sets the field back to null, after which the next
        // code 785 builds a new one.
        if (mLoginAuthenticationDialog == null) {
            mLoginAuthenticationDialog = new AuthenticationDialog(getActivity());
        }

        // Starts fetching the image before the dialog shows, so the spinner is already running
        // when it opens.
        loadCaptchaImage();

        AuthenticationDialog.AuthDialogListener dialogListener =
                new AuthenticationDialog.AuthDialogListener() {
                    @Override
                    public void onCancel(Object data) {

                        // Cancelling stops the image fetch and detaches the login listener; no
                        // result is reported to the host, so the page stays open.
                        cancelCaptchaRequest();
                        UserCenter.getInstance().removeLoginListener(loginCallback);
                        if (mLoginAuthenticationDialog != null && mLoginAuthenticationDialog.isShowing()) {
                            mLoginAuthenticationDialog.dismiss();
                        }
                        LoginActionLog.writeClientLog(getActivity(), "picturecode", "cancel", LoginConfig.logSource);

                    }

                    @Override
                    public void onSubmit(Object data) {
                        LoginActionLog.writeClientLog(getActivity(), "picturecode", "enter", LoginConfig.logSource);
                        // Removed before the empty-code check and added back only when a code is
                        // present. Every path therefore leaves at most one registration.
                        UserCenter.getInstance().removeLoginListener(loginCallback);
                        String authCode = mLoginAuthenticationDialog.getInputCode();
                        // An empty code only shows the tip; the login request below is not sent.
                        if (TextUtils.isEmpty(authCode)) {
                            if (mLoginAuthenticationDialog != null) {
                                mLoginAuthenticationDialog.showErrorTip(true, "请输入图片验证码");
                            }
                            return;
                        }

                        UserCenter.getInstance().addLoginListener(loginCallback);
                        // Resends the credentials stored on the first tap, not the current field
                        // text, together with the typed code and the key from the 785 reply.
                        UserCenter.getInstance().loginByWuba(mUsername, mPassword, authCode, mVcodekey, null);
                    }

                    @Override
                    public void onImageRefresh(Object callbackObject) {
                        loadCaptchaImage();
                    }

                    @Override
                    public void onImageClick(Object result) {
                        loadCaptchaImage();
                    }
                };
        mLoginAuthenticationDialog.setAuthDialogListener(dialogListener);
        mLoginAuthenticationDialog.setTitleText(R.string.login_phone_verify_title);
        LoginActionLog.writeClientLog(getActivity(), "picturecode", "pageshow", LoginConfig.logSource);

        // Reset and shown only when not already open, so a repeated 785 while the dialog is up
        // only reloads the image.
        if (!mLoginAuthenticationDialog.isShowing()) {
            mLoginAuthenticationDialog.resetState();
            mLoginAuthenticationDialog.show();
        }
    }

    /**
     * 加载验证码图片
     */
    private void loadCaptchaImage() {

        mSuggestLoading =
                AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_area_refresh_rotate);
        if (mLoginAuthenticationDialog != null) {
            mLoginAuthenticationDialog.setLoading(mSuggestLoading, true);
        }

        // Cancels the previous fetch before starting another, so refresh taps do not pile up
        // requests.
        cancelCaptchaRequest();
        imageRequest = AuthRequestFactory.requestImageCode(mVcodekey, "",
                new ICallback() {
                    @Override
                    public void call(Object result) {
                        // The callback result is cast to a Bitmap and handed to the UI thread,
                        // since the dialog must be touched there.
                        Bitmap bitmap = (Bitmap) result;
                        onImageLoaded(bitmap);
                    }

                    public void onImageLoaded(final Bitmap bitmap) {
                        TaskRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog may have been dropped by onPause while the fetch was
                                // running.
                                if (mLoginAuthenticationDialog == null) {
                                    return;
                                }
                                mLoginAuthenticationDialog.setLoading(mSuggestLoading, false);
                                // Nothing is drawn unless the host is a UserPhoneFragmentActivity
                                // that is not yet destroyed.
                                if (getActivity() != null
                                        && getActivity() instanceof UserPhoneFragmentActivity
                                        && !((UserPhoneFragmentActivity) getActivity())
                                        .isDestroyed()) {
                                    // A usable image from a request that was not cancelled
                                    // replaces and recycles the old one. Anything else marks the
                                    // dialog as failed and shows the network toast.
                                    if (imageRequest != null && !imageRequest.isCanceled()
                                            && bitmap != null && !bitmap.isRecycled()) {
                                        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
                                            captchaBitmap.recycle();
                                        }
                                        captchaBitmap = bitmap;
                                        mLoginAuthenticationDialog.setCaptchaImage(captchaBitmap);
                                        mLoginAuthenticationDialog.setLoadFailed(false);
                                    } else {
                                        mLoginAuthenticationDialog.setLoadFailed(true);
                                        ToastUtils
                                                .showToast(R.string.network_login_unuseable);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 取消验证码请求
     */
    private void cancelCaptchaRequest() {
        ImageLoader.cancel(imageRequest);
    }

    /**
     * Displays an alert if the entered username or password is invalid.
     *
     * @param username user name
     * @param password login password
     */
    private boolean checkCredentials(String username, String password) {
        try {
            String error = null;
            if (TextUtils.isEmpty(username)) {
                error = getString(R.string.login_check_format_5);
            } else if (username.getBytes("GBK").length > 50) {
                error = getString(R.string.login_check_1);
            } else if (username.getBytes("GBK").length < 2) {
                error = getString(R.string.login_check_2);
            } else if (UserUtils.hasIllegalCode(username)) {
                error = getString(R.string.login_check_3);
            }
            if (error != null) {
                usernameEdit.requestFocus();
                usernameEdit.startAnimation(shakeAnimation);
                ToastUtils.showToast(error);
                return false;
            }
            if (TextUtils.isEmpty(password)) {
                error = getString(R.string.reg_check_format_6);
            } else if (!password.matches("^(.){6,16}$")) {
                error = getString(R.string.login_check_4);
            }

            if (error != null) {
                passwordEdit.requestFocus();
                passwordEdit.startAnimation(shakeAnimation);
                ToastUtils.showToast(error);
                return false;
            } else {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
        }
        return false;

    }

    @Override
    public boolean onBack() {
        LOGGER.d("devuser", "login back");
        RequestLoadingView.State state = mLoadingView.getState();

        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
        }
        cancelCaptchaRequest();
        if (mLoginAuthenticationDialog != null && mLoginAuthenticationDialog.isShowing()) {
            mLoginAuthenticationDialog.dismiss();
        }
        // Removing the listener here means a login still in flight no longer reports to this
        // fragment after back is pressed.
        UserCenter.getInstance().removeLoginListener(loginCallback);
        if (state == RequestLoadingView.State.Loading) {
            mLoadingView.stateToNormal();
            return true;//当前正在登录中，拦截
        } else if (state == RequestLoadingView.State.Error) {
            mLoadingView.stateToNormal();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
        }

        cancelCaptchaRequest();

        if (mLoginAuthenticationDialog != null && mLoginAuthenticationDialog.isShowing()) {
            mLoginAuthenticationDialog.dismiss();
            mLoginAuthenticationDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
        }

        cancelCaptchaRequest();
        if (mLoginAuthenticationDialog != null && mLoginAuthenticationDialog.isShowing()) {
            mLoginAuthenticationDialog.dismiss();
        }

        UserCenter.getInstance().removeLoginListener(loginCallback);
        releaseAdLoader();
    }

    /**
     * 释放广告加载器
     */
    private void releaseAdLoader() {
        if (adLoader != null) {
            adLoader.quit();
        }
    }


    /**
     * Empty input asks the user to enter a phone number; non-empty input that
     * UserUtils.isMobileNum rejects asks for a correct phone number. Either case focuses and
     * shakes the username field and returns false.
     */
    private boolean checkUsername(String username) {

        String error = null;

        if (TextUtils.isEmpty(username)) {
            error = "请输入手机号";
        } else if (!UserUtils.isMobileNum(username)) {
            error = "请输入正确的手机号";
        }

        if (error != null) {
            usernameEdit.requestFocus();
            usernameEdit.startAnimation(shakeAnimation);
            ToastUtils.showToast(error);
            return false;
        }
        return true;

    }


}
