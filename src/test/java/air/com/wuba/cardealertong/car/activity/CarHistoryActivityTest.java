package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A listing's history, as its detail page hands it on: newest first, a refresh at the price before it, the oldest as the publishing. */
@RunWith(RobolectricTestRunner.class)
public class CarHistoryActivityTest {

    private static String row(ListAdapter rows, int position, int id) {
        View row = rows.getView(position, null, null);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheListingsPriceChangesAndRefreshesNewestFirst() throws Exception {
        CarCollectDetailVo car = CarCollectDetailVo.parse(new JSONObject("{\"brand\":\"Audi\",\"cxi\":\"A4\",\"price\":\"10\","
                + "\"tjjl\":[{\"p\":\"12\",\"dTs\":1600000000000},{\"p\":\"10\",\"dTs\":1600100000000}],"
                + "\"refresh\":[{\"dTs\":1600200000000}]}"));
        Intent intent = new Intent(App.getApp(), CarHistoryActivity.class).putExtra("carData", car);

        CarHistoryActivity screen = Robolectric.buildActivity(CarHistoryActivity.class, intent).setup().get();

        ListAdapter rows = ((ListView) screen.findViewById(R.id.car_history_list)).getAdapter();
        assertEquals(3, rows.getCount());
        assertEquals("刷新", row(rows, 0, R.id.car_collect_history_label));
        assertEquals("10万", row(rows, 0, R.id.car_collect_history_price));
        assertEquals("改价", row(rows, 1, R.id.car_collect_history_label));
        assertEquals("发布", row(rows, 2, R.id.car_collect_history_label));
        assertEquals("12万", row(rows, 2, R.id.car_collect_history_price));
    }
}
