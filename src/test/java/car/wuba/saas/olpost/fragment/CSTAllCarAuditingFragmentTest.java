package car.wuba.saas.olpost.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.olpost.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class CSTAllCarAuditingFragmentTest {

    private AppServer server;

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
    }

    private ListAdapter showTab(CSTAllCarAuditingFragment fragment) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the tab pager makes the page visible, which loads the list
        fragment.setUserVisibleHint(true);
        ListAdapter adapter = fragment.getRefreshView().getRefreshableView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; i < 200 && adapter.getCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return adapter;
    }

    /** the auditing tab asks the server for the dealer's posts under audit and lists them */
    @Test
    public void auditingTabListsThePostsUnderAudit() throws Exception {
        ListAdapter adapter = showTab(CSTAllCarAuditingFragment.newInstance(29, 1));

        assertEquals("2", ReceivedRequests.at(server, "/ershouche/getnew").get(0).params.get("infoType"));
        assertEquals("/ershouche/getnewpostlistbyuid", ReceivedRequests.at(server, "/ershouche/getnew").get(0).path);
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals("奥迪A4L 2019款", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
    }

    /** a dealer without a membership gets the common list */
    @Test
    public void aDealerWithoutMembershipAsksForTheCommonList() throws Exception {
        showTab(CSTAllCarAuditingFragment.newInstance(29, 0));

        assertEquals("/ershouche/getnewcommpostlistbyuid", ReceivedRequests.at(server, "/ershouche/getnew").get(0).path);
    }
}
