package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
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

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.imcore.event.VisitorMessageEvent;
import car.wuba.saas.wechat.view.fragment.Visitor1Fragment;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.AppServer;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The visitor page: business's visitor entry (RouterJumpHelper.goToVisitorPage through the router's
 * wechatForMain "goToVisitorPage") opens VisitorActivity for its result on the visitors' tab, which
 * lists the dealer's visitors the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VisitorActivityTest {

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
                + "\"postTitle\":\"本田 雅阁 2018款\",\"readStatus\":false,\"visitorType\":1},"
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
    public void businessVisitorEntryOpensTheVisitorsTabForItsResult() throws Exception {
        RouterResult answer = RouterJumpHelper.goToVisitorPage().toBlocking().first();
        assertEquals(1, answer.getCode());

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(VisitorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(102, started.requestCode);

        VisitorActivity page = Robolectric.buildActivity(VisitorActivity.class, started.intent).setup().visible().get();
        assertEquals(2, page.getShowTab());
        assertEquals(2, page.getViewPager().getAdapter().getCount());
        assertEquals(0, page.getViewPager().getCurrentItem());
        Visitor1Fragment visitors = pageOfType(page, 2);
        assertNotNull(visitors);

        RecyclerView list = ((PullToRefreshRecyclerView) visitors.getView().findViewById(R.id.recyclerView)).getRefreshableView();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list.getChildCount() < 2) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("李女士", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("王先生", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void twoNewVisitorsShowTwoOnTheRefreshButton() throws Exception {
        RouterJumpHelper.goToVisitorPage().toBlocking().first();
        VisitorActivity page = Robolectric.buildActivity(VisitorActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().visible().get();
        View visitors = pageOfType(page, 2).getView();
        RecyclerView list = ((PullToRefreshRecyclerView) visitors.findViewById(R.id.recyclerView)).getRefreshableView();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list.getChildCount() < 2) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TextView refresh = visitors.findViewById(R.id.refreshButton);

        EventDispater.getDefault().postEvent(new VisitorMessageEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals("1", refresh.getText().toString());

        EventDispater.getDefault().postEvent(new VisitorMessageEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals("2个新访客", refresh.getText().toString());
    }

    /** a further page of visitors comes into the list as new rows below the first page */
    @Test
    public void aFurtherPageOfVisitorsComesInAsNewRows() throws Exception {
        StringBuilder visitors = new StringBuilder("[");
        for (int i = 1; i <= 21; i++) {
            visitors.append(i == 1 ? "" : ",").append("{\"cId\":").append(i).append(",\"userId\":").append(5200 + i)
                    .append(",\"cName\":\"访客").append(i).append("\",\"time\":").append(1700000000000L + i)
                    .append(",\"readStatus\":true,\"visitorType\":1}");
        }
        server.state.put("wechat.visitors.10021", visitors.append("]").toString());
        RouterJumpHelper.goToVisitorPage().toBlocking().first();
        VisitorActivity page = Robolectric.buildActivity(VisitorActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().visible().get();
        PullToRefreshRecyclerView pull = pageOfType(page, 2).getView().findViewById(R.id.recyclerView);
        RecyclerView list = pull.getRefreshableView();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getAdapter().getItemCount() < 20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(20, list.getAdapter().getItemCount());
        List<String> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        // the pull-up at the list's end calls the list's refresh listener
        ((PullToRefreshBase.OnRefreshListener2<RecyclerView>) ReflectionHelpers.getField(pull, "mOnRefreshListener2"))
                .onPullUpToRefresh(pull);
        end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list.getAdapter().getItemCount() < 21) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(Collections.singletonList("20+1"), inserted);
    }

    private static Visitor1Fragment pageOfType(VisitorActivity page, int type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Visitor1Fragment && fragment.getArguments().getInt("TYPE") == type) {
                return (Visitor1Fragment) fragment;
            }
        }
        return null;
    }
}
