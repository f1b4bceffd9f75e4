package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.solrino.buyerphone.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The feedback page (UiFeedback, "/App/Feedback"), opened from the mine tab's feedback row. */
@RunWith(RobolectricTestRunner.class)
public class UiFeedbackTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        // the mine tab's account, as the auction server keeps it
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"corpName\":\"示例车行\",\"fund\":0,\"signStatus\":1}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.depositTotal", "{\"currActiveBalance\":\"0.00\"}");
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private UiFeedback openFromMineTab() {
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        home.findViewById(com.evnero.homemodule.R.id.feed_back).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(UiFeedback.class.getName(), intent.getComponent().getClassName());
        return start(UiFeedback.class, intent);
    }

    @Test
    public void aFeedbackWithItsSourceKindReachesTheServer() throws Exception {
        UiFeedback page = openFromMineTab();
        ((EditText) page.findViewById(R.id.ui_more_feedback_et_option)).setText("  车况与报告不符  ");
        ((RadioButton) page.findViewById(R.id.uirb_personal_supply)).setChecked(true);
        page.findViewById(R.id.uitv_right).performClick();
        until(page::isFinishing);
        assertEquals("提交成功，感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONArray(server.state.get("auction.feedbacks").toString()).getJSONObject(0);
        assertEquals("车况与报告不符", sent.getString("content"));
        assertEquals("4", sent.getString("source"));
        assertEquals("[]", sent.getString("images"));
    }

    @Test
    public void nothingIsSentWithoutASourceKindOrAnyContent() throws Exception {
        UiFeedback page = openFromMineTab();
        ((EditText) page.findViewById(R.id.ui_more_feedback_et_option)).setText("车况与报告不符");
        page.findViewById(R.id.uitv_right).performClick();
        assertEquals("请选择问题车源类型", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.ui_more_feedback_et_option)).setText("   ");
        ((RadioButton) page.findViewById(R.id.uirb_wholesale_supply)).setChecked(true);
        page.findViewById(R.id.uitv_right).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.state.get("auction.feedbacks"));
        assertTrue(!page.isFinishing());
    }
}
