package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.proxy.CarSearchProxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

/** The car search the car management list opens: a keyword finds the dealer's cars, page by page. */
@RunWith(RobolectricTestRunner.class)
public class CarSearchActivityTest {

    private AppServer server;
    private final int pageSize = CarSearchProxy.mSearchPageSize;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.search", "[" + car(1, "宝马X5 2018款") + "," + car(2, "奔驰C级") + "," + car(3, "宝马3系")
                + "," + car(4, "宝马1系") + "]");
        Activity main = SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        CarSearchProxy.mSearchPageSize = pageSize;
    }

    private static String car(long id, String title) {
        return "{\"postid\":" + id + ",\"title\":\"" + title + "\",\"price\":\"10万\",\"m_url\":\"https://m.example/" + id + "\"}";
    }

    private static CarSearchActivity open() {
        Intent intent = new Intent(App.getApp(), CarSearchActivity.class).putExtra("type", "all");
        return Robolectric.buildActivity(CarSearchActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PullToRefreshListView results(CarSearchActivity screen) {
        return (PullToRefreshListView) screen.findViewById(R.id.mPostSearchPullLV);
    }

    private static ListAdapter rows(CarSearchActivity screen) {
        ListAdapter rows = results(screen).getRefreshableView().getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    private static int count(CarSearchActivity screen) {
        return rows(screen) == null ? 0 : rows(screen).getCount();
    }

    private static void search(CarSearchActivity screen, String keyWord) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(keyWord);
        screen.findViewById(R.id.mPostSearchBT).performClick();
    }

    private AppServer.Request lastSearch() {
        AppServer.Request last = null;
        for (AppServer.Request r : server.received) {
            if (r.path.endsWith("/ershouche/getsearchresult")) {
                last = r;
            }
        }
        return last;
    }

    @Test
    public void aKeywordFindsTheDealersCarsAndATapOpensOne() throws Exception {
        CarSearchActivity screen = open();
        ((EditText) screen.findViewById(R.id.search_edit)).setText("宝马");
        assertEquals("搜索：\"宝马\"", ((TextView) screen.findViewById(R.id.mPostSearchBT)).getText().toString());

        screen.findViewById(R.id.mPostSearchBT).performClick();
        await(() -> count(screen) == 3);

        assertEquals(3, count(screen));
        assertEquals("宝马X5 2018款", ((CarDataVO) rows(screen).getItem(0)).getmTitle());
        assertEquals("宝马", lastSearch().params.get("keyWord"));
        assertEquals("all", lastSearch().params.get("type"));
        assertEquals("1", lastSearch().params.get("pageNum"));
        assertEquals(View.GONE, screen.findViewById(R.id.errorTV).getVisibility());

        ListView list = results(screen).getRefreshableView();
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, ((CarDataVO) detail.getSerializableExtra("vo")).getmPostID());
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageAndANewSearchStartsAgain() throws Exception {
        CarSearchProxy.mSearchPageSize = 1;
        CarSearchActivity screen = open();
        search(screen, "宝马");
        await(() -> count(screen) == 1);

        long t = SystemClock.uptimeMillis();
        PullToRefreshListView list = results(screen);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 550, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 100, 0));
        await(() -> count(screen) == 2);

        assertEquals(2, count(screen));
        assertEquals("2", lastSearch().params.get("pageNum"));
        assertEquals("宝马3系", ((CarDataVO) rows(screen).getItem(1)).getmTitle());

        search(screen, "奔驰");
        await(() -> count(screen) == 1);
        assertEquals("1", lastSearch().params.get("pageNum"));
        assertEquals("奔驰C级", ((CarDataVO) rows(screen).getItem(0)).getmTitle());
    }

    @Test
    public void nothingFoundShowsTheTipAndAnEmptyKeywordSendsNothing() throws Exception {
        CarSearchActivity screen = open();
        search(screen, "大众");
        await(() -> lastSearch() != null && screen.findViewById(R.id.errorTV).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorTV).getVisibility());
        assertEquals(View.GONE, results(screen).getVisibility());

        server.received.clear();
        search(screen, "");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lastSearch());
        assertEquals(View.GONE, screen.findViewById(R.id.mPostSearchBT).getVisibility());
        assertTrue(screen.findViewById(R.id.errorTV).getVisibility() == View.VISIBLE);
    }
}
