package car.wuba.saas.crm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.crm.R;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import stubs.server.AppServer;

/** A customer's follow-ups, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class CRMFollowListActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        JSONArray follows = new JSONArray();
        for (int i = 25; i >= 1; i--) {
            follows.put(new JSONObject().put("time", String.format("2026-12-%02d", i)).put("linkType", "电话").put("content", "跟进" + i));
        }
        server.state.put("crm.follows.5", follows.toString());
    }

    /** runs the main looper until the answer has been shown (or 10 s have passed) */
    private static void until(BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AppServer.Request last() {
        AppServer.Request found = null;
        for (AppServer.Request r : server.received) {
            if (r.path.equals("/crm/customer/follow/list")) {
                found = r;
            }
        }
        return found;
    }

    private static CRMFollowListActivity open(String customerCardId) {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        CRMFollowListActivity.start(detail, customerCardId);
        return Robolectric.buildActivity(CRMFollowListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** the first page shows the newest follow-ups; pulling up at the end brings the next page under them */
    @Test
    public void followUpsComePageByPage() throws Exception {
        CRMFollowListActivity screen = open("5");
        PullToRefreshRecyclerView list = screen.findViewById(R.id.refresh_recycler_view);
        RecyclerView rows = list.getRefreshableView();
        until(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("5", last().params.get("customerId"));
        assertEquals("1", last().params.get("pageNum"));
        assertEquals(20, rows.getAdapter().getItemCount());

        // laid out tall enough for every row, the list is at its end: pull up
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        TextView first = rows.getChildAt(0).findViewById(R.id.tv_follow_content);
        assertEquals("跟进25", first.getText().toString());
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100, 0));
        until(() -> rows.getAdapter().getItemCount() > 20);
        assertEquals("2", last().params.get("pageNum"));
        assertEquals(25, rows.getAdapter().getItemCount());
        assertTrue(!list.isRefreshing());
    }
}
