package com.dortefen.mobile.crm.bussiness.car.displaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PCustomer;
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PFollowUp;
import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCards;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The CRM SDK's follow-up form, opened (as nothing in the app does) by its intent with the customer it reads. */
@RunWith(RobolectricTestRunner.class)
public class AddFollowActivityTest {

    @Test
    public void aFollowUpOfTheChosenTypeIsFiledForTheCustomerAndHandedBack() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("crm.cards.1001", "[{\"id\":\"7\",\"name\":\"王先生\",\"telephone\":\"13800000001\",\"followup\":"
                + "[{\"id\":\"3\",\"followupdate\":\"2026-12-1\",\"type\":\"意向沟通\",\"remark\":\"\",\"autoFlag\":\"1\"}]}]");
        Application app = RuntimeEnvironment.getApplication();
        SDKManager.getInitManger().initApplication(app);
        SDKManager.getInitManger().login(app, new ParamCards("1001", "ppu-abc"));

        PCustomer customer = new PCustomer();
        customer.setId("7");
        customer.setPhone("13800000001");
        Intent intent = new Intent(app, AddFollowActivity.class).putExtra("customer_info", customer);
        AddFollowActivity screen = Robolectric.buildActivity(AddFollowActivity.class, intent).setup().get();
        TextView type = screen.findViewById(R.id.crm_car_add_follow_type_txt);
        assertEquals("意向沟通", type.getText().toString());

        // the type row opens the sheet of the follow types; the second is 到店咨询
        type.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = screen.getSupportFragmentManager().getFragments().get(0);
        screen.onOtherButtonClick(sheet, 1);
        assertEquals("到店咨询", type.getText().toString());
        ((EditText) screen.findViewById(R.id.crm_car_add_follow_content_txt)).setText("周六来看车");
        String date = ((TextView) screen.findViewById(R.id.crm_car_add_follow_date_txt)).getText().toString();

        screen.findViewById(R.id.crm_car_add_follow_down_btn).performClick();
        for (int i = 0; i < 400 && !screen.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        JSONObject sent = new JSONObject(ReceivedRequests.at(server, "/crm/addFollowUp").get(0).params.get("content"));
        assertEquals("7", sent.getString("customerId"));
        assertEquals("到店咨询", sent.getString("type"));
        assertEquals(date, sent.getString("followupdate"));
        JSONArray kept = new JSONArray((String) server.state.get("crm.cards.1001")).getJSONObject(0).getJSONArray("followup");
        assertEquals(2, kept.length());
        assertEquals("周六来看车", kept.getJSONObject(0).getString("remark"));
        assertTrue(screen.isFinishing());
        PFollowUp added = (PFollowUp) shadowOf(screen).getResultIntent().getSerializableExtra("add_follow_info");
        assertEquals("到店咨询", added.getType());
        assertEquals("周六来看车", added.getRemark());
    }
}
