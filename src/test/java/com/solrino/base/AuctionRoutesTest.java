package com.solrino.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.ui.SignWebActivity;
import com.solrino.buyerphone.ui.UiBankCardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The auction modules' routes (their ARouter route tables), followed the way their callers build them. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRoutesTest {
    private Application app;

    @Before
    public void startRouter() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
    }

    @Test
    public void profilePageOpensTheBankCardsByTheirRoute() {
        ARouter.getInstance().build("/App/BankCardManage").withBoolean("isFromMine", true).navigation(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UiBankCardManager.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isFromMine", false));
    }

    @Test
    public void contractPageOpensTheSignPageOfTheBaseGroup() {
        ARouter.getInstance().build("/Base/SignWeb").withString("url", "https://auction-h5.example/sign?id=3")
                .withString("title", "电子签约").navigation(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SignWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://auction-h5.example/sign?id=3", started.getStringExtra("url"));
    }

    @Test
    public void aRouteWithNoScreenOpensNothing() {
        assertNull(ARouter.getInstance().build("/App/NoSuchPage").navigation(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
