package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;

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
}
