package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import car.wuba.saas.stock.R;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class VehicleDetectionActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    /** opened the way the stock screens open it: through its companion starter with the car's infoId */
    private static VehicleDetectionActivity open(String infoId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VehicleDetectionActivity.Companion.jumpToThisActivity(host, infoId);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(VehicleDetectionActivity.class, started).setup().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** lets the answer to a request that has left reach the screen */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean asked(String path) {
        return server.received.stream().anyMatch(r -> r.path.endsWith(path));
    }

    /** a saved check is kept by the server and filled back in when the car's check opens again */
    @Test
    public void aSavedCheckIsFilledBackIn() throws Exception {
        VehicleDetectionActivity first = open("881");
        waitFor(() -> asked("/searchCheck"));
        settle();
        assertFalse("nothing to save before an edit", first.findViewById(R.id.btn_save).isEnabled());

        ((RadioButton) first.getWindow().getDecorView().findViewById(R.id.rb_detection_yes)).setChecked(true);
        ((EditText) first.getWindow().getDecorView().findViewById(R.id.et_detection)).setText("engine checked");
        assertTrue(first.findViewById(R.id.btn_save).isEnabled());
        first.findViewById(R.id.btn_save).performClick();
        waitFor(first::isFinishing);

        assertTrue(first.isFinishing());
        JSONObject kept = new JSONObject((String) server.state.get("stock.check.881"));
        assertEquals("1", kept.getString("checkState"));
        assertEquals("engine checked", kept.getString("remark"));

        VehicleDetectionActivity second = open("881");
        waitFor(() -> ((RadioButton) second.getWindow().getDecorView().findViewById(R.id.rb_detection_yes)).isChecked());
        assertTrue(((RadioButton) second.getWindow().getDecorView().findViewById(R.id.rb_detection_yes)).isChecked());
        assertEquals("engine checked",
                ((EditText) second.getWindow().getDecorView().findViewById(R.id.et_detection)).getText().toString());
        assertFalse("filling back is no edit", second.findViewById(R.id.btn_save).isEnabled());
    }

    /** leaving unchanged closes at once; leaving after an edit asks first and closes nothing */
    @Test
    public void leavingAfterAnEditAsksFirst() throws Exception {
        VehicleDetectionActivity unchanged = open("882");
        waitFor(() -> asked("/searchCheck"));
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        VehicleDetectionActivity edited = open("883");
        waitFor(() -> server.received.stream().filter(r -> r.path.endsWith("/searchCheck")).count() == 2);
        settle();
        ((RadioButton) edited.getWindow().getDecorView().findViewById(R.id.rb_detection_no)).setChecked(true);
        edited.onBackPressed();
        assertFalse(edited.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse("nothing is saved without a choice", server.state.containsKey("stock.check.883"));
    }
}
