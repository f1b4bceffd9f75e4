package car.wuba.saas.crm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import car.wuba.saas.crm.R;
import stubs.server.AppServer;

/** The add-customer form's second page: the chat's customer is saved with what was chosen and opens as a customer. */
@RunWith(RobolectricTestRunner.class)
public class CRMAddCustomerMessageActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("crm.customers", new JSONArray()
                .put(new JSONObject().put("customerCardId", 4).put("name", "王先生").put("telephone", "13700009999")).toString());
    }

    /** runs the main looper until the answer has been shown (or 10 s have passed) */
    private static void until(BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static CRMAddCustomerMessageActivity secondPage(String phone) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        CRMAddCustomerActivity.startFromChat(chat, "张先生", phone, "talk-7");
        CRMAddCustomerActivity first = Robolectric.buildActivity(CRMAddCustomerActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        first.findViewById(R.id.add_customer_next).performClick();
        return Robolectric.buildActivity(CRMAddCustomerMessageActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
    }

    /** save sends the chat's customer with the sex, source and call-back chosen here, then opens the new customer */
    @Test
    public void theChatsCustomerIsSavedAndOpened() throws Exception {
        CRMAddCustomerMessageActivity page = secondPage("13700001234");
        assertEquals("张先生", ((EditText) page.findViewById(R.id.add_customer_name_edit)).getText().toString());
        assertFalse(page.findViewById(R.id.add_customer_linkup_call).isEnabled());
        page.findViewById(R.id.add_customer_sex_female).performClick();
        page.findViewById(R.id.add_customer_from_linear).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("到店", ((TextView) page.findViewById(R.id.add_customer_from_text)).getText().toString());
        page.findViewById(R.id.add_customer_time_linear).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        page.findViewById(R.id.header_right_text).performClick();
        until(page::isFinishing);
        AppServer.Request add = server.received.stream().filter(r -> r.path.equals("/crm/customer/add")).findFirst().get();
        assertEquals("张先生", add.params.get("name"));
        assertEquals("13700001234", add.params.get("telephone"));
        assertEquals("2", add.params.get("sex"));
        assertEquals("3", add.params.get("source"));
        assertEquals("5", add.params.get("linkType"));
        assertEquals("4", add.params.get("intention"));
        assertEquals("", add.params.get("remindTime"));
        assertEquals("talk-7", add.params.get("customerUserId"));
        assertTrue(server.state.get("crm.customers").toString().contains("13700001234"));

        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(CRMDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("customerId"));
        assertTrue(page.isFinishing());
    }

    /** a phone that is already a customer's is refused: the page stays with the server's message */
    @Test
    public void aKnownPhoneIsRefused() throws Exception {
        CRMAddCustomerMessageActivity page = secondPage("13700009999");
        page.findViewById(R.id.header_right_text).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该客户已存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
