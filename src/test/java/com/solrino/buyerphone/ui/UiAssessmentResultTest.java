package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.charts.AreaChartView;
import com.solrino.buyerphone.charts.ChartSeries;
import com.solrino.buyerphone.dao.Assessment;
import com.solrino.buyerphone.dao.DaoProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The price check's result: the model's price curve (a tap on a point tells its price), its stock, its shortage score
 * and the deals of the model. */
@RunWith(RobolectricTestRunner.class)
public class UiAssessmentResultTest {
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

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void pick(UiAssessment page, int row, int resultCode, Intent result) {
        page.findViewById(row).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, resultCode, result);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theQueryOpensTheResultWithTheServersCurveAndDeals() throws Exception {
        StringBuilder residual = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            residual.append(i == 0 ? "" : ",").append("{\"ResidualB2CPrice\":\"").append(12 - i).append(".5\",")
                    .append("\"ResidualB2BPrice\":\"").append(11 - i).append(".0\",\"ResidualTime\":\"M").append(i)
                    .append("\"}");
        }
        server.state.put("auction.curves.T-88", "{\"MaxPrice\":\"15\",\"MaxStock\":\"300\",\"BrandLogo\":\"\","
                + "\"ShortageScore\":{\"Score\":\"3\"},\"Residual\":[" + residual + "],\"Stock\":["
                + "{\"StockNumber\":\"120\",\"StockTime\":\"7月\"},{\"StockNumber\":\"0\",\"StockTime\":\"8月\"},"
                + "{\"StockNumber\":\"90\",\"StockTime\":\"9月\"},{\"StockNumber\":\"60\",\"StockTime\":\"10月\"},"
                + "{\"StockNumber\":\"30\",\"StockTime\":\"11月\"},{\"StockNumber\":\"10\",\"StockTime\":\"12月\"}]}");
        server.state.put("auction.deals.T-88", "[{\"model\":\"朗逸 2018款 1.6L 自动\",\"buycardate\":\"2019-03\","
                + "\"mileage\":\"4.2\",\"cityname\":\"北京\",\"compeletetime\":\"2026-11-02\",\"bidprice\":\"7.35\"}]");
        ARouter.getInstance().build("/App/Assessment").navigation();
        UiAssessment query = Robolectric.buildActivity(UiAssessment.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        pick(query, R.id.uitv_cartype, 1,
                new Intent().putExtra("fld_trim", "大众 朗逸 2018款 1.6L").putExtra("fld_trimid", "T-88"));
        pick(query, R.id.uitv_checkcity, 11,
                new Intent().putExtra("province", "北京").putExtra("city", "北京").putExtra("cityNo", "1"));
        pick(query, R.id.uitv_mileage, 2, new Intent().putExtra("mileage", "3"));
        query.findViewById(R.id.uitv_time).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(query).getNextStartedActivity() != null) {
            // the pickers opened above
        }
        query.findViewById(R.id.uibtn_check).performClick();
        until(() -> shadowOf(query).peekNextStartedActivity() != null);
        Intent opened = shadowOf(query).getNextStartedActivity();
        assertEquals(UiAssessmentResult.class.getName(), opened.getComponent().getClassName());

        UiAssessmentResult result = Robolectric.buildActivity(UiAssessmentResult.class, opened).setup().get();
        // the curve: the prices of the middle month, the months under the curve, the shortage score
        until(() -> !text(result, R.id.uitv_lingshou).isEmpty());
        assertEquals("8.5", text(result, R.id.uitv_lingshou));
        assertEquals("7.0", text(result, R.id.uitv_shougou));
        assertEquals("M1", text(result, R.id.uiv_time1));
        assertEquals("M7", text(result, R.id.uiv_time7));
        assertEquals("8月", text(result, R.id.uiv_month2));
        assertEquals("0", text(result, R.id.uitv_num2));
        assertEquals("3分", text(result, R.id.uitv_score));
        assertEquals("已经紧缺", text(result, R.id.uitv_score_txt));
        assertEquals("T-88", ReceivedRequests.at(server, "auction-api.example/api/ASSESSMENT_CURVE_URL").get(0)
                .params.get("cartrimid"));
        // the area chart draws the server's retail and trade prices
        AreaChartView chart = result.findViewById(R.id.uiv_price_curve);
        Field series = AreaChartView.class.getDeclaredField("seriesList");
        series.setAccessible(true);
        List<ChartSeries> drawn = (List<ChartSeries>) series.get(chart);
        assertEquals(Arrays.asList(12.5, 11.5, 10.5, 9.5, 8.5, 7.5, 6.5, 5.5, 4.5), drawn.get(0).getDataSet());
        assertEquals(Double.valueOf(7.0), drawn.get(1).getDataSet().get(4));
        // once drawn, a tap on the curve's middle point tells its price (pan -72, 8 steps of 40 px, 183 px to 15)
        chart.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(183, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 320, 183);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 183, Bitmap.Config.ARGB_8888));
        until(() -> {
            chart.draw(canvas);
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 88f, 183f - 183f * 8.5f / 15f, 0));
            String told = ShadowToast.getTextOfLatestToast();
            return told != null && told.endsWith("Current Value:8.5");
        });

        // the deals of the model, and the query kept in the history
        ListView deals = result.findViewById(R.id.uilv_data);
        until(() -> deals.getAdapter().getCount() == 1);
        assertEquals("1条", text(result, R.id.uitv_uxp_num));
        View deal = deals.getAdapter().getView(0, null, deals);
        assertEquals("7.35万", ((TextView) deal.findViewById(R.id.uitv_price)).getText().toString());
        List<Assessment> kept = DaoProxy.getInstance(app).getAllDatas(Assessment.class, "42");
        assertEquals(1, kept.size());
        assertEquals("大众 朗逸 2018款 1.6L", kept.get(0).getCarname());
        assertEquals("T-88", kept.get(0).getCartrimid());
    }
}
