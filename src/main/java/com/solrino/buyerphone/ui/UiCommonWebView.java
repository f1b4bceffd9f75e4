/*
 * Hosts a web page in a WebView screen whose URL, title and toolbar buttons come from intent
 * extras, and lets the page close the screen, open a native list, or start a payment-status lookup
 * through injected JavaScript objects. Navigation is filtered in shouldOverrideUrlLoading. App and
 * contact schemes go to outside apps, and known payment callback URLs end the screen with
 * RESULT_OK for the caller. A lookup started by the page's toApply call returns through
 * handleResponseData under request code 12012, and routeByPayStatus maps the returned status to
 * the next native screen or a dialog. The isRequesting flag keeps at most one such request in
 * flight.
 */
package com.solrino.buyerphone.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.AppGlobals;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.bean.resp.RespLaPayGetStatusBean;
import com.solrino.base.bean.resp.RespSignState;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.databinding.ApplyResultBinding;
import com.solrino.buyerphone.ui.bean.RespApplySuperSaleGetStatus;
import com.solrino.buyerphone.ui.bean.RespMessageListItem;
import com.solrino.buyerphone.util.BannerStaticsUtils;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ArithUtil;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.StringUtil;

import java.util.HashMap;

/**
 * Registered as a router destination, so other screens open it by path with "url" and "title"
 * extras, and so does onRightClick here.
 */
@Route(path = "/App/CommonWebViewActivity")
public class UiCommonWebView extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    private static final String TAG = "CommonWebViewActivity";
    private static final String PAGE_NAME = "H5页面";

    private ViewGroup networkErrorView;
    private WebView webView;
    protected Gson gson;
    String url;

    private com.solrino.base.adapter.common.CommonAdapter<RespMessageListItem> messageAdapter = null;
    /**
     * When false, back presses close the screen instead of walking the page history. It is read
     * from the "canGoBack" extra, which gives false when the extra is absent.
     */
    private boolean canGoBack = true;
    /**
     * Set only when the title extra matches the rank title resource; the page's own document title
     * then replaces the toolbar title.
     */
    private boolean shouldSetTitle = false;

    private RespSignState signState;
    private RespApplySuperSaleGetStatus superSaleStatus;
    /**
     * True while a pay-status request (code 12012) is outstanding; any of the three response
     * callbacks clears it.
     */
    private boolean isRequesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_h5_detail);
        initView();
        initListener();
        checkNetwork();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        networkErrorView = (ViewGroup) findViewById(R.id.uiic_networkerror);
        webView = (WebView) findViewById(R.id.uiwv_message_detail);
        String ua = webView.getSettings().getUserAgentString();
        // Appends a client marker to the default user agent, so every request carries the default
        // string followed by " clientsource/3".
        ua = ua + " clientsource/3";
        webView.getSettings().setUserAgentString(ua);
        ((TextView) title.findViewById(R.id.uitv_right)).setTextColor(Color.parseColor("#808080"));
        // The progress dialog stays up until the chrome client reports 100 percent progress.
        showCommonProgressDialog(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        title.setmOnClickCallBackListener(this);
        // Tapping the error view retries: it shows the progress dialog and the WebView again, then
        // reloads the current page.
        networkErrorView.setOnClickListener(v -> {
            showCommonProgressDialog(true);
            webView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
            webView.reload();
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.i(TAG, "===========onPageFinished");
                // Connectivity is checked again after each finished page, so the WebView can still
                // be swapped for the error view after loading.
                checkNetwork();
            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                super.onPageStarted(arg0, arg1, arg2);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error hides the page and shows the error view, whose click handler
                // reloads it.
                webView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // These schemes are handed to an outside app instead of being loaded here. If
                    // no app handles the intent, the exception is caught and true is still
                    // returned, so the WebView never tries to load the link itself.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")
                            || url.startsWith("mailto:") || url.startsWith("geo:")
                            || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // Payment callback URLs mark the end of a payment flow: the screen returns
                // RESULT_OK to its caller and closes without loading the callback page. The
                // "valetpay" branches below end the same way.
                if (url.contains("YeePay/CallBackUrl.ashx") || url.contains("superSale/callBackForYeePay")
                        || url.contains("superSale/depositRechargeCallBackForYeePay") || url.contains(
                        "cashDeposit/callBackForYeePay")) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else if (url.contains("valetpay/paysuccess/callbackonlinepay")) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else if (url.contains("valetpay/58pay/carPayApp")) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else if (url.contains("valetpay/58pay/recharge")) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else if (!TextUtils.isEmpty(AppGlobals.interceptUrlKey) && url.contains(AppGlobals.interceptUrlKey)) {
                    return false;
                }

                return false;
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {

                // Any SSL error cancels the load rather than proceeding with it.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the progress dialog opened in initView or by a retry once loading reaches
                // 100.
                if (newProgress == 100) {
                    cancelCommonProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("UiOnlinePay==", title);
                // Page titles replace the toolbar title only in rank mode; otherwise the title
                // from the extras stays.
                if (shouldSetTitle) {
                    UiCommonWebView.this.title.setTitle(title);
                }
            }
        });
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; "url" is the page that gets loaded.
        url = extras.getString("url");
        LogUtil.e("WebViewUrl", url);
        String titleStr = extras.getString("title");
        canGoBack = extras.getBoolean("canGoBack");
        // For the rank title the extra is not shown; the page's title is used instead through
        // shouldSetTitle.
        if (!getString(R.string.base_rank_title).equals(titleStr)) {
            title.setTitle(extras.getString("title"));
        }
        title.setLeftBtnVisible(true);
        // The right-side text acts as a close action and is shown only when the "close" extra is
        // true.
        if (extras.getBoolean("close")) {
            title.setRightTextVisible(true);
        } else {
            title.setRightTextVisible(false);
        }
        // With "cleanCookie" set, stored cookies are wiped before the first load.
        if (extras.getBoolean("cleanCookie")) {
            clearCookies();
        }
        title.setRightBtnVisible(false);
        title.setRightText(getResources().getString(R.string.us_dialog_close));
        // Caching is off so each visit fetches the page again. JavaScript and DOM storage are on
        // so that page scripts and the bridge work.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The same bridge methods are exposed under three global names, each backed by its own
        // JsBridge instance, so pages written for any of those names can call them.
        webView.addJavascriptInterface(new JsBridge(), "Js2Android");
        webView.addJavascriptInterface(new JsBridge(), "backweb");
        webView.addJavascriptInterface(new JsBridge(), "android");
        Log.e("commonurl", url);
        webView.loadUrl(url);
        // For the privilege title, the right text becomes a rules label and is shown whatever the
        // "close" extra said. onRightClick then opens the rules page.
        if (!StringUtil.isEmpty(titleStr) && titleStr.equals(getString(R.string.base_rank_privilege))) {
            title.setRightText("规则");
            title.setRightTextVisible(true);
        }
        if (!StringUtil.isEmpty(titleStr) && titleStr.equals(getString(R.string.base_rank_title))) {
            shouldSetTitle = true;
        }
    }

    /**
     * 清除cookie缓存
     */
    public void clearCookies() {
        // A sync manager instance is created first, then every stored cookie is removed through
        // the cookie manager.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }


    @Override
    protected void isNetWorkOK(boolean isOk) {
        if (isOk) {
            webView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing: onPageStart here pairs with onPageEnd in onPause under the same
        // page name.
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
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onLeftClick() {
        goBack();
    }

    /**
     * Shared by the hardware back button and the toolbar left button. It walks back through the
     * page history when that is allowed and available, and otherwise closes the screen.
     */
    private void goBack() {
        if (canGoBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onRightClick() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // For the privilege title the right button opens the rules page through the
                // router. For one other fixed title it closes the screen, and for any other title
                // it does nothing.
                if (getString(R.string.base_rank_privilege).equals(getIntent().getExtras().getString("title"))) {
                    ARouter.getInstance()
                            .build("/App/CommonWebViewActivity")
                            .withString("title", "积分规则")
                            .withString("url", "https://static.example/html/jfgz.html")
                            .navigation();
                } else if ("查维保".equals(getIntent().getExtras().getString("title"))) {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int reqCode) {
        // Only the pay-status response (code 12012) is handled here. The flag is cleared before
        // routing, so the page can ask again later.
        if (reqCode == 12012) {
            isRequesting = false;
            RespLaPayGetStatusBean payGetStatusBean = (RespLaPayGetStatusBean) baseRespBean
                    .getData();
            routeByPayStatus(payGetStatusBean);
        }
    }

    @Override
    public void handleResponseError(String message, int reqCode) {
        if (reqCode == 12012) {
            // Failures also clear the in-flight flag, so a later toApply call can send a new
            // request.
            isRequesting = false;
        }
    }

    @Override
    public void handleTokenInvalidError(String message, int reqCode) {
        if (reqCode == 12012) {
            isRequesting = false;
        }
    }

    /**
     * 请求申请状态，请求未返回前不重复请求
     */
    private void requestPayStatus() {
        // Drops repeat calls while a request is pending; for example, two quick taps from the page
        // send one request.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        HashMap<String, Object> params = new HashMap<>();
        // Request body: a fixed 0 for "dealerid_uxin", the logged-in dealer id and dealer type 2,
        // joined into JSON.
        params.put("dealerid_uxin", 0);
        params.put("dealerid", UserInfoHelper.getInstance(getApplicationContext()).getDealerId());
        params.put("dealer_type", 2);
        requestHttpData(ApiConstants.Urls.LA_PAY_GET_STATUS,
                12012, StringUtils.joinJson(params), false,
                RespLaPayGetStatusBean.class);
    }

    /**
     * 根据申请状态跳转到对应页面
     *
     * @param payGetStatusBean
     */
    private void routeByPayStatus(RespLaPayGetStatusBean payGetStatusBean) {
        // Statuses 30 and 40 open the account screen directly; every other status goes through the
        // inner switch.
        switch (payGetStatusBean.getStatus()) {
            case 30:
            case 40:
                startTargetActivity("com.solrino.buyerphone.ui.UiBigPayAccount", false, false, false,
                        null, -1);
                break;
            default:
                int type;
                switch (payGetStatusBean.getStatus()) {
                    // Statuses 0 and 4 only show a notice dialog and stop there.
                    case 0:
                    case 4:
                        OneBtnDialog dialog = new OneBtnDialog(this, 16, "温馨提示",
                                Color.parseColor("#292B2F"), "您目前暂无权限，交易越多，开通机率越大", "我知道了", null,
                                true);
                        dialog.show();
                        return;
                    // These statuses open the application form, passing the dealer type from the
                    // response and the logged-in dealer id.
                    case 1:
                    case 7:
                    case 8:
                    case 101:
                    case 102:
                        Bundle paymentBundle = new Bundle();
                        paymentBundle.putInt("type", payGetStatusBean.getDealer_type());
                        paymentBundle.putString("id", UserInfoHelper.getInstance(getApplicationContext()).getDealerId());
                        startTargetActivity("com.solrino.buyerphone.ui.UiApplyHugePayment", false,
                                false, false, paymentBundle, -1);
                        return;
                    // The remaining statuses map to a result-page type. For example, status 3
                    // gives type 7, and an unlisted status gives -1.
                    case 2:
                        type = 6;
                        break;
                    case 3:
                        type = 7;
                        break;
                    case 5:
                        type = 8;
                        break;
                    case 6:
                    case 100:
                        type = 5;
                        break;
                    case 20:
                        type = 9;
                        break;
                    case 21:
                        type = 10;
                        break;
                    case 22:
                        type = 11;
                        break;
                    case 23:
                        type = 0;
                        break;
                    case 24:
                        type = 3;
                        break;
                    case 25:
                        type = 1;
                        break;
                    case 26:
                        // Here the type depends on the dealer type: status 26 with dealer type 2
                        // gives 12, and any other dealer type gives 4.
                        type = payGetStatusBean.getDealer_type() == 2 ? 12 : 4;
                        break;
                    // Status 99 opens a separate screen and skips the result page.
                    case 99:
                        startTargetActivity("com.solrino.buyerphone.ui.UiArbitrarilyToHuge", false,
                                false, false, null, -1);
                        return;
                    default:
                        type = -1;
                        break;
                }
                ApplyResultBinding.Builder dataBuilder = new ApplyResultBinding.Builder(type,
                        payGetStatusBean.getSignedMasterName(),
                        payGetStatusBean.getSignedMasterPhoneNo());
                // The quota is shown in units of ten thousand; for example, an auth_quota of
                // 150000 is divided down to 15 before StringUtils.formatDouble formats it.
                dataBuilder.setGrantAmount(StringUtils.formatDouble(ArithUtil.div(payGetStatusBean.getAuth_quota(), 10000.0)));
                dataBuilder.setRetryDays(payGetStatusBean.getCan_apply_day());
                dataBuilder.setReason(payGetStatusBean.getReson());
                dataBuilder.setValidUntil(payGetStatusBean.getQuota_available_date());
                ApplyResultBinding data = dataBuilder.build();
                Bundle bundle = new Bundle();
                // The built result data reaches the result screen as the "data" parcelable extra.
                bundle.putParcelable("data", data);
                startTargetActivity(UiApplyResult.class.getCanonicalName(), false, false,
                        false, bundle, -1);
        }
    }

    //Android中的WebView处理物理回退键依赖onKeyDown，因此，我们需要监听按键KeyEvent.KEYCODE_BACK，具体实现如下：
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当webview不是处于第一页面时，返回上一个页面
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack && webView.canGoBack()) {
            // Consumes the back key while page history is available and allowed; otherwise the
            // default key handling runs.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //Js调用安卓相关方法注入类
    public class JsBridge {

        //关闭页面
        public void closeWebView() {
            finish();
        }

        //跳转到线索包列表
        @JavascriptInterface
        public void gotoCluePackageList() {
            // Opens the native clue-package list on tab 1 through the router.
            ARouter.getInstance()
                    .build("/Personal/PersonalCluPacketCarActivity")
                    .withInt("tab", 1)
                    .navigation();
        }

        //查询申请状态并上报统计
        @JavascriptInterface
        public void toApply() {
            // Starts a pay-status lookup, whose result drives routeByPayStatus, and reports a
            // banner statistics event with code "3".
            requestPayStatus();
            BannerStaticsUtils.sendBannerStaticsInfo(null, "3");
        }
    }
}
