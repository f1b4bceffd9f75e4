package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.PhoneRegisterPresenter;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.utils.ContentChecker;
import com.dortefen.loginsdk.utils.ToastUtils;

/**
 * Registers with a phone, the code sent to it and a password; on success the new user is signed
 * in and the screen closes.
 */
public class PhoneRegisterFragment extends Fragment implements View.OnClickListener, IPageAction, OnBackListener {

    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button sendCodeButton;
    private PhoneCodeSenderPresenter codeSenderPresenter;
    private PhoneRegisterPresenter registerPresenter;
    private Request mRequest;
    private String tokenCode = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = ResultDispatcher.getRequest(getActivity().getIntent());
        codeSenderPresenter = new PhoneCodeSenderPresenter(getActivity());
        codeSenderPresenter.attach(this);
        codeSenderPresenter.addSMSCodeSentAction(new UIAction<Pair<Boolean, VerifyMsgBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> result) {
                if (result.first && result.second != null) {
                    tokenCode = result.second.getTokenCode();
                    ToastUtils.showToast(getString(R.string.sms_code_sent));
                } else {
                    ToastUtils.showToast(result.second != null ? result.second.getMsg() : getString(R.string.net_unavailable_exception_msg));
                }
            }
        });
        registerPresenter = new PhoneRegisterPresenter(getActivity());
        registerPresenter.attach(this);
        registerPresenter.addRegisterAction(new UIAction<Pair<Boolean, PassportCommonBean>>() {
            @Override
            public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> result) {
                if (result.first) {
                    ResultDispatcher.deliverLoginResult(getActivity(), LoginDataBuilder.build(result.second, mRequest), mRequest, null);
                } else {
                    ToastUtils.showToast(result.second != null ? result.second.getMsg() : getString(R.string.login_check_fail));
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.loginsdk_account_phone_register_view, container, false);
        phoneInput = (EditText) root.findViewById(R.id.register_phone);
        codeInput = (EditText) root.findViewById(R.id.register_code);
        passwordInput = (EditText) root.findViewById(R.id.register_password);
        sendCodeButton = (Button) root.findViewById(R.id.register_send_code);
        sendCodeButton.setOnClickListener(this);
        root.findViewById(R.id.register_button).setOnClickListener(this);
        ((TextView) root.findViewById(R.id.register_to_login)).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString().trim();
        if (v.getId() == R.id.register_send_code) {
            if (ContentChecker.isPhoneValid(getActivity(), phone)) {
                codeSenderPresenter.requestPhoneCode(phone, "register");
            }
        } else if (v.getId() == R.id.register_button) {
            String code = codeInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            if (ContentChecker.isPhoneAndSMSCodeValid(getActivity(), phone, code)
                    && !ContentChecker.isPasswordTooSimple(getActivity(), password)
                    && !ContentChecker.checkIsStrContainCHI(getActivity(), password)) {
                registerPresenter.register(phone, code, password, tokenCode);
            }
        } else if (v.getId() == R.id.register_to_login) {
            if (getActivity() instanceof UserAccountFragmentActivity) {
                ((UserAccountFragmentActivity) getActivity()).switchPage(UserAccountFragmentActivity.TAG_LOGIN);
            }
        }
    }

    @Override
    public boolean onBack() {
        registerPresenter.onExit();
        return true;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        codeSenderPresenter.detach();
        registerPresenter.detach();
    }
}
