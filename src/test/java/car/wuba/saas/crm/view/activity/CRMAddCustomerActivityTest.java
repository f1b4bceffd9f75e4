package car.wuba.saas.crm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.model.CRMCustomerMessageBean;

@RunWith(RobolectricTestRunner.class)
public class CRMAddCustomerActivityTest {

    private static CRMAddCustomerActivity open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CRMAddCustomerActivity.class, intent).setup().get();
    }

    /** from a chat: the phone is given and fixed; next hands the customer, with the chat's link, to the details page */
    @Test
    public void chatCustomerGoesOnToTheDetailsPage() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        CRMAddCustomerActivity.startFromChat(chat, "张先生", "13700001234", "talk-7");
        CRMAddCustomerActivity activity = open(chat);
        assertFalse(activity.findViewById(R.id.add_customer_mobile).isFocusable());
        ((EditText) activity.findViewById(R.id.add_customer_remark_edit)).setText("想看SUV");
        activity.findViewById(R.id.add_customer_next).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("car.wuba.saas.crm.view.activity.CRMAddCustomerMessageActivity", next.getComponent().getClassName());
        CRMCustomerMessageBean customer = (CRMCustomerMessageBean) next.getSerializableExtra("data");
        assertEquals("张先生", customer.getName());
        assertEquals("13700001234", customer.getTelephone());
        assertEquals("想看SUV", customer.getRemark());
        assertEquals("5", customer.getLinkType());
        assertEquals("talk-7", customer.getCustomerUserId());
    }

    /** a blank form (the customer list's add) can go on only once the phone has 11 digits */
    @Test
    public void blankFormNeedsAPhone() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CRMAddCustomerActivity.startBlank(list);
        CRMAddCustomerActivity activity = open(list);
        EditText phone = activity.findViewById(R.id.add_customer_mobile);
        phone.setText("1370000");
        assertFalse(activity.findViewById(R.id.add_customer_next).isEnabled());
        phone.setText("13700001234");
        assertTrue(activity.findViewById(R.id.add_customer_next).isEnabled());
    }
}
