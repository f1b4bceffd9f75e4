package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class CSTActiveActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the drawer's activities row opens the list of the dealer's activities, the first page of six */
    @Test
    public void theDrawersActivitiesRowListsTheActivities() throws InterruptedException {
        StringBuilder activities = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            activities.append(i == 1 ? "" : ",").append("{\"activityId\":\"").append(i)
                    .append("\",\"activityName\":\"Spring sale ").append(i).append("\",\"timeLast\":\"3天\",\"isExtension\":\"0\"}");
        }
        server.state.put("home.activities", activities.append("]").toString());

        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.activeView).performClick();
        Intent next;
        do {
            next = shadowOf(App.getApp()).getNextStartedActivity();
        } while (next != null && !CSTActiveActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);

        CSTActiveActivity activity = Robolectric.buildActivity(CSTActiveActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshView)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > 1);

        List<AppServer.Request> asked = ReceivedRequests.at(server, "api.example/ershouche/banner/getlist");
        assertEquals("1", asked.get(asked.size() - 1).params.get("pagenum"));
        assertEquals("6", asked.get(asked.size() - 1).params.get("pagesize"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data_tip).getVisibility());
        // the pull-to-refresh list counts its header and footer rows too
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView desc = row.findViewById(R.id.tv_desc);
            if (desc != null) {
                rows++;
                assertEquals("Spring sale " + rows, desc.getText().toString());
            }
        }
        assertEquals(6, rows);
    }
}
