package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

/** The city sheet: the server's cities sorted by letter, or the located city, handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CityActionSheetActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("cities", "[{\"cityid\":1,\"cityname\":\"北京\",\"py\":\"beijing\"},"
                + "{\"cityid\":2,\"cityname\":\"上海\",\"py\":\"shanghai\"},{\"cityid\":3,\"cityname\":\"广州\",\"py\":\"guangzhou\"}]");
    }

    private static CityActionSheetActivity open(Intent intent) {
        // The sheet is opened over a screen of the app, whose activity the location lookup uses.
        Robolectric.buildActivity(Activity.class).setup();
        return Robolectric.buildActivity(CityActionSheetActivity.class, intent).setup().get();
    }

    private static City chosen(Activity screen) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return (City) shadowOf(screen).getResultIntent().getSerializableExtra(CityActionSheetActivity.EXTRA_KEY_OUT);
    }

    @Test
    public void theLocatedCityIsOfferedAndTheCallersSessionEchoed() throws Exception {
        SharedPreferencesUtil.getInstance(App.getApp()).setString("locate_city", "广州");
        SharedPreferencesUtil.getInstance(App.getApp()).setString("locate_city_id", "3");
        CityActionSheetActivity screen = open(new Intent(App.getApp(), CityActionSheetActivity.class).putExtra("sessionId", "s-9"));
        TextView located = screen.mContentView.findViewById(R.id.common_select_city_activity_locate_city);
        assertEquals("广州", located.getText().toString());

        located.performClick();

        assertEquals("3", chosen(screen).getId());
        assertEquals("s-9", shadowOf(screen).getResultIntent().getStringExtra("sessionId"));
        assertEquals("3", ((City) shadowOf(screen).getResultIntent().getSerializableExtra("resultVo")).getId());
    }
}
