package com.solrino.buyerphone.auction6.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.navigationmodule.main.NavigationSeeCarPositionActivity;
import com.solrino.buyerphone.R;
import com.solrino.library.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;


/**
 * The report of a bought car ("/App/PurchasedCarForReportSix", which the bought single cars' list opens with the
 * car's auction id, picture and name): the report page of the car for the buyer's session, and its share.
 */
@RunWith(RobolectricTestRunner.class)
public class UiPurchasedCarForReportSixTest {
    private Application app;
    private ActivityController<UiPurchasedCarForReportSix> controller;
    private String session;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        ToastUtil.reset();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private UiPurchasedCarForReportSix open(String picture) {
        ARouter.getInstance().build("/App/PurchasedCarForReportSix").withString("auctionId", "P-9")
                .withString("carSourceId", "77").withString("carPicture", picture)
                .withString("carName", "大众 朗逸 2019款").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route started nothing", started);
        controller = Robolectric.buildActivity(UiPurchasedCarForReportSix.class, started).setup();
        return controller.get();
    }

    @Test
    public void theReportOfTheCarIsLoadedForTheSessionAndSharedWithoutIt() {
        UiPurchasedCarForReportSix page = open("https://pic.example/p/car1.jpg");
        android.webkit.WebView report = page.findViewById(R.id.wv_h5_report);
        assertEquals("https://auction-h5.example/car_report_url?publishid=P-9&sessionId=" + session + "&ac=mycar",
                shadowOf(report).getLastLoadedUrl());

        page.findViewById(R.id.id_detail_title_iv_right).performClick();
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no share pop-up", share);
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.id_share_tv_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("大众 朗逸 2019款 车况检测报告：https://auction-h5.example/car_report_url?publishid=P-9&ac=share",
                clipboard.getText().toString());
        assertFalse(share.isShowing());
    }

    @Test
    public void sharingBeforeThePictureIsKnownIsRefused() {
        UiPurchasedCarForReportSix page = open(null);

        page.findViewById(R.id.id_detail_title_iv_right).performClick();

        assertEquals("数据未加载完，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void aMapLinkOfTheReportOpensTheSeeCarPlace() {
        UiPurchasedCarForReportSix page = open("https://pic.example/p/car1.jpg");
        android.webkit.WebView report = page.findViewById(R.id.wv_h5_report);

        boolean handled = shadowOf(report).getWebViewClient().shouldOverrideUrlLoading(report,
                "https://auction-h5.example/lookMap?lat=39.9&lng=116.4&title=%E7%9C%8B%E8%BD%A6%E7%82%B9");

        assertTrue(handled);
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationSeeCarPositionActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("39.9", map.getStringExtra("destinationLat"));
        assertEquals("116.4", map.getStringExtra("destinationLng"));
        assertEquals("看车点", map.getStringExtra("destinationDes"));
    }
}
