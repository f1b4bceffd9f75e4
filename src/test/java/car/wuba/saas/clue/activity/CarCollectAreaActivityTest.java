package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.clue.view.selectcityview.SelectProvinceAndCityView;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class CarCollectAreaActivityTest {

    /** opened as the wanted-cars list opens it, with its current request; a hot city answers area, province and ids */
    @Test
    public void aHotCityIsHandedBackWithItsProvince() {
        CarRequestCollectDataVo request = new CarRequestCollectDataVo();
        request.setAreaName("北京");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCollectAreaActivity.class).putExtra("requestvo", request);
        CarCollectAreaActivity area = Robolectric.buildActivity(CarCollectAreaActivity.class, intent).setup().get();
        assertTrue("the current area is marked", area.findViewById(R.id.car_collect_area_beijing).isSelected());

        area.findViewById(R.id.car_collect_area_shenzhen).performClick();
        assertTrue(area.isFinishing());
        assertEquals(CarCollectAreaActivity.RESULT_CODE_AREA, shadowOf(area).getResultCode());
        Intent back = shadowOf(area).getResultIntent();
        assertEquals("深圳", back.getStringExtra("area"));
        assertEquals("广东", back.getStringExtra("province"));
        assertEquals("深圳", back.getStringExtra("city"));
        assertEquals("4", back.getStringExtra("ids"));
        assertFalse(area.findViewById(R.id.car_collect_area_beijing).isSelected());
    }

    /** the wheel holds the provinces and cities the clue server keeps; the request's province and city are chosen on it */
    @Test
    public void theWheelHoldsTheServersCitiesAndHandsBackTheChosenOne() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("publish.cities", "{\"江苏\":[{\"id\":901,\"nm\":\"南京\"},{\"id\":902,\"nm\":\"苏州\"}]}");
        CarRequestCollectDataVo request = new CarRequestCollectDataVo();
        request.setProvinceName("江苏");
        request.setCityName("苏州");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCollectAreaActivity.class).putExtra("requestvo", request);
        CarCollectAreaActivity area = Robolectric.buildActivity(CarCollectAreaActivity.class, intent).setup().get();
        SelectProvinceAndCityView wheel = area.findViewById(R.id.car_collect_area_city_select);
        for (int i = 0; i < 200 && wheel.getSelectedCity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ReceivedRequests.at(server, "clue-api.example/misc/citylist").size());
        assertEquals("902", wheel.getSelectedCity().getId());

        area.findViewById(R.id.car_collect_area_complete).performClick();
        Intent back = shadowOf(area).getResultIntent();
        assertEquals("苏州", back.getStringExtra("area"));
        assertEquals("江苏", back.getStringExtra("province"));
        assertEquals("902", back.getStringExtra("ids"));
    }
}
