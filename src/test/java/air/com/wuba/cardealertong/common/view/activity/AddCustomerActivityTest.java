package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.SystemInitialiser;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.Customers;

@RunWith(RobolectricTestRunner.class)
public class AddCustomerActivityTest {

    @Before
    public void signIn() {
        User.getInstance().setUid(4201);
        SystemInitialiser.getInstance().initSystemParametersAfterLogin(App.getApp());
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
