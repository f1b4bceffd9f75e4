/*
 * Lets the user replace the mobile number that receives SMS: the user types a new number, asks for
 * a check code, then submits the number with that code and the sign handed over by the previous
 * screen. Both calls go through requestHttpData, and their results come back to handleResponseData
 * under request types 14025 (send code) and 14028 (update mobile). A successful code request
 * starts a self-reposting countdown Runnable on the activity's Handler, which disables the resend
 * button until it reaches zero; onDestroy removes it. A successful update stores the submitted
 * number through UserInfoHelper and closes the screen.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespGetCheckCodeBean;
import com.solrino.buyerphone.bean.RespUpdateUserMobileBean;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

/**
 * 修改接收短信手机号
 */
public class UiRevisePhone extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    /**
     * Used by both onPageStart in onResume and onPageEnd in onPause, so the start and end calls
     * always name the same page.
     */
    private static final String PAGE_NAME = "修改接收短信手机号";
    /**
     * 输入新手机号Edit
     */
    private EditText newPhoneEdit;

    /**
     * 验证码Edit
     */
    private EditText verificationCodeEdit;

    /**
     * 重发验证码Button
     */
    private TextView getVerificationCodeButton;

    /**
     * 完成修改提交Button
     */
    private Button submitButton;
    /**
     * clear 按钮
     */
    private Button clearButton;

    private LoadingDialog loadingDialog3;

    /***
     * 倒计时时间，默认为60秒之后。
     */
    private int countdownSeconds = 60;
    /**
     * 上一界面传入的sign
     */
    private String sign;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so the runnable cannot change the button after the
        // activity is gone; this is done before super.onDestroy.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * 提交更新请求时发送的手机号
     */
    private String updateMobile;

    /**
     * Created with the activity, on the thread that builds it, so the countdown runs on that
     * thread's looper and can change views directly.
     */
    private Handler handler = new Handler();
    /**
     * Ticks once a second: while countdownSeconds is above 0, each run shows the count, disables
     * the button, decrements and reposts itself 1000 ms later. Starting from 60, runs show 60 down
     * to 1, and the 61st run, about 60 s later, restores the resend text and enables the button.
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            if (countdownSeconds > 0) {
                getVerificationCodeButton.setText("重新发送(" + countdownSeconds + ")");
                getVerificationCodeButton.setEnabled(false);
                getVerificationCodeButton.setTextColor(getResources().getColor(R.color.get_verification_code_press));
                getVerificationCodeButton.setBackgroundResource(R.drawable.ud_get_verification_press);
                countdownSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                getVerificationCodeButton.setText("重发验证码");
                getVerificationCodeButton.setEnabled(true);
                getVerificationCodeButton.setTextColor(getResources().getColor(R.color.uc_ff5a37));
                getVerificationCodeButton.setBackgroundResource(R.drawable.base_location_checked_9);
                // Clears any still-queued copy of this runnable so the countdown stays stopped.
                handler.removeCallbacks(this);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views; initListener then uses those
        // fields, and initData reads the launching intent.
        setContentView(R.layout.ui_revise_phone);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        newPhoneEdit = (EditText) findViewById(R.id.uiet_revise_phone_new_phone);
        verificationCodeEdit = (EditText) findViewById(R.id.uiet_register_verification_code);
        getVerificationCodeButton = (TextView) findViewById(R.id.uitv_get_verification_code_btn);
        submitButton = (Button) findViewById(R.id.uibtn_revise_phone_submit);
        clearButton = (Button) findViewById(R.id.uibtn_revise_phone_clear);
        loadingDialog3 = new LoadingDialog(this, false);
        //设置Title
        title.setTitle(getResources().getString(R.string.us_more_revise_phone));
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
    }

    @Override
    protected void initListener() {
        getVerificationCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        title.setmOnClickCallBackListener(this);
        clearButton.setOnClickListener(this);
        // The clear button shows only while this field has focus and holds text; losing focus
        // hides it whatever the content.
        newPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (newPhoneEdit.getText().toString().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        newPhoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button in step with the text: any text shows it, and empty text,
                // including the setText("") from the clear button, hides it.
                if (newPhoneEdit.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //从验证手机过来的界面获取sign
        sign = getIntent().getExtras().getString("sign", null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.uibtn_revise_phone_clear) {//clean my new number
            newPhoneEdit.setText("");
        } else if (id == R.id.uitv_get_verification_code_btn) {
            requestVerificationCode();
        } else if (id == R.id.uibtn_revise_phone_submit) {
            submit();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Tracked on every tap, before any validation, so rejected attempts are counted too.
        trackEvent("ModifyTELNUMConfirm");
        UIUtils.closeKeyBoard(this);
        String phoneNo = newPhoneEdit.getText().toString().trim();
        String verificationCode = verificationCodeEdit.getText().toString().trim();
        // An invalid number stops the submit here; the shown code gives no message at this point.
        if (!StringUtils.isPhoneNoValid(phoneNo)) {
            return;
        }
        if (StringUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast("请输入验证码！");
        } else {
            requestUpdateMobile(phoneNo, verificationCode);
        }
    }

    @Override
    protected void isNetWorkOK(boolean isNetWorkOK) {
        super.isNetWorkOK(isNetWorkOK);
        if (!isNetWorkOK) {
            ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        // Reset before validation so that a countdown started by the next successful response
        // always begins at 60, even after an earlier one ran down to 0.
        countdownSeconds = 60;
        String phoneNo = newPhoneEdit.getText().toString().trim();
        if (StringUtils.isPhoneNoValid(phoneNo)) {
            requestCheckCode(phoneNo);
        }
    }

    /**
     * 请求更新手机号码
     *
     * @param mobile
     * @param smsCode
     */
    private void requestUpdateMobile(String mobile, String smsCode) {
        checkNetwork();
        // When offline, the method returns before the progress dialog is shown, so no dialog is
        // left open without a response to close it.
        if (!isNetworkOk) {
            return;
        }
        showCommonProgressDialog(false);
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("sign", sign);
        data.put("smsCode", smsCode);
        data.put("mobile", mobile);
        // Saved at send time so the success branch stores exactly the number that was sent.
        updateMobile = mobile;
        // 14028 is the request type that handleResponseData receives back to pick the update
        // branch.
        requestHttpData(ApiConstants.Url.UPDATE_USER_MOBILE, 14028, StringUtils.joinJson(data), false, RespUpdateUserMobileBean.class);
    }

    /**
     * 请求发送验证码
     *
     * @param mobile
     */
    private void requestCheckCode(String mobile) {
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        showCommonProgressDialog(false);
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("type", "NEW");
        data.put("mobile", mobile);
        // Sent with type "NEW" for the new number; the reply comes back under 14025.
        requestHttpData(ApiConstants.Url.GET_CHECK_CODE, 14025, StringUtils.joinJson(data), false, RespGetCheckCodeBean.class);
    }

    @Override
    public void handleResponseData(BaseRespBean bean, int requestType) {
        super.handleResponseData(bean, requestType);
        // Closed before the switch so the dialog goes away for both request types and for failed
        // results alike.
        cancelCommonProgressDialog();
        switch (requestType) {
            case 14025:
                RespGetCheckCodeBean data = (RespGetCheckCodeBean) bean.getData();
                // A null payload shows nothing and starts no countdown.
                if (data != null) {
                    // Only resultCode "0" counts as success, so the countdown, and with it the
                    // disabled button, starts only after a code was actually sent.
                    if ("0".equals(data.getResultCode())) {
                        // post runs the first tick at once, so the button is disabled right away
                        // rather than a second later.
                        handler.post(countdownRunnable);
                        ToastUtil.showToast("验证码已发送，请查收！");
                    } else {
                        ToastUtil.showToast(data.getResultMsg());
                    }
                }
                break;
            case 14028:
                RespUpdateUserMobileBean updateData = (RespUpdateUserMobileBean) bean.getData();
                if (updateData != null) {
                    if ("0".equals(updateData.getResultCode())) {
                        ToastUtil.showToast("手机号码修改成功！");
                        // The stored mobile is the value that was sent, so an edit made while the
                        // request was pending is not saved.
                        UserInfoHelper.getInstance(getApplicationContext()).setUserPhone(updateMobile);
                        // The screen closes only on success; on failure it stays open so the user
                        // can retry with the server's message shown.
                        finish();
                    } else {
                        ToastUtil.showToast(updateData.getResultMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // The title's back button closes the screen without saving anything.
        finish();
    }

    @Override
    public void onRightClick() {
    }
}
