package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarRequestCollectDataVo;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The area picker of the purchase-clue filter: a hot city is picked and handed back with its ids. */
@RunWith(RobolectricTestRunner.class)
public class CarCollectAreaActivityTest {

    private CarCollectAreaActivity open(String areaName) {
        CarRequestCollectDataVo request = new CarRequestCollectDataVo();
        request.setAreaName(areaName);
        Intent intent = new Intent(App.getApp(), CarCollectAreaActivity.class);
        intent.putExtra("requestvo", request);
        return Robolectric.buildActivity(CarCollectAreaActivity.class, intent).setup().get();
    }

    @Test
    public void aHotCityIsHandedBackWithItsProvinceAndIds() {
        CarCollectAreaActivity screen = open("深圳");
        assertTrue(screen.findViewById(R.id.car_collect_area_shenzhen).isSelected());

        screen.findViewById(R.id.car_collect_area_shenyang).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(CarCollectAreaActivity.RESULT_CODE_AREA, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("沈阳", result.getStringExtra("area"));
        assertEquals("辽宁", result.getStringExtra("province"));
        assertEquals("沈阳", result.getStringExtra("city"));
        assertEquals("188", result.getStringExtra("ids"));
        assertFalse(screen.findViewById(R.id.car_collect_area_shenzhen).isSelected());
    }

    /** the wheels show the provinces and cities the server keeps; a province and city picked there are handed back */
    @Test
    public void aCityPickedOnTheWheelsIsHandedBack() throws Exception {
        stubs.server.AppServer server = stubs.server.AppServer.start();
        server.reset();
        // the program keeps the provinces an earlier test of the run was answered in its memory cache; a new process has none
        air.com.wuba.cardealertong.common.utils.http.HttpCacheUtil.delAllCache();
        server.state.put("cities.provinces", "{\"辽宁\":[{\"id\":188,\"nm\":\"沈阳\"},{\"id\":189,\"nm\":\"大连\"}],"
                + "\"广东\":[{\"id\":3,\"nm\":\"广州\"}]}");
        CarRequestCollectDataVo request = new CarRequestCollectDataVo();
        request.setProvinceName("辽宁");
        request.setCityName("大连");
        Intent intent = new Intent(App.getApp(), CarCollectAreaActivity.class);
        intent.putExtra("requestvo", request);
        CarCollectAreaActivity screen = Robolectric.buildActivity(CarCollectAreaActivity.class, intent).setup().get();
        waitForProvinces(server, 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.car_collect_area_complete).performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("辽宁", result.getStringExtra("province"));
        assertEquals("大连", result.getStringExtra("city"));
        assertEquals("189", result.getStringExtra("ids"));
    }

    private static void waitForProvinces(stubs.server.AppServer server, int asked) throws InterruptedException {
        for (int i = 0; i < 200 && stubs.server.ReceivedRequests.at(server, "api.example/comm/city/provinces").size() < asked; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }
}
