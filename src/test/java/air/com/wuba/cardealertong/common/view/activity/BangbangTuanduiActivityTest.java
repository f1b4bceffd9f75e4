package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.BangbangTeamMsgs;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AppServer;

/** The Bangbang team page: the team's stored messages, and the way to leave feedback. */
@RunWith(RobolectricTestRunner.class)
public class BangbangTuanduiActivityTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    @Before
    public void setUp() throws InterruptedException {
        AppServer.start().reset();
        SignIn.dealer("4205", "dealer4205", "13800004205");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        // nor is its IM sign-in, which is let finish here: left under way, it would sign this dealer in over the next
        // test's
        for (int i = 0; i < 400 && !User.getInstance().isOnline(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static BangbangTuanduiActivity open() {
        BangbangTuanduiActivity screen = Robolectric.buildActivity(BangbangTuanduiActivity.class,
                new Intent(App.getApp(), BangbangTuanduiActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theTeamsMessagesShowAndFeedbackOpens() {
        IMUserDaoMgr.getInstance().getmBangbangTeamMsgsDao().insert(
                new BangbangTeamMsgs(null, "<p>第一条</p>", 1L, 1000L, "", 0, 1));
        IMUserDaoMgr.getInstance().getmBangbangTeamMsgsDao().insert(
                new BangbangTeamMsgs(null, "<p>第二条</p>", 1L, 2000L, "", 0, 1));
        BangbangTuanduiActivity screen = open();

        WebView page = screen.findViewById(R.id.common_bangbang_team_webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.common_bangbang_team_tip).getVisibility());
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.indexOf("<p>第二条</p>") >= 0);
        assertTrue("newest first", html.indexOf("<p>第二条</p>") < html.indexOf("<p>第一条</p>"));

        screen.findViewById(R.id.head_bar_right_button).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutMessagesTheTipShows() {
        IMUserDaoMgr.getInstance().getmBangbangTeamMsgsDao().deleteAll();
        BangbangTuanduiActivity screen = open();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.common_bangbang_team_tip).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.common_bangbang_team_webview).getVisibility());
    }
}
