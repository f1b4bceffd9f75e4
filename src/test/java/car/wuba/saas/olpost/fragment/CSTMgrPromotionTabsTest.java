package car.wuba.saas.olpost.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTCarManagerActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The cars' manager's marketing tabs, opened by the olpost router's jump pages: the priority push list and the more
 * promotions page of the used cars' manager, and the precise-promotion list of the trucks' manager.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTMgrPromotionTabsTest {

    private AppServer server;
    private Activity host;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        server = AppServer.start();
        server.reset();
        server.state.put("olpost.posts", "["
                + "{\"postid\":11,\"title\":\"宝马3系 2018款\",\"infoState\":1,\"bizstate\":{\"ispriority\":1}},"
                + "{\"postid\":12,\"title\":\"奥迪A4L 2019款\",\"infoState\":1,\"bizstate\":{\"iscpc\":1}},"
                + "{\"postid\":13,\"title\":\"大众速腾 2017款\",\"infoState\":1,\"bizstate\":{}}]");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
    }

    @After
    public void tearDown() {
        User.getInstance().setVip(0);
        User.getInstance().setTruck(null);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the manager a router page opens, with the tab at index tapped: the page it shows */
    private CSTCarManagerActivity manager;

    private Fragment tab(String page, int index) {
        assertEquals(1, Router.get().route("CarRouter://OLPostProvider/OLPostForMainService", page, "{}")
                .toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        manager = Robolectric.buildActivity(CSTCarManagerActivity.class, started).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(manager);
        shadowOf(Looper.getMainLooper()).idle();
        manager.getTabLayout().getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab on show");
    }

    private static ListAdapter rows(Fragment page) throws InterruptedException {
        PullToRefreshListView list = page.getView().findViewById(R.id.pullToRefreshView);
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        ListAdapter rows = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        until(() -> rows.getCount() > 0);
        return rows;
    }

    private static String title(ListAdapter rows, int position) {
        return ((TextView) rows.getView(position, null, null).findViewById(R.id.title_text)).getText().toString();
    }

    /** a member's priority push tab lists the posts being pushed first */
    @Test
    public void thePushTabListsThePostsPushedFirst() throws Exception {
        User.getInstance().setVip(1);
        Fragment page = tab("/esc_ol_manager_nativepage", 3);

        assertTrue(page instanceof CSTMgrPushFragment);
        ListAdapter rows = rows(page);
        assertEquals(1, ReceivedRequests.at(server, "/ershouche/getnewpostlistbyuid").stream()
                .filter(r -> "priority".equals(r.params.get("type"))).count());
        assertEquals(1, rows.getCount());
        assertEquals("宝马3系 2018款", title(rows, 0));
    }

    /** a dealer without membership is told the push tab is for members, and nothing is asked */
    @Test
    public void thePushTabTellsADealerWithoutMembership() throws Exception {
        Fragment page = tab("/esc_ol_manager_nativepage", 3);
        PullToRefreshListView list = page.getView().findViewById(R.id.pullToRefreshView);

        assertEquals("您是非VIP商户暂时无法使用此功能!",
                ((TextView) list.getRefreshableView().getEmptyView().findViewById(R.id.promotText)).getText().toString());
        assertEquals(0, ReceivedRequests.at(server, "/ershouche/getnewpostlistbyuid").stream()
                .filter(r -> "priority".equals(r.params.get("type"))).count());
    }

    /** the used cars' last tab shows the more promotions page, whose one button leads to the marketing page */
    @Test
    public void theMorePromotionsTabOffersTheMarketingPage() {
        Fragment page = tab("/esc_ol_manager_nativepage", 4);

        assertTrue(page instanceof CSTMorePromotionFragment);
        assertEquals("营销推广推出更多推广方式", ((TextView) page.getView().findViewById(R.id.labelText)).getText().toString());
        TextView button = page.getView().findViewById(R.id.button);
        assertEquals("去营销推广", button.getText().toString());
        assertTrue(button.hasOnClickListeners());
    }

    /** a truck member's precise-promotion tab lists the posts in precise promotion, with the balance */
    @Test
    public void thePromotionTabListsThePostsInPrecisePromotion() throws Exception {
        VipInfo truck = new VipInfo();
        truck.setWltId(7);
        User.getInstance().setTruck(truck);
        server.state.put("pmc.balance", "120");
        Fragment page = tab("/hc_ol_manager_nativepage", 3);

        assertTrue(page instanceof CSTMgrPromotionFragment);
        ListAdapter rows = rows(page);
        AppServer.Request asked = ReceivedRequests.at(server, "/business/getlist").get(0);
        assertEquals("4292", asked.params.get("cid"));
        assertEquals("1", asked.params.get("isVip"));
        assertEquals(1, rows.getCount());
        assertEquals("奥迪A4L 2019款", title(rows, 0));
        TextView money = page.getView().findViewById(R.id.promotMoney);
        until(() -> money.getText().toString().contains("120"));
        assertEquals("推广币余额：120", money.getText().toString());
    }
}
