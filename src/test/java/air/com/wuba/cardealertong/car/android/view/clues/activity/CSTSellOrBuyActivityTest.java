package air.com.wuba.cardealertong.car.android.view.clues.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTQuickContentPresenter;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

    /** the quick buy/sell page, opened by its intent: two tabs whose lists load by type, the bottom buttons follow the tab */
    @Test
    public void showsTheBuyAndSellTabsAndTheirButtons() throws Exception {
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
