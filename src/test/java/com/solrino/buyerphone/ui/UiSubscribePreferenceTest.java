package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.library.util.ToastUtil;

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
        ToastUtil.reset();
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
        // the sliders start at their full range, shown as no limit
        assertEquals("不限", ((TextView) page.findViewById(R.id.uitv_price_value)).getText().toString());
        assertEquals("不限", ((TextView) page.findViewById(R.id.uitv_year_value)).getText().toString());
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

    /** Taps the view that takes the tap of the row showing the text. */
    private static void tap(View list, String text) {
        View view = find(list, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The picker the tap started for its result, set up; its 确定 hands the result back to the page. */
    private <T extends Activity> T picker(UiSubscribePreference page, Class<T> type, View tapped) {
        tapped.performClick();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, asked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void confirm(UiSubscribePreference page, Activity screen) {
        screen.findViewById(R.id.uitv_right).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(page).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void theBrandRowOffersTheServersBrandsAndShowsTheTickedOnes() throws Exception {
        server.state.put("auction.preferenceBrands", "{\"hot_brands\":[],\"brands\":[{\"letter\":\"A\",\"list\":"
                + "[{\"brandId\":9,\"brandName\":\"奥迪\"}]},{\"letter\":\"D\",\"list\":[{\"brandId\":5,\"brandName\":\"大众\"}]}]}");
        UiSubscribePreference page = open();
        UiSubscribeIndividualSelectBrand brands = picker(page, UiSubscribeIndividualSelectBrand.class, page.findViewById(R.id.brand));
        View list = brands.findViewById(R.id.recycler);
        until(() -> find(list, "大众") != null);
        tap(list, "奥迪");
        tap(list, "大众");
        confirm(page, brands);
        TextView shown = page.findViewById(R.id.brand_value);
        assertEquals("奥迪、大众", shown.getText().toString());

        // opened again with both ticked, 不限品牌 unticks them
        UiSubscribeIndividualSelectBrand again = picker(page, UiSubscribeIndividualSelectBrand.class, page.findViewById(R.id.brand));
        View rows = again.findViewById(R.id.recycler);
        until(() -> find(rows, "大众") != null);
        tap(rows, "不限品牌");
        confirm(page, again);
        assertEquals("不限", shown.getText().toString());
    }

    @Test
    public void theCityRowOffersTheServersCitiesAndShowsTheTickedOnes() throws Exception {
        server.state.put("auction.allCities", "{\"hotCities\":[{\"cityList\":[{\"cityId\":\"1\",\"cityName\":\"北京\"}]}],"
                + "\"bidCities\":[{\"citySpellGroup\":\"S\",\"cityList\":[{\"cityId\":\"2\",\"cityName\":\"上海\"},"
                + "{\"cityId\":\"3\",\"cityName\":\"苏州\"}]}]}");
        UiSubscribePreference page = open();
        UiSubscribeSelectCity cities = picker(page, UiSubscribeSelectCity.class, page.findViewById(R.id.city));
        View list = cities.findViewById(R.id.recycler);
        until(() -> find(list, "苏州") != null);
        tap(list, "北京");
        tap(list, "上海");
        confirm(page, cities);
        assertEquals("北京、上海", ((TextView) page.findViewById(R.id.city_value)).getText().toString());
    }

    @Test
    public void thePlatesAddedAreShownAndSavedAndAWholeProvinceTakesItsLettersPlace() throws Exception {
        UiSubscribePreference page = open();
        RecyclerView plates = page.findViewById(R.id.recycler_plate);
        UiAddPlateNumber add = picker(page, UiAddPlateNumber.class, plates.getChildAt(plates.getChildCount() - 1));
        add.findViewById(R.id.uibtn_carip).performClick();
        ((GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0))
                .performItemClick(null, 2, 2);
        GridView letters = add.findViewById(R.id.uigv_letter);
        letters.performItemClick(null, 1, 1);
        letters.performItemClick(null, 2, 2);
        confirm(page, add);
        until(() -> find(plates, "沪B") != null);
        assertNotNull(find(plates, "沪A"));

        // opened again on 沪, 全部 takes the letters' place
        UiAddPlateNumber again = picker(page, UiAddPlateNumber.class, plates.getChildAt(plates.getChildCount() - 1));
        assertEquals("沪", ((TextView) again.findViewById(R.id.uibtn_carip)).getText().toString());
        ((GridView) again.findViewById(R.id.uigv_letter)).performItemClick(null, 0, 0);
        confirm(page, again);
        until(() -> find(plates, "沪牌") != null);
        assertNull(find(plates, "沪A"));
        page.findViewById(R.id.uitv_sure).performClick();
        until(this::savedShown);
        assertEquals("[\"沪牌\"]", saved().getJSONObject(0).getJSONArray("licenseList").toString());
    }
}
