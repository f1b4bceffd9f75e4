/*
 * Password-entry page for the login flow its header comment describes as a high-risk device. The
 * bundle from createArguments reaches a PhoneSafeGuardLoginPresenter through bindData. The
 * fragment attaches to the presenter and registers a UI action that receives each login result.
 * The login button sends the trimmed password to the presenter once it passes local checks, and
 * the result either finishes the activity or shows a toast. The isAllowDestoryCallbak flag decides
 * whether leaving the page calls presenter.onExit, so exit is reported at most once, and not after
 * a successful or redirected login.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.login.PhoneSafeGuardLoginPresenter;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.utils.ContentChecker;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.base.RequestLoadingView;
import com.dortefen.loginsdk.report.ActionLogger;

/*
 *  上高危设备-输入密码页面
 * */

public class PhoneSafeGuardFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener {

    private EditText passwordEdit;

    private Button loginButton;

    private InputMethodManager inputMethodManager;

    /**
     * Holds the trimmed password read from the field on the last login tap.
     */
    private String password;

    /**
     * Created in onCreate and attached in initPresenter, so it exists before any view callback
     * uses it.
     */
    private PhoneSafeGuardLoginPresenter presenter;

    private RequestLoadingView mLoadingView;

    /**
     * Starts true. The title back button clears it after calling onExit, and the login result
     * clears it on success or on a jump to web.
     */
    private boolean isAllowDestoryCallbak = true;// 为 false 时退出页面不再调用 presenter.onExit()
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PhoneSafeGuardLoginPresenter(getActivity());
        ActionLogger.logEvent(10175L);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static PhoneSafeGuardFragment newInstance(String phone, String uid, String warnKey, String msg, String userName) {
        PhoneSafeGuardFragment fragment = new PhoneSafeGuardFragment();
        fragment.setArguments(createArguments(phone, uid, warnKey, msg, userName));
        return fragment;
    }

    /**
     * The bundle reaches the presenter unchanged through getArguments in initPresenter, so these
     * key names are what it receives; note that msg is stored under "mobilecode" and phone under
     * "mobile".
     */
    public static Bundle createArguments(String phone, String uid, String warnKey, String msg, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", phone);
        bundle.putString("userid", uid);
        bundle.putString("warnkey", warnKey);
        bundle.putString("mobilecode", msg);
        bundle.putString("username",userName);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_account_login_resetpwd_safeguard, container, false);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The mode is set on the host activity's window, not on this fragment, so it also affects
        // anything else shown in that activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        passwordEdit = (EditText) view.findViewById(R.id.reset_resetpwd_password);

        loginButton = (Button) view.findViewById(R.id.resetpwd_login_button);
        loginButton.setOnClickListener(this);
        // Not clickable until refreshLoginButton sees more than five characters.
        loginButton.setClickable(false);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);

        ImageButton leftBack = (ImageButton) view.findViewById(R.id.title_left_btn);
        leftBack.setOnClickListener(this);
        titleView.setText("登录");

        // Runs before the text watcher is attached, giving the empty field its initial grey,
        // unclickable button.
        refreshLoginButton();
        mLoadingView = (RequestLoadingView) view.findViewById(R.id.resetpwd_request_loading);
        mLoadingView.setOnButClickListener(null);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every change, so the button turns on at the sixth character and
                // off again below it.
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final CheckBox toggle = (CheckBox) view.findViewById(R.id.login_pass_toggle);
        // Starts checked to match the plain-text transformation applied at the end of
        // onCreateView, so the password is visible by default.
        toggle.setChecked(true);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ActionLogger.logEvent(10176L);
                if (isChecked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after switching between shown and
                // masked.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });

        passwordEdit.setTypeface(Typeface.DEFAULT);
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // Runs on every view creation while the presenter is created once in onCreate, so attach,
        // bindData and the action registration repeat if the view is recreated.
        initPresenter();
        return view;
    }

    private void initPresenter() {
        presenter.attach(this);
        presenter.bindData(getArguments());

        presenter.addResetPwdSafeLoginAction(new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> pair) {
                // The result can arrive after the activity is gone or closing, in which case it is
                // ignored.
                if (null==getActivity() || getActivity().isFinishing()){
                    return;
                }
                // The flag is cleared before finishing so that onDestroy does not call
                // presenter.onExit for a login that went through.
                if (pair.first && pair.second != null) {
                    isAllowDestoryCallbak = false;//关闭交互页不能通知登录失败
                    getActivity().finish();
                }else if (pair.second!=null && pair.second.isJumpToWebByCode()){
                    isAllowDestoryCallbak = false;//关闭交互页不能通知登录失败
                }else {
                    // Every other case lands here, including a true flag with a null result. It
                    // shows the server message when a result exists, otherwise a generic network
                    // message.
                    if (pair.second != null) {
                        ToastUtils.showToast(pair.second.getMsg());
                    } else {
                        ToastUtils.showToast(R.string.network_login_unuseable);
                    }
                }
            }
        });

    }

    /**
     * 根据是否填写密码来判断登录按钮的状态
     */
    private void refreshLoginButton() {
        // The threshold is a length greater than 5. For example, "abcde" leaves the button grey
        // and unclickable, while "abcdef" makes it white text on the verify colour and clickable.
        // This uses setClickable, not setEnabled.
        if (passwordEdit.getText().length() > 5) {
            loginButton.setTextColor(Color.WHITE);
            loginButton.setClickable(true);
            int tempColor = getResources().getColor(R.color.dynamic_login_verify_color);
            loginButton.setBackgroundColor(tempColor);
        } else {
            int tempColor = getResources().getColor(R.color.unlogin_text_grey);
            loginButton.setTextColor(tempColor);
            loginButton.setClickable(false);
            tempColor = getResources().getColor(R.color.unlogin_bg_grey);
            loginButton.setBackgroundColor(tempColor);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.resetpwd_login_button) {
            ActionLogger.logEvent(10177L);
            // Network is checked first, so an offline tap leaves the keyboard and field untouched.
            if (!NetworkUtil.isNetworkAvailable()){
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The button threshold counted the untrimmed text, so "abc   " enables the button but
            // yields "abc" here.
            password = passwordEdit.getText().toString().trim();

            // The presenter is called only when ContentChecker finds the password neither too
            // simple nor containing Chinese characters; otherwise the tap ends here.
            if (!ContentChecker.isPasswordTooSimple(getContext(),password) && !ContentChecker.checkIsStrContainCHI(getContext(),password)){
                presenter.phoneSafeGuardLogin(password);
            }
        }else if (v.getId()==R.id.title_left_btn){
            ActionLogger.logEvent(10178L);
            // Same guard as in onDestroy; cleared here so closing via the title button calls
            // onExit only once.
            if (isAllowDestoryCallbak){
                isAllowDestoryCallbak = false;
                presenter.onExit();
            }
            getActivity().finish();
            ActivityUtils.closeDialogAcitvityTrans(getActivity());
        }
    }


    @Override
    public boolean onBack() {
        // The event is logged on every back press, whichever branch follows.
        ActionLogger.logEvent(10178L);
        RequestLoadingView.State tempState = mLoadingView.getState();
        // While loading or showing an error, back only returns the loading view to normal and is
        // consumed. In any other state it returns false, so the activity handles back and closes.
        if (tempState == RequestLoadingView.State.Loading) {
            mLoadingView.stateToNormal();
            return true;
        }
        if (tempState == RequestLoadingView.State.Error) {
            mLoadingView.stateToNormal();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A system back press that closes the activity reaches onExit through here, unless the
        // flag was already cleared by the title button or by the login result.
        if (isAllowDestoryCallbak){
            presenter.onExit();
        }
    }

    @Override
    public void onLoading() {
        // mLoadingView is null until onCreateView runs, so calls that arrive earlier are ignored.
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
