/*
 * Verifies the user by an SMS code sent to the phone number on record before opening the
 * phone-change page. initData loads the number (request 14024). The get-code button asks for a
 * code (14025) and, on success, starts a handler-driven 60-second countdown. The verify button
 * submits the number and the typed code (14026), and a success passes the returned sign on to
 * UiRevisePhone. All three replies come back through handleResponseData, keyed by those request
 * codes, and a "--" in tvMobile marks a number that could not be loaded; a text link switches to
 * password verification instead.
 */
package com.solrino.buyerphone.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespCheckMobileInfoBean;
import com.solrino.buyerphone.bean.RespGetCheckCodeBean;
import com.solrino.buyerphone.bean.RespGetUserMobileBean;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证界面
 */
public class UiMobileAuthentication extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    /**
     * Holds the loaded number, or "--" after a failed load; requestCheckCode and verifySmsCode
     * read the number back from this view rather than from a field.
     */
    private TextView tvMobile; //用户手机号
    private EditText etCode; //验证码
    private TextView tvGetCode, tvVerify;
    private TextView tvUseMobileToVerify; //用密码验证

    /**
     * 验证码倒计时
     */
    private int countdown = 60;
    /**
     * The no-argument Handler binds to the constructing thread's looper, which is the main thread
     * for an activity, so countdownRunnable may safely touch views.
     */
    private Handler handler = new Handler();

    /**
     * Each run shows the current count, decrements it and reposts itself one second later.
     * Starting from 60, the button reads 60 down to 1, and on the run where countdown is 0 it is
     * re-enabled with the resend text, roughly 60 seconds in all.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                tvGetCode.setText("重新发送(" + countdown + ")");
                tvGetCode.setEnabled(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.get_verification_code_press));
                tvGetCode.setBackgroundResource(R.drawable.ud_get_verification_press);
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                tvGetCode.setText("重发验证码");
                tvGetCode.setEnabled(true);
                tvGetCode.setTextColor(getResources().getColor(R.color.uc_ff5a37));
                tvGetCode.setBackgroundResource(R.drawable.base_location_checked_9);
                // This run did not repost itself; the removal also clears any other queued copy of
                // the runnable.
                handler.removeCallbacks(this);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_mobile_authentication);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle(getResources().getString(R.string.us_more_revise_phone));
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        tvMobile = (TextView) findViewById(R.id.uitv_mobile);
        etCode = (EditText) findViewById(R.id.uitv_code);

        tvGetCode = (TextView) findViewById(R.id.uitv_get_code);
        tvVerify = (TextView) findViewById(R.id.uitv_verify);
        tvUseMobileToVerify = (TextView) findViewById(R.id.uitv_use_mobile_to_verify);
    }

    @Override
    protected void initListener() {
        // Title bar taps are routed to onLeftClick and onRightClick below.
        title.setmOnClickCallBackListener(this);

        // Both buttons use the activity itself as their listener and are told apart by view id in
        // onClick.
        tvGetCode.setOnClickListener(this);
        tvVerify.setOnClickListener(this);

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startTargetActivity("com.solrino.buyerphone.ui.UiPasswordAuthentication", true, false, false, null, -1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.uc_ff5a37));
                ds.setUnderlineText(false);
            }
        };
        SpannableString subString = new SpannableString("密码验证");
        // The span covers characters 0 to 4, the whole four-character "密码验证", so only that word is
        // clickable.
        subString.setSpan(clickSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvUseMobileToVerify.setText(TextUtils.concat("若无法获取验证码，请选用", subString));
        // A transparent highlight hides the press tint that the link movement method would
        // otherwise draw.
        tvUseMobileToVerify.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        tvUseMobileToVerify.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void initData() {
        super.initData();
        loadUserMobile();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        if (id == R.id.uitv_verify) {//验证
            verifySmsCode();
        } else if (id == R.id.uitv_get_code) {//获取验证码
            requestCheckCode();
        }
    }

    /**
     * 获取用户手机号
     */
    private void loadUserMobile() {
        // checkNetwork updates isNetworkOk. When offline, the number shows as "--", so later code
        // requests and verifications are refused with the password hint.
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast("获取手机号码失败，请使用密码验证！");
            tvMobile.setText("--");
            return;
        }
        showCommonProgressDialog(false);
        // Sends an empty body; the reply is parsed as RespGetUserMobileBean and handled under
        // 14024.
        requestHttpData(ApiConstants.Api.GET_USER_MOBILE, 14024, "", false, RespGetUserMobileBean.class);
    }

    /**
     * 获取验证码
     */
    private void requestCheckCode() {
        String mobileStr = tvMobile.getText().toString().trim();
        // Reset before validation, so a countdown started by this request's success always begins
        // at 60.
        countdown = 60;
        // A length of 2 matches the "--" placeholder, so a number that failed to load is rejected
        // here.
        if (TextUtils.isEmpty(mobileStr) || mobileStr.length() == 2) {
            ToastUtil.showToast("获取手机号码失败，请使用密码验证！");
            return;
        }
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        showCommonProgressDialog(false);
        // Blocks repeat taps while the request is in flight; both the 14025 response branch and
        // the error branch make the button clickable again.
        tvGetCode.setClickable(false);
        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for a code of type "OLD" for the loaded number; StringUtils.joinJson turns the map
        // into the JSON body.
        params.put("type", "OLD");
        params.put("mobile", mobileStr);
        requestHttpData(ApiConstants.Api.GET_CHECK_CODE, 14025, StringUtils.joinJson(params), false, RespGetCheckCodeBean.class);
    }


    /**
     * 校验验证码
     */
    private void verifySmsCode() {
        String mobileStr = tvMobile.getText().toString().trim();
        // Same placeholder guard as requestCheckCode, applied before the typed code is checked.
        if (TextUtils.isEmpty(mobileStr) || mobileStr.length() == 2) {
            ToastUtil.showToast("获取手机号码失败，请使用密码验证！");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码！");
            return;
        }
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        showCommonProgressDialog(false);
        Map<String, Object> params = new HashMap<>();
        // checkInfo is read again from tvMobile and equals mobileStr, since both are trimmed.
        params.put("checkInfo", tvMobile.getText().toString().trim());
        params.put("smsCode", code);
        requestHttpData(ApiConstants.Api.CHECK_MOBILE_INFO, 14026, StringUtils.joinJson(params), false, RespCheckMobileInfoBean.class);
    }


    @Override
    public void handleResponseData(BaseRespBean baseBean, int requestCode) {
        super.handleResponseData(baseBean, requestCode);
        // The progress dialog is dismissed for every request code before branching.
        cancelCommonProgressDialog();
        switch (requestCode) {
            case 14024:
                RespGetUserMobileBean bean1 = (RespGetUserMobileBean) baseBean.getData();
                // A null data bean leaves the screen unchanged and shows no message.
                if (bean1 != null) {
                    // "0" counts as success in all three branches; any other code shows a message,
                    // here a fixed hint to use password verification.
                    if ("0".equals(bean1.getResultCode())) {
                        tvMobile.setText(bean1.getMobile());
                    } else {
                        ToastUtil.showToast("获取手机号码失败，请使用密码验证！");
                    }
                }
                break;

            case 14025:
                tvGetCode.setClickable(true);
                RespGetCheckCodeBean bean2 = (RespGetCheckCodeBean) baseBean.getData();
                if (bean2 != null) {
                    if ("0".equals(bean2.getResultCode())) {
                        // The countdown starts only after the server confirms the send; countdown
                        // was already reset to 60 in requestCheckCode.
                        handler.post(countdownRunnable);
                        ToastUtil.showToast("验证码已发送，请查收！");
                    } else {
                        ToastUtil.showToast(bean2.getResultMsg());
                    }
                }
                break;

            case 14026:
                RespCheckMobileInfoBean bean3 = (RespCheckMobileInfoBean) baseBean.getData();
                if (bean3 != null) {
                    if ("0".equals(bean3.getResultCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sign", bean3.getSign());
                        // The sign returned by the check is the only value handed to
                        // UiRevisePhone, through the bundle.
                        startTargetActivity("com.solrino.buyerphone.ui.UiRevisePhone", true, false, false, bundle, -1);
                    } else {
                        ToastUtil.showToast(bean3.getResultMsg());
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void handleResponseError(String data, int requestCode) {
        super.handleResponseError(data, requestCode);
        // A failed number load shows "--", which the guards in requestCheckCode and verifySmsCode
        // treat as having no number.
        if (requestCode == 14024) {
            tvGetCode.setClickable(true);
            tvMobile.setText("--");
            ToastUtil.showToast("获取手机号码失败，请使用密码验证！");
        } else if (requestCode == 14025) {
            tvGetCode.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending countdown tick so it cannot run against this destroyed activity's
        // views.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        // The left title button closes the page; the right one does nothing.
        finish();
    }

}
