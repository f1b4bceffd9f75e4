package air.com.wuba.cardealertong.car.android.view.clues.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTQuickContentPresenter;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTQuickContentFragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class CSTSellOrBuyActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    /**
     * the quick buy/sell page, opened by its intent: two tabs whose lists load by type (the buy tab shows the kept
     * posts to buy, not the one to sell), the bottom buttons follow the tab
     */
    @Test
    public void showsTheBuyAndSellTabsAndTheirButtons() throws Exception {
        server.state.put("cars.quick", "[{\"infoId\":11,\"type\":\"678460\",\"content\":\"求购奥迪A4\",\"name\":\"王先生\","
                + "\"city\":\"北京\",\"postDate\":\"2026-12-01\",\"state\":1},"
                + "{\"infoId\":12,\"type\":\"678461\",\"content\":\"急售宝马X1\",\"name\":\"李先生\",\"city\":\"上海\",\"state\":1},"
                + "{\"infoId\":13,\"type\":\"678460\",\"content\":\"求购大众速腾\",\"name\":\"赵女士\",\"city\":\"天津\",\"state\":1}]");
        CSTSellOrBuyActivity screen = Robolectric.buildActivity(CSTSellOrBuyActivity.class,
                new Intent(App.getApp(), CSTSellOrBuyActivity.class)).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("快速求购", tabs.getTabAt(0).getText().toString());
        assertEquals("快速卖车", tabs.getTabAt(1).getText().toString());
        for (int i = 0; i < 200 && ReceivedRequests.at(server, "api.example/business/jqjs/getlist").isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(String.valueOf(CSTQuickContentPresenter.JIQIU_TYPE),
                ReceivedRequests.at(server, "api.example/business/jqjs/getlist").get(0).params.get("type"));
        ListView list = null;
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CSTQuickContentFragment && tab.getArguments().getInt("type") == CSTQuickContentPresenter.JIQIU_TYPE) {
                list = ((CSTQuickContentFragment) tab).getRefreshView().getRefreshableView();
            }
        }
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        for (int i = 0; i < 200 && rows.getCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // each post is followed by a divider row
        assertEquals(4, rows.getCount());
        assertEquals("求购奥迪A4", ((TextView) rows.getView(0, null, list).findViewById(R.id.promptText)).getText().toString());
        assertEquals("王先生（北京）", ((TextView) rows.getView(0, null, list).findViewById(R.id.name)).getText().toString());
        assertEquals("求购大众速腾", ((TextView) rows.getView(2, null, list).findViewById(R.id.promptText)).getText().toString());

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布卖车", ((TextView) screen.findViewById(R.id.pushButton)).getText().toString());
        assertEquals("管理卖车", ((TextView) screen.findViewById(R.id.manageButton)).getText().toString());
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布求购", ((TextView) screen.findViewById(R.id.pushButton)).getText().toString());

        screen.findViewById(R.id.backIcon).performClick();
        assertEquals(true, screen.isFinishing());
    }
}
