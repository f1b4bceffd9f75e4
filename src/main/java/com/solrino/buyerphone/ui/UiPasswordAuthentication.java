/*
 * Makes the user confirm their account password before the phone number is changed, with a link to
 * switch to verification by phone instead. submitPassword checks the input and the network and
 * shows a progress dialog. It then AES-encrypts the password, Base64-encodes it twice and sends it
 * as request 14027. handleResponseData closes the dialog. A result code of "0" opens the
 * phone-revision page with the returned sign and closes this page; any other code shows the
 * server's message. The inline link opens the mobile-verification page only when a phone number is
 * stored for the user.
 */
package com.solrino.buyerphone.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.base.net.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.Base64Util;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespCheckMobileInfoBean;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.AESUtil;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码验证页面
 */
public class UiPasswordAuthentication extends BaseUi implements MyCommonTitle.OnTitleClickListener{

    /** 密码输入框 */
    private EditText passwordInput;

    /** 验证按钮 */
    private TextView verifyButton;

    /** 手机验证 */
    private TextView useMobileVerifyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_password_authentication);
        initView();
        initListener();
        initData();
    }


    @Override
    protected void initView() {
        super.initView();
        // title comes from BaseUi and is ready once super.initView has run.
        title.setTitle(getResources().getString(R.string.us_more_revise_phone));
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        passwordInput = (EditText) findViewById(R.id.uiet_password);
        verifyButton = (TextView) findViewById(R.id.uitv_verify);
        useMobileVerifyText = (TextView) findViewById(R.id.uitv_use_mobile_to_verify);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(this);
        // Taps reach onClick below, which also passes them to BaseUi.
        verifyButton.setOnClickListener(this);

        // 手机号码验证，变色，可点击处理
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 先判断是否已经设置手机号码
                if(TextUtils.isEmpty(UserInfoHelper.getInstance(UiPasswordAuthentication.this).getUserPhone())) {

                    ToastUtil.showToast("未设置手机号码，请使用密码验证");
                }else {
                    // 跳转到手机号码验证页面
                    startTargetActivity("com.solrino.buyerphone.ui.UiMobileAuthentication", true, false, false, null, -1);
                }
            }
            // 改变样式
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.uc_ff5a37));
                // The span draws as coloured text without the default link underline.
                ds.setUnderlineText(false); //去除超链接形式
            }
        };
        SpannableString ss = new SpannableString("手机号验证");
        // The range 0 to 5 covers all five characters of the string, so the whole phrase is
        // clickable.
        ss.setSpan(clickableSpan, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // concat keeps the span, so the text reads "使用手机号验证" and only the last five characters
        // respond to taps.
        useMobileVerifyText.setText(TextUtils.concat("使用", ss));
        // A transparent highlight hides the background flash that a link tap would otherwise show.
        useMobileVerifyText.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, the TextView does not pass touches to the ClickableSpan, and
        // the link does nothing.
        useMobileVerifyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if( id == R.id.uitv_verify) {
            submitPassword();
        }
    }

    /**
     * 提交密码
     */
    private void submitPassword() {
        // Input that is only spaces becomes empty after trim and is rejected as missing.
        String password = passwordInput.getText().toString().trim();
        if(TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入帐号密码！");
            return;
        }

        checkNetwork();
        // checkNetwork updates isNetworkOk. Returning here, before the progress dialog is shown,
        // leaves no dialog stuck open.
        if(!isNetworkOk) return;

        showCommonProgressDialog(false);
        // AES 加密后再做两次 Base64 编码
        password = base64(base64(AESUtil.aesEncrypt(password, "AES_KEY_16_CHARS")).getBytes());

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("password",password);
        } catch (JSONException e) {
            // If put fails, the error is only logged and the request still goes out with whatever
            // the object holds.
            e.printStackTrace();
        }

        // The id 14027 ties this request to the case in handleResponseData.
        requestHttpData(ApiConstants.Api.CHECK_PASSWORD, 14027, jsonReq.toString(),
                false, RespCheckMobileInfoBean.class);
    }

    /**
     * Returns the Base64 text of the given bytes with surrounding whitespace and any trailing line
     * break removed, so no newline ends up inside the JSON value.
     */
    private String base64(byte[] pwd){
        String s = Base64Util.encodeByBytes(pwd).trim();
        if (s.endsWith("\n")) { //删除字符串末尾换行符
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestId) {
        super.handleResponseData(baseRespBean, requestId);
        // The dialog is closed for every response, before the request id is checked.
        cancelCommonProgressDialog();

        switch (requestId) {
            case 14027:
                // 收到return后直接跳转到修改手机号码的页面，参数 sign
                RespCheckMobileInfoBean data = (RespCheckMobileInfoBean) baseRespBean.getData();
                // With no data, nothing is shown and the dialog is already closed.
                if(data != null) {
                    // 验证结果
                    if("0".equals(data.getResultCode())) {
                        Bundle bd = new Bundle();
                        bd.putString("sign", data.getSign());

                        // The sign from the server goes to the revision page under the key "sign",
                        // and this page finishes.
                        startTargetActivity("com.solrino.buyerphone.ui.UiRevisePhone", true, false, false, bd, -1);
                    }else {
                        ToastUtil.showToast(data.getResultMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
