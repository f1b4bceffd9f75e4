package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The limited-move cities: the emission check's "by standard" entry lists, per standard, the cities that take no such cars. */
@RunWith(RobolectricTestRunner.class)
public class UiEmissionNoMoveCitysTest {
    private static final String URL = "auction-api.example/api/EMISSION_NO_MOVE_CITYS";
    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    /** Opened as the emission check screen ("/App/CheckEmission") opens it, from its "by standard" row. */
    private UiEmissionNoMoveCitys open() {
        Intent check = new Intent().setClassName(app, UiCheckEmission.class.getName());
        UiCheckEmission emission = Robolectric.buildActivity(UiCheckEmission.class, check).setup().get();
        emission.findViewById(R.id.uiry_emission_limit).performClick();
        Intent next = shadowOf(emission).getNextStartedActivity();
        assertEquals(UiEmissionNoMoveCitys.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UiEmissionNoMoveCitys.class, next).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(LinearLayout column, int index) {
        return ((TextView) column.getChildAt(index)).getText().toString();
    }

    @Test
    public void listsTheProvincesAndTheirCitiesThreeToARow() throws Exception {
        server.state.put("auction.noMoveCitys.5", "[{\"ProvinceName\":\"河北\",\"Citys\":[{\"Value\":\"石家庄\"},"
                + "{\"Value\":\"唐山\"},{\"Value\":\"保定\"},{\"Value\":\"邯郸\"}]},"
                + "{\"ProvinceName\":\"北京\",\"Citys\":[{\"Value\":\"北京\"}]}]");
        UiEmissionNoMoveCitys activity = open();
        LinearLayout provinces = activity.findViewById(R.id.uily_sheng);
        waitFor(() -> provinces.getChildCount() > 0);

        assertEquals("5", ReceivedRequests.at(server, URL).get(0).params.get("req"));
        assertEquals("河北", text(provinces, 0));
        assertEquals("北京", text(provinces, 2));
        LinearLayout first = activity.findViewById(R.id.uily_city1);
        LinearLayout second = activity.findViewById(R.id.uily_city2);
        LinearLayout third = activity.findViewById(R.id.uily_city3);
        // each cell is followed by its divider: Hebei's two rows, then Beijing's one
        assertEquals("石家庄", text(first, 0));
        assertEquals("邯郸", text(first, 2));
        assertEquals("唐山", text(second, 0));
        assertEquals("", text(second, 2));
        assertEquals("保定", text(third, 0));
        // a province that is a city itself is not named again in its row
        assertEquals("", text(first, 4));
        assertEquals(6, first.getChildCount());
    }

    @Test
    public void anotherStandardsTabAsksForThatStandardAndRedraws() throws Exception {
        server.state.put("auction.noMoveCitys.5", "[{\"ProvinceName\":\"河北\",\"Citys\":[{\"Value\":\"石家庄\"}]}]");
        server.state.put("auction.noMoveCitys.3", "[{\"ProvinceName\":\"广东\",\"Citys\":[{\"Value\":\"广州\"},{\"Value\":\"深圳\"}]}]");
        UiEmissionNoMoveCitys activity = open();
        LinearLayout provinces = activity.findViewById(R.id.uily_sheng);
        waitFor(() -> provinces.getChildCount() > 0);

        activity.findViewById(R.id.uirbtn_guo3).performClick();
        waitFor(() -> provinces.getChildCount() > 0 && "广东".equals(text(provinces, 0)));

        assertEquals("3", ReceivedRequests.at(server, URL).get(1).params.get("req"));
        assertEquals(2, provinces.getChildCount());
        assertEquals("深圳", text(activity.findViewById(R.id.uily_city2), 0));
    }

    @Test
    public void aProvinceNamedLikeItsFirstCityStillShowsItsOtherRows() throws Exception {
        server.state.put("auction.noMoveCitys.5", "[{\"ProvinceName\":\"天津\",\"Citys\":[{\"Value\":\"天津\"},"
                + "{\"Value\":\"武清\"},{\"Value\":\"宝坻\"},{\"Value\":\"静海\"},{\"Value\":\"蓟州\"}]}]");
        UiEmissionNoMoveCitys activity = open();
        LinearLayout provinces = activity.findViewById(R.id.uily_sheng);
        waitFor(() -> provinces.getChildCount() > 0);

        LinearLayout first = activity.findViewById(R.id.uily_city1);
        // only the first cell, the province itself, is left blank; the second row starts with its city
        assertEquals("", text(first, 0));
        assertEquals("静海", text(first, 2));
        assertEquals("蓟州", text(activity.findViewById(R.id.uily_city2), 2));
    }

    @Test
    public void anExpiredSessionIsClearedAndTheBuyerIsTold() throws Exception {
        server.state.put("auction.sessionId", "s-2");
        android.app.Dialog signIn = ShadowDialog.getLatestDialog();
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != signIn);

        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("", UserInfoHelper.getInstance(app).getSessionId());
    }
}
