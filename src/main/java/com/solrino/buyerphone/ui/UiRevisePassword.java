/*
 * Lets a logged-in user change their password with three fields, each with a clear button shown
 * only while that field has focus and text. submit checks the input locally, then
 * requestChangePassword sends the current password as the lowercase MD5 of the password plus an
 * 8-digit random string, the new password encrypted by DESUtil built from that random string, and
 * the random string itself, under request code 13020. handleErrorWhat unwraps a BaseRespNetBean
 * and then a RespFindPsw from its data. On success it removes the push alias, clears login status
 * and session, marks the user logged out and opens UiHome with isFinish; outer result 1012 goes to
 * handleSessionInvalid.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.push.AliasOperatorHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.http.ThreadPoolHelper;
import com.solrino.library.bean.BaseRespNetBean;
import com.solrino.buyerphone.ui.bean.ReqRevisePassword;
import com.solrino.buyerphone.ui.bean.RespFindPsw;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.util.ToastUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;

/**
 * 修改密码
 */
public class UiRevisePassword extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    /**
     * Name passed to MobclickAgent.onPageStart and onPageEnd; both must use the same string.
     */
    private static final String pageName = "修改密码";
    private EditText currentPswEdit;
    private Button currentPswClearButton;
    private EditText newPswEdit;
    private Button newPswClearButton;
    private EditText confirmPswEdit;
    private Button confirmPswClearButton;
    private Button submitButton;

    /**
     * Created in initData and used in handleErrorWhat to parse the inner response; onCreate runs
     * initData before any click can start a request.
     */
    private Gson gson = null;

    /**
     * Created once in initView and shown and hidden by showLoading and hideLoading.
     */
    private LoadingDialog loadingDialog8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_revise_password);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // super.initView() runs before the calls below on the inherited title field.
        super.initView();
        currentPswEdit = (EditText) findViewById(R.id.uiet_revise_password_current_psw);
        currentPswClearButton = (Button) findViewById(R.id.uibtn_revise_psw_current_psw_clear);
        newPswEdit = (EditText) findViewById(R.id.uiet_revise_password_new_psw);
        newPswClearButton = (Button) findViewById(R.id.uibtn_revise_psw_new_psw_clear);
        confirmPswEdit = (EditText) findViewById(R.id.uiet_revise_password_submit_psw);
        confirmPswClearButton = (Button) findViewById(R.id.uibtn_revise_psw_submit_psw_clear);
        submitButton = (Button) findViewById(R.id.uibtn_revise_psw_submit);
        loadingDialog8 = new LoadingDialog(this, false);
        // Only the left title button stays visible; onLeftClick closes the page and onRightClick
        // does nothing.
        title.setTitle("修改密码");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
    }

    @Override
    protected void initListener() {
        currentPswClearButton.setOnClickListener(this);
        newPswClearButton.setOnClickListener(this);
        confirmPswClearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // 标题栏的左右键监听
        title.setmOnClickCallBackListener(this);
        currentPswEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // isEmpty is true when the field has text, so the clear button shows only for
                    // a focused field that has text.
                    boolean isEmpty = currentPswEdit.getText().toString().length() > 0 ? true : false;
                    currentPswClearButton.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                } else {
                    // Losing focus always hides the button, whatever the field holds.
                    currentPswClearButton.setVisibility(View.GONE);
                }
            }
        });
        newPswEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    boolean isEmpty = newPswEdit.getText().toString().length() > 0 ? true : false;
                    newPswClearButton.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                } else {
                    newPswClearButton.setVisibility(View.GONE);
                }
            }
        });
        confirmPswEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    boolean isEmpty = confirmPswEdit.getText().toString().length() > 0 ? true : false;
                    confirmPswClearButton.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                } else {
                    confirmPswClearButton.setVisibility(View.GONE);
                }
            }
        });
        currentPswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear button, which hides
                // the button again.
                boolean isEmpty = currentPswEdit.getText().toString().length() > 0 ? true : false;
                currentPswClearButton.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        });
        newPswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same visibility rule as the current-password field, applied to the new-password
                // field.
                boolean isEmpty = newPswEdit.getText().toString().length() > 0 ? true : false;
                newPswClearButton.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        });
        confirmPswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule again for the confirmation field.
                boolean isEmpty = confirmPswEdit.getText().toString().length() > 0 ? true : false;
                confirmPswClearButton.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        gson = new Gson();
    }

    String data = null;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.uibtn_revise_psw_new_psw_clear:
                newPswEdit.setText("");
                break;
            case R.id.uibtn_revise_psw_current_psw_clear:
                currentPswEdit.setText("");
                break;
            case R.id.uibtn_revise_psw_submit_psw_clear:
                confirmPswEdit.setText("");
                break;
            case R.id.uibtn_revise_psw_submit:
                //修改密码
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The event is recorded on every tap, before validation, so invalid attempts are counted
        // too.
        trackEvent("ModifyPasswordConfirm");
        UIUtils.closeKeyBoard(UiRevisePassword.this);
        // All three values are trimmed, so "  abc123  " is checked and sent as "abc123".
        String currentPsw = currentPswEdit.getText().toString().trim();
        String newPsw = newPswEdit.getText().toString().trim();
        String confirmPsw = confirmPswEdit.getText().toString().trim();
        if (StringUtils.isEmpty(currentPsw)) {
            ToastUtil.showToast(getResources().getString(R.string.us_revise_psw_current_psw_input_error_prompt));
        } else {
            // New password must be 6 to 16 characters after trimming, e.g. "12345" fails and
            // "123456" passes; this runs before the confirmation check.
            if (newPsw.length() < 6 || newPsw.length() > 16) {
                ToastUtil.showToast(getResources().getString(R.string.us_find_psw_psw_error_prompt));
            } else if (StringUtils.isNullOrEmpty(confirmPsw) || !newPsw.equals(confirmPsw)) {
                ToastUtil.showToast(getResources().getString(R.string.us_find_psw_no_equal));
            } else {
                requestChangePassword(currentPsw, newPsw);
            }
        }
    }

    /**
     * 网络状态回调，网络不可用时提示
     *
     * @param isOk 网络是否可用的标志位
     */
    @Override
    protected void isNetWorkOK(boolean isOk) {
        // Base handling runs first; this class only adds the toast when the network is down.
        super.isNetWorkOK(isOk);
        if (!isOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));

        }
    }

    /**
     * 向服务器请求修改密码
     *
     * @param currentPsw 当前密码
     * @param newPsw     新密码
     */
    private void requestChangePassword(String currentPsw, String newPsw) {

        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        showLoading();
        // nextInt(100000000) gives 0 to 99999999, and %08d pads it to 8 digits, e.g. 42 becomes
        // "00000042"; Locale.US keeps the digits ASCII.
        String random = String.format(Locale.US, "%08d", new SecureRandom().nextInt(100000000));//8位随机数
        // The random string is appended after the password, e.g. "abc123" plus "00000042" gives
        // "abc12300000042" before hashing.
        String oldPwdStr = currentPsw + random;
        String md5OldPwdStr = AppUtil.getMD5(oldPwdStr).toLowerCase();

        String desNewPwd = "";
        try {
            // The same random string that salts the hash is passed to DESUtil; if encryption
            // throws, desNewPwd stays "" and the request is still sent.
            DESUtil desUtil = new DESUtil(random);
            desNewPwd = desUtil.encrypt(newPsw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // The random string is sent with the hash and the encrypted password in one JSON object
        // under the "req" parameter.
        String retJson = new ReqRevisePassword(random, md5OldPwdStr, desNewPwd).toJson();
        String token = UserInfoHelper.getInstance(this).getSessionId();
        params.put("sessionId", token);
        params.put("req", retJson);
        //发送修改密码的请求
        mPostWrapper.post(13020, ApiConstants.Api.revisePassword, params);
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        // Hides the dialog for every message, before the base handling and the switch.
        hideLoading();
        super.handleErrorWhat(msg);
        switch (msg.what) {
            case 13020: {
                String data = "";
                try {
                    // The outer envelope has an int result; on 0 its data field holds a second
                    // JSON string that is parsed again into RespFindPsw.
                    BaseRespNetBean baseRespBean = new Gson().fromJson(new String((byte[]) msg.obj), BaseRespNetBean.class);

                    if (baseRespBean.getResult() == 0) {
                        data = baseRespBean.getData();
                        RespFindPsw response = gson.fromJson(data, RespFindPsw.class);
                        // The inner result is a string, and "0" means the password was changed.
                        if ("0".equals(response.getResult())) {
                            ToastUtil.showToast(getResources().getString(R.string.us_find_psw_success));
                            // Clears the push alias and all stored login state so the user must
                            // sign in again with the new password.
                            AliasOperatorHelper.getInstance().deleteAlias();
                            UserInfoHelper.getInstance(getContext()).setLoginStatus(0);
                            UserInfoHelper.getInstance(this).setSessionId("");
                            UserInfoHelper.getInstance(this).setLoggedOut(true);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isFinish", true);
                            startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, false, bundle, -1);
                        } else {
                            ToastUtil.showToast(response.getMesaage());
                        }
                    } else if (baseRespBean.getResult() == 1012) {
                        data = baseRespBean.getData();
                        handleSessionInvalid(data);
                    }
                } catch (Exception e) {
                    // Any parse failure or null bean in either layer lands here and shows a
                    // generic failure toast.
                    e.printStackTrace();
                    ToastUtil.showToast("修改密码失败，请稍后重试");
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onLeftClick() {
        // The title's left button closes the page without sending anything.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * 处理返回键：清理线程后关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears ThreadPoolHelper before finishing and returns true so the default
        // back handling does not also run; any exception is swallowed and the key is still
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                ThreadPoolHelper.clearThreadTool();
                finish();
            } catch (Exception e) {

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLoading() {
        // loadingDialog8 is built in initView, so in the normal flow the else branch shows it.
        if (loadingDialog8 == null) {
            loadingDialog8 = new LoadingDialog(this,false);
        } else {
            loadingDialog8.show();
        }
    }

    private void hideLoading() {
        // Dismisses only a dialog that is showing, so calling this when nothing is shown does
        // nothing.
        if (loadingDialog8 != null && loadingDialog8.isShowing()) {
            loadingDialog8.dismiss();
        }
    }
}
