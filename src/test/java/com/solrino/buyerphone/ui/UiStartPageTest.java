package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.solrino.base.AppGlobals;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.DateUtil;
import com.solrino.buyerphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The auction module's splash page, opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class UiStartPageTest {

    @Test
    public void theFirstStartAsksForPrivacyThenShowsTheGuideAndALaterStartLeadsHome() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoHelper.getInstance(app).setSessionId("");

        ActivityController<UiStartPage> first = Robolectric.buildActivity(UiStartPage.class, new Intent(app, UiStartPage.class)).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        assertTrue(UserInfoHelper.getInstance(app).isPrivacyAgreed());
        for (int i = 0; i < 100 && ReceivedRequests.at(server, "auction-api.example/api/START_PAGE_IMAGE_URL").isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(String.valueOf(AppGlobals.screenWidth), ReceivedRequests
                .at(server, "auction-api.example/api/START_PAGE_IMAGE_URL").get(0).params.get("width"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals("com.solrino.buyerphone.auction6.ui.UiGuidePageSix", guide.getComponent().getClassName());
        assertFalse(guide.getExtras().getBoolean("isLogin"));
        assertTrue(first.get().isFinishing());

        // a later start with a session of today: no privacy question, straight to the auction home
        UserInfoHelper.getInstance(app).setSessionId("s-1");
        UserInfoHelper.getInstance(app).setLastLoginDate(DateUtil.getCurrentDate());
        Dialog shown = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(UiStartPage.class, new Intent(app, UiStartPage.class)).setup();
        assertEquals(shown, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.evnero.homemodule.HomeActivity", home.getComponent().getClassName());
    }

    @Test
    public void aSplashTurnedWhileItWaitsLeadsOnOnce() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoHelper.getInstance(app).setSessionId("");

        ActivityController<UiStartPage> splash = Robolectric.buildActivity(UiStartPage.class, new Intent(app, UiStartPage.class)).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        // the turned page leads on once; the page it replaced does not lead on as well
        int routes = 0;
        while (shadowOf(app).getNextStartedActivity() != null) {
            routes++;
        }
        assertEquals(1, routes);
    }
}
