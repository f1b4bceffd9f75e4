package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnero.homemodule.PersonalCarSourceActivity;
import com.evnero.homemodule.fragment.PersonalProfileFragment;
import com.solrino.buyerphone.R;
import com.solrino.library.util.ToastUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The auction account's personal info (UiPersonalInfo, "/App/PersonalInfo"), opened by the mine page's photo, and what
 * its rows open: the sale city, the phone's change (checked by the phone's code or by the password), the password's
 * change.
 */
@RunWith(RobolectricTestRunner.class)
public class UiPersonalInfoTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        ToastUtil.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"corpName\":\"示例车行\",\"fund\":0,\"signStatus\":1}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.depositTotal", "{\"currActiveBalance\":\"0.00\"}");
        server.state.put("auction.home.faceSignStatus", "{\"status\":2}");
        server.state.put("auction.home.identityCardStatus", "{\"status\":1}");
        server.state.put("auction.personalInfo", "{\"tvaId\":\"10086\",\"linkMan\":\"张三\",\"mobile\":\"13800000000\","
                + "\"buyCityName\":\"上海\",\"sellCityName\":\"杭州\"}");
        server.state.put("auction.users", "{\"13800000000\":\"old-secret\"}");
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The activity the page started last, of that type. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The personal car source screen's mine page, its photo opening the personal info. */
    private UiPersonalInfo open() throws Exception {
        PersonalCarSourceActivity host = start(PersonalCarSourceActivity.class, new Intent(app, PersonalCarSourceActivity.class));
        PersonalProfileFragment mine = new PersonalProfileFragment();
        host.getSupportFragmentManager().beginTransaction()
                .replace(com.evnero.homemodule.R.id.personal_car_source_fl_container, mine).commitNow();
        mine.getView().findViewById(com.evnero.homemodule.R.id.iv_photo).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UiPersonalInfo.class.getName(), intent.getComponent().getClassName());
        UiPersonalInfo page = start(UiPersonalInfo.class, intent);
        until(() -> "10086".equals(text(page, R.id.id_personal_info_tv_member_id)));
        return page;
    }

    @Test
    public void theInfoIsShownAndTheSaleCityChosenIsKept() throws Exception {
        server.state.put("auction.hotBusinessCities", "[{\"cityID\":\"2\",\"cityName\":\"上海\"}]");
        server.state.put("auction.saleCityGroups", "[{\"citySpellGroup\":\"H\",\"cityList\":[{\"cityId\":5,\"cityName\":\"杭州\"},"
                + "{\"cityId\":6,\"cityName\":\"合肥\"}]},{\"citySpellGroup\":\"S\",\"cityList\":[{\"cityId\":2,\"cityName\":\"上海\"}]}]");
        UiPersonalInfo page = open();
        assertEquals("张三", text(page, R.id.id_personal_info_tv_member_name));
        assertEquals("138****0000", text(page, R.id.id_personal_info_tv_phone));
        assertEquals("杭州", text(page, R.id.id_personal_info_tv_sell_car_city));

        page.findViewById(R.id.id_personal_info_tv_sell_car_city_prefix).performClick();
        UiSaleCity cities = next(page, UiSaleCity.class);
        RecyclerView list = cities.findViewById(R.id.id_register_select_city_rv);
        // the hot cities' title and grid, then each group's letter and its cities
        until(() -> list.getAdapter().getItemCount() == 7);
        RecyclerView.ViewHolder hefei = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(4));
        list.getAdapter().bindViewHolder(hefei, 4);
        assertEquals("合肥", ((TextView) hefei.itemView.findViewById(R.id.id_register_select_city_item_tv)).getText().toString());
        hefei.itemView.findViewById(R.id.id_register_select_city_item_tv).performClick();
        until(cities::isFinishing);
        assertEquals("合肥", shadowOf(cities).getResultIntent().getStringExtra("cityName"));
        assertEquals("6", server.state.get("auction.saleCity"));
        assertEquals("合肥", new JSONObject(server.state.get("auction.personalInfo").toString()).getString("sellCityName"));
    }

    @Test
    public void thePhoneIsChangedOnceTheOldPhonesCodeIsChecked() throws Exception {
        UiPersonalInfo page = open();
        page.findViewById(R.id.id_personal_info_tv_phone_prefix).performClick();
        UiMobileAuthentication check = next(page, UiMobileAuthentication.class);
        until(() -> "13800000000".equals(text(check, R.id.uitv_mobile)));
        check.findViewById(R.id.uitv_get_code).performClick();
        until(() -> "验证码已发送，请查收！".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.state.get("auction.mobileCodes.13800000000"));
        type(check, R.id.uitv_code, "000000x");
        check.findViewById(R.id.uitv_verify).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(check, R.id.uitv_code, server.state.get("auction.mobileCodes.13800000000").toString());
        check.findViewById(R.id.uitv_verify).performClick();

        UiRevisePhone revise = next(check, UiRevisePhone.class);
        type(revise, R.id.uiet_revise_phone_new_phone, "13900000000");
        ToastUtil.reset();
        revise.findViewById(R.id.uitv_get_verification_code_btn).performClick();
        until(() -> "验证码已发送，请查收！".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.state.get("auction.mobileCodes.13900000000"));
        type(revise, R.id.uiet_register_verification_code, server.state.get("auction.mobileCodes.13900000000").toString());
        revise.findViewById(R.id.uibtn_revise_phone_submit).performClick();
        until(() -> "手机号码修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000000", new JSONObject(server.state.get("auction.personalInfo").toString()).getString("mobile"));
        assertEquals("old-secret", new JSONObject(server.state.get("auction.users").toString()).getString("13900000000"));
    }

    @Test
    public void thePasswordCanProveTheAccountInsteadOfTheCode() throws Exception {
        UiPersonalInfo page = open();
        page.findViewById(R.id.id_personal_info_tv_phone_prefix).performClick();
        UiMobileAuthentication check = next(page, UiMobileAuthentication.class);
        // the "使用密码验证" link
        TextView link = check.findViewById(R.id.uitv_use_mobile_to_verify);
        Spanned linked = (Spanned) link.getText();
        linked.getSpans(0, linked.length(), ClickableSpan.class)[0].onClick(link);
        UiPasswordAuthentication password = next(check, UiPasswordAuthentication.class);
        type(password, R.id.uiet_password, "wrong-secret");
        password.findViewById(R.id.uitv_verify).performClick();
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.uiet_password, "old-secret");
        password.findViewById(R.id.uitv_verify).performClick();
        until(() -> shadowOf(password).peekNextStartedActivity() != null);
        Intent revise = shadowOf(password).getNextStartedActivity();
        assertEquals(UiRevisePhone.class.getName(), revise.getComponent().getClassName());
        assertNotNull(revise.getStringExtra("sign"));
        assertEquals(server.state.get("auction.mobileChangeSign"), revise.getStringExtra("sign"));
    }

    @Test
    public void thePasswordIsChangedWithTheCurrentOne() throws Exception {
        UiPersonalInfo page = open();
        page.findViewById(R.id.id_personal_info_tv_password_prefix).performClick();
        UiRevisePassword revise = next(page, UiRevisePassword.class);
        type(revise, R.id.uiet_revise_password_current_psw, "not-the-secret");
        type(revise, R.id.uiet_revise_password_new_psw, "new-secret");
        type(revise, R.id.uiet_revise_password_submit_psw, "new-secret");
        revise.findViewById(R.id.uibtn_revise_psw_submit).performClick();
        until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("old-secret", new JSONObject(server.state.get("auction.users").toString()).getString("13800000000"));

        type(revise, R.id.uiet_revise_password_current_psw, "old-secret");
        revise.findViewById(R.id.uibtn_revise_psw_submit).performClick();
        until(() -> server.state.get("auction.users").toString().contains("new-secret"));
        assertEquals("new-secret", new JSONObject(server.state.get("auction.users").toString()).getString("13800000000"));
        until(() -> revise.getString(R.string.us_find_psw_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
