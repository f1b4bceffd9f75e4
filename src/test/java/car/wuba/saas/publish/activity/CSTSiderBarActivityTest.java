package car.wuba.saas.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.SelectListItemVo;
import stubs.server.AppServer;

/** The coach form's colour field opens the letter-sorted colour list; the pick comes back into the form. */
@RunWith(RobolectricTestRunner.class)
public class CSTSiderBarActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.certified", "4293");
        server.state.put("publish.colors.11465",
                "[{\"text\":\"黑色\",\"value\":\"2\",\"valueId\":\"k2\"},{\"text\":\"白色\",\"value\":\"1\",\"valueId\":\"k1\"}]");
        BoundDealer.signInAndBind(server, "13800000000");
    }

    @After
    public void tearDown() {
        BoundDealer.signOut();
    }

    private AppServer.Request await(String path) throws InterruptedException {
        for (int i = 0; i < 200 && server.received.stream().noneMatch(r -> r.path.endsWith(path)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return server.received.stream().filter(r -> r.path.endsWith(path)).findFirst().get();
    }

    @Test
    public void thePickedColourFillsTheForm() throws Exception {
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        CoachTruckPublishActivity form = Robolectric.buildActivity(CoachTruckPublishActivity.class,
                BoundDealer.startedBy(workbench, () -> CoachTruckPublishActivity.goCoachPublishActivity(workbench))).setup().get();
        await("getAuthInfo");
        form.findViewById(R.id.tv_vehicle_color).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        CSTSiderBarActivity colours = Robolectric.buildActivity(CSTSiderBarActivity.class, intent).setup().get();
        assertEquals("11465", await("getcolorlist").params.get("colorid"));
        ListView list = colours.findViewById(R.id.common_select_list_with_letter_lv);
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("白色", ((SelectListItemVo) list.getAdapter().getItem(0)).getName());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(colours.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(colours).getResultCode());
        shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(colours).getResultIntent());
        assertEquals("黑色", ((TextView) form.findViewById(R.id.tv_vehicle_color)).getText().toString());
    }
}
