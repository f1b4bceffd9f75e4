package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The price check ("/App/Assessment", the hall's entry): the model, city, month and mileage asked for a price curve. */
@RunWith(RobolectricTestRunner.class)
public class UiAssessmentTest {
    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        UiAssessment.b2cPrices.clear();
        UiAssessment.b2bPrices.clear();
        UiAssessment.stockValues.clear();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static String text(UiAssessment page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Clicks the row and hands the page the result the picker it opened sends back. */
    private static void pick(UiAssessment page, int row, String picker, int resultCode, Intent result) {
        page.findViewById(row).performClick();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(picker, asked.getComponent().getClassName());
        shadowOf(page).receiveResult(asked, resultCode, result);
    }

    @Test
    public void theChosenCarIsPricedByTheServersCurveAndTheResultOpens() throws Exception {
        server.state.put("auction.cars", "[{\"id\":1,\"isAttention\":\"1\"},{\"id\":2,\"isAttention\":\"0\"},"
                + "{\"id\":3,\"isAttention\":\"1\"}]");
        server.state.put("auction.boughtCars", "[{\"orderSerial\":\"OS-1\"}]");
        server.state.put("auction.curves.T-88", "{\"MaxPrice\":\"12.5\",\"MaxStock\":\"300\",\"Residual\":"
                + "[{\"ResidualB2CPrice\":\"10.2\",\"ResidualB2BPrice\":\"9.1\"}],\"Stock\":[{\"StockNumber\":\"250\"}]}");
        ARouter.getInstance().build("/App/Assessment").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(UiAssessment.class.getName(), intent.getComponent().getClassName());
        UiAssessment page = Robolectric.buildActivity(UiAssessment.class, intent).setup().get();
        // the buttons count the followed and the bought cars
        until(() -> "从关注车辆查询（2辆）".equals(text(page, R.id.uibtn_attention)));
        assertEquals("从买到车辆查询（1辆）", text(page, R.id.uibtn_buycar));

        pick(page, R.id.uitv_cartype, "com.solrino.buyerphone.ui.UiAssessmentBrand", 1,
                new Intent().putExtra("fld_trim", "大众 朗逸 2018款 1.6L").putExtra("fld_trimid", "T-88"));
        pick(page, R.id.uitv_checkcity, UiEmissionSelectCitys.class.getName(), 11,
                new Intent().putExtra("province", "北京").putExtra("city", "北京").putExtra("cityNo", "1"));
        pick(page, R.id.uitv_mileage, UiAssessmentMileage.class.getName(), 2, new Intent().putExtra("mileage", "3"));
        page.findViewById(R.id.uitv_time).performClick();
        AlertDialog month = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar now = Calendar.getInstance();
        String registered = String.format(Locale.CHINA, "%d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertEquals("大众 朗逸 2018款 1.6L", text(page, R.id.uitv_cartype));
        assertEquals("北京", text(page, R.id.uitv_checkcity));
        assertEquals("3—6万公里", text(page, R.id.uitv_mileage));
        assertEquals(registered, text(page, R.id.uitv_time));

        page.findViewById(R.id.uibtn_check).performClick();
        until(() -> !UiAssessment.b2cPrices.isEmpty());
        Map<String, String> asked = ReceivedRequests.at(server, "auction-api.example/api/ASSESSMENT_CURVE").get(0).params;
        assertEquals("T-88", asked.get("cartrimid"));
        assertEquals("1", asked.get("cityid"));
        assertEquals("3", asked.get("mileage"));
        assertEquals(registered, asked.get("buycardate"));
        assertEquals(10.2, UiAssessment.b2cPrices.get(0), 0.001);
        assertEquals(9.1, UiAssessment.b2bPrices.get(0), 0.001);
        assertEquals(2.5, UiAssessment.stockValues.get(0), 0.001);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertNotNull("the result was not opened", result);
        assertEquals("com.solrino.buyerphone.ui.UiAssessmentResult", result.getComponent().getClassName());
        assertEquals("T-88", result.getStringExtra("cartrimid"));
        assertEquals("北京", result.getStringExtra("cityname"));
    }

    @Test
    public void theCityPickerHandsThePageTheChosenCityOfTheServersList() throws Exception {
        server.state.put("auction.assessmentCities", "[{\"proince_code\":\"11\",\"proince_name\":\"北京\",\"series\":"
                + "[{\"city_code\":\"1\",\"city_name\":\"北京\"}]},{\"proince_code\":\"44\",\"proince_name\":\"广东\","
                + "\"series\":[{\"city_code\":\"5\",\"city_name\":\"广州\"},{\"city_code\":\"6\",\"city_name\":\"深圳\"}]}]");
        ARouter.getInstance().build("/App/Assessment").navigation();
        UiAssessment page = Robolectric.buildActivity(UiAssessment.class, shadowOf(app).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.uitv_checkcity).performClick();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        UiEmissionSelectCitys picker = Robolectric.buildActivity(UiEmissionSelectCitys.class, asked).setup().get();
        android.widget.ListView provinces = picker.findViewById(R.id.uilv_province);
        until(() -> provinces.getAdapter().getCount() == 2);
        provinces.performItemClick(provinces.getAdapter().getView(1, null, provinces), 1, 1);
        android.widget.ListView cities = picker.findViewById(R.id.uilv_city);
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        assertTrue(picker.isFinishing());

        shadowOf(page).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("深圳", text(page, R.id.uitv_checkcity));
        assertEquals("6", shadowOf(picker).getResultIntent().getStringExtra("cityNo"));
        assertEquals("广东", shadowOf(picker).getResultIntent().getStringExtra("province"));
    }
}
