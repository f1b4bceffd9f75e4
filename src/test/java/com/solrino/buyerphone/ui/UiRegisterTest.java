package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The registration page (the login page's "注册"): a code sent to the phone, the buying city picked in
 * UiRegisterSelectCity, the form sent and the new account signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class UiRegisterTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
        server.state.put("auction.users", "{\"13800000009\":\"pw-old\"}");
        server.state.put("auction.allCities", "{\"hotCities\":[{\"citySpellGroup\":\"热\",\"cityList\":"
                + "[{\"cityId\":\"1\",\"cityName\":\"北京\"},{\"cityId\":\"2\",\"cityName\":\"上海\"}]}],"
                + "\"bidCities\":[{\"citySpellGroup\":\"T\",\"cityList\":[{\"cityId\":\"3\",\"cityName\":\"天津\"}]}]}");
        UserInfoHelper.getInstance(app).setSessionId("");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The login page's register link, as the app opens it. */
    private UiRegister openFromLogin() {
        ARouter.getInstance().build("/App/LoginNew").navigation();
        Intent login = shadowOf(app).getNextStartedActivity();
        UiLoginNew loginPage = Robolectric.buildActivity(UiLoginNew.class, login).setup().get();
        loginPage.findViewById(R.id.id_login_user_tv_register).performClick();
        Intent intent = shadowOf(loginPage).getNextStartedActivity();
        assertNotNull("the register page was not opened", intent);
        assertEquals(UiRegister.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UiRegister.class, intent).setup().get();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the city picker from the form, taps the city and hands its result back to the form. */
    private void pickCity(UiRegister page, String cityName) throws Exception {
        page.findViewById(R.id.id_register_tv_buy_city).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(UiRegisterSelectCity.class.getName(), intent.getComponent().getClassName());
        UiRegisterSelectCity picker = Robolectric.buildActivity(UiRegisterSelectCity.class, intent).setup().visible().get();
        RecyclerView list = picker.findViewById(R.id.id_register_select_city_rv);
        until(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        View city = find(list, cityName);
        assertNotNull(cityName + " is not listed", city);
        // the city's row is the inner list's item view
        View row = city;
        while (!(row.getParent() instanceof RecyclerView) || row.getParent() == list) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(page).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private void fill(UiRegister page, String phone, String code) {
        ((EditText) page.findViewById(R.id.id_register_et_name)).setText("张三");
        ((EditText) page.findViewById(R.id.id_register_et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.id_register_et_verification_code)).setText(code);
        ((EditText) page.findViewById(R.id.id_register_et_password)).setText("pw-2026");
    }

    @Test
    public void theFormWithTheCodeSentAndThePickedCityRegistersAndSignsIn() throws Exception {
        UiRegister page = openFromLogin();
        ((EditText) page.findViewById(R.id.id_register_et_phone)).setText("13800000001");
        TextView getCode = page.findViewById(R.id.id_register_tv_get_verification_code);
        getCode.performClick();
        until(() -> getCode.getText().toString().startsWith("重新发送("));
        assertFalse(getCode.isEnabled());
        String code = server.state.get("auction.registerCodes.13800000001").toString();

        pickCity(page, "天津");
        assertEquals("天津", ((TextView) page.findViewById(R.id.id_register_tv_buy_city)).getText().toString());
        fill(page, "13800000001", code);
        ((EditText) page.findViewById(R.id.id_register_et_recommend_code)).setText("R-77");
        ((CheckBox) page.findViewById(R.id.id_register_cb)).setChecked(true);
        page.findViewById(R.id.id_register_tv_submit).performClick();

        until(() -> !UserInfoHelper.getInstance(app).getSessionId().isEmpty());
        JSONObject form = new JSONArray(server.state.get("auction.registrations").toString()).getJSONObject(0);
        assertEquals("3", form.getString("cityId"));
        assertEquals("张三", form.getString("realName"));
        assertEquals("pw-2026", form.getString("password"));
        assertEquals("R-77", form.getString("recommendCode"));
        // signed in with the new account
        JSONObject login = new JSONObject(ReceivedRequests.at(server, "auction-api.example/url/LOGIN").get(0).params.get("req"));
        assertEquals("13800000001", login.getString("userName"));
        assertEquals(server.state.get("auction.sessionId"), UserInfoHelper.getInstance(app).getSessionId());
        assertEquals("13800000001", UserInfoHelper.getInstance(app).getUserPhone());

        Dialog success = ShadowDialog.getLatestDialog();
        assertNotNull("no success dialog", success);
        success.findViewById(R.id.id_register_success_dialog_tv_sign).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isToSign", false));
    }

    @Test
    public void aFormTheServerOrTheChecksRefuseRegistersNothing() throws Exception {
        UiRegister page = openFromLogin();
        ((EditText) page.findViewById(R.id.id_register_et_phone)).setText("13800000002");
        page.findViewById(R.id.id_register_tv_get_verification_code).performClick();
        until(() -> server.state.get("auction.registerCodes.13800000002") != null);
        String wrong = "123456".equals(server.state.get("auction.registerCodes.13800000002")) ? "654321" : "123456";
        pickCity(page, "北京");
        fill(page, "13800000002", wrong);
        // the agreement not accepted: nothing is sent
        page.findViewById(R.id.id_register_tv_submit).performClick();
        assertEquals(app.getString(R.string.us_tip_read_and_agree), ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, "auction-api.example/url/REGISTER").isEmpty());

        // a code the phone was not sent
        ((CheckBox) page.findViewById(R.id.id_register_cb)).setChecked(true);
        page.findViewById(R.id.id_register_tv_submit).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // a phone already registered gets no code, and its form is refused
        ((EditText) page.findViewById(R.id.id_register_et_phone)).setText("13800000009");
        page.findViewById(R.id.id_register_tv_get_verification_code).performClick();
        until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        page.findViewById(R.id.id_register_tv_submit).performClick();
        until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000009", new JSONObject(ReceivedRequests.at(server, "auction-api.example/url/REGISTER").get(1)
                .params.get("json")).getString("mobile"));

        assertEquals("{\"13800000009\":\"pw-old\"}", server.state.get("auction.users"));
        assertTrue(ReceivedRequests.at(server, "auction-api.example/url/LOGIN").isEmpty());
        assertEquals("", UserInfoHelper.getInstance(app).getSessionId());
        assertFalse(page.isFinishing());
    }
}
