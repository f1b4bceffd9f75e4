package air.com.wuba.cardealertong.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarMainInterfaceActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.view.activity.VisitorCallRemindActivity;
import air.com.wuba.cardealertong.common.visitorremind.VisitorCallRemindService;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.BaseCursor;

import stubs.server.AppServer;

/** The visitor-call reminder: a call from a number the dealer never called is looked up, and a visitor is shown when the call ends. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStatReceiverTest {

    private static final String VISITOR = "13912345678";

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("visitors", new JSONObject().put(VISITOR,
                new JSONObject().put("from", "二手车频道").put("title", "2015款 朗逸 1.6L")).toString());
        SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens and services are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        while (shadowOf(App.getApp()).getNextStartedService() != null) {
        }
        // The call log holds no call with the number.
        shadowOf(App.getApp().getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, new BaseCursor() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public void close() {
            }
        });
    }

    private static Intent phoneState(int state, String number) {
        Context app = App.getApp();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", number));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(App.getApp()).getNextStartedService();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aVisitorsCallIsShownWhenItEndsAndItsDetailOpensTheMainScreen() throws Exception {
        Intent ringing = phoneState(TelephonyManager.CALL_STATE_RINGING, VISITOR);
        assertEquals(VisitorCallRemindService.class.getName(), ringing.getComponent().getClassName());
        ServiceController<VisitorCallRemindService> service = Robolectric.buildService(VisitorCallRemindService.class, ringing).create().startCommand(0, 1);
        await(() -> service.get().http_get_visitor_info_isback);
        assertEquals(VISITOR, server.received.stream().filter(r -> r.path.equals("/comm/visitor/callremind")).findFirst().get().params.get("mobile"));
        assertNull(shadowOf(App.getApp()).getNextStartedActivity());

        Intent ended = phoneState(TelephonyManager.CALL_STATE_IDLE, "");
        service.withIntent(ended).startCommand(0, 2);
        Intent remind = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(VisitorCallRemindActivity.class.getName(), remind.getComponent().getClassName());

        VisitorCallRemindActivity screen = Robolectric.buildActivity(VisitorCallRemindActivity.class, remind).setup().get();
        assertEquals("访问了：2015款 朗逸 1.6L", ((TextView) screen.findViewById(R.id.visitor_title)).getText().toString());
        assertEquals("来源：二手车频道", ((TextView) screen.findViewById(R.id.visitor_from)).getText().toString());

        // "Don't remind again", then the visitor's details: the dealer's main screen, and no later call is looked up.
        ((CheckBox) screen.findViewById(R.id.visitor_call_not_remind_checkbox)).setChecked(true);
        screen.findViewById(R.id.look_detail_btn).performClick();
        assertEquals(CarMainInterfaceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertNull(phoneState(TelephonyManager.CALL_STATE_RINGING, "13800002222"));
    }

    @Test
    public void shortNumbersAndServiceNumbersAreNotLookedUpAndAnUnknownCallerStopsTheService() throws Exception {
        assertNull(phoneState(TelephonyManager.CALL_STATE_RINGING, "114"));
        assertNull(phoneState(TelephonyManager.CALL_STATE_RINGING, "4008001234"));

        Intent ringing = phoneState(TelephonyManager.CALL_STATE_RINGING, "13800002222");
        ServiceController<VisitorCallRemindService> service = Robolectric.buildService(VisitorCallRemindService.class, ringing).create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(false, service.get().http_get_visitor_info_isback);
    }
}
