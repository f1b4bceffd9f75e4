package air.com.wuba.cardealertong.car.android.homev5.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentV5Test {

    private static final String GROUPS = "["
            + "{\"groupType\":1,\"groupCode\":\"count\",\"thirdUrl\":{\"url\":\"/ershouche/homepage/topcount\",\"type\":\"GET\"}},"
            + "{\"groupType\":3,\"groupCode\":\"notice\",\"thirdUrl\":{\"url\":\"/ershouche/homepage/notices\",\"type\":\"GET\"}},"
            + "{\"groupType\":6,\"groupCode\":\"feed\",\"functionResources\":[{\"title\":\"推荐\",\"clickUrl\":\"/ershouche/homepage/feed\",\"events\":[]}]}]";

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    private static void waitFor(FragmentActivity a, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private long asked(String path) {
        return server.received.stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * the later home page loads its groups: the top counts reach the sticky bar, the notices their group, the feed
     * group's tab shows its feed; a refresh from outside loads the groups again
     */
    @Test
    public void loadsTheGroupsCountsNoticesAndFeed() throws Exception {
        server.state.put("home.functions", GROUPS);
        server.state.put("home.topcount", "{\"on_sale\":12,\"fail_link\":3,\"visit_number\":5}");
        server.state.put("home.notices", "[{\"title\":\"新公告\",\"jumpUrl\":\"wubacst://notice\"}]");
        server.state.put("home.feed", "{\"recommendList\":[{\"title\":\"本田雅阁\",\"typeName\":\"资讯\",\"showType\":0,\"images\":[]}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragmentV5 home = new HomeFragmentV5();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View root = host.getWindow().getDecorView();

        waitFor(host, () -> "12".equals(((TextView) host.findViewById(R.id.tv_car_source_count)).getText().toString()));
        assertEquals("12", ((TextView) host.findViewById(R.id.tv_car_source_count)).getText().toString());
        assertEquals("3", ((TextView) host.findViewById(R.id.tv_missed_call_count1)).getText().toString());
        assertEquals("page_home", server.received.stream().filter(r -> r.path.equals("/ershouche/homepage/functions"))
                .findFirst().get().params.get("clientCode"));
        HomeItemBean notice = home.mPresenter.getFunctionData()[1];
        // the group answers an empty list until its notices arrive
        waitFor(host, () -> !notice.getNoticeBeans().isEmpty());
        assertEquals("新公告", notice.getNoticeBeans().get(0).getTitle());

        waitFor(host, () -> text(root, "本田雅阁") != null);
        assertEquals(1, asked("/ershouche/homepage/feed"));
        assertNotNull("the feed tab shows its items", text(root, "本田雅阁"));

        home.refreshCurrentPage("0");
        waitFor(host, () -> asked("/ershouche/homepage/functions") == 2);
        assertEquals(2, asked("/ershouche/homepage/functions"));
    }
}
