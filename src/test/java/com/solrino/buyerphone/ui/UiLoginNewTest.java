package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The login page ("/App/LoginNew", which the guide's last page opens): the account and password signed in. */
@RunWith(RobolectricTestRunner.class)
public class UiLoginNewTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
        server.state.put("auction.users", "{\"buyer01\":\"pw-2026\"}");
        UserInfoHelper.getInstance(app).setSessionId("");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private UiLoginNew open() {
        ARouter.getInstance().build("/App/LoginNew").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(UiLoginNew.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UiLoginNew.class, intent).setup().get();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsInAndOpensTheHome() throws Exception {
        UiLoginNew page = open();
        EditText user = page.findViewById(R.id.id_login_user_tv_username);
        EditText password = page.findViewById(R.id.id_login_user_tv_password);

        user.setText("buyer01");
        password.setText("wrong");
        page.findViewById(R.id.id_login_user_tv_login).performClick();
        until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserInfoHelper.getInstance(app).getSessionId());
        assertFalse(page.isFinishing());

        password.setText("pw-2026");
        page.findViewById(R.id.id_login_user_tv_login).performClick();
        until(() -> !UserInfoHelper.getInstance(app).getSessionId().isEmpty());
        JSONObject req = new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/URL_LOGIN").get(1).params.get("req"));
        assertEquals("buyer01", req.getString("userName"));
        // the password never goes out as typed
        assertFalse("pw-2026".equals(req.getString("password")));
        assertEquals(server.state.get("auction.sessionId"), UserInfoHelper.getInstance(app).getSessionId());
        assertEquals("buyer01", UserInfoHelper.getInstance(app).getLoginName());
        Intent home = shadowOf(page).getNextStartedActivity();
        assertNotNull("the home was not opened", home);
        assertTrue(home.getBooleanExtra("is_from_login", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePhoneTabSignsInWithTheCodeSentToThePhone() throws Exception {
        server.state.put("auction.users", "{\"13800000001\":\"pw-2026\"}");
        UiLoginNew page = open();
        page.findViewById(R.id.id_login_tv_item_phone).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_login_phone_arl).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.id_login_user_arl).getVisibility());
        ((EditText) page.findViewById(R.id.id_login_phone_tv_number)).setText("13800000001");
        TextView getCode = page.findViewById(R.id.id_login_phone_iv_get_code);
        getCode.performClick();
        until(() -> getCode.getText().toString().startsWith("重新发送("));
        assertFalse(getCode.isClickable());
        String code = server.state.get("auction.loginCodes.13800000001").toString();

        ((EditText) page.findViewById(R.id.id_login_phone_tv_phone)).setText("000000".equals(code) ? "111111" : "000000");
        page.findViewById(R.id.id_login_user_tv_login).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserInfoHelper.getInstance(app).getSessionId());

        ((EditText) page.findViewById(R.id.id_login_phone_tv_phone)).setText(code);
        page.findViewById(R.id.id_login_user_tv_login).performClick();
        until(() -> !UserInfoHelper.getInstance(app).getSessionId().isEmpty());
        JSONObject req = new JSONObject(ReceivedRequests.at(server, "auction-api.example/api/URL_LOGIN_BY_PHONE").get(1)
                .params.get("req"));
        assertEquals("13800000001", req.getString("phone"));
        // the code never goes out as typed
        assertFalse(req.toString().contains(code));
        assertEquals(server.state.get("auction.sessionId"), UserInfoHelper.getInstance(app).getSessionId());
        Intent home = shadowOf(page).getNextStartedActivity();
        assertNotNull("the home was not opened", home);
        assertTrue(home.getBooleanExtra("is_from_login", false));
    }

    @Test
    public void aPhoneSignInKeepsTheNameOfTheLastPasswordSignIn() throws Exception {
        server.state.put("auction.users", "{\"buyer01\":\"pw-2026\",\"13800000001\":\"pw-2026\"}");
        UiLoginNew page = open();
        ((EditText) page.findViewById(R.id.id_login_user_tv_username)).setText("buyer01");
        ((EditText) page.findViewById(R.id.id_login_user_tv_password)).setText("pw-2026");
        page.findViewById(R.id.id_login_user_tv_login).performClick();
        until(() -> !UserInfoHelper.getInstance(app).getSessionId().isEmpty());
        assertEquals("buyer01", UserInfoHelper.getInstance(app).getLoginName());

        // back on the login page, the buyer signs in with a code sent to the phone
        UiLoginNew again = open();
        again.findViewById(R.id.id_login_tv_item_phone).performClick();
        ((EditText) again.findViewById(R.id.id_login_phone_tv_number)).setText("13800000001");
        TextView getCode = again.findViewById(R.id.id_login_phone_iv_get_code);
        getCode.performClick();
        until(() -> getCode.getText().toString().startsWith("重新发送("));
        ((EditText) again.findViewById(R.id.id_login_phone_tv_phone))
                .setText(server.state.get("auction.loginCodes.13800000001").toString());
        again.findViewById(R.id.id_login_user_tv_login).performClick();
        until(() -> UserInfoHelper.getInstance(app).getSessionId().startsWith("s-13800000001-"));

        // the name typed for the password sign-in is kept and offered next time
        assertEquals("buyer01", UserInfoHelper.getInstance(app).getLoginName());
        EditText user = open().findViewById(R.id.id_login_user_tv_username);
        assertEquals("buyer01", user.getText().toString());
    }
}
