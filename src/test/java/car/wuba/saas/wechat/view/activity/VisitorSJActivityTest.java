package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.view.fragment.VisitorSJFragment;

import com.alibaba.fastjson.JSON;
import com.car.wuba.saas.business.router.RouterJumpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AppServer;

/**
 * The business-chance page: a server-given jump "wubacst://jumppage/shangji_nativepage" (through
 * CSTJMPManager) opens it on its business-chance page, which shows the dealer's preferred visitors
 * the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VisitorSJActivityTest {

    private AppServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        Activity main = SignIn.dealer("10021", "dealer10021", "13800010021");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        server.state.put("wechat.visitors.10021", "["
                + "{\"cId\":1,\"userId\":5101,\"cName\":\"王先生\",\"time\":1700000000000,\"postId\":\"880\","
                + "\"postTitle\":\"本田 雅阁 2018款\",\"price\":\"12.5万\",\"readStatus\":false,\"visitorType\":1},"
                + "{\"cId\":2,\"userId\":5102,\"cName\":\"李女士\",\"time\":1700000500000,\"postId\":\"881\","
                + "\"postTitle\":\"大众 帕萨特 2020款\",\"readStatus\":true,\"visitorType\":3}]");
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
    public void theBusinessChanceJumpOpensThePageWithThePreferredVisitors() throws Exception {
        CSTJMPManager.executeCommonJump("wubacst://jumppage/shangji_nativepage");

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(VisitorSJActivity.class.getName(), intent.getComponent().getClassName());

        VisitorSJActivity page = Robolectric.buildActivity(VisitorSJActivity.class, intent).setup().visible().get();
        ViewPager pager = page.getViewPager();
        assertEquals(1, pager.getCurrentItem());
        VisitorSJFragment chances = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VisitorSJFragment && ((VisitorSJFragment) fragment).getType() == 1) {
                chances = (VisitorSJFragment) fragment;
            }
        }
        assertNotNull(chances);

        long end = System.currentTimeMillis() + 5000;
        RecyclerView list = chances.getRecyclerView();
        while (System.currentTimeMillis() < end && list.getChildCount() < 1) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("王先生", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("12.5万", ((TextView) list.getChildAt(0).findViewById(R.id.visitorState)).getText().toString());
    }

    /** business's business-chance entry (RouterJumpHelper.goToShangjiPage) opens the page for its result */
    @Test
    public void theBusinessEntryOpensThePageForItsResult() {
        RouterResult answer = RouterJumpHelper.goToShangjiPage().toBlocking().first();
        assertEquals(1, answer.getCode());

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(VisitorSJActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(103, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("showTab", -1));
    }

    /**
     * batch mode: a tapped row is selected and frees the bar; "删除" takes the selected rows off the
     * list, "回复" opens the chat with the selected visitor about the car seen
     */
    @Test
    public void batchModeDeletesAndRepliesToTheSelectedVisitors() throws Exception {
        server.state.put("wechat.visitors.10021", "["
                + "{\"cId\":1,\"userId\":5101,\"cName\":\"王先生\",\"time\":1700000000000,\"postId\":\"880\","
                + "\"postTitle\":\"本田 雅阁 2018款\",\"readStatus\":false,\"visitorType\":1},"
                + "{\"cId\":3,\"userId\":5103,\"cName\":\"赵先生\",\"time\":1700000900000,\"postId\":\"882\","
                + "\"postTitle\":\"丰田 凯美瑞 2019款\",\"readStatus\":true,\"visitorType\":1}]");
        CSTJMPManager.executeCommonJump("wubacst://jumppage/shangji_nativepage");
        Intent intent = shadowOf(host).getNextStartedActivity();
        VisitorSJActivity page = Robolectric.buildActivity(VisitorSJActivity.class, intent).setup().visible().get();
        VisitorSJFragment chances = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VisitorSJFragment && ((VisitorSJFragment) fragment).getType() == 1) {
                chances = (VisitorSJFragment) fragment;
            }
        }
        RecyclerView list = chances.getRecyclerView();
        awaitRows(list, 2);
        AppServer.Request asked = null;
        for (AppServer.Request request : server.received) {
            if (request.path.endsWith("/ershouche/visitor/list") && "1".equals(request.params.get("types"))) {
                asked = request;
            }
        }
        assertNotNull(asked);
        assertEquals("10021", asked.params.get("buid"));

        View root = chances.getView();
        TextView delete = root.findViewById(R.id.deleteText);
        TextView reply = root.findViewById(R.id.tv_chat_reply);
        assertEquals("批量管理", page.getHeaderView().mRightText.getText().toString());
        page.getHeaderView().mRightText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成", page.getHeaderView().mRightText.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_chat_reply).getVisibility());
        assertFalse(delete.isEnabled());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isEnabled());
        assertTrue(reply.isEnabled());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("王先生", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertFalse(reply.isEnabled());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reply.performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5101", chat.getStringExtra("userId"));
        assertEquals("880", JSON.parseObject(chat.getStringExtra("refer")).getString("infoid"));
    }

    private static void awaitRows(RecyclerView list, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list.getChildCount() < rows) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, list.getChildCount());
    }
}
