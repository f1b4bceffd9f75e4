package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.buyerphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class UiEmissionNoMoveCityTest {
    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    /** Opened with the city the emission check's city list hands on. */
    private UiEmissionNoMoveCity open(String city, String cityNo) {
        Intent intent = new Intent().setClassName(app, UiEmissionNoMoveCity.class.getName())
                .putExtra("city", city).putExtra("cityNo", cityNo);
        return Robolectric.buildActivity(UiEmissionNoMoveCity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheCitysEmissionStandardAndItsVehicleOffices() throws Exception {
        server.state.put("auction.emissionDmv.110100", "{\"result\":\"0\",\"emissionStander\":\"国5\","
                + "\"officeList\":[{\"Name\":\"北京市车管所\",\"Phone\":\"010-12345678\"}]}");
        UiEmissionNoMoveCity activity = open("北京", "110100");
        TextView city = activity.findViewById(R.id.uitv_city);
        waitFor(() -> "北京".contentEquals(city.getText()));

        assertEquals("110100", ReceivedRequests.at(server, "auction-api.example/api/QUERY_EMISSION_DMV").get(0).params.get("req"));
        assertEquals("5", ((TextView) activity.findViewById(R.id.uitv_guobiao_shu)).getText().toString());
        ListView offices = activity.findViewById(R.id.uilv_data);
        assertEquals(1, offices.getAdapter().getCount());
    }

    @Test
    public void standardTwoShowsTheLimitLifted() throws Exception {
        server.state.put("auction.emissionDmv.310100", "{\"result\":\"0\",\"emissionStander\":\"国2\",\"officeList\":[]}");
        UiEmissionNoMoveCity activity = open("上海", "310100");
        TextView standard = activity.findViewById(R.id.uitv_guobiao_guo);
        waitFor(() -> "限迁已解禁".contentEquals(standard.getText()));

        assertEquals("限迁已解禁", standard.getText().toString());
    }
}
