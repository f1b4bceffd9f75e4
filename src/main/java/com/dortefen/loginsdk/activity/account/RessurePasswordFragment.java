/*
 * Runs a page where the user re-enters a password, showing the username taken from the fragment
 * arguments above a password field. The submit button is enabled once the field holds at least six
 * characters, and a click checks for 6 to 16 characters. It then shows the loading view and hands
 * the password to the presenter. The presenter's callback finishes the activity on success and
 * toasts the result message in every case. Leaving by back, title button or view destruction calls
 * presenter.onExit(), with the flag stopping the back and title paths from calling it again.
 */
package com.dortefen.loginsdk.activity.account;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.login.RessurePasswordPresenter;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.utils.SimpleTextWatcher;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.LoginAutoClearEditView;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * Handles clicks from both the title back button and the submit button, gets loading callbacks
 * through IPageAction, and hears the system back press through OnBackListener.
 */
public class RessurePasswordFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener {
    private LoginAutoClearEditView passwordInput;
    boolean isActive = true;
    private RequestLoadingView mLoadingView;
    private RessurePasswordPresenter presenter;
    private TextView usernameView;
    private Button submitButton;
    private CheckBox passwordToggle;
    private View usernameLayout;
    /**
     * Stays true until a confirmation succeeds or presenter.onExit() has run; while true, leaving
     * the page by back, title button or view destruction calls presenter.onExit().
     */
    private boolean isAllowDestoryCallbak = true;
    private TextView titleView;


    /**
     * The three strings reach the presenter when bindPresenter passes getArguments() to bindData;
     * this class itself reads only "username".
     */
    public static Fragment newInstance(String token,String warnKey,String username) {
        Fragment fragment = new RessurePasswordFragment();
        fragment.setArguments(buildArguments(token,warnKey,username));
        return fragment;
    }

    public static Bundle buildArguments(String token, String warnKey, String username) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("warnkey", warnKey);
        bundle.putString("username", username);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionLogger.logEvent(10166L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.loginsdk_account_ressure_password_view, container, false);
        // A new presenter is made each time the view is built, so bindPresenter in onViewCreated
        // depends on onCreateView having run first.
        presenter = new RessurePasswordPresenter(getActivity());
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come before initTitleBar, which writes into usernameView and
        // usernameLayout found there; bindPresenter runs last so its callback can use
        // mLoadingView.
        initViews(view);
        initTitleBar(view);
        bindPresenter();
    }

    private void initViews(View view) {
        usernameView = view.findViewById(R.id.login_username);
        passwordInput = view.findViewById(R.id.login_input_pwd);
        submitButton = view.findViewById(R.id.ressure_password_button);
        submitButton.setOnClickListener(this);
        mLoadingView = (RequestLoadingView) view.findViewById(R.id.request_loading);
        mLoadingView.setOnButClickListener(null);
        passwordToggle = (CheckBox) view.findViewById(R.id.findpass_toggle);
        // Starting unchecked agrees with the PasswordTransformationMethod set at the end of
        // initViews, so the field starts masked and the box unchecked.
        passwordToggle.setChecked(false);
        passwordToggle
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0,
                                                 boolean toggle) {
                        // Checked shows the password as plain text and unchecked masks it again;
                        // each change is logged as passwordshow or passwordhide.
                        if (toggle) {
                            passwordInput
                                    .setTransformationMethod(HideReturnsTransformationMethod
                                            .getInstance());
                        } else {
                            passwordInput
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                        }
                        // 光标重置
                        passwordInput.setSelection(passwordInput.getText()
                                .length());

                        LoginActionLog.writeClientLog(getActivity(), "allpage", toggle ? "passwordshow" : "passwordhide",
                                LoginConfig.ACTION_LOG_PARAM);
                    }
                });

        usernameLayout = view.findViewById(R.id.username_layout);

        passwordInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // The button state is recomputed only on text changes; nothing calls
                // updateSubmitButton during setup.
                updateSubmitButton();
            }

        });

        // 密码的编辑框类型修改
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
    }


    private void bindPresenter() {
        presenter.attach(this);
        presenter.bindData(getArguments());
        presenter.setActivity(getActivity());
        presenter.addRessurePwdAction(new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> arg) {
                // Success needs both a true flag and a non-null bean; clearing the flag first
                // keeps onDestroyView from calling onExit while the activity closes. A false flag
                // with a bean leaves the page open and toasts the bean's message, and a null bean
                // toasts the fallback text meaning binding failed.
                if (arg.first && arg.second != null) {
                    isAllowDestoryCallbak = false;
                    getActivity().finish();
                }
                // The loading view is reset on every outcome, so a failed attempt leaves the form
                // usable again.
                mLoadingView.stateToNormal();
                ToastUtils.showToast(arg.second != null ? arg.second.getMsg() : "绑定失败");
            }
        });
    }

    private void initTitleBar(View view) {
        ImageButton leftBtn = view.findViewById(R.id.title_left_btn);
        leftBtn.setOnClickListener(this);
        // The local variable shadows the field until it is copied into this.titleView below.
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        this.titleView = titleView;
        this.titleView.setText("确认密码");
        Bundle extras = getArguments();
        // The username row is shown only for a non-empty name; with no arguments or an empty name
        // those views keep the visibility set in the layout.
        if (null != extras) {
            String username = extras.getString("username");
            if (!TextUtils.isEmpty(username)) {
                // 显示用户名
                usernameView.setText(username);
                usernameView.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    private void updateSubmitButton() {
        // Only the lower bound matches the click check: 17 characters enable the button, but
        // onClick then rejects the input with a toast.
        if (passwordInput.getText().length() >= 6) {
            submitButton.setTextColor(Color.WHITE);
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
            int bgColor = getResources().getColor(
                    R.color.dynamic_login_verify_color);
            submitButton.setBackgroundColor(bgColor);
        } else {
            // The disabled state uses grey text on a grey background, while the enabled state uses
            // white text on the verify color.
            int bgColor = getResources().getColor(R.color.unlogin_text_grey);
            submitButton.setTextColor(bgColor);
            submitButton.setClickable(false);
            bgColor = getResources().getColor(R.color.unlogin_bg_grey);
            submitButton.setBackgroundColor(bgColor);
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_left_btn) {
            ActionLogger.logEvent(10168L);
            // Back through the title button, the system back path in onBack and onDestroyView can
            // each reach presenter.onExit(); the flag is cleared on the first call so it runs once.
            if (isAllowDestoryCallbak) {
                isAllowDestoryCallbak = false;
                presenter.onExit();
            }
            getActivity().finish();
            // The dialog transition is closed right after finish, so the page leaves with that
            // animation.
            ActivityUtils.closeDialogAcitvityTrans(getActivity());
        } else if (id == R.id.ressure_password_button) {
            // 统计
            ActionLogger.logEvent(10167L);
            String password = passwordInput.getText().toString();
            // The pattern accepts 6 to 16 characters other than line terminators: "abc12" (5) gets
            // the toast and no request, while "abcdef" (6) goes on to loading.
            if (!password.matches("^(.){6,16}$")) {
                ToastUtils.showToast("密码不少于6位或超过16位");
                return;
            }
            mLoadingView.stateToLoading();
            // The result arrives asynchronously through the UIAction registered in bindPresenter.
            presenter.ressurePwd(password);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before onExit is called; onExit runs here only if no success,
        // back press or title click has already cleared the flag, and this path does not clear it.
        presenter.detach();
        if (isAllowDestoryCallbak)
            presenter.onExit();
    }

    @Override
    public boolean onBack() {
        // Logs the same event id as the title button but, unlike that path, does not finish the
        // activity itself; it returns false in every case.
        ActionLogger.logEvent(10168L);
        if (isAllowDestoryCallbak) {
            isAllowDestoryCallbak = false;
            presenter.onExit();
        }
        return false;
    }

    @Override
    public void onLoading() {
        // mLoadingView is null until initViews runs, so presenter callbacks arriving before the
        // view exists are ignored.
        if (mLoadingView != null)
            mLoadingView.stateToLoading();
    }

    @Override
    public void onLoadFinished() {
        if (mLoadingView != null)
            mLoadingView.stateToNormal();
    }
}
