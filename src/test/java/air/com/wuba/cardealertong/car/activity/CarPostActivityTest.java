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
}
