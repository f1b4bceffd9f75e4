package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;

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

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The violation check (UiCheckIllegal, "/App/CheckIllegal", the auction hall's entry) and its result page. */
@RunWith(RobolectricTestRunner.class)
public class UiCheckIllegalTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.cars", "[{\"id\":\"1\",\"isAttention\":\"1\"},{\"id\":\"2\",\"isAttention\":\"0\"}]");
        server.state.put("auction.violations.沪A12345", "[{\"action\":\"闯红灯\",\"date\":\"2026-10-01\",\"area\":\"延安路\","
                + "\"fine\":\"200\",\"score\":\"6\",\"status\":0},{\"action\":\"违停\",\"date\":\"2026-09-01\",\"area\":\"南京路\","
                + "\"fine\":\"150\",\"score\":\"0\",\"status\":1}]");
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
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aPlateOfTheChosenCityShowsItsViolationsNotYetHandled() throws Exception {
        ARouter.getInstance().build("/App/CheckIllegal").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        UiCheckIllegal page = start(UiCheckIllegal.class, intent);
        TextView followed = page.findViewById(R.id.uibtn_attention);
        until(() -> followed.getText().toString().contains("1辆"));

        // the province, then the plate; no city yet
        page.findViewById(R.id.uibtn_carip).performClick();
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        grid.performItemClick(null, 2, 2);
        assertEquals("沪", ((TextView) page.findViewById(R.id.uibtn_carip)).getText().toString());
        ((EditText) page.findViewById(R.id.uiet_carno)).setText("a12345");
        page.findViewById(R.id.uibtn_check).performClick();
        assertEquals("请选择查询城市", ShadowToast.getTextOfLatestToast());

        // the city picker answers a city that asks for the VIN
        page.findViewById(R.id.uitv_checkcityclick).performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(UiEmissionSelectCitys.class.getName(), picker.getComponent().getClassName());
        shadowOf(page).receiveResult(picker, 12, new Intent().putExtra("city", "上海").putExtra("cityNo", "SH")
                .putExtra("isNeedVin", "1").putExtra("vinLength", "6").putExtra("isNeedEngineNo", "0")
                .putExtra("engineNoLength", ""));
        page.findViewById(R.id.uibtn_check).performClick();
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.uiet_vin)).setText("123456");
        page.findViewById(R.id.uibtn_check).performClick();
        Intent result = shadowOf(app).getNextStartedActivity();
        while (result != null && !UiIllegalResult.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(UiIllegalResult.class.getName(), result.getComponent().getClassName());
        assertEquals("沪A·12345", result.getStringExtra("carNo"));

        UiIllegalResult shown = start(UiIllegalResult.class, result);
        TextView count = shown.findViewById(R.id.uitv_lllegalnum);
        until(() -> count.getText().toString().startsWith("您有"));
        assertEquals("您有1条未处理的违章记录", count.getText().toString());
        assertEquals("共扣 6分", ((TextView) shown.findViewById(R.id.uitv_score)).getText().toString());
        assertEquals("共罚款 200元", ((TextView) shown.findViewById(R.id.uitv_fine)).getText().toString());
        assertEquals("123456", server.received.stream().filter(r -> r.path.endsWith("URL_ILLEGAL_QUERY"))
                .findFirst().get().params.get("vin"));
    }

    private UiCheckIllegal openCheck() {
        ARouter.getInstance().build("/App/CheckIllegal").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return start(UiCheckIllegal.class, intent);
    }

    /** the titles of the list's rows */
    private static List<String> titles(android.widget.ListView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TextView title = rows.getAdapter().getView(i, null, rows).findViewById(R.id.tvTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void theFollowedCarsEntryListsTheFollowedCarsWithViolations() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"1\",\"auctionTitle\":\"宝马3系\",\"isAttention\":\"1\","
                + "\"licenseNumberFull\":\"沪A·12345\"},{\"id\":\"2\",\"auctionTitle\":\"奥迪A4L\",\"isAttention\":\"1\","
                + "\"licenseNumberFull\":\"沪B·99999\"}]");
        UiCheckIllegal page = openCheck();
        TextView followed = page.findViewById(R.id.uibtn_attention);
        until(() -> followed.getText().toString().contains("2辆"));

        followed.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UiAttentionList.class.getName(), opened.getComponent().getClassName());
        UiAttentionList list = start(UiAttentionList.class, opened);
        android.widget.ListView rows = ((cn.univs.pulltorefresh.library.PullToRefreshListView)
                list.findViewById(R.id.uilv_auction_list)).getRefreshableView();
        until(() -> titles(rows).contains("宝马3系"));
        // only the followed car whose plate has violations
        assertTrue(titles(rows).toString(), !titles(rows).contains("奥迪A4L"));
        assertEquals("violation", server.received.stream().filter(r -> r.path.endsWith("ATTENTION_CAR_LIST_URL"))
                .reduce((a, b) -> b).get().params.get("action"));
    }

    @Test
    public void theCityPickerOffersTheProvincesCitiesAndTheirPlateRules() throws Exception {
        server.state.put("auction.violationProvinces", "[{\"provinceName\":\"上海\",\"cityList\":[{\"cityCode\":\"SH\","
                + "\"cityName\":\"上海\",\"isNeedVin\":\"1\",\"vinLength\":\"6\",\"isNeedEngineNo\":\"0\"}]},"
                + "{\"provinceName\":\"江苏\",\"cityList\":[{\"cityCode\":\"NJ\",\"cityName\":\"南京\",\"isNeedVin\":\"0\","
                + "\"isNeedEngineNo\":\"1\",\"engineNoLength\":\"4\"},{\"cityCode\":\"SZ\",\"cityName\":\"苏州\","
                + "\"isNeedVin\":\"1\",\"vinLength\":\"17\",\"isNeedEngineNo\":\"1\",\"engineNoLength\":\"6\"}]}]");
        UiCheckIllegal page = openCheck();
        page.findViewById(R.id.uitv_checkcityclick).performClick();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        UiEmissionSelectCitys picker = start(UiEmissionSelectCitys.class, asked);
        android.widget.ListView provinces = picker.findViewById(R.id.uilv_province);
        until(() -> provinces.getAdapter().getCount() == 2);

        provinces.performItemClick(provinces.getAdapter().getView(1, null, provinces), 1, 1);
        android.widget.ListView cities = picker.findViewById(R.id.uilv_city);
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("苏州", chosen.getStringExtra("city"));
        assertEquals("SZ", chosen.getStringExtra("cityNo"));
        assertEquals("17", chosen.getStringExtra("vinLength"));
        assertEquals("6", chosen.getStringExtra("engineNoLength"));

        // the buyer signed in elsewhere: the picker's ask is refused and the buyer signed out
        server.state.put("auction.sessionId", "s-2");
        UiEmissionSelectCitys again = start(UiEmissionSelectCitys.class, asked);
        until(() -> com.solrino.base.user.UserInfoHelper.getInstance(app).getSessionId().isEmpty());
        assertEquals(0, ((android.widget.ListView) again.findViewById(R.id.uilv_province)).getAdapter().getCount());
    }

    @Test
    public void theHistoryListsTheCheckedPlatesTheLatestFirstAndARowIsCheckedAgain() throws Exception {
        UiCheckIllegal page = openCheck();
        page.findViewById(R.id.uibtn_history).performClick();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(UiIllegalHistory.class.getName(), history.getComponent().getClassName());
        UiIllegalHistory none = start(UiIllegalHistory.class, history);
        assertEquals("暂无历史记录", ((TextView) none.findViewById(R.id.id_no_data_tv_text)).getText().toString());

        page.findViewById(R.id.uitv_checkcityclick).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, 12, new Intent()
                .putExtra("city", "上海").putExtra("cityNo", "SH").putExtra("isNeedVin", "0").putExtra("vinLength", "0")
                .putExtra("isNeedEngineNo", "0").putExtra("engineNoLength", "0"));
        page.findViewById(R.id.uibtn_carip).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 2, 2);
        for (String plate : new String[]{"A12345", "B99999"}) {
            ((EditText) page.findViewById(R.id.uiet_carno)).setText(plate);
            page.findViewById(R.id.uibtn_check).performClick();
            Intent result = shadowOf(app).getNextStartedActivity();
            while (!UiIllegalResult.class.getName().equals(result.getComponent().getClassName())) {
                result = shadowOf(app).getNextStartedActivity();
            }
            TextView count = start(UiIllegalResult.class, result).findViewById(R.id.uitv_lllegalnum);
            until(() -> count.getText().toString().startsWith("您"));
        }

        page.findViewById(R.id.uibtn_history).performClick();
        UiIllegalHistory shown = start(UiIllegalHistory.class, shadowOf(app).getNextStartedActivity());
        android.widget.ListView rows = shown.findViewById(R.id.uilv_data);
        assertEquals(2, rows.getAdapter().getCount());
        android.view.View latest = rows.getAdapter().getView(0, null, rows);
        assertEquals("沪B·99999", ((TextView) latest.findViewById(R.id.uitv_carno)).getText().toString());
        assertEquals("未处理违章0条 扣0分 罚款0元", ((TextView) latest.findViewById(R.id.uitv_count)).getText().toString());
        assertEquals("未处理违章1条 扣6分 罚款200元", ((TextView) rows.getAdapter().getView(1, null, rows)
                .findViewById(R.id.uitv_count)).getText().toString());

        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(UiIllegalResult.class.getName(), again.getComponent().getClassName());
        assertEquals("沪A·12345", again.getStringExtra("carNo"));
        assertTrue(again.getBooleanExtra("history", false));
    }

    private static GridView find(android.view.View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
