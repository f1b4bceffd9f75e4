/*
 * Shown after registration, this screen offers two ways on: logging in straight away with the
 * username and password passed in the intent, or opening the online contract screen with those
 * same credentials. The login path shows a loading dialog, waits three seconds on mHandler, then
 * posts a ReqLogin with code 13007 whose password is encrypted under a key built from four random
 * digits. handleErrorWhat receives that reply, stores the returned session and user fields in
 * UserInfoHelper, sets the push alias and opens the home screen. It falls back to the login screen
 * when the result is not "0" or the reply cannot be parsed. Page views and button clicks are
 * reported to MobclickAgent.
 */
package com.solrino.buyerphone.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constants.ApiConstants;
import com.solrino.base.push.AliasOperatorHelper;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.ReqLogin;
import com.solrino.buyerphone.ui.bean.RespLogin;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Describe : 注册成功页面
 */

public class UiRegistSuccess extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    /**
     * 日志TAG
     */
    public static final String TAG = "UiRegistSuccess";
    /**
     * 去拍场按钮
     */
    private Button toAuctionHallButton;
    /**
     * 申请权限按钮
     */
    private Button applyPermissionButton;
    /**
     * 保存用户的用户名
     */
    private String mUserName = "";
    /**
     * 保存用户的密码
     */
    private String password = "";
    /**
     * 解析登录响应
     */
    private Gson gson;

    /**
     * 友盟埋点页面名称
     */
    private static final String pageName = "注册成功页";
    /**
     * Created in initView and reused for every login attempt; showLoading and hideLoading share
     * it.
     */
    private LoadingDialog loadingDialog7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_regist_success);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired under the same pageName so time on
        // this page is recorded.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        super.initView();
        toAuctionHallButton = (Button) findViewById(R.id.uibtn_to_auction_hall);
        applyPermissionButton = (Button) findViewById(R.id.uibtn_apply_permission);
        title.setTitle("注册");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(this);
        // The dialog is created here, so the null branch in showLoading only applies if this field
        // is later cleared.
        loadingDialog7 = new LoadingDialog(this, false);
    }

    @Override
    protected void initListener() {
        toAuctionHallButton.setOnClickListener(this);
        applyPermissionButton.setOnClickListener(this);
        title.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        try {
            Bundle extras = getIntent().getExtras();
            // Both credentials come from the intent; any failure to read them is swallowed and the
            // empty defaults stay.
            mUserName = extras.getString("username");
            password = extras.getString("password");
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.uibtn_to_auction_hall) {//去拍场按钮
            trackEvent("RegisterSuccessToHome");
            showLoading();
            // Login starts 3000 ms after the tap while the loading dialog is up, and runs on
            // mHandler with the stored credentials.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLogin(UiRegistSuccess.this.mUserName, UiRegistSuccess.this.password);
                }
            }, 3000);
        } else if (id == R.id.uibtn_apply_permission) {//申请拍卖权限
            trackEvent("RegisterSuccessApplyAuction");
            Bundle bundle = new Bundle();
            bundle.putString("from", "UiRegistSuccess");
            bundle.putString("username", mUserName);
            bundle.putString("password", password);
            bundle.putInt("state", 0);
            // Passes the same credentials on, with state 0 and "from" naming this screen.
            startTargetActivity("com.solrino.buyerphone.ui.UiOnlineElectronicContract", true, false, false, bundle, -1);
        }
    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param psw      密码
     */
    private void requestLogin(final String userName, String psw) {
        // Stops before building the request when there is no network, and hides the dialog shown
        // by the click handler.
        checkNetwork();
        if (!isNetworkOk) {
            hideLoading();
            return;
        }
        String userPassword = "";
        HashMap<String, String> map = new HashMap<>();
        // Takes four digits from the random number's text, for example 0.123456 gives "1234";
        // these digits become the start of the key and are also sent in ReqLogin.
        String random = String.valueOf(Math.random()).substring(2, 6);
        String secretKey = random + "XXXX";
        try {
            // If encryption throws, a toast is shown and the request still goes out with an empty
            // password.
            userPassword = new DESUtil(secretKey).encrypt(psw);
        } catch (Exception e) {
            ToastUtil.showToast("密码加密错误");
        }
        ReqLogin login = new ReqLogin(userName, userPassword, random, "android", Build.MODEL, Build.VERSION.RELEASE);
        map.put("req", login.toJson());
        mPostWrapper.post(13007, ApiConstants.Api.login, map);
    }

    /**
     * 请求结果回调
     */
    @Override
    public boolean handleErrorWhat(Message msg) {
        //隐藏等待对话框
        hideLoading();
        // Only code 13007 is handled; the dialog is hidden before the switch, so it also closes
        // for any other code.
        switch (msg.what) {
            case 13007://登录请求返回

                try {
                    AppLog.e("Test", "登录响应");
                    // The reply body arrives as bytes in msg.obj and is read as JSON; if there is
                    // no "data" field, nothing further happens and the screen stays open.
                    JSONObject json = new JSONObject(new String((byte[]) msg.obj));
                    if (json.has("data")) {
                        String data = json.getString("data");
                        RespLogin result = gson.fromJson(data, RespLogin.class);
                        // "0" means success; the user fields are saved before the alias is set,
                        // because setAlias reads the user id back from UserInfoHelper.
                        if ("0".equals(result.getResult())) {
                            UserInfoHelper.getInstance(UiRegistSuccess.this).setUserId(result.getUserId());
                            UserInfoHelper.getInstance(UiRegistSuccess.this).setSessionId(result.getSessionId());
                            UserInfoHelper.getInstance(UiRegistSuccess.this).setVendorId(result.getVendorId());
                            UserInfoHelper.getInstance(UiRegistSuccess.this).setVendorName(result.getVendorName());
                            UserInfoHelper.getInstance(UiRegistSuccess.this).setCompanyType(result.getCompanyType());
                            UserInfoHelper.getInstance(UiRegistSuccess.this).setUserKey(result.getUserKey());
                            UserInfoHelper.getInstance(UiRegistSuccess.this).setUserPhone(result.getUserPhone());
                            UserInfoHelper.getInstance(UiRegistSuccess.this).setUserName(result.getUserName());
                            AliasOperatorHelper.getInstance().setAlias(String.valueOf(UserInfoHelper.getInstance(getApplicationContext()).getUserId()));
                            startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, null, -1);
                        } else {
                            startTargetActivity("com.solrino.buyerphone.ui.UiLoginNew", true, false, true, null, -1);
                        }
                    }

                } catch (Exception e) {
                    AppLog.e(TAG, "登录响应解析失败: " + e.getMessage());
                    startTargetActivity("com.solrino.buyerphone.ui.UiLoginNew", true, false, true, null, -1);
                }

                break;
        }
        return false;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    /**
     * Shows the dialog only when it already exists; if the field were null, it would be created
     * here but not shown.
     */
    private void showLoading() {
        if (loadingDialog7 == null) {
            loadingDialog7 = new LoadingDialog(this, false);
        } else {
            loadingDialog7.show();
        }
    }

    /**
     * Adds a toast when the base class reports no connection.
     */
    @Override
    protected void isNetWorkOK(boolean isConnected) {
        super.isNetWorkOK(isConnected);
        if (!isConnected) {
            ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));
        }
    }

    /**
     * Dismisses only a dialog that is showing, so calling this twice, as the network check and the
     * reply handler can, does no harm.
     */
    private void hideLoading() {
        if (loadingDialog7 != null && loadingDialog7.isShowing()) {
            loadingDialog7.dismiss();
        }
    }
}
