package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import air.com.wuba.cardealertong.common.model.vo.City;
import car.wuba.saas.clue.R;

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
}
