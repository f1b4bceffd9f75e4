package com.evnero.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.fragment.PersonalCarFragment;
import com.evnero.personalmodule.commonui.CommonWebViewActivity;
import com.solrino.base.AuctionRouter;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.library.util.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The personal car source screen ("/Home/PersonalCars") as the auction module opens it on its personal-car tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCarSourceActivityTest {
    private Application app;
    private ActivityController<PersonalCarSourceActivity> controller;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AuctionRouter.init(app);
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$homemodule");
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$personalmodule");
        // ARouter starts the screens a route names from the context it was first given: this test's application
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        UserInfoHelper.getInstance(app).setSessionId("s-1");
        UserInfoHelper.getInstance(app).setVendorId("88");
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** opened as the module's jump does for a dealer with personal cars: tab 0 */
    private PersonalCarSourceActivity open() {
        ARouter.getInstance().build("/Home/PersonalCars").withInt("tab", 0).navigation();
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
        assertEquals("https://auction-api.example/api/PERSONAL_CAR_URL?dealer_id=88&sessionId=s-1", shadowOf(web).getLastLoadedUrl());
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
}
