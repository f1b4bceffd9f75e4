/*
 * Shows an inspection report web page for the current user in a web view, under a header bar. The
 * back button steps back through the web history before closing the screen. The right button acts
 * according to its current text. For recharge, it sets a per-user flag and opens the recharge
 * screen. For share, it captures the rendered page as a bitmap and opens the share sheet with it.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.activity.WebRechargeActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

import java.util.HashMap;

/**
 * 检测报告
 */
public class CarMaintainQueryActivity extends BaseActivity implements
        IMHeadBar.IOnBackClickListener, IMHeadBar.IOnRightBtnClickListener {

    private IMWebView mWebView;
    private IMHeadBar mHeadBar;
    private String str_url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_maintain_query);
        init();
    }

    private void init() {
        mHeadBar = (IMHeadBar) findViewById(R.id.car_maintain_headbar);
        mHeadBar.setOnBackClickListener(this);
        mHeadBar.setOnRightBtnClickListener(this);
        mWebView = (IMWebView) findViewById(R.id.maintain_info_webView);
        // JavaScript is turned on and storage set up before the first load, so the page runs with
        // these settings from the start.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.initStorage(false);
        mWebView.setOnPageFStartListener(new MOnPageStartListener());
        // The user id is appended as a query parameter, so the page is specific to whoever is
        // logged in.
        String url = "http://static.carapp.example/car/app/2015/cstQuery.html?userid="
                + User.getInstance().getUid();
        HashMap<String, String> extra_header = new HashMap<String, String>();
        extra_header.put("cookie", User.getInstance().getPPU());
        mWebView.loadUrl(url);
    }

    @Override
    public void onRightBtnClick(View v) {
        // The action is chosen by comparing the button's text with string resources; any other
        // text does nothing.
        String option_str = mHeadBar.getRightButtonText().toString();
        if (getString(R.string.header_right_chongzhi).equals(option_str)) {
            User user = User.getInstance();
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil
                    .getInstance(this);
            // 设置“我的钱”红点流程
            String key = "MyMoneyNewIcon"
                    + String.valueOf(user.getUid());
            // 值为0时标记为1
            if (sharedPreferencesUtil.getInt(key, 0) == 0) {
                sharedPreferencesUtil.setInt(key, 1);
            }
            // The flag key joins a fixed prefix with the user id, for example uid 42 gives
            // MyMoneyNewIcon42; the click is logged with the industry id before the recharge
            // screen opens.
            Logger.trace("common_my_capical_click", "", "industryid",
                    String.valueOf(User.getInstance().getIndustryID()));
            startActivity(new Intent(this, WebRechargeActivity.class));
        } else if (getString(R.string.header_right_fenxiang).equals(option_str)) {
            ShareInfo info = new ShareInfo();
            info.setTitle("检测报告");
            info.setText("检测报告");
            info.setImageUrl("http://share.carapp.example/mobile/static/invite/share.png");
            // An empty capture skips the bitmap. ARGB_8888 needs 4 bytes per pixel, so a 1080 by
            // 5000 page takes about 21.6 MB, which is why OutOfMemoryError is caught and sharing
            // goes ahead without the image.
            Picture mPicture = mWebView.capturePicture();
            if (mPicture.getWidth() > 0 && mPicture.getHeight() > 0) {
                try {
                    Bitmap bmp = Bitmap.createBitmap(mPicture.getWidth(),
                            mPicture.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    mPicture.draw(canvas);
                    info.setBitmap(bmp);
                } catch (OutOfMemoryError e) {
                    // Page too large to capture; share without the page image.
                }
            }
            new ShareFragment().open(getSupportFragmentManager(), info);
        }
    }

    /**
     * Stores the user's PPU value as a cookie for the given URL, then syncs the cookie store so
     * the web view can see it.
     */
    private void synCookies(Context context, String ucookie) {
        // android同步cookie的正确方法
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(ucookie, User.getInstance().getPPU());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onBackClick(View v) {
        // Walks back through the pages the web view has visited, and closes the activity only when
        // there is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Receives page-start events from the web view and takes no action.
     */
    class MOnPageStartListener implements IMWebView.OnPageStartListener {

        @Override
        public void onPageStart(String url) {
        }

    }
}
