/*
 * Hosts an embedded web page for buying personal vehicle-source packages and bridges it to native
 * screens. onCreateView builds the view once, styles the toolbar, configures the web view, reads
 * the session, user and vendor ids, registers a login listener and starts a location fix. Each fix
 * stores coordinates, city and area code, and reloadPage then loads the package list with them.
 * The WebViewClient intercepts navigations to route to login, payment, contract and package
 * screens, and the page titles it receives drive toolbar styling and back handling. The JsBridge
 * lets page script store the order number, pay URL and contract source, and start location,
 * dialing and payment; onActivityResult reports results back by calling script functions.
 */
package com.evnero.homemodule.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solrino.base.AccountManager;
import com.solrino.base.AuctionLoginListener;
import com.solrino.base.BaseFragment;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.custom.CustomTwoButtonDialog;
import com.solrino.base.permission.PermissionCallback;
import com.solrino.base.permission.PermissionHelper;
import com.solrino.base.pojo.AuctionLoginBean;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.base.viewmodel.HomeModel;
import com.solrino.base.widget.dialog.UniversalDialog;
import com.solrino.library.settings.SettingsUtil;
import com.solrino.library.util.LocationUtil;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.StatusBarUtil;
import com.solrino.library.util.ToastUtil;
import com.solrino.library.util.X5WebView;
import com.evnero.homemodule.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * Implements PermissionCallback so PermissionHelper results for request code 5 come back to
 * onPermissionGranted or to the two denial handlers.
 */
public class LimitedPurchaseFragment extends BaseFragment implements PermissionCallback {

    /**
     * The root view is cached so onCreateView inflates and wires everything only on its first
     * call.
     */
    private View mView;
    private X5WebView webView;

    private LinearLayout toolBarRoot;
    private ImageView ivLeft;
    private ImageView ivLeftClose;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;
    private View toolBarDivider;

    /**
     * Location state stays empty until the first fix arrives; reloadPage loads nothing while
     * cityName or adCode is empty.
     */
    private double latitude;
    private double longitude;
    private String cityName;
    private String adCode;
    /**
     * Holds the last title reported by the web page, possibly rewritten to buySignTitle; back
     * handling and toolbar styling branch on its exact text.
     */
    private String pageTitle;
    /**
     * These ids are appended as query parameters to every package-list URL built here.
     */
    private String sessionId;
    private int tvuId;
    private String tvaId;
    private String tvaName;
    private AuctionLoginListener loginCallback;

    /**
     * One map is reused for every analytics event, so the "from" and "type" keys are overwritten
     * on each event rather than accumulated.
     */
    private HashMap<String, String> analyticsParams;
    /**
     * Set before a reload so that doUpdateVisitedHistory clears the history once after the next
     * history update; back then cannot return into pages from before the reload.
     */
    private boolean needClearHistory;
    private String dialogMessage;
    private final String buySignTitle = "购买签约";
    /**
     * Updated in onPageFinished and read when leaving the sign page to decide how many history
     * entries to step back.
     */
    private boolean fromSignPage = false;
    /**
     * Set from page script through JsBridge.payUrl.
     */
    protected String mHeadPayUrl;
    /**
     * Set from page script through JsBridge.orderNo; used when confirming payment and when
     * building the contract-complete URL.
     */
    protected String order;
    /**
     * Set from page script through getContractSourceType; "1" and "2" choose the exit-dialog
     * messages, and any other value leaves dialogMessage as it was.
     */
    protected String sourceFrom = "1";

    private int resumeCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls skip all setup and return the same view, so the loaded page and its history
        // survive view recreation.
        if (mView == null) {
            mView = inflater.inflate(R.layout.home_personal_limited_purchase, container, false);
            webView = mView.findViewById(R.id.web_clupacket);
            initView(mView);

            // Created before anything else can run; the analytics paths still null-check it.
            analyticsParams = new HashMap<>();

            //初始化浏览器
            initWebView();

            // Ids are read once here; the login listener refreshes them only when no session
            // existed at this point.
            UserInfoHelper userInfoHelper = UserInfoHelper.getInstance(getActivity());
            sessionId = userInfoHelper.getSessionId();
            tvuId = userInfoHelper.getUserId();
            tvaId = userInfoHelper.getVendorId();
            tvaName = userInfoHelper.getVendorName();
            // Only acts when sessionId was empty at creation: it reloads the ids and starts a new
            // location fix so the list reloads with the new session. If a session already existed,
            // later logins change nothing in this fragment.
            loginCallback = new AuctionLoginListener() {
                @Override
                public void onLoginSuccess(AuctionLoginBean auctionLoginBean) {
                    if (TextUtils.isEmpty(sessionId)) {
                        UserInfoHelper userInfoHelper = UserInfoHelper.getInstance(getActivity());
                        sessionId = userInfoHelper.getSessionId();
                        tvuId = userInfoHelper.getUserId();
                        tvaId = userInfoHelper.getVendorId();
                        tvaName = userInfoHelper.getVendorName();
                        requestLocationInfo();
                    }
                }

                @Override
                public void onLoginFailed(int i, String s) {
                }
            };

            // Registered here and removed in onDestroy.
            AccountManager.getInstance().addLoginListener(loginCallback);

            // The first page load waits for this fix; if the fix has no city or area code,
            // reloadPage skips the load.
            requestLocationInfo();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeCount++;
    }

    private void requestLocationPermission() {
        //判断定位权限
        PermissionHelper.requestPermissions(getActivity(), 5, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // 5 is the request code that requestLocationPermission passes to PermissionHelper.
        if (requestCode == 5) {
            requestLocationInfo();
        }
    }

    /**
     * Every callback overwrites all four location fields before reloadPage runs, so a fix without
     * a city or area code clears the earlier values and the page is not reloaded.
     */
    private void requestLocationInfo() {
        Log.e("LimitedFr", "requestLocationInfo:" + latitude + "--" + longitude + "--" + cityName + "--" + adCode);
        //获取定位信息
        LocationUtil.getInstance(getActivity()).startLocation(aMapLocation -> {
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            cityName = aMapLocation.getCity();
            adCode = aMapLocation.getAdCode();
            Log.e("LimitedFr-setListener", "requestLocationInfo:" + latitude + "--" + longitude + "--" + cityName + "--" + adCode);
            /**
             * 处理定位信息
             */
            reloadPage();
        });
    }

    /**
     * Used for both denial callbacks. Cancel loads the no-location list and closes the dialog,
     * while Settings goes through exitToSettings.
     */
    @Override
    public void onPermissionDenied(int requestCode, String[] permissions) {
        new UniversalDialog.Builder(getContext())
                .setMessage("打开“定位服务“允许“本应用“确定您的位置，为您提供更快捷的套餐查找服务～")
                .setLeftButtonText("取消")
                .setLeftListener(dialog -> {
                    //定位失败
                    loadCityPage(dialog);
                })
                .setRightButtonText("设置")
                .setRightTextColor(Color.parseColor("#FF642E"))
                .setRightListener(dialog -> {
                    //退到设置页，手动打开定位
                    exitToSettings(dialog);
                })
                .create()
                .show();
    }

    private void loadCityPage(UniversalDialog dialog) {
        // The constant serves as a prefix and the parameters follow it directly, so it must
        // already end where a query parameter can start. Because %s prints null values as the text
        // "null", a null cityName is sent as "cityName=null".
        String url = String.format(Locale.CHINA, "%ssessionId=%s&tvaId=%s&cityName=%s&adCode=%s&tvuId=%d", ApiConstants.H5.PACKAGE_LIST_NO_LOCATION, sessionId, tvaId, cityName, adCode, tvuId);
        webView.loadUrl(url);
        dismissDialog(dialog);
    }

    /**
     * Finishes the host activity first and then opens the system location settings; the dialog
     * argument is not used.
     */
    private void exitToSettings(UniversalDialog dialog) {
        getActivity().finish();
        SettingsUtil.openLocationSettings(getActivity());
    }

    /**
     * A permanent denial shows the same dialog as an ordinary denial.
     */
    @Override
    public void onPermissionDeniedAndNotHint(int requestCode, String[] permissions) {
        onPermissionDenied(requestCode, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 100 is the request code used when opening the pay screen from shouldOverrideUrlLoading.
        // Result code 1 reloads the list and logs event 700006 with from=3.
        if (requestCode == 100 && resultCode == 1) {
            reloadPage();
            if (null != analyticsParams) {
                analyticsParams.put("from", "3");
                analyticsParams.put("type", "1");
                uMAnalytics("700006", analyticsParams);
            }
        } else if (requestCode == 101) {
            // No result intent (the pay screen was left by back) counts as not paid, like a missing "resp".
            switch (null == data ? -1 : data.getIntExtra("resp", -1)) {
                // 101 is the request code from clickWechatPayButton. resp -1 (or no data) calls
                // the page's _payFail, 0 calls _paySuccess, and any other value calls nothing.
                case -1:
                    webView.loadUrl("javascript:_payFail()");
                    break;
                case 0:
                    webView.loadUrl("javascript:_paySuccess()");
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void setLeftImageResource(int resId) {
        // Returns early before initView has bound the views, or when the fragment is detached.
        if (ivLeft == null || getContext() == null) {
            return;
        }
        ivLeft.setImageResource(resId);
    }

    protected void setTitleNavigationVisibility(boolean show,
                                                boolean leftShow,
                                                boolean leftCloseShow,
                                                boolean titleShow,
                                                boolean rightShow,
                                                boolean rightTextShow) {
        // Returns early unless all six views are bound; toolBarDivider is not part of this check.
        if (toolBarRoot == null || ivLeft == null || ivLeftClose == null
                || tvTitle == null || ivRight == null || tvRight == null) {
            return;
        }

        toolBarRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        // When the bar is hidden, its children keep their earlier visibility.
        if (!show) {
            return;
        }
        ivLeft.setVisibility(leftShow ? View.VISIBLE : View.GONE);
        ivLeftClose.setVisibility(leftCloseShow ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        ivRight.setVisibility(rightShow ? View.VISIBLE : View.GONE);
        tvRight.setVisibility(rightTextShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets up the toolbar for the package-list page, matching the styling onPageFinished applies
     * for that title.
     */
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
        setLeftImageResource(R.drawable.base_white_back);
        setToolbarTitle("个人车源套餐");
        setMiddleTitleColor(R.color.base_white);
        setToolBarBackground(R.drawable.toolbar_for_personal_list_bg);
    }

    protected void setMiddleTitleColor(int color) {
        if (null == tvTitle || getContext() == null) {
            return;
        }
        // Takes a color resource id and resolves it here, so callers pass R.color values and not
        // ARGB ints.
        tvTitle.setTextColor(getResources().getColor(color));
    }

    protected void setToolBarBackground(int id) {
        if (getActivity() != null) {
            // Resolves the drawable id against the activity and hands it to the Drawable overload;
            // nothing happens when the fragment is detached.
            setToolBarBackground(ContextCompat.getDrawable(getActivity(), id));
        }
    }

    private void setToolBarBackground(Drawable bg) {
        if (toolBarRoot != null) {
            toolBarRoot.setBackground(bg);
        }
    }

    protected void initStatusBar() {
        StatusBarUtil.setTransparent(getActivity(), false);
    }

    /**
     * Handles toolbar back and onBackPressed by branching on the current page title. The sign and
     * payment pages ask the user to confirm before leaving, the order and result pages reset to a
     * fresh list, the cashier page looks for the pay-mode page, the city picker asks the page
     * first, and the list page closes the activity.
     */
    protected void onLeftImageClick() {
        if (buySignTitle.equals(pageTitle)) {
            if ("1".equals(sourceFrom)) {
                dialogMessage = "套餐数量有限，尽快完成签约支付才能购买成功哦~";
            } else if ("2".equals(sourceFrom)) {
                dialogMessage = "套餐数量有限，优先排队可更快享受套餐权益哦~";
            }
            // dialogMessage keeps its previous value when sourceFrom is neither "1" nor "2", and
            // stays null if it was never set.
            CustomTwoButtonDialog customTwoButtonDialog = new CustomTwoButtonDialog(getActivity(),
                    dialogMessage, "确认退出", "继续签约", new CustomTwoButtonDialog.OnButtonClickListener() {
                @Override
                public void onLeftClick() {
                    // Arriving from the sign page steps back two history entries, otherwise one;
                    // when that many entries are not there, the activity finishes instead.
                    int direct;
                    if (fromSignPage) {
                        direct = -2;
                    } else {
                        direct = -1;
                    }
                    if (webView.canGoBackOrForward(direct)) {
                        webView.goBackOrForward(direct);
                    } else {
                        getActivity().finish();
                    }

                }

                @Override
                public void onRightClick() {

                }
            });

            customTwoButtonDialog.setRightTextColor(R.color.base_FFFF642E);
            customTwoButtonDialog.show();
        } else if ("在线支付".equals(pageTitle)) {
            if ("1".equals(sourceFrom)) {
                dialogMessage = "退出后签约将失效，套餐库存可能随时变化，再考虑一下吧~";
            } else if ("2".equals(sourceFrom)) {
                dialogMessage = "退出后签约将失效，排位顺序可能随时变化，再考虑一下吧~";
            }
            CustomTwoButtonDialog customTwoButtonDialog = new CustomTwoButtonDialog(getActivity(),
                    dialogMessage, "确认退出", "继续支付", new CustomTwoButtonDialog.OnButtonClickListener() {
                @Override
                public void onLeftClick() {
                    // Confirming exit steps back two entries; with fewer entries it does nothing.
                    if (webView.canGoBackOrForward(-2)) {
                        webView.goBackOrForward(-2);
                    }
                }

                @Override
                public void onRightClick() {

                }
            });
            customTwoButtonDialog.setRightTextColor(R.color.base_FFFF642E);
            customTwoButtonDialog.show();
        } else if ("确认订单".equals(pageTitle) || "购买成功".equals(pageTitle) || "购买失败".equals(pageTitle)) {
            // Reloading sets needClearHistory, and it is set again here, so the fresh list becomes
            // the first history entry; the event is logged with from=4.
            reloadPage();
            needClearHistory = true;
            if (null != analyticsParams) {
                analyticsParams.put("from", "4");
                analyticsParams.put("type", "1");
                uMAnalytics("700006", analyticsParams);
            }
        } else if ("收银台".equals(pageTitle)) {
            // The cashier page goes back to the nearest earlier pay-mode page, not simply to the
            // previous entry.
            goBackFromPayFail();
        } else if ("选择城市区域".equals(pageTitle)) {
            // Asks the page whether it has a usable selection; the returned string decides between
            // showing a dialog and going back.
            webView.evaluateJavascript("javascript:onClickBackBut()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    onCityPickerResult(s);
                }
            });
        } else if ("个人车源套餐".equals(pageTitle)) {
            getActivity().finish();
        } else {
            goBackOrFinish();
        }
    }

    /**
     * Only the exact string "0" (in any case) counts as having no location data; empty or any
     * other result goes back normally.
     */
    private void onCityPickerResult(String s) {
        if (!TextUtils.isEmpty(s) && s.equalsIgnoreCase("0")) {
            //没有定位数据
            new UniversalDialog.Builder(getActivity())
                    .setMessage("请选择一个城市或打开\"定位服务\"")
                    .setLeftButtonText("选择城市")
                    .setLeftListener(dialog -> {
                        // Only closes the dialog and leaves the user on the picker page to choose
                        // a city.
                        dismissDialog(dialog);
                    })
                    .setRightButtonText("设置")
                    .setRightTextColor(Color.parseColor("#FF642E"))
                    .setRightListener(dialog -> {
                        //进入定位服务设置页面
                        openLocationSettings(dialog);
                    })
                    .create()
                    .show();
        } else {
            goBackOrFinish();
        }
    }

    private static void dismissDialog(UniversalDialog dialog) {
        dialog.cancel();
    }

    private void openLocationSettings(UniversalDialog dialog) {
        SettingsUtil.openLocationSettings(getActivity());
    }

    /**
     * Always returns true, so every key passed in is treated as handled. Unlike onLeftImageClick,
     * it never shows the exit dialogs, and on the city picker it calls a different script
     * function.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if ("选择城市区域".equals(pageTitle)) {
            webView.evaluateJavascript("javascript:JSMethod()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    onCityPickerResult(s);
                }
            });
        } else if ("个人车源套餐".equals(pageTitle)) {
            getActivity().finish();
        } else {
            goBackOrFinish();
        }
        return true;
    }

    /**
     * System back follows the same rules as the toolbar back arrow.
     */
    public void onBackPressed() {
        onLeftImageClick();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    // Empty titles are ignored, so pageTitle keeps the last non-empty title.
                    LimitedPurchaseFragment.this.pageTitle = title;
                    if (LimitedPurchaseFragment.this.pageTitle != null) {
                        // Titles containing this text are renamed to buySignTitle so the sign-page
                        // branches in onLeftImageClick match.
                        if (LimitedPurchaseFragment.this.pageTitle.contains("上上签")) {
                            LimitedPurchaseFragment.this.pageTitle = "购买签约";
                        }
                        setToolbarTitle(pageTitle);
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
                // Grants geolocation to every origin that asks and retains the grant, without
                // prompting the user.
                geolocationPermissionsCallback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
            }
        };

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("overLoad", url);
                // URLs flagged with openNewWebview=1 open in a separate web view activity.
                if (url.contains("openNewWebview=1")) {
                    ARouter.getInstance().build("/Personal/CommonWebViewActivity")
                            .withString("url", url)
                            .navigation();
                    return true;
                }

                // The confirm page is intercepted only on the package-list host. The session is
                // appended with "&", which assumes the URL already has a query, and the pay screen
                // opens for request code 100.
                if (url.contains("/packet/affirm?") && isPackageHost(url)) {
                    if (!AccountManager.getInstance().isLogin()) {
                        AccountManager.getInstance().showAuctionLoginDialog(getContext(), true);
                        return true;
                    }
                    String payPath = url + "&sessionId=" + sessionId;
                    Log.e("overLoad", payPath);
                    ARouter.getInstance().build("/Personal/webpay")
                            .withString("url", payPath)
                            .navigation(getActivity(), 100);
                    return true;
                }

                // Fixed command URLs from the page are handled natively and never loaded.
                if ("http://filter.app.example/app/filter?cmd=login".equals(url)) {
                    showSessionInvalidDialog(null);
                    return true;
                }

                if ("http://filter.app.example/app/filter?cmd=package_list".equals(url)) {
                    // Loads a fresh list and drops the history.
                    needClearHistory = true;
                    reloadPage();

                    return true;
                }

                // Any URL containing this prefix is swallowed without further handling.
                if (url.contains("http://passios.app.example/app/filter")) {
                    return true;
                }

                if ("http://filter.app.example/app/filter?cmd=qualification_submit".equals(url)) {
                    // When not logged in, the login dialog is shown and the contract screen is not
                    // opened.
                    if (!AccountManager.getInstance().isLogin()) {
                        AccountManager.getInstance().showAuctionLoginDialog(getContext(), true);
                        return true;
                    }
                    Bundle bundle = new Bundle();
                    // State 0 opens the contract screen for submission; the checking command below
                    // passes 1.
                    bundle.putInt("state", 0);
                    ARouter.getInstance().build("/App/ElectronicContract")
                            .with(bundle)
                            .navigation();
                    return true;
                }

                if ("http://filter.app.example/app/filter?cmd=qualification_checking".equals(url)) {
                    if (!AccountManager.getInstance().isLogin()) {
                        AccountManager.getInstance().showAuctionLoginDialog(getContext(), true);
                        return true;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 1);
                    ARouter.getInstance().build("/App/ElectronicContract")
                            .with(bundle)
                            .navigation();
                    return true;
                }

                if ("http://filter.app.example/app/filter?cmd=my_package".equals(url)) {
                    if (!AccountManager.getInstance().isLogin()) {
                        AccountManager.getInstance().showAuctionLoginDialog(getContext(), true);
                        return true;
                    }
                    // Opens the user's package list and tells it to return to the profile.
                    ARouter.getInstance().build("/Personal/MyPersonalCluPacketCarActivity")
                            .withBoolean("isShouldBackProfile", true)
                            .navigation();
                    return true;
                }

                if (url.contains("/valetpay/paysuccess")) {
                    // The model is scoped to the activity. Its confirmation result loads the
                    // success page with the order number when the pay code is "0", and the fail
                    // page when the result or its code is missing or has any other value.
                    HomeModel homeModel = ViewModelProviders.of(getActivity()).get(HomeModel.class);
                    homeModel.requestPaymentConfirm(order);
                    homeModel.getPackPaymentConfirm().observe(LimitedPurchaseFragment.this.getActivity(), bean -> {
                        if (bean == null || bean.getPayCode() == null) {
                            view.loadUrl(ApiConstants.H5.PAY_FAIL);
                            return;
                        }
                        if ("0".equals(bean.getPayCode())) {
                            view.loadUrl(String.format(Locale.CHINA, "%sorderNo=%s", ApiConstants.H5.PAY_SUCCESS, order));
                        } else {
                            view.loadUrl(ApiConstants.H5.PAY_FAIL);
                        }
                    });
                    return true;
                }
                if (url.contains("/contract/completexesignxcontract")) {
                    // The contract-complete URL is replaced by a native-built one carrying the
                    // stored order and session.
                    view.loadUrl(String.format(Locale.CHINA, "%sorderNo=%s&sessionId=%s", ApiConstants.H5.CONTRACT_COMPLETE, order, sessionId));
                    return true;
                }

                if (url.contains("valetpay/payfail/callbackonlinepay")) {
                    // A pay-fail callback returns to the pay-mode page in the same way as back on
                    // the cashier page.
                    goBackFromPayFail();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancels the load on any SSL error, so such pages never display.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Shows the description and error code of any failed load in a toast.
                ToastUtil.showToast(String.format(Locale.CHINA, "页面加载失败，原因：%s错误码：%d", s, i));
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                // Clears only once per flag set, right after the history entry of the reloaded
                // page is recorded.
                if (LimitedPurchaseFragment.this.needClearHistory) {
                    LimitedPurchaseFragment.this.needClearHistory = false;
                    LimitedPurchaseFragment.this.webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Ignores finishes that report no URL.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                pageTitle = webView.getTitle();
                // The list page gets the white back arrow on the list background; rule pages get a
                // white bar with a dark title and the right text shown; every other page uses the
                // generic background.
                if ("个人车源套餐".equals(pageTitle)) {
                    setTitleNavigationVisibility(true, true, false, true, false, false);
                    setLeftImageResource(R.drawable.base_white_back);
                    setMiddleTitleColor(R.color.base_white);
                    setToolBarBackground(R.drawable.toolbar_for_personal_list_bg);
                } else if (s.contains("guize01.html") || s.contains("guize02.html")) {
                    setTitleNavigationVisibility(true, true, false, true, false, true);
                    setLeftImageResource(R.drawable.base_back);
                    setMiddleTitleColor(R.color.base_292B2F);
                    setToolBarBackground(new ColorDrawable(Color.WHITE));
                } else {
                    setTitleNavigationVisibility(true, true, false, true, false, false);
                    setLeftImageResource(R.drawable.base_white_back);
                    setMiddleTitleColor(R.color.base_white);
                    setToolBarBackground(R.drawable.toolbar_for_personal_others_bg);
                }

                if (LimitedPurchaseFragment.this.pageTitle != null) {
                    if (LimitedPurchaseFragment.this.pageTitle.contains("上上签")) {
                        LimitedPurchaseFragment.this.pageTitle = "购买签约";
                        // fromSignPage changes only on sign-page titles and keeps its value on
                        // other pages.
                        fromSignPage = s.contains("drawSign?from=signPage");
                    }
                    setToolbarTitle(pageTitle);
                }
                super.onPageFinished(webView, s);
            }
        };

        WebSettings webSettings = webView.getSettings();
        // Enables file access, DOM storage and JavaScript, which the page and the JsBridge calls
        // need.
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);// 开启localStorage
        webSettings.setJavaScriptEnabled(true);
        // 设置定位的数据库路径
        String dir = getActivity().getApplicationContext().getDir("database",
                getActivity().MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setLoadsImagesAutomatically(true);

        String userAgent = webSettings.getUserAgentString();
        // Adds a client marker to the user agent that pages and servers see.
        userAgent += " clientsource/3";
        webSettings.setUserAgentString(userAgent);

        //支持数据库
        webSettings.setDatabaseEnabled(true);
        //支持定位
        webSettings.setGeolocationEnabled(true);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // Page script reaches JsBridge through the global object name "android".
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    private void initView(View view) {
        toolBarRoot = view.findViewById(R.id.toolbar_layout_root_view);
        ivLeft = view.findViewById(R.id.common_title_iv_left);
        ivLeftClose = view.findViewById(R.id.common_title_iv_close);
        tvTitle = view.findViewById(R.id.common_title_middle_tv);
        ivRight = view.findViewById(R.id.common_title_right_iv);
        tvRight = view.findViewById(R.id.common_title_right_tv);
        // Only the left arrow gets a click listener; the other toolbar views stay passive.
        ivLeft.setOnClickListener(v -> onBackButtonClick(v));

        // Status bar and toolbar are set up once the toolbar views are bound.
        initStatusBar();
        initToolBar();
    }

    private void onBackButtonClick(View v) {
        onLeftImageClick();
    }

    private static boolean isPackageHost(String url) {
        // Compares hosts case-insensitively with the host of PACKAGE_LIST; a URL with no host
        // gives false.
        String expected = Uri.parse(ApiConstants.H5.PACKAGE_LIST).getHost();
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(expected);
    }

    private void setToolbarTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Unlike requestLocationInfo, this reloads the session id and builds the URL itself with
     * longitude and latitude added. A fix without a city or area code still overwrites the fields
     * but loads nothing.
     */
    private void requestLocationForWeb() {
        LocationUtil.getInstance(getActivity()).startLocation(aMapLocation -> {
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            cityName = aMapLocation.getCity();
            adCode = aMapLocation.getAdCode();
            if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(adCode)) {
                return;
            } else {
                sessionId = UserInfoHelper.getInstance(getActivity()).getSessionId();
                // Coordinates are formatted with String.valueOf, so a latitude of 31.2 is sent as
                // "31.2".
                String url = String.format(Locale.CHINA, "%ssessionId=%s&tvaId=%s&cityName=%s&adCode=%s&tvuId=%d&longitude=%s&latitude=%s", ApiConstants.H5.PACKAGE_LIST, sessionId, tvaId, cityName, adCode, tvuId, String.valueOf(longitude), String.valueOf(latitude));
                Log.e("url", url);

                webView.loadUrl(url);
            }
        });
    }

    /**
     * On the fail page it steps back one entry. Otherwise it scans backwards one entry at a time:
     * with current index 5 it checks entry 4, then 3, and so on while that step is possible. It
     * jumps to the first pay-mode URL that differs from the current URL, and does nothing if none
     * is found.
     */
    private void goBackFromPayFail() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        String currentUrl = webView.getUrl();
        if (currentUrl.contains("/h5/pay/fail")) {
            webView.goBackOrForward(-1);
        } else {
            for (int ii = -1; webView.canGoBackOrForward(ii); ii--) {
                String oldUrl = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() + ii).getUrl();

                if (oldUrl.contains("/valetpay/paymode?") && !currentUrl.equals(oldUrl)) {
                    webView.goBackOrForward(ii);
                    return;
                }
            }
        }
    }

    private void reloadPage() {
        // Needs both city and area code; the flag makes the reloaded list the only history entry.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(adCode)) {
            Log.e("LimitedF", "reloadPage:" + latitude + "--" + longitude + "--" + cityName + "--" + adCode);
            String url = String.format(Locale.CHINA, "%ssessionId=%s&tvaId=%s&cityName=%s&adCode=%s&tvuId=%d", ApiConstants.H5.PACKAGE_LIST, sessionId, tvaId, cityName, adCode, tvuId);
            needClearHistory = true;
            webView.loadUrl(url);
        } else {
            Log.e("LimitedF", "reloadPage:return");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreateView so login events stop reaching this
        // fragment.
        if (loginCallback != null) {
            AccountManager.getInstance().removeLoginListener(loginCallback);
        }
    }

    private void goBackOrFinish() {
        // Leaves the screen only when the web view has no page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    public class JsBridge {

        @JavascriptInterface
        public void clickLocateButton() {
            // On API 23 and later it only locates when both location permissions are already
            // granted and never requests them; below 23 it always locates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] locationPermission = PermissionHelper.getDeniedPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                if (locationPermission.length == 0) {
                    requestLocationForWeb();
                }
            } else {
                requestLocationForWeb();
            }
        }

        @JavascriptInterface
        public void goLocationSettings() {
            SettingsUtil.openLocationSettings(getActivity());
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            PhoneUtils.startDial(getActivity(), phone);
        }

        @JavascriptInterface
        public void orderNo(String orderNo) {
            // Stores the order number used later for payment confirmation and the
            // contract-complete URL.
            order = orderNo;
        }

        @JavascriptInterface
        public void payUrl(String payUrl) {
            mHeadPayUrl = payUrl;
        }

        @JavascriptInterface
        public void clickWechatPayButton(String param) {
            LogUtil.e("wxpay", param);
            // Opens the pay screen with the page's parameters for request code 101; the result
            // comes back as "resp" in onActivityResult.
            ARouter.getInstance().build("/Pay/WXpay")
                    .withString("payParams", param)
                    .navigation(getActivity(), 101);
        }

        @JavascriptInterface
        public void getContractSourceType(String source) {
            // Sets the source that chooses the exit-dialog messages in onLeftImageClick.
            sourceFrom = source;
        }
    }
}
