package car.wuba.saas.developer.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import car.wuba.saas.developer.R;
import car.wuba.saas.developer.views.AnalyticsDebugAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/** Reported analytics events: the debug window stays shut while the switch is off; its rows show id and data. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsWindowManagerTest {

    @Test
    public void reportedEventOpensNoWindowWhileTheSwitchIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsWindowManager.getInstance().showAnalyticsEvent(app, "home_click", Collections.singletonMap("tab", "1"));
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
    }

    @Test
    public void rowsShowTheEventIdAndItsDataOrNone() {
        AnalyticsDebugAdapter adapter = new AnalyticsDebugAdapter();
        adapter.addItem("home_click", Collections.singletonMap("tab", "1"));
        adapter.addItem("logout", null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        AnalyticsDebugAdapter.AnalyticsHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("EVENT_ID:home_click", text(first, R.id.eventId));
        assertEquals("EVENT_DATA:tab=1 ", text(first, R.id.mapData));

        AnalyticsDebugAdapter.AnalyticsHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals("EVENT_DATA:无", text(second, R.id.mapData));
        assertEquals(2, adapter.getItemCount());
    }

    private static String text(AnalyticsDebugAdapter.AnalyticsHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
