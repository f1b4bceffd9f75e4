/*
 * Shows an authorization letter for a person allowed to take delivery of cars in a WebView, and
 * once the page finishes loading it lets the user submit that person's details. The caller
 * supplies extras: a type flag, an existing person record, the filled-in request data, and a query
 * string appended to the page address. submitPerson builds a JSON body from them and posts it with
 * request code 14003. handleResponseData closes the screen with RESULT_OK when the server's flag
 * is 0. MobclickAgent page tracking under TITLE brackets onResume and onPause.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.ObtainCarPerson;
import com.solrino.buyerphone.bean.PersonAuthorizedToTakeCarCommonBean;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.ReqGetCarPersonDao;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 委托书页
 */
public class UiProxyOfPersonTakeCar extends BaseUi {
    private ReqGetCarPersonDao carPersonRequest;
    private ObtainCarPerson obtainCarPerson;
    /**
     * Stays -1 when the caller sends no "type" extra. Only 0 selects edit behaviour; every other
     * value is treated as an add in both the request and the toast.
     */
    private int mType = -1;
    private WebView mWebView;
    private static final String TITLE = "示例平台授权提车人委托书";

    private String requestParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must precede initData, because initData loads the URL into the WebView that
        // initView finds and configures.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_proxy_of_person_authorized_to_take_car);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The title field is inherited from BaseUi. Its left button closes the screen, and the
        // right side is hidden and does nothing.
        title.setTitle(TITLE);
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        mWebView = findViewById(R.id.ui_webview);
        // The submit button becomes visible only once the letter page has finished loading, so
        // nothing can be submitted before it is shown. Repeated calls only set it visible again.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showSubmitButton();
            }
        });

        // A client marker is appended to the WebView's default user agent, not set in place of it.
        String userAgent = mWebView.getSettings().getUserAgentString() + " clientsource/3";
        mWebView.getSettings().setUserAgentString(userAgent);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void showSubmitButton() {
        findViewById(R.id.uibtn_submit_data).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.uibtn_submit_data).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mType = bundle.getInt("type", -1);
            obtainCarPerson = (ObtainCarPerson) bundle.getSerializable("person");
            carPersonRequest = (ReqGetCarPersonDao) bundle.getSerializable("dao");
            // The "params" string is appended to the page address as a raw query string,
            // unchanged.
            requestParams = bundle.getString("params");
        }
        mWebView.loadUrl("https://cdn.example/static/events/buyer/HtmlPage/wts.html?"+requestParams);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.uibtn_submit_data) {
            submitPerson();
        }
    }

    /**
     * 提交信息
     */
    private void submitPerson() {
        // checkNetwork updates the inherited isNetworkOk flag that the next line tests.
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        // Without request data there is nothing to send. Returning before the dialog opens means
        // no progress dialog is left showing.
        if (carPersonRequest == null) {
            return;
        }
        showCommonProgressDialog(true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tvaId", UserInfoHelper.getInstance(this).getTvaId());
            jsonObject.put("tvuId", UserInfoHelper.getInstance(this).getUserId());
            if (mType == 0 && obtainCarPerson != null) {//type=0,表示修改
                // An id is sent only when editing, so the server can tell an update from a new
                // record.
                jsonObject.put("id", obtainCarPerson.getId());
            }
            jsonObject.put("userName", carPersonRequest.getName());
            jsonObject.put("mobile", carPersonRequest.getPhone());
            jsonObject.put("idCardNo", carPersonRequest.getIdcard());
            // The three image references are joined with commas in a fixed order: ID front, ID
            // back, then the hand-held ID photo.
            jsonObject.put("idCardImages", carPersonRequest.getIdcard_front() + ","
                    + carPersonRequest.getIdcard_back() + "," + carPersonRequest.getHand_idcard());
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still sent below.
            e.printStackTrace();
        }

        requestHttpData(ApiConstants.Api.carPersonUrl, 14003,
                jsonObject.toString(), false, PersonAuthorizedToTakeCarCommonBean.class);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int logoId) {
        // The dialog is closed for every response code before the result is inspected.
        cancelCommonProgressDialog();

        switch (logoId) {
            case 14003:
                PersonAuthorizedToTakeCarCommonBean commonBean = (PersonAuthorizedToTakeCarCommonBean) baseRespBean.getData();
                // A flag of 0 means success. Any other value shows the server's errorMsg and keeps
                // the screen open for another try.
                if (commonBean.getFlag() == 0) {
                    ToastUtil.showToast(mType == 0 ? "修改成功" : "添加成功");
                    // RESULT_OK lets the launching screen know the person was saved.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(commonBean.getErrorMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TITLE);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TITLE);
        MobclickAgent.onPause(this);
    }
}
