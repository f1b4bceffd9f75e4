/*
 * Shows a car report web page for one publish id inside an X5 WebView, with a title bar for back
 * navigation and sharing, and an error view that retries the load. onCreate fills the fields from
 * the intent, wires the views, configures the WebView client, and then loads a URL built from the
 * publish id and the stored session id. The client intercepts a session-failure URL, a map link
 * and several external app schemes. Every finished or failed load hides the progress dialog and
 * rechecks the network.
 */
package com.solrino.buyerphone.auction6.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solrino.base.config.GlobalFlags;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.other.ShareBundleHelper;
import com.solrino.buyerphone.custom.SharePopupWindow;
import com.solrino.library.util.X5WebView;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.ToastUtil;

import java.util.Locale;

@Route(path = "/App/PurchasedCarForReportSix")
public class UiPurchasedCarForReportSix extends BaseUi implements View.OnClickListener {

    private X5WebView webView;
    private ViewGroup networkErrorView;

    @Autowired(name = "auctionId")
    public String publishId;
    @Autowired
    public int showType;
    @Autowired(name = "orderserial")
    public String orderSerial;
    @Autowired
    public String carSourceId;
    @Autowired
    public String carPicture;
    @Autowired
    public String carName;

    private final String source = "other";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_purchased_car_for_report_six);
        // Injection must run before loadData, which reads publishId to build the URL; initViews
        // must precede initWebView, which uses the webView field it assigns.
        ARouter.getInstance().inject(this);
        initViews();
        initWebView();
        loadData();
    }

    private void initViews() {
        ImageView leftImageView = findViewById(R.id.id_detail_title_iv_left);
        ImageView rightImageView = findViewById(R.id.id_detail_title_iv_right);
        networkErrorView = findViewById(R.id.uiic_networkerror);
        webView = findViewById(R.id.wv_h5_report);

        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        networkErrorView.setOnClickListener(this);
    }

    private void initWebView() {
        String userAgent = webView.getSettings().getUserAgentString();
        //客户端标识
        userAgent += " clientsource/3";
        webView.getSettings().setUserAgentString(userAgent);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both a finished load and a load error close the progress dialog that a retry
                // shows, then recheck the network.
                cancelCommonProgressDialog();
                checkNetwork();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                cancelCommonProgressDialog();
                checkNetwork();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                cancelCommonProgressDialog();
                try {
                    if (url.contains("/sessionid/failed")) {
                        // Opens the home or personal-cars screen, as GlobalFlags.hasHomePage
                        // decides, with operation 1, yet returns false so the WebView still loads
                        // this URL.
                        ARouter.getInstance().build(GlobalFlags.hasHomePage ? "/Home/Home" : "/Home/PersonalCars").withInt("operation", 1).navigation();
                        return false;
                    }

                    if (url.contains("/lookMap")) {
                        // A map link carries lat, lng and title query parameters, each null if
                        // absent; returning true keeps the WebView from loading the link itself.
                        Uri uri = Uri.parse(url);
                        String lat = uri.getQueryParameter("lat");
                        String lng = uri.getQueryParameter("lng");
                        String title = uri.getQueryParameter("title");
                        ARouter.getInstance().build("/Navigation/SeeCarActivity").withString("destinationLat", lat).withString("destinationLng", lng).withString("destinationDes", title).navigation();
                        return true;
                    }

                    // These schemes go to whichever app handles ACTION_VIEW; if none does,
                    // startActivity throws and the catch returns false.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }

                return false;
            }
        });
    }

    private void loadData() {
        String sessionId = UserInfoHelper.getInstance(this).getSessionId();
        String subHost;
        subHost = "mycar";
        // The base constant is joined with no separator, so publish id 123 and session s1 give the
        // base followed directly by publishid=123&sessionId=s1&ac=mycar.
        String url = String.format(Locale.CHINA, "%spublishid=%s&sessionId=%s&ac=%s", ApiConstants.H5.CAR_REPORT_URL,
                publishId, sessionId, subHost);
        // the session id is masked in the log
        LogUtil.e("H5URL", String.format(Locale.CHINA, "%spublishid=%s&sessionId=%s&ac=%s", ApiConstants.H5.CAR_REPORT_URL,
                publishId, "***", subHost));
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.id_detail_title_iv_left) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (resId == R.id.id_detail_title_iv_right) {
            // Sharing needs both the publish id and the picture, and carPicture is dereferenced
            // below, so an empty or null value stops here.
            if (TextUtils.isEmpty(publishId) || TextUtils.isEmpty(carPicture)) {
                ToastUtil.showToast("数据未加载完，请稍后再试");
                return;
            }

            // The shared link leaves out the session id and uses ac=share in place of mycar.
            String shareUrl = String.format(Locale.CHINA,
                    "%spublishid=%s&ac=%s", ApiConstants.H5.CAR_REPORT_URL
                    , publishId
                    , "share");

            // A picture URL containing 58cdn is used as is; otherwise every .jpg becomes
            // _small.jpg, so .../car.jpg turns into .../car_small.jpg.
            showShareDialog(ShareBundleHelper.buildShareBundle(shareUrl, publishId, carSourceId,
                    carPicture.contains("58cdn")? carPicture : carPicture.replace(".jpg", "_small.jpg"), carName));

        } else if (resId == R.id.uiic_networkerror) {
            // Retry shows the progress dialog, and the WebView client closes it when the reload
            // finishes or fails.
            showCommonProgressDialog(true);
            webView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
            webView.reload();
        }
    }

    public void showShareDialog(Bundle bundle) {
        SharePopupWindow shareDialog = new SharePopupWindow(this, bundle);
        // Dims the whole window to 60% while the share popup is open; the dismiss listener sets it
        // back to full opacity.
        setWindowAlpha(0.6f);
        shareDialog.setOnDismissListener(this::resetWindowAlpha);
        shareDialog.showAtBottom(webView);
    }

    private void resetWindowAlpha() {
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // Setting the attributes again makes the window apply the new alpha.
        getWindow().setAttributes(lp);
    }

    @Override
    protected void isNetWorkOK(boolean isOK) {
        // Shows either the WebView or the error view, never both at once.
        if (isOK) {
            webView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and leaves the activity only when that history
        // is empty, just as the title bar's left button does.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
