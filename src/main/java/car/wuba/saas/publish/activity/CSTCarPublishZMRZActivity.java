/*
 * Hosts a web-based credit authentication flow in a WebView and reports its outcome as an event.
 * onCreate runs initView first, which sets up the header, the WebView, a progress bar and the
 * cookie string built from the current user and device id. init then reads the order and post ids,
 * asks the server for the start URL, and loads that URL with the cookie set both in CookieManager
 * and as a request header. IMWebViewClient marks success when a finished page's URL matches the
 * success pattern. The close button, the back button and the success page all go through
 * notifyAuthResult, which posts a ZMRZEvent carrying isAuthSuccess and finishes the activity.
 */
package car.wuba.saas.publish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.publish.R;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.util.HashMap;

public class CSTCarPublishZMRZActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener {

    /**
     * Extra keys written by gotoZMRZActivity and read back in init.
     */
    public static final String ORDER_ID = "orderid";
    public static final String POStT_ID = "postid";
    private IMHeadBar mHeadBar;
    private IMButton closeButton;

    private WebView mWebView;

    /**
     * Extra headers for the first loadUrl; it holds a single "cookie" entry.
     */
    private HashMap<String, String> map;
    private String cookie;

    private ProgressBar progressbar = null;

    WebSettings mWebSettings;

    private LinearLayout ll;

    /**
     * Started with startActivity rather than for a result, so the caller learns the outcome only
     * from the posted ZMRZEvent.
     */
    public static void gotoZMRZActivity(Activity activity, String orderid, String postid) {
        Intent intent = new Intent(activity, CSTCarPublishZMRZActivity.class);
        intent.putExtra(ORDER_ID, orderid);
        intent.putExtra(POStT_ID, postid);
        activity.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the network request is made directly in getZmxyUrl.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_gu_che_jia);
        // initView must run before init, because the response callback in getZmxyUrl uses
        // mWebView, cookie and map, which initView creates.
        initView();
        init();
    }

    private void initView() {
        ll = (LinearLayout) findViewById(R.id.car_wuliu_ll_id);
        ll.setVisibility(View.VISIBLE);
        mHeadBar = (IMHeadBar) findViewById(R.id.car_wuliu_headbar);
        closeButton = (IMButton) mHeadBar.findViewById(R.id.head_bar_close_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyAuthResult();
            }
        });
        mHeadBar.setOnBackClickListener(this);
        mHeadBar.setTitle("芝麻认证");
        mWebView = (WebView) findViewById(R.id.wuliu_webView_id);
        mWebSettings = mWebView.getSettings();
        // JavaScript is on for remote pages, and all file access is off; the two file-URL setters
        // exist only from JELLY_BEAN (API 16), hence the version check.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        IMWebChromeClient mWebChromeClient = new IMWebChromeClient();
        IMWebViewClient wvc = new IMWebViewClient();

        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(wvc);
        // WebView is an AbsoluteLayout subclass, so the bar is placed with AbsoluteLayout params:
        // full width, 5 px high, at 0,0 over the page.
        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5, 0, 0));
        progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.im_webview_progress_style));
        mWebView.addView(progressbar);

        String deviceUUID = AndroidUtil.getDeviceId(BaseApp.getInstance());

        User sUser = car.wuba.saas.baseRes.user.User.getInstance();
        map = new HashMap<>();
        // Fields are joined with ';'; the PPU value comes first with no key of its own, and the
        // device id is sent as token.
        cookie = sUser.getPPU() + ";uid=" + sUser.getUid() + ";source=" + "7" + ";isvip=" + sUser.isVip() + ";token=" + deviceUUID;
        map.put("cookie", cookie);
    }

    /**
     * Stays false until the success page loads; closing or going back before that reports false.
     */
    private boolean isAuthSuccess = false;
    private class IMWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every navigation is loaded in this same WebView, and returning true stops the
            // default handling. securitySettings only posts its change, so the JavaScript setting
            // is applied after this callback returns.
            securitySettings(webView, url);
            Log.d("zmrzweb", "Override:" + url);
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("zmrzweb", "Started:" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // Both overloads apply the scheme check: this one receives a request object, the other
            // a plain URL string. These callbacks can run off the UI thread, which is why
            // securitySettings posts its change to the WebView.
            securitySettings(webView, request.getUrl().toString());
            return super.shouldInterceptRequest(webView, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            securitySettings(webView, url);
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("zmrzweb", "Finished:" + url);
            super.onPageFinished(view, url);
            // 加载到发布成功页即视为认证成功
            if(url.contains("newpostsuccess")&&url.contains("source=car")) {
                isAuthSuccess = true;
                notifyAuthResult();
            }
        }
    }

    private class IMWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressbar != null) {
                // At 100 the bar is hidden; any lower value shows it again if hidden and updates
                // it, so each new load makes the bar reappear.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void init() {
        Intent intent = getIntent();
        String orderid = intent.getStringExtra(ORDER_ID);
        String postid = intent.getStringExtra(POStT_ID);
        // The post id goes to the server as payInfoId.
        getZmxyUrl(orderid,postid);
    }

    /*
     * 获得芝麻信用跳转url地址
     */
    private void getZmxyUrl(String orderId, String payInfoId) {
        HashMap<String, String> mapPa = new HashMap<>();
        mapPa.put("payInfoId", payInfoId);
        mapPa.put("orderId", orderId);
        Logger.d(mTag, "mapPa:" + mapPa.toString());
        // On a network error the stack trace is printed and nothing is loaded, so the page stays
        // blank until the user closes it.
        CarHttpClient.getInstance().get("https://p.webapp.company.example/repo/zhiMaCredit/collectUserInfo", mapPa, new JsonCallback<String>() {
            @Override
            public void onError(int code, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Logger.d(mTag, "response:" + response);
                    JSONObject root = JSON.parseObject(response);
                    // The page loads only when the JSON contains zmxyUrl; a response that cannot
                    // be parsed throws inside the try and is only logged.
                    if (root.containsKey("zmxyUrl")) {
                        String url = root.getString("zmxyUrl");
                        // The cookie is stored for this URL before loadUrl, so the first request
                        // and later same-site requests carry it, in addition to the header in map.
                        synCookies(CSTCarPublishZMRZActivity.this, url);
                        Logger.d(mTag, "zmxyUrl:" + url);
                        mWebView.loadUrl(url, map);
                    }
                } catch (Exception e) {
                    Logger.d(mTag, "Exception:" + e.getMessage());
                }

            }
        });
    }

    private void synCookies(Context context, String url) {
        // createInstance must come before CookieSyncManager.getInstance, and sync pushes the
        // stored cookie to the WebView on platforms that still need it.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Logger.d("CarWuLiuFragment", "synCookies");
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    public void securitySettings(final WebView webView, final String url) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                if (url.startsWith("file://")) {
                    mWebSettings.setJavaScriptEnabled(false);
                } else {
                    mWebSettings.setJavaScriptEnabled(true);
                }
            }
        });
    }

    /**
     * 芝麻认证完成的处理
     */
    private void notifyAuthResult() {
        // A new event is created on each call; finish always follows, whether the flag is true or
        // false.
        ZMRZEvent event = ZMRZEvent.obtain();
        event.setSuccess(isAuthSuccess);
        EventDispater.getDefault().postEvent(event);
        finish();
    }

    /**
     * If the page before the current one is the certification page, the activity finishes instead
     * of going back to it. For history [start, certify, result] at index 2, index 1 matches, so
     * notifyAuthResult runs. With no history to go back to, it also finishes.
     */
    @Override
    public void onBackClick(View v) {
        if (mWebView.canGoBack()) {
            WebBackForwardList list = mWebView.copyBackForwardList();
            Logger.d(mTag,"历史栈:"+JSON.toJSONString(list));
            int currentIndex = list.getCurrentIndex();
            if(currentIndex>0){
                // 上一页是芝麻扫脸认证页时直接结束
                if(list.getItemAtIndex(currentIndex-1).getUrl().contains("zmcustprod.zmxy.com.cn/certify_image_zmrz/index.htm")){
                    notifyAuthResult();
                }else {
                    mWebView.goBack();
                }
            }
        }else {
            notifyAuthResult();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same rules as the header back button, without the history log.
        if (mWebView.canGoBack()) {
            WebBackForwardList list = mWebView.copyBackForwardList();
            int currentIndex = list.getCurrentIndex();
            if(currentIndex>0){
                // 上一页是芝麻扫脸认证页时直接结束
                if(list.getItemAtIndex(currentIndex-1).getUrl().contains("zmcustprod.zmxy.com.cn/certify_image_zmrz/index.htm")){
                    notifyAuthResult();
                }else {
                    mWebView.goBack();
                }
            }
        }else {
            notifyAuthResult();
        }
    }

    /**
     * Carries only the success flag; the private constructor means obtain is the only way to
     * create one, and it returns a new instance each time.
     */
    public static class ZMRZEvent{

        private boolean isSuccess;

        private ZMRZEvent(){
        }

        public static ZMRZEvent obtain(){
            return new ZMRZEvent();
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
