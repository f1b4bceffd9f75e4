/*
 * Form where the user writes a reason of at least 5 characters to ask for a different customer
 * manager, the one named by the intent extra "master_name". A text watcher updates the
 * remaining-character count and switches the submit button and the right-hand text between active
 * and inactive styles at the same 5-character threshold that onClick checks. A valid submit calls
 * requestReplace, which posts through HttpPostWrapper with request code 13040. The reply comes
 * back as a message to handleErrorWhat, which hides the loading dialog and hands the body to
 * handleResponse. Page start and end are reported to Umeng in onResume and onPause.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.http.HttpPostWrapper;
import com.solrino.buyerphone.ui.bean.RespCustomerManagerList;
import com.solrino.buyerphone.ui.bean.detail.ReqAppraise;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

/**
 * 申请重新选择管家
 */
public class UiReplace extends BaseUi {
    /**
     * Name passed to MobclickAgent.onPageStart and onPageEnd; both calls must use the same string.
     */
    private static final String pageName = "客户经理申请换人";
    private EditText contentEdit;
    private TextView countText;
    private TextView mTextView;
    private Button submitButton;

    /**
     * Read from the intent in initView and passed as the first argument of ReqAppraise.
     */
    private String master_name;//客户经理姓名

    private Gson gson = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_replace);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        // The wrapper is bound to mHandler, so the reply to the post in requestReplace arrives as
        // a message with what 13040.
        mPostWrapper = new HttpPostWrapper(mHandler, getContext());
        gson = new Gson();
        master_name = getIntent().getStringExtra("master_name");
        contentEdit = (EditText) this.findViewById(R.id.uiet_content);
        countText = (TextView) this.findViewById(R.id.uitv_zishu);
        submitButton = (Button) this.findViewById(R.id.uibtn_tijiao);
        mTextView = (TextView) findViewById(R.id.uitv_right);
        // The watcher is attached here, in initView, rather than in initListener.
        contentEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(this);
        mTextView.setOnClickListener(this);
        findViewById(R.id.uiiv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.uitv_right:
            case R.id.uibtn_tijiao:
                // More than 4 means at least 5 characters, e.g. "abcd" is rejected with the toast
                // and "abcde" is sent; the text watcher uses the same threshold for the button
                // style.
                if (contentEdit.getText().length() > 4) {
                    requestReplace(contentEdit.getText().toString());

                } else {
                    ToastUtil.showToast("请输入5个字以上的说明。");
                }
                break;
        }
    }

    //处理换人申请的结果
    private void handleResponse(String retJson) {
        try {
            RespCustomerManagerList response = gson.fromJson(retJson, RespCustomerManagerList.class);
            // Result "0" is success, and data then carries the text shown to the user.
            if ("0".equals(response.getResult())) {//成功
                ToastUtil.showToast(response.getdata());
                finish();
                // finish() only schedules the close, so the next screen still starts from this
                // activity.
                startActivity(new Intent(getApplicationContext(), UiCustomerManager.class));
            } else {
                ToastUtil.showToast(response.getMessage());
            }
        } catch (Exception e) {
            // Bad JSON, or a null response from empty input, ends up here and shows a generic
            // toast.
            AppLog.e("UiReplace", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }

    }

    /**
     * Uses the inherited loadingDialog field, creating it on first use and reusing it afterwards.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, true);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void requestReplace(String content) {
        // checkNetwork sets isNetworkOk; on failure the method returns before showing the dialog,
        // so no dialog is left open.
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        showLoading();
        //换人申请请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        String token = UserInfoHelper.getInstance(getContext()).getSessionId();
        params.put("sessionId", token);
        ReqAppraise request = new ReqAppraise(master_name, "4", "0", content);
        params.put("req", request.toJson());
        // 13040 is the request code matched in handleErrorWhat.
        mPostWrapper.post(13040, ApiConstants.Api.replaceCustomerManager, params);
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        super.handleErrorWhat(msg);
        // Hides the dialog for every message, before looking at what.
        hideLoading();
        switch (msg.what) {
            case 13040:
                // msg.obj is the raw response body as bytes, decoded with the platform default
                // charset.
                String retJson = new String((byte[])msg.obj).toString();
                handleResponse(retJson);
                break;
        }
        return false;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Remaining count is 140 minus the current length, e.g. 12 characters shows
            // "还可以输入128个字".
            int num = 140 - contentEdit.getText().toString()
                    .length();
            countText.setText("还可以输入" + String.valueOf(num) + "个字");
            // Same more-than-4 rule as onClick, so the button looks active exactly when a submit
            // would be sent.
            if (contentEdit.getText().length() > 4) {
                submitButton.setBackgroundResource(R.drawable.home_check_btn_selector);
                submitButton.setTextColor(getResources().getColor(R.color.more_version_btn_textcolor));
                mTextView.setTextColor(getResources().getColor(R.color.more_version_btn_textcolor));
            }else{
                submitButton.setBackgroundResource(R.drawable.ud_not_submit_btn);
                submitButton.setTextColor(getResources().getColor(R.color.replace_not_submit_btn_bg));
                mTextView.setTextColor(getResources().getColor(R.color.replace_not_submit_btn_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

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

    /**
     * 网络状态回调，网络不可用时提示
     *
     * @param isOk 网络是否可用的标志位
     */
    @Override
    protected void isNetWorkOK(boolean isOk) {
        // Only the unavailable case gets a toast.
        if (!isOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_net_notconnet_tip));
        }
    }
}
