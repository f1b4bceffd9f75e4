package com.evnero.personalmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.RespSignStatusBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The contract page ("/Personal/Contract"): it follows the signing of both agreements while the dealer signs. */
@RunWith(RobolectricTestRunner.class)
public class ContractActivityTest {
    private static final String SIGN_STATUS = "auction-api.example/api/QUERY_SIGN_STATUS";

    private AppServer server;
    private Application app;
    private final Changes changes = new Changes();

    /** the signing changes the page tells the others */
    public static class Changes {
        public final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void onChange(RespSignStatusBean bean) {
            statuses.add(bean.getStatus());
        }
    }

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        EventBus.getDefault().register(changes);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(changes);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ContractActivity open() {
        ARouter.getInstance().build("/Personal/Contract").withString("occupyId", "o-7").withString("publishId", "p-1")
                .withString("auctionName", "宝马X5 2019款").withString("signUrl", "https://auction-h5.example/sign?o=7")
                .navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ContractActivity.class.getName(), intent.getComponent().getClassName());
        ContractActivity page = Robolectric.buildActivity(ContractActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** one poll interval passes: the page asks the server again */
    private void poll(int requestsBefore) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        until(() -> ReceivedRequests.at(server, SIGN_STATUS).size() > requestsBefore);
    }

    @Test
    public void theSigningIsFollowedUntilBothAgreementsAreSigned() throws Exception {
        ContractActivity page = open();
        page.findViewById(R.id.personal_confirm_btn).performClick();

        server.state.put("evnero.signStatus.o-7", "{\"status\":1,\"signUrl\":\"https://auction-h5.example/sign?o=7&s=2\"}");
        poll(0);
        assertEquals("o-7", ReceivedRequests.at(server, SIGN_STATUS).get(0).params.get("occupyId"));
        until(() -> page.findViewById(R.id.personal_step_one_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.personal_step_one_tv).getVisibility());
        assertEquals("[1]", changes.statuses.toString());

        // the same state again tells nobody
        poll(1);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[1]", changes.statuses.toString());

        server.state.put("evnero.signStatus.o-7", "{\"status\":3,\"signUrl\":\"\"}");
        poll(2);
        until(() -> changes.statuses.size() == 2);
        assertEquals("[1, 3]", changes.statuses.toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.personal_step_two_v).getVisibility());
        assertEquals("", ((android.widget.TextView) page.findViewById(R.id.personal_step_two_v)).getText().toString());

        // signed: the page stops asking
        int asked = ReceivedRequests.at(server, SIGN_STATUS).size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Thread.sleep(200);
        assertEquals(asked, ReceivedRequests.at(server, SIGN_STATUS).size());
    }

    @Test
    public void leavingHalfSignedAsksFirstAndLeavingOtherwiseClosesTheFlow() throws Exception {
        ContractActivity page = open();
        page.onBackPressed();
        assertTrue(page.isFinishing());

        ContractActivity halfSigned = open();
        halfSigned.findViewById(R.id.personal_confirm_btn).performClick();
        server.state.put("evnero.signStatus.o-7", "{\"status\":1}");
        poll(0);
        until(() -> halfSigned.findViewById(R.id.personal_step_one_tv).getVisibility() == View.VISIBLE);
        halfSigned.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(halfSigned.isFinishing());
    }
}
