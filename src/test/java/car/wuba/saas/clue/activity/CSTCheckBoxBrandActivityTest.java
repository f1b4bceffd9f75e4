package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.function.BooleanSupplier;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarBrandInfoVo;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The subscription form's brand and line picker: the car server's brands, the lines of the brand tapped, the lines checked handed back. */
@RunWith(RobolectricTestRunner.class)
public class CSTCheckBoxBrandActivityTest {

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

    /** opened as the collect subscription's add form opens it for lines */
    @Test
    public void theCheckedLinesOfTheTappedBrandAreHandedBack() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("cars.brands", "[{\"text\":\"奥迪\",\"I\":\"9\",\"V\":\"v9\"},{\"text\":\"宝马\",\"I\":\"3\",\"V\":\"v3\"}]");
        server.state.put("cars.lines", "{\"3\":[{\"text\":\"3系\",\"I\":\"31\",\"V\":\"v31\"},{\"text\":\"5系\",\"I\":\"32\",\"V\":\"v32\"}]}");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        CSTCheckBoxBrandActivity.goCSTCheckBoxLineActivity(form, 7);
        CSTCheckBoxBrandActivity picker = Robolectric.buildActivity(CSTCheckBoxBrandActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        IMLetterSortView<?> brands = picker.findViewById(R.id.firstListView);
        await(() -> brands.getSortList() != null);
        int bmw = 0;
        while (!"宝马".equals(brands.getSortList().get(bmw).getContent())) {
            bmw++;
        }
        tap(list(brands), bmw);
        ListView lines = picker.findViewById(R.id.secondListView);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 3);
        AppServer.Request asked = ReceivedRequests.at(server, "clue-api.example/ershouche/subparam").get(0);
        assertEquals("1", asked.params.get("paramid"));
        assertEquals("3", asked.params.get("i"));

        tap(lines, 1);
        tap(lines, 2);
        picker.findViewById(R.id.header_right_text).performClick();
        assertTrue(picker.isFinishing());
        CarBrandInfoVo chosen = (CarBrandInfoVo) shadowOf(picker).getResultIntent().getSerializableExtra("resultVo");
        assertEquals("宝马", chosen.brandName);
        assertEquals("3系,5系", chosen.lineName);
        assertEquals("v31,v32", chosen.lineVid);
    }
}
