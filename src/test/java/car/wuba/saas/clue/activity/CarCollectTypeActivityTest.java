package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The buy list's car-type picker: the car server's brands, and the lines of the brand tapped; the line tapped is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CarCollectTypeActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(ListView rows, int position) {
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    /** opened as the buy list's brand filter opens it, with its current request */
    @Test
    public void theTappedBrandsLineIsHandedBack() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("cars.brands", "[{\"text\":\"奥迪\",\"I\":\"9\",\"V\":\"v9\"},{\"text\":\"宝马\",\"I\":\"3\",\"V\":\"v3\"}]");
        server.state.put("cars.lines", "{\"3\":[{\"text\":\"3系\",\"I\":\"31\",\"V\":\"v31\"},{\"text\":\"5系\",\"I\":\"32\",\"V\":\"v32\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCollectTypeActivity.class)
                .putExtra("requestvo", new CarRequestCollectDataVo());
        CarCollectTypeActivity types = Robolectric.buildActivity(CarCollectTypeActivity.class, intent).setup().get();
        IMLetterSortView<?> brands = types.findViewById(R.id.firstListView);
        await(() -> brands.getSortList() != null);
        int bmw = 0;
        while (!"宝马".equals(brands.getSortList().get(bmw).getContent())) {
            bmw++;
        }
        tap(list(brands), bmw);
        ListView lines = types.findViewById(R.id.secondListView);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 3);
        assertEquals("3", ReceivedRequests.at(server, "clue-api.example/ershouche/chexi").get(0).params.get("i"));
        assertEquals("5系", String.valueOf(lines.getAdapter().getItem(2)));

        tap(lines, 2);
        assertTrue(types.isFinishing());
        Intent back = shadowOf(types).getResultIntent();
        assertEquals("v3", back.getStringExtra("brandvid"));
        assertEquals("v32", back.getStringExtra("linevid"));
        assertEquals("5系", back.getStringExtra("linename"));
    }
}
