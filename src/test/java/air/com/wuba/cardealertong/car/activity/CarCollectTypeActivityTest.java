package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarRequestCollectDataVo;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The brand picker of the purchase-clue filter: the server's brands, then the lines of the brand picked; a line is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CarCollectTypeActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.brands", "[{\"text\":\"奥迪\",\"I\":\"1\",\"V\":\"a1\"},{\"text\":\"宝马\",\"I\":\"2\",\"V\":\"b2\"}]");
        server.state.put("cars.lines", "{\"2\":[{\"text\":\"X1\",\"I\":\"21\",\"V\":\"x1\"}]}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLineOfTheBrandPickedIsHandedBack() throws Exception {
        Intent intent = new Intent(App.getApp(), CarCollectTypeActivity.class);
        intent.putExtra("requestvo", new CarRequestCollectDataVo());
        CarCollectTypeActivity screen = Robolectric.buildActivity(CarCollectTypeActivity.class, intent).setup().get();
        IMLetterSortView<?> brands = screen.findViewById(R.id.firstListView);
        await(() -> brands.getSortList() != null);

        List<LetterSortEntity> sorted = brands.getSortList();
        int bmw = -1;
        for (int i = 0; i < sorted.size(); i++) {
            if ("宝马".equals(sorted.get(i).getContent())) {
                bmw = i;
            }
        }
        assertTrue(sorted.stream().anyMatch(row -> "奥迪".equals(row.getContent())));
        brands.onItemClick(null, new View(screen), bmw, 0);
        ListView lines = screen.findViewById(R.id.secondListView);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);

        AppServer.Request asked = server.received.get(server.received.size() - 1);
        assertEquals("/ershouche/chexi", asked.path);
        assertEquals("2", asked.params.get("i"));
        lines.performItemClick(lines.getAdapter().getView(1, null, lines), 1, 0);

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("X1", result.getStringExtra("name"));
        assertEquals("b2", result.getStringExtra("brandvid"));
        assertEquals("x1", result.getStringExtra("linevid"));
    }
}
