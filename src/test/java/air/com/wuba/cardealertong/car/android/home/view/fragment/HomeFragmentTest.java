package air.com.wuba.cardealertong.car.android.home.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final String GROUPS = "[{\"groupType\":7,\"title\":\"车源\",\"groupCode\":\"g1\",\"functionResources\":"
            + "[{\"title\":\"车源管理\",\"resourceCode\":\"r1\"}]}]";

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    private static HomeFragment show(FragmentActivity host) {
        HomeFragment fragment = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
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

    private long asked() {
        return server.received.stream().filter(r -> r.path.equals("/ershouche/homepage/functions")).count();
    }

    /** the home page lists the function groups of the home page; a refresh from outside asks again */
    @Test
    public void showsTheHomeFunctionsAndRefreshes() throws Exception {
        server.state.put("home.functions", GROUPS);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = show(host);
        View root = host.getWindow().getDecorView();
        waitFor(host, () -> text(root, "车源管理") != null);
        assertNotNull(text(root, "车源管理"));
        assertEquals("page_home", server.received.stream().filter(r -> r.path.equals("/ershouche/homepage/functions"))
                .findFirst().get().params.get("clientCode"));
        assertEquals("the title starts clear", 0f, host.findViewById(R.id.tv_title).getAlpha(), 0f);

        home.refreshCurrentPage("0");
        waitFor(host, () -> asked() == 2);
        assertEquals(2, asked());
        RecyclerView list = host.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** a refused list shows the error; a tap on it asks again and shows the groups */
    @Test
    public void aRefusedListShowsTheErrorAndATapRetries() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(host);
        View root = host.getWindow().getDecorView();
        waitFor(host, () -> text(root, "您的网络好像不行了哟，过会儿再试试~") != null);
        assertNull(text(root, "车源管理"));

        server.state.put("home.functions", GROUPS);
        View error = text(root, "您的网络好像不行了哟，过会儿再试试~");
        while (!error.hasOnClickListeners()) {
            error = (View) error.getParent();
        }
        error.performClick();
        waitFor(host, () -> text(root, "车源管理") != null);
        assertEquals(2, asked());
        assertNotNull(text(root, "车源管理"));
    }
}
