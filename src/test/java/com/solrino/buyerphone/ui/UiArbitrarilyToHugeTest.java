package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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
 * The large-pay application form (the managed cities page's "apply" of the large pay account): the kept details
 * filled in and locked, the way of business picked, the application sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UiArbitrarilyToHugeTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.applyInformation", "{\"tvaName\":\"张三\",\"identityCard\":\"110101199001011234\","
                + "\"phoneNumber\":\"13900000000\",\"operatingCityId\":\"12\",\"operatingCityName\":\"天津\"}");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static String text(UiArbitrarilyToHuge page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The managed cities page (opened by name from the large pay account) opens the form by its apply button. */
    private UiArbitrarilyToHuge open() throws Exception {
        Intent cities = new Intent().setClassName(app, "com.solrino.buyerphone.ui.UiLaPayManageCity");
        UiLaPayManageCity citiesPage = Robolectric.buildActivity(UiLaPayManageCity.class, cities).setup().get();
        citiesPage.findViewById(R.id.id_manager_city_list_tv_apply).performClick();
        Intent intent = shadowOf(citiesPage).getNextStartedActivity();
        assertNotNull("the form was not opened", intent);
        assertEquals(UiArbitrarilyToHuge.class.getName(), intent.getComponent().getClassName());
        UiArbitrarilyToHuge page = Robolectric.buildActivity(UiArbitrarilyToHuge.class, intent).setup().get();
        until(() -> "张三".equals(text(page, R.id.nameValue)));
        return page;
    }

    private static void pickStyle(UiArbitrarilyToHuge page, int index) {
        page.findViewById(R.id.styleValue).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().setItemChecked(index, true);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.ui_custom_dialog_one_btn_tv_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void theFilledFormIsSentAsAnApplication() throws Exception {
        UiArbitrarilyToHuge page = open();
        assertFalse(page.findViewById(R.id.nameValue).isEnabled());
        assertEquals("13900000000", text(page, R.id.phoneValue));
        assertEquals("天津", text(page, R.id.cityValue));
        ((EditText) page.findViewById(R.id.addressValue)).setText("河西区友谊路1号");
        pickStyle(page, 1);
        assertEquals("零售", text(page, R.id.styleValue));
        ((EditText) page.findViewById(R.id.salesValue)).setText("12");
        page.findViewById(R.id.uibtn_submit_data).performClick();

        until(() -> "您可以使用大额付购车了".equals(dialogMessage()));
        JSONObject sent = new JSONArray(server.state.get("auction.hugePayApplications").toString()).getJSONObject(0);
        assertEquals("张三", sent.getString("apply_name"));
        assertEquals("110101199001011234", sent.getString("identityCard"));
        assertEquals("12", sent.getString("operatingCityId"));
        assertEquals("河西区友谊路1号", sent.getString("operatingAddress"));
        assertEquals("2", sent.getString("operatingMode"));
        assertEquals("12", sent.getString("monthlySales"));
    }

    @Test
    public void anIncompleteFormIsNotSentAndARefusalIsShown() throws Exception {
        UiArbitrarilyToHuge page = open();
        pickStyle(page, 0);
        ((EditText) page.findViewById(R.id.salesValue)).setText("5");
        page.findViewById(R.id.uibtn_submit_data).performClick();
        assertEquals("请输入您的经营地址", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, "auction-api.example/url/URL_APPLY_INFORMATION").isEmpty());

        server.state.put("auction.hugePayApplications", "[{\"apply_name\":\"张三\"}]");
        ((EditText) page.findViewById(R.id.addressValue)).setText("河西区友谊路1号");
        page.findViewById(R.id.uibtn_submit_data).performClick();
        until(() -> "您已提交过申请，请耐心等待".equals(dialogMessage()));
        assertEquals(1, new JSONArray(server.state.get("auction.hugePayApplications").toString()).length());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
