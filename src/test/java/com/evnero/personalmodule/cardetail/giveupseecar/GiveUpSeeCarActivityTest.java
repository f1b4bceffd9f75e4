package com.evnero.personalmodule.cardetail.giveupseecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evnero.personalmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class GiveUpSeeCarActivityTest {
    private static final String GIVE_UP = "auction-api.example/api/GIVE_UP_SEE_CAR";

    private AppServer server;
    private Application app;
    private String session;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    /** Opened with the extras its route "/Personal/GiveUpSeeCar" carries (type, occupyId). */
    private GiveUpSeeCarActivity open(int type) {
        Intent intent = new Intent().setClassName(app, GiveUpSeeCarActivity.class.getName())
                .putExtra("type", type).putExtra("occupyId", "o-7");
        return Robolectric.buildActivity(GiveUpSeeCarActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendsTheChosenReasonAndCloses() throws Exception {
        GiveUpSeeCarActivity activity = open(1);
        activity.findViewById(R.id.id_give_up_no_time_see_car_tv).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.personal_no_time_check)).isChecked());
        activity.findViewById(R.id.id_reason_submit_bt).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        Map<String, String> sent = ReceivedRequests.at(server, GIVE_UP).get(0).params;
        assertEquals(session, sent.get("sessionId"));
        assertEquals("o-7", sent.get("occupyId"));
        assertEquals("4", sent.get("abandonType"));
        assertEquals("4:", server.state.get("evnero.giveUp.o-7"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherNeedsItsTextAndOnlyOneReasonStaysChecked() throws Exception {
        GiveUpSeeCarActivity activity = open(0);
        activity.findViewById(R.id.personal_has_sell_check).performClick();
        activity.findViewById(R.id.personal_other_check).performClick();
        assertFalse(((CheckBox) activity.findViewById(R.id.personal_has_sell_check)).isChecked());
        EditText reason = activity.findViewById(R.id.id_give_up_other_reason);
        assertEquals(View.VISIBLE, reason.getVisibility());

        activity.findViewById(R.id.id_reason_submit_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写放弃看车的原因", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, GIVE_UP).isEmpty());

        reason.setText("价格太高");
        activity.findViewById(R.id.id_reason_submit_bt).performClick();
        waitFor(activity::isFinishing);
        assertEquals("20", ReceivedRequests.at(server, GIVE_UP).get(0).params.get("abandonType"));
        assertEquals("20:价格太高", server.state.get("evnero.giveUp.o-7"));
    }

    @Test
    public void nothingIsSentWithoutAReason() {
        GiveUpSeeCarActivity activity = open(1);
        activity.findViewById(R.id.id_reason_submit_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择您放弃看车的原因", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, GIVE_UP).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachTypeHidesTheReasonsThatDoNotApply() {
        GiveUpSeeCarActivity purchase = open(3);
        assertEquals("请选择您放弃收购的原因", ((TextView) purchase.findViewById(R.id.id_give_up_tips)).getText().toString());
        assertEquals(View.GONE, purchase.findViewById(R.id.personal_no_time_check).getVisibility());
        assertEquals(View.GONE, purchase.findViewById(R.id.personal_robbed_wrong_check).getVisibility());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.personal_has_sell_check).getVisibility());

        GiveUpSeeCarActivity viewing = open(1);
        assertEquals(View.GONE, viewing.findViewById(R.id.id_give_up_car_owner_not_sell_car_tv).getVisibility());
        assertEquals(View.GONE, viewing.findViewById(R.id.id_has_sell_tv).getVisibility());
        assertEquals(View.VISIBLE, viewing.findViewById(R.id.personal_robbed_wrong_check).getVisibility());
    }
}
