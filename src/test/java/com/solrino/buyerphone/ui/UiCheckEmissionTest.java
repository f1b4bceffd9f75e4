package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The emission check (UiCheckEmission, "/App/CheckEmission", the auction hall's entry): its followed cars and its city picker. */
@RunWith(RobolectricTestRunner.class)
public class UiCheckEmissionTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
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

    private UiCheckEmission openCheck() {
        ARouter.getInstance().build("/App/CheckEmission").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return start(UiCheckEmission.class, intent);
    }

    @Test
    public void theFollowedCarsButtonCountsTheFollowedCars() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"1\",\"isAttention\":\"1\"},{\"id\":\"2\",\"isAttention\":\"1\"},"
                + "{\"id\":\"3\",\"isAttention\":\"0\"}]");
        UiCheckEmission page = openCheck();
        TextView followed = page.findViewById(R.id.uibtn_attention);
        until(() -> "从关注车辆查询（2辆）".equals(followed.getText().toString()));
        assertEquals(String.valueOf(UserInfoHelper.getInstance(app).getDealerId()),
                ReceivedRequests.at(server, "auction-api.example/api/ATTENTION_CAR_COUNT").get(0).params.get("dealer_id"));
    }

    @Test
    public void theCityPickerOpensTheNoMoveCheckOfTheChosenCity() throws Exception {
        server.state.put("auction.emissionCities", "[{\"proince_code\":\"31\",\"proince_name\":\"上海\",\"series\":[{\"city_code\":"
                + "\"310100\",\"city_name\":\"上海\"}]},{\"proince_code\":\"32\",\"proince_name\":\"江苏\",\"series\":[{\"city_code\":"
                + "\"320100\",\"city_name\":\"南京\"},{\"city_code\":\"320500\",\"city_name\":\"苏州\"}]}]");
        UiCheckEmission page = openCheck();
        page.findViewById(R.id.uiry_emission_area).performClick();
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(UiEmissionSelectCitys.class.getName(), asked.getComponent().getClassName());
        UiEmissionSelectCitys picker = start(UiEmissionSelectCitys.class, asked);
        ListView provinces = picker.findViewById(R.id.uilv_province);
        until(() -> provinces.getAdapter().getCount() == 2);

        provinces.performItemClick(provinces.getAdapter().getView(1, null, provinces), 1, 1);
        ListView cities = picker.findViewById(R.id.uilv_city);
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(UiEmissionNoMoveCity.class.getName(), check.getComponent().getClassName());
        assertEquals("江苏 苏州", check.getStringExtra("city"));
        assertEquals("320500", check.getStringExtra("cityNo"));

        // the buyer signed in elsewhere: the picker's ask is refused and the buyer signed out
        server.state.put("auction.sessionId", "s-2");
        UiEmissionSelectCitys again = start(UiEmissionSelectCitys.class, asked);
        until(() -> UserInfoHelper.getInstance(app).getSessionId().isEmpty());
        assertEquals(0, ((ListView) again.findViewById(R.id.uilv_province)).getAdapter().getCount());
    }
}
