/*
 * Runs the online signing step for the margin agreement: the user asks for an SMS verification
 * code, types it, ticks the agreement box and submits. requestVerificationCode posts request
 * 13016, and submitAgreement posts request 13017 with the code. handleErrorWhat tells the two
 * replies apart by what. A successful code request starts the resend countdown, and a successful
 * submission opens the completion page. Back, from the title bar or the key, opens the home page
 * when the screen came from a push and otherwise just closes it.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 页面名称: 在线签约页面
 * 页面功能: 竞得TA交纳保证金协议页面
 */
public class UiOnlineContract extends BaseUi implements MyCommonTitle.OnTitleClickListener {
    /**
     * Analytics page name reported by the onPageStart and onPageEnd pair in onResume and onPause.
     */
    private static final String PAGE_NAME = "在线签约";
    /**
     * submitVerification refuses to submit while this box is unticked.
     */
    private CheckBox agreeCheckBox;
    // 获取验证码按钮
    private TextView getCodeButton;
    // 完结申请按钮
    private Button finishButton;
    // 验证码输入框
    private EditText verificationCodeInput;

    /**
     * Shows the masked phone number the code went to; it is hidden on each resend and shown again
     * only after a successful code request.
     */
    private TextView phoneNumberText;
    // 交纳保证金协议
    private TextView marginAgreementText;
    // 请求中的对话框
    private LoadingDialog loadingDialog6;
    // 计时器剩余的时间
    private int countdownSeconds = 60;
    // 计时器
    private Handler handler = new Handler();

    /**
     * Read from the "from" intent extra in initData; the value "Push" makes both back paths open
     * the home page instead of finishing.
     */
    private String fromSource = "";
    /**
     * 实例化gson
     */
    private Gson gson;
    // 重新发送倒计时
    private Runnable countdownRunnable = new Runnable() {
        // Each run shows the remaining seconds on the locked button, decrements the count and
        // reposts itself one second later. Starting from 60, the button shows 60 down to 1, and
        // the run about 60 seconds after the first restores the normal, clickable button.
        @Override
        public void run() {
            // 若是时间大于0
            if (countdownSeconds > 0) {
                // 将getCodeButton的状态全部修改掉
                getCodeButton.setText("重新发送   (" + countdownSeconds + ")");
                getCodeButton.setClickable(false);
                getCodeButton.setTextColor(getResources().getColor(R.color.get_verification_code_press));
                getCodeButton.setBackgroundResource(R.drawable.ud_get_verification_press);
                // 计时器剩余的时间减去1
                countdownSeconds--;
                // 一秒后再次执行
                handler.postDelayed(this, 1000);
                // 若是时间小于等于0
            } else {
                getCodeButton.setText("重新获取验证码");
                getCodeButton.setClickable(true);
                getCodeButton.setTextColor(getResources().getColor(R.color.get_verification_code_normal));
                getCodeButton.setBackgroundResource(R.drawable.ud_get_verification_normal);
                // 停止倒计时
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * 方法注释： create activity
     *
     * @param savedInstanceState - savedInstanceState
     * @return void
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_online_contract);
        // initView must come before initListener, which attaches listeners to the views that
        // initView looks up; initData only reads the intent.
        initView();
        initListener();
        initData();
    }

    /**
     * 方法注释： onResume
     *
     * @return void
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    /**
     * 方法注释： onPause
     *
     * @return void
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    /**
     * 方法注释： onDestroy
     *
     * @return void
     */
    @Override
    protected void onDestroy() {
        // Removing the pending countdown first stops it from updating the button of a destroyed
        // screen.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * 方法注释： init view
     *
     * @return void
     */
    @Override
    protected void initView() {
        super.initView();
        // 提交申请
        finishButton = (Button) findViewById(R.id.uibtn_finish_apply);
        // 同意竞得TA缴纳保证金协议的勾勾框
        agreeCheckBox = (CheckBox) findViewById(R.id.uicb_apply_auction_read_and_agree);
        // 验证码输入框
        verificationCodeInput = (EditText) findViewById(R.id.uiet_verification_code);
        // 获取验证码按钮
        getCodeButton = (TextView) findViewById(R.id.uitv_get_verification_code_btn);
        // 短信提示文字
        phoneNumberText = (TextView) findViewById(R.id.uitv_online_contract_phone_number);
        // 交纳保证金协议
        marginAgreementText = (TextView) findViewById(R.id.uitv_apply_auction_margin_agreement);
        // 标题
        title.setTitle("在线签约");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(this);

        // Created here so that showLoading, finding it non-null, only has to call show().
        loadingDialog6 = new LoadingDialog(this, false);
        // Joins the read-and-agree prompt and the agreement name into one text so that the name
        // part alone can be colored.
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(
                R.string.us_register_read_and_agree)
                + getResources().getString(R.string.us_register_uxin_margin_agreement));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.uc_ff5a37));

        // The span starts right after the prompt and runs to the end. Example: a 6-character
        // prompt followed by an 8-character name colors indices 6 to 14. EXCLUSIVE_EXCLUSIVE keeps
        // text inserted later at either edge uncolored.
        int start = getResources().getString(R.string.us_register_read_and_agree).length();
        builder.setSpan(colorSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        marginAgreementText.setText(builder);
    }

    /**
     * 方法注释： init listener
     *
     * @return void
     */
    @Override
    protected void initListener() {
        // This screen receives the taps on all four views, and onClick tells them apart by view
        // id.
        title.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        marginAgreementText.setOnClickListener(this);
    }

    /**
     * 方法注释： init data
     *
     * @return void
     */
    @Override
    protected void initData() {
        super.initData();
        gson = new Gson();
        try {
            // getExtras() is null when the intent has no extras; the resulting exception leaves
            // fromSource empty, so back then just finishes.
            fromSource = this.getIntent().getExtras().getString("from");
        } catch (Exception e) {
            fromSource = "";
        }
    }

    /**
     * 方法注释： click event
     *
     * @return void
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 点击提交申请按钮后可以进行调用方法
        int i = v.getId();
        // Submit runs the local checks first, the code button requests a new code, and the
        // agreement text opens a web page.
        if (i == R.id.uibtn_finish_apply) {
            submitVerification();
        } else if (i == R.id.uitv_get_verification_code_btn) {
            // 重新发送验证码
            resendVerificationCode();
        } else if (i == R.id.uitv_apply_auction_margin_agreement) {
            // 点击竞得TA交纳保证金协议跳到对应的web页面
            Bundle b = new Bundle();
            b.putString("url", "https://cdn.example/events/buyer/HtmlPage/SignRule.html");
            b.putString("title", getResources().getString(R.string.us_common_agency_service_agreement));
            // Opens the shared web view screen, passing the agreement page address and title in
            // the bundle.
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, b, -1);
        }
    }

    /**
     * 方法注释： 重新发送验证码请求
     *
     * @return void
     */
    private void resendVerificationCode() {
        // 计时器剩余时间设置成60
        countdownSeconds = 60;
        // 隐藏手机号
        phoneNumberText.setVisibility(View.INVISIBLE);
        // countdownSeconds is reset to 60 before requesting, but the countdown itself starts only
        // when the reply reports success.
        requestVerificationCode();
    }

    /**
     * 方法注释： 提交验证码方法
     *
     * @return void
     */
    private void submitVerification() {
        // 获取验证码
        String verificationCode = verificationCodeInput.getText().toString().trim();
        // 若验证码为空
        if (StringUtils.isEmpty(verificationCode)) {
            // 则提示输入的验证码为空值
            ToastUtil.showToast(getResources().getString(R.string.us_register_verification_code_prompt));
            // 若是验证码长度不等于6
        } else if (verificationCode.length() != 6) {
            // 提示请输入正确的验证码
            ToastUtil.showToast(getResources().getString(R.string.us_register_verification_code_error_prompt));
            // 若是未勾选竞得TA交纳保证金协议
        } else if (!agreeCheckBox.isChecked()) {
            // 提示请勾选并同意竞得TA并交纳保证金协议
            ToastUtil.showToast(getResources().getString(R.string.us_tip_read_and_agree_auction));
        } else {
            // 正常提交请求
            submitAgreement(verificationCode);
        }
    }

    /**
     * 方法注释： 请求验证码
     *
     * @return void
     */
    private void requestVerificationCode() {
        // 判断当前网络状态
        checkNetwork();
        // 断网信息提示
        if (!isNetworkOk) {
            return;
        }

        // The dialog stays up until handleErrorWhat hides it when the reply arrives; offline, the
        // method returns before this and nothing is sent.
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        mPostWrapper.post(13016, ApiConstants.Api.SEND_SIGN_VERIFY_CODE, params);
    }

    /**
     * 方法注释： 提交验证码请求
     *
     * @param vcode
     * @return void
     */
    private void submitAgreement(final String vcode) {
        // 判断当前网络状态
        checkNetwork();
        // 断网信息提示
        if (!isNetworkOk) {
            return;
        }

        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        // The code is sent under the "req" key together with the session id, and the reply comes
        // back with what 13017.
        params.put("req", vcode);
        mPostWrapper.post(13017, ApiConstants.Api.SUBMIT_ONLINE_CONTRACT, params);
    }

    /**
     * 方法注释： 处理请求返回
     *
     * @param msg
     * @return boolean
     */
    @Override
    public boolean handleErrorWhat(Message msg) {
        // The loading dialog is hidden for every reply before parsing, so it also closes when
        // parsing fails.
        hideLoading();
        super.handleErrorWhat(msg);
        JSONObject json;
        try {
            switch (msg.what) {
                // 获取验证码请求
                case 13016:
                    byte[] buffer0 = (byte[]) msg.obj;
                    String jsonData0 = new String(buffer0);
                    json = new JSONObject(jsonData0);
                    if (json.has("result")) {
                        // A "result" of "0" means success. Any other value shows the server's
                        // "data" text as a toast, and a reply without "result" does nothing.
                        if ("0".equals(json.getString("result"))) {
                            String phoneNumber = UserInfoHelper.getInstance(this).getUserPhone();
                            // Keeps the first three and last four characters around four
                            // asterisks. Example: for 11 characters, indices 0–2 and 7–10 stay
                            // visible; a shorter number leaves the line hidden.
                            if (phoneNumber.length() >= 11) {
                                phoneNumberText.setText("短信已发送到" + phoneNumber.substring(0, 3) + "****"
                                        + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
                                phoneNumberText.setVisibility(View.VISIBLE);
                            }
                            // Starts the countdown at once, which keeps the code button locked
                            // until countdownSeconds reaches 0.
                            handler.post(countdownRunnable);
                        } else {
                            Toast.makeText(this, json.getString("data"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                // 提交验证码请求
                case 13017:
                    byte[] buffer1 = (byte[]) msg.obj;
                    String jsonData1 = new String(buffer1);
                    json = new JSONObject(jsonData1);
                    if (json.has("result")) {
                        if ("0".equals(json.getString("result"))) {
                            startTargetActivity("com.solrino.buyerphone.ui.UiCompleteContract", true, false, false, null, -1);
                        } else {
                            Toast.makeText(this, json.getString("data"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

            }

        } catch (Exception e) {
        }
        // false is returned for every reply.
        return false;
    }

    /**
     * 方法注释： onBackClick
     *
     * @return void
     */
    @Override
    public void onLeftClick() {
        // A screen opened from a push goes back to the home page rather than finishing. onKeyDown
        // applies the same rule, so the title back button and the Back key behave alike.
        if ("Push".equals(fromSource)) {
            startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, null, -1);
        } else {
            finish();
        }
    }

    /**
     * 方法注释： onRightClick
     *
     * @return void
     */
    @Override
    public void onRightClick() {

    }

    /**
     * 方法注释： onKeyDown
     *
     * @param keyCode
     * @param event
     * @return {@link boolean}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is handled here, and returning true consumes it; repeats from
        // a held key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if ("Push".equals(fromSource)) {
                startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, null, -1);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 方法注释： 显示loading图
     *
     * @return void
     */
    private void showLoading() {
        if (loadingDialog6 == null) {
            loadingDialog6 = new LoadingDialog(this, false);
        } else {
            loadingDialog6.show();
        }
    }

    @Override
    protected void isNetWorkOK(boolean ok) {
        // When the reported state is false, a toast about the network is added on top of the base
        // class handling.
        super.isNetWorkOK(ok);
        if (!ok) {
            ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));
        }
    }

    /**
     * 方法注释： 隐藏loading图
     *
     * @return void
     */
    private void hideLoading() {
        // Only a dialog that is on screen is dismissed, so a reply that arrives after the dialog
        // has closed causes no extra call.
        if (loadingDialog6 != null && loadingDialog6.isShowing()) {
            loadingDialog6.dismiss();
        }
    }

}
