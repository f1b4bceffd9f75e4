/*
 * Runs the login screen in two modes, username and password or phone number and verification code,
 * chosen by tabs that set mCurrentPosition. The shared login button reads that field to pick which
 * form to validate and which request to post through mPostWrapper: code 13007 for password login,
 * 13008 for phone login and 13009 for sending a code. Replies for all three arrive in
 * handleErrorWhat as raw bytes, are parsed as JSON and routed. A successful login writes the
 * returned user fields into UserInfoHelper, registers the push alias and opens the home screen.
 * After a code is sent, countdownTask runs on mHandler once per second and keeps the resend button
 * disabled for 60 seconds.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.push.AliasOperatorHelper;
import com.solrino.base.utils.DateUtil;
import com.solrino.base.utils.LogUtil;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.buyerphone.BaseApp;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.ReqLoginByPhoneBean;
import com.solrino.buyerphone.bean.RespLoginGetCodeBean;
import com.solrino.buyerphone.http.ThreadPoolHelper;
import com.solrino.buyerphone.ui.bean.ReqLogin;
import com.solrino.buyerphone.ui.bean.RespLogin;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.util.Md5Util;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录界面
 */
@Route(path = "/App/LoginNew")
public class UiLoginNew extends BaseUi {

    private static final String BUYER_INFO_PREFS = "buyerInfo";
    /**
     * Key under which saveDeviceInfoDate stores today's date as yyyyMMdd in the buyerInfo
     * preferences.
     */
    private static final String DEVICE_INFO_DATE_KEY = "DeviceInfoAddDate";
    private static final String PAGE_TITLE_LOGIN = "登录页面";

    private TextView userTab;
    private TextView phoneTab;
    private View highlightLine;

    private RelativeLayout userLayout;
    private RelativeLayout phoneLayout;

    private EditText usernameInput;
    private EditText passwordInput;
    private ImageView showPasswordSwitch;
    private TextView loginButton;
    private TextView registerButton;
    private TextView forgetPasswordButton;

    private EditText phoneNumberInput;
    private EditText verifyCodeInput;
    private TextView getCodeButton;

    private SharedPreferences mSp;
    private SharedPreferences.Editor mEditor;
    private TextView telText;

    /**
     * 0 while the username tab is shown and 1 for the phone tab; both the login button and
     * handleLoginResponse read it.
     */
    private int mCurrentPosition = 0;
    private boolean passwordVisible = false;

    private String mUserName;
    private String mPassword;
    private String mPhoneNumber;
    private String verifyCode;
    /**
     * Seconds left before a new code may be requested; reset to 60 on each get-code click and
     * counted down by countdownTask.
     */
    private int countdownSeconds = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_login);

        initView();
        initListener();
        // initData runs after initView because it writes the saved username into usernameInput.
        initData();
    }

    @Override
    protected void initView() {
        super.initView();

        // 初始化标题栏
        initTitleBar("登录");

        // 初始化Tab相关控件
        userTab = findViewById(R.id.id_login_tv_item_user);
        phoneTab = findViewById(R.id.id_login_tv_item_phone);
        highlightLine = findViewById(R.id.id_login_view_high_light_line);

        // 初始化Layout
        userLayout = findViewById(R.id.id_login_user_arl);
        phoneLayout = findViewById(R.id.id_login_phone_arl);

        // 初始化用户登录相关控件
        usernameInput = findViewById(R.id.id_login_user_tv_username);
        passwordInput = findViewById(R.id.id_login_user_tv_password);
        showPasswordSwitch = findViewById(R.id.id_login_user_iv_show_switch);

        // 初始化手机号登录相关控件
        phoneNumberInput = findViewById(R.id.id_login_phone_tv_number);
        verifyCodeInput = findViewById(R.id.id_login_phone_tv_phone);
        getCodeButton = findViewById(R.id.id_login_phone_iv_get_code);

        // 登录按钮
        loginButton = findViewById(R.id.id_login_user_tv_login);
        // 注册按钮
        registerButton = findViewById(R.id.id_login_user_tv_register);
        // 忘记密码按钮
        forgetPasswordButton = findViewById(R.id.id_login_user_tv_forget_password);

        // 客服电话
        telText = findViewById(R.id.id_login_tv_tel);
    }

    private void initTitleBar(String title1) {
        title.setTitle(title1);
        // The title has no back button, so leaving this screen goes through the system back key
        // and onBackPressed.
        title.setLeftBtnVisible(false);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
    }

    @Override
    protected void initListener() {
        userTab.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        showPasswordSwitch.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        telText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 显示之前保存的用户名
        String username = UserInfoHelper.getInstance(this).getLoginName();
        // The login name is saved only after a successful password login, so this prefills the
        // last username used that way.
        if (!StringUtils.isEmpty(username)) {
            usernameInput.setText(username);
        }

        // 初始化SP相关
        mSp = getSharedPreferences(BUYER_INFO_PREFS, MODE_PRIVATE);
        // The editor is kept for saveDeviceInfoDate, which commits through it.
        mEditor = mSp.edit();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // 用户名登录Tab
        if (viewId == R.id.id_login_tv_item_user) {
            // Tapping the tab that is already active returns early, so the indicator animation is
            // not replayed from the wrong start.
            if (mCurrentPosition == 0) {
                return;
            }
            mCurrentPosition = 0;
            userTab.setTextColor(Color.parseColor("#FF5A37"));
            phoneTab.setTextColor(Color.parseColor("#808080"));
            // The indicator slides from 360 design units back to 0, with AutoUtils scaling the
            // distance to the screen width; the phone tab does the reverse.
            animateTabIndicator(AutoUtils.getPercentWidthSize(360), 0);
            userLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            // Password recovery applies only to the username form, so the phone tab hides it.
            forgetPasswordButton.setVisibility(View.VISIBLE);

        } else if (viewId == R.id.id_login_tv_item_phone) {
            // 手机号登录Tab
            if (mCurrentPosition == 1) {
                return;
            }
            mCurrentPosition = 1;
            userTab.setTextColor(Color.parseColor("#808080"));
            phoneTab.setTextColor(Color.parseColor("#FF5A37"));
            animateTabIndicator(0, AutoUtils.getPercentWidthSize(360));
            userLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            forgetPasswordButton.setVisibility(View.GONE);

        } else if (viewId == R.id.id_login_user_iv_show_switch) {
            // 切换密码可见性
            togglePasswordVisibility();

        } else if (viewId == R.id.id_login_phone_iv_get_code) {
            // 获取验证码
            onGetCodeClick();

        } else if (viewId == R.id.id_login_user_tv_login) {
            // 登录按钮
            if (mCurrentPosition == 0) {
                // Both forms share one login button, and mCurrentPosition decides which form is
                // validated and sent.
                onPasswordLoginClick();
            } else {
                onPhoneLoginClick();
            }

        } else if (viewId == R.id.id_login_user_tv_register) {
            // 注册按钮
            trackEvent("LoginRegister");
            // Opened with request code 100, so onActivityResult can react when registration
            // finishes.
            startTargetActivity("com.solrino.buyerphone.ui.UiRegister",
                    false, true, false, null, 100);

        } else if (viewId == R.id.id_login_user_tv_forget_password) {
            // 忘记密码
            trackEvent("LoginForgetPassword");
            startTargetActivity("com.solrino.buyerphone.ui.UiFindPsw",
                    false, false, false, null, -1);

        } else if (viewId == R.id.id_login_tv_tel) {
            // 客服电话
            trackEvent("LoginTEL");
            PhoneUtils.startDial(this, "10000000");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful registration result that carries data is handled; isToSign picks the
        // contract screen, tagged with from = Register, over the home screen.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("isToSign", false)) {
                // 跳转到签约界面
                Bundle bundle = new Bundle();
                bundle.putString("from", "Register");
                startTargetActivity("com.solrino.buyerphone.ui.UiOnlineElectronicContract",
                        true, false, true, bundle, -1);
            } else {
                // 跳转到首页
                startTargetActivity("com.solrino.buyerphone.ui.UiHome",
                        true, false, true, null, -1);
            }
        }
    }

    private void onGetCodeClick() {
        // The countdown is reset before the phone number is validated, so even a rejected number
        // resets it; a code is requested only for a valid number.
        countdownSeconds = 60;
        mPhoneNumber = phoneNumberInput.getText().toString().trim();
        if (StringUtils.isPhoneNoValid(mPhoneNumber)) {
            requestVerifyCode();
        }
    }

    private void requestVerifyCode() {
        showCommonProgressDialog(false);
        HashMap<String, String> params = new HashMap<>();
        // The session id sent with the code request is derived from the phone number by
        // buildSessionId.
        params.put("sessionId", buildSessionId(mPhoneNumber));
        params.put("phone", mPhoneNumber);
        mPostWrapper.post(13009, ApiConstants.Api.URL_GET_LOGIN_CODE, params);
    }

    /**
     * Hashes the phone number, today's date as yyyyMMdd and a fixed suffix with MD5 and lowercases
     * the result, so the same number yields a new session id each calendar day.
     */
    private String buildSessionId(String phone) {
        String currentDate = DateUtil.toString(new Date().getTime(), "yyyyMMdd");
        return Md5Util.getMD5(phone + currentDate + "SALT_PLACEHOLDER").toLowerCase();
    }

    /**
     * Closes the keyboard and then checks the username before the password; the first empty field
     * gets its toast and nothing is sent.
     */
    private void onPasswordLoginClick() {
        UIUtils.closeKeyBoard(UiLoginNew.this);
        mUserName = usernameInput.getText().toString().trim();
        mPassword = passwordInput.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(mUserName)) {
            ToastUtil.showToast(getResources().getString(R.string.us_login_username_error_prompt));
            return;
        }
        if (StringUtils.isNullOrEmpty(mPassword)) {
            ToastUtil.showToast(getResources().getString(R.string.us_login_psw_error_prompt));
            return;
        }
        requestPasswordLogin();
    }

    private void requestPasswordLogin() {
        showCommonProgressDialog(false);
        // The salt is the four digits after the leading "0." of a random double, so 0.73519… gives
        // 7351. It is sent with the request alongside the password, which is encrypted under a DES
        // key built from it.
        String salt = String.valueOf(Math.random()).substring(2, 6);
        String encryptedPassword = "";
        try {
            DESUtil desUtil = new DESUtil(salt + "XXXX");
            encryptedPassword = desUtil.encrypt(mPassword);
        } catch (Exception e) {
            ToastUtil.showToast("密码加密错误");
        }
        // The request also reports the platform as android, the device model and the OS release.
        ReqLogin req = new ReqLogin(mUserName, encryptedPassword, salt, "android",
                Build.MODEL, Build.VERSION.RELEASE);
        HashMap<String, String> params = new HashMap<>();
        // The whole request is serialized to JSON and posted as the single req parameter; the
        // reply returns under code 13007.
        params.put("req", req.toJson());
        mPostWrapper.post(13007, ApiConstants.Api.URL_LOGIN, params);
    }

    private void onPhoneLoginClick() {
        UIUtils.closeKeyBoard(UiLoginNew.this);
        mPhoneNumber = phoneNumberInput.getText().toString().trim();
        verifyCode = verifyCodeInput.getText().toString().trim();
        // The verification code is checked only after the phone number passes validation.
        if (StringUtils.isPhoneNoValid(mPhoneNumber)) {
            if (StringUtil.isEmpty(verifyCode)) {
                ToastUtil.showToast("请输入验证码");
            } else {
                requestPhoneLogin();
            }
        }
    }

    private void requestPhoneLogin() {
        showCommonProgressDialog(false);
        // Only the phone number and a digest of the code are sent, never the code itself; the
        // reply returns under code 13008.
        ReqLoginByPhoneBean req = new ReqLoginByPhoneBean(mPhoneNumber, buildPhoneLoginSign());
        HashMap<String, String> params = new HashMap<>();
        params.put("req", new Gson().toJson(req));
        mPostWrapper.post(13008, ApiConstants.Api.URL_LOGIN_BY_PHONE, params);
    }

    private String buildPhoneLoginSign() {
        // MD5 of the entered code plus a fixed suffix, lowercased.
        return Md5Util.getMD5(verifyCode + "SALT_PLACEHOLDER").toLowerCase();
    }

    private void animateTabIndicator(float fromXDelta, float toXDelta) {
        Animation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        translateAnimation.setFillAfter(true);// 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
        translateAnimation.setDuration(300);
        highlightLine.startAnimation(translateAnimation);// 开始动画
    }

    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            showPasswordSwitch.setImageResource(R.drawable.ud_show_pwd);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordSwitch.setImageResource(R.drawable.ud_hide_pwd);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The flag flips after the icon and text mask are applied, so it always describes what is
        // currently displayed.
        passwordVisible = !passwordVisible;
        // Setting a new transformation method can move the cursor, so the selection end is applied
        // again.
        passwordInput.setSelection(passwordInput.getSelectionEnd());
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        cancelCommonProgressDialog();
        super.handleErrorWhat(msg);

        try {
            // Replies to this screen's posts arrive here with the raw body bytes in msg.obj, which
            // are parsed as JSON before routing.
            JSONObject jsonObject = new JSONObject(new String((byte[]) msg.obj));
            switch (msg.what) {
                case 13007:
                // Password and phone login share one reply format and one handler.
                case 13008:
                    handleLoginResponse(jsonObject);
                    break;
                case 13009:
                    handleVerifyCodeResponse(jsonObject);
                    break;
            }
        } catch (Exception e) {
            // Any parse or cast failure is printed and otherwise ignored, so the only visible
            // effect is the progress dialog closing.
            e.printStackTrace();
        }
        // Returns false for every message.
        return false;
    }

    private void saveDeviceInfoDate(JSONObject jsonObject) throws Exception {
        int result;
        // A reply without a result field counts as -1, so nothing is stored; the date is saved
        // only for results 0 and 2.
        if (jsonObject.has("result")) {
            result = jsonObject.getInt("result");
        } else {
            result = -1;
        }
        if (result == 0 || result == 2) {
            mEditor.putString(DEVICE_INFO_DATE_KEY, DateUtil.toString(new Date().getTime(), "yyyyMMdd"));
            mEditor.commit();
        }
    }

    private void handleLoginResponse(JSONObject jsonObject) throws Exception {
        // A reply without a data field is ignored.
        if (jsonObject.has("data")) {
            Gson gson = new Gson();
            RespLogin loginResp = gson.fromJson(jsonObject.getString("data"), RespLogin.class);
            String result = loginResp.getResult();
            // A result of "0" means success; any other value shows the data text of the reply as
            // the message.
            if ("0".equals(result)) {
                UserInfoHelper.getInstance(this).setUserId(loginResp.getUserId());
                UserInfoHelper.getInstance(this).setSessionId(loginResp.getSessionId());
                UserInfoHelper.getInstance(this).setVendorId(loginResp.getVendorId());
                UserInfoHelper.getInstance(this).setVendorName(loginResp.getVendorName());
                UserInfoHelper.getInstance(this).setCompanyType(loginResp.getCompanyType());
                UserInfoHelper.getInstance(this).setUserKey(loginResp.getUserKey());
                UserInfoHelper.getInstance(this).setUserPhone(loginResp.getUserPhone());
                UserInfoHelper.getInstance(this).setUserName(loginResp.getUserName());

                // Only password logins store the login name, so a phone login leaves the prefilled
                // username unchanged.
                if (mCurrentPosition == 0) {
                    UserInfoHelper.getInstance(this).setLoginName(mUserName);
                }
                UserInfoHelper.getInstance(this).setLastLoginDate(DateUtil.getCurrentDate());
                // The push alias is the user id just stored, read back from UserInfoHelper and
                // turned into a string.
                AliasOperatorHelper.getInstance()
                        .setAlias(String.valueOf(UserInfoHelper.getInstance(getApplicationContext()).getUserId()));

                Bundle bundle = new Bundle();
                // Tells the home screen that the user arrived from login.
                bundle.putBoolean("is_from_login", true);
                startTargetActivity("com.solrino.buyerphone.ui.UiHome",
                        true, false, false, bundle, -1);
            } else {
                ToastUtil.showToast(loginResp.getData());
            }
        }
    }

    private void handleVerifyCodeResponse(JSONObject jsonObject) throws Exception {
        // The outer result must be 0 before the inner data is read; any other value is dropped
        // without a message.
        int result = jsonObject.getInt("result");
        if (result == 0) {
            Gson gson = new Gson();
            RespLoginGetCodeBean getCodeResp = gson.fromJson(jsonObject.getString("data"),
                    RespLoginGetCodeBean.class);
            // The inner result decides the outcome: a non-zero value shows the server's message
            // when there is one, and zero confirms the send and starts the countdown.
            int errorCode = getCodeResp.getResult();
            if (errorCode != 0) {
                if (!StringUtils.isEmpty(getCodeResp.getMesaage())) {
                    ToastUtil.showToast(getCodeResp.getMesaage());
                }
            } else {
                StringBuilder toastMessage = new StringBuilder();
                toastMessage.append("验证码已成功发送到您的手机上，请查收！");
                ToastUtil.showToast(StringUtils.joinStr(toastMessage.toString()));
                // Starting the countdown with post runs the first tick right away.
                mHandler.post(countdownTask);
            }
        }
    }

    /**
     * Each tick with seconds left shows the count, makes the button unclickable, decrements the
     * count and reposts itself one second later. Starting from 60, it shows 60 down to 1, and the
     * 61st tick, about 60 seconds after the first, restores the button.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                getCodeButton.setText("重新发送(" + countdownSeconds + ")");
                getCodeButton.setClickable(false);
                getCodeButton.setTextColor(getResources().getColor(R.color.get_verification_code_press));
                getCodeButton.setBackgroundResource(R.drawable.ud_get_verification_press);
                countdownSeconds--;
                mHandler.postDelayed(this, 1000);
            } else {
                getCodeButton.setText("重发验证码");
                getCodeButton.setClickable(true);
                getCodeButton.setTextColor(getResources().getColor(R.color.uc_ff5a37));
                getCodeButton.setBackgroundResource(R.drawable.base_location_checked_9);
                // Drops any pending copy of this task, so the countdown stops here.
                mHandler.removeCallbacks(this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back on this screen exits the app: pending thread work is cleared, BaseApp.updateTime is
        // reset, logging is stopped when no session id is stored, and the process is killed after
        // finish.
        ThreadPoolHelper.clearThreadTool();
        resetUpdateTime();
        String sessionId = UserInfoHelper.getInstance(this).getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.stopLogUtil();
        }
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void resetUpdateTime() {
        BaseApp.updateTime = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the task stops ticks from updating the views of a destroyed screen.
        mHandler.removeCallbacks(countdownTask);
    }
}
