package air.com.wuba.cardealertong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** What the Application's start sets going: its first requests and the CRM numbers in the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class SystemInitialiserTest {

    private static final String CRM_NAME = "58二手车客户";

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> contacts() {
        List<String> names = new ArrayList<>();
        try (Cursor c = App.getApp().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    private static List<String> numbersOf(String name) {
        List<String> numbers = new ArrayList<>();
        try (Cursor c = App.getApp().getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.NUMBER},
                Phone.DISPLAY_NAME + " = ?", new String[] {name}, null)) {
            while (c.moveToNext()) {
                numbers.add(c.getString(0));
            }
        }
        return numbers;
    }

    @Test
    public void theFirstStartsInstallRecordReachesTheServer() throws Exception {
        AppServer server = AppServer.start();
        await(() -> !ReceivedRequests.at(server, "logs.example/logreport/up").isEmpty());

        assertEquals("installed", ReceivedRequests.at(server, "logs.example/logreport/up").get(0).params.get("k"));
        assertEquals("installed", new JSONArray((String) server.state.get("logs")).getJSONObject(0).getString("k"));
    }

    @Test
    public void theInstallRecordsFieldsStandApartFromTheSourceMark() throws Exception {
        AppServer server = AppServer.start();
        await(() -> !ReceivedRequests.at(server, "logs.example/logreport/up").isEmpty());

        Map<String, String> params = ReceivedRequests.at(server, "logs.example/logreport/up").get(0).params;
        assertEquals("1", params.get("s"));
        assertEquals("android", params.get("t"));
        assertFalse(params.get("fromid").endsWith("\n"));
    }

    @Test
    public void theFirstStartFilesTheCrmNumbersUnderOneContactOnce() throws Exception {
        App app = App.getApp();
        String[] crm = app.getResources().getStringArray(R.array.crm_phone);
        await(() -> contacts().contains(CRM_NAME));
        assertEquals(Collections.singletonList(CRM_NAME), contacts());

        // installed again on the same phone: its contacts stay, none is added twice
        SharedPreferencesUtil.getInstance(app).setString("new_first_installed", "");
        SystemInitialiser.getInstance().initSystemParameters(app);
        Thread.sleep(500);
        assertEquals(Collections.singletonList(CRM_NAME), contacts());
        List<String> numbers = numbersOf(CRM_NAME);
        for (String number : crm) {
            assertEquals(number, 1, Collections.frequency(numbers, number));
        }
        assertEquals(crm.length, numbers.size());

        // numbers added to the contact later are each filed once
        KeHuContacts.addNewContacts(app, new String[] {"4001001000", "01080008000"});
        KeHuContacts.addNewContacts(app, new String[] {"4001001000", "01080008000"});
        assertEquals(Collections.singletonList(CRM_NAME), contacts());
        assertEquals(crm.length + 2, numbersOf(CRM_NAME).size());
        assertEquals(1, Collections.frequency(numbersOf(CRM_NAME), "4001001000"));
    }
}
