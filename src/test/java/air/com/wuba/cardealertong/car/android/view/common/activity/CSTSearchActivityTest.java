package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.R;
import stubs.server.AppServer;

/** The search screen: hot words from the server, the typed word searched, kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class CSTSearchActivityTest {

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

    @Test
    public void aTypedWordIsSearchedAndKeptInTheHistory() throws InterruptedException {
        server.state.put("home.hotwords", "[{\"cityid\":1,\"cityname\":\"北京\",\"ishotdata\":\"1\",\"remark\":\"宝马\"}]");
        ActivityController<CSTSearchActivity> controller = Robolectric.buildActivity(CSTSearchActivity.class).setup();
        CSTSearchActivity activity = controller.get();
        ViewGroup content = activity.findViewById(R.id.content);
        ViewGroup hotWords = content.findViewById(R.id.mFlowView);
        waitFor(() -> hotWords.getChildCount() > 0);
        assertEquals(View.VISIBLE, hotWords.getVisibility());
        assertEquals("宝马", ((TextView) hotWords.getChildAt(0)).getText().toString());

        ((EditText) activity.findViewById(R.id.search_edit)).setText("奥迪");
        shadowOf(Looper.getMainLooper()).idle();
        TextView search = content.findViewById(R.id.home_search_button);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals("搜索： 奥迪", search.getText().toString());

        search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = content.findViewById(R.id.titleTabLayout);
        assertNotNull("the results are shown", tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("车源", tabs.getTabAt(0).getText().toString());
        controller.pause().stop().destroy();

        // a new search screen offers the word from its history, above the row that clears it
        CSTSearchActivity again = Robolectric.buildActivity(CSTSearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.home_search_list);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("奥迪", ((Cursor) history.getAdapter().getItem(0)).getString(1));

        history.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, history.getVisibility());
    }
}
