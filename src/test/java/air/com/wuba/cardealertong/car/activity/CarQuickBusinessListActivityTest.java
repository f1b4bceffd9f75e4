package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.model.vo.CarQuickBusinessItemVO;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TabHost;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The quick buy/sell board from the main screen: the wanted cars first, the cars for sale on the second tab. */
@RunWith(RobolectricTestRunner.class)
public class CarQuickBusinessListActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.quick", "[" + post("q1", 678460, "Wants an Audi") + "," + post("q2", 678460, "Wants a BMW") + ","
                + post("q3", 678461, "Sells a Ford") + "]");
        SignIn.dealer("7", "dealer7", "13800000007");
    }

    private static String post(String id, int type, String content) {
        return "{\"infoId\":\"" + id + "\",\"type\":\"" + type + "\",\"cityId\":\"1\",\"name\":\"Wang\",\"city\":\"Beijing\",\"content\":\""
                + content + "\",\"postDate\":\"1小时前\",\"pic_url\":\"\",\"timeStamp\":\"1600000000000\",\"userId\":8,\"phone\":\"13800138000\","
                + "\"state\":0,\"stateTxt\":\"\"}";
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListAdapter rows(CarQuickBusinessListActivity screen) {
        ListAdapter rows = ((PullToRefreshListView) screen.findViewById(R.id.car_quickbusiness_list)).getRefreshableView().getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    /** the board's latest list request (the sign-in's own requests may come after it) */
    private AppServer.Request lastList() {
        AppServer.Request last = null;
        for (AppServer.Request r : server.received) {
            if (r.path.endsWith("/jqjs/list")) {
                last = r;
            }
        }
        return last;
    }

    @Test
    public void theBoardListsWantedCarsThenCarsForSale() throws Exception {
        CarQuickBusinessListActivity screen = Robolectric.buildActivity(CarQuickBusinessListActivity.class,
                new Intent(App.getApp(), CarQuickBusinessListActivity.class)).setup().get();
        await(() -> rows(screen).getCount() == 2);

        assertEquals(2, rows(screen).getCount());
        assertEquals("678460", lastList().params.get("type"));

        ((TabHost) screen.findViewById(R.id.car_quickbusiness_list_tab)).setCurrentTab(1);
        await(() -> rows(screen).getCount() == 1);

        assertEquals("678461", lastList().params.get("type"));
        assertEquals("Sells a Ford", ((CarQuickBusinessItemVO) rows(screen).getItem(0)).getContent());
    }
}
