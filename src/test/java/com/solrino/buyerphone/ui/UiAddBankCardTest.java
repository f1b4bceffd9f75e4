package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.buyerphone.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** Adding a bank card (UiAddBankCard), opened from the bank card list: bank, region and branch wheels, the code, the bind. */
@RunWith(RobolectricTestRunner.class)
public class UiAddBankCardTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.identity", "{\"vendorName\":\"张三\",\"vendorCre\":\"310101199001011234\"}");
        server.state.put("auction.bindAux", "{\"accountBankList\":[{\"accountBankId\":\"b1\",\"accountBankName\":\"工商银行\",\"bankNo\":\"102\"},"
                + "{\"accountBankId\":\"b2\",\"accountBankName\":\"招商银行\",\"bankNo\":\"308\"}],"
                + "\"proCityAreaList\":[{\"proId\":\"p1\",\"proName\":\"上海\",\"cityList\":[{\"cityId\":\"c1\",\"cityName\":\"上海市\","
                + "\"areaList\":[{\"areaId\":\"a1\",\"areaName\":\"黄浦区\"},{\"areaId\":\"a2\",\"areaName\":\"宝山区\"}]}]}]}");
        server.state.put("auction.branches.b2.a1", "[{\"branchBankId\":\"r1\",\"branchBankCode\":\"308290\",\"branchBankName\":\"上海分行\"}]");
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
        return controller.get();
    }

    /** Taps row INDEX of the shown wheel dialog's wheel WHEEL, then its confirm button. */
    private static void pick(int wheel, int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(wheel)).getChildAt(0);
        rows.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.uitv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UiAddBankCard openFromCardList() throws Exception {
        UiBankCardManager list = start(UiBankCardManager.class, new Intent(app, UiBankCardManager.class));
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.id_bank_card_manager_tv_add).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !UiAddBankCard.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        UiAddBankCard page = start(UiAddBankCard.class, intent);
        TextView name = page.findViewById(R.id.id_add_bank_card_tv_name);
        until(() -> "张三".equals(name.getText().toString()) && kept(page, "bankDialog") != null);
        return page;
    }

    /** A field of the page that its server replies fill. */
    private static Object kept(UiAddBankCard page, String name) {
        try {
            java.lang.reflect.Field field = UiAddBankCard.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aCardIsBoundWithTheChosenBankRegionAndBranch() throws Exception {
        UiAddBankCard page = openFromCardList();
        page.findViewById(R.id.id_add_bank_card_tv_bank_name).performClick();
        pick(R.id.uiwv_select1, 1);
        assertEquals("招商银行", ((TextView) page.findViewById(R.id.id_add_bank_card_tv_bank_name)).getText().toString());

        // the region, then the branches of the bank there
        page.findViewById(R.id.id_add_bank_card_tv_bank_location).performClick();
        pick(R.id.uiwv_select3, 0);
        assertEquals("上海 上海市 黄浦区", ((TextView) page.findViewById(R.id.id_add_bank_card_tv_bank_location)).getText().toString());
        until(() -> kept(page, "branchList") != null);
        page.findViewById(R.id.id_add_bank_card_tv_bank_sub_name).performClick();
        pick(R.id.uiwv_select1, 0);
        assertEquals("上海分行", ((TextView) page.findViewById(R.id.id_add_bank_card_tv_bank_sub_name)).getText().toString());

        ((EditText) page.findViewById(R.id.id_add_bank_card_et_bank_card)).setText("6225880011112222");
        ((EditText) page.findViewById(R.id.id_add_bank_card_et_phone_number)).setText("13800138000");
        page.findViewById(R.id.id_add_bank_card_tv_get_verification_code).performClick();
        until(() -> server.state.get("auction.checkCodes.13800138000") != null);
        until(() -> "验证码已成功发送到您的手机上，请查收！".equals(ShadowToast.getTextOfLatestToast()));

        // a wrong code: the server refuses, the page stays
        ((EditText) page.findViewById(R.id.id_add_bank_card_et_verification_code)).setText("000000x");
        page.findViewById(R.id.id_add_bank_card_tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_bind_tv_right).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server.state.get("auction.bankCards"));

        ((EditText) page.findViewById(R.id.id_add_bank_card_et_verification_code))
                .setText(server.state.get("auction.checkCodes.13800138000").toString());
        page.findViewById(R.id.id_add_bank_card_tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_bind_tv_right).performClick();
        until(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("招商银行", new JSONArray(server.state.get("auction.bankCards").toString()).getJSONObject(0).getString("bankName"));
        assertEquals("2222", new JSONArray(server.state.get("auction.bankCards").toString()).getJSONObject(0).getString("bankCode"));
    }

    @Test
    public void theBranchFieldAsksForTheBankAndRegionFirst() throws Exception {
        UiAddBankCard page = openFromCardList();
        page.findViewById(R.id.id_add_bank_card_tv_bank_sub_name).performClick();
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.id_add_bank_card_tv_bank_name).performClick();
        pick(R.id.uiwv_select1, 0);
        page.findViewById(R.id.id_add_bank_card_tv_bank_sub_name).performClick();
        assertEquals("请选择所属市区", ShadowToast.getTextOfLatestToast());
        // 工商银行 has no branch in 黄浦区
        page.findViewById(R.id.id_add_bank_card_tv_bank_location).performClick();
        pick(R.id.uiwv_select3, 0);
        until(() -> kept(page, "branchList") != null);
        page.findViewById(R.id.id_add_bank_card_tv_bank_sub_name).performClick();
        assertEquals("所选银行不支持当前区域", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmingTheBankWheelWhenTheServerOffersNoBankChoosesNone() throws Exception {
        server.state.put("auction.bindAux", "{\"accountBankList\":[],\"proCityAreaList\":[{\"proId\":\"p1\",\"proName\":\"上海\","
                + "\"cityList\":[{\"cityId\":\"c1\",\"cityName\":\"上海市\",\"areaList\":[{\"areaId\":\"a1\",\"areaName\":\"黄浦区\"}]}]}]}");
        UiAddBankCard page = openFromCardList();
        page.findViewById(R.id.id_add_bank_card_tv_bank_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.uitv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("", ((TextView) page.findViewById(R.id.id_add_bank_card_tv_bank_name)).getText().toString());
    }

    @Test
    public void aCityNameInTwoProvincesShowsEachProvincesOwnAreas() throws Exception {
        server.state.put("auction.bindAux", "{\"accountBankList\":[{\"accountBankId\":\"b1\",\"accountBankName\":\"工商银行\",\"bankNo\":\"102\"}],"
                + "\"proCityAreaList\":[{\"proId\":\"p1\",\"proName\":\"北京\",\"cityList\":[{\"cityId\":\"c1\",\"cityName\":\"市辖区\","
                + "\"areaList\":[{\"areaId\":\"a1\",\"areaName\":\"东城区\"},{\"areaId\":\"a2\",\"areaName\":\"西城区\"}]}]},"
                + "{\"proId\":\"p2\",\"proName\":\"天津\",\"cityList\":[{\"cityId\":\"c2\",\"cityName\":\"市辖区\","
                + "\"areaList\":[{\"areaId\":\"a3\",\"areaName\":\"和平区\"}]}]}]}");
        UiAddBankCard page = openFromCardList();
        page.findViewById(R.id.id_add_bank_card_tv_bank_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup areas = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.uiwv_select3)).getChildAt(0);
        assertEquals(2, areas.getChildCount());
        assertEquals("东城区", ((TextView) areas.getChildAt(0)).getText().toString());
        pick(R.id.uiwv_select3, 1);
        assertEquals("北京 市辖区 西城区", ((TextView) page.findViewById(R.id.id_add_bank_card_tv_bank_location)).getText().toString());
    }
}
