package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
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
import car.wuba.saas.stock.model.CarStockBean;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NewStockDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("stock.car.801", new JSONObject().put("infoId", "801").put("title", "大众 朗逸 2019款")
                .put("bizFunctions", new JSONArray().put(new JSONObject().put("bizName", "精准推广")
                        .put("bizCode", "ispriority").put("state", 1).put("clickUrl", "wbcar://promote/801"))).toString());
        server.state.put("stock.detail.801", new JSONArray()
                .put(new JSONObject().put("title", "车辆信息").put("groupCode", "group_info_detail_car")
                        .put("functionResources", new JSONArray().put(new JSONObject().put("title", "违章查询").put("data", "3条"))))
                .put(new JSONObject().put("title", "空的分组").put("groupCode", "group_info_detail_sale")
                        .put("functionResources", new JSONArray())).toString());
    }

    private static CarStockBean car() {
        CarStockBean bean = new CarStockBean();
        bean.setInfoId("801");
        bean.setTitle("大众 朗逸 2019款");
        CarStockBean.CarStockCityBean city = new CarStockBean.CarStockCityBean();
        city.cityName = "北京";
        bean.setCity(city);
        CarStockBean.InfoStateBean state = new CarStockBean.InfoStateBean();
        state.setValue(1);
        state.setName("在售");
        bean.setInfoState(state);
        return bean;
    }

    /** opened as the stock list opens it: by its starter, with the car and its category */
    private static NewStockDetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewStockDetailActivity.Companion.startStockDetailActivity(host, car(), 29);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(NewStockDetailActivity.class, started).setup().get();
    }

    private static void waitFor(Activity a, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    /** the car's basic information and its groups of functions from the server; a group without functions is left out */
    @Test
    public void showsTheCarAndItsFunctions() throws Exception {
        NewStockDetailActivity detail = open();
        View list = detail.findViewById(R.id.rv_stock_detail);
        waitFor(detail, () -> shows(list, "违章查询"));

        assertTrue(shows(detail.findViewById(R.id.headerView), "车源详情"));
        assertTrue(shows(list, "大众 朗逸 2019款"));
        assertTrue(shows(list, "车辆信息"));
        assertTrue(shows(list, "3条"));
        assertFalse(shows(list, "空的分组"));
        assertEquals("801", server.received.stream().filter(r -> r.path.endsWith("/ershouche/info/detail"))
                .findFirst().get().params.get("infoId"));
    }

    /** a car whose contact left only a phone: the owner line shows the phone alone, and no address line is shown */
    @Test
    public void anOwnerWithOnlyAPhoneShowsThePhoneAlone() throws Exception {
        CarStockBean car = car();
        CarStockBean.StockContactBean contact = new CarStockBean.StockContactBean();
        contact.setPhone("13800000801");
        car.setContact(contact);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewStockDetailActivity.Companion.startStockDetailActivity(host, car, 29);
        NewStockDetailActivity detail = Robolectric.buildActivity(NewStockDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View list = detail.findViewById(R.id.rv_stock_detail);
        waitFor(detail, () -> shows(list, "违章查询"));

        TextView owner = list.findViewById(R.id.tv_basic_info_owner);
        assertEquals("13800000801", owner.getText().toString().trim());
        assertEquals(View.GONE, list.findViewById(R.id.tv_basic_info_address).getVisibility());
    }

    /** the promote button lists the car's business functions as the server has them now */
    @Test
    public void listsTheCarsBusinessFunctions() throws Exception {
        NewStockDetailActivity detail = open();
        // the button does nothing until the car's business state has come in
        waitFor(detail, () -> {
            detail.findViewById(R.id.tv_popular).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        View content = dialog.getWindow().getDecorView();
        waitFor(detail, () -> shows(content, "精准推广"));
        assertTrue(shows(content, "精准推广"));
        assertTrue(shows(content, "推广中"));
        assertTrue(shows(content, "停止推广"));
    }

    /** the header's price tag button opens the price tag page for this car */
    @Test
    public void makesThePriceTag() throws Exception {
        NewStockDetailActivity detail = open();
        waitFor(detail, () -> shows(detail.findViewById(R.id.rv_stock_detail), "违章查询"));
        View priceTag = detail.findViewById(R.id.header_right_text);
        assertEquals("制作价签", ((TextView) priceTag).getText().toString());
        assertEquals(View.VISIBLE, priceTag.getVisibility());

        priceTag.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(HybridCommonActivity.class.getName(), page.getComponent().getClassName());
        String protocol = page.getBundleExtra("intent_protocol").getString("intent_protocol");
        assertTrue(protocol, protocol.contains("infoId=801"));
        assertTrue(protocol, protocol.contains("制作价签"));
    }

    /** selling off is sent for the car, and the page ends handing "sold_out" and the car back to the list */
    @Test
    public void sellingOffHandsTheCarBack() throws Exception {
        NewStockDetailActivity detail = open();
        waitFor(detail, () -> shows(detail.findViewById(R.id.rv_stock_detail), "违章查询"));

        detail.findViewById(R.id.tv_detail_out_line).performClick();
        waitFor(detail, detail::isFinishing);

        assertTrue(detail.isFinishing());
        assertEquals("1", new JSONObject((String) server.state.get("stock.car.801")).getString("saleOut"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("sold_out", result.getStringExtra(NewStockDetailActivity.Companion.getKEY_OPERATE_TYPE()));
        assertEquals("801", ((CarStockBean) result.getSerializableExtra(NewStockDetailActivity.Companion.getKEY_STOCK_BEAN())).getInfoId());
    }

    /** a sell-off the server refuses shows its message and keeps the page open */
    @Test
    public void aRefusedSellOffKeepsThePage() throws Exception {
        NewStockDetailActivity detail = open();
        waitFor(detail, () -> shows(detail.findViewById(R.id.rv_stock_detail), "违章查询"));
        server.state.remove("stock.car.801");
        ShadowToast.reset();

        detail.findViewById(R.id.tv_detail_out_line).performClick();
        waitFor(detail, () -> ShadowToast.getLatestToast() != null);

        assertEquals("车辆不存在", toast());
        assertFalse(detail.isFinishing());
        assertNull(shadowOf(detail).getResultIntent());
    }
}
