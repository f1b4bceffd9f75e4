package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.router.PhoneRetrievePasswordComponent;
import com.dortefen.loginsdk.router.PhoneRetrievePasswordListener;
import com.dortefen.loginsdk.utils.ContentChecker;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;

/**
 * 手机找回密码页：手机号取验证码，验证码与新密码提交重置（PhoneRetrievePasswordComponent）。
 */
public class RetrievePasswordFragment extends Fragment implements View.OnClickListener, IPageAction,
        OnBackListener, PhoneRetrievePasswordListener {

    private PhoneRetrievePasswordComponent mComponent;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button getCodeButton;
    private Button submitButton;
    private boolean mIsCountingOn = false;

    public static RetrievePasswordFragment newInstance() {
        return new RetrievePasswordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mComponent = new PhoneRetrievePasswordComponent(this);
        mComponent.onCreate(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loginsdk_retrieve_password_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneInput = (EditText) view.findViewById(R.id.retrieve_phone);
        codeInput = (EditText) view.findViewById(R.id.retrieve_code);
        passwordInput = (EditText) view.findViewById(R.id.retrieve_password);
        getCodeButton = (Button) view.findViewById(R.id.retrieve_send_code);
        submitButton = (Button) view.findViewById(R.id.retrieve_button);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        mComponent.attach(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String phone = phoneInput.getText().toString().trim();
        if (id == R.id.retrieve_send_code) {
            if (mIsCountingOn || !ContentChecker.isPhoneValid(getContext(), phone)) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            mComponent.requestPhoneCode(phone);
        } else if (id == R.id.retrieve_button) {
            String code = codeInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            if (!ContentChecker.isPhoneAndSMSCodeValid(getContext(), phone, code)
                    || ContentChecker.isPasswordTooSimple(getContext(), password)) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            onLoading();
            mComponent.phoneResetPassword(phone, code, password);
        }
    }

    @Override
    public void onSMSCodeSent(boolean codeSent, VerifyMsgBean verifyMsgBean) {
        if (!codeSent || verifyMsgBean == null) {
            ToastUtils.showToast(verifyMsgBean != null ? verifyMsgBean.getMsg() : getString(R.string.network_login_unuseable));
        } else {
            mIsCountingOn = true;
        }
    }

    @Override
    public void onTimerCountDown(Integer seconds) {
        if (getContext() == null) {
            return;
        }
        if (seconds == 0) {
            mIsCountingOn = false;
            getCodeButton.setText(R.string.sms_request_retry);
        } else {
            getCodeButton.setText(getString(R.string.sms_request_counting, seconds));
        }
    }

    @Override
    public void onRequestResult(boolean success, PassportCommonBean passportCommonBean) {
        onLoadFinished();
        if (passportCommonBean != null && !TextUtils.isEmpty(passportCommonBean.getMsg())) {
            ToastUtils.showToast(passportCommonBean.getMsg());
        }
        if (success && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoading() {
        submitButton.setClickable(false);
    }

    @Override
    public void onLoadFinished() {
        if (submitButton != null) {
            submitButton.setClickable(true);
        }
    }

    @Override
    public boolean onBack() {
        mComponent.onExit();
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mComponent.detach();
    }
}
