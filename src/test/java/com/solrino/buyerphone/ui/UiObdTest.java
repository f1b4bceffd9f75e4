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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.AuctionSocketServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The report's OBD results (UiObd), opened from the OBD row of a followed car's report-3 detail. */
@RunWith(RobolectricTestRunner.class)
public class UiObdTest {
    private AppServer server;
    private AuctionSocketServer socket;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        socket = AuctionSocketServer.start(server);
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        Field helper = com.solrino.buyerphone.util.AttentionUtil.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @After
    public void close() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        until(() -> socket.getConnections().isEmpty());
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theReportsObdRowListsItsResultsByLevel() throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"8\",\"auctionTitle\":\"大众朗逸 2018款\","
                + "\"pricesStart\":\"6.5\",\"isAttention\":\"1\",\"sourceFrom\":\"3\",\"state\":0,\"isNewCar\":1,"
                + "\"conditionGrade\":\"B\",\"currentIndex\":1,\"channelCount\":3,\"channelName\":\"上海专场\","
                + "\"isPartner\":0,\"isAgentTransfer\":0,\"isRelocation\":0,\"isOut\":1,"
                + "\"carPlaceCity\":\"上海\",\"registDate\":\"2018-03\",\"mile\":\"4.1\",\"color\":\"白色\","
                + "\"tenderEndTime\":\"3600\",\"standardCode\":\"国五\",\"conditionGradeSmall\":\"B-\",\"productType\":2,"
                + "\"payTypeSelect\":1,\"transferType\":1,\"isNissanLiveAuction\":0,\"carDemand\":3,\"carSourceType\":1,"
                + "\"expectTransferExpired\":15,\"documentProvided\":1}]");
        server.state.put("auction.reports.8", "{\"Summary\":[\"一手车\"],\"Detail\":{\"FormalitiesSide\":\"手续齐全\"},"
                + "\"carProcedurePicsInfo\":[],\"carConfigPicsInfo\":[],\"carConditionPicInfo\":[],\"diagData\":{"
                + "\"levelZero\":[{\"Code\":\"P0301\",\"testModule\":\"发动机\",\"Text\":\"1缸失火\"},"
                + "{\"Code\":\"P0420\",\"testModule\":\"排放\",\"Text\":\"催化效率低\"}],"
                + "\"levelOne\":[],\"levelTwo\":[{\"Code\":\"B1000\",\"testModule\":\"车身\",\"Text\":\"控制单元故障\"}]}}");
        ARouter.getInstance().build("/App/AttentionList").navigation();
        UiAttentionList list = start(UiAttentionList.class, shadowOf(app).getNextStartedActivity());
        ListView rows = ((cn.univs.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        until(() -> rows.getAdapter().getCount() > 0
                && rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvTitle) != null);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.clRoot).performClick();
        UiAuctionReport3 report = start(UiAuctionReport3.class, shadowOf(app).getNextStartedActivity());
        View obdRow = report.findViewById(R.id.id_auction_detail_obd_info);
        until(() -> obdRow.getVisibility() == View.VISIBLE);
        // the page takes taps once all its sections are drawn
        until(() -> {
            obdRow.performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UiObd.class.getName(), intent.getComponent().getClassName());
        UiObd obd = start(UiObd.class, intent);
        until(() -> obd.findViewById(R.id.uilv_auction_list) != null);
        // the first level: a header row above its two results
        ListView zero = obd.findViewById(R.id.uilv_auction_list);
        assertEquals(3, zero.getAdapter().getCount());
        assertEquals("P0301", cell(zero, 1, R.id.text1));
        assertEquals("1缸失火", cell(zero, 1, R.id.text3));
        assertEquals("排放", cell(zero, 2, R.id.text2));

        // a level with no results shows the empty view
        obd.findViewById(R.id.uirb_obd_level_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<androidx.fragment.app.Fragment> levels = obd.getSupportFragmentManager().getFragments();
        View one = levels.get(1).getView();
        assertEquals(View.VISIBLE, one.findViewById(R.id.uill_pick_car_no_data).getVisibility());
        assertEquals("暂无数据", ((TextView) one.findViewById(R.id.id_no_data_tv_text)).getText().toString());

        obd.findViewById(R.id.uirb_obd_level_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView two = obd.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.uilv_auction_list);
        assertEquals("B1000", cell(two, 1, R.id.text1));
        assertTrue(levels.get(0).isHidden());
    }

    /** The followed car's report-3 detail, its OBD row tapped: the results screen it opens. */
    private UiObd openObd(String diagData) throws Exception {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"8\",\"auctionTitle\":\"大众朗逸 2018款\","
                + "\"pricesStart\":\"6.5\",\"isAttention\":\"1\",\"sourceFrom\":\"3\",\"state\":0,\"isNewCar\":1,"
                + "\"conditionGrade\":\"B\",\"currentIndex\":1,\"channelCount\":3,\"channelName\":\"上海专场\","
                + "\"isPartner\":0,\"isAgentTransfer\":0,\"isRelocation\":0,\"isOut\":1,"
                + "\"carPlaceCity\":\"上海\",\"registDate\":\"2018-03\",\"mile\":\"4.1\",\"color\":\"白色\","
                + "\"tenderEndTime\":\"3600\",\"standardCode\":\"国五\",\"conditionGradeSmall\":\"B-\",\"productType\":2,"
                + "\"payTypeSelect\":1,\"transferType\":1,\"isNissanLiveAuction\":0,\"carDemand\":3,\"carSourceType\":1,"
                + "\"expectTransferExpired\":15,\"documentProvided\":1}]");
        server.state.put("auction.reports.8", "{\"Summary\":[\"一手车\"],\"Detail\":{\"FormalitiesSide\":\"手续齐全\"},"
                + "\"carProcedurePicsInfo\":[],\"carConfigPicsInfo\":[],\"carConditionPicInfo\":[],\"diagData\":" + diagData + "}");
        ARouter.getInstance().build("/App/AttentionList").navigation();
        UiAttentionList list = start(UiAttentionList.class, shadowOf(app).getNextStartedActivity());
        ListView rows = ((cn.univs.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        until(() -> rows.getAdapter().getCount() > 0
                && rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvTitle) != null);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.clRoot).performClick();
        UiAuctionReport3 report = start(UiAuctionReport3.class, shadowOf(app).getNextStartedActivity());
        View obdRow = report.findViewById(R.id.id_auction_detail_obd_info);
        until(() -> obdRow.getVisibility() == View.VISIBLE);
        until(() -> {
            obdRow.performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        return start(UiObd.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRecreatedScreenShowsOneListOfTheCheckedLevel() throws Exception {
        UiObd obd = openObd("{\"levelZero\":[{\"Code\":\"P0301\",\"testModule\":\"发动机\",\"Text\":\"1缸失火\"}],"
                + "\"levelOne\":[],\"levelTwo\":[{\"Code\":\"B1000\",\"testModule\":\"车身\",\"Text\":\"控制单元故障\"}]}");
        obd.findViewById(R.id.uirb_obd_level_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // a configuration change builds the screen anew over its saved fragments
        ActivityController<?> controller = opened.get(opened.size() - 1);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        UiObd again = (UiObd) controller.get();
        List<androidx.fragment.app.Fragment> shown = new ArrayList<>();
        for (androidx.fragment.app.Fragment level : again.getSupportFragmentManager().getFragments()) {
            if (!level.isHidden()) {
                shown.add(level);
            }
        }
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
        assertEquals(1, shown.size());
        assertEquals("B1000", cell(shown.get(0).getView().findViewById(R.id.uilv_auction_list), 1, R.id.text1));
    }
}
