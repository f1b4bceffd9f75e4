package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.model.vo.City;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** A post's precise promotion: bought on its page for two cities (refused while the balance is short), shown, stopped and started. */
@RunWith(RobolectricTestRunner.class)
public class CarJingzhunActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("olpost.posts", "[{\"postid\":601,\"title\":\"Audi A4\",\"infoState\":1,\"bizstate\":{\"cancpc\":1}}]");
        server.state.put("pmc.balance", "30");
        server.state.put("cities", "[{\"cityid\":1,\"cityname\":\"北京\",\"py\":\"beijing\"},"
                + "{\"cityid\":2,\"cityname\":\"上海\",\"py\":\"shanghai\"}]");
        Activity main = SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // the car's page hands the screens its post as it opens them
        CarDataVO car = new CarDataVO();
        car.setmPostID(601);
        CarWorkbenchData.getInstance().setCurrentCarInfo(car);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void awaitAsked(String path, int times) throws InterruptedException {
        await(() -> ReceivedRequests.at(server, "api.example" + path).size() >= times);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String shown(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                texts.append(((TextView) content.getChildAt(i)).getText());
            }
        }
        return texts.toString();
    }

    private static void pickCity(CarJingzhunActivity screen, String id, String name) {
        screen.findViewById(R.id.car_jingzhun_choose_city).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city_out", new City(id, name, "")));
    }

    private CarJingzhunStatusActivity openStatus(int entries) throws InterruptedException {
        CarJingzhunStatusActivity status = Robolectric.buildActivity(CarJingzhunStatusActivity.class,
                new Intent(App.getApp(), CarJingzhunStatusActivity.class)).setup().get();
        awaitAsked("/comm/cpc/entry", entries);
        return status;
    }

    @Test
    public void aPromotionIsBoughtForTwoCitiesShownStoppedAndStarted() throws Exception {
        Intent intent = new Intent(App.getApp(), CarJingzhunActivity.class).putExtra("fromwhere", CarDetailActivity.CAR_DETAIL_ACTIVITY);
        CarJingzhunActivity screen = Robolectric.buildActivity(CarJingzhunActivity.class, intent).setup().get();
        awaitAsked("/comm/cpc/entry", 1);
        ((EditText) screen.findViewById(R.id.car_jingzhun_price_input)).setText("1.5");
        ((EditText) screen.findViewById(R.id.car_jingzhun_day_budget_input)).setText("50");
        pickCity(screen, "1", "北京");
        pickCity(screen, "2", "上海");
        ((CheckBox) screen.findViewById(R.id.car_jingzhun_budget_has_read_checkbox)).setChecked(true);

        // 30 yuan does not cover a day's budget of 50: the server refuses, the page shows its failure
        screen.findViewById(R.id.car_jingzhun_modify_button).performClick();
        awaitAsked("/comm/cpc/submit", 1);
        assertEquals(screen.getString(R.string.car_load_error), shown(screen));
        assertFalse(server.state.containsKey("cars.cpc.601"));
        assertFalse(screen.isFinishing());

        server.state.put("pmc.balance", "100");
        screen.findViewById(R.id.car_jingzhun_modify_button).performClick();
        awaitAsked("/comm/cpc/submit", 2);
        assertTrue(screen.isFinishing());
        JSONObject kept = JSON.parseObject(String.valueOf(server.state.get("cars.cpc.601")));
        assertEquals("5000", kept.getString("budget"));
        assertEquals("150", kept.getString("bid"));
        assertEquals("0", kept.getString("subscribeState"));
        assertEquals(2, kept.getJSONArray("channelInfoJson").size());

        CarJingzhunStatusActivity status = openStatus(2);
        assertEquals("出价1.5元/次", ((TextView) status.findViewById(R.id.car_jingzhun_state_chujia)).getText().toString());
        assertEquals("每日预算50.0元/天", ((TextView) status.findViewById(R.id.car_jingzhun_state_yusuan)).getText().toString());
        assertEquals("北京  上海  ", ((TextView) status.findViewById(R.id.car_jingzhun_state_label_container)).getText().toString());
        TextView pause = status.findViewById(R.id.car_jingzhu_state_btn_pause);
        assertEquals("暂停", pause.getText().toString());
        pause.performClick();
        awaitAsked("/comm/cpc/stop", 1);
        assertTrue(status.isFinishing());
        assertEquals("1", JSON.parseObject(String.valueOf(server.state.get("cars.cpc.601"))).getString("subscribeState"));

        status = openStatus(3);
        pause = status.findViewById(R.id.car_jingzhu_state_btn_pause);
        assertEquals("开启", pause.getText().toString());
        pause.performClick();
        awaitAsked("/comm/cpc/start", 1);
        assertTrue(status.isFinishing());
        assertEquals("0", JSON.parseObject(String.valueOf(server.state.get("cars.cpc.601"))).getString("subscribeState"));
    }

    @Test
    public void aFractionalDailyBudgetIsKeptToTheFenAndShownAgainWhenThePageReopens() throws Exception {
        server.state.put("pmc.balance", "100");
        Intent intent = new Intent(App.getApp(), CarJingzhunActivity.class).putExtra("fromwhere", CarDetailActivity.CAR_DETAIL_ACTIVITY);
        CarJingzhunActivity screen = Robolectric.buildActivity(CarJingzhunActivity.class, intent).setup().get();
        awaitAsked("/comm/cpc/entry", 1);
        ((EditText) screen.findViewById(R.id.car_jingzhun_price_input)).setText("1.5");
        ((EditText) screen.findViewById(R.id.car_jingzhun_day_budget_input)).setText("50.5");
        pickCity(screen, "1", "北京");
        ((CheckBox) screen.findViewById(R.id.car_jingzhun_budget_has_read_checkbox)).setChecked(true);
        screen.findViewById(R.id.car_jingzhun_modify_button).performClick();
        awaitAsked("/comm/cpc/submit", 1);
        assertTrue(screen.isFinishing());
        assertEquals("5050", JSON.parseObject(String.valueOf(server.state.get("cars.cpc.601"))).getString("budget"));

        // opened again, the page shows the kept budget, and saving it unchanged keeps it
        screen = Robolectric.buildActivity(CarJingzhunActivity.class, intent).setup().get();
        awaitAsked("/comm/cpc/entry", 2);
        assertEquals("50.5", ((EditText) screen.findViewById(R.id.car_jingzhun_day_budget_input)).getText().toString());
        ((CheckBox) screen.findViewById(R.id.car_jingzhun_budget_has_read_checkbox)).setChecked(true);
        screen.findViewById(R.id.car_jingzhun_modify_button).performClick();
        awaitAsked("/comm/cpc/submit", 2);
        assertTrue(screen.isFinishing());
        assertEquals("5050", JSON.parseObject(String.valueOf(server.state.get("cars.cpc.601"))).getString("budget"));
    }
}
