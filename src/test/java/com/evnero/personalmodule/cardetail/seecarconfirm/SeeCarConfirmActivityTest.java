package com.evnero.personalmodule.cardetail.seecarconfirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.R;
import com.solrino.base.user.UserInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** Confirming a car viewing with the code the car owner was sent ("/Personal/SeeCarConfirm"). */
@RunWith(RobolectricTestRunner.class)
public class SeeCarConfirmActivityTest {
    private static final String SEND = "auction-api.example/api/SEND_MOBILE_AUTH_CODE";
    private static final String SUBMIT = "auction-api.example/api/SUBMIT_MOBILE_AUTH_CODE";

    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("evnero.owner.o-7", "13900000000");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** opened as the car detail opens it once the owner was sent a code */
    private SeeCarConfirmActivity open() {
        ARouter.getInstance().build("/Personal/SeeCarConfirm")
                .withString("phoneNumber", "13900000000").withString("carSimpleDes", "宝马X5 2019款")
                .withString("bookingCarAddress", "北京市朝阳区").withInt("expire", 60)
                .withString("occupyId", "o-7").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SeeCarConfirmActivity.class.getName(), intent.getComponent().getClassName());
        SeeCarConfirmActivity screen = Robolectric.buildActivity(SeeCarConfirmActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(SeeCarConfirmActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** the countdown's "59s" as 59 */
    private static int secondsLeft(SeeCarConfirmActivity screen) {
        String left = text(screen, R.id.id_see_car_count_down);
        return Integer.parseInt(left.substring(0, left.length() - 1));
    }

    @Test
    public void theOwnersCodeConfirmsTheViewing() throws Exception {
        SeeCarConfirmActivity screen = open();
        assertTrue(text(screen, R.id.id_see_car_tips).contains("13900000000"));
        assertTrue(secondsLeft(screen) >= 55);
        assertFalse(screen.findViewById(R.id.id_see_car_count_down).isClickable());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.id_car_detail_take_pic_container).getVisibility());

        // the code's life runs out: it can be sent again, and the photo way is offered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(screen, R.id.id_see_car_count_down));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_car_detail_take_pic_container).getVisibility());

        screen.findViewById(R.id.id_see_car_count_down).performClick();
        until(() -> text(screen, R.id.id_see_car_count_down).endsWith("s"));
        assertEquals("o-7", ReceivedRequests.at(server, SEND).get(0).params.get("occupyId"));
        // a new countdown of the server's 60 s
        assertTrue(secondsLeft(screen) >= 55);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.id_see_car_phone_code_et)).setText((String) server.state.get("evnero.seeCarCode.o-7"));
        screen.findViewById(R.id.id_see_car_submit_bt).performClick();
        until(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("13900000000", ReceivedRequests.at(server, SUBMIT).get(0).params.get("mobile"));
        UserInfoHelper user = UserInfoHelper.getInstance(app);
        assertEquals(user.getLon() + "," + user.getLat(), server.state.get("evnero.seeCarConfirmed.o-7"));
        assertEquals("确认看车成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCodeIsNotSentAndAWrongOneIsRefused() throws Exception {
        SeeCarConfirmActivity screen = open();
        screen.findViewById(R.id.id_see_car_submit_bt).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, SUBMIT).isEmpty());

        server.state.put("evnero.seeCarCode.o-7", "123456");
        ((EditText) screen.findViewById(R.id.id_see_car_phone_code_et)).setText("000000");
        screen.findViewById(R.id.id_see_car_submit_bt).performClick();
        until(screen::isFinishing);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(server.state.containsKey("evnero.seeCarConfirmed.o-7"));
    }
}
