package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpCacheUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

import java.util.function.BooleanSupplier;

import org.junit.After;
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
        // the city list is answered from the client's URL cache once loaded; another test may have left one
        HttpCacheUtil.delCache(Config.GET_ALL_CITIES_URL);
        server.state.put("cities", "[{\"cityid\":1,\"cityname\":\"北京\",\"py\":\"beijing\"},"
                + "{\"cityid\":2,\"cityname\":\"上海\",\"py\":\"shanghai\"},{\"cityid\":3,\"cityname\":\"广州\",\"py\":\"guangzhou\"}]");
    }

    private static CityActionSheetActivity open(Intent intent) {
        // The sheet is opened over a screen of the app, whose activity the location lookup uses.
        Robolectric.buildActivity(Activity.class).setup();
        return Robolectric.buildActivity(CityActionSheetActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static City chosen(Activity screen) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return (City) shadowOf(screen).getResultIntent().getSerializableExtra(CityActionSheetActivity.EXTRA_KEY_OUT);
    }

    @Test
    public void aCityTappedInTheSheetIsHandedBack() throws Exception {
        CityActionSheetActivity screen = open(new Intent(App.getApp(), CityActionSheetActivity.class));
        IMLetterSortView letters = screen.mContentView.findViewById(R.id.common_select_city_activity_lv);
        ListView rows = letters.findViewById(R.id.letter_list_view);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 3);

        int shanghai = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (row instanceof LetterSortEntity && "上海".equals(((LetterSortEntity) row).getContent())) {
                shanghai = i;
            }
        }
        letters.onItemClick(rows, null, shanghai, shanghai);

        City city = chosen(screen);
        assertEquals("2", city.getId());
        assertEquals("上海", city.getName());
        assertTrue(screen.isFinishing());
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

    @After
    public void forgetTheLocatedCity() {
        // the store outlives this test's Application: later tests expect no located city
        SharedPreferencesUtil.getInstance(App.getApp()).setString("locate_city_id", "");
    }
}
