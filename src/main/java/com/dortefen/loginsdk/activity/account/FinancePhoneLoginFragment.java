/*
 * A phone-number and SMS-code login screen shown as a fragment. Text watchers on the phone and
 * code fields switch the buttons on and off. Tapping the get-code button asks
 * PhoneCodeSenderPresenter for a code; a successful reply stores a token and starts a 60-second
 * TimerPresenter countdown that keeps that button off. Tapping the login button checks the input,
 * shows the loading view, registers mLoginCallback with UserCenter and sends the phone, code and
 * token; the outcome goes to the host activity through LoginPageCallback. The presenters must
 * exist from onCreate before onCreateView binds them, and mInputMethodManager must be set in
 * onActivityCreated before onResume or any click uses it.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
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

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.internal.LoginPageCallback;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.TimerPresenter;
import com.dortefen.loginsdk.login.image.AdImageLoader;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.base.RequestLoadingDialog;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also answers the host's back requests through OnBackListener, so a pending login can be
 * cancelled with the back key.
 */
public class FinancePhoneLoginFragment extends Fragment implements View.OnClickListener,
                                                                   OnBackListener {

    /**
     * Shows the default finance picture or the ad image chosen in loadBackgroundImage.
     */
    private ImageView mFinanceBackgroundView;

    private Button mGetCodeButton;

    private Button mLoginButton;

    private EditText mPhoneEdit;

    private EditText mCodeEdit;

    /**
     * phone number 输入框提醒动画
     */
    private Animation mShakeAnimation;

    private InputMethodManager mInputMethodManager;

    private String mPhone;

    private String mVerifyNumber;

    /**
     * Token returned with a sent SMS code and passed to loginByPhoneDynamic; empty until a code is
     * sent or a stored or saved value is restored.
     */
    private String mTokenCode = "";

    private RequestLoadingDialog mRequestLoadingDialog;

    private RequestLoadingView mLoadingView;

    private PhoneCodeSenderPresenter mPhoneCodeSender;

    private TimerPresenter mCountDownTimerPresenter;

    /**
     * Also used as the LocalStore key under which the SMS token is kept.
     */
    private String TAG = "FinancePhoneLoginFragment";

    final int PHONE_LENGTH = 11;

    /**
     * Countdown length: 60 * 1000 = 60,000 ms, so the get-code button stays off for 60 seconds
     * after a successful send.
     */
    private final long SMS_COUNTING_MILLS = 60 * 1000;

    private String mAdUrl;

    private AdImageLoader mAdImageLoader;

    /**
     * Static, so the setting is shared by all instances; when true, onCreateView prefills the
     * phone field from AccountStore.
     */
    private static boolean sAutoFillPhoneEnabled = true;

    /**
     * True from a successful SMS send until the timer reports 0 seconds; while true,
     * updateGetCodeButton keeps the get-code button off whatever the phone length.
     */
    private boolean mIsCountingOn = false;

    /**
     * The host activity when it implements LoginPageCallback, otherwise null; every call on it is
     * null-checked.
     */
    LoginPageCallback mLoginListener;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host that doesn't implement LoginPageCallback leaves mLoginListener null, so login
        // results are simply not reported.
        if (getActivity() instanceof LoginPageCallback) {
            mLoginListener = (LoginPageCallback) getActivity();
        }
        // The presenters are created here, before the view exists, because bindPresenterCallbacks
        // in onCreateView attaches to them and onDestroyView detaches them.
        mPhoneCodeSender = new PhoneCodeSenderPresenter(getActivity());
        mCountDownTimerPresenter = new TimerPresenter();

    }

    /**
     * 填写用户信息时跳转请求标记
     */
    static final int REQUEST_CODE_FILL_PROFILE = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.loginsdk_phone_dynamic_finlogin_view, container, false);

        // Records that the page was shown, tagged with the configured log source.
        LoginActionLog.writeClientLog(getActivity(),"loginmoneymobi","pageshow", LoginConfig.logSource);
        mShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_shake);
        Bundle arg = getArguments();
        // The optional ad image URL comes from the fragment arguments; without it
        // loadBackgroundImage falls back to the bundled picture.
        if (getArguments() != null) {
            mAdUrl = arg.getString("com.dortefen:loginsdk:finance_login_adurl");
        }
        mLoginButton = (Button) mView.findViewById(R.id.phone_dynamic_password_button);
        mLoginButton.setOnClickListener(this);

        mGetCodeButton = (Button) mView.findViewById(R.id.get_affirm_button);
        mCodeEdit = (EditText) mView.findViewById(R.id.affirm_dynamic_phone);
        mGetCodeButton.setOnClickListener(this);
        mPhoneEdit = (EditText) mView.findViewById(R.id.dynamic_phone);

        mPhoneEdit.setOnClickListener(this);
        mCodeEdit.setOnClickListener(this);
        // Both buttons start unclickable; updateGetCodeButton and refreshLoginButtonState later
        // re-evaluate them from the prefilled phone.
        mGetCodeButton.setClickable(false);
        mLoginButton.setClickable(false);
        ImageButton mleftbutton = (ImageButton) mView.findViewById(R.id.title_left_btn);
        mleftbutton.setOnClickListener(this);

        TextView title = (TextView) mView.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        mRequestLoadingDialog = new RequestLoadingDialog(getActivity());
        mRequestLoadingDialog.setOnButClickListener(mLoadingButtonListener);
        mRequestLoadingDialog.setBackListener(mBackListener);

        mFinanceBackgroundView = (ImageView) mView.findViewById(R.id.dynamic_finance_layout);

        title.setText(R.string.login_user_title);

        Button titleright_btn = (Button) mView.findViewById(R.id.title_right_btn);
        titleright_btn.setText(R.string.register_text);
        titleright_btn.setVisibility(View.VISIBLE);
        // 切换到注册页面
        titleright_btn.setOnClickListener(this);

        mLoginButton.setText(R.string.dynamic_login_verify);

        TextView relogin = (TextView) mView.findViewById(R.id.dynamic_relogin);
        relogin.setVisibility(View.VISIBLE);
        relogin.setOnClickListener(this);

        // This setText runs before the watchers are added, so it doesn't update the buttons by
        // itself.
        if (sAutoFillPhoneEnabled) {
            String mCachePhone = AccountStore.getSavedPhone();

            if (mCachePhone == null || "".equals(mCachePhone)) {
                mCachePhone = "";
            }

            mPhoneEdit.setText(mCachePhone);
        }

        // Phone edits affect both buttons: the get-code button needs 11 characters, and the login
        // button needs them as well.
        mPhoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateGetCodeButton();
                refreshLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Code edits affect only the login button.
        mCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        updateGetCodeButton();

        // Reuses a token stored by an earlier successful SMS send; onViewStateRestored runs after
        // this and overrides it when saved state exists.
        if (TextUtils.isEmpty(mTokenCode)) {
            mTokenCode = LocalStore.getInstance().getString(TAG);
        }
        bindPresenterCallbacks();

        // Sets the phone from the saved value once more, now with the watchers in place, so the
        // buttons follow the loaded text.
        String userPhone = AccountStore.getSavedPhone();
        if (TextUtils.isEmpty(userPhone)) {
            userPhone = "";
        }

        mPhoneEdit.setText(userPhone);
        mLoadingView = (RequestLoadingView) mView.findViewById(R.id.request_loading);
        // The loading view gets no button listener; it is driven through stateToLoading and
        // stateToNormal and through onBack.
        mLoadingView.setOnButClickListener(null);

        loadBackgroundImage();
        //对登录按钮的状态初始化
        refreshLoginButtonState();

        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Keeps the token across recreation; onViewStateRestored reads it back, with an empty
            // string as the default.
            outState.putString("tokencode",mTokenCode);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mTokenCode = savedInstanceState.getString("tokencode", "");
        }
    }

    /**
     * Turns the login button white on the verify colour and clickable only when the code has 5 or
     * 6 characters and the phone has 11; otherwise it is grey and unclickable. A 4-character code
     * with an 11-character phone leaves it grey. Only clickability changes, not the enabled state.
     */
    private void refreshLoginButtonState() {
        int mcodeEditLength = mCodeEdit.getText().length();
        if ((mcodeEditLength == 5 || mcodeEditLength == 6)
                && mPhoneEdit.getText().length() == 11) {
            mLoginButton.setTextColor(Color.parseColor("#FFFFFF"));
            mLoginButton.setClickable(true);
            mLoginButton.setBackgroundColor(getResources().getColor(
                    R.color.dynamic_login_verify_color));
        } else {
            mLoginButton.setTextColor(getResources().getColor(R.color.unlogin_text_grey));
            mLoginButton.setClickable(false);
            mLoginButton.setBackgroundColor(getResources().getColor(R.color.unlogin_bg_grey));
        }
    }

    /**
     * 加载广告图片，广告Url为空时使用默认图片。
     */
    private void loadBackgroundImage() {
        // An empty or null URL falls back to the bundled drawable; otherwise AdImageLoader loads
        // the URL and is told whether the network is up.
        if (TextUtils.isEmpty(mAdUrl)) {
            BitmapDrawable defaultDraw = (BitmapDrawable) getResources().getDrawable(
                    R.drawable.loginsdk_finance_login_pic);
            mFinanceBackgroundView.setImageBitmap(defaultDraw.getBitmap());
        } else {
            mAdImageLoader = new AdImageLoader();
            mAdImageLoader.load(mFinanceBackgroundView, mAdUrl, NetworkUtil.isNetworkAvailable());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for REQUEST_CODE_FILL_PROFILE counts as a successful login whatever
        // resultCode says; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_FILL_PROFILE:
                notifyLoginSucceeded();
                break;

            default:
                break;
        }
    }

    private void notifyLoginSucceeded() {
        if (mLoginListener != null) {
            // Code 0 reports success, and the loading view is handed over so the host decides what
            // happens to it.
            mLoginListener.onLoginResultWithLoading(0, "登录成功", mLoadingView);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The shake animation is loaded again, replacing the one from onCreateView; the input
        // method manager is first assigned here.
        mShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_shake);
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the keyboard shown while this window has focus, together with the focus request on
        // the phone field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mPhoneEdit.requestFocus();
        mInputMethodManager.showSoftInput(mPhoneEdit, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses mInputMethodManager, which onActivityCreated has already set.
        mPhoneEdit.requestFocus();
        mInputMethodManager.showSoftInput(mPhoneEdit, 0);
    }

    @Override
    public void onClick(View view) {
        // Login button: checks the network, logs, disables the button against repeat taps,
        // validates, then starts the login request.
        if (view.getId() == R.id.phone_dynamic_password_button) {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            LoginActionLog.writeClientLog(getActivity(),"loginmoneymobi","enter", LoginConfig.logSource);
            mLoginButton.setClickable(false);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            mPhone = mPhoneEdit.getText().toString().trim();
            mVerifyNumber = mCodeEdit.getText().toString().trim();
            // On failed validation the button is re-enabled so the user can correct the input and
            // try again.
            if (!validatePhoneAndCode(mPhone, mVerifyNumber)) {
                mLoginButton.setClickable(true);
                return;
            }

            mPhone = mPhoneEdit.getText().toString().trim();
            mVerifyNumber = mCodeEdit.getText().toString().trim();

            // When the phone contains '*', this validation replaces mPhone with
            // AccountStore.getUserPhone(), so that number is what loginByPhoneDynamic receives.
            if (validatePhoneAndCode(mPhone, mVerifyNumber)) {
                mLoadingView.stateToLoading(getString(R.string.login_wait_alert));
                // The listener is registered before the request so the result can't be missed;
                // each callback removes it again, and so does onDestroy.
                UserCenter.getInstance().addLoginListener(mLoginCallback);
                // Sends the token from the SMS step; an empty token goes out as is if no code was
                // requested in this or an earlier session.
                UserCenter.getInstance().loginByPhoneDynamic(mPhone, mVerifyNumber, mTokenCode, "",
                        "", null);
            } else {
                mLoginButton.setClickable(true);
            }
        } else if (view.getId() == R.id.dynamic_phone) {
            mPhoneEdit.requestFocus();
            mInputMethodManager.showSoftInput(mPhoneEdit, 0);
        } else if (view.getId() == R.id.affirm_dynamic_phone) {
            mCodeEdit.requestFocus();
            mInputMethodManager.showSoftInput(mCodeEdit, 0);
        } else if (view.getId() == R.id.get_affirm_button) {
            // The get-code tap is logged before the network check, so it is recorded even offline.
            LoginActionLog.writeClientLog(getActivity(),"loginmoneymobi","getcode", LoginConfig.logSource);
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            mPhone = mPhoneEdit.getText().toString().trim();
            // validatePhone shows its own toast and shake, so a failure just stops here.
            if (!validatePhone(mPhone)) {
                return;
            }
            mPhoneCodeSender.requestPhoneCode(mPhone, "0");
        } else if (view.getId() == R.id.title_left_btn) {
            LoginActionLog.writeClientLog(getActivity(),"loginmoneymobi","close", LoginConfig.logSource);
            // Code 2 reports that the user closed the login page.
            if (mLoginListener != null) {
                mLoginListener.onLoginResult(2, "登录关闭");
            }
        } else if (view.getId() == R.id.title_right_btn) {
            LoginActionLog.writeClientLog(getActivity(),"loginmoneymobi","register", LoginConfig.logSource);
            ((UserPhoneFragmentActivity) getActivity()).switchPage("register");
        } else if (view.getId() == R.id.dynamic_relogin) {
            LoginActionLog.writeClientLog(getActivity(),"loginmoneymobi","account", LoginConfig.logSource);
            // Goes back to the previous page, then hides the keyboard using this view's window
            // token.
            getActivity().onBackPressed();
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void bindPresenterCallbacks() {
        // Called from onCreateView, so the presenters are attached again each time the view is
        // rebuilt after onDestroyView detached them.
        mPhoneCodeSender.attach(this);
        mPhoneCodeSender.addSMSCodeSentAction(new UIAction<Pair<Boolean, VerifyMsgBean>>() {

            @Override
            public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> pair) {

                // Replies can arrive after the activity is finishing or gone; updating views or
                // reading resources then is skipped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Success needs both a true flag and a bean; a failed send toasts the bean's
                // message, or a generic network message when there is no bean.
                if (pair.first && pair.second != null) {
                    mTokenCode = pair.second.getTokenCode();
                    // Storing the token under TAG lets a recreated fragment pick it up in
                    // onCreateView.
                    LocalStore.getInstance().putString(TAG, mTokenCode);
                    mCountDownTimerPresenter.startCounting(SMS_COUNTING_MILLS);
                    mIsCountingOn = true;
                    updateGetCodeButton();
                } else {
                    ToastUtils.showToast(pair.second != null ? pair.second.getMsg()
                                                             : getString(R.string.network_login_unuseable));
                }

            }
        });

        mCountDownTimerPresenter.attach(this);
        mCountDownTimerPresenter.addTimerCountDownAction(new UIAction<Integer>() {
            @Override
            public void onUpdateUIElements(Integer covertedSeconds) {
                // At 0 the countdown ends: the flag is cleared, the button shows the retry text,
                // and updateGetCodeButton enables it again if the phone still has 11 characters.
                if (covertedSeconds == 0) {
                    mIsCountingOn = false;
                    mGetCodeButton.setText(R.string.sms_request_retry);
                    updateGetCodeButton();
                } else {
                    // Formats the remaining seconds into the button text, for example 42 while
                    // counting down from 60.
                    String retry = getResources().getString(R.string.sms_request_counting,
                            covertedSeconds);
                    mGetCodeButton.setText(retry);
                }
            }
        });
    }

    /**
     * Kept in a field so the same instance can be added to and removed from UserCenter.
     */
    UserCenter.LoginListener mLoginCallback = new UserCenter.LoginListener() {

        @Override
        public void onSuccess(PassportCommonBean bean) {
            LoginActionLog.writeClientLog(getActivity(),"loginmoneymobi","entersuc", LoginConfig.logSource);
            UserCenter.getInstance().removeLoginListener(mLoginCallback);
            // After success the button stays unclickable and the loading view is not reset; the
            // host gets it through notifyLoginSucceeded.
            mLoginButton.setClickable(false);
            notifyLoginSucceeded();
        }

        @Override
        public void onFailure(PassportCommonBean bean) {
            UserCenter.getInstance().removeLoginListener(mLoginCallback);
            mLoginButton.setClickable(true);
            mLoadingView.stateToNormal();
            // Without an activity, getString would fail, so the toast and the failure report are
            // skipped; the button and loading view are already reset.
            if (getActivity() == null) {
                return;
            }
            if (bean == null) {
                ToastUtils.showToast(getString(R.string.login_check_fail));
            } else {
                ToastUtils.showToast(bean.getMsg());
            }
            if (mLoginListener != null) {
                // Code 1 reports a failed login.
                mLoginListener.onLoginResult(1, "登录失败");
            }
        }

        @Override
        public void onException(Exception exp) {
            UserCenter.getInstance().removeLoginListener(mLoginCallback);
            mLoginButton.setClickable(true);
            mLoadingView.stateToNormal();
            if (mLoginListener != null) {
                // Also code 1, but with the loading view handed to the host; the network toast
                // appears only when an exception object is given.
                mLoginListener.onLoginResultWithLoading(1, "登录异常",
                        mLoadingView);
            }
            if (exp != null) {
                ToastUtils.showToast(R.string.network_login_unuseable);
            }
        }
    };

    /**
     * A running countdown takes priority: with mIsCountingOn true the button stays off even for an
     * 11-character phone. Otherwise it turns on at exactly 11 characters, so 10 or 12 keeps it
     * off.
     */
    private void updateGetCodeButton() {
        if (mIsCountingOn) {
            mGetCodeButton.setEnabled(false);
            mGetCodeButton.setClickable(false);
            return;
        }
        if (mPhoneEdit.getText().length() == 11) {
            mGetCodeButton.setEnabled(true);
            mGetCodeButton.setClickable(true);
        } else {
            mGetCodeButton.setEnabled(false);
            mGetCodeButton.setClickable(false);
        }
    }

    RequestLoadingDialog.OnButClickListener mLoadingButtonListener = new RequestLoadingDialog.OnButClickListener() {

        @Override
        public void onRight(RequestLoadingDialog.State state, Object msg) {

        }

        @Override
        public void onLeft(RequestLoadingDialog.State state, Object msg) {
            // The dialog goes back to its normal state whatever kind of message it carries.
            mRequestLoadingDialog.stateToNormal();
            if (!(msg instanceof Integer)) {
                return;
            }
            mRequestLoadingDialog.stateToNormal();
        }
    };

    /**
     * Given to the loading dialog; returning false never consumes the back key there.
     */
    private OnBackListener mBackListener = new OnBackListener() {

        @Override
        public boolean onBack() {
            return false;
        }
    };

    @Override
    public boolean onBack() {
        // Back during Loading or Error returns the view to normal and consumes the key; in any
        // other state false lets the host handle it.
        RequestLoadingView.State state = mLoadingView.getState();
        if (state == RequestLoadingView.State.Loading) {
            mLoadingView.stateToNormal();
            return true;
        } else if (state == RequestLoadingView.State.Error) {
            mLoadingView.stateToNormal();
            return true;
        } else {
            return false;
        }
    }

    private boolean validatePhone(String phone) {
        String error = null;
        // A '*' marks a masked, prefilled number: the stored user phone replaces mPhone and no
        // format check is done.
        if (phone.contains("*")) {
            // 表示手机号代填
            mPhone = AccountStore.getUserPhone();
        } else {
            if (TextUtils.isEmpty(phone)) {
                error = "请输入手机号";
            } else if (!isMobileNum(phone)) {
                error = "请输入正确的手机号";
            }
        }

        // On error the phone field gets focus and shakes, and the message is toasted.
        if (error != null) {
            mPhoneEdit.requestFocus();
            mPhoneEdit.startAnimation(mShakeAnimation);
            ToastUtils.showToast(error);
            return false;
        }
        return true;
    }

    private boolean validatePhoneAndCode(String phone, String code) {
        String error = null;
        // Same phone rules as validatePhone, including the '*' substitution into mPhone.
        if (phone.contains("*")) {
            // 表示手机号代填
            mPhone = AccountStore.getUserPhone();
        } else {
            if (TextUtils.isEmpty(phone)) {
                error = "请输入手机号";
            } else if (!isMobileNum(phone)) {
                error = "请输入正确的手机号";
            }
        }

        if (error != null) {
            mPhoneEdit.requestFocus();
            mPhoneEdit.startAnimation(mShakeAnimation);
            ToastUtils.showToast(error);
            return false;
        }

        // The code is only checked for emptiness here; the 5-or-6-length rule is enforced by
        // refreshLoginButtonState.
        error = (TextUtils.isEmpty(code)) ? "请输入验证码" : null;
        if (error != null) {
            mCodeEdit.requestFocus();
            mCodeEdit.startAnimation(mShakeAnimation);
            ToastUtils.showToast(error);
            return false;
        }

        return true;
    }

    private boolean validateImageCode(String imageCode) {
        String error = null;
        error = TextUtils.isEmpty(imageCode) ? "请输入图片验证码" : null;

        if (error != null) {
            ToastUtils.showToast(error);
            return false;
        }

        return true;
    }

    /**
     * 根据正则表达式判断手机号是否合法的方法
     */
    public boolean isMobileNum(String mobilePhoneNum) {
        // Accepts 11 digits: a 1, then a digit from 3 to 9, then eight more digits; "12" followed
        // by nine digits fails because the second digit is 2. The pattern is compiled again on
        // every call.
        Pattern pattern = Pattern
                .compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(mobilePhoneNum);
        return matcher.matches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any ad image load, then drops the login listener so a late result doesn't reach a
        // destroyed fragment.
        releaseAdImageLoader();

        UserCenter.getInstance().removeLoginListener(mLoginCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching on view destruction keeps presenter callbacks from touching views that no
        // longer exist; the null checks cover a view that was never created.
        if (mPhoneCodeSender != null) {
            mPhoneCodeSender.detach();
        }
        if (mCountDownTimerPresenter != null) {
            mCountDownTimerPresenter.detach();
        }
    }

    private void releaseAdImageLoader() {
        // mAdImageLoader is only created when an ad URL was given, so it may be null here.
        if (mAdImageLoader != null) {
            mAdImageLoader.quit();
        }

    }
}
