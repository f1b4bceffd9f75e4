package car.wuba.saas.market.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.market.R;
import car.wuba.saas.market.view.fragment.MktPRTimeTabFragment;
import car.wuba.saas.market.widgets.PrioRefreshTimeActionSheet;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** Refresh at a set time: the dealer's cars, and for a car that can be refreshed the sheet of its refresh times. */
@RunWith(RobolectricTestRunner.class)
public class BizPrioRefreshActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        User.getInstance().setVip(0);
        server.state.put("olpost.posts", "["
                + "{\"postid\":11,\"title\":\"宝马3系 2018款\",\"infoState\":1,\"price\":\"18.5\",\"is_push\":true},"
                + "{\"postid\":13,\"title\":\"大众速腾 2017款\",\"infoState\":1,\"price\":\"8\",\"is_push\":false}]");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private BizPrioRefreshActivity screen;

    /** the cars are asked for the priority list; only a car that can be refreshed opens the sheet, which asks for its times */
    @Test
    public void aRefreshableCarOpensTheSheetOfItsRefreshTimes() throws Exception {
        openSheetOfTheFirstCar();
    }

    /** the sheet shows the times the server offers, the car's booked one checked and locked; confirming keeps the booking */
    @Test
    public void theSheetsTimesAreBookedForTheCar() throws Exception {
        server.state.put("market.refresh.times", "[\"08:00\",\"23:59\"]");
        server.state.put("market.refresh.booked.11", "{\"08:00\":5}");
        PrioRefreshTimeActionSheet sheet = openSheetOfTheFirstCar();
        until(() -> sheet.getChildFragmentManager().findFragmentById(R.id.tab_content) != null);
        MktPRTimeTabFragment tab = (MktPRTimeTabFragment) sheet.getChildFragmentManager().findFragmentById(R.id.tab_content);
        assertEquals(2, tab.mRecyclerView.getAdapter().getItemCount());
        View sheetRoot = sheet.getDialog().getWindow().getDecorView();
        sheetRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheetRoot.layout(0, 0, 1080, sheetRoot.getMeasuredHeight());
        CheckBox booked = (CheckBox) tab.mRecyclerView.getChildAt(0);
        assertTrue(booked.isChecked());
        assertFalse(booked.isEnabled());

        tab.btn_confirm.performClick();
        until(() -> !ReceivedRequests.at(server, "api.market.example/reservation/refresh/add").isEmpty());
        until(() -> sheet.isRemoving() || !sheet.isAdded());
        AppServer.Request commit = ReceivedRequests.at(server, "api.market.example/reservation/refresh/add").get(0);
        assertEquals("5,0", commit.params.get("reserveIds"));
        assertEquals("08:00,23:59", commit.params.get("times"));
        assertEquals("{\"08:00\":5}", server.state.get("market.refresh.booked.11"));
        assertEquals("0", server.state.get("market.refresh.endDay.11"));
    }

    /** a standard car's times are booked with the product of the dealer's standard membership */
    @Test
    public void aStandardCarsTimesAreBookedWithTheStandardMembershipsProduct() throws Exception {
        server.state.put("olpost.posts", "["
                + "{\"postid\":11,\"cateId\":29,\"title\":\"宝马3系 2018款\",\"infoState\":1,\"price\":\"18.5\",\"is_push\":true},"
                + "{\"postid\":13,\"cateId\":29,\"title\":\"大众速腾 2017款\",\"infoState\":1,\"price\":\"8\",\"is_push\":false}]");
        server.state.put("market.refresh.times", "[\"08:00\"]");
        VipInfo standard = new VipInfo();
        standard.setProductId(5);
        User.getInstance().setVipInfos(new ArrayList<>(Arrays.asList(standard)));
        PrioRefreshTimeActionSheet sheet = openSheetOfTheFirstCar();
        until(() -> sheet.getChildFragmentManager().findFragmentById(R.id.tab_content) != null);
        MktPRTimeTabFragment tab = (MktPRTimeTabFragment) sheet.getChildFragmentManager().findFragmentById(R.id.tab_content);

        tab.btn_confirm.performClick();
        until(() -> !ReceivedRequests.at(server, "api.market.example/reservation/refresh/add").isEmpty());

        assertEquals("5", ReceivedRequests.at(server, "api.market.example/reservation/refresh/add").get(0).params.get("productId"));
    }

    @After
    public void tearDown() {
        User.getInstance().setVipInfos(new ArrayList<>());
    }

    private PrioRefreshTimeActionSheet openSheetOfTheFirstCar() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MarketingBean.FunctionsItem item = new MarketingBean.FunctionsItem();
        item.setSign(7);
        item.setTitle("预约刷新");
        OptionResultVo cate = new OptionResultVo();
        cate.setId(29);
        BizPrioRefreshActivity.gotoBizPrioRefreshActivity(page, item, cate);
        Intent started = shadowOf(page).getNextStartedActivity();
        screen = Robolectric.buildActivity(BizPrioRefreshActivity.class, started).setup().get();
        RecyclerView list = screen.pullToRefreshRecyclerView.getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        assertEquals("priority", ReceivedRequests.at(server, "api.market.example/ershouche/getnewcommpostlistbyuid").get(0).params.get("type"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("宝马3系 2018款", ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("prioRefreshTimeActionSheet"));

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("prioRefreshTimeActionSheet"));
        until(() -> !ReceivedRequests.at(server, "api.market.example/reservation/refresh/").isEmpty());
        assertTrue(ReceivedRequests.at(server, "api.market.example/reservation/refresh/").get(0).path.startsWith("/reservation/refresh/11/"));
        return (PrioRefreshTimeActionSheet) screen.getSupportFragmentManager().findFragmentByTag("prioRefreshTimeActionSheet");
    }
}
