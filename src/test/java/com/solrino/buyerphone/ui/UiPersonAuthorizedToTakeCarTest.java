package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction6.ui.UiPurchasedCarForReportSix;
import com.solrino.buyerphone.fragment.UiSingleCarPurchasedChildFragment;
import com.solrino.buyerphone.fragment.UiSingleCarPurchasedFragment;
import com.solrino.buyerphone.ui.bean.ReqGetCarPersonDao;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The mine tab's bought-car pages: the persons authorised to take the cars ("/App/PersonAuthorizedToTakeCar") and
 * the bought cars ("/App/CarHasBeenPurchased"), opened by their routes as the mine tab's rows open them.
 */
@RunWith(RobolectricTestRunner.class)
public class UiPersonAuthorizedToTakeCarTest {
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

    private <T extends Activity> T open(String route, int tab, Class<T> type) {
        if (tab < 0) {
            ARouter.getInstance().build(route).navigation();
        } else {
            ARouter.getInstance().build(route).withInt("tab", tab).navigation();
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void thePersonsAreListedAndADeletedOneLeavesTheListAndTheServer() throws Exception {
        server.state.put("auction.takeCarPersons", "[{\"id\":\"7\",\"userName\":\"张三\",\"mobile\":\"13800000001\"},"
                + "{\"id\":\"8\",\"userName\":\"李四\",\"mobile\":\"13800000002\"}]");
        UiPersonAuthorizedToTakeCar page = open("/App/PersonAuthorizedToTakeCar", -1, UiPersonAuthorizedToTakeCar.class);
        RecyclerView list = page.findViewById(R.id.uirv_recycler);
        // two persons and the footer's hint
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && list.getLayoutManager().findViewByPosition(1) != null);
        assertEquals("提车人：李四", text(list.getLayoutManager().findViewByPosition(1), R.id.uitv_name));
        assertEquals("联系方式：13800000002", text(list.getLayoutManager().findViewByPosition(1), R.id.uitv_phone));
        assertEquals("向左划删除授权提车人", ((TextView) list.getLayoutManager().findViewByPosition(2)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.uifl_no_result).getVisibility());
        // fewer than three: the title offers to add one
        assertEquals(View.VISIBLE, page.findViewById(R.id.uitv_right).getVisibility());

        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.swipe_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", confirm);
        confirm.findViewById(R.id.ui_custom_dialog_two_btn_right).performClick();
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("7", new JSONObject(ReceivedRequests.at(server, "auction-api.example/urls/DELETE_OBTAIN_CAR_PERSON")
                .get(0).params.get("param")).getString("id"));
        JSONArray left = new JSONArray(server.state.get("auction.takeCarPersons").toString());
        assertEquals(1, left.length());
        assertEquals("李四", left.getJSONObject(0).getString("userName"));
        until(() -> list.getLayoutManager().findViewByPosition(0) != null
                && "提车人：李四".equals(text(list.getLayoutManager().findViewByPosition(0), R.id.uitv_name)));
    }

    @Test
    public void noPersonShowsTheEmptyViewWithoutTheTitlesAddButton() throws Exception {
        UiPersonAuthorizedToTakeCar page = open("/App/PersonAuthorizedToTakeCar", -1, UiPersonAuthorizedToTakeCar.class);
        until(() -> page.findViewById(R.id.uifl_no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.uitv_right).getVisibility());
    }

    @Test
    public void anAddedPersonIsCheckedByTheFormAndSavedByThePowerOfAttorneyPage() throws Exception {
        UiPersonAuthorizedToTakeCar page = open("/App/PersonAuthorizedToTakeCar", -1, UiPersonAuthorizedToTakeCar.class);
        until(() -> page.findViewById(R.id.uifl_no_result).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.uitv_add).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertNotNull("the form was not opened", add);
        assertEquals(UiGetCarPerson.class.getName(), add.getComponent().getClassName());
        ActivityController<UiGetCarPerson> formController = Robolectric.buildActivity(UiGetCarPerson.class, add).setup();
        opened.add(formController);
        UiGetCarPerson form = formController.get();
        assertEquals("添加授权提车人", text(form, R.id.mytitle_tv_title));
        ((TextView) form.findViewById(R.id.uiet_personal_choose_username)).setText("王五");
        ((TextView) form.findViewById(R.id.uiet_id_card)).setText("11010119900101123");
        ((TextView) form.findViewById(R.id.uiet_id_phone)).setText("13800000003");
        form.findViewById(R.id.uibtn_submit_data).performClick();
        assertEquals("身份证号输入有误", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.uiet_id_card)).setText("110101199001011234");
        form.findViewById(R.id.uibtn_submit_data).performClick();
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        // the power-of-attorney page, opened as the form opens it once the checks pass
        ReqGetCarPersonDao person = new ReqGetCarPersonDao();
        person.setName("王五");
        person.setPhone("13800000003");
        person.setIdcard("110101199001011234");
        person.setIdcard_front("f.jpg");
        person.setIdcard_back("b.jpg");
        person.setHand_idcard("h.jpg");
        Intent proxy = new Intent(app, UiProxyOfPersonTakeCar.class).putExtra("type", 1).putExtra("dao", person)
                .putExtra("params", "authorizedName=王五");
        ActivityController<UiProxyOfPersonTakeCar> proxyController = Robolectric.buildActivity(UiProxyOfPersonTakeCar.class, proxy).setup();
        opened.add(proxyController);
        UiProxyOfPersonTakeCar attorney = proxyController.get();
        attorney.findViewById(R.id.uibtn_submit_data).performClick();
        until(attorney::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/carPersonUrl").get(0).params.get("param"));
        assertTrue(!sent.has("id"));
        assertEquals("f.jpg,b.jpg,h.jpg", sent.getString("idCardImages"));
        JSONArray persons = new JSONArray(server.state.get("auction.takeCarPersons").toString());
        assertEquals(1, persons.length());
        assertEquals("王五", persons.getJSONObject(0).getString("userName"));
        assertEquals("110101199001011234", persons.getJSONObject(0).getString("idCardNo"));
    }

    @Test
    public void theWaitingToPayTabListsThoseCarsAndACarOpensItsReport() throws Exception {
        server.state.put("auction.boughtCars", "[{\"auctionId\":31,\"carSourceId\":901,\"auctionTitle\":\"大众 朗逸 2018款\","
                + "\"year\":\"2018\",\"kilometers\":\"3.5\",\"plateType\":\"京\",\"buyPrice\":\"8.20\",\"currentState\":1,"
                + "\"orderSerial\":\"OS-31\",\"draftTime\":\"2026-12-01\",\"sourceFrom\":\"6\",\"picture\":\"p.jpg\"},"
                + "{\"auctionId\":32,\"auctionTitle\":\"丰田 卡罗拉\",\"currentState\":5,\"orderSerial\":\"OS-32\","
                + "\"sourceFrom\":\"6\",\"picture\":\"q.jpg\"}]");
        // the mine tab's "待付款" row
        UiCarHasBeenPurchased page = open("/App/CarHasBeenPurchased", 1, UiCarHasBeenPurchased.class);
        shadowOf(Looper.getMainLooper()).idle();
        UiSingleCarPurchasedFragment single = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof UiSingleCarPurchasedFragment) {
                single = (UiSingleCarPurchasedFragment) f;
            }
        }
        assertNotNull("the single-car tab is not shown", single);
        UiSingleCarPurchasedFragment tabs = single;
        until(() -> shown(tabs) != null && rows(shown(tabs)).getAdapter().getItemCount() == 1
                && rows(shown(tabs)).getLayoutManager().findViewByPosition(0) != null);
        JSONObject asked = new JSONObject(ReceivedRequests.at(server, "auction-api.example/url/BOUGHT_CAR_LIST")
                .get(0).params.get("param"));
        assertEquals(1, asked.getInt("orderState"));
        View row = rows(shown(tabs)).getLayoutManager().findViewByPosition(0);
        assertEquals("大众 朗逸 2018款", text(row, R.id.uitv_title));
        assertEquals("待付款", text(row, R.id.uitv_order_status));
        assertTrue(text(row, R.id.uitv_detail).startsWith("2018年上牌/3.5万公里"));
        assertEquals("应付8.20万元", text(row, R.id.uitv_price));

        row.findViewById(R.id.uirl_item_click_lahyout).performClick();
        Intent report = shadowOf(app).getNextStartedActivity();
        assertNotNull("the car's report was not opened", report);
        assertEquals(UiPurchasedCarForReportSix.class.getName(), report.getComponent().getClassName());
        assertEquals("OS-31", report.getStringExtra("orderserial"));
        assertEquals("31", report.getStringExtra("auctionId"));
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
}
