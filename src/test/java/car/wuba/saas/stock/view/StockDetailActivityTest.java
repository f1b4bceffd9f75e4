package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import car.wuba.saas.stock.R;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StockDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("stock.car.701", new JSONObject().put("infoId", "701").put("title", "大众 朗逸 2019款")
                .put("color", "白").put("buytime", "2019-05").put("rundistance", "3").put("age", "12")
                .put("price", "12.5").put("guofufeiyong", "553663").put("state", "1").put("priceWarn", "-1").toString());
    }

    /** opened as the stock route opens it: from the screen in front, with the car's id */
    private static Activity host;

    private static StockDetailActivity open(String id) throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, RouterReceiverJumpHelper.startStockDetailActivity(new JSONObject().put("id", id).toString())
                .toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(StockDetailActivity.class, started).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the car is shown from the server; taking it off sale is sent and stays so when reopened */
    @Test
    public void showsTheCarAndChangesItsState() throws Exception {
        server.state.put("stock.check.701", new JSONObject().put("checkState", "1").toString());
        StockDetailActivity detail = open("701");
        waitFor(() -> detail.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);

        assertEquals("大众 朗逸 2019款", text(detail, R.id.titleText));
        assertEquals("白/2019-05/3万公里 库龄12天", text(detail, R.id.carInfoText));
        assertEquals("12.5万元含过户费", text(detail, R.id.carMoneyText));
        assertEquals("在售", text(detail, R.id.stockStateText));
        assertEquals("已检测", text(detail, R.id.detectionText));
        assertEquals("", text(detail, R.id.moneyWarningText));

        detail.findViewById(R.id.stockStateView).performClick();
        AlertDialog states = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(states).clickOnItem(0);
        waitFor(() -> "退库".equals(text(detail, R.id.stockStateText)));
        assertEquals("退库", text(detail, R.id.stockStateText));
        assertEquals("0", new JSONObject((String) server.state.get("stock.car.701")).getString("state"));

        StockDetailActivity again = open("701");
        waitFor(() -> again.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        assertEquals("退库", text(again, R.id.stockStateText));
    }

    /** choosing "sold" sends nothing yet: it opens the sell form to fill in for this car */
    @Test
    public void choosingSoldOpensTheSellForm() throws Exception {
        StockDetailActivity detail = open("701");
        waitFor(() -> detail.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.stockStateView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertNotNull(form);
        assertEquals(CarSellFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("701", form.getStringExtra("key_infoId"));
        assertEquals("input", form.getStringExtra("key_state"));
        assertTrue(server.received.stream().noneMatch(r -> r.path.endsWith("/updatestate")));
    }

    /** the detail's entries: the sync manager and the price tag open their web pages for this car, the detection row its check page */
    @Test
    public void theEntriesOpenTheirPagesForTheCar() throws Exception {
        StockDetailActivity detail = open("701");
        waitFor(() -> detail.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.synchStateView).performClick();
        JSONObject sync = new JSONObject(shadowOf(detail).getNextStartedActivity()
                .getBundleExtra("intent_protocol").getString("intent_protocol"));
        assertEquals("同步管理", sync.getString("title"));
        assertTrue(sync.getString("url"), sync.getString("url").startsWith("https://api.dealer-platform.example/platform/5/getmodel?"));
        assertTrue(sync.getString("url"), sync.getString("url").contains("infoid=701"));
        assertTrue(sync.getString("url"), sync.getString("url").contains("cateid=29"));

        detail.findViewById(R.id.cjq).performClick();
        JSONObject tag = new JSONObject(shadowOf(detail).getNextStartedActivity()
                .getBundleExtra("intent_protocol").getString("intent_protocol"));
        assertEquals("制作价签", tag.getString("title"));
        assertTrue(tag.getString("url"), tag.getString("url").startsWith("https://api.dealer-platform.example/ershouche/pricetag/info/page?"));
        assertTrue(tag.getString("url"), tag.getString("url").contains("infoId=701"));
        assertTrue(tag.getString("url"), tag.getString("url").contains("isWholeDocumentDraw=1"));

        detail.findViewById(R.id.detectionView).performClick();
        Intent check = shadowOf(detail).getNextStartedActivity();
        assertEquals(VehicleDetectionActivity.class.getName(), check.getComponent().getClassName());
    }

    /** the price warning row turns a shown warning off, and on again with the warning the server keeps */
    @Test
    public void thePriceWarningTurnsOffAndOnAgain() throws Exception {
        server.state.put("stock.car.701", new JSONObject((String) server.state.get("stock.car.701")).put("priceWarn", "高于市场价").toString());
        StockDetailActivity detail = open("701");
        waitFor(() -> detail.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        assertEquals("高于市场价", text(detail, R.id.moneyWarningText));

        detail.findViewById(R.id.moneyWarningView).performClick();
        waitFor(() -> text(detail, R.id.moneyWarningText).isEmpty());
        assertEquals("", text(detail, R.id.moneyWarningText));
        assertEquals("0", server.received.get(server.received.size() - 1).params.get("isWarn"));
        assertEquals("-1", new JSONObject((String) server.state.get("stock.car.701")).getString("priceWarn"));

        detail.findViewById(R.id.moneyWarningView).performClick();
        waitFor(() -> !text(detail, R.id.moneyWarningText).isEmpty());
        assertEquals("高于市场价", text(detail, R.id.moneyWarningText));
        assertEquals("1", server.received.get(server.received.size() - 1).params.get("isWarn"));
        assertEquals("priceWarn", server.received.get(server.received.size() - 1).params.get("type"));
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    /** a state change the server refuses shows the server's message, and the page keeps the old state */
    @Test
    public void aRefusedStateChangeKeepsTheState() throws Exception {
        StockDetailActivity detail = open("701");
        waitFor(() -> detail.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        server.state.remove("stock.car.701");

        detail.findViewById(R.id.stockStateView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("车辆不存在", toast());
        assertEquals("在售", text(detail, R.id.stockStateText));
        assertEquals("0", server.received.stream().filter(r -> r.path.endsWith("/updatestate"))
                .reduce((a, b) -> b).get().params.get("state"));
    }
}
