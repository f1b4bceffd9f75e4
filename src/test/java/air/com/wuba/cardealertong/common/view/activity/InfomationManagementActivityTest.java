package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The workbench's post management: the signed-in user's live and audited posts. */
@RunWith(RobolectricTestRunner.class)
public class InfomationManagementActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        SignIn.dealer("7", "dealer7", "13800000007");
    }

    private static String post(String id, int state) {
        return "{\"title\":\"Car " + id + "\",\"time\":1600000000000,\"postId\":\"" + id + "\",\"postUrl\":\"https://m.example/" + id
                + "\",\"visCount\":0,\"state\":" + state + ",\"vipPost\":0,\"cateId\":29}";
    }

    private InfomationManagementActivity open() throws InterruptedException {
        InfomationManagementActivity screen = Robolectric.buildActivity(InfomationManagementActivity.class,
                new Intent(App.getApp(), InfomationManagementActivity.class)).setup().get();
        for (int i = 0; i < 200 && rows(screen).getCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static ListAdapter rows(InfomationManagementActivity screen) {
        ListAdapter rows = ((PullToRefreshListView) screen.findViewById(R.id.my_infomation_list)).getRefreshableView().getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    @Test
    public void listsTheUsersPosts() throws Exception {
        server.state.put("cars.myposts", "[" + post("501", 1) + "," + post("502", 5) + "," + post("503", 12) + "]");

        InfomationManagementActivity screen = open();

        assertEquals("7", ReceivedRequests.at(server, "/comm/getpostlist").get(0).params.get("uid"));
        assertEquals(2, rows(screen).getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.other_ll_noinfo_tip).getVisibility());
    }
}
