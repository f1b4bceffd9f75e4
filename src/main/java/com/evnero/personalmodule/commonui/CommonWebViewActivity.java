/*
 * Shows a page given by ARouter extras in a WebView, with a progress dialog during loads and a
 * tap-to-retry network error panel. Hardware back, the toolbar back icon and onBackPressed all
 * step through WebView history before closing. When downloadSignUrl is present, a toolbar action
 * downloads the contract into a generated file and saves it to the system gallery. When
 * isPersonalCar is true, page script gets an android bridge to dial, close the page, post a jump
 * event and open the rule page.
 */
package com.evnero.personalmodule.commonui;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.AccountManager;
import com.solrino.base.BaseActivity;
import com.solrino.base.BusEvents;
import com.solrino.base.utils.LoadingDialogUtils;
import com.solrino.base.utils.NetWorkUtils;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.executor.HttpRequestExecutor;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.utils.DownloadFileUtils;

import java.io.File;

@Route(path = "/Personal/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseActivity {

    @Autowired(name = "url")
    String url;
    @Autowired(name = "title")
    String title;

    @Autowired(name = "downloadSignUrl")
    String downloadSignUrl;//合同下载链接

    @Autowired(name = "isPersonalCar")
    boolean personalCar;

    private WebView mWebView;
    private ViewGroup networkErrorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so url, title, downloadSignUrl and personalCar are filled from the intent
        // before super.onCreate and before the WebView loads.
        ARouter.getInstance().inject(this);

        super.onCreate(savedInstanceState);
        initView();
        initListener();
        // Checked before initWebView, so the error panel already shows when offline. loadUrl still
        // runs either way, and tapping the panel reloads.
        updateNetworkState();
        initWebView();
    }

    private void initView() {
        networkErrorView = (ViewGroup) findViewById(R.id.ui_network_error_tips);
        mWebView = (WebView) findViewById(R.id.ui_personal_web_view);
    }

    private void initWebView() {

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Keeps the platform user agent and appends the clientsource token after a space.
        String UA = mWebView.getSettings().getUserAgentString() + " clientsource/3";
        mWebView.getSettings().setUserAgentString(UA);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条

        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The loading dialog shows on every page start and is dismissed on finish, on error and at
        // 100 percent progress, whichever comes first.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialogUtils.getInstance(CommonWebViewActivity.this).cancelCommonProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoadingDialogUtils.getInstance(CommonWebViewActivity.this).showCommonProgressDialog(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error swaps the WebView for the error panel. The panel's click handler
                // from initListener swaps them back and reloads.
                mWebView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
                LoadingDialogUtils.getInstance(CommonWebViewActivity.this).cancelCommonProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are dialed instead of loaded. Example: tel:12345 splits into tel and
                // 12345 and dials 12345. A bare tel: yields one element and is consumed without
                // dialing.
                if(url.startsWith("tel:")){
                    String[] split = url.split(":");
                    if(split.length > 1){
                        try {
                            PhoneUtils.startDial(CommonWebViewActivity.this, split[1]);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    LoadingDialogUtils.getInstance(CommonWebViewActivity.this).cancelCommonProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title fills the toolbar only when no title extra was passed.
                if (TextUtils.isEmpty(CommonWebViewActivity.this.title)) {
                    setMiddleTitle(title);
                }
            }
        });

        // Page script sees the bridge as the object named android, and only for personal-car
        // pages.
        if(personalCar) {
            mWebView.addJavascriptInterface(new JsBridge(), "android");
        }

        mWebView.loadUrl(url);
    }


    private void updateNetworkState() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            mWebView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
        } else {
            mWebView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.personal_web_view;
    }

    @Override
    protected void initToolBar() {
        // The last argument is true only when a non-empty contract URL was passed.
        setTitleNavigationVisibility(true, true, false, true, false, !TextUtils.isEmpty(downloadSignUrl));
        setMiddleTitle(title);
        setRightTitle("下载合同");
    }

    @Override
    protected void onRightTextViewClick() {
        // Both the Patterns regex and URLUtil must accept the URL. Otherwise a toast reports the
        // contract address as invalid and nothing downloads.
        if (Patterns.WEB_URL.matcher(downloadSignUrl).matches()
                && URLUtil.isValidUrl(downloadSignUrl)) {
            // Each click makes a new file name. mkdir creates only the final directory level, so
            // its parent must already exist. Any file already at that name is deleted before the
            // download.
            String fileName = DownloadFileUtils.createFileName();
            File dir = new File(DownloadFileUtils.getDownloadDir());
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
            HttpRequest request = new HttpRequest.HttpRequestBuilder()
                    .setRequestType(2)//设置下载方式
                    .setUrl(downloadSignUrl)//下载地址
                    .setFileDir(DownloadFileUtils.getDownloadDir())//下载路径
                    .setFileName(fileName)//下载文件名
                    .setContext(this)
                    .setShowLoading(false)
                    .build();
            // Success hands the downloaded File to saveToAlbum. Failure toasts the message, and an
            // invalid session opens the base class's session dialog.
            HttpRequestExecutor.getInstance().execute(request, new HttpCallback<File>() {
                @Override
                public void onResponse(BaseGlobalBean<File> baseBean, int requestCode) {
                    //最终下载的文件
                    File result = baseBean.getData();
                    //保存到相册
                    saveToAlbum(result, fileName);
                }

                @Override
                public void onFailure(Exception e, String message, int requestCode) {
                    Toast.makeText(CommonWebViewActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSessionInvalid(String message, int requestCode) {
                    showSessionInvalidDialog(message);
                }
            });
        } else {
            ToastUtil.showToast("合同下载地址不合法");
        }
    }

    private void saveToAlbum(File result, String fileName) {
        // Hands the file to DownloadFileUtils under the generated name, then confirms with a
        // toast.
        DownloadFileUtils.saveToGallery(this, result, fileName);
        ToastUtil.showToast("已下载到系统相册");
    }

    private void initListener() {
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.GONE);
                // reload retries the current page, so a failed first load is attempted again with
                // the same URL.
                mWebView.reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and falls to default handling only when there
        // is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {  //表示按返回键
            mWebView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onLeftImageClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();   //后退
        } else {
            finish();
        }
    }


    public class JsBridge {

        /**
         * 拨号
         */
        @JavascriptInterface
        public void callPhone(String number) {
            PhoneUtils.startDial(CommonWebViewActivity.this, number);
        }

        /**
         * 退出
         */
        @JavascriptInterface
        public void goOut() {
            finish();
        }

        /**
         * 发送跳转事件
         */
        @JavascriptInterface
        public void yxpJumpToCst(String num) {
            AccountManager.getInstance().postEvent(new BusEvents.JumpEvent(1, num));
        }

        /**
         * 是否第一次进入线索列表，固定返回0
         */
        @JavascriptInterface
        public int isFirstComeInClueList() {
            return 0;
        }

        /**
         * 跳转到厘定规则页
         */
        @JavascriptInterface
        public void goPersonalCallRule() {
            // Opens another instance of this activity with only a url. That page has no title
            // extra, so it uses the page title, and it gets no download action and no bridge.
            ARouter.getInstance().build("/Personal/CommonWebViewActivity").withString("url", "https://cdn.example/static/btc/html/cjgz.html#standard").navigation();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {  //表示按返回键
            mWebView.goBack();   //后退
        } else {
            finish();
        }
    }

}
