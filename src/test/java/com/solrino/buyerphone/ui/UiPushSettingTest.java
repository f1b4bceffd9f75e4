package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.solrino.buyerphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class UiPushSettingTest {
    private static final String PUSH_SWITCH = "auction-api.example/api/pushSwitch";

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

    /** Opened by class name, as the settings page opens it. */
    private UiPushSetting open() {
        Intent intent = new Intent().setClassName(app, "com.solrino.buyerphone.ui.UiPushSetting");
        return Robolectric.buildActivity(UiPushSetting.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void turningOnTheSubscriptionPushSavesAllSwitches() throws Exception {
        server.state.put("auction.pushSwitch", "{\"mainSwitch\":1,\"interestSwitch\":1,\"wishSwitch\":0}");
        UiPushSetting activity = open();
        CheckBox main = activity.findViewById(R.id.id_push_setting_cb_switch);
        CheckBox attention = activity.findViewById(R.id.id_push_setting_cb_attention_car);
        CheckBox subscription = activity.findViewById(R.id.id_push_setting_cb_car_source_subscription_list);
        waitFor(main::isChecked);
        assertTrue(attention.isChecked());
        assertFalse(subscription.isChecked());
        assertEquals(1, ReceivedRequests.at(server, PUSH_SWITCH).size());

        subscription.performClick();
        waitFor(() -> ReceivedRequests.at(server, PUSH_SWITCH).size() == 2);
        // the save's answer is handled before the test ends (else it lands in the next test)
        waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> saved = ReceivedRequests.at(server, PUSH_SWITCH).get(1).params;
        assertEquals(session, saved.get("sessionId"));
        assertEquals("1", saved.get("mainSwitch"));
        assertEquals("1", saved.get("interestSwitch"));
        assertEquals("1", saved.get("wishSwitch"));
        assertEquals("0", saved.get("personalSwitch"));
    }

    @Test
    public void turningTheMainSwitchOffHidesTheOthersAndSavesThemAsTheyStand() throws Exception {
        server.state.put("auction.pushSwitch", "{\"mainSwitch\":1,\"interestSwitch\":1,\"wishSwitch\":1}");
        UiPushSetting activity = open();
        CheckBox main = activity.findViewById(R.id.id_push_setting_cb_switch);
        waitFor(main::isChecked);

        main.performClick();
        waitFor(() -> ReceivedRequests.at(server, PUSH_SWITCH).size() == 2);
        // the save's answer is handled before the test ends (else it lands in the next test)
        waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> saved = ReceivedRequests.at(server, PUSH_SWITCH).get(1).params;
        assertEquals("0", saved.get("mainSwitch"));
        assertEquals("1", saved.get("interestSwitch"));
        assertEquals("1", saved.get("wishSwitch"));
        assertEquals(View.GONE, activity.findViewById(R.id.id_push_setting_cl_sub_content).getVisibility());
    }
}
