package com.solrino.buyerphone.auction6.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.ui.UiAttentionList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import stubs.server.AppServer;

/** The report-six car detail page, opened from a followed car of report kind 6 in the attention list. */
@RunWith(RobolectricTestRunner.class)
public class UiAuctionDetailForReportSixTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.cars", "[{\"id\":\"31\",\"carSourceID\":\"9\",\"auctionTitle\":\"大众迈腾 2019款\","
                + "\"pricesStart\":\"12.5\",\"isAttention\":\"1\",\"sourceFrom\":\"6\",\"state\":0,\"channelName\":\"上海专场\"}]");
    }

    @After
    public void close() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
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

    /** The row of that position as the list's adapter makes and fills it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static android.view.View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Opens the attention list, lets the server drop its cars if asked, and taps the followed car. */
    private UiAuctionDetailForReportSix openFromAttentionList(boolean carGone) throws Exception {
        ARouter.getInstance().build("/App/AttentionList").navigation();
        UiAttentionList list = start(UiAttentionList.class, shadowOf(app).getNextStartedActivity());
        ListView rows = ((cn.univs.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.uilv_auction_list))
                .getRefreshableView();
        until(() -> rows.getAdapter().getCount() > 0
                && rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvTitle) != null);
        settle();
        if (carGone) {
            server.state.put("auction.cars", "[]");
        }
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.clRoot).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);
        return start(UiAuctionDetailForReportSix.class, detail);
    }

    @Test
    public void theCarsReportIsShownAndAPictureOpensTheGallery() throws Exception {
        server.state.put("auction.reports.9", "{\"nameInfo\":\"大众迈腾 2019款 330TSI\","
                + "\"carConfigPicsInfo\":[{\"fileName\":\"file:///none/front.jpg\",\"picDes\":\"左前45度\"},"
                + "{\"fileName\":\"file:///none/door.jpg\",\"picDes\":\"左前门\",\"point\":\"0.5,0.5\",\"tag\":\"L\",\"color\":\"1\"}],"
                + "\"carProcedurePicsInfo\":[{\"fileName\":\"file:///none/license.jpg\",\"picDes\":\"行驶证\"}],"
                + "\"configInfoList\":[{\"type\":0,\"configName\":\"官方原厂\",\"configInfos\":[{\"itemName\":\"全景天窗\"},"
                + "{\"itemName\":\"倒车影像\"}]}],\"carConditions\":[{\"conditionType\":\"外观\",\"imageRatioXY\":\"1.5\","
                + "\"abnormalItemList\":[]}]}");
        UiAuctionDetailForReportSix page = openFromAttentionList(false);
        RecyclerView config = page.findViewById(R.id.id_report_six_rv_config);
        until(() -> config.getAdapter() != null);

        assertEquals("大众迈腾 2019款 330TSI", ((TextView) page.findViewById(R.id.id_car_basic_info_tv_name)).getText().toString());
        assertEquals("起步价：12.5万", ((TextView) page.findViewById(R.id.id_report_six_tv_price)).getText().toString());
        assertEquals(3, config.getAdapter().getItemCount());
        assertEquals("官方原厂", ((TextView) row(config, 0)).getText().toString());
        assertEquals("倒车影像", ((TextView) row(config, 2).findViewById(R.id.tvConfigName)).getText().toString());
        assertEquals(1, ((ViewPager) page.findViewById(R.id.id_report_six_vp_formalities)).getAdapter().getCount());
        // the defect map holds the condition's page (no marker: a marker asks a new frame on each frame, which never
        // lets the host's looper idle); the car picture with defect points is listed as abnormal
        assertEquals(1, ((ViewPager) page.findViewById(R.id.id_report_six_vp_defect_spots)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.id_report_six_rv_abnormal)).getAdapter().getItemCount());

        // a tap on the second car picture opens the gallery at that picture
        ViewPager photos = page.findViewById(R.id.id_report_six_vp_pictures);
        photos.setCurrentItem(1, false);
        ((android.view.View) photos.getAdapter().instantiateItem(photos, 1)).performClick();
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(UiAuctionGalleryForReportSix.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, ((DetailPicturesBean) gallery.getSerializableExtra("pictures")).getCurIndex());
        UiAuctionGalleryForReportSix shown = start(UiAuctionGalleryForReportSix.class, gallery);
        assertEquals("大众迈腾 2019款 330TSI", ((TextView) shown.findViewById(R.id.id_detail_gallery_tv_title)).getText().toString());
        assertEquals(3, ((ViewPager) shown.findViewById(R.id.id_detail_gallery_vp)).getAdapter().getCount());
        assertEquals("左前门", ((TextView) shown.findViewById(R.id.id_detail_gallery_tv_location)).getText().toString());
        assertEquals("2/2", ((TextView) shown.findViewById(R.id.id_detail_gallery_tv_index)).getText().toString());
    }

    @Test
    public void aCarNoLongerOnSaleIsToldAndThePageCloses() throws Exception {
        UiAuctionDetailForReportSix page = openFromAttentionList(true);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_uxindialog_info) != null);
        assertEquals("抱歉，不能获取到加价信息！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_uxindialog_info)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }
}
