package com.evnero.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.fragment.LimitedPurchaseFragment;
import com.evnero.homemodule.fragment.PersonalCarFragment;
import com.evnero.personalmodule.commonui.CommonWebViewActivity;
import com.solrino.base.user.UserInfoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import stubs.server.AppServer;

/** The personal car source screen ("/Home/PersonalCars") as the auction module opens it on its personal-car tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCarSourceActivityTest {
    private Application app;
    private ActivityController<PersonalCarSourceActivity> controller;
    private String session;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the dealer's auction user, as the auction server keeps it for the dealer's phone
        AppServer.start().state.put("auction.registered.13800000000", "88");
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** opened as the module's jump does: tab 0 for a dealer with personal cars, 1 for the limited purchase */
    private PersonalCarSourceActivity open() {
        return open(0);
    }

    private PersonalCarSourceActivity open(int tab) {
        ARouter.getInstance().build("/Home/PersonalCars").withInt("tab", tab).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalCarSourceActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(PersonalCarSourceActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void thePersonalCarTabLoadsTheDealersCarSourcePage() {
        PersonalCarSourceActivity screen = open();

        assertEquals(PersonalCarSourceActivity.TAB_PERSONAL_CAR, screen.getCurrentTab());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof PersonalCarFragment);
        WebView web = screen.findViewById(R.id.x5_web);
        assertEquals("https://auction-api.example/api/PERSONAL_CAR_URL?dealer_id=88&sessionId=" + session, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aCarOfTheListOpensItsDetailPageAndOtherPagesShowTheirTitleBar() {
        PersonalCarSourceActivity screen = open();
        WebView web = screen.findViewById(R.id.x5_web);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        // the list itself keeps the page's own title bar hidden
        assertEquals(false, client.shouldOverrideUrlLoading(web, "https://auction-api.example/carsource/carlist?page=2"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_title).getVisibility());
        // a car's link opens the car detail web screen, not the list's web view
        assertTrue(client.shouldOverrideUrlLoading(web, "https://auction-api.example/carsource/detail?publishId=p-1"));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("车辆详情", detail.getStringExtra("title"));
        assertTrue(detail.getBooleanExtra("isPersonalCar", false));
        assertEquals("https://auction-api.example/carsource/detail?publishId=p-1", detail.getStringExtra("url"));
        // any other page of the site shows the title bar with its back button
        assertEquals(false, client.shouldOverrideUrlLoading(web, "https://auction-api.example/carsource/rule"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_title).getVisibility());
    }

    @Test
    public void theLimitedPurchaseTabLoadsThePackagesOfTheDealersCityAndBackLeavesIt() {
        locateAt("北京市", "110000");

        PersonalCarSourceActivity screen = open(PersonalCarSourceActivity.TAB_LIMITED_PURCHASE);

        assertEquals(PersonalCarSourceActivity.TAB_LIMITED_PURCHASE, screen.getCurrentTab());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof LimitedPurchaseFragment);
        WebView web = screen.findViewById(R.id.web_clupacket);
        int tvuId = UserInfoHelper.getInstance(app).getUserId();
        assertEquals("https://auction-h5.example/package_list?sessionId=" + session + "&tvaId=88&cityName=北京市&adCode=110000&tvuId=" + tvuId,
                shadowOf(web).getLastLoadedUrl());
        // with no page to go back to, back leaves the screen
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLimitedPurchasePagesCommandsOpenTheirScreensOrReloadTheList() {
        locateAt("上海市", "310000");
        PersonalCarSourceActivity screen = open(PersonalCarSourceActivity.TAB_LIMITED_PURCHASE);
        WebView web = screen.findViewById(R.id.web_clupacket);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        String list = shadowOf(web).getLastLoadedUrl();
        assertTrue(list.startsWith("https://auction-h5.example/package_list?sessionId=" + session + "&tvaId=88&cityName=上海市&adCode=310000"));

        // a link asking for a new web view opens the common web screen with it
        assertTrue(client.shouldOverrideUrlLoading(web, "https://auction-h5.example/rule?openNewWebview=1"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://auction-h5.example/rule?openNewWebview=1", opened.getStringExtra("url"));
        // the list command loads the list of the city again
        web.loadUrl("https://auction-h5.example/packet/detail?id=1");
        assertTrue(client.shouldOverrideUrlLoading(web, "http://filter.app.example/app/filter?cmd=package_list"));
        assertEquals(list, shadowOf(web).getLastLoadedUrl());
        // other pages of the site load in place
        assertEquals(false, client.shouldOverrideUrlLoading(web, "https://auction-h5.example/packet/detail?id=2"));
    }

    /** the device's location, with the city the location service names for it */
    private void locateAt(String city, String adCode) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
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
