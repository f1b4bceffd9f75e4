/*
 * Runs the launch screen: it shows a privacy agreement dialog until the user accepts it, requests
 * phone-state and storage permissions, and only after they are granted schedules navigation.
 * Navigation waits 3 seconds, but if the server returns a splash image URL the image is loaded and
 * the timer restarts so the image stays for 1 second. When the timer fires, the saved session and
 * first-launch flag choose between the guide, home and login pages, and then the activity
 * finishes. One main-thread Handler carries both delayed tasks, and the session fields are read
 * once in initData before either task can run.
 */
package com.solrino.buyerphone.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.AppGlobals;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.config.GlobalFlags;
import com.solrino.base.permission.PermissionCallback;
import com.solrino.base.permission.PermissionHelper;
import com.solrino.base.push.AliasOperatorHelper;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.DateUtil;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.UpdateManager;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespStartPageImageBean;
import com.solrino.buyerphone.util.FastClickUtils;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.ImageRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.DeviceUtil;
import com.solrino.library.util.StatusBarUtil;
import com.solrino.library.util.ToastUtil;
import com.solrino.library.util.ViewUtil;

import java.util.HashMap;

/**
 * Splash page
 */
@Route(path = "/App/StartPage")
public class UiStartPage extends AppCompatActivity implements PermissionCallback {

    private ImageView defaultImage, startPageImage;
    private Handler mHandler;
    /**
     * Read once in initData and used by navigateRunnable; mImageUrl is set by the start-page image
     * response.
     */
    private String mSessionId, mImageUrl, lastLoginDate;
    private boolean firstLaunch;

    /**
     * Posted 500 ms after a non-empty image URL arrives. Its listener hands the bitmap to
     * showSplashImage, which reschedules navigation.
     */
    private Runnable loadImageRunnable = new Runnable() {
        @Override
        public void run() {
            ImageLoader2.getInstance().load(AppContext.getContext(),
                    new ImageRequest.ImageRequestBuilder(mImageUrl).setCache(true).setListener(bitmap -> showSplashImage(bitmap)).build());
        }
    };

    private Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops a pending image load so that no bitmap is applied after navigation has
            // started.
            mHandler.removeCallbacks(loadImageRunnable);
            // Determine whether session exists
            boolean sessionExists = !"".equals(mSessionId) && !checkSessionExpired();

            // First launch always goes to the guide page and passes the session result along
            // rather than opening home or login.
            if (firstLaunch) { // First launch
                // Navigate to guide page
                ARouter.getInstance().build("/App/GuidePageSix")
                        .withBoolean("isLogin", sessionExists).navigation();
            } else {
                if (sessionExists) { // Session exists
                    // Registers the stored user id as the push alias before opening the home
                    // screen. The flag chooses which home route is used.
                    AliasOperatorHelper.getInstance()
                            .setAlias(String.valueOf(UserInfoHelper.getInstance(getApplicationContext()).getUserId()));
                    ARouter.getInstance().build(GlobalFlags.USE_HOME ? "/Home/Home" : "/Home/PersonalCars").navigation();
                } else { // No valid session
                    // Navigate to login
                    ARouter.getInstance().build("/App/LoginNew").navigation();
                }
            }

            // Runs on every path, after the navigation call and just before finish.
            UserInfoHelper.getInstance(getApplicationContext()).setLoggedIn(false);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this, true);
        setContentView(R.layout.ui_start_page);
        initView();
        initData();
    }

    private void initView() {
        defaultImage = (ImageView) findViewById(R.id.id_start_page_iv_default);
        startPageImage = (ImageView) findViewById(R.id.id_start_page_iv);
    }

    private void initData() {
        // Resets the update manager's last check time to zero on every launch.
        UpdateManager.lastCheckTime = 0;
        // Get screen resolution
        initScreenSize();
        // Created before any permission callback or delayed task can use it.
        mHandler = new Handler();
        mSessionId = UserInfoHelper.getInstance(getApplicationContext()).getSessionId();
        lastLoginDate = UserInfoHelper.getInstance(getApplicationContext()).getLastLoginDate();
        firstLaunch = UserInfoHelper.getInstance(getApplicationContext()).isFirstLaunch();
        // Privacy dialog
        if (!UserInfoHelper.getInstance(getApplicationContext()).isPrivacyAgreed()) {
            View privacyView = ViewUtil.inflate(this, R.layout.base_dialog_privacy, null);
            Dialog privacyDialog = new Dialog(this, R.style.CustomDialog);
            // The dialog cannot be cancelled, so only the agree button dismisses it; disagreeing
            // just shows a toast and leaves it open.
            privacyDialog.setCancelable(false);
            if (null != privacyView) {
                privacyDialog.setContentView(privacyView);
                View agreeView = privacyView.findViewById(R.id.tv_agree);
                View disagreeView = privacyView.findViewById(R.id.tv_disagree);
                TextView abstractView = privacyView.findViewById(R.id.tv_privacy);
                String abstractPrivacy = String.format("前往查看我们的完整承诺，<font color=\"#F22620\">%s", "《示例应用隐私权政策》");
                abstractView.setText(Html.fromHtml(abstractPrivacy));
                abstractView.setOnClickListener(v -> openPrivacyPolicy("https://static.example/privacy/policy.html", v));
                disagreeView.setOnClickListener(v -> onPrivacyDisagreed(v));
                agreeView.setOnClickListener(v -> onPrivacyAgreed(privacyDialog, v));
                privacyDialog.show();
            }
        } else {
            requestPermissions();
        }
    }

    private static void openPrivacyPolicy(String url, View v) {
        // Ignores rapid repeat taps so that the web page is not opened twice.
        if (FastClickUtils.isFastDoubleClick()) return;
        ARouter.getInstance().build("/App/CommonWebViewActivity").withString("title", "隐私权政策")
                .withString("url", url).navigation();
    }

    private static void onPrivacyDisagreed(View v) {
        ToastUtil.showToast("您需要同意示例应用隐私权政策才能使用本平台服务!");
    }

    private void onPrivacyAgreed(Dialog dialog, View v) {
        // A failure while dismissing is only logged, so agreement is still saved and the
        // permission request still runs.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved before requesting permissions so that later launches skip the dialog and go
        // straight to requestPermissions.
        UserInfoHelper.getInstance(getApplicationContext()).setPrivacyAgreed();
        requestPermissions();
    }

    private void requestPermissions() {
        // Request code 1 must match the check in onPermissionGranted, which is the only place
        // navigation gets scheduled.
        PermissionHelper.request(this, 1, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                this);
    }


    @Override
    public void onPermissionGranted(int requestCode) {
        // Navigation is scheduled only here. The denial callbacks just show the denial notice, so
        // a refused request leaves this page open.
        if (requestCode == 1) {
            // Get imei
            UserInfoHelper.getInstance(this).setImei(DeviceUtil.getInstance().getImei());
            // Delay transition
            mHandler.postDelayed(navigateRunnable, 3000L);
            // Request startup page image
            requestStartPageImage();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, String[] permissions) {
        // Shows the denial notice without scheduling navigation.
        PermissionHelper.showDenied(this, requestCode);

    }

    @Override
    public void onPermissionDeniedAndNotHint(int requestCode, String[] permissions) {
        PermissionHelper.showDenied(this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionHelper, which calls back one of the three
        // permission methods above.
        PermissionHelper.handleResult(this, requestCode, permissions, this);
    }

    /**
     * Get screen resolution
     */
    private void initScreenSize() {
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // From API 19, getRealSize includes areas taken by system bars; older devices fall back to
        // getSize.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        AppGlobals.screenWidth = size.x;
        AppGlobals.screenHeight = size.y;
    }

    /**
     * Request startup image
     */
    private void requestStartPageImage() {
        HashMap<String, String> params = new HashMap<>();
        // The screen size is sent so the server can pick an image for this resolution; the same
        // map is also passed to HeaderUtil to build the headers.
        params.put("height", String.valueOf(AppGlobals.screenHeight));
        params.put("width", String.valueOf(AppGlobals.screenWidth));
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder().
                setMethod(2).
                setUrl(ApiConstants.Api.START_PAGE_IMAGE_URL).
                setRequestCode(16079).
                setParams(params).
                setHeaders(HeaderUtil.getHeaders(params)).
                setResponseType(RespStartPageImageBean.class).build();
        HttpClient.getInstance().execute(httpRequest, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean bean, int requestCode) {
                // An empty URL schedules nothing, so the default image stays and the 3-second
                // navigation timer runs unchanged.
                mImageUrl = ((RespStartPageImageBean) bean.getData()).getImageUrl();
                if (!StringUtils.isEmpty(mImageUrl)) {
                    mHandler.postDelayed(loadImageRunnable, 500);
                }
            }

            // Failures and an invalid session are ignored; the already scheduled navigation still
            // runs.
            @Override
            public void onFailure(Exception e, String message, int requestCode) {

            }

            @Override
            public void onSessionInvalid(String message, int requestCode) {

            }
        });
    }

    /**
     * Display startup image
     */
    private void showSplashImage(Bitmap bitmap) {

        // Hides the placeholder so that the downloaded image is shown instead.
        defaultImage.setVisibility(View.GONE);

        startPageImage.setImageBitmap(bitmap);
        // Replaces the pending 3-second navigation with a 1-second one counted from when the image
        // appears. For example, if the image shows 2.2 s after the timer started, navigation
        // happens at 3.2 s instead of 3.0 s.
        mHandler.removeCallbacks(navigateRunnable);
        mHandler.postDelayed(navigateRunnable, 1000);
    }

    /**
     * Check if session is expired (7 days)
     */
    private boolean checkSessionExpired() {
        String nowDate = DateUtil.getCurrentDate();
        // Expiry uses the stored last login date against today with a 7-day limit. On expiry the
        // push alias, user id and session id are cleared and a login is flagged as needed.
        if (DateUtil.isSessionInvalid(lastLoginDate, nowDate, 7)) {
            AliasOperatorHelper.getInstance().deleteAlias();
            UserInfoHelper.getInstance(getApplicationContext()).setUserId(0);
            UserInfoHelper.getInstance(getApplicationContext()).setSessionId("");
            UserInfoHelper.getInstance(getApplicationContext()).setNeedLogin(true);
            return true;
        } else {
            // A valid session gets today's date saved, so the 7-day window restarts from each
            // launch.
            UserInfoHelper.getInstance(getApplicationContext()).setLastLoginDate(nowDate);
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both pending tasks so that neither runs after the activity is destroyed.
        mHandler.removeCallbacks(loadImageRunnable);
        mHandler.removeCallbacks(navigateRunnable);
    }

    @Override
    public void onBackPressed() {
        // Disable back button
        return;
    }
}
