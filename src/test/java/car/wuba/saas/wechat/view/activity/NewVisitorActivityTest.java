package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.wechat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AppServer;

/**
 * The visitor page: a server-given jump "wubacst://jumppage/visitor_nativepage" (ads, home cells,
 * hybrid pages, through CSTJMPManager) opens it; it shows the dealer's visitors the server holds,
 * newest first, and a tap on one opens the chat with that visitor about the car seen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class NewVisitorActivityTest {

    private AppServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        Activity main = SignIn.dealer("10021", "dealer10021", "13800010021");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        server.state.put("wechat.config", "{\"mercetool.visitor.garyscale.opencity\":\"1\"}");
        server.state.put("wechat.visitors.10021", "["
                + "{\"cId\":1,\"userId\":5101,\"cName\":\"王先生\",\"time\":1700000000000,\"postId\":\"880\","
                + "\"postTitle\":\"本田 雅阁 2018款\",\"readStatus\":false,\"communicationCount\":2,\"visitorType\":1},"
                + "{\"cId\":2,\"userId\":5102,\"cName\":\"李女士\",\"time\":1700000500000,\"postId\":\"881\","
                + "\"postTitle\":\"大众 帕萨特 2020款\",\"readStatus\":true,\"communicationCount\":0,\"visitorType\":3}]");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    @Test
    public void theVisitorJumpOpensThePageWithTheDealersVisitors() throws Exception {
        CSTJMPManager.executeCommonJump("wubacst://jumppage/visitor_nativepage");

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NewVisitorActivity.class.getName(), intent.getComponent().getClassName());

        NewVisitorActivity page = Robolectric.buildActivity(NewVisitorActivity.class, intent).setup().visible().get();
        RecyclerView list = awaitRows(page, 2);

        assertEquals("访客足迹", ((HeaderView) page.findViewById(R.id.headerView)).mTitleText.getText().toString());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.contentViewPager)).getAdapter().getCount());
        View newest = list.getChildAt(0);
        assertEquals("李女士", ((TextView) newest.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("浏览了 大众 帕萨特 2020款", ((TextView) newest.findViewById(R.id.tv_latest_msg)).getText().toString());
        assertEquals("王先生", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
        AppServer.Request asked = null;
        for (AppServer.Request request : server.received) {
            if (request.path.endsWith("/ershouche/visitor/list") && "1,2,3".equals(request.params.get("types"))) {
                asked = request;
            }
        }
        assertNotNull(asked);
        assertEquals("10021", asked.params.get("buid"));

        list.getChildAt(1).performClick();

        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5101", chat.getStringExtra("userId"));
    }

    /** waits for the first page's answer on the main thread until its list shows the rows */
    private static RecyclerView awaitRows(NewVisitorActivity page, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        RecyclerView list = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            PullToRefreshRecyclerView pull = page.findViewById(R.id.recyclerView);
            list = pull == null ? null : pull.getRefreshableView();
            if (list != null && list.getChildCount() >= rows) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(list);
        assertEquals(rows, list.getChildCount());
        return list;
    }
}
