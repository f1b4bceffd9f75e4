package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.UiSingleCarPurchasedChildFragment;
import com.solrino.buyerphone.fragment.UiSingleCarPurchasedFragment;
import com.solrino.buyerphone.ui.webview.FadadaSignWebActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * A bought car's steps on the bought cars' list: paying it (UiOnlinePay, or UiBigPay out of the large pay quota), its
 * takers (UiConsigneeWithJava), its order's QR code (UiUniqueCode) and its delayed payment's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class BoughtCarStepsTest {
    private static final String CAR = "{\"auctionId\":31,\"auctionTitle\":\"大众 朗逸 2018款\",\"orderSerial\":\"OS-31\","
            + "\"sourceFrom\":\"6\",\"picture\":\"p.jpg\",\"buyPrice\":\"12.35\",";
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The bought cars' page (the mine tab's orders) showing the car (the rest of its fields given), its button tapped. */
    private View tapOnTheRow(String car, int button) throws Exception {
        server.state.put("auction.boughtCars", "[" + CAR + car + "}]");
        ARouter.getInstance().build("/App/CarHasBeenPurchased").withInt("tab", 0).navigation();
        UiCarHasBeenPurchased page = start(UiCarHasBeenPurchased.class, shadowOf(app).getNextStartedActivity());
        UiSingleCarPurchasedFragment single = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            single = f instanceof UiSingleCarPurchasedFragment ? (UiSingleCarPurchasedFragment) f : single;
        }
        assertNotNull("the single-car tab is not shown", single);
        UiSingleCarPurchasedFragment tabs = single;
        until(() -> shown(tabs) != null && rows(shown(tabs)).getLayoutManager().findViewByPosition(0) != null);
        View view = rows(shown(tabs)).getLayoutManager().findViewByPosition(0).findViewById(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        return view;
    }

    /** The screen that the tap opened, by the class name it was asked under. */
    private Intent opened(String className) throws Exception {
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    private static UiSingleCarPurchasedChildFragment shown(UiSingleCarPurchasedFragment tabs) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof UiSingleCarPurchasedChildFragment && f.getUserVisibleHint() && f.getView() != null) {
                return (UiSingleCarPurchasedChildFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView rows(UiSingleCarPurchasedChildFragment child) {
        return ((RefreshAndLoadMoreView) child.getView().findViewById(R.id.uirv_refreshView)).getRecyclerView();
    }

    private UiOnlinePay payDetails(String car, int button, String paid) throws Exception {
        server.state.put("auction.orderPays", "[{\"orderSerial\":\"OS-31\",\"payTotal\":\"125000\",\"paidAmount\":\"" + paid
                + "\",\"payList\":[{\"name\":\"车款\",\"amount\":\"123500\"},{\"name\":\"服务费\",\"amount\":\"1500\"}]}]");
        tapOnTheRow(car, button);
        UiOnlinePay page = start(UiOnlinePay.class, opened(UiOnlinePay.class.getName()));
        LinearLayout items = page.findViewById(R.id.uill_pay_items);
        until(() -> items.getChildCount() == 2);
        assertEquals("订单号 OS-31", text(page, R.id.uitv_order_no));
        assertEquals("车款：123500元", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("服务费：1500元", ((TextView) items.getChildAt(1)).getText().toString());
        assertEquals("合计 125000元", text(page, R.id.uitv_pay_total));
        return page;
    }

    @Test
    public void thePaymentShowsTheOrdersDetailsAndThePaymentSdkLeavesItUnpaid() throws Exception {
        UiOnlinePay page = payDetails("\"currentState\":1,\"checkStatus\":1", R.id.uitv_pay, "5000");
        assertEquals("待付 120000元", text(page, R.id.uitv_pay_unpaid));

        page.findViewById(R.id.uitv_online_pay).performClick();
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void aPaidOrdersDetailsOfferNoPayment() throws Exception {
        UiOnlinePay page = payDetails("\"currentState\":2", R.id.uitv_pay_details, "125000");
        assertEquals("待付 0元", text(page, R.id.uitv_pay_unpaid));
        assertEquals(View.GONE, page.findViewById(R.id.uitv_online_pay).getVisibility());
    }

    private UiBigPay bigPay(int enableQuota) throws Exception {
        server.state.put("auction.largeAmounts", "{\"status\":1,\"auth_quota\":500000,\"enable_quota\":" + enableQuota
                + ",\"quota_available_date\":\"2027-06-30\"}");
        tapOnTheRow("\"currentState\":1,\"checkStatus\":4", R.id.uitv_pay);
        UiBigPay page = start(UiBigPay.class, opened(UiBigPay.class.getName()));
        until(() -> text(page, R.id.uitv_big_pay_quota).equals("大额付可用额度 " + enableQuota + "元"));
        assertEquals("应付车款 123500元", text(page, R.id.uitv_big_pay_amount));
        page.findViewById(R.id.uitv_big_pay_confirm).performClick();
        return page;
    }

    @Test
    public void aLargePaymentIsTakenOffTheQuotaAndGoesOnToItsSigning() throws Exception {
        UiBigPay page = bigPay(300000);
        Intent sign = opened(FadadaSignWebActivity.class.getName());
        assertEquals("BP1", sign.getStringExtra("up_order_sn"));
        assertEquals("https://esign.example/bigpay/sign?up_order_sn=BP1", sign.getStringExtra("url"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JSONObject kept = new JSONArray(server.state.get("auction.bigPays").toString()).getJSONObject(0);
        assertEquals("OS-31", kept.getString("order_no"));
        assertEquals(123500, kept.getInt("amount"));
        assertEquals(176500, new JSONObject(server.state.get("auction.largeAmounts").toString()).getInt("enable_quota"));
    }

    @Test
    public void aPriceOverTheQuotaIsNotSent() throws Exception {
        UiBigPay page = bigPay(100000);
        assertEquals("大额付可用额度不足", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, "auction-api.example/api/BIG_PAY").isEmpty());
        assertFalse(page.isFinishing());
    }

    private UiConsigneeWithJava consignees() throws Exception {
        server.state.put("auction.signState", "{\"status\":\"4\",\"showSignDialog\":false}");
        server.state.put("auction.takeCarPersons", "[{\"id\":\"p1\",\"userName\":\"张三\",\"mobile\":\"13811112222\","
                + "\"idCardNo\":\"110101199001011234\"},{\"id\":\"p2\",\"userName\":\"李四\",\"mobile\":\"13933334444\","
                + "\"idCardNo\":\"110101199202025678\"}]");
        tapOnTheRow("\"currentState\":5,\"showCarrierButton\":1", R.id.uitv_choose_consignee);
        UiConsigneeWithJava page = start(UiConsigneeWithJava.class, opened(UiConsigneeWithJava.class.getName()));
        RecyclerView list = page.findViewById(R.id.uirv_consignee);
        until(() -> list.getChildCount() == 2);
        assertEquals("授权提车人：张三", ((TextView) list.getChildAt(0).findViewById(R.id.uitv_name)).getText().toString());
        assertEquals("授权提车人：李四", ((TextView) list.getChildAt(1).findViewById(R.id.uitv_name)).getText().toString());
        return page;
    }

    @Test
    public void theChosenTakerIsKeptForTheOrder() throws Exception {
        UiConsigneeWithJava page = consignees();
        RecyclerView list = page.findViewById(R.id.uirv_consignee);
        list.getChildAt(1).findViewById(R.id.uicb_setConsignee).performClick();
        page.findViewById(R.id.uitv_consignee_confirm).performClick();
        until(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("p2", new JSONArray(server.state.get("auction.boughtCars").toString()).getJSONObject(0)
                .getString("takeCarPersonId"));
    }

    @Test
    public void noTakerChosenIsNotSent() throws Exception {
        UiConsigneeWithJava page = consignees();
        page.findViewById(R.id.uitv_consignee_confirm).performClick();
        assertEquals("请选择提车人", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, "auction-api.example/urls/SET_ORDER_CARRIER").isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theQrCodeHoldsTheOrderNumber() throws Exception {
        tapOnTheRow("\"currentState\":5,\"auctionType\":\"1\"", R.id.uiiv_ewm);
        UiUniqueCode page = start(UiUniqueCode.class, opened(UiUniqueCode.class.getName()));
        until(() -> text(page, R.id.uitv_order_no).equals("订单号 OS-31"));
        assertEquals("大众 朗逸 2018款", text(page, R.id.uitv_car_title));
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.uiiv_unique_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("OS-31", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    @Test
    public void theDelayedPaymentOpensItsWebPage() throws Exception {
        tapOnTheRow("\"currentState\":1,\"checkStatus\":1,\"dateType\":5,\"delayedPay\":0", R.id.uitv_delayed_pay);
        Intent intent = opened("com.solrino.buyerphone.ui.UiDirectSaleVehicle");
        assertEquals(UiCommonWebView.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        UiCommonWebView page = start(UiCommonWebView.class, intent);
        assertEquals("延时付款", text(page, R.id.mytitle_tv_title));
        WebView web = page.findViewById(R.id.uiwv_message_detail);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }
}
