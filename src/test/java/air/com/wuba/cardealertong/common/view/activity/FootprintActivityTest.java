package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomePageViewManager;
import air.com.wuba.cardealertong.car.android.view.common.fragment.CSTHomePageFragment;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprint;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AppServer;

/** The home page's footprint tool opens the visitors' footprints: one row a visitor, its newest visit; a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FootprintActivityTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    @Before
    public void setUp() throws InterruptedException {
        AppServer.start().reset();
        SignIn.dealer("4208", "dealer4208", "13800004208");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        IMUserDaoMgr.getInstance().getmClientFootprintDao().deleteAll();
        IMUserDaoMgr.getInstance().getmClientFootprintDao().insert(footprint(601L, "访客A", 1000L, 0));
        IMUserDaoMgr.getInstance().getmClientFootprintDao().insert(footprint(602L, "访客B", 2000L, 1));
        IMUserDaoMgr.getInstance().getmClientFootprintDao().insert(footprint(601L, "访客A", 3000L, 1));
        FootprintActivity.mIsEdit = false;
    }

    private static ClientFootprint footprint(long from, String name, long time, int unread) {
        return new ClientFootprint(null, "t" + time, from, name, false, "p" + from, "", "宝马3系", "", "1", "5",
                "2", "", "", "", time, unread, null, null, null);
    }

    @Test
    public void theFootprintToolListsEachVisitorOnceAndATapOpensTheChat() {
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        CSTHomePageFragment home = (CSTHomePageFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        AdapterView<?> tools = new HomePageViewManager(home).getToolsView(null).findViewById(R.id.hListView);
        tools.getOnItemClickListener().onItemClick(tools, tools, 3, 3);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FootprintActivity.class.getName(), opened.getComponent().getClassName());

        FootprintActivity screen = Robolectric.buildActivity(FootprintActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.common_foot_print_list);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("访客A", ((TextView) first.findViewById(R.id.common_foot_print_item_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tab_unread_icon).getVisibility());
        assertEquals("共有2条足迹", ((TextView) screen.findViewById(R.id.print_foot_numbers)).getText().toString());

        shadowOf(list).performItemClick(1);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(602L, chat.getLongExtra("TOUID", 0));
        assertEquals("访客B", chat.getStringExtra("NICKNAME"));
    }

    /** an anonymous visitor whose name is one letter gets that letter as its badge; the list still shows every visitor */
    @Test
    public void anAnonymousVisitorWithAOneLetterNameShowsThatLetter() {
        IMUserDaoMgr.getInstance().getmClientFootprintDao().insert(new ClientFootprint(null, "t4000", 603L, "A", true,
                "p603", "", "宝马3系", "", "1", "5", "2", "", "", "", 4000L, 1, null, null, null));
        // the home page's footprint tool starts the screen with a plain intent (HomePageViewManager)
        FootprintActivity screen = Robolectric.buildActivity(FootprintActivity.class,
                new Intent(App.getApp(), FootprintActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.common_foot_print_list);
        assertEquals(3, list.getAdapter().getCount());
        // before the mend the row of "A" throws StringIndexOutOfBoundsException (substring(-1, 0)) while it is drawn
        String badge = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("A".equals(((TextView) row.findViewById(R.id.common_foot_print_item_title)).getText().toString())) {
                badge = ((TextView) row.findViewById(R.id.common_foot_print_item_logo)).getText().toString();
            }
        }
        assertEquals("A", badge);
    }
}
