package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.user.UserInfoHelper;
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
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.AuctionSocketServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The report-3 car detail page (UiAuctionReport3), opened from a followed car of the attention list. */
@RunWith(RobolectricTestRunner.class)
public class UiAuctionReport3Test {
    private AppServer server;
    private AuctionSocketServer socket;
    private Application app;
    private String session;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        socket = AuctionSocketServer.start(server);
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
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
        settle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Waits till the requests sent on the buyer module's HTTP pool are answered and their answers handled. */
    private static void settle() throws Exception {
        Field field = Class.forName("com.solrino.buyerphone.http.ThreadPoolHelper").getDeclaredField("sPool");
        field.setAccessible(true);
        until(() -> {
            try {
                ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
                return pool == null || (pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Opens the attention list and taps its first followed car: the screen that tap started. */
    private UiAuctionReport3 openFromAttentionList() throws Exception {
        ARouter.getInstance().build("/App/AttentionList").navigation();
        UiAttentionList list = start(UiAttentionList.class, shadowOf(app).getNextStartedActivity());
        ListView rows = ((cn.univs.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        until(() -> rows.getAdapter().getCount() > 0
                && rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvTitle) != null);
        settle();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.clRoot).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);
        assertEquals(UiAuctionReport3.class.getName(), detail.getComponent().getClassName());
        return start(UiAuctionReport3.class, detail);
    }

    /** A followed car of report kind 3, open for tenders, and its report. */
    private void keepCarAndReport() {
        server.state.put("auction.cars", "[{\"id\":\"21\",\"carSourceID\":\"8\",\"auctionTitle\":\"大众朗逸 2018款\","
                + "\"pricesStart\":\"6.5\",\"isAttention\":\"1\",\"sourceFrom\":\"3\",\"state\":0,\"isNewCar\":1,"
                + "\"conditionGrade\":\"B\",\"currentIndex\":1,\"channelCount\":3,\"channelName\":\"上海专场\","
                + "\"isPartner\":0,\"isAgentTransfer\":0,\"isRelocation\":0,\"isOut\":1,"
                + "\"carPlaceCity\":\"上海\",\"registDate\":\"2018-03\",\"mile\":\"4.1\",\"color\":\"白色\","
                + "\"tenderEndTime\":\"3600\",\"standardCode\":\"国五\",\"conditionGradeSmall\":\"B-\",\"productType\":2,"
                + "\"payTypeSelect\":1,\"transferType\":1,\"isNissanLiveAuction\":0,\"carDemand\":3,\"carSourceType\":1,"
                + "\"expectTransferExpired\":15,\"documentProvided\":1}]");
        server.state.put("auction.reports.8", "{\"Summary\":[\"一手车\",\"非营运\"],\"Detail\":{\"FormalitiesSide\":\"手续齐全\","
                + "\"obeyRuleDes\":\"无违章\",\"ConditionsRemark\":\"车况良好\",\"CarKeys\":\"2把\",\"isWaterCar\":0},"
                + "\"carProcedurePicsInfo\":[],\"carConfigPicsInfo\":[],\"carConditionPicInfo\":[]}");
    }

    @Test
    public void aFollowedCarOpensItsReportWithTheTenderPanel() throws Exception {
        keepCarAndReport();
        UiAuctionReport3 page = openFromAttentionList();
        View content = page.findViewById(R.id.id_auction_detail_rl_container);
        until(() -> texts(content).contains("证件手续："));
        settle();

        List<String> shown = texts(content);
        assertEquals("大众朗逸 2018款", ((TextView) page.findViewById(R.id.id_car_basic_info_tv_name)).getText().toString());
        assertTrue(shown.toString(), shown.contains("起步价："));
        assertTrue(shown.toString(), shown.contains("6.5万"));
        assertTrue(shown.toString(), shown.contains("手续齐全"));
        assertTrue(shown.toString(), shown.contains("无违章"));
        assertTrue(shown.toString(), shown.contains("车况良好"));
        assertEquals("上海专场 1/3", ((TextView) page.findViewById(R.id.id_detail_title_tv_text)).getText().toString());
        // a car open for tenders shows the tender input with the price to beat
        EditText price = page.findViewById(R.id.car_auction_bidprice_et);
        assertNotNull(price);
        assertTrue(price.getText().length() > 0);
        // the page signs in on the auction socket and follows the car there
        until(() -> socket.received.contains("AuctionDetail&21|" + UserInfoHelper.getInstance(app).getUserId()));
        assertEquals("Login&" + session, socket.received.get(0));
    }

    @Test
    public void aReportKeptFromAnEarlierVisitIsShownWithoutAskingAgain() throws Exception {
        keepCarAndReport();
        UiAuctionReport3 first = openFromAttentionList();
        until(() -> texts(first.findViewById(R.id.id_auction_detail_rl_container)).contains("手续齐全"));
        settle();
        opened.remove(opened.size() - 1).pause().stop().destroy();
        opened.remove(opened.size() - 1).pause().stop().destroy();

        // the server no longer has the report: the page shows the one it kept for this car
        server.state.remove("auction.reports.8");
        UiAuctionReport3 again = openFromAttentionList();
        View content = again.findViewById(R.id.id_auction_detail_rl_container);
        until(() -> texts(content).contains("手续齐全"));
        assertTrue(texts(content).contains("车况良好"));
    }

    @Test
    public void aTapOnTheReportsPaperworkPictureOpensItsGallery() throws Exception {
        keepCarAndReport();
        server.state.put("auction.reports.8", "{\"Summary\":[\"一手车\"],\"Detail\":{\"FormalitiesSide\":\"手续齐全\"},"
                + "\"carProcedurePicsInfo\":[{\"FileName\":\"https://img.example/p1.jpg\",\"FileType\":2,\"PicDes\":\"登记证\"}],"
                + "\"carConfigPicsInfo\":[],\"carConditionPicInfo\":[]}");
        UiAuctionReport3 page = openFromAttentionList();
        until(() -> texts(page.findViewById(R.id.id_auction_detail_rl_container)).contains("手续齐全"));
        settle();
        Field detector = com.solrino.buyerphone.custom.CustomVFGroup.class.getDeclaredField("mDetector");
        detector.setAccessible(true);
        until(() -> {
            try {
                return detector.get(null) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });

        // the paperwork button turns the top picture to the paperwork pictures; a tap on one opens them all
        View pictures = page.findViewById(R.id.id_auction_detail_pics);
        page.findViewById(R.id.uitv_procedure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        pictures.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pictures.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(UiAuctionReport3Gallery.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("picType", 0));
        assertEquals(0, gallery.getIntExtra("index", -1));
        java.util.List<?> shown = (java.util.List<?>) gallery.getSerializableExtra("picInfo");
        assertEquals("https://img.example/p1.jpg",
                ((com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo) shown.get(0)).getFileName());
        UiAuctionReport3Gallery opened = Robolectric.buildActivity(UiAuctionReport3Gallery.class, gallery).setup().get();
        assertEquals("（1/" + shown.size() + "）",
                ((TextView) opened.findViewById(R.id.id_auction_report_three_gallery_tv_index)).getText().toString());
    }

    @Test
    public void theFollowLabelUnfollowsTheCarOnTheServer() throws Exception {
        keepCarAndReport();
        UiAuctionReport3 page = openFromAttentionList();
        TextView follow = page.findViewById(R.id.id_car_basic_info_tv_attention);
        until(() -> "已关注".equals(follow.getText().toString()));
        until(() -> texts(page.findViewById(R.id.id_auction_detail_rl_container)).contains("手续齐全"));
        settle();

        follow.performClick();
        until(() -> "加关注".equals(follow.getText().toString()));
        settle();
        assertEquals("0", new org.json.JSONArray(server.state.get("auction.cars").toString()).getJSONObject(0)
                .getString("isAttention"));
    }

    @Test
    public void thePaperworkAndConfigButtonsOfAReportWithoutSuchPicturesKeepTheCover() throws Exception {
        keepCarAndReport();
        UiAuctionReport3 page = openFromAttentionList();
        until(() -> texts(page.findViewById(R.id.id_auction_detail_rl_container)).contains("手续齐全"));
        settle();
        Field detector = com.solrino.buyerphone.custom.CustomVFGroup.class.getDeclaredField("mDetector");
        detector.setAccessible(true);
        until(() -> {
            try {
                return detector.get(null) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });

        page.findViewById(R.id.uitv_procedure).performClick();
        page.findViewById(R.id.uitv_config).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.uitv_procedure).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.uitv_back_home_pic).getVisibility());
    }
}
