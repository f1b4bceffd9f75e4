package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.library.util.ToastUtil2;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The car subscription screen ("/App/UiSubscribePreference", which the pick-car list's subscribe row opens). */
@RunWith(RobolectricTestRunner.class)
public class UiSubscribePreferenceTest {
    private AppServer server;
    private Application app;
    private ActivityController<UiSubscribePreference> controller;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        ToastUtil2.reset();
        // the sign-in's main screen toasts its location check
        ShadowToast.reset();
        server.state.put("auction.countries", "[\"德系\",\"日系\"]");
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The screen as the subscribe row's button opens it: by its route. */
    private UiSubscribePreference open() throws InterruptedException {
        ARouter.getInstance().build("/App/UiSubscribePreference").withInt("subscribe_from", 1).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UiSubscribePreference.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(UiSubscribePreference.class, started).setup();
        UiSubscribePreference page = controller.get();
        until(() -> find(page.findViewById(R.id.recycler_dependency), "德系") != null);
        // the save button acts on one tap a second, and an earlier test's tap may be less than a second ago
        Thread.sleep(1000);
        return page;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JSONArray saved() throws Exception {
        Object kept = server.state.get("auction.subscriptions");
        return new JSONArray(kept == null ? "[]" : kept.toString());
    }

    private boolean savedShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), "车源订阅成功") != null;
    }

    @Test
    public void aSavedSubscriptionReachesTheServerWithTheChosenCountry() throws Exception {
        UiSubscribePreference page = open();
        find(page.findViewById(R.id.recycler_dependency), "德系").performClick();
        page.findViewById(R.id.uitv_sure).performClick();
        until(this::savedShown);

        JSONObject subscription = saved().getJSONObject(0);
        assertEquals("[\"德系\"]", subscription.getJSONArray("countryList").toString());
        // the sliders at their full range are sent open-ended
        assertEquals(0, subscription.getInt("priceMax"));
        assertEquals(0, subscription.getInt("yearMax"));
    }

    @Test
    public void aStandardSomeCitiesRefuseIsToldBeforeTheSubscriptionIsSaved() throws Exception {
        server.state.put("auction.noMoveCitys.3", "[{\"ProvinceName\":\"北京\",\"Citys\":[{\"Value\":\"北京\"}]}]");
        UiSubscribePreference page = open();
        find(page.findViewById(R.id.recycler_emission), "国4").performClick();
        page.findViewById(R.id.uitv_sure).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("所选排放标准的车辆部分城市不能迁入", ShadowToast.getTextOfLatestToast());

        until(this::savedShown);
        assertEquals("[\"3\"]", saved().getJSONObject(0).getJSONArray("standardList").toString());
    }

    @Test
    public void theConditionRowOpensTheGradePickerWhoseChoiceIsShown() throws Exception {
        UiSubscribePreference page = open();
        page.findViewById(R.id.condition).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UiCondition.class.getName(), started.getComponent().getClassName());
        ActivityController<UiCondition> picker = Robolectric.buildActivity(UiCondition.class, started).setup();
        UiCondition screen = picker.get();
        shadowOf(Looper.getMainLooper()).idle();

        find(screen.findViewById(R.id.condition), "90-95分").performClick();
        find(screen.findViewById(R.id.condition), "确定").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("[1]", String.valueOf(result.getStringArrayListExtra("appearancee")));
        picker.pause().stop().destroy();

        shadowOf(page).receiveResult(started, 1, result);
        TextView shown = page.findViewById(R.id.condition_value);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("90-95分"));
    }
}
