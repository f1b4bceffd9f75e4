/*
 * Runs the registration screen: it checks the form, requests an SMS code, submits the
 * registration, then logs in automatically and stores the returned session data. The SMS-code,
 * register and login requests all report to one shared StringCallback, which routes each reply by
 * request id (13011 code, 13012 register, 13007 login). The `phone` field is read from the input
 * only when a code is requested, so a submit depends on that earlier step, and later edits to the
 * phone box are not picked up. Login success shows a dialog, and either of its buttons finishes
 * the screen with a boolean "isToSign" result.
 */
package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.push.AliasOperatorHelper;
import com.solrino.base.widget.VerificationCodeView;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.ui.bean.ReqLogin;
import com.solrino.buyerphone.ui.bean.ReqRegister;
import com.solrino.buyerphone.ui.bean.RespLogin;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class UiRegister extends BaseUi {

    private ImageView backButton;
    private EditText nameInput;
    private EditText phoneInput;
    private VerificationCodeView verificationCodeView;
    private EditText verificationCodeInput;
    private EditText passwordInput;
    private TextView buyCityView;
    private EditText recommendCodeInput;
    private CheckBox agreeCheckBox;
    private TextView protocolView;
    private TextView submitButton;
    /**
     * Filled by validateForm (phone by sendVerificationCode) and read again by submitRegister and
     * loginAfterRegister, so they must hold the values of the last successful validation.
     */
    private String realName;
    private String phone;
    private String password;
    private String recommendCode;
    private String verificationCode;
    /**
     * Set only from the city picker result; mCityName is passed back to the picker as "selectCity"
     * so it can mark the current choice.
     */
    private String mCityId;
    private String mCityName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_register_layout);
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.id_register_iv_back);
        nameInput = (EditText) findViewById(R.id.id_register_et_name);
        phoneInput = (EditText) findViewById(R.id.id_register_et_phone);
        verificationCodeView = (VerificationCodeView) findViewById(R.id.id_register_tv_get_verification_code);
        verificationCodeInput = (EditText) findViewById(R.id.id_register_et_verification_code);
        passwordInput = (EditText) findViewById(R.id.id_register_et_password);
        buyCityView = (TextView) findViewById(R.id.id_register_tv_buy_city);
        recommendCodeInput = (EditText) findViewById(R.id.id_register_et_recommend_code);
        agreeCheckBox = (CheckBox) findViewById(R.id.id_register_cb);
        protocolView = (TextView) findViewById(R.id.id_register_tv_protocol);
        submitButton = (TextView) findViewById(R.id.id_register_tv_submit);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        verificationCodeView.setOnClickListener(this);
        buyCityView.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_register_iv_back) {
            finish();
        } else if (id == R.id.id_register_tv_get_verification_code) {
            sendVerificationCode();
        } else if (id == R.id.id_register_tv_buy_city) {
            Bundle bundle = new Bundle();
            bundle.putString("selectCity", mCityName);
            // Request code 100 must match the check in onActivityResult, or the chosen city is
            // ignored.
            startTargetActivity("com.solrino.buyerphone.ui.UiRegisterSelectCity", false, true, false, bundle, 100);
        } else if (id == R.id.id_register_tv_protocol) {
            trackEvent("RegisterReadAgreement");
            Bundle mBundle = new Bundle();
            mBundle.putString("url", "https://cdn.example/static/events/rules/registerKnow.html");
            mBundle.putString("title", "注册协议");
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, mBundle, -1);
        } else if (id == R.id.id_register_tv_submit) {
            submitRegister();
        }
    }

    /**
     * 获取验证码
     */
    private void sendVerificationCode() {
        phone = phoneInput.getText().toString().trim();
        // An invalid number returns without sending any request and without a toast from this
        // method.
        if (!StringUtils.isPhoneNoValid(phone)) return;
        // Closed again in handleVcodeResponse, in onError, or by the catch in handleResponse.
        showCommonProgressDialog(false);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("op", "vcode");
        maps.put("mobile", phone);
        // Request id 13011 is what routes the reply to handleVcodeResponse.
        HttpRequestHelper.requestString(ApiConstants.Url.SEND_VCODE, 13011, maps, responseCallback, -1);
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // Tracked before validation, so every tap of the submit button is counted, including
        // rejected ones.
        trackEvent("RegisterConfirm");
        // validateForm also copies the inputs into the fields used below, so it must run before
        // the request is built.
        if (!validateForm()) return;
        showCommonProgressDialog(true);
        ReqRegister reqRegister = new ReqRegister(mCityId, phone, password, recommendCode,
                realName, "android", verificationCode);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("op", "regist");
        maps.put("json", reqRegister.toJson());
        // Request id 13012 routes the reply to handleRegisterResponse; on success the progress
        // dialog stays open into the login step.
        HttpRequestHelper.requestString(ApiConstants.Url.REGISTER, 13012, maps, responseCallback, 30000);
    }

    /**
     * 注册后自动登录
     */
    private void loginAfterRegister() {
        // Takes the four characters after "0." of a random double, e.g. 0.73819 gives "7381", and
        // uses them as a per-login key prefix.
        String keyStr = String.valueOf(Math.random()).substring(2, 6);
        String pwd;
        try {
            // The DES key is those four characters followed by a fixed suffix; keyStr itself is
            // sent in the login request beside the ciphertext.
            DESUtil desUtil = new DESUtil(keyStr + "XXXX");
            pwd = desUtil.encrypt(password);// 加密
        } catch (Exception e) {
            ToastUtil.showToast("密码加密错误");
            return;
        }
        // Device model and OS release come from android.os.Build and travel with the encrypted
        // password.
        ReqLogin reqLogin = new ReqLogin(phone, pwd, keyStr, "android", Build.MODEL, Build.VERSION.RELEASE);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("req", reqLogin.toJson());
        // Request id 13007 routes the reply to handleLoginResponse.
        HttpRequestHelper.requestString(ApiConstants.Url.LOGIN, 13007, maps, responseCallback, 30000);
    }

    /**
     * 校验表单是否合理
     */
    private boolean validateForm() {
        realName = nameInput.getText().toString().trim();
        verificationCode = verificationCodeInput.getText().toString().trim();
        // The password is trimmed too, so leading and trailing spaces are dropped before the
        // length check and before encryption.
        password = passwordInput.getText().toString().trim();
        recommendCode = recommendCodeInput.getText().toString().trim();

        // Checks run in order and only the first failing one shows its toast.
        if (StringUtils.isEmpty(realName)) {
            ToastUtil.showToast(getResources().getString(R.string.us_register_real_name_prompt));
            return false;
        } else if (!StringUtils.isPhoneNoValid(phone)) {
            return false;
        } else if (StringUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast(getResources().getString(R.string.us_register_verification_code_prompt));
            return false;
        } else if (verificationCode.length() < 6) {
            ToastUtil.showToast(getResources().getString(R.string.us_register_verification_code_error_prompt));
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showToast(getResources().getString(R.string.us_register_psw_prompt));
            return false;
        } else if (StringUtils.isEmpty(mCityId)) {
            ToastUtil.showToast(getResources().getString(R.string.us_select_city_tips));
            return false;
        } else if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast(getResources().getString(R.string.us_tip_read_and_agree));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the city picker's OK result is handled; any other result leaves the current
        // selection unchanged.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String cityId = data.getStringExtra("cityId");
            String cityName = data.getStringExtra("cityName");
            // Both extras must be present, otherwise the previous city stays selected.
            if (cityId != null && cityName != null) {
                mCityId = cityId;
                mCityName = cityName;
                buyCityView.setText(cityName);
            }
        }
    }

    /**
     * Shared by all three requests; the request id passed to HttpRequestHelper decides which
     * handler runs.
     */
    private StringCallback responseCallback = new StringCallback() {
        @Override
        public void onResponse(String response, int requestId) {
            handleResponse(response, requestId);
        }

        @Override
        public void onError(Call call, Exception e, int requestId) {
            // Any network failure, for any of the three requests, closes the progress dialog and
            // shows the same timeout toast.
            cancelCommonProgressDialog();
            ToastUtil.showToast("网络超时，请检查网络");
        }

        // Each handler is wrapped so that JSON or parsing errors close the dialog and show a
        // generic warning; unknown ids are ignored.
        public void handleResponse(String response, int requestId) {
            switch (requestId) {
                case 13011:
                    try {
                        handleVcodeResponse(response);
                    } catch (Exception e) {
                        cancelCommonProgressDialog();
                        ToastUtil.showToast(getResources().getString(R.string.us_get_data_warning));
                    }
                    break;
                case 13012:
                    try {
                        handleRegisterResponse(response);
                    } catch (Exception e) {
                        cancelCommonProgressDialog();
                        ToastUtil.showToast(getResources().getString(R.string.us_get_data_warning));
                    }
                    break;
                case 13007:
                    try {
                        handleLoginResponse(response);
                    } catch (Exception e) {
                        cancelCommonProgressDialog();
                        ToastUtil.showToast(getResources().getString(R.string.us_get_data_warning));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void handleVcodeResponse(String response) throws JSONException {
        cancelCommonProgressDialog();
        JSONObject jObj = new JSONObject(response);
        String returnCode = jObj.getString("Code");
        // Here Code is compared as the string "0", while the register handler reads it as an int.
        if ("0".equals(returnCode)) {
            // Starts the resend countdown on the code button only after the server confirms the
            // send.
            verificationCodeView.startCountDown(-1);
            ToastUtil.showToast("发送成功");
        } else {
            ToastUtil.showToast(jObj.getString("Msg"));
        }
    }

    private void handleRegisterResponse(String response) throws JSONException {
        JSONObject jObj = new JSONObject(response);
        // getInt throws JSONException if Code is missing or not numeric, which lands in the
        // generic warning path.
        int resultCode = jObj.getInt("Code");
        // Both 0 and 7 count as success and move straight to the automatic login; the progress
        // dialog is left open for it.
        if (resultCode == 0 || resultCode == 7) {
            ToastUtil.showToast("注册成功");
            loginAfterRegister();
        } else {
            cancelCommonProgressDialog();
            ToastUtil.showToast(jObj.getString("Msg"));
        }
    }

    private void handleLoginResponse(String response) throws JSONException {
        cancelCommonProgressDialog();
        JSONObject jObj = new JSONObject(response);
        // Without a "data" key the dialog is closed and nothing else happens.
        if (jObj.has("data")) {
            String loginResponse = jObj.getString("data");
            Gson gson = new Gson();
            RespLogin respLogin = gson.fromJson(loginResponse, RespLogin.class);
            // Result "0" stores every session field in UserInfoHelper before the success dialog
            // appears.
            if ("0".equals(respLogin.getResult())) {
                UserInfoHelper.getInstance(UiRegister.this).setUserId(respLogin.getUserId());
                UserInfoHelper.getInstance(UiRegister.this).setSessionId(respLogin.getSessionId());
                UserInfoHelper.getInstance(UiRegister.this).setVendorId(respLogin.getVendorId());
                UserInfoHelper.getInstance(UiRegister.this).setVendorName(respLogin.getVendorName());
                UserInfoHelper.getInstance(UiRegister.this).setCompanyType(respLogin.getCompanyType());
                UserInfoHelper.getInstance(UiRegister.this).setUserKey(respLogin.getUserKey());
                UserInfoHelper.getInstance(UiRegister.this).setUserPhone(respLogin.getUserPhone());
                UserInfoHelper.getInstance(UiRegister.this).setUserName(respLogin.getUserName());
                // The push alias is the user id just stored, read back through the application
                // context.
                AliasOperatorHelper.getInstance().setAlias(String.valueOf(UserInfoHelper.getInstance(getApplicationContext()).getUserId()));
                showSuccessDialog();
            } else {
                // A failed automatic login sends the user to the login screen instead.
                startTargetActivity("com.solrino.buyerphone.ui.UiLoginNew", true, false, true, null, -1);
            }
        }
    }

    private void showSuccessDialog() {
        Dialog dialog = new Dialog(UiRegister.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.ui_register_success_dialog_layout);
        View cancelView = dialog.findViewById(R.id.id_register_success_dialog_tv_cancel);
        View signView = dialog.findViewById(R.id.id_register_success_dialog_tv_sign);
        cancelView.setOnClickListener(view -> onSuccessCancelClick(dialog, view));
        signView.setOnClickListener(view -> onSuccessSignClick(dialog, view));
        // Skipped while the activity is finishing, so the dialog is not shown on a closing window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void onSuccessCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
        finishWithSignResult(false);
    }

    private void onSuccessSignClick(Dialog dialog, View view) {
        dialog.dismiss();
        finishWithSignResult(true);
    }

    private void finishWithSignResult(boolean isToSign) {
        // Writes "isToSign" into the intent that started this screen and hands that intent back as
        // the OK result.
        setResult(RESULT_OK, getIntent().putExtra("isToSign", isToSign));
        finish();
    }
}
