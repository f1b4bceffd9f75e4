package com.dortefen.mobile.crm.bussiness.car.displaylib.bulksms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PAddressBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The CRM SDK's bulk SMS screen, opened (as nothing in the app does) by its intent with the contacts it reads. */
@RunWith(RobolectricTestRunner.class)
public class BulkSmsActivityTest {

    private static PAddressBook contact(String name, String phone) {
        PAddressBook book = new PAddressBook();
        book.setName(name);
        book.setTelephone(phone);
        return book;
    }

    @Test
    public void theTickedContactsAreHandedToTheSmsApp() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<PAddressBook> contacts = new ArrayList<>();
        contacts.add(contact("王先生", "13800000001"));
        contacts.add(contact("", "13900000002"));
        contacts.add(contact("赵女士", "13700000003"));
        Intent intent = new Intent(app, BulkSmsActivity.class).putParcelableArrayListExtra("contact_list", contacts);
        BulkSmsActivity screen = Robolectric.buildActivity(BulkSmsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.crm_car_bulk_sms_select_lv);
        TextView count = screen.findViewById(R.id.crm_car_bulk_sms_select_count_txt);

        // nothing ticked: the send asks for a contact and stays
        screen.findViewById(R.id.crm_car_bulk_sms_send_txt).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        CheckBox second = (CheckBox) list.getAdapter().getView(1, null, list);
        assertEquals("13900000002", second.getText().toString());
        CheckBox third = (CheckBox) list.getAdapter().getView(2, null, list);
        second.performClick();
        third.performClick();
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
        third.performClick();
        assertEquals("1", count.getText().toString());

        screen.findViewById(R.id.crm_car_bulk_sms_send_txt).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000002;", sms.getData().toString());
        assertTrue(screen.isFinishing());
    }
}
