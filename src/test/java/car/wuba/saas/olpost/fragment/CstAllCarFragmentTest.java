package car.wuba.saas.olpost.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTCarManagerActivity;
import car.wuba.saas.olpost.activity.CSTGCCCarManagerActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The posts pages of the online posts managers (showing, auditing, deleted), in the pager of the manager's posts tab,
 * opened by the olpost router's jump pages: the cars' pages, and the engineering cars' own pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CstAllCarFragmentTest {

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
                + "{\"postid\":11,\"title\":\"宝马3系 2018款\",\"infoState\":1,\"price\":\"18.5\"},"
                + "{\"postid\":12,\"title\":\"奥迪A4L 2019款\",\"infoState\":2,\"price\":\"22\"},"
                + "{\"postid\":13,\"title\":\"大众速腾 2017款\",\"infoState\":3,\"price\":\"8\"}]");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the manager a router page opens, and its posts tab on show (a dealer without membership: the common posts) */
    private CstAllCarFragment openPosts(String page) {
        assertEquals(1, Router.get().route("CarRouter://OLPostProvider/OLPostForMainService", page, "{}")
                .toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        FragmentActivity manager = started.getComponent().getClassName().endsWith("CSTGCCCarManagerActivity")
                ? Robolectric.buildActivity(CSTGCCCarManagerActivity.class, started).setup().get()
                : Robolectric.buildActivity(CSTCarManagerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CstAllCarFragment && !fragment.isHidden()) {
                return (CstAllCarFragment) fragment;
            }
        }
        throw new AssertionError("no posts tab on show");
    }

    /** the pager's page at a tab, after tapping that tab */
    private static Fragment tap(CstAllCarFragment posts, int tab) {
        posts.getTabLayout().getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, posts.getViewPager().getCurrentItem());
        List<Fragment> pages = posts.getChildFragmentManager().getFragments();
        return pages.get(tab);
    }

    private static ListAdapter rows(Fragment page) throws InterruptedException {
        PullToRefreshListView list = page.getView().findViewById(R.id.refreshView);
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        ListAdapter rows = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        until(() -> rows.getCount() > 0);
        return rows;
    }

    private static String title(ListAdapter rows, int position) {
        return ((TextView) rows.getView(position, null, null).findViewById(R.id.title_text)).getText().toString();
    }

    /** the cars' deleted page asks for the deleted posts when its tab is tapped and lists them */
    @Test
    public void theDeletedTabListsTheDeletedPosts() throws Exception {
        Fragment page = tap(openPosts("/esc_ol_manager_nativepage"), 2);

        assertTrue(page instanceof CSTAllCarDeleteFragment);
        ListAdapter rows = rows(page);
        assertEquals("3", ReceivedRequests.at(server, "/ershouche/getnewcommpostlistbyuid").get(
                ReceivedRequests.at(server, "/ershouche/getnewcommpostlistbyuid").size() - 1).params.get("infoType"));
        assertEquals(1, rows.getCount());
        assertEquals("大众速腾 2017款", title(rows, 0));
    }

    /** the manager's pager starts the showing page once: one request, each post listed once */
    @Test
    public void theShowingPageLoadsOnceInThePager() throws Exception {
        CstAllCarFragment posts = openPosts("/esc_ol_manager_nativepage");
        ListAdapter rows = rows(posts.getChildFragmentManager().getFragments().get(0));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        long showing = ReceivedRequests.at(server, "/ershouche/getnewcommpostlistbyuid").stream()
                .filter(r -> "1".equals(r.params.get("infoType"))).count();
        assertEquals(1, showing);
        assertEquals(1, rows.getCount());
    }

    private List<AppServer.Request> engineering() {
        return ReceivedRequests.at(server, "/ershouche/engineeringcar/getlist");
    }

    /** the engineering cars' showing page lists the showing posts from the engineering list */
    @Test
    public void theEngineeringShowingPageListsThePostsOnShow() throws Exception {
        Fragment page = openPosts("/gcc_ol_manager_nativepage").getChildFragmentManager().getFragments().get(0);

        assertTrue(page instanceof CSTGCCAllCarShowingFragment);
        ListAdapter rows = rows(page);
        assertEquals("1", engineering().get(0).params.get("infoType"));
        assertEquals(1, rows.getCount());
        assertEquals("宝马3系 2018款", title(rows, 0));
    }

    /** the engineering cars' auditing page lists the posts under audit when its tab is tapped */
    @Test
    public void theEngineeringAuditingTabListsThePostsUnderAudit() throws Exception {
        Fragment page = tap(openPosts("/gcc_ol_manager_nativepage"), 1);

        assertTrue(page instanceof CSTGCCAllCarAuditingFragment);
        ListAdapter rows = rows(page);
        assertEquals("2", engineering().get(engineering().size() - 1).params.get("infoType"));
        assertEquals("奥迪A4L 2019款", title(rows, 0));
    }

    /** the engineering cars' deleted page lists the deleted posts when its tab is tapped */
    @Test
    public void theEngineeringDeletedTabListsTheDeletedPosts() throws Exception {
        Fragment page = tap(openPosts("/gcc_ol_manager_nativepage"), 2);

        assertTrue(page instanceof CSTGCCAllCarDeleteFragment);
        ListAdapter rows = rows(page);
        assertEquals("3", engineering().get(engineering().size() - 1).params.get("infoType"));
        assertEquals("大众速腾 2017款", title(rows, 0));
    }
}
