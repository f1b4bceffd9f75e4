package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** A car's buyer clues, opened from the car's detail: the buyers who asked for it and the price of one clue. */
@RunWith(RobolectricTestRunner.class)
public class CarBuyCluesActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.buyers", "{\"501\":{\"price\":\"5\",\"data\":["
                + "{\"ID\":\"c1\",\"title\":\"Wants an Audi\",\"userName\":\"Li\",\"phone\":\"\",\"postdate\":\"2020-01-01\",\"count\":1},"
                + "{\"ID\":\"c2\",\"title\":\"Wants a BMW\",\"userName\":\"Zhao\",\"phone\":\"\",\"postdate\":\"2020-01-02\",\"count\":2}]}}");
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

    @Test
    public void listsTheBuyersOfTheCar() throws Exception {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        CarBuyCluesActivity.goCarCluesActivity(detail, "501");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CarBuyCluesActivity screen = Robolectric.buildActivity(CarBuyCluesActivity.class, intent).setup().get();
        TextView unitPrice = screen.findViewById(R.id.car_buyer_clues_unitprice_tv);
        await(() -> unitPrice.getVisibility() == View.VISIBLE);

        assertEquals("501", ReceivedRequests.at(server, "api.example/ershouche/clue/getlist").get(0).params.get("infoId"));
        assertEquals("每条线索单价：5元", unitPrice.getText().toString());
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.car_management_buyer_clues_refreshView)).getRefreshableView();
        ListAdapter rows = screen.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("Wants a BMW", ((TextView) rows.getView(1, null, list)
                .findViewById(R.id.car_management_buyer_clues_item_title)).getText().toString());
    }
}
