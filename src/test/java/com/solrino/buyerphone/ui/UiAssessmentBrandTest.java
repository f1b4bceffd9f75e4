package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The price check's model picker: brand, then series, then model; the model goes back to the price check. */
@RunWith(RobolectricTestRunner.class)
public class UiAssessmentBrandTest {
    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The row the list shows at that position. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theBrandRowOpensThePickerAndThePickedModelComesBack() throws Exception {
        server.state.put("auction.brands", "[{\"letter\":\"D\",\"content\":[{\"modelid\":\"B-3\",\"modelname\":\"大众\","
                + "\"brandImg\":\"\"}]}]");
        server.state.put("auction.series.B-3", "[{\"modelname\":\"一汽-大众\",\"content\":[{\"serialid\":\"S-7\","
                + "\"serialname\":\"朗逸\"}]}]");
        server.state.put("auction.models.S-7", "[{\"year\":\"2018款\",\"content\":[{\"fld_trimid\":\"T-88\","
                + "\"fld_trim\":\"大众 朗逸 2018款 1.6L\"}]}]");
        ARouter.getInstance().build("/App/Assessment").navigation();
        UiAssessment page = Robolectric.buildActivity(UiAssessment.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        page.findViewById(R.id.uitv_cartype).performClick();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(UiAssessmentBrand.class.getName(), asked.getComponent().getClassName());

        UiAssessmentBrand picker = Robolectric.buildActivity(UiAssessmentBrand.class, asked).setup().get();
        ListView brands = picker.findViewById(R.id.uilv_brand);
        until(() -> brands.getAdapter().getCount() == 2);
        assertEquals("D", ((TextView) row(brands, 0).findViewById(R.id.uitv_brand)).getText().toString());
        row(brands, 1).findViewById(R.id.uily_brand).performClick();

        ListView series = picker.findViewById(R.id.uilv_serials);
        until(() -> series.getAdapter().getCount() == 2);
        assertEquals("B-3", ReceivedRequests.at(server, "auction-api.example/api/CAR_SERIES").get(0).params.get("req"));
        assertEquals("一汽-大众", ((TextView) row(series, 0).findViewById(R.id.uitv_serials)).getText().toString());
        row(series, 1).findViewById(R.id.uily_serials).performClick();

        ListView models = picker.findViewById(R.id.uilv_models);
        until(() -> models.getAdapter().getCount() == 2);
        assertEquals("S-7", ReceivedRequests.at(server, "auction-api.example/api/CAR_MODELS").get(0).params.get("req"));
        row(models, 1).findViewById(R.id.uily_models).performClick();

        assertTrue(picker.isFinishing());
        ShadowActivity shadowPicker = shadowOf(picker);
        shadowOf(page).receiveResult(asked, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        assertEquals("大众 朗逸 2018款 1.6L", ((TextView) page.findViewById(R.id.uitv_cartype)).getText().toString());
    }
}
