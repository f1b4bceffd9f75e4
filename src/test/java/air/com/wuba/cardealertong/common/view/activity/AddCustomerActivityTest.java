package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.Customers;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AddCustomerActivityTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    @Before
    public void signIn() throws InterruptedException {
        AppServer.start().reset();
        SignIn.dealer("4201", "dealer4201", "13800004201");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
    }

    /** as the customer cards' "add" opens it */
    static AddCustomerActivity open(Intent intent) {
        return Robolectric.buildActivity(AddCustomerActivity.class, intent).setup().get();
    }

    static Intent save(AddCustomerActivity activity, String name, String phone) {
        ((EditText) activity.findViewById(R.id.common_call_text_tv)).setText(name);
        ((EditText) activity.findViewById(R.id.common_phone_text_tv)).setText(phone);
        activity.findViewById(R.id.common_add_customer_save_btn).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** a new customer is stored and its detail page shows it; a phone already stored or none adds nothing */
    @Test
    public void newCustomerIsStoredAndShown() {
        Intent detail = save(open(new Intent(App.getApp(), AddCustomerActivity.class)), "王先生", "13900001111");
        List<Customers> stored = IMUserDaoMgr.getInstance().getmCustomersDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("王先生", stored.get(0).getName());

        CustomerDetailActivity page = Robolectric.buildActivity(CustomerDetailActivity.class, detail).setup().get();
        assertEquals("王先生", ((TextView) page.findViewById(R.id.common_customer_detail_call_text_tv)).getText().toString());
        assertEquals("13900001111", ((TextView) page.findViewById(R.id.common_customer_detail_phone_text_tv)).getText().toString());

        assertNull(save(open(new Intent(App.getApp(), AddCustomerActivity.class)), "王总", "13900001111"));
        assertNull(save(open(new Intent(App.getApp(), AddCustomerActivity.class)), "李女士", ""));
        assertEquals(1, IMUserDaoMgr.getInstance().getmCustomersDao().loadAll().size());
    }
}
