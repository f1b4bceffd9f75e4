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
}
