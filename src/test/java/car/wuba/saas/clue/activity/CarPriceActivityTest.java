package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;

@RunWith(RobolectricTestRunner.class)
public class CarPriceActivityTest {

    /** opened as the clue lists open it, with their request and its price section */
    private Intent pick(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPriceActivity.class);
        intent.putExtra("requestvo", new CarRequestCollectDataVo());
        CarPriceActivity activity = Robolectric.buildActivity(CarPriceActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.price_lv);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        assertEquals(CarPriceActivity.RESULT_CODE_JIAGE, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** a band gives its ends; the first band starts at 0, the last is open up to 9999, "不限" gives none */
    @Test
    public void aPriceBandGivesItsEnds() {
        Intent band = pick(4);
        assertEquals("10", band.getStringExtra("startprice"));
        assertEquals("15", band.getStringExtra("endprice"));
        assertEquals(4, band.getIntExtra("pricesection", -1));

        Intent first = pick(1);
        assertEquals("0", first.getStringExtra("startprice"));
        assertEquals("3", first.getStringExtra("endprice"));

        Intent last = pick(7);
        assertEquals("30", last.getStringExtra("startprice"));
        assertEquals("9999", last.getStringExtra("endprice"));

        Intent any = pick(0);
        assertEquals("", any.getStringExtra("startprice"));
        assertEquals("", any.getStringExtra("endprice"));
    }
}
