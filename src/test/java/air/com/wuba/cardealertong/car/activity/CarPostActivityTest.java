package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

/** "My posts" from the main screen: the dealer's live posts and the free refreshes left. */
@RunWith(RobolectricTestRunner.class)
public class CarPostActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        SignIn.dealer("7", "dealer7", "13800000007");
    }

    private static String post(String id, int state) {
        return "{\"title\":\"Car " + id + "\",\"count\":1,\"time\":1600000000000,\"postId\":\"" + id + "\",\"postUrl\":\"https://m.example/"
                + id + "\",\"visCount\":0,\"state\":" + state + ",\"vipPost\":0,\"all_visit_count\":0,\"qrStatus\":0,\"qrId\":\"\"}";
    }

    private CarPostActivity open(Predicate<CarPostActivity> done) throws InterruptedException {
        CarPostActivity screen = Robolectric.buildActivity(CarPostActivity.class,
                new Intent(App.getApp(), CarPostActivity.class)).setup().get();
        for (int i = 0; i < 200 && !done.test(screen); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static String freeRefreshes(CarPostActivity screen) {
        return ((TextView) screen.findViewById(R.id.my_infomation_free_update_num)).getText().toString();
    }

    @Test
    public void theDealersLivePostsAndFreeRefreshesShow() throws Exception {
        server.state.put("cars.myposts", "[" + post("501", 1) + "," + post("502", 2) + "]");
        server.state.put("cars.freerefresh", 3);
        CarPostActivity screen = open(s -> !freeRefreshes(s).isEmpty());

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.car_my_infomation_list)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        if (rows instanceof HeaderViewListAdapter) {
            rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        assertEquals("Car 501", ((TextView) row.findViewById(R.id.infomation_management_item_title)).getText().toString());
        assertEquals("501", server.received.stream().filter(r -> r.path.endsWith("/getfreerefreshcount")).findFirst().get().params.get("infoid"));
        assertTrue(freeRefreshes(screen).contains("3"));
    }

    @Test
    public void withoutPostsTheDefaultTextShows() throws Exception {
        CarPostActivity screen = open(s -> s.findViewById(R.id.car_my_infomation_list).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.car_post_default_text).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.car_my_infomation_list).getVisibility());
    }

    /** the row's option with the key, shown as a tap on the row shows its options */
    private static View option(View row, String key) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return find(row, key);
    }

    private static View find(View row, String key) {
        if (row.getTag() instanceof air.com.wuba.cardealertong.common.view.component.expandablelist.AbstractExpandListItemAdapter.RowItemData
                && key.equals(((air.com.wuba.cardealertong.common.view.component.expandablelist.AbstractExpandListItemAdapter.RowItemData) row.getTag()).key)) {
            return row;
        }
        for (int i = 0; row instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) row).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) row).getChildAt(i), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** a post is shared with what the share service holds for it; one it holds nothing for opens no share panel */
    @Test
    public void aPostIsSharedWithItsShareInformation() throws Exception {
        server.state.put("cars.myposts", "[" + post("501", 1) + "," + post("503", 1) + "]");
        server.state.put("share.posts", "{\"501\":{\"title\":\"大众朗逸 2019款\",\"shareUrl\":\"https://m.example/501\","
                + "\"picUrl\":\"//pic.example/501.jpg\",\"desc\":\"一手车\"}}");
        CarPostActivity screen = open(s -> server.received.stream().anyMatch(r -> r.path.endsWith("/getfreerefreshcount")));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.car_my_infomation_list)).getRefreshableView();
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());

        // the second post: the share service holds nothing for it, so no panel opens
        option(rows.getView(1, null, list), "share").performClick();
        for (int i = 0; i < 200 && stubs.server.ReceivedRequests.at(server, "w.share-service.example/share/getShareInfo").isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag(car.wuba.saas.share.view.fragment.ShareV4Fragment.SHARE_VIEW_TAG));

        // the first: the share panel opens and a platform gets the post's title and address
        option(rows.getView(0, null, list), "share").performClick();
        androidx.fragment.app.DialogFragment[] panel = new androidx.fragment.app.DialogFragment[1];
        for (int i = 0; i < 200 && (panel[0] = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(car.wuba.saas.share.view.fragment.ShareV4Fragment.SHARE_VIEW_TAG)) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        androidx.recyclerview.widget.RecyclerView platforms = panel[0].getDialog().findViewById(car.wuba.saas.share.R.id.contentLayout);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1080, 600);
        platforms.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cn.sharesdk.framework.Platform.ShareParams sent = cn.sharesdk.framework.ShareSDK.getPlatform(
                cn.sharesdk.wechat.moments.WechatMoments.NAME).getLastShareParams();
        assertEquals("大众朗逸 2019款", sent.get("title"));
        assertEquals("https://m.example/501", sent.get("url"));
        assertEquals("501", stubs.server.ReceivedRequests.at(server, "w.share-service.example/share/getShareInfo").get(1).params.get("infoId"));
    }

    private static android.app.Dialog alert(android.app.Dialog before) throws InterruptedException {
        for (int i = 0; i < 200 && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive) != null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * a post is refreshed free and another deleted; with no free refresh and no balance the auto-refresh offer opens,
     * whose package is bought off the balance
     */
    @Test
    public void aPostIsRefreshedAndAnotherDeleted() throws Exception {
        server.state.put("cars.myposts", "[" + post("501", 1) + "," + post("502", 1) + "]");
        server.state.put("cars.refresh.free", 1);
        server.state.put("cars.autorefresh.offer", "{\"pricesMap\":[{\"day\":\"3\",\"desc\":\"3天\",\"price\":\"15\"},"
                + "{\"day\":\"7\",\"desc\":\"7天\",\"price\":\"30\"},{\"day\":\"15\",\"desc\":\"15天\",\"price\":\"60\"}],"
                + "\"daycount\":\"3\",\"nowprice\":\"1\",\"unitprice\":\"1\"}");
        CarPostActivity screen = open(s -> server.received.stream().anyMatch(r -> r.path.endsWith("/getfreerefreshcount")));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.car_my_infomation_list)).getRefreshableView();
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        option(rows.getView(0, null, list), "refresh").performClick();
        android.app.Dialog ask = alert(null);
        assertEquals("今日还有1次免费刷新，确定刷新吗？", ((TextView) ask.findViewById(R.id.im_alert_title)).getText().toString());
        ask.findViewById(R.id.im_alert_positive).performClick();
        // the list is asked again after the refresh
        for (int i = 0; i < 200 && !(Integer.valueOf(0).equals(server.state.get("cars.refresh.free"))
                && server.received.stream().filter(r -> r.path.endsWith("/getcommpostlistbyuid")).count() == 2 && rows.getCount() == 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("501", server.received.stream().filter(r -> r.path.equals("/comm/transimit/postrefresh")).findFirst().get().params.get("tid"));
        assertEquals(0, server.state.get("cars.refresh.free"));

        option(rows.getView(1, null, list), "delete").performClick();
        android.app.Dialog delete = alert(ask);
        delete.findViewById(R.id.im_alert_positive).performClick();
        for (int i = 0; i < 200 && com.alibaba.fastjson.JSON.parseArray(server.state.get("cars.myposts").toString()).size() == 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("502", server.received.stream().filter(r -> r.path.equals("/comm/transimit/postdelete")).findFirst().get().params.get("tid"));
        assertEquals(1, com.alibaba.fastjson.JSON.parseArray(server.state.get("cars.myposts").toString()).size());

        // no free refresh left and no balance: the auto-refresh offer is asked and its screen opens, nothing is refreshed
        option(rows.getView(0, null, list), "refresh").performClick();
        android.app.Dialog offer = alert(delete);
        assertEquals("501", server.received.stream().filter(r -> r.path.equals("/business/intelrefresh/initial")).findFirst().get().params.get("infoid"));
        offer.findViewById(R.id.im_alert_positive).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(air.com.wuba.cardealertong.common.view.activity.AutoRefreshRechargeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, server.received.stream().filter(r -> r.path.equals("/comm/transimit/postrefresh")).count());

        // the offer's third package (15 days, 60 yuan) is bought off the balance
        server.state.put("pmc.balance", "100");
        android.app.Activity recharge = Robolectric.buildActivity(
                air.com.wuba.cardealertong.common.view.activity.AutoRefreshRechargeActivity.class, opened).setup().get();
        recharge.findViewById(R.id.comfirm_buyautorefresh).performClick();
        android.app.Dialog debit = alert(offer);
        debit.findViewById(R.id.im_alert_positive).performClick();
        for (int i = 0; i < 200 && !server.state.containsKey("cars.autorefresh.501"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("15", server.state.get("cars.autorefresh.501"));
        assertEquals("40.0", server.state.get("pmc.balance"));
    }

    /** a post's "modify" opens the publish form filled with the post's data the server keeps; one it holds none for is told */
    @Test
    public void aPostIsEditedWithItsData() throws Exception {
        server.state.put("cars.myposts", "[" + post("501", 1) + "," + post("503", 1) + "]");
        server.state.put("publish.modify.501", "{\"Phone\":\"13800000007\",\"goblianxiren\":\"王经理\",\"brand\":{\"I\":\"9\","
                + "\"V\":\"9\",\"text\":\"大众\"},\"chexi\":{\"I\":\"90\",\"V\":\"90\",\"text\":\"朗逸\"},\"carchexing\":"
                + "{\"I\":\"901\",\"V\":\"901\",\"text\":\"1.5L\"},\"rundistance\":\"5.5\",\"MinPrice\":\"8\"}");
        CarPostActivity screen = open(s -> server.received.stream().anyMatch(r -> r.path.endsWith("/getfreerefreshcount")));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.car_my_infomation_list)).getRefreshableView();
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        option(rows.getView(0, null, list), "modify").performClick();
        air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity form = Robolectric.buildActivity(
                air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 200 && !"8".equals(((TextView) form.findViewById(R.id.template_jiage_txt)).getText().toString()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("8", ((TextView) form.findViewById(R.id.template_jiage_txt)).getText().toString());
        assertEquals("5.5", ((TextView) form.findViewById(R.id.template_licheng_txt)).getText().toString());
        assertEquals("王经理", ((TextView) form.findViewById(R.id.template_lianxiren_txt)).getText().toString());
        assertEquals("大众 朗逸 1.5L", ((TextView) form.findViewById(R.id.template_brand_txt)).getText().toString());

        // the other post: the server holds no edit data for it, and the form says so
        option(rows.getView(1, null, list), "modify").performClick();
        air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity empty = Robolectric.buildActivity(
                air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 200 && stubs.server.ReceivedRequests.at(server, "api.example/ershouche/fabu/modifydata").size() < 2; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.view.ViewGroup content = empty.findViewById(android.R.id.content);
        assertEquals("发布数据获取失败!", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        assertEquals("", ((TextView) empty.findViewById(R.id.template_jiage_txt)).getText().toString());
    }
}
