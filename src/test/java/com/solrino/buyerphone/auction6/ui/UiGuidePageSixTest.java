package com.solrino.buyerphone.auction6.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.solrino.buyerphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The guide pages ("/App/GuidePageSix", which the auction start page opens on a first start). */
@RunWith(RobolectricTestRunner.class)
public class UiGuidePageSixTest {
    private Application app;
    private ActivityController<UiGuidePageSix> controller;

    @Before
    public void registerRoutes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The clickable indicator of the pages the pager holds now (only the last page's is). */
    private static View goHomeButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            View indicator = page.getChildAt(1);
            if (indicator.hasOnClickListeners()) {
                return indicator;
            }
        }
        return null;
    }

    @Test
    public void theLastOfFourPagesLeadsASignedInBuyerHome() {
        ARouter.getInstance().build("/App/GuidePageSix").withBoolean("isLogin", true).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route started nothing", started);
        controller = Robolectric.buildActivity(UiGuidePageSix.class, started).setup();
        UiGuidePageSix guide = controller.get();
        ViewPager pager = guide.findViewById(R.id.id_guide_page_vp);

        assertEquals(4, pager.getAdapter().getCount());
        assertNull(goHomeButton(pager));

        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View goHome = goHomeButton(pager);
        assertNotNull("the last page has no button", goHome);
        goHome.performClick();

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
