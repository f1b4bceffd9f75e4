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
public class CSTAllCarShowingFragmentTest {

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

    private ListAdapter showTab(CSTAllCarShowingFragment fragment) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // a fresh page loads its list itself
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

    /** the showing tab asks the server for the dealer's posts on show and lists them */
    @Test
    public void showingTabListsThePostsOnShow() throws Exception {
        ListAdapter adapter = showTab(CSTAllCarShowingFragment.newInstance(29, 1));

        assertEquals("1", ReceivedRequests.at(server, "/ershouche/getnew").get(0).params.get("infoType"));
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals("宝马3系 2018款", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
    }
}
