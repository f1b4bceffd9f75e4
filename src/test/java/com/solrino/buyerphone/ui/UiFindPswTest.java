package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;
import com.solrino.library.util.ToastUtil;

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

/** Finding the auction password (UiFindPsw), opened by the auction sign-in page's "forgot password". */
@RunWith(RobolectricTestRunner.class)
public class UiFindPswTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        ToastUtil.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
        server.state.put("auction.users", "{\"13900000000\":\"pw-2026\"}");
        UserInfoHelper.getInstance(app).setSessionId("");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private UiFindPsw open() {
        ARouter.getInstance().build("/App/LoginNew").navigation();
        UiLoginNew login = Robolectric.buildActivity(UiLoginNew.class, shadowOf(app).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.id_login_user_tv_forget_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(UiFindPsw.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UiFindPsw.class, intent).setup().get();
    }

    private static void type(UiFindPsw page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void theCodeSentToTheAccountsPhoneSetsANewPassword() throws Exception {
        UiFindPsw page = open();
        type(page, R.id.uiet_find_psw_username, "13900000000");
        page.findViewById(R.id.uitv_get_verification_code_btn).performClick();
        until(() -> "验证码已成功发送到您139****0000的手机上".equals(ShadowToast.getTextOfLatestToast()));

        type(page, R.id.uiet_find_psw_verification_code, "000000x");
        type(page, R.id.uiet_find_psw_new_psw, "pw-2027");
        type(page, R.id.uiet_find_psw_submit_psw, "pw-2027");
        page.findViewById(R.id.uibtn_find_psw_submit).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("pw-2026", new JSONObject(server.state.get("auction.users").toString()).getString("13900000000"));

        type(page, R.id.uiet_find_psw_verification_code, server.state.get("auction.findPswCodes.13900000000").toString());
        page.findViewById(R.id.uibtn_find_psw_submit).performClick();
        until(page::isFinishing);
        assertEquals(page.getString(R.string.us_find_psw_success), ShadowToast.getTextOfLatestToast());
        assertEquals("pw-2027", new JSONObject(server.state.get("auction.users").toString()).getString("13900000000"));
    }

    @Test
    public void anUnknownAccountGetsNoCode() throws Exception {
        UiFindPsw page = open();
        type(page, R.id.uiet_find_psw_username, "13700000000");
        page.findViewById(R.id.uitv_get_verification_code_btn).performClick();
        until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13700000000", ReceivedRequests.at(server, "auction-api.example/api/findPswVercodeApi").get(0).params.get("loginName"));
        assertEquals(null, server.state.get("auction.findPswCodes.13700000000"));
    }
}
