package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import air.com.wuba.cardealertong.common.model.vo.City;
import car.wuba.saas.clue.R;
import stubs.server.AppServer;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    /** opened as the publish router's jumpToSelectCityActivity and the buy-subscription form open it */
    private SelectCityActivity open(Intent intent) {
        return Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
    }

    private Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
    }

    /** the service city passed in is offered and handed back, with the caller's session echoed */
    @Test
    public void theServiceCityIsHandedBack() {
        Intent in = intent();
        in.putExtra("serviceCityId", "12");
        in.putExtra("serviceCityName", "上海");
        in.putExtra("sessionId", "s1");
        SelectCityActivity activity = open(in);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.service_city_layout).getVisibility());

        activity.findViewById(R.id.common_select_city_activity_service_city).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent out = shadowOf(activity).getResultIntent();
        City city = (City) out.getSerializableExtra(SelectCityActivity.EXTRA_KEY_OUT);
        assertEquals("12", city.getId());
        assertEquals("上海", city.getName());
        assertEquals("12", ((City) out.getSerializableExtra("resultVo")).getId());
        assertEquals("s1", out.getStringExtra("sessionId"));
        assertTrue(activity.isFinishing());
    }

    /** with no located city stored, the located button gives 北京 (id 1); without a service city its row stays hidden */
    @Test
    public void withoutALocatedCityBeijingIsGiven() {
        SelectCityActivity activity = open(intent());
        assertEquals(View.GONE, activity.findViewById(R.id.service_city_layout).getVisibility());

        activity.findViewById(R.id.common_select_city_activity_service_city).performClick();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.common_select_city_activity_locate_city).performClick();
        Intent out = shadowOf(activity).getResultIntent();
        City city = (City) out.getSerializableExtra(SelectCityActivity.EXTRA_KEY_OUT);
        assertEquals("1", city.getId());
        assertEquals("北京", city.getName());
        assertFalse(out.hasExtra("sessionId"));
    }

    private static ListView rows(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = rows(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the clue server's cities are listed by letter; the tapped one is handed back */
    @Test
    public void theServersCitiesAreListedAndTheTappedOneHandedBack() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.allcities", "[{\"cityid\":2,\"cityname\":\"上海\",\"py\":\"shanghai\"},"
                + "{\"cityid\":1,\"cityname\":\"北京\",\"py\":\"beijing\"}]");
        SelectCityActivity activity = open(intent());
        IMLetterSortView<?> cities = activity.findViewById(R.id.common_select_city_activity_lv);
        for (int i = 0; i < 200 && cities.getSortList() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (LetterSortEntity row : cities.getSortList()) {
            if (row.getContent() != null) {
                names.add(row.getContent());
            }
        }
        assertEquals(Arrays.asList("北京", "上海"), names);

        ListView list = rows(cities);
        int shanghai = 0;
        while (!"上海".equals(cities.getSortList().get(shanghai).getContent())) {
            shanghai++;
        }
        list.performItemClick(list.getAdapter().getView(shanghai, null, list), shanghai, shanghai);
        assertTrue(activity.isFinishing());
        City city = (City) shadowOf(activity).getResultIntent().getSerializableExtra(SelectCityActivity.EXTRA_KEY_OUT);
        assertEquals("2", city.getId());
        assertEquals("上海", city.getName());
    }
}
