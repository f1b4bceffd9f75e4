/*
 * Hosts a web page of personal car sources in an X5 WebView and links it to native screens.
 * loadCarSourceUrl builds the page address from the stored dealer id and session id. It runs when
 * the view is created, when a login succeeds (through a listener registered with AccountManager),
 * and on resume while the last finished page carries the personal-car-source title. A custom
 * WebViewClient turns fixed filter URLs and detail links into ARouter navigations and shows a
 * native title bar only away from the car list. The page calls back into native code through
 * JsBridge, and a RefreshEvent on EventBus asks the page to clear its list session.
 */
package com.evnero.homemodule.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solrino.base.AccountManager;
import com.solrino.base.AuctionLoginListener;
import com.solrino.base.BaseFragment;
import com.solrino.base.BusEvents;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.pojo.AuctionLoginBean;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.library.util.X5WebView;
import com.solrino.library.util.ToastUtil;
import com.evnero.homemodule.HomeActivity;
import com.evnero.homemodule.R;
import com.solrino.library.eventbus.RefreshEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCarFragment extends BaseFragment {
    /**
     * Starts at 1 and becomes 0 the first time the page calls isFirstComeInClueList, so it stays 0
     * for the rest of this fragment instance.
     */
    private int firstComeInClueList = 1;
    private boolean showMainBack = false;

    /**
     * Title of the last page that finished loading, set in onPageFinished and read in onResume; it
     * stays null until a page finishes, so the first resume does not reload.
     */
    private String mTitle;
    private X5WebView webView;

    /**
     * Puts the flag into the arguments Bundle, which survives fragment recreation, rather than
     * into a field.
     */
    public static PersonalCarFragment newInstance(boolean isNeedShowMainBack) {
        PersonalCarFragment fragment = new PersonalCarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedShowMainBack", isNeedShowMainBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so this fragment receives RefreshEvent for
        // its whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Reloads on every return so the URL picks up the current dealer id and session id, but
        // only when the last finished page had this exact title.
        if ("个人车源".equals(mTitle)) {
            loadCarSourceUrl();
        }
        super.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment_personal_car, container, false);
        webView = rootView.findViewById(R.id.x5_web);
        // Appends " clientsource/3" to the default user agent, so every request from this WebView
        // carries it.
        String userAgent = webView.getSettings().getUserAgentString() + " clientsource/3";
        webView.getSettings().setUserAgentString(userAgent);

        if (getArguments() != null) {
            showMainBack = getArguments().getBoolean("isNeedShowMainBack");
        }
        showMainBack = false;
        LinearLayout llTitle = rootView.findViewById(R.id.ll_title);
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        ImageView back = rootView.findViewById(R.id.back);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);

        View divider = rootView.findViewById(R.id.divider);
        if (showMainBack) {
            back.setVisibility(View.VISIBLE);
        }
        // onCreateView can run more than once per fragment instance, so any listener from an
        // earlier view is removed first; this keeps a single registration, which onDestroy later
        // removes.
        if (loginListener != null) {
            AccountManager.getInstance().removeLoginListener(loginListener);
        }
        loginListener = new AuctionLoginListener() {
            @Override
            public void onLoginSuccess(AuctionLoginBean loginBean) {
                // After a login the page is loaded again with the new session id.
                loadCarSourceUrl();
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {
            }
        };
        AccountManager.getInstance().addLoginListener(loginListener);
        back.setOnClickListener(this::onBackClick);
        // The load starts here, before the client and the JavaScript bridge below are attached to
        // the WebView.
        loadCarSourceUrl();
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                Log.d("TAG", "shouldOverrideUrlLoading: " + url);
                // Any URL containing this prefix is dropped without any native action.
                if (url.contains("http://passios.dealer-app.example/app/filter")) {
                    return true;
                }
                if ("http://filter.dealer-app.example/app/filter?cmd=package_list".equals(url)) {
                    ARouter.getInstance().build("/Personal/PersonalCluPacketCarActivity").withInt("tab", 1).navigation();
                    return true;
                }
                if ("http://filter.dealer-app.example/app/filter?cmd=person_rule".equals(url)) {
                    ARouter.getInstance().build("/Personal/CommonWebViewActivity")
                            .withString("url", "https://static.cdn.example/escstatic/dealer/btc/o/sdkhtml/personal/updaterule.html?isInner=true")
                            .navigation();
                    return true;
                }
                if ("http://filter.dealer-app.example/app/filter?cmd=login".equals(url)) {
                    // The login command opens the session-invalid dialog instead of loading a
                    // page.
                    showSessionInvalidDialog(null);
                    return true;
                }
                if ("http://filter.dealer-app.example/app/filter?cmd=my_package".equals(url)) {
                    ARouter.getInstance().build("/Personal/MyPersonalCluPacketCarActivity").navigation();
                    return true;
                }
                if (url.contains("carsource/detail")) {
                    //个人车源详情
                    ARouter.getInstance().build("/Personal/CommonWebViewActivity")
                            .withString("title", "车辆详情")
                            .withBoolean("isPersonalCar", true)
                            .withString("url", url)
                            .navigation();
                    return true;
                }
                // Away from the car list the native title bar and divider appear and the main back
                // icon is hidden; the arrow's click listener is replaced on each navigation and
                // steps back in WebView history.
                if (!url.contains("carsource/carlist")) {
                    llTitle.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    back.setVisibility(View.GONE);
                    ivBack.setOnClickListener(v -> view.goBack());
                } else {
                    llTitle.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    if (showMainBack) {
                        back.setVisibility(View.VISIBLE);
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler handler, SslError sslError) {
                super.onReceivedSslError(webView, handler, sslError);
                // Called after super, so the load is cancelled on any certificate error.
                handler.cancel();
            }

            @Override
            public void onReceivedError(final com.tencent.smtt.sdk.WebView webView, final int code, final String msg, final String description) {
                // Example: msg "net::ERR" with code -2 yields the failure text followed by
                // "net::ERR", then the error-code label and "-2".
                ToastUtil.showToast(String.format(Locale.CHINA, "页面加载失败，原因：%s错误码：%d", msg, code));
                super.onReceivedError(webView, code, msg, description);
            }

            @Override
            public void onPageFinished(final com.tencent.smtt.sdk.WebView webView, final String url) {
                // Stored for onResume, which compares it against the personal-car-source title.
                mTitle = webView.getTitle();
                if (!url.contains("carsource/carlist")) {
                    llTitle.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    back.setVisibility(View.GONE);
                    ivBack.setOnClickListener(v -> webView.goBack());
                    tvTitle.setText(mTitle);
                } else {
                    // On the car list the hosting HomeActivity, if that is the host, is switched
                    // to tab 0.
                    if(getActivity() != null && getActivity() instanceof HomeActivity){
                        HomeActivity activity = (HomeActivity) getActivity();
                        activity.selectTab(0);
                    }
                    llTitle.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    if (showMainBack) {
                        back.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(webView, url);
            }
        };
        webView.setWebViewClient(client);
        // Exposes JsBridge to page scripts under the name "android".
        webView.addJavascriptInterface(new JsBridge(), "android");
        return rootView;
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loginListener != null) {
            AccountManager.getInstance().removeLoginListener(loginListener);
        }
    }

    /**
     * Kept so the same instance can be removed from AccountManager both in onCreateView and in
     * onDestroy.
     */
    private AuctionLoginListener loginListener;

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host, so forwardUri does nothing after detach.
        listener = null;
    }


    /**
     * Does nothing when the host did not implement UriListener or the fragment is detached.
     */
    public void forwardUri(Uri uri) {
        if (listener != null) {
            listener.onUri(uri);
        }
    }

    private UriListener listener;

    public interface UriListener {
        public void onUri(Uri uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements UriListener is kept; any other host leaves listener null.
        if (context instanceof UriListener) {
            listener = (UriListener) context;
        }
    }

    /**
     * Priority 1 delivers this before lower-priority subscribers of RefreshEvent that use the same
     * thread mode.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void cleanData(RefreshEvent event) {
        // Runs the page's own clearCarSourceListSession function in the currently loaded document.
        webView.loadUrl("javascript:clearCarSourceListSession()");
    }

    public class JsBridge {
        @JavascriptInterface
        public void callPhone(String phoneNum) {//调用拨打电话
            PhoneUtils.startDial(getActivity(), phoneNum);
        }

        /**
         * Read-and-reset: the first call returns 1, every later call returns 0.
         */
        @JavascriptInterface
        public int isFirstComeInClueList() {
            int first = firstComeInClueList;
            firstComeInClueList = 0;
            return first;
        }

        @JavascriptInterface
        public void goOut() {
            // Closes the host activity, the same action as the native back icon.
            getActivity().finish();
        }

        @JavascriptInterface
        public void goPersonalCallRule() {
            //个人车源通话规则
            ARouter.getInstance().build("/Personal/CommonWebViewActivity")
                    .withString("url", "https://static.cdn.example/escstatic/dealer/btc/o/html/cjgz.html#standard")
                    .navigation();
        }

        @JavascriptInterface
        public void yxpJumpToCst(String uri) {
            // Passes the page-supplied uri to AccountManager as a JumpEvent with type 1.
            AccountManager.getInstance().postEvent(new BusEvents.JumpEvent(1, uri));
        }
    }

    private void loadCarSourceUrl() {
        String dealerId = UserInfoHelper.getInstance(getActivity()).getDealerId();
        String sessionId = UserInfoHelper.getInstance(getActivity()).getSessionId();
        if (webView != null) {
            webView.loadUrl(String.format(Locale.CHINA, "%sdealer_id=%s&sessionId=%s", ApiConstants.Api.PERSONAL_CAR_URL, dealerId, sessionId));
        }
    }
}
