package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrino.buyerphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The auction module's common web page, which the package detail's rules link, the auction detail and the condition
 * help open by class name with the page's address and title.
 */
@RunWith(RobolectricTestRunner.class)
public class UiCommonWebViewTest {

    @Test
    public void thePageIsLoadedUnderItsTitleAndTheBackButtonCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
        Intent intent = new Intent().setClassName(app, "com.solrino.buyerphone.ui.UiCommonWebView")
                .putExtra("url", "https://cdn.example/escstatic/events/buyer/appProblem/personalyw.html")
                .putExtra("title", "车况");
        ActivityController<UiCommonWebView> controller = Robolectric.buildActivity(UiCommonWebView.class, intent).setup();
        UiCommonWebView page = controller.get();

        assertEquals("车况", ((TextView) page.findViewById(R.id.mytitle_tv_title)).getText().toString());
        WebView view = page.findViewById(R.id.uiwv_message_detail);
        assertEquals("https://cdn.example/escstatic/events/buyer/appProblem/personalyw.html", shadowOf(view).getLastLoadedUrl());

        page.findViewById(R.id.mytitle_iv_left).performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The large pay's introduction page (the large pay account's "大额付服务介绍"), its page's "apply" calling the app. */
    private static UiCommonWebView applyOnTheIntroduction(Application app) throws Exception {
        Intent intent = new Intent().setClassName(app, "com.solrino.buyerphone.ui.UiCommonWebView")
                .putExtra("url", "https://cdn.example/events/buyer/v6_1/app/service_Introduction.html")
                .putExtra("title", "大额付服务介绍");
        UiCommonWebView page = Robolectric.buildActivity(UiCommonWebView.class, intent).setup().get();
        WebView view = page.findViewById(R.id.uiwv_message_detail);
        ((UiCommonWebView.JsBridge) shadowOf(view).getJavascriptInterface("Js2Android")).toApply();
        return page;
    }

    @Test
    public void aPaidOutLargePayOpensItsAccountWhenThePageAsksToApply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer server = AppServer.start();
        server.reset();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.laPayStatus", "{\"status\":30,\"dealer_type\":1}");
        UiCommonWebView page = applyOnTheIntroduction(app);
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(UiBigPayAccount.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDealerWithoutTheRightIsToldSoWhenThePageAsksToApply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer server = AppServer.start();
        server.reset();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.laPayStatus", "{\"status\":0,\"dealer_type\":1}");
        UiCommonWebView page = applyOnTheIntroduction(app);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ui_custom_dialog_one_btn_tv_message) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您目前暂无权限，交易越多，开通机率越大",
                ((TextView) notice.findViewById(R.id.ui_custom_dialog_one_btn_tv_message)).getText().toString());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
