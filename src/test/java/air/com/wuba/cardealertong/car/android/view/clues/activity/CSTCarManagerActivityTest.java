package air.com.wuba.cardealertong.car.android.view.clues.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTMgrRefreshFragment;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The car manager from the home page: its refresh tab lists the dealer's cars; a row opens the car's detail. */
@RunWith(RobolectricTestRunner.class)
public class CSTCarManagerActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        User user = User.getInstance();
        user.setPPU("PPU=\"ppu\"");
        user.setUid(7);
        server.state.put("olpost.posts", "[{\"postid\":501,\"title\":\"Audi A4\",\"infoState\":1,\"price\":\"12\"},"
                + "{\"postid\":502,\"title\":\"BMW X1\",\"infoState\":1,\"price\":\"20\"}]");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ListAdapter openRefreshTab(CSTCarManagerActivity screen) throws InterruptedException {
        screen.findViewById(R.id.refreshing).performClick();
        assertTrue(screen.findViewById(R.id.refreshing).isSelected());
        CSTMgrRefreshFragment tab = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CSTMgrRefreshFragment) {
                tab = (CSTMgrRefreshFragment) f;
            }
        }
        ListView list = tab.getRefreshView().getRefreshableView();
        await(() -> server.received.stream().anyMatch(r -> "refresh".equals(r.params.get("type")))
                && !screen.getDialog().isShowing());
        await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private CSTCarManagerActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CSTCarManagerActivity.goCarManagerActivity(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CSTCarManagerActivity.class, intent).setup().get();
    }

    @Test
    public void theRefreshTabListsTheDealersCarsAndOpensOne() throws Exception {
        User.getInstance().setVip(1);
        CSTCarManagerActivity screen = open();
        assertTrue(screen.findViewById(R.id.allclues).isSelected());

        ListAdapter rows = openRefreshTab(screen);

        AppServer.Request request = server.received.stream().filter(r -> "refresh".equals(r.params.get("type"))).findFirst().get();
        assertEquals("/ershouche/getnewpostlistbyuid", request.path);
        assertEquals("7", request.params.get("uid"));
        assertEquals("1", request.params.get("pagenum"));
        assertEquals(2, rows.getCount());

        rows.getView(1, null, null).performClick();
        Intent detail = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(CSTCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("502", detail.getStringExtra("infoId"));
        assertEquals("7", detail.getStringExtra("ownerId"));
    }

    /** a dealer without a VIP service reads the common list */
    @Test
    public void aDealerWithoutVipReadsTheCommonList() throws Exception {
        User.getInstance().setVip(0);
        openRefreshTab(open());

        assertTrue(server.received.stream().anyMatch(r -> "refresh".equals(r.params.get("type"))
                && r.path.equals("/ershouche/getnewcommpostlistbyuid")));
    }
}
