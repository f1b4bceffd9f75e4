package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarQuickBusinessItemVO;
import car.wuba.saas.clue.common.CarMiPushType;
import car.wuba.saas.clue.common.CluesPush;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import stubs.server.AppServer;

/** The quick board's "manage" opens the dealer's own quick posts of the board's tab; a post deleted there leaves the server. */
@RunWith(RobolectricTestRunner.class)
public class CarManagerQuickBusinessListActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListAdapter rows(Activity screen) {
        ListAdapter rows = ((PullToRefreshListView) screen.findViewById(R.id.car_manager_quickbusiness_list)).getRefreshableView().getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    private static JSONObject post(String id, long user, int type, String content) throws Exception {
        return new JSONObject().put("infoId", id).put("type", String.valueOf(type)).put("cityId", "1").put("name", "Wang")
                .put("city", "北京").put("content", content).put("postDate", "1小时前").put("pic_url", "")
                .put("timeStamp", "1600000000000").put("userId", user).put("phone", "13800138000").put("state", 1).put("stateTxt", "");
    }

    @Test
    public void theManagePageListsTheDealersOwnPostsAndDeletesOne() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("cars.quick", new JSONArray().put(post("201", 41, CarManagerQuickBusinessListActivity.JIQIU_TYPE, "急求一台奥迪"))
                .put(post("202", 41, CarManagerQuickBusinessListActivity.JISHOU_TYPE, "急售一台福特"))
                .put(post("203", 42, CarManagerQuickBusinessListActivity.JIQIU_TYPE, "别人的急求")).toString());
        Activity main = SignIn.dealer("41", "dealer41", "13800000041");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CluesPush().onMessageReceive("{\"click_url\":\"" + CarMiPushType.CAR_JIQIUE_LIST + "\"}");
        CSTSellOrBuyActivity board = Robolectric.buildActivity(CSTSellOrBuyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        board.findViewById(R.id.manageButton).performClick();
        Intent started = shadowOf(board).getNextStartedActivity();
        assertEquals(CarManagerQuickBusinessListActivity.class.getName(), started.getComponent().getClassName());
        Activity manage = Robolectric.buildActivity(CarManagerQuickBusinessListActivity.class, started).setup().get();
        await(() -> rows(manage) != null && rows(manage).getCount() == 1);

        assertEquals(1, rows(manage).getCount());
        View row = rows(manage).getView(0, null, new FrameLayout(manage));
        assertEquals("急求一台奥迪", ((TextView) row.findViewById(R.id.car_manager_quickbusiness_item_content)).getText().toString());

        row.findViewById(R.id.car_manager_quickbusiness_item_menu_deletebtn).performClick();
        await(() -> rows(manage).getCount() == 0);

        assertEquals("201", server.received.stream().filter(r -> r.path.endsWith("/ershouche/jqjs/del")).findFirst().get().params.get("infoid"));
        JSONArray left = new JSONArray(server.state.get("cars.quick").toString());
        assertEquals(2, left.length());
        assertEquals("202", left.getJSONObject(0).getString("infoId"));
        assertEquals(0, rows(manage).getCount());
    }

    /** refreshing a post shows it again from now; a post the server no longer holds is refused and stays as it was */
    @Test
    public void theManagePageRefreshesAPost() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("cars.quick", new JSONArray().put(post("301", 43, CarManagerQuickBusinessListActivity.JIQIU_TYPE, "急求一台宝马").put("state", 2))
                .put(post("302", 43, CarManagerQuickBusinessListActivity.JIQIU_TYPE, "急求一台大众").put("state", 2)).toString());
        Activity main = SignIn.dealer("43", "dealer43", "13800000043");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CluesPush().onMessageReceive("{\"click_url\":\"" + CarMiPushType.CAR_JIQIUE_LIST + "\"}");
        CSTSellOrBuyActivity board = Robolectric.buildActivity(CSTSellOrBuyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        board.findViewById(R.id.manageButton).performClick();
        Activity manage = Robolectric.buildActivity(CarManagerQuickBusinessListActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        await(() -> rows(manage) != null && rows(manage).getCount() == 2);

        rows(manage).getView(0, null, new FrameLayout(manage)).findViewById(R.id.car_manager_quickbusiness_item_menu_updatebtn).performClick();
        await(() -> ((CarQuickBusinessItemVO) rows(manage).getItem(0)).getState() == 1);

        JSONObject refreshed = new JSONArray(server.state.get("cars.quick").toString()).getJSONObject(0);
        assertEquals(1, refreshed.getInt("state"));
        assertEquals("301", server.received.stream().filter(r -> r.path.endsWith("/ershouche/jqjs/refresh")).findFirst().get().params.get("infoid"));
        assertEquals(manage.getString(R.string.clue_car_just), ((CarQuickBusinessItemVO) rows(manage).getItem(0)).getShowTime());

        // the second post was deleted elsewhere meanwhile
        server.state.put("cars.quick", new JSONArray().put(refreshed).toString());
        rows(manage).getView(1, null, new FrameLayout(manage)).findViewById(R.id.car_manager_quickbusiness_item_menu_updatebtn).performClick();
        await(() -> server.received.stream().filter(r -> r.path.endsWith("/ershouche/jqjs/refresh")).count() == 2);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((CarQuickBusinessItemVO) rows(manage).getItem(1)).getState());
        assertEquals(1, new JSONArray(server.state.get("cars.quick").toString()).length());
    }
}
