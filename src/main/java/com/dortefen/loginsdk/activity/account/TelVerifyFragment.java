/*
 * Phone verification page: the user enters or reuses a mobile number, requests an SMS code, then
 * submits number and code to log in. Three presenters drive it: PhoneCodeSenderPresenter sends the
 * code, TimerPresenter counts the 60000 ms resend delay and TelVerifyLoginPresenter performs the
 * login. bindPresenters attaches them and registers their UI callbacks; onDestroyView detaches
 * them. Button state is recomputed from the typed text, the masked form of mMobile and
 * mIsCountingOn. isAllowDestoryCallbak makes mLoginPresenter.onExit run at most once across back,
 * the close button and onDestroy, and is cleared without calling it when a login result closes the
 * page.
 */
package com.dortefen.loginsdk.activity.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.activity.UserUtils;
import com.dortefen.loginsdk.config.ConfigStore;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.TelVerifyLoginPresenter;
import com.dortefen.loginsdk.login.TimerPresenter;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.report.ActionLogBuilder;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.SimpleTextWatcher;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.LoginAutoClearEditView;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * Implements IPageAction so a host activity can switch this page's loading view, and
 * OnBackListener so the host can offer back presses to it first.
 */
public class TelVerifyFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener {

    /**
     * 手机号
     */
    private String mMobile;
    /**
     * Code typed by the user, read and trimmed in submitLogin just before it is sent.
     */
    private String mVerifyNumber;
    /**
     * 手机验证码编辑框
     */
    private EditText mVerifyCodeEdit;
    /**
     * 获取验证码按钮
     */
    private Button mGetCodeButton;
    /**
     * 登录按钮
     */
    private Button mLoginButton;
    /**
     * 手机号编辑框
     */
    private LoginAutoClearEditView mMobileEdit;

    /**
     * 倒计时控件
     */
    private TimerPresenter mCountDownTimerPresenter;
    /**
     * 手机号验证码发送
     */
    private PhoneCodeSenderPresenter mPhoneCodeSenderPresenter;
    /**
     * 登录控件
     */
    private TelVerifyLoginPresenter mLoginPresenter;

    /**
     * 输入框
     */
    private InputMethodManager mInputMethodManager;

    /**
     * 界面加载状态
     */
    private RequestLoadingView mLoadingView;
    /**
     * 验证码提示文案
     */
    private TextView mCodeSendMethodView;
    /**
     * 倒计时
     */
    private boolean mIsCountingOn = false;
    /**
     * 是否发送了验证码
     */
    private boolean mCodeSent;
    /**
     * 是否允许销毁UI的回调
     */
    private boolean isAllowDestoryCallbak = true;


    /**
     * An empty public constructor lets the framework recreate the fragment; values are passed
     * through the arguments Bundle from newArguments instead.
     */
    public TelVerifyFragment() {
    }

    /**
     * Packs the values under fixed keys and is handed to both presenters through
     * bindData(getArguments()); this fragment itself reads only mobile. Note the key mapping: from
     * goes under password, channelId under thirdlogintype and subChannelId under username, so
     * readers must use those keys.
     */
    public static Bundle newArguments(String mobile, String token, String nickName, String headUrl, String from, boolean isThirdLogin, String mThirdLoginKey,
                                      String channelId, String subChannelId) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("token", token);
        bundle.putString("nickname", nickName);
        bundle.putString("headurl", headUrl);
        bundle.putString("password", from);
        bundle.putBoolean("isthird", isThirdLogin);
        bundle.putString("warnkey", mThirdLoginKey);
        bundle.putString("thirdlogintype", channelId);
        bundle.putString("username", subChannelId);
        return bundle;
    }

    /**
     * Arguments set here survive fragment recreation, unlike values assigned to fields.
     */
    public static TelVerifyFragment newInstance(String mobile, String token, String nickName, String headUrl, String from, boolean isThirdLogin, String mThirdLoginKey,
                                                String channelId, String subChannelId) {
        final TelVerifyFragment fragment = new TelVerifyFragment();
        fragment.setArguments(TelVerifyFragment.newArguments(mobile, token, nickName, headUrl, from, isThirdLogin,
                mThirdLoginKey, channelId, subChannelId));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Presenters are created here, before onCreateView calls bindPresenters on them;
        // getActivity is available because the fragment is already attached.
        super.onCreate(savedInstanceState);
        //倒计时控件
        mCountDownTimerPresenter = new TimerPresenter();
        //发送手机验证码
        mPhoneCodeSenderPresenter = new PhoneCodeSenderPresenter(getActivity());

        //登录控件
        mLoginPresenter = new TelVerifyLoginPresenter(getActivity());

        // Logged once per creation through ActionLogger directly, so unlike logAction it carries
        // no mobile.
        ActionLogger.log(10161L);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //输入框
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
        //设置默认弹出软件盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Relies on onCreateView having assigned mMobileEdit, which holds because
        // onActivityCreated runs after it.
        mMobileEdit.setFocusable(true);
        mInputMethodManager.showSoftInput(mMobileEdit, 0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.loginsdk_account_login_telverify_safeguard, container, false);
        LoginActionLog.writeClientLog(getActivity(), "loginbackfill", "pageshow", LoginConfig.logSource);

        //手机号编辑框
        mMobileEdit = (LoginAutoClearEditView) rootView.findViewById(R.id.telverify_telephone);
        //验证码
        mVerifyCodeEdit = (EditText) rootView.findViewById(R.id.resure_telverify_vericode);
        //获取验证码按钮
        mGetCodeButton = (Button) rootView.findViewById(R.id.telverify_get_affirm_button);
        //登录按钮
        mLoginButton = (Button) rootView.findViewById(R.id.telverify_login_button);
        //获取验证码按钮监听事件
        mGetCodeButton.setOnClickListener(this);
        //登录按钮监听事件
        mLoginButton.setOnClickListener(this);

        // Both buttons start unclickable; the update calls at the end of this method set their
        // real state once mMobile and the text watchers are in place.
        mLoginButton.setClickable(false);
        mGetCodeButton.setClickable(false);

        mCodeSendMethodView = (TextView) rootView.findViewById(R.id.codeSendMethod);
        // The hint text under the code box comes from ConfigStore under verifyCodeTip.
        mCodeSendMethodView.setText(ConfigStore.getString("verifyCodeTip"));

        //头部控件-标题
        final TextView titleTextView = (TextView) rootView.findViewById(R.id.title);
        titleTextView.setVisibility(View.VISIBLE);

        //头部控件-返回按钮
        final ImageButton backButton = (ImageButton) rootView.findViewById(R.id.title_left_btn);
        //返回按钮点击监听事件
        backButton.setOnClickListener(this);

        titleTextView.setText("手机号验证");

        //从参数中获取手机号
        if (getArguments() != null) {
            // A missing key gives an empty string; without any arguments mMobile stays null.
            mMobile = getArguments().getString("mobile", "");
        }
        //已有手机号时显示隐藏后的号码
        if (!TextUtils.isEmpty(getHiddenPhone())) {
            //手机号显示内容
            mMobileEdit.setVisibility(View.INVISIBLE);
            // When a masked number is available the edit box is hidden but keeps its layout space
            // (INVISIBLE). The masked number is shown in its place, and the code button is enabled
            // at once because no typing is needed.
            final TextView hasbindVerifyHint = (TextView) rootView.findViewById(R.id.telverify_hasbind_hint);
            hasbindVerifyHint.setVisibility(View.VISIBLE);
            hasbindVerifyHint.setText(getHiddenPhone());
            //激活获取验证码按钮
            mGetCodeButton.setClickable(true);
            //验证码发送按钮颜色
            final int textRedColor = getResources().getColor(R.color.dynamic_login_verify_color);
            // getResources().getColor resolves the resource to an ARGB color value, which is what
            // setTextColor expects.
            mGetCodeButton.setTextColor(textRedColor);
        }

        // Every change in the number re-evaluates both buttons, because each depends on the number
        // being 11 characters.
        mMobileEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                //更新获取验证码按钮的状态
                updateGetCodeButton();
                //更新登录按钮的状态
                updateLoginButton();
            }
        });

        // Code edits only affect the login button; the get-code button does not depend on the
        // code.
        mVerifyCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                //更新登录按钮的状态
                updateLoginButton();
            }
        });

        // Runs on every view creation; onDestroyView detaches the same presenters, so attach and
        // detach follow the view lifecycle.
        bindPresenters();

        //更新获取验证码按钮的状态：激活/非激活
        updateGetCodeButton();

        mLoadingView = (RequestLoadingView) rootView.findViewById(R.id.telverify_request_loading);
        mLoadingView.setOnButClickListener(null);

        //更新登录按钮的状态：激活/非激活
        updateLoginButton();

        return rootView;
    }

    @Override
    public boolean onBack() {
        //记录用户操作日志为返回
        logAction(10165L);
        LOGGER.log("login back");
        // Returns true to consume the back press when a request is running (it is cancelled and
        // the view reset) or an error state is shown (it is dismissed). Otherwise it releases the
        // login presenter's callback once and returns false so the host continues its own back
        // handling.
        if (mLoadingView.getState() == RequestLoadingView.State.Loading) {
            cancelLogin();
            mLoadingView.stateToNormal();
            return true;
        }
        if (mLoadingView.getState() == RequestLoadingView.State.Error) {
            mLoadingView.stateToNormal();
            return true;
        }
        // Clearing the flag before onExit makes the call happen at most once; onDestroy checks the
        // same flag and skips it.
        if (isAllowDestoryCallbak) {
            isAllowDestoryCallbak = false;
            //remove之前保存的回调
            mLoginPresenter.onExit();
        }

        return false;
    }

    @Override
    public void onClick(final View view) {
        // The close path finishes the activity, applies the dialog close transition, and releases
        // presenter callbacks through the same once-only flag as onBack.
        if (view.getId() == R.id.title_left_btn) {
            //点击关闭按钮，记录用户操作日志为  点击-返回按钮
            logAction(10165L);
            LoginActionLog.writeClientLog(getActivity(), "loginbackfill", "close", LoginConfig.logSource);
            getActivity().finish();
            ActivityUtils.closeDialogAcitvityTrans(getActivity());
            if (isAllowDestoryCallbak) {
                isAllowDestoryCallbak = false;
                //remove之前保存的回调
                mLoginPresenter.onExit();
            }

        } else if (view.getId() == R.id.telverify_get_affirm_button) {
            //点击获取验证按钮，记录用户操作日志为  点击-立即获取按钮/重新获取按钮
            logAction(mCodeSent ? 10164L : 10162L);
            //获取验证码
            requestVerifyCode();
        } else if (view.getId() == R.id.telverify_login_button) {
            //点击登录按钮，记录用户操作日志为  点击-登录按钮
            logAction(10163L);
            //提交登录
            submitLogin(view);
        }
    }

    /**
     * 界面操作日志记录
     *
     * @param actionCode
     */
    private void logAction(long actionCode) {
        // Each action log carries the current mMobile, which is empty or null until a number is
        // supplied or read from the edit box.
        ActionLogBuilder.create(actionCode).setMobile(mMobile).send();
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        LoginActionLog.writeClientLog(getActivity(), "loginbackfill", "getcode", LoginConfig.logSource);
        // The offline check comes first, so no number is read and mCodeSent stays unchanged when
        // there is no network.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }

        // A mobile from the arguments takes priority; the typed text is read whenever the edit box
        // is shown.
        if (TextUtils.isEmpty(mMobile) || mMobileEdit.getVisibility() == View.VISIBLE) {
            mMobile = mMobileEdit.getText().toString().trim();
        }

        LOGGER.log("手机号回填：电话号码：" + mMobile);

        // checkMobileNumber shows its own toast and focuses the edit box on failure, so this
        // return needs no further UI.
        if (!checkMobileNumber(mMobile)) {
            LOGGER.w("获取验证码失败，手机号无效");
            return;
        }
        // mCodeSent is set before any reply arrives, so even a failed send makes the next tap log
        // as a repeat request.
        mCodeSent = true;
        mLoadingView.stateToLoading();
        // The reply comes back through the SMS action registered in bindPresenters, which resets
        // the loading view shown just above.
        mPhoneCodeSenderPresenter.requestPhoneCode(mMobile, "6");
    }

    /**
     * 提交登录
     */
    private void submitLogin(final View view) {
        LoginActionLog.writeClientLog(getActivity(), "loginbackfill", "enter", LoginConfig.logSource);

        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.net_unavailable_exception_msg);
            return;
        }

        //若软件盘显示，则先关闭，在执行登录操作
        if (mInputMethodManager != null) {
            // The clicked button's window token is used; it belongs to the same window as the edit
            // boxes.
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        //获取验证码
        mVerifyNumber = mVerifyCodeEdit.getText().toString().trim();
        // Only emptiness is checked here; the length rule of 5 or 6 lives in updateLoginButton,
        // which decides whether this button can be clicked at all.
        if (TextUtils.isEmpty(mVerifyNumber)) {
            ToastUtils.showToast("手机验证码不能为空");
            return;
        }

        // Same number selection as requestVerifyCode, so a number edited after the code was
        // requested replaces the one the code was sent to.
        if (TextUtils.isEmpty(mMobile) || mMobileEdit.getVisibility() == View.VISIBLE) {
            mMobile = mMobileEdit.getText().toString().trim();
        }

        // The wait message stays up while the login runs; the login action in bindPresenters
        // resets it, and onBack cancels the request if the user backs out while it is showing.
        mLoadingView.stateToLoading(getString(R.string.login_wait_alert));

        //执行安全登录操作
        mLoginPresenter.requestSafeLogin(mMobile, mVerifyNumber);
    }

    /**
     * attach and bindData run before the actions are registered and before any request can be
     * made. Each registered action returns early when the activity is gone or finishing, so late
     * results never touch views of a closing page.
     */
    private void bindPresenters() {
        mPhoneCodeSenderPresenter.attach(this);
        mPhoneCodeSenderPresenter.bindData(getArguments());
        //发送短信成功后的回调
        mPhoneCodeSenderPresenter.addSMSCodeSentAction(

                new UIAction<Pair<Boolean, VerifyMsgBean>>() {
                    @Override
                    public void onUpdateUIElements(final Pair<Boolean, VerifyMsgBean> tuple) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mLoadingView.stateToNormal();
                        // Success needs both a true flag and a body: the reply's token code is
                        // handed to the login presenter for the later requestSafeLogin, and a
                        // 60000 ms countdown starts. A false flag with a body shows the server
                        // message, and a null body falls back to a generic network message.
                        if (tuple.first && tuple.second != null) {
                            // 登录tokencode
                            mLoginPresenter.setTokenCode(tuple.second.getTokenCode());
                            //由于在获取验证码的时候已经对手机号码的合法性做出过判断，所以这里无需再次判断
                            mCountDownTimerPresenter.startCounting(60000L);
                            //更新获取验证码按钮状态
                            mIsCountingOn = true;
                            ToastUtils.showToast(tuple.second.getMsg());
                            // mIsCountingOn is set before this call, so the button stays disabled
                            // for the whole countdown.
                            updateGetCodeButton();
                        } else if (tuple.second != null) {
                            ToastUtils.showToast(tuple.second.getMsg());
                        } else {
                            ToastUtils.showToast(R.string.network_login_unuseable);
                        }
                    }
                }

        );

        mCountDownTimerPresenter.attach(this);
        mCountDownTimerPresenter.addTimerCountDownAction(
                new UIAction<Integer>() {
                    @Override
                    public void onUpdateUIElements(final Integer data) {
                        final int count = data;
                        // Zero ends the countdown: it restores the retry text and accent color and
                        // re-enables the button through updateGetCodeButton. Any other value is
                        // formatted into the counting string with grey text while the button stays
                        // disabled.
                        if (count == 0) {
                            mIsCountingOn = false;
                            mGetCodeButton.setText(R.string.sms_request_retry);
                            final int colorResId = getResources().getColor(R.color.dynamic_login_verify_color);
                            mGetCodeButton.setTextColor(colorResId);
                            //更新获取验证码按钮状态：激活
                            updateGetCodeButton();

                        } else {
                            final String countInfo = getResources().getString(R.string.sms_request_counting, data);
                            mGetCodeButton.setText(countInfo);
                            final int colorRegId = getResources().getColor(R.color.unlogin_text_grey);
                            mGetCodeButton.setTextColor(colorRegId);
                        }
                    }
                }
        );

        mLoginPresenter.attach(this);
        mLoginPresenter.bindData(getArguments());
        mLoginPresenter.addSafeGuardLoginAction(
                new UIAction<Pair<Boolean, PassportCommonBean>>() {
                    @Override
                    public void onUpdateUIElements(final Pair<Boolean, PassportCommonBean> ret) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mLoadingView.stateToNormal();
                        // A true flag with a body logs success and finishes the activity; a body
                        // with code 2 also finishes it, without a toast. Both paths clear
                        // isAllowDestoryCallbak first, so onDestroy does not call onExit.
                        if (ret.first && ret.second != null) {
                            //登录成功，记录用户操作日志
                            LoginActionLog.writeClientLog(getActivity(), "loginbackfill", "entersuc", LoginConfig.logSource);
                            //关闭界面
                            isAllowDestoryCallbak = false;
                            getActivity().finish();
                        } else if (ret.second != null && 2 == ret.second.getCode()) {
                            isAllowDestoryCallbak = false;
                            if (null != getActivity()) {
                                getActivity().finish();
                            }
                        } else if (ret.second != null) {
                            ToastUtils.showToast(ret.second.getMsg());
                        } else {
                            ToastUtils.showToast(R.string.network_login_unuseable);
                        }
                    }
                }
        );
    }

    /**
     * 更新获取验证码按钮的状态
     */
    private void updateGetCodeButton() {
        // A running countdown disables the button whatever the number. Otherwise an 11-character
        // typed number or a non-empty masked number enables it. Example: a masked number is
        // present and the countdown has ended, so the button is enabled although the hidden edit
        // box is empty.
        if (mIsCountingOn) {//正在计时
            mGetCodeButton.setEnabled(false);
            mGetCodeButton.setClickable(false);
        } else if (mMobileEdit.getText().length() == 11 || !TextUtils.isEmpty(getHiddenPhone())) {//手机号码不为空
            mGetCodeButton.setEnabled(true);
            mGetCodeButton.setClickable(true);
        } else {
            mGetCodeButton.setEnabled(false);
            mGetCodeButton.setClickable(false);
        }
    }

    /**
     * 更新登录按钮状态
     */
    private void updateLoginButton() {
        final int verifyCodeLength = mVerifyCodeEdit.getText().length();
        // Login becomes clickable only for a code of length 5 or 6 together with the same number
        // rule as updateGetCodeButton. Example: a 4-character code keeps the grey text and
        // background and leaves the button unclickable. Only clickability changes here, not the
        // enabled state.
        if ((verifyCodeLength == 6 || verifyCodeLength == 5) && (mMobileEdit.getText().length() == 11 || !TextUtils.isEmpty(getHiddenPhone()))) {
            final int colorId = Color.WHITE;
            mLoginButton.setTextColor(colorId);
            mLoginButton.setClickable(true);
            final int backRes = getResources().getColor(R.color.dynamic_login_verify_color);
            mLoginButton.setBackgroundColor(backRes);
        } else {
            final int textColId = getResources().getColor(R.color.unlogin_text_grey);
            mLoginButton.setTextColor(textColId);
            mLoginButton.setClickable(false);
            final int bgResId = getResources().getColor(R.color.unlogin_bg_grey);
            mLoginButton.setBackgroundColor(bgResId);
        }
    }

    /**
     * 判断手机号码合法性
     *
     * @param aMobile 手机号
     * @return 手机号是否合法
     */
    private boolean checkMobileNumber(final String aMobile) {
        // The empty check runs first, so an empty or null number gets the input prompt rather than
        // the format message; format validity is decided by UserUtils.isMobileNum.
        String errMsg = null;
        if (TextUtils.isEmpty(aMobile)) {
            errMsg = "请输入手机号";
        } else if (!UserUtils.isMobileNum(aMobile)) {
            errMsg = "请输入正确的手机号";
        }
        if (errMsg != null) {
            mMobileEdit.requestFocus();
            ToastUtils.showToast(errMsg);
            return false;
        }
        return true;
    }

    private void cancelLogin() {
        mLoginPresenter.cancelRequest();
    }

    /**
     * 获取隐藏部分数字后的用户手机号
     */
    private String getHiddenPhone() {
        // Recomputed on each call from mMobile, so the result changes once requestVerifyCode or
        // submitLogin reassigns mMobile from the edit box.
        return UserUtils.getPhoneNameWithHidden(mMobile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when onBack, the close button or a result that finished the page has already
        // cleared the flag.
        if (isAllowDestoryCallbak) {
            //remove之前保存的回调
            mLoginPresenter.onExit();
        }
    }

    @Override
    public void onDestroyView() {
        //销毁界面，首先检查是否绑定Presenter然后解除绑定Presenter避免出现内存泄露问题
        super.onDestroyView();
        // Detaching here matches the attach calls that bindPresenters makes from onCreateView.
        if (mPhoneCodeSenderPresenter != null) {
            mPhoneCodeSenderPresenter.detach();
        }
        if (mCountDownTimerPresenter != null) {
            mCountDownTimerPresenter.detach();
        }

        if (mLoginPresenter != null) {
            mLoginPresenter.detach();
        }
    }

    @Override
    public void onLoading() {
        // mLoadingView is null until onCreateView has run, so host calls made before that are
        // ignored.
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
