package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The quick board's "manage" button: the dealer's own posts of the board's tab; one deleted there leaves the server. */
@RunWith(RobolectricTestRunner.class)
public class CarManagerQuickBusinessListActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.quick", "[" + post("q1", 7, 678460, "Wants an Audi") + "," + post("q2", 7, 678461, "Sells a Ford") + ","
                + post("q3", 8, 678460, "Wants a BMW") + "]");
        Activity main = SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    private static String post(String id, long user, int type, String content) {
        return "{\"infoId\":\"" + id + "\",\"type\":\"" + type + "\",\"cityId\":\"1\",\"name\":\"Wang\",\"city\":\"Beijing\",\"content\":\""
                + content + "\",\"postDate\":\"1小时前\",\"pic_url\":\"\",\"timeStamp\":\"1600000000000\",\"userId\":" + user
                + ",\"phone\":\"13800138000\",\"state\":1,\"stateTxt\":\"\"}";
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListAdapter rows(Activity screen, int id) {
        ListAdapter rows = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView().getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    @Test
    public void theDealersOwnWantedCarsAreListedAndOneIsDeleted() throws Exception {
        CarQuickBusinessListActivity board = Robolectric.buildActivity(CarQuickBusinessListActivity.class,
                new Intent(App.getApp(), CarQuickBusinessListActivity.class)).setup().get();
        await(() -> rows(board, R.id.car_quickbusiness_list).getCount() == 2);
        board.findViewById(R.id.car_quickbusiness_list_manager_btn).performClick();
        Intent started = shadowOf(board).getNextStartedActivity();
        assertEquals(CarManagerQuickBusinessListActivity.class.getName(), started.getComponent().getClassName());

        CarManagerQuickBusinessListActivity manage = Robolectric.buildActivity(CarManagerQuickBusinessListActivity.class, started).setup().get();
        await(() -> rows(manage, R.id.car_manager_quickbusiness_list).getCount() == 1);
        AppServer.Request asked = server.received.stream().filter(r -> r.path.endsWith("/jqjs/manage")).findFirst().get();
        assertEquals("7", asked.params.get("uid"));
        assertEquals("678460", asked.params.get("type"));
        ListAdapter rows = rows(manage, R.id.car_manager_quickbusiness_list);
        View row = rows.getView(0, null, new FrameLayout(manage));
        assertEquals("Wants an Audi", ((TextView) row.findViewById(R.id.car_manager_quickbusiness_item_content)).getText().toString());

        row.findViewById(R.id.car_manager_quickbusiness_item_menu_deletebtn).performClick();
        await(() -> rows.getCount() == 0);

        assertEquals(0, rows.getCount());
        JSONArray left = new JSONArray(server.state.get("cars.quick").toString());
        assertEquals(2, left.length());
        assertEquals("q2", left.getJSONObject(0).getString("infoId"));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.car_manager_quickbusiness_list_noitem).getVisibility());
    }
}
