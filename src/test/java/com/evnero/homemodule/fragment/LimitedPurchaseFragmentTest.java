package com.evnero.homemodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.evnero.homemodule.PersonalCarSourceActivity;
import com.evnero.homemodule.R;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.ui.UiCommonWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.router.Router;
import stubs.pay.WXPayActivity;
import stubs.server.AppServer;

/** The package page (the limited purchase tab of "/Home/PersonalCars"): opened from the hall, and its pay pages. */
@RunWith(RobolectricTestRunner.class)
public class LimitedPurchaseFragmentTest {
    private static final String LIST = "https://auction-h5.example/package_list?";
    private Application app;
    private String session;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppServer.start().state.put("auction.registered.13800000000", "88");
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        locateAt("北京市", "110000");
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** opened as the main app's package link does (WubaAuction.openPersonalPage): the limited purchase tab */
    private PersonalCarSourceActivity openPackages() {
        ARouter.getInstance().build("/Home/PersonalCars").withInt("tab", PersonalCarSourceActivity.TAB_LIMITED_PURCHASE).navigation();
        return start(PersonalCarSourceActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theHallsPackagePictureOpensThePackagesOfTheDealersCity() throws Exception {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        Router.get().route("CarRouter://mainProvider/mainForUXinPai", "cst_auction_home_2b", "").toBlocking().first();
        until(() -> !session.equals(UserInfoHelper.getInstance(app).getSessionId()));
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);

        home.findViewById(R.id.individual).findViewById(R.id.img_left).performClick();
        PersonalCarSourceActivity packages = start(PersonalCarSourceActivity.class, shadowOf(app).getNextStartedActivity());

        assertEquals(PersonalCarSourceActivity.TAB_LIMITED_PURCHASE, packages.getCurrentTab());
        WebView web = packages.findViewById(R.id.web_clupacket);
        String sessionNow = UserInfoHelper.getInstance(app).getSessionId();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(LIST + "sessionId=" + sessionNow + "&tvaId=88&cityName=北京市&adCode=110000"));
    }

    @Test
    public void aPackagesConfirmationOpensItsPayPageWithTheSession() {
        PersonalCarSourceActivity packages = openPackages();
        WebView web = packages.findViewById(R.id.web_clupacket);

        String affirm = "https://auction-h5.example/packet/affirm?packetId=5";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, affirm));
        UiCommonWebView pay = start(UiCommonWebView.class, shadowOf(packages).getNextStartedActivity());

        WebView payWeb = pay.findViewById(com.solrino.buyerphone.R.id.uiwv_message_detail);
        assertEquals(affirm + "&sessionId=" + session, shadowOf(payWeb).getLastLoadedUrl());
    }

    @Test
    public void aWeChatPaymentIsNotMadeAndThePageIsToldItFailed() throws Exception {
        PersonalCarSourceActivity packages = openPackages();
        WebView web = packages.findViewById(R.id.web_clupacket);
        Object page = shadowOf(web).getJavascriptInterface("android");

        page.getClass().getMethod("clickWechatPayButton", String.class).invoke(page, "{\"orderNo\":\"p-7\"}");
        Intent started = shadowOf(packages).getNextStartedActivity();
        assertEquals("{\"orderNo\":\"p-7\"}", started.getStringExtra("payParams"));
        WXPayActivity wxpay = start(WXPayActivity.class, started);
        assertTrue(wxpay.isFinishing());

        ShadowActivity payShadow = shadowOf(wxpay);
        shadowOf(packages).receiveResult(started, payShadow.getResultCode(), payShadow.getResultIntent());
        assertEquals("javascript:_payFail()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPayPageLeftByBackTellsThePageThePaymentFailed() throws Exception {
        PersonalCarSourceActivity packages = openPackages();
        WebView web = packages.findViewById(R.id.web_clupacket);
        Object page = shadowOf(web).getJavascriptInterface("android");

        page.getClass().getMethod("clickWechatPayButton", String.class).invoke(page, "{\"orderNo\":\"p-8\"}");
        Intent started = shadowOf(packages).getNextStartedActivity();
        // the pay screen closed by the back key gives no result intent
        shadowOf(packages).receiveResult(started, Activity.RESULT_CANCELED, null);

        assertEquals("javascript:_payFail()", shadowOf(web).getLastLoadedUrl());
    }

    /** the device's location, with the city the location service names for it */
    private void locateAt(String city, String adCode) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        Bundle place = new Bundle();
        place.putString("city", city);
        place.putString("adCode", adCode);
        here.setExtras(place);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
    }
}
