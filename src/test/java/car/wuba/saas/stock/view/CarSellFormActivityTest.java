package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import car.wuba.saas.stock.R;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CarSellFormActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("stock.car.702", new JSONObject().put("infoId", "702").put("title", "丰田 卡罗拉")
                .put("color", "黑").put("buytime", "2018-01").put("rundistance", "5").put("age", "30")
                .put("price", "8").put("guofufeiyong", "0").put("pic", "/p/702a.jpg|/p/702b.jpg").put("state", "1").toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static StockDetailActivity detail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterReceiverJumpHelper.startStockDetailActivity(new JSONObject().put("id", "702").toString());
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** the sell form the detail opens for "sold" (the form started for its result) */
    private static ShadowActivity.IntentForResult chooseSold(StockDetailActivity detail) {
        detail.findViewById(R.id.stockStateView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        return shadowOf(detail).getNextStartedActivityForResult();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** the filled form with its remark is saved; the detail then shows the car sold and its order reads back */
    @Test
    public void aSavedFormMarksTheCarSoldAndReadsBack() throws Exception {
        StockDetailActivity detail = detail();
        ShadowActivity.IntentForResult opened = chooseSold(detail);
        CarSellFormActivity form = Robolectric.buildActivity(CarSellFormActivity.class, opened.intent).setup().get();
        type(form, R.id.moneyInputText, "7.5");
        type(form, R.id.nameInput, "张三");

        form.findViewById(R.id.markLayout).performClick();
        ShadowActivity.IntentForResult markOpened = shadowOf(form).getNextStartedActivityForResult();
        CarSellFormMarkActivity mark = Robolectric.buildActivity(CarSellFormMarkActivity.class, markOpened.intent).setup().get();
        type(mark, R.id.stock_mark_input, "付清");
        mark.findViewById(R.id.stock_mark_save).performClick();
        assertTrue(mark.isFinishing());
        shadowOf(form).receiveResult(markOpened.intent, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        assertEquals("付清", ((TextView) form.findViewById(R.id.markText)).getText().toString());

        form.findViewById(R.id.header_right_text).performClick();
        waitFor(form::isFinishing);
        JSONObject order = new JSONObject((String) server.state.get("stock.order.702"));
        assertEquals("7.5", order.getString("orderMoney"));
        assertEquals("张三", order.getString("name"));
        assertEquals("付清", order.getString("remark"));
        assertEquals("丰田 卡罗拉", order.getString("title"));

        shadowOf(detail).receiveResult(opened.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("已售", ((TextView) detail.findViewById(R.id.stockStateText)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.soldFormView).getVisibility());

        detail.findViewById(R.id.soldFormView).performClick();
        CarSellFormActivity read = Robolectric.buildActivity(CarSellFormActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> "张三".equals(((TextView) read.findViewById(R.id.nameInput)).getText().toString()));
        assertEquals("7.5", ((TextView) read.findViewById(R.id.moneyInputText)).getText().toString());
        assertFalse("read only", read.findViewById(R.id.nameInput).isEnabled());
    }

    /** a car kept without a picture opens the sell form and its order is saved */
    @Test
    public void aCarWithoutAPictureIsSoldThroughTheForm() throws Exception {
        JSONObject car = new JSONObject((String) server.state.get("stock.car.702"));
        car.remove("pic");
        server.state.put("stock.car.702", car.toString());

        CarSellFormActivity form = Robolectric.buildActivity(CarSellFormActivity.class, chooseSold(detail()).intent).setup().get();
        type(form, R.id.moneyInputText, "7.5");
        type(form, R.id.nameInput, "张三");
        form.findViewById(R.id.header_right_text).performClick();
        waitFor(form::isFinishing);

        assertTrue(form.isFinishing());
        JSONObject order = new JSONObject((String) server.state.get("stock.order.702"));
        assertEquals("丰田 卡罗拉", order.getString("title"));
        assertEquals("7.5", order.getString("orderMoney"));
    }

    /** a price the rules refuse is not sent and the form stays open */
    @Test
    public void aRefusedPriceIsNotSent() throws Exception {
        CarSellFormActivity form = Robolectric.buildActivity(CarSellFormActivity.class, chooseSold(detail()).intent).setup().get();
        type(form, R.id.moneyInputText, "0");
        form.findViewById(R.id.header_right_text).performClick();
        type(form, R.id.moneyInputText, "12345");
        form.findViewById(R.id.header_right_text).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        assertTrue(server.received.stream().noneMatch(r -> r.path.endsWith("/order/add")));
        assertNotNull(server.state.get("stock.car.702"));
    }
}
