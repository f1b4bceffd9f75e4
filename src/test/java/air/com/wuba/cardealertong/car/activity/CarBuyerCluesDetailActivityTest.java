package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** One buyer of a car, opened from the car's buyer list: who wants what; a clue gone from the server is told expired. */
@RunWith(RobolectricTestRunner.class)
public class CarBuyerCluesDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.buyers", "{\"501\":{\"price\":\"5\",\"data\":[{\"ID\":\"c2\",\"title\":\"Wants a BMW\",\"brand\":\"BMW\","
                + "\"chexi\":\"X1\",\"userName\":\"Zhao\",\"phone\":\"\",\"city\":\"Beijing\",\"postdate\":\"2020-01-02\",\"count\":2,\"advice\":0}]}}");
        Activity main = SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private CarBuyerCluesDetailActivity open(String clueId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CarBuyerCluesDetailActivity.start(list, clueId, "", "5");
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CarBuyerCluesDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBuyerAndWhatHeWants() throws Exception {
        CarBuyerCluesDetailActivity screen = open("c2");
        await(() -> !text(screen, R.id.car_management_uname_tv).isEmpty());

        assertEquals("c2", ReceivedRequests.at(server, "api.example/ershouche/clue/detail").get(0).params.get("clueId"));
        assertEquals("BMW", text(screen, R.id.car_management_brand_tv));
        assertEquals("Zhao", text(screen, R.id.car_management_uname_tv));
        assertEquals("联系他", text(screen, R.id.car_management_uphone_tv));
        assertFalse(screen.findViewById(R.id.car_management_clues_detail_submit_btn).isEnabled());
    }

    @Test
    public void aClueNoLongerOnTheServerIsToldExpired() throws Exception {
        CarBuyerCluesDetailActivity screen = open("c9");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(screen, R.id.car_management_uname_tv));
    }

    /** the buyer's phone bought with a coupon off the balance, which opens the feedback */
    @Test
    public void theBuyersPhoneIsBoughtWithACoupon() throws Exception {
        server.state.put("clue.buyer.phones", "{\"c2\":\"13922220002\"}");
        server.state.put("pmc.balance", "8");
        server.state.put("car-coupon.owned", "[{\"reDeemCode\":\"R1\",\"couponId\":\"R1\",\"money\":\"3\",\"couPonType\":\"101\","
                + "\"couPonState\":\"1\"}]");
        CarBuyerCluesDetailActivity screen = open("c2");
        await(() -> !text(screen, R.id.car_management_uname_tv).isEmpty());

        screen.findViewById(R.id.car_management_uphone_tv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        await(() -> "13922220002".equals(text(screen, R.id.car_management_uphone_tv)));
        assertEquals("13922220002", text(screen, R.id.car_management_uphone_tv));
        assertEquals(6.0, Double.parseDouble(String.valueOf(server.state.get("pmc.balance"))), 0.001);
        assertTrue(String.valueOf(server.state.get("car-coupon.owned")).contains("\"couPonState\":\"2\""));

        // feedback with no answer chosen: the screen asks for one and sends nothing
        screen.findViewById(R.id.car_management_clues_detail_submit_btn).performClick();
        assertTrue(screen.findViewById(R.id.car_management_clues_detail_submit_btn).isEnabled());
        assertEquals(0, ReceivedRequests.at(server, "api.example/ershouche/clue/detail/submit").size());

        // an answer chosen (the third, after the first): the server keeps the feedback
        screen.findViewById(R.id.car_management_yes_checkbox1).performClick();
        screen.findViewById(R.id.car_management_yes_checkbox3).performClick();
        screen.findViewById(R.id.car_management_clues_detail_submit_btn).performClick();
        await(() -> server.state.get("clue.feedback") != null);
        assertTrue(String.valueOf(server.state.get("clue.feedback")).contains("\"clueId\":\"c2\""));
        assertTrue(String.valueOf(server.state.get("clue.feedback")).contains("\"advice\":\"3\""));
    }
}
