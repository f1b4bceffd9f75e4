package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import car.wuba.saas.clue.R;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CSTSettingAddPhoneActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    /** opened the way the phone settings open it: for a result, with the buy (收车) flag */
    private CSTSettingAddPhoneActivity open() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        CSTSettingAddPhoneActivity.goBuyAddPhoneActivity(settings, 10023);
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        ActivityController<CSTSettingAddPhoneActivity> controller =
                Robolectric.buildActivity(CSTSettingAddPhoneActivity.class, intent).setup();
        return controller.get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** the code the server sent for the number adds it to the list and hands RESULT_OK back */
    @Test
    public void aNumberWithTheSentCodeIsAddedAndTheScreenReturnsOk() throws Exception {
        CSTSettingAddPhoneActivity activity = open();
        type(activity, R.id.phoneEdit, "13800000001");
        activity.findViewById(R.id.sendVerifyCodeBtn).performClick();
        waitFor(() -> server.state.containsKey("clue.code.13800000001"));
        waitFor(() -> !activity.findViewById(R.id.sendVerifyCodeBtn).isEnabled());
        assertFalse("the resend waits for the countdown", activity.findViewById(R.id.sendVerifyCodeBtn).isEnabled());

        type(activity, R.id.verifyCodeEdit, (String) server.state.get("clue.code.13800000001"));
        activity.findViewById(R.id.addPhoneBtn).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String uid = clueRequests().get(clueRequests().size() - 1).params.get("uid");
        JSONArray phones = new JSONArray((String) server.state.get("clue.phones." + uid));
        assertEquals("13800000001", phones.getJSONObject(0).getString("phone"));
    }

    /** no number sends nothing; a wrong code leaves the number out and the screen open */
    @Test
    public void aMissingNumberOrAWrongCodeAddsNothing() throws Exception {
        CSTSettingAddPhoneActivity activity = open();
        type(activity, R.id.verifyCodeEdit, "123456");
        activity.findViewById(R.id.addPhoneBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, clueRequests().size());

        type(activity, R.id.phoneEdit, "13800000002");
        activity.findViewById(R.id.sendVerifyCodeBtn).performClick();
        waitFor(() -> server.state.containsKey("clue.code.13800000002"));
        String code = (String) server.state.get("clue.code.13800000002");
        type(activity, R.id.verifyCodeEdit, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.addPhoneBtn).performClick();
        waitFor(() -> clueRequests().size() == 2);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/ershouche/carphoneadd", clueRequests().get(1).path);
        assertFalse(activity.isFinishing());
        assertTrue(server.state.keySet().stream().noneMatch(k -> k.startsWith("clue.phones.")));
    }

    /** the requests to the clue server (the app may ask its other servers meanwhile) */
    private java.util.List<AppServer.Request> clueRequests() {
        return server.received.stream().filter(r -> r.host.equals("clue-api.example"))
                .collect(java.util.stream.Collectors.toList());
    }
}
